/*
 * Routes the user's choice in the pack dialog to a call action. Type 1 calls if credit covers the
 * callee's default price, otherwise shows an alert leading to packages. Type 2 opens a session
 * purchase dialog whose gift animation ends in a call. Type 4 only tracks. Any other type goes
 * straight to the permission check and call.
 */
package gui.chat.actions

import androidx.appcompat.app.AppCompatActivity
import app.ads.PermissionManager
import app.live.broadcast.AppModelManager
import com.galvivan.live.models.Chat
import com.galvivan.live.models.User
import com.galvivan.live.valnenex.entities.PackagePriceInformation
import com.galvivan.live.util.TrackingUtils
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import valnenex.dialogs.BuyPpmCallSessionDialog
import valnenex.dialogs.ChoosePackDialog
import dialogs2.AlertDialogFragment
import java.util.ArrayList

class CallOptionListener(
        private val user: User,
        private val callType: Int?,
        private val chat: Chat,
        private val activity: AppCompatActivity,
        private val permissionManager: PermissionManager?,
        private val navigator: ActivityNavigator,
        private val chatId: String?
) : ChoosePackDialog.ChoosePackListener {
    /**
     * callType and permissionManager are nullable, yet branches 1 and else dereference them with
     * !!, and branch 2 passes them on to code that does the same, so they must be set.
     */
    override fun onChoosePack(type: Int, packagePriceInformation: PackagePriceInformation?) {
        when (type) {
            1 -> {
                // Without ppmSetting on the callee, this choice is ignored.
                if (user.ppmSetting == null) {
                    return
                }

                // Equal amounts are enough: totalCredit 10 against defaultPrice 10 proceeds to the
                // call.
                if (Util.getMyUser().credit.totalCredit >= user.ppmSetting!!.defaultPrice) {
                    UtilsV2.checkPermissionsForCallOrCall(activity, chat, user, callType!!, true, permissionManager!!)
                } else {
                    val btnLabel = ArrayList<String>()
                    btnLabel.add(AppModelManager.getInstance().translate("alert_ppm_call_action"))
                    val premiumCallDialog = AlertDialogFragment.factory.build(
                            AppModelManager.getInstance().translate("alert_ppm_call_ttl"),
                            AppModelManager.getInstance().translate("alert_ppm_call_text"),
                            btnLabel,
                            AppModelManager.getInstance().translate("alert_ppm_call_ok"),
                            false,
                            false
                    )
                    // The listener receives the dialog itself so it can dismiss it after
                    // navigating.
                    premiumCallDialog.setButtonListener(
                            PremiumCallDialogListener(
                                    navigator,
                                    activity,
                                    chatId,
                                    user,
                                    premiumCallDialog
                            )
                    )
                    premiumCallDialog.showIfAbsent(activity.supportFragmentManager)
                }
            }

            2 -> {
                // The screen-derived arguments, on a 1080x1920 px screen at 2 px per dp, are
                // 1080/2 - 40 = 500 and 1920 - 260 = 1660.
                val packageDialog = BuyPpmCallSessionDialog.newInstance(
                        user.userGiftReceiver,
                        chat.id,
                        packagePriceInformation!!,
                        4,
                        Util.getScreenDimensions(activity).x / 2 - Util.dpToPx(20, activity),
                        Util.getScreenDimensions(activity).y - Util.dpToPx(130, activity),
                        true,
                        user.generateLiveUser()
                )
                // The call waits until the purchase's gift animation finishes.
                packageDialog.animationListener =
                        CallAfterGiftAnimation(
                                activity,
                                chat,
                                user,
                                callType,
                                permissionManager
                        )
                packageDialog.showTipDialog(activity.supportFragmentManager)
            }

            // Type 4 records a tracking event and starts no call.
            4 -> TrackingUtils.trackCallStartedEvent(user, false, callType!!)

            else -> UtilsV2.checkPermissionsForCallOrCall(activity, chat, user, callType!!, true, permissionManager!!)
        }
    }
}
