/*
 * Wraps the fragment's updateBroadcasterStatus as a one-argument Kotlin function object, bound to
 * one fragment instance.
 */
package live.player

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

private class BroadcasterStatusRef(private val receiver: RecordedBroadcastPlayerFragment) : Function1<Int, Unit> {
    /**
     * Casts the bound receiver back to the fragment and forwards the integer unchanged.
     */
    override fun invoke(p1: Int) {
        (receiver as RecordedBroadcastPlayerFragment).updateBroadcasterStatus(p1)
    }
}
