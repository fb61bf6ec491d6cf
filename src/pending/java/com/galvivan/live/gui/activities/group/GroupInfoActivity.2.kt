/*
 * Drives a group chat's info screen: it sets up the group picture, the approval-required switch, a
 * filter drop-down over the member list and the members header, and keeps them current as the chat
 * changes. Injection in the init block fills the repositories and API services before any
 * lifecycle callback runs. Two broadcast receivers reload the chat from the local database, then
 * push its counters into the drop-down or its data into the members adapter. The companion object
 * gives static entry points that take the activity and forward to its private members; click
 * handlers are wrapped in ClickTracer start/end pairs. The chat field is the state shared by every
 * setup method, and a null chat takes the same branch as a chat whose type is not 3.
 */
package com.galvivan.live.gui.activities.group

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView

import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView

import app.ads.PermissionManager
import app.ads.TranslatorHolder
import app.api.AppComponentHolder
import app.inject.ChatViewModel
import app.network.ApiCallback
import app.repositories.ChatRepository
import app.repositories.UserRepository
import app.resources2.ViewIds
import app.tracing.ClickTracer
import com.squareup.picasso.Picasso
import com.galvivan.live.R
import com.galvivan.live.adapters.GroupMembersAdapter
import com.galvivan.live.adapters.GroupMembersAdapterForList
import com.galvivan.live.connectivity.apiservices.BaseApiResponse
import com.galvivan.live.connectivity.apiservices.ChatApiService
import com.galvivan.live.connectivity.apiservices.UserSupportersAPIService
import com.galvivan.live.customviews.CustomDropDown
import com.galvivan.live.customviews.TextViewFontAwesomeSolid
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.settings.EditUserDetailsActivity
import com.galvivan.live.managers.PubnubParserManager
import com.galvivan.live.models.Chat
import com.galvivan.live.models.HashTag
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.util.extensions.fixMediaPath
import gui.chat.actions.ActivityNavigator
import java.util.UUID
import javax.inject.Inject

// This file holds the first part of the GroupInfoActivity class: its fields, its constructor,
// and the members that show group details, the members list and the filter drop-down,
// and that handle clicks and approval changes. Members it uses that sit in other parts:
// fun findCachedViewById(id: Int): View?
// private fun onProfileClick(activity: GroupInfoActivity, view: View)
// private fun onSettingsClick(activity: GroupInfoActivity, view: View)
// fun setChat(activity: GroupInfoActivity, chat: Chat?)
// private fun showDeleteGroupDialog()
// fun refreshPending(activity: GroupInfoActivity)
// private fun leaveGroup(leave: Boolean)
// private fun showMembers(members: ArrayList<User>)
// private fun refreshAll()
// private fun bindChat(chat: Chat)
// private fun openChatWithUser(user: User)
// private fun openUserChat(user: User)
// private fun filterMembersByKey(key: String)
// private fun updateApprovalRequiredInServer(required: Boolean)
// fun refreshMembersList2(activity: GroupInfoActivity)
// private fun loadNextMembersPage(activity: GroupInfoActivity, view: View)
// private fun updateChatInDb()
// private fun removeMemberFromGroup(user: User, position: Int)
// private fun toggleExpandablePremiumGroups(activity: GroupInfoActivity, view: View)
// private fun showRemoveGroupDialog()
// fun getChat(activity: GroupInfoActivity): Chat?
// fun loadMembersByFilter(filter: ChatApiService.GetGroupMembersFilter)
// fun setFilterKey(key: String)
class GroupInfoActivity : BaseActivity() {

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
    lateinit var groupRepository : UserRepository

    private lateinit var chatViewModel: ChatViewModel

    var viewCache: MutableMap<Int, View> = mutableMapOf()

    private val presenter = PermissionManager(this)

    /**
     * Read once when the activity object is built, so owner checks and header counts compare
     * against this snapshot's phone number and follower count for the whole life of the screen.
     */
    private val myUser : User = Util.getMyUser()

    private val members : MutableList<User> = mutableListOf()

    private val maxMemberCount = 1000

    private var membersAdapter: GroupMembersAdapter? = null

    private var membersAdapterForList: GroupMembersAdapterForList? = null

    private var chat : Chat? = null

    /**
     * Handles for requests, one field per kind of call; each starts null and is only typed by the
     * response body it delivers.
     */
    private var chatDetailsCall : ApiCallback<Chat>? = null
    private var membersDisposable: ApiCallback<BaseApiResponse>? = null
    private var blockUserCall : ApiCallback<BaseApiResponse>? = null
    private var payingMembersCall: ApiCallback<BaseApiResponse>? = null
    private var apiResponse: ApiCallback<BaseApiResponse>? = null
    private var createChatCall: ApiCallback<ChatApiService.CreateChatResponse>? = null
    private var muteDisposable: ApiCallback<BaseApiResponse>? = null
    private var muteChatCall : ApiCallback<BaseApiResponse>? = null
    private var pinChatCall : ApiCallback<BaseApiResponse>? = null
    private var deleteGroupCall : ApiCallback<BaseApiResponse>? = null
    private var leaveGroupCall : ApiCallback<BaseApiResponse>? = null
    private var kickMemberCall: ApiCallback<BaseApiResponse>? = null

