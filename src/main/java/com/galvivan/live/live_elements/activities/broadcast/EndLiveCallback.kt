/*
 * Closes the broadcast activity once the end-of-live request replies; on success it first passes
 * the stored reason and call object to the activity's end handling.
 */
package com.galvivan.live.live_elements.activities.broadcast

import android.util.Log
import callbacks.StartLiveCallback
import com.galvivan.live.connectivity.apiservices.LiveAPIServices
import com.galvivan.live.live_elements.entities.InLiveCallObject
import com.galvivan.live.live_elements.entities.LiveItem

class EndLiveCallback internal constructor(
    private val context: LiveBroadcastActivity,
    private val endLiveReason: LiveAPIServices.EndLiveReason,
    private val callObject: InLiveCallObject?
) : StartLiveCallback {
    override fun onSuccess(liveItem: LiveItem?) {
        context.handleLiveEnded(endLiveReason, callObject)
        // finish comes after handleLiveEnded, so the activity still exists while the end is
        // handled.
        context.finish()
    }

    override fun onError() {
        // An error only logs and closes.
        Log.d(LiveBroadcastActivity::class.java.simpleName, "Error end live broadcast")
        context.finish()
    }
}
