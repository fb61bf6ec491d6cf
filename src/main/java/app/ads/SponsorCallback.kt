/*
 * Listener for the became-sponsor popup. onSendSuccess runs the optional refresh lambda and
 * ignores every argument it receives; onAnimationEnd does nothing.
 */
package app.ads

import listeners.GiftAnimationListener
import com.galvivan.live.live_elements.entities.SendTipResponse

class SponsorCallback(
    private val updateSponsoredByFetcher: (() -> Unit)?
) : GiftAnimationListener {
    override fun onAnimationEnd(giftId: String, value: Double, isJoker: Boolean) {}

    override fun onSendSuccess(
        giftId: String,
        value: Double,
        isJoker: Boolean,
        sendTipResponse: SendTipResponse
    ) {
        updateSponsoredByFetcher?.invoke()
    }
}
