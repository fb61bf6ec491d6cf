/*
 * Obtains a frame for the message's video and puts it in the row's image view. It tries
 * BitmapUtils.retrieveVideoFrameFromVideo first and ThumbnailUtils.createVideoThumbnail on the
 * local file second. The first kind of frame is set in a main-thread coroutine, through either the
 * Blurry chain or setImageBitmap, and is also passed to MessageItemBinder.showBitmap. The fallback frame
 * is set and passed directly on the calling thread.
 */
package com.galvivan.live.gui.activities.chatinner

import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import jp.wasabeef.blurry.Blurry
import app.resources2.ViewIds
import com.galvivan.live.models.Message
import com.galvivan.live.util.BitmapUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Displays a video frame for a message row, blurring it when the message is
 * covered or timed for the current phone and the sender's truffles can be
 * received. The frame is retrieved from the video URL or, failing that,
 * generated from the local video file.
 */
fun displayVideoFrame(message: Message, view: View, adapter: ChatInnerFastAdapter) {
    var videoFrame: Bitmap? = BitmapUtils.retrieveVideoFrameFromVideo(message.fixedUrl(260))
    if (view.findViewById<ImageView?>(ViewIds.image_chat_row_image) != null) {
        if (videoFrame != null) {
            // launch returns at once, so the showBitmap call below may run before this body does.
            CoroutineScope(Dispatchers.Main + MessageItemBinder.getCoroutineExceptionHandler()).launch {
                if (message.isCoveredOrUncoveredAndTimedForPhone(adapter.myPhoneNumber) &&
                    MessageItemBinder.canReceiveTruffles(adapter.chat, message.sender, ChatInnerActivity.currentUser)) {
                    Blurry.with(view.context)
                        .radius(50)
                        .from(videoFrame)
                        .into(view.findViewById<ImageView>(ViewIds.image_chat_row_image))
                } else {
                    view.findViewById<ImageView>(ViewIds.image_chat_row_image).setImageBitmap(videoFrame)
                }
            }
        }
    }

    // showBitmap runs for a retrieved frame even when the row has no image view.
    if (videoFrame != null) {
        MessageItemBinder.saveVideoThumbnail(view, message, videoFrame!!)
    } else {
        try {
            // filePath!! throws when filePath is null, and that, like any failure here, ends in
            // the catch.
            videoFrame = ThumbnailUtils.createVideoThumbnail(message.filePath!!, MediaStore.Images.Thumbnails.MINI_KIND)
            if (videoFrame != null) {
                view.findViewById<ImageView>(ViewIds.image_chat_row_image).setImageBitmap(videoFrame)
                MessageItemBinder.saveVideoThumbnail(view, message, videoFrame!!)
            }
        } catch (ex: Exception) {
            // No local thumbnail could be created; the row is left as it is.
        }
    }
}
