/*
 * Buttons of the block dialog that UtilsV2.showBlockContext opens for a live user: the main
 * button blocks the user, records the block on the stored user and tells the report-options
 * listener (second button), then closes the dialog; the bottom button only closes it.
 */
package com.galvivan.live.util

import androidx.appcompat.app.AppCompatActivity
import app.api.JsonResponseHandler
import app.api.ServerApi
import app.chat.ThreeButtonListener
import com.galvivan.live.live_elements.entities.LiveUser
import dialogs2.AlertDialogFragment

class BlockUserButtonListener(
    private val liveUser: LiveUser,
    private val activity: AppCompatActivity,
    private val reportContentOptionsListener: ThreeButtonListener?,
    private val dialog: AlertDialogFragment
) : AlertDialogFragment.ButtonListener {
    override fun onButtonClicked(buttonText: String) {
        ServerApi.blockUser(liveUser.id, null, object : JsonResponseHandler(activity, true) {
            override fun onSuccess(json: org.json.JSONObject, value: Any?) {
                Util.getMyUser().addBlockedUser(liveUser.id!!)
                reportContentOptionsListener?.onSecondButton()
            }
        })
        dialog.dismiss()
    }

    override fun onBottomButtonClicked() {
    }
}
