/*
 * RecyclerView whose bottom fading-edge strength is always zero. When fading edges are enabled,
 * only the top edge is drawn faded.
 */
package com.galvivan.live.live_elements.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class FadingTopRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    override fun getBottomFadingEdgeStrength(): Float = 0f
}
