/*
 * Handles a chosen number of free seconds from the extra-time dialog: adds them to the activity's
 * call state, reports the event, closes the dialog, then shows a drop-down naming the seconds
 * granted.
 */
package com.galvivan.live.gui.activities

import app.ads.TranslatorHolder
import dialogs2.TopInfoDropDown
import valnenex.dialogs.PpmExtraTimeDialog

class FreeTimeSelectedListener(
    private val activity: VideoChatActivity,
    private val dialog: PpmExtraTimeDialog
) : PpmExtraTimeDialog.OnSecondsSelectedListener {

    override fun onSecondsSelected(seconds: Int) {
        activity.callState += seconds
        activity.notifyCallEvent(-6, seconds)
        // Dismissing with state loss allowed keeps this from throwing if the activity has already
        // saved its state.
        dialog.dismissAllowingStateLoss()
        TopInfoDropDown
            .newInstanceWithUnderline(
                TranslatorHolder.getTranslator().invoke("ppm_free_time_dropdown_you").replace("<\$num\$>", seconds.toString()),
                null, null, null, true, activity.dropDownMillis, false, null, false
            )
            .show(activity.supportFragmentManager)
    }
}
