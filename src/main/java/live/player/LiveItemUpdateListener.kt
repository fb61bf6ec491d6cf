/*
 * When a newer copy of the live item arrives, copies its counters and like state into the held
 * item. It then has the fragment refresh the counters' click handling, the like icon and the
 * pager's copy.
 */
package live.player

import com.galvivan.live.live_elements.entities.LiveItem
import listeners.LiveItemCallback

private class LiveItemUpdateListener(val liveItem: LiveItem, private val recordedBroadcastPlayerFragment: RecordedBroadcastPlayerFragment) : LiveItemCallback {
    override fun onLiveItemChanged(item: LiveItem) {
        // Only these two fields are copied, so the held item's other fields keep their old values.
        liveItem.counters = item.counters
        liveItem.searcherLike = item.searcherLike

        recordedBroadcastPlayerFragment.setupCountersClick()
        recordedBroadcastPlayerFragment.updateLikeIcon()
        // The pager receives the incoming item itself, not the held copy.
        recordedBroadcastPlayerFragment.livePagerFragment.onLiveItemChanged(item)
    }
}
