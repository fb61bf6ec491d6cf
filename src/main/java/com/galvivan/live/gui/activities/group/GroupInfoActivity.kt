/*
 * Runs the group-management actions of a group chat info screen: leaving, closing, removing a
 * closed group, adding members and updating the member list. Confirmation-dialog listeners start
 * the server calls. Response handlers then apply the result to the activity's chat, the chat row
 * stored in AppDatabase and the on-screen title, and most of them finish the activity. Closing
 * uses one of two chatRepository endpoints, chosen by chat type, and the subscription is kept in
 * the activity's groupRequestCall field. Removing members edits the view model's member list in place, then
 * refreshes the member and blocked sections.
 *
 * Drives a group chat's info screen: it sets up the group picture, the approval-required switch, a
 * filter drop-down over the member list and the members header, and keeps them current as the chat
 * changes. Injection in the init block fills the repositories and API services before any
 * lifecycle callback runs. Two broadcast receivers reload the chat from the local database, then
 * push its counters into the drop-down or its data into the members adapter. The companion object
 * gives static entry points that take the activity and forward to its private members; click
 * handlers are wrapped in ClickTracer start/end pairs. The chat field is the state shared by every
 * setup method, and a null chat takes the same branch as a chat whose type is not 3.
 *
 * Shows the info screen for a group chat or list: a header with the name, closed state and
 * creation date, an optional share link, the member list and an options menu. setMembersListView
 * needs chat, chatViewModel and userSupportersService to be set first; it picks the adapter from
 * the chat kind and then refreshes the info views and the filter. Lists load their members on IO
 * coroutines, either as the user's followers or from the chat's phone numbers, and notify the
 * adapter on the main dispatcher. Groups get their rows from chatViewModel.members. Both adapters
 * send taps to onMemberAction.
 *
 * Shows the details screen for one chat and runs its actions: the header title, the tags section,
 * the blocked-members section, the visibility and delete dialogs, leaving the chat, and copying
 * its share link. Every setup step branches on the `chat` field, so `chat` must be set before any
 * of them runs. Whether the blocked section is shown flows through `chatViewModel.loading`: a
 * coroutine posts whether a one-item query returned anyone, and an observer toggles the wrapper.
 * Leaving locks the screen behind an overlay and marks the chat in `PubnubManager`; the outcome
 * callbacks then either update the chat, the database row and the stored user, or undo the mark.
 *
 * Renders a group or channel details screen from a ChatViewModel: chat updates arrive through
 * observeChat, are stored in the chat field, and on the first update drive refreshAllViews, which
 * rebuilds every section. Paged members are collected separately through
 * observeGroupMembersViewModel. The remaining helpers show or hide buttons and wire their click
 * handlers, or fill popup button lists, all reading the shared chat, myUser and
 * descriptionMaxLength state. chatViewModel is lateinit, so it must be assigned before either
 * observer is started.
 *
 * Drives a group or list info screen: it adds members, shows the owner's premium strip, and offers
 * popups for the group image, single members, clearing messages and closing the chat. Most actions
 * read the cached chat field, which can be filled lazily from the local database when members are
 * added. Adding members sends the new phone numbers through chatRepository. On success it updates
 * the cached chat's counters and phone list, starts AddUsersToGroupCoroutine and refreshes the
 * member list. Dialogs are built through shared factories, and each one sends its button key back
 * to a listener that calls the matching activity method.
 *
 * Backs a group chat's info screen: it opens a one-to-one chat with a member, sets mute modes,
 * fills the header and edit controls, starts image cropping, switches the chat between types 5 and
 * 2, and toggles muting of emoticon replies. Nearly every method reads or changes the shared
 * nullable chat field, then saves it locally or on the server and refreshes views. The local
 * database, the repositories and the stored current user are the other shared state. chatRepo must
 * be assigned before openChatWithUser or toggleMuteEmoticonReplies runs.
 *
 * Displays and edits one group chat's details. It filters the member list by translated labels,
 * changes the approval setting, removes and blocks members, clears pricing and contacts, sets the
 * group picture, lists the other premium groups you own and shows or hides the "show more members"
 * button. Most methods read the shared chat field. Server calls go through chatApiService or
 * chatRepository chains, and the results come back in callbacks or coroutines. A failed call or an
 * error shows the network-error dialog.
 *
 * Shows and edits a group or channel's info screen: leaving or closing it, removing members,
 * clearing local history, muting, and the join-approval switch with its pending-requests strip.
 * Every action reads the nullable chat field and stops early when it is null. Network calls run in
 * two ways: some use a subscribe chain whose callbacks report failures with a network-error
 * dialog, others run on a coroutine IO scope and hand their result to a Main-scope block. Clearing
 * history deletes messages and their files locally, then returns a result to the calling activity
 * and finishes.
 *
 * Shows and edits a group chat's details, and reacts to the results of the screens it launches by
 * updating the cached chat, the views and a set of flags. The flags drive two things: `finish`
 * turns them into result extras, and the 6599 branch uses them to pick between a first pass and a
 * second pass. In the first pass the picked image goes to cropping. In the second pass the cropped
 * cover and original images are uploaded through WorkManager unique work. Each upload's LiveData
 * is observed until its first successful link, which is stored in `coverLink` or
 * `pendingFilterKey`.
 *
 * Shows group details for the chat whose id comes in the "chat_id" intent extra, loading it
 * through a ChatViewModel built with that id and then observing it. Several API call handles are
 * kept as fields and are all disposed in onDestroy. Two receivers listen for local "parserFinish"
 * broadcasts: one is registered from onCreate to onDestroy, the other from onStart to onStop.
 * Views are looked up through a cache map. On destroy, the open chat screen is refreshed from the
 * database if it shows the same chat.
 */
package com.galvivan.live.gui.activities.group

import androidx.lifecycle.Lifecycle

import app.live.broadcast.AppModelManager

import com.galvivan.live.connectivity.apiservices.BaseApiResponse
import com.galvivan.live.customviews.TextViewFontNunitoSemiBold
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity
import com.galvivan.live.models.Chat
import com.galvivan.live.models.ChatUser
import com.galvivan.live.models.User
import com.galvivan.live.models.enums.Consts

import cz.msebera.android.httpclient.Header

import app.api.JsonResponseHandler
import app.api.ServerApi

import app.api.ApiCallback

import org.json.JSONObject

import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import androidx.paging.PagingData

import dialogs2.AlertDialogFragment


import listeners.OnShareResultListener

import io.reactivex.android.schedulers.AndroidSchedulers
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ads.PermissionManager
import app.ads.TranslatorHolder
import app.api.AppComponentHolder
import app.inject.ChatViewModel
import app.repositories.ChatRepository
import app.repositories.UserRepository
import app.resources2.ViewIds
import tracing.ClickTracer
import com.squareup.picasso.Picasso
import com.galvivan.live.R
import com.galvivan.live.connectivity.apiservices.ChatApiService
import com.galvivan.live.connectivity.apiservices.UserSupportersAPIService
import com.galvivan.live.customviews.CustomDropDown
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.settings.EditUserDetailsActivity
import com.galvivan.live.managers.PubnubParserManager
import com.galvivan.live.models.HashTag
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.util.extensions.fixMediaPath
import gui.chat.actions.ActivityNavigator
import java.util.UUID
import javax.inject.Inject
import app.live.adapters.GroupMembersAdapter
import app.live.adapters.GroupMembersAdapter2
import android.widget.TextView
import com.galvivan.live.live_elements.customviews.WrapContentLinearLayoutManager
import com.galvivan.live.util.DateUtil
import com.galvivan.live.util.GeneralPopupButton
import dialogs.GeneralPopupDialog
import app.ads.translator
import android.content.ClipData
import android.content.ClipboardManager
import android.view.ViewTreeObserver
import androidx.lifecycle.lifecycleScope
import com.galvivan.live.live_elements.fragments.SelectedTagsFragment
import dialogs2.TopInfoDropDown
import app.live.broadcast.PubnubManager
import android.graphics.Bitmap
import android.view.MotionEvent
import android.widget.LinearLayout
import app.feed.TrackingHelper
import app.live.broadcast.ShareLauncher
import app.share.ShareInnerDialog
import app.share2.SharePrivateGroup
import app.share2.ShareList
import kotlinx.coroutines.flow.collectLatest
import com.galvivan.live.sync.SyncManagerV2
import media.ImageSource
import net.cachapa.expandablelayout.ExpandableLayout
import app.elnonor.PremiumChatStrip
import android.net.Uri
import com.galvivan.live.gui.activities.MaskCropActivity
import app.live.broadcast.SdCardManager
import app.live.adapters.OwnedGroupsAdapter
import android.util.Log
import kotlinx.coroutines.GlobalScope
import android.widget.Switch
import com.galvivan.live.models.Message
import com.galvivan.live.util.ObjectId
import java.util.ArrayList
import java.util.Calendar
import app.live.broadcast.AppPreferences
import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.galvivan.live.util.BitmapUtils
import android.content.IntentFilter
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.reactivex.observers.DisposableSingleObserver
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.utils.DiskCacheUtils
import com.nostra13.universalimageloader.utils.MemoryCacheUtils

// This file holds the first part of the GroupInfoActivity class: its fields, its constructor,
// and the members that show group details, the members list and the filter drop-down,
// and that handle clicks and approval changes. The other parts, merged below, define the members
// it uses; their static entry points (getChat, setChat and the rest) sit in the companion object.
/**
 * The nested handlers below reach chat, chatRepository, groupRequestCall, membersAdapter and
 * chatViewModel through the activity they hold.
 */
class GroupInfoActivity : BaseActivity() {

    class LeaveGroupClickListener(private val activity: GroupInfoActivity, private val dialog: AlertDialogFragment) : AlertDialogFragment.ButtonListener {
        override fun onBottomButtonClicked() {
            dialog.dismiss()
        }

        /**
         * The button text is ignored, so any main-button press confirms leaving.
         */
        override fun onButtonClicked(buttonText: String) {
            // Passes activity.chat?.id, which is null when no chat is set, and hands the reply to
            // LeaveGroupResponseHandler.
            ServerApi.removeChat(activity.chat?.id, true, LeaveGroupResponseHandler(activity))
            dialog.dismiss()
        }
    }

    // Marks the chat as closed locally once the server confirms leaving the group
    class LeaveGroupResponseHandler(private val activity: GroupInfoActivity) : JsonResponseHandler() {
        override fun onSuccess(statusCode: Int, headers: Array<Header>, response: JSONObject) {
            // A missing isSuccess key counts as false, and a failed reply leaves the screen open
            // with no message.
            if (response.optBoolean("isSuccess", false)) {
                activity.chat?.status = 2
                if (activity.chat != null) {
                    activity.chat?.status = 2
                    // Writes the whole in-memory chat over its stored row, so the row takes status
                    // 2 along with any other in-memory changes.
                    AppDatabase.getInstance().userDao.updateChat(activity.chat!!)
                }
                // Pushes the changed chat to the inner chat screen, if ChatInnerActivity.instance
                // is set, before this screen finishes.
                activity.chat?.let { ChatInnerActivity.instance?.updateChat(it) }
                activity.finish()
            }
        }
    }

    class AddMembersCallback(private val activity: GroupInfoActivity) : OnShareResultListener {
        override fun onUsersSelected(selectedUsers: ArrayList<User>) {
            // Users picked on the share screen go straight to addMembers with no filtering here.
            activity.addNewMembers(selectedUsers)
        }
    }

