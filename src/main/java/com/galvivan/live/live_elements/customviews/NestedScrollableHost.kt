/*
 * Lets a single scrollable child inside a ViewPager2 keep gestures that the pager would otherwise
 * take. On each intercepted touch it finds the nearest ViewPager2 ancestor and checks whether the
 * child can scroll along the pager's axis in either direction. If it can, it asks the ancestors
 * not to intercept on ACTION_DOWN. The down position is stored so that later move events can
 * compare horizontal and vertical travel against the touch slop. Interception itself is left to
 * FrameLayout.
 */
package com.galvivan.live.live_elements.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.sign

class NestedScrollableHost(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Read once in init from the platform configuration and used as the movement threshold for
     * move events.
     */
    private var touchSlop = 0
    private var startX = 0f
    private var startY = 0f
    init {
        touchSlop = ViewConfiguration.get(getContext()).scaledTouchSlop
    }

    private val child: View?
        get() = if (childCount > 0) getChildAt(0) else null

    // Nearest ancestor that is a ViewPager2, if any
    private val parentViewPager: ViewPager2?
        get() {
            var v: View? = parent as? View
            // The walk stops at the first ViewPager2, or yields null once a parent is not a View,
            // meaning the root was reached.
            while (v != null && v !is ViewPager2) {
                val parent = v.parent
                v = if (parent is View) parent else null
            }
            return v as? ViewPager2
        }

    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // The drag sign is flipped. A delta of -1f gives direction 1, which checks scrolling
        // toward the end, and 1f checks toward the start.
        val direction = -delta.sign.toInt()
        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> child?.canScrollHorizontally(direction)
                ?: false
            ViewPager2.ORIENTATION_VERTICAL -> child?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleNestedTouch(e)
        return super.onInterceptTouchEvent(e)
    }

    private fun handleNestedTouch(e: MotionEvent) {
        // Without a ViewPager2 ancestor, touches pass through untouched.
        val parentViewPager = parentViewPager ?: return
        val orientation = parentViewPager.orientation

        // A child that cannot scroll either way along the pager's axis leaves the pager's normal
        // handling in place.
        if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) {
            return
        }

        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = e.x
                startY = e.y
                // Asks every ancestor, including the pager, to leave the gesture that starts here
                // to this view's subtree.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - startX
                val dy = e.y - startY
                val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

                // Movement along the pager's own axis counts only half
                val scaleX = if (isVpHorizontal) 0.5f else 1f
                val scaleY = if (isVpHorizontal) 1f else 0.5f
                val touchSlopFactor = touchSlop
                // For example, with a horizontal pager, touchSlop 16, dx 40 and dy 10, scaledDx is
                // 20 and scaledDy is 10. Since 20 exceeds 16, the slop check below passes.
                val scaledDx = Math.abs(dx) * scaleX
                val scaledDy = Math.abs(dy) * scaleY

                if (scaledDx > touchSlopFactor || scaledDy > touchSlopFactor) {
                    val intendedOpposite = scaledDy > scaledDx
                    // This is true when the scaled travel runs mainly across the pager's axis. In
                    // the example above, horizontal dominance makes it false, so the next block
                    // runs with delta dx.
                    val intendedSame = isVpHorizontal == intendedOpposite

                    if (!intendedSame) {
                        val delta = if (isVpHorizontal) dx else dy

                        parent.requestDisallowInterceptTouchEvent(canChildScroll(orientation, delta))
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
    }
}
