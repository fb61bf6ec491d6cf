/*
 * Saves the given broadcast settings through a freshly created live repository instance.
 */
package com.galvivan.live.util

import com.galvivan.live.live_elements.settings.BroadcastSettings
import app.repositories.LiveRepository

suspend fun saveBroadcastSettingsLocally(settings: BroadcastSettings) {
    LiveRepository().saveLiveSettings(settings)
}
