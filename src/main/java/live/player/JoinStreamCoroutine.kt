/*
 * Suspending extension that joins the fragment's stream after a configured delay. It waits, checks
 * that the fragment is still attached and its pager is active, then calls joinLive. The result
 * arrives through JoinCallback: errors go to onErrorCode, and a successful join updates the gift
 * panel and the live item.
 */
package live.player

import com.galvivan.live.live_elements.entities.CreditTrsArea
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.fragments.GiftsHorizontal
import com.galvivan.live.live_elements.settings.LiveConfiguration
import kotlinx.coroutines.delay
import listeners.JoinCallback

internal suspend fun LiveBroadcastPlayerFragment.joinStream() {
    if(isAdded) {
    // The setting is in seconds. For example, 2 gives delay(2000) ms.
    delay(LiveConfiguration.getInstance().joinDelaySecsOnSwipes * 1000L)
    // The user may swipe away during the delay, so attachment and pager state are checked again
    // before joining.
    if (isAdded && isCloseAllowed) {
        // liveItem.id!! throws if the id is null.
        livePagerFragment.joinLive(
            liveItem.id!!,
            liveItem.creator,
            object : JoinCallback {
                override fun onError(errorCode: Int) {

                    if (!isAdded) {
                        return
                    }
                    onGetLiveError(errorCode)
                }

                // The callback can arrive after the fragment is detached, so nothing is touched
                // unless isAdded.
                override fun onSuccess(liveItem: LiveItem?) {
                    if (isAdded) {
                        isJoined = true

                        (binding.giftsContainer.getFragment<GiftsHorizontal>()).setupParams(
                            this@joinStream.liveItem,
                            CreditTrsArea.LIVE
                        )
                        // A successful callback with a null item is treated as a failed join.
                        if (liveItem != null) {
                            this@joinStream.liveItem = liveItem
                            onLiveItemUpdated()
                        } else {
                            fetchLiveItem()
                        }
                    }
                }

            }
        )
    }
    }
}
