/*
 * Runs as a background WorkManager job that copies a picked video into the compressed-video
 * directory, streams it in 8 KB chunks to the output of a blob built from a SAS address, then
 * asks the repository to transcode the uploaded content for a live id. doWork reads the input
 * keys, promotes the job to a foreground service with a translated notification, and hands off to
 * uploadCompressedVideoToServer, whose result becomes the work result. Progress and the final
 * "progressResult" string reach observers through setProgress, and cleanUp deletes the local
 * copies once an outcome is known. videoFilePath and the translator must be set at the start of
 * doWork, since every later step reads them.
 */
package com.galvivan.live.workmanagers

import com.microsoft.azure.storage.StorageCredentialsSharedAccessSignature
import app.ads.TranslatorHolder
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import app.live.broadcast.AppModelManager
import app.live.broadcast.SdCardManager
import com.microsoft.azure.storage.blob.CloudBlockBlob
import com.galvivan.live.R
import com.galvivan.live.util.TrackingUtils
import com.galvivan.live.util.Util
import app.api.AppComponentHolder
import app.repositories.BaseRepository
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import app.model.ErrorCode
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.URI
import java.util.Calendar
import java.util.Timer
import javax.inject.Inject

class UploadVideoWorker(private val context: Context,
                        workerParams: WorkerParameters)
    : CoroutineWorker(context, workerParams) {



    /**
     * Filled by the inject call in init, so it is ready before WorkManager calls doWork; it is
     * used only for the transcode request after the upload.
     */
    @Inject
    lateinit var baseRepository: BaseRepository

    init {
        AppComponentHolder.getComponent().inject(this)    }

    override suspend fun doWork(): Result {

        //set initial progress indication
        val progress = "progress" to 2
        // A value of 2 is posted before any file work, so observers receive a progress value while
        // the copy is still running.
        val progressData = Data.Builder().put(progress.first, progress.second).build()
        postProgress(progressData)

        // This must be set before the upload and cleanUp run, because both build file paths from
        // this lateinit field and would throw if it were unset.
        videoFilePath = SdCardManager.getInstance(context).compressedVideoDir


        // The translator is installed here because createForegroundInfo, called next, looks up the
        // notification title through it.
        TranslatorHolder.translate={key :String-> AppModelManager.getInstance().translate(key)}
        val description = TranslatorHolder.translator("upload_file_stream_text")


        val foregroundInfo = createForegroundInfo(description)
        // setForeground turns the job into a foreground service with an ongoing notification
        // before the long copy and upload begin.
        setForeground(foregroundInfo)


        // A missing URI, SAS address, live id or blob name ends the job as a failure before
        // anything is copied or uploaded; transcodeBeforeSend defaults to false.
        val fileUri = inputData.getString("VIDEO_URI") ?: return Result.failure()
        val sasUri = inputData.getString("SAS_ADDRESS") ?: return Result.failure()
        val liveId = inputData.getString("liveId") ?: return Result.failure()
        val blobName = inputData.getString("blobName") ?: return Result.failure()
        val transcodeBeforeSend = inputData.getBoolean("transcodeBeforeSend",false)

        // Drops everything up to the first slash: "live/clip.mp4" gives "clip.mp4" and "a/b/c.mp4"
        // gives "b/c.mp4", while a name with no slash is kept whole because indexOf returns -1.
        val compressedFileName = blobName.substring(blobName.indexOf( "/") + 1)
        val compressedFile = File(videoFilePath, compressedFileName)
        // Tracking data arrives as a JSON string and is parsed to an object; without it, null is
        // passed on to the tracking calls.
        val trackingData = if (inputData.getString("trackingData") != null) Json.parseToJsonElement(inputData.getString("trackingData")!!).jsonObject
            else null

        try{

            // up to Android 9 the uri is prefixed with the file scheme
            val filePath =  if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) "file:///" + fileUri else fileUri
            // The source is copied into the compressed directory under the derived name, and that
            // copy is the file that gets uploaded.
            Util.copyFileFromUri(context,Uri.parse(filePath),compressedFile)
            return uploadCompressedVideoToServer(sasUri,liveId,compressedFileName, transcodeBeforeSend,trackingData)

        }catch (e: IOException){
            // An IOException from the copy, or from opening or sending the file, lands here; the
            // local copy is deleted and a failure result is posted before returning.
            e.printStackTrace()
            val progressResult = "progressResult" to "failure"
            val progressResultData = Data.Builder().put(progressResult.first, progressResult.second).build()
            cleanUp(progressResultData,compressedFile)
            return Result.failure()
        }finally {
            timer.cancel()
        }

    }

    private fun uploadCompressedVideoToServer(addressSAS: String,
                                              liveId:String,
                                              compressedFileName:String,
                                              transcodeBeforeSend:Boolean,
                                              trackingData: JsonObject?
    ): Result {

        // The SAS address is split at its first question mark into the base URL and the query
        // string, which are passed separately to build the blob.
        val url = addressSAS.split("?")[0]
        val queryString = addressSAS.split("?")[1]

        val uri = URI.create("$url")
        val blob = CloudBlockBlob(uri,
                StorageCredentialsSharedAccessSignature("$queryString"))
        // Bytes are written to os, and it is closed in the finally block below whatever happens in
        // the loop.
        val os = blob.openOutputStream()

        val file  = File(videoFilePath, compressedFileName)
        val fileLength = file.length()
        val bufferLength = 8192
        val buffer = ByteArray(bufferLength)
        var progression = 0L
        var count: Int

        val fileInputStream = FileInputStream(file)
        try{
            try {
                // Each chunk is up to 8192 bytes, and progress is computed from the bytes sent
                // before the current chunk. For a 1000-byte file with 500 bytes sent, the value is
                // 50, or 50/2+50 = 75 when transcodeBeforeSend is true.
                while (fileInputStream.read(buffer).also { count = it } != -1) {
                    // when transcoded first, the upload fills the second half of the progress
                    val percProgress = if (!transcodeBeforeSend) (100 * progression / fileLength).toInt()
                    else (100 * progression / fileLength).toInt() / 2 + 50
                    val progress = "progress" to percProgress
                    val progressData = Data.Builder().put(progress.first, progress.second).build()
                    postProgress(progressData)
                    progression += count
                    os.write(buffer, 0, count)
                }
            }catch ( e:  Exception){
                // An exception while reading or writing is tracked as a general error and
                // rethrown as an IOException, so the transcode request below is not made.
                TrackingUtils.trackContentUploadEvent(trackingData, ErrorCode.GeneralError.value, "video")
                throw IOException(e)
            }

        }finally {
            try {
                os.close()
                Log.d(TAG,"finished uploading to blob")
            } finally {
                fileInputStream.close()
            }

        }


        // runBlocking lets this non-suspending method wait for the repository call, and the Result
        // built inside becomes the method's return value.
        return runBlocking {


                val result = baseRepository.transcodeUploadedContentInput(liveId)
                // A null result fails the job without cleanUp, so the local file is kept and no
                // progressResult is posted.
                if (result != null) {
                    if (result.isSuccess) {
                        if (Util.isDebug()) Log.d(TAG,"transcodeUploadedContentInput success")
                        TrackingUtils.trackContentUploadEvent(trackingData, ErrorCode.Success.value, "video")
                        val progressResult = "progressResult" to "success"
                        val progressResultData = Data.Builder().put(progressResult.first, progressResult.second).build()
                        cleanUp(progressResultData,file)
                        // On success the output carries the finish time in epoch milliseconds
                        // under timeFinished.
                        val outPut = "timeFinished" to Calendar.getInstance().timeInMillis
                        val outPutData = Data.Builder().put(outPut.first, outPut.second).build()
                        return@runBlocking Result.success(outPutData)
                    } else {
                        if (Util.isDebug()) Log.d(TAG,"transcodeUploadedContentInput failure")
                        TrackingUtils.trackContentUploadEvent(trackingData, result.errorCode, "video")
                        val progressResult = "progressResult" to "failure"
                        val progressResultData = Data.Builder().put(progressResult.first, progressResult.second).build()
                        cleanUp(progressResultData,file)
                        return@runBlocking Result.failure()
                    }
                }
            else{
                    return@runBlocking Result.failure()
                }

        }


    }

    /**
     * The same id is used to look up or create the channel and to build the notification, so the
     * notification is posted to that channel.
     */
    private val channelId = "UploadVideoWorker"

    private lateinit var  videoFilePath: String

    private fun ensureNotificationChannel() {
        val notificationManager =
                context.getSystemService(
                        Context.NOTIFICATION_SERVICE
                ) as NotificationManager

        // The channel is created only once, and later runs find it by id and reuse it. Android
        // keeps an existing channel's settings, so changes made here do not reach a channel that
        // already exists.
        if (notificationManager.getNotificationChannel(channelId) == null) {
            val notificationChannel = NotificationChannel(
                    channelId,
                    "Media upload",
                    NotificationManager.IMPORTANCE_LOW
            )

            notificationChannel.lightColor = Color.BLUE
            notificationChannel.lockscreenVisibility = NotificationCompat.PRIORITY_DEFAULT

            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    private fun createForegroundInfo(progress: String): ForegroundInfo {

        val title = TranslatorHolder.translator("upload_file_stream_ttl")

        ensureNotificationChannel()

        val notification = NotificationCompat.Builder(applicationContext, channelId)
                .setContentTitle(title)
                .setTicker(title)
                .setContentText(progress)
                .setSmallIcon(R.drawable.notification_icon)
                .setOngoing(true)
                .build()
        // Notification id 1 is used for every run of this worker.
        return ForegroundInfo(1,notification)
    }

    /**
     * Deletes the uploaded copy and tempVideoFile.mp4 from the compressed directory, cancels the
     * timer with any exception ignored, and then posts the final result data.
     */
    private fun cleanUp(progressResultData:Data,compressedFile:File?) {
        compressedFile?.delete()
        File(videoFilePath, "tempVideoFile.mp4").delete()

        try{
            timer.cancel()
        }catch(ex:Exception){

        }
        postProgress(progressResultData)
    }

    companion object {
        private const val TAG = "UploadVideoWorker"
    }

    private val timer = Timer()



    /**
     * setProgress is run in runBlocking, so this waits for the update to be stored before it
     * returns.
     */
    private fun postProgress(progressData:Data){
        runBlocking {
            setProgress(progressData)
        }
    }



}
