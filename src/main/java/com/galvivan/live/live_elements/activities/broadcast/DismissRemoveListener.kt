/*
 * On dismiss, clears the activity's pending image URL unless the shared flag has been set. Picking
 * an image source before dismissal therefore keeps the pending URL.
 */
package com.galvivan.live.live_elements.activities.broadcast

import kotlin.jvm.internal.Ref
import app.credits.redeem.TrufflesPackagesDialog.DismissListener

/**
 * Dismiss remove listener.
 *
 * @property imageSourceChosen flag set when an image source option was chosen
 */
class DismissRemoveListener internal constructor(
    private val imageSourceChosen: Ref.BooleanRef,
    private val activity: LiveBroadcastActivity
) : DismissListener {
    override fun onDismiss() {
        if (!imageSourceChosen.element) {
            activity.pendingImageUrl = null
        }
    }
}
