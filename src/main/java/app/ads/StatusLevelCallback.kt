/*
 * Listener queued with the broadcaster status-up animation. When onSendSuccess fires, it applies
 * the precomputed status and then the broadcaster level. It ignores the response passed to that
 * call, and onAnimationEnd does nothing.
 */
package app.ads

import listeners.GiftAnimationListener
import com.galvivan.live.live_elements.entities.SendTipResponse

class StatusLevelCallback(
    private val updateBroadcasterStatus: ((Int) -> Unit)?,
    private val newStatus: Int,
    private val updateBroadcasterLevel: ((Int) -> Unit)?,
    private val tipResponse: SendTipResponse
) : GiftAnimationListener {
    override fun onAnimationEnd(giftId: String, value: Double, isJoker: Boolean) {}

    override fun onSendSuccess(
        giftId: String,
        value: Double,
        isJoker: Boolean,
        sendTipResponse: SendTipResponse
    ) {
        updateBroadcasterStatus?.invoke(newStatus)
        // The level comes from the response captured at construction, for example old 4 plus up 2
        // gives 6.
        updateBroadcasterLevel?.invoke(tipResponse.oldBroadcasterLevel + tipResponse.broadcasterLevelUp)
    }
}
