/*
 * Carries out the profile-screen actions on a contact or chat: muting, blocking, unblocking and
 * clearing messages. Each public entry point either writes local state and calls ServerApi at
 * once, or shows a dialog whose private listener does the work when a button is pressed. Server
 * replies arrive in JsonResponseHandler subclasses. These change the local blocked list or the
 * database only after a successful reply. Clearing a chat runs in stages: delete local files and
 * rows, insert a placeholder last message, and ask the server to delete messages just for this
 * user. After the server reports success, the upload queue is cleared and the chat's rows are
 * deleted again one second later.
 */
package app.live.broadcast

import com.galvivan.live.util.UtilsV2
import android.app.Activity
import android.content.Context
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.ads.TranslatorHolder
import app.api.JsonResponseHandler
import app.api.ServerApi
import app.contacts.TruffleContactsFragment
import app.util.CacheKeys
import app.util.FileDeleter
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity
import com.galvivan.live.models.Chat
import com.galvivan.live.models.Message
import com.galvivan.live.models.User
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.util.GeneralPopupButton
import com.galvivan.live.util.ObjectId
import com.galvivan.live.util.Util
import com.galvivan.live.util.mLogger
import com.galvivan.live.workmanagers.UploadFilesToCloudBlobWorker
import cz.msebera.android.httpclient.Header
import dialogs.GeneralPopupDialog
import dialogs2.AlertDialogFragment
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import kotlinx.coroutines.Dispatchers
import com.nostra13.universalimageloader.core.ImageLoader

class ProfileActionsHelper {
    companion object {
        /**
         * Chooses between asking and muting at once. Since && binds tighter than ||, the dialog
         * appears for an unmuted chat ("0") when new-message alerts are set to 1, or for a chat
         * already at code "3". For example, mute "0" with alerts 0, or mute "1" or "2", goes
         * straight to muteChat and becomes "3".
         */
        fun onMuteClicked(activity: AppCompatActivity, chat: Chat) {
            val settingsModel = AppDatabase.getInstance().paymentDao.orCreateSettings
            if (chat.mute == "0" && settingsModel.newMessagesAlert == 1 || chat.mute == "3") {
                showMuteDialog(activity, chat)
            } else {
                muteChat(chat)
            }
        }

        private fun showMuteDialog(activity: AppCompatActivity, chat: Chat) {
            val directMuteFilter = arrayListOf(
                GeneralPopupButton("group_contact_details_mute_with_notifications_button"),
                GeneralPopupButton("group_contact_details_mute_without_notifications_button"),
            )
            val dialog = GeneralPopupDialog.newInstance(directMuteFilter, "settings_delete_account_dialog_cancel_button")
            // The listener keeps the dialog so it can dismiss it after a choice. Keys that match
            // neither mute button fall through the when and do nothing here.
            dialog.setListener(MuteOptionsListener(chat, dialog))
            dialog.showSafely(activity.supportFragmentManager)
        }

        // Mute codes: "1" with notifications, "2" without notifications, "3" muted directly
        private class MuteOptionsListener(private val chat: Chat, private val dialog: GeneralPopupDialog) : GeneralPopupDialog.ButtonClickListener {

            /**
             * Each branch stores the code locally first, then tells the server. The boolean sent
             * is true only for code 2, and the reply goes to a default handler.
             */
            override fun onButtonClicked(key: String) {
                when (key) {
                    "group_contact_details_mute_with_notifications_button" -> {
                        chat.mute = "1"
                        AppDatabase.getInstance().userDao.updateChat(chat)
                        ServerApi.muteChat(chat.id, false, 1, JsonResponseHandler())
                        dialog.dismiss()
                    }
                    "group_contact_details_mute_without_notifications_button" -> {
                        chat.mute = "2"
                        AppDatabase.getInstance().userDao.updateChat(chat)
                        ServerApi.muteChat(chat.id, true, 2, JsonResponseHandler())
                        dialog.dismiss()
                    }
                }
            }
        }

        private fun muteChat(chat: Chat) {
            // Mutes without asking. The server call passes false with code 3, the same flag as
            // code 1.
            chat.mute = "3"
            AppDatabase.getInstance().userDao.updateChat(chat)
            ServerApi.muteChat(chat.id, false, 3, JsonResponseHandler())
        }

        fun unblockUser(activity: Activity, user: User) {
            // The server is addressed by phone number, and the local blocked list changes only in
            // the success callback.
            ServerApi.unblockUser(user.phoneNumber, UnblockUserHandler(activity, user))
        }

        private class UnblockUserHandler(activity: Activity, private val user: User) : JsonResponseHandler(activity, false) {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, json: JSONObject?) {
                super.onSuccess(statusCode, headers, json)
                // After the base handling, a reply with isSuccess drops the number from the local
                // user's blocked list, and the contacts fragment is reset when one is current.
                if (json?.optBoolean("isSuccess") == true) {
                    Util.getMyUser().removeBlockedUser(user.phoneNumber)
                    TruffleContactsFragment.current?.reset()
                }
            }
        }

