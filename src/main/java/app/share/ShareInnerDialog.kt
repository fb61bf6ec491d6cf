/*
 * Lets the user pick recipients for one piece of shared content across up to three tabs (groups,
 * chats, followers), then sends it, hands the selection back, or reports it to another instance of
 * this dialog. onStart reads the arguments and creates the three list fragments. For some content
 * types this happens only after background loading. restoreSelectionState then reapplies an
 * earlier selection in edit mode, and setupTabs builds the pager and tabs. Every selection change
 * goes through updateShareButton, which rebuilds the button label. An edit-mode instance sends its
 * result as a local "selectedUsers" broadcast, which a non-edit instance receives in
 * selectionReceiver. Removing the groups tab for lists and private groups shifts tab positions, so
 * createFragment, fragmentForPosition and configureTab must all use the same position mapping.
 */
package app.share

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.transition.TransitionManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.galvivan.live.R
import com.galvivan.live.connectivity.apiservices.ChatApiService
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity
import com.galvivan.live.gui.activities.group.AddDescriptionAndTags
import com.galvivan.live.gui.activities.group.GroupCreateActivity
import com.galvivan.live.gui.dailogs.share.ShareFromOutsideActivity
import com.galvivan.live.models.Chat
import com.galvivan.live.models.Message
import com.galvivan.live.models.User
import com.galvivan.live.util.TrackingUtils
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.util.extensions.toSmallUsersArrayList
import dialogs2.AlertDialogFragment
import app.ads.LiveUtils
import android.widget.CheckBox
import app.ads.TranslatorHolder
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.credits.redeem.TrufflesPackagesDialog.DismissListener
import listeners.OnShareResultListener
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import app.live.broadcast.PubnubManager
import gui.chat.actions.ActivityNavigator
import app.api.AppComponentHolder
import app.api.ServerApi
import app.repositories.UserSupportersRepository
import app.share2.MessageContent
import app.share2.ShareBroadcastInvite
import app.share2.ShareGroup
import app.share2.ShareList
import app.share2.SharePrivateGroup
import app.share2.UriContent
import java.util.ArrayList
import java.util.Calendar

/**
 * The injected fields are filled in the init block, so they are ready before any lifecycle
 * callback reads them.
 */
class ShareInnerDialog : DialogFragment() {
    @Inject
    lateinit var userSupportersRepository: UserSupportersRepository

    @Inject
    lateinit var chatApiService: ChatApiService

    /**
     * Set to true when the share button takes a non-edit path. onDismiss calls dismissListener
     * only while this is still false, so a completed share is not reported as a plain dismissal.
     */
    private var submitted = false
    private var dismissListener: DismissListener? = null
    private var resultListener: OnShareResultListener? = null
    /**
     * Assigned in onStart only while lastSelectedPosition is still -1. Every method that reads it
     * depends on onStart having run first.
     */
    lateinit var shareElement: MessageContent
    private var isExternalShare: Boolean = false

    /**
     * These three fragments are created in onStart, and for GROUP and PRIVATE_GROUP content only
     * after a background coroutine switches back to Main. Code that touches them (checkbox clicks,
     * the receiver, updateShareButton) must not run before that.
     */
    lateinit var shareListFragmentGroups: ShareToChatFragment
    lateinit var shareListFragmentChats: ShareToChatFragment2
    lateinit var shareListFragmentFollowers: SharePeopleFragment

    /**
     * -1 means no tab has been recorded yet. fragmentForPosition stores each position it is given,
     * onResume reselects that tab, and onStart skips rebuilding shareElement and the fragments
     * once it is set.
     */
    private var lastSelectedPosition: Int = -1

    private var isForward: Boolean = false

    /**
     * When a select-all flag is true, updateShareButton describes that category with a phrase
     * instead of counting it, and bindShareButton sends phone numbers from selectedItemsCopy
     * instead of User lists for it.
     */
    var isAllFollowersSelected = false
    var isAllPayingSelected = false
    /**
     * Read from the arguments only in edit mode. When true, restored recipients are also added to
     * each fragment's extraItems, and the select-all rows for followers and paying are dimmed and
     * disabled.
     */
    var areSentSelectedDisabled: Boolean = false
        private set

    /**
     * Collects the phone numbers from the excludedFollowers and excludedPaying arguments during an
     * edit-mode restore.
     */
    private val excludedPhones: ArrayList<String> = arrayListOf()
    /**
     * Read once, when the dialog object is constructed. The phone number is used to test
     * isFollowingMe and is always added to the phone list sent with a share.
     */
    private val currentUser = Util.getMyUser()

    /**
     * Injection runs in the constructor, so a fragment recreated by the system also gets its
     * dependencies.
     */
    init {
        AppComponentHolder.component().inject(this)
    }

