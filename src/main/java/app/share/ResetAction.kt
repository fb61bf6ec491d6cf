/*
 * Invoked as a function; it asks the given fragment to clear its whole selection.
 */
package app.share

internal class ResetAction(
    private val fragment: BaseShareFragment
) : () -> Unit {

    override fun invoke() {
        fragment.clearSelection()
    }
}
