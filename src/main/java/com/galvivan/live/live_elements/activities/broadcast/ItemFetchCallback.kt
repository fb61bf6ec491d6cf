/*
 * Reacts to the result of a live item fetch, passing the item on to the activity only when it
 * ended with an error.
 */
package com.galvivan.live.live_elements.activities.broadcast

import com.galvivan.live.live_elements.entities.LiveItem
import callbacks.StartLiveCallback

class ItemFetchCallback(private val activity: LiveBroadcastActivity) : StartLiveCallback {

    /**
     * Failures are ignored, so nothing reaches the activity.
     */
    override fun onError() {

    }

    /**
     * Callback function invoked upon successful retrieval of a LiveItem.
     *
     * @param liveItem The successfully retrieved LiveItem object. Can be null.
     * @note If the item is not null and ended with an error, passes it to the activity.
     */
    override fun onSuccess(liveItem: LiveItem?) {
        liveItem?.let {
            if(it.endedWithError) {
                activity.relayLiveItem(it)
            }
        }
    }
}
