/*
 * Receives bitmaps from the image loader and shows them in the fragment's liveImage view.
 * Pay-to-view items are shown blurred; other items are shown as loaded and reported to the pager
 * as displayed. Start, failure and cancellation are ignored.
 */
package live.player

import android.graphics.Bitmap
import android.view.View
import com.nostra13.universalimageloader.core.assist.FailReason
import jp.wasabeef.blurry.Blurry
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

internal class RecordedImageLoadListener(private val recordedBroadcastPlayerFragment: RecordedBroadcastPlayerFragment) : ImageLoadingListener {
    override fun onLoadingFailed(imageUri: String, view: View?, failReason: FailReason) {

    }

    override fun onLoadingStarted(imageUri: String, view: View?) {

    }

    override fun onLoadingComplete(imageUri: String, view: View?, loadedImage: Bitmap) {
        // requireContext throws when the fragment is not attached, so results that arrive after
        // detach are dropped.
        if (recordedBroadcastPlayerFragment.isAdded) {
            if (recordedBroadcastPlayerFragment.isPayToView) {
                // For pay-to-view items, the image is shown blurred with radius 10, and the pager
                // is not told it was displayed.
                Blurry.with(recordedBroadcastPlayerFragment.requireContext())
                    .radius(10).from(loadedImage)
                    .into(recordedBroadcastPlayerFragment.binding.img2)
            } else {
                recordedBroadcastPlayerFragment.binding.img2.setImageBitmap(loadedImage)
                // Only the unblurred path reports the item to the pager, always with null and 0L
                // as the last arguments.
                recordedBroadcastPlayerFragment.livePagerFragment.markAlreadyWatched(recordedBroadcastPlayerFragment.liveItem)
            }
        }
    }

    override fun onLoadingCancelled(imageUri: String?, view: View?) {
    }
}
