/*
 * Handles the two buttons of a points dialog. Points are sent only when the shared checkbox flag
 * is set, and either button closes the dialog.
 */
package live.player

import dialogs2.AlertDialogFragment
import kotlin.jvm.internal.Ref

internal class DialogButtonListener(val isChecked: Ref.BooleanRef,val fragment: LiveBroadcastPlayerFragment , val position: Int, val dialog: AlertDialogFragment): AlertDialogFragment.ButtonListener {
    override fun onButtonClicked(buttonText: String) {
        // isChecked is a mutable box, so this reads the flag as it is at click time, not when the
        // listener was built.
        if(isChecked.element) fragment.sendPoints(position)
        dialog.dismissAllowingStateLoss()
    }

    override fun onBottomButtonClicked() {
        dialog.dismissAllowingStateLoss()
    }

}
