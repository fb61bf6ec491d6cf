/*
 * A callable object that takes no arguments and does nothing when invoked.
 */
package app.profile

object EmptyAction : () -> Unit {
    override operator fun invoke() {
        doNothing()
    }

    private fun doNothing() {
        // Intentionally left blank.
    }
}
