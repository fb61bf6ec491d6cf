/*
 * Implements the ImageLoadingListener callbacks, but only onLoadingComplete acts. When an image
 * arrives as loadedImage, onLoadingComplete passes it and the fragment's backgroundImage view
 * through the Blurry chain. The other three callbacks ignore their events.
 */
package live.player

import android.graphics.Bitmap
import android.view.View
import com.nostra13.universalimageloader.core.assist.FailReason
import jp.wasabeef.blurry.Blurry
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

internal class ImageLoadListener(val fragment: LiveBroadcastPlayerFragment): ImageLoadingListener {
    override fun onLoadingStarted(imageUri: String?, view: View?) {

    }
    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {

    }
    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
        val context = fragment.context
        // A null context or a detached fragment means the view is gone, so the bitmap is dropped
        // rather than touching binding.
        if (context != null && fragment.isAdded) {
            Blurry.with(context).from(loadedImage).into(fragment.binding.backgroundImage)
        }
    }
    override fun onLoadingCancelled(imageUri: String?, view: View?) {

    }
}
