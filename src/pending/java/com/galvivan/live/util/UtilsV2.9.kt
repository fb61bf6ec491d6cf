/*
 * Collects helpers that show dialogs, queue background work and update settings, and none of them
 * keeps state between calls. Most dialog helpers build an AlertDialogFragment, GiftSendDialog,
 * patron dialog, GeneralPopupDialog or TopInfoDropDown, attach a listener, and show it on the
 * caller's supportFragmentManager. Each listener dismisses its own dialog before it calls
 * ServerApi or starts an activity. Upload and message helpers enqueue WorkManager requests under
 * unique names, so the chosen ExistingWorkPolicy decides how repeated calls merge. Settings
 * helpers write the local AppDatabase row first and then sync, either through ServerApi or on a
 * new Dispatchers.IO coroutine that is not tied to any lifecycle.
 */
package com.galvivan.live.util

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.api.JsonResponseHandler
import app.api.ServerApi
import app.chat.ThreeButtonListener
import com.galvivan.live.R
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.live_elements.entities.BadWordEditTextContainer
import com.galvivan.live.live_elements.entities.CreditTrsArea
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.models.HashTag
import com.galvivan.live.models.Settings
import com.galvivan.live.models.UserGiftReceiver
import com.galvivan.live.models.oplog.O
import com.galvivan.live.workmanagers.SendUnsentMessagesWorker
import com.galvivan.live.workmanagers.UploadFilesToCloudBlobWorker
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import dialogs.GeneralPopupDialog
import dialogs2.AlertDialogFragment
import dialogs2.TopInfoDropDown
import gift.popup.GiftSendDialog
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import listeners.DismissListener
import listeners.GiftAnimationListener
import localization.t
import org.json.JSONObject
import app.dialogs.BuyPatronDialog
import app.dialogs.PatronStatusDialog

object UtilsV2 {

    fun showChildRedemptionApprovalPopup(messageId: String,redeemRequest:String,childName:String,userGender:Int,fragmentManager: FragmentManager){
        // The message body replaces the literal token "username" in the gender-specific
        // translation with childName, so the translated string must contain that exact token for
        // the name to appear.
        val dialog = AlertDialogFragment.build(
            t("lv_parent_redeem_req_ttl"),
            AppModelManager.getInstance().translate("lv_parent_redeem_req_msg",userGender).replace("username",childName),
            arrayListOf(t("lv_parent_redeem_req_ok")),
            cancelButtonTitle = t("lv_parent_redeem_req_cancel"),
            showCloseButtonX = false,
            cancelable = true
        )
        // The listener ignores `which`, so any button routed here dismisses the dialog and sends
        // redeemChildResponse with false as its third argument, whichever button was pressed.
        dialog.setButtonListener(object: DialogInterface.OnClickListener{
            override fun onClick(dialogInterface: DialogInterface?, which: Int) {
                dialog.dismiss()
                ServerApi.redeemChildResponse(messageId,redeemRequest,false,null)
            }

        })
        // showIfAbsent is used so that calling this again for the same request does not stack a
        // second popup on the fragment manager.
        dialog.showIfAbsent(fragmentManager)
    }

    fun showGiftAndTipDialog(
        context: Context,
        liveItem: LiveItem,
        onPopupDismissedListener: DismissListener?,
        onSendSuccessListener: GiftAnimationListener?
    ) {

        // The area is chosen photo first. A photo gives IMAGE whatever its state, a non-photo with
        // state "recorded" gives RECORDED, and any other state, including null, gives LIVE.
        val creditTrsArea: CreditTrsArea = if (liveItem.isPhoto) CreditTrsArea.IMAGE else {
            if(liveItem.state == "recorded") {
                CreditTrsArea.RECORDED
            } else {
                CreditTrsArea.LIVE
            }
        }

        // liveItem.liveUser must be non-null with a non-null id, because the `!!` throws before
        // the dialog is built otherwise. The same liveUser supplies the name, credit limit and
        // favourite gifts.
        val giftDialog = GiftSendDialog.FACTORY.newInstance(
            creditTrsArea,
            UserGiftReceiver(liveItem.liveUser?.id!!,liveItem.liveUser?.name,liveItem.liveUser?.getMaxCreditsToSend(),liveItem.liveUser?.getFavGifts()),
            liveItem.id,
            null,
            null,
            -100,
            4,
            -1,
            -1,
            showTipButton = true,
            cameFrom = "profile",
            defaultTab = "gift",
            user = liveItem.liveUser
        )

        giftDialog.setDismissListener(onPopupDismissedListener)
        giftDialog.setAnimationListener(onSendSuccessListener)
        // The context is cast to AppCompatActivity, so passing an application or service context
        // throws ClassCastException here, after both listeners are already set.
        giftDialog.showTipDialog((context as AppCompatActivity).supportFragmentManager)

    }

