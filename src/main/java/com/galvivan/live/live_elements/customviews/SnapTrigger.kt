/*
 * A scroll listener for a list with a SnapHelper: it finds the item the helper snaps to and tells
 * the listener its position whenever that position changes, either while the list scrolls or only
 * once the scroll has come to rest, as the mode says.
 */
package com.galvivan.live.live_elements.customviews

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.galvivan.live.live_elements.interfaces.SnapPositionListener

class SnapTrigger(
    private val snapHelper: SnapHelper,
    private val mode: Mode,
    private val listener: SnapPositionListener
) : RecyclerView.OnScrollListener() {

    enum class Mode { NOTIFY_ON_SCROLL, NOTIFY_ON_SCROLL_STATE_IDLE }

    private var snapPosition = RecyclerView.NO_POSITION

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (mode == Mode.NOTIFY_ON_SCROLL) notifyIfChanged(recyclerView)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (mode == Mode.NOTIFY_ON_SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
            notifyIfChanged(recyclerView)
        }
    }

    private fun notifyIfChanged(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager ?: return
        val snapView = snapHelper.findSnapView(layoutManager) ?: return
        val position = layoutManager.getPosition(snapView)
        if (position != RecyclerView.NO_POSITION && position != snapPosition) {
            snapPosition = position
            listener.onSnapPosition(position)
        }
    }
}