    /**
     * Receives the "selectedUsers" broadcast that an edit-mode instance sends from
     * bindShareButton. Each extra that is present replaces the selection of the matching fragment
     * (clear, then addAll); an absent extra leaves that fragment alone. selectedFollowers replaces
     * the followers fragment's selection, and selectedPaying then replaces only its paying users,
     * so when both arrive both lists remain.
     */
    private var selectionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {

            intent?.getParcelableArrayListExtra<User>("selectedFollowers")?.let {
                shareListFragmentFollowers.selectedItems.clear()
                shareListFragmentFollowers.selectedItems.addAll(it)
                shareListFragmentFollowers.refreshRecycler()
            }

            intent?.getParcelableArrayListExtra<User>("selectedPaying")?.let {
                shareListFragmentFollowers.selectedItems.removeAll { user -> (user as User).additional.creditSpentOnMe > 0 }
                shareListFragmentFollowers.selectedItems.addAll(it)
                shareListFragmentFollowers.refreshRecycler()
            }

            intent?.getParcelableArrayListExtra<Chat>("groups")?.let {
                shareListFragmentGroups.selectedItems.clear()
                shareListFragmentGroups.selectedItems.addAll(it)
                shareListFragmentGroups.refreshRecycler()
            }

            intent?.getParcelableArrayListExtra<User>("selectedUsers")?.let {
                shareListFragmentChats.selectedItems.clear()
                shareListFragmentChats.selectedItems.addAll(it)
                shareListFragmentChats.refreshRecycler()
            }

            // getBooleanExtra with a false default returns a value whenever the intent is
            // non-null, so the let always runs; only a true value selects all payers.
            intent?.getBooleanExtra("isAllPayingSelected", false)?.let {
                isAllPayingSelected = it
                if (it) {
                    shareListFragmentFollowers.selectPayers()
                }
            }

            intent?.getBooleanExtra("isAllFollowersSelected", false)?.let {
                isAllFollowersSelected = it
                if (it) {
                    shareListFragmentFollowers.selectFollowers()
                }
            }

            // These removals run after the select-all calls above, so users that selectPayers or
            // selectFollowers just added are dropped again if their phone is in the array.
            // Example: followers A, B and C are all selected and the array is ["B"]; the selection
            // becomes A and C.
            intent?.getStringArrayExtra("excludedFollowers")?.let { array ->
                shareListFragmentFollowers.selectedItems.removeAll((shareListFragmentFollowers.selectedItems as List<User>).filter { array.contains(it.phoneNumber) }.toSet())
                shareListFragmentFollowers.refreshRecycler()
            }

            intent?.getStringArrayExtra("excludedPaying")?.let { array ->
                shareListFragmentFollowers.selectedItems.removeAll((shareListFragmentFollowers.selectedItems as List<User>).filter { array.contains(it.phoneNumber) }.toSet())
                shareListFragmentFollowers.refreshRecycler()
            }

            // Runs after every extra has been applied, so the label and visibility reflect the
            // final merged selection.
            updateShareButton()
        }
    }

    /**
     * Always reports three pages, even for content that has only two meaningful tabs. setupTabs
     * removes the unused tab from the TabLayout instead of lowering the count.
     */
    inner class ShareListPagerAdapter(fm: FragmentActivity) : FragmentStateAdapter(fm) {
        var currentPage: Int = 0

        /**
         * One listener instance is shared by all three fragments, so selection callbacks from any
         * tab reach the same SelectionListener.
         */
        private val pageCallback = SelectionListener(this@ShareInnerDialog, this)


        override fun getItemCount(): Int = 3

        /**
         * Returns the existing fragment fields rather than new instances. For ordinary content: 0
         * is groups, 1 is chats, 2 is followers. For LIST and PRIVATE_GROUP: 0 is chats, 1 is
         * followers, and 2 falls through to the groups fragment. Example: a LIST asks for position
         * 1; the first branch needs a non-list type, so the fourth branch returns followers.
         */
        override fun createFragment(position: Int): Fragment {
            return if (position == 1 && shareElement.type != MessageContent.ContentType.LIST && shareElement.type != MessageContent.ContentType.PRIVATE_GROUP) {
                shareListFragmentChats.listener = pageCallback
                shareListFragmentChats
            } else if (position == 0 && (shareElement.type == MessageContent.ContentType.LIST || shareElement.type == MessageContent.ContentType.PRIVATE_GROUP)) {
                shareListFragmentChats.listener = pageCallback
                shareListFragmentChats
            } else if (position == 2 && shareElement.type != MessageContent.ContentType.LIST && shareElement.type != MessageContent.ContentType.PRIVATE_GROUP) {
                shareListFragmentFollowers.listener = pageCallback
                shareListFragmentFollowers
            } else if (position == 1 && (shareElement.type == MessageContent.ContentType.LIST || shareElement.type == MessageContent.ContentType.PRIVATE_GROUP)) {
                shareListFragmentFollowers.listener = pageCallback
                shareListFragmentFollowers
            } else {
                shareListFragmentGroups.listener = pageCallback
                shareListFragmentGroups
            }
        }
    }

    companion object {
        /**
         * Sets no "isEdit" argument, so every getBoolean("isEdit") on this instance returns false
         * and the instance registers selectionReceiver in onStart.
         */
        fun newInstanceForShare(
            isForward: Boolean,
            shareElement: MessageContent,
            isExternalShare: Boolean,
        ): ShareInnerDialog {
            val fragment = ShareInnerDialog()
            val args = Bundle()
            args.putParcelable("shareElement", shareElement)
            args.putBoolean("isExternalShare", isExternalShare)
            args.putBoolean("isForward", isForward)
            fragment.arguments = args
            return fragment
        }

        /**
         * Carries an earlier selection for restoreSelectionState to reapply once the lists have
         * loaded. User lists go through toSmallUsersArrayList before being stored, and groups are
         * stored unchanged. A null list is stored as null, and the restore skips it.
         */
        fun newInstanceForEdit(
            isForward: Boolean = false,
            shareElement: MessageContent,
            isExternalShare: Boolean,
            isEdit: Boolean = false,
            selectedUsers: ArrayList<User>? = null,
            selectedGroups: ArrayList<Chat>? = null,
            selectedFollowers: ArrayList<User>? = null,
            selectedPaying: ArrayList<User>? = null,
            isFollowersSelectAll: Boolean = false,
            isPayingSelectAll: Boolean = false,
            excludedFollowers: ArrayList<String>? = null,
            excludedPaying: ArrayList<String>? = null,
            areSentSelectedDisabled: Boolean = false,
        ): ShareInnerDialog {
            val fragment = ShareInnerDialog()
            val args = Bundle()
            args.putParcelable("shareElement", shareElement)
            args.putBoolean("isExternalShare", isExternalShare)
            args.putBoolean("isForward", isForward)
            args.putBoolean("isEdit", isEdit)
            args.putParcelableArrayList("selectedUsers", selectedUsers?.toSmallUsersArrayList())
            args.putParcelableArrayList(
                "selectedFollowers",
                selectedFollowers?.toSmallUsersArrayList()
            )
            args.putParcelableArrayList("groups", selectedGroups)
            args.putParcelableArrayList("selectedPaying", selectedPaying?.toSmallUsersArrayList())
            args.putBoolean("isFollowersSelectAll", isFollowersSelectAll)
            args.putBoolean("isPayingSelectAll", isPayingSelectAll)
            args.putStringArrayList("excludedFollowers", excludedFollowers)
            args.putStringArrayList("excludedPaying", excludedPaying)
            args.putBoolean("areSentSelectedDisabled", areSentSelectedDisabled)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onStart() {
        super.onStart()


        // Only non-edit instances listen; edit instances only send. Registration happens on every
        // onStart, and unregistration happens in onDismiss.
        if (!requireArguments().getBoolean("isEdit")) {
            LocalBroadcastManager.getInstance(requireActivity().applicationContext)
                .registerReceiver(selectionReceiver, IntentFilter("selectedUsers"))
        }

        // Without a shareElement argument, none of the fragments or button listeners are set up;
        // only the window styling below runs.
        if (arguments != null && requireArguments().containsKey("shareElement")) {
            isForward = requireArguments().getBoolean("isForward")
            // Skipped on a later onStart, so the fragments and selection built the first time are
            // kept.
            if (lastSelectedPosition == -1) {
                shareElement =
                    requireArguments().getParcelable<Parcelable>("shareElement")!! as MessageContent
                isExternalShare = requireArguments().getBoolean("isExternalShare")

                // Group content first loads the group's members on a background dispatcher, with a
                // request capped at liveSettings.publicgroup_max_members. The member phones are
                // stored on the ShareGroup's chat. If response.value is null the phones are left
                // unchanged, but the fragments are still created.
                if (shareElement.type == MessageContent.ContentType.GROUP) {
                    CoroutineScope(Dispatchers.Default + UtilsV2.coroutineExceptionHandler).launch {
                        val request = ChatApiService.GetChatMembersRequest((shareElement as ShareGroup).chat.id)
                        request.amount = AppModelManager.getInstance().liveSettings.publicgroup_max_members
                        val response = chatApiService.getChatMembers(request = request)
                        response.value?.let { result ->
                            (shareElement as ShareGroup).chat.phones = ArrayList(result.map { it.phoneNumber })
                        }

                        // Fragment creation and restoreSelectionState must run on Main, because
                        // they observe LiveData and touch views.
                        CoroutineScope(Dispatchers.Main).launch {
                            shareListFragmentGroups = ShareToChatFragment.newInstance("")
                            shareListFragmentChats = ShareToChatFragment2.create()
                            shareListFragmentFollowers = SharePeopleFragment.newInstance()
                            restoreSelectionState()
                        }
                    }
                } else if (shareElement.type == MessageContent.ContentType.LIST || shareElement.type == MessageContent.ContentType.PRIVATE_GROUP) {
                    // Lists and private groups build the groups fragment with the "list" argument.
                    // The phones of the existing chat are saved under "excludedPeopleSharing", and
                    // onDismiss resets that entry to an empty list.
                    shareListFragmentGroups = ShareToChatFragment.newInstance("list")
                    val chatId = if (shareElement is ShareList) (shareElement as ShareList).chatId else (shareElement as SharePrivateGroup).chatId
                    val excludedPeopleSharingPhones: ArrayList<String> = arrayListOf<String>()

                    // A ShareList reads its chat from the database on the calling thread and saves
                    // the preference only when chatId is non-empty. A private group does the read
                    // on a background coroutine and always saves the list, even when it is empty.
                    if (shareElement is ShareList) {
                        if (!chatId.isNullOrEmpty()) {
                            val chat = AppDatabase.requireDatabase().userDao.getChatById(chatId)
                            if (chat != null && chat.phones != null) {
                                excludedPeopleSharingPhones.addAll(chat.phones)
                            }
                            AppPreferences.getInstance().saveStringList("excludedPeopleSharing", excludedPeopleSharingPhones)
                        }

                        shareListFragmentChats = ShareToChatFragment2.create()
                        shareListFragmentFollowers = SharePeopleFragment.newInstance()
                        restoreSelectionState()
                    } else {
                        CoroutineScope(Dispatchers.Default + UtilsV2.coroutineExceptionHandler).launch {
                            if (!chatId.isNullOrEmpty()) {
                                AppDatabase.requireDatabase().userDao.getChatById(chatId)?.phones?.let {
                                    excludedPeopleSharingPhones.addAll(it)
                                }
                            }
                            AppPreferences.getInstance().saveStringList("excludedPeopleSharing", excludedPeopleSharingPhones)

                            CoroutineScope(Dispatchers.Main).launch {
                                shareListFragmentChats = ShareToChatFragment2.create()
                                shareListFragmentFollowers = SharePeopleFragment.newInstance()
                                restoreSelectionState()
                            }
                        }
                    }
                } else {
                    // Every other content type needs no preloading, so its fragments are created
                    // and restored right away.
                    shareListFragmentGroups = ShareToChatFragment.newInstance("")
                    shareListFragmentChats = ShareToChatFragment2.create()
                    shareListFragmentFollowers = SharePeopleFragment.newInstance()
                    restoreSelectionState()
                }
            }

            // Runs on every onStart that has a shareElement. setOnClickListener replaces any
            // earlier listener, so handlers are not stacked.
            bindCheckBoxListeners()
            bindShareButton()
        }

        // Landscape uses wrap-content width and portrait uses full width. Both are anchored to the
        // bottom with 0.4 dimming and a transparent window background. onConfigurationChanged
        // repeats the width rule when the orientation changes.
        if (dialog != null) {
            val window = dialog?.window
            if (activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                window?.setLayout(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            } else {
                window?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = window?.attributes
            params?.windowAnimations = R.style.DialogAnimation
            params?.gravity = Gravity.BOTTOM
            params?.dimAmount = 0.4f
            window?.attributes = params
        }
    }

    /**
     * In edit mode, each restore waits for that fragment's "loaded" LiveData, so the saved
     * selections are added after its list has loaded. setupTabs runs in every mode, after these
     * observers are registered.
     */
    fun restoreSelectionState() {
        if (requireArguments().getBoolean("isEdit", false)) {
            areSentSelectedDisabled = requireArguments().getBoolean("areSentSelectedDisabled", false)

            // Observers are tied to viewLifecycleOwner, so they stop when the dialog view is
            // destroyed. Each emission adds the saved groups again.
            shareListFragmentGroups.loadedState.observe(viewLifecycleOwner) {
                requireArguments().getParcelableArrayList<Chat>("groups")?.toList()?.let { groups ->
                    shareListFragmentGroups.selectedItems.addAll(groups)
                    // When earlier recipients are disabled, the same groups also go into
                    // extraItems. Users and followers below follow the same rule.
                    if (areSentSelectedDisabled) {
                        shareListFragmentGroups.extraItems.addAll(groups)
                    }
                    shareListFragmentGroups.refreshRecycler()
                }
            }

            shareListFragmentChats.doneLiveData.observe(viewLifecycleOwner) {
                requireArguments().getParcelableArrayList<User>("selectedUsers")?.toList()?.let { users ->
                    shareListFragmentChats.selectedItems.addAll(users)
                    if (areSentSelectedDisabled) {
                        shareListFragmentChats.extraItems.addAll(users)
                    }
                    shareListFragmentChats.refreshRecycler()
                }
            }

            // One observer restores both followers and paying users into the single followers
            // fragment, then the select-all flags, then the exclusions, in that order, so the
            // exclusions see the full selection.
            shareListFragmentFollowers.loadingState.observe(viewLifecycleOwner) {
                requireArguments().getParcelableArrayList<User>("selectedFollowers")?.toList()?.let { users ->
                    shareListFragmentFollowers.selectedItems.addAll(users)
                    if (areSentSelectedDisabled) {
                        shareListFragmentFollowers.extraItems.addAll(users)
                    }
                }
                requireArguments().getParcelableArrayList<User>("selectedPaying")?.toList()?.let { users ->
                    shareListFragmentFollowers.selectedItems.addAll(users)
                    shareListFragmentFollowers.refreshRecycler()
                    if (areSentSelectedDisabled) {
                        shareListFragmentFollowers.extraItems.addAll(users)
                    }
                }

                // Restores the paying select-all flag and checkbox. When earlier recipients are
                // disabled, the paying row is dimmed, its checkbox is disabled, and every selected
                // user with creditSpentOnMe > 0 is added to extraItems.
                val isPayingSelectAll = requireArguments().getBoolean("isPayingSelectAll")
                isAllPayingSelected = isPayingSelectAll
                if (isPayingSelectAll) {
                    shareListFragmentFollowers.selectPayers()
                    if (areSentSelectedDisabled) {
                        payingContainer.alpha = 0.5f
                        payingCheckBox.isEnabled = false
                        shareListFragmentFollowers.extraItems.addAll(shareListFragmentFollowers.selectedItems.filter { (it as User).additional.creditSpentOnMe > 0 })
                    }
                }
                payingCheckBox.isChecked = isPayingSelectAll

                // Same as the paying block, for followers. Here followersContainer and its checkbox
                // are disabled, and users following the current user are the ones added to extraItems.
                val isFollowersSelectAll = requireArguments().getBoolean("isFollowersSelectAll")
                isAllFollowersSelected = isFollowersSelectAll
                if (isFollowersSelectAll) {
                    shareListFragmentFollowers.selectFollowers()
                    if (areSentSelectedDisabled) {
                        followersContainer.alpha = 0.5f
                        followersContainer.isEnabled = false
                        followersTextCheckBox.isEnabled = false
                        shareListFragmentFollowers.extraItems.addAll(shareListFragmentFollowers.selectedItems.filter { (it as User).isFollowingMe(currentUser.phoneNumber) })
                    }
                }
                followersTextCheckBox.isChecked = isFollowersSelectAll

                // Example: the selection is A, B and C, and the excluded list is ["B"]. Without
                // disabling, the selection becomes A and C. With disabling, the selection stays as
                // it is and A and C are added to extraItems.
                requireArguments().getStringArrayList("excludedFollowers")?.toList()?.let { excluded ->
                    if (areSentSelectedDisabled) {
                        shareListFragmentFollowers.extraItems.addAll((shareListFragmentFollowers.selectedItems as List<User>).filter { !excluded.contains(it.phoneNumber) }.toSet())
                    } else {
                        shareListFragmentFollowers.selectedItems.removeAll((shareListFragmentFollowers.selectedItems as List<User>).filter { excluded.contains(it.phoneNumber) }.toSet())
                    }
                    excludedPhones.addAll(excluded)
                }

                requireArguments().getStringArrayList("excludedPaying")?.toList()?.let { excluded ->
                    if (areSentSelectedDisabled) {
                        shareListFragmentFollowers.extraItems.addAll((shareListFragmentFollowers.selectedItems as List<User>).filter { !excluded.contains(it.phoneNumber) }.toSet())
                    } else {
                        shareListFragmentFollowers.selectedItems.removeAll((shareListFragmentFollowers.selectedItems as List<User>).filter { excluded.contains(it.phoneNumber) }.toSet())
                    }
                    excludedPhones.addAll(excluded)
                }
            }
        }
        // Runs in both modes, once the fragments exist.
        setupTabs()
    }

    // Tab order is groups, chats, followers; lists and private groups have no groups tab.
    fun fragmentForPosition(position: Int?): BaseShareFragment? {
        // A side effect: every non-null position becomes lastSelectedPosition, including calls
        // made from the checkbox handlers. A null position leaves it unchanged.
        position?.apply { lastSelectedPosition = this }

        // Returns null for a position no tab uses. Example: LIST content at position 2 matches no
        // branch, so the checkbox handlers do nothing.
        return when {
            position == 0 && (shareElement.type != MessageContent.ContentType.LIST && shareElement.type != MessageContent.ContentType.PRIVATE_GROUP) -> shareListFragmentGroups
            (position == 1 && (shareElement.type != MessageContent.ContentType.LIST && shareElement.type != MessageContent.ContentType.PRIVATE_GROUP)) || (position == 0 && (shareElement.type == MessageContent.ContentType.LIST || shareElement.type == MessageContent.ContentType.PRIVATE_GROUP)) -> shareListFragmentChats
            (position == 2 && (shareElement.type != MessageContent.ContentType.LIST && shareElement.type != MessageContent.ContentType.PRIVATE_GROUP)) || (position == 1 && (shareElement.type == MessageContent.ContentType.LIST || shareElement.type == MessageContent.ContentType.PRIVATE_GROUP)) -> shareListFragmentFollowers
            else -> null
        }
    }

    /**
     * Each handler looks up the fragment of the currently selected tab and does nothing when there
     * is none.
     */
    private fun bindCheckBoxListeners() {
        // Selecting calls selectFollowers only when the current fragment is the followers one.
        // Unselecting removes every selected user who follows the current user.
        followersTextCheckBox.setOnClickListener {
            val fragment = fragmentForPosition(tabLayout.selectedTabPosition)
            if (fragment != null) {
                onCheckBoxToggled(followersTextCheckBox,
                    onSelect = {
                        isAllFollowersSelected = true
                        (fragment as? SharePeopleFragment)?.selectFollowers()
                    },
                    onUnselect = {
                        isAllFollowersSelected = false
                        fragment.selectedItems.removeAll { (it as User).isFollowingMe(currentUser.phoneNumber) }
                        fragment.refreshRecycler()
                    }
                )
            }
        }

        // Payers are the users with creditSpentOnMe > 0. Unselecting removes all of them from the
        // current fragment.
        payingCheckBox.setOnClickListener {
            val fragment = fragmentForPosition(tabLayout.selectedTabPosition)
            if (fragment != null) {
                onCheckBoxToggled(payingCheckBox,
                    onSelect = {
                        isAllPayingSelected = true
                        (fragment as? SharePeopleFragment)?.selectPayers()
                    },
                    onUnselect = {
                        isAllPayingSelected = false
                        fragment.selectedItems.removeAll { (it as User).additional.creditSpentOnMe > 0 }
                        fragment.refreshRecycler()
                    }
                )
            }
        }

        // Available on non-follower tabs. It selects or resets every item of the current fragment.
        selectAllCheckBox.setOnClickListener {
            val fragment = fragmentForPosition(tabLayout.selectedTabPosition)
            if (fragment != null) {
                onCheckBoxToggled(selectAllCheckBox,
                    onSelect = { fragment.selectAll() },
                    onUnselect = { fragment.clearSelection() }
                )
            }
        }
    }

    /**
     * Runs from the click listener, after the checkbox has already toggled, so isChecked is the
     * new state. updateShareButton then refreshes the label.
     */
    private fun onCheckBoxToggled(checkBox: CheckBox,
                                  onSelect: () -> Unit,
                                  onUnselect: () -> Unit
    ) {
        if (checkBox.isChecked) onSelect() else onUnselect()

        updateShareButton()
    }

    /**
     * Collects the selection, then takes one of four paths: an edit-mode broadcast, a list or
     * private-group result, a forward sent directly from here, or navigation to the share-list
     * screen.
     */
    private fun bindShareButton() {
        shareBtn.setOnClickListener {
            val selectedUsers = arrayListOf<User>()
            val groups = arrayListOf<Chat>()
            val selectedFollowers = arrayListOf<User>()
            val selectedFollowersPhones = arrayListOf<String>()
            val selectedPaying = arrayListOf<User>()
            val selectedPayingPhones = arrayListOf<String>()
            val finalSelection: ArrayList<User> = arrayListOf()
            val finalSelectionPhones = arrayListOf<String>()

            selectedUsers.addAll(shareListFragmentChats.selectedItems as ArrayList<User>)

            // Without select-all, individual followers are sent as User objects. With select-all,
            // only their phone numbers from selectedItemsCopy are sent.
            if (!isAllFollowersSelected) {
                selectedFollowers.addAll((shareListFragmentFollowers.selectedItems as ArrayList<User>).filter { it.isFollowingMe(currentUser.phoneNumber) })
            } else {
                selectedFollowersPhones.addAll((shareListFragmentFollowers.getSelectedItemsCopy() as ArrayList<User>).filter { it.isFollowingMe(currentUser.phoneNumber) }.map { it.phoneNumber })
            }

            // Individually picked payers are converted with toSmallUsersArrayList. The select-all
            // branch collects phones of the unselected users with creditSpentOnMe > 0.
            if (!isAllPayingSelected) {
                selectedPaying.addAll(ArrayList((shareListFragmentFollowers.selectedItems as ArrayList<User>).filter { user -> user.additional.creditSpentOnMe > 0 }).toSmallUsersArrayList())
            } else {
                selectedPayingPhones.addAll((shareListFragmentFollowers.getSelectedItemsCopy() as ArrayList<User>).filter { it.additional.creditSpentOnMe > 0 }.map { it.phoneNumber })
            }

            // finalSelectionPhones always includes the current user's phone and the phones of the
            // chat picks. Example: two chat users and three followers under select-all give 3 + 1
            // + 2 = 6 phones.
            finalSelection.addAll(selectedFollowers)
            finalSelection.addAll(selectedPaying)
            finalSelectionPhones.addAll(selectedFollowersPhones)
            finalSelectionPhones.addAll(selectedPayingPhones)
            finalSelectionPhones.add(currentUser.phoneNumber)
            finalSelectionPhones.addAll(selectedUsers.map { user -> user.phoneNumber })

            groups.addAll(shareListFragmentGroups.selectedItems as ArrayList<Chat>)

            // Edit mode for ordinary content returns the selection to the listening instance and
            // closes. submitted stays false, so dismissListener is still called.
            if (requireArguments().getBoolean("isEdit") && shareElement.type != MessageContent.ContentType.LIST && shareElement.type != MessageContent.ContentType.PRIVATE_GROUP) {
                LocalBroadcastManager.getInstance(requireActivity().applicationContext)
                    .sendBroadcast(Intent("selectedUsers").apply {
                        // These keys match the ones selectionReceiver reads. Under a select-all,
                        // the eligible phones that are not selected travel under excludedFollowers
                        // and excludedPaying, and the receiver removes those phones from its
                        // followers selection.
                        putExtra("selectedUsers", selectedUsers)
                        putExtra("selectedFollowers", selectedFollowers)
                        putExtra("selectedPaying", selectedPaying)
                        putExtra("excludedFollowers", selectedFollowersPhones.toTypedArray())
                        putExtra("excludedPaying", selectedPayingPhones.toTypedArray())
                        putExtra("groups", groups)
                        putExtra("isAllFollowersSelected", isAllFollowersSelected)
                        putExtra("isAllPayingSelected", isAllPayingSelected)
                    })

                dismiss()
            } else {
                // Set before branching, so the list-creation path that returns early still counts
                // as submitted when the dialog is later dismissed.
                submitted = true

                // Lists and private groups hand every picked user (followers, payers and chat
                // users together) to resultListener.
                if (shareElement.type == MessageContent.ContentType.LIST || shareElement.type == MessageContent.ContentType.PRIVATE_GROUP) {
                    val allSelected = ArrayList(finalSelection)
                    allSelected.addAll(selectedUsers)
                    if (shareElement.type != MessageContent.ContentType.PRIVATE_GROUP) {
                        // A list without a chat yet is created on the server first.
                        if ((shareElement as? ShareList)?.chatId == "") {
                            // The click handler returns here without calling dismiss or
                            // resultListener; ChatShareResponseHandler receives the result of the
                            // server call.
                            val phones = ArrayList(allSelected.map { user -> user.phoneNumber })
                            val listName = (shareElement as ShareList).name
                            val hostActivity = requireActivity()
                            ServerApi.createBroadcast(phones, listName, ChatShareResponseHandler(this, hostActivity))
                            return@setOnClickListener
                        }
                    }
                    resultListener?.onUsersSelected(allSelected)
                    dismiss()
                } else if (requireArguments().getBoolean("isForward")) {
                    // The followers message is sent only when some follower or payer selection
                    // exists and the content has both shareWithFollowersType and contentText. It
                    // runs in lifecycleScope.
                    if ((isAllFollowersSelected || selectedFollowers.isNotEmpty() || isAllPayingSelected || selectedPaying.isNotEmpty()) && shareElement.shareWithFollowersType != null && shareElement.contentText != null) {
                        lifecycleScope.launch {
                            sendShare(finalSelection, finalSelectionPhones)
                        }
                    }

                    // Each URI is shared to every selected group and user separately, with the
                    // image check done per URI.
                    if (shareElement.type == MessageContent.ContentType.URI) {
                        for (uri in (shareElement as UriContent).uris) {
                            shareFileToSelected(
                                groups,
                                selectedUsers,
                                shareElement,
                                "",
                                LiveUtils.isImageUri(requireContext(), uri),
                                uri,
                                requireContext()
                            )
                        }
                    } else {
                        shareToSelected(groups, selectedUsers, shareElement, "")
                    }

                    dismiss()
                } else {
                    // The regular share path passes the full selection, both as User lists and as
                    // phone lists, plus the select-all flags, to the share-list screen. It then
                    // finishes AddDescriptionAndTags if that instance exists.
                    ActivityNavigator.instance.openSharePreview(
                        this,
                        selectedUsers,
                        groups,
                        shareElement,
                        isForward,
                        isExternalShare,
                        finalSelection,
                        finalSelectionPhones,
                        isAllFollowersSelected,
                        selectedPaying,
                        selectedPayingPhones,
                        isAllPayingSelected
                    )
                    AddDescriptionAndTags.instance?.finish()
                    dismiss()
                }
            }
        }
    }

    /**
     * The button is hidden first and shown again only when something is selected, so an empty
     * selection leaves it hidden. Both changes are animated on wrapper.
     */
    fun updateShareButton() {
        if (shareBtn.visibility == View.VISIBLE) {
            TransitionManager.beginDelayedTransition(wrapper)
            shareBtn.visibility = View.GONE
        }

        // With a select-all flag on, only chat picks are counted, because the followers are
        // described by a phrase. Otherwise chats and followers are merged and counted by distinct
        // phone. Example: chats A and B plus followers B and C give 3.
        val followesAndPayingSize =
            if ((isAllFollowersSelected || isAllPayingSelected)) {
                shareListFragmentChats.selectedItems.size
            } else {
                ArrayList(shareListFragmentChats.selectedItems + shareListFragmentFollowers.selectedItems).distinctBy { (it as User).phoneNumber }.size
            }
        val groupsSize = shareListFragmentGroups.selectedItems.size

        // LIST, PRIVATE_GROUP and non-invite edit mode get fixed labels. Everything else gets a
        // composed text.
        if (followesAndPayingSize > 0 || groupsSize > 0 || isAllFollowersSelected || isAllPayingSelected) {
            if (shareElement.type == MessageContent.ContentType.LIST) {
                if (requireArguments().getBoolean("isEdit")) {
                    shareBtn.text = TranslatorHolder.translator("add_to_list_chat") as CharSequence
                } else {
                    shareBtn.text = TranslatorHolder.translator("create_list") as CharSequence
                }
            } else if (shareElement.type == MessageContent.ContentType.PRIVATE_GROUP) {
                shareBtn.text = TranslatorHolder.translator("share_edit_btn") as CharSequence
            } else if (requireArguments().getBoolean("isEdit") && shareElement.type != MessageContent.ContentType.INVITE_TO_BROADCAST) {
                shareBtn.text = TranslatorHolder.translator("share_edit_btn") as CharSequence
            } else {
                // Example: chat picks counted as 1, two groups, and followers select-all on. The
                // text is the "share_with" word, then "1 members_counter, 2 gr_items &
                // share_btn_your_followers", with each key translated.
                val text: StringBuilder = if (requireArguments().getBoolean("isForward")) {
                    StringBuilder(TranslatorHolder.translator("forward_to"))
                } else if (shareElement is ShareBroadcastInvite) {
                    StringBuilder(TranslatorHolder.translator("share_action_invite"))
                } else {
                    StringBuilder(TranslatorHolder.translator("share_with"))
                }

                text.append(" ")

                if (followesAndPayingSize > 0) {
                    text.append(followesAndPayingSize.toString())
                    text.append(" ")
                    text.append(TranslatorHolder.translator("members_counter"))
                }
                if (followesAndPayingSize > 0 && groupsSize > 0) {
                    // The comma is used when a select-all phrase will follow, so the "&" is left
                    // for joining the last part.
                    if (isAllFollowersSelected || isAllPayingSelected) {
                        text.append(", ")
                    } else {
                        text.append(" & ")
                    }
                }
                if (groupsSize > 0) {
                    text.append(groupsSize.toString())
                    text.append(" ")
                    text.append(TranslatorHolder.translator("gr_items"))
                }
                if (followesAndPayingSize > 0 || groupsSize > 0) {
                    if (isAllFollowersSelected) {
                        text.append(" & ")
                    }
                }
                if (isAllFollowersSelected) {
                    text.append(TranslatorHolder.translator("share_btn_your_followers"))
                }
                if (followesAndPayingSize > 0 || groupsSize > 0 || isAllFollowersSelected) {
                    if (isAllPayingSelected) {
                        text.append(" & ")
                    }
                }
                if (isAllPayingSelected) {
                    text.append(TranslatorHolder.translator("share_btn_payings"))
                }

                shareBtn.text = text
            }

            if (shareBtn.visibility != View.VISIBLE) {
                TransitionManager.beginDelayedTransition(wrapper)
                shareBtn.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Gives the message the current time if it has none, points the chat's dateUpdated and
     * lastMessageId at it, and writes both to the database on the calling thread. An open
     * ChatInnerActivity showing the same chat is told about the new message.
     */
    /** Stores the list chat the server created for this share, with its users, and opens it. */
    fun createGroupChatFrom(users: ArrayList<String>, chat: Chat) {
        AppDatabase.requireDatabase().userDao.insertChat(chat)
        AppDatabase.requireDatabase().chatDao.addChatUsers(users, chat.id)
        PubnubManager.subscribeChannel(chat.id)
        ActivityNavigator.instance.openChatInner(requireActivity(), chat.id, null, null, null, null, null)
        dismiss()
    }

    fun saveMessageToChat(message: Message, chat: Chat) {
        if (message.dateCreated == null) {
            message.dateCreated = Calendar.getInstance()
        }
        chat.dateUpdated = message.dateCreated
        chat.lastMessageId = message.messageId
        AppDatabase.requireDatabase().phoneDao.insertMessage(message)
        AppDatabase.requireDatabase().userDao.insertChat(chat)
        if (ChatInnerActivity.instance != null && ChatInnerActivity.instance?.chatId == chat.id) {
            ChatInnerActivity.instance?.onMessageAdded(message)
        }
    }

    /**
     * Groups always get the message through ServerApi.sendMessage. A user whose phone is in a
     * selected chat of type 3 is skipped. Other users are sent to their existing individual chat,
     * or a new one is created, and IndividualChatCreateHandler carries the content and text.
     * Tracking fires once per call.
     */
    private fun shareToSelected(
        chatsSelected: ArrayList<Chat>,
        usersSelected: ArrayList<User>,
        shareElement: MessageContent,
        text: String
    ) {
        for (chat in chatsSelected) {
            val message = shareElement.createMessage(text, chat.id)
            ServerApi.sendMessage(
                message,
                MessageFetchHandler(message, this@ShareInnerDialog, chat)
            )
        }

        for (user in usersSelected) {
            // Users already reached through a selected group are skipped.
            var isGroupMember = false
            for (chat in chatsSelected) {
                // Example: a user with phone P and a selected type-3 chat whose phones include P
                // receive nothing directly.
                if (chat.type == 3 && chat.phones.contains(user.phoneNumber)) {
                    isGroupMember = true
                    break
                }
            }

            if (isGroupMember) {
                continue
            }

            val theChat = AppDatabase.requireDatabase().userDao.getChatByPhone(user.phoneNumber)
            if (theChat != null) {
                val message = shareElement.createMessage(text, theChat.id)
                ServerApi.sendMessage(
                    message,
                    MessageFetchResponseHandler(message, this@ShareInnerDialog, theChat)
                )
            } else {
                ServerApi.createChat(
                    user.phoneNumber,
                    user.name,
                    IndividualChatCreateHandler(
                        user,
                        shareElement,
                        text,
                        this@ShareInnerDialog
                    )
                )
            }
        }

        TrackingUtils.trackShareContentEvent(shareElement)
    }

    /**
     * Messages are saved locally first, and then an upload work request is queued for each chat.
     * Non-image content gets message type 4. Unlike shareToSelected, users are not skipped when
     * they belong to a selected group.
     */
    private fun shareFileToSelected(
        chatsSelected: ArrayList<Chat>,
        usersSelected: ArrayList<User>,
        shareElement: MessageContent,
        text: String,
        isImage: Boolean,
        uri: Uri,
        applicationContext: Context
    ) {
        for (chat in chatsSelected) {
            val message = shareElement.createMessage(text, chat.id)
            message.messageDownloadState = 4
            if (!isImage) {
                message.type = 4
            }
            message.messageDownloadState = 3
            saveMessageToChat(message, chat)
            UtilsV2.sendUploadWorkRequest(
                uri,
                chat.id,
                message.messageId,
                isImage,
                applicationContext
            )
        }

        for (user in usersSelected) {
            val theChat = AppDatabase.requireDatabase().userDao.getChatByPhone(user.phoneNumber)
            if (theChat != null) {
                val message = shareElement.createMessage(text, theChat.id)
                message.messageDownloadState = 4
                if (!isImage) {
                    message.type = 4
                }
                saveMessageToChat(message, theChat)
                UtilsV2.sendUploadWorkRequest(
                    uri,
                    theChat.id,
                    message.messageId,
                    isImage,
                    applicationContext
                )
            } else {
                // With no individual chat yet, FileUploadChatHandler receives the URI, the image
                // flag and the context along with the content.
                ServerApi.createChat(
                    user.phoneNumber,
                    user.name,
                    FileUploadChatHandler(
                        user,
                        shareElement,
                        text,
                        isImage,
                        this@ShareInnerDialog,
                        uri,
                        applicationContext
                    )
                )
            }
        }
        TrackingUtils.trackShareContentEvent(shareElement)
    }

    /**
     * Uses positions after a tab was removed. For LIST content the remaining tabs are 0 (chats)
     * and 1 (followers). Only the groups title is tinted red_4 here, which is the same color
     * onTabSelected applies.
     */
    private fun configureTab(position: Int, tab: TabLayout.Tab) {
        tab.setCustomView(R.layout.share_inner_tab)
        var title = ""
        if (position == 0 && shareElement.type != MessageContent.ContentType.LIST && shareElement.type != MessageContent.ContentType.PRIVATE_GROUP) {
            title = TranslatorHolder.translator("sh_groups")
            tab.customView?.findViewById<TextView>(R.id.tabHeader)?.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.red_4)
            )
        } else if ((position == 1 && shareElement.type != MessageContent.ContentType.LIST && shareElement.type != MessageContent.ContentType.PRIVATE_GROUP) || (position == 0 && (shareElement.type == MessageContent.ContentType.LIST || shareElement.type == MessageContent.ContentType.PRIVATE_GROUP))) {
            title = TranslatorHolder.translator("sh_chats")
        } else if ((position == 2 && shareElement.type != MessageContent.ContentType.LIST && shareElement.type != MessageContent.ContentType.PRIVATE_GROUP) || (position == 1 && (shareElement.type == MessageContent.ContentType.LIST || shareElement.type == MessageContent.ContentType.PRIVATE_GROUP))) {
            title = TranslatorHolder.translator("sh_followers")
        }
        tab.customView?.findViewById<TextView>(R.id.tabHeader)?.text = title
    }

    private fun setupTabs() {
        // The listener is added before the adapter and mediator are attached, so selections made
        // during setup reach onTabSelected.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            // The followers tab shows the followers/paying row only when it has items. The paying
            // part appears only if some user has creditSpentOnMe > 0, and the followers part only
            // if some user follows the current user. Other tabs show the select-all row, with its
            // checkbox synced to isAllSelected.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.apply {
                    this.customView?.findViewById<TextView>(R.id.tabHeader)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.red_4))
                }
                val fragment = fragmentForPosition(tab?.position)
                if (fragment is SharePeopleFragment) {
                    if (fragment.allItems.isNotEmpty()) {
                        followersAndPayingWrapper.visibility = View.VISIBLE
                        selectAllWrapper.visibility = View.GONE
                        if ((fragment.allItems as List<User>).none { it.additional.creditSpentOnMe > 0 }) {
                            payingContainer.visibility = View.GONE
                        } else {
                            payingContainer.visibility = View.VISIBLE
                        }
                        if ((fragment.allItems as List<User>).filter { it.isFollowingMe(currentUser.phoneNumber) }.isNotEmpty()) {
                            followersContainer.visibility = View.VISIBLE
                        } else {
                            followersContainer.visibility = View.GONE
                        }
                    } else {
                        followersAndPayingWrapper.visibility = View.GONE
                        selectAllWrapper.visibility = View.GONE
                    }
                } else {
                    followersAndPayingWrapper.visibility = View.GONE
                    selectAllWrapper.visibility = View.VISIBLE
                }
                fragment?.apply {
                    selectAllCheckBox.isChecked = this.isAllSelected()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.apply {
                    this.customView?.findViewById<TextView>(R.id.tabHeader)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.prof_text_color_4))
                }
            }
        })

        // A limit of 2 keeps all three pages alive, so selections in off-screen fragments survive
        // tab switches.
        viewPager.offscreenPageLimit = 2
        viewPager.adapter = ShareListPagerAdapter(requireActivity())
        // The mediator's configuration callback is empty; titles are set afterwards by
        // configureTab over the remaining tabs.
        TabLayoutMediator(tabLayout, viewPager) { _, _ ->
        }.attach()

        // Lists and private groups drop the groups tab. Other content drops the followers tab when
        // it has no shareWithFollowersType, and otherwise shows the followers info button.
        if (shareElement.type == MessageContent.ContentType.LIST || shareElement.type == MessageContent.ContentType.PRIVATE_GROUP) {
            tabLayout.removeTabAt(0)
        } else {
            if (shareElement.shareWithFollowersType == null) {
                tabLayout.removeTabAt(2)
            } else {
                followersInfo.visibility = View.VISIBLE
                followersInfo.setOnClickListener {
                    showFollowersShareInfo()
                }
            }
        }

        // Runs after removal, so configureTab sees the final positions.
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            configureTab(i, tab!!)
        }
    }

    /**
     * Uses the class name as the tag, so a second call while the dialog is already added shows
     * nothing.
     */
    fun showIfNotShown(fragmentManager: FragmentManager) {
        if (fragmentManager.findFragmentByTag(javaClass.name) == null) {
            show(fragmentManager, javaClass.name)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only an OK result for request code 169 closes the dialog. The isAdded check guards
        // requireActivity before finishing a ShareFromOutsideActivity host.
        if (resultCode == Activity.RESULT_OK && requestCode == 169) {
            dismissAllowingStateLoss()
            if (isAdded) {
                if (requireActivity() is ShareFromOutsideActivity) {
                    requireActivity().finish()
                }
            }
        }
    }

    /**
     * Reapplies only the width rule from onStart. Gravity, dimming and background stay as onStart
     * set them.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (dialog != null) {
            val window = dialog?.window
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                window?.setLayout(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            } else {
                window?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }
    }

    /**
     * The same animation style is set again in onStart through the window attributes.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // set dialog animation.
        dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view properties at the end of this file, such as shareBtn and tabLayout, resolve
        // against this inflated layout.
        return inflater.inflate(R.layout.dialog_share_inner, container, false)
    }

    /**
     * Unregisters the receiver, clears the "excludedPeopleSharing" preference on a background
     * dispatcher, and notifies dismissListener only when nothing was submitted.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        LocalBroadcastManager.getInstance(requireActivity().applicationContext)
            .unregisterReceiver(selectionReceiver)
        CoroutineScope(
            Dispatchers.Default + UtilsV2.coroutineExceptionHandler
        ).launch {
            AppPreferences.getInstance().saveStringList("excludedPeopleSharing", ArrayList<String>())
        }
        if (dismissListener != null && !submitted) {
            dismissListener?.onDismiss()
        }
    }

    /**
     * Reselecting the stored tab runs onTabSelected again, which restores the visibility of the
     * followers and select-all rows.
     */
    override fun onResume() {
        super.onResume()

        if (lastSelectedPosition != -1) {
            tabLayout.selectTab(tabLayout.getTabAt(lastSelectedPosition))
        }
    }

    /**
     * Called by the host; onDismiss uses it only when the dialog closes without submitting.
     */
    fun setDismissListener(listener: DismissListener?) {
        dismissListener = listener
    }

    /**
     * resultListener is used only by the list and private-group share path.
     */
    fun setShareDialogResultListener(listener: OnShareResultListener?) {
        resultListener = listener
    }

    /**
     * Adds the group chat locally and subscribes to its channel, then clears the group-creation
     * and share flows, opens the group home, and finishes GroupCreateActivity. requireActivity
     * means the dialog must still be attached when this runs.
     */
    private fun finishGroupCreation(adminArray: ArrayList<String>, chat: Chat) {
        Util.addNewGroupChat(chat, adminArray, null, true)
        PubnubManager.subscribeChannel(chat.id)
        ActivityNavigator.instance.finishAddMembers()
        ActivityNavigator.instance.finishNewMessage()
        ActivityNavigator.instance.openChatInner(requireActivity(), chat.id, null, null, null, null, null)

        GroupCreateActivity.instance?.finish()
    }

    /**
     * Opened from the followers info button that setupTabs shows when the content has a
     * shareWithFollowersType.
     */
    private fun showFollowersShareInfo() {
        AlertDialogFragment.showCustom(
            parentFragmentManager,
            TranslatorHolder.translator("lv_followers_share_info_ttl"),
            TranslatorHolder.translator("lv_followers_share_info_msg"),
            arrayListOf(TranslatorHolder.translator("lv_followers_share_info_ok"))
        )
    }
}

