/*
 * Shows a gift's picture in an image view: the gift's image address (GiftsManager has already
 * put the CDN in front of relative paths) is loaded with Glide, and a gift without an image clears
 * the view. The gift lists and dialogs call it under several names, all the same load.
 */
package images

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.galvivan.live.live_elements.entities.Gift

object GiftImageLoader {

    @JvmStatic
    fun loadGiftImage(imageView: ImageView?, gift: Gift?) {
        if (imageView == null) return
        val image = gift?.image
        if (image.isNullOrEmpty()) {
            Glide.with(imageView).clear(imageView)
            imageView.setImageDrawable(null)
            return
        }
        Glide.with(imageView).load(image).into(imageView)
    }

    @JvmStatic fun load(imageView: ImageView?, gift: Gift?) = loadGiftImage(imageView, gift)
    @JvmStatic fun loadImage(imageView: ImageView?, gift: Gift?) = loadGiftImage(imageView, gift)
    @JvmStatic fun loadGift(imageView: ImageView?, gift: Gift?) = loadGiftImage(imageView, gift)
    @JvmStatic fun loadInto(imageView: ImageView?, gift: Gift?) = loadGiftImage(imageView, gift)
    @JvmStatic fun showGiftImage(imageView: ImageView?, gift: Gift?) = loadGiftImage(imageView, gift)
}
