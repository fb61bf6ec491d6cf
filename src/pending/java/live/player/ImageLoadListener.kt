/*
 * Implements the a_2 callbacks, but only c acts. When an image arrives as loadedImage, c passes it
 * and the fragment's backgroundImage view through the d_2 chain. The other three callbacks ignore
 * their events.
 */
package live.player

import android.graphics.Bitmap
import android.view.View
import oi.b_2
import app.imageloader.d_2
import imageloading.a_2

internal class ImageLoadListener(val fragment: LiveBroadcastPlayerFragment): a_2 {
    override fun b(imageUri: String?, view: View?) {

    }
    override fun a(imageUri: String?, view: View?, failReason: b_2?) {

    }
    override fun c(imageUri: String?, view: View?, loadedImage: Bitmap?) {
        val context = fragment.context
        // A null context or a detached fragment means the view is gone, so the bitmap is dropped
        // rather than touching binding.
        if (context != null && fragment.isAdded) {
            d_2.b(context).a(loadedImage).b(fragment.binding.backgroundImage)
        }
    }
    override fun d(imageUri: String?, view: View?) {

    }
}
