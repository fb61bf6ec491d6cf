/*
 * Hides the row's progress loader after a failed thumbnail load, behind the same image tag check.
 */
package com.galvivan.live.gui.activities.chatinner

import android.view.View
import android.widget.ImageView
import com.galvivan.live.live_elements.customviews.WaveLoader
import com.galvivan.live.models.Message
import app.resources2.ViewIds

fun ThumbnailFailureProgressHider(
    view: View,
    message: Message,
) {
    val img = view.findViewById<ImageView>(ViewIds.image_chat_row_image)
    if (img != null && img.tag != null && img.tag == message.messageId + "image") {
        // The hide is posted through the image view and runs later on the main thread, and the
        // loader is looked up only at that point.
        img.post {
            view.findViewById<WaveLoader>(ViewIds.regularProgressBar)?.visibility =
                View.GONE
        }
    }
}
