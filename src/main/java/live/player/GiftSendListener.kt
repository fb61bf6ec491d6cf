/*
 * Gift send callback for the player fragment. When the gift animation ends, it notifies the
 * fragment if the fragment is still added. When a send succeeds, it may bring back the bottom bar,
 * adds the gift's chat message and lets the chat display messages. If shouldChat is set, it then
 * opens the chat through ShowChatCoroutine.
 */
package live.player

import com.galvivan.live.live_elements.entities.LiveMessage
import com.galvivan.live.live_elements.entities.SendTipResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.dialog.AnimationQueue
import listeners.GiftSendCallback

class GiftSendListener(
    private val shouldChat: Boolean,
    private val fragment: LiveBroadcastPlayerFragment,
    private val message: LiveMessage
) : GiftSendCallback {
    override fun onAnimationEnd(giftId: String?, value: Double, isJoker: Boolean) {
        if (fragment.isAdded()) {
            fragment.setBottomBarVisibility(0, true)
        }
    }

    override fun onSendSuccess(
        giftId: String?,
        value: Double,
        isJoker: Boolean,
        sendTipResponse: SendTipResponse?
    ) {
        // The bottom bar is shown again (0 is View.VISIBLE) only when chat will not open and
        // LiveSettings is enabled.
        if (!shouldChat && AnimationQueue.isEnabled()) {
            fragment.setBottomBarVisibility(0, true)
        }
        val fragment1 = fragment.chatFragment
        if (fragment1 != null) {
            fragment1.addChatMessage(message.liveChatMessage!!)
        }
        val fragment2 = fragment.chatFragment
        if (fragment2 != null) {
            fragment2.canDisplayMessages(true)
        }
        // The chat opens on the main dispatcher after ShowChatCoroutine's own delay.
        if (shouldChat) {
            CoroutineScope(Dispatchers.Main).launch {
                ShowChatCoroutine(fragment).run()
            }
        }
    }
}
