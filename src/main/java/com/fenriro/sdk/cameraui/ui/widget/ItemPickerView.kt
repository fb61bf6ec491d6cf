/*
 * Horizontal row of item views, each identified by its tag, in which touching or dragging selects
 * the item under the finger. The touch listener set in configure finds the child under each down
 * or move point, marks every child with the same tag as selected, and then calls changeCallback.
 * setSelectedByTag changes the selection without calling back.
 */
package com.fenriro.sdk.cameraui.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children

/**
 * Item picker is designed to take in set of views which represents each concrete item and let user
 * pick the desired value by touching or dragging over it.
 */
internal class ItemPickerView : LinearLayout {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Notifies all the interested parties when one of the items has been touched
     */
    var changeCallback: SelectionChangeListener? = null

    init {
        configure()
    }

    /**
     * [un]selects all the items based on the provided tag which is associated with one of the items.
     */
    fun setSelectedByTag(value: Any) {
        // Equality uses ==, so several children that share a tag are all selected together, and a
        // child with a null tag never is.
        children.forEach { view ->
            view.isSelected = view.tag == value
        }
    }

    /**
     * Returns the first child whose hit rect contains the touch point
     */
    private fun findViewAt(motionEvent: MotionEvent): View? {
        // getHitRect gives the child's bounds in this layout's coordinates, the same space as the
        // event's x and y, so no conversion is needed; where children overlap, the first one wins.
        return children.find { view ->
            val rect = Rect()
            view.getHitRect(rect)

            val x = motionEvent.x
            val y = motionEvent.y
            rect.contains(x.toInt(), y.toInt())
        }
    }

    /**
     * Adds all the views to this layout.
     */
    fun setItems(items: List<View>) {
        // Existing children are kept, so calling this twice appends the new views after the old
        // ones.
        items.forEach(::addView)
    }

    /**
     * Sets horizontal orientation and the touch listener that selects the item under the touch point.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun configure() {
        orientation = HORIZONTAL

        setOnTouchListener(::handleTouch)
    }

    /**
     * Performs resolving the view under the touch point and reacts on the corresponding motion
     * events. If user touches one of the items held inside this view, notifies
     * [SelectionChangeListener].
     */
    private fun handleTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE -> {
                // This fires on every move event over an item, so the callback repeats while the
                // finger stays on the same item.
                findViewAt(motionEvent)?.let { view ->
                    val id = view.tag ?: return true

                    setSelectedByTag(id)
                    changeCallback?.onItemSelected(view)

                    return true
                }
            }
        }
        // Also returns true when no item is hit, so the gesture stays with this view and later
        // move events can still select items.
        return true
    }

    /**
     * Useful callback for figuring out when one of the items' state changed.
     */
    interface SelectionChangeListener {
        /**
         * Notifies single one [View] which needs to figure out the updates.
         */
        fun onItemSelected(view: View)
    }
}
