/*
 * Shows the wave loader while the player is buffering and hides it in every other playback state.
 */
package app.live.adapters

import android.view.View

import androidx.media3.common.Player

import app.resources2.ViewIds

import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid
import com.galvivan.live.live_elements.customviews.WaveLoader

class PlaybackStateListener(private val view: View): Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        if (playbackState == Player.STATE_BUFFERING) {
            // While buffering, the loader appears only when the dummy play icon is not visible.
            if (view.findViewById<TextViewFontAwesomeSolid>(ViewIds.exo_play_dummy).visibility != View.VISIBLE)
                view.findViewById<WaveLoader>(ViewIds.playerProgress).visibility = View.VISIBLE
        } else {
            view.findViewById<WaveLoader>(ViewIds.playerProgress).visibility = View.GONE
        }
    }
}
