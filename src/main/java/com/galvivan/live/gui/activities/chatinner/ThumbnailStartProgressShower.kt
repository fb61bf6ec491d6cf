/*
 * Shows the row's progress loader when a thumbnail load begins, only while the image view's tag is
 * the message id plus "image"; a missing loader is skipped.
 */
package com.galvivan.live.gui.activities.chatinner

import android.view.View
import android.widget.ImageView
import com.galvivan.live.live_elements.customviews.WaveLoader
import com.galvivan.live.models.Message
import app.resources2.ViewIds

fun ThumbnailStartProgressShower(
    view: View,
    message: Message,
) {
    val img = view.findViewById<ImageView>(ViewIds.image_chat_row_image)
    if (img != null && img.tag != null && img.tag == message.messageId + "image") {
        view.findViewById<WaveLoader>(ViewIds.regularProgressBar)?.visibility =
            View.VISIBLE
    }
}
