/*
 * Runs on the main thread once a new pay-per-view price has been saved: closes the price dialog
 * and shows the item's price controls again.
 */
package com.galvivan.live.gui.activities.broadcast

import dialogs.PpvPriceDialog

internal fun PayPerVideoDialogCoroutine(dialog: PpvPriceDialog, activity: ManageVideoActivity) {
    if (dialog.isAdded) {
        dialog.dismissAllowingStateLoss()
    }
    activity.getLiveItem()?.let { activity.showPayControls(it) }
}
