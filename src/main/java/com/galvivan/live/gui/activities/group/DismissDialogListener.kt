/*
 * Handles a leave dialog's buttons. The bottom button only closes it, while any other button
 * closes it and calls leaveGroupFor(false) on the activity.
 */
package com.galvivan.live.gui.activities.group

import dialogs2.AlertDialogFragment

class DismissDialogListener(private val dialog: AlertDialogFragment, private val activity: GroupInfoActivity) :
        AlertDialogFragment.ButtonListener {
    override fun onBottomButtonClicked() {
        dialog.dismiss()
    }

    override fun onButtonClicked(buttonText: String) {
        dialog.dismiss()
        activity.deleteChat(false)
    }

}
