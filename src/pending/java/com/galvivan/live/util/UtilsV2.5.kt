/*
 * Holds app-wide helpers that the rest of the app calls statically: filling a dialing code from
 * the SIM country, showing translated end-of-call dialogs, deleting messages, unblocking users,
 * updating the username, checking premium-chat states and playing a gift animation. Server work
 * goes through ServerApi with JsonResponseHandler callbacks, and results are written back to
 * AppDatabase, AppPreferences or Util's stored user. Delayed or background work runs in new
 * Dispatchers.IO coroutines and returns to the UI through runOnUiThread. The call dialogs all
 * follow one pattern: build an AlertDialogFragment from translated strings, fill the placeholders,
 * attach a listener that dismisses it, then show it on the activity's support fragment manager.
 */
package com.galvivan.live.util

import android.app.Activity
import android.content.Context
import android.telephony.TelephonyManager
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager

import annotations.Keep2
import app.ads.TranslatorHolder
import app.api.JsonResponseHandler
import app.api.ServerApi
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import com.galvivan.live.R
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.BlockUserActivity
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.live_elements.entities.SendTipResponse
import com.galvivan.live.models.Message
import com.galvivan.live.models.enums.Consts

import cz.msebera.android.httpclient.Header

import dialogs2.AlertDialogFragment
import gui.chat.actions.ActivityNavigator
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

import org.droidparts.widget.ClearableEditText
import org.json.JSONException
import org.json.JSONObject

import listeners.GiftAnimationListener

object UtilsV2 {

    // Fills in the dialing code that matches the SIM's country and moves focus to the phone field
    @Keep2
    @JvmStatic
    fun Activity.setCountryCode(countryCode:ClearableEditText, telephone:ClearableEditText){
        // The country is taken from the SIM, not the network or the locale, so a device without a
        // SIM gives an ISO code that matches no entry.
        val manager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val countryCodeValue =  manager.simCountryIso.toUpperCase(Locale.getDefault())
        val array = resources.getStringArray(R.array.CountryCodes)
        var x =""
        for (s in array) {
            // Each CountryCodes entry must contain a comma, or g[1] throws: field 0 is the dialing
            // code and field 1 is the ISO code. For example, an entry "44,GB" on a SIM reporting
            // "gb" (uppercased to "GB") matches and fills in "44".
            val g = s.split(",").toTypedArray()
            if (g[1].trim()==countryCodeValue.trim()) {
                x = g[0]
                break
            }
        }
        // If no entry matches, x is still empty, so the country-code field is cleared.
        countryCode.setText(x)
        telephone.requestFocus()
    }


    // Release event logging is switched off: the result is always false
    @Keep2
    @JvmStatic
    fun shouldLogReleaseEvents() : Boolean {
        if (AppPreferences.getInstance().getStringOrNull("ENVIRONMENT") == "PROD") {
            Util.isDebug()
        }
        return false
    }


    /**
     * Builds the client-side "call ended early" dialog, with the reconnect limit from
     * liveSettings2 and the other user's name filled into the body.
     */
    @Keep2
    @JvmStatic
    fun showCallEndedPrematurelyClient(activity: AppCompatActivity, userName: String){
        val alert = AlertDialogFragment.newInstance(TranslatorHolder.translator("call_end_before_session_client_ttl"),
            TranslatorHolder.translator("call_end_before_session_client_body")
                .replace("<\$num\$>", AppModelManager.getInstance().liveSettings2.ppmCallSettings.maxMinutesToReconnect.toString())
                .replace("<\$username\$>", userName),
            null,
            TranslatorHolder.translator("call_end_before_session_client_ok"))
        alert
            .setButtonListener(object : AlertDialogFragment.ButtonListener {
                override fun onButtonClicked(buttonText: String) {
                    // Only the client variants send the main button to the packages screen, with
                    // the "call_screen" and "premium_call" arguments; the talent variants only
                    // dismiss.
                    ActivityNavigator.getInstance().openOurPackages(activity, "call_screen", "premium_call", null)
                    // dismissAllowingStateLoss is used so that dismissing does not throw if the
                    // activity has already saved its state, for example after navigating to the
                    // packages screen.
                    alert
                        .dismissAllowingStateLoss()
                }

                override fun onBottomButtonClicked() {
                    alert
                        .dismissAllowingStateLoss()
                }
            })
        alert
            .showIfAbsent(activity.getSupportFragmentManager())
    }

