/*
 * Uploads one picked media file to blob storage and registers it on the server as a media item, as
 * a WorkManager job. doWork asks for an upload URL, copies the source into a temp file, and either
 * uploads it directly or first transcodes it with MediaTranscoderOverride, whose callbacks resume
 * the suspended work. uploadFileToBlob streams the temp file to the blob and, for videos, makes
 * and uploads a thumbnail. It then calls addMediaItems and returns the created item as JSON. Every
 * result carries fileTempId, filetype and realName so observers can match it to the item they
 * queued, and progress updates carry a 0–100 "progress" value.
 */
package com.galvivan.live.workmanagers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.net.toUri
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.microsoft.azure.storage.blob.CloudBlockBlob
import com.galvivan.live.connectivity.apiservices.ContentPackagesService
import com.galvivan.live.content_packs.entities.MediaItem
import com.galvivan.live.util.GsonHelper
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.util.extensions.fixStaticServerPath
import com.galvivan.live.util.mediatranscoder.MediaTranscoderOverride
import com.microsoft.azure.storage.StorageCredentialsSharedAccessSignature
import app.api.AppComponentHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.live.broadcast.AppModelManager
import app.live.broadcast.SdCardManager
import app.repositories.ContentPackageRepository
import app.repositories.BaseRepository
import transcoding.ResIds
import app.ads.TranslatorHolder
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.URI
import java.util.Calendar
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Dependencies are field-injected, so they are only usable after the init block has run.
 */
class UploadMediaItemWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    @Inject
    lateinit var contentPackageRepository: ContentPackageRepository

    @Inject
    lateinit var uploadRepository: BaseRepository

    /**
     * Kept separately from the constructor parameter so the transcoder callbacks and helpers can
     * reach the context.
     */
    val appContext: Context = context

    private var logTag = "UploadMediaItemWorker"

    init {
        // Fills both lateinit repositories at construction, before doWork can run.
        AppComponentHolder.appComponent.inject(this)
    }

    override suspend fun doWork(): Result {

        // All temp files (copy, compressed copy, thumbnail) live in this directory, keyed by
        // tempFileName.
        val videosTempDir = SdCardManager.obtain(appContext).compressedVideoDir

        // Sets a process-wide translator hook before any other work.
        TranslatorHolder.translate = { key -> AppModelManager.getInstance().translate(key) }
        // Missing URI, temp name, extension or real name ends the job at once with failure and no
        // output data, because nothing can be tracked or uploaded without them.
        var fileUriStr = inputData.getString("localFileUri") ?: return Result.failure()
        val fileTempName = inputData.getString("tempFileName") ?: return Result.failure()
        // Defaults to false, so a job without this key skips transcoding and takes the
        // direct-upload path.
        val transcodeBeforeUpload = inputData.getBoolean("transcodeBeforeSend", false)
        val fileExtension = inputData.getString("extension") ?: return Result.failure()
        val realName = inputData.getString("realName") ?: return Result.failure()
        // With no fileType given the item is treated as an image, which also means no thumbnail is
        // made later.
        val fileType = inputData.getInt("fileType", MediaItem.Type.Image.value)
        // Target of the copy used as transcoder input; only the transcode path writes it.
        val localFile = File(videosTempDir, fileTempName)


        // The returned value is a blob URL with its access token after a "?", which
        // uploadFileToBlob splits apart.
        val path = BaseRepository().getFilePath(9, "file.$fileExtension", "", "")
        // A null response, a failed call and an empty URL are all handled alike: temp files are
        // removed and the tracking fields are returned.
        if (path == null || !path.isSuccess || path.value.isNullOrEmpty()) {
            deleteTempFiles(null, fileTempName, videosTempDir)
            return Result.failure(
                workDataOf(
                    "fileTempId" to fileTempName,
                    "filetype" to fileType,
                    "realName" to realName
                )
            )
        }

        val fixedVideoServerPath = path.value!!

        // Both paths leave their upload bytes under this name, because uploadFileToBlob always
        // reads it from videosTempDir.
        val compressedFileTempName = fileTempName + "_compressed"
        val compressedVideoTempFile = File(videosTempDir, compressedFileTempName)

        // Direct path: no transcoding, so the upload alone drives progress from 0 to 100.
        if (!transcodeBeforeUpload) {
            return try {
                if (Build.VERSION.SDK_INT < 28) {
                    fileUriStr = "file:///${fileUriStr}"
                }
                // Copies the source straight into the "_compressed" file so uploadFileToBlob finds
                // it under the name it expects.
                Util.copyFileFromUri(
                    appContext,
                    fileUriStr.toUri(),
                    compressedVideoTempFile
                )

                // The worker's result is whatever uploadFileToBlob decides.
                uploadFileToBlob(
                    fixedVideoServerPath,
                    compressedFileTempName,
                    transcodeBeforeUpload,
                    fileTempName,
                    realName,
                    fileType,
                    fileUriStr,
                    videosTempDir
                )
            } catch (e: IOException) {
                e.printStackTrace()
                // Only an IOException from the copy or upload reaches this branch; it clears temp
                // files and reports the tracking fields.
                deleteTempFiles(compressedVideoTempFile, fileTempName, videosTempDir)
                Result.failure(
                    workDataOf(
                        "fileTempId" to fileTempName,
                        "filetype" to fileType,
                        "realName" to realName
                    )
                )
            }

        }


        //compress video and upload

        try {
            // Transcode path: the source is first copied to localFile, which is the transcoder's
            // input.
            Util.copyFileFromUri(
                appContext,
                fileUriStr.toUri(),
                localFile
            )
        } catch (e: IOException) {
            e.printStackTrace()

            // This failure carries no output data, unlike the other failures.
            return Result.failure()
        }

        // doWork suspends here until one of the transcoder callbacks calls continuation.resume.
        return suspendCoroutine { continuation ->

            val fileDescriptor =
                appContext.contentResolver.openFileDescriptor(Uri.fromFile(localFile), "r")

            // Each callback closes the input descriptor once transcoding stops. Completion and
            // failure both end by resuming with uploadFileToBlob's result.
            val listener = object : MediaTranscoderOverride.Listener {
                override fun onTranscodeProgress(progress: Double) {
                    // transcoding fills the first half of the progress, the upload the second
                    val uploadProgress = ((progress * 100) / 2)

                    if (Util.isDebug()) {
                        Log.d(logTag, "upload progress: ${uploadProgress.toInt()}")
                    }

                    // Progress is posted from a coroutine because the callback is not suspending.
                    // For example, transcoder progress 0.6 becomes 30.
                    CoroutineScope(continuation.context).launch {
                        postProgress(
                            workDataOf(
                                "fileTempId" to fileTempName,
                                "filetype" to fileType,
                                "realName" to realName,
                                "localFileUri" to fileUriStr,
                                "progress" to uploadProgress.toInt()
                            )
                        )
                    }
                }

                // The transcoder has written compressedVideoTempFile, so upload starts from it.
                override fun onTranscodeCompleted() {
                    fileDescriptor?.close()

                    // uploadFileToBlob suspends, so it runs in a coroutine on the continuation's
                    // context and its result resumes doWork.
                    CoroutineScope(continuation.context).launch {
                        continuation.resume(
                            uploadFileToBlob(
                                fixedVideoServerPath,
                                compressedFileTempName,
                                transcodeBeforeUpload,
                                fileTempName,
                                realName,
                                fileType,
                                fileUriStr,
                                videosTempDir
                            )
                        )
                    }
                }

                // Cancellation only closes the descriptor and calls nothing on the continuation.
                override fun onTranscodeCanceled() {
                    fileDescriptor?.close()
                }

                // On failure the job falls back to uploading an untranscoded copy of the source.
                override fun onTranscodeFailed(exception: Exception) {
                    fileDescriptor?.close()


                    exception.printStackTrace()

                    // upload the original file instead of the transcoded one
                    try {
                        // Overwrites whatever the failed transcode left in the "_compressed" file
                        // with the original content.
                        Util.copyFileFromUri(
                            appContext,
                            fileUriStr.toUri(),
                            compressedVideoTempFile
                        )
                    } catch (e: IOException) {
                        e.printStackTrace()
                        // Resumes doWork with a plain failure and leaves the callback.
                        return continuation.resume(Result.failure())
                    }


                    CoroutineScope(continuation.context).launch {
                        continuation.resume(
                            uploadFileToBlob(
                                fixedVideoServerPath,
                                compressedFileTempName,
                                transcodeBeforeUpload,
                                fileTempName,
                                realName,
                                fileType,
                                fileUriStr,
                                videosTempDir
                            )
                        )
                    }
                }

            }

            // Starts the transcoder; the output path is the "_compressed" file that
            // uploadFileToBlob reads.
            MediaTranscoderOverride.getInstance().transcodeVideo(
                fileDescriptor?.fileDescriptor,
                compressedVideoTempFile.absolutePath,
                ResIds.videoFormatStrategy(),
                listener
            )
        }
    }

    /**
     * Fires setProgress in a new coroutine and returns without waiting for it.
     */
    private suspend fun postProgress(progress: Data) {
        GlobalScope.launch {
            setProgress(progress)
        }
    }


    /**
     * Removes the given compressed file plus the raw and "_compressed" temp files derived from
     * fileTempName.
     */
    private fun deleteTempFiles(compressedVideoTempFile: File?, fileTempName: String,videosTempDir:String) {
        compressedVideoTempFile?.delete()
        File(videosTempDir, fileTempName).delete()
        File(videosTempDir, fileTempName + "_compressed").delete()
        File(videosTempDir, "thumbnail_$fileTempName.jpg").delete()
    }

    /**
     * Streams the "_compressed" temp file to the blob at videoServerPath, handles the video
     * thumbnail, then registers the item. Every outcome returns a Result with the tracking fields
     * plus timeFinished.
     */
    private suspend fun uploadFileToBlob(
        videoServerPath: String,
        compressedFileTempName: String,
        transcodeBeforeUpload: Boolean,
        fileTempName: String,
        realName: String,
        fileType: Int,
        fileUriStr: String,
        videosTempDir: String
    ): Result {
        // The part before the first "?" is the blob URL and the part after it is the token passed
        // to CloudBlockBlob through StorageCredentialsSharedAccessSignature.
        val fixedServerPath = videoServerPath.fixStaticServerPath()!!
        val blobUrl = fixedServerPath
            .split("?")[0]
        val token = fixedServerPath
            .split("?")[1]
        val credentials = StorageCredentialsSharedAccessSignature(token)

        val blob = CloudBlockBlob(URI.create(blobUrl), credentials)
        // Bytes written to this stream go to the blob; closing it in the finally block finishes
        // the write.
        val videoBlob = blob.openOutputStream()

        val compressedFile =
            File(videosTempDir, compressedFileTempName)
        // Read once before the loop and used both as the progress denominator and as the size sent
        // to addMediaItems.
        val compressedFileSize = compressedFile.length()
        var totalBuffLength: Long = 0
        val buffer = ByteArray(8192)

        val fis = FileInputStream(compressedFile)
        var count: Int

        try {
            var progress: Int
            var writtenChunks = 0
            // Reads 8 KB chunks until read returns -1. Progress is posted before the chunk's bytes
            // are counted, so the last value sent is below 100.
            while (true) {
                count = fis.read(buffer)
                if (count == -1)
                    break
                // after transcoding the upload fills the second half of the progress
                progress =
                    if (!transcodeBeforeUpload)
                        (100 * totalBuffLength / compressedFileSize).toInt()
                    else
                        (100 * totalBuffLength / compressedFileSize).toInt() / 2 + 50

                // With transcoding the upload maps onto 50–100. For example, 4 MB of 8 MB sent
                // gives 50, then 50 / 2 + 50 = 75; without transcoding it stays 50.
                postProgress(
                    workDataOf(
                        "fileTempId" to fileTempName,
                        "filetype" to fileType,
                        "realName" to realName,
                        "localFileUri" to fileUriStr,
                        "progress" to progress
                    )
                )


                // The running byte total feeds the next progress value.
                totalBuffLength += count
                videoBlob.write(buffer, 0, count)
                writtenChunks++
            }
        } catch (e: Exception) {
            e.printStackTrace()
            deleteTempFiles(compressedFile, fileTempName, videosTempDir)

            return Result.failure(
                workDataOf(
                    "fileTempId" to fileTempName,
                    "filetype" to fileType,
                    "realName" to realName,
                    "timeFinished" to Calendar.getInstance().timeInMillis
                )
            )
        } finally {

            // Runs even after an exception in the loop, so both streams are closed; after such an
            // exception the job fails instead of going on to the thumbnail and registration steps.
            try {
                videoBlob.close()

                Log.d(logTag, "finished uploading to blob")
            } finally {
                fis.close()
            }
        }

        var thumbnailServerPath: String? = null

        //get and save thumbnail for video
        if (fileType == MediaItem.Type.Video.value) {
            // An existing thumbnail file is reused when it decodes; otherwise the first frame of
            // the source video is taken.
            val thumbnailFile =
                File(videosTempDir, "thumbnail_$fileTempName.jpg")
            val saveUri = thumbnailFile.toUri()
            var thumbnailBitmap: Bitmap? = null
            if (thumbnailFile.exists())
                thumbnailBitmap = BitmapFactory.decodeFile(thumbnailFile.absolutePath)

            if (thumbnailBitmap == null) {
                thumbnailBitmap =
                    UtilsV2.loadVideoFirstFrameFromUri(
                        appContext,
                        fileUriStr.toUri()
                    )
            }

            // With no thumbnail bitmap the video is not registered, and the job fails after
            // clearing temp files.
            if (thumbnailBitmap == null) {
                deleteTempFiles(compressedFile, fileTempName, videosTempDir)

                return Result.failure(
                    workDataOf(
                        "fileTempId" to fileTempName,
                        "filetype" to fileType,
                        "realName" to realName,
                        "timeFinished" to Calendar.getInstance().timeInMillis
                    )
                )
            }

            // Writes the bitmap to the thumbnail file so it can be uploaded from that path.
            SdCardManager.obtain(appContext)
                .saveBitmapToUri(
                    thumbnailBitmap,
                    saveUri
                )


            // Asks for a second upload URL for the thumbnail, split into URL and token the same
            // way as the video's.
            val thumbnailResponse = BaseRepository().getFilePath(9, "file.jpg", "", "")

            if (thumbnailResponse?.isSuccess != true || thumbnailResponse.value.isNullOrEmpty()) {
                deleteTempFiles(compressedFile, fileTempName, videosTempDir)

                return Result.failure(
                    workDataOf(
                        "fileTempId" to fileTempName,
                        "filetype" to fileType,
                        "realName" to realName,
                        "timeFinished" to Calendar.getInstance().timeInMillis
                    )
                )
            }

            val thumbnailPath = thumbnailResponse.value!!
            val fixedThumbnailPath = thumbnailPath.fixStaticServerPath()!!
            val thumbnailBlobUrl = fixedThumbnailPath
                .split("?")[0]
            val thumbnailToken = fixedThumbnailPath
                .split("?")[1]
            val thumbnailCredentials = StorageCredentialsSharedAccessSignature(thumbnailToken)

            val thumbnailBlob = CloudBlockBlob(URI.create(thumbnailBlobUrl), thumbnailCredentials)

            try {
                // Any exception while uploading the thumbnail clears temp files and fails the job.
                thumbnailBlob.uploadFromFile(thumbnailFile.path)
            } catch (e: Exception) {
                e.printStackTrace()
                deleteTempFiles(compressedFile, fileTempName, videosTempDir)

                return Result.failure(
                    workDataOf(
                        "fileTempId" to fileTempName,
                        "filetype" to fileType,
                        "realName" to realName,
                        "timeFinished" to Calendar.getInstance().timeInMillis
                    )
                )
            }

            // The unmodified URL response (before fixStaticServerPath) is what gets stored as the
            // thumbnail path.
            thumbnailServerPath = thumbnailResponse.value!!

        }

        // A one-element request. Images send a null thumbnail path, and the third argument is
        // always 0.
        val finalMediaItems = ArrayList<ContentPackagesService.AddMediaItemsRequest.AddMediaItem>()
        finalMediaItems.add(
            ContentPackagesService.AddMediaItemsRequest.AddMediaItem(
            videoServerPath,
            compressedFileSize,
            0,
            fileType,
            thumbnailServerPath
        )
        )

        // Registers the uploaded blob with the server; the returned list must be non-empty for
        // success.
        val addMediaToServerResult = contentPackageRepository
            .addMediaItems(finalMediaItems)

        if (addMediaToServerResult?.isSuccess != true || addMediaToServerResult.value.isNullOrEmpty()) {

            deleteTempFiles(compressedFile, fileTempName, videosTempDir)
            return Result.failure(
                workDataOf(
                    "fileTempId" to fileTempName,
                    "filetype" to fileType,
                    "realName" to realName,
                    "timeFinished" to Calendar.getInstance().timeInMillis
                )
            )
        } else {


            // Only the first returned item is reported, since one item was sent.
            val resultMediaItem = addMediaToServerResult.value!![0]

            deleteTempFiles(compressedFile, fileTempName, videosTempDir)

            // Temp files are deleted first, then the created item is serialized to JSON through
            // GsonHelper's Gson tree and returned under resultMediaItem.
            return Result.success(
                workDataOf(
                    "fileTempId" to fileTempName,
                    "filetype" to fileType,
                    "realName" to realName,
                    "resultMediaItem" to GsonHelper.getGson().toJsonTree(
                        resultMediaItem,
                        MediaItem::class.java
                    ).toString(),
                    "timeFinished" to Calendar.getInstance().timeInMillis
                )
            )


        }


    }

    /**
     * Declares an empty companion object.
     */
    companion object

}
