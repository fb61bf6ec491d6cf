/*
 * Runs on the main thread once a thumbnail bitmap has loaded, and finishes the chat row only if
 * its image view is still tagged for this message: it hides the progress loader, then either shows
 * the mask overlay or sets the bitmap directly.
 */
package com.galvivan.live.gui.activities.chatinner

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.galvivan.live.live_elements.customviews.WaveLoader
import com.galvivan.live.models.Message
import app.resources2.ViewIds
import jp.wasabeef.blurry.Blurry

/** Applies the bitmap to the thumbnail ImageView, using a blurred "mask" variant when needed. */
fun MaskedThumbnailApplier(
    view: View,
    message: Message,
    adapter: ChatInnerFastAdapter,
    bitmap: Bitmap?,
) {
    val img = view.findViewById<ImageView>(ViewIds.image_chat_row_image)
    // The tag must be the message id followed by "image" (id m1 gives m1image); a view tagged for
    // any other message is left untouched.
    if (img != null && img.tag != null && img.tag == message.messageId + "image") {
        val bar = view.findViewById<WaveLoader>(ViewIds.regularProgressBar)
        bar?.visibility = View.GONE
        val myPhoneNumber = adapter.myPhoneNumber
        val hidden = message.isCoveredOrUncoveredAndTimedForPhone(myPhoneNumber)
        // Both the covered-or-timed check for the current phone and the sender check must pass; if
        // either is false, the plain bitmap is shown.
        val displayBlur = (hidden && MessageItemBinder.canReceiveTruffles(adapter.chat, message.sender,
            ChatInnerActivity.currentUser))
        if (displayBlur) {
            view.findViewById<ImageView>(ViewIds.maskImage).visibility =
                View.VISIBLE
            Blurry.with(view.context)
                .radius(50)
                .from(bitmap)
                .into(view.findViewById<View>(ViewIds.image_chat_row_image) as ImageView?)
        } else {
            view.findViewById<ImageView>(ViewIds.maskImage).visibility =
                View.GONE
            // Only this unmasked branch sets imagePreviewDisplayed, and the masked branch leaves
            // the flag as it was.
            img.setImageBitmap(bitmap)
            message.imagePreviewDisplayed = true
        }
    }
}
