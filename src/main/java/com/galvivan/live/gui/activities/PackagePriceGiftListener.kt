/*
 * Applies a stored package price to the activity only once the gift animation ends. A successful
 * send alone changes nothing.
 */
package com.galvivan.live.gui.activities

import com.galvivan.live.live_elements.entities.SendTipResponse
import com.galvivan.live.valnenex.entities.PackagePriceInformation
import listeners.GiftAnimationListener

class PackagePriceGiftListener(private val activity: VideoChatActivity, private val packagePrice: PackagePriceInformation) : GiftAnimationListener {

    override fun onAnimationEnd(giftId: String?, value: Double, isJoker: Boolean) {
        // packageUpdateMode is read when the animation ends, not when the listener is created.
        activity.updatePackagePrice(packagePrice, activity.packageUpdateMode)
    }

    override fun onSendSuccess(
        giftId: String?,
        value: Double,
        isJoker: Boolean,
        sendTipResponse: SendTipResponse?,
    ) {
        // No action needed
    }
}
