/*
 * Lets the user pick contacts for a group chat and hands the chosen phone numbers back to the
 * caller. onCreate reads the mode and flags from the intent and restores any earlier selection
 * from the intent or AppPreferences. It then calls setupList, which loads truffleUsers from an IO
 * coroutine for the ContactsAdapter list. groupMembers holds the current selection and is shared
 * by reference with both adapters. Row taps and chip removals all go through toggleMember, which
 * updates the selection, mirrors it into the chat-user table and persists it. The done button sets
 * the "membersIds" result and may notify GroupEditMembersActivity's live instance.
 */
package com.galvivan.live.gui.activities.group

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.live.adapters.ContactsAdapter
import app.live.adapters.SelectedUsersAdapter
import app.feed.TrackingHelper
import app.api.AppComponentHolder
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import gui.chat.actions.ActivityNavigator
import app.ads.PermissionManager
import app.repositories.UserRepository
import tracing.ClickTracer

import com.galvivan.live.R
import com.galvivan.live.customviews.ButtonFontNunitoRegular
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.customviews.TextViewWithKey
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.live_elements.customviews.WaveLoader
import com.galvivan.live.live_elements.customviews.WrapContentLinearLayoutManager
import com.galvivan.live.models.Chat
import com.galvivan.live.models.ChatExtra
import com.galvivan.live.models.ChatUser
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.util.mLogger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.droidparts.widget.ClearableEditText

import java.util.Locale

/**
 * Also acts as the click listener for the done and skip buttons; other screens can reach the
 * running instance through the companion's getInstance.
 */
class AddMembersActivity : BaseActivity(), View.OnClickListener {
    /**
     * Set by the injection in init; only used to fetch selected users that neither the loaded list
     * nor the local database could supply.
     */
    lateinit var userRepository: UserRepository

    init {
        // Injection runs during construction, before onCreate, so userRepository is ready before
        // any list load can touch it.
        AppComponentHolder.getComponent().inject(this)
    }

    companion object {
        /**
         * Assigned in onCreate and cleared in that instance's onDestroy, so getInstance returns
         * null while no instance is alive.
         */
        private var instance: AddMembersActivity? = null

        fun getInstance(): AddMembersActivity? {
            return instance
        }
    }

    /**
     * Holds the latest getContacts(true) result and is overwritten on every list load.
     */
    private var contacts: ArrayList<User>? = null
    /**
     * Read from the "11141" extra, default 0. 2 and 9999 use the private loader and any other
     * value the public one. 999 and 9999 change what done does, 9999 skips restoring a saved
     * selection, and 5 suppresses chat-user database writes.
     */
    private var mode : Int = 0
    private var inviteText : String? = null
    private var showBackButton : Boolean = false
    private var fromCreateGroup : Boolean = false
    /**
     * Checked before a result is produced; while true, done presses are ignored.
     */
    private var isSubmitting = false

