/*
 * Passes the patron dialog's send results back to the settings screen. A successful send calls
 * refreshAfterTip for the held activity, and the end of the animation triggers nothing.
 */
package com.galvivan.live.gui.activities.settings

import com.galvivan.live.live_elements.entities.SendTipResponse
import listeners.GiftAnimationListener

class PatronTipListener(
    private val activity: SettingsPatronStatusActivity
) : GiftAnimationListener {
    override fun onSendSuccess(
        giftId: String?,
        value: Double,
        isJoker: Boolean,
        sendTipResponse: SendTipResponse?
    ) {
        SettingsPatronStatusActivity.refreshAfterTip(activity)
    }

    override fun onAnimationEnd(giftId: String?, value: Double, isJoker: Boolean) {
        // Refresh handled in onSendSuccess
    }
}
