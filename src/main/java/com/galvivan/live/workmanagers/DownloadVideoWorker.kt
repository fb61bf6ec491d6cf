/*
 * Downloads one media item per work request, either an image through the image loader or a video
 * through the file downloader, and returns the saved location as the work result. doWork reads
 * uri, liveId and isImage from the input data, queues a DownloadStream in the shared companion
 * list, and downloads the head of that list. Each download method turns a callback listener into a
 * suspend call with a CompletableDeferred, reports progress to WorkManager along the way and
 * removes its entry from the queue when it ends. The companion flags and queue are shared by every
 * worker instance, so cancellation or an active download in one worker changes how the others
 * behave.
 */
package com.galvivan.live.workmanagers

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.view.View
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import com.galvivan.live.gui.fragments.DownloadStreamProgressChecker
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.util.extensions.fixMediaPath
import downloader.FileDownloadListener
import downloader.FileDownloader
import downloader.FileRequest
import java.io.File
import java.net.URL
import java.util.Collections
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import app.live.broadcast.SdCardManager

class DownloadVideoWorker(val context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    private var logTag: String = "DownloadVideoWorker"
    /**
     * Set by a download method once the file is saved; doWork reads it afterwards to choose
     * success with a "path" output or failure.
     */
    private var videoUri: String? = null

    companion object {
        /**
         * Checked on every video progress callback and before a finished video is copied; doWork
         * resets it to false each time it starts.
         */
        @Volatile
        var isCancelled: Boolean = false
        /**
         * True while a download is in flight; doWork neither clears the queue nor enters its loop
         * while it is set.
         */
        @Volatile
        private var downloading: Boolean = false
        /**
         * Shared queue of requests; index 0 is always the entry downloaded next.
         */
        val pendingDownloads: MutableList<DownloadStream> =
            Collections.synchronizedList(mutableListOf<DownloadStream>())

        fun setDownloading(imageDownloading: Boolean) {
            downloading = imageDownloading
        }
    }

    /**
     * Equality compares liveId only, so remove() with a newly built instance drops the queued
     * entry for the same live item whatever its uri.
     */
    class DownloadStream(val uri: String, val liveId: String) {
        override fun equals(other: Any?): Boolean {
            return liveId == (other as DownloadStream).liveId
        }
    }

    /**
     * Publishes the data as this work's progress, which observers of the work can read.
     */
    private suspend fun reportProgress(workData: Data) {
        setProgress(workData)
    }

    /**
     * Suspends until the listener completes outcome and returns true only after the bitmap is saved;
     * progress moves from 30 in doWork to 70 on start and 100 on completion.
     */
    private suspend fun downloadImage(liveId: String, imagePath: String): Boolean {
        downloading = true
        val outcome = CompletableDeferred<Boolean>()

        //download image to the pictures folder
        ImageLoader.getInstance()
            .loadImage(imagePath, object : ImageLoadingListener {
                override fun onLoadingStarted(imageUri: String, view: View?) {
                    // Listener callbacks are not suspend functions, so progress is sent from a new
                    // coroutine.
                    CoroutineScope(Dispatchers.Main).launch {
                        reportProgress(
                            workDataOf(
                                "liveItemId" to liveId,
                                "progress" to 70
                            )
                        )
                    }
                }

                override fun onLoadingFailed(
                    imageUri: String,
                    view: View?,
                    failReason: FailReason
                ) {
                    // On failure the entry leaves the queue and false is returned without videoUri
                    // being set.
                    pendingDownloads.remove(DownloadStream(imagePath, liveId))
                    setDownloading(false)
                    outcome.complete(false)
                }

                override fun onLoadingComplete(imageUri: String, view: View?, loadedImage: Bitmap) {
                    CoroutineScope(Dispatchers.Main).launch {
                        reportProgress(
                            workDataOf(
                                "liveItemId" to liveId,
                                "progress" to 100
                            )
                        )
                    }
                    DownloadStreamProgressChecker.currentPath = imagePath
                    // The save runs on Default, and outcome completes only after the save and the queue
                    // removal, so doWork sees videoUri already set when the await returns.
                    CoroutineScope(Dispatchers.Default + UtilsV2.coroutineExceptionHandler).launch {
                        videoUri = try {
                            Util.saveImageToPicturesFolder(
                                context,
                                pendingDownloads[0].liveId,
                                "ExampleApp Media File",
                                loadedImage
                            )
                        } catch (e: Exception) {
                            pendingDownloads.remove(DownloadStream(imagePath, liveId))
                            setDownloading(false)
                            outcome.complete(false)
                            return@launch
                        }
                        pendingDownloads.remove(DownloadStream(imagePath, liveId))
                        setDownloading(false)
                        CoroutineScope(Dispatchers.Main).launch {
                            reportProgress(
                                workDataOf(
                                    "liveItemId" to liveId,
                                    "progress" to 100
                                )
                            )
                        }
                        outcome.complete(true)
                    }
                }

                override fun onLoadingCancelled(imageUri: String?, view: View?) {
                    pendingDownloads.remove(DownloadStream(imagePath, liveId))
                    setDownloading(false)
                    outcome.complete(false)
                }

            })


        return outcome.await()
    }


    /**
     * Downloads into the live item's file from SdCardManager, then copies it to the pictures
     * folder; the listener resolves outcome with the result.
     */
    private suspend fun downloadVideo(liveId: String, videoPath: String): Boolean {
        val file = SdCardManager.getInstance(context).getLiveVideoFile(liveId)
        //download video to the pictures folder
        downloading = true
        val outcome = CompletableDeferred<Boolean>()
        val url = URL(videoPath)
        // Only protocol and host form the base URL; the rest of videoPath becomes the request's
        // relative path once the base is removed from it.
        val actualURL = "${url.protocol}://${url.host}"
        FileDownloader.getInstance().init(OkHttpClient.Builder())

        FileDownloader.getInstance().download(
            FileRequest.Builder(actualURL, videoPath.replace(actualURL, ""), file.absolutePath)
                .overwrite(true).build(),
            object : FileDownloadListener {
                override fun onSuccess(file: File?) {
                    // After cancellation the file is still on disk but is not copied, so videoUri
                    // keeps whatever value it had.
                    if (!isCancelled)
                        videoUri = Util.saveVideoToPicturesFolder(context, liveId, file)
                    pendingDownloads.remove(DownloadStream(videoPath, liveId))
                    Log.e(logTag, "onSuccess")
                    outcome.complete(true)
                    setDownloading(false)
                }

                override fun onFailure(errMsg: String?) {
                    pendingDownloads.remove(DownloadStream(videoPath, liveId))
                    setDownloading(false)
                    outcome.complete(false)
                }

                override fun onProgress(progress: Int, downloadedLengthKb: Long, totalLengthKb: Long) {
                    Log.e(logTag, "onProgress$progress")

                    CoroutineScope(Dispatchers.Main).launch {
                        reportProgress(
                            workDataOf(
                                "liveItemId" to liveId,
                                "progress" to progress
                            )
                        )
                    }
                    // Cancellation is noticed only when a progress callback arrives; it stops the
                    // downloader, empties the whole queue and resolves false.
                    if (isCancelled) {
                        FileDownloader.getInstance().cancel()
                        pendingDownloads.clear()
                        outcome.complete(false)
                    }
                }
            }
        )

        return outcome.await()
    }

    override suspend fun doWork(): Result {
        //Getting uri path and live id
        val path = inputData.getString("uri") ?: return Result.failure()
        val liveId = inputData.getString("liveId") ?: return Result.failure()

        val isImage = inputData.getBoolean("isImage", false)


        reportProgress(workDataOf(Pair("liveItemId", liveId), Pair(
            "progress", "progress")))

        isCancelled = false

        val deferred = CompletableDeferred<Result>()

        // A non-empty queue with nothing downloading is left over from an earlier run, so it is
        // dropped before this request is added.
        if (pendingDownloads.isNotEmpty() && !downloading) {
            pendingDownloads.clear()
        }
        pendingDownloads.add(DownloadStream(path, liveId))

        // Runs only while nothing is downloading; each pass downloads the head entry, which the
        // download method then removes from the queue.
        while (pendingDownloads.isNotEmpty() && !downloading) {
            if (isImage) {
                CoroutineScope(Dispatchers.Main).launch {

                    reportProgress(
                        workDataOf(Pair("liveItemId", liveId),
                            Pair("progress", 30))
                    )
                }

                // Shadows the input values with the queue head, which may be an item queued
                // earlier.
                val liveId = pendingDownloads[0].liveId
                val path = pendingDownloads[0].uri.fixMediaPath()!!

                downloadImage(liveId, path)
            } else {
                val liveId = pendingDownloads[0].liveId
                val path = pendingDownloads[0].uri

                downloadVideo(liveId, path)

            }


            //resolve the work
            if (videoUri != null) {
                // The output pairs the liveId from the input data with videoUri from this download
                // or an earlier one.
                deferred.complete(
                    Result.success(
                        workDataOf(
                            Pair("liveItemId", liveId),
                            Pair("path", videoUri)
                        )
                    )
                )

            } else {
                deferred.complete(
                    Result.failure(workDataOf(Pair("liveItemId", liveId)))
                )

            }
        }

        if (!deferred.isCompleted) {
            deferred.complete(Result.failure(workDataOf(Pair("liveItemId", liveId))))
        }

        // A loop pass, or the failure above when the loop was skipped, has completed deferred;
        // later complete calls on a CompletableDeferred are ignored, so the first result is returned.
        return deferred.await()
    }
}
