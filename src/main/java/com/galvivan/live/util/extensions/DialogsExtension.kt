/*
 * Builds popup menus for chat and profile screens. Each function collects a list of
 * GeneralPopupButton keys from the chat type, the current user's role, block, follow and report
 * state and stored messages, shows a dialog, and maps the clicked key back to an action.
 * popupDeleteMenu passes a Consts.DeleteType to the caller's callback, and popupWildcardInfoDialog
 * shows an alert that only closes itself. showProfilePopupMenu runs most actions itself and then
 * forwards every key to an optional listener. All of them show their dialog through an activity's
 * supportFragmentManager.
 */
package com.galvivan.live.util.extensions

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import app.ads.TranslatorHolder
import app.live.broadcast.AppModelManager
import app.live.broadcast.ProfileActionsHelper
import app.model.UserType
import app.repositories.LiveRepository

import com.galvivan.live.R
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.MediaViewerGridActivity
import com.galvivan.live.models.Chat
import com.galvivan.live.models.Message
import com.galvivan.live.models.User
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.util.GeneralPopupButton
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2

import dialogs.GeneralPopupDialog
import dialogs2.AlertDialogFragment
import gui.chat.actions.ActivityNavigator
import valnenex.dialogs.ValneNexChatDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DialogsExtension {
    companion object {
        @JvmStatic
        fun popupDeleteMenu(
            activity: FragmentActivity,
            chat: Chat?,
            message: Message,
            afterClick: (Consts.DeleteType) -> Unit
        ) {
            // My phone number identifies me here; it is compared with the chat's admins and owner
            // and with the message sender.
            val phoneNumber = Util.getMyPhoneNumber()

            val buttons = arrayListOf<GeneralPopupButton>()
            // Delete for me is always offered, so this menu never has fewer than one action.
            buttons.add(GeneralPopupButton("delete_for_me"))
            if (chat != null && chat.type == 1) {
                // chats of type 1 only offer deleting for me
            } else if ((chat != null && chat.isAdminOrOwner(phoneNumber))
                && (message.state != 4
                        || message.sender != phoneNumber)
            ) {
                buttons.add(GeneralPopupButton("delete_for_everyone"))
            }

            val generalAlertDialog = GeneralPopupDialog.create(
                buttons,
                TranslatorHolder.t("inner_chat_cancel_button")
            )
            // Any other key skips afterClick, but the dialog is still dismissed.
            generalAlertDialog.setListener(object : GeneralPopupDialog.ButtonClickListener {
                override fun onButtonClicked(key: String) {
                    if (key == "delete_for_me") {
                        afterClick(Consts.DeleteType.JustForMe)
                    } else if (key == "delete_for_everyone") {
                        afterClick(Consts.DeleteType.ForAll)
                    }
                    generalAlertDialog.dismiss()
                }
            })
            generalAlertDialog.show(activity.supportFragmentManager, "deleteDialog")
        }

        @JvmStatic
        fun popupWildcardInfoDialog(activity: FragmentActivity) {
            val alertDialog = AlertDialogFragment.factory.build(
                TranslatorHolder.t("dialog_wildcard_header"),
                TranslatorHolder.t("dialog_wildcard_body"),
                arrayListOf(TranslatorHolder.t("lv_stream_view_private_ok")),
                null
            )

            // Both callbacks only dismiss, so closing is the only effect of any button.
            alertDialog.setButtonListener(object : AlertDialogFragment.ButtonListener {
                override fun onBottomButtonClicked() {
                    alertDialog.dismiss()
                }

                override fun onButtonClicked(buttonText: String) {
                    alertDialog.dismiss()
                }
            })
            alertDialog.showIfAbsent(activity.supportFragmentManager)
        }

        /**
         * The receiver activity is used for unblock, mute, report, block, media navigation and
         * showing this menu. The activity parameter is used for clearing messages, the follow
         * success dialog and the pay-per-call dialog.
         */
        @JvmStatic
        fun AppCompatActivity.showProfilePopupMenu(
            activity: FragmentActivity,
            user: User,
            buttonClickedListener: GeneralPopupDialog.ButtonClickListener?,
            chat: Chat?,
            fromProfile: Boolean? = false
        ) {
            // Buttons are added in display order: follow, view media, mute, clear chat, the block
            // toggle, then the report entry.
            val buttons = arrayListOf<GeneralPopupButton>()

            val myUser = Util.getMyUser()
            if ((chat != null && chat.type == 1) || fromProfile == true) {
                if (!myUser.isFollowingOtherUser(user.phoneNumber)) {
                    buttons.add(GeneralPopupButton("contact_option_follow"))
                }
            }

            if (chat != null) {
                // Only message types 3 and 4 are considered for the media entry.
                val chatTypesToLoad: ArrayList<Int?> = arrayListOf()
                chatTypesToLoad.add(3)
                chatTypesToLoad.add(4)
                val phoneNumber = Util.getMyPhoneNumber()
                // Runs on the calling thread. A message counts if it is not status 99 and either
                // its sender contains my number or it is visible to me: not state 4 from someone
                // else, not covered for my phone, and with destroySeconds of -1 or less. So
                // another user's message with destroySeconds 5 is excluded, but the same message
                // sent by me is kept.
                val messages = AppDatabase.getInstance().getPhoneDao()
                    .getMessagesByTypes(chat.id, chatTypesToLoad)
                    .filter {
                        (it.status != 99
                                && !(it.state == 4 && it.sender != phoneNumber)
                                && !it.isCoveredForPhone(phoneNumber)
                                && it.destroySeconds <= -1
                                ) || (it.status != 99
                                && it.sender?.contains(phoneNumber) == true
                                )
                    }
                if (messages.isNotEmpty())
                    // The key is the localized label plus the count, such as the label followed by
                    // " (3)", so the click handler matches it by prefix rather than exactly.
                    buttons.add(GeneralPopupButton("${AppModelManager.getInstance().translate("contact_option_view_media")} (${messages.size})", R.color.black))
                // This click only acts if getMuteStateKey returns one of the two mute keys matched
                // in the when block below.
                buttons.add(GeneralPopupButton(UtilsV2.getMuteStateKey(chat), R.color.black))

                // Clear chat needs at least one stored message in this chat and a user who is not
                // a company account.
                if (AppDatabase.getInstance().getPhoneDao()
                        .getMessageCount(chat.id) > 0 && user.type != UserType.USER_TYPE_COMPANY
                ) {
                    buttons.add(GeneralPopupButton("contact_option_clear_chat", R.color.black))
                }
            }

            // Exactly one block key and one report key are always added. A user already reported
            // gets "user_reported", which no branch below handles, so that click only reaches the
            // listener.
            if (Util.getMyUser().isBlockingOtherUser(user.phoneNumber)) {
                buttons.add(
                    GeneralPopupButton(
                        "contact_option_remove_from_block_list",
                        R.color.red_3
                    )
                )
            } else {
                buttons.add(GeneralPopupButton("contact_option_add_to_block_list", R.color.red_3))
            }

            if (user.isReported) {
                buttons.add(GeneralPopupButton("user_reported", R.color.red_3))
            } else {
                buttons.add(
                    GeneralPopupButton(
                        "contact_option_report_this_profile",
                        R.color.red_3
                    )
                )
            }

            val generalAlertDialog = GeneralPopupDialog.create(
                buttons,
                TranslatorHolder.t("inner_chat_cancel_button")
            )
            generalAlertDialog.setListener(object : GeneralPopupDialog.ButtonClickListener {
                override fun onButtonClicked(key: String) {
                    // Keys not listed here, including the media entry and "user_reported", fall
                    // through to the prefix check and then to the listener.
                    when (key) {
                        "contact_option_clear_chat" -> {
                            ProfileActionsHelper.showClearMessagesDialog(activity, user)
                        }
                        "contact_option_remove_from_block_list" -> {
                            ProfileActionsHelper.unblockUser(this@showProfilePopupMenu, user)
                        }
                        "group_contact_details_header_mute_button",
                        "group_contact_details_header_mute_off_button" -> {
                            // chat is non-null here because mute buttons are added only inside the
                            // chat != null branch.
                            ProfileActionsHelper.onMuteClicked(this@showProfilePopupMenu, chat!!)
                        }
                        "contact_option_follow" -> {
                            // A new IO scope is created on every click and has no parent job;
                            // uncaught failures go to UtilsV2.coroutineExceptionHandler.
                            val scope = CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler)
                            scope.launch {
                                val result = LiveRepository().followLive(user.phoneNumber, true)
                                // On success, the follow flag is set on the myUser snapshot read
                                // when the menu was built, and that snapshot is then saved through
                                // Util.setMyUser.
                                if (result.isSuccess) {
                                    withContext(Dispatchers.Main) { UtilsV2.onFirstTimeFollowTalentOrTagOpenDialog(activity.supportFragmentManager) }
                                    myUser.followOtherUser(user.phoneNumber, true)
                                    Util.setMyUser(myUser)
                                }

                            }
                        }
                        "contact_option_report_this_profile" -> {
                            ActivityNavigator.getInstance().openReport(
                                this@showProfilePopupMenu, user.phoneNumber,
                                null, null, null, null, true, null
                            )
                        }
                        "contact_option_add_to_block_list" -> {
                            ProfileActionsHelper.blockUser(
                                this@showProfilePopupMenu,
                                user.phoneNumber
                            )
                        }
                        "contact_option_activate_prem_call",
                        "contact_option_deactivate_prem_call" -> {
                            val valneNexDialog = ValneNexChatDialog.newInstance(user.phoneNumber)
                            // When the pay-per-call dialog reports a change, the outer listener
                            // receives the key "ppmExcludedChanged" instead of a button key.
                            valneNexDialog.listener = object :
                                ValneNexChatDialog.OnValueChangedListener {
                                override fun onValueChanged() {
                                    buttonClickedListener?.onButtonClicked("ppmExcludedChanged")
                                }
                            }
                            valneNexDialog.showIfNotShown(activity.supportFragmentManager)
                        }
                        "!block calls",
                        "!unblock calls",
                        -> {
                        }
                    }
                    // Matched by prefix because the key also carries the count. With a null chat,
                    // the chat stored for this user is looked up, and nothing opens if none
                    // exists.
                    if (key.startsWith(AppModelManager.getInstance().translate("contact_option_view_media"))) {
                        if (chat != null) {
                            ActivityNavigator.getInstance()
                                .openMediaViewerGrid(
                                    this@showProfilePopupMenu,
                                    MediaViewerGridActivity.chatMediaType,
                                    chat.id
                                )
                        } else {
                            val localChat = AppDatabase.getInstance().getUserDao()
                                .getChatByPhone(user.phoneNumber)
                            if (localChat != null) {
                                ActivityNavigator.getInstance()
                                    .openMediaViewerGrid(
                                        this@showProfilePopupMenu,
                                        MediaViewerGridActivity.chatMediaType,
                                        localChat.id
                                    )
                            }
                        }
                    }
                    // Every key, handled above or not, is forwarded after the local action, so the
                    // listener also sees block, report, follow and media clicks.
                    if (buttonClickedListener != null)
                        buttonClickedListener.onButtonClicked(key)
                }
            })
            generalAlertDialog.show(supportFragmentManager, GeneralPopupDialog::class.java.name)
        }
    }
}