    /**
     * Both branches show a "not enough space" dialog. The non-patron one offers buying patron
     * status or managing videos, and the patron one offers only managing videos.
     */
    fun showLimitExceedPopup(isPatron: Boolean, activity: AppCompatActivity) {
        if (!isPatron) {
            val dialog = AlertDialogFragment.build(
                t("lv_vid_not_enaugh_space_left_ttl"),
                t("lv_vid_not_enaugh_space_left_msg"),
                arrayListOf(
                    t("lv_vid_not_enough_space_left_act_patron"),
                    t("lv_vid_not_enough_space_left_act_manage")
                ),
                cancelButtonTitle = t("cancel_btn")
            )

            dialog.setButtonListener(object: DialogInterface.OnClickListener {
                override fun onClick(dialogInterface: DialogInterface?, which: Int) {
                    // `which` is compared with the standard DialogInterface button codes. Any
                    // other code, such as the one for cancel, matches no branch and only reaches
                    // the dismiss below.
                    when (which) {
                        DialogInterface.BUTTON_POSITIVE -> {
                            val fragmentManager = activity.supportFragmentManager
                            val buyPatronDialog = BuyPatronDialog.factory.create(cameFrom = CameFromTypeConstants.ANDROID)
                            // The patron purchase dialog opens over the same activity, which stays
                            // open, unlike the manage branch below.
                            buyPatronDialog.showIfAllowed(fragmentManager)
                        }

                        DialogInterface.BUTTON_NEGATIVE -> {
                            // Opens MyContentActivity on its videos tab and then finishes the
                            // calling activity. The caller must expect to be closed once this
                            // dialog is answered.
                            val intent = Intent(activity, MyContentActivity::class.java)
                            intent.putExtra(
                                MyContentActivity.EXTRA_DEFAULT_ITEM,
                                MyContentActivity.ItemEnum.VIDEOS
                            )
                            activity.startActivity(intent)
                            activity.finish()
                        }
                    }

                    // The dismissal runs after every branch, so the dialog closes even when no
                    // branch matched.
                    dialog.dismiss()
                }

            })

            dialog.showIfAbsent(activity.supportFragmentManager)
        }
        else {
            val dialog = AlertDialogFragment.build(
                t("lv_vid_not_enaugh_space_left_patron_ttl"),
                t("lv_vid_not_enaugh_space_left_patron_msg"),
                arrayListOf(
                    t("lv_vid_not_enough_space_left_patron_act_manage")
                ),
                cancelButtonTitle = t("cancel_btn")
            )

            dialog.setButtonListener(object: DialogInterface.OnClickListener {
                override fun onClick(dialogInterface: DialogInterface?, which: Int) {
                    when (which) {
                        // The patron dialog has a single action, so only the positive code leads
                        // anywhere. It opens the videos tab and closes the caller just as the
                        // non-patron manage branch does.
                        DialogInterface.BUTTON_POSITIVE -> {
                            val intent = Intent(activity, MyContentActivity::class.java)
                            intent.putExtra(
                                MyContentActivity.EXTRA_DEFAULT_ITEM,
                                MyContentActivity.ItemEnum.VIDEOS
                            )
                            activity.startActivity(intent)
                            activity.finish()
                        }
                    }

                    dialog.dismiss()
                }

            })

            dialog.showIfAbsent(activity.supportFragmentManager)
        }
    }

