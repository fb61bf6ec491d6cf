/*
 * Hides the bottom bar with visibility 8 (View.GONE). It waits one second first, but only for a
 * live stream.
 */
package live.player

import kotlinx.coroutines.delay

class DelayedStatusCoroutine(
    private val fragment: LiveBroadcastPlayerFragment
) {
    public suspend fun run() {
        if (fragment.isLiveStream()) {
            delay(1000L)
        }
        fragment.setBottomBarVisibility(8, true)
    }
}
