/*
 * Timer task that moves work onto the UI thread. If the stream has ended, it reports a like with
 * the current stream status, and it always resets currentPosition to 0.
 */
package live.player

import java.util.TimerTask

internal class StatusTimerTask(val fragment: LiveBroadcastPlayerFragment) : TimerTask() {
    override fun run() {

        // run executes on the Timer thread, so fragment state is only read and written inside
        // runOnUiThread.
        if (fragment.activity != null) fragment.requireActivity().runOnUiThread {
            if (fragment.isJoined) {
                // liveItem.id!! throws if the id is null.
                fragment.livePagerFragment.sendLike(fragment.liveItem.id!!,fragment.currentPosition)
            }
            fragment.currentPosition = 0
        }
    }
}
