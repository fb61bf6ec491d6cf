/*
 * Wraps the fragment's no-argument updateSponsoredByFetcher as a Function0 bound to one fragment.
 */
package live.player

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

private class SponsoredByRef(private val receiver: RecordedBroadcastPlayerFragment) : Function0<Unit> {
    /**
     * Casts the stored receiver to the fragment and calls the method with no arguments.
     */
    override fun invoke() {
        (receiver as RecordedBroadcastPlayerFragment).updateSponsoredByFetcher()
    }
}
