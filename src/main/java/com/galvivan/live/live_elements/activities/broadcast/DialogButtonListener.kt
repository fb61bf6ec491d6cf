/*
 * Button listener for an alert dialog; both buttons dismiss the dialog.
 */
package com.galvivan.live.live_elements.activities.broadcast

import dialogs2.AlertDialogFragment

/**
 * Dismisses the dialog; its main button also restarts the broadcast.
 */
class DialogButtonListener(private val dialog: AlertDialogFragment, private val activity: LiveBroadcastActivity) : AlertDialogFragment.ButtonListener {
    override fun onButtonClicked(buttonText: String) {
        dialog.dismiss()
        // Every main button click restarts the broadcast, whatever buttonText is.
        activity.restartBroadcast()
    }

    override fun onBottomButtonClicked() {
        dialog.dismiss()
    }
}
