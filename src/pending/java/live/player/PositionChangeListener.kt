/*
 * An analytics listener whose position-discontinuity callback only defers to the interface's
 * default implementation.
 */
package live.player

import k1.Player
import v1.AnalyticsListener

private class PositionChangeListener : AnalyticsListener {
    override fun onPositionDiscontinuity(eventTime: AnalyticsListener.EventTime, oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
        super.onPositionDiscontinuity(eventTime, oldPosition, newPosition, reason)
    }
}
