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

    activity.getBinding().let { binding ->
        TransitionManager.beginDelayedTransition(binding.transitionRoot, transition)
        binding.networkCheckView.visibility = View.GONE
        binding.readyView.visibility = View.VISIBLE
    }
}
