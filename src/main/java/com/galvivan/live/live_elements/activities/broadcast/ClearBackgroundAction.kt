/*
 * Clears the broadcast background as an animated change whenever it is invoked as a plain
 * function.
 */
package com.galvivan.live.live_elements.activities.broadcast

import androidx.transition.TransitionManager

class ClearBackgroundAction internal constructor(private val activity: LiveBroadcastActivity) :
    () -> Unit {
    override fun invoke() {
        TransitionManager.beginDelayedTransition(activity.binding.rootConstraintLayout)
        // Resource id 0 removes the background entirely.
        activity.binding.streamWrapper.setBackgroundResource(0)
    }
}
