/*
 * Routes one incoming live message. A wheel-stop chat message is stored on the fragment as pending
 * instead of being shown. Any other message is added to the chat fragment, and is dropped when
 * there is no chat fragment.
 */
package live.player

import com.galvivan.live.live_elements.chat.chatentities.LiveChatMessage
import com.galvivan.live.live_elements.entities.LiveMessage

class HandleChatMessageCoroutine(
    private val message: LiveMessage,
    private val fragment: LiveBroadcastPlayerFragment
) {
    public suspend fun run() {
        val type = message.liveChatMessage?.type
        if (type == LiveChatMessage.Type.WHEEL_STOP) {
            fragment.setPendingMessage(message.liveChatMessage)
        } else {
            val chatFragment = fragment.chatFragment
            if (chatFragment != null) {
                message.liveChatMessage?.let { chatFragment.addChatMessage(it) }
            }
        }
    }
}
