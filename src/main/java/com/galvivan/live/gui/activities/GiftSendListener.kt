/*
 * Marks pay-per-call as active on the activity as soon as a gift is sent successfully. The end of
 * the gift animation is ignored.
 */
package com.galvivan.live.gui.activities

import com.galvivan.live.live_elements.entities.SendTipResponse
import listeners.GiftAnimationListener

class GiftSendListener(private val activity: VideoChatActivity) : GiftAnimationListener {

    override fun onAnimationEnd(giftId: String?, value: Double, isJoker: Boolean) {
        // No action needed
    }

    override fun onSendSuccess(
        giftId: String?,
        value: Double,
        isJoker: Boolean,
        sendTipResponse: SendTipResponse?,
    ) {
        activity.isPpmActive = true
    }
}
