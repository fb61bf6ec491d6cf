/*
 * A TextureView that keeps the width it is offered and sets its height from the video's aspect
 * ratio. videoWidth must be set to a non-zero value before layout.
 */
package com.galvivan.live.live_elements.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import android.view.View

class AspectRatioTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr) {
    internal var videoWidth: Int = 0
    internal var videoHeight: Int = 0
    internal var viewWidth: Int = 0
    internal var viewHeight: Int = 0

    // Keeps the measured width and derives the height from the video's aspect ratio
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        viewWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        viewHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        // Uses integer arithmetic. With a width of 1080 and a 1920x1080 video, 1080 * 1080 / 1920
        // gives 607, with the 0.5 dropped. The offered height is ignored.
        viewHeight = viewWidth * videoHeight / videoWidth
        setMeasuredDimension(viewWidth, viewHeight)

    }

}
