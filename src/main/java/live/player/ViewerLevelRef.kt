/*
 * Wraps the fragment's updateViewerLevel as a Function1 bound to one fragment instance.
 */
package live.player

import kotlin.jvm.functions.Function1

private class ViewerLevelRef(private val receiver: RecordedBroadcastPlayerFragment) : Function1<Int, Unit> {
    /**
     * Passes the level through unchanged.
     */
    override fun invoke(level: Int) {
        receiver.updateViewerLevel(level)
    }
}
