/*
 * Routes each tapped item of the more tooltip to the matching handler on the broadcast activity,
 * then closes the tooltip.
 */
package com.galvivan.live.live_elements.activities.broadcast

import live.more.tooltip.LiveMoreTooltip

class LiveBroadcastItemClickListener internal constructor(
    private val halfWidth: LiveBroadcastActivity,
    private val bubbleView: LiveMoreTooltip
) : LiveMoreTooltip.ItemClickListener {
    /**
     * Every override keeps this order: the activity handles the tap first, and the tooltip is
     * dismissed afterwards.
     */
    override fun onOneOnOneClick() {
        halfWidth.handleOneOnOneClick()
        bubbleView.dismiss()
    }

    override fun onWheelClick() {
        halfWidth.handleWheelClick()
        bubbleView.dismiss()
    }

    override fun onGoalClick() {
        // A null item or a null or empty goal list passes false; the active goal is read again
        // through halfWidth.liveItem rather than from this local copy.
        val liveItem = halfWidth.liveItem
        // true only when the live has goals and the active one has not ended yet
        halfWidth.handleGoalClick(
            !(liveItem == null ||
                    liveItem.goal.isNullOrEmpty() ||
                    halfWidth.liveItem?.getActiveGoal()?.endedAt != null)
        )
        bubbleView.dismiss()
    }

    override fun onPremiumClick() {
        halfWidth.handlePremiumClick()
        bubbleView.dismiss()
    }

    override fun onPrivateClick() {
        halfWidth.handlePrivateClick()
        bubbleView.dismiss()
    }

    override fun onSnapshotClick() {
        halfWidth.handleSnapshotClick()
        bubbleView.dismiss()
    }

    override fun onEditSettingsClick() {
        halfWidth.handleEditSettingsClick()
        bubbleView.dismiss()
    }
}
