/*
 * Publishes and unpublishes a recorded live broadcast and shows the dialogs around it.
 * publishVideo loads the live on an IO coroutine, then on the main thread chooses a dialog from
 * the live's state: deleted, already approved, kept for 24 hours, or otherwise. Confirming a
 * choice calls publishToServer with a save duration. publishToServer and unPublishToServer send an
 * approve request to the APPROVELIVE endpoint, then on the main thread show a drop-down on success
 * or the shared failure dialog. The injected fields are filled in the constructor, so they can be
 * used as soon as an instance exists.
 */
package com.galvivan.live.util

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.api.AppComponentHolder
import app.api.ServerApi
import com.galvivan.live.connectivity.apiservices.LiveAPIServices
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.live_elements.settings.BroadcastSettings
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import dialogs2.AlertDialogFragment
import dialogs2.TopInfoDropDown
import inviteusers.InviteUsersHelper
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import gui.chat.actions.ActivityNavigator
import app.ads.PermissionManager
import app.repositories.LiveRepository
import app.repositories.UserSupportersRepository

/**
 * Holds no per-call state beyond the injected services, so one instance can serve several publish
 * flows; each call starts its own coroutine scopes.
 */
class BroadcastUtils() {

    /**
     * Sends the approve and unapprove requests used by publishToServer and unPublishToServer.
     */
    @Inject
    lateinit var liveApiServices: LiveAPIServices

    /**
     * Supplies the live record that publishVideo reads to choose which dialog to show.
     */
    @Inject
    lateinit var liveRepository: LiveRepository

    /**
     * Handed to InviteUsersHelper when pending invites are sent after a successful publish.
     */
    @Inject
    lateinit var userSupportersRepository: UserSupportersRepository



    init {
        // Injection runs in init, so the lateinit fields are set before any method is called.
        // Touching them before this line would throw UninitializedPropertyAccessException.
        AppComponentHolder.getInstance().inject(this)
    }


