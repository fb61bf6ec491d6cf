/*
 * Page transformer of the image gallery pager (SlideImageViewerActivity): a page fades as it
 * slides away from the centre, so the next image fades in over the swipe.
 */
package transformers

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

class GalleryPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.alpha = if (position <= -1f || position >= 1f) 0f else 1f - abs(position)
    }
}
