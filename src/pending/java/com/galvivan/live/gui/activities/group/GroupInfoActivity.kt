/*
 * Runs the group-management actions of a group chat info screen: leaving, closing, removing a
 * closed group, adding members and updating the member list. Confirmation-dialog listeners start
 * the server calls. Response handlers then apply the result to the activity's chat, the chat row
 * stored in AppDatabase and the on-screen title, and most of them finish the activity. Closing
 * uses one of two apiService endpoints, chosen by chat type, and the subscription is kept in the
 * activity's disposable field. Removing members edits the view model's member list in place, then
 * refreshes the member and blocked sections.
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

import no.ApiCallback

import org.json.JSONObject

import po.Schedulers

import pr.CoroutineScope
import pr.Dispatchers
import pr.delay
import pr.launch

import q3.PagingData

import dialogs2.AlertDialogFragment

import app.resources2.R

import ym.OnShareResultListener

import yn.AndroidSchedulers

/**
 * Inherits chat, apiService, disposable, membersAdapter and chatViewModel from ChatInfoActivity,
 * and the nested handlers below reach them through the activity they hold.
 */
class GroupInfoActivity : ChatInfoActivity() {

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
            ServerApi.leaveGroup(activity.chat?.id, true, LeaveGroupResponseHandler(activity))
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
                    AppDatabase.getInstance().userDao().updateChat(activity.chat!!)
                }
                // Pushes the changed chat to the inner chat screen, if ChatInnerActivity.instance
                // is set, before this screen finishes.
                ChatInnerActivity.instance?.updateChat(activity.chat)
                activity.finish()
            }
        }
    }

    class AddMembersCallback(private val activity: GroupInfoActivity) : OnShareResultListener {
        override fun onUsersSelected(selectedUsers: ArrayList<User>) {
            // Users picked on the share screen go straight to addMembers with no filtering here.
            activity.addMembers(selectedUsers)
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
                // Assigning here replaces any subscription already held in activity.disposable.
                // The premium state is passed through only for the callback's status choice.
                activity.disposable = activity.apiService.closePremiumGroup(chat.id)
                    .h(Schedulers.b())
                    .d(AndroidSchedulers.mainThread())
                    .i(ClosePremiumGroupCallback(premiumChatState, chat, activity))
            } else {
                activity.disposable = activity.apiService.closeGroup(chat.id)
                    .h(Schedulers.b())
                    .d(AndroidSchedulers.mainThread())
                    .i(CloseGroupCallback(chat, activity))
            }
        }
    }

    class ClosePremiumGroupCallback(
        private val premiumChatState: Consts.PremiumChatState?,
        private val chat: Chat,
        private val activity: GroupInfoActivity
    ) : ApiCallback<BaseApiResponse>() {
        override fun onResponse(response: BaseApiResponse) {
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
                val storedChat = AppDatabase.getInstance().userDao().getChatById(chat.id)
                if (storedChat != null) {
                    storedChat.status = chat.status
                    AppDatabase.getInstance().userDao().updateChat(storedChat)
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
                AlertDialogFragment.showErrorDialog(activity.supportFragmentManager)
            }
        }

        override fun onError(e: Throwable) {
            AlertDialogFragment.showErrorDialog(activity.supportFragmentManager)
        }
    }

    class CloseGroupCallback(private val chat: Chat, private val activity: GroupInfoActivity) : ApiCallback<BaseApiResponse>() {
        override fun onResponse(response: BaseApiResponse) {
            if (response.isSuccess) {
                // Unlike the premium path, the status is always 2 and the screen always finishes
                // on success.
                chat.status = 2
                val storedChat = AppDatabase.getInstance().userDao().getChatById(chat.id)
                if (storedChat != null) {
                    storedChat.status = 2
                    AppDatabase.getInstance().userDao().updateChat(storedChat)
                }
                activity.findViewById<TextViewFontNunitoSemiBold>(R.id.groupName).text = String.format(
                    "%s %s",
                    chat.name,
                    AppModelManager.getInstance().getTranslate("closed_group")
                )
                activity.finish()
            } else {
                AlertDialogFragment.showErrorDialog(activity.supportFragmentManager)
            }
        }

        override fun onError(e: Throwable) {
            AlertDialogFragment.showErrorDialog(activity.supportFragmentManager)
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

    // Stores the updated chat and records the removed user as blocked
    class BlockUserCoroutine(private val activity: GroupInfoActivity, private val user: User) : Runnable {
        override fun run() {
            // Both writes use activity.chat!!, so run throws if the chat is null. The blocked
            // entry pairs the chat id with the user's phone number.
            AppDatabase.getInstance().userDao().updateChat(activity.chat!!)
            AppDatabase.getInstance().groupDao().addUserToBlockedList(ChatUser(activity.chat!!.id, user.phoneNumber))
        }
    }

    // Removes user on group "without" leaving the group
    private fun userRemovedFromThisGroup(phoneNumbers: ArrayList<String>) {
        // The matches are collected into a separate list before removal, so the list is not
        // changed while it is filtered. An empty phoneNumbers list removes nothing.
        chatViewModel.members.f()?.removeAll(
            chatViewModel.members.f()!!.filter { phoneNumbers.contains(it.phoneNumber) }
        )
        chatViewModel.members.m(chatViewModel.members.f())

        // Lowers the member counter by one per call, and chat must be non-null here.
        chat!!.counters.membersCount = chat!!.counters.membersCount - 1

        // Runs after the list and counter change, so both refreshes see the updated values.
        refreshMembers()
        refreshBlockedSection()
    }

    class RemoveClosedGroupDialogListener(private val dialog: AlertDialogFragment, private val activity: GroupInfoActivity) : AlertDialogFragment.ButtonListener {
        override fun onBottomButtonClicked() {
            dialog.dismiss()
        }

        override fun onButtonClicked(buttonText: String) {
            dialog.dismiss()

            // Runs on the calling thread before the coroutine is launched.
            activity.runSyncIfNeeded()

            CoroutineScope(Dispatchers.c()).launch {
                // A fixed one-second wait after the sync request, which is not tied to the sync
                // finishing.
                delay(1000)
                // The flag is set on the in-memory chat and also on the stored row loaded by id.
                // If no row exists, only the in-memory copy changes.
                activity.chat?.signUpGroups = true

                if (activity.chat != null) {
                    val chat = AppDatabase.getInstance().userDao().getChatById(activity.chat!!.id)
                    chat?.let {
                        it.signUpGroups = true
                        AppDatabase.getInstance().userDao().updateChat(it)
                    }
                }
                // Runs last inside the coroutine, after the stored row is updated.
                activity.leaveGroupFor(false)
            }
        }
    }
}