    /**
     * Does not publish directly. It fetches the live and asks the user to confirm or pick a
     * duration, and only the dialog callbacks call publishToServer. listener and hideManageVideo
     * are passed through unchanged to that call.
     */
    fun publishVideo(liveId:String,activity : AppCompatActivity,fragmentManager: FragmentManager,listener : PublishVideoCallListener?,hideManageVideo: Boolean=false){

        val liveRequest = LiveAPIServices.LiveRequest()
        liveRequest.liveId = liveId

        // The network fetch runs on Dispatchers.IO so the UI thread is not blocked. Exceptions go
        // to the shared coroutine handler instead of crashing the app.
        CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {

            val result = liveRepository.getLiveById(liveId)

            // Dialogs and fragment transactions must run on the main thread, so the result is
            // handled in a new Main-dispatcher scope.
            CoroutineScope(Dispatchers.Main).launch {

                if (result != null) {
                    if (result.isSuccess) {
                        val dto = result.value
                        if (dto != null) {

                            // A deleted live can no longer be managed, so this branch only shows
                            // an informational dialog whose buttons both just dismiss it.
                            if (dto.state != null && dto.state == "deleted"){
                                val msg = AppModelManager.getInstance().translate("lv_stream_ended_not_allowed_managing_msg")
                                val okTxt = AppModelManager.getInstance().translate("lv_stream_load_deleted_ok")
                                val title = AppModelManager.getInstance().translate("lv_stream_ended_not_allowed_managing_ttl")
                                val dialog = AlertDialogFragment.newInstance(title, msg, null, okTxt)
                                dialog.setButtonListener(object: AlertDialogFragment.ButtonListener {
                                    override fun onBottomButtonClicked() {
                                        dialog.dismiss()
                                    }

                                    override fun onButtonClicked(buttonText: String) {
                                        dialog.dismiss()
                                    }
                                })

                                // showIfAbsent is used for every dialog here, so repeated taps on
                                // publish should not stack copies of the same dialog.
                                dialog.showIfAbsent(fragmentManager)

                            }else if (dto.isRecordApproved) {
                                // A single list item means onButtonClicked fires only for the
                                // manage option, which opens the broadcast screen rather than
                                // publishing again.
                                val items = ArrayList<String>()
                                items.add(AppModelManager.getInstance().translate("video_already_published_manage"))
                                val msg = AppModelManager.getInstance().translate("video_already_published_sub")
                                val okTxt = AppModelManager.getInstance().translate("video_already_published_ok")
                                val title = AppModelManager.getInstance().translate("video_already_published_ttl")
                                val dialog = AlertDialogFragment.newInstance(title, msg, items, okTxt)
                                dialog.setButtonListener(object: AlertDialogFragment.ButtonListener {
                                    override fun onBottomButtonClicked() {
                                        dialog.dismiss()
                                    }

                                    override fun onButtonClicked(buttonText: String) {
                                        ActivityNavigator.getInstance().openLiveBroadcastById(activity,liveId)
                                        dialog.dismiss()
                                    }
                                })

                                dialog.showIfAbsent(fragmentManager)


                            } else if (dto.record != null && dto.record!!.type == BroadcastSettings.RecordedSaveDuration.DAY) {


                                //24 hours
                                if (dto.isPhoto) {
                                    //photo live
                                    publishToServer(liveId, BroadcastSettings.RecordedSaveDuration.FOREVER, activity,fragmentManager, listener,hideManageVideo);
                                    // Photo lives skip the duration dialog and are published
                                    // forever at once. The return leaves the main coroutine, so
                                    // the later code is not reached.
                                    return@launch
                                }

                                // Two items let the user choose. Any button text other than the
                                // translated 24-hour label, including the second item, publishes
                                // forever.
                                val items = ArrayList<String>()
                                items.add(AppModelManager.getInstance().translate("publish_24_24"))
                                items.add(AppModelManager.getInstance().translate("publish_24_forever"))
                                val msg = AppModelManager.getInstance().translate("publish_24_sub")
                                val okTxt = AppModelManager.getInstance().translate("publish_24_ok")
                                val title = AppModelManager.getInstance().translate("publish_24_ttl")
                                val dialog = AlertDialogFragment.newInstance(title, msg, items, okTxt)
                                dialog.setButtonListener(object: AlertDialogFragment.ButtonListener {
                                    override fun onBottomButtonClicked() {
                                        dialog.dismiss()
                                    }

                                    override fun onButtonClicked(buttonText: String) {
                                        // The choice is matched by comparing the clicked text with
                                        // a fresh translation of the same key, so both sides must
                                        // resolve to the same string.
                                        if (buttonText == AppModelManager.getInstance().translate("publish_24_24")) {
                                            dialog.dismiss()
                                            publishToServer(liveId,BroadcastSettings.RecordedSaveDuration.DAY,activity,fragmentManager,listener,hideManageVideo)

                                        } else{
                                            dialog.dismiss()
                                            publishToServer(liveId,BroadcastSettings.RecordedSaveDuration.FOREVER,activity,fragmentManager,listener,hideManageVideo)

                                        }
                                    }
                                })

                                dialog.showIfAbsent(fragmentManager)



                            }else{
                                //forever

                                val items = ArrayList<String>()
                                // For records not kept for 24 hours, the one item confirms
                                // publishing forever.
                                items.add(AppModelManager.getInstance().translate("publish_forever_forever"))

                                val dialog = AlertDialogFragment.newInstance(AppModelManager.getInstance().translate("publish_forever_ttl"), AppModelManager.getInstance().translate("publish_forever_sub"), items, AppModelManager.getInstance().translate("lv_publish_forever_ok"))
                                dialog.setButtonListener(object: AlertDialogFragment.ButtonListener {
                                    override fun onBottomButtonClicked() {
                                        dialog.dismiss()
                                    }

                                    override fun onButtonClicked(buttonText: String) {
                                        dialog.dismiss()
                                        publishToServer(liveId,BroadcastSettings.RecordedSaveDuration.FOREVER,activity,fragmentManager,listener,hideManageVideo)
                                    }
                                })

                                dialog.showIfAbsent(fragmentManager)

                            }

                            // Every branch above ends here, so the failure dialog below is shown
                            // only when there is no result, it did not succeed, or its value was null.
                            return@launch

                        }
                    }
                }

                showPublishFailedDialog(fragmentManager)
            }

        }






    }

