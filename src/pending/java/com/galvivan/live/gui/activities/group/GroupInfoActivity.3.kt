/*
 * Shows the info screen for a group chat or list: a header with the name, closed state and
 * creation date, an optional share link, the member list and an options menu. setMembersListView
 * needs chat, chatViewModel and userSupportersService to be set first; it picks the adapter from
 * the chat kind and then refreshes the info views and the filter. Lists load their members on IO
 * coroutines, either as the user's followers or from the chat's phone numbers, and notify the
 * adapter on the main dispatcher. Groups get their rows from chatViewModel.members. Both adapters
 * send taps to onMemberAction.
 */
package com.galvivan.live.gui.activities.group

import app.live.adapters.GroupMembersAdapter
import app.live.adapters.GroupMembersAdapter2
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import callbacks.ApiCallback
import com.galvivan.live.R
import com.galvivan.live.connectivity.apiservices.BaseApiResponse
import com.galvivan.live.connectivity.apiservices.UserSupportersAPIService
import com.galvivan.live.customviews.CustomDropDown
import com.galvivan.live.customviews.TextViewFontAwesomeSolid
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.customviews.TextViewFontNunitoSemiBold
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.live_elements.customviews.WrapContentLinearLayoutManager
import com.galvivan.live.models.Chat
import com.galvivan.live.models.User
import com.galvivan.live.util.DateUtil
import com.galvivan.live.util.GeneralPopupButton
import com.galvivan.live.util.Util
import dialogs.GeneralPopupDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import localization.translator
import app.live.broadcast.AppModelManager
import gui.chat.actions.ActivityNavigator
import app.repositories.ChatRepository
import app.resources2.ViewIds
import app.inject.ChatViewModel

class GroupInfoActivity : BaseActivity() {

    lateinit var chatRepository: ChatRepository

    private var apiResponse: ApiCallback<BaseApiResponse>? = null

    /**
     * Read once when the activity is built; its phoneNumber is how ownership is checked and how
     * the user's own number is kept out of list lookups.
     */
    private val myUser: User = Util.getMyUser()

    lateinit var userSupportersService: UserSupportersAPIService

    private lateinit var chatViewModel: ChatViewModel

    /**
     * Every read uses safe calls, so while this is null, owner and type checks come out false and
     * owner-only options are hidden.
     */
    private var chat: Chat? = null
    private lateinit var membersAdapter: GroupMembersAdapter
    private var isSwitchingFilter = false

    //List Adapter
    private lateinit var membersAdapterForList: GroupMembersAdapter2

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
                refreshShowMoreMembers()
            }


        }


        membersAdapter.setOnMemberClickListener(object : GroupMembersAdapter.OnMemberClickListener {
            override fun onMemberClick(user: User, position: Int) {
                // Collapse the filter dropdown before handling the tap
                if (findViewById<CustomDropDown>(ViewIds.membersFilterDropDown).isExpanded()) {
                    findViewById<CustomDropDown>(ViewIds.membersFilterDropDown).animateExpandable(300L)
                }
                onMemberAction(user, position)
            }
        })

        // Lists show GroupMembersAdapter2; membersAdapter is still built and observed above but is
        // never attached in this branch.
        if (theChat.isList) {

            membersAdapterForList = GroupMembersAdapter2(theChat, this)


            findViewById<RecyclerView>(ViewIds.membersRecycler).adapter = membersAdapterForList

            if (theChat.includeAllFollowers) {
                // The request runs on the IO dispatcher, and the adapter is notified on Main
                // because RecyclerView updates must happen on the UI thread.
                CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
                    val request = UserSupportersAPIService.GetUserSupportersRequest()
                    // my = true, with the user's own number as otherPhone, asks for the current
                    // user's own followers.
                    request.my = true
                    request.otherPhone = myUser.phoneNumber

                    val response = userSupportersService.getFollowers(request = request)
                    // A null value leaves the list empty and shows no error.
                    response.value?.let { value ->
                        listMembers.addAll(value)
                        CoroutineScope(Dispatchers.Main).launch {
                            membersAdapterForList.notifyDataSetChanged()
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
                                loadMembers(response)
                            }
                        }

                    }
                }

            }

            membersAdapterForList.setListener(object :
                GroupMembersAdapter2.GroupMemberListener {

                override fun onMemberClicked(user: User, position: Int) {
                    onMemberAction(user, position)
                }

            })

        } else {

            findViewById<RecyclerView>(ViewIds.membersRecycler).adapter = membersAdapter
            observeGroupMembers()
        }

        // Both branches end here, so the info views and the filter are set up for lists and groups
        // alike.
        refreshInfoViews()
        setupMembersFilter()

    }


    /**
     * Lists hide the button. Other chats pass showMoreOptionsMenu as a function reference, which
     * fits the click listener's (View) -> Unit shape.
     */
    private fun setupMoreButton() {
        if (chat?.isList == true) {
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
            ActivityNavigator.getInstance().openEditGroupName(this, chat?.id, chat?.name)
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
                findViewById<TextViewFontNunitoRegular>(ViewIds.groupLinkTxt).setOnClickListener { copyShareLink(it) }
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
                AppDatabase.getDatabase().phoneDao.countByChatId(
                    it.id
                ) >= 0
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

        val bottomSheet = GeneralPopupDialog.newInstance(list, "settings_delete_account_dialog_cancel_button")
        bottomSheet.setListener(object: GeneralPopupDialog.GeneralPopupListener{
            // The tag is ignored; only the position reaches onMoreOptionSelected.
            override fun onClick(position: Int, tag: Int) {
                onMoreOptionSelected(position)
            }
        })

        bottomSheet.showSafely(supportFragmentManager)
    }
}
