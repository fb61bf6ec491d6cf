/*
 * Calls the activity's setOverlayVisibility with 0 each time the attached dialog is dismissed.
 */
package com.galvivan.live.live_elements.activities.broadcast

import app.credits.redeem.TrufflesPackagesDialog.DismissListener

/**
 * Dismiss listener for the broadcast activity.
 */
class ActivityDismissListener internal constructor(
    private val activity: LiveBroadcastActivity
) : DismissListener {
    override fun onDismiss() {
        activity.setOverlayVisibility(0)
    }
}
