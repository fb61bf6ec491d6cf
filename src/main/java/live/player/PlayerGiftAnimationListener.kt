/*
 * Forwards gift events to the fragment, but only while it is attached.
 */
package live.player

import android.view.View
import com.galvivan.live.live_elements.entities.SendTipResponse

internal class PlayerGiftAnimationListener(val fragment: LiveBroadcastPlayerFragment) : listeners.GiftAnimationListener {
    /**
     * giftId, amount and jokerTriggered are not used. Ending the animation only restores the
     * bottom bar and clears the gift state.
     */
    override fun onAnimationEnd(giftId: String?, amount: Double, jokerTriggered: Boolean) {

        if (fragment.isAdded) {
            fragment.setBottomBarVisibility(View.VISIBLE, true)
            fragment.refreshBalance()
        }
    }

    override fun onSendSuccess(giftid: String?, tipAmount: Double, jokerTriggered: Boolean, sendTipResponse: SendTipResponse?) {

        if (fragment.isAdded) {
            // All four arguments are passed through unchanged.
            fragment.onGiftSent(giftid, tipAmount, jokerTriggered, sendTipResponse)
        }
    }

}
