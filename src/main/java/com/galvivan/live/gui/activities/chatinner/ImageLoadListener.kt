/*
 * Implements the ImageLoadingListener callbacks, but only onLoadingComplete does any work. It posts to the main thread, where the
 * bitmap either goes through the Blurry chain with the row's image view as target or is set directly
 * on that view. The choice is made when the coroutine runs, so the message's cover state and the
 * adapter's chat at that moment decide it.
 */
package com.galvivan.live.gui.activities.chatinner

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import app.resources2.ViewIds
import com.galvivan.live.models.Message
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.nostra13.universalimageloader.core.assist.FailReason
import jp.wasabeef.blurry.Blurry

/**
 * Receives a loaded thumbnail bitmap and either shows it blurred (when the
 * message is covered or timed for the current phone and the sender's truffles
 * can be received) or shows it as is and applies the cover state via
 * MessageItemBinder.bindVideoThumbnail.
 */
class ImageLoadListener(
    private val message: Message,
    private val adapter: ChatInnerFastAdapter,
    private val targetView: View
) : ImageLoadingListener {

    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
        CoroutineScope(Dispatchers.Main + MessageItemBinder.getCoroutineExceptionHandler()).launch {
            // Both conditions must hold. For example, a covered message from a sender whose
            // truffles cannot be received falls to the plain branch.
            if (message.isCoveredOrUncoveredAndTimedForPhone(adapter.myPhoneNumber) &&
                MessageItemBinder.canReceiveTruffles(adapter.chat, message.sender, ChatInnerActivity.currentUser)) {
                Blurry.with(targetView.context)
                    .radius(50)
                    .from(loadedImage)
                    .into(targetView.findViewById<ImageView>(ViewIds.image_chat_row_image))
            } else {
                // Without the image view, no bitmap is set and bindVideoThumbnail is not called.
                if (targetView.findViewById<ImageView?>(ViewIds.image_chat_row_image) != null) {
                    targetView.findViewById<ImageView>(ViewIds.image_chat_row_image).setImageBitmap(loadedImage)
                    MessageItemBinder.bindVideoThumbnail(message, targetView, adapter)
                }
            }
        }
    }

    /**
     * This and the remaining callbacks, including onLoadingFailed with its failReason, do nothing and leave the
     * row untouched.
     */
    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {}

    override fun onLoadingStarted(imageUri: String?, view: View?) {}

    override fun onLoadingCancelled(imageUri: String?, view: View?) {}
}
