/*
 * Passes loaded live items unchanged to the pager fragment through its static
 * onFeedItemsAvailableStatic entry point.
 */
package live.player

import com.galvivan.live.live_elements.entities.LiveItem
import java.util.ArrayList
import app.listeners.LiveItemsCallback

class LiveItemsForwarder(private val fragment: LivePagerFragment) : LiveItemsCallback {
    override fun onLiveItemsLoaded(liveItems: ArrayList<LiveItem>) {
        LivePagerFragment.onFeedItemsAvailableStatic(fragment, liveItems)
    }
}
