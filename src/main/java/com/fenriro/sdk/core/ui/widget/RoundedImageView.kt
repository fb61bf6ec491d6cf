/*
 * An image view that clips its content to a rounded rectangle inside its padding. The radius comes
 * from a styled attribute and can be changed later. Setting radius, or any measure pass, clears
 * needsPathUpdate. The next onDraw then rebuilds clipPath from the current size, padding and
 * radius, sets the flag, and reuses that path on later frames.
 */
package com.fenriro.sdk.core.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.fenriro.sdk.cameraui.R.styleable as StyleableRes

class RoundedImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    //the radius of the rounded corners
    var radius = 0f
        set(value) {
            field = value
            // Clearing the flag makes the next draw rebuild the path with the new radius.
            needsPathUpdate = false
            invalidate()
        }

    /*used to avoid updating the clip path every frame*/
    private var needsPathUpdate = false

    private val clipPath = Path()

    init {
        context.obtainStyledAttributes(attrs, StyleableRes.RoundedImageView).apply {
            radius = getDimension(StyleableRes.RoundedImageView_riv_corner_radius, 0f)
            recycle()
        }
    }

    private fun updateClipPath() {
        clipPath.reset()
        // For example, a 100x60 view with padding 8 on every side clips to the rectangle
        // (8,8)-(92,52).
        clipPath.addRoundRect(
            RectF(
                paddingStart.toFloat(),
                paddingTop.toFloat(),
                (width - paddingEnd).toFloat(),
                (height - paddingBottom).toFloat()
            ),
            radius,
            radius,
            Path.Direction.CW
        )
    }

    override fun onDraw(canvas: Canvas) {
        // A true flag means the path matches the current size and radius, so drawing skips the
        // rebuild.
        if (!needsPathUpdate) {
            updateClipPath()
            needsPathUpdate = true
        }

        canvas.clipPath(clipPath)
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A measure pass may change the size or padding, so the path is rebuilt on the next draw.
        needsPathUpdate = false
    }
}
