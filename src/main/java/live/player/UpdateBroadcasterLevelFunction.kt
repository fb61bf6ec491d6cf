/*
 * Wraps updateBroadcasterLevel as an (Int) -> Unit value; invoke delegates to apply.
 */
package live.player

internal class UpdateBroadcasterLevelFunction(private val receiver: LiveBroadcastPlayerFragment) : (Int) -> Unit {
    fun apply(level: Int) {
        receiver.updateBroadcasterLevel(level)
    }

    override fun invoke(level: Int) {
        apply(level)
    }
}
