/*
 * Suspends for three seconds, then animates the binding's transition root while hiding the
 * network-check view and showing the ready view.
 */
package com.galvivan.live.live_elements.activities.broadcast

import android.view.View
import androidx.transition.TransitionManager
import androidx.transition.AutoTransition
import kotlinx.coroutines.delay

/**
 * Waits 3 seconds, then hides one view and shows another with a transition.
 */
internal suspend fun delayedShowCoroutine(
    activity: LiveBroadcastActivity
) {
    delay(3000L)

    val transition = AutoTransition()

    activity.binding.let { binding ->
        TransitionManager.beginDelayedTransition(binding.rootConstraintLayout, transition)
        binding.waitingPbar.visibility = View.GONE
        binding.waitingV.visibility = View.VISIBLE
    }
}
