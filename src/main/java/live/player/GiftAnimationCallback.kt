/*
 * Relays gift events to the fragment. When an animation ends, the bottom components are animated
 * with 0, and a successful send goes to onGiftSent.
 */
package live.player

import com.galvivan.live.live_elements.entities.SendTipResponse
import listeners.GiftAnimationListener

private class GiftAnimationCallback(private val recordedBroadcastPlayerFragment: RecordedBroadcastPlayerFragment) : GiftAnimationListener {
    override fun onAnimationEnd(giftId: String, value: Double, isJoker: Boolean) {
        recordedBroadcastPlayerFragment.animateBottomComponents(0)
    }

    /**
     * The tip response may be null and is passed through unchecked, along with the gift id, value
     * and joker flag.
     */
    override fun onSendSuccess(giftId: String, value: Double, isJoker: Boolean, sendTipResponse: SendTipResponse?) {
        recordedBroadcastPlayerFragment.onGiftSent(giftId, value, isJoker, sendTipResponse)
    }
}
