/*
 * Gift animation listener that runs the permission check and starts the call once the purchase
 * animation ends. The send-success callback does nothing, so a successful send alone never starts
 * a call.
 */
package gui.chat.actions

import androidx.appcompat.app.AppCompatActivity
import app.ads.PermissionManager
import com.galvivan.live.live_elements.entities.SendTipResponse
import com.galvivan.live.models.Chat
import com.galvivan.live.models.User
import com.galvivan.live.util.UtilsV2
import listeners.GiftAnimationListener

class CallAfterGiftAnimation(
        private val activity: AppCompatActivity,
        private val chat: Chat,
        private val user: User,
        private val callType: Int?,
        private val permissionManager: PermissionManager?
) : GiftAnimationListener {

    override fun onSendSuccess(
            giftId: String?,
            value: Double,
            isJoker: Boolean,
            sendTipResponse: SendTipResponse?
    ) {
    }

    /**
     * callType and permissionManager must be non-null by now, since both are dereferenced with !!.
     */
    override fun onAnimationEnd(giftId: String?, value: Double, isJoker: Boolean) {
        UtilsV2.checkPermissionsForCallOrCall(activity, chat, user, callType!!, true, permissionManager!!)
    }
}