    fun showPPmCallProcessingDialog(activity: AppCompatActivity) {
                // With no title, no cancel button, no close X and cancelable false, the OK button
                // is the only way the listener below dismisses this dialog.
                val dialog = AlertDialogFragment.build(
                    null,
                    t("ppm_disabled_processing_body"),
                    arrayListOf(
                        t("OK")
                    ),
                    cancelButtonTitle = null,
                    showCloseButtonX = false,
                    cancelable = false
                )

                dialog.setButtonListener(object: DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
                        dialog.dismiss()
                    }
                })

                dialog.showIfAbsent(activity.supportFragmentManager)
    }

    fun showPatronStatusDialog(
        activity: AppCompatActivity,
        onSendSuccessListener: GiftAnimationListener?,
        onDismissListener: DismissListener?
    ) {

        // Current patrons see their status dialog and everyone else sees the purchase dialog.
        // onSendSuccessListener is attached only in the purchase branch, so a patron caller never
        // receives it.
        if (Util.getMyUser().isPatron) {
            val dialog = PatronStatusDialog.factory.create(cameFrom = 4)
            dialog.setDismissListener(onDismissListener)
            val fragmentManager = activity.supportFragmentManager
            dialog.showIfNotShown(fragmentManager)
        } else {
            val dialog = BuyPatronDialog.factory.create(cameFrom = 4)
            dialog.setDismissListener(onDismissListener)
            dialog.setSuccessListener(onSendSuccessListener)
            val fragmentManager = activity.supportFragmentManager
            dialog.showIfAllowed(fragmentManager)
        }
    }

    fun showReportContentOptions(
        activity: BaseActivity,
        liveItem: LiveItem,
        liveUser: LiveUser,
        reportContentOptionsListener: ThreeButtonListener?
    )
    {
        // Entries are added in a fixed order: share, follow or following, report, block or
        // unblock, hide, download. Each one is added only when its condition holds.
        val items = ArrayList<GeneralPopupButton>()

        // Share is offered only for content that is not paid.
        if(!liveItem.isPayed) {
            items.add(GeneralPopupButton("lv_share_content"))
        }

        // When the owner's id equals the current user's phone number, the post is treated as the
        // user's own. None of the follow, report, block or hide entries are added for it.
        if(liveUser.id == Util.getMyUser().getPhoneNumber()) {
            // my post
        }
        else {
            if(liveUser.isFollowing)
                items.add(GeneralPopupButton("following_me_prf"))
            else
                items.add(GeneralPopupButton("follow_me_prf"))

            val myUser = Util.getMyUser()
            // The key defaults to the unblock label and switches to the block label only when the
            // current user is not already blocking this owner.
            var blockUserStringKey = "unblock_user_vid_menu"
            if(!myUser.isBlockingOtherUser(liveUser.id!!)) {
                blockUserStringKey = "block_user_vid_menu"
            }

            items.addAll(arrayListOf(
                GeneralPopupButton("report_content"),
                GeneralPopupButton(blockUserStringKey)
            ))
            items.add(GeneralPopupButton("live_hide_content"))
        }

        if(liveItem.state == "recorded") {
            // own content always offers the download; others' only if it's neither a photo, private nor paid
            var showDeletePayOptions = true
            if(liveUser.id != Util.getMyPhoneNumber()) {
                if(liveItem.isPhoto || liveItem.isPrivate) {
                    showDeletePayOptions = false
                } else if(liveItem.record?.getPayToViewAskingPrice() != null) {
                    // A price of 0 counts as free and keeps the download entry. For example, 0
                    // keeps it and 150 removes it, while a null price skips this check and also
                    // keeps it.
                    val isFree = (liveItem.record?.getPayToViewAskingPrice() == 0)
                    if(!isFree) {
                        showDeletePayOptions = false
                    }
                }
            }

            if(showDeletePayOptions) {
                items.add(GeneralPopupButton("lv_rec_change_opt_download"))
            }
        }

        val generalContentDropDown = GeneralPopupDialog.newInstance(items, "lv_report_content_cancel")
        generalContentDropDown.setListener(object : GeneralPopupListener{
            override fun onCancelClicked() {}

            override fun onItemClicked(selectedEntry: Int) {
                // The tapped position is dispatched as a fixed number from 0 to 5, each tied to
                // one action below.
                when (selectedEntry) {
                    0 -> {
                        // Hands the item id to Util.referVideo with the activity, for the share
                        // action.
                        Util.referVideo(activity, liveItem.id)
                    }
                    1 -> {
                        // Sends 0 to unfollow when the owner is already followed and 1 to follow
                        // otherwise, with no response handler.
                        if(liveUser.isFollowing) {
                            ServerApi.followUser(liveUser.id!!, 0, null)
                        }
                        else {
                            ServerApi.followUser(liveUser.id!!, 1, null)
                        }
                    }
                    2 -> {
                        // The callback's own activity parameter shadows the outer one. The
                        // hide-content banner and the listener's report notice both use the
                        // activity that reportLive passes back.
                        Util.reportLive(liveItem.id!!) { activity ->
                            startHideContentFlow(activity, "item_has_been_sent_to_truffle_live_team_ttl", reportContentOptionsListener)
                            reportContentOptionsListener?.onHideReportClicked(activity, liveItem)
                        }
                    }
                    3 -> {
                        val myUser = Util.getMyUser()
                        // Blocking state is read again at tap time instead of reusing the label
                        // computed above, so the action matches the current state even if it
                        // changed while the menu was open.
                        if(!myUser.isBlockingOtherUser(liveUser.id!!)) {
                            //block user
                            ServerApi.blockUser(liveUser.id!!, 1, object:
                                JsonResponseHandler(activity, DialogsTrigger.PROGRESS_DIALOG) {
                                override fun onSuccess(json: JSONObject?, update: Any?) {

                                    // The first unfollow request is sent regardless of the local
                                    // following state, before the database is touched.
                                    ServerApi.unfollowUser(liveUser.id!!, null)
                                    val db = AppDatabase.requireDatabase()

                                    if (liveUser.isFollowing) {
                                        // Deletes the local following row only when the DAO
                                        // reports one, so getFollowing's `!!` is reached only for
                                        // an existing row.
                                        if (db.getFollowingsDao().isFollowing(liveUser.id!!)) {
                                            db.getFollowingsDao().deleteItem(db.getFollowingsDao().getFollowing(liveUser.id!!)!!)
                                        }
                                        if (db.getFollowingsDao().getFollowing(liveUser.id!!) != null)
                                            ServerApi.unfollowUser(liveUser.id!!, null)
                                    }
                                    // Pending actions stored from this user are cleared so that
                                    // nothing queued from them is processed after the block.
                                    db.getMqttActionsDao().deleteActionsByFromId(liveUser.id!!)
                                    reportContentOptionsListener?.onBlockUserClicked(activity, liveItem)
                                    // Util.dismissPmSpinner runs last, after the database work and
                                    // the listener callback.
                                    Util.dismissPmSpinner()
                                }
                            })
                        }
                        else {
                            // Sending 0 removes the block. On success the user is followed again
                            // with 1, and failures are left to the handler's default behaviour.
                            ServerApi.blockUser(liveUser.id!!, 0, object: JsonResponseHandler(activity, DialogsTrigger.PROGRESS_DIALOG) {
                                override fun onSuccess(json: JSONObject?, update: Any?) {
                                    ServerApi.followUser(liveUser.id!!, 1, null)
                                }
                            })
                        }
                    }

                    4 -> {
                        reportContentOptionsListener?.onHideContentClicked(activity, liveItem)
                    }

                    5 -> {
                        reportContentOptionsListener?.onDownloadContentClicked(activity, liveItem)
                    }
                }
            }

        })

        generalContentDropDown.showSafely(activity.supportFragmentManager)
    }

    fun showSwitchForSection(keys: ArrayList<String>): Boolean {
        for (item in keys) {
            // Returns true at the first key whose "tooltip_prefix_" preference exists. For
            // example, ["a","b"] checks "tooltip_prefix_a" and then "tooltip_prefix_b", while an
            // empty list returns false.
            if(AppPreferences.getInstance().contains("tooltip_prefix_" + item))
                return true
        }
        return false
    }

    /**
     * header is a string key that is passed through t to form the title, so callers pass keys such
     * as the one used after a report, not finished text.
     */
    fun startHideContentFlow(activity: AppCompatActivity, header: String, reportContentOptionsListener: ThreeButtonListener?) {

        // A red banner with a single button and no message. It auto-hides after the 5000 delay and
        // can also be closed by an outside touch.
        val hideContentInform = TopInfoDropDown.factory.create(
            dialogTitle = t(header),
            dialogMessage = null,
            buttonTitle =  t("hide_content_banner_btn"),
            buttonIcon = null,
            autoHideEnabled = true,
            autoHideDelay = 5000,
            showFeedbackForm = false,
            dropReverseColorId = R.drawable.top_info_background_red,
            cancelableOnOutsideTouch = true
        )

        hideContentInform.setButtonListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                hideContentInform.dismiss()
            }
        })

        // The completion callback is attached to the dismissal, not to the button, so
        // onHideReportCompleteClicked fires however the banner reports being dismissed.
        hideContentInform.setDismissListener(object : DismissListener{
            override fun onDismissed(activity: AppCompatActivity?, instanceIndex: Int, fragment: TopInfoDropDown?) {
                reportContentOptionsListener?.onHideReportCompleteClicked(activity, fragment)
            }
        })

        hideContentInform.show(activity.supportFragmentManager)
    }

    fun startUnsentMessagesWorker(applicationContext: Context) {
        val uploadWorkRequest: OneTimeWorkRequest = OneTimeWorkRequest.Builder(SendUnsentMessagesWorker::class.java)
            // Additional configuration
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        // KEEP under a fixed name means that while one send job is enqueued or running, further
        // calls add nothing. The job waits for a connected network.
        WorkManager.getInstance(applicationContext).enqueueUniqueWork(
            "SendUnsentMessagesWorker",
            ExistingWorkPolicy.KEEP,
            uploadWorkRequest)
    }

    /**
     * On timeout, withTimeout throws TimeoutCancellationException and nothing is returned. A null
     * result therefore only means the continuation was resumed with null. The block must resume
     * its continuation exactly once.
     */
    suspend fun <T>suspendCoroutineWithTimeout(timeout: Long, block: (Continuation<T>) -> Unit): T? {
        // The holder carries the value out of the withTimeout lambda so it can be returned after
        // the lambda finishes.
        val ref = Ref.ObjectRef<T?>()
        withTimeout(timeout) {
            ref.element = suspendCoroutine(block = block)
        }
        return ref.element
    }

    fun turnHashtagsIntoStringsList(selectedHashTags: ArrayList<HashTag>) : ArrayList<String> {
        val sHashtags: ArrayList<String> = ArrayList()
        for (hashTag in selectedHashTags) {
            // Hashtags with null text are skipped, so the result can be shorter than the input and
            // an empty input gives an empty list.
            if (hashTag.text != null) sHashtags.add(hashTag.text)
        }
        return sHashtags
    }

    fun updateIsAgentSetting(isAgent: Boolean) {
        // Read-modify-write of the single settings row, with the flag stored as 1 or 0. The
        // calling thread performs both database calls.
        val settings = AppDatabase.requireDatabase().getPaymentDao().getSettings()
        settings.setAgent(if(isAgent) 1 else 0)

        AppDatabase.requireDatabase().getPaymentDao().updateSettings(settings)
    }

    /**
     * An extension on Activity, so `this` is the activity given to the response handler. The local
     * row is saved before the privacy request is sent, and it is kept whatever the server answers.
     */
    fun Activity.updateSettings(settings: Settings) {
        AppDatabase.requireDatabase().getPaymentDao().updateSettings(settings)

        ServerApi.updatePrivacy(settings, object :
            JsonResponseHandler(this, DialogsTrigger.PROGRESS_DIALOG) {})
    }

    fun updateSyncLastUpdated(o: O) {
        // A new IO scope is created on each call. The coroutine outlives any screen, and
        // coroutineExceptionHandler receives whatever syncLastUpdated throws.
        CoroutineScope(Dispatchers.IO+coroutineExceptionHandler).launch {
            syncLastUpdated(o)
        }
    }

    fun updateWantToBeAgent(isAgent: Boolean, callListener: JsonResponseHandler?) {
        // The local flag changes first on the caller's thread, and then the server sync runs on
        // IO, so the local row already holds the new value even if the sync fails.
        updateIsAgentSetting(isAgent)

        CoroutineScope(Dispatchers.IO+coroutineExceptionHandler).launch {
            syncWantToBeAgent(isAgent)
        }
    }

    fun uploadGroupImage(
        context: Context,
        groupId: String,
        groupPath: String,
        type: Int
    ) {
        // The input tells UploadFilesToCloudBlobWorker which path and group type to upload and
        // marks the job as "groupImage".
        val uploadWorkRequest: OneTimeWorkRequest = OneTimeWorkRequest.Builder(UploadFilesToCloudBlobWorker::class.java)
            // Additional configuration
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setInputData(workDataOf(
                "groupPath" to groupPath,
                "groupType" to type,
                "type" to "groupImage"
            ))
            .build()
        // The unique name joins groupId and type, so "g1" with type 2 gives "ChatMediaWorkerg12".
        // REPLACE cancels any pending upload under that name in favour of the newest image.
        WorkManager.getInstance(context).enqueueUniqueWork(
            "ChatMediaWorker$groupId$type",
            ExistingWorkPolicy.REPLACE,
            uploadWorkRequest)
    }

    fun uploadProfileImage(
        context: Context,
        profilePath: String
    ) {
        val uploadWorkRequest: OneTimeWorkRequest = OneTimeWorkRequest.Builder(UploadFilesToCloudBlobWorker::class.java)
            // Additional configuration
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setInputData(workDataOf(
                "profilePath" to profilePath,
                "type" to "profileImage"
            ))
            .build()
        // All profile uploads share one name with KEEP, so a path passed while an earlier upload
        // is still enqueued or running is dropped.
        WorkManager.getInstance(context).enqueueUniqueWork(
            "ChatMediaWorker",
            ExistingWorkPolicy.KEEP,
            uploadWorkRequest)
    }

    fun verifyCode(
        activity: BaseActivity,
        userId:String,
        code: String,
        verifyCodeType: Int,
        onFailed: () -> Unit
    ) {
        // ServerApi.verifyCode takes the code before the userId, the reverse of this method's
        // parameter order. The handler shows the progress-dialog trigger on the given activity.
        ServerApi.verifyCode(code, userId,object : JsonResponseHandler(
            activity,
            DialogsTrigger.PROGRESS_DIALOG
        ) {
            override fun onSuccess(response: JSONObject?, update: Any?) {

            }

            // The caller learns only of failure, through onFailed, which runs from the handler's
            // onFailed.
            override fun onFailed() {
                onFailed.invoke()
            }

        })
    }

    /**
     * Because this is a data class with IntArray properties, equals and hashCode compare the
     * arrays by reference. Two BadWord values with equal array contents are therefore not equal.
     */
    data class BadWord(val suspiciousWord: IntArray?, val forbiddenWord: IntArray?, val badWordEditTextContainer: BadWordEditTextContainer)

    /**
     * The constructor flag alone decides the underline. Subclasses override onClick, since the
     * base click does nothing.
     */
    open class MySpannable(private var isUnderline: Boolean) : ClickableSpan() {
        /**
         * super is not called, so the span sets only the underline flag and the text keeps the
         * paint's existing colour.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = isUnderline
        }

        override fun onClick(widget: View) {
            //NOP
        }
    }
}
