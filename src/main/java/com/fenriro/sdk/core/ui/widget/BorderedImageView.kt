/*
 * An image view that clips its content to a rounded rectangle and paints a state-list border over
 * the image. Construction reads the corner radius and the border drawable from styled attributes.
 * onSizeChanged rebuilds the clip path and sizes the border, and onDraw then clips, draws the
 * image, and paints the border last so it sits on top. drawBorder only switches the drawable's
 * state, which picks which border item is shown.
 */
package com.fenriro.sdk.core.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.fenriro.sdk.cameraui.R.styleable as StyleableRes
import app.utils.DrawableUtils

class BorderedImageView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyle: Int = 0
) : AppCompatImageView(context, attr, defStyle) {

    private val borderPath = Path()

    private var borderDrawable = StateListDrawable()

    private var cornerRadius = 0f

    var drawBorder = false
        set(value) {
            field = value
            // The activated state selects the border's state_activated item, and the empty state
            // array falls back to its default item.
            borderDrawable.state =
                if (value) intArrayOf(android.R.attr.state_activated) else IntArray(0)
            invalidate()
        }

    init {
        context.obtainStyledAttributes(attr, StyleableRes.BorderedImageView).apply {
            setCornerRadius(getDimension(StyleableRes.BorderedImageView_bordered_image_corner_radius, 0f))
            getResourceId(StyleableRes.BorderedImageView_bordered_image_border_drawable, 0)
                .also { setBorderDrawable(it) }
            recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.clipPath(borderPath)
        super.onDraw(canvas)
        borderDrawable.draw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // The path takes the cornerRadius current at this size change, so the radius must be set
        // before layout to shape the clip.
        borderPath.reset()
        borderPath.addRoundRect(
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            cornerRadius,
            cornerRadius,
            Path.Direction.CW
        )

        // The border covers the whole view, matching the clipped area.
        borderDrawable.setBounds(0, 0, w, h)
    }

    fun setBorderDrawable(resId: Int) {
        val drawable = DrawableUtils.getDrawable(context, resId)
        // Anything other than a StateListDrawable, null included, is replaced by an empty one that
        // draws nothing.
        borderDrawable = (drawable as? StateListDrawable) ?: StateListDrawable()
        requestLayout()
    }

    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
        invalidate()
    }
}
