/*
 * Uploads a chat message's video or image in a background WorkManager job and then posts the
 * message. doWork reads the URIs and IDs from the input data, loads the chat and message from the
 * database, and picks the video or image path. Each path wraps the file in a ProgressRequestBody
 * with this worker as its callbacks, so upload progress reaches the open chat screen through
 * notifyProgress. On success the message text becomes the returned link, and sendMessage posts it
 * and updates the stored message and chat. The shared message field must be set in doWork before
 * any callback runs.
 */
package com.galvivan.live.workmanagers

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.api.AppComponentHolder
import app.live.broadcast.SdCardManager
import app.repositories.BaseRepository
import com.galvivan.live.connectivity.apiservices.BaseServices
import com.galvivan.live.connectivity.apiservices.ProgressRequestBody
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity
import com.galvivan.live.models.Chat
import com.galvivan.live.models.Message
import com.galvivan.live.models.enums.MessageDownloadState
import com.galvivan.live.util.UtilsV2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine

class UploadShareVideoWorker(private val context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams), ProgressRequestBody.UploadCallbacks {

    private var tag = "UploadVideoWorker"

    @Inject
    lateinit var baseRepository: BaseRepository
    /**
     * Assigned in doWork from the database. onFinish and onProgressUpdate read it, so a callback
     * before that assignment would throw UninitializedPropertyAccessException.
     */
    lateinit var message: Message

    init {
        // Field injection fills baseRepository here, so it is ready before doWork or either upload
        // path calls it.
        AppComponentHolder.getComponent().inject(this)
    }

    override suspend fun doWork(): Result {
        val videoUri = inputData.getString("VIDEO_URI")
        val imageUri = inputData.getString("IMAGE_URI")
        // MESSAGE_ID and CHAT_ID are required. If either is missing, the work fails at once
        // without touching the database.
        val messageId = inputData.getString("MESSAGE_ID") ?: return Result.failure()
        val chatId = inputData.getString("CHAT_ID") ?: return Result.failure()
        return try {
            val result = suspendCancellableCoroutine<Result> { continuation ->
                val chat = AppDatabase.requireDatabase().userDao.getChatById(chatId)
                // The !! makes a missing message throw, and the catch below turns that into
                // failure.
                message = AppDatabase.requireDatabase().phoneDao.getMessageById(messageId)!!
                if (videoUri != null) {
                    // The video path runs even when chat is null. uploadCompressedVideoToServer
                    // then returns failure without uploading.
                    continuation.resume(uploadCompressedVideoToServer(Uri.parse(videoUri), message, chat))
                }
                if (imageUri != null) {
                    // The image path needs a chat and is skipped entirely when the lookup returns
                    // null.
                    if (chat != null) {
                        continuation.resume(uploadFileToServer(Uri.parse(imageUri), message, chat))
                    }
                }
                if (videoUri == null && (imageUri == null || chat == null)) {
                    continuation.resume(Result.failure())
                }
            }
            // Once the block resumes, the Result passed to resume is what doWork returns.
            result
        } catch (e: Exception) {
            Log.e("exception", "" + e.message)
            Result.failure()
        }

    }

    /**
     * runBlocking holds the calling thread until the server replies. The database saves are
     * launched in GlobalScope and are not awaited, so the returned Result reflects only the send
     * response.
     */
    private suspend fun sendMessage(message: Message, chat: Chat): Result = runBlocking {
        val sendMessageResponse = baseRepository.sendMessage(message)
        if (sendMessageResponse?.isSuccess == true) {
            message.messageDownloadState = MessageDownloadState.READY
            GlobalScope.launch {
                AppDatabase.requireDatabase().phoneDao.saveNewMessage(message)
                // Points the chat's last-message fields at this message and takes its update date
                // from the message's creation date.
                chat.lastChatMessage = message
                chat.lastMessageId = message.messageId
                chat.dateUpdated = message.dateCreated
                AppDatabase.requireDatabase().userDao.insertChat(chat)
            }
            Result.success()
        } else {
            Result.failure()
        }
    }

    override fun onError() {
        Log.d("onError", "onError")
    }

    companion object {

    }

