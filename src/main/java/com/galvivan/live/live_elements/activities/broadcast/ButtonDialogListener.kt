/*
 * Routes an alert dialog's buttons: any main button closes the dialog and refreshes the broadcast
 * activity, while the bottom button only closes it.
 */
package com.galvivan.live.live_elements.activities.broadcast

import dialogs2.AlertDialogFragment

/**
 * Listener class for handling button dialog actions.
 *
 * @property dialog The alert dialog associated with the listener.
 * @property activity The live broadcast activity associated with the listener.
 */
class ButtonDialogListener(
    private val dialog: AlertDialogFragment,
    private val activity: LiveBroadcastActivity
) : AlertDialogFragment.ButtonListener {
    /**
     * The button text is not checked, so every main button refreshes.
     */
    override fun onButtonClicked(buttonText: String) {
        dialog.dismiss()
        activity.invokeRefresh()
    }

    override fun onBottomButtonClicked() {
        dialog.dismiss()
    }
}
