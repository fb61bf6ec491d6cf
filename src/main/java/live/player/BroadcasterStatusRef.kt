/*
 * Wraps the fragment's updateBroadcasterStatus as a one-argument Kotlin function object, bound to
 * one fragment instance.
 */
package live.player

import kotlin.jvm.functions.Function1

private class BroadcasterStatusRef(private val receiver: RecordedBroadcastPlayerFragment) : Function1<Int, Unit> {
    /**
     * Forwards the status unchanged.
     */
    override fun invoke(status: Int) {
        receiver.updateBroadcasterStatus(status)
    }
}
