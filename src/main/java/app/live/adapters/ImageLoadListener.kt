/*
 * Fills the cover image img2 inside the root view from image loader callbacks: a copy of the
 * loaded bitmap blurred at radius 50 on success, a plain gray color resource on failure. Start and
 * cancel events are ignored.
 */
package app.live.adapters

import android.graphics.Bitmap
import android.view.View

import app.resources2.ViewIds

import com.fenriro.sdk.core.ui.widget.RoundedImageView
import com.nostra13.universalimageloader.core.assist.FailReason
import imageloading.ImageLoadingListener
import com.galvivan.live.R

import jp.wasabeef.blurry.Blurry

class ImageLoadListener(private val rootView: View) : ImageLoadingListener {

    override fun onLoadingStarted(imageUri: String, view: View?) {
    }

    override fun onLoadingFailed(imageUri: String, view: View?, failReason: FailReason) {
        rootView.findViewById<RoundedImageView>(ViewIds.img2)
            .setImageResource(R.color.gray_1)
    }

    override fun onLoadingComplete(imageUri: String, view: View?, loadedImage: Bitmap) {

        // Looks up the target from rootView and ignores the view argument passed by the loader.
        Blurry.with(rootView.context)
            .radius(50)
            .from(loadedImage)
            .into(rootView.findViewById<RoundedImageView>(ViewIds.img2))

    }

    override fun onLoadingCancelled(imageUri: String?, view: View?) {
    }
}
