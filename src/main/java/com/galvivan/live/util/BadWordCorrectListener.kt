/*
 * Handles the dialog shown when a message contains forbidden words: any button puts focus and the
 * keyboard on the field of the first forbidden word, then closes the dialog.
 */
package com.galvivan.live.util

import app.ads.LiveUtils
import dialogs2.AlertDialogFragment

class BadWordCorrectListener(
    private val allForbidden: List<UtilsV2.BadWord>,
    private val dialog: AlertDialogFragment?
) : AlertDialogFragment.ButtonListener {
    override fun onBottomButtonClicked() {
    }

    override fun onButtonClicked(buttonText: String) {
        // allForbidden must be non-empty.
        LiveUtils.showKeyboard(allForbidden[0].badWordEditTextContainer.editText)
        allForbidden[0].badWordEditTextContainer.editText.requestFocus()
        LiveUtils.focusEditText(allForbidden[0].badWordEditTextContainer.editText)
        dialog?.dismiss()
    }
}
