/*
 * Handles the reply to creating a live broadcast: stores the returned item on the activity, feeds
 * the chat, applies any goal chosen before going live, and begins broadcasting only after a
 * connectivity check.
 */
package com.galvivan.live.live_elements.activities.broadcast

import android.util.Log
import app.ads.LiveUtils
import androidx.lifecycle.Lifecycle
import callbacks.StartLiveCallback
import com.galvivan.live.live_elements.entities.LiveItem
import dialogs2.TopInfoDropDown

class StartLiveBroadcastCallback internal constructor(
    private val activity: LiveBroadcastActivity
) : StartLiveCallback {
    override fun onSuccess(liveItem: LiveItem?) {
        // Results that arrive after the activity has dropped below STARTED are ignored, so nothing
        // runs on a stopped activity.
        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }

        if (liveItem != null) {
            activity.liveItem = liveItem
            activity.liveItem?.liveUser = activity.liveUser
            activity.chatFragment?.setData(
                activity.liveUser,
                activity.liveUser,
                activity.liveItem!!
            )
        }

        // A goal from the pre-broadcast settings replaces the item's goal list with a one-element
        // list.
        val goal = activity.preBroadcastFragment?.broadcastSettings?.goal
        if (goal != null) {
            activity.liveItem?.goal = arrayListOf(goal)
            activity.onGoalUpdated()
        }
        Log.d("LiveBroadcastActivity", "created live broadcast")
        LiveUtils.checkOnline {
            // The check's result is handled on the UI thread; false shows the no-connection notice
            // instead of starting the broadcast.
            activity.runOnUiThread {
                activity.dismissConnectingState()
                if (it) {
                    activity.beginBroadcast()
                } else {
                    TopInfoDropDown.showNetworkUnreachable(activity)
                }
            }
        }
    }

    override fun onError() {
        Log.d("dsadsadsa", "dsadsa")
        activity.runOnUiThread {
            activity.dismissConnectingState()
            TopInfoDropDown.showNetworkUnreachable(activity)
        }
    }

}
