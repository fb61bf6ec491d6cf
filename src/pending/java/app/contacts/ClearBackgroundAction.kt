/*
 * Clears the background of the profile's uploading-image view when invoked.
 */
package app.contacts

internal class ClearBackgroundAction(private val fragment: ProfileFragment) : () -> Unit {

    override fun invoke() {
        fragment.binding.uploadingImage.setBackgroundResource(0)
    }
}
