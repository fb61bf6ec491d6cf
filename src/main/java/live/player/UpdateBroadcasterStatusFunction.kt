/*
 * Wraps updateBroadcasterStatus as an (Int) -> Unit value; invoke delegates to apply.
 */
package live.player

internal class UpdateBroadcasterStatusFunction(private val receiver: LiveBroadcastPlayerFragment) : (Int) -> Unit {
    fun apply(status: Int) {
        receiver.updateBroadcasterStatus(status)
    }

    override fun invoke(status: Int) {
        apply(status)
    }
}
