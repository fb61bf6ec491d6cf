/*
 * Downloads a chat message's video into a local file with a SAS token, and updates chat image rows
 * as an image loader reports its progress. downloadVideoUsingSAS builds the storage URL and
 * credentials, then copies the stream to the file in 1024-byte chunks while reporting progress to
 * the row and adapter. When the copy ends, the file goes to the callback if there is one, or else
 * to handleDownloadedVideo. ImageLoadListener receives the loader's events and calls
 * showLoadedImage, showCancelledState or retryImageLoad. Each of these paths first checks that the
 * row's image view is still tagged for the same message.
 */
package com.galvivan.live.gui.activities.chatinner

import com.microsoft.azure.storage.StorageCredentialsSharedAccessSignature as SasTokenCredentials
import com.microsoft.azure.storage.StorageException as BlobAccessException
import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import app.api.ServerApi
import jp.wasabeef.blurry.Blurry
import app.resources2.ViewIds
import com.microsoft.azure.storage.blob.BlobInputStream
import com.microsoft.azure.storage.blob.CloudBlockBlob
import com.galvivan.live.gui.activities.MessageDestroyActivity
import com.galvivan.live.live_elements.customviews.WaveLoader
import com.galvivan.live.models.Message
import com.galvivan.live.util.mLogger
import com.galvivan.live.gui.activities.chatinner.MessageItemBinder.Companion.canReceiveTruffles
import com.galvivan.live.gui.activities.chatinner.MessageItemBinder.Companion.getPendingDownloads
import com.galvivan.live.gui.activities.chatinner.MessageItemBinder.Companion.markDownloadFailed
import com.galvivan.live.gui.activities.chatinner.MessageItemBinder.Companion.reportDownloadProgress
import com.galvivan.live.gui.activities.chatinner.MessageItemBinder.Companion.retryImageLoad
import com.galvivan.live.gui.activities.chatinner.MessageItemBinder.Companion.setPendingDownloadsCount
import com.galvivan.live.gui.activities.chatinner.MessageItemBinder.Companion.startVideoDownload
import com.nostra13.universalimageloader.core.assist.FailReason as ImageLoadFailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import kotlinx.coroutines.Dispatchers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.net.URI
import kotlinx.coroutines.withContext

