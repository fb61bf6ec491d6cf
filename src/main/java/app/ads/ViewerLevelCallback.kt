/*
 * Listener for the viewer level-up animation. It stores the target level when it is built and,
 * when onSendSuccess fires, hands that stored level to the optional lambda, ignoring the call's
 * arguments.
 */
package app.ads

import listeners.GiftAnimationListener
import com.galvivan.live.live_elements.entities.SendTipResponse

class ViewerLevelCallback(
    private val updateViewerLevel: ((Int) -> Unit)?,
    private val newViewerLevel: Int
) : GiftAnimationListener {
    override fun onAnimationEnd(giftId: String, value: Double, isJoker: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onSendSuccess(
        giftId: String,
        value: Double,
        isJoker: Boolean,
        sendTipResponse: SendTipResponse
    ) {
        updateViewerLevel?.invoke(newViewerLevel)
    }
}