    private lateinit var adapter: ContactsAdapter
    /**
     * Rows shown in the main list, including placeholder header users marked by uniqueId. It is
     * cleared by setupList and refilled asynchronously, and the adapter keeps this same list, so a
     * notify is enough to show new rows.
     */
    private val truffleUsers = ArrayList<User>()
    /**
     * Current selection, matched by phoneNumber. It is shared by reference with ContactsAdapter
     * and SelectedUsersAdapter and saved under "group_contact_list" after every toggle.
     */
    private val groupMembers = ArrayList<User>()
    private val permissionManager = PermissionManager(this)
    private var chatId: String? = null
    private var chatName: String? = null
    /**
     * Phone numbers from the intent; only used in mode 9999 to preselect members.
     */
    private var previouslySelectedIds: ArrayList<String>? = null
    /**
     * Loads contacts on the IO dispatcher and then refreshes the adapter and the empty-state text
     * on the UI thread.
     */
    private fun loadPublicGroupParticipants() {
        CoroutineScope(Dispatchers.IO + coroutineExceptionHandler()).launch {
            // Contacts Section
            contacts = AppDatabase.getInstance().getNotificationDao().getContactsWithChats()
            val loaded = contacts
            // The rows, adapter notifications and view visibility must change on the main thread,
            // so the IO coroutine posts them here.
            runOnUiThread {
                truffleUsers.clear()
                // Truffle Users Section
                if (truffleUsers.isNotEmpty()) {
                    // The placeholder goes to the front only when the list already has rows at
                    // this point.
                    truffleUsers.add(
                        0,
                        User(
                            "dummyForNonTruffleLiveHeader",
                            "dummyForNonTruffleLiveHeader"
                        ).apply { uniqueId = "dummyForNonTruffleLiveHeader" }
                    )
                }
                // The header and rows are only added when contacts exist, so an empty result
                // leaves an empty list and shows the no-results text.
                if (!loaded.isNullOrEmpty()) {
                    // Contacts whose status is 99 are left out.
                    val truffleUserList =
                        loaded?.filter { it.status != 99 }
                    truffleUsers.add(
                        User(
                            "dummyForNonContactHeader",
                            "dummyForNonContactHeader"
                        ).apply { uniqueId = "dummyForNonContactHeader" }
                    )
                    if (truffleUserList != null) {
                        truffleUsers.addAll(truffleUserList)
                    }
                }
                adapter.notifyDataSetChanged()
                updateNoResultsVisibility(truffleUsers)
            }
        }
    }
    /**
     * Keeps a contact only if a local chat exists for its phone number with extra.userChatDetail
     * present and not blocked. The contact must also not have status 99 or a picture containing
     * "/deletedAccountIcon.svg". For example, an unblocked contact with no local chat is dropped.
     */
    private fun loadPrivateGroupParticipants() {
        CoroutineScope(Dispatchers.IO + coroutineExceptionHandler()).launch {
            // Rows are gathered here and put into truffleUsers on the main thread at the end.
            val rows = ArrayList<User>()
            // Contacts Section
            contacts = AppDatabase.getInstance().getNotificationDao().getContactsWithChats()
            if (!contacts.isNullOrEmpty()) {
                val filtered = mutableListOf<User>()
                for (user in contacts.orEmpty()) {
                    val chatLocal: Chat? =
                        AppDatabase.getInstance().getUserDao().getChatByPhone(user.phoneNumber)
                    val chatExtra: ChatExtra? = chatLocal?.extra
                    val blocked = chatExtra?.userChatDetail
                    // hasUnblockedChat is true only when chat, extra and detail are all non-null and
                    // isBlocked is false.
                    val hasUnblockedChat = !(chatLocal == null || chatExtra == null || blocked == null || blocked.isBlocked)
                    if (hasUnblockedChat && user.status != 99 && user.picture?.contains("/deletedAccountIcon.svg") != true) {
                        filtered.add(user)
                    }
                }
                rows.add(
                    User(
                        "dummyForNonContactHeader",
                        "dummyForNonContactHeader"
                    ).apply { uniqueId = "dummyForNonContactHeader" }
                )
                rows.addAll(filtered)
            }
            // Preselection happens in three stages: rows already loaded, then users found locally
            // by phone number, then the rest from userRepository.
            if (mode == 9999) {
                if (!previouslySelectedIds.isNullOrEmpty()) {
                    // Example: with ids [A, B, C] where only A is in the list, A is taken here.
                    // If B is found in the local database, it is appended to both lists. C is left
                    // for the remote fetch.
                    val toAdd =
                        ArrayList(rows.filter { previouslySelectedIds!!.contains(it.phoneNumber) })
                    val stillNeeded =
                        previouslySelectedIds!!.filter { id -> !rows.any { it.phoneNumber == id } }
                    val needFetch = ArrayList(stillNeeded)
                    if (needFetch.isNotEmpty()) {
                        // Placeholder rows carry the header string as their phoneNumber, so this
                        // check stops a second header from being added.
                        if (!rows.any { it.phoneNumber == "dummyForNonContactHeader" }) {
                            rows.add(
                                User(
                                    "dummyForNonContactHeader",
                                    "dummyForNonContactHeader"
                                ).apply { uniqueId = "dummyForNonContactHeader" }
                            )
                        }
                        val fetched =
                            ArrayList(AppDatabase.getInstance().getNotificationDao().getUsersByIds(needFetch))
                        rows.addAll(fetched)
                        toAdd.addAll(fetched)
                        // Ids that neither the list nor the local database returned.
                        val shouldFetch = ArrayList(needFetch.filter { id -> !fetched.any { it.phoneNumber == id } })
                        if (shouldFetch.isNotEmpty()) {
                            runOnUiThread { addToSelection(toAdd) }
                            // This runs as its own coroutine, so the outer one goes on to its
                            // final refresh without waiting, and this branch does its own UI
                            // refresh.
                            CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
                                val response = userRepository.getVerySmallUsers(shouldFetch)
                                // Only a successful response with a non-null value is merged.
                                // Otherwise those ids simply stay unselected.
                                if (response?.value != null && response.isSuccess) {
                                    val users = response.value!!
                                    runOnUiThread {
                                        truffleUsers.addAll(users)
                                        adapter.notifyDataSetChanged()
                                        updateNoResultsVisibility(truffleUsers)
                                        addToSelection(users)
                                    }
                                }
                            }
                        } else {
                            runOnUiThread {
                                addToSelection(toAdd)
                            }
                        }
                    } else {
                        runOnUiThread {
                            addToSelection(toAdd)
                        }
                    }
                }
            }
            // Final refresh after the local steps; it switches to Main because it touches the
            // adapter and views.
            withContext(Dispatchers.Main) {
                truffleUsers.clear()
                truffleUsers.addAll(rows)
                adapter.notifyDataSetChanged()
                updateNoResultsVisibility(truffleUsers)
            }
        }
    }
    /**
     * Appends users to the selection on the main thread and reports them as inserted after the
     * current selection. The ?. tolerates the selected recycler having no adapter yet.
     */
    private fun addToSelection(users: Collection<User>) {
        val start = groupMembers.size
        groupMembers.addAll(users)
        findViewById<RecyclerView>(R.id.selectedRecycler).adapter
            ?.notifyItemRangeInserted(start, users.size)
    }

    /**
     * Clears the rows, starts the asynchronous load and binds a new adapter to the same list. It
     * runs on the main thread, so the load's UI-thread callbacks are queued behind it and find the
     * adapter assigned.
     */
    private fun setupList() {
        truffleUsers.clear()
        when (mode) {
            2,
            9999 -> loadPrivateGroupParticipants()
            else -> loadPublicGroupParticipants()
        }

        // Both lists are passed by reference, so later changes to truffleUsers and groupMembers
        // reach this adapter without rebinding.
        adapter = ContactsAdapter(this, truffleUsers, groupMembers)
        adapter.listener = (object : ContactsAdapter.OnContactClickListener {
            override fun onContactClick(user: User) {
                onMemberSelected(user)

            }
        })
        findViewById<RecyclerView>(R.id.listView).adapter = adapter
    }

    /**
     * A non-empty query shows a filtered copy through a fresh adapter, matching case-insensitive
     * substrings of name in the default locale. For example, "an" matches "Ana" and "Dan". An
     * empty query calls setupList, which reloads from the database.
     */
    private fun filterList(query: String) {
        if (query != "") {
            findViewById<ConstraintLayout>(R.id.searchEmpty).visibility = View.GONE
            val filtered = truffleUsers.filter {
                it.name.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()))
            } as ArrayList<User>
            // Replacing the adapter means toggleMember's notifyDataSetChanged refreshes this
            // filtered view until the next search change.
            adapter = ContactsAdapter(this, filtered, groupMembers)
            adapter.listener = (object : ContactsAdapter.OnContactClickListener {
                override fun onContactClick(user: User) {
                    onMemberSelected(user)
                }
            })
            findViewById<RecyclerView>(R.id.listView).adapter = adapter
            updateNoResultsVisibility(filtered)
        } else {
            setupList()
        }

    }
    /**
     * Looks the user up by phoneNumber. A non-admin match is removed, an unknown user is added,
     * and an admin stays selected. The chat-user table is updated when chatId is set and mode is
     * not 5, the count text is refreshed and the selection is saved.
     */
    private fun toggleMember(user: User) {
        val found = groupMembers.indexOfFirst { it.phoneNumber == user.phoneNumber }
        val boolean = found != -1
        var isAdmin = false
        if (boolean) {
            if (!groupMembers[found].isAdmin) {
                // The removal and its notifyItemRemoved are posted together so the index stays
                // valid for the selected recycler.
                this@AddMembersActivity.runOnUiThread {
                    groupMembers.removeAt(found)
                    findViewById<RecyclerView>(R.id.selectedRecycler).adapter?.notifyItemRemoved(found)
                }
                // Without a chatId or in mode 5, only the in-memory selection changes.
                if (mode != 5) {
                    chatId?.let {
                        val chatUser =
                            ChatUser(it, user.phoneNumber)
                        AppDatabase.getInstance().getChatDao().delete(chatUser)
                    }
                }
            } else {
                isAdmin = true
            }
        } else {

            this@AddMembersActivity.runOnUiThread {
                groupMembers.add(user)
                findViewById<RecyclerView>(R.id.selectedRecycler).adapter
                    ?.notifyItemInserted(groupMembers.size - 1)
            }
            // Mirrors the addition into the chat-user table under the same conditions as the
            // removal above.
            if (mode != 5) {
                chatId?.let {
                    val chatUser =
                        ChatUser(it, user.phoneNumber)
                    AppDatabase.getInstance().getChatDao().insertUser(chatUser)
                }
            }
        }
        // admins cannot be deselected, so the list stays as it is
        if (!isAdmin) {
            this@AddMembersActivity.runOnUiThread { adapter.notifyDataSetChanged() }
        }
        updateSelectedCount()
        // onCreate reads this list back when the intent carries no saved members.
        AppPreferences.getInstance().saveUserList("group_contact_list", groupMembers)
    }

    /**
     * A null or empty list shows the no-results text; anything else hides it.
     */
    private fun updateNoResultsVisibility(users: ArrayList<User>?) {
        if (!users.isNullOrEmpty()) {
            findViewById<TextViewFontNunitoRegular>(R.id.tvNoSearchResults).visibility = View.GONE
        } else {
            findViewById<TextViewFontNunitoRegular>(R.id.tvNoSearchResults).visibility = View.VISIBLE

        }
    }

    /**
     * Outside mode 9999, done appears once at least one member is selected, and the count reflects
     * the selection, e.g. 2 members gives "2 " plus the translated label. In mode 9999, done is
     * always shown and the count text always starts with 0.
     */
    private fun updateSelectedCount() {
        if (mode != 9999) {
            if (groupMembers.size >= 1 || (mode == 999 && groupMembers.size > 0)) {
                findViewById<ButtonFontNunitoRegular>(R.id.doneButton).visibility = View.VISIBLE
                findViewById<ButtonFontNunitoRegular>(R.id.doneButton).setTextColor(resources.getColor(R.color.button_enabled))
            } else {
                findViewById<ButtonFontNunitoRegular>(R.id.doneButton).visibility = View.INVISIBLE
            }
            findViewById<TextViewFontNunitoRegular>(R.id.selectedCountText).text =
                "${groupMembers.size} " + AppModelManager.getInstance()
                    .translate("new_group_add_members_header_selected_text")
        } else {
            findViewById<ButtonFontNunitoRegular>(R.id.doneButton).visibility = View.VISIBLE
            findViewById<ButtonFontNunitoRegular>(R.id.doneButton).setTextColor(resources.getColor(R.color.button_enabled))
            findViewById<TextViewFontNunitoRegular>(R.id.selectedCountText).text =
                "0 " + AppModelManager.getInstance()
                    .translate("new_group_add_members_header_selected_text")
        }
    }

    /**
     * Every edit re-filters the list. When the field becomes empty, the searchEmpty overlay
     * returns, and tapping the overlay hides it, focuses the field and opens the keyboard.
     */
    private fun setupSearch() {
        findViewById<ClearableEditText>(R.id.searchView)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable) {
                    filterList(findViewById<ClearableEditText>(R.id.searchView).text.toString())
                    if (findViewById<ClearableEditText>(R.id.searchView).text.toString().isEmpty()) {
                        findViewById<ConstraintLayout>(R.id.searchEmpty).visibility = View.VISIBLE
                    }
                }
            })
        findViewById<ConstraintLayout>(R.id.searchEmpty).setOnClickListener {
            // start and end are paired through finally so the trace is closed even if the handler
            // throws.
            ClickTracer.onClickStart(it)
            try {
                findViewById<ConstraintLayout>(R.id.searchEmpty).visibility = View.GONE
                findViewById<ClearableEditText>(R.id.searchView).requestFocus()
                Util.showKeyboard(
                    this,
                    findViewById<ClearableEditText>(R.id.searchView)
                )
            } finally {
                ClickTracer.onClickEnd()
            }
        }


    }

    /**
     * Shows the selection as a horizontal strip over groupMembers. A removal request is
     * bounds-checked and sent to toggleMember, so admins cannot be removed here either.
     */
    private fun setupSelectedRecycler() {
        findViewById<RecyclerView>(R.id.selectedRecycler).layoutManager =
            WrapContentLinearLayoutManager(
                this,
                RecyclerView.HORIZONTAL,
                false
            )
        findViewById<RecyclerView>(R.id.selectedRecycler).adapter =
            SelectedUsersAdapter(
                groupMembers,
                object : SelectedUsersAdapter.OnItemRemoveListener {
                    override fun onRemoveRequested(position: Int) {
                        if (position > -1 && position < groupMembers.size) {
                            toggleMember(groupMembers[position])
                        }
                    }
                }
            )

    }

    /**
     * In mode 2 the GroupEditMembersActivity instance is closed along with this screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (mode == 2) {
            GroupEditMembersActivity.instance?.finish()
        }
        finish()
    }

    override fun onDestroy() {
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }

    override fun onClick(view: View) {
        ClickTracer.onClickStart(view)
        try {
            if (view.id == R.id.doneButton) {
                // Mode 999 returns the phone numbers and passes the selection directly to
                // GroupEditMembersActivity before closing.
                if (mode == 999) {
                   if (isSubmitting)return
                    val membersIds: ArrayList<String?> = ArrayList()
                    for (member in groupMembers) {
                        membersIds.add(member.phoneNumber)
                    }
                    val intent: Intent = Intent()
                    // The cast picks the Serializable overload of putExtra; ArrayList implements
                    // Serializable.
                    intent.putExtra("membersIds", membersIds as java.io.Serializable)
                    setResult(
                        RESULT_OK,
                        intent
                    )
                    GroupEditMembersActivity.instance?.onMembersLoaded(groupMembers)
                    finish()
                } else if (mode == 9999) {
                    returnSelectedMembers()
                    finish()
                } else {
                    completeGroupCreation()
                }
            }
            if (view.id == R.id.skipButton) {
                if (mode != 9999) {
                    // Outside mode 9999, skip opens the chat for chatId without finishing this
                    // activity.
                    ActivityNavigator.getInstance().openChatInner(this, chatId, null, null, null, null, null)
                } else {
                    finish()
                }

            }
        } finally {
            ClickTracer.onClickEnd()
        }
    }

    /**
     * The visible loader doubles as a guard, because returnSelectedMembers shows it, so a second
     * call does nothing. The "group_created" flag makes onCreate repeat this step when the screen
     * is recreated with a restored selection. This method does not finish the activity.
     */
    private fun completeGroupCreation() {
        if (isSubmitting || this@AddMembersActivity.findViewById<WaveLoader>(R.id.loader).visibility == View.VISIBLE) {
            return
        }
        AppPreferences.getInstance().setBoolean("group_created", true)
        returnSelectedMembers()
        GroupEditMembersActivity.instance?.onMembersLoaded(groupMembers)
    }

    /**
     * Builds the phone-number list as the "membersIds" result and shows the loader and shadow
     * overlay.
     */
    private fun returnSelectedMembers() {
        val membersIds: ArrayList<String?> = ArrayList()
        for (member in groupMembers) {
            membersIds.add(member.phoneNumber)
        }
        val intent: Intent = Intent()
        intent.putExtra("membersIds", membersIds as java.io.Serializable)
        setResult(RESULT_OK, intent)
        findViewById<WaveLoader>(R.id.loader).visibility = View.VISIBLE
        findViewById<View>(R.id.shadowBackgroundd).visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_memebers)
        val container = findViewById<View>(R.id.rootView) as View
        applyLightStatusBar(container, findViewById<View>(R.id.headerContainer))
        mLogger.printInfo("ACTIVITY START", "AddMembersActivity on create")
        instance = this
        // mode is read before restoring members because mode 9999 skips the restore.
        mode = intent.getIntExtra(
            "11141", 0
        )
        previouslySelectedIds =
            intent.getStringArrayListExtra("previouslySelectedIds")

        // The intent's parcelable list takes priority over the saved preference list. In both
        // cases a set "group_created" flag reruns completeGroupCreation.
        if (mode != 9999) {
            val savedMembers: ArrayList<User>? =
                intent.getParcelableArrayListExtra(("group_contact_list"))
            if (savedMembers == null) {
                val prefUsers = AppPreferences.getInstance().getUserList("group_contact_list")
                if (prefUsers != null) {
                    groupMembers.addAll(
                        prefUsers
                    )
                    if (AppPreferences.getInstance().getBoolean("group_created")) {
                        completeGroupCreation()
                    }
                }
            } else {
                groupMembers.addAll(savedMembers)
                if (AppPreferences.getInstance().getBoolean("group_created")) {
                    completeGroupCreation()
                }
            }
        }

        inviteText = intent.getStringExtra("invite_text")
        showBackButton = intent.getBooleanExtra("show_back_button", false)
        fromCreateGroup = intent.getBooleanExtra("fromCreateGroup", false)
        chatId = intent.getStringExtra("chatId")
        chatName = intent.getStringExtra("chatName")

        findViewById<ButtonFontNunitoRegular>(R.id.doneButton).setOnClickListener(this)
        // done stays hidden until updateSelectedCount decides otherwise.
        findViewById<ButtonFontNunitoRegular>(R.id.doneButton).visibility = View.INVISIBLE
        findViewById<ButtonFontNunitoRegular>(R.id.doneButton).text =
            AppModelManager.getInstance()
                .translate("new_group_add_members_done_button")

        findViewById<TextViewFontNunitoRegular>(R.id.tvNoSearchResults).text =
            AppModelManager.getInstance().translate("chat_main_no_search_results")

        if (mode == 2) {
            findViewById<TextViewFontNunitoBold>(R.id.headerTitle).text =
                AppModelManager.getInstance().translate("invite_users")
            findViewById<ButtonFontNunitoRegular>(R.id.skipButton).visibility = View.GONE
            findViewById<LinearLayout>(R.id.groupLinkContainer).visibility = View.GONE
        } else {
            findViewById<TextViewFontNunitoBold>(R.id.headerTitle).text =
                AppModelManager.getInstance().translate("list_details_add_contact_button")
            findViewById<LinearLayout>(R.id.groupLinkContainer).visibility = View.GONE
        }
        // The explanation text is only made visible when the screen is opened from group creation.
        if (fromCreateGroup) {
            findViewById<TextViewWithKey>(R.id.explanation).visibility = View.VISIBLE
        }
        // A visible back button replaces skip. Otherwise skip is shown with a label that depends
        // on fromCreateGroup.
        if (showBackButton) {
            findViewById<ImageButton>(R.id.backButton).visibility = View.VISIBLE
            findViewById<ImageButton>(R.id.backButton).setOnClickListener {
                ClickTracer.onClickStart(it)
                try {
                    if (mode == 2) {
                        GroupEditMembersActivity.instance?.finish()
                    }
                    finish()
                } finally {
                    ClickTracer.onClickEnd()
                }
            }
            findViewById<ButtonFontNunitoRegular>(R.id.skipButton).visibility = View.GONE
        } else {
            if (!fromCreateGroup) {
                findViewById<ButtonFontNunitoRegular>(R.id.skipButton).text =
                    AppModelManager.getInstance().translate("alert_cancel")
            } else {
                findViewById<ButtonFontNunitoRegular>(R.id.skipButton).text =
                    AppModelManager.getInstance().translate("tag_group_invite_cancel")
            }
            findViewById<ButtonFontNunitoRegular>(R.id.skipButton).visibility = View.VISIBLE
            findViewById<ButtonFontNunitoRegular>(R.id.skipButton).setOnClickListener(this)
        }

        // The list load starts before the selected strip is bound, and the loaders use ?. on that
        // strip's adapter for this reason.
        setupList()
        updateSelectedCount()
        setupSearch()
        setupSelectedRecycler()
        TrackingHelper.trackScreen("Add Group Members")
    }

    /**
     * Rows with a null uniqueId or a non-header uniqueId toggle selection; the header placeholders
     * are ignored.
     */
    fun onMemberSelected(user: User) {
        if (user.uniqueId == null) {
            toggleMember(user)
        } else if (user.uniqueId == "dummyForNonTruffleLiveHeader" || user.uniqueId == "dummyForNonContactHeader"
            || user.uniqueId == "dummyForContactHeader"
        ) {
            // header rows are not selectable
        } else {
            toggleMember(user)
        }
    }
}
