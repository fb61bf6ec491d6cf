/*
 * Picks which live item in a feed list should auto-play while the user scrolls, and switches
 * playback to it. attachAutoPlay registers a scroll listener. On every scroll step in wide view
 * mode, that listener derives a target position from the layout manager. When the target is
 * position 0 and screenContext is 2, it stops playback. Otherwise it marks the matching LiveItem
 * as playing, rebinds its row through the adapter and shows the img2 image on the previously
 * playing row. Playing state is shared through each item's isPlayingInLiveFeed flag and the
 * adapter's currentItem and currentPosition.
 */
package app.feed

import app.live.adapters.LiveFeedAdapter
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import com.galvivan.live.R
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.util.Util
import androidx.transition.ChangeBounds

object LiveFeedAutoPlay {

    /**
     * The lives list is held by reference in the listener and indexed by adapter position on every
     * scroll.
     */
    fun attachAutoPlay(
        context: Context,
        liveFeedRecycler: RecyclerView,
        adapter: LiveFeedAdapter,
        lives: List<LiveItem>
    ) {
        liveFeedRecycler.addOnScrollListener(
            AutoPlayScrollListener(adapter, context, lives)
        )
    }

    class AutoPlayScrollListener(
        private val adapter: LiveFeedAdapter,
        private val context: Context,
        private val lives: List<LiveItem>
    ) : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Auto-play runs only in wide view mode; in other modes scrolling leaves playback
            // untouched.
            if (!adapter.isWideViewMode()) {
                return
            }
            // The cast assumes a LinearLayoutManager or a subclass; any other layout manager
            // throws ClassCastException here.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            Log.d("itemToPlayInFeed", "onScrolled: ${layoutManager.findLastCompletelyVisibleItemPosition()}")

            val currentPlayingIndex = adapter.getCurrentPositionValue()
            var indexToPlay = layoutManager.findFirstVisibleItemPosition()
            var lastFullVisibleIndex = layoutManager.findLastCompletelyVisibleItemPosition()

            // With screenContext 2, position 0 never auto-plays: when it is the last fully visible
            // row, any playing item is stopped and the pass ends.
            if (adapter.getScreenContext() == 2 && lastFullVisibleIndex == 0) {
                val currentItem = adapter.currentItem

                if (currentItem != null && currentItem.isPlayingInLiveFeed) {
                    currentItem.isPlayingInLiveFeed = false
                    adapter.stopPlayback(
                        fromMinimize = false,
                        release = false
                    )
                }
                return
            }

            // No row is fully visible, for example when one tall row spans the screen, so the last
            // partly visible row is chosen only once its top edge has scrolled high enough.
            if (lastFullVisibleIndex == RecyclerView.NO_POSITION) {
                lastFullVisibleIndex = layoutManager.findLastVisibleItemPosition()

                if (adapter.getScreenContext() == 2 && lastFullVisibleIndex == 0) {
                    val currentItem = adapter.currentItem

                    if (currentItem != null && currentItem.isPlayingInLiveFeed) {
                        currentItem.isPlayingInLiveFeed = false
                        adapter.stopPlayback(
                            fromMinimize = false,
                            release = false
                        )
                    }
                    return
                }

                val viewByPosition = recyclerView.layoutManager?.findViewByPosition(lastFullVisibleIndex)
                val locationOnScreen = IntArray(2)
                // If no view is found, locationOnScreen stays at zero, so the top-edge checks
                // below pass.
                viewByPosition?.getLocationOnScreen(locationOnScreen)
                Log.d("locationOnScreen", "locationOnScreen: ${locationOnScreen[1]}")

                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                if (currentPlayingIndex <= lastVisibleItemPosition &&
                    currentPlayingIndex >= firstVisibleItemPosition
                ) {
                    // The threshold is a fraction of screen height that the row's top must reach.
                    // On a 2000 px screen, 0.7 gives 1400 and 0.4 gives 800, so a candidate above
                    // the playing row must move further up before it takes over.
                    val percentVisibility = if (lastFullVisibleIndex < currentPlayingIndex) {
                        0.4
                    } else {
                        0.7
                    }

                    if (locationOnScreen[1] <= (Util.getScreenDimensions(context).y * percentVisibility).toInt()) {
                        indexToPlay = lastFullVisibleIndex
                    }
                } else {
                    // When the playing row is not on screen, a fixed 0.6 threshold applies, which
                    // is 1200 px on a 2000 px screen.
                    if (locationOnScreen[1] <= (Util.getScreenDimensions(context).y * 0.6).toInt()) {
                        indexToPlay = lastFullVisibleIndex
                    }
                }
            } else {
                // Otherwise the last fully visible row is the candidate.
                indexToPlay = lastFullVisibleIndex
            }

            // The position-0 rule is checked again for the candidate found by the visibility
            // checks.
            if (adapter.getScreenContext() == 2 && indexToPlay == 0) {
                val currentItem = adapter.currentItem

                if (currentItem != null && currentItem.isPlayingInLiveFeed) {
                    currentItem.isPlayingInLiveFeed = false
                    adapter.stopPlayback(
                        fromMinimize = false,
                        release = false
                    )
                }
                return
            }

            if (indexToPlay != RecyclerView.NO_POSITION) {
                try {
                    // With screenContext 2, adapter position n maps to lives[n - 1], since
                    // position 0 has no entry in lives.
                    val itemToPlayInFeed = if (adapter.getScreenContext() != 2) {
                        lives[indexToPlay]
                    } else {
                        lives[indexToPlay - 1]
                    }

                    // Together with the check below, this proceeds only when the candidate item is
                    // not already playing. For example, with position 3 playing, candidate 4 whose
                    // flag is false switches playback.
                    if (indexToPlay != currentPlayingIndex || !itemToPlayInFeed.isPlayingInLiveFeed) {
                        if (itemToPlayInFeed.isPlayingInLiveFeed) {
                            return
                        }

                        // Container and placeholder items are never played.
                        if (itemToPlayInFeed.id == LiveItem.TOP_BROADCASTS_CONTAINER ||
                            itemToPlayInFeed.id == LiveItem.DUMMY_ITEM_NO_LIVES ||
                            itemToPlayInFeed.id == LiveItem.DUMMY_ITEM_RECORDED_ONLY
                        ) {
                            return
                        }

                        // The old item's flag is cleared before the new one is set, so the
                        // previous current item no longer reports itself as playing.
                        adapter.currentItem?.isPlayingInLiveFeed = false
                        itemToPlayInFeed.isPlayingInLiveFeed = true

                        val currentView = recyclerView.layoutManager?.findViewByPosition(indexToPlay)
                        // Hidden items are flagged as playing, but their row is not rebound.
                        if (!itemToPlayInFeed.isHidden) {
                            adapter.bindLiveItem(currentView!!, itemToPlayInFeed, indexToPlay)
                        }

                        // The previous row is looked up by the position captured before the
                        // switch; if it has scrolled out, no view exists and nothing is changed.
                        val previousView = recyclerView.layoutManager?.findViewByPosition(currentPlayingIndex)
                        if (previousView != null) {
                            TransitionManager.beginDelayedTransition(previousView as ViewGroup, ChangeBounds())
                            val imageView = previousView.findViewById<ImageView>(R.id.img2)
                            imageView?.visibility = View.VISIBLE
                        }
                    }
                } catch (e: IndexOutOfBoundsException) {
                }
            }
        }
    }
}
