/*
 * Shared helpers for the live app, gathered in one singleton object. They cover device checks
 * (SIM, call, emulator, night mode), the post-login startup sequence, and mapping status numbers
 * to labels and badge drawables. They also read the billing matrix, log long messages, show
 * dialogs, total redeem amounts, and read files and video frames from content URIs. Two lateinit
 * fields, the emulator delegate and the coroutine exception handler, must be assigned before the
 * methods that read them run. Dialog helpers all go through openOKDialog, so they share its button
 * behaviour.
 */
package com.galvivan.live.util

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.telephony.TelephonyManager
import android.util.Log
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import callbacks.GiftAnimationListener
import callbacks.StartLiveCallback
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.galvivan.live.R
import com.galvivan.live.bliilngmatrix.BillingMatrixManager
import com.galvivan.live.bliilngmatrix.Product
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.HomeVideoFeedActivity
import com.galvivan.live.gui.activities.backup.BackupSetCodeActivity
import com.galvivan.live.gui.activities.signup.RegistrationActivity
import com.galvivan.live.live_elements.entities.CreditTrsArea
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.models.Chat
import com.galvivan.live.models.RedeemAmount
import com.galvivan.live.models.User
import com.galvivan.live.models.enums.Consts
import app.live.broadcast.AppPreferences
import app.live.broadcast.LocationTracker
import app.live.broadcast.PubnubManager
import dialogs2.AlertDialogFragment
import extensions.toPrice
import gui.chat.actions.ActivityNavigator
import app.credits.redeem.TipDialog
import app.ads.TranslatorHolder
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.util.Calendar
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object UtilsV2 {

    /**
     * Public to read, but only code inside UtilsV2 can change it.
     */
    var isFollowUserTriggered = false
        private set

    @Suppress("ReplaceJavaStaticMethodWithKotlinAnalog")
    fun isSimSupport(context: Context): Boolean {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return tm.simState != TelephonyManager.SIM_STATE_ABSENT
    }

    /**
     * Lazily computed emulator check; reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var isProbablyRunningOnEmulatorDelegate: Lazy<Boolean>

    fun isProbablyRunningOnEmulator(): Boolean {
        return isProbablyRunningOnEmulatorDelegate.value
    }



    @Suppress("DEPRECATION")
    fun Context.isDarkMode(): Boolean {
        return applicationContext.resources?.configuration?.uiMode == Configuration.UI_MODE_TYPE_NORMAL or Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Must be assigned before liveGetById runs, because that launch adds this handler to its
     * coroutine context.
     */
    private lateinit var coroutineExceptionHandler: CoroutineExceptionHandler

    /**
     * Only MODE_IN_CALL counts, so other audio modes such as MODE_IN_COMMUNICATION return false.
     */
    fun isCallActive(context: Context): Boolean {
        val manager: AudioManager = context.getSystemService(AppCompatActivity.AUDIO_SERVICE) as AudioManager
        return manager.mode == AudioManager.MODE_IN_CALL
    }

    ////////////////////////////////// [USER & CONTACTS STATES]  /////////////////////////////////////////
    fun BaseActivity.initContactsAndPubnub() {
        AppPreferences.getInstance().setLoggedIn(true)
        BaseActivity.contactsInitialized = true
        runSyncIfNeeded()
        LocationTracker.getInstance().startTracking()
        PubnubManager.subscribeChannel(Util.getMyUser().phoneNumber)
        AppPreferences.getInstance().setInt("11121", 3)
        ActivityNavigator.getInstance().openMainActivity(this, "11150")
        SFMCSdk.requestSdk { sdk -> sdk.let { sfmcSdk -> onRequested(sfmcSdk) } }
        RegistrationActivity.instance?.finish()
        BackupSetCodeActivity.instance?.finish()
    }

    fun isLoggedIn(): Boolean {
        return AppPreferences.getInstance().isLoggedIn()
    }

    /**
     * True for the four states in which this user activated the premium chat, whether it is paid,
     * unpaid or expired.
     */
    fun isMyPremium(premiumChatState: Consts.PremiumChatState): Boolean {
        return premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_NOT_PAID
                || premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_PAID
                || premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_EXPIRED
                || premiumChatState == Consts.PremiumChatState.PPM_ACTIVATED_BY_ME
    }

    /**
     * True when another user activated the premium group and it is expired or not yet paid.
     */
    fun isPremiumGroupNotPaid(premiumChatState: Consts.PremiumChatState): Boolean {
        return premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_EXPIRED
                || premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_NOT_PAID
    }

    /**
     * Maps a status number to a translated label in steps of ten. For example, 25 fails the checks
     * for below 11 and below 21 but passes below 31, giving "status_skilled". Zero and negative
     * values get the newbie label, and 81 or more gets the last key.
     */
    fun getStatusText(status: Int): String {
        return when {
            status < 11 -> {
                TranslatorHolder.translator("status_newbie") as String
            }
            status < 21 -> {
                TranslatorHolder.translator("status_rookie") as String
            }
            status < 31 -> {
                TranslatorHolder.translator("status_skilled") as String
            }
            status < 41 -> {
                TranslatorHolder.translator("status_senior") as String
            }
            status < 51 -> {
                TranslatorHolder.translator("status_pro") as String
            }
            status < 61 -> {
                TranslatorHolder.translator("status_expert") as String
            }
            status < 71 -> {
                TranslatorHolder.translator("status_master") as String
            }
            status < 81 -> {
                TranslatorHolder.translator("status_superstar") as String
            }
            else -> {
                TranslatorHolder.translator("status_superster10") as String
            }

        }
    }

    /**
     * Picks the badge drawable for levels 1 to 8; any other value, including 0 or negative, falls
     * back to the level-1 badge.
     */
    fun getUserStatusImageResource(broadcasterStatus: Int): Int {
        return when (broadcasterStatus) {
            1 -> {
                R.drawable.live_status_new_1
            }
            2 -> {
                R.drawable.live_status_new_2
            }

            3 -> {
                R.drawable.live_status_new_3
            }

            4 -> {
                R.drawable.live_status_new_4
            }

            5 -> {
                R.drawable.live_status_new_5
            }


            6 -> {
                R.drawable.live_status_new_6
            }

            7 -> {
                R.drawable.live_status_new_7
            }

            8 -> {
                R.drawable.live_status_new_8
            }
            else -> {
                R.drawable.live_status_new_1
            }
        }
    }

    /////////////////////////////////////////////// Contact & Chat  ///////////////////////////////////////////////////////////////////////////////
    fun getItemPosition(liveItems: ArrayList<LiveItem>, liveItemId: String): Int {
        // Finds the first item with the id and returns its index, or -1 when no item matches.
        return liveItems.indexOf(liveItems.firstOrNull { it.id == liveItemId })
    }

    fun getPatronBillingMatrixObjectByPrice(price: Double): Product? {
        val matrix = BillingMatrixManager.getBillingMatrix().value

        // Matches on exact Double equality and returns null when the matrix or its patron list is
        // null; when products exist but none has this price, `first` throws
        // NoSuchElementException.
        return matrix?.patronProducts?.first { it.price == price }
    }

    /**
     * Searches every price level of every chat package and writes into the TextView on each match,
     * so the last matching level wins. The amount goes through toPrice before comparison. The
     * translated template has its placeholder token replaced by the level's displayString, and a
     * null displayString passes null to setText.
     */
    fun getPackageDetails(transactionAmount: Double, tvPackagePrice: TextView) {
        val matrix = BillingMatrixManager.getBillingMatrix().value
        val chatPackages = matrix?.chatPackages
        if (chatPackages != null) {
            for(chatPackage in chatPackages){
                var priceLevels = chatPackage.additional.priceLevels
                for(priceLevel in priceLevels){
                    if ((transactionAmount.toPrice() == priceLevel.price)) {
                        var packageDuration = priceLevel.displayString
                        tvPackagePrice.setText(packageDuration?.let { (TranslatorHolder.translator("lv_of_ckpg_left") as String).replace(TranslatorHolder.translator("replace_package_duration") as String, it) })
                    }
                }
            }

        }
    }

    //////////////////////////////////////////// Premium & Chat ////////////////////////////////////////////////////////

    fun liveGetById(liveId: String, networkCallListener: StartLiveCallback?) {
        // Fire-and-forget launch in a new scope on the Default dispatcher, not tied to any
        // lifecycle, with failures routed to coroutineExceptionHandler.
        CoroutineScope(Dispatchers.Default + coroutineExceptionHandler).launch {
            liveGetByIdCoroutine(liveId, networkCallListener)
        }
    }

    /**
     * Splits messages over 4000 characters into 4000-character chunks. For example, a length of
     * 9000 gives chunkCount 2: chunk 0 is 0..4000, chunk 1 is 4000..8000 and chunk 2 is the
     * remaining 1000. A length of exactly 8000 also loops up to i = 2, which logs an empty chunk.
     */
    fun logLongMessage(tag: String, msg: String) {
        if (msg.length > 4000) {
            Log.v(tag, "sb.length = " + msg.length)
            val chunkCount: Int = msg.length / 4000 // integer division
            for (i in 0..chunkCount) {
                val max: Int = 4000 * (i + 1)
                if (max >= msg.length) {
                    Log.v(tag, "chunk " + i + " of " + chunkCount + ":" + msg.substring(4000 * i))
                } else {
                    Log.v(tag, "chunk " + i + " of " + chunkCount + ":" + msg.substring(4000 * i, max))
                }
            }
        } else {
            Log.v(tag, msg)
        }
    }


//////////////////////////////////////////////////////////////////////
//                    open Dialogs
/////////////////////////////////////////////////////////////////////

    fun openOKDialog(supportFragmentManager: FragmentManager, header: String, subHeader: String, cancelBtn: String, isCancelableOutSide: Boolean = false, onOk: () -> Unit = {}) {
        // Each text argument is looked up through TranslatorHolder.translator as a key. The third
        // button slot is null, so the dialog gets two button callbacks.
        val kFragment = AlertDialogFragment.factory.build(
            TranslatorHolder.translator(header) as String?,
            TranslatorHolder.translator(subHeader) as String?,
            null,
            TranslatorHolder.translator(cancelBtn) as String?
        )
        kFragment.setButtonListener(object : AlertDialogFragment.ButtonListener{
            // Dismisses before running onOk, so the callback runs after the dialog is closed.
            override fun onButton1Click(dialog: AlertDialogFragment) {
                kFragment.dismiss()
                onOk.invoke()
            }

            // The second button only dismisses and never calls onOk.
            override fun onButton2Click(dialog: AlertDialogFragment) {
                kFragment.dismiss()
            }
        })
        kFragment.showIfAbsent(supportFragmentManager)
    }

    /**
     * Uses openOKDialog's default onOk, so confirming only closes the dialog.
     */
    fun openChatNotAvailableDialog(supportFragmentManager: FragmentManager) {
        openOKDialog(
            supportFragmentManager,
            TranslatorHolder.translator("chat_notAvailable_head") as String,
            TranslatorHolder.translator("chat_notAvailable_msg") as String,
            TranslatorHolder.translator("chat_notAvailable_act_ok") as String
        )
    }

    fun openGroupNotAvailableDialog(supportFragmentManager: FragmentManager) {
        openOKDialog(
            supportFragmentManager,
            TranslatorHolder.translator("not_available_group_head") as String,
            TranslatorHolder.translator("not_available_group_msg") as String,
            TranslatorHolder.translator("not_available_group_act_ok") as String
        )
    }

    /**
     * Passes false explicitly so the trailing lambda fills onOk, which runs after the dialog
     * closes.
     */
    fun openProfileUnavailableDialog(supportFragmentManager: FragmentManager, onOk: () -> Unit) {
        openOKDialog(
            supportFragmentManager,
            TranslatorHolder.translator("not_available_profile_head") as String,
            TranslatorHolder.translator("not_available_profile_msg") as String,
            TranslatorHolder.translator("not_available_profile_act_ok") as String,
            false
        ) {
            onOk.invoke()
        }
    }

    fun openPayForVideoDialog(activity: FragmentActivity, liveItem: LiveItem, onOk: () -> Unit) {
        // Photos and videos differ in both the credit area and the event code, 3 for a photo and 4
        // for a video.
        val creditTransactionArea = if (liveItem.isPhoto) CreditTrsArea.PAY_FOR_IMAGE_FEED else CreditTrsArea.PAY_FOR_VIDEO_FEED
        val creditTransactionEvent=if (liveItem.isPhoto) 3 else 4
        // The record must exist with a payToViewAskingPrice, otherwise `!!` throws. The animation
        // origin is half the screen width minus 20dp horizontally and the screen height minus
        // 130dp vertically.
        val tipDialog = TipDialog.newInstance(
            false, creditTransactionArea, creditTransactionEvent, liveItem.creator, liveItem.id, liveItem.record?.payToViewAskingPrice!!, 4, (Util.getScreenDimensions(activity).x / 2) - Util.dpToPx(20, activity), Util.getScreenDimensions(activity).y - Util.dpToPx(130, activity)
        )
        tipDialog.setAnimationListener(object : GiftAnimationListener {
            // onOk fires when the tip action completes, before the feed refresh below.
            override fun onAnimationActionCompleted(action: Consts.CreditTransactionAction?) {
                onOk.invoke()
            }

            override fun onAnimationCompleted(action: Consts.CreditTransactionAction?) {
                // Waits 1500 ms on the main thread, then tells the static feed handler that the
                // item is paid. The handler and liveItem.id must be non-null or `!!` throws.
                CoroutineScope(Dispatchers.Main).launch {
                    delay(1500)
                    if(liveItem.isPhoto) {
                        HomeVideoFeedActivity.payForImageHandler!!.imgLiveFeedUpdated(liveItem.id!!)
                    }else{
                        HomeVideoFeedActivity.payForVideoHandler!!.videoLiveFeedUpdated(liveItem.id!!)
                    }
                }
            }

            override fun onAnimationCancelled() {
            }
        })
        tipDialog.showTipDialog(activity.supportFragmentManager)
    }

    fun openProfileCheckUserExists(activity: AppCompatActivity, phoneNumber: String, userGender: Int, showStreamNotAvailablePopup: Boolean) {
        // Runs in the activity's lifecycleScope, so the lookup is cancelled when the activity is
        // destroyed.
        activity.lifecycleScope.launch {
            openProfileIfUserExists(activity, phoneNumber, userGender, showStreamNotAvailablePopup)
        }
    }

    /**
     * Returns a translation key for the mute button. `&&` binds tighter than `||`, so mute "0"
     * with alerts on, or mute "3", gives the mute key. Mute "1" or "2", or alerts off with mute
     * "0", gives the mute-off key. Any other mute value with alerts not equal to 0 falls to the
     * mute key.
     */
    fun getMuteStateKey(chat: Chat): String {
        var notificationsPreferences = AppDatabase.getInstance().paymentDao.getSettings()
        when {
            chat.mute == "0" && notificationsPreferences.newMessagesAlert == 1 || chat.mute == "3" -> {
                return "group_contact_details_header_mute_button"
            }
            chat.mute == "1" || chat.mute == "2" || notificationsPreferences.newMessagesAlert == 0 -> {
                return "group_contact_details_header_mute_off_button"
            }
            else -> {
                return "group_contact_details_header_mute_button"
            }
        }
    }

    /**
     * Styles the view and returns true only when the chat expiry lies after the current time. It
     * returns false without touching anything when the view or the expiry is null.
     */
    fun getPremiumDetails(user: User, tvPremiumDetails: TextView?): Boolean {
        if (tvPremiumDetails == null) {
            return false
        }
        var isActive: Boolean = false
        val premiumChat = user.additional.chatExpiry
        if (premiumChat == null) {
            return false
        }
        if (premiumChat.after(Calendar.getInstance())) {
            isActive = true
            tvPremiumDetails.setBackgroundResource(R.drawable.user_prem_exp_bg)
            tvPremiumDetails.setTextColor(ContextCompat.getColor(tvPremiumDetails.context, R.color.prof_text_color_3))
            tvPremiumDetails
                .setText((TranslatorHolder.translator("premium_chat_time_left") as String)
                    + "\n" + DateUtil.getFormattedTimeLeftChatPackageMembers(premiumChat));
        } else {
            isActive = false
            tvPremiumDetails.setBackgroundResource(R.drawable.user_prem_exp_bg_2)
            tvPremiumDetails.setTextColor(ContextCompat.getColor(tvPremiumDetails.context, R.color.dialog_err_txt))
            tvPremiumDetails.setText(TranslatorHolder.translator("premium_package_expired"));
        }
        return isActive
    }

    /**
     * Copies the content behind the URI into a temporary file with the given ending and returns
     * its path. Open and copy errors are swallowed, and the stream is always closed. If the URI
     * has no authority or the copy yields no file, `videoPath!!` throws NullPointerException.
     */
    fun getPath(context: Context, uri: Uri, typeEnd: String): String {
        var videoPath: String? = null
        if (uri.authority != null) {
            var image: File? = null
            var inputStream: InputStream? = null

            try {
                inputStream = context.contentResolver.openInputStream(uri)
                image = createTemporalFileFrom(context, inputStream, typeEnd)
                videoPath = image?.path
            } catch (e: FileNotFoundException) {
                // file not found
            } catch (e: IOException) {
            } finally {
                try {
                    inputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }
        return videoPath!!
    }


    ///////////////////////////////////////////////////
    /////         Util functions
    ///////////////////////////////////////////////////

    fun getRedeemAmountOfSource(list: ArrayList<RedeemAmount>, source: RedeemAmount.RedeemAmountSource): RedeemAmount? {
        var redeemAmount: RedeemAmount? = null
        try {
            redeemAmount = list.first { it.source == source }
        } catch (e: NoSuchElementException) {
        }
        return redeemAmount
    }

    // Agent fees are not counted as earnings
    fun getTotalEarnedCredits(list: ArrayList<RedeemAmount>): Double {
        var total = 0.0
        for (redeemAmount in list) {
            if (redeemAmount.source != RedeemAmount.RedeemAmountSource.AgentFee) {
                total += redeemAmount.amount
            }
        }
        return total
    }

    /**
     * Same filter as getTotalEarnedCredits, but adds the USD amounts.
     */
    fun getTotalEarnedUSD(list: ArrayList<RedeemAmount>): Double {
        var total = 0.0
        for (redeemAmount in list) {
            if (redeemAmount.source != RedeemAmount.RedeemAmountSource.AgentFee) {
                total += redeemAmount.usdAmount
            }
        }
        return total
    }

    /**
     * Unlike the earned totals, this one includes AgentFee entries.
     */
    fun getTotalRedeemableCredit(list: ArrayList<RedeemAmount>): Double {
        var total = 0.0
        for (redeemAmount in list) {
            total += redeemAmount.amount
        }
        return total
    }

    /**
     * USD counterpart of getTotalRedeemableCredit, also including AgentFee.
     */
    fun getTotalRedeemableUsd(list: ArrayList<RedeemAmount>): Double {
        var total = 0.0
        for (redeemAmount in list) {
            total += redeemAmount.usdAmount
        }
        return total
    }

    /**
     * Builds "reason: text" pairs joined by " | ", with no separator after the last pair; an empty
     * list gives an empty string.
     */
    fun getMapOfBadWords(badWords: List<BadWord>): String {
        var badWordsMap = ""
        badWords.forEachIndexed { index, badWord ->
            badWordsMap += badWord.badWordEditTextContainer.reportReason + ": " + badWord.badWordEditTextContainer.editText.text
            if (index != badWords.size - 1) {
                badWordsMap += " | "
            }
        }
        return badWordsMap
    }

    /**
     * Maps min to 0 and max to 1, so 5 in the range 0..10 gives 0.5. Values outside the range fall
     * below 0 or above 1, and min equal to max divides by zero, giving NaN or Infinity.
     */
    fun normalize(value: Float, min: Float, max: Float): Float {
        return (value - min) / (max - min)
    }

    /**
     * Treats null as 0.
     */
    fun parseInt(i: Int?): Int {
        return if (i == null) {
            0
        } else i

    }

    /**
     * Reads the sync frame closest to time 0 and returns null on any exception. The finally block
     * always closes the descriptor and releases the retriever, whether or not a frame was read.
     */
    fun loadVideoFirstFrameFromUri(context: Context, contentUri: Uri) : Bitmap?{
        val mediaMetadataRetriever = MediaMetadataRetriever()
        var fileDescriptor: ParcelFileDescriptor? = null

        return try {
            fileDescriptor = context.contentResolver.openFileDescriptor(contentUri, "r")
            mediaMetadataRetriever.setDataSource(fileDescriptor?.fileDescriptor)
            mediaMetadataRetriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            fileDescriptor?.close()
            mediaMetadataRetriever.release()
        }
    }

}
