/*
 * Shows and edits a group or channel's info screen: leaving or closing it, removing members,
 * clearing local history, muting, and the join-approval switch with its pending-requests strip.
 * Every action reads the nullable chat field and stops early when it is null. Network calls run in
 * two ways: some use a subscribe chain whose callbacks report failures with a network-error
 * dialog, others run on a coroutine IO scope and hand their result to a Main-scope block. Clearing
 * history deletes messages and their files locally, then returns a result to the calling activity
 * and finishes.
 */
package com.galvivan.live.gui.activities.group

import android.content.Intent
import android.view.View
import android.widget.Switch
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.galvivan.live.R
import com.galvivan.live.connectivity.apiservices.BaseApiResponse
import com.galvivan.live.connectivity.apiservices.ChatApiService
import com.galvivan.live.connectivity.apiservices.UserSupportersAPIService
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.models.Chat
import com.galvivan.live.models.ChatUser
import com.galvivan.live.models.Message
import com.galvivan.live.models.User
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.util.ObjectId
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import dialogs2.AlertDialogFragment
import java.util.ArrayList
import java.util.Calendar
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import app.live.broadcast.SdCardManager
import app.api.ServerApi
import pr.CoroutineScope
import pr.Dispatchers
import pr.launch
import app.ads.TranslatorHolder
import app.inject.ChatViewModel

class GroupInfoActivity : BaseActivity() {
    
    /**
     * Null until a chat is assigned; most methods return early while it is null, and the rest use
     * safe calls.
     */
    private var chat: Chat? = null
    /**
     * Read once when the activity is built, and compared by phone number with the chat owner to
     * decide what the owner is offered.
     */
    private val myUser: User = Util.getMyUser()
    
    lateinit var userSupportersService: UserSupportersAPIService
    /**
     * Holds the subscription from the last mute request, replaced on each call.
     */
    private var muteDisposable: no.a_2<BaseApiResponse>? = null
    /**
     * Holds the subscription from the last member-removal request, replaced on each call.
     */
    private var deleteGroupCall: no.a_2<BaseApiResponse>? = null
    private var chatViewModel: ChatViewModel? = null
    
    /**
     * Only the owner is asked to confirm; anyone else leaves at once through leaveGroup. If chat
     * is null, owner is null and does not match a non-null phone number, so that case also leaves
     * directly.
     */
    private fun showLeaveOrCloseDialog(onlyLeave: Boolean) {
        var dialogTitle: String? = null
        if (chat?.owner == myUser.phoneNumber) {
            val buttons = ArrayList<String>()
            var dialogMessage: String? = null
            // This label becomes the dialog's extra button, passed after the button list, in every
            // owner case.
            val leavingOrClosing: String? = TranslatorHolder.translator.invoke(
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
                        "getAllPayingUsersNowInThisGroupNum()"
                    )
                } else {
                    dialogTitle = AppModelManager.getInstance()
                        .translate("manager_leave_premium_payed_group_ttl")
                    buttons.add(AppModelManager.getInstance().translate("leaving_group_btn"))
                    val msg = AppModelManager.getInstance()
                        .translate("manager_leave_premium_payed_group_msg")
                    dialogMessage = msg.replace(
                        "<\$num\$>",
                        "getAllPayingUsersNowInThisGroupNum"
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
            val confirmDialog = AlertDialogFragment.factory.build(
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
        // The callback with method a gets the response; onError covers transport failures, and
        // both failure paths show the same network error.
        deleteGroupCall = chatRepository.removeAdmin(chat!!.id, user.phoneNumber).h(
                po.a_2.b()).d(yn.a_2.a()).i(object : no.a_2<BaseApiResponse>() {
                override fun a(successResponse: BaseApiResponse) {
                    if (successResponse.isSuccess) {
                        // The local list is changed only when it exists, so a null admins list
                        // skips both the UI refresh and the leave-options refresh.
                        if (chat?.admins != null) {
                            chat?.admins?.remove(user.phoneNumber)
                            refreshLeaveOptions(this@GroupInfoActivity)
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
                        AlertDialogFragment.factory.showNetworkError(supportFragmentManager)
                    }
                }
        
                override fun onError(e: Throwable) {
                    AlertDialogFragment.factory.showNetworkError(supportFragmentManager)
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
                CoroutineScope(Dispatchers.Main + exceptionHandler).launch(
                    block = CheckReviewRequestsCoroutine(this@GroupInfoActivity, countRequestsToApprove)
                )
            }
        } else {
            UtilsV2.fadeVisibility(
                (findViewById<View>(R.id.joinRequestsWrapper) as ConstraintLayout),
                View.GONE
            )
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
            CoroutineScope(Dispatchers.Main + exceptionHandler).launch(
                block = RemoveUsersFromGroupCoroutine(
                    removeUsersApiCallBack,
                    this@GroupInfoActivity,
                    memberId,
                    selectedListIds
                )
            )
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
        ).h(po.a_2.b()).d(yn.a_2.a())
            .i(object : no.a_2<BaseApiResponse>() {
                // A successful response changes nothing here; only an unsuccessful one or an error
                // shows a dialog.
                override fun a(successResponse: BaseApiResponse) {
                    if (!successResponse.isSuccess) {
                        AlertDialogFragment.factory.showNetworkError(supportFragmentManager)
                    }
                }
                override fun onError(e: Throwable) {
                    AlertDialogFragment.factory.showNetworkError(supportFragmentManager)
                }
            })
    }
    
    private fun setupApprovalSwitch() {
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
            for (message in allChatMessages) {
                message.isDeletedForMe = true
                AppDatabase.getInstance().phoneDao.saveUpdatedMessage(message)
                // Media of the message is removed from storage and from the image caches
                if (message.type == 3) {
                    // A local file path takes priority; only when it is missing or empty is the
                    // text joined to ServerApi.webUrl and passed to the two calls below.
                    if ((message.filePath != null) and (message.filePath != "")) {
                        SdCardManager.getInstance(applicationContext)
                            .deleteFile(message.filePath!!)
                    } else if ((message.text != null) and (message.text != "")) {
                        wi.e_2.c(
                            ServerApi.webUrl + message.text, ni.d_2.i().j()
                        )
                        wi.a_2.a(
                            ServerApi.webUrl + message.text,
                            ni.d_2.i().h()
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
                    if ((message.getUrl() != null) and (message.getUrl() != "")) {
                        SdCardManager.getInstance(applicationContext).deleteFile(message.getUrl()!!)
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
}
