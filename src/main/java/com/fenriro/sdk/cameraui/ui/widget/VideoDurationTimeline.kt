/*
 * A horizontal duration track: a recorded part filled from the left, the remaining part, evenly
 * spaced tick marks, and a vertical cursor the user drags. Durations map linearly to x positions,
 * with the span maxDurationMs - minDurationMs stretched across the view width. Setting the
 * recorded, minimum or maximum duration triggers a redraw. Touches move the cursor, clamped
 * between the recorded position and the right edge, and requestedDurationMs turns the cursor back
 * into a duration rounded down to 100 ms. All drawing is clipped to a rounded rectangle rebuilt on
 * every size change.
 */
package com.fenriro.sdk.cameraui.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import kotlin.math.max
import kotlin.math.min

import com.fenriro.sdk.cameraui.R.color as ColorIds
import com.fenriro.sdk.cameraui.R.dimen as DimenIds
import com.fenriro.sdk.cameraui.R.styleable as StyleableIds

internal class VideoDurationTimeline @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val backgroundPaint = Paint()
    private val recordedBackgroundPaint = Paint()
    private val defaultLinesPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val recordedLinesPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Round caps give the cursor rounded ends; drawCursor insets the line by half the stroke width
     * so these caps stay inside the view.
     */
    private val cursorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val clipPath = Path()
    private val linesWidth: Float
    /**
     * Fraction of the view height taken by each tick, 0.2 by default.
     */
    private val linesHeightPercent: Float
    /**
     * Tick spacing in milliseconds, 1000 by default; drawLines divides the duration span by it.
     */
    private val linesIntervalMs: Long
    private val cornerRadius: Float
    /**
     * View alpha used while disabled, 0.5 by default.
     */
    private val disabledAlpha: Float

    // The callback is not stored; the getter always returns null.
    var onActionCallback: OnActionCallback?
        get() = null
        set(value) {}

    /**
     * Cursor x in pixels; onTouchEvent keeps it between the recorded position and the view width.
     */
    private var cursorPosition: Float = 0f

    /**
     * Each setter invalidates so that the next onDraw reflects the new value.
     */
    var recordedDurationMs: Long = 0L
        set(value) {
            field = value
            invalidate()
        }

    var minDurationMs: Long = 0L
        set(value) {
            field = value
            invalidate()
        }

    var maxDurationMs: Long = 0L
        set(value) {
            field = value
            invalidate()
        }

    init {
        // If a layout has already happened, the width is known and the cursor can go to the right
        // edge now; otherwise this waits for the first layout.
        if (ViewCompat.isLaidOut(this) && isLayoutRequested.not()) {
            cursorPosition = width.toFloat()
            commitCursor()
        } else {
            val layoutChangeListener: View.OnLayoutChangeListener =
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself so that later layouts do not snap a dragged
                        // cursor back to the right edge.
                        view.removeOnLayoutChangeListener(this)
                        cursorPosition = width.toFloat()
                        commitCursor()
                    }
                }
            addOnLayoutChangeListener(layoutChangeListener)
        }

        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.VideoDurationTimeline)

        backgroundPaint.color = typedArray.getColor(
            StyleableIds.VideoDurationTimeline_video_duration_timeline_default_background_color,
            ContextCompat.getColor(context, ColorIds.black50)
        )

        recordedBackgroundPaint.color = typedArray.getColor(
            StyleableIds.VideoDurationTimeline_video_duration_timeline_recorded_background_color,
            ContextCompat.getColor(context, ColorIds.white90)
        )

        linesWidth = typedArray.getDimension(
            StyleableIds.VideoDurationTimeline_video_duration_timeline_lines_width,
            context.resources.getDimension(DimenIds.video_duration_timeline_line_width)
        )

        linesHeightPercent = typedArray.getFloat(
            StyleableIds.VideoDurationTimeline_video_duration_timeline_lines_height_percent,
            0.2f
        )

        linesIntervalMs = typedArray.getInt(
            StyleableIds.VideoDurationTimeline_video_duration_timeline_lines_interval_ms,
            1000
        ).toLong()

        defaultLinesPaint.color = typedArray.getColor(
            StyleableIds.VideoDurationTimeline_video_duration_timeline_default_lines_color,
            ContextCompat.getColor(context, ColorIds.yellow)
        )

        recordedLinesPaint.color = typedArray.getColor(
            StyleableIds.VideoDurationTimeline_video_duration_timeline_recorded_lines_color,
            ContextCompat.getColor(context, ColorIds.white50)
        )

        val cursorWidth = typedArray.getDimension(
            StyleableIds.VideoDurationTimeline_video_duration_timeline_cursor_width,
            context.resources.getDimension(DimenIds.video_duration_timeline_pointer_width)
        )

        val cursorColor = typedArray.getColor(
            StyleableIds.VideoDurationTimeline_video_duration_timeline_cursor_color,
            ContextCompat.getColor(context, ColorIds.white)
        )

        cursorPaint.strokeWidth = cursorWidth
        cursorPaint.color = cursorColor

        cornerRadius = typedArray.getDimension(
            StyleableIds.VideoDurationTimeline_video_duration_timeline_corner_radius,
            context.resources.getDimension(DimenIds.video_duration_timeline_corner_radius)
        )

        disabledAlpha = typedArray.getFloat(
            StyleableIds.VideoDurationTimeline_video_duration_timeline_disabled_alpha,
            0.5f
        )

        typedArray.recycle()
    }

    private fun drawCursor(canvas: Canvas, x: Float) {
        val half = cursorPaint.strokeWidth / 2
        // With stroke 4 on a height of 40, the line runs from y=2 to y=38.
        canvas.drawLine(x, half, x, canvas.height - half, cursorPaint)
    }

    private fun drawRecordedBackground(canvas: Canvas, recordedPartWidth: Float) {
        // Together with drawDefaultBackground this splits the full width at recordedPartWidth, so
        // the two rectangles cover the whole canvas.
        canvas.drawRect(0f, 0f, recordedPartWidth, canvas.height.toFloat(), recordedBackgroundPaint)
    }

    private fun drawDefaultBackground(canvas: Canvas, recordedPartWidth: Float) {
        canvas.drawRect(
            recordedPartWidth,
            0f,
            canvas.width.toFloat(),
            canvas.height.toFloat(),
            backgroundPaint
        )
    }

    private fun drawLines(canvas: Canvas, recordedPartWidth: Float) {
        // Example: min 3000, max 15000 and interval 1000 give 12 + 1 = 13 lines, so the space
        // between ticks is (width - 13 * linesWidth) / 12. The Long division floors.
        val lineCount = ((maxDurationMs - minDurationMs) / linesIntervalMs).toInt() + 1
        val spaceWidth = (canvas.width - linesWidth * lineCount) / (lineCount - 1)
        val lineHeight = canvas.height * linesHeightPercent
        val lineTop = (canvas.height - lineHeight) / 2
        val lineBottom = lineHeight + lineTop

        // The first and last indices are skipped, so no tick sits at either edge; with 13 lines,
        // indices 1 to 11 draw 11 ticks.
        for (i in 1 until lineCount - 1) {
            val left = i * linesWidth + i * spaceWidth
            val right = left + linesWidth

            // A tick counts as recorded only when its right edge lies inside the recorded width,
            // so a tick that is only partly covered uses the default paint.
            val paint = if (right <= recordedPartWidth) {
                recordedLinesPaint
            } else {
                defaultLinesPaint
            }
            canvas.drawRect(left, lineTop, right, lineBottom, paint)
        }
    }

    private fun commitCursor() {
    }

    private fun positionToDuration(position: Float): Long {
        // Example: width 300, min 3000, max 15000 and position 150 give 3000 + 150 * 12000 / 300 =
        // 9000. A result of 9050 would become 9000 through the truncating division and
        // multiplication.
        return (minDurationMs + ((position * (maxDurationMs - minDurationMs)) / width).toLong())
            .div(100) // adjusts to be a multiple of 100
            .times(100)
    }

    fun durationToPosition(durationMs: Long): Float {
        // A zero maximum maps every duration to 0.
        return if (maxDurationMs == 0L) {
            0f
        } else {
            // Scales an offset from the start of the span, not an absolute duration; for example,
            // width 300 with span 12000 maps 6000 to 150.
            durationMs * (width.toFloat() / (maxDurationMs - minDurationMs))
        }
    }

    /**
     * Recomputed from the current cursor on every read.
     */
    val requestedDurationMs: Long
        get() = positionToDuration(cursorPosition)

    override fun onDraw(canvas: Canvas) {
        canvas.clipPath(clipPath)

        // The offset is clamped at 0, so a recording shorter than the minimum fills nothing.
        val recordedDurationPosition =
            durationToPosition(max(recordedDurationMs - minDurationMs, 0))

        // Drawing order matters: the backgrounds go first, then the ticks, and the cursor last so
        // it stays on top.
        drawRecordedBackground(canvas, recordedDurationPosition)
        drawDefaultBackground(canvas, recordedDurationPosition)
        drawLines(canvas, recordedDurationPosition)
        drawCursor(canvas, cursorPosition)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        clipPath.reset()

        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Still returns true while disabled, so touches are consumed without moving the cursor.
        if (isEnabled.not()) return true

        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            // Stops scrolling parents from taking over the drag once it starts.
            parent?.requestDisallowInterceptTouchEvent(true)
        }

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                cursorPosition = event.x

                // The lower bound is 0 when nothing is recorded; otherwise it is the x position of
                // the recorded duration.
                val minPotionsChange = recordedDurationMs.run {
                    if (this == 0L) {
                        0f
                    } else {
                        durationToPosition(max(this - minDurationMs, 0))
                    }
                }

                // For example, with width 300 and a lower bound of 90, a touch at x 40 becomes 90
                // and a touch at x 350 becomes 300.
                cursorPosition = min(max(cursorPosition, minPotionsChange), width.toFloat())
                commitCursor()
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                commitCursor()
                invalidate()
            }
            else -> {
                // Other actions, such as cancel, leave the cursor where it is and only redraw.
                invalidate()
            }
        }
        // Always consumes the event, so the gesture keeps coming to this view.
        return true
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Disabling fades the whole view to disabledAlpha, and enabling restores it to full
        // opacity.
        alpha = if (enabled) 1f else disabledAlpha
    }

    interface OnActionCallback

    companion object
}