    /**
     * This is the talent counterpart of the dialog above, with the same placeholders filled in;
     * both of its buttons only close the dialog.
     */
    @Keep2
    @JvmStatic
    fun showCallEndedPrematurelyTalent(activity: AppCompatActivity, userName: String){
        val alert = AlertDialogFragment.newInstance(TranslatorHolder.translator("call_end_before_session_talent_ttl"),
            TranslatorHolder.translator("call_end_before_session_talent_body")
                .replace("<\$username\$>", userName)
                .replace("<\$num\$>", AppModelManager.getInstance().liveSettings2.ppmCallSettings.maxMinutesToReconnect.toString()),
            null,
            TranslatorHolder.translator("call_end_before_session_talent_ok"))
        alert
            .setButtonListener(object : AlertDialogFragment.ButtonListener {
                override fun onBottomButtonClicked() {
                    alert
                        .dismissAllowingStateLoss()
                }

                override fun onButtonClicked(buttonText: String) {
                    alert
                        .dismissAllowingStateLoss()
                }
            })
        alert
            .showIfAbsent(activity.getSupportFragmentManager())
    }

    @Keep2
    @JvmStatic
    fun showCallNoCreditsClient(activity: AppCompatActivity){
        // Unlike the other call dialogs, this one passes a list with one extra "purchase" button,
        // whose click goes to onButtonClicked and opens the packages screen.
        val alert = AlertDialogFragment.newInstance(TranslatorHolder.translator("call_end_no_truffs_client_ttl"), TranslatorHolder.translator("call_end_no_truffs_client_body"), arrayListOf(TranslatorHolder.translator("call_end_no_truffs_client_purchase")), TranslatorHolder.translator("call_end_no_truffs_client_ok"))
        alert
            .setButtonListener(object : AlertDialogFragment.ButtonListener {
                override fun onButtonClicked(buttonText: String) {
                    ActivityNavigator.getInstance().openOurPackages(activity, "call_screen", "premium_call", null)
                    alert
                        .dismissAllowingStateLoss()
                }

                override fun onBottomButtonClicked() {
                    alert
                        .dismissAllowingStateLoss()
                }
            })
        alert
            .showIfAbsent(activity.getSupportFragmentManager())
    }

    @Keep2
    @JvmStatic
    fun showCallNoCreditsTalent(activity: AppCompatActivity, userName: String){
        // Only the username placeholder is filled here; no reconnect limit is shown to the talent.
        val alert = AlertDialogFragment.newInstance(TranslatorHolder.translator("call_end_no_truffs_talent_ttl"), TranslatorHolder.translator("call_end_no_truffs_talent_body").replace("<\$username\$>", userName), null, TranslatorHolder.translator("call_end_no_truffs_talent_ok"))
        alert
            .setButtonListener(object : AlertDialogFragment.ButtonListener {
                override fun onBottomButtonClicked() {
                    alert
                        .dismissAllowingStateLoss()
                }

                override fun onButtonClicked(buttonText: String) {
                    alert
                        .dismissAllowingStateLoss()
                }
            })
        alert
            .showIfAbsent(activity.getSupportFragmentManager())
    }

    @Keep2
    @JvmStatic
    fun showCallSessionEndedClient(activity: AppCompatActivity, sessionDuration: Int){
        // The duration is inserted as a raw integer, with no unit conversion.
        val alert = AlertDialogFragment.newInstance(TranslatorHolder.translator("call_end_session_ended_client_ttl"),
            TranslatorHolder.translator("call_end_session_ended_client_body").replace("<\$duration\$>", sessionDuration.toString()),
            null,
            TranslatorHolder.translator("call_end_session_ended_client_ok"))
        alert
            .setButtonListener(object : AlertDialogFragment.ButtonListener {
                override fun onBottomButtonClicked() {
                    alert
                        .dismissAllowingStateLoss()
                }

                override fun onButtonClicked(buttonText: String) {
                    alert
                        .dismissAllowingStateLoss()
                }
            })
        alert
            .showIfAbsent(activity.getSupportFragmentManager())
    }

