/*
 * Fetches a video blob from ServerApi.socketUrl joined with the message text and reads it through
 * CloudBlockBlob.openInputStream. It copies the data into file and then hands file to cacheVideoFile. An StorageException or
 * IOException sends the row to prepareLocalMedia instead.
 */
package com.galvivan.live.gui.activities.chatinner

import com.microsoft.azure.storage.StorageException
import com.microsoft.azure.storage.StorageCredentialsSharedAccessSignature
import android.view.View
import com.microsoft.azure.storage.blob.CloudBlockBlob
import com.galvivan.live.models.Message
import app.api.ServerApi
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URI

/**
 * Downloads a timed-message video from Azure blob storage using a SAS token,
 * writes it to [file] and passes it to [MessageItemBinder.cacheVideoFile].
 * Calls [MessageItemBinder.prepareLocalMedia] if the download fails.
 */
fun downloadTimedVideoUsingSAS(message: Message, file: File, view: View) {
    try {
        val url = ServerApi.socketUrl + message.text
        // Every question mark is removed from the sas string, so "?a=1" becomes "a=1". Without
        // extra, the blob is built from the URL alone.
        val creds = if (message.extra != null) StorageCredentialsSharedAccessSignature(message.extra!!.sas.replace("?", "")) else null
        val cloudBlob = if (creds != null) CloudBlockBlob(URI.create(url), creds) else CloudBlockBlob(URI.create(url))

        try {
            FileOutputStream(file).use { outStream ->
                cloudBlob.openInputStream().use { inStream ->
                    val buffer = ByteArray(1024)
                    var len: Int
                    // Copies at most 1024 bytes per read, stopping when read returns -1 or 0.
                    while (inStream.read(buffer).also { len = it } > 0) {
                        outStream.write(buffer, 0, len)
                    }
                }
            }
            MessageItemBinder.cacheVideoFile(view, message, file)
        } catch (e: StorageException) {
            e.printStackTrace()
            MessageItemBinder.prepareLocalMedia(view, message)
        } catch (e: IOException) {
            e.printStackTrace()
            MessageItemBinder.prepareLocalMedia(view, message)
        }
    } catch (e: StorageException) {
        e.printStackTrace()
        MessageItemBinder.prepareLocalMedia(view, message)
    }
}
