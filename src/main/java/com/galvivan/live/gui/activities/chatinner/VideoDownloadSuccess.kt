/*
 * Binds the video thumbnail bitmap into the row through MessageItemBinder.bindVideoThumbnail. It does
 * so only when a view is given and its circular progress bar exists with a tag equal to this
 * message id.
 */
package com.galvivan.live.gui.activities.chatinner

import android.graphics.Bitmap
import android.view.View
import android.widget.ProgressBar
import com.galvivan.live.models.Message
import app.resources2.ViewIds

fun VideoDownloadSuccess(
    view: View?,
    message: Message,
    adapter: ChatInnerFastAdapter?,
    bitmap: Bitmap,
) {
    if (view != null) {
        val bar = view.findViewById<ProgressBar>(ViewIds.circularProgressBar)
        if (bar != null && bar.tag == message.messageId) {
            MessageItemBinder.bindVideoThumbnail(message, view, adapter!!, bitmap)
        }
    }
}
