/*
 * Wraps the fragment's updateViewerLevel as a Function1 bound to one fragment instance.
 */
package live.player

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

private class ViewerLevelRef(receiver: RecordedBroadcastPlayerFragment) : FunctionReferenceImpl(1, receiver, RecordedBroadcastPlayerFragment::class.java, "updateViewerLevel", "updateViewerLevel(I)V", 0), Function1<Int, Unit> {
    /**
     * Casts the stored receiver to the fragment and passes the level through unchanged.
     */
    override fun invoke(p1: Int) {
        (receiver as RecordedBroadcastPlayerFragment).updateViewerLevel(p1)
    }
}
