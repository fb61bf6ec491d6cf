/*
 * Hides the row's progress loader when a thumbnail load is cancelled, behind the same image tag
 * check as the start and failure helpers.
 */
package com.galvivan.live.gui.activities.chatinner

import android.view.View
import android.widget.ImageView
import com.galvivan.live.live_elements.customviews.WaveLoader
import com.galvivan.live.models.Message
import app.resources2.ViewIds

fun LoadingCancelledContinuation(
    view: View,
    message: Message,
) {
    val img = view.findViewById<ImageView>(ViewIds.image_chat_row_image)
    if (img != null && img.tag != null && img.tag == message.messageId + "image") {
        view.findViewById<WaveLoader>(ViewIds.regularProgressBar)?.visibility = View.GONE
    }
}
