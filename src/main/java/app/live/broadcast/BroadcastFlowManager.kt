/*
 * Starts live streams for the current user. startStreamingFlow checks the license and, for Live,
 * camera and microphone permissions, then hands off to checkAgeAndRun, which either opens the
 * stream info screen or calls createLiveAndOpenStream. showExternalBroadcastActivity loads an
 * existing live by id on an IO coroutine and, if it is external, shows a confirmation dialog on
 * the main thread that opens it as a Remote stream. The shared flags starting and checking keep a
 * second tap from running a flow that is already under way.
 */
package app.live.broadcast

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ads.PermissionManager
import app.repositories.LiveRepository
import app.repositories.UserSupportersRepository
import com.galvivan.live.connectivity.apiservices.LiveAPIServices
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.live_elements.enums.StreamingType
import com.galvivan.live.live_elements.settings.BroadcastSettings
import com.galvivan.live.live_elements.settings.LiveConfiguration
import com.galvivan.live.util.TrackingUtils
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import dialogs2.AlertDialogFragment
import gui.chat.actions.ActivityNavigator
import inviteusers.InviteUsersHelper
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object BroadcastFlowManager {
    /**
     * Set to true once a flow begins, and startStreamingFlow and showExternalBroadcastActivity
     * return at once while it is true. Within this object it is cleared only when
     * createLiveAndOpenStream gets a null type, when startStreamingFlow aborts for license or
     * permissions, and when checkAgeAndRun opens the stream info screen.
     */
    var starting = false
    /**
     * Set only while checkAgeAndRun runs, so a second call during a check returns without doing
     * anything; every exit path clears it again.
     */
    private var checking = false

    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
            checking = false
        }
    }

    // ─── Public flows ─────────────────────────────────────────────────────────

    fun createLiveAndOpenStream(activity: Activity, streamingType: StreamingType?) {
        // Only Live and Remote are tracked; any other type opens without a tracking event.
        if (streamingType == StreamingType.Live) {
            TrackingUtils.trackLiveSelectedEvent()
        } else if (streamingType == StreamingType.Remote) {
            TrackingUtils.trackRemoteStreamSelectedEvent()
        }

        // A null type cancels the flow: starting is cleared and media services stop on the
        // MainActivity instance, if one exists, instead of opening a stream.
        if (streamingType == null) {
            starting = false
            val mainActivity = MainActivity.instance
            if (mainActivity != null) {
                mainActivity.stopMediaServices()
            }
            return
        }
        starting = true

        // The local broadcast goes out before the stream screen opens, so any receiver registered
        // for this action handles it first.
        val intent = Intent("finishActivityTag")
        LocalBroadcastManager.getInstance(activity.applicationContext).sendBroadcast(intent)
        ActivityNavigator.instance.openLiveBroadcastStream(activity, streamingType)
    }

    fun showExternalBroadcastActivity(activity: AppCompatActivity, liveId: String) {
        if (starting) return
        starting = true
        val request = LiveAPIServices.LiveRequest()
        request.liveId = liveId
        // The network lookup runs on IO, and both UI branches switch back to Main through
        // withContext before they touch fragments.
        CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
            val body = LiveRepository().getLiveById(liveId)
            if (body != null && body.isSuccess) {
                val model = body.value
                // A successful response for a live that is not external ends here, with no dialog
                // and no error.
                if (model != null && model.isExternal) {
                    // Invites saved for this live id are sent now and then removed, so a later
                    // call does not send them again.
                    val messages = AppPreferences.getInstance().getInvited(model.id)

                    // if there are pending messages, send them now
                    if (messages != null) {
                        InviteUsersHelper.setPendingModel(messages)
                        InviteUsersHelper.sendMessagesToInvitedUsers(UserSupportersRepository())
                        AppPreferences.getInstance().removeInvited(model.id)
                    }

                    withContext(Dispatchers.Main) {
                    val list = ArrayList<String>()
                    list.add(AppModelManager.getInstance().translate("lv_external_begins_act"))
                    val dialog: AlertDialogFragment =
                        AlertDialogFragment.build(
                            AppModelManager.getInstance().translate("lv_external_begins_ttl"),
                            AppModelManager.getInstance().translate("lv_external_begins_msg"),
                            list, null
                        )
                    dialog.setButtonListener(object : AlertDialogFragment.ButtonListener {

                        override fun onBottomButtonClicked() {
                            dialog.dismissAllowingStateLoss()
                        }

                        // If nanoLicense is null or empty the click does nothing and the dialog
                        // stays open, since setCancelable(false) blocks other dismissal.
                        override fun onButtonClicked(buttonText: String) {
                            if (LiveConfiguration.getInstance().nanoLicense == null || LiveConfiguration.getInstance()
                                    .nanoLicense!!.length == 0
                            ) {
                                return
                            }

                            // The existing live opens as a Remote stream with the
                            // BroadcastSettings stored under that preference key.
                            ActivityNavigator.instance.openExistingLiveBroadcast(
                                activity,
                                model,
                                true,
                                AppPreferences.getInstance()
                                    .getObject(
                                        "11163",
                                        BroadcastSettings::class.java
                                    ),
                                StreamingType.Remote
                            )
                            dialog.dismissAllowingStateLoss()
                        }
                    })
                    dialog.setCancelable(false)
                    val fm = activity.getSupportFragmentManager()
                    dialog.showIfAbsent(fm)
                    }
                }
            } else {
                // A null body or a failed result both show the network error dialog.
                withContext(Dispatchers.Main) {
                val fm = activity.getSupportFragmentManager()
                AlertDialogFragment.showNetworkError(fm)
                }
            }
        }
    }

    fun startStreamingFlow(
        activity: AppCompatActivity, fragmentManager: FragmentManager,
        streamingType: StreamingType? = null, showMakeMoney: Boolean? = true
    ) {

        if (starting) return
        // A missing license triggers a single applyLiveConfiguration retry; if it is still null
        // the flow stops and starting stays false. Only null is tested here.
        if (LiveConfiguration.getInstance().nanoLicense == null) {
            AppModelManager.getInstance().applyLiveConfiguration()
            if (LiveConfiguration.getInstance().nanoLicense == null) {
                starting = false
                return
            }
        }

        starting = true
        val permissionManager = PermissionManager(activity)
        // Camera and microphone are checked only for Live; Remote and null types go straight to
        // checkAgeAndRun.
        if (streamingType == StreamingType.Live) {
            permissionManager.checkCamera()
            permissionManager.checkMicrophone()

            // When permissions are still needed, starting is cleared before the request, so the
            // user can start the flow again after granting them.
            if (permissionManager.hasPendingPermissions()) {
                starting = false
                permissionManager.requestPendingPermissions()
                return
            }
        }

        // The continuation is createLiveAndOpenStream, with showAboutLive true, so a user without
        // a user name is sent to the stream info screen first.
        checkAgeAndRun(
            activity,
            streamingType,
            null,
            fragmentManager,
            false, true, showMakeMoney, this::createLiveAndOpenStream
        )
    }

    /**
     * Opens the stream info screen when [showAboutLive] is set and the user has no user name yet;
     * otherwise runs [methodToStartAfterCheck].
     */
    fun checkAgeAndRun(
        activity: AppCompatActivity, streamingType: StreamingType?,
        fragmentForActivityResult: Fragment?, fragmentManager: FragmentManager,
        ageCheckOnly: Boolean, showAboutLive: Boolean, showMakeMoney: Boolean?,
        methodToStartAfterCheck: (Activity, StreamingType?) -> Unit
    ) {

        if (checking) return
        checking = true
        val myUser = Util.getMyUser()
        // Both a null user name and an empty one count as missing.
        if (showAboutLive && (myUser.getUserName() == null || myUser.getUserName()!!.isEmpty())) {
            starting = false
            checking = false
            ActivityNavigator.instance.openStreamInfo(
                activity,
                true,
                streamingType,
                showMakeMoney == true
            )
            return
        }

        // checking is cleared before the continuation runs, so the continuation may start another
        // check.
        checking = false
        methodToStartAfterCheck(activity, streamingType)
    }
}
