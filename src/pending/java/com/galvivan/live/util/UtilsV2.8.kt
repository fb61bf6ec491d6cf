/*
 * Gathers helpers that screens call directly: text styling with spans, user-status views, block
 * and redeem dialogs, WorkManager uploads, ServerApi calls, and local saving of broadcast
 * settings. Most methods act on the views or context passed in and return nothing. Network and
 * storage work is handed to ServerApi callbacks, WorkManager requests or coroutines, so results
 * arrive later through handler objects rather than return values. The only shared state lives in
 * the companion object and is common to every instance.
 */
package com.galvivan.live.util

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.media.MediaPlayer
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.api.ServerApi
import com.galvivan.live.R
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.live_elements.settings.BroadcastSettings
import com.galvivan.live.models.Message
import com.galvivan.live.models.User
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.workmanagers.UploadFilesToCloudBlobWorker
import com.galvivan.live.workmanagers.UploadShareVideoWorker
import app.ads.CustomTypefaceSpan
import app.ads.TranslatorHolder
import dialogs2.AlertDialogFragment
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import app.chat.ThreeButtonListener
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.math.BigDecimal
import kotlin.jvm.internal.Ref

// Utility functions for files, views, dialogs, background uploads, broadcast settings and messaging.
class UtilsV2 {

