/*
 * Listener for the broadcaster level-up animation. onSendSuccess hands the level fixed at
 * construction to the optional lambda and ignores every argument; onAnimationEnd does nothing.
 */
package app.ads

import listeners.GiftAnimationListener
import com.galvivan.live.live_elements.entities.SendTipResponse

class LevelCallback(
    private val updateBroadcasterLevel: ((Int) -> Unit)?,
    private val newLevel: Int
) : GiftAnimationListener {
    override fun onAnimationEnd(giftId: String, value: Double, isJoker: Boolean) {}

    override fun onSendSuccess(
        giftId: String,
        value: Double,
        isJoker: Boolean,
        sendTipResponse: SendTipResponse
    ) {
        updateBroadcasterLevel?.invoke(newLevel)
    }
}
