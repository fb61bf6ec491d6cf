/*
 * Receives image loader callbacks for one row and message, and turns each into a view update. The
 * started, failed, completed and cancelled events each launch a coroutine on the main dispatcher
 * that calls the matching row helper, and MessageUtils' handler catches errors. On completion the
 * bitmap is also written to storage on a separate thread, so the view update and the file write
 * run side by side with no fixed order.
 */
package com.galvivan.live.gui.activities.chatinner

import android.graphics.Bitmap
import android.view.View
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import com.galvivan.live.models.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.live.broadcast.SdCardManager
import java.io.File
import kotlin.concurrent.thread

/** Updates a chat row while its thumbnail loads and saves the loaded picture to disk. */
class ThumbnailLoadListener(
    private val itemView: View,
    private val message: Message,
    private val adapter: ChatInnerFastAdapter,
) : ImageLoadingListener {
    override fun onLoadingStarted(
        imageUri: String?,
        view: View?,
    ) {
        // A new scope is made for each event so that the helper runs on the main thread, where
        // Android views must be changed.
        CoroutineScope(
            Dispatchers.Main + MessageItemBinder.getCoroutineExceptionHandler()
        ).launch {
            ThumbnailStartProgressShower(itemView, message)
        }
    }

    override fun onLoadingFailed(
        imageUri: String?,
        view: View?,
        failReason: FailReason?,
    ) {
        CoroutineScope(
            Dispatchers.Main + MessageItemBinder.getCoroutineExceptionHandler()
        ).launch {
            ThumbnailFailureProgressHider(itemView, message)
        }
    }

    override fun onLoadingComplete(
        imageUri: String?,
        view: View?,
        bitmap: Bitmap?,
    ) {
        CoroutineScope(
            Dispatchers.Main + MessageItemBinder.getCoroutineExceptionHandler()
        ).launch {
            MaskedThumbnailApplier(itemView, message, adapter, bitmap)
        }
        // The disk write is kept off the main thread and may finish before or after the row update
        // above.
        thread { saveThumbnailToCache(message, itemView, bitmap) }
    }

    override fun onLoadingCancelled(
        imageUri: String?,
        view: View?,
    ) {
        CoroutineScope(
            Dispatchers.Main + MessageItemBinder.getCoroutineExceptionHandler()
        ).launch {
            LoadingCancelledContinuation(itemView, message)
        }
    }

    private fun saveThumbnailToCache(
        message: Message,
        itemView: View,
        bitmap: Bitmap?,
    ) {
        // The file name is the message text with each slash turned into an underscore, so a/b.jpg
        // becomes a_b.jpg; a null text saves nothing.
        val text = message.text
        if (text != null) {
            val finalText = text.replace("/", "_")
            val absolutePath =
                SdCardManager.getInstance(itemView.context)
                    .getMessagePictureFileByLink(finalText).absolutePath
            // Writes only when no file exists at that path and destroySeconds is -1 or lower, so a
            // repeated completion for the same text does not rewrite the file.
            if (!File(absolutePath).exists() && message.destroySeconds <= -1) {
                SdCardManager.getInstance(itemView.context).saveMessagePicture(bitmap ?: return, finalText)
            }
        }
    }
}
