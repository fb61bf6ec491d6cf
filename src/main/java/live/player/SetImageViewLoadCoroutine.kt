/*
 * Requests the live image at the given size and hands the resulting bitmap to an ImageLoadListener
 * bound to this fragment.
 */
package live.player

import com.nostra13.universalimageloader.core.ImageLoader
import images.ImageUrlUtil

private fun RecordedBroadcastPlayerFragment.setImageViewLoadCoroutine(imageSize: Int) {
    // When liveImg is null, null is passed as the URL, and withSize is not called.
    ImageLoader.getInstance().loadImage(if (liveItem.liveImg != null) ImageUrlUtil.withWidth(liveItem.liveImg!!, imageSize) else null,
        RecordedImageLoadListener(this@setImageViewLoadCoroutine)
    )
}
