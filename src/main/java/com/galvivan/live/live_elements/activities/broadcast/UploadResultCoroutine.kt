/*
 * When the response is a success, saves the settings to preferences with the invited list and
 * private flag cleared, restores those fields, and passes the settings to the activity. A null or
 * failed response is skipped.
 */
package com.galvivan.live.live_elements.activities.broadcast

import app.live.broadcast.AppPreferences
import com.galvivan.live.connectivity.apiservices.BaseApiResponse
import com.galvivan.live.live_elements.settings.BroadcastSettings
import com.galvivan.live.util.extensions.fixImagesPaths

/**
 * Stores the settings and passes them to the activity when the response is a success.
 */
internal fun uploadResultCoroutine(
    response: BaseApiResponse?,
    settings: BroadcastSettings,
    activity: LiveBroadcastActivity
) {
    if (response?.isSuccess == true) {
        // The invited list and private flag are left out of the stored copy and put back afterwards.
        val ltemp = settings.invited
        val settingsPrivate = settings.isPrivate
        settings.invited = null
        settings.isPrivate = false
        // Runs after clearing and before saving, so both the stored copy and the object given to
        // the activity carry the fixed image paths.
        settings.fixImagesPaths()
        AppPreferences.getInstance()
            .saveObject(
                "11163",
                settings
            )
        settings.invited = ltemp
        settings.isPrivate = settingsPrivate
        // Called after the restore, so the activity sees the original invited list and private
        // flag.
        activity.onSettingsUpdated(settings)
    }
}
