/*
 * Clears the dialog's all-followers flag, then deselects followers, passing whether all payers are
 * still selected.
 */
package app.share

internal class DisableSelectAllAction(
    private val dialog: ShareInnerDialog,
    private val fragment: BaseShareFragment
) : () -> Unit {

    override fun invoke() {
        dialog.isAllFollowersSelected = false
        fragment.deselectFollowers(dialog.isAllPayingSelected)
    }
}
