/*
 * Starts a paid call from a live screen and publishes a chat op-log message about it.
 * initiateInLiveCall checks the current user's credit. With enough credit it loads the other user
 * on an IO coroutine, finds or creates the chat, and hands both to startCall. With too little
 * credit it opens a packages dialog whose CreditDismissListener retries. startCall either launches
 * the call through a BaseActivity or, when camera or microphone access is missing, stores the call
 * in the shared pending fields and requests permissions. resumePendingCall later replays that
 * stored call and clears the pending state.
 */
package app.ads

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import app.credits.redeem.TrufflesPackagesDialog
import app.repositories.ChatRepository
import app.repositories.UserRepository
import com.galvivan.live.database.AppDatabase
import gui.chat.actions.ActivityNavigator
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.live_elements.entities.CallSettings
import com.galvivan.live.live_elements.entities.InLiveCallObject
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.models.Chat
import com.galvivan.live.models.User
import com.galvivan.live.util.DateUtil
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import dialogs2.AlertDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import app.live.broadcast.PubnubManager

object InLiveCallHelper {
    /**
     * Set by startCall while a call waits on permissions, and reset by clearPending; isPending and
     * setPending read and change it from outside.
     */
    private var pending = false

    // Call kept back while permissions are requested, resumed by resumePendingCall
    private var pendingChat: Chat? = null
    private var pendingUser: User? = null
    private var pendingSettings: CallSettings? = null

