/*
 * Coroutine body used during registration: it adds an agent by code through the activity's
 * repository and, when the response succeeds, marks the stored profile as refreshed.
 */
package com.galvivan.live.gui.activities.signup

import app.live.broadcast.AppPreferences
import kotlinx.coroutines.CoroutineScope

internal class RegistrationUserInfoCoroutine(
    private val activity: RegistrationActivity,
    private val agentCode: String,
    private val agentIndex: Int,
    private val extra: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val response = activity.mireToRepository.addAgentByCode(agentCode, agentIndex, extra, true)
        // A null or failed response leaves the prefs unchanged.
        if (response != null && response.isSuccess) {
            AppPreferences.getInstance().markProfileRefreshed()
        }
    }
}
