/*
 * An analytics listener whose position-discontinuity callback only defers to the interface's
 * default implementation.
 */
package live.player

import androidx.media3.common.Player
import androidx.media3.exoplayer.analytics.AnalyticsListener

private class PositionChangeListener : AnalyticsListener {
    override fun onPositionDiscontinuity(eventTime: AnalyticsListener.EventTime, oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
        super.onPositionDiscontinuity(eventTime, oldPosition, newPosition, reason)
    }
}
