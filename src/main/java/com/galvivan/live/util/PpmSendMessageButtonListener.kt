/*
 * Handles the two buttons of an alert dialog about a chat: the bottom button only dismisses it,
 * while the other also opens the packages screen with the chat's tracking data and the user.
 */
package com.galvivan.live.util

import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity
import com.galvivan.live.models.Chat
import com.galvivan.live.models.User
import dialogs2.AlertDialogFragment
import gui.chat.actions.ActivityNavigator

class PpmSendMessageButtonListener(
    private val chat: Chat,
    private val user: User?,
    private val generalAlertDialog: AlertDialogFragment,
) : AlertDialogFragment.ButtonListener {
    override fun onBottomButtonClicked() {
        generalAlertDialog.dismiss()
    }

    override fun onButtonClicked(buttonText: String) {
        val activity = ChatInnerActivity.instance
        // With no chat activity instance held, navigation is skipped but the dialog still closes.
        if (activity != null) {
            ActivityNavigator.getInstance().openOurPackages(
                activity,
                "chat",
                chat.getPremiumTrackingTool(),
                user?.generateLiveUser(),
            )
        }
        generalAlertDialog.dismiss()
    }
}