    @Keep2
    @JvmStatic
    fun showCallSessionEndedTalent(activity: AppCompatActivity, userName: String, sessionDuration: Int){
        // Both placeholders are replaced one after the other, so the order of the replace calls
        // does not change the result.
        val alert = AlertDialogFragment.newInstance(TranslatorHolder.translator("call_end_session_ended_talent_ttl"),
            TranslatorHolder.translator("call_end_session_ended_talent_body")
                .replace("<\$username\$>", userName)
                .replace("<\$duration\$>", sessionDuration.toString()),
            null,
            TranslatorHolder.translator("call_end_session_ended_talent_ok"))
        alert
            .setButtonListener(object : AlertDialogFragment.ButtonListener {
                override fun onBottomButtonClicked() {
                    alert
                        .dismissAllowingStateLoss()
                }

                override fun onButtonClicked(buttonText: String) {
                    alert
                        .dismissAllowingStateLoss()
                }
            })
        alert
            .showIfAbsent(activity.getSupportFragmentManager())
    }


    @Keep2
    @JvmStatic
    fun showPhotosensitivityWarningDialog(fragmentManager: FragmentManager) {
        // These texts come from AppModelManager.getString and not from TranslatorHolder, unlike
        // the call dialogs above.
        val headerText = AppModelManager.getInstance().getString("photosensitivity_header")
        val bodyText = AppModelManager.getInstance().getString("photosensitivity_body")
        val buttonText = AppModelManager.getInstance().getString("OK")
        AlertDialogFragment.showCustom(
            fragmentManager, headerText, bodyText, arrayListOf(buttonText)
        )
    }