        fun blockUser(activity: Activity, phoneNumber: String) {
            ServerApi.blockUser(phoneNumber, null, BlockUserHandler(activity, phoneNumber))
        }

        private class BlockUserHandler(activity: Activity, private val phoneNumber: String) : JsonResponseHandler(activity, false) {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, json: JSONObject?) {
                super.onSuccess(statusCode, headers, json)
                // A null json makes json!! throw, and the catch absorbs it, leaving the blocked
                // list unchanged. A missing or false isSuccess also changes nothing. Stack traces
                // print only in debug builds.
                try {
                    val isSuccess = json!!.optBoolean("isSuccess")
                    if (isSuccess) {
                        Util.getMyUser().addBlockedUser(phoneNumber)
                        TruffleContactsFragment.current?.reset()
                    }
                } catch (e: Exception) {
                    if (Util.isDebug()) {
                        e.printStackTrace()
                    }
                }
            }
        }

        fun showClearMessagesDialog(context: FragmentActivity, user: User){
            // Without a stored chat for this number there is nothing to clear, so no dialog is
            // shown.
            if (AppDatabase.getInstance().userDao.getChatByPhone(user.phoneNumber) == null) {
                return
            }
            val clearChatDialog = AlertDialogFragment.build(
                null,
                TranslatorHolder.translate("group_contact_details_clear_messages_alert_text"),
                arrayListOf(TranslatorHolder.translate("group_contact_details_clear_messages_alert_delete_button")),
                TranslatorHolder.translate("group_contact_details_clear_messages_alert_cancel_button")
            )
            clearChatDialog.setButtonListener(ClearMessagesDialogListener(user, context, clearChatDialog))
            clearChatDialog.showIfAbsent(context.supportFragmentManager)
        }

        private class ClearMessagesDialogListener(
            private val user: User,
            private val context: FragmentActivity,
            private val dialog: AlertDialogFragment,
        ) : AlertDialogFragment.ButtonListener {

            /**
             * Any press routed here starts the clear, because the button text is not checked. The
             * bottom button is handled separately.
             */
            override fun onButtonClicked(buttonText: String) {
                BaseActivity.instance?.let { UtilsV2.runSyncIfNeeded(it) }
                val scope = CoroutineScope(Dispatchers.Main)
                scope.launch {
                    // Work begins one second after the press, once a sync has been requested. The
                    // chat is read again from the database rather than reused from the check in
                    // showClearMessagesDialog.
                    delay(1000L)
                    val phoneNumber = user.phoneNumber
                    val chat = AppDatabase.getInstance().userDao.getChatByPhone(phoneNumber)
                    val deletedMessages = removeChatFiles(context, chat)
                    // Only a chat that had at least one message gets the placeholder and the
                    // server request. The open chat screen, if any, is told to empty itself
                    // through its handler.
                    if (deletedMessages.size > 0) {
                        ChatInnerActivity.instance?.clearMessagesHandler?.sendEmptyMessage(0)
                        // The placeholder gets a fresh ObjectId, the current user as sender and
                        // the fixed clear-chat text. It is stored and then set as the chat's
                        // lastMessageId.
                        val messageId = ObjectId().toString()
                        val clearMessage = Message(messageId)
                        clearMessage.sender = Util.getMyUser().phoneNumber
                        clearMessage.type = 1
                        clearMessage.text = "FAKE_MESSAGE_FOR_CLEAR_CHAT"
                        clearMessage.dateCreated = Calendar.getInstance()
                        // chat!! holds here because removeChatFiles returns an empty list for a
                        // null chat, so a non-empty result means the chat was found.
                        clearMessage.chatId = chat!!.id
                        clearMessage.state = 2
                        AppDatabase.getInstance().phoneDao.insertMessage(clearMessage)
                        chat.lastMessageId = clearMessage.messageId
                        AppDatabase.getInstance().userDao.updateChat(chat)

                        // An empty id list is sent with the just-for-me delete type, scoped by the
                        // chat id.
                        requestDeleteMessages(arrayListOf(), chat.id, context)
                        dialog.dismiss()
                    }
                }
            }

            override fun onBottomButtonClicked() {
                dialog.dismiss()
            }
        }

        private fun requestDeleteMessages(messagesArray: ArrayList<String>, chatId: String, activity: Activity) {
            ServerApi.deleteMessages(messagesArray, chatId, Consts.DeleteType.JustForMe, DeleteMessagesHandler(activity, chatId))
        }

        private class DeleteMessagesHandler(activity: Activity, private val chatId: String) : JsonResponseHandler(activity, false) {
            override fun onSuccess(statusCode: Int, headers: Array<Header>, json: JSONObject) {
                super.onSuccess(statusCode, headers, json)
                mLogger.printResonce("DELETEMESSAGE $json")
                try {
                    // getBoolean and getString throw JSONException when a key is missing. The
                    // exception is caught and printed, so nothing is deleted in that case.
                    val isSuccess = json.getBoolean("isSuccess")
                    val errorCode = json.getString("errorCode")
                    if (isSuccess) {
                        // The Handler is bound to the looper of the thread running this callback.
                        // One second later the upload queue is cleared and every stored message of
                        // the chat is deleted.
                        Handler().postDelayed({ clearChatAfterDelay(chatId) }, 1000)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            companion object {
                private fun clearChatAfterDelay(chatId: String) {
                    UploadFilesToCloudBlobWorker.clearUploadQueue()
                    AppDatabase.getInstance().phoneDao.deleteChatMessages(chatId)
                }
            }
        }

        private fun clearChatMessages(chat: Chat) {
            AppDatabase.getInstance().phoneDao.deleteChatMessages(chat.id)
        }

        /**
         * Returns the ids of all messages the chat had, or an empty list for a null chat.
         */
        private fun removeChatFiles(context: Context, chat: Chat?): ArrayList<String> {
            val messageIds = arrayListOf<String>()
            if (chat != null) {
                // Messages are loaded before the deleting thread starts. The loop therefore works
                // on an in-memory list while the rows are removed in the background.
                val messages = AppDatabase.getInstance().phoneDao.getChatMessageList(chat.id)

                Thread {
                    clearChatMessages(chat)
                }.start()

                for (i in messages.indices) {
                    val message = messages[i]
                    // Status 99 is set on the loaded objects only; nothing here writes them back.
                    message.status = 99
                    // A type 3 message deletes its local file when a path is set. Otherwise it
                    // removes cache entries and a file keyed by webUrl plus the message text; for
                    // example, text "a.jpg" gives the key webUrl + "a.jpg".
                    if (message.type == 3) {
                        if (message.filePath != null && message.filePath != "") {
                            SdCardManager.from(context).deleteFile(message.filePath)
                        } else if (message.text != null && message.text != "") {
                            CacheKeys.removeWithPrefix(ServerApi.webUrl + message.text, ImageLoader.getInstance().getMemoryCache())
                            FileDeleter.deleteFile(ServerApi.webUrl + message.text, ImageLoader.getInstance().getDiskCache())
                        }
                    }
                    if (message.type == 5) {
                        if (message.filePath != null && message.filePath != "") {
                            SdCardManager.from(context).deleteFile(message.filePath)
                        }
                    }
                    // A type 4 message can have both a local path and a url, and each non-empty
                    // one is passed to deleteFile.
                    if (message.type == 4) {
                        if (message.filePath != null && message.filePath != "") {
                            SdCardManager.from(context).deleteFile(message.filePath)
                        }
                        if (message.url != null && message.url != "") {
                            SdCardManager.from(context).deleteFile(message.url)
                        }
                    }
                    // Ids are collected for every message whatever its type, so the list size
                    // equals the chat's message count.
                    messageIds.add(message.messageId)
                }
            }
            return messageIds
        }
    }
}
