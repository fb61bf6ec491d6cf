/*
 * Clears the dialog's all-paying flag, then deselects payers, passing whether all followers are
 * still selected.
 */
package app.share

internal class DisableFooterAction(
    private val dialog: ShareInnerDialog,
    private val fragment: BaseShareFragment
) : () -> Unit {

    override fun invoke() {
        dialog.isAllPayingSelected = false
        fragment.deselectPayers(dialog.isAllFollowersSelected)
    }
}
