/*
 * Streams a message's video into videoFile through FileAsyncHttpResponseHandler. Success passes
 * that file to MessageItemBinder.cacheVideoFile, and failure calls prepareLocalMedia instead, both
 * with the same row view and message.
 */
package com.galvivan.live.gui.activities.chatinner

import android.view.View
import com.loopj.android.http.FileAsyncHttpResponseHandler
import com.galvivan.live.models.Message
import cz.msebera.android.httpclient.Header
import java.io.File

/** Handles the download of a message's video file into [videoFile]. */
class VideoFileResponseHandler(
    private val videoFile: File,
    private val view: View,
    private val message: Message
) : FileAsyncHttpResponseHandler(videoFile) {

    override fun onFailure(statusCode: Int, headers: Array<Header>?, throwable: Throwable, file: File) {
        MessageItemBinder.prepareLocalMedia(view, message)
    }

    override fun onSuccess(statusCode: Int, headers: Array<Header>, file: File) {
        // Passes the constructor's videoFile, the same File handed to the parent.
        MessageItemBinder.cacheVideoFile(view, message, videoFile)
    }
}
