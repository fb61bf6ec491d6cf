/*
 * Reports that the user has started watching the adapter's current item. It acts only when the
 * context is an activity that is at least STARTED and the item has a non-empty state. For a "live"
 * item it calls joinLive on the IO dispatcher with the activity's exception handler and marks the
 * item joined on success. For a "recorded" item it starts sending watch-recording data at the
 * given delay, converted to seconds. Items in any other state are left alone.
 */
package app.live.adapters

import android.app.Activity
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle

import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.util.SendRecordingWatchManager
import com.galvivan.live.util.Util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun joinLiveTimerCoroutine(adapter: LiveFeedAdapter, delay: Long = 0) {

    if (adapter.context is Activity) {
        val activity = adapter.context as AppCompatActivity
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            if (adapter.currentItem?.state?.isNotEmpty() == true) {
                if (adapter.currentItem?.state == "live") {

                    val item = adapter.currentItem
                    CoroutineScope(Dispatchers.IO +
                            (activity as BaseActivity).coroutineExceptionHandler()).launch {
                        val response = adapter.liveRepository.joinLive(item?.id.toString())
                        if (response.isSuccess) {
                            // isJoined gates the seek-time watch reporting in
                            // PlayerAnalyticsListener.
                            item?.isJoined = true;
                        }
                    }

                    // Logged right after launching, before the joinLive response has arrived.
                    if (Util.isDebug())
                        Log.d(adapter.javaClass.getSimpleName(), "joinLive - Sent joinLive " + adapter.currentItem?.id.toString())
                }
                else if (adapter.currentItem?.state == "recorded") {
                    // delay is in milliseconds and defaults to 0; 4500 becomes a start of 4
                    // seconds.
                    SendRecordingWatchManager.startWatchRecordingSend(adapter.currentItem,
                        adapter.player, delay / 1000)
                }
            }
        }
    }

}