    /**
     * Builds an ApproveLiveRequest with the chosen duration. After the call it shows feedback only
     * if the activity is still at least STARTED.
     */
    fun publishToServer(liveId:String,publishDuration: BroadcastSettings.RecordedSaveDuration,activity: AppCompatActivity,fragmentManager: FragmentManager,listener: PublishVideoCallListener?,hideManageVideo: Boolean=false) {

        val approveLiveRequest = LiveAPIServices.ApproveLiveRequest()
        approveLiveRequest.liveId = liveId
        approveLiveRequest.publishDuration = publishDuration

        CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
            // The endpoint map lookup uses !!, so a missing APPROVELIVE key throws inside the
            // coroutine and goes to the exception handler.
            val response = liveApiServices.approveLive(ServerApi.baseUrl + ServerApi.endpoints["APPROVELIVE"]!!, approveLiveRequest)

            CoroutineScope(Dispatchers.Main).launch {

                // Skips all UI work if the activity has been stopped while the request ran.
                // Fragment transactions after state loss could otherwise fail, and in that case
                // the listener is not notified either.
                if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {

                    // Asks about notifications at this point, after a publish attempt and whatever
                    // its outcome, subject to the one-time flag in
                    // firstTimeCheckPushNotificationsEnabled.
                    firstTimeCheckPushNotificationsEnabled(activity)

                    if (response.isSuccess) {

                        var msg = AppModelManager.getInstance().translate("your_video_published")
                        var manageVideoMsg: String? = AppModelManager.getInstance().translate("manage_video")
                        // With hideManageVideo true the drop-down has no manage button and shows
                        // the generic message. With false it uses the chat wording and adds a
                        // button that opens the broadcast.
                        if (hideManageVideo) {
                            manageVideoMsg = null
                        }else {
                            //custom text for chat .. just to explain better
                            msg = AppModelManager.getInstance().translate("your_video_published_chat")
                        }

                        val infoDropDown: TopInfoDropDown = TopInfoDropDown.newInstance(msg, null, manageVideoMsg, null, null, true, 3000, !hideManageVideo)
                        infoDropDown.buttonListener = object: TopInfoDropDown.ButtonListener {
                            override fun onButton1Clicked() {}
                            override fun onButton2Clicked() {
                                ActivityNavigator.getInstance().openLiveBroadcastById(activity,liveId)
                            }
                        }


                        //CHECK IF PUBLISHED from invite and send invite

                        val model = AppPreferences.getInstance().getInvited(liveId)
                        // Invites prepared for this live are stored under its id. They are sent
                        // only once the publish succeeds, and then removed so a later publish of
                        // the same live does not send them again.
                        if (model != null) {
                            //we need to sent invites
                            val inviteHelper: InviteUsersHelper = InviteUsersHelper
                            inviteHelper.setPendingModel(model)
                            inviteHelper.sendMessagesToInvitedUsers(userSupportersRepository)
                            AppPreferences.getInstance().removeInvited(liveId)
                        }



                        infoDropDown.show(fragmentManager)

                        // The listener is called only on success. The failure path shows a dialog
                        // and does not call the listener.
                        listener?.onSuccess()

                    } else {

                        showPublishFailedDialog(fragmentManager)
                    }
                }
            }
        }


    }


    /**
     * A shared failure dialog with a title and an OK button, where both callbacks only dismiss it.
     * showIfAbsent avoids duplicates when several failures arrive.
     */
    fun showPublishFailedDialog(fragmentManager: FragmentManager){
        val msg = AppModelManager.getInstance().translate("video_publish_failed_ttl")
        val okTxt = AppModelManager.getInstance().translate("video_publish_failed_ok")
        val dialog = AlertDialogFragment.newInstance(msg, null, null, okTxt)
        dialog.setButtonListener(object: AlertDialogFragment.ButtonListener {
            override fun onBottomButtonClicked() {
                dialog.dismiss()
            }

            override fun onButtonClicked(buttonText: String) {
                dialog.dismiss()
            }
        })
        dialog.showIfAbsent(fragmentManager)
    }

    /**
     * Uses the same endpoint as publishing, but with approved set to false. The duration is still
     * sent with the request.
     */
    fun unPublishToServer(liveId: String, activity: Activity, publishDuration: BroadcastSettings.RecordedSaveDuration, fragmentManager: FragmentManager, listener: PublishVideoCallListener?) {


        val approveLiveRequest = LiveAPIServices.ApproveLiveRequest()
        approveLiveRequest.liveId = liveId
        approveLiveRequest.isApproved = false
        approveLiveRequest.publishDuration = publishDuration

        CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
            val response = liveApiServices.approveLive(ServerApi.baseUrl + ServerApi.endpoints["APPROVELIVE"]!!, approveLiveRequest)

            // The exception handler is attached here as well, so a fault while building the
            // drop-down is handled rather than crashing the app.
            CoroutineScope(Dispatchers.Main + UtilsV2.coroutineExceptionHandler).launch {

                if (response.isSuccess) {
                    val msg = AppModelManager.getInstance().translate("lv_rec_dtls_unpublished_ttl")

                    val infoDropDown: TopInfoDropDown = TopInfoDropDown.newInstance(msg, null, null, null, null, true, 3000)
                    infoDropDown.buttonListener = object: TopInfoDropDown.ButtonListener {
                        override fun onButton1Clicked() {}
                        override fun onButton2Clicked() {
                            // The drop-down has no button text, so whether this callback can fire
                            // depends on TopInfoDropDown. If it does, it leads to the user's
                            // broadcast list.
                            ActivityNavigator.getInstance().openMyRecordedBroadcasts(activity)
                        }
                    }


                    infoDropDown.show(fragmentManager)

                    listener?.onSuccess()


                } else {
                    showPublishFailedDialog(fragmentManager)
                }

            }
        }




    }


    /**
     * Callback handed to the publish and unpublish methods. onSuccess is called after the success
     * drop-down is shown.
     */
    interface PublishVideoCallListener {
        fun onSuccess()
        fun onError()
    }


    /**
     * Precondition: activity must be a BaseActivity, because the cast that gets the permission
     * launcher throws ClassCastException otherwise.
     */
    internal fun firstTimeCheckPushNotificationsEnabled(activity: Activity) {
        // KEY
        // pn_publish

        val pm = PermissionManager(activity)
        // The prompt appears only when notifications are off and the pn_publish flag is unset. The
        // flag is set right after the request, whatever the user answers, so the prompt is shown
        // at most once per install.
        if (!pm.areNotificationsEnabled() && !AppPreferences.getInstance().getBooleanOr(
                "pn_publish",
                false
            )
        ) {
            pm.requestNotificationPermission(
                (activity as BaseActivity).notificationPermissionLauncher
            ) {}
            //only ask once
            AppPreferences.getInstance().setBoolean("pn_publish", true)
        }
    }


    /**
     * Formats a millisecond span as zero-padded hh:mm:ss within one day. Whole days are dropped
     * first, so hours always fall between 0 and 23 for non-negative input.
     */
    fun get24HoursElapsedString(difference : Long) : String{

    // Calculate 24-hour format time
    val HOURS  = 24
    val HOURS_1 = HOURS.toLong()
    val MILLIS_PER_SECOND  = 1000L
    val SECONDS_PER_MINUTE = 60L
    val MINUTES_PER_HOUR  = 60L
    val MILLIS_PER_MINUTE = SECONDS_PER_MINUTE * MILLIS_PER_SECOND
    val MILLIS_PER_HOUR = (MINUTES_PER_HOUR * MILLIS_PER_MINUTE)

    // Example: 90061000 ms is 25 h 1 min 1 s. Taking it modulo 86400000 gives 3661000, which
    // yields 1 hour, 1 minute and 1 second.
    val timeNormalized = difference % (HOURS_1 * MILLIS_PER_HOUR)


    var hours = timeNormalized / MILLIS_PER_HOUR
    val minutes = timeNormalized % MILLIS_PER_HOUR / MILLIS_PER_MINUTE
    val seconds = timeNormalized % MILLIS_PER_HOUR % MILLIS_PER_MINUTE / MILLIS_PER_SECOND

    // Each part is padded to two digits, so the example above becomes "01:01:01" and a difference
    // of 0 becomes "00:00:00".
    return hours.toString().padStart(2, '0')+":"+minutes.toString().padStart(2, '0')+":"+seconds.toString().padStart(2, '0')

    }



}
