/*
 * A layer laid over a feed row's player. The feed adapter takes it off its parent when the row's
 * playback stops.
 */
package com.galvivan.live.live_elements.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class FeedOverlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
