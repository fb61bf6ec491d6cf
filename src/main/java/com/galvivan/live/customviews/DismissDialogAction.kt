/*
 * Cancel callback for FilterDialog that only calls the dialog's updateDoneButton.
 */
package com.galvivan.live.customviews

import dialogs.FilterDialog

internal class DismissDialogAction(private val dialog: FilterDialog): Function0<Unit> {
    override fun invoke() {
        dialog.updateDoneButton()
    }
}