// The views of dialog_share_inner, looked up by id.
private val ShareInnerDialog.followersAndPayingWrapper get() = android.widget.LinearLayout::class.java.cast(view?.findViewById<View>(R.id.followersAndPayingWrapper))
private val ShareInnerDialog.followersContainer get() = android.widget.LinearLayout::class.java.cast(view?.findViewById<View>(R.id.followersContainer))
private val ShareInnerDialog.followersInfo get() = TextView::class.java.cast(view?.findViewById<View>(R.id.followersInfo))
private val ShareInnerDialog.followersTextCheckBox get() = android.widget.CheckBox::class.java.cast(view?.findViewById<View>(R.id.followersTextCheckBox))
private val ShareInnerDialog.payingCheckBox get() = android.widget.CheckBox::class.java.cast(view?.findViewById<View>(R.id.payingCheckBox))
private val ShareInnerDialog.payingContainer get() = android.widget.LinearLayout::class.java.cast(view?.findViewById<View>(R.id.payingContainer))
private val ShareInnerDialog.selectAllCheckBox get() = android.widget.CheckBox::class.java.cast(view?.findViewById<View>(R.id.selectAllCheckBox))
private val ShareInnerDialog.selectAllWrapper get() = androidx.constraintlayout.widget.ConstraintLayout::class.java.cast(view?.findViewById<View>(R.id.selectAllWrapper))
private val ShareInnerDialog.shareBtn get() = TextView::class.java.cast(view?.findViewById<View>(R.id.shareBtn))
private val ShareInnerDialog.tabLayout get() = TabLayout::class.java.cast(view?.findViewById<View>(R.id.tabLayout))
private val ShareInnerDialog.viewPager get() = androidx.viewpager2.widget.ViewPager2::class.java.cast(view?.findViewById<View>(R.id.viewPager))
private val ShareInnerDialog.wrapper get() = androidx.constraintlayout.widget.ConstraintLayout::class.java.cast(view?.findViewById<View>(R.id.wrapper))
