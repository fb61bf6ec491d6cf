/*
 * Uploads files and strings to blob storage using links of the form base?query. uploadFileToServer
 * asks BaseRepository for a link on a Default-dispatcher coroutine. uploadFileUsingLink then
 * splits that link at '?', builds a CloudBlockBlob from the base URI and an StorageCredentialsSharedAccessSignature from the query, and
 * reports the result through FileUploadSuccessListener. Listener callbacks run on that background
 * coroutine, not on the main thread.
 */
package com.galvivan.live.util

import com.microsoft.azure.storage.StorageCredentialsSharedAccessSignature
import com.microsoft.azure.storage.blob.CloudBlockBlob
import com.galvivan.live.util.extensions.fixStaticServerPath
import java.net.URI
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.repositories.BaseRepository

object FileUploadUtil {

    /**
     * This only prints exceptions that escape a launched coroutine, such as a failing getFilePath,
     * so the listener is never notified of those failures.
     */
    val coroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
    }
    fun uploadFileToServer(
        fileType: Int,
        filePath: String,
        fileName: String,
        chatId: String? = null,
        messageId: String? = null,
        listener: FileUploadSuccessListener?
    ) {
        CoroutineScope(Dispatchers.Default + coroutineExceptionHandler).launch {
            val response =
                BaseRepository().getFilePath(fileType, fileName, chatId, messageId)
            // A null response or an empty value is reported as an error, and no upload is
            // attempted.
            if (response != null && !response.value.isNullOrEmpty()) {
                uploadFileUsingLink(
                    fileType,
                    filePath,
                    response.value!!,
                    chatId,
                    messageId,
                    listener
                )
            } else {
                listener?.onUploadError()
            }
        }
    }

    private fun uploadFileUsingLink(
        fileType: Int,
        filePath: String,
        serverLink: String,
        chatId: String? = null,
        messageId: String? = null,
        listener: FileUploadSuccessListener?
    ) {
        val serverLinkString = serverLink.fixStaticServerPath()
        // A link a/f.jpg?q=1 splits into a/f.jpg for the URI and q=1 for StorageCredentialsSharedAccessSignature.
        val serverLinkStringAttr: List<String> = serverLinkString.split("?")
        try {
            // Any exception thrown here, a link without '?' among them, becomes onUploadError instead of propagating.
            val uri: URI = URI.create(serverLinkStringAttr[0])
            val credentials = StorageCredentialsSharedAccessSignature(serverLinkStringAttr[1])
            val cloudBlockBlob: CloudBlockBlob = CloudBlockBlob(uri, credentials)
            cloudBlockBlob.uploadFromFile(filePath)
            // For type 8, the reported link is the original serverLink cut at its first '?'. All
            // other types receive the full link.
            if (fileType == 8) {
                val finalQuery = serverLink.substring(0, serverLink.indexOf("?"))
                listener?.onUploadSuccess(finalQuery)
            } else {
                listener?.onUploadSuccess(serverLink)
            }

        } catch (e: Exception) {
            listener?.onUploadError()
        }
    }

    fun uploadStringAsTextFileToServer(
        fileString: String,
        serverLink: String,
        listener: FileUploadSuccessListener?
    ) {
        // Parsing happens on the caller's thread before launch, so exceptions here reach the
        // caller and not the listener.
        val serverLinkString = serverLink.fixStaticServerPath()
        val serverLinkStringAttr: List<String> = serverLinkString.split("?")

        val uri: URI = URI.create(serverLinkStringAttr[0])

        val credentials = StorageCredentialsSharedAccessSignature(serverLinkStringAttr[1])
        val cloudBlockBlob: CloudBlockBlob = CloudBlockBlob(uri, credentials)
        CoroutineScope(Dispatchers.Default + UtilsV2.coroutineExceptionHandler).launch {
            try {
                // The text is encoded as UTF-8 and passed whole, from offset 0 to its size.
                val blobContent: ByteArray = fileString.toByteArray()
                cloudBlockBlob.uploadFromByteArray(
                    blobContent,
                    0,
                    blobContent.size
                )
                listener?.onUploadSuccess(serverLink)
            } catch (e: Exception) {
                listener?.onUploadError()
            }
        }
    }

    interface FileUploadSuccessListener {
        fun onUploadSuccess(uploadLink: String)
        fun onUploadError()
    }
}
