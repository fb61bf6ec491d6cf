/*
 * Wraps the fragment's updateBroadcasterLevel as a Function1 bound to one fragment instance.
 */
package live.player

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

private class BroadcasterLevelRef(private val receiver: RecordedBroadcastPlayerFragment) : Function1<Int, Unit> {
    /**
     * Casts the stored receiver to the fragment and passes the level through unchanged.
     */
    override fun invoke(p1: Int) {
        (receiver as RecordedBroadcastPlayerFragment).updateBroadcasterLevel(p1)
    }
}
