/*
 * Dialog button listener: the bottom button runs `onOk` and then dismisses the dialog, while any
 * other button only dismisses it.
 */
package com.galvivan.live.util

import dialogs2.AlertDialogFragment

class OkDialogButtonListener(private val onOk: () -> Unit, private val generalAlertDialog: AlertDialogFragment): AlertDialogFragment.ButtonListener {
    override fun onBottomButtonClicked() {
        onOk()
        generalAlertDialog.dismiss()
    }

    override fun onButtonClicked(buttonText: String) {
        generalAlertDialog.dismiss()
    }
}
