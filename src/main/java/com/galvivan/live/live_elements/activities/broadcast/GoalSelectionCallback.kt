/*
 * Receives the goal chosen in the goal settings dialog and, depending on the updateServer flag
 * fixed at construction, either sends it to the server and the saved pre-broadcast settings or
 * hands it to the activity.
 */
package com.galvivan.live.live_elements.activities.broadcast

import app.live.broadcast.AppPreferences
import com.galvivan.live.connectivity.apiservices.LiveAPIServices.UpdateGoalRequest
import com.galvivan.live.live_elements.entities.LiveGoal
import dialogs2.LiveGoalSettingsDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GoalSelectionCallback(
    private val updateServer: Boolean,
    private val activity: LiveBroadcastActivity
): LiveGoalSettingsDialog.GoalListener {

    /**
     * Handles the confirmed live goal.
     * If [updateServer] is set, builds an UpdateGoalRequest, updates the goal on the server,
     * then updates the broadcast settings and stores them in the preferences.
     * Otherwise passes the goal to the activity.
     */
    override fun onSaved(liveGoal: LiveGoal?) {
        if (updateServer) {
            val updateRequest = if (liveGoal != null) {
                UpdateGoalRequest.fromLiveGoalObject(liveGoal)
            } else {
                // A null goal means the current goal is switched off: the request is built from
                // the live item's active goal and marked disabled, so liveItem and its active goal
                // must both be set or this throws.
                val request = UpdateGoalRequest.fromLiveGoalObject(activity.liveItem!!.getActiveNotEndedGoal()!!)
                request.disableGoal = true
                request
            }.apply {
                this.liveId = activity.liveItem!!.id
            }

            CoroutineScope(Dispatchers.IO + activity.exceptionHandler).launch {
                activity.liveRepository.updateGoal(updateRequest)
                activity.preBroadcastFragment?.broadcastSettings?.let { broadcastSettings ->
                    broadcastSettings.goal = liveGoal?.let { LiveGoal(it) }
                    broadcastSettings.goal?.currentCredit = 0.0
                    broadcastSettings.goal?.startedAt = null
                    broadcastSettings.goal?.endedAt = null
                    broadcastSettings.goal?.goalId = null
                    activity.liveRepository.saveLiveSettings(broadcastSettings)
                    AppPreferences.getInstance().saveObject("11163", broadcastSettings)
                }
            }
        } else {
            activity.saveGoal(liveGoal, true)
        }
    }
}
