/*
 * Checks on each tick whether the recorded broadcast has played past its free preview and, for
 * pay-to-view items, switches to the pay-to-view UI. It also rechecks payment while the viewer has
 * not yet paid.
 */
package live.player

import android.util.Log
import kotlin.math.min
import kotlin.math.roundToInt

private fun RecordedBroadcastPlayerFragment.elapsedTimerCoroutine(seconds: Long?) {
    if (isAdded) {
        Log.d("Elapsed", "elapsedSeconds: $seconds, liveId: ${liveItem.id}")
        // Nothing happens while no player is attached to the player view.
        val player = binding.playerView.player ?: return
        // The position is rounded up to whole seconds, so 4500 ms counts as 5.
        val playerPositionSeconds = Math.ceil(((player.currentPosition / 1000.0))).toLong()
        val finalPrice = liveItem.duration * (livePagerFragment.getFreeTimePercentage() / 100.0)
        // Example: duration 600, percentage 10 and max 45 give 60.0, rounded to 60, so the limit
        // is 45.
        val maxLimitForSubscriber = min(finalPrice.roundToInt(), livePagerFragment.getFreeTimeToWatch())
        if (!isPayedForMe) {
            checkIfPayedForMe()
        }
        // Only pay-to-view items are gated.
        if (playerPositionSeconds > maxLimitForSubscriber && isPayToView) {
            updatePayToViewUi()
        }
    }
}
