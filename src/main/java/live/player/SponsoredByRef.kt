/*
 * Wraps the fragment's no-argument updateSponsoredByFetcher as a Function0 bound to one fragment.
 */
package live.player

import kotlin.jvm.functions.Function0

private class SponsoredByRef(private val receiver: RecordedBroadcastPlayerFragment) : Function0<Unit> {
    /**
     * Calls the method with no arguments.
     */
    override fun invoke() {
        receiver.updateSponsoredByFetcher()
    }
}
