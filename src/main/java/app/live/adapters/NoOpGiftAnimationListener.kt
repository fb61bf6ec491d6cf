/*
 * Implements GiftAnimationListener with empty bodies, so GiftSendListener can hand one to
 * animateGiftPopup and the popup's own callbacks start nothing further.
 */
package app.live.adapters

import com.galvivan.live.live_elements.entities.SendTipResponse
import listeners.GiftAnimationListener

class NoOpGiftAnimationListener : GiftAnimationListener {
    override fun onAnimationEnd(giftId: String?, value: Double, isJoker: Boolean) {
    }

    override fun onSendSuccess(
        giftId: String?,
        value: Double,
        isJoker: Boolean,
        sendTipResponse: SendTipResponse?,
    ) {
    }
}
