/*
 * Sends one queued message. It loads the message and its chat from the database and passes them to
 * UtilsV2.checkPPMAndSendMessage. It then drops the id from the queue, marks it SENT, clears the
 * busy flag and starts runUploadTask again. The deferred is completed on every path.
 */
package com.galvivan.live.workmanagers

import androidx.work.ListenableWorker
import androidx.work.workDataOf
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.models.Chat
import com.galvivan.live.models.Message
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.util.mLogger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.TimeoutCancellationException

object SendMessageContinuation {
    suspend fun run(messageWId: String, result: CompletableDeferred<ListenableWorker.Result>) {
        val companion = UploadFilesToCloudBlobWorker.Companion
        var message: Message? =
            AppDatabase.requireDatabase().phoneDao.getMessageById(messageWId)
        var chat: Chat?
        if (message == null) {
            companion.setBusy(false)
        } else {
            chat = AppDatabase.requireDatabase().userDao.getChatById(
                    (message.chatId.toString()
                )
            )
            if (chat != null) {
                val chatState: Consts.PremiumChatState = chat.premiumChatState
                // A send that outlasts its time stays in the database; the queue moves on.
                try {
                    UtilsV2.checkPPMAndSendMessage(chat, message, chatState, true, false)
                } catch (timedOut: TimeoutCancellationException) {
                    mLogger.printErrore("SendMessageContinuation", timedOut.toString())
                }
            }
            // Runs even when the chat is missing, so the message leaves the queue without the send
            // call.
            companion.removeMessageFromQueue(messageWId)
            UploadFilesToCloudBlobWorker.messageStates[messageWId] =
                UploadFilesToCloudBlobWorker.UploadStatus.SENT.value
            companion.setBusy(false)
            companion.runUploadTask()
        }
        // Reports success=true inside a failure Result, the same shape QueueSendContinuation uses.
        result.complete(
            ListenableWorker.Result.failure(
                workDataOf("success" to true)
            )
        )
        val className = "UploadVideoWorker2.5 desss"
        val extra = message?.extra
        mLogger.printInfo(className, "${extra?.caption} now")
    }
}
