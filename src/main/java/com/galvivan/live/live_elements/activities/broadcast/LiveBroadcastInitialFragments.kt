/*
 * Passes a live item to the pre-broadcast fragment and does nothing while that fragment is null.
 */
package com.galvivan.live.live_elements.activities.broadcast

import com.galvivan.live.live_elements.entities.LiveItem

internal fun LiveBroadcastActivity.updatePreBroadcastLiveItem(liveItem: LiveItem) {
    preBroadcastFragment?.setLiveItem(liveItem)
}