class MessageUtils {
    companion object {
        
        /**
         * Download video using Azure SAS token
         */
        suspend fun downloadVideoUsingSAS(
            message: Message,
            downloadFile: File,
            row: View?,
            adapter: ChatInnerFastAdapter?,
            callback: MessageDestroyActivity.DownloadCallback?,
            indexOfInArray: Int
        )  {

            // message.text holds either a full URL or a path. Anything not starting with "http"
            // gets ServerApi.socketUrl in front, so "/v/a.mp4" becomes socketUrl + "/v/a.mp4". The
            // `!!` throws when text is null.
            var url = message.text!!
            if (!url.startsWith("http"))
                url = ServerApi.socketUrl + url

            // Every "?" is removed from the SAS string, so "?sv=1&sig=x" is passed on as
            // "sv=1&sig=x". extra!! throws when extra is null.
            val credentials = SasTokenCredentials(message.extra!!.sas.replace("?", ""))


            mLogger.printErrore( "PROGRESSs try-3",url)
            // The outer try catches access errors raised while building from the URL; the inner
            // try covers opening the stream and reading it.
            try {
                // The query part of the URL is dropped because the token travels in the
                // credentials. For example, ".../a.mp4?x=1" becomes ".../a.mp4".
                if (url.contains("?"))
                    url = url.substring(0, url.indexOf("?"))




                val blob = CloudBlockBlob(URI.create(url), credentials)

                mLogger.printErrore( "PROGRESSs try-4",url)
                var openOutput: OutputStream? = null
                var openInput: BlobInputStream? = null
                try {

                    val outputStream: OutputStream = FileOutputStream(downloadFile)
                    openOutput = outputStream

                    val masterBlobInputStream: BlobInputStream = blob.openInputStream()
                    openInput = masterBlobInputStream
                    val imageLength: Long = blob.properties.length

                    // A first report of 1 byte marks the download as started before any chunk
                    // arrives.
                    reportDownloadProgress(row,message,1,imageLength,adapter)
                    val buff = ByteArray(1024)
                    var len: Int
                    var counter=0
                    var reads=0
                    // The loop stops when read returns 0 or less; the end of the stream gives -1.
                    while (masterBlobInputStream.read(buff).also { len = it } > 0) {
                        // Only the write to the file runs on the IO dispatcher
                        withContext(Dispatchers.IO){
                            outputStream.write(buff, 0, len)
                        }

                        counter+=len
                        reads++
                        // For type-4 messages, the percentage is stored only while the row's
                        // circular bar is still tagged with this message id. For example, 512000
                        // of 1024000 bytes gives 50.
                        if(message.type==4)
                            row?.findViewById<ProgressBar>(ViewIds.circularProgressBar)?.let {
                                if (it.tag == message.messageId)
                                    message.progress = ((counter.toDouble() / imageLength) * 100).toInt()
                            }
                        // No progress is reported once messageDownloadState is 2. When more than
                        // 10 downloads are pending, a report goes out only on every fourth chunk
                        // read, which cuts down the number of UI updates.
                        if (message.messageDownloadState !=2 &&(getPendingDownloads()<=10 || reads % 4 == 0))
                            reportDownloadProgress(row,message,counter,imageLength,adapter)


                        mLogger.printErrore( "PROGRESSs try-8",  counter.toString()+" progress. in download: "+getPendingDownloads())
                    }

                    // A caller-supplied callback takes the finished file in place of the row and
                    // adapter handling.
                    if (callback != null)
                        callback.onDownloaded(downloadFile)
                    else
                        MessageItemBinder.onVideoDownloaded(row, message, downloadFile, adapter, indexOfInArray)
                    // pendingDownloads is decremented here, on the path where the loop finished.
                    setPendingDownloadsCount(getPendingDownloads() - 1)

                    withContext(Dispatchers.IO){
                        // Both streams are closed on the IO dispatcher, after the file has been
                        // handed on.
                        outputStream.close()

                        masterBlobInputStream.close()
                    }
                    mLogger.printErrore("PROGRESSs", "success")
                    // The message id is removed from the adapter's getPhoneNumbers collection on
                    // success and on both inner failure paths.
                    adapter?.phoneNumbers?.remove(message.messageId)



                } catch (e: BlobAccessException) {
                    // An access error while reading marks the download failed with the flag true
                    // and does not restart the download.
                    callback?.onDownloadFailed()
                    e.printStackTrace()
                    markDownloadFailed(row, message,true,adapter)
                    adapter?.phoneNumbers?.remove(message.messageId)
                    mLogger.printErrore("PROGRESSs", "failed")
                } catch (e: IOException) {
                    // An IO error marks the download failed and then, when there is a row and an
                    // adapter, calls startVideoDownload again with the same file and row.
                    e.printStackTrace()
                    callback?.onDownloadFailed()
                    markDownloadFailed(row, message,true,adapter)
                    adapter?.phoneNumbers?.remove(message.messageId)
                    mLogger.printErrore("PROGRESSs", "failed")

                    // Retry the download after an IO failure
                    if (row != null && adapter != null)
                        startVideoDownload(row, message, downloadFile, adapter,indexOfInArray)
                } finally {
                    runCatching { openOutput?.close() }
                    runCatching { openInput?.close() }
                }
            } catch (e: BlobAccessException) {
                // A failure before reading begins passes false to markDownloadFailed and leaves
                // the adapter's getPhoneNumbers entry in place.
                e.printStackTrace()
                callback?.onDownloadFailed()
                markDownloadFailed(row, message,false,adapter)
            }


        }

        /**
         * Show loaded image, blurred when the message is covered and the sender may send truffles
         */
        private fun showLoadedImage( row: View, message: Message,  adapter: ChatInnerFastAdapter, bitmap: Bitmap?, imageUri: String?) {
            // A row matches only when its image view's tag equals the message id plus "image", so
            // id 42 needs the tag "42image". A row now bound to another message is left unchanged.
            val liveImageViewTemp: ImageView? = row.findViewById(ViewIds.image_chat_row_image)

            if (liveImageViewTemp != null && liveImageViewTemp.tag != null && liveImageViewTemp.tag == message.messageId.toString() + "image") {
                val wave_loader: WaveLoader? = row.findViewById(ViewIds.regularProgressBar)
                if (wave_loader != null)
                    wave_loader.setVisibility(View.GONE)


                // The image is blurred with radius 50 and the mask shown only when the message is
                // covered, or uncovered and timed, for this phone and canReceiveTruffles agrees.
                // Every other case shows the plain bitmap and hides the mask.
                val sender_phone_number = adapter.myPhoneNumber
                if (message.isCoveredOrUncoveredAndTimedForPhone(sender_phone_number)){
                    val chat=adapter.chat
                    val sender=message.sender
                    val sender_user= ChatInnerActivity.currentUser
                    if (canReceiveTruffles(chat, sender,sender_user)) {
                        Blurry
                            .with(row.context)
                            .radius(50)
                            .from(bitmap)
                            .into(row.findViewById(ViewIds.image_chat_row_image) as ImageView)
                        row.findViewById<ImageView>(ViewIds.maskImage)?.visibility=View.VISIBLE
                    }else{
                        (row.findViewById(ViewIds.image_chat_row_image) as ImageView)!!.setImageBitmap(bitmap)
                        row.findViewById<ImageView>(ViewIds.maskImage)?.visibility=View.GONE
                    }

                }else{
                    (row.findViewById(ViewIds.image_chat_row_image) as ImageView)!!.setImageBitmap(bitmap)
                    row.findViewById<ImageView>(ViewIds.maskImage)?.visibility=View.GONE

                }

            } else {
                // On a tag mismatch only a log line is written.
                mLogger.printInfo("CHATINNERADAPTER", "Loading image onLoadingComplete $imageUri")
            }
        }

        /**
         * Show cancelled state
         */
        private fun showCancelledState(row: View, message: Message) {
            // Only the wave loader is hidden; the image view keeps whatever it showed before.
            val liveImageViewTemp: ImageView? = row.findViewById(ViewIds.image_chat_row_image)
            if (liveImageViewTemp != null && liveImageViewTemp.tag != null && liveImageViewTemp.tag == message.messageId.toString() + "image") {
                val wave_loader: WaveLoader? = row.findViewById(ViewIds.regularProgressBar)
                if (wave_loader != null)
                    wave_loader.setVisibility(View.GONE)
            }
        }

        // Listener that updates the message row while its image loads
        class ImageLoadListener(
            private val row: View, 
            private val message: Message,
            private val adapter: ChatInnerFastAdapter
        ) : ImageLoadingListener {

            /**
             * A retry is started only if the row still shows this message's image, so a failure on
             * a row now bound to another message is only logged.
             */
            override fun onLoadingFailed(imageUri: String?, view: View?, failReason: ImageLoadFailReason?) {
                mLogger.printErrore("CHATINNERADAPTER", "Loading image erorre $imageUri\n$failReason")

                val liveImageViewTemp: ImageView? = row.findViewById(ViewIds.image_chat_row_image)
                if (liveImageViewTemp != null && liveImageViewTemp.tag != null && liveImageViewTemp.tag == message.messageId.toString() + "image") {
                    retryImageLoad(message, row, adapter)
                }
            }

            /**
             * The loader is shown only for a matching row, which keeps a row bound to another
             * message from showing a spinner.
             */
            override fun onLoadingStarted(imageUri: String?, view: View?) {
                val liveImageViewTemp: ImageView? = row.findViewById(ViewIds.image_chat_row_image)
                if (liveImageViewTemp != null && liveImageViewTemp.tag != null && liveImageViewTemp.tag == message.messageId.toString() + "image") {
                    val wave_loader: WaveLoader? = row.findViewById(ViewIds.regularProgressBar)
                    if (wave_loader != null)
                        wave_loader.setVisibility(View.VISIBLE)

                    mLogger.printInfo("CHATINNERADAPTER", "Loading image start $imageUri")
                }
            }

            /**
             * The image is drawn on the UI thread by casting the row's context to Activity, a cast
             * that throws for any other context. The tag check happens inside showLoadedImage.
             */
            override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                mLogger.printInfo("CHATINNERADAPTER", "Loading image onLoadingComplete $imageUri")
                (row.context as Activity).runOnUiThread(Runnable {
                    showLoadedImage(row, message, adapter, loadedImage, imageUri)
                })
            }

            /**
             * Unlike onLoadingComplete, this calls showCancelledState directly, on whatever thread
             * delivers the event.
             */
            override fun onLoadingCancelled(imageUri: String?, view: View?) {
                mLogger.printInfo("CHATINNERADAPTER", "Loading image onLoadingCancelled $imageUri")
                showCancelledState(row, message)
            }
        }
    }
}
