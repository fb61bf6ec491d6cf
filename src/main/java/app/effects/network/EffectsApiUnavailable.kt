/*
 * Raised for an effects-cloud request that cannot be made: no network, or no cloud at all.
 */
package app.effects.network

import java.io.IOException

object EffectsApiUnavailable : IOException("Effects API unavailable") {
    private fun readResolve(): Any = EffectsApiUnavailable
}
