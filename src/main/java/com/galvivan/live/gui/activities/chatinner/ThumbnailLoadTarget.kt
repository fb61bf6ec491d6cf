/*
 * Receives a bitmap through the CustomTarget override onResourceReady and, on the main thread, passes it to
 * MessageItemBinder.displayThumbnail. The override l first calls the parent and then
 * MessageItemBinder.showPlaceholder for the same message and row.
 */
package com.galvivan.live.gui.activities.chatinner

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ProgressBar
import app.resources2.ViewIds
import com.galvivan.live.models.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Target for a video thumbnail bitmap. Once the bitmap is ready it is shown if
 * the row's progress bar still belongs to [message]. Shows
 * [MessageItemBinder.showPlaceholder] as the fallback when loading fails.
 */
class ThumbnailLoadTarget(
    private val view: View,
    private val message: Message,
    private val adapter: ChatInnerFastAdapter
) : CustomTarget<Bitmap>() {

    /**
     * Nothing is done with the placeholder drawable here.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        CoroutineScope(Dispatchers.Main + MessageItemBinder.getCoroutineExceptionHandler()).launch {
            // The progress bar's tag must equal the message id. A row view that has no bar, or
            // whose bar is tagged with another message, is left alone.
            if (view.findViewById<ProgressBar>(ViewIds.circularProgressBar) != null &&
                view.findViewById<ProgressBar>(ViewIds.circularProgressBar).tag == message.messageId) {
                MessageItemBinder.setVideoThumbnail(view, message, adapter, resource)
            }
        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        MessageItemBinder.loadVideoPreview(message, view, adapter)
    }
}
