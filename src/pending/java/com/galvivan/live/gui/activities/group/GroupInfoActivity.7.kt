/*
 * Backs a group chat's info screen: it opens a one-to-one chat with a member, sets mute modes,
 * fills the header and edit controls, starts image cropping, switches the chat between types 5 and
 * 2, and toggles muting of emoticon replies. Nearly every method reads or changes the shared
 * nullable chat field, then saves it locally or on the server and refreshes views. The local
 * database, the repositories and the stored current user are the other shared state. chatRepo must
 * be assigned before openChatWithUser or toggleMuteEmoticonReplies runs.
 */
package com.galvivan.live.gui.activities.group

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.live.adapters.GroupMembersAdapter
import dialogs2.AlertDialogFragment
import com.galvivan.live.R
import com.galvivan.live.connectivity.apiservices.BaseApiResponse
import com.galvivan.live.connectivity.apiservices.UserSupportersAPIService
import com.galvivan.live.customviews.CustomDropDown
import com.galvivan.live.customviews.TextViewFontAwesomeSolid
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.MaskCropActivity
import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity
import com.galvivan.live.models.Chat
import com.galvivan.live.models.User
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.util.GeneralPopupButton
import com.galvivan.live.util.Util
import dialogs.GeneralPopupDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.live.broadcast.AppModelManager
import app.live.broadcast.SdCardManager
import gui.chat.actions.ActivityNavigator
import app.repositories.ChatRepository
import app.repositories.UserRepository
import translations.translator
import app.inject.ChatViewModel

class GroupInfoActivity : BaseActivity() {
    private lateinit var membersAdapter: GroupMembersAdapter
    /**
     * Every method guards this with null checks or safe calls, so with no chat most actions change
     * nothing.
     */
    private var chat: Chat? = null
    /**
     * Read once when the activity object is built; togglePublicGroup and openChatWithUser fetch
     * the stored user again with Util.getMyUser().
     */
    private val myUser: User = Util.getMyUser()
    lateinit var groupRepository: UserRepository
    /**
     * lateinit, so any use before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var chatRepo: ChatRepository
    lateinit var userSupportersService: UserSupportersAPIService
    private lateinit var chatViewModel: ChatViewModel

    /**
     * Reuses a locally stored chat found by the member's phone number, or creates one through
     * chatRepo, then opens it and finishes this screen.
     */
    private fun openChatWithUser(user: User) {
        val db = AppDatabase.getInstance()
        val chat = db.chatDao.getChatByPhone(user.phoneNumber)
        // An open chat screen is sent message 0 on its clearMessagesHandler and finished before
        // another chat is opened.
        if (ChatInnerActivity.Companion.instance != null) {
            if (ChatInnerActivity.Companion.instance != null) {
                ChatInnerActivity.Companion.instance.clearMessagesHandler?.sendEmptyMessage(0)
            }
            ChatInnerActivity.Companion.instance.finish()
        }
        if (chat != null) {
            ActivityNavigator.getInstance().openChatInner(this, chat.id, null, null, null, null, null)
            finish()
        } else {
            // No local chat exists, so the chat is created on the IO dispatcher, with failures
            // routed to exceptionHandler.
            CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
                val r = chatRepo.createChat(user.phoneNumber, user.name)
                // Success needs both isSuccess and a non-null value; otherwise only the
                // network-error dialog is shown and nothing is stored.
                if (r.isSuccess && r.value != null) {
                    val chat1 = r.value!!
                    chat1.name = user.name
                    db.chatDao.insertChat(chat1)
                    // Two chat-user rows are stored, one for the other member and one for the
                    // current user, both given myUser's phone number as the third argument.
                    var chatUser = createChatUser(chat1, user, myUser.phoneNumber)
                    db.chatUserDao.insertChatUser(chatUser)
                    chatUser = createChatUser(chat1, Util.getMyUser(), myUser.phoneNumber)
                    db.chatUserDao.insertChatUser(chatUser)
                    ActivityNavigator.getInstance().openChatInner(this@GroupInfoActivity, chat1.id, null, null, null, null, null)
                    finish()
                } else {
                    AlertDialogFragment.Companion.showNetworkError(supportFragmentManager)
                }
            }
        }
    }

    /**
     * The button keys act both as labels and as the identifiers compared in the listener, so a
     * label key change must also be made in the comparisons.
     */
    private fun showMuteDialog() {
        val buttons = ArrayList<GeneralPopupButton>()
        buttons.add(GeneralPopupButton("group_contact_details_mute_with_notifications_button", R.color.prof_text_color))
        buttons.add(GeneralPopupButton("group_contact_details_mute_without_notifications_button", R.color.prof_text_color))
        val dialog = GeneralPopupDialog.Companion.newInstance(buttons, "settings_delete_account_dialog_cancel_button")
        dialog.setListener(object : GeneralPopupDialog.ButtonClickListener {
            override fun onButtonClicked(key: String) {
                // The first button stores mute "1" and the second stores "2"; both set muted and
                // refresh. Cancel matches neither key and changes nothing.
                if (key == "group_contact_details_mute_with_notifications_button") {
                    chat?.mute = "1"
                    chat?.muted = true
                    refreshLeaveOptions()
                    refreshMembersList()
                } else if (key == "group_contact_details_mute_without_notifications_button") {
                    chat?.mute = "2"
                    chat?.muted = true
                    refreshLeaveOptions()
                    refreshMembersList()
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
            if (chat != null && !chat!!.isList) {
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
            // The owner's phone number comes from the chat of the open ChatInnerActivity, not from
            // this screen's chat, and is null when no chat screen is open.
            val db = AppDatabase.getInstance()
            val owner = if (ChatInnerActivity.Companion.instance != null && ChatInnerActivity.Companion.instance.chat != null) {
                ChatInnerActivity.Companion.instance.chat!!.owner
            } else {
                null
            }
            val user = db.userDao.getUserByPhone(owner)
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

    /**
     * Holds the value returned by the request chain in toggleMuteEmoticonReplies.
     */
    private var leaveGroupCall: no.a_2<BaseApiResponse>? = null
    private fun openUserChat(user: User) {
        // The name is passed without its first character, so an empty name makes substring(1)
        // throw.
        ActivityNavigator.getInstance().openUser(this, user.phoneNumber, user.name.substring(1), user.gender, "", false, 0, false, false, null)
    }

    /**
     * The flag is flipped and saved locally before the request is sent, and a failed request
     * leaves the local change in place.
     */
    private fun toggleMuteEmoticonReplies() {
        if (chat != null) {
            chat!!.muteEmoticonReplies = !chat!!.muteEmoticonReplies
            updateChatInDb()
            leaveGroupCall = chatRepo
                    .muteEmoticonsReplies(chat!!.id, chat!!.muteEmoticonReplies)
                    .h(po.a_2.b())
                    .d(yn.a_2.a())
                    .i(object : no.a_2<BaseApiResponse>() {
                        override fun a(value: BaseApiResponse) {
                            // A response that arrives but reports failure shows the same
                            // network-error dialog as a thrown error.
                            if (!value.isSuccess) {
                                AlertDialogFragment.Companion.showNetworkError(supportFragmentManager)
                            }
                        }

                        override fun onError(e: Throwable) {
                            AlertDialogFragment.Companion.showNetworkError(supportFragmentManager)
                        }
                    })
        }
    }

}