    @Keep2
    @JvmStatic
    fun startDeleteMessage(context: AppCompatActivity, message: Message, deleteType: Consts.DeleteType, afterClick: Function0<Unit>) {
        // Only JustForMe sets the deletedForMe flag; every delete type still marks the status and
        // saves the message locally.
        if(deleteType == Consts.DeleteType.JustForMe){
            message.deletedForMe = true
        }
        // The status 99 written here is what the delayed check below looks for. It is saved before
        // the request is sent, so the local row changes even if the server call later fails.
        message.status = 99
        AppDatabase.requireDatabase().phoneDao.updateMessage(message)
        val shareResponseHandler: JsonResponseHandler = object : JsonResponseHandler(context, false) {
            override fun onSuccess(statusCode: Int, headers: Array<Header>, json: JSONObject) {
                super.onSuccess(statusCode, headers, json)
                mLogger.printResonce("DELETEMESSAGE $json")
                try {

                    val isSuccess = json.getBoolean("isSuccess")
                    // getString throws if "errorCode" is missing. That jumps to the catch block
                    // before isSuccess is checked, so afterClick never runs for such a response.
                    val error = json.getString("errorCode")

                    if(isSuccess){
                        // wait 5 seconds; if the message is still pending deletion, run afterClick
                        CoroutineScope(Dispatchers.IO).launch {
                            delay(5000)
                            // The message is read again by id because other code may have changed
                            // or removed the row during the 5000 ms wait. A null result or a
                            // different status skips afterClick.
                            val storedMessage = AppDatabase.requireDatabase().phoneDao.getSingleMessage(message.messageId)
                            if(storedMessage != null && storedMessage.status == 99){
                                // afterClick is run back on the UI thread because the check runs
                                // on an IO coroutine.
                                context.runOnUiThread{
                                    afterClick()
                                }
                            }
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace();
                }
            }
        }
        val ids: MutableList<String> = ArrayList()
        ids.add(message.messageId)


        // Only one message id is sent. The second argument is null, and the handler above is the
        // only path that reacts to the result.
        ServerApi.deleteMessages(ids, null, deleteType, shareResponseHandler)
    }

    /**
     * Runs a callback-based block as a suspend call with a time limit. withTimeout throws
     * TimeoutCancellationException if the continuation is not resumed in time, and the
     * Ref.ObjectRef carries the value out of the timeout lambda.
     */
    private suspend inline fun <T> suspendCoroutineWithTimeout(timeout: Long, crossinline block: (continuation: Continuation<T>) -> Unit) : T{
        val result = Ref.ObjectRef<T>()
        withTimeout(timeout) {
            result.element = suspendCoroutine<T> { continuation -> block(continuation) }
        }
        return result.element
    }

    @Keep2
    @JvmStatic
    fun unblockUser(phoneNumber: String, chatId: String, type: Int, firstSuccess: Function0<Unit> , secondSuccess: Function0<Unit>) {
        // Type 1 unblocks a direct contact by phone number and ignores chatId; any other type
        // removes the block for that phone number in the public group chatId.
        if (type == 1) {
            ServerApi.unblockUser(phoneNumber, object : JsonResponseHandler() {
                override fun onSuccess(statusCode: Int, headers: Array<Header>, json: JSONObject) {
                    super.onSuccess(statusCode, headers, json)
                    try {
                        val success = json.optBoolean("isSuccess")
                        // firstSuccess runs only when the response reports isSuccess true; a false
                        // or missing flag does nothing.
                        if (success) {
                            firstSuccess()
                        }
                    } catch (e: Exception) {
                        if (Util.isDebug()) {
                            e.printStackTrace()
                        }
                    }
                }
            })
        } else {
            val userConfig = ArrayList<String>()
            userConfig.add(phoneNumber)

            ServerApi.unblockPublicGroupMember(
                chatId,
                userConfig,
                object : JsonResponseHandler() {
                    override fun onSuccess(statusCode: Int, headers: Array<Header>, json: JSONObject) {
                        super.onSuccess(statusCode, headers, json)
                        try {
                            // secondSuccess runs on any successful HTTP response, without checking
                            // isSuccess in the body.
                            secondSuccess()
                        } catch (e: Exception) {
                            // Exceptions thrown by the caller's callbacks are caught here and
                            // printed only in debug builds.
                            if (Util.isDebug()) {
                                e.printStackTrace()
                            }
                        }
                    }
                })
        }
    }

    /**
     * Status 3 sets the stored "blocked" flag and asks the current BaseActivity to refresh its
     * call service. Any other status clears the flag and closes BlockUserActivity if it is open
     * and not already finishing.
     */
    fun checkBlockedUnblocked(status:Int){
            if (status == 3) {
                AppPreferences.getInstance().setBoolean("blocked", true)
                val instance = BaseActivity.currentInstance
                if(instance != null)
                    instance.refreshCallService()
            } else {
                AppPreferences.getInstance().setBoolean("blocked", false)
                val instance: Activity? = BlockUserActivity.instance
                if (instance != null && !instance.isFinishing) {
                    BlockUserActivity.instance.finish()
                }
            }
    }


    @Keep2
    @JvmStatic
    fun updateUsername(appCompatActivity: AppCompatActivity, username: String){
        val user = Util.getMyUser()
        // The new name is set on the user object before the request. It is saved with setMyUser
        // only after the server reports success.
        user.userName = username
        ServerApi.updateProfile(user, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, response: JSONObject?){
                super.onSuccess(statusCode, headers, response)
                if (response != null && response.optBoolean("isSuccess", false)) {
                    // The "@" prefix is added only to the saved copy, so sending "alice" stores
                    // "@alice" locally.
                    user.userName = "@" + user.userName
                    Util.setMyUser(user)
                    val main = MainActivity.mainInstance
                    // The profile screen is refreshed only when MainActivity has a live instance
                    // with a profile fragment; otherwise only the stored user changes.
                    if (main != null) {
                        val profileFragment = main.profileFragment
                        profileFragment?.updateUser(user)
                    }
                }
                else {
                    // An isSuccess of false, a missing flag or a null body shows the same
                    // network-error dialog as a transport failure.
                    AlertDialogFragment.showNetworkError(appCompatActivity.getSupportFragmentManager())
                }
            }

            override fun onFailure(statusCode: Int, headers: Array<Header>?, throwable: Throwable?, errorResponse: JSONObject?){
                super.onFailure(statusCode, headers, throwable, errorResponse)
                 AlertDialogFragment.showNetworkError(appCompatActivity.getSupportFragmentManager())
            }
        })
    }

