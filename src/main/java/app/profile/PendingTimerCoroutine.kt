/*
 * Fetches broadcast settings from the live repository. On success, it stores them in the fragment,
 * persists them in AppPreferences and posts an overlay refresh to the UI thread. On failure, it
 * does nothing.
 */
package app.profile

import app.live.broadcast.AppPreferences
import com.galvivan.live.connectivity.apiservices.ResponseBody
import com.galvivan.live.live_elements.settings.BroadcastSettings

class PendingTimerCoroutine(private val fragment: BroadcastSettingsFragment) {
    suspend fun run() {
        val res: ResponseBody<BroadcastSettings> = fragment.liveRepository.getLiveSettings()
        if (res.isSuccess) {
            fragment.broadcastSettings = res.value
            fragment.broadcastSettings?.let { AppPreferences.getInstance().saveObject("11163", it) }
            fragment.requireActivity().runOnUiThread(RefreshRunnable(fragment))
        }
    }
}
