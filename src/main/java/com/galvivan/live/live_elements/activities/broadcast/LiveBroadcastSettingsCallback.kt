/*
 * Carries the pre-broadcast fragment's events over to the broadcast activity. The end-live check
 * is passed straight through. Ready settings are sent, copied onto the live item and the
 * activity's settings, then applied before the screen orientation is unlocked. When the live has
 * started, the final setup runs on the stream view's message queue.
 */
package com.galvivan.live.live_elements.activities.broadcast

import android.content.pm.ActivityInfo
import android.view.View
import app.dialog.AnimationQueue
import app.feed.TrackingHelper
import helpers.OrientationHelper
import live.player.PreBroadcastFragment2

/**
 * Reacts to the pre-broadcast fragment: starting the live, applying its settings
 * and the end-live check.
 */
class LiveBroadcastSettingsCallback(private val fragment: PreBroadcastFragment2?, private val activity: LiveBroadcastActivity) : PreBroadcastFragment2.StreamActionListener {
    override fun onEditRequested() {
        activity.relayEndLiveCheck()
    }

    override fun onStartRequested() {
        fragment?.broadcastSettings?.let {
            // Settings are sent only when the fragment has some, and the live item must already
            // have an id at this point.
            activity.sendBroadcastSettings(activity.liveItem?.id!!, it, activity.liveItem?.wishBot,
                OrientationHelper.toOrientation(activity.displayRotation), null)
        }
        activity.liveItem?.liveImg = fragment?.broadcastSettings?.image
        activity.liveItem?.themeImg = fragment?.broadcastSettings?.themeImage
        // The comparison with true turns a missing fragment or missing settings into false, not
        // null.
        activity.broadcastSettings?.useBots = fragment?.broadcastSettings?.useBots == true
        // The activity keeps its current wheel values unless the fragment provides new ones.
        fragment?.broadcastSettings?.actWheelVals?.let { activity.broadcastSettings?.actWheelVals = it }
        activity.liveItem?.blockAnimations = fragment?.broadcastSettings?.blockAnimations == true
        activity.onResumeBroadcast()
        activity.applyBroadcastSettings()
        activity.updateBroadcastUi()
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
    }

    override fun onCountdownFinished() {
        // Posting defers the setup until the stream view's queued work has run.
        activity.binding.streamWrapper.post { finishLiveSetup(activity) }
    }

    companion object {
        private fun finishLiveSetup(activity: LiveBroadcastActivity) {
            activity.forwardRefresh()
            activity.updateBroadcastUi()
            activity.applyEnabled(AnimationQueue.isEnabled())
            activity.onResumeBroadcast()
            activity.binding.playerProgress.visibility = View.GONE
            activity.afterLiveStarted()
            TrackingHelper.trackScreen("Live Transmission")
        }
    }
}