    /**
     * Builds {"value": {"opLog": [{"o": message, "op": "u", "ns": "Message"}]}}. The message
     * carries the chat id, created and updated UTC times, the current user's phone number as
     * sender, the given type, and the user's name under extra. Any exception is printed, and the
     * object is returned as it stands; "value" is added last, so a failure yields an empty JSON
     * object.
     */
    private fun buildOpLogPayload(messageType: Int, inLiveCallObject: InLiveCallObject): JSONObject {
        val pubnubBroadcast = JSONObject()

        try {
            Log.d(
                "Chat Flow",
                "messageType: $messageType chatId: ${inLiveCallObject.chatId}, userId: ${inLiveCallObject.userId}"
            )
            val messageObject = JSONObject()
            messageObject.put("chatId", inLiveCallObject.chatId)
            messageObject.put("dateCreated", DateUtil.getCurrentTimeUtc())
            messageObject.put("dateUpdated", DateUtil.getCurrentTimeUtc())
            messageObject.put("sender", Util.getMyUser().phoneNumber)
            messageObject.put("type", messageType)
            val extraObject = JSONObject()
            extraObject.put("name", Util.getMyUser().name)
            messageObject.put("extra", extraObject)

            val opDatabase = JSONObject()
            opDatabase.put("o", messageObject)
            opDatabase.put("op", "u")
            opDatabase.put("ns", "Message")
            val opLog = JSONArray()
            opLog.put(opDatabase)
            val valueObject = JSONObject()
            valueObject.put("opLog", opLog)
            pubnubBroadcast.put("value", valueObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return pubnubBroadcast
    }

    fun startCall(
        activity: AppCompatActivity,
        chat: Chat,
        user: User,
        callType: Int,
        callSettings: CallSettings,
        pm: PermissionManager
    ) {
        pm.clearPendingPermissions()

        // Because of short-circuiting, checkMicrophone is not called when checkCamera already
        // fails.
        if (!pm.checkCamera() || !pm.checkMicrophone()) {
            // When either permission is missing, nothing is launched here and the call waits for
            // resumePendingCall.
            InLiveCallHelper.pending = true
            InLiveCallHelper.pendingChat = chat
            InLiveCallHelper.pendingUser = user
            InLiveCallHelper.pendingSettings = callSettings
            pm.requestPendingPermissions(null)
            return
        }

        // Only a BaseActivity can start the call; for any other AppCompatActivity this method does
        // nothing. The call screen opens on the UI thread as one redirected from the live, at the
        // live's call price.
        if (activity is BaseActivity) {
            activity.runOnUiThread {
                ActivityNavigator.getInstance().openVideoChat(
                    activity, user.phoneNumber, callType, 14, chat.id, null, true, callSettings.price
                )
            }
        }
    }

    /**
     * Clearing the chat and user makes the null check in resumePendingCall fail, so the same call
     * is not replayed twice.
     */
    fun clearPending() {
        pendingChat = null
        pendingUser = null
        pending = false

    }

    /**
     * Replays the stored call only when chat, user and settings are all present, always with
     * callType 16 and a fresh PermissionManager. It clears the pending state first, whether or not
     * anything is replayed.
     */
    fun resumePendingCall(activity: AppCompatActivity) {
        val chat = pendingChat
        val user = pendingUser
        val settings = pendingSettings
        InLiveCallHelper.clearPending()
        if (chat != null && user != null && settings != null) {
            startCall(
                activity = activity,
                chat = chat,
                user = user,
                callType = 16,
                callSettings = settings,
                PermissionManager(activity)
            )
        }
    }

    /**
     * Credit is compared with the price here: with totalCredit 50, a price of 50 passes and a
     * price of 51 opens the packages dialog. The work after the check runs on an IO coroutine, and
     * this method returns before that work finishes.
     */
    fun initiateInLiveCall(
        callSettings: CallSettings,
        liveUser: LiveUser,
        chatRepository: ChatRepository,
        userRepository: UserRepository,
        appCompatActivity: AppCompatActivity
    ) {
        val user = Util.getMyUser()
        if (user.credit.totalCredit >= callSettings.price) {
            // Any exception thrown in the block reaches UtilsV2.coroutineExceptionHandler, for
            // example a null liveUser.id or liveUser.name hitting !!.
            CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler)
                .launch {
                    val userDb = userRepository.getUser(liveUser.id!!)
                    if (userDb != null) {
                        AppDatabase.getDatabase().getNotificationDao().insertUser(userDb)
                    }

                    // The chat is looked up locally by liveUser.id. Only when it is absent is one
                    // created through the repository and registered with
                    // Util.addNewIndividualChat. A failed create leaves chatUser null.
                    var chatUser = AppDatabase.getDatabase().getUserDao().getChatByPhone(liveUser.id!!)

                    if (chatUser == null) {
                        val response = chatRepository.createChat(liveUser.id!!, liveUser.name!!)
                        if (response.isSuccess) {
                            chatUser = response.value
                            Util.addNewIndividualChat(chatUser, liveUser.id!!)
                        }
                    }

                    // Both a chat and the fetched user are required; if either is missing, as
                    // after a failed createChat, the network error dialog is shown instead.
                    if (chatUser != null && userDb != null) {
                        startCall(
                            activity = appCompatActivity,
                            chat = chatUser,
                            user = userDb,
                            callType = 16,
                            callSettings = callSettings,
                            pm = PermissionManager(appCompatActivity)
                        )
                    } else {
                        AlertDialogFragment.factory.showNetworkError(
                            appCompatActivity.supportFragmentManager
                        )
                    }
                }
            return
        } else {
            // On dismiss, the dialog's listener checks credit again and, if it is enough, calls
            // this method anew.
            TrufflesPackagesDialog.newInstance(
                9,
                "in_live_call",
                "in_live_call",
                liveUser,
                true
            ).apply {
                val dismissListener =
                    CreditDismissListener(
                        user,
                        callSettings,
                        liveUser,
                        chatRepository,
                        userRepository,
                        appCompatActivity
                    )
                listener = dismissListener
            }.showIfNotShown(appCompatActivity.supportFragmentManager)
        }
    }

    fun isPending(): Boolean {
        return pending
    }

    /**
     * The payload goes to inLiveCallObject.userId, the same id that buildOpLogPayload logs.
     */
    fun sendOpLog(messageType: Int, inLiveCallObject: InLiveCallObject) {
        val payload = buildOpLogPayload(messageType, inLiveCallObject)
        PubnubManager.sendOutgoing(inLiveCallObject.userId, payload)
    }

    /**
     * Changes only the flag; the stored chat, user and settings are left as they are.
     */
    fun setPending(b: Boolean) {
        pending = b
    }

}
