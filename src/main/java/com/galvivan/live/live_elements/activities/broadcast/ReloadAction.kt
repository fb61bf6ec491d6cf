/*
 * Function object that calls the activity's reload each time it is invoked.
 */
package com.galvivan.live.live_elements.activities.broadcast

/**
 * Reload action.
 */
internal class ReloadAction(private val activity: LiveBroadcastActivity) : () -> Unit {
    override fun invoke() {
        activity.reload()
    }
}
