/*
 * Reveals the gift popup image 750 ms after being called, unless the fragment was detached
 * meanwhile, and marks the pager fragment visible.
 */
package live.player

import android.view.View
import android.widget.ImageView
import kotlinx.coroutines.delay

class ShowGiftPopupDelayTask(private val fragment: LivePagerFragment) {
    // Shows the gift popup after a short delay
    suspend fun ImageView.run() {
        delay(750)
        // if Fragment is not added
        if(!fragment.isAdded) return
        visibility = View.VISIBLE
        fragment.setBottomBarVisibility(View.VISIBLE)
    }
}
