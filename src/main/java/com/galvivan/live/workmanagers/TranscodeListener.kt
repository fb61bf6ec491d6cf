package com.galvivan.live.workmanagers

import android.util.Log
import androidx.work.ListenableWorker
import androidx.work.workDataOf
import app.live.broadcast.SdCardManager
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.util.Util
import com.galvivan.live.util.mLogger
import com.galvivan.live.util.mediatranscoder.MediaTranscoderOverride
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File

internal class TranscodeListener(
    private val worker: UploadFilesToCloudBlobWorker,
    private val messageId: String,
    private val completer: CompletableDeferred<ListenableWorker.Result>,
    private val file: File
) : MediaTranscoderOverride.Listener {

    override fun onTranscodeProgress(progressCur: Double) {
        var progress = progressCur
        progress = (progress * 100).toInt().toDouble()
        val framementOfWork = (progress / 3).toInt()

        if (Util.isDebug())
            Log.d("UploadVideoWorker", "upload progress: $framementOfWork")
        GlobalScope.launch(Dispatchers.IO) {
            worker.reportUploadProgressCoroutine(framementOfWork)
        }
    }

    override fun onTranscodeCompleted() {
        GlobalScope.launch {
            val dao = AppDatabase.requireDatabase().phoneDao
            val appContext = worker.applicationContext
            val compressedFile = SdCardManager
                .getInstance(appContext)
                .getCompressedVideoFile(messageId)
            dao.setMessageFilePath(messageId, compressedFile.absolutePath)
            completer.complete(ListenableWorker.Result.success(workDataOf("success" to true)))
        }
    }

    override fun onTranscodeCanceled() {
    }

    override fun onTranscodeFailed(exception: Exception) {
        exception.printStackTrace()
        mLogger.printErrore("onTranscodeFailed", exception.message + "")

        if (exception.message != null && exception.message!!.contains("No transcoding is necessary")) {
            val dao = AppDatabase.requireDatabase().phoneDao
            dao.setMessageFilePath(messageId, file.absolutePath)
            completer.complete(ListenableWorker.Result.success(workDataOf("success" to true)))
        } else {
            val dao = AppDatabase.requireDatabase().phoneDao
            dao.setMessageFilePath(messageId, file.absolutePath)
            completer.complete(ListenableWorker.Result.success(workDataOf("success" to true)))
        }
    }
}
