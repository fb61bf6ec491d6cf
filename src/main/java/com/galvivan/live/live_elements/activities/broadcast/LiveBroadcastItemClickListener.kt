/*
 * Routes each tapped item of the more tooltip to the matching handler on the broadcast activity,
 * then closes the tooltip.
 */
package com.galvivan.live.live_elements.activities.broadcast

import live.more.tooltip.LiveMoreTooltip

class LiveBroadcastItemClickListener internal constructor(
    private val activity: LiveBroadcastActivity,
    private val bubbleView: LiveMoreTooltip
) : LiveMoreTooltip.ItemClickListener {
    /**
     * Every override keeps this order: the activity handles the tap first, and the tooltip is
     * dismissed afterwards.
     */
    override fun onOneOnOneClick() {
        activity.handleOneOnOneClick()
        bubbleView.dismiss()
    }

    override fun onWheelClick() {
        activity.handleWheelClick()
        bubbleView.dismiss()
    }

    override fun onGoalClick() {
        // A null item or a null or empty goal list passes false; the active goal is read again
        // through activity.liveItem rather than from this local copy.
        val liveItem = activity.liveItem
        // true only when the live has goals and the active one has not ended yet
        activity.handleGoalClick(
            !(liveItem == null ||
                    liveItem.goal.isNullOrEmpty() ||
                    activity.liveItem?.getActiveGoal()?.endedAt != null)
        )
        bubbleView.dismiss()
    }

    override fun onPremiumClick() {
        activity.handlePremiumClick()
        bubbleView.dismiss()
    }

    override fun onPrivateClick() {
        activity.handlePrivateClick()
        bubbleView.dismiss()
    }

    override fun onSnapshotClick() {
        activity.handleSnapshotClick()
        bubbleView.dismiss()
    }

    override fun onEditSettingsClick() {
        activity.handleEditSettingsClick()
        bubbleView.dismiss()
    }
}
