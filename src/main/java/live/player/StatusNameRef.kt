/*
 * Wraps the fragment's getStatusName as a Function1 from an integer status to its display string.
 */
package live.player

import kotlin.jvm.functions.Function1

private class StatusNameRef(private val receiver: RecordedBroadcastPlayerFragment) : Function1<Int, String> {
    /**
     * The string the fragment returns is handed back unchanged.
     */
    override fun invoke(status: Int): String {
        return receiver.getStatusName(status)
    }
}
