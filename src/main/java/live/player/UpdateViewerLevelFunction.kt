/*
 * Wraps updateViewerLevel as an (Int) -> Unit value; invoke delegates to apply.
 */
package live.player

internal class UpdateViewerLevelFunction(private val receiver: LiveBroadcastPlayerFragment) : (Int) -> Unit {
    public fun apply(level: Int) {
        receiver.updateViewerLevel(level)
    }

    override fun invoke(level: Int) {
        apply(level)
    }
}
