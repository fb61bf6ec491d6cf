/*
 * A span that replaces its text range with a drawable at its intrinsic size, followed by a fixed
 * gap in pixels. getSize reserves the room in the line and draw places the drawable within it.
 */
package com.galvivan.live.live_elements.customviews

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan

class DrawableSpan(private val drawable: Drawable, private val gap:Int):ReplacementSpan() {

    init {
        // The bounds are set once here. Both getSize and draw read them, so later changes to the
        // drawable's size are not picked up.
        drawable.setBounds(0,0,drawable.intrinsicWidth,drawable.intrinsicHeight)
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        canvas.save()
        val fontMetricsInt = paint.fontMetricsInt
        // The offset starts at the line bottom and subtracts the drawable height / 2.3, then
        // descent minus ascent / 2.3. For example, bottom 100, height 46, descent 10 and ascent
        // -40 give 100 - 20 - (10 + 17.39) = 52.61.
        val transY = bottom - drawable.bounds.bottom / 2.3  -
        (fontMetricsInt.descent - fontMetricsInt.ascent / 2.3)
        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val bounds = drawable.bounds
        fm?.apply {
            // Reports the drawable's full height above the baseline and nothing below, so the line
            // is made tall enough for it.
            ascent = -bounds.bottom
            descent = 0
            top = ascent
            bottom = 0
        }
        // The advance width is the drawable's width plus the gap. For example, 24 + 8 gives 32.
        return bounds.right + gap
    }
}