    companion object {
        /**
         * Because it is held in the companion, one value is shared by every UtilsV2 instance; in
         * this class it is written only through setFollowUserTriggered.
         */
        private var isFollowUserTriggered: Boolean = false
        /**
         * It is attached to the IO scopes in saveBroadcastSettingsLocally, so an exception thrown
         * by those save coroutines is printed instead of reaching the thread's default
         * uncaught-exception handler.
         */
        private val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
        }
    }

    // Creating File Part for a multipart request
    fun prepareFilePart(partName: String, file: File, fileType: String, requestFile: RequestBody): MultipartBody.Part {
        // The part takes file.name as its filename and requestFile as its body, so the media type
        // is whatever the caller built into requestFile.
        return MultipartBody.Part.createFormData(partName, file.name, requestFile)
    }

    /**
     * remove the user's photo on the server
     */
    fun AppCompatActivity.removePhoto() {
        // As a member extension, this can be called only where a UtilsV2 instance is in scope, for
        // example inside with(utils) { activity.removePhoto() }; the activity is handed to
        // RemovePhotoHandler, which receives the server's reply.
        ServerApi.removeImage(RemovePhotoHandler(this))
    }

    fun replaceAmpersand(spannableStringBuilder: SpannableStringBuilder, context: Context){
        // Bolds the first text wrapped in <& and &> and strips both markers, using the nunito_bold
        // font through CustomTypefaceSpan instead of a StyleSpan.
        val index = spannableStringBuilder.indexOf("<&")

        if (index > -1) {
            // Subtracting 2 gives where the closing marker will sit once the opening marker is
            // removed. Example: in a<&bc&>d, index is 1 and &> is at 5, so lastIndex is 3; after
            // both removals the text is abcd, and bc at 1..3 gets the span. If &> is missing,
            // indexOf gives -1 and lastIndex is -3.
            val lastIndex = spannableStringBuilder.indexOf("&>", index) - 2 //2 because '<&' is 2 chars
            // Rejects a missing closing marker and an empty pair such as <&&>, where lastIndex
            // would be 0; the text is left unchanged in those cases.
            if (lastIndex > 0 && lastIndex > index) {
                // The opening marker must go first, since lastIndex already assumes the
                // two-character shift; replace returns the builder, which lets the second removal
                // chain onto it.
                spannableStringBuilder.replace(index, index + 2, "")
                    .replace(lastIndex, lastIndex + 2, "") //2 because '&>' is 2 chars
                val typeface = ResourcesCompat.getFont(context, R.font.nunito_bold)
                val customTypefaceSpan = CustomTypefaceSpan(null, typeface)
                spannableStringBuilder.setSpan(customTypefaceSpan, index, lastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            }
        }

    }

    /**
     * Maps 1 to him and 2 to her; null and every other value give them.
     */
    fun replaceGender(userGender: Int?): String{
        var gender = "them"
        if(userGender != null){
            gender = when(userGender){
                1 -> "him"
                2 -> "her"
                else -> "them"
            }

        }
        return gender
    }

    fun resetBadgeCounterOfPushMessages(context: Context) {
        var nm: NotificationManager? = null
        // The cast to a nullable type lets a missing service skip the call; cancelAll removes
        // every notification this app has posted.
        nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        nm?.cancelAll()
    }



    // Launches the reset in a background coroutine.
    fun resetNewRecordedVideo() {
        // GlobalScope is not tied to any lifecycle, so the coroutine keeps running after the
        // calling screen is gone; with no dispatcher given, it runs on Dispatchers.Default.
        GlobalScope.launch {
            ResetNewVideosBadgeCoroutine().invoke()
        }
    }

    fun retrieveVideoFileLength(videoUri: Uri, context: Context): Int {
        // MediaPlayer.create returns null when the uri cannot be opened, which yields 0; otherwise
        // the duration is in milliseconds.
        val videoMediaPlayer = MediaPlayer.create(context, videoUri)
        return videoMediaPlayer?.duration ?: 0
    }

    fun roundUpXafterDecimal(value: Double, places:Int): Double {
        // A negative places throws IllegalArgumentException.
        require(places >= 0)
        // Building from value.toString() starts from the shortest decimal form, so 2.675 is
        // rounded from the digits 2.675 rather than from its longer binary expansion.
        var bd = BigDecimal(value.toString())
        // The direction of rounding is whatever Consts.roundingMode specifies.
        bd = bd.setScale(places, Consts.roundingMode)
        return bd.toDouble()
    }

    fun saveBroadcastSettingsLocally(broadcastSettings: BroadcastSettings, context: Context) {
        // The image save is launched on every call on its own IO scope, before and independently
        // of the check below.
        CoroutineScope(Dispatchers.IO + coroutineExceptionHandler).launch {
            SaveBroadcastSettingsImageCoroutine(broadcastSettings, context).invoke()
        }
        // Reads the previously stored copy under the same key that is written below.
        val oldBroadcastSettings: BroadcastSettings? = AppPreferences.getInstance().getObject("11163", BroadcastSettings::class.java)
        // The stored copy counts as current only if it exists, has no missing mandatory field, has
        // wheel values whenever the new settings do, matches the call enabled flag and price, and
        // has the same goal. For example, an old copy with an empty actWheelVals and new settings
        // with values makes this false and forces a rewrite.
        val savedSettingsNotOutdated =
            (oldBroadcastSettings != null && !oldBroadcastSettings.isMandatoryFieldMissing
                    && (oldBroadcastSettings.actWheelVals.isNotEmpty() || broadcastSettings.actWheelVals.isEmpty())
                    && oldBroadcastSettings.callSettings?.enabled == broadcastSettings.callSettings?.enabled
                    && oldBroadcastSettings.callSettings?.price == broadcastSettings.callSettings?.price
                    && !oldBroadcastSettings.isLiveGoalDifferent(broadcastSettings.goal))
        if (!savedSettingsNotOutdated) {
            // Save the settings locally without the invited users and the private state.
            val tmpInvitedUsers = broadcastSettings.invited
            val tmpIsPrivate = broadcastSettings.isPrivate
            broadcastSettings.invited = null
            broadcastSettings.isPrivate = false // Save setting with false state of isPrivate
            AppPreferences.getInstance().saveObject("11163", broadcastSettings)
            broadcastSettings.invited = tmpInvitedUsers
            broadcastSettings.isPrivate = tmpIsPrivate
            // This is launched after the restore, so the coroutine sees the invited users and
            // private state, unlike the copy in preferences.
            CoroutineScope(Dispatchers.IO + coroutineExceptionHandler).launch {
                SaveBroadcastSettingsLocally(broadcastSettings).invoke()
            }
        }
    }

    fun sendFollowBroadcast(context: Context, userId: String, isFollow: Boolean) {
        // Only receivers registered with LocalBroadcastManager for followBroadcastTag in this
        // process get this; they read the isFollow and userId extras.
        val intent = Intent("followBroadcastTag")
        intent.putExtra("isFollow", isFollow)
        intent.putExtra("userId", userId)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

    }

    fun sendMediaWithWorker(context: Context, messageId: String, videoPath: String) {
        // The worker runs only once a connected network is available.
        val uploadsRequestBuilder = OneTimeWorkRequestBuilder<UploadFilesToCloudBlobWorker>()
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            ).setInputData(
                workDataOf(
                    "messageId" to messageId,
                    "video_uri" to videoPath,
                    "type" to "chatMedia"
                )
            )
        val immediateUploadWorkRequest = uploadsRequestBuilder.build()

        // The unique name is per message, e.g. ChatMediaWorker42 for message 42; with KEEP, a
        // second call for the same message while the first request is still unfinished is ignored.
        WorkManager.getInstance(context)
            .enqueueUniqueWork(
                "ChatMediaWorker".plus(messageId),
                ExistingWorkPolicy.KEEP,
                immediateUploadWorkRequest
            )
    }

    suspend fun sendMessageToServer(message: Message): Boolean? {
        // ObjectRef is a mutable holder the block can write into; if the block never sets it,
        // element stays null and null is returned.
        val sent = Ref.ObjectRef<Boolean>()
        // If the block takes longer than 10 seconds, withTimeout cancels it and throws
        // TimeoutCancellationException to the caller instead of returning.
        withTimeout(10_000) {
            SendMessageTimeoutBlock(sent, message).invoke()
        }
        return sent.element
    }

    fun sendMessageToServerJava(message: Message) {
        // This non-suspending variant returns at once and leaves the outcome to
        // SendMessageHandler, which is given the message.
        ServerApi.sendMessage(message, SendMessageHandler(message))
    }

    fun sendReport(
        activity: Activity,
        reportReason: Int,
        liveId: String,
        chatId: String,
        messageId: String,
        internalNote: String
    ) {
        // Reports carry the user's own phone number. The third argument and threadId are always
        // null here, and the server reply goes to SendReportHandler along with the activity.
        val phoneNumber: String = Util.getMyPhoneNumber()
        val threadId: Int? = null
        ServerApi.addReport(
            phoneNumber,
            liveId,
            null,
            messageId,
            reportReason,
            chatId,
            threadId,
            internalNote,
            SendReportHandler(activity)
        )
    }

    /**
     * sending a video or image file to Work Manager to handle the upload in the background
     * @param uri
     * @param: chatId
     * @param: messageId
     */
    fun sendUploadWorkRequest(
        uri: Uri,
        chatId: String,
        messageId: String,
        isImage: Boolean,
        applicationContext: Context
    ) {
        // Both branches use UploadShareVideoWorker and differ only in the key the uri goes under,
        // VIDEO_URI or IMAGE_URI.
        val uploadRequest = if (!isImage) {
            val uploadsRequestBuilder = OneTimeWorkRequestBuilder<UploadShareVideoWorker>()
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                ).setInputData(
                    workDataOf(
                        "VIDEO_URI" to uri.toString(),
                        "CHAT_ID" to chatId,
                        "MESSAGE_ID" to messageId
                    )
                )
            uploadsRequestBuilder.build()
        } else {
            val uploadsRequestBuilder = OneTimeWorkRequestBuilder<UploadShareVideoWorker>()
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                ).setInputData(
                    workDataOf(
                        "IMAGE_URI" to uri.toString(),
                        "CHAT_ID" to chatId,
                        "MESSAGE_ID" to messageId
                    )
                )
            uploadsRequestBuilder.build()
        }
        // Unlike sendMediaWithWorker, this is a plain enqueue, so calling twice for the same
        // message queues two uploads.
        WorkManager.getInstance(applicationContext).enqueue(uploadRequest)
    }


    fun setBold(textView: TextView, text: String, startBold: Int, endBold: Int) {
        // Bold applies only to a non-empty range with both ends non-negative; e.g. 0 and 5 bolds
        // the first five characters, and any other pair shows the text unstyled.
        if (startBold > -1 && endBold > -1 && endBold > startBold) {
            val s = SpannableStringBuilder(text)
            s.setSpan(
                StyleSpan(Typeface.BOLD),
                startBold,
                endBold,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            textView.text = s
        } else {
            textView.text = text
        }
    }

    fun setClickableRedText(
        tv: TextView,
        spannableClickableTexts: List<String>,
        clickableCallback: (String) -> Unit
    ): SpannableStringBuilder {
        // Passes the resource id R.color.red, not a resolved color value, as the color argument.
        return setClickableText(tv, spannableClickableTexts, R.color.red, clickableCallback)
    }

    /**
     * setting clickable spans in the TextView parameter with the relevant text that the user clicks with clickableCallback being invoked
     */
    fun setClickableText(
        tv: TextView,
        spannableClickableTexts: List<String>,
        color:Int,
        clickableCallback: (String) -> Unit
    ): SpannableStringBuilder {
        // Without LinkMovementMethod, the TextView does not pass taps to ClickableSpans.
        tv.movementMethod = LinkMovementMethod.getInstance()
        val tvText = tv.text.toString()
        // The builder comes from tv.text rather than the plain string, so existing spans are kept,
        // while positions are found in the plain string tvText.
        val spannedTermsAndConditions = SpannableStringBuilder(tv.text)
        for (clickableText in spannableClickableTexts) {
            // Only the first occurrence of each phrase gets a span, and phrases absent from the
            // text are skipped; each span is built with its phrase, the callback, the view and the
            // color.
            if (tvText.contains(clickableText)) {
                spannedTermsAndConditions.setSpan(
                    ClickableTextSpan(clickableCallback, clickableText, tv, color),
                    tvText.indexOf(clickableText),
                    tvText.indexOf(clickableText) + clickableText.length,
                    0
                )
            }
        }
        tv.text = spannedTermsAndConditions
        return spannedTermsAndConditions
    }

    /**
     *  applies a linear gradient of the given colors to the text
     */
    fun TextView.setColorGradient(listColors: List<String>) {
        val colorArr = IntArray(listColors.size)
        for (i in listColors.indices) {
            // Each entry must be a string that Color.parseColor accepts, such as #FF0000; other
            // strings throw IllegalArgumentException.
            colorArr[i] = Color.parseColor(listColors[i])
        }
        // The gradient runs diagonally from the top-left to the measured text width and the
        // textSize height. With null positions the colors are spread evenly, and CLAMP repeats the
        // edge colors past the ends. Width is measured once, so later text changes keep a gradient
        // sized to the old text.
        val paintText = paint.measureText(text.toString())
        this.paint.shader = LinearGradient(
            0f, 0f,
            paintText, textSize,
            colorArr, null, Shader.TileMode.CLAMP
        )
    }

    fun setFollowUserTriggered(followUserTriggered: Boolean){
        // Updates the companion flag, which is shared by all instances.
        isFollowUserTriggered = followUserTriggered
    }

    fun setTermsOfServiceClickableParts(
        activity: AppCompatActivity,
        // The key of the string to identify the translation
        termsAndConditionsKey: String,
        // The actual respective string to be colored
        termsString: String,
        privacyString: String,
        DMCAstring: String,
        communityGuidelinesString: String,
        // The textview to write the result to
        tvTermsOfServiceTextView: TextView,
        textcolor: Int?
    ) {
        // Each of the four phrases is located by its first occurrence in the translated string. A
        // phrase that is absent gets no span, and each span receives the activity and the optional
        // text color.
        val string = AppModelManager.getInstance().getString(termsAndConditionsKey)
        val spannableString = SpannableString(string)
        val termsAndConditions = string.indexOf(termsString)
        val privacyPolicy = string.indexOf(privacyString)
        val communityGuidelines = string.indexOf(communityGuidelinesString)
        val dmca = string.indexOf(DMCAstring)
        if (termsAndConditions != -1) {
            val termsSpan =
                TermsSpan(
                    activity,
                    textcolor
                )
            spannableString.setSpan(
                termsSpan,
                termsAndConditions,
                termsAndConditions + termsString.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        if (privacyPolicy != -1) {
            val privacySpan =
                PrivacySpan(
                    activity,
                    textcolor
                )
            spannableString.setSpan(
                privacySpan,
                privacyPolicy,
                privacyPolicy + privacyString.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        if (communityGuidelines != -1) {
            val communityGuidelinesSpan =
                CommunityGuidelinesSpan(
                    activity,
                    textcolor
                )
            spannableString.setSpan(
                communityGuidelinesSpan,
                communityGuidelines,
                communityGuidelines + communityGuidelinesString.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        if (dmca != -1) {
            val dmcaSpan = DmcaSpan(
                activity,
                textcolor
            )
            spannableString.setSpan(
                dmcaSpan,
                dmca,
                dmca + DMCAstring.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        // Needed for the four spans to receive taps.
        tvTermsOfServiceTextView.movementMethod = LinkMovementMethod.getInstance()
        tvTermsOfServiceTextView.text = spannableString
    }

    fun setUserStatus(
        user: User,
        userStateImg: ImageView,
        userStateText: TextView,
        callMeImage: ImageView,
        fromProfile: Boolean?
    ) {
        // States are checked in priority order: live, then available for a call and not busy, then
        // busy, then online, and otherwise everything is hidden. A user who is live and also
        // online shows only the live state.
        if (user.additional.isLive) { // Live state
            // The live icon is set only when fromProfile is exactly false; true or null leave
            // userStateImg as it was.
            if (fromProfile == false) {
                userStateImg.setImageResource(R.drawable.live_cam_green)
                userStateImg.visibility = View.VISIBLE
            }
            userStateText.text = TranslatorHolder.translate("user_state_live")
            userStateText.visibility = View.VISIBLE
            callMeImage.visibility = View.GONE
        } else if (user.isAvailableForCall && !user.isUserBusy){

            userStateImg.visibility = View.GONE
            userStateText.visibility = View.GONE
            callMeImage.setImageResource(2131233192)
            callMeImage.visibility = View.VISIBLE
        }
        else if(user.isUserBusy){
            userStateImg.visibility = View.GONE
            userStateText.visibility = View.GONE
            callMeImage.setImageResource(R.drawable.ic_call_busy)
            callMeImage.visibility = View.VISIBLE
        } else if(user.isOnline) {
            // Online state
            userStateImg.setImageResource(R.drawable.online_dot)
            userStateImg.visibility = View.VISIBLE
            userStateText.visibility = View.GONE
            callMeImage.visibility = View.GONE
        }
        else{
            userStateImg.visibility = View.GONE
            userStateText.visibility = View.GONE
            callMeImage.visibility = View.GONE
        }
    }

    /**
     * show the block or unblock dialog for a live user
     */
    fun showBlockContext(
        activity: AppCompatActivity,
        liveUser: LiveUser,
        liveId: String,
        reportContentOptionsListener: ThreeButtonListener?
    ) {
        val me: User = Util.getMyUser()
        // liveUser.id and liveUser.name must be non-null, since !! throws NullPointerException
        // otherwise; the current blocking state decides whether the unblock or the block dialog is
        // offered.
        if (me.isBlockingOtherUser(liveUser.id!!)) {
            // open alert, lv_unblock_msg
            val dialog = AlertDialogFragment.build(
                TranslatorHolder.translate("lv_unblock_msg")
                    .replace(
                        TranslatorHolder.translate("replace_username"),
                        liveUser.name!!
                    ),
                null,
                arrayListOf<String>(AppModelManager.getInstance().getString("alert_btn_unblock")),
                AppModelManager.getInstance().getString("alert_cancel")
            )
            // The listener holds the dialog so it can act on it; unlike the block path, no report
            // listener is passed on.
            dialog.buttonListener = UnblockUserButtonListener(liveUser, activity, dialog)
            dialog.show(
                activity.supportFragmentManager,
                AlertDialogFragment::class.java.name
            )
        } else {
            // open alert, lv_block_msg
            // alert_btn_block
            // alert_cancel
            val dialog = AlertDialogFragment.build(
                TranslatorHolder.translate("lv_block_msg")
                    .replace(
                        TranslatorHolder.translate("replace_username"),
                        liveUser.name!!
                    ),
                null,
                arrayListOf<String>(AppModelManager.getInstance().getString("alert_btn_block")),
                AppModelManager.getInstance().getString("alert_cancel")
            )
            // reportContentOptionsListener may be null and is passed through unchanged.
            dialog.buttonListener = BlockUserButtonListener(
                liveUser,
                activity,
                reportContentOptionsListener,
                dialog
            )
            dialog.show(
                activity.supportFragmentManager,
                AlertDialogFragment::class.java.name
            )
        }
    }

    fun showChildRedeemRequestAlreadySentPopup(fragmentManager: FragmentManager) {
        val dialog: AlertDialogFragment =
            AlertDialogFragment.build(
                TranslatorHolder.translate("lv_parent_redeem_req_duplicate_ttl"),
                TranslatorHolder.translate("lv_parent_redeem_req_duplicate_msg"),
                arrayListOf<String>(TranslatorHolder.translate("lv_parent_redeem_req_duplicate_ok")),
                null,
                hasDoNotShowAgain = false,
                hasCancelOption = false
            )
        dialog.buttonListener = ChildRedeemAlreadySentListener(dialog)
        // Shown through showIfAbsent rather than show, with no cancel option and no
        // do-not-show-again box, so it offers a single OK button.
        dialog.showIfAbsent(fragmentManager)
    }

    fun showChildRedeemRequestPendingPopup(fragmentManager: FragmentManager) {
        val dialog: AlertDialogFragment =
            AlertDialogFragment.build(
                TranslatorHolder.translate("lv_redeem_need_parent_ttl"),
                TranslatorHolder.translate("lv_redeem_need_parent_msg"),
                arrayListOf<String>(TranslatorHolder.translate("lv_redeem_need_parent_ok")),
                null,
                hasDoNotShowAgain = false,
                hasCancelOption = false
            )
        dialog.buttonListener =
            ChildRedeemPendingListener(dialog)
        // Uses the same single-button setup as the already-sent popup, with its own translation
        // keys and ChildRedeemPendingListener.
        dialog.showIfAbsent(fragmentManager)
    }

}
