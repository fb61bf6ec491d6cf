/*
 * Invoked as a function: it marks all followers selected on the dialog, then the fragment selects
 * its followers.
 */
package app.share

internal class EnableSelectAllAction(
    private val dialog: ShareInnerDialog,
    private val fragment: BaseShareFragment
) : () -> Unit {

    override fun invoke() {
        dialog.isAllFollowersSelected = true
        fragment.selectFollowers()
    }
}
