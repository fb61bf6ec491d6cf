/*
 * Supplies Kotlin Random on top of the calling thread's own ThreadLocalRandom.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

class ThreadLocalRandomSource : AbstractPlatformRandom() {
    override val impl: Random get() = ThreadLocalRandom.current()
    override fun nextInt(from: Int, until: Int): Int {
        // Draws from `from` inclusive up to `until` exclusive.
        return ThreadLocalRandom.current().nextInt(from, until)
    }
}
