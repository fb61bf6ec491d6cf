/*
 * Supplies a GiftAnimationListener for callers that need one but want no reaction to animation-end
 * or send-success events.
 */
package live.player

import com.galvivan.live.live_elements.entities.SendTipResponse
import listeners.GiftAnimationListener

// GiftAnimationListener that ignores all callbacks
class NoOpGiftListener : GiftAnimationListener {
    override fun onAnimationEnd(giftId: String?, value: Double, isJoker: Boolean) {
        // No-op
    }

    override fun onSendSuccess(giftId: String?, value: Double, isJoker: Boolean, sendTipResponse: SendTipResponse?) {
        // No-op
    }
}
