package com.galvivan.live.workmanagers

import android.graphics.Bitmap
import android.net.Uri
import android.util.Base64
import androidx.work.ListenableWorker
import androidx.work.workDataOf
import app.api.ServerApi
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.models.MessageExtra
import com.galvivan.live.util.BitmapUtils
import com.galvivan.live.util.mLogger
import kotlinx.coroutines.CompletableDeferred
import java.io.ByteArrayOutputStream

suspend fun UploadFilesToCloudBlobWorker.`sendMessageToServerCoroutine`(
    messageId: String,
    completer: CompletableDeferred<ListenableWorker.Result>
) {
    val message = AppDatabase.requireDatabase().getPhoneDao().getMessageById(messageId)
    if (message == null) {
        completer.complete(ListenableWorker.Result.failure(workDataOf(("messageId" to messageId))))
        return
    }

    val filePath = getFilePath()
    if (filePath.contains(ServerApi.webUrl) || message.extra?.sas != null) {
        markMessageReady(message.messageId)
        completer.complete(ListenableWorker.Result.success(workDataOf(("progress" to 100))))
        return
    }

    try {
        val res = requestUploadPathFor(message, "", -1)
        var uploadPath = res.value
        uploadPath = uploadPath?.replace("truffle/", "")
        val dao = AppDatabase.requireDatabase().getPhoneDao()
        val localMessage = dao.getMessageById(messageId)
        if (localMessage != null) {
            if (localMessage.extra == null) {
                localMessage.extra = MessageExtra()
            }
        }
        if (localMessage != null) {
            if (localMessage.type == 3) {
                val bmpStream = ByteArrayOutputStream()
                var original = BitmapUtils.decodeSampledBitmap(
                    applicationContext,
                    Uri.parse("file://" + message.filePath)
                )
                // 50 px wide thumbnail keeping the aspect ratio
                var scaled = Bitmap.createScaledBitmap(
                    original!!, 50,
                    maxOf(1, original.getHeight() * 50 / original.getWidth()), true
                )
                scaled.compress(
                    Bitmap.CompressFormat.JPEG, 10,
                    bmpStream
                )
                localMessage.extra?.imageBase64 = Base64.encodeToString(
                    bmpStream.toByteArray(),
                    Base64.NO_WRAP
                )
            }
        }
        // the message's sas keeps its '?': the row's address appends it, the blob readers drop it
        localMessage?.extra?.sas = "?" + uploadPath?.split('?')!![1]
        localMessage?.text = uploadPath!!.split('?')[0]
        if (localMessage == null) {
            return
        }
        dao.saveUpdatedMessage(localMessage)
        val blobUrl = ServerApi.socketUrl + uploadPath
        val isVideo = message.type == 4
        var finished: Boolean
        finished = uploadCompressedFileStatic(blobUrl, isVideo, message.filePath, true)

        if (finished) {
            markMessageReady(message.messageId)
            completer.complete(ListenableWorker.Result.success(workDataOf(("progress" to 100))))
        } else {
            completer.complete(ListenableWorker.Result.failure(workDataOf(("messageId" to messageId))))
        }
        mLogger.printErrore("UploadVideoWorker3", "inished uploading to blob")
    } catch (e: Exception) {
        mLogger.printErrore("hello", e.toString())
        completer.complete(ListenableWorker.Result.failure(workDataOf(("messageId" to messageId))))
    }
}
