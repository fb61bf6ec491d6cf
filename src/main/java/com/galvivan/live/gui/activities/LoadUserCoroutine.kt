/*
 * Fetches a user by id, stores it as the activity's shared remote user, then refreshes the call
 * state.
 */
package com.galvivan.live.gui.activities

class LoadUserCoroutine(
    private val activity: VideoChatActivity,
    private val userId: String?,
) {
    suspend fun run() {
        // A null userId throws here, before remoteUser is changed.
        val user = activity.userRepository.getUser(userId!!)
        VideoChatActivity.remoteUser = user
        activity.refreshCallState2()
    }
}
