/*
 * Sends the live's settings with the item's id and wish bot. The orientation is derived from the
 * activity's display rotation. When the repository call returns, it launches uploadResultCoroutine
 * in a new scope on Dispatchers.Main to store and apply the result.
 */
package com.galvivan.live.live_elements.activities.broadcast

import helpers.OrientationHelper
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.settings.BroadcastSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Sends the settings of the live to the server, then handles the response in a new coroutine.
 *
 * @param activity gives the repository and the display rotation
 * @param item gives the id and the wish bot of the live
 * @param settings to send
 */
internal suspend fun uploadImageCoroutine(
    activity: LiveBroadcastActivity,
    item: LiveItem,
    settings: BroadcastSettings
) {
    val response = activity.liveRepository.updateLive(
        item.id,
        settings,
        item.wishBot,
        OrientationHelper.toOrientation(activity.displayRotation)
    )
    // The response is passed on even when null, and uploadResultCoroutine then skips it. The new
    // scope is not tied to the caller's scope.
    CoroutineScope(Dispatchers.Main).launch {
        uploadResultCoroutine(
            response,
            settings,
            activity
        )
    }
}
