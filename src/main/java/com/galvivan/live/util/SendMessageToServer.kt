/*
 * Sends a message through the repository and reconciles the result with the local copy. On success
 * it adopts a higher server state and any sas value, saves the server's copy with state 1, and
 * passes the message to the open chat screen if it shows the same chat. On failure it stores the
 * message with state 0. Either way it resumes the continuation with the outcome.
 */
package com.galvivan.live.util

import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity
import com.galvivan.live.models.Message
import com.galvivan.live.models.MessageExtra
import app.repositories.BaseRepository
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// Resumes the continuation with whether the server took the message
suspend fun sendMessageToServer(message: Message, continuation: Continuation<Boolean>) {
    val response = BaseRepository().sendMessage(message)
    response?.value.let {
        if (response?.isSuccess == true && it != null) {
            var updated = false
            // State only moves forward: local 1 and server 2 gives 2, while server 0 leaves local
            // 1.
            if (it.state > message.state) {
                updated = true
                message.state = it.state
            }
            if (it.extra != null && it.extra?.sas != null) {
                updated = true
                if (message.extra == null) {
                    message.extra = MessageExtra()
                }
                message.extra!!.sas = it.extra?.sas
            }
            it.state = 1
            // The server's returned object is saved, not the local message.
            AppDatabase.requireDatabase().getPhoneDao().updateMessage(it)
            ChatInnerActivity.instance?.let { chat ->
                if(chat.chatId == message.chatId) {
                    chat.sendMessageToServer(message, updated)
                }
            }
            continuation.resume(true)
        } else {
            message.state = 0
            AppDatabase.requireDatabase().getPhoneDao().updateMessage(message)
            continuation.resume(false)
        }
    }
}
