/*
 * Shows the photosensitivity warning dialog after a delay given in milliseconds by the Long
 * receiver, so 1000L.run() waits one second.
 */
package live.player

import com.galvivan.live.util.UtilsV2
import kotlinx.coroutines.delay

class PhotoSensitivityCheckTask(private val fragment: LivePagerFragment) {
    // Waits for the given delay, then shows the photosensitivity warning
    suspend fun Long.run() {
        delay(this)
        UtilsV2.showPhotosensitivityWarningDialog(fragment.parentFragmentManager)
    }
}