    override fun onFinish() {
        Log.d("onFinish", "onFinish")
        // When the request body finishes, the message is set to state 2 and saved asynchronously.
        // The screen is then told 100 of 100.
        message.messageDownloadState = MessageDownloadState.READY
        GlobalScope.launch {
            AppDatabase.requireDatabase().phoneDao.saveNewMessage(message)
        }
        notifyProgress(messageId = message.messageId, 100, 100)
    }

    override fun onProgressUpdate(percentage: Int) {
        Log.d("onProgressUpdate", "onProgressUpdate $percentage")
        // The percentage is always reported against a max of 100.
        notifyProgress(messageId = message.messageId, 100, percentage)
    }

    private fun notifyProgress(messageId: String, max: Int, progress: Int) {
        // When there is no ChatInnerActivity instance or handler, the progress update is dropped.
        ChatInnerActivity.instance?.handler?.let {
            val msg: android.os.Message = android.os.Message.obtain()
            val bundle = Bundle()
            bundle.putInt("max", max)
            bundle.putString("messageId", messageId)
            bundle.putInt("progress", progress)
            msg.data = bundle
            ChatInnerActivity.instance?.handler?.sendMessage(msg)
        }
    }

    private fun uploadCompressedVideoToServer(
        filePath: Uri,
        message: Message?,
        chat: Chat?,
    ): Result {
        if (chat == null) {
            return Result.failure()
        }
        if (message == null) {
            return Result.failure()
        }
        // The URI is resolved to a path twice with the "mp4" argument: once for the File and once
        // for the progress body.
        val file = File(
            UtilsV2.getPath(
                context,
                filePath,
                "mp4"
            )
        )  // Actual File

        val contentType = "video/*"
        val requestFile = ProgressRequestBody(
            file,
            UtilsV2.getPath(
                context,
                filePath,
                "mp4"
            ), this, contentType
        )

        val multipart = UtilsV2.prepareFilePart(
            "file_1",
            file,
            contentType,
            requestFile
        )
        return runBlocking {
            val fileResponse =
                baseRepository.uploadFiles(3, chat.id, message.messageId, multipart)
            if (fileResponse?.isSuccess == true) {
                // An empty link list leaves the text empty. With one or more items, the first
                // item's link becomes the text.
                message.text = if (fileResponse.value.isNotEmpty())  fileResponse.value[0].link else ""
                // The result of sendMessage is what this path returns.
                sendMessage(message, chat)
            } else {
                Result.failure()
            }
        }
    }

    /**
     * IOException from FileOutputStream propagates out of this method, and the catch in doWork
     * turns it into failure.
     */
    @Throws(IOException::class)
    private fun uploadFileToServer(
        filePath: Uri,
        message: Message,
        chat: Chat,
    ): Result {
        val bitmap = UtilsV2.getBitmapFromUri(context, filePath)
        val picturesDir = SdCardManager.obtain(context).messagePicturesDir
        // The JPEG copy at quality 100 goes into the message pictures directory under a random
        // UUID name.
        val name: String = UUID.randomUUID().toString() + ".jpg"
        val dest = "$picturesDir/$name"
        val outputStream: FileOutputStream = FileOutputStream(File(dest))
        outputStream.use {
            bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        }

        // The upload reads the file resolved from the original URI, not the JPEG copy written
        // above.
        val sourceFile = File(
            UtilsV2.getPath(
                context,
                filePath,
                "jpg"
            )
        )  // Actual File
        val contentType = "image/*"
        val requestFile = ProgressRequestBody(
            sourceFile,
            UtilsV2.getPath(
                context,
                filePath,
                "jpg"
            ), this, contentType
        )

        val multipart = UtilsV2.prepareFilePart(
            "file",
            sourceFile,
            contentType,
            requestFile
        )
        return runBlocking {
            val response =
                baseRepository.uploadFile(1, chat.id, message.messageId, multipart)

            if (response?.isSuccess == true) {
                message.text = response.value.link
                message.messageDownloadState = MessageDownloadState.READY
                // coroutineScope waits for the save to finish before sendMessage runs. runBlocking
                // then returns sendMessage's Result.
                coroutineScope {
                    launch {
                        AppDatabase.requireDatabase().phoneDao.saveNewMessage(message)
                    }
                }
                sendMessage(message, chat)
            } else {
                Result.failure()
            }
        }
    }


}