    private var hasMoreMembers = false

    private var isMembersLoading = false

    private var hasLoadedMembers = false

    private var detailsLoaded = false

    private var isSwitchingFilter = false

    private var pendingFilterKey = ""

    private var changedName = false

    /**
     * Starts as the translated all-users text, the same label that opens the first entry built in
     * setupMembersFilter, so the default key lines up with the first filter.
     */
    private var itemKey = TranslatorHolder.getTranslator()("by_all_users")

    private val descriptionMaxLength = 150

    private var hasPendingRefresh = false

    private var isFirstOpen = true

    private var coverLink: String? = ""

    init {
        AppComponentHolder.component.inject(this)
    }

    /**
     * Handles counter broadcasts: only the first ID in the chatIds extra is checked, and only when
     * it equals the shown chat's ID is the chat reloaded from the database and the drop-down
     * counters refreshed.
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
                    setChat(this@GroupInfoActivity, AppDatabase.database.userDao.getChatById(chatIds?.get(0)!!))
                    // Counters are rebound only when the new ones exist and differ by equals from
                    // the old ones; for example, if both carry the same member and payer numbers,
                    // the drop-down is left as it is.
                    val shouldBindCounters = (getChat(this@GroupInfoActivity)?.counters != null && getChat(this@GroupInfoActivity)?.counters != prevChat?.counters)
                    if (shouldBindCounters) {
                        getChat(this@GroupInfoActivity)?.counters?.let {
                            (findCachedViewById(ViewIds.membersFilterDropDown) as CustomDropDown).updateCounters(it)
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
                intent.extras!!.getString(PubnubParserManager.innerChatResume) != null &&
                getChat(this@GroupInfoActivity) != null)
            {
                val id = getChat(this@GroupInfoActivity)?.id
                if (id != null) {
                    val updatedChat = AppDatabase.database.userDao.getChatById(id)
                    // If the database has no row for this ID, the current chat stays in place, but
                    // the member and pending lists below are still refreshed.
                    if (updatedChat != null) {
                        setChat(this@GroupInfoActivity, updatedChat)
                    }
                    refreshMembersList2(this@GroupInfoActivity)
                    refreshPending(this@GroupInfoActivity)

                    // Every exception in the adapter update is swallowed, so a missing view or an
                    // adapter of another type leaves the screen unchanged instead of crashing.
                    try {
                        if ((findCachedViewById(ViewIds.membersRecycler) as RecyclerView).adapter != null &&
                            getChat(this@GroupInfoActivity) != null &&
                            (findCachedViewById(ViewIds.membersRecycler) as RecyclerView).adapter is GroupMembersAdapter
                        )
                            ((findCachedViewById(ViewIds.membersRecycler) as RecyclerView).adapter as GroupMembersAdapter).setChat(
                                getChat(this@GroupInfoActivity)!!
                            )
                        else if ((findCachedViewById(ViewIds.membersRecycler) as RecyclerView).adapter != null &&
                            getChat(this@GroupInfoActivity) != null &&
                            (findCachedViewById(ViewIds.membersRecycler) as RecyclerView).adapter is GroupMembersAdapterForList
                        ) {
                        }

                        // Runs for every adapter type; a failing cast is ignored by the catch below.
                        ((findCachedViewById(ViewIds.membersRecycler) as RecyclerView).adapter as GroupMembersAdapterForList).setChat(
                            getChat(this@GroupInfoActivity)!!
                        )

                    }catch (e: Exception)
                    {

                    }
                }
            }
        }
    }

    private val premiumChatTag = "PremiumChatStripTag"

    /**
     * Static helpers taking the activity as an argument, so callers outside the class can reach
     * its private state and members through one fixed signature.
     */
    companion object {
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
            ActivityNavigator.instance8.openEditUserDetails(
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
                loadNextMembersPage(activity, view)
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
                toggleExpandablePremiumGroups(activity, view)
            } finally {
                ClickTracer.end()
            }
        }

        @JvmStatic
        fun getMembersListAdapter(activity: GroupInfoActivity): GroupMembersAdapterForList? {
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
            activity.refreshAll()
        }

        @JvmStatic
        private fun onMembersRefreshClick(activity: GroupInfoActivity, view: View) {
            activity.refreshAll()
        }

        @JvmStatic
        fun applyApprovalState(activity: GroupInfoActivity, removeGroupApproved: Boolean) {
            activity.leaveGroup(removeGroupApproved)
        }

        @JvmStatic
        fun updateMembersList(activity: GroupInfoActivity, members: ArrayList<User>) {
            activity.showMembers(members)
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
            activity.bindChat(chat)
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
            activity.filterMembersByKey(value)
        }

        @JvmStatic
        fun onMemberPositionUpdated(activity: GroupInfoActivity, member: User, position: Int) {
            activity.removeMemberFromGroup(member, position)
        }

