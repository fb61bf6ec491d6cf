/*
 * Handles the buttons of a confirmation dialog for GroupInfoActivity. The bottom button only
 * closes the dialog, while any other button closes it and applies the approval flag that was fixed
 * when the listener was built.
 */
package com.galvivan.live.gui.activities.group

import dialogs.GeneralPopupDialog
import dialogs2.AlertDialogFragment

class ConfirmDialogListener(private val dialog: AlertDialogFragment, private val activity: GroupInfoActivity,
        private val approved: Boolean) : GeneralPopupDialog.ButtonClickListener, AlertDialogFragment.ButtonListener {

    override fun onBottomButtonClicked() {
        // Closing with state loss allowed avoids a crash if the activity has already saved its
        // state.
        dialog.dismissAllowingStateLoss()
    }

    override fun onButtonClicked(key: String) {
        dialog.dismissAllowingStateLoss()
        GroupInfoActivity.applyApprovalState(activity, approved)
    }
}
