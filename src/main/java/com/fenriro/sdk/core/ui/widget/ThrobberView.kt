/*
 * Draws a looping progress ring: a sweep-gradient circle turned about the centre, with a white arc
 * drawn over it that grows, travels and shrinks. Each animator tick sets arcStart, arcSweep and
 * rotationAngle and invalidates, and onDraw paints from those three fields. The animation starts
 * on attach or when aggregated visibility turns true, and is cancelled on detach or when it turns
 * false.
 */
package com.fenriro.sdk.core.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.annotation.ArrayRes
import kotlin.LazyThreadSafetyMode.NONE
import res.R
import app.ui.cancelIfRunning

class ThrobberView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attr, defStyleAttr) {

    /**
     * Circle animation duration.
     */
    var duration: Long = 2200

    /**
     * Circle line thickness.
     */
    private var circleWidth = context.resources.getDimension(R.dimen.throbber_circle_width_regular)

    /**
     * Circle colors, expected list of at least 2 colors.
     */
    private var gradientColors:  IntArray = context.resources.getIntArray(R.array.throbber_default_gradient_colors)

    /**
     * Built on the first draw from the measured size at that moment and never rebuilt; inset by
     * the stroke width, so a 100 px view with an 8 px stroke gets 8..92 and the centred stroke
     * stays inside.
     */
    private val circleDrawArea by lazy(NONE) {
        val left = circleWidth
        val top = circleWidth
        val right = measuredWidth.toFloat() - circleWidth
        val bottom = measuredHeight.toFloat() - circleWidth
        RectF(left, top, right, bottom)
    }

    /**
     * Being lazy, it reads circleWidth and gradientColors after init has applied the XML
     * attributes; the gradient is centred so canvas rotation in onDraw turns the colours in place.
     */
    private val gradientPaint by lazy(NONE) {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = circleWidth
            shader = SweepGradient(measuredWidth / 2f, measuredHeight / 2f, gradientColors, null)
        }
    }

    private val whitePaint by lazy(NONE) {
        Paint().apply {
            color = Color.WHITE
            isAntiAlias = true
            style = Paint.Style.STROKE
            // One pixel wider than the gradient stroke so the white arc fully covers the ring
            // beneath it.
            strokeWidth = circleWidth + 1
        }
    }

    private var arcStart: Int = 0
    private var arcSweep: Int = 0
    private var rotationAngle = 90
    private var visible = false
    private val animator = ValueAnimator().apply {
        setIntValues(0, 3 * 180)
        repeatCount = ValueAnimator.INFINITE
        // Read while the animator is built; startAnimation reads the property again before each
        // start.
        duration = this@ThrobberView.duration
        addUpdateListener {
            val progress = it.animatedValue as Int
            // Progress 0..540 splits into three 180-step phases: the arc grows while the ring
            // turns, a 181-degree arc travels, then its tail catches up with the ring held at 360.
            // For 270 the phase is 1, giving arcStart 90, sweep 181, rotation 270; 540 gives 3,
            // matches no branch and keeps the last values.
            val multiplier = progress / 180
            when (multiplier) {
                0 -> {
                    arcStart = 0
                    arcSweep = progress + 1
                    rotationAngle = progress
                }
                1 -> {
                    arcStart = progress - 180
                    arcSweep = 180 + 1
                    rotationAngle = progress
                }
                2 -> {
                    arcStart = progress - 180
                    arcSweep = (180 * 3) - progress + 1
                    rotationAngle = 180 * 2
                }
            }

            invalidate()
        }
    }

    init {
        // Turns the canvas's zero angle from 3 o'clock to 12 o'clock, so arcs start at the top.
        rotation = -90f

        context.obtainStyledAttributes(attr, R.styleable.ThrobberView).apply {
            circleWidth = getDimension(R.styleable.ThrobberView_circle_width, circleWidth)
            // Without the attribute the id is 0, getIntArray throws NotFoundException, and the
            // catch keeps the default colours.
            @ArrayRes val arrayId = getResourceId(R.styleable.ThrobberView_circle_colors, 0)
            try {
                val colors = this@ThrobberView.resources.getIntArray(arrayId)
                // SweepGradient rejects fewer than two colours, so shorter arrays are ignored.
                if (isValidColors(colors)) gradientColors = colors
            } catch (e: Resources.NotFoundException) {
                Log.w(TAG, "Circle colors resource array not found")
            }
        }.recycle()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        // Only the ring is rotated; restoring first keeps the white arc's angles in the unrotated
        // frame.
        canvas.rotate(rotationAngle.toFloat(), measuredWidth / 2f, measuredHeight / 2f)
        canvas.drawArc(circleDrawArea, 0f, 360f, false, gradientPaint)
        canvas.restore()
        canvas.drawArc(circleDrawArea, arcStart.toFloat(), arcSweep.toFloat(), false, whitePaint)
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        // Compares with the last aggregated state so repeated calls with the same value neither
        // restart nor cancel the animator.
        if (visible != isVisible) {
            if (isVisible.also { visible = it }) {
                startAnimation()
            } else {
                stopAnimation()
            }
        }
    }

    /**
     * @return true if [colors] can be used with SweepGradient
     */
    private fun isValidColors(colors: IntArray): Boolean {
        return colors.size >= 2
    }

    private fun startAnimation() {
        animator.duration = duration
        animator.start()
    }

    private fun stopAnimation() {
        animator.cancelIfRunning()
    }

    private companion object {
        private const val TAG = "ThrobberView"
    }
}
