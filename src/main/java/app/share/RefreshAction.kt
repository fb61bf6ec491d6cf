/*
 * Invoked as a function; it asks the given fragment to select all its items.
 */
package app.share

internal class RefreshAction(
    private val fragment: BaseShareFragment
) : () -> Unit {

    override fun invoke() {
        fragment.selectAll()
    }
}
