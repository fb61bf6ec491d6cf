/*
 * Uploads media to blob storage through the SAS link that GETUPLOADPATH hands out. Input "type":
 *  - "chatMedia" (messageId): the message's file goes up, the message is marked READY and the
 *    queue of chat messages is then sent in order (runUploadTask), so a message never overtakes
 *    an earlier one whose media is still uploading;
 *  - "groupImage" (groupPath, groupType) and "profileImage" (profilePath): the picture goes up and
 *    the output data carries its "link" for the screens that watch the work.
 * The queue and the per-message states live in the companion, shared by every run.
 */
package com.galvivan.live.workmanagers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.api.ServerApi
import app.repositories.BaseRepository
import com.galvivan.live.connectivity.apiservices.BaseServices
import com.galvivan.live.MyApplication
import com.galvivan.live.models.Message
import com.microsoft.azure.storage.StorageCredentialsSharedAccessSignature
import com.microsoft.azure.storage.blob.CloudBlockBlob
import java.io.File
import java.io.FileInputStream
import java.net.URI
import java.util.Timer
import kotlinx.coroutines.CompletableDeferred

class UploadFilesToCloudBlobWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    enum class UploadStatus(val value: Int) { ADDED(0), READY(1), SENT(2) }

    override suspend fun doWork(): Result {
        return when (inputData.getString("type")) {
            "chatMedia" -> uploadChatMedia(inputData.getString("messageId") ?: return Result.failure())
            "groupImage" -> uploadPicture(inputData.getString("groupPath"), inputData.getInt("groupType", 0))
            "profileImage" -> uploadPicture(inputData.getString("profilePath"), PROFILE_FILE_TYPE)
            else -> Result.failure()
        }
    }

    private suspend fun uploadChatMedia(messageId: String): Result {
        synchronized(messageQueue) {
            if (!messageQueue.contains(messageId)) messageQueue.add(messageId)
            messageStates[messageId] = UploadStatus.ADDED.value
        }
        val completer = CompletableDeferred<Result>()
        sendMessageToServerCoroutine(messageId, completer)
        if (!completer.isCompleted) completer.complete(Result.failure(workDataOf("messageId" to messageId)))
        runUploadTask()
        return completer.await()
    }

    private suspend fun uploadPicture(path: String?, fileType: Int): Result {
        if (path.isNullOrEmpty()) return Result.failure()
        val link = BaseRepository().getFilePath(fileType, File(path).name, null, null).value
        if (link.isNullOrEmpty() || !uploadCompressedFileStatic(ServerApi.socketUrl + link, false, path, false)) {
            return Result.failure()
        }
        return Result.success(workDataOf("link" to link.substringBefore('?')))
    }

    /** The local path of the file this run uploads. */
    fun getFilePath(): String = inputData.getString("video_uri") ?: ""

    suspend fun requestUploadPathFor(message: Message, liveId: String, fileType: Int): BaseServices.GetFilePathResponse {
        val name = File(message.filePath ?: "").name
        return BaseRepository().getFilePath(if (fileType < 0) CHAT_FILE_TYPE else fileType, name, message.chatId, message.messageId)
    }

    /** Writes the file to the blob at url (its query is the SAS token); false when it fails. */
    suspend fun uploadCompressedFileStatic(url: String, isVideo: Boolean, filePath: String?, reportProgress: Boolean): Boolean {
        val file = File(filePath ?: return false)
        if (!file.exists()) return false
        return try {
            val blob = CloudBlockBlob(URI.create(url.substringBefore('?')), StorageCredentialsSharedAccessSignature(url.substringAfter('?', "")))
            val input = FileInputStream(file)
            input.use { blob.openOutputStream().use { out ->
                val buffer = ByteArray(8192)
                var sent = 0L
                var count: Int
                while (input.read(buffer).also { count = it } != -1) {
                    out.write(buffer, 0, count)
                    sent += count
                    if (reportProgress && file.length() > 0) reportUploadProgressCoroutine((100 * sent / file.length()).toInt())
                }
            } }
            closeStreamCoroutine(input)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun markMessageReady(messageId: String) {
        messageStates[messageId] = UploadStatus.READY.value
    }

    suspend fun updateProgress(data: Data) = setProgress(data)

    suspend fun reportProgressFor(data: Data) = setProgress(data)

    companion object {
        private const val CHAT_FILE_TYPE = 1
        private const val PROFILE_FILE_TYPE = 2

        @JvmField val messageQueue: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())
        @JvmField val messageStates: MutableMap<String, Int> = java.util.concurrent.ConcurrentHashMap()
        @JvmField var timer: Timer? = null
        @Volatile var isBusy = false
            private set

        fun setBusy(busy: Boolean) {
            isBusy = busy
        }

        /** The queue's step runs one at a time (the workers and the timer call it), so its busy flag is checked and set as one. */
        @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
        private val queueStep = kotlinx.coroutines.Dispatchers.IO.limitedParallelism(1)

        /** Sends the head of the queue when its media is ready; a timer retries while the queue is not empty. */
        suspend fun runUploadTask() {
            kotlinx.coroutines.withContext(queueStep) { QueueSendContinuation.run(CompletableDeferred()) }
            synchronized(this) {
                if (messageQueue.isNotEmpty() && timer == null) {
                    timer = Timer().also { it.schedule(WatchedQueueTimerTask(), 1000, 1000) }
                }
            }
        }

        fun removeMessageFromQueue(messageId: String) {
            messageQueue.remove(messageId)
        }

        fun removeFromQueue(messageId: String) {
            messageQueue.remove(messageId)
            messageStates.remove(messageId)
        }

        fun clearUploadQueue() {
            messageQueue.clear()
            messageStates.clear()
        }

        fun cancelWork(messageId: String) {
            removeFromQueue(messageId)
            MyApplication.getAppContext()?.let { WorkManager.getInstance(it).cancelUniqueWork("ChatMediaWorker$messageId") }
        }
    }
}
