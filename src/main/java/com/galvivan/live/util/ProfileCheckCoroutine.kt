/*
 * Checks through UserRepository whether a user with this phone number exists. If so, it opens
 * their profile through ActivityNavigator with the given previous-fragment and group flags.
 * Otherwise it shows the profile-unavailable dialog with an action that does nothing.
 */
package com.galvivan.live.util

import androidx.appcompat.app.AppCompatActivity
import app.repositories.UserRepository
import gui.chat.actions.ActivityNavigator

internal suspend fun openProfileCheckUserExists(
    phoneNumber: String?,
    activity: AppCompatActivity,
    prevFragment: Int,
    fromGroup: Boolean
) {
    val userRepository = UserRepository()
            if (userRepository.getUser(phoneNumber) != null) {
            ActivityNavigator.getInstance().openProfileFromUser(
                activity, phoneNumber, "", prevFragment, null,
                false, -1, false, fromGroup, null
            )
        } else {
            UtilsV2.openProfileUnavailableDialog(
                activity.supportFragmentManager,
                ProfileUnavailableAction
            )
        }
    }
