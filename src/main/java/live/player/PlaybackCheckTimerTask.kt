/*
 * Periodic playback check run on the main dispatcher. A player that exists but is not playing is
 * released and rebuilt through onLayoutReady. Otherwise the end timer is cancelled and cleared.
 */
package live.player

import android.util.Log
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class PlaybackCheckTimerTask(val fragment: LiveBroadcastPlayerFragment) : TimerTask() {
    override fun run() {
        CoroutineScope(Dispatchers.Main).launch {
                // The comparison is with false, so a null player gives null == false,
                // which is false. That case takes the else branch, just like a playing player.
                if (fragment.player?.isPlaying() == false) {
                    fragment.player?.release()
                    fragment.initExoPlayer()
                    Log.d("LiveFragment", "onIsPlayingChanged, re-initiating exoplayer")
                } else {
                    // Setting endTimer to null after cancel means later code sees that no end
                    // timer is pending.
                    fragment.endTimer?.cancel()
                    fragment.endTimer = null
                }

            }
    }
}
