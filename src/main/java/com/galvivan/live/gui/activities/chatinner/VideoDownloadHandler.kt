/*
 * Downloads a video into videoFile and keeps the row in step with it. Progress updates
 * message.progress and the row, failure calls markDownloadFailed, and success calls
 * startVideoDownload with the row position.
 */
package com.galvivan.live.gui.activities.chatinner

import android.view.View
import com.loopj.android.http.FileAsyncHttpResponseHandler
import com.galvivan.live.models.Message
import cz.msebera.android.httpclient.Header
import java.io.File

/** Handles a video download into [videoFile], reporting its progress on the message row. */
class VideoDownloadHandler(
    private val videoFile: File,
    private val view: View,
    private val message: Message,
    private val adapter: ChatInnerFastAdapter,
    private val position: Int
) : FileAsyncHttpResponseHandler(videoFile) {

    override fun onFailure(statusCode: Int, headers: Array<Header>?, throwable: Throwable, file: File) {
        MessageItemBinder.markDownloadFailed(view, message, false, adapter)
    }

    override fun onProgress(bytesWritten: Long, totalSize: Long) {
        super.onProgress(bytesWritten, totalSize)
        // The percentage is truncated to an integer. For example, 512 of 2048 bytes gives 25,
        // while 0 of 0 gives NaN, which toInt turns into 0.
        message.progress = ((bytesWritten.toDouble() / totalSize.toDouble()) * 100).toInt()
        // The final callback, where every byte is written, updates only message.progress;
        // onSuccess handles completion.
        if (bytesWritten != totalSize) {
            MessageItemBinder.reportDownloadProgress(view, message, bytesWritten.toInt(), totalSize, adapter)
        }
    }

    override fun onSuccess(statusCode: Int, headers: Array<Header>, file: File) {
        MessageItemBinder.startVideoDownload(view, message, videoFile, adapter, position)
    }
}
