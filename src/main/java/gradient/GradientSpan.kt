/*
 * Marks a stretch of text as a small rounded label: the text is drawn at the given size in the
 * given text colour on a rounded background of the given colour (search hits in chat messages,
 * highlighted words in live texts).
 */
package gradient

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import kotlin.math.roundToInt

class GradientSpan(
    context: Context,
    private val backgroundColor: Int,
    private val textColor: Int,
    private val textSize: Float
) : ReplacementSpan() {
    private val padding = context.resources.displayMetrics.density * 4

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        paint.textSize = textSize
        return (paint.measureText(text, start, end) + 2 * padding).roundToInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        paint.textSize = textSize
        val width = paint.measureText(text, start, end) + 2 * padding
        val oldColor = paint.color
        paint.color = backgroundColor
        canvas.drawRoundRect(RectF(x, top.toFloat(), x + width, bottom.toFloat()), padding, padding, paint)
        paint.color = textColor
        canvas.drawText(text ?: "", start, end, x + padding, y.toFloat(), paint)
        paint.color = oldColor
    }
}