        @JvmStatic
        fun refreshMembersData(activity: GroupInfoActivity) {
            activity.showRemoveGroupDialog()
        }

    }

    /**
     * These three wrappers only pick a filter value for loadMembersByFilter, which does the
     * fetching.
     */
    private fun fetchNonPayingMembers() {
        loadMembersByFilter(ChatApiService.GetGroupMembersFilter.NON_PAYERS)
    }

    private fun fetchPastPayingMembers() {
        loadMembersByFilter(ChatApiService.GetGroupMembersFilter.PAST_PAYED)
    }

    private fun fetchPayingMembers() {
        loadMembersByFilter(ChatApiService.GetGroupMembersFilter.BY_PAYING)
    }

    /**
     * The edit control gets a profile click handler unless the chat has type 3, in which case it
     * is hidden; a null chat counts as not type 3 and so gets the handler.
     */
    private fun setupGroupPicEdit() {
        if (chat == null || chat?.type != 3) {
            (findCachedViewById(ViewIds.groupPicEdit) as TextViewFontAwesomeSolid).setOnClickListener { v ->
                onProfileClick(
                    this,
                    v
                )
            }
        } else {
            (findCachedViewById(ViewIds.groupPicEdit) as TextViewFontAwesomeSolid).visibility = View.GONE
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
                .into(findCachedViewById(ViewIds.groupImage) as ImageView)

            // Only the owner, matched by comparing the chat owner with the current user's phone
            // number, gets the settings click on the image; a null owner never matches.
            if (chat?.owner != null && (chat?.owner == myUser.phoneNumber)) {
                (findCachedViewById(ViewIds.groupImage) as ImageView).setOnClickListener { v ->
                    onSettingsClick(
                        this,
                        v
                    )
                }
            }
        } else {
            (findCachedViewById(ViewIds.groupImage) as ImageView).setImageResource(R.drawable.group_info_list)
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
            (findCachedViewById(ViewIds.isApprovalRequiredWrapper) as ConstraintLayout).visibility =
                View.VISIBLE
            (findCachedViewById(ViewIds.isApprovalRequiredSwitch) as SwitchCompat).isChecked =
                this.chat!!.isApprovalRequired
            (findCachedViewById(ViewIds.isApprovalRequiredSwitch) as SwitchCompat)
                .setOnCheckedChangeListener { buttonView, isChecked ->
                    onApprovalChanged(
                        this,
                        buttonView,
                        isChecked
                    )
                }
        } else {
            (findCachedViewById(ViewIds.isApprovalRequiredWrapper) as ConstraintLayout).visibility =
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
        (findCachedViewById(ViewIds.membersFilterDropDown) as CustomDropDown).apply {
            setTextGravity(Gravity.START)
            setDropDownIcon(getString(R.string.awesome_filter))
            setTextPaddingBottom(10)
            setElements(
                listOf(
                    "${TranslatorHolder.getTranslator()("by_all_users")} <$(${chat?.counters?.membersCount})$>",
                    "${TranslatorHolder.getTranslator()("by_all_paying_usres")} <$(${chat?.counters?.currentPayers})$>",
                    "${TranslatorHolder.getTranslator()("by_past_clients")} <$(${chat?.counters?.currentExpired})$>",
                    "${TranslatorHolder.getTranslator()("by_non_paying_users")} <$(${chat?.counters?.nonPayingMembers})$>"
                )
            )
            // The selected key is stored in translated form through setFilterKey before
            // onFilterKeyChanged filters the members with the raw key, so the stored key is
            // already set when filtering starts.
            setOnItemSelectedListener(object : CustomDropDown.OnItemSelectedListener {
                override fun onItemSelected(itemKey: String) {
                    this@GroupInfoActivity.setFilterKey(TranslatorHolder.getTranslator()(itemKey))
                    onFilterKeyChanged(this@GroupInfoActivity, itemKey)
                }
            })
            animateExpandable(300)
        }
    }

    /**
     * Writes the members header; type 3 chats count followers or phones, every other type shows
     * the chat's membersCount counter.
     */
    private fun updateMembersHeader() {
        if (chat?.type == 3) {
            // When the chat includes all followers, the count is the current user's follower
            // count, not the size of any list.
            if (chat?.includeAllFollowers == true) {
                (findCachedViewById(ViewIds.membersHeader) as TextViewFontNunitoRegular).text = String.format(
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
                        (findCachedViewById(ViewIds.membersHeader) as TextViewFontNunitoRegular).text = String.format(
                            "%s (%d)",
                            TranslatorHolder.getTranslator()("list_details_participants_counter_text"),
                            phones.size - 1
                        )
                    } else {
                        (findCachedViewById(ViewIds.membersHeader) as TextViewFontNunitoRegular).text = String.format(
                            "%s (%d)",
                            TranslatorHolder.getTranslator()("list_details_participants_counter_text"),
                            phones.size
                        )
                    }
                }
            }
        } else {
            (findCachedViewById(ViewIds.membersHeader) as TextViewFontNunitoRegular).text = String.format(
                "%s (%d)",
                TranslatorHolder.getTranslator()("members_count"),
                chat?.counters?.membersCount
            )
        }
    }

}
