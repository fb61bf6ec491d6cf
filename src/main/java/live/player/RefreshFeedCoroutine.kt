/*
 * After a feed refresh, stops the swipe-to-refresh spinner and hides the progress loader, but only
 * while the fragment is still added.
 */
package live.player

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galvivan.live.live_elements.customviews.WaveLoader
import android.view.View
import com.galvivan.live.R

internal fun refreshFeedCoroutine(fragment: LivePagerFragment) {
    if (fragment.isAdded) {
        // These casts are non-null, so both views must exist in the layout.
        val swipeRefreshLayout = fragment.findCachedViewById(R.id.swipeRefresh) as SwipeRefreshLayout
        swipeRefreshLayout.isRefreshing = false
        val progressBar = fragment.findCachedViewById(R.id.progressBar) as WaveLoader
        progressBar.visibility = View.GONE
    }
}
