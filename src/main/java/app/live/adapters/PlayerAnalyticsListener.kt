/*
 * Drives per-item UI and watch-time reporting from ExoPlayer analytics events. Load start and
 * completion show and hide a progress placeholder. A seek start ends the current watch-recording
 * segment and the seek discontinuity starts a new one, both only for joined items and in whole
 * seconds. Play transitions, tracked in wasPlaying, dispatch paid playback and the join timer,
 * animate the controls once and re-pause a minimized stream. Stops at the end of media either
 * restart short recordings or report the end. seekEnded, set on the first stop, turns off both the
 * intro animation and the short-recording restart.
 */
package app.live.adapters

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.ui.PlayerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import app.resources2.ViewIds

import com.fenriro.sdk.core.ui.widget.RoundedImageView
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.util.SendRecordingWatchManager

class PlayerAnalyticsListener(private val view: View,
                              private val adapter: LiveFeedAdapter,
                              private val item: LiveItem,
                              private val streamAdapter: ExoPlayer?): AnalyticsListener {

    /**
     * Last isPlaying value seen, so that repeated callbacks carrying the same value are ignored.
     */
    private var wasPlaying = false
    /**
     * Set true on the first transition to not playing while a player exists, and never reset
     * afterwards.
     */
    private var seekEnded = false

    /**
     * Ends the current item's watch segment at the player position in whole seconds; integer
     * division turns 12345 ms into 12.
     */
    private fun reportSeekEnd(adapter: LiveFeedAdapter, streamAdapter: ExoPlayer) {
        SendRecordingWatchManager.endWatchRecording(adapter.currentItem,
            streamAdapter.currentPosition / 1000)
    }

    override fun onPositionDiscontinuity(eventTime: AnalyticsListener.EventTime,
                                         oldPosition: Player.PositionInfo,
                                         newPosition: Player.PositionInfo,
                                         @Player.DiscontinuityReason reason: Int) {
        super.onPositionDiscontinuity(eventTime, oldPosition, newPosition, reason)
        // Pairs with onSeekStarted: that callback closes the segment at the old position, and this
        // one opens a new segment at the landing position.
        if (reason == Player.DISCONTINUITY_REASON_SEEK && adapter.currentItem != null) {
            if (adapter.currentItem!!.isJoined) {
                streamAdapter?.let {
                    SendRecordingWatchManager.startWatchRecordingSend(adapter.currentItem, streamAdapter,
                        streamAdapter.currentPosition / 1000)
                    Log.d("ExoPlayer Seek", "seek end current Seconds = ${streamAdapter.currentPosition/1000}")

                }
            }
        }

    }

    override fun onLoadCompleted(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        super.onLoadCompleted(eventTime, loadEventInfo, mediaLoadData)
        // Runs on every completed load, so the placeholder is hidden after each chunk, not only
        // after the first.
        view.findViewById<View>(ViewIds.progressDummy2).visibility = View.GONE
    }

    override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {

        // Acts only on real changes; the state is recorded at the end whether or not anything was
        // done.
        if (wasPlaying != isPlaying) {
            if (isPlaying) {
                adapter.maybeStartPaidPlayback(view, item, false)
                adapter.startJoinTimer()

                if (!seekEnded) {
                    // animate only the first playback
                    val transition = AutoTransition()
                    transition.setDuration(200)
                    val set1 = ConstraintSet()
                    set1.clone(view.findViewById<ConstraintLayout>(ViewIds.playerControls))
                    set1.setVisibility(view.findViewById<RoundedImageView>(ViewIds.img2).id, View.INVISIBLE)
                    set1.setVisibility(view.findViewById<RelativeLayout>(ViewIds.playWrapper).id, View.VISIBLE)
                    // The surface view and the uncover panel are changed directly and at once,
                    // outside the animated ConstraintSet.
                    view.findViewById<PlayerView>(ViewIds.player_view).videoSurfaceView?.apply {
                        visibility = View.VISIBLE
                    }
                    view.findViewById<LinearLayout>(ViewIds.uncoverCenter).visibility = View.GONE
                    set1.setVisibility(view.findViewById<TextViewFontAwesomeSolid>(ViewIds.exo_play_dummy).id, View.GONE)
                    TransitionManager.beginDelayedTransition(view.findViewById<ConstraintLayout>(ViewIds.playerControls), transition)
                    set1.applyTo(view.findViewById<ConstraintLayout>(ViewIds.playerControls))
                }

                // Keep the minimized stream paused if it was paused
                val minimizedStreamId = AppPreferences.getInstance().getNullableString("minimized_stream_id")
                // Compares against the adapter's current item, not this listener's item; when both
                // the stored id and the current item's id are null, the comparison still matches.
                if (adapter.currentItem?.id == minimizedStreamId) {
                    val isPaused = AppPreferences.getInstance().getBoolean("isPaused")

                    if (isPaused) {
                        streamAdapter?.pause()
                    }
                }

            } else {
                if (streamAdapter != null) {
                    // A position at or past the duration means playback reached the end of the
                    // media, as opposed to a pause partway through.
                    if (streamAdapter.duration != C.TIME_UNSET && streamAdapter.currentPosition >= streamAdapter.duration) {
                        // The setting is multiplied by 1000 to compare with milliseconds. With a
                        // setting of 30, a 25000 ms recording that ends before any stop has been
                        // seen seeks back to 0. Any later end is reported instead, because
                        // seekEnded is true by then.
                        if (streamAdapter.duration <= AppModelManager.getInstance().liveSettings2.minAutoPlayRecordTime * 1000 && !seekEnded) {
                            //This is short recording so autoplay it
                            streamAdapter.seekTo(0)
                        } else {
                            // Posted to the view's queue so the report runs after this callback
                            // has returned.
                            view.post {
                                reportSeekEnd(adapter, streamAdapter)
                            }
                        }
                    }
                    // Set on any stop, including a mid-stream pause, so that only playback before
                    // the first stop counts as first.
                    seekEnded = true
                }
            }
        }
        wasPlaying = isPlaying
    }

    override fun onLoadStarted(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        super.onLoadStarted(eventTime, loadEventInfo, mediaLoadData)
        view.findViewById<View>(ViewIds.progressDummy2).visibility = View.VISIBLE
    }



    /**
     * Closes the segment at the pre-seek position in whole seconds; the matching discontinuity
     * callback reopens it.
     */
    override fun onSeekStarted(eventTime: AnalyticsListener.EventTime) {
        super.onSeekStarted(eventTime)
        if (adapter.currentItem != null) {
            if (adapter.currentItem!!.isJoined) {
                streamAdapter?.let {
                    SendRecordingWatchManager.endWatchRecording(adapter.currentItem, streamAdapter.currentPosition / 1000)
                    Log.d("ExoPlayer Seek", "seek start Seconds = ${streamAdapter.currentPosition/1000}")

                }
            }
        }
    }
}
