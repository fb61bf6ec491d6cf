/*
 * Button listener for the insufficient-credit alert. Its button opens the packages screen for this
 * chat with packet name premium_call and the user's live-user form, then dismisses the alert.
 */
package gui.chat.actions

import androidx.appcompat.app.AppCompatActivity
import com.galvivan.live.models.User
import dialogs2.AlertDialogFragment

class PremiumCallDialogListener(
        private val navigator: ActivityNavigator,
        private val activity: AppCompatActivity,
        private val chatId: String?,
        private val user: User,
        private val dialog: AlertDialogFragment
) : AlertDialogFragment.ButtonListener {

    override fun onButtonClicked(buttonText: String) {
        navigator.openOurPackages(
                activity = activity,
                feature = chatId,
                tool = "premium_call",
                trackedOtherUser = user.generateLiveUser()
        )
        // State-loss-tolerant dismissal avoids an exception if the activity state was already
        // saved, as may happen after navigating away.
        dialog.dismissAllowingStateLoss()
    }

    override fun onBottomButtonClicked() {
        // Intentionally empty.
    }
}
