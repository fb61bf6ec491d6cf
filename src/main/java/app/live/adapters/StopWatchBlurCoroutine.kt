package app.live.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import app.blur.RenderScriptBlurrer
import app.resources2.ViewIds

import com.galvivan.live.R
import com.galvivan.live.live_elements.entities.LiveItem

import eightbitlab.com.blurview.BlurView

/**
 * Switches an item view from playback to a blurred, uncovered state. It hides playback, resets the
 * controls, sets up blurLayer with a black overlay, radius 5 and auto-update, pauses the adapter's
 * player when one exists, and finally binds the uncover UI for the item.
 */
internal fun stopWatchBlurCoroutine(adapter: LiveFeedAdapter, view: View, item: LiveItem) {
    adapter.hidePlaybackViews(view)

    adapter.resetPlayerControls(view, item, 0)

    view.findViewById<BlurView>(ViewIds.blurLayer).setupWith(view as ViewGroup).setFrameClearDrawable(view.getBackground()).setBlurAlgorithm(RenderScriptBlurrer(view.getContext()))
        .setOverlayColor((view.getContext() as Activity).resources.getColor(R.color.black_overlay))
        .setBlurRadius(5f)
        .setBlurAutoUpdate(true)

    view.findViewById<BlurView>(ViewIds.blurLayer).setBlurEnabled(true)

    adapter.player?.pause()

    adapter.showUncoverOverlay(view, item)


}
