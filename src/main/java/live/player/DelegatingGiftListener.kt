/*
 * Wraps an optional GiftAnimationListener so callers always get a non-null one. Each callback
 * passes its arguments through unchanged and does nothing when the wrapped listener is null.
 */
package live.player

import com.galvivan.live.live_elements.entities.SendTipResponse
import listeners.GiftAnimationListener

// Delegating listener that forwards to optional external listener
class DelegatingGiftListener(private val listener: GiftAnimationListener?) : GiftAnimationListener {
    override fun onAnimationEnd(giftId: String?, value: Double, isJoker: Boolean) {
        listener?.onAnimationEnd(giftId, value, isJoker)
    }

    override fun onSendSuccess(giftId: String?, value: Double, isJoker: Boolean, sendTipResponse: SendTipResponse?) {
        listener?.onSendSuccess(giftId, value, isJoker, sendTipResponse)
    }
}
