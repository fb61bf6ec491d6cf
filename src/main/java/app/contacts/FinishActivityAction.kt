/*
 * Finishes the activity that hosts the profile fragment when invoked.
 */
package app.contacts

internal class FinishActivityAction(private val fragment: ProfileFragment) : () -> Unit {

    override fun invoke() {
        fragment.requireActivity().finish()
    }
}
