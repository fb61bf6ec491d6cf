/*
 * Sends updated live settings to the repository. On a successful response it fixes the image paths
 * of the returned item and saves the settings to preferences with the invited list and private
 * flag cleared. It then restores those two fields and hands the item to the callback. A null or
 * failed response does nothing, and the callback is not called.
 */
package com.galvivan.live.live_elements.activities.broadcast

import app.live.broadcast.AppPreferences
import com.galvivan.live.live_elements.entities.Invited
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.settings.BroadcastSettings
import com.galvivan.live.live_elements.settings.WishBot
import com.galvivan.live.util.extensions.fixImagesPaths
import callbacks.StartLiveCallback

suspend fun updateLiveCoroutine(
    settings: BroadcastSettings,
    activity: LiveBroadcastActivity,
    liveId: String?,
    wishBot: WishBot?,
    orientation: LiveItem.Orientation?,
    startCallback: StartLiveCallback?,
) {
    val response = activity.liveRepository.updateLive(liveId, settings, wishBot, orientation)
    if (response != null && response.isSuccess) {
        val liveEntity: LiveItem? = response.value
        liveEntity?.fixImagesPaths()
        // The invited list and private flag are kept in locals, so the stored copy holds null and
        // false while the caller's object ends up unchanged.
        val ltemp: Invited? = settings.invited
        val settingsPrivate: Boolean = settings.isPrivate
        settings.invited = null
        settings.isPrivate = false
        // Give 'BroadcastSettings' to appPreferences to store.
        AppPreferences.getInstance()
            .saveObject("11163", settings)
        settings.invited = ltemp
        settings.isPrivate = settingsPrivate
        startCallback?.onSuccess(liveEntity)
    }
}
