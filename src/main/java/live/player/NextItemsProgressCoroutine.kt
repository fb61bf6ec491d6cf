/*
 * Hides the pager's progress loader, but only while the fragment is still added.
 */
package live.player

import android.view.View
import com.galvivan.live.live_elements.customviews.WaveLoader
import com.galvivan.live.R

internal fun nextItemsProgressCoroutine(fragment: LivePagerFragment) {
    if (fragment.isAdded) {
        (fragment.findCachedViewById(R.id.progressBar) as? WaveLoader)?.visibility = View.GONE
    }
}
