/*
 * Handles a tap on the stream view after a 200 ms wait. The tap does only one thing, checked in
 * this order: it stops flinging, it hides the keyboard, or it toggles the stream-duration
 * controls. A Timer held by the activity hides shown controls after 3000 ms. Showing or hiding the
 * controls always cancels any earlier timer, so only one hide is ever pending.
 */
package com.galvivan.live.live_elements.activities.broadcast

import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import com.galvivan.live.util.Util
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Handles a tap on the stream: after a short delay, on the main thread, it ends a fling,
 * hides the keyboard, or toggles the controls with an auto-hide timer.
 */
internal suspend fun streamDurationTapCoroutine(activity: LiveBroadcastActivity) {
        // Short delay before the tap is handled
        delay(200)
        // The work runs in a new main-thread scope, so the function returns without waiting for
        // it.
        CoroutineScope(Dispatchers.Main).launch {
            Log.d("FLING", "streamWrapper clicked isFlinging " + activity.currentResolution)
            // When currentResolution is true, the tap only ends flinging and the controls are left
            // unchanged.
            if (activity.currentResolution) activity.setFlinging(false)
            else if (activity.isKeyboardVisible()) Util.hideKeyboard(activity)
            else if (activity.binding.rightButtonsWrapper.visibility == View.VISIBLE) {
                // Hide controls and cancel the visibility timer
                if (activity.getCountdownTimer() != null) {
                    activity.getCountdownTimer()?.cancel()
                    activity.setCountdownTimer(null)
                }
                activity.setStreamDurationVisibility(View.GONE)
            } else if (activity.binding.streamDuration.visibility == View.VISIBLE) {
                // Show controls and hide them again after three seconds
                if (activity.getCountdownTimer() != null) {
                    activity.getCountdownTimer()?.cancel()
                    activity.setCountdownTimer(null)
                }
                val timer = Timer()
                activity.setCountdownTimer(timer)
                // For example, a tap at time 0 shows the controls at about 200 ms, and they hide
                // at about 3200 ms unless another tap comes first.
                activity.getCountdownTimer()?.schedule(object : TimerTask() {
                    override fun run() {
                        timer.cancel()
                        // The task runs on the Timer's own thread, so it checks that the activity
                        // is at least started and then moves to the UI thread.
                        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
                            activity.runOnUiThread { activity.setStreamDurationVisibility(View.GONE) }
                    }
                }, 3000)
                activity.setStreamDurationVisibility(View.VISIBLE)
            }
        }
}
