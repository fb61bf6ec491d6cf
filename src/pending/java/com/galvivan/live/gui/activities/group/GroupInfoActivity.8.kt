/*
 * Displays and edits one group chat's details. It filters the member list by translated labels,
 * changes the approval setting, removes and blocks members, clears pricing and contacts, sets the
 * group picture, lists the other premium groups you own and shows or hides the "show more members"
 * button. Most methods read the shared chat field. Server calls go through chatApiService or
 * chatRepository chains, and the results come back in callbacks or coroutines. A failed call or an
 * error shows the network-error dialog.
 */
package com.galvivan.live.gui.activities.group

import app.live.adapters.GroupMembersAdapter
import app.live.adapters.OwnedGroupsAdapter
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.galvivan.live.R
import com.galvivan.live.connectivity.apiservices.BaseApiResponse
import com.galvivan.live.connectivity.apiservices.ChatApiService
import com.galvivan.live.connectivity.apiservices.UserSupportersAPIService
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.live_elements.customviews.WrapContentLinearLayoutManager
import com.galvivan.live.models.Chat
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import dialogs2.AlertDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import localization.translator
import net.cachapa.expandablelayout.ExpandableLayout
import app.repositories.UserRepository
import app.inject.ChatViewModel

class GroupInfoActivity : BaseActivity() {
    lateinit var userSupportersService: UserSupportersAPIService

    /**
     * Holds what the chatRepository chain in clearChatPackageAndContacts returns, as
     * membersDisposable does for removeMemberFromGroup.
     */
    private var chatDetailsCall: no.a_2<Chat>? = null
    private var membersDisposable: no.a_2<BaseApiResponse>? = null

    private lateinit var membersAdapter: GroupMembersAdapter
    /**
     * Most methods return early when this is null, but loadNextMembersPage and updateGroupDetails
     * dereference it with !!.
     */
    private var chat: Chat? = null
    private var coverLink: String? = null
    /**
     * Read by updateGroupDetails as the picture id, paired with coverLink; nothing is sent unless
     * both are non-empty.
     */
    private var pendingFilterKey: String? = null

    lateinit var groupRepository: UserRepository
    private lateinit var chatViewModel: ChatViewModel

    /**
     * Labels are matched with contains, and the first translated key found wins. A label holding
     * the "by_all_users" translation calls loadAllMembers, and a label matching none of the four
     * keys does nothing.
     */
    private fun onMembersFilterSelected(itemKey: String) {
        if (itemKey.contains(translator.invoke("by_all_users"))) {
            loadAllMembers()
        } else if (itemKey.contains(translator.invoke("by_all_paying_usres"))) {
            fetchPayingMembers()
        } else if (itemKey.contains(translator.invoke("by_past_clients"))) {
            fetchPastPayingMembers()
        } else if (itemKey.contains(translator.invoke("by_non_paying_users"))) {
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
     * becomes 3. The adapter is then told to act through j().
     */
    private fun loadNextMembersPage() {
        Log.e("membersCount", chat!!.counters.membersCount.toString())
        Log.e("itemCount", membersAdapter.itemCount.toString())

        val request = chatViewModel.getFirstMembersRequest()
        request.page = chatViewModel.getFirstMembersRequest().page + 1
        membersAdapter.j()
    }

    private fun updateChatInDb() {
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

        val ownedGroups = dao.getChatsExcludingGroups(
            myNumber,
            arrayListOf(group.id)
        ).let { UtilsV2.filterOnlyPremium(it) }

        if (UtilsV2.isMyPremium(group.premiumChatState) && ownedGroups.isNotEmpty()) {
            findViewById<ConstraintLayout>(R.id.groupsYouOwnWrapper).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.groupsYouOwnWrapper)
                .setOnClickListener { onGroupPicEditClickTraced(this, it) }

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
            .h(po.a_2.b())
            .d(yn.a_2.a())
            .i(object : no.a_2<BaseApiResponse>() {
                override fun a(response: BaseApiResponse) {
                    if (response.isSuccess) {
                        // On success, membersLoaded is set first. The list update is then posted
                        // to the Main dispatcher and the blocked user is saved on IO, so these two
                        // coroutines run independently.
                        membersLoaded = true

                        CoroutineScope(Dispatchers.Main + exceptionHandler).launch {
                            removeUsersFromList(phoneNumbers)
                        }

                        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
                            saveBlockedUser(user)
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
            .h(po.a_2.b())
            .d(yn.a_2.a())
            .i(object : no.a_2<Chat>() {
                // A successful update needs no further action.
                override fun a(response: Chat) {}
                override fun onError(t: Throwable) {
                    AlertDialogFragment.showNetworkError(supportFragmentManager)
                }
            })
    }

    private fun toggleExpandablePremiumGroups() {
        (findViewById<View>(R.id.expandablePremiumGroups) as ExpandableLayout).i()
    }

    /**
     * Builds a dialog with no title, one remove button and a Cancel button. The listener receives
     * both the dialog and this activity, and showIfAbsent shows the dialog through
     * supportFragmentManager.
     */
    private fun showRemoveGroupDialog() {
        val dialog = AlertDialogFragment.build(
            null,
            translator.invoke("group_contact_details_remove_group_body_text"),
            arrayListOf(
                translator.invoke("group_contact_details_remove_group_button")
            ),
            translator.invoke("Cancel")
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
            .h(po.a_2.b())
            .d(yn.a_2.a())
            .a(object : no.a_2<BaseApiResponse>() {
                override fun a(response: BaseApiResponse) {
                    setPictureLink("")
                    setCoverLink("")

                    if (!response.isSuccess) {
                        AlertDialogFragment.showNetworkError(supportFragmentManager)
                    }

                    findViewById<LinearLayout>(R.id.screenLoader).apply {
                        post { visibility = View.GONE }
                    }
                }

                override fun onError(t: Throwable) {
                    setPictureLink("")
                    setCoverLink("")
                    AlertDialogFragment.showNetworkError(supportFragmentManager)
                    findViewById<LinearLayout>(R.id.screenLoader).apply { post { visibility = View.GONE } }
                }
            })
    }

    // The "show more" button stays visible while the counter for the selected filter exceeds the loaded members.
    private fun updateShowMoreMembersVisibility() {
        val group = chat
        val isMembersFilter = chatViewModel.getFirstMembersRequest().filter == ChatApiService.GetGroupMembersFilter.ALL

        // The ALL branch also requires the loaded count to reach the request's page amount. With
        // amount 20, itemCount 20 and membersCount 35, it shows the button; with itemCount 15 it
        // does not. Each other filter compares its own counter (nonPayingMembers, currentPayers or
        // allTimePayers) with itemCount.
        val shouldShow = when {
            group != null && membersAdapter.itemCount >= chatViewModel.getFirstMembersRequest().amount &&
                    isMembersFilter && group.counters.membersCount > membersAdapter.itemCount -> true
            chatViewModel.getFirstMembersRequest().filter == ChatApiService.GetGroupMembersFilter.NON_PAYERS &&
                    group!!.counters.nonPayingMembers > membersAdapter.itemCount -> true
            chatViewModel.getFirstMembersRequest().filter == ChatApiService.GetGroupMembersFilter.BY_PAYING &&
                    group!!.counters.currentPayers > membersAdapter.itemCount -> true
            chatViewModel.getFirstMembersRequest().filter == ChatApiService.GetGroupMembersFilter.PAST_PAYED &&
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
        wrapper.setOnClickListener { onGroupPicClickTraced(this, it) }
    }

}
