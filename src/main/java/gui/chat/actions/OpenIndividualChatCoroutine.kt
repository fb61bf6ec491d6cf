/*
 * Creates an individual chat through the repository and, on success, stores it locally, closes any
 * open chat screen showing another chat, then opens the chat screen for the new chat. Exceptions
 * after creation are swallowed, with the stack trace printed only in debug builds.
 */
package gui.chat.actions

import android.app.Activity
import app.repositories.ChatRepository
import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity
import com.galvivan.live.util.Util

class OpenIndividualChatCoroutine(
    private val repository: ChatRepository,
    private val userId: String,
    private val chatName: String,
    private val navigator: ActivityNavigator,
    private val activity: Activity
) {
    /**
     * Must be called from a coroutine. An unsuccessful response does nothing.
     */
    suspend fun run() {
        val response = repository.createChat(userId, chatName)

        if (response.isSuccess) {
            try {
                val chat = response.value
                // The requested name replaces whatever name the response carried before the chat
                // is stored.
                chat?.name = chatName
                Util.addNewIndividualChat(chat, userId)

                // Close an open chat screen that shows a different chat
                val chatInnerActivity = ChatInnerActivity.instance
                val instanceChatId = chatInnerActivity?.chatId
                // Only a different chat triggers closing. A screen already showing this chat, or
                // no open screen, is left alone.
                if (instanceChatId != null && instanceChatId != chat?.id) {
                    ChatInnerActivity.instance?.clearMessagesHandler?.sendEmptyMessage(1)
                    ChatInnerActivity.instance?.finish()
                }

                navigator.openChatInner(activity, chat?.id, null, null, null, null, null)
            } catch (ex: Exception) {
                if (Util.isDebug()) {
                    ex.printStackTrace()
                }
            }
        }
    }
}
