/*
 * A Universal Image Loader listener reduced to its outcome: onSuccess gets the loaded bitmap (null
 * when the loader had none), onError is called when the load fails. Start and cancellation are
 * ignored.
 */
package imageloading

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

interface MainCallback : ImageLoadingListener {
    fun onSuccess(bitmap: Bitmap?)

    /** The loader gives no error drawable, so errorDrawable is null. */
    fun onError(errorDrawable: Drawable?)

    override fun onLoadingStarted(imageUri: String?, view: View?) {}

    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) = onError(null)

    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) = onSuccess(loadedImage)

    override fun onLoadingCancelled(imageUri: String?, view: View?) {}
}
