/*
 * Looks up the stored copy of a user by phone number, then shows the call price dialog on the main
 * thread with that copy, or with the given user if none is found. The lookup suspends, so the
 * activity's lifecycle is checked after it returns.
 */
package com.galvivan.live.util

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import app.ads.PermissionManager
import app.repositories.UserRepository
import com.galvivan.live.models.Chat
import com.galvivan.live.models.User
import gui.chat.actions.ActivityNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun getUserAndShowPpmDialog(
    userRepository: UserRepository,
    user: User,
    activity: AppCompatActivity,
    chat: Chat,
    callType: Int,
    permissionsManager: PermissionManager,
    feature: String,
) {

    val dbUser = userRepository.getUser(user.phoneNumber)

    if(!activity.lifecycle.currentState
            .isAtLeast(Lifecycle.State.STARTED))
        return

    // The new scope is not tied to the activity, so the check is repeated in case the activity
    // stops before the block runs.
    CoroutineScope(Dispatchers.Main).launch {
        // Ensure the lifecycle is at least STARTED before performing UI operations
        if (activity.lifecycle.currentState
                .isAtLeast(Lifecycle.State.STARTED)
        ) {
            ActivityNavigator.getInstance().showCallPriceDialog(
                activity,
                chat,
                dbUser ?: user,
                callType,
                permissionsManager,
                feature,
            )
        }
    }
}
