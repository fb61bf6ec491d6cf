/*
 * Detaches the gift popup view from the root ConstraintLayout 650 ms after launch, which matches
 * the hide transition length set in HideGiftPopupAnimationTask.
 */
package live.player

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.delay
import app.resources2.ViewIds

class RemoveGiftPopupViewTask(private val fragment: LivePagerFragment) {
    // Removes the gift popup once its hide animation has finished
    suspend fun View.run() {
        delay(650)
        // if Fragment is not added
        if(!fragment.isAdded) return
        (fragment.findCachedViewById(ViewIds.rootLayout) as ConstraintLayout).removeView(this)
    }
}
