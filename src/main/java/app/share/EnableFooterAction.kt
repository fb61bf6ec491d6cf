/*
 * Invoked as a function: it marks all payers selected on the dialog, then the fragment selects its
 * payers.
 */
package app.share

internal class EnableFooterAction(
    private val dialog: ShareInnerDialog,
    private val fragment: BaseShareFragment
) : () -> Unit {

    override fun invoke() {
        dialog.isAllPayingSelected = true
        fragment.selectPayers()
    }
}
