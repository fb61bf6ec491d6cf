/*
 * The single OK button of the two child-redeem notices (request already sent, request waiting for
 * the parent): it closes the notice.
 */
package com.galvivan.live.util

import dialogs2.AlertDialogFragment

class ChildRedeemAlreadySentListener(private val dialog: AlertDialogFragment) : AlertDialogFragment.ButtonListener {
    override fun onButtonClicked(buttonText: String) {
        dialog.dismiss()
    }

    override fun onBottomButtonClicked() {
    }
}

class ChildRedeemPendingListener(private val dialog: AlertDialogFragment) : AlertDialogFragment.ButtonListener {
    override fun onButtonClicked(buttonText: String) {
        dialog.dismiss()
    }

    override fun onBottomButtonClicked() {
    }
}
