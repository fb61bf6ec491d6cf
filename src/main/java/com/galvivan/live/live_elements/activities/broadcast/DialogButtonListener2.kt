/*
 * Handles a drop-down's two buttons: the first only dismisses it, and the second calls
 * retryDialogAction on the activity before dismissing.
 */
package com.galvivan.live.live_elements.activities.broadcast

import dialogs2.TopInfoDropDown

class DialogButtonListener2(private val dialog: TopInfoDropDown, private val activity: LiveBroadcastActivity) :
    TopInfoDropDown.ButtonListener {
    override fun onButton1Clicked() {
        dialog.dismiss()
    }

    override fun onButton2Clicked() {
        activity.retryDialogAction()
        dialog.dismiss()
    }
}
