/*
 * Shared stateless callback for any () -> Unit slot that does nothing when invoked.
 */
package gui.chat.actions

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
