/*
 * Drives a group or list info screen: it adds members, shows the owner's premium strip, and offers
 * popups for the group image, single members, clearing messages and closing the chat. Most actions
 * read the cached chat field, which can be filled lazily from the local database when members are
 * added. Adding members sends the new phone numbers through chatRepository. On success it updates
 * the cached chat's counters and phone list, starts AddUsersToGroupCoroutine and refreshes the
 * member list. Dialogs are built through shared factories, and each one sends its button key back
 * to a listener that calls the matching activity method.
 */
package com.galvivan.live.gui.activities.group

import dialogs2.AlertDialogFragment
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import callbacks.ApiCallback
import com.galvivan.live.R
import com.galvivan.live.connectivity.apiservices.BaseApiResponse
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.models.Chat
import com.galvivan.live.models.User
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.util.GeneralPopupButton
import com.galvivan.live.util.Util
import com.galvivan.live.util.extensions.fixMediaPath
import helpers.translator
import localization.Translations
import media.ImageSource
import gui.chat.actions.ActivityNavigator
import net.cachapa.expandablelayout.ExpandableLayout
import dialogs.GeneralPopupDialog
import app.elnonor.PremiumChatStrip
import app.repositories.ChatRepository
import app.repositories.UserRepository
import resources.ViewIds

class GroupInfoActivity : BaseActivity() {
    /**
     * Cached chat shown on this screen; it stays null until something assigns it, and every action
     * reads it with safe calls.
     */
    private var chat: Chat? = null
    lateinit var chatRepository: ChatRepository
    lateinit var groupRepository: UserRepository
    /**
     * Current user, taken once when the activity is constructed; it decides ownership, admin
     * rights and whether a member popup is the user's own.
     */
    private val myUser: User = Util.getMyUser()
    /**
     * Tag under which the premium strip fragment is registered with the fragment manager.
     */
    private val premiumChatTag: String
    /**
     * Holds the object returned by the add-members request chain.
     */
    private var muteChatCall: ApiCallback<BaseApiResponse>? = null

    /**
     * Adds users to the chat with groupId. On success it patches the cached chat locally instead
     * of reloading it, then refreshes the member views.
     */
    private fun addMembersToGroup(users: ArrayList<User>, groupId: String) {
        var groupI: Chat?
        if (this.chat == null) {
            // If no chat is cached yet, it is looked up by id in the local database and cached; if
            // that lookup also gives null, no request is made.
            groupI = AppDatabase.getInstance().userDao.getChatById(groupId)
            this.chat = groupI
        }

        val chat2 = this.chat
        if (chat2 == null) {
            return
        }

        this.muteChatCall = this.chatRepository.addChatMembers(
            chat2.id,
            ArrayList<String?>(users.size).apply {
                // Members are sent by phone number in the order of users, with a list sized to
                // users.size up front.
                users.forEach { add(it.getPhoneNumber()) }
            })
            .h(po.a_2.b())
            .d(yn.a_2.a())
            .i(object : ApiCallback<BaseApiResponse>() {
                override fun onSuccess(value: BaseApiResponse) {
                    if (!value.isSuccess()) {
                        AlertDialogFragment.factory.showNetworkError(this@GroupInfoActivity.getSupportFragmentManager())
                    } else {
                        this@GroupInfoActivity.setMembersLoaded(true)

                        this@GroupInfoActivity.chat?.counters?.let {
                            // The count grows by every requested user, so callers are expected to
                            // pass only users not already in the chat, as addNewMembers does. For
                            // example, 5 members plus 2 users gives 7.
                            it.membersCount += users.size
                        }

                        // Only phone numbers that are not yet in the chat are appended
                        this@GroupInfoActivity.chat?.let { chat2 ->
                            chat2.getPhones()?.let { phones ->
                                phones.addAll(users.filter {
                                    // The filter reads the phone list before addAll runs, so a
                                    // number already present is not added a second time.
                                    chat2.getPhones()?.contains(it.getPhoneNumber()) == false
                                }.map {
                                    it.getPhoneNumber()
                                }.toMutableList())
                            }
                        }

                        val dispatcher = pr.d1_2.b()
                        pr.h_2.d(
                            pr.o0_2.a(dispatcher),
                            null,
                            null,
                            AddUsersToGroupCoroutine(
                                this@GroupInfoActivity,
                                users,
                                null
                            ),
                            3,
                            null
                        )

                        // For list chats, the users are appended to the adapter's data and the
                        // adapter is notified. Other chats are reloaded through the view model's
                        // current members filter.
                        if (this@GroupInfoActivity.chat?.isList() == true) {
                            this@GroupInfoActivity.members.addAll(users)
                            this@GroupInfoActivity.membersAdapterForList.notifyDataSetChanged()
                        } else {
                            this@GroupInfoActivity.refreshMembers(this@GroupInfoActivity.chatViewModel.getMembersRequest().filter)
                        }
                        this@GroupInfoActivity.refreshMembers()
                    }
                }

                override fun onError(e: Throwable) {
                    // Both a failed response and a thrown error lead to the same network-error
                    // dialog, and the cached chat is left unchanged.
                    AlertDialogFragment.factory.showNetworkError(this@GroupInfoActivity.getSupportFragmentManager())
                }
            })
    }

