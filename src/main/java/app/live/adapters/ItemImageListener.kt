/*
 * Shows a loaded image in a live feed row once the image loader reports success. The row's two
 * image views get different treatment depending on whether the item is paid for by the adapter's
 * current user. Failure, start and cancel events are ignored, so the views keep whatever they
 * showed before.
 */
package app.live.adapters

import android.graphics.Bitmap
import android.view.View
import jp.wasabeef.blurry.Blurry
import app.resources2.ViewIds
import com.fenriro.sdk.core.ui.widget.RoundedImageView
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.util.SendRecordingWatchManager
import imageloading.ImageLoadingListener
import com.nostra13.universalimageloader.core.assist.FailReason

/**
 * Holds the item, the adapter and the row view from construction, so the callback always acts on
 * the row it was created for. It reads currentUser, currentItem and player from the adapter when
 * the load completes, not when the listener is built.
 */
class ItemImageListener internal constructor(private val item: LiveItem, private val adapter: LiveFeedAdapter, private val itemView: View) :
    ImageLoadingListener {
    override fun onLoadingFailed(imageUri: String, view: View?, failReason: FailReason) {
    }

    override fun onLoadingStarted(imageUri: String, view: View?) {
    }

    override fun onLoadingCancelled(imageUri: String?, view: View?) {
    }

    override fun onLoadingComplete(imageUri: String, view: View?, loadedImage: Bitmap) {
        // When isPayedForMe is true for the current user's phone number, only img2 receives a copy
        // blurred with radius 50. The visibility of img and img2 is not touched and no watch
        // recording is sent.
        if (item.isPayedForMe(adapter.currentUser.phoneNumber)) {
            Blurry.with(itemView.context).radius(50)
                    .from(loadedImage).into(itemView.findViewById<RoundedImageView>(ViewIds.img2))
        } else {
            itemView.findViewById<RoundedImageView>(ViewIds.img).visibility = View.VISIBLE
            itemView.findViewById<RoundedImageView>(ViewIds.img2).visibility = View.VISIBLE
            itemView.findViewById<RoundedImageView>(ViewIds.img).setImageBitmap(loadedImage)
            itemView.findViewById<RoundedImageView>(ViewIds.img2).setImageBitmap(loadedImage)
            // Runs only in the non-blurred branch, after both views show the bitmap, passing 0L as
            // the final argument.
            SendRecordingWatchManager.startWatchRecordingSend(adapter.currentItem, adapter.player, 0L)
        }
    }
}
