/*
 * Callback for leaving a live stream. It ignores success and, on failure, logs a debug message
 * tagged with the fragment's class name.
 */
package live.player

import android.util.Log
import com.galvivan.live.live_elements.entities.LiveItem
import callbacks.StartLiveCallback

class LeaveStreamListener : StartLiveCallback {
    override fun onSuccess(liveItem: LiveItem?) {
    }

    override fun onError() {
        Log.d(
            LiveBroadcastPlayerFragment::class.java.simpleName,
            "Error leaving live stream"
        )
    }
}
