/*
 * Buttons of the unblock dialog that UtilsV2.showBlockContext opens for a live user: the main
 * button unblocks the user (RemoveBlockedUserHandler drops the block from the stored user) and
 * closes the dialog; the bottom button only closes it.
 */
package com.galvivan.live.util

import androidx.appcompat.app.AppCompatActivity
import app.api.ServerApi
import com.galvivan.live.live_elements.entities.LiveUser
import dialogs2.AlertDialogFragment

class UnblockUserButtonListener(
    private val liveUser: LiveUser,
    private val activity: AppCompatActivity,
    private val dialog: AlertDialogFragment
) : AlertDialogFragment.ButtonListener {
    override fun onButtonClicked(buttonText: String) {
        ServerApi.unblockUser(liveUser.id, RemoveBlockedUserHandler(activity, liveUser.id!!))
        dialog.dismiss()
    }

    override fun onBottomButtonClicked() {
    }
}
