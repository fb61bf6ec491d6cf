/*
 * Routes goal fragment events to the activity's editing state through relaySetEditing: close turns
 * editing off, boost turns it on, and tooltip requests are ignored.
 */
package com.galvivan.live.live_elements.activities.broadcast

import android.view.View
import com.galvivan.live.live_elements.fragments.GoalFragment

/**
 * Goal fragment listener.
 */
class GoalListener internal constructor(
    private val activity: LiveBroadcastActivity
) : GoalFragment.GoalFragmentListener {
    override fun showTooltip(anchorForTooltip: View, keyForTooltip: String) {}

    override fun onClose() {
        LiveBroadcastActivity.relaySetEditing(activity, false)
    }

    override fun onBoost() {
        LiveBroadcastActivity.relaySetEditing(activity, true)
    }
}
