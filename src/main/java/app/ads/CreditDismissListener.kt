/*
 * Lets the packages dialog restart an in-live call after it closes. onDismiss compares credit with
 * the call price and, when there is enough, passes the same settings, live user, repositories and
 * activity back to InLiveCallHelper.initiateInLiveCall.
 */
package app.ads

import androidx.appcompat.app.AppCompatActivity
import app.credits.redeem.TrufflesPackagesDialog
import app.repositories.ChatRepository
import app.repositories.UserRepository
import com.galvivan.live.live_elements.entities.CallSettings
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.models.User

class CreditDismissListener(
    private val user: User,
    private val settings: CallSettings,
    private val liveUser: LiveUser,
    private val chatRepository: ChatRepository,
    private val userRepository: UserRepository,
    private val activity: AppCompatActivity
) : TrufflesPackagesDialog.DismissListener {
    override fun onDismiss() {
        // Below the price, dismissing does nothing; at or above it, initiateInLiveCall repeats its
        // own credit check.
        if (user.credit.totalCredit >= settings.price) {
            InLiveCallHelper.initiateInLiveCall(
                callSettings = settings,
                liveUser = liveUser,
                chatRepository = chatRepository,
                userRepository = userRepository,
                appCompatActivity = activity
            )
        }
    }

}