    private fun addNewMembers(newContacts: ArrayList<User>) {
        // A user is kept only when the chat's phone list exists and lacks their number. If chat or
        // its phones are null, the comparison with false fails for everyone, so nothing is sent.
        val newMembers = newContacts.filter { user ->
            this.chat?.getPhones()?.contains(user.getPhoneNumber()) == false
        }.toMutableList()

        if (newMembers.isEmpty()) {
            return
        }

        addMembersToGroup(ArrayList(newMembers), this.chat?.id.toString())
    }

    private fun collapseMembers() {
        findViewById<ExpandableLayout>(ViewIds.expandableMembers).e()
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
        this.supportFragmentManager.p().t(
            R.id.premiumChatStripContainer,
            strip,
            this.premiumChatTag
        ).j()
        strip.setListener(PremiumChatStripListener(this, strip))
    }

    private fun onBackClicked(v: View?) {
        this.onBackPressed()
    }

    private fun showClearMessagesDialog() {
        // One delete button and a cancel button; the delete button is the only one routed to
        // onButtonClicked.
        val builder = AlertDialogFragment.factory.build(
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
                requestClearChat()
                builder.dismiss()
            }
        })
        builder.showIfAbsent(supportFragmentManager)
    }

    private fun showGroupImageDialog() {
        val items = arrayListOf(
            GeneralPopupButton(
                key = "group_contact_details_take_group_image",
                color = R.color.black
            ),
            GeneralPopupButton(
                key = "group_contact_details_go_to_gallery",
                color = R.color.black
            )
        )

        // When the chat has a non-empty picture, the view option is inserted at index 0 so it
        // leads the menu; otherwise only camera and gallery are offered.
        if (chat?.picture.isNullOrEmpty().not()) {
            items.add(
                0,
                GeneralPopupButton(
                    key = "group_contact_details_view_group_image",
                    color = R.color.black
                )
            )
        }

        val dialog = GeneralPopupDialog.newInstance(
            items = items,
            cancelKey = "settings_delete_account_dialog_cancel_button"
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


    private fun showCloseGroupDialog(chat: Chat) {
        var title: String? = null
        var message: String
        val items = ArrayList<String>()
        // A paid premium chat owned by the user gets a freeze dialog. An unpaid or expired one
        // gets leave wording. Otherwise the text depends on group or channel, and only the premium
        // cases set a title.
        if (chat.premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_PAID) {
            title = Translations.getInstance().getString("lv_premium_freeze_header")
            items.add(Translations.getInstance().getString("lv_premium_freeze_ok"))
            message = Translations.getInstance().getString("lv_premium_freeze_message")
            // The placeholder is replaced with the current payer count. For example, 12 payers
            // turn "<$num$>" into "12".
            message = message.replace("<\$num\$>", chat.counters.currentPayers.toString())
        } else if (chat.premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_NOT_PAID
            || chat.premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_EXPIRED
        ) {
            title = Translations.getInstance().getString("leaving_group_ttl")
            items.add(Translations.getInstance().getString("leaving_group_btn"))
            message = Translations.getInstance().getString("leaving_group_msg")
        } else if (!chat.isChannel) {
            items.add(Translations.getInstance().getString("close_group"))
            message = Translations.getInstance().getString("close_group_warning_text")
        } else {
            items.add(Translations.getInstance().getString("close_channel"))
            message = Translations.getInstance().getString("close_channel_warning_text")
        }


        val builder = AlertDialogFragment.factory.build(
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
                key = "group_details_contact_click_info_button",
                color = R.color.prof_text_color
            )
        )

        if (user.id != myUser.id) {
            popup.add(
                GeneralPopupButton(
                    key = "group_details_contact_click_message_button",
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
                                key = "remove_from_list",
                                color = R.color.prof_text_color
                            )
                        )
                    } else {
                        popup.add(
                            GeneralPopupButton(
                                key = "group_sender_act_removenblock",
                                color = R.color.red
                            )
                        )
                    }
                }
            }
        }

        val dialog = GeneralPopupDialog.newInstance(
            items = popup,
            cancelKey = "settings_delete_account_dialog_cancel_button"
        )

        dialog.setListener(object : GeneralPopupDialog.ButtonClickListener {
            override fun onButtonClicked(key: String) {
                when (key) {
                    "group_details_contact_click_info_button" -> {
                        showUserInfo(user)
                    }

                    "group_details_contact_click_remove_admin_button" -> {
                        onMemberItemClick(user, position)
                    }

                    "group_details_contact_click_message_button" -> {
                        onUserAdded(user)
                    }

                    "group_sender_act_removenblock" -> {
                        onUserRemoved(user, position)
                    }

                    "group_details_contact_click_remove_button",
                    "channel_info_owner_remove_member",
                    "remove_from_list" -> {
                        // Removal in a list chat passes a one-element phone list along with the
                        // adapter position.
                        onMemberListItemClick(arrayListOf(user.phoneNumber), position)
                    }
                }
            }
        })

        dialog.showSafely(supportFragmentManager)
    }

    private fun muteChat() {
        // Mute value "3" is stored together with muted set to false. The settings views are
        // refreshed first and the chat is then written to the database; a null chat still runs
        // both updates.
        chat?.setMute("3")
        chat?.setMuted(false)
        updateMuteSettings()
        updateChatInDb()
    }

    companion object {
        // Swallows every touch event
        private fun consumeTouch(v: View?, event: MotionEvent?): Boolean {
            return true
        }
    }
}
