/*
 * Implements the a_2 callbacks, but only c does any work. It posts to the main thread, where the
 * bitmap either goes through the d_2 chain with the row's image view as target or is set directly
 * on that view. The choice is made when the coroutine runs, so the message's cover state and the
 * adapter's chat at that moment decide it.
 */
package com.galvivan.live.gui.activities.chatinner

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import app.resources2.ViewIds
import com.galvivan.live.models.Message
import imageloading.a_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import oi.b_2
import app.imageloader.d_2

/**
 * Receives a loaded thumbnail bitmap and either shows it blurred (when the
 * message is covered or timed for the current phone and the sender's truffles
 * can be received) or shows it as is and applies the cover state via
 * ChatInnerUtils.applyCoverState.
 */
class ImageLoadListener(
    private val message: Message,
    private val adapter: ChatAdapter,
    private val targetView: View
) : a_2 {

    override fun c(imageUri: String?, view: View?, loadedImage: Bitmap?) {
        CoroutineScope(Dispatchers.Main + ChatInnerUtils.coroutineExceptionHandler()).launch {
            // Both conditions must hold. For example, a covered message from a sender whose
            // truffles cannot be received falls to the plain branch.
            if (message.isCoveredOrUncoveredAndTimedForPhone(adapter.myPhoneNumber) &&
                ChatInnerUtils.canReceiveTruffles(adapter.chat, message.sender, ChatInnerActivity.currentUser)) {
                d_2.b(targetView.context)
                    .b(50)
                    .a(loadedImage)
                    .b(targetView.findViewById<ImageView>(ViewIds.image_chat_row_image))
            } else {
                // Without the image view, no bitmap is set and applyCoverState is not called.
                if (targetView.findViewById<ImageView?>(ViewIds.image_chat_row_image) != null) {
                    targetView.findViewById<ImageView>(ViewIds.image_chat_row_image).setImageBitmap(loadedImage)
                    ChatInnerUtils.applyCoverState(message, targetView, adapter)
                }
            }
        }
    }

    /**
     * This and the remaining callbacks, including a with its failReason, do nothing and leave the
     * row untouched.
     */
    override fun a(imageUri: String?, view: View?, failReason: b_2?) {}

    override fun b(imageUri: String?, view: View?) {}

    override fun d(imageUri: String?, view: View?) {}
}