    // Chats of type 5 are closed through a separate endpoint
    class CloseGroupDialogListener(
        private val dialog: AlertDialogFragment,
        private val chat: Chat,
        private val activity: GroupInfoActivity,
        private val premiumChatState: Consts.PremiumChatState?
    ) : AlertDialogFragment.ButtonListener {
        override fun onBottomButtonClicked() {
            dialog.dismiss()
        }

        override fun onButtonClicked(buttonText: String) {
            dialog.dismiss()
            if (chat.type == 5) {
                // Assigning here replaces any subscription already held in activity.groupRequestCall.
                // The premium state is passed through only for the callback's status choice.
                activity.groupRequestCall = activity.chatRepository.closePublicGroup(chat.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(ClosePremiumGroupCallback(premiumChatState, chat, activity))
            } else {
                activity.groupRequestCall = activity.chatRepository.closePrivateGroup(chat.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(CloseGroupCallback(chat, activity))
            }
        }
    }

    class ClosePremiumGroupCallback(
        private val premiumChatState: Consts.PremiumChatState?,
        private val chat: Chat,
        private val activity: GroupInfoActivity
    ) : ApiCallback<BaseApiResponse>() {
        override fun onSuccess(response: BaseApiResponse) {
            if (response.isSuccess) {
                // Every state other than PPP_ACTIVATED_BY_ME_PAID, including null, gives status 2.
                // That one state gives status 6.
                if (premiumChatState != Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_PAID) {
                    chat.status = 2
                } else {
                    chat.status = 6
                }
                // Copies only the status onto the row loaded by id, so other stored fields are
                // kept. If no row exists, nothing is written.
                val storedChat = AppDatabase.getInstance().userDao.getChatById(chat.id)
                if (storedChat != null) {
                    storedChat.status = chat.status
                    AppDatabase.getInstance().userDao.updateChat(storedChat)
                }
                // The title becomes the chat name, a space, and the translated closed_group text.
                activity.findViewById<TextViewFontNunitoSemiBold>(R.id.groupName).text = String.format(
                    "%s %s",
                    chat.name,
                    AppModelManager.getInstance().getTranslate("closed_group")
                )
                // The paid premium owner stays on the screen
                if (premiumChatState != Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_PAID) {
                    activity.finish()
                }
            } else {
                // A non-success reply keeps the screen open and shows the generic error dialog,
                // the same as onError.
                AlertDialogFragment.showNetworkError(activity.supportFragmentManager)
            }
        }

        override fun onError(e: Throwable) {
            AlertDialogFragment.showNetworkError(activity.supportFragmentManager)
        }
    }

    class CloseGroupCallback(private val chat: Chat, private val activity: GroupInfoActivity) : ApiCallback<BaseApiResponse>() {
        override fun onSuccess(response: BaseApiResponse) {
            if (response.isSuccess) {
                // Unlike the premium path, the status is always 2 and the screen always finishes
                // on success.
                chat.status = 2
                val storedChat = AppDatabase.getInstance().userDao.getChatById(chat.id)
                if (storedChat != null) {
                    storedChat.status = 2
                    AppDatabase.getInstance().userDao.updateChat(storedChat)
                }
                activity.findViewById<TextViewFontNunitoSemiBold>(R.id.groupName).text = String.format(
                    "%s %s",
                    chat.name,
                    AppModelManager.getInstance().getTranslate("closed_group")
                )
                activity.finish()
            } else {
                AlertDialogFragment.showNetworkError(activity.supportFragmentManager)
            }
        }

        override fun onError(e: Throwable) {
            AlertDialogFragment.showNetworkError(activity.supportFragmentManager)
        }
    }

    // Pages are only submitted while the screen is at least started
    private suspend fun submitGroupMembers(pagingData: PagingData<User>) {
        // RESUMED also passes this check. In CREATED or a lower state the page is dropped, not
        // queued.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            membersAdapter.submitData(pagingData)
        }
    }

    // Stores the updated chat and deletes the removed user's member row
    class BlockUserCoroutine(private val activity: GroupInfoActivity, private val user: User) : Runnable {
        override fun run() {
            // Both writes use activity.chat!!, so run throws if the chat is null. The deleted
            // row pairs the chat id with the user's phone number.
            AppDatabase.getInstance().userDao.updateChat(activity.chat!!)
            AppDatabase.getInstance().chatDao.delete(ChatUser(activity.chat!!.id, user.phoneNumber))
        }
    }

    // Removes user on group "without" leaving the group
    private fun userRemovedFromThisGroup(phoneNumbers: ArrayList<String>) {
        // The matches are collected into a separate list before removal, so the list is not
        // changed while it is filtered. An empty phoneNumbers list removes nothing.
        (chatViewModel.members.value as? MutableList<User>)?.removeAll(
            chatViewModel.members.value!!.filter { phoneNumbers.contains(it.phoneNumber) }
        )
        chatViewModel.members.value = chatViewModel.members.value

        // Lowers the member counter by one per call, and chat must be non-null here.
        chat!!.counters.membersCount = chat!!.counters.membersCount - 1

        // Runs after the list and counter change, so both refreshes see the updated values.
        updateMembersHeader()
        setupBlockedSection()
    }

    class RemoveClosedGroupDialogListener(private val dialog: AlertDialogFragment, private val activity: GroupInfoActivity) : AlertDialogFragment.ButtonListener {
        override fun onBottomButtonClicked() {
            dialog.dismiss()
        }

        override fun onButtonClicked(buttonText: String) {
            dialog.dismiss()

            // Runs on the calling thread before the coroutine is launched.
            SyncManagerV2.performSync(activity.applicationContext, null)

            CoroutineScope(Dispatchers.Main).launch {
                // A fixed one-second wait after the sync request, which is not tied to the sync
                // finishing.
                delay(1000)
                // The flag is set on the in-memory chat and also on the stored row loaded by id.
                // If no row exists, only the in-memory copy changes.
                activity.chat?.isSignUpGroups = true

                if (activity.chat != null) {
                    val chat = AppDatabase.getInstance().userDao.getChatById(activity.chat!!.id)
                    chat?.let {
                        it.isSignUpGroups = true
                        AppDatabase.getInstance().userDao.updateChat(it)
                    }
                }
                // Runs last inside the coroutine, after the stored row is updated.
                activity.deleteChat(false)
            }
        }
    }

    /**
     * Filled by the component call in init; as lateinit properties, reading any of them before
     * injection throws instead of returning null.
     */
    @Inject
    lateinit var chatRepository : ChatRepository

    @Inject
    lateinit var chatApiService : ChatApiService

    @Inject
    lateinit var userSupportersService: UserSupportersAPIService

    @Inject
    lateinit var groupRepository: ChatRepository

    internal lateinit var chatViewModel: ChatViewModel
    @JvmField
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    private val presenter = PermissionManager(this)

    /**
     * Read once when the activity object is built, so owner checks and header counts compare
     * against this snapshot's phone number and follower count for the whole life of the screen.
     *
     * Read once when the activity is built; its phoneNumber is how ownership is checked and how
     * the user's own number is kept out of list lookups.
     *
     * Read once when the activity is constructed; its phoneNumber is compared against the chat's
     * owner and admins.
     *
     * Current user, taken once when the activity is constructed; it decides ownership, admin
     * rights and whether a member popup is the user's own.
     *
     * Read once when the activity object is built; togglePublicGroup and openChatWithUser fetch
     * the stored user again with Util.getMyUser().
     *
     * Read once when the activity is built, and compared by phone number with the chat owner to
     * decide what the owner is offered.
     */
    private val myUser : User = Util.getMyUser()

    internal val members : MutableList<User> = mutableListOf()

    private val maxMemberCount = 1000
    private lateinit var membersAdapter: GroupMembersAdapter

    //List Adapter
    internal lateinit var membersAdapterForList: GroupMembersAdapter2

    /**
     * Every read uses safe calls, so while this is null, owner and type checks come out false and
     * owner-only options are hidden.
     *
     * Cached chat shown on this screen; it stays null until something assigns it, and every action
     * reads it with safe calls.
     *
     * Every method guards this with null checks or safe calls, so with no chat most actions change
     * nothing.
     *
     * Most methods return early when this is null, but loadNextMembersPage and updateGroupDetails
     * dereference it with !!.
     *
     * Null until a chat is assigned; most methods return early while it is null, and the rest use
     * safe calls.
     *
     * Several branches dereference this with `!!` to build upload work names, so they assume the
     * screen already holds a chat.
     */
    internal var chat : Chat? = null

    /**
     * Holds what the chatRepository chain in clearChatPackageAndContacts returns, as
     * membersDisposable does for removeMemberFromGroup.
     *
     * Handles for requests, one field per kind of call; each starts null and is only typed by the
     * response body it delivers.
     */
    private var chatDetailsCall: DisposableSingleObserver<Chat>? = null
    private var membersDisposable: DisposableSingleObserver<BaseApiResponse>? = null
    private var blockUserCall : ApiCallback<BaseApiResponse>? = null
    private var payingMembersCall: ApiCallback<BaseApiResponse>? = null
    private var apiResponse: ApiCallback<BaseApiResponse>? = null
    private var createChatCall: ApiCallback<ChatApiService.CreateChatResponse>? = null
    /**
     * Holds the subscription from the last mute request, replaced on each call.
     */
    private var muteDisposable: DisposableSingleObserver<BaseApiResponse>? = null
    /**
     * Holds the object returned by the add-members request chain.
     */
    private var muteChatCall : ApiCallback<BaseApiResponse>? = null
    private var pinChatCall : ApiCallback<BaseApiResponse>? = null
    /**
     * Holds the subscription from the last member-removal request, replaced on each call.
     *
     * Each handle may stay null. The safe calls in onDestroy skip the unset ones.
     */
    private var deleteGroupCall: DisposableSingleObserver<BaseApiResponse>? = null

    /**
     * Holds the value returned by the request chain in toggleMuteEmoticonReplies.
     */
    private var leaveGroupCall: DisposableSingleObserver<BaseApiResponse>? = null

    /**
     * Holds what the leave chain built in `leaveGroup` returns; it is assigned only there.
     */
    private var kickMemberCall: DisposableSingleObserver<BaseApiResponse>? = null

    private var hasMoreMembers = false

    // endregion
    private var isMembersLoading = false

    private var hasLoadedMembers = false

    /**
     * Gates `togglePublicGroup` in the 7780 branch, and is reset to false at the end of every
     * `onActivityResult`.
     */
    internal var detailsLoaded = false

    /**
     * Together with `hasLoadedMembers` and `changedName`, decides which extras `finish` returns.
     */
    internal var isSwitchingFilter = false
    /**
     * Holds the link of the uploaded original image. It is emptied when a new image is picked, so
     * that only the first successful link is taken.
     *
     * Read by updateGroupDetails as the picture id, paired with coverLink; nothing is sent unless
     * both are non-empty.
     */
    var pendingFilterKey: String = ""

    private var changedName = false

    /**
     * Starts as the translated all-users text, the same label that opens the first entry built in
     * setupMembersFilter, so the default key lines up with the first filter.
     *
     * After the chat is reloaded, passed to `onFilterKeyChanged` or `filterMembersByKey` to
     * reapply the current member filter.
     */
    private var itemKey = TranslatorHolder.getTranslator()("by_all_users")
    /**
     * Fetched once at construction, yet the mute buttons use it as a member-count ceiling, not a
     * text length.
     */
    // The app model's member ceiling for group notification settings (100 without a model).
    private val descriptionMaxLength = AppModelManager.getInstance().liveSettings2?.group_notifications_max_members ?: 100

    /**
     * Set by a first 6599 pass or by the 7777 branch. While either flag is set, the next 6599
     * result takes the upload branch instead of the crop branch.
     */
    private var hasPendingRefresh = false

    /**
     * onChatChanged clears this after the first handled update, so tracking and the full refresh
     * happen once per instance.
     */
    private var isFirstOpen = true
    /**
     * Holds the link of the uploaded cover. It follows the same empty-until-first-link rule as
     * `pendingFilterKey`.
     */
    var coverLink: String = ""

    init {
        AppComponentHolder.component.inject(this)
    }

    /**
     * Handles counter broadcasts: only the first ID in the chatIds extra is checked, and only when
     * it equals the shown chat's ID is the chat reloaded from the database and the drop-down
     * counters refreshed.
     *
     * Each receiver must be unregistered in the callback paired with the one that registered it:
     * onDestroy for the counters receiver, onStop for the update receiver.
     */
    private var chatCountersReceiver :BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            var chatIds : ArrayList<String>? = null
            // The type check skips intents whose chatIds extra is missing or is not a list, so the
            // cast below only runs on an ArrayList.
            if ((intent?.extras?.get("chatIds") is ArrayList<*>)) {
                chatIds = intent?.extras?.get("chatIds") as ArrayList<String>?
                if ((chatIds?.count() ?: 0) > 0 && chatIds?.get(0) != null &&
                    getChat(this@GroupInfoActivity) != null && getChat(this@GroupInfoActivity)!!.id == chatIds?.get(0))
                {
                    // The chat before reloading is kept so its counters can be compared with the
                    // reloaded ones.
                    val prevChat = getChat(this@GroupInfoActivity)
                    // The database read runs on the thread that delivers the broadcast; setChat
                    // may receive null here if the row is gone.
                    setChat(this@GroupInfoActivity, AppDatabase.getDatabase().userDao.getChatById(chatIds?.get(0)!!))
                    // Counters are rebound only when the new ones exist and differ by equals from
                    // the old ones; for example, if both carry the same member and payer numbers,
                    // the drop-down is left as it is.
                    val shouldBindCounters = (getChat(this@GroupInfoActivity)?.counters != null && getChat(this@GroupInfoActivity)?.counters != prevChat?.counters)
                    if (shouldBindCounters) {
                        getChat(this@GroupInfoActivity)?.counters?.let {
                            (findChildView(ViewIds.membersFilterDropDown) as CustomDropDown).updateCounters(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Reacts to chat-update broadcasts that carry the innerChatResume extra by reloading the chat,
     * refreshing the member and pending lists, and giving the new chat to whichever members
     * adapter is attached.
     */
    private val chatUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts arriving while the activity is below STARTED are dropped, so no UI work
            // happens on a stopped screen; nothing replays them later.
            if (!this@GroupInfoActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
                return
            // All three checks must pass: extras present, the innerChatResume string present, and
            // a chat already shown.
            if (intent.extras != null &&
                intent.extras!!.getString(PubnubParserManager.INNER_CHAT_RESUME) != null &&
                getChat(this@GroupInfoActivity) != null)
            {
                val id = getChat(this@GroupInfoActivity)?.id
                if (id != null) {
                    val updatedChat = AppDatabase.getDatabase().userDao.getChatById(id)
                    // If the database has no row for this ID, the current chat stays in place, but
                    // the member and pending lists below are still refreshed.
                    if (updatedChat != null) {
                        setChat(this@GroupInfoActivity, updatedChat)
                    }
                    // a parser round can end before the chat has loaded and the member list exists
                    if (::membersAdapter.isInitialized) refreshUsers(chatViewModel.firstMembersRequest.filter ?: ChatApiService.GetGroupMembersFilter.ALL)
                    checkReviewRequestsStripState()

                    // Every exception in the adapter update is swallowed, so a missing view or an
                    // adapter of another type leaves the screen unchanged instead of crashing.
                    try {
                        if ((findChildView(ViewIds.membersRecycler) as RecyclerView).adapter != null &&
                            getChat(this@GroupInfoActivity) != null &&
                            (findChildView(ViewIds.membersRecycler) as RecyclerView).adapter is GroupMembersAdapter
                        )
                            ((findChildView(ViewIds.membersRecycler) as RecyclerView).adapter as GroupMembersAdapter).setChat(
                                getChat(this@GroupInfoActivity)!!
                            )
                        else if ((findChildView(ViewIds.membersRecycler) as RecyclerView).adapter != null &&
                            getChat(this@GroupInfoActivity) != null &&
                            (findChildView(ViewIds.membersRecycler) as RecyclerView).adapter is GroupMembersAdapter2
                        ) {
                        }

                        // Runs for every adapter type; a failing cast is ignored by the catch below.
                        ((findChildView(ViewIds.membersRecycler) as RecyclerView).adapter as GroupMembersAdapter2).chat = (
                            getChat(this@GroupInfoActivity)!!
                        )

                    }catch (e: Exception)
                    {

                    }
                }
            }
        }
    }

    /**
     * Tag under which the premium strip fragment is registered with the fragment manager.
     */
    private val premiumChatTag = "PremiumChatStripTag"

    /**
     * Static helpers taking the activity as an argument, so callers outside the class can reach
     * its private state and members through one fixed signature.
     */
    companion object {
        @JvmStatic
        fun getChat(activity: GroupInfoActivity): Chat? = activity.chat

        @JvmStatic
        fun setChat(activity: GroupInfoActivity, chat: Chat?) {
            activity.chat = chat
        }

        @JvmStatic
        fun getPresenter(activity: GroupInfoActivity): PermissionManager {
            return activity.presenter
        }

        @JvmStatic
        fun getMyUser2(activity: GroupInfoActivity): User {
            return activity.myUser
        }

        /**
         * Builds a HashTag with a new random UUID and the current chat's ID, then opens the edit
         * screen in public-group mode with an empty first value and the chat's description; a null
         * chat passes a null chat ID and description.
         */
        @JvmStatic
        private fun onEditDescriptionClick(activity: GroupInfoActivity, view: View) {
            val hashTag = HashTag().apply {
                id = UUID.randomUUID().toString()
                chatId = activity.chat?.id
            }
            ActivityNavigator.getInstance().openEditUserDetails(
                    activity,
                    "",
                    activity.chat?.description,
                    hashTag,
                    EditUserDetailsActivity.EditType.TYPE_EDIT_PUBLIC_GROUP.type
            )
        }

        /**
         * ClickTracer.end sits in finally so every start is paired with an end, even when the
         * handler throws.
         */
        @JvmStatic
        private fun onEditDescriptionClickTraced(activity: GroupInfoActivity, view: View) {
            ClickTracer.start(view)
            try {
                onEditDescriptionClick(activity, view)
            } finally {
                ClickTracer.end()
            }
        }

        /**
         * Same start/end pairing as above, around loading the next page of members.
         */
        @JvmStatic
        private fun loadNextMembersPageTraced(activity: GroupInfoActivity, view: View) {
            ClickTracer.start(view)
            try {
                activity.loadNextMembersPage()
            } finally {
                ClickTracer.end()
            }
        }

        /**
         * Same start/end pairing, around expanding or collapsing the premium groups section.
         */
        @JvmStatic
        private fun toggleExpandablePremiumGroupsTraced(activity: GroupInfoActivity, view: View) {
            ClickTracer.start(view)
            try {
                activity.toggleExpandablePremiumGroups()
            } finally {
                ClickTracer.end()
            }
        }

        @JvmStatic
        fun getMembersListAdapter(activity: GroupInfoActivity): GroupMembersAdapter2? {
            return activity.membersAdapterForList
        }

        @JvmStatic
        fun getMembersAdapter(activity: GroupInfoActivity): GroupMembersAdapter? {
            return activity.membersAdapter
        }

        @JvmStatic
        fun refreshChatState(activity: GroupInfoActivity) {
            activity.showDeleteGroupDialog()
        }

        /**
         * The info refresh click and the members refresh click below both run the same full
         * refresh.
         */
        @JvmStatic
        private fun onInfoRefreshClick(activity: GroupInfoActivity, view: View) {
            activity.refreshAllViews()
        }

        @JvmStatic
        private fun onMembersRefreshClick(activity: GroupInfoActivity, view: View) {
            activity.refreshAllViews()
        }

        @JvmStatic
        fun applyApprovalState(activity: GroupInfoActivity, removeGroupApproved: Boolean) {
            activity.leaveGroup(removeGroupApproved)
        }

        @JvmStatic
        fun updateMembersList(activity: GroupInfoActivity, members: ArrayList<User>) {
            activity.addNewMembers(members)
        }

        /**
         * The local chat is updated first, then the server, then the database, so the stored copy
         * holds the new flag; with a null chat the first step is skipped while the server and
         * database calls still run.
         */
        @JvmStatic
        private fun onApprovalChanged(activity: GroupInfoActivity, compoundButton: CompoundButton, approved: Boolean) {
            activity.chat?.isApprovalRequired = approved
            activity.updateApprovalRequiredInServer(approved)
            activity.updateChatInDb()
        }

        @JvmStatic
        fun updateChat(activity: GroupInfoActivity, chat: Chat) {
            activity.showCloseGroupDialog(chat)
        }

        @JvmStatic
        fun onUserAdded(activity: GroupInfoActivity, it: User) {
            activity.openChatWithUser(it)
        }

        @JvmStatic
        fun onUserRemoved(activity: GroupInfoActivity, it: User) {
            activity.openUserChat(it)
        }

        @JvmStatic
        fun onFilterKeyChanged(activity: GroupInfoActivity, value: String) {
            activity.onMembersFilterSelected(value)
        }

        @JvmStatic
        fun onMemberPositionUpdated(activity: GroupInfoActivity, member: User, position: Int) {
            activity.removeMemberFromGroup(member, position)
        }

        @JvmStatic
        fun refreshMembersData(activity: GroupInfoActivity) {
            activity.showRemoveGroupDialog()
        }

        // Swallows every touch event
        private fun consumeTouch(v: View?, event: MotionEvent?): Boolean {
            return true
        }
    }

    /**
     * These three wrappers only pick a filter value for loadMembersByFilter, which does the
     * fetching.
     */
    private fun fetchNonPayingMembers() {
        refreshUsers(ChatApiService.GetGroupMembersFilter.NON_PAYERS)
    }

    private fun fetchPastPayingMembers() {
        refreshUsers(ChatApiService.GetGroupMembersFilter.PAST_PAYED)
    }

    private fun fetchPayingMembers() {
        refreshUsers(ChatApiService.GetGroupMembersFilter.BY_PAYING)
    }

    /**
     * The edit control gets a profile click handler unless the chat has type 3, in which case it
     * is hidden; a null chat counts as not type 3 and so gets the handler.
     */
    private fun setupGroupPicEdit() {
        if (chat == null || chat?.type != 3) {
            (findChildView(ViewIds.groupPicEdit) as TextViewFontAwesomeSolid).setOnClickListener { v ->
                showGroupImageDialog()
            }
        } else {
            (findChildView(ViewIds.groupPicEdit) as TextViewFontAwesomeSolid).visibility = View.GONE
        }
    }

    /**
     * For chats not of type 3, the picture is loaded through Picasso at a size taken from the
     * screen width; type 3 chats show a fixed drawable instead.
     */
    private fun setupGroupImage() {
        if (chat == null || chat?.type != 3) {
            Picasso.get().load(
                (
                    chat?.picture?.fixMediaPath(Util.getScreenDimensions(this).x)
                )
            )
                .into(findChildView(ViewIds.groupImage) as ImageView)

            // Only the owner, matched by comparing the chat owner with the current user's phone
            // number, gets the settings click on the image; a null owner never matches.
            if (chat?.owner != null && (chat?.owner == myUser.phoneNumber)) {
                (findChildView(ViewIds.groupImage) as ImageView).setOnClickListener { v ->
                    showGroupImageDialog()
                }
            }
        } else {
            (findChildView(ViewIds.groupImage) as ImageView).setImageResource(R.drawable.group_info_list)
        }
    }

    /**
     * The switch is shown only for a type 5 chat owned by the current user whose premium state is
     * not the user's own premium; every other case hides the wrapper.
     */
    private fun setupApprovalSwitch() {
        // The local val shadows the field, so the checks below work on one non-null snapshot of
        // the chat.
        val chat = chat ?: return
        if (chat.type == 5 && chat.owner == myUser.phoneNumber &&
            !UtilsV2.isMyPremium(chat.premiumChatState)
        ) {
            (findChildView(ViewIds.isApprovalRequiredWrapper) as ConstraintLayout).visibility =
                View.VISIBLE
            (findChildView(ViewIds.isApprovalRequiredSwitch) as SwitchCompat).isChecked =
                this.chat!!.isApprovalRequired
            (findChildView(ViewIds.isApprovalRequiredSwitch) as SwitchCompat)
                .setOnCheckedChangeListener { buttonView, isChecked ->
                    onApprovalChanged(
                        this,
                        buttonView,
                        isChecked
                    )
                }
        } else {
            (findChildView(ViewIds.isApprovalRequiredWrapper) as ConstraintLayout).visibility =
                View.GONE
        }
    }

    private fun onPostSetupNoOp() {}

    /**
     * Sets up the filter drop-down with four entries in a fixed order: all users, current payers,
     * past (expired) clients, non-paying users; each label carries the matching counter from the
     * chat inside the <$( ... )$> marker.
     */
    private fun setupMembersFilter() {
        (findChildView(ViewIds.membersFilterDropDown) as CustomDropDown).apply {
            textGravity = Gravity.START
            dropDownIcon = getString(R.string.awesome_filter)
            textPaddingBottom = 10
            setElementsType1(
                arrayListOf(
                    "${TranslatorHolder.getTranslator()("by_all_users")} <$(${chat?.counters?.membersCount})$>",
                    "${TranslatorHolder.getTranslator()("by_all_paying_usres")} <$(${chat?.counters?.currentPayers})$>",
                    "${TranslatorHolder.getTranslator()("by_past_clients")} <$(${chat?.counters?.currentExpired})$>",
                    "${TranslatorHolder.getTranslator()("by_non_paying_users")} <$(${chat?.counters?.nonPayingMembers})$>"
                )
            )
            // The selected key is stored in translated form through setFilterKey before
            // onFilterKeyChanged filters the members with the raw key, so the stored key is
            // already set when filtering starts.
            onItemSelectedListener = object : CustomDropDown.OnItemSelectedListener {
                override fun onItemSelected(itemKey: String) {
                    this@GroupInfoActivity.itemKey = TranslatorHolder.getTranslator()(itemKey)
                    onFilterKeyChanged(this@GroupInfoActivity, itemKey)
                }
            }
            animateExpandable(300)
        }
    }

    /**
     * Writes the members header; type 3 chats count followers or phones, every other type shows
     * the chat's membersCount counter.
     */
    internal fun updateMembersHeader() {
        if (chat?.type == 3) {
            // When the chat includes all followers, the count is the current user's follower
            // count, not the size of any list.
            if (chat?.includeAllFollowers == true) {
                (findChildView(ViewIds.membersHeader) as TextViewFontNunitoRegular).text = String.format(
                    "%s (%d)",
                    TranslatorHolder.getTranslator()("list_details_participants_counter_text"),
                    myUser.followersCount
                )
            } else {
                // With a null phones list the header text is not changed at all.
                val phones = chat?.phones
                if (phones != null) {
                    // The current user is left out of the count: a list of 5 phones that includes
                    // the user's own number shows 4, while 5 phones without it show 5.
                    if (phones.contains(this.myUser.phoneNumber)) {
                        (findChildView(ViewIds.membersHeader) as TextViewFontNunitoRegular).text = String.format(
                            "%s (%d)",
                            TranslatorHolder.getTranslator()("list_details_participants_counter_text"),
                            phones.size - 1
                        )
                    } else {
                        (findChildView(ViewIds.membersHeader) as TextViewFontNunitoRegular).text = String.format(
                            "%s (%d)",
                            TranslatorHolder.getTranslator()("list_details_participants_counter_text"),
                            phones.size
                        )
                    }
                }
            }
        } else {
            (findChildView(ViewIds.membersHeader) as TextViewFontNunitoRegular).text = String.format(
                "%s (%d)",
                TranslatorHolder.getTranslator()("members_count"),
                chat?.counters?.membersCount
            )
        }
    }

    /**
     * Builds the member list: layout manager first, then the adapter for the chat kind, and last
     * the info views and the filter dropdown.
     */
    private fun setMembersListView() {

        findViewById<RecyclerView>(ViewIds.membersRecycler).isNestedScrollingEnabled = true

        val layoutManager = WrapContentLinearLayoutManager(
            this, RecyclerView.VERTICAL, false
        )

        findViewById<RecyclerView>(ViewIds.membersRecycler).layoutManager = layoutManager


        // With no chat, only the layout manager is set; no adapter, observer, info view or filter
        // setup happens.
        val theChat = chat ?: return
        membersAdapter = GroupMembersAdapter(theChat, this)


        // Registered for lists too, so membersAdapter gets updates even when it is not the
        // attached adapter; the "show more" state is refreshed only for a non-empty member list.
        chatViewModel.members.observe(this) { value ->
            membersAdapter.setMembers(value)
            if (value.size != 0) {
                updateShowMoreMembersVisibility()
            }


        }


        membersAdapter.itemClickListener = (object : GroupMembersAdapter.OnMemberClickListener {
            override fun onMemberClick(user: User?, position: Int) {
                user ?: return
                // Collapse the filter dropdown before handling the tap
                if (findViewById<CustomDropDown>(ViewIds.membersFilterDropDown).isExpanded) {
                    findViewById<CustomDropDown>(ViewIds.membersFilterDropDown).animateExpandable(300L)
                }
                showMemberPopup(user, position)
            }
        })

        // Lists show GroupMembersAdapter2; membersAdapter is still built and observed above but is
        // never attached in this branch.
        if (theChat.isList()) {

            membersAdapterForList = GroupMembersAdapter2(theChat, this)


            findViewById<RecyclerView>(ViewIds.membersRecycler).adapter = membersAdapterForList

            if (theChat.includeAllFollowers) {
                // The request runs on the IO dispatcher, and the adapter is notified on Main
                // because RecyclerView updates must happen on the UI thread.
                CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
                    val request = UserSupportersAPIService.GetUserSupportersRequest()
                    // my = true, with the user's own number as otherPhone, asks for the current
                    // user's own followers.
                    request.isMy = true
                    request.otherPhone = myUser.phoneNumber

                    val response = userSupportersService.getFollowers(request = request)
                    // A null value leaves the list empty and shows no error.
                    response.value?.let { value ->
                        members.addAll(value)
                        CoroutineScope(Dispatchers.Main).launch {
                            setMembersListViewCoroutine(this@GroupInfoActivity)
                        }
                    }
                }

            } else {
                // A null phones list skips loading. remove changes the chat's own list, so the
                // user's number is left out of this lookup and stays out of that list.
                theChat.phones?.let { phones ->
                    phones.remove(myUser.phoneNumber)
                    CoroutineScope(Dispatchers.IO + exceptionHandler).launch {


                        val response = userRepository.getVerySmallUsers(phones)
                        // loadMembers is posted to Main only when the lookup returned a value.
                        if (response?.value != null) {
                            CoroutineScope(Dispatchers.Main).launch {
                                loadMembersCoroutine(response, this@GroupInfoActivity)
                            }
                        }

                    }
                }

            }

            membersAdapterForList.listener = (object :
                GroupMembersAdapter2.GroupMemberListener {

                override fun onMemberClicked(user: User, position: Int) {
                    showMemberPopup(user, position)
                }

            })

        } else {

            findViewById<RecyclerView>(ViewIds.membersRecycler).adapter = membersAdapter
            observeGroupMembersViewModel()
        }

        // Both branches end here, so the info views and the filter are set up for lists and groups
        // alike.
        collapseMembers()
        setupMembersFilter()

    }

    /**
     * Lists hide the button. Other chats pass showMoreOptionsMenu as a function reference, which
     * fits the click listener's (View) -> Unit shape.
     */
    private fun setupMoreButton() {
        if (chat?.isList() == true) {
            findViewById<TextViewFontAwesomeSolid>(ViewIds.moreBtn).visibility = View.GONE
        } else {
            findViewById<TextViewFontAwesomeSolid>(ViewIds.moreBtn).setOnClickListener(::showMoreOptionsMenu)
        }

    }

    private fun updateHeader() {

        val groupName = findViewById<TextViewFontNunitoSemiBold>(ViewIds.groupName)

        // Status 2 or 6 adds the translated "closed_group" text after the name, separated by a
        // space; any other status shows the bare name.
        val isClosed = chat?.status == 2
        val isClosedBySelf = chat?.status == 6

        if (isClosed || isClosedBySelf) groupName.text =
            String.format("%s %s", chat?.name, AppModelManager.getInstance().translate("closed_group"))
        else groupName.text = chat?.name


        // The created line is written only when dateCreated is non-null; otherwise the view keeps
        // whatever text it had.
        chat?.dateCreated?.let {
            findViewById<TextViewFontNunitoRegular>(ViewIds.groupCreatedAt).text = String.format(
                "%s: %s",
                translator("list_details_created_text"),
                DateUtil.getFormattedCreatedDateGroupInfo(chat?.dateCreated)
            )

        }


        findViewById<TextView>(ViewIds.editGroupName).setOnClickListener {
            // Passes the current id and name, either of which may be null.
            ActivityNavigator.getInstance().openGroupChangeName(this, chat?.id, chat?.name)
        }
    }

    private fun updateGroupLink() {
        // Show the group link for type 5 chats, and for type 2 chats
        // where the current user is the owner.
        val isPublicChat = chat?.type == 5
        val isMyPrivateChat = chat?.type == 2 && chat?.owner == myUser.phoneNumber

        if (isPublicChat || isMyPrivateChat) {
            // Showing the link needs a non-empty shareUrl as well; the early return skips the
            // hiding code below.
            if (!chat?.shareUrl.isNullOrEmpty()) {
                findViewById<TextViewFontNunitoRegular>(ViewIds.groupLinkTxt).visibility = View.VISIBLE
                findViewById<TextViewFontAwesomeSolid>(ViewIds.groupLinkIcon).visibility = View.VISIBLE
                findViewById<TextViewFontNunitoRegular>(ViewIds.groupLinkTxt).text = chat?.shareUrl
                findViewById<TextViewFontNunitoRegular>(ViewIds.groupLinkTxt).setOnClickListener { copyShareLink() }
                return
            }
        }

        // Hide if not applicable
        findViewById<TextViewFontNunitoRegular>(ViewIds.groupLinkTxt).visibility = View.GONE
        findViewById<TextViewFontAwesomeSolid>(ViewIds.groupLinkIcon).visibility = View.GONE
    }

    /**
     * Buttons are added in a fixed order: mute, mute reactions, clear chat, view media, the
     * visibility toggle, group actions, report. Only the tapped position is passed on, so the
     * conditions here decide what each position means.
     */
    private fun showMoreOptionsMenu(view: View) {
        val list = ArrayList<GeneralPopupButton>()
        addMuteButton(list)
        addMuteReactionsButton(list)

        if (chat?.type != 5) {
            list.add(GeneralPopupButton("contact_option_clear_chat", R.color.prof_text_color))
        }
        if (chat?.let {
                AppDatabase.getDatabase().phoneDao.getMessageCount(
                    it.id
                ) > 0
            } == true) {

            list.add(GeneralPopupButton("contact_option_view_media", R.color.prof_text_color))
        }

        // Public/private toggle, only for the owner of a chat that is not closed
        if (chat?.owner == myUser.phoneNumber
            && chat?.status != 2
        ) {
            // For type 5 chats the label depends on isChannel; type 2 chats get the reverse toggle
            // only when they are channels.
            if (chat?.type == 5) {
                if (chat?.isChannel == true) {
                    list.add(GeneralPopupButton("channel_details_public_private", R.color.prof_text_color))
                } else {
                    list.add(GeneralPopupButton("group_details_public_private", R.color.prof_text_color))
                }
            } else if (chat?.type == 2 && chat?.isChannel == true) {
                list.add(GeneralPopupButton("channel_details_private_public", R.color.prof_text_color))
            }
        }

        addGroupActionButtons(list)

        // Report is offered only to non-owners of type 5 chats.
        if (chat?.owner != myUser.phoneNumber && chat?.type == 5) {
            list.add(GeneralPopupButton("lv_comment_report", R.color.prof_text_color))
        }

        val bottomSheet = GeneralPopupDialog.create(list, "settings_delete_account_dialog_cancel_button")
        // Each button's key picks the action in GroupOptionsListener.
        bottomSheet.setListener(GroupOptionsListener(this))

        bottomSheet.showSafely(supportFragmentManager)
    }

    @Inject
    lateinit var userRepository: UserRepository

    private var isBusy = false

    /**
     * Only type-5 chats show the tags section; for every other type the wrapper is hidden and the
     * edit button is left unwired.
     */
    internal fun setupTagsSection() {
        if (chat?.type == 5) {
            tagsWrapper.visibility = View.VISIBLE
            // The cast assumes the fragment hosted at `selectedTagsFragmentView` is a
            // `SelectedTagsFragment`; any other fragment there throws a ClassCastException.
            val tagsFragment =
                supportFragmentManager.findFragmentById(R.id.selectedTagsFragmentView) as SelectedTagsFragment<HashTag>
            tagsFragment.setCenterRows(false)
            chat?.getTags(true)?.let { tagsFragment.setTags(it) }
            // Rendering needs a measured root width, which is zero until the first layout pass has
            // run.
            if (rootView.measuredWidth > 0) {
                tagsFragment.renderTags(false)
            } else {
                // Waits for the first layout pass so the tags can be measured
                rootView.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (rootView.measuredWidth > 0) {
                            // The listener removes itself before rendering so the tags render
                            // once; left attached, every later layout pass would render them
                            // again.
                            rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            tagsFragment.renderTags(false)
                        }
                    }
                })
            }
            editTags.setOnClickListener {
                // Tags whose text is null are dropped by `mapNotNull` before the list goes to the
                // editor.
                val selected = chat
                    ?.getTags(false)
                    ?.mapNotNull { it.text }
                ActivityNavigator.getInstance().openHashTagPickerForGroup(
                    this,
                    ArrayList(selected),
                    chat?.id,
                    TagsSelectionListener(this)
                )
            }
        } else {
            tagsWrapper.visibility = View.GONE
        }
    }

    private fun setupHeaderTitle() {
        // Type 5 and type 2 pick their title by the channel flag; type 3 also sets up the delete
        // button; any other type leaves the header text as the layout set it.
        when (chat?.type) {
            5 -> {
                if (chat?.isChannel == true) {
                    headerTitle.text =
                        TranslatorHolder.getTranslator().invoke("channel_info_public_title")
                } else {
                    headerTitle.text =
                        TranslatorHolder.getTranslator().invoke("public_group_info_header")
                }
            }

            2 -> {
                if (chat?.isChannel == true) {
                    headerTitle.text =
                        TranslatorHolder.getTranslator().invoke("channel_info_private_title")
                } else {
                    headerTitle.text =
                        TranslatorHolder.getTranslator().invoke("group_contact_details_header_title")
                }
            }

            3 -> {
                headerTitle.text =
                    TranslatorHolder.getTranslator().invoke("list_details_header_title")
                // The delete button is made visible and wired only when the status is not 2.
                if (chat?.status != 2) {
                    deleteListBtn.visibility = View.VISIBLE
                    deleteListBtn.setOnClickListener {
                        val dialog = AlertDialogFragment.build(
                            title = AppModelManager.getInstance()
                                .translate("list_details_dialog_title_text"),
                            text = null,
                            buttons = arrayListOf(
                                AppModelManager.getInstance()
                                    .translate("list_details_dialog_title_delete_button")
                            ),
                            bottomButton = AppModelManager.getInstance()
                                .translate("list_details_dialog_title_cancel_button")
                        )
                        // The dialog's button taps are handled by `LeaveGroupClickListener`, which
                        // is given this activity and the dialog itself.
                        dialog.setButtonListener(LeaveGroupClickListener(this, dialog))
                        dialog.show(
                            supportFragmentManager,
                            AlertDialogFragment::class.java.name
                        )
                    }
                }
            }

            else -> {

            }
        }
    }

    /**
     * A type-5 chat goes straight to the visibility settings, a type-2 chat gets a confirmation
     * dialog first, and any other type does nothing.
     */
    internal fun showVisibilityDialog() {
        if (chat?.type == 5) {
            ActivityNavigator.getInstance().openGroupMessageHistory(this)
        } else if (chat?.type == 2) {
            val c = AlertDialogFragment.build(
                title = null,
                text = TranslatorHolder.getTranslator().invoke("group_details_private_public_popup"),
                buttons = arrayListOf(
                    TranslatorHolder.getTranslator().invoke("group_details_private_public_popup_ok")
                ),
                bottomButton = TranslatorHolder.getTranslator().invoke("group_details_private_public_popup_cancel")
            )
            c.setButtonListener(EditDescriptionListener(c, this))
            c.showIfAbsent(supportFragmentManager)
        }
    }

    private fun showDeleteGroupDialog() {
        val dialog = AlertDialogFragment.build(
            title = null,
            text = TranslatorHolder.getTranslator().invoke("list_details_dialog_title_text"),
            buttons = arrayListOf(
                TranslatorHolder.getTranslator().invoke("list_details_dialog_title_delete_button")
            ),
            bottomButton = TranslatorHolder.getTranslator().invoke("Cancel")
        )
        dialog.setButtonListener(DismissDialogListener(dialog, this))
        dialog.showIfAbsent(supportFragmentManager)
    }

    private fun setupBlockedSection() {
        // Only the owner, found by matching the owner field to the user's phone number, can see
        // blocked members.
        if (chat?.owner == myUser.phoneNumber) {
            chatViewModel.loading.observe(this) { hasBlockedMembers ->
                blockedMembersWrapper.visibility =
                    if (hasBlockedMembers == true) View.VISIBLE else View.GONE
            }
            // Asks for a single blocked member to decide whether the section is shown
            lifecycleScope.launch {
                // A limit of 1 is enough, because only whether the list is empty matters.
                val blockedMembersResponse = chatApiService
                    .getBlockMembers(
                        request = ChatApiService.GetChatMembersRequest(
                            chat!!.id,
                            amount = 1
                        )
                    )
                val blockMembers = blockedMembersResponse.value
                // A null response value posts null, which the observer treats as no blocked
                // members, so the section is hidden.
                chatViewModel.loading.postValue(blockMembers?.isNotEmpty())
            }
        } else {
            blockedMembersWrapper.visibility = View.GONE
        }
    }

    private fun leaveGroup(leaveChat: Boolean) {
        if (chat == null) return
        // This flag blocks repeated taps while a request runs; both callbacks clear it.
        if (isMembersLoading) return
        isMembersLoading = true
        darkFilterContainer.visibility = View.VISIBLE
        // Returning true consumes every touch, so the screen under the overlay can't be used until
        // the request ends.
        darkFilterContainer.setOnTouchListener { _, _ -> true }
        tvDarkFilter.text = AppModelManager.getInstance().translate("group_info_leaving_group")
        // The chat's channel is left before the request is sent; both failure paths subscribe to
        // it again, so it stays left only after a success.
        PubnubManager.unsubscribeChannel(chat!!.id)
        kickMemberCall = groupRepository.leaveGroup(chat!!.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<BaseApiResponse>() {
                // Receives the leave response; `isSuccess` decides between applying the leave and
                // rolling it back.
                override fun onSuccess(response: BaseApiResponse) {
                    isMembersLoading = false
                    if (response.isSuccess) {
                        tvDarkFilter.text = AppModelManager.getInstance().translate("error_not_a_member")
                        // Status 99 is written to the in-memory chat and to its stored row, so
                        // screens that read the database see the same value.
                        chat?.status = 99
                        AppDatabase
                            .requireDatabase()
                            .getUserDao()
                            .getChatById(chat!!.id)?.let {
                                it.status = 99
                                AppDatabase.requireDatabase().getUserDao().updateChat(it)
                            }
                        chat?.let {
                            // The chat id is removed from both the public and the private group
                            // lists because its kind isn't checked here, and the user is then
                            // saved.
                            myUser.removePublicGroupWithId(it.id)
                            myUser.removePrivateGroupWithId(it.id)
                            Util.setMyUser(myUser)
                        }
                        // The coroutine is started on the IO dispatcher without waiting for it, so
                        // it runs on whether or not this screen finishes.
                        CoroutineScope(Dispatchers.Main).launch {
                            leaveGroupCoroutine(this@GroupInfoActivity)
                        }
                        // With `leaveChat` true, the inner chat screen, if it exists, and this
                        // screen both close; otherwise the screen stays open under the overlay and
                        // `detailsLoaded` is set.
                        if (leaveChat) {
                            ChatInnerActivity.instance?.finish()
                            finish()
                        } else {
                            detailsLoaded = true
                        }
                    } else {
                        PubnubManager.subscribeChannel(chat!!.id)
                        darkFilterContainer.visibility = View.GONE
                        AlertDialogFragment.showNetworkError(supportFragmentManager)
                    }
                }

                // A failed call undoes the leaving mark and clears the busy flag, just as an
                // unsuccessful response does, then shows the shared error dialog.
                override fun onError(e: Throwable) {
                    PubnubManager.subscribeChannel(chat!!.id)
                    isMembersLoading = false
                    darkFilterContainer.visibility = View.GONE
                    AlertDialogFragment.showNetworkError(supportFragmentManager)
                }
            })
    }

    private fun copyShareLink() {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // The share URL serves as both the clip's label and its text.
        val clip = ClipData.newPlainText(chat?.shareUrl, chat?.shareUrl)
        clipboard.setPrimaryClip(clip)

        // After the copy, a drop-down confirmation is shown from the translated
        // "link_copy_verification" text.
        val dialog = TopInfoDropDown.newInstance(
            TranslatorHolder.getTranslator().invoke("link_copy_verification"),
            null, null, null, null, true, 3000L
        )
        dialog.show(supportFragmentManager)
    }

    private fun observeGroupMembersViewModel() {
        // Runs in lifecycleScope, so collection stops when the activity is destroyed;
        // collectLatest cancels the previous page's handling when a newer value arrives.
        lifecycleScope.launch {

            chatViewModel.membersFlow.collectLatest { submitGroupMembers(it) }
        }
    }

    /**
     * A null activated is treated like false and hides the wrapper.
     */
    private fun updateBlockedMembersVisibility(activity: GroupInfoActivity, activated: Boolean?) {
        if (activated == true) {
            // The click listener is attached only when the wrapper goes from hidden to visible, so
            // repeated calls while already visible do no extra work.
            if (activity.findViewById<ConstraintLayout>(ViewIds.blockedMembersWrapper).visibility != View.VISIBLE) {
                activity.findViewById<ConstraintLayout>(ViewIds.blockedMembersWrapper).visibility = View.VISIBLE
                activity.findViewById<ConstraintLayout>(ViewIds.blockedMembersWrapper)
                    .setOnClickListener { v: View -> onInviteClick(activity, v) }
            }
        } else {
            if (activity.findViewById<ConstraintLayout>(ViewIds.blockedMembersWrapper).visibility != View.GONE) {
                activity.findViewById<ConstraintLayout>(ViewIds.blockedMembersWrapper).visibility = View.GONE
            }
        }
    }

    // Swallows every touch event.
    private fun consumeTouch(view: View, event: MotionEvent): Boolean {
        return true
    }

    private fun onInviteClick(activity: GroupInfoActivity, view: View) {
        // Passes the current chat id, which is null when no chat has been received yet.
        ActivityNavigator.getInstance().openSettingsBlockedList(activity, 2, activity.chat?.id)
    }

    private fun observeChat() {
        // LiveData delivers updates only while this activity is at least started and drops the
        // observer when it is destroyed.
        chatViewModel.chat.observe(this) { chat -> onChatChanged(this, chat) }
    }

    private fun updateActionButtons() {
        // Chat type 5 is checked first, so it shows the share button whether or not the user is an
        // admin.
        if (chat != null && chat!!.type == 5) {
            findViewById<TextViewFontAwesomeSolid>(ViewIds.shareGroupBtn).visibility = View.VISIBLE
            findViewById<TextViewFontAwesomeSolid>(ViewIds.shareGroupBtn)
                .setOnClickListener { v: View -> openChatSettingsSheet(this, v) }
        } else if (chat != null && chat!!.isAdminOrOwner(myUser.phoneNumber)) {
            // For admins or owners of type 3, sharing is hidden and the add-to-list button appears
            // only when includeAllFollowers is false; it is not hidden again here when that flag
            // later turns true.
            if (chat != null && chat!!.type == 3)
            {
                findViewById<TextViewFontAwesomeSolid>(ViewIds.shareGroupBtn).visibility = View.GONE
                if (chat != null && !chat!!.includeAllFollowers) {
                    findViewById<TextView>(ViewIds.addToListBtn).visibility = View.VISIBLE
                    findViewById<TextView>(ViewIds.addToListBtn).setOnClickListener { v: View -> showConfirmDialog(this, v) }
                }
            } else {
                findViewById<TextViewFontAwesomeSolid>(ViewIds.shareGroupBtn).visibility = View.VISIBLE
                // The listener keeps the chat that was current when it was set.
                val shareChat = chat
                if (shareChat != null) {
                    findViewById<TextViewFontAwesomeSolid>(ViewIds.shareGroupBtn)
                        .setOnClickListener { v: View ->
                            confirmRemoveDialog(shareChat, this, v)
                        }
                }
            }
        } else {
            // Non-admin members of any other type get no share button.
            findViewById<TextViewFontAwesomeSolid>(ViewIds.shareGroupBtn).visibility = View.GONE
        }
    }

    private fun onChatChanged(activity: GroupInfoActivity, chat: Chat?) {
        if (chat != null) {
            activity.chat = chat
            // Since activity.chat was just set to chat, this swaps chat.phones for a fresh
            // ArrayList with the same entries; a null phones list is left as it is.
            activity.chat?.phones?.let { chat.phones = ArrayList(it.toMutableList()) }
            // Starts a coroutine on the activity's lifecycleScope that builds ChatDeleteCoroutine
            // from the new chat.
            activity.lifecycleScope.launch { chatDeleteCoroutine(chat) }
            // Screen tracking and the full view refresh run only on the first update.
            if (activity.isFirstOpen) {
                // The tracked screen name depends only on isChannel.
                if (activity.chat!!.isChannel) {
                    TrackingHelper.trackScreen("Channel Settings")
                } else {
                    TrackingHelper.trackScreen("Group Settings")
                }
                activity.isFirstOpen = false
                activity.refreshAllViews()
            }
        }
    }

    private fun openChatSettingsSheet(activity: GroupInfoActivity,view: View) {
        val chat = activity.chat
        if (chat != null) {
            // Does nothing until a chat has been received.
            ShareLauncher.showChatShare(
                chat,
                activity.supportFragmentManager,
                false,
                false)
        }
    }

    private fun showConfirmDialog(activity: GroupInfoActivity,view: View) {
        val shareInnerDialogFragment = ShareInnerDialog.newInstanceForEdit(
            false,
            ShareList(name = activity.chat?.name.toString(), chatId = activity.chat?.id.toString()),
            false,
            true
        )
        shareInnerDialogFragment.showIfNotShown(activity.supportFragmentManager)
        // The result listener is attached after the dialog has been asked to show.
        shareInnerDialogFragment.setShareDialogResultListener(AddMembersCallback(activity))
    }

    private fun setGroupImage(activity: GroupInfoActivity, bitmap: Bitmap?) {
        // A null bitmap clears the image.
        activity.findViewById<ImageView>(ViewIds.groupImage).setImageBitmap(bitmap)
    }

    private fun confirmRemoveDialog(chat: Chat, activity: GroupInfoActivity,view: View) {
        val shareInnerDialogFragment = ShareInnerDialog.newInstanceForEdit(
            false,
            SharePrivateGroup(name = chat.name.toString(), chatId = chat.id.toString()),
            false,
            true
        )
        shareInnerDialogFragment.showIfNotShown(activity.supportFragmentManager)
        shareInnerDialogFragment.setShareDialogResultListener(AddMembersCallback(activity))
    }

    private fun refreshAllViews() {
            setupHeaderTitle()
            updateHeader()
        updateGroupHeader()
                setupGroupImage()

        updateGroupLink()

        setupGroupPicEdit()

        updateGroupDescriptionView()

        setupTagsSection()


        // The loader is hidden after the header, image, link, description and tags sections are
        // set up, and before the blocked, members, action button and settings sections.
        findViewById<LinearLayout>(ViewIds.screenLoader).visibility = View.GONE
            setupBlockedSection()
            setMembersListView()
            updateMembersHeader()
            updateActionButtons()
            setupMoreButton()
        showPremiumStripIfOwner()
        checkReviewRequestsStripState()
    }

    /**
     * Appends exactly one button, chosen in priority order. With a null chat none of the
     * conditions match and list_details_delete_button is added.
     */
    private fun addGroupActionButtons(buttons: ArrayList<GeneralPopupButton>) {
        if (
            chat?.type==2 && !myUser.isMemberOfPrivateGroup(chat!!.id) || chat?.status==2 || (chat?.status==6 && (chat?.counters==null || chat?.counters!!.currentPayers<=0))) {
            if (chat != null && !chat!!.isChannel)
                buttons.add(GeneralPopupButton(
                    textKey = "group_contact_details_remove_group_button",
                    color = R.color.prof_text_color
                ))
            else
                buttons.add(GeneralPopupButton(
                    textKey = "channel_contact_details_remove_channel_button",
                    color = R.color.prof_text_color
                ))
        } else if (chat?.type==2 || chat?.type==5){
                if (chat?.type==2){
                    if (chat?.owner==myUser.phoneNumber){
                        if (chat?.status==2){
                            if (!chat!!.isChannel){
                                buttons.add(
                                    GeneralPopupButton(
                                        textKey = "group_contact_details_remove_group_button",
                                        color = R.color.prof_text_color
                                    )
                                )
                            }else{
                                buttons.add(
                                    GeneralPopupButton(
                                        textKey = "channel_contact_details_remove_channel_button",
                                        color = R.color.prof_text_color
                                    )
                                )
                            }
                        }else{
                            if (!chat!!.isChannel)
                                buttons.add(GeneralPopupButton(
                                    textKey = "close_group",
                                    color = R.color.prof_text_color
                                ))
                            else
                                buttons.add(GeneralPopupButton(
                                    textKey = "channel_info_close_button",
                                    color = R.color.prof_text_color
                                ))
                        }
                    }else{
                        if (!chat!!.isChannel)
                            buttons.add(GeneralPopupButton(
                                textKey = "leave_and_delete_group",
                                color = R.color.prof_text_color
                            ))
                        else
                            buttons.add(GeneralPopupButton(
                                textKey = "channel_info_leave_and_remove",
                                color = R.color.prof_text_color
                            ))
                    }
                }
                if (chat?.type==5){
                    if (chat?.owner==myUser.phoneNumber){
                        // Dereferences counters with !!, so a null counters object throws here.
                        if (chat?.status==2 || (chat?.status==6 && chat?.counters!!.currentPayers==0)){
                            if (!chat!!.isChannel) {
                                buttons.add(
                                    GeneralPopupButton(
                                        textKey = "group_contact_details_remove_group_button",
                                        color = R.color.prof_text_color
                                    )
                                )
                            }else{
                                buttons.add(
                                    GeneralPopupButton(
                                        textKey = "channel_contact_details_remove_channel_button",
                                        color = R.color.prof_text_color
                                    )
                                )
                            }
                        }else{
                            if (!chat!!.isChannel)
                                buttons.add(GeneralPopupButton(
                                    textKey = "close_group",
                                    color = R.color.prof_text_color,
                                    isEnabled = (chat?.status != 6)
                                ))
                            else
                                buttons.add(GeneralPopupButton(
                                    textKey = "channel_info_close_button",
                                    color = R.color.prof_text_color,
                                    isEnabled = (chat?.status != 6)
                                ))
                        }
                    }else{
                        if (!chat!!.isChannel)
                            buttons.add(GeneralPopupButton(
                                textKey = "leave_and_delete_group",
                                color = R.color.prof_text_color
                            ))
                        else
                            buttons.add(GeneralPopupButton(
                                textKey = "channel_info_leave_and_remove",
                                color = R.color.prof_text_color
                            ))
                    }
                }
            }else{
                buttons.add(GeneralPopupButton(
                    textKey = "list_details_delete_button",
                    color = R.color.prof_text_color
                ))
            }
    }

    private fun addMuteButton(buttons: ArrayList<GeneralPopupButton>) {
        // Mute values 3 and 0 get the mute button, 1 and 2 get the unmute button, and any other
        // value or a null chat adds nothing.
        when (chat?.mute) {
            "3", "0" -> {
                buttons.add(GeneralPopupButton(
                    textKey = "group_contact_details_header_mute_button",
                    color = R.color.prof_text_color,
                    isEnabled = (chat != null && chat!!.counters.membersCount <= descriptionMaxLength)
                ))
            }
            "1", "2" -> {
                buttons.add(GeneralPopupButton(
                    textKey = "group_contact_details_header_mute_off_button",
                    color = R.color.prof_text_color,
                    isEnabled = (chat != null && chat!!.counters.membersCount <= descriptionMaxLength)
                ))
            }
        }
    }

    private fun addMuteReactionsButton(buttons: ArrayList<GeneralPopupButton>) {
        // A null chat fails this comparison and falls to the unmute branch.
        if (chat?.muteEmoticonReplies == false) {
            val button = GeneralPopupButton(
                textKey = "group_details_mute_reactions_button",
                color = R.color.prof_text_color
            )
            // Mute reactions is enabled only when the chat itself is unmuted (3 or 0) and its
            // member count is within descriptionMaxLength.
            button.isEnabled = (chat?.mute == "3" || chat?.mute == "0") && (chat != null && chat!!.counters.membersCount <= descriptionMaxLength)
            buttons.add(button)
        } else {
            // The unmute reactions button is built without isEnabled, so it keeps
            // GeneralPopupButton's default.
            buttons.add(GeneralPopupButton(
                textKey = "group_details_unmute_reactions_button",
                color = R.color.prof_text_color
            ))
        }
    }

    /**
     * Adds users to the chat with groupId. On success it patches the cached chat locally instead
     * of reloading it, then refreshes the member views.
     */
    private fun addMembersToGroup(users: ArrayList<User>, groupId: String) {
        if (this.chat == null) {
            // If no chat is cached yet, it is looked up by id in the local database and cached; if
            // that lookup also gives null, no request is made.
            this.chat = AppDatabase.getInstance().userDao.getChatById(groupId)
        }

        val groupChat = this.chat
        if (groupChat == null) {
            return
        }

        this.muteChatCall = this.chatRepository.addChatMembers(
            groupChat.id,
            ArrayList<String>(users.size).apply {
                // Members are sent by phone number in the order of users, with a list sized to
                // users.size up front.
                users.forEach { add(it.getPhoneNumber()) }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ApiCallback<BaseApiResponse>() {
                override fun onSuccess(value: BaseApiResponse) {
                    if (!value.isSuccess) {
                        AlertDialogFragment.showNetworkError(this@GroupInfoActivity.getSupportFragmentManager())
                    } else {
                        this@GroupInfoActivity.isSwitchingFilter = true

                        this@GroupInfoActivity.chat?.counters?.let {
                            // The count grows by every requested user, so callers are expected to
                            // pass only users not already in the chat, as addNewMembers does. For
                            // example, 5 members plus 2 users gives 7.
                            it.membersCount += users.size
                        }

                        // Only phone numbers that are not yet in the chat are appended
                        this@GroupInfoActivity.chat?.let { cachedChat ->
                            cachedChat.phones?.let { phones ->
                                phones.addAll(users.filter {
                                    // The filter reads the phone list before addAll runs, so a
                                    // number already present is not added a second time.
                                    cachedChat.phones?.contains(it.getPhoneNumber()) == false
                                }.map {
                                    it.getPhoneNumber()
                                }.toMutableList())
                            }
                        }

                        val dispatcher = Dispatchers.IO
                        CoroutineScope(dispatcher).launch {
                            addUsersToGroupCoroutine(
                                this@GroupInfoActivity,
                                users
                            )
                        }

                        // For list chats, the users are appended to the adapter's data and the
                        // adapter is notified. Other chats are reloaded through the view model's
                        // current members filter.
                        if (this@GroupInfoActivity.chat?.isList() == true) {
                            this@GroupInfoActivity.members.addAll(users)
                            this@GroupInfoActivity.membersAdapterForList.notifyDataSetChanged()
                        } else {
                            this@GroupInfoActivity.refreshUsers(this@GroupInfoActivity.chatViewModel.firstMembersRequest.filter ?: ChatApiService.GetGroupMembersFilter.ALL)
                        }
                        this@GroupInfoActivity.updateMembersHeader()
                    }
                }

                override fun onError(e: Throwable) {
                    // Both a failed response and a thrown error lead to the same network-error
                    // dialog, and the cached chat is left unchanged.
                    AlertDialogFragment.showNetworkError(this@GroupInfoActivity.getSupportFragmentManager())
                }
            })
    }

    private fun addNewMembers(newContacts: ArrayList<User>) {
        // A user is kept only when the chat's phone list exists and lacks their number. If chat or
        // its phones are null, the comparison with false fails for everyone, so nothing is sent.
        val newMembers = newContacts.filter { user ->
            this.chat?.phones?.contains(user.getPhoneNumber()) == false
        }.toMutableList()

        if (newMembers.isEmpty()) {
            return
        }

        addMembersToGroup(ArrayList(newMembers), this.chat?.id.toString())
    }

    private fun collapseMembers() {
        findViewById<ExpandableLayout>(ViewIds.expandableMembers).expand()
    }

    private fun showPremiumStripIfOwner() {
        // The strip appears only when the current user owns the chat and the chat is not a list; a
        // null chat fails both checks.
        if (this.chat?.owner == this.myUser.phoneNumber
            && this.chat?.isList() == false
        ) {
            // Posted to the UI thread because the strip changes views and commits a fragment.
            runOnUiThread { addPremiumStrip() }
        }
    }

    private fun addPremiumStrip() {
        findViewById<ConstraintLayout>(ViewIds.premiumChatWrapper).visibility = View.VISIBLE

        // With no cached chat, the id string passed here is "null".
        val strip = PremiumChatStrip.newInstance(this.chat?.id.toString(), 0)
        this.supportFragmentManager.beginTransaction().replace(
            R.id.premiumChatStripContainer,
            strip,
            this.premiumChatTag
        ).commit()
        strip.listener = FragmentListener(this, strip)
    }

    private fun onBackClicked(v: View?) {
        this.onBackPressed()
    }

    internal fun showClearMessagesDialog() {
        // One delete button and a cancel button; the delete button is the only one routed to
        // onButtonClicked.
        val builder = AlertDialogFragment.build(
            null,
            translator("group_contact_details_clear_messages_alert_text"),
            arrayListOf(translator("group_contact_details_clear_messages_alert_delete_button")),
            translator("group_contact_details_clear_messages_alert_cancel_button")
        )
        builder.setButtonListener(object : AlertDialogFragment.ButtonListener {
            override fun onBottomButtonClicked() {
                builder.dismiss()
            }

            override fun onButtonClicked(buttonText: String) {
                // The clear request is sent before the dialog closes; cancel only dismisses.
                clearChat()
                builder.dismiss()
            }
        })
        builder.showIfAbsent(supportFragmentManager)
    }

    private fun showGroupImageDialog() {
        val items = arrayListOf(
            GeneralPopupButton(
                textKey = "group_contact_details_take_group_image",
                color = R.color.black
            ),
            GeneralPopupButton(
                textKey = "group_contact_details_go_to_gallery",
                color = R.color.black
            )
        )

        // When the chat has a non-empty picture, the view option is inserted at index 0 so it
        // leads the menu; otherwise only camera and gallery are offered.
        if (chat?.picture.isNullOrEmpty().not()) {
            items.add(
                0,
                GeneralPopupButton(
                    textKey = "group_contact_details_view_group_image",
                    color = R.color.black
                )
            )
        }

        val dialog = GeneralPopupDialog.create(
            buttons = items,
            cancelButtonKey = "settings_delete_account_dialog_cancel_button"
        )

        dialog.setListener(object : GeneralPopupDialog.ButtonClickListener {
            override fun onButtonClicked(key: String) {
                when (key) {
                    "group_contact_details_take_group_image" -> {
                        // With camera permission it goes on to onReadyForCalls; otherwise it asks
                        // for permission with an empty callback, so the user must pick the option
                        // again.
                        if (presenter.checkCamera()) {
                            onReadyForCalls()
                        } else {
                            presenter.requestCameraPermission {}
                        }
                    }

                    "group_contact_details_go_to_gallery" -> {
                        ActivityNavigator
                            .getInstance()
                            .openImagePicker(this@GroupInfoActivity, 6599, false)
                    }

                    "group_contact_details_view_group_image" -> {
                        ActivityNavigator
                            .getInstance()
                            .openSingleImageViewer(
                                this@GroupInfoActivity,
                                chat?.picture?.fixMediaPath(null),
                                true,
                                false,
                                ImageSource.NONE.value
                            )
                    }
                }
            }
        })

        dialog.showSafely(supportFragmentManager)
    }

    internal fun showCloseGroupDialog(chat: Chat) {
        var title: String? = null
        var message: String
        val items = ArrayList<String>()
        // A paid premium chat owned by the user gets a freeze dialog. An unpaid or expired one
        // gets leave wording. Otherwise the text depends on group or channel, and only the premium
        // cases set a title.
        if (chat.premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_PAID) {
            title = translator("lv_premium_freeze_header")
            items.add(translator("lv_premium_freeze_ok"))
            message = translator("lv_premium_freeze_message")
            // The placeholder is replaced with the current payer count. For example, 12 payers
            // turn "<$num$>" into "12".
            message = message.replace("<\$num\$>", chat.counters.currentPayers.toString())
        } else if (chat.premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_NOT_PAID
            || chat.premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_EXPIRED
        ) {
            title = translator("leaving_group_ttl")
            items.add(translator("leaving_group_btn"))
            message = translator("leaving_group_msg")
        } else if (!chat.isChannel) {
            items.add(translator("close_group"))
            message = translator("close_group_warning_text")
        } else {
            items.add(translator("close_channel"))
            message = translator("close_channel_warning_text")
        }


        val builder = AlertDialogFragment.build(
            title,
            message,
            items,
            translator(if (chat.premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_PAID) "lv_premium_freeze_cancel" else "stay_group_btn")
        )
        builder.setButtonListener(
            CloseGroupDialogListener(
                builder,
                chat, this, chat.premiumChatState
            )
        )
        builder.showIfAbsent(this.supportFragmentManager)
    }

    /**
     * Builds the popup for a tapped member. Info is always offered; message and removal appear
     * only for other users, and removal only when the viewer is admin or owner and the target is
     * not.
     */
    private fun showMemberPopup(user: User, position: Int) {
        val popup = arrayListOf(
            GeneralPopupButton(
                textKey = "group_details_contact_click_info_button",
                color = R.color.prof_text_color
            )
        )

        if (user.id != myUser.id) {
            popup.add(
                GeneralPopupButton(
                    textKey = "group_details_contact_click_message_button",
                    color = R.color.prof_text_color
                )
            )

            val currentChat = chat
            if (currentChat?.isAdminOrOwner(myUser.phoneNumber) == true) {
                // Admins and owners cannot remove each other from this popup.
                if (!currentChat.isAdminOrOwner(user.phoneNumber)) {
                    // Chat type 3 is a list, whose members are removed instead of blocked
                    if (currentChat.type == 3) {
                        popup.add(
                            GeneralPopupButton(
                                textKey = "remove_from_list",
                                color = R.color.prof_text_color
                            )
                        )
                    } else {
                        popup.add(
                            GeneralPopupButton(
                                textKey = "group_sender_act_removenblock",
                                color = R.color.red
                            )
                        )
                    }
                }
            }
        }

        val dialog = GeneralPopupDialog.create(
            buttons = popup,
            cancelButtonKey = "settings_delete_account_dialog_cancel_button"
        )

        dialog.setListener(object : GeneralPopupDialog.ButtonClickListener {
            override fun onButtonClicked(key: String) {
                when (key) {
                    "group_details_contact_click_info_button" -> {
                        openUserChat(user)
                    }

                    "group_details_contact_click_remove_admin_button" -> {
                        removeMember(user, position)
                    }

                    "group_details_contact_click_message_button" -> {
                        openChatWithUser(user)
                    }

                    "group_sender_act_removenblock" -> {
                        removeMemberFromGroup(user, position)
                    }

                    "group_details_contact_click_remove_button",
                    "channel_info_owner_remove_member",
                    "remove_from_list" -> {
                        // Removal in a list chat passes a one-element phone list along with the
                        // adapter position.
                        removeUsersFromGroup(arrayListOf(user.phoneNumber), position)
                    }
                }
            }
        })

        dialog.showSafely(supportFragmentManager)
    }

    internal fun muteChat() {
        // Mute value "3" is stored together with muted set to false. The settings views are
        // refreshed first and the chat is then written to the database; a null chat still runs
        // both updates.
        chat?.mute = "3"
        chat?.isMuted = false
        updateMuteSettings()
        updateChatInDb()
    }

    /**
     * Filled by the component call in init, like the injected fields above.
     */
    @Inject
    lateinit var chatRepo: ChatRepository

    /**
     * Reuses a locally stored chat found by the member's phone number, or creates one through
     * chatRepo, then opens it and finishes this screen.
     */
    private fun openChatWithUser(user: User) {
        val db = AppDatabase.getInstance()
        val chat = db.userDao.getChatByPhone(user.phoneNumber)
        // An open chat screen is sent message 0 on its clearMessagesHandler and finished before
        // another chat is opened.
        if (ChatInnerActivity.instance != null) {
            if (ChatInnerActivity.instance != null) {
                ChatInnerActivity.instance?.clearMessagesHandler?.sendEmptyMessage(0)
            }
            ChatInnerActivity.instance?.finish()
        }
        if (chat != null) {
            ActivityNavigator.getInstance().openChatInner(this, chat.id, null, null, null, null, null)
            finish()
        } else {
            // No local chat exists, so the chat is created on the IO dispatcher, with failures
            // routed to exceptionHandler.
            CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
                val response = chatRepo.createChat(user.phoneNumber, user.name)
                // Success needs both isSuccess and a non-null value; otherwise only the
                // network-error dialog is shown and nothing is stored.
                if (response.isSuccess && response.value != null) {
                    val createdChat = response.value!!
                    createdChat.name = user.name
                    db.userDao.insertChat(createdChat)
                    // Two chat-user rows are stored, one for the other member and one for the
                    // current user, both given myUser's phone number as the third argument.
                    var chatUser = buildChatUser(createdChat, user, myUser.phoneNumber)
                    db.chatDao.insertUser(chatUser)
                    chatUser = buildChatUser(createdChat, Util.getMyUser(), myUser.phoneNumber)
                    db.chatDao.insertUser(chatUser)
                    ActivityNavigator.getInstance().openChatInner(this@GroupInfoActivity, createdChat.id, null, null, null, null, null)
                    finish()
                } else {
                    AlertDialogFragment.showNetworkError(supportFragmentManager)
                }
            }
        }
    }

    /**
     * The button keys act both as labels and as the identifiers compared in the listener, so a
     * label key change must also be made in the comparisons.
     */
    internal fun showMuteDialog() {
        val buttons = ArrayList<GeneralPopupButton>()
        buttons.add(GeneralPopupButton("group_contact_details_mute_with_notifications_button", R.color.prof_text_color))
        buttons.add(GeneralPopupButton("group_contact_details_mute_without_notifications_button", R.color.prof_text_color))
        val dialog = GeneralPopupDialog.create(buttons, "settings_delete_account_dialog_cancel_button")
        dialog.setListener(object : GeneralPopupDialog.ButtonClickListener {
            override fun onButtonClicked(key: String) {
                // The first button stores mute "1" and the second stores "2"; both set muted and
                // refresh. Cancel matches neither key and changes nothing.
                if (key == "group_contact_details_mute_with_notifications_button") {
                    chat?.mute = "1"
                    chat?.isMuted = true
                    updateChatInDb()
                    updateMuteSettings()
                } else if (key == "group_contact_details_mute_without_notifications_button") {
                    chat?.mute = "2"
                    chat?.isMuted = true
                    updateChatInDb()
                    updateMuteSettings()
                }
            }
        })
        // The dialog is shown on the main thread after the platform's long animation delay.
        CoroutineScope(Dispatchers.Main).launch {
            delay(resources.getInteger(android.R.integer.config_longAnimTime).toLong())
            dialog.showSafely(supportFragmentManager)
        }
    }

    private fun updateGroupHeader() {
        // Owner status is decided only by comparing the chat owner with the current user's phone
        // number.
        if (chat?.owner != null && chat?.owner == myUser.phoneNumber) {
            (findChildView(R.id.headerSubTitle) as TextViewFontNunitoRegular)!!.setText(
                    translator("created_by_you") as String?
                            + if (myUser.userName.isNullOrEmpty()) "" else " (" + myUser.userName + ")")
            (findChildView(R.id.editGroupName) as TextView).visibility = View.VISIBLE
            // For list chats only the name edit control is shown, the history section is hidden
            // and the method returns early.
            if (chat != null && !chat!!.isList()) {
                (findChildView(R.id.editGroupDescription) as TextViewFontAwesomeSolid)!!.visibility = View.VISIBLE
                (findChildView(R.id.editTags) as TextViewFontAwesomeSolid)!!.visibility = View.VISIBLE
                (findChildView(R.id.groupPicEdit) as TextViewFontAwesomeSolid)!!.visibility = View.VISIBLE
                // Type 5 hides the history section and type 2 shows it and runs
                // setupApprovalSwitch2; both then run the shared setup calls below.
                if (chat != null && chat!!.type == 5) {
                    (findChildView(R.id.chatHistoryWrapper) as ConstraintLayout).visibility = View.GONE
                    onPostSetupNoOp()
                } else if (chat != null && chat!!.type == 2) {
                    (findChildView(R.id.chatHistoryWrapper) as ConstraintLayout).visibility = View.VISIBLE
                    setupApprovalSwitch2()
                }
                setupApprovalSwitch()
                showGroupsYouOwn()
                setupGroupPicEdit()
                updatePremiumControls()
            } else {
                (findChildView(R.id.chatHistoryWrapper) as ConstraintLayout).visibility = View.GONE
                return
            }
        } else {
            // The owner's phone number comes from this screen's chat, and is null when no chat is
            // set.
            val db = AppDatabase.getInstance()
            val owner = chat?.owner
            val user = owner?.let { db.notificationDao.getUserByPhone(it) }
            // The subtitle changes only when the owner is found locally; e.g. a name and userName
            // "amy" give the translation, the name and "(amy)".
            if (user != null) {
                if (chat != null) {
                    chat!!.ownerName = user.name
                }
                if (chat?.ownerName != null) {
                    (findChildView(R.id.headerSubTitle) as TextViewFontNunitoRegular)!!.setText(String.format("%s %s %s", translator("created_by"), chat?.ownerName,
                            if (user.userName.isNullOrEmpty()) "" else "(" + user.userName + ")"))
                } else {
                    (findChildView(R.id.headerSubTitle) as TextViewFontNunitoRegular)!!.setText(String.format("%s %s", translator("created_by"), AppModelManager.getInstance().translate("deleted_user")))
                }
            }
            (findChildView(R.id.groupPicEdit) as TextViewFontAwesomeSolid)!!.visibility = View.GONE
            (findChildView(R.id.editGroupName) as TextView).visibility = View.GONE
            (findChildView(R.id.editGroupDescription) as TextViewFontAwesomeSolid)!!.visibility = View.GONE
            (findChildView(R.id.editTags) as TextViewFontAwesomeSolid)!!.visibility = View.GONE
            (findChildView(R.id.chatHistoryWrapper) as ConstraintLayout).visibility = View.GONE
            return
        }
    }

    /**
     * The crop output goes to the group image path, or to the cover path when isPublicGroupCover
     * is set; request code 6599 identifies the result.
     */
    private fun launchImageCrop(imageUri: Uri, imageSrc: String?, isPublicGroupCover: Boolean) {
        val intent = Intent(this, MaskCropActivity::class.java)
        intent.putExtra("imageUri", imageUri)
        val uri: Uri?
        uri = if (!isPublicGroupCover) {
            Uri.parse("file://" + SdCardManager.Companion.getInstance(applicationContext).groupImagePath)
        } else {
            Uri.parse("file://" + SdCardManager.Companion.getInstance(applicationContext).groupImageCoverPath)
        }
        intent.putExtra("outputUri", uri)
        intent.putExtra("imageSrc", imageSrc)
        // && binds tighter than ||, so this is true when the chat exists and its type is 5 or 2.
        intent.putExtra("isPublicGroup", chat != null && chat!!.type == 5 || chat != null && chat!!.type == 2)
        intent.putExtra("isPublicGroupCover", isPublicGroupCover)
        startActivityForResult(intent, 6599)
    }

    /**
     * Swaps type 5 for 2 and back, moving the chat between the user's public and private group
     * lists.
     */
    private fun togglePublicGroup() {
        val me = Util.getMyUser()
        if (chat != null && chat!!.type == 5) {
            if (chat != null) chat!!.type = 2
            if (chat != null) {
                me.removePublicGroupWithId(chat!!.id)
                me.addGroup(chat!!.asGroup())
                Util.setMyUser(me)
            }
        } else if (chat != null && chat!!.type == 2) {
            if (chat != null) chat!!.type = 5
            if (chat != null) {
                me.removePrivateGroupWithId(chat!!.id)
                me.addGroup(chat!!.asGroup())
                Util.setMyUser(me)
            }
        }
        // These steps run for every type, so a chat of another type is still saved and every view
        // refreshed.
        Util.setMyUser(me)
        updateChatInDb()
        clearChatPackageAndContacts()
        refreshAllViews()
    }

    /**
     * Only shows the members filter for the three PPP_ACTIVATED_BY_ME states; it never hides it.
     */
    private fun updatePremiumControls() {
        val premiumChatState = chat?.premiumChatState
        if (premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_PAID || premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_NOT_PAID || premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_EXPIRED) {
            (findChildView(R.id.membersFilterDropDown) as CustomDropDown)!!.visibility = View.VISIBLE
        }
    }

    private fun openUserChat(user: User) {
        // The name is passed without its first character, so an empty name makes substring(1)
        // throw.
        ActivityNavigator.getInstance().openProfileFromUser(this, user.phoneNumber, user.name.substring(1), user.gender, "", false, 0, false, false, null)
    }

    /**
     * The flag is flipped and saved locally before the request is sent, and a failed request
     * leaves the local change in place.
     */
    internal fun toggleMuteEmoticonReplies() {
        if (chat != null) {
            chat!!.muteEmoticonReplies = !chat!!.muteEmoticonReplies
            updateChatInDb()
            leaveGroupCall = chatRepo
                    .muteEmoticonsReplies(chat!!.id, chat!!.muteEmoticonReplies)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : DisposableSingleObserver<BaseApiResponse>() {
                        override fun onSuccess(value: BaseApiResponse) {
                            // A response that arrives but reports failure shows the same
                            // network-error dialog as a thrown error.
                            if (!value.isSuccess) {
                                AlertDialogFragment.showNetworkError(supportFragmentManager)
                            }
                        }

                        override fun onError(e: Throwable) {
                            AlertDialogFragment.showNetworkError(supportFragmentManager)
                        }
                    })
        }
    }

