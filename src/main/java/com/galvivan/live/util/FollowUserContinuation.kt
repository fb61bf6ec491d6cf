/*
 * Follows or unfollows a user through the repository. On success it registers the user for live
 * notices, on a follow also shows the first-follow dialog and checks push settings, and then
 * broadcasts the change.
 */
package com.galvivan.live.util

import androidx.fragment.app.FragmentActivity
import app.repositories.LiveRepository
import com.galvivan.live.gui.activities.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun followUserContinuation(
    liveRepository: LiveRepository,
    userId: String,
    shouldFollow: Boolean,
    activity: BaseActivity,
) {
    val result = liveRepository.followLive(userId, shouldFollow)
    if (result.isSuccess) {
        UtilsV2.addToNotifyIfLive(userId)
        if (shouldFollow) withContext(Dispatchers.Main) {
            UtilsV2.onFirstTimeFollowTalentOrTagOpenDialog(
                (activity as FragmentActivity).supportFragmentManager,
            )
            UtilsV2.checkPushNotificationsEnabled(activity)
        }
        UtilsV2.sendFollowBroadcast(activity, userId, shouldFollow)
    }

    // Reset on both success and failure.
    UtilsV2.setFollowUserTriggered(false)
}
