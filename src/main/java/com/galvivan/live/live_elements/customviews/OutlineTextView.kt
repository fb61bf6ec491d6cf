/*
 * A text view that draws outlined text. Each frame renders the text filled in its own colour, then
 * draws it again as a stroke in a separate outline colour. Stroke colour and width come from
 * styled attributes, defaulting to the current text colour and a width of zero. The width is given
 * in sp and stored in pixels. A flag stops invalidate from acting while the stroke pass
 * temporarily changes the text colour.
 */
package com.galvivan.live.live_elements.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import com.galvivan.live.R.styleable as Styleable

open class OutlineTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(
    context, attrs
) {

    private var strokeWidth = 0f
    private var strokeColor = 0
    /**
     * This is never reassigned, so the default width is always 0 sp.
     */
    private var defaultStrokeWidth = 0f

    init {
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context?, attrs: AttributeSet?) {
        if (attrs != null) {
            val attributes = context?.obtainStyledAttributes(
                attrs,
                Styleable.OutlineTextView
            )
            strokeColor = attributes!!.getColor(
                0,
                currentTextColor
            )
            strokeWidth = attributes.getFloat(
                1,
                defaultStrokeWidth
            )
            attributes.recycle()
        } else {
            strokeColor = currentTextColor
            strokeWidth = defaultStrokeWidth
        }
        // Converts the sp value read above to pixels. With scaledDensity 2, a width of 3 becomes
        // 6, and the default 0 stays 0, so onDraw skips the stroke branch.
        setStrokeWidth(strokeWidth)
    }

    fun Float.spToPx(context: Context): Float {
        // Stays a Float, so no rounding to a whole pixel happens.
        return (this * context.resources.displayMetrics.scaledDensity)
    }

    // Set while the stroke pass changes the text color, so that no redraw is triggered
    private var drawingStroke = false

    override fun invalidate() {
        if (drawingStroke) {
            return
        }
        super.invalidate()
    }

    // Draws the filled text first, then the outline on top in the stroke color
    override fun onDraw(canvas: Canvas) {
        if (strokeWidth > 0f) {
            drawingStroke = true
            val textPaint = paint
            textPaint.style = Paint.Style.FILL
            super.onDraw(canvas)
            val textColor = currentTextColor
            textPaint.style = Paint.Style.STROKE
            textPaint.strokeWidth = strokeWidth
            // setTextColor would normally request a redraw. With the flag set, that request is
            // dropped, which avoids a redraw loop.
            setTextColor(strokeColor)
            super.onDraw(canvas)
            // Restoring the colour keeps the next frame's fill pass in the original text colour.
            setTextColor(textColor)
            drawingStroke = false
        } else {
            super.onDraw(canvas)
        }
    }

    /**
     * The new colour is not redrawn until the next draw.
     */
    fun setStrokeColor(@ColorInt color:Int){
        strokeColor = color
    }

    fun setStrokeWidth(width:Float){
        // Expects sp and stores pixels using the same conversion as the constructor path.
        strokeWidth = width.spToPx(context)
    }
}