    /**
     * Labels are matched with contains, and the first translated key found wins. A label holding
     * the "by_all_users" translation calls loadAllMembers, and a label matching none of the four
     * keys does nothing.
     */
    private fun onMembersFilterSelected(itemKey: String) {
        if (itemKey.contains(translator("by_all_users"))) {
            loadAllMembers()
        } else if (itemKey.contains(translator("by_all_paying_usres"))) {
            fetchPayingMembers()
        } else if (itemKey.contains(translator("by_past_clients"))) {
            fetchPastPayingMembers()
        } else if (itemKey.contains(translator("by_non_paying_users"))) {
            fetchNonPayingMembers()
        }
    }

    /**
     * Runs on the IO dispatcher, so exceptions reach exceptionHandler. Only a response whose
     * isSuccess is false shows the network-error dialog; a successful one is ignored.
     */
    private fun updateApprovalRequiredInServer(required: Boolean) {
        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            this@GroupInfoActivity.chatApiService
                .updateGroupApproval(request = ChatApiService.UpdateGroupApprovalRequest(
                    chat?.id.toString(),
                    required
                ))
                .takeIf { !it.isSuccess }
                ?.let {
                    AlertDialogFragment.showNetworkError(supportFragmentManager)
                }
        }
    }

    /**
     * The page becomes one more than the page of getFirstMembersRequest(); for example, page 2
     * becomes 3. The adapter is then told to refresh.
     */
    private fun loadNextMembersPage() {
        Log.e("membersCount", chat!!.counters.membersCount.toString())
        Log.e("itemCount", membersAdapter.itemCount.toString())

        val request = chatViewModel.firstMembersRequest
        request.page = chatViewModel.firstMembersRequest.page + 1
        membersAdapter.refresh()
    }

    internal fun updateChatInDb() {
        // The database write runs in GlobalScope and reads chat when the coroutine runs, so a chat
        // replaced before then is the one saved.
        GlobalScope.launch {
            chat?.also { nonNullGroup ->
                AppDatabase.getInstance().getUserDao().updateChat(nonNullGroup)
            }
        }
    }

    /**
     * The query leaves out the current group's id and then keeps only premium chats. The section
     * is shown only when the current group is my premium group and at least one other group
     * remains; otherwise the wrapper's visibility is left as it was. The DAO call runs on the
     * calling thread.
     */
    private fun showGroupsYouOwn() {
        val group = chat ?: return
        val dao = AppDatabase.getInstance().getUserDao()
        val myNumber = Util.getMyPhoneNumber()

        val ownedGroups = dao.getChatsForPhone(
            myNumber
        ).filter { it.id != group.id }.let { UtilsV2.filterOnlyPremium(it) }

        if (UtilsV2.isMyPremium(group.premiumChatState) && ownedGroups.isNotEmpty()) {
            findViewById<ConstraintLayout>(R.id.groupsYouOwnWrapper).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.groupsYouOwnWrapper)
                .setOnClickListener { toggleExpandablePremiumGroupsTraced(this, it) }

            findViewById<RecyclerView>(R.id.premiumOwnedRecycler).apply {
                layoutManager = WrapContentLinearLayoutManager(this@GroupInfoActivity)
                adapter = OwnedGroupsAdapter(ArrayList(ownedGroups))
            }
        }
    }

    /**
     * The same one-element phone list is sent to the server and later used to drop the row from
     * the displayed list.
     */
    private fun removeMemberFromGroup(user: User, position: Int) {
        val phoneNumbers = arrayListOf(user.phoneNumber)
        val group = chat ?: return

        membersDisposable = chatRepository.removeAndBlockChatMembers(group.id, phoneNumbers)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<BaseApiResponse>() {
                override fun onSuccess(response: BaseApiResponse) {
                    if (response.isSuccess) {
                        // On success, membersLoaded is set first. The list update is then posted
                        // to the Main dispatcher and the blocked user is saved on IO, so these two
                        // coroutines run independently.
                        isSwitchingFilter = true

                        CoroutineScope(Dispatchers.Main + exceptionHandler).launch {
                            userRemovedFromThisGroup(phoneNumbers)
                        }

                        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
                            BlockUserCoroutine(this@GroupInfoActivity, user).run()
                        }
                    } else {
                        AlertDialogFragment.showNetworkError(supportFragmentManager)
                    }
                }

                override fun onError(t: Throwable) {
                    AlertDialogFragment.showNetworkError(supportFragmentManager)
                }
            })
    }

    /**
     * The pricing levels, phones and admins are cleared on the shared chat object itself before it
     * is sent. The in-memory chat therefore loses them even if the update fails. A null
     * chatPackage leaves the pricing levels untouched.
     */
    private fun clearChatPackageAndContacts() {
        val group = chat ?: return
        group.chatPackage?.packagePricingLevel = ArrayList()
        group.phones = ArrayList()
        group.admins = ArrayList()

        chatDetailsCall = chatRepository.updateChat(group)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<Chat>() {
                // A successful update needs no further action.
                override fun onSuccess(response: Chat) {}
                override fun onError(t: Throwable) {
                    AlertDialogFragment.showNetworkError(supportFragmentManager)
                }
            })
    }

    private fun toggleExpandablePremiumGroups() {
        (findViewById<View>(R.id.expandablePremiumGroups) as ExpandableLayout).toggle()
    }

    /**
     * Builds a dialog with no title, one remove button and a Cancel button. The listener receives
     * both the dialog and this activity, and showIfAbsent shows the dialog through
     * supportFragmentManager.
     */
    private fun showRemoveGroupDialog() {
        val dialog = AlertDialogFragment.build(
            null,
            translator("group_contact_details_remove_group_body_text"),
            arrayListOf(
                translator("group_contact_details_remove_group_button")
            ),
            translator("Cancel")
        ).apply {
            setButtonListener(RemoveClosedGroupDialogListener(this, this@GroupInfoActivity))
        }
        dialog.showIfAbsent(supportFragmentManager)
    }

    /**
     * Both the success path and the error path clear the picture and cover links through
     * setPictureLink("") and setCoverLink(""), then post the hiding of screenLoader.
     */
    private fun updateGroupDetails() {
        val picId = pendingFilterKey
        val picLink = coverLink

        if (picId.isNullOrEmpty() || picLink.isNullOrEmpty()) return

        val group = chat!!
        chatRepository.setGroupPicture(
            group.id,
            picId,
            picLink
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableSingleObserver<BaseApiResponse>() {
                override fun onSuccess(response: BaseApiResponse) {
                    pendingFilterKey = ""
                    coverLink = ""

                    if (!response.isSuccess) {
                        AlertDialogFragment.showNetworkError(supportFragmentManager)
                    }

                    findViewById<LinearLayout>(R.id.screenLoader).apply {
                        post { visibility = View.GONE }
                    }
                }

                override fun onError(t: Throwable) {
                    pendingFilterKey = ""
                    coverLink = ""
                    AlertDialogFragment.showNetworkError(supportFragmentManager)
                    findViewById<LinearLayout>(R.id.screenLoader).apply { post { visibility = View.GONE } }
                }
            })
    }

    // The "show more" button stays visible while the counter for the selected filter exceeds the loaded members.
    private fun updateShowMoreMembersVisibility() {
        val group = chat
        val isMembersFilter = chatViewModel.firstMembersRequest.filter == ChatApiService.GetGroupMembersFilter.ALL

        // The ALL branch also requires the loaded count to reach the request's page amount. With
        // amount 20, itemCount 20 and membersCount 35, it shows the button; with itemCount 15 it
        // does not. Each other filter compares its own counter (nonPayingMembers, currentPayers or
        // allTimePayers) with itemCount.
        val shouldShow = when {
            group != null && membersAdapter.itemCount >= chatViewModel.firstMembersRequest.amount &&
                    isMembersFilter && group.counters.membersCount > membersAdapter.itemCount -> true
            chatViewModel.firstMembersRequest.filter == ChatApiService.GetGroupMembersFilter.NON_PAYERS &&
                    group!!.counters.nonPayingMembers > membersAdapter.itemCount -> true
            chatViewModel.firstMembersRequest.filter == ChatApiService.GetGroupMembersFilter.BY_PAYING &&
                    group!!.counters.currentPayers > membersAdapter.itemCount -> true
            chatViewModel.firstMembersRequest.filter == ChatApiService.GetGroupMembersFilter.PAST_PAYED &&
                    group!!.counters.allTimePayers > membersAdapter.itemCount -> true
            else -> false
        }

        // When hidden, the method returns before a click listener is attached; when shown, the
        // listener is set again on every call.
        val wrapper = findViewById<ConstraintLayout>(R.id.showMoreMembersWrapper)
        if (!shouldShow) {
            wrapper.visibility = View.GONE
            return
        }

        wrapper.visibility = View.VISIBLE
        wrapper.setOnClickListener { loadNextMembersPageTraced(this, it) }
    }

    /**
     * Only the owner is asked to confirm; anyone else leaves at once through leaveGroup. If chat
     * is null, owner is null and does not match a non-null phone number, so that case also leaves
     * directly.
     */
    internal fun showLeaveOrCloseDialog(onlyLeave: Boolean) {
        var dialogTitle: String? = null
        if (chat?.owner == myUser.phoneNumber) {
            val buttons = ArrayList<String>()
            var dialogMessage: String? = null
            // This label becomes the dialog's extra button, passed after the button list, in every
            // owner case.
            val leavingOrClosing: String? = TranslatorHolder.translator(
                if (chat?.isChannel == true) "stay_channel_btn" else "stay_group_btn")
            // Picks the title, button and message by premium state: paid, unpaid or expired, and
            // otherwise a plain close.
            if (chat?.premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_PAID) {
                if (chat?.isChannel == true) {
                    dialogTitle = AppModelManager.getInstance()
                        .translate("manager_leave_premium_payed_channel_ttl")
                    buttons.add(AppModelManager.getInstance().translate("leaving_channel_btn"))
                    val msg = AppModelManager.getInstance()
                        .translate("manager_leave_premium_payed_channel_msg")
                    dialogMessage = msg.replace(
                        "<\$num\$>",
                        chat?.counters?.currentPayers.toString()
                    )
                } else {
                    dialogTitle = AppModelManager.getInstance()
                        .translate("manager_leave_premium_payed_group_ttl")
                    buttons.add(AppModelManager.getInstance().translate("leaving_group_btn"))
                    val msg = AppModelManager.getInstance()
                        .translate("manager_leave_premium_payed_group_msg")
                    dialogMessage = msg.replace(
                        "<\$num\$>",
                        chat?.counters?.currentPayers.toString()
                    )
                }
            } else if (chat?.premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_NOT_PAID || chat?.premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_EXPIRED) {
                // Unpaid and expired premium states share these texts, and no count is substituted
                // into the message.
                if (chat?.isChannel == true) {
                    dialogTitle = AppModelManager.getInstance()
                        .translate("manager_leave_premium_not_payed_channel_ttl")
                    buttons.add(AppModelManager.getInstance().translate("leaving_channel_btn"))
                    dialogMessage = AppModelManager.getInstance()
                        .translate("manager_leave_premium_not_payed_channel_msg")
                } else {
                    dialogTitle = AppModelManager.getInstance()
                        .translate("manager_leave_premium_not_payed_group_ttl")
                    buttons.add(AppModelManager.getInstance().translate("leaving_group_btn"))
                    dialogMessage = AppModelManager.getInstance()
                        .translate("manager_leave_premium_not_payed_group_msg")
                }
            } else {
                // A null chat gives false here, so it falls to the channel wording in the else
                // branch.
                if (chat?.isChannel == false) {
                    buttons.add(AppModelManager.getInstance().translate("close_group"))
                    dialogMessage =
                        AppModelManager.getInstance().translate("close_group_warning_text")
                } else {
                    buttons.add(AppModelManager.getInstance().translate("close_channel"))
                    dialogMessage =
                        AppModelManager.getInstance().translate("close_channel_warning_text")
                }
            }
            // In these branches dialogTitle stays null, so the plain close dialog is built with no
            // title.
            val confirmDialog = AlertDialogFragment.build(
                dialogTitle,
                dialogMessage,
                buttons,
                leavingOrClosing
            )
            // The listener gets onlyLeave, so the choice between leaving and closing is made after
            // confirmation.
            confirmDialog.setButtonListener(ConfirmDialogListener(confirmDialog, this, onlyLeave))
            confirmDialog.showIfAbsent(supportFragmentManager)
        } else {
            leaveGroup(onlyLeave)
        }
    }

    /**
     * Removes the user's phone number from the chat's admins on the server and, on success, from
     * the local list. memberId is the adapter position that gets redrawn.
     */
    private fun removeMember(user: User, memberId: Int) {
        if (chat == null) return
        // The callback with method onSuccess gets the response; onError covers transport failures, and
        // both failure paths show the same network error.
        deleteGroupCall = chatRepository.removeAdmin(chat!!.id, user.phoneNumber).subscribeOn(
                Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : DisposableSingleObserver<BaseApiResponse>() {
                override fun onSuccess(successResponse: BaseApiResponse) {
                    if (successResponse.isSuccess) {
                        // The local list is changed only when it exists, so a null admins list
                        // skips both the UI refresh and the leave-options refresh.
                        if (chat?.admins != null) {
                            chat?.admins?.remove(user.phoneNumber)
                            updateChatInDb()
                            // The adapter is touched on the UI thread whatever thread runs the
                            // callback.
                            runOnUiThread(Runnable {
                                // If redrawing the single row throws, the whole list is redrawn
                                // instead.
                                try {
                                    (findViewById<View?>(R.id.membersRecycler) as RecyclerView).adapter?.notifyItemChanged(
                                        memberId
                                    )
                                } catch (e: Exception) {
                                    (findViewById<View?>(R.id.membersRecycler) as RecyclerView).adapter?.notifyDataSetChanged()
                                }
                            })
                        }
                    } else {
                        AlertDialogFragment.showNetworkError(supportFragmentManager)
                    }
                }
        
                override fun onError(e: Throwable) {
                    AlertDialogFragment.showNetworkError(supportFragmentManager)
                }
            })
    }

    /**
     * The strip is shown only to the owner of an approval-required chat that is not the owner's
     * premium chat; in every other case it fades to GONE.
     */
    private fun checkReviewRequestsStripState() {
        if (chat?.isApprovalRequired == true && chat?.owner == myUser.phoneNumber && !UtilsV2.isMyPremium(chat!!.premiumChatState)) {
            CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
                // Counts requests since the previous check, or since a year ago on the first check
                var timeRequestTo = AppPreferences.getInstance().getObject(
                    "approve_requests_info_chat${chat?.id}", Calendar::class.java)
                // The new check time is stored before the request, so a failing request still
                // moves the window forward. For example, a check at 10:00 followed by one at 12:00
                // asks only for requests since 10:00.
                AppPreferences.getInstance().saveObject(
                    "approve_requests_info_chat${chat?.id}",
                    Calendar.getInstance()
                )
                val timeZoneObject: Calendar = Calendar.getInstance()
                // A year back from now is the fallback start used when no earlier check time is
                // stored.
                timeZoneObject.add(Calendar.YEAR, -1)
                if (timeRequestTo == null) timeRequestTo = timeZoneObject
                val countRequestsToApprove = chatApiService.counterChatApprovalRequests(
                    request = ChatApiService.CounterChatApprovalRequest(
                        chat?.id.toString(),
                        timeRequestTo
                    )
                )
                // The count is handed to a Main-scope block, which updates the views.
                CoroutineScope(Dispatchers.Main + exceptionHandler).launch {
                    checkReviewRequestsCoroutine(this@GroupInfoActivity, countRequestsToApprove)
                }
            }
        } else {
            with(UtilsV2) {
                (findViewById<View>(R.id.joinRequestsWrapper) as ConstraintLayout).fadeVisibility(View.GONE, 0L)
            }
        }
    }

    /**
     * The removal request runs on IO. Its result, together with the position and ids, goes to a
     * Main-scope block that applies it to the screen.
     */
    private fun removeUsersFromGroup(selectedListIds: ArrayList<String>, memberId: Int) {
        if (chat == null) return
        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            val removeUsersApiCallBack =
                chatRepository.removeChatMembers(chat!!.id, selectedListIds)
            CoroutineScope(Dispatchers.Main + exceptionHandler).launch {
                removeUsersFromGroup(
                    removeUsersApiCallBack,
                    this@GroupInfoActivity,
                    memberId,
                    selectedListIds
                )
            }
        }
    }

    /**
     * Nothing happens when no messages were marked deleted, so an empty chat keeps the activity
     * open.
     */
    private fun clearChat() {
        if (deleteChatMessages() <= 0) return
        // A fresh ObjectId gives the placeholder message a unique id.
        val tempMessage = Message(ObjectId().toString())
        tempMessage.type = 1
        tempMessage.sender = myUser.phoneNumber
        tempMessage.text = "FAKE_MESSAGE_FOR_CLEAR_CHAT"
        tempMessage.state = 2
        AppDatabase.getInstance().phoneDao.saveNewMessage(tempMessage)
        // The chat's lastMessageId now points at the placeholder, and the updated chat is written
        // to the database.
        chat?.lastMessageId = tempMessage.messageId
        chat?.let { AppDatabase.getInstance().userDao.updateChat(it) }
        val returnIntent = Intent()
        // The caller receives RESULT_OK with clearMessages set to true, then the activity
        // finishes.
        returnIntent.putExtra("clearMessages", true)
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    private fun updateMuteSettings() {
        if (chat == null) return
        // Sends the chat's current isMuted flag and mute value. The !! throws if mute is null,
        // even though chat itself was checked.
        muteDisposable = chatRepository.muteChat(
            chat?.id.toString(),
            chat?.isMuted == true,
            (chat?.mute!!).toInt()
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<BaseApiResponse>() {
                // A successful response changes nothing here; only an unsuccessful one or an error
                // shows a dialog.
                override fun onSuccess(successResponse: BaseApiResponse) {
                    if (!successResponse.isSuccess) {
                        AlertDialogFragment.showNetworkError(supportFragmentManager)
                    }
                }
                override fun onError(e: Throwable) {
                    AlertDialogFragment.showNetworkError(supportFragmentManager)
                }
            })
    }

    private fun setupApprovalSwitch2() {
        if (chat == null) return
        
        // The initial state is set before the listener is attached, so showing the saved value
        // does not trigger an update.
        findViewById<Switch>(R.id.chatHistorySwitch).isChecked = (chat!!.isApprovalRequired)
        findViewById<Switch>(R.id.chatHistorySwitch)
            .setOnCheckedChangeListener { _, isChecked ->
                chat?.isApprovalRequired = isChecked
                updateChatInDb()
                clearChatPackageAndContacts()
            }
    }

    /**
     * Marks every message of the chat as deleted for this user, saves each one, and removes its
     * stored media by message type. It returns how many messages were processed.
     */
    private fun deleteChatMessages(): Int {
        var rowsDeleted = 0
        if (chat != null) {
            val allChatMessages = AppDatabase.getInstance().phoneDao.getMessagesByChat(chat!!.id)
            for (message in allChatMessages.filterNotNull()) {
                message.deletedForMe = true
                AppDatabase.getInstance().phoneDao.saveUpdatedMessage(message)
                // Media of the message is removed from storage and from the image caches
                if (message.type == 3) {
                    // A local file path takes priority; only when it is missing or empty is the
                    // text joined to ServerApi.webUrl and passed to the two calls below.
                    if ((message.filePath != null) and (message.filePath != "")) {
                        SdCardManager.getInstance(applicationContext)
                            .deleteFile(message.filePath!!)
                    } else if ((message.text != null) and (message.text != "")) {
                        MemoryCacheUtils.removeFromCache(
                            ServerApi.webUrl + message.text, ImageLoader.getInstance().memoryCache
                        )
                        DiskCacheUtils.removeFromCache(
                            ServerApi.webUrl + message.text,
                            ImageLoader.getInstance().diskCache
                        )
                    }
                }
                // For type 5 only the local file is removed, and only when a path is present.
                if ((message.type == 5) and ((message.filePath != null) and (message.filePath != ""))
                ) {
                    SdCardManager.getInstance(applicationContext)
                        .deleteFile(message.filePath!!)
                }
                // For type 4 both the local file path and the URL value are passed to deleteFile,
                // each only when it is non-empty.
                if (message.type == 4) {
                    if ((message.filePath != null) and (message.filePath != "")) {
                        SdCardManager.getInstance(applicationContext).deleteFile(message.filePath!!)
                    }
                    if ((message.url != null) and (message.url != "")) {
                        SdCardManager.getInstance(applicationContext).deleteFile(message.url!!)
                    }
                }
                // Every message is counted whatever its type or files, so a chat of three messages
                // returns 3.
                rowsDeleted++
            }
        }
        return rowsDeleted
    }

    /**
     * Builds the ChatUser from only the chat id and the user's phone number.
     */
    private fun buildChatUser(chat: Chat, user: User, owner: String?): ChatUser {
        return ChatUser(
            chat.id,
            user.phoneNumber
        )
    }

    lateinit var userSupportersAPIService: UserSupportersAPIService

    /**
     * Closes the open chat screen, if there is one, before this screen. This screen's `finish`
     * still posts its flag extras.
     */
    internal fun deleteChat(
removeChatFromDB: Boolean) {
        UtilsV2.deleteChat(applicationContext, chat, removeChatFromDB)
        ChatInnerActivity.instance?.finish()
        finish()
    }

    private fun loadAllMembers() {
        refreshUsers(ChatApiService.GetGroupMembersFilter.ALL)
    }

    private fun updateGroupDescriptionView() {
        // The description section is shown only for chats of type 5. A null chat hides it.
        if (chat == null || chat!!.type != 5) {
            findViewById<ConstraintLayout>(R.id.groupDescriptionWrapper).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.groupDescriptionWrapper).visibility = View.VISIBLE
            if (chat?.description.isNullOrEmpty()) {
                findViewById<TextViewFontNunitoRegular>(R.id.groupDescription).text = ""
            } else {
                findViewById<TextViewFontNunitoRegular>(R.id.groupDescription).text = chat?.description
            }
            findViewById<TextViewFontAwesomeSolid>(R.id.editGroupDescription)
                .setOnClickListener { view -> onEditDescriptionClickTraced(this, view) }
        }
    }

    /**
     * A result is set only when at least one flag is true, and it carries one boolean extra per
     * true flag. For example, with only `changedName` set, the caller gets RESULT_OK with just
     * "changedName"=true.
     */
    override fun finish() {
        if (isSwitchingFilter || hasLoadedMembers || changedName) {
            val returnIntent = Intent()
            if (isSwitchingFilter) {
                returnIntent.putExtra("refreshMembersNames", true)
            }
            if (hasLoadedMembers) {
                returnIntent.putExtra("picEdited", true)
            }
            if (changedName) {
                returnIntent.putExtra("changedName", true)
            }
            setResult(Activity.RESULT_OK, returnIntent)
        }
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            // Any exception thrown by a branch is swallowed, and its stack trace is printed only
            // in debug builds.
            Activity.RESULT_OK -> try {
                when (requestCode) {
                    135 -> if (data != null) {
                        chat?.isHistoryVisible = data.getBooleanExtra("historyVisible", false)
                        togglePublicGroup()
                    }
                    159 -> if (data != null) {
                        chat?.description = data.getStringExtra("description")
                        findViewById<TextViewFontNunitoRegular>(R.id.groupDescription).text = chat?.description
                    }
                    // First pass crops the picked image; the crop result comes back with the same code and is uploaded.
                    6599 -> if (!hasPendingRefresh && !hasMoreMembers) {
                        // Example: a gallery pick arrives with both flags false, so this pass sets
                        // `hasPendingRefresh` and starts the crop. When the crop returns with
                        // 6599, the flag routes it to the else branch. Clearing both links lets
                        // the observers below accept fresh links.
                        hasPendingRefresh = true
                        var imageUri: Uri? = null
                        if (data != null)
                            imageUri = data.data

                        if (imageUri != null)
                            launchImageCrop(imageUri, "gallery", true)
                        pendingFilterKey = ""
                        coverLink = ""
                    } else {
                        hasMoreMembers = false
                        hasPendingRefresh = false

                        // The cropped cover is decoded from its file and shown right away, before
                        // either upload finishes.
                        val bitmap = BitmapUtils.decodeSampledBitmap(this, Uri.parse("file://" + SdCardManager.getInstance(this.applicationContext).groupImageCoverPath))
                        runOnUiThread { setGroupImage(this, bitmap) }

                        val originalPath = SdCardManager.getInstance(this.applicationContext).groupImagePath
                        val coverPath = SdCardManager.getInstance(this.applicationContext).groupImageCoverPath
                        // Makes `finish` return "picEdited".
                        hasLoadedMembers = true

                        findViewById<LinearLayout>(R.id.screenLoader).visibility = View.VISIBLE
                        GlobalScope.launch {
                            UtilsV2.uploadGroupImage(this@GroupInfoActivity, chat!!.id, coverPath, 6)
                        }

                        // Watches the unique work whose name is built from the chat id and the
                        // same number passed to the cover upload.
                        val coverWorkInfos: LiveData<List<WorkInfo>> = WorkManager.getInstance(this)
                            .getWorkInfosForUniqueWorkLiveData("ChatMediaWorker" + chat!!.id + "6")
                        coverWorkInfos.observe(this) { workInfos ->
                            for (workInfo in workInfos) {
                                if (workInfo.state == WorkInfo.State.SUCCEEDED && workInfo.outputData.getString("link") != null) {
                                    // Only the first successful link is taken: the work is
                                    // cancelled, then the link is stored. Later emissions find
                                    // `coverLink` already set and are ignored.
                                    if (coverLink.isNullOrEmpty()) {
                                        WorkManager.getInstance(this@GroupInfoActivity).cancelUniqueWork("ChatMediaWorker" + chat!!.id + "6")
                                        coverLink = workInfo.outputData.getString("link")!!
                                        updateGroupDetails()
                                    }
                                }
                            }
                        }

                        GlobalScope.launch {
                            UtilsV2.uploadGroupImage(this@GroupInfoActivity, chat!!.id, originalPath, 5)
                        }

                        val imageWorkInfos: LiveData<List<WorkInfo>> = WorkManager.getInstance(this)
                            .getWorkInfosForUniqueWorkLiveData("ChatMediaWorker" + chat!!.id + "5")
                        // The original image is handled the same way as the cover, and its link
                        // becomes the chat's picture before the screen refreshes.
                        imageWorkInfos.observe(this) { workInfos ->
                            for (workInfo in workInfos) {
                                if (workInfo.state == WorkInfo.State.SUCCEEDED && workInfo.outputData.getString("link") != null) {
                                    if (pendingFilterKey.isNullOrEmpty()) {
                                        WorkManager.getInstance(this@GroupInfoActivity).cancelUniqueWork("ChatMediaWorker" + chat!!.id + "5")
                                        pendingFilterKey = workInfo.outputData.getString("link")!!
                                        chat?.picture = pendingFilterKey
                                        updateChatInDb()
                                        setupGroupImage()
                                        updateGroupDetails()
                                    }
                                }
                            }
                        }
                    }
                    7777 -> {
                        // A camera capture sets this flag so that the crop result, which arrives
                        // as 6599, goes straight to the upload branch even when
                        // `hasPendingRefresh` is false.
                        hasMoreMembers = true
                        val imageUri =
                            Uri.parse(
                                "file://" + SdCardManager.getInstance(this.applicationContext).getGroupImageFile().absolutePath,
                            )
                        launchImageCrop(
                            imageUri,
                            "camera",
                            (chat != null && chat!!.type == 5),
                        )
                    }
                    7780 -> if (data != null) {
                        chat?.description = data.getStringExtra("description")
                        if (data.hasExtra("tags") && chat != null) chat!!.tags =
                            data.getStringArrayListExtra("tags")!!
                        if (detailsLoaded) togglePublicGroup()
                    }
                    164 -> if (data != null) {
                        val groupName = data.getStringExtra("newGroupName")
                        chat?.name = groupName
                        findViewById<TextViewFontNunitoSemiBold>(R.id.groupName).text = groupName
                        // The new name is saved to the database and also reported to the caller
                        // through `finish`.
                        updateChatInDb()
                        changedName = true
                    }
                    // Waits half a second on the main thread, then reloads the chat from the
                    // database and refreshes the members, blocked users and filter.
                    165 -> CoroutineScope(Dispatchers.Main).launch {
                        delay(500)

                        chat = AppDatabase.getInstance().userDao.getChatById(chat?.id.toString())
                        updateMembersHeader()
                        setupBlockedSection()
                        onFilterKeyChanged(this@GroupInfoActivity, itemKey)
                    }
                    166 -> if (data != null && data.hasExtra("membersIds")) {
                        val newIds: ArrayList<String>? = data.getStringArrayListExtra("membersIds")
                        if (newIds != null) {
                            val userList = ArrayList<User>()
                            for (userId: String in newIds) {
                                // Each `User` is built from its id alone.
                                userList.add(User(userId))
                            }
                            addNewMembers(ArrayList(userList))
                        }
                    }
                    else -> {
                        // For any other request code, the chat is reloaded and the current filter
                        // is reapplied.
                        chat = AppDatabase.getInstance().userDao.getChatById(chat?.id.toString())
                        updateMembersHeader()
                        onMembersFilterSelected(itemKey)
                    }
                }
            } catch (e: Exception) {
                if (Util.isDebug()) {
                    e.printStackTrace()
                }
            }
            Activity.RESULT_CANCELED -> if (requestCode == 6599) {
                // Clearing both flags means the next 6599 result is treated as a fresh pick that
                // needs cropping.
                hasPendingRefresh = false
                hasMoreMembers = false
                // The crop screen may ask to pick the image again from its original source.
                if (data != null && data.hasExtra("retake")) {
                    val imageSrc = data.getStringExtra("imageSrc")
                    if (imageSrc != null) {
                        if (imageSrc == "camera") {
                            onReadyForCalls()
                        } else if (imageSrc == "gallery") {
                            // The gallery reopens with the same request code, so a new pick goes
                            // through the first 6599 pass again.
                            ActivityNavigator.getInstance().openImagePicker(this, 6599, false)
                        }
                    }
                }
            }
            else -> hasPendingRefresh = false
        }
        detailsLoaded = false
    }

    private var groupRequestCall: ApiCallback<BaseApiResponse>? = null
    private var chatRequestCall: ApiCallback<BaseApiResponse>? = null
    private var handler: ApiCallback<BaseApiResponse>? = null
    private val permissionManager = PermissionManager(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_info)
        // headerTitle below is BaseActivity's member: it points at this layout's header title
        setupBaseViews()

        val rootView = findChildView(ViewIds.rootView) as ConstraintLayout
        applyLightStatusBar(rootView, findChildView(ViewIds.header))

        // This uses applicationContext, and so does the matching unregister in onDestroy.
        LocalBroadcastManager.getInstance(applicationContext)
            .registerReceiver(this.chatCountersReceiver, IntentFilter("parserFinish"))


        // Any exception in this setup is caught and only logged, so the screen stays open with
        // whatever steps ran before it.
        try {
            val findViewById = findChildView(ViewIds.screenLoader) as LinearLayout
            findViewById.setOnTouchListener { view, motionEvent -> consumeTouch(view, motionEvent) }
            // chatViewModel is assigned only here. refreshUsers needs it, so that method relies on
            // this extra having been present.
            if (intent.hasExtra("chat_id")) {
                val stringExtra = intent.getStringExtra("chat_id")!!
                val viewModel =
                    ViewModelProvider(this, ChatViewModel.Factory(stringExtra)).get(ChatViewModel::class.java)
                chatViewModel = viewModel
                viewModel.loadChat(stringExtra)
                observeChat()
            }
            (findChildView(ViewIds.back_button) as ImageView).setOnClickListener { view ->
                onBackClicked(view)
            }
        } catch (th: Exception) {
            Log.d("Dsadsadsa", "dsadsadsadsa")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        pinChatCall?.dispose()
        kickMemberCall?.dispose()
        membersDisposable?.dispose()
        muteDisposable?.dispose()
        muteChatCall?.dispose()
        leaveGroupCall?.dispose()
        chatDetailsCall?.dispose()
        payingMembersCall?.dispose()
        deleteGroupCall?.dispose()
        chatRequestCall?.dispose()
        handler?.dispose()
        groupRequestCall?.dispose()
        createChatCall?.dispose()
        apiResponse?.dispose()

        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(this.chatCountersReceiver)

        // The chat screen gets the row read from AppDatabase only when its chatId7 equals this
        // chat's id.
        val chatInstance: ChatInnerActivity? = ChatInnerActivity.instance
        if (chatInstance != null && chatInstance.chat.id == chat?.id) {
            AppDatabase.getDatabase()
                .getUserDao().getChatById(chat!!.id)?.let { ChatInnerActivity.instance?.updateChat(it) }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // A first result of 0 is PackageManager.PERMISSION_GRANTED. On denial, the rationale is
        // shown when checkCamera() is true or isCameraAllowed() is false; otherwise the prohibited
        // dialog is shown. Other request codes go to the base class.
        if (requestCode == 3) {
            if (grantResults.isNotEmpty() && grantResults[0] == 0) {
                onReadyForCalls()
                return
            } else if (permissionManager.checkCamera() || !permissionManager.isCameraAllowed()) {
                permissionManager.showCameraRationale()
                return
            } else {
                permissionManager.showCameraProhibitedDialog({ })
                return
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // The review-requests strip is not checked until chat is set.
        if (chat == null) return
        checkReviewRequestsStripState()
    }

    override fun onStart() {
        super.onStart()
        LocalBroadcastManager.getInstance(this).registerReceiver(this.chatUpdateReceiver, IntentFilter("parserFinish"))
    }

    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.chatUpdateReceiver)
    }

    override fun onReadyForCalls() {
        // This runs after the camera permission result above is granted. It passes this activity,
        // 7777 and the group image file from SdCardManager.
        ActivityNavigator.getInstance().captureImage(
            this, 7777,
            SdCardManager.getInstance(applicationContext).getGroupImageFile()
        )
    }

    fun findChildView(i: Int): View? {
        // A null result is not stored, so an id that is not found is searched again on every call.
        // For example, the first call for header stores the view, and the second call returns it
        // from viewCache.
        var view = viewCache[i]
        if (view == null) {
            view = findViewById<View?>(i)
            if (view != null) {
                viewCache[i] = view
            }
        }
        return view
    }

    fun refreshUsers(getGroupMembersFilter: ChatApiService.GetGroupMembersFilter) {
        // Clears the member list to an empty ArrayList and resets the first request to page 0 with
        // the new filter before calling j on the adapter, so the next load starts from the first
        // page.
        val members = chatViewModel.members
        members.value = ArrayList()

        chatViewModel.firstMembersRequest.page = 0
        chatViewModel.firstMembersRequest.filter = getGroupMembersFilter
        membersAdapter.refresh()
        // Waits one second and then, only in debug builds, logs the adapter's item count next to
        // the chat's membersCount.
        CoroutineScope(Dispatchers.Main).launch {
            delay(1000)
            if (Util.isDebug()) {
                Log.e(
                    ",e,e,e", "eeee" + membersAdapter.itemCount + "," + chat?.counters?.membersCount
                )
            }
        }
    }
}

// The views of activity_group_info, looked up by id.
private val GroupInfoActivity.blockedMembersWrapper get() = ConstraintLayout::class.java.cast(findViewById<View>(R.id.blockedMembersWrapper))
private val GroupInfoActivity.darkFilterContainer get() = android.widget.FrameLayout::class.java.cast(findViewById<View>(R.id.darkFilterContainer))
private val GroupInfoActivity.deleteListBtn get() = TextView::class.java.cast(findViewById<View>(R.id.deleteListBtn))
private val GroupInfoActivity.editTags get() = TextViewFontAwesomeSolid::class.java.cast(findViewById<View>(R.id.editTags))
private val GroupInfoActivity.headerTitle get() = TextView::class.java.cast(findViewById<View>(R.id.headerTitle))
private val GroupInfoActivity.rootView get() = ConstraintLayout::class.java.cast(findViewById<View>(R.id.rootView))
private val GroupInfoActivity.tagsWrapper get() = ConstraintLayout::class.java.cast(findViewById<View>(R.id.tagsWrapper))
private val GroupInfoActivity.tvDarkFilter get() = TextView::class.java.cast(findViewById<View>(R.id.tvDarkFilter))
