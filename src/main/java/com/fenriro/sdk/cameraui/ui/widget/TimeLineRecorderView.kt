/*
 * A horizontal LinearLayout that reads its colors, divider width and corner radius from styled
 * attributes and paints its background color. All drawing, children included, is clipped to a
 * rounded rectangle that is rebuilt whenever the size changes. Recording progress is forwarded
 * only to the last TimeLineEntryView child.
 */
package com.fenriro.sdk.cameraui.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.core.view.children

import com.fenriro.sdk.cameraui.R.styleable as StyleableIds
import timeline.TimeLineEntryView

/**
 * Widget that holds video recorder entries.
 */
class TimeLineRecorderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    class TimeLineMode

    private val backgroundColor: Int
    private val dividerColor: Int
    private val normalColor: Int
    private val deleteColor: Int
    private val dividerWidth: Int
    private val cornerRadius: Int
    private lateinit var timeLineMode: TimeLineMode
    private var pixelScale = 1.0
    private val clipPath = Path()

    /**
     * Scans children in order and keeps the last one that is a TimeLineEntryView, skipping other
     * child types; yields null when there is none.
     */
    private val lastEntry: TimeLineEntryView?
        get() = children.filter { it is TimeLineEntryView }.lastOrNull() as? TimeLineEntryView

    private val msPerPixel: Double
        get() = measuredWidth.let { measured -> timeLineMode.let { pixelScale / measured } }

    init {
        orientation = HORIZONTAL

        // Attributes are read once here, and the array is recycled only after the last read at the
        // end of this block.
        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.TimeLineRecorderView)

        backgroundColor =
            typedArray.getColor(StyleableIds.TimeLineRecorderView_background_color, 0)
        // The divider falls back to opaque black, while the other colors fall back to 0, which is
        // fully transparent.
        dividerColor =
            typedArray.getColor(StyleableIds.TimeLineRecorderView_divider_color, Color.BLACK)
        normalColor = typedArray.getColor(StyleableIds.TimeLineRecorderView_normal_color, 0)
        deleteColor = typedArray.getColor(StyleableIds.TimeLineRecorderView_delete_color, 0)
        // Dimensions default to 0, which means no divider width and square corners.
        dividerWidth = typedArray.getDimensionPixelSize(
            StyleableIds.TimeLineRecorderView_divider_width,
            0
        )
        cornerRadius = typedArray.getDimensionPixelSize(
            StyleableIds.TimeLineRecorderView_corner_radius,
            0
        )

        setBackgroundColor(backgroundColor)
        clipToOutline = true

        typedArray.recycle()
    }

    override fun draw(canvas: Canvas) {
        // Clipping before super.draw applies the rounded shape to the background and to every
        // child, not just to this view's own content.
        canvas.clipPath(clipPath)
        super.draw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Resetting first stops repeated size changes from stacking rectangles; for example, width
        // 300, height 40 and radius 8 give one 300x40 shape with 8px corners.
        clipPath.reset()
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.addRoundRect(rect, cornerRadius.toFloat(), cornerRadius.toFloat(), Path.Direction.CW)
    }

    fun setTimeLineMode(newMode: TimeLineMode) {
    }

    fun setRecordingProgress(progressMs: Long) {
        // Does nothing when no entry child exists yet.
        lastEntry?.setRecordingProgress(progressMs)
    }
}
