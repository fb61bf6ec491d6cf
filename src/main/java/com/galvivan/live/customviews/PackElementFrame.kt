/*
 * Draws a one-colour rounded rectangle outline whose top edge stops short, so another view can sit
 * in the gap. updateBorder replaces the paint, moves the end of the gap and redraws. onDraw
 * rebuilds the path from the current size on every pass.
 */
package com.galvivan.live.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.galvivan.live.R
import com.galvivan.live.util.Util

class PackElementFrame @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {
    private val path = Path()
    private var paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.prof_text_color_4)
        style = Paint.Style.STROKE
        strokeWidth = 1f
    }
    /**
     * Right end of the gap along the top edge, in pixels; it stays 100 until updateBorder sets it.
     */
    var endX = 100f
    private var strokeInset = 1f
    val startX = Util.dpToPx(25, context).toFloat()
    private val cornerRadius = Util.dpToPx(23, context).toFloat()
    fun updateBorder(borderColor: Int, borderWidth: Float, cuttingViewWidth: Float) {
        paint = Paint().apply {
            color = borderColor
            style = Paint.Style.STROKE
            strokeWidth = borderWidth
        }
        // endX uses the inset from before this call, because strokeInset is updated on the next
        // line; with startX 50, cuttingViewWidth 120 and the initial inset 1, endX is 169.
        endX = startX + cuttingViewWidth - strokeInset
        strokeInset = 1f + borderWidth
        invalidate()
    }
    // Draws a rounded frame whose top edge is left open between startX and endX
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = strokeInset
        path.reset()
        path.moveTo(startX, inset)
        path.moveTo(cornerRadius, inset)
        // Each arcTo passes forceMoveTo true, so every corner starts its own contour instead of
        // joining the previous line.
        path.arcTo(inset, inset, cornerRadius*2, inset+(cornerRadius*2),180f, 90f, true)
        path.moveTo(strokeInset, cornerRadius)
        path.lineTo(strokeInset, height - cornerRadius)
        path.arcTo(strokeInset, height - strokeInset - (cornerRadius * 2), (cornerRadius * 2), height - strokeInset, -270f, 90f, true)
        path.moveTo(cornerRadius, height - strokeInset.toFloat())
        path.lineTo(width - cornerRadius, height - strokeInset.toFloat())
        path.arcTo(width - (cornerRadius * 2), height - (cornerRadius * 2), width - strokeInset.toFloat(), height - strokeInset.toFloat(), -360f, 90f, true)
        path.moveTo(width - strokeInset.toFloat(), height - cornerRadius)
        path.lineTo(width - strokeInset.toFloat(), cornerRadius)
        path.arcTo(width - (cornerRadius * 2), strokeInset, width - strokeInset.toFloat(), (cornerRadius * 2), -90f, 90f, true)
        path.moveTo(width - cornerRadius, strokeInset)
        // The top edge runs from the right corner leftward only as far as endX, so the span
        // between cornerRadius and endX stays open.
        path.lineTo(endX, strokeInset)
        canvas.drawPath(path, paint)
    }
}
