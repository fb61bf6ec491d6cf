/*
 * Works the same way as the other live item update listener: it merges counters and like state
 * into the held item. It then refreshes the fragment's counters, like icon and pager; here the
 * held item is private.
 */
package live.player

import com.galvivan.live.live_elements.entities.LiveItem
import listeners.LiveItemCallback

private class LiveItemUpdateListener2(private val liveItem: LiveItem, private val recordedBroadcastPlayerFragment: RecordedBroadcastPlayerFragment) : LiveItemCallback {
    override fun onLiveItemChanged(item: LiveItem) {
        // Only counters and searcherLike are copied; every other field of the held item stays as
        // it was.
        liveItem.counters = item.counters
        liveItem.searcherLike = item.searcherLike

        recordedBroadcastPlayerFragment.setupCountersClick()
        recordedBroadcastPlayerFragment.updateLikeIcon()
        recordedBroadcastPlayerFragment.livePagerFragment.onLiveItemChanged(item)
    }
}
