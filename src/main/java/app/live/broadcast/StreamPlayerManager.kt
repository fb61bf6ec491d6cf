/*
 * Turns a live id into either a player launch or a dialog that explains why no player opens.
 * startPlayingStream fetches the item from LiveRepository on a new IO coroutine. It then branches
 * on the item's state, its end and start times, whether its record is approved and whether the
 * current user is its creator. Items that are not opened straight away end in routeLiveItem, which
 * takes a deleted, unpublished or recorded path. Both launchers send the close broadcast first,
 * store the items in AppPreferences, put the play parameters and the user's own live user in the
 * intent, and start LivePagerActivity for a result.
 */
package app.live.broadcast

import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.galvivan.live.live_elements.activities.watch.LivePagerActivity
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.entities.PlayStreamParams
import com.galvivan.live.live_elements.settings.BroadcastSettings
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2

import app.model.ErrorCode
import app.repositories.LiveRepository

import dialogs.DialogHelper

import dialogs2.AlertDialogFragment

import gui.chat.actions.ActivityNavigator

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object StreamPlayerManager {

    /**
     * Every scope built in startPlayingStream carries this handler. An uncaught exception in the
     * fetch or the branching is only printed, so the coroutine ends without showing a dialog or
     * telling the caller.
     */
    private val exceptionHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }

    }

    /**
     * Checks run in order. A deleted item gets a deleted dialog; an item with no record, or with a
     * NEVER save duration, gets the unpublished dialog; a recorded item opens the player. Any
     * other state that has a record produces no visible action.
     */
    private fun routeLiveItem(
        liveItem: LiveItem,
        activity: AppCompatActivity,
        playStreamParams: PlayStreamParams
    ) {
        if (liveItem.state != null && liveItem.state == "deleted") {
            // The creator value is checked against the current user's phone number. Another user's
            // deleted stream shows a dialog whose link opens the creator's profile, while the
            // creator sees the deleted-by-me text instead.
            if (liveItem.creator?.contains(Util.getMyPhoneNumber()) != true) {
                liveItem.creator?.let { showDeletedStreamDialog(activity, it) }
            } else {
                showDeletedByMeDialog(activity)
            }
        } else if (liveItem.record == null || liveItem.record!!.type === BroadcastSettings.RecordedSaveDuration.NEVER) {
            val dialog =
                AlertDialogFragment.build(
                    AppModelManager.getInstance().getString("lv_stream_viewer_unpublished_ttl"),
                    AppModelManager.getInstance().getString("lv_stream_viewer_unpublished_msg"),
                    null, AppModelManager.getInstance().getString("lv_stream_viewer_unpublished_ok")
                )
            // Both the button and the bottom button only dismiss the dialog, which the listener
            // holds so it can close it.
            class UnpublishedDialogListener(private val dialog: AlertDialogFragment) :
                AlertDialogFragment.ButtonListener {
                override fun onButtonClicked(buttonText: String) {
                    dialog.dismiss()
                }

                override fun onBottomButtonClicked() {
                    dialog.dismiss()
                }
            }
            dialog.setButtonListener(UnpublishedDialogListener(dialog))
            dialog.showIfAbsent(activity.supportFragmentManager)
        } else if (liveItem.state != null && liveItem.state == "recorded") {
            // The creator never gets the message shown. For example, showMessage true with the
            // viewer as creator becomes false, and a false value stays false. The change is
            // written into the caller's PlayStreamParams object.
            playStreamParams.showMessage = liveItem.creator?.contains(Util.getMyPhoneNumber()) != true && playStreamParams.showMessage
            startLivePagerActivity(activity, arrayListOf(liveItem), playStreamParams)
        }
    }

    /**
     * Sends a broadcast intent with the action "finishActivityTag" before the new player starts,
     * so any receiver registered for that action runs first.
     */
    private fun sendCloseBroadcast(context: Context) {
        val finishIntent = Intent("finishActivityTag")
        context.sendBroadcast(finishIntent)
    }

    fun startLivePagerActivity(
        activity: AppCompatActivity,
        liveItems: ArrayList<LiveItem>,
        playStreamParams: PlayStreamParams,
        options: androidx.core.app.ActivityOptionsCompat? = null
    ) {
        sendCloseBroadcast(activity)
        val playerIntent = Intent(activity, LivePagerActivity::class.java)
        // The item list goes through preferences under "prefsLiveStreams" rather than as an intent
        // extra. It is written before the activity starts, and each launch overwrites the previous
        // list.
        AppPreferences.getInstance().saveLiveItems("prefsLiveStreams", liveItems)
        playerIntent.putExtra("playStreamParams", playStreamParams)
        playerIntent.putExtra("myOwnLiveUser", Util.getMyUser().generateLiveUser())
        // The result comes back to this activity under request code 142, the same code the
        // fragment variant uses.
        activity.startActivityForResult(
            playerIntent,
            142,
            options?.toBundle()
        )
    }

    fun startLivePagerFromFragment(
        fragment: Fragment,
        liveItems: ArrayList<LiveItem>,
        playStreamParams: PlayStreamParams,
        options: androidx.core.app.ActivityOptionsCompat? = null
    ) {
        // Follows the same steps as startLivePagerActivity, but the result goes to the fragment.
        // requireContext throws if the fragment is not attached, and this happens before any
        // intent is built.
        sendCloseBroadcast(fragment.requireContext())
        val playerIntent = Intent(fragment.context, LivePagerActivity::class.java)
        AppPreferences.getInstance().saveLiveItems("prefsLiveStreams", liveItems)
        playerIntent.putExtra("playStreamParams", playStreamParams)
        playerIntent.putExtra("myOwnLiveUser", Util.getMyUser().generateLiveUser())
        fragment.startActivityForResult(
            playerIntent,
            142,
            options?.toBundle()
        )
    }

    private fun showDeletedStreamDialog(activity: FragmentActivity, userPhoneNumber: String) {
        val dialog =
            AlertDialogFragment.build(
                AppModelManager.getInstance().getString("lv_stream_load_deleted_head"),
                AppModelManager.getInstance().getString("lv_stream_load_deleted_msg"),
                null,
                AppModelManager.getInstance().getString("lv_stream_load_deleted_ok"),
                true
            )
        // Registers one link text. Tapping it calls ProfileLinkListener, which ignores the link
        // string and opens the profile for userPhoneNumber.
        dialog.setLinkText(
            arrayListOf("<\$/Follow the talent\$>")
        )
        class DeletedDialogListener(private val dialog: AlertDialogFragment) :
            AlertDialogFragment.ButtonListener {
            override fun onButtonClicked(buttonText: String) {
                dialog.dismiss()
            }

            override fun onBottomButtonClicked() {
                dialog.dismiss()
            }
        }

        class ProfileLinkListener(private val activity: FragmentActivity, private val userPhoneNumber: String) :
            AlertDialogFragment.LinkClickListener {
            override fun onLinkClicked(linkString: String) {
                // The cast needs the activity to be an AppCompatActivity; routeLiveItem always
                // passes one.
                ActivityNavigator.instance.openProfileFromUser(
                    activity as AppCompatActivity, userPhoneNumber, "", 0,
                    null, false, -1,
                    false, false,
                    null
                )
            }
        }
        dialog.setButtonListener(DeletedDialogListener(dialog))
        dialog.setLinkListener(ProfileLinkListener(activity, userPhoneNumber))
        dialog.showIfAbsent(activity.supportFragmentManager)
    }

    private fun showDeletedByMeDialog(activity: AppCompatActivity) {
        val title = AppModelManager.getInstance().getString("lv_stream_load_deleted_head")
        val msg = AppModelManager.getInstance().getString("lv_stream_load_deleted_by_me_msg")
        val buttonText = AppModelManager.getInstance().getString("lv_stream_load_deleted_ok")
        val buttonTexts = arrayListOf(buttonText)
        // Unlike the other dialogs here, the button text goes in as a one-item list, with null as
        // the fourth argument.
        val dialog =
            AlertDialogFragment.build(title, msg, buttonTexts, null)
        class DeletedByMeDialogListener(private val dialog: AlertDialogFragment) :
            AlertDialogFragment.ButtonListener {
            override fun onButtonClicked(buttonText: String) {
                dialog.dismiss()
            }

            override fun onBottomButtonClicked() {
                dialog.dismiss()
            }
        }
        dialog.setButtonListener(DeletedByMeDialogListener(dialog))
        dialog.showIfAbsent(activity.supportFragmentManager)
    }

    fun startPlayingStream(
        activity: AppCompatActivity,
        liveId: String,
        playStreamParams: PlayStreamParams,
        openUserProfileIfLiveNotAvailable: Boolean = false,
        otherUserId: String? = null,
        fetchMoreLives: Boolean
    ) {
        // fetchMore is written to the caller's params before the fetch, so it stays set even if
        // the fetch fails.
        playStreamParams.fetchMore = fetchMoreLives
        val scope = CoroutineScope(Dispatchers.Main + exceptionHandler)
        scope.launch {
            val liveRepo = LiveRepository()
            val live = withContext(Dispatchers.IO) { liveRepo.getLiveById(liveId) }

            if (live != null && live.isSuccess) {
                val value = live.value
                if (value != null) {
                    if (value.state == "live") {
                        // Open the player directly while the stream has not ended or has no approved recording
                        if (value.ended == null) {
                            startLivePagerActivity(activity, arrayListOf(value), playStreamParams, null)
                            return@launch
                        }
                        // Once ended is set, started must be non-null. An end time before the
                        // start (for example, started 5000 ms and ended 4000 ms) or an unapproved
                        // record opens the player. An approved recording of a finished stream
                        // falls through to the checks below.
                        if (value.ended!!.timeInMillis < value.started!!.timeInMillis || !value.isRecordApproved) {
                            startLivePagerActivity(activity, arrayListOf(value), playStreamParams, null)
                            return@launch
                        }
                    }
                    // Another user's unapproved item either opens a profile, using a non-empty
                    // otherUserId before the creator, or shows a dialog. The creator's own
                    // unapproved items skip this step and go on to the state checks.
                    if (!value.isRecordApproved && value.creator?.contains(Util.getMyPhoneNumber()) != true) {
                        if (openUserProfileIfLiveNotAvailable) {
                            if (otherUserId != null && otherUserId.isNotEmpty()) {
                                UtilsV2.openProfileCheckUserExists(activity, otherUserId, 0, true)
                            } else {
                                UtilsV2.openProfileCheckUserExists(activity, value.creator.toString(), 0, true)
                            }
                        } else {
                            DialogHelper.showDialog(activity){}
                        }
                    } else {
                        // A stream still in the "recording" state gets a dialog; every other state
                        // goes to routeLiveItem.
                        if (value.state == "recording") {
                            DialogHelper.showDialog(activity){}
                        } else {
                            routeLiveItem(value, activity, playStreamParams)
                        }
                    }
                }
            } else if (live != null && live.errorCode == ErrorCode.StreamIsPrivate.value) {
                // Each known error code gets its own DialogHelper call. A null result or any other
                // error code shows nothing.
                DialogHelper.showDialogOnClose(activity){}
            } else if (live != null && live.errorCode == ErrorCode.KickedFromLive.value) {
                DialogHelper.showDialogWithDefaults(activity){}
            } else if (live != null && live.errorCode == ErrorCode.BlockedUser.value) {
                DialogHelper.showDialog(activity) {}
            }
        }

    }
}
