/*
 * Handles the dialog shown for suspicious words, telling the two buttons apart by comparing the
 * clicked text with translated labels. Correcting focuses the field of the first suspicious word.
 * Sending anyway lets the message go through via the callback and files a report.
 */
package com.galvivan.live.util

import androidx.fragment.app.FragmentActivity
import app.ads.LiveUtils
import app.ads.TranslatorHolder
import dialogs2.AlertDialogFragment
import callbacks.ActionCallback

class BadWordChoiceListener(
    private val allSuspicious: List<UtilsV2.BadWord>,
    private val dialog: AlertDialogFragment?,
    private val onBadWordValidateListener: ActionCallback?,
    private val activity: FragmentActivity?,
    private val liveId: String?,
    private val chatId: String?,
    private val messageId: String?,
    private val all: List<UtilsV2.BadWord>
) : AlertDialogFragment.ButtonListener {
    override fun onBottomButtonClicked() {
    }

    override fun onButtonClicked(buttonText: String) {
        // Text that matches neither label does nothing and leaves the dialog open.
        if (buttonText == TranslatorHolder.translator("trap_let_correct_btn")) {
            LiveUtils.showKeyboard(allSuspicious[0].badWordEditTextContainer.editText)
            allSuspicious[0].badWordEditTextContainer.editText.requestFocus()
            LiveUtils.focusEditText(allSuspicious[0].badWordEditTextContainer.editText)
            dialog?.dismiss()
        } else if (buttonText == TranslatorHolder.translator("trap_send_anyway_btn")
        ) {
            onBadWordValidateListener?.onAction()
            if (activity != null) {
                // The report carries every flagged word from all, not only the suspicious ones,
                // and is skipped when there is no activity; the dialog still closes.
                UtilsV2.sendReport(
                    activity,
                    9,
                    liveId,
                    chatId.toString(),
                    messageId,
                    UtilsV2.getMapOfBadWords(all)
                )
            }
            dialog?.dismiss()
        }
    }
}
