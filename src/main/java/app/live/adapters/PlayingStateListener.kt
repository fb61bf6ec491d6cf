/*
 * Reacts to play and pause changes of one feed item's player. When playback starts, it hides the
 * cover image, play wrapper and dummy play icon in the player controls through an animated
 * ConstraintSet, then asks the adapter to start the join timer. When playback stops on an item
 * that is neither ended nor already stopping, it waits three seconds on the main thread, stops the
 * player, shows the cover again, clears the player view's tag and sets play-when-ready. The item's
 * isStopping flag is shared with that coroutine and keeps repeated pause events from scheduling
 * overlapping stop cycles.
 */
package app.live.adapters

import android.util.Log
import android.view.View
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

import app.resources2.ViewIds

import com.fenriro.sdk.core.ui.widget.RoundedImageView
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid
import com.galvivan.live.live_elements.entities.LiveItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PlayingStateListener(private val view: View,
                           private val adapter: LiveFeedAdapter,
                           private val item: LiveItem,
                           private val streamAdapter: ExoPlayer): Player.Listener  {

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        if (isPlaying) {
            val transition = AutoTransition()
            transition.setDuration(200)
            val set1 = ConstraintSet()
            set1.clone(view.findViewById<ConstraintLayout>(ViewIds.playerControls))
            set1.setVisibility(view.findViewById<RoundedImageView>(ViewIds.img2).id, View.INVISIBLE)
            set1.setVisibility(view.findViewById<RelativeLayout>(ViewIds.playWrapper).id, View.INVISIBLE)
            set1.setVisibility(view.findViewById<TextViewFontAwesomeSolid>(ViewIds.exo_play_dummy).id, View.GONE)
            // The delayed transition must begin before applyTo so the visibility changes animate
            // over 200 ms instead of jumping.
            TransitionManager.beginDelayedTransition(view.findViewById<ConstraintLayout>(ViewIds.playerControls), transition)
            set1.applyTo(view.findViewById<ConstraintLayout>(ViewIds.playerControls))
            adapter.startJoinTimer()


        } else if (!item.isEnded && !item.isStopping) {
            // Set before launching so any further not-playing callbacks during the 3000 ms wait
            // skip this branch.
            item.isStopping = true
            CoroutineScope(Dispatchers.Main).launch {
                delay(3000)
                streamAdapter.stop()
                val transition = AutoTransition()
                transition.setDuration(100)
                val set1 = ConstraintSet()
                set1.clone(view.findViewById<ConstraintLayout>(ViewIds.playerControls))
                set1.setVisibility(view.findViewById<RoundedImageView>(ViewIds.img2).id, View.VISIBLE)
                TransitionManager.beginDelayedTransition(view.findViewById<ConstraintLayout>(ViewIds.playerControls), transition)
                set1.applyTo(view.findViewById<ConstraintLayout>(ViewIds.playerControls))

                view.findViewById<PlayerView>(ViewIds.player_view).tag = null
                // Cleared before re-enabling play so that a later pause can schedule a new stop
                // cycle.
                item.isStopping = false
                streamAdapter.setPlayWhenReady(true)
                Log.d("ExoPlayer", "onIsPlayingChanged = $isPlaying, stopped and replayed")
            }

        }
    }
}