    /**
     * Returns true for the four states activated by the current user (three PPP states and
     * PPM_ACTIVATED_BY_ME) and false for every other state.
     */
    fun activatedPremiumChatByMe(premiumChatState: Consts.PremiumChatState) : Boolean
    {
        if ((premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_NOT_PAID) ||
            (premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_PAID) ||
            (premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_EXPIRED) ||
            (premiumChatState == Consts.PremiumChatState.PPM_ACTIVATED_BY_ME))
            return true
        return false
    }

    /**
     * Returns true for the five states activated by the other party, covering both PPM approval
     * states; every other state gives false.
     */
    fun activatedPremiumChatByOther(premiumChatState: Consts.PremiumChatState) : Boolean
    {
        if ((premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_PAID) ||
            (premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_NOT_PAID) ||
            (premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_EXPIRED) ||
            (premiumChatState == Consts.PremiumChatState.PPM_ACTIVATED_BY_OTHER_APPROVED) ||
            (premiumChatState == Consts.PremiumChatState.PPM_ACTIVATED_BY_OTHER_NOT_APPROVED))
            return true
        return false
    }

    // Adds user to settings table to track new of user becoming live
    fun addToNotifyIfLive(id: String) {
        // This is a read-modify-write on the settings row and runs on the caller's thread. Two
        // calls at the same time could each read the old list before either writes it back.
        val settings = AppDatabase.requireDatabase().paymentDao.getSettings()
        settings.wantToGetnotifedWhenLive.add(id)
        AppDatabase.requireDatabase().paymentDao.updateSettings(settings)
    }
    
    /**
     * Looks up the gift image on an IO coroutine and then plays the animation on the UI thread.
     * The ultimate gift from settings is checked first, then the store gifts for this activity.
     */
    fun Activity.animateGiftPopup(giftId: String?, giftValue: Double, rootLayout: ConstraintLayout, isJoker: Boolean, sendTipResponse: SendTipResponse?, onSendSuccessListener: GiftAnimationListener?, showSubtext: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // A null store-gift list is treated as empty, so only the ultimate gift can match.
                val countryGifts = GiftUtils.getStoreGifts(this@animateGiftPopup) ?: listOf()

                var giftUrl: String? = null
                if (AppModelManager.getInstance().settings?.ultimateGift?.id == giftId) {
                    giftUrl = AppModelManager.getInstance().settings.ultimateGift.iconUrl
                } else {
                        for (gift in countryGifts) {
                            val id: String? = gift.id
                            if (id == giftId) {
                                giftUrl = gift.assetUrl
                                break
                            }
                        }
                    }

                // An unknown giftId ends the coroutine without any animation and without calling
                // onSendSuccessListener.
                if (giftUrl == null) {
                    return@launch
                }
                val finalGiftUrl: String = giftUrl

                // With showSubtext set, the short animation plays and the listener is not
                // notified; only the normal path below calls onSendSuccess.
                if (showSubtext) {
                    runOnUiThread{
                        rootLayout.showAnimatedGiftImageSent(finalGiftUrl, AppConfig.GIFT_ANIMATION_SHORT,
                            isJoker, giftValue.toInt().toString())
                    }
                    return@launch
                }

                runOnUiThread{
                    rootLayout.showAnimatedGiftImageSent(finalGiftUrl, AppConfig.GIFT_ANIMATION_NORMAL,
                        isJoker, giftValue.toInt().toString())
                    // The listener is called after the animation starts, receiving
                    // sendTipResponse, which may be null.
                    onSendSuccessListener?.onSendSuccess(sendTipResponse)
                }
            }
            catch (e: Exception) {
                // Any failure during the lookup is only logged with the tag "Error". The coroutine
                // ends quietly, and no animation or callback follows.
                Log.e("Error", e.message?: "Exception")
            }
        }
    }

}
