/*
 * Loads a gift's picture into an image view. GiftsManager has already put the CDN address in
 * front of each gift's image path, so the path is loaded as it is; a missing gift or picture
 * clears the view.
 */
package images

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.galvivan.live.live_elements.entities.Gift

object GiftImageLoader {
    @JvmStatic
    fun loadGiftImage(imageView: ImageView, gift: Gift?) {
        Glide.with(imageView).load(gift?.image).into(imageView)
    }
}
