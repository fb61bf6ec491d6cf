/*
 * Another GiftAnimationListener with empty bodies, for places that need a non-null listener but
 * should ignore both gift events.
 */
package live.player

import com.galvivan.live.live_elements.entities.SendTipResponse
import listeners.GiftAnimationListener

// GiftAnimationListener that ignores all callbacks
class NoOpGiftSendListener : GiftAnimationListener {
    override fun onAnimationEnd(giftId: String?, value: Double, isJoker: Boolean) {}
    override fun onSendSuccess(giftId: String?, value: Double, isJoker: Boolean, sendTipResponse: SendTipResponse?) {}
}
