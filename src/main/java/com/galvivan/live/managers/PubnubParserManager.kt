/*
 * Parses a chat-history JSON reply into stored users and messages, and tracks one WorkManager
 * request until it finishes. ChatHistoryResponseHandler takes the HTTP success and runs
 * parseHistory inside the Completable chain. parseHistory saves the result for the chat.
 * ForwardingObserver then passes completion or any error on to the caller's CompletableEmitter.
 * parseChatSyncResponseToModel attaches a WorkInfoObserver on the main thread, and it removes
 * itself when its request ends.
 *
 * Parses staged real-time payloads as WorkManager jobs, one at a time and in the order they were
 * queued. enqueueParserWork appends a request that needs a network connection to a single unique
 * chain. Each PubnubParserWorkManager run takes its payload out of AppPreferences by serial number
 * and sends it to the verification-code callback, to parseLiveMessage for live channels, or to the
 * op-log path. Op-log entries go by namespace and operation to user, message and chat handlers;
 * these write rows through AppDatabase's DAOs, keep my user current through Util and set pending
 * flags on the worker. After each batch, one local "parserFinish" broadcast carries those flags
 * and the touched chat ids.
 */
package com.galvivan.live.managers

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import androidx.work.WorkRequest
import app.api.JsonResponseHandler
import com.google.gson.reflect.TypeToken
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.live_elements.chat.chatentities.KickManyObject
import com.galvivan.live.models.ApiData
import com.galvivan.live.models.Chat
import com.galvivan.live.models.Message
import com.galvivan.live.models.User
import com.galvivan.live.util.GsonHelper
import com.galvivan.live.util.mLogger
import cz.msebera.android.httpclient.Header
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableObserver
import java.lang.reflect.Type
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.api.AppComponentHolder
import app.api.ServerApi
import app.chatsearch.ChatMainFragment
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.internal.LinkedTreeMap
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.utils.DiskCacheUtils
import com.nostra13.universalimageloader.utils.MemoryCacheUtils
import com.galvivan.live.MyApplication
import com.galvivan.live.bliilngmatrix.BillingMatrixManager
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.gui.activities.VideoChatActivity
import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity
import com.galvivan.live.live_elements.chat.chatentities.BroadcasterAnimationMessage
import com.galvivan.live.live_elements.chat.chatentities.LiveChatMessage
import com.galvivan.live.live_elements.chat.chatentities.MessageData
import com.galvivan.live.live_elements.chat.chatentities.WheelMessage
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.entities.LiveMessage
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.models.ChatSync
import com.galvivan.live.models.ChatUser
import com.galvivan.live.models.CombinedMessageExtraObject
import com.galvivan.live.models.CombinedMessageExtraParams
import com.galvivan.live.models.IncomingCallObject
import com.galvivan.live.models.MessageExtra
import com.galvivan.live.models.PinnedMessage
import com.galvivan.live.models.Reaction
import com.galvivan.live.models.SiteMetadata
import com.galvivan.live.models.enums.ChatStatus
import com.galvivan.live.models.enums.ChatType
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.models.enums.MessageType
import com.galvivan.live.models.oplog.O
import com.galvivan.live.models.oplog.Q
import com.galvivan.live.models.poll.Poll
import com.galvivan.live.valnenex.entities.PackagePriceInformation
import com.galvivan.live.valnenex.entities.PayPerMinuteSettings
import com.galvivan.live.sync.SyncManagerV2
import com.galvivan.live.util.DateUtil
import com.galvivan.live.util.TrackingUtils
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.util.extensions.fixImagesPaths
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import app.live.broadcast.GiftsManager
import app.live.broadcast.PubnubManager
import app.live.broadcast.SdCardManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import kotlinx.coroutines.delay
import gui.chat.actions.ActivityNavigator
import org.json.JSONArray
import org.json.JSONException
import app.repositories.ChatRepository
import app.repositories.UserRepository
import java.io.File
import java.util.Calendar
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * Holds the parserFinish extra keys and the enqueue entry point; the parsing itself runs inside
 * the nested worker.
 */
object PubnubParserManager {

    /**
     * WorkManager creates a new worker instance for each request it runs, so every field below
     * starts fresh for each payload and is shared only among the methods of that run.
     */
    class PubnubParserWorkManager(private val context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

        /**
         * Gson needs TypeToken subclasses like these to keep the generic element type, which
         * erasure would otherwise drop at runtime.
         */
        class KickManyListToken : TypeToken<ArrayList<KickManyObject?>?>()
        internal class ApiDataListToken : TypeToken<ArrayList<ApiData?>?>()

        /**
         * Ignores onSubscribe and onComplete and only prints errors, so nothing reaches a caller.
         */
        internal class EmptyObserver : CompletableObserver {
            override fun onSubscribe(d: Disposable) { /* nothing */
            }

            override fun onComplete() { /* nothing */
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
            }
        }

        /**
         * replace is passed unchanged to saveChatHistory, and emitter receives the final onComplete() or
         * onError.
         */
        class ChatHistoryResponseHandler(
            activity: Activity?,
            private val emitter: CompletableEmitter,
            private val chat: Chat,
            private val replace: Boolean
        ) : JsonResponseHandler(activity, true) {
            override fun onFailure(
                statusCode: Int,
                headers: Array<Header?>,
                throwable: Throwable,
                errorResponse: JSONObject
            ) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                emitter.onError(throwable)
            }

            override fun onSuccess(statusCode: Int, headers: Array<Header?>, jsonObject: JSONObject) {
                super.onSuccess(statusCode, headers, jsonObject)
                mLogger.printResonce("GROUPADAPTER getHistory GetChat, getChat $jsonObject")
                try {
                    // The lambda's own emitter shadows the constructor one; the outer emitter
                    // hears the outcome only through ForwardingObserver.
                    Completable.create { emitter -> parseHistory(jsonObject, chat, replace, emitter) }
                        .subscribeOn(Schedulers.io())
                        .subscribe(ForwardingObserver(emitter))
                } catch (e: Exception) {
                    e.printStackTrace()
                    emitter.onError(e)
                }
            }

            protected class MessageListToken : TypeToken<ArrayList<Message?>?>() {}
            protected class UserListToken : TypeToken<ArrayList<User?>?>() {}

            /**
             * Relays completion and errors from the inner chain to the handler's emitter and
             * ignores onSubscribe.
             */
            private class ForwardingObserver(private val emitter: CompletableEmitter) :
                CompletableObserver {
                override fun onSubscribe(d: Disposable) { /* nothing */
                }

                override fun onComplete() {
                    emitter.onComplete()
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    emitter.onError(e)
                }
            }

            companion object {
                /**
                 * Expects {"value":{"users":[...],"messages":[...]}}. If "messages" is missing,
                 * getJSONArray throws, nothing is saved and the error goes to emitter.onError
                 * instead of onComplete().
                 */
                private fun parseHistory(
                    jsonObject: JSONObject,
                    chat: Chat,
                    replace: Boolean,
                    emitter: CompletableEmitter
                ) {
                    try {
                        val value = jsonObject.getJSONObject("value")
                        var type: Type = UserListToken().type
                        val userList =
                            GsonHelper.getFullGsonSerializer().fromJson(
                                value.getJSONArray("users").toString(),
                                type
                            ) as ArrayList<User?>
                        type = MessageListToken().type
                        val messageList =
                            GsonHelper.getFullGsonSerializer().fromJson(
                                value.getJSONArray("messages").toString(),
                                type
                            ) as ArrayList<Message?>
                        // This runs only after both lists have parsed, so a malformed reply never
                        // writes partial history.
                        AppDatabase.getInstance().userDao.saveChatHistory(chat, userList, messageList, replace, false)
                        // Completion is signalled only after the database call returns without
                        // throwing.
                        emitter.onComplete()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        emitter.onError(e)
                    }
                }
            }
        }

        /**
         * Turned on when a saved message belongs to the chat the inner screen shows, or when a
         * message is deleted; reset at the start of each op-log batch.
         */
        private var listViewDirty = false
        /**
         * Only reported together with listViewDirty; chatUpdatePubnub turns it off after each chat
         * write.
         */
        private var playSoundPending = false
        private var innerChatResumePending = false
        private var typingPending = false
        private var makeOnlinePending = false
        /**
         * Chat ids whose server fetch in chatUpdatePubnub has started and not yet finished.
         */
        private val chatsUpdating = ArrayList<String>()
        private var userUpdatedPending = false
        /**
         * Keeps the chat's dateUpdated from moving to the new message's date. Set by messageInsert
         * and insertMessageExtra and cleared only at the start of a batch, so once set it also
         * applies to the remaining entries of the same batch.
         */
        private var skipChatDateUpdate = false
        /**
         * Chat ids that arrived again while listed in chatsUpdating; chatUpdatePubnub reruns such
         * an id once after its update and drops further arrivals while it waits.
         */
        private val chatsWaiting = ArrayList<String>()
        /**
         * Cached by parseChatSyncResponseString before any op-log entry is handled. Most
         * comparisons with my number read this field; some call Util.getMyPhoneNumber again
         * instead.
         */
        private var myPhoneNumber: String? = null
        /**
         * Per message id, the scheduler that closes that message's one-second render window in
         * scheduleUiUpdate.
         */
        private val scheduledExecutors = HashMap<String, ScheduledExecutorService>()
        /**
         * Per message id, the newest update that arrived inside an open window; only this last one
         * is rendered when the window closes.
         */
        private val pendingMessageUpdates = HashMap<String, Message>()
        /**
         * Debug-only counters, logged by updateChatForMessage.
         */
        private var indicatorCount = 0
        private var messageCount = 0

        /**
         * Filled by the injection in init before doWork can run.
         */
        @Inject
        lateinit var userRepository: UserRepository

        @Inject
        lateinit var chatRepository: ChatRepository

        init {
            // Injection runs in the constructor, so both repositories are set before any suspend
            // method uses them.
            AppComponentHolder.component.inject(this@PubnubParserWorkManager)
        }

        /**
         * Reads the payload by serial number, consumes it and routes it. A verification code goes
         * to the callback, a live message goes to parseLiveMessage, and anything else goes through
         * the op-log path. Every exception from parsing is caught and the job still reports
         * success, which keeps the appended chain moving.
         */
        override suspend fun doWork(): Result {

            // Missing keys fall back to -1, null and 0. timeToken is only used by parseLiveMessage
            // to date live messages.
            val messageSerialNumber = inputData.getInt("messageSerialNumber", -1)
            val channel = inputData.getString("channel")
            val timeToken = inputData.getLong("timeToken", 0)

            val parserObject = AppPreferences.getInstance().getStringOrNull("messageSerialNumber_" + messageSerialNumber)
            // The key is removed before parsing starts, so each payload is consumed once, even
            // when its parse throws.
            AppPreferences.getInstance().removeKey("messageSerialNumber_" + messageSerialNumber)

            // Reads as empty OR (not in foreground AND blocked). A missing payload is always
            // skipped; the "blocked" preference only skips payloads while the app is in the
            // background. Example: a non-empty payload with foreground true and blocked true gives
            // false || (false && true), so it is parsed.
            if (parserObject.isNullOrEmpty() || !MyApplication.isInForeground() && AppPreferences.getInstance().getBoolean("blocked")) {
                return Result.success()
            }

            try {
                val parserObjectJsonObject = JSONObject(parserObject)

                // optString returns an empty string for a missing key, so a non-empty result means
                // the code is present. Such a payload goes to PubnubManager.callback, and nothing
                // else in it is parsed.
                val verifyNumberCode = parserObjectJsonObject.optString("verifyNumberCode")
                if (verifyNumberCode.isNotEmpty()) {
                    PubnubManager.callback?.onCode(parserObjectJsonObject.optString("verifyNumberCode"))
                    return Result.success()
                }

                // A missing or non-object "value" leaves parserDataJsonObject null, and the job
                // ends with success without parsing anything.
                val parserDataJsonObject = parserObjectJsonObject.optJSONObject("value")

                if (parserDataJsonObject != null) {
                    // A missing isLiveMsg reads as false. The op-log path gets the whole payload
                    // string, not the "value" object, because ChatSync is read from the top level
                    // and reads value itself.
                    if (parserObjectJsonObject.optBoolean("isLiveMsg")) {
                        parseLiveMessage(parserDataJsonObject, channel, timeToken)
                    } else {
                        parseChatSyncResponseString(parserObject)
                    }
                }
            } catch (e: Exception) {
                // Swallowed so the job still returns success; stack traces are printed only in
                // debug builds.
                if (Util.isDebug()) {
                    e.printStackTrace()
                }
            }

            return Result.success()
        }

        /**
         * Caches my phone number first, since markDeletedUser, addChatToMyUser and the message
         * handlers compare against myPhoneNumber. Only Gson parse errors are caught here; anything
         * thrown deeper reaches the catch in doWork.
         */
        private suspend fun parseChatSyncResponseString(result: String?) {
            if (result == null) {
                return
            }

            try {
                myPhoneNumber = Util.getMyPhoneNumber()
                val gson = GsonHelper.getFullGsonSerializer()
                val chatSync = gson.fromJson(result, ChatSync::class.java)
                parseChatSyncResponseToModel(chatSync)

            } catch (jSee: JsonSyntaxException) {
                Log.d("ERROR", jSee.toString())
            } catch (jPee: JsonParseException) {
                Log.d("ERROR", jPee.toString())
            }
        }

        /**
         * Applies every op-log entry of the batch in list order, then sends one "parserFinish"
         * broadcast that sums up the batch. Each entry has its own try, so an entry that fails,
         * for example on a !! over a missing q or o, is printed and skipped, and the rest are
         * still applied.
         */
        private suspend fun parseChatSyncResponseToModel(chatSyncObject: ChatSync) {
            val intent = Intent("parserFinish")
            // Collects chat ids from message inserts and chat updates, one per entry, so the same
            // id can appear more than once.
            val updateChatIds = ArrayList<String?>()

            // A batch without value returns before the flags are reset and before any broadcast is
            // sent.
            if (chatSyncObject.value == null) {
                return
            }

            // Per-batch flags. userUpdatedPending is not among them; it is cleared only after it
            // has been reported.
            listViewDirty = false
            innerChatResumePending = false
            playSoundPending = false
            typingPending = false
            makeOnlinePending = false
            skipChatDateUpdate = false

            for (i in 0 until chatSyncObject.value.opLog.size) {
                try {

                    val opLog = chatSyncObject.value.opLog[i]

                    if (opLog.o != null && opLog.o!!.dateUpdated != null) {
                        Log.d(javaClass.name, "opLog dateUpdated = " + opLog.o!!.dateUpdated)
                    }

                    // Dispatch by namespace ns and operation op: i inserts, u updates, d deletes.
                    // q carries the id of the affected row and o carries the document.
                    if (opLog.ns == "Trigger") {
                        if (opLog.op == "i") {
                            val triggerDoc = opLog.o
                        }
                    } else if (opLog.ns == "User") {
                        // Only updates are handled for users. opLog.q!! throws for an update
                        // without q, which ends this entry in the catch below.
                        when (opLog.op) {
                            "i" -> {}
                            "u" -> updateUserFromOp(opLog.o, opLog.q!!)
                        }
                    } else if (opLog.ns == "Message") {
                        when (opLog.op) {
                            "i" -> {
                                // The chat id is recorded before the choice between insert and
                                // update, so it is reported even when the message is then skipped.
                                updateChatIds.add(opLog.o!!.chatId)

                                val result = AppDatabase.requireDatabase().phoneDao
                                        .hasMessage(opLog.o!!.messageId!!)

                                // True when the message is not removed for me, that is, when
                                // removedFor is null or does not list my number.
                                val notRemovedForMe = (opLog.o!!.removedFor == null || !opLog.o!!.removedFor.contains(myPhoneNumber))

                                // A message that is not stored and not removed for me is inserted.
                                // Otherwise it goes to messageUpdate, unless the document's status
                                // is 99. Example: a stored message with status 1 goes to
                                // messageUpdate; so does an unstored one removed for me, where its
                                // removedFor entry leads to deleteParsedMessage.
                                if (!result && notRemovedForMe) {
                                    try {
                                        // An insert failure is only logged; the chat id above is
                                        // still reported.
                                        messageInsert(opLog.o!!)
                                    } catch (e1: Exception) {
                                        Log.e("messageInsert", "problem")
                                    }
                                } else if (opLog.o != null && opLog.o!!.status != 99) {
                                    messageUpdate(opLog.o!!, opLog.o!!.messageId)
                                }
                            }
                            "u" -> messageUpdate(opLog.o!!, opLog.o!!.messageId)
                            "d" -> {
                                // q.id is the message id; the row is kept and marked with status
                                // 99 rather than removed.
                                deleteParsedMessage(opLog.q.id)
                                opLog.o?.let {
                                    updateSyncTimestamp(it)
                                }
                            }
                        }

                    } else if (opLog.ns == "Chat") {
                        // insertMissing is false for a real insert and true when chatUpdatePubnub
                        // falls back to an insert; chatInsertPubnub passes its negation on to
                        // Util.addNewGroupChat.
                        when (opLog.op) {
                            "i" -> chatInsertPubnub(opLog.q!!.id!!, opLog.o!!, false)
                            "u" -> {
                                updateChatIds.add(opLog.o!!.chatId)
                                // Interval 0 means the first update of a chat is fetched without
                                // delay.
                                chatUpdatePubnub(opLog.q!!.id!!, opLog.o!!, 0)
                            }
                            "d" -> {
                                // Only chats already stored locally are replaced; the row id comes
                                // from the document, not from q.
                                if (opLog.o != null && AppDatabase.requireDatabase().userDao.chatExists(opLog.o.id!!)) {
                                    replaceChat(opLog.o!!)
                                }
                            }
                        }
                    }

                    // For any namespace, a document that carries my own phone number updates my
                    // blocked state from its status and records the sync timestamp.
                    opLog.o?.let { oStrong ->
                        if (oStrong.phoneNumber != null && oStrong.phoneNumber == Util.getMyPhoneNumber()) {
                            UtilsV2.checkBlockedUnblocked(oStrong.status)
                            updateSyncTimestamp(oStrong)
                        }
                    }
                } catch (e: Exception) {
                    // A failing entry is printed, and the loop moves on to the next one.
                    e.printStackTrace()
                }

            }

            // Without ids the extra is absent, so receivers read null rather than an empty list.
            if (!updateChatIds.isEmpty()) {
                intent.putExtra("chatIds", updateChatIds)
            }

            if (typingPending) {
                intent.putExtra(SHOW_TYPING_ANIMATION, SHOW_TYPING_ANIMATION)
            }

            if (innerChatResumePending) {
                intent.putExtra(INNER_CHAT_RESUME, INNER_CHAT_RESUME)
            }

            // PLAY_SOUND is only reported inside this branch, so it never appears without
            // POPULATE_LIST_VIEW.
            if (listViewDirty) {
                intent.putExtra(POPULATE_LIST_VIEW, POPULATE_LIST_VIEW)
                if (playSoundPending) {
                    intent.putExtra(PLAY_SOUND, PLAY_SOUND)
                }
            }

            if (makeOnlinePending) {
                intent.putExtra(MAKE_USER_ONLINE_IMMEDIATELY, MAKE_USER_ONLINE_IMMEDIATELY)
            }

            if (userUpdatedPending) {
                intent.putExtra(USER_UPDATED, USER_UPDATED)
                // Cleared only here, after it has been reported.
                userUpdatedPending = false
            }

            // Sent for every batch that had a value, even when no flag is set; nothing is sent
            // when MyApplication.appContext is null.
            MyApplication.appContext?.let {
                LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
            }
        }

        // a one to one chat whose other phone changed: the previous user is marked as deleted
        private fun markDeletedUser(q: String, opLogDocument: O): Boolean {
            // Only type 1 chats are checked. The other phone comes from the document's phones.
            // When the stored user for the chat's otherUserPhone has a different number, the user
            // row and the chat's ChatUser row for my number are rewritten. Returning true makes
            // chatUpdatePubnub broadcast and stop; false lets it continue.
            val myPhoneNumber = Util.getMyPhoneNumber()
            if (opLogDocument.type == 1) {
                val chat = AppDatabase.requireDatabase().userDao.getChatById(q)
                if (chat != null) {
                    val user = AppDatabase.requireDatabase().notificationDao.getUserByPhone(chat.otherUserPhone)
                    val chatUser = AppDatabase.requireDatabase().chatDao.findChatUserByPhone(q, myPhoneNumber)
                    var otherUser: String? = null
                    if (opLogDocument.phones != null && opLogDocument.phones!!.isNotEmpty()) {
                        // The loop keeps the last phone that is not mine: [me, A] gives A, and [A,
                        // B] gives B.
                        for (phoneNumbers in opLogDocument.phones!!) {
                            if (phoneNumbers != myPhoneNumber) {
                                otherUser = phoneNumbers
                            }
                        }
                    }
                    if (otherUser != null) {
                        // No stored user, or a user already on the new number, changes nothing and
                        // returns false.
                        if (user != null && otherUser != user.phoneNumber) {
                            // The current row is inserted as it stands. The same object then gets
                            // the new number, the translated deleted-user name, an empty picture
                            // and status 99, and is written with updateUser.
                            AppDatabase.requireDatabase().notificationDao.insertUser(user)
                            user.phoneNumber = otherUser
                            user.name = AppModelManager.getInstance().translate("deleted_user")
                            user.picture = ""
                            user.status = 99
                            AppDatabase.requireDatabase().notificationDao.updateUser(user)
                            if (chatUser != null) {
                                // The ChatUser row goes through the same insert-then-update steps
                                // with the new number.
                                AppDatabase.requireDatabase().chatDao.insertUser(chatUser)
                                chatUser.phoneNumber = otherUser
                                AppDatabase.requireDatabase().chatDao.updateUser(chatUser)
                            }
                            return true
                        }
                    }

                }
            }
            return false
        }

        private fun addChatToMyUser(opLogDocument: O, chat: Chat) {
            // Type 2 chats are always added to my user's groups; any other type only when extra
            // "approved" lists my number. Example: type 5 with approved [mine] is added, while
            // type 5 without an approved list returns here.
            if (opLogDocument.type != 2) {
                if (!opLogDocument.extra.containsKey("approved")) {
                    return
                }
                // A JSON array in the untyped extra map arrives as a list, and contains compares
                // by equality, so my number matches an entry with the same text.
                val myApprove = opLogDocument.extra["approved"] as List<*>
                if (!myApprove.contains(myPhoneNumber)) {
                    return
                }
            }
            val myUser = Util.getMyUser()
            // Read, change and write back; the change reaches stored state only through
            // Util.setMyUser.
            myUser.addGroup(chat.asGroup())
            Util.setMyUser(myUser)
        }

        private suspend fun chatInsertPubnub(q: String, opLogDocument: O, insertMissing: Boolean) {
            // A chat that is already stored is not fetched again. Unless its status is -1, it is
            // rewritten as read and innerChatResumePending is set. The open inner chat gets the
            // row when it shows this chat.
            val chat = AppDatabase.requireDatabase().userDao.getChatById(q)
            if (chat != null) {
                if (chat.status != -1) {
                    AppDatabase.requireDatabase().userDao.updateChat(chat)
                    innerChatResumePending = true
                }

                if (ChatInnerActivity.instance != null && ChatInnerActivity.instance!!.chatId == chat.id) {
                    ChatInnerActivity.instance?.updateChat(chat)
                }
                return
            }
            // Suspends for the server call. The op-log loop awaits each entry, so the next entry
            // waits until this insert ends.
            val fetchedChat = chatRepository.getChatUsingCoroutine(q)

            // the chat may have been inserted while it was being fetched
            val mightBeInserted = AppDatabase.requireDatabase().userDao.getChatById(q)
            // Either a row appeared during the fetch or the server returned nothing; both end the
            // insert.
            if (mightBeInserted != null || fetchedChat == null) {
                return
            }

            val chatType = fetchedChat.type
            // Type 66 chats are never stored or subscribed here.
            if (chatType == ChatType.SUB_CHANNEL) {
                return
            }

            if (fetchedChat.type != 1) {
                // Every chat type other than 1 has its channel subscribed before it is saved.
                PubnubManager.subscribeChannel(fetchedChat.id)
            }
            var otherPhone: String? = null
            val myPhone = Util.getMyPhoneNumber()
            val phones = fetchedChat.phones
            // Keeps the last phone that is not mine, as markDeletedUser does; only the type 1 path
            // below uses it.
            for (phoneNumber in phones) {
                if (phoneNumber != myPhone) {
                    otherPhone = phoneNumber
                }
            }

            // When the nested peopleWhoSentTruffles object is present, its three totals are copied
            // onto the chat's own fields.
            fetchedChat.peopleWhoSentTruffles?.let { pwst ->
                fetchedChat.totalTrufflesSent = pwst.totalTrufflesSent
                fetchedChat.totalGiftsSent = pwst.totalGiftsSent
                fetchedChat.totalTipsSent = pwst.totalTipsSent
            }

            // For chats other than type 1, type 5 keeps its description under "hashTagDescription"
            // and type 2 starts a full SyncManagerV2 sync. The chat is then added to my user and
            // handed to Util.addNewGroupChat with its admins.
            if (fetchedChat.type != 1) {
                if (fetchedChat.type == 5) {
                    fetchedChat.dictionaryInsert("hashTagDescription", fetchedChat.description)
                } else if (fetchedChat.type == 2) {
                    MyApplication.appContext?.let {
                        SyncManagerV2.performSync(it.applicationContext, null)
                    }
                }

                addChatToMyUser(opLogDocument, fetchedChat)
                Util.addNewGroupChat(fetchedChat, fetchedChat.admins, null, !insertMissing)
                // download the group history when it is visible
                if (fetchedChat.type == 2) {
                    if (fetchedChat.isHistoryVisible) {
                        // The history request starts when subscribe is called. Completion and
                        // errors are delivered on the main thread and ignored, and nothing here
                        // waits for them.
                        fetchPublicGroup(fetchedChat, null, true)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : CompletableObserver {
                                    override fun onSubscribe(d: Disposable) {}

                                    override fun onComplete() {}

                                    override fun onError(e: Throwable) {}
                                })
                    }
                }
                // The insertChat and typing update below are reached only for type 1 chats.
                return
            }

            // we're inserting a new one to one chat for the first time
            if (AppDatabase.requireDatabase().notificationDao.getUserByPhone(otherPhone) == null) {
                // The other participant is fetched only when no local user row exists for that
                // phone. A null result leaves the user missing, and the chat is still inserted.
                val user = userRepository.getUser(otherPhone!!)
                if (user != null) {
                    if (Util.isDebug()) {
                        Log.d("Parser", "Fetched chat insert user id = " + user.phoneNumber)
                    }
                    Util.addOrUpdateDbUser(user)
                }
            }
            Log.d("messageRequest", "PubnubWorkManager chatInsert, messageRequest is " + if (fetchedChat.messageRequest == null) "null" else "nut null")
            AppDatabase.requireDatabase().userDao.insertChat(fetchedChat)
            // A ChatUser row for every phone, as the message path writes them (the share picker
            // lists the people of one-to-one chats from these rows).
            fetchedChat.phones.forEach { AppDatabase.requireDatabase().chatDao.updateUser(ChatUser(fetchedChat.id, it, null)) }
            // With the defaults "" and false, the chat list is told to refresh its typing state
            // without naming a chat.
            sendTypingUpdate()
        }

        private fun clearIncomingCallObject(opLogDocument: O) {
            // Clears the stored incoming call only when it belongs to the same chat as this
            // message; called for missed-call extras.
            if (opLogDocument.chatId != null) {
                val incomingCallObject = AppPreferences.getInstance().getObject("incomingCallObject", IncomingCallObject::class.java)
                if (incomingCallObject != null && opLogDocument.chatId == incomingCallObject.chatId) {
                    AppPreferences.getInstance().saveObject("incomingCallObject", null)
                }
            }
        }

        // blocked, removed or unblocked changes; returns true when I am blocked
        private fun applyChatExtraChanges(q: String, opLogDocument: O): Boolean {

            // Only the first of the keys blocked, removed and unblocked found in extra is handled,
            // in that order. Only a blocked list that contains my number returns true, whether or
            // not the chat is stored, and that makes chatUpdatePubnub stop.
            val existsChat = AppDatabase.requireDatabase().userDao.getChatById(q)

            if (opLogDocument.extra != null && opLogDocument.extra.containsKey("blocked")) {

                // Untyped Gson maps hold JSON arrays as ArrayList, hence the cast.
                val blocked = opLogDocument.extra["blocked"] as ArrayList<*>?

                if (blocked != null && blocked.contains(myPhoneNumber)) {
                    // I am in the blocked list
                    if (existsChat != null) {
                        // Unsubscribes, sets status 98 and drops the chat from my groups.
                        // blockedFrom is only saved when the chat id is not already in it, so a
                        // repeated block leaves my user unchanged.
                        PubnubManager.unsubscribeChannel(q)
                        existsChat.status = ChatStatus.BLOCKED_FOR_ME
                        AppDatabase.requireDatabase().userDao.updateChat(existsChat)
                        val myUser = Util.getMyUser()

                        if (!myUser.blockedFrom.contains(existsChat.id)) {
                            myUser.blockedFrom.add(existsChat.id)
                            myUser.removeGroupWithId(existsChat.id)
                            Util.setMyUser(myUser)
                        }

                        broadcastParserFinish(q)
                    }
                    return true
                } else if (blocked != null && !blocked.isEmpty() && existsChat != null) {
                    // add the others to the dictionary
                    val dictionary: ArrayList<String>? = existsChat.blocked

                    if (dictionary != null) {
                        // dictionary is the same list object as existsChat.blocked, so adding to
                        // it changes the chat written at the next updateChat. Example: stored [A]
                        // and incoming [A, B] add only B, giving [A, B].
                        val blockedAddition = blocked
                                .filterNot { existsChat.blocked!!.contains(it.toString()) }
                                .map { it.toString() }

                        dictionary.addAll(blockedAddition)
                    }
                }

                // Reached when the blocked list does not contain me. The chat is resubscribed,
                // takes its status from the document and is removed from my blockedFrom.
                if (existsChat != null) {
                    PubnubManager.subscribeChannel(q)
                    existsChat.status = opLogDocument.status
                    AppDatabase.requireDatabase().userDao.updateChat(existsChat)

                    val myUser = Util.getMyUser()

                    if (myUser.blockedFrom.contains(existsChat.id)) {
                        myUser.blockedFrom.remove(existsChat.id)
                        Util.setMyUser(myUser)
                    }
                    broadcastParserFinish(q)
                }

            } else if (opLogDocument.extra != null && opLogDocument.extra.containsKey("removed")) {

                val removed = opLogDocument.extra["removed"] as ArrayList<*>?

                if (removed != null && removed.contains(myPhoneNumber)) {

                    // My groups lose the chat and the channel is unsubscribed. The method still
                    // returns false, so chatUpdatePubnub goes on with the update.
                    val chat = AppDatabase.requireDatabase().userDao.getChatById(q)

                    if (chat != null) {
                        val myUser = Util.getMyUser()
                        myUser.removeGroupWithId(chat.id)
                        Util.setMyUser(myUser)
                        AppDatabase.requireDatabase().userDao.updateChat(chat)
                    }

                    PubnubManager.unsubscribeChannel(q)
                }
            } else if (opLogDocument.extra != null && opLogDocument.extra.containsKey("unblocked")) {
                if (existsChat != null) {
                    // Sets status 1 and removes my block entry from the chat's dictionary.
                    existsChat.status = ChatStatus.ACTIVE
                    existsChat.removeBlockMeFromDictionary()
                    AppDatabase.requireDatabase().userDao.updateChat(existsChat)
                }

                // My user
                val myUser = Util.getMyUser()

                // blockedFrom is only changed when it held this chat, and the group is added back
                // only when the chat is stored locally.
                if (myUser.blockedFrom.contains(q)) {
                    myUser.blockedFrom.remove(q)
                    existsChat?.asGroup()?.let { myUser.addGroup(it) }

                    Util.setMyUser(myUser)
                }
            }

            // Every path other than a blocked list containing me ends here.
            return false
        }

        private suspend fun chatUpdatePubnub(q: String, opLogDocument: O, interval: Long) {
            // Handles a chat update in order: block or removal changes from extra, deleted-user
            // handling, then a server fetch. The fetched chat is merged with the local-only fields
            // and written back. Returns early at the first step that settles the update.
            if (Util.isDebug()) {
                Log.d("Parser", "chatUpdatePubnub chatId = $q")
            }
            if (applyChatExtraChanges(q, opLogDocument)) {
                return
            }

            if (markDeletedUser(q, opLogDocument)) {
                broadcastParserFinish(q)
                return
            }

            // An id already queued for a rerun is dropped; the queued rerun fetches the chat from
            // the server again.
            if (chatsWaiting.contains(q)) {
                if (Util.isDebug()) {
                    Log.d("Parser", "chatUpdate chatsCurrentlyWaiting in queue, dropping, " + " chatId = " + q)
                }
                return
            }

            // An id that is still being fetched is queued for one rerun, and the call then
            // continues. Because chatsUpdating holds the id, the insert branch below handles it.
            if (chatsUpdating.contains(q)) {
                if (Util.isDebug()) {
                    Log.d("Parser", "chatUpdate chatsCurrentlyUpdating, waiting, " + " chatId = " + q)
                }
                chatsWaiting.add(q)
            }

            val chatsInLocalDB = AppDatabase.requireDatabase().userDao.getChatById(q)

            // With no local row, or while the id is being fetched, the chat goes to
            // chatInsertPubnub with insertMissing true, except type 5 documents, which are left
            // alone. Over an existing row, chatInsertPubnub only rewrites it.
            if (chatsInLocalDB == null || chatsUpdating.contains(q)) {
                if (opLogDocument.type != 5) {
                    chatInsertPubnub(q, opLogDocument, true)
                }

                return
            }

            // Marks the id busy before the delay and the fetch; it is removed after the write
            // below.
            chatsUpdating.add(q)

            if (Util.isDebug()) {
                Log.d("Parser", "waitInterval: $interval")
            }

            // interval is 0 on the first call and AppModelManager's updateChatInterval on a rerun;
            // delay reads it as milliseconds.
            delay(interval)

            val existingChat = chatRepository.getChatUsingCoroutine(q)

            existingChat?.let { serverChat ->
                if (Util.isDebug()) {
                    Log.d("Parser", "chatUpdate getting chat from server " + " chatId = " + q)
                }
                if (Util.isDebug()) {
                    Log.d("Parser", "chatUpdate got chat from server" + " chatId = " + q)
                }

                // The local row is read again after the fetch, so the fields kept below are the
                // ones stored at write time.
                val currentDbChat = AppDatabase.requireDatabase().userDao.getChatById(q)

                if (serverChat.ppmSession == null) {
                    if (Util.isDebug()) {
                        Log.d("Parser", "chatUpdate, ppmSession is null")
                    }
                } else {
                    if (Util.isDebug()) {
                        Log.d("Parser", "chatUpdate, ppmSession is NOT null, " +
                                "prePurchasedMinutes = ${serverChat.ppmSession!!.prePurchasedMinutes}")
                        if (serverChat.ppmSession!!.endedTime == null) {
                            Log.d("Parser", "chatUpdate, ppmSession endedTime is null")
                        } else {
                            Log.d("Parser", "chatUpdate, ppmSession endedTime is not null")
                        }
                    }
                }

                if (serverChat.desiredPackageForPPM == null) {
                    Log.d("Parser", "chatUpdate, desiredPPMSession is null")
                } else {
                    Log.d("Parser", "chatUpdate, desiredPPMSession is not null")
                }

                if (serverChat.description != null && serverChat.description!!.isNotEmpty()) {
                    serverChat.dictionaryInsert("hashTagDescription", serverChat.description)
                }

                serverChat.peopleWhoSentTruffles?.let { pwst ->
                    serverChat.totalTrufflesSent = pwst.totalTrufflesSent
                    serverChat.totalGiftsSent = pwst.totalGiftsSent
                    serverChat.totalTipsSent = pwst.totalTipsSent
                }

                // The server copy lacks local-only state, so the blocked list, temporary package,
                // call request flags, unread count and pinned message are carried over from the
                // stored row.
                if (currentDbChat != null) {
                    serverChat.blocked = currentDbChat.blocked
                    serverChat.tempChatPackage = currentDbChat.tempChatPackage

                    serverChat.isSentCallRequest = currentDbChat.isSentCallRequest
                    serverChat.showReceivedCallRequest = currentDbChat.showReceivedCallRequest

                    serverChat.unreadMessages = currentDbChat.unreadMessages

                    serverChat.pinnedMessage = currentDbChat.pinnedMessage

                    if (serverChat.type != currentDbChat.type) {
                        // Runs only when the server type and the local type differ.
                        UtilsV2.fixGroupType(serverChat)
                    }

                    // keep my still valid expiry date when the server chat no longer has it
                    if (serverChat.payersExpiryDate != null && currentDbChat.payersExpiryDate != null &&
                            currentDbChat.payersExpiryDate!!.containsKey(myPhoneNumber) &&
                            serverChat.payersExpiryDate != null &&
                            !serverChat.payersExpiryDate!!.containsKey(myPhoneNumber)) {
                        // Example: the stored map holds my entry expiring tomorrow and the server
                        // map lacks me, so the old entry is copied in. An entry that has already
                        // expired is not copied.
                        val oldExpirationDate = currentDbChat.payersExpiryDate!![myPhoneNumber]

                        oldExpirationDate?.let {
                            oldExpirationDate.expiry?.apply {
                                val currentTime = Calendar.getInstance()
                                if (this.after(currentTime)) {
                                    serverChat.payersExpiryDate!![myPhoneNumber!!] = oldExpirationDate
                                }
                            }
                        }
                    }

                    // newTruffles adds up the growth of totalTrufflesSent. Example: stored total
                    // 10 with newTruffles 2 and a server total of 15 give a delta of 5, so
                    // newTruffles becomes 7. A lower server total gives a negative delta.
                    val newTruffles = serverChat.totalTrufflesSent - currentDbChat.totalTrufflesSent
                    serverChat.newTruffles = currentDbChat.newTruffles + newTruffles
                }

                addChatToMyUser(opLogDocument, serverChat)

                // A sentCallRequest list that names me overrides the flag copied from the local
                // row.
                if (opLogDocument.sentCallRequest != null && opLogDocument.sentCallRequest!!.contains(myPhoneNumber)) {
                    serverChat.isSentCallRequest = 1
                }

                // messageRequest is only replaced when the document carries one; otherwise the
                // server value stays.
                opLogDocument.messageRequest?.let { serverChat.messageRequest = it }

                if (Util.isDebug()) {
                    Log.d("Parser", "chatUpdate updating chat in database " + " chatId = " + q)
                }

                AppDatabase.requireDatabase().userDao.updateChat(serverChat)
                updateSyncTimestamp(opLogDocument)
                playSoundPending = false

                broadcastParserFinish(q)

                sendTypingUpdate()

                // Removed after the write and broadcast, so the rerun below starts with the id
                // free.
                chatsUpdating.remove(q)

                if (chatsWaiting.contains(q)) {
                    if (Util.isDebug()) {
                        Log.d("Parser", "chatUpdate item was in queue, calling chatUpdate again, " + " chatId = " + q)
                    }
                    chatsWaiting.remove(q)
                    // One rerun with the configured delay. The same document is reused, so the
                    // extra-driven changes run again first.
                    val waitIntervalRecursive = AppModelManager.getInstance().updateChatInterval
                    chatUpdatePubnub(q, opLogDocument, waitIntervalRecursive)
                }
            }
        }

        private fun replaceChat(opLogDocument: O) {
            // Rebuilds the chat from the document alone. Fields not set here keep Chat's defaults,
            // unread is 0, and both dateUpdated and dateCreated come from the document's
            // dateCreated. Every local message of the chat and its files are then deleted, along
            // with the chat's users. The worker's monitor keeps two calls on this instance from
            // interleaving.
            synchronized(this) {
                val newChat = Chat(opLogDocument.id!!)
                newChat.name = opLogDocument.name
                newChat.picture = opLogDocument.picture
                newChat.type = opLogDocument.type
                newChat.owner = opLogDocument.owner
                newChat.dateUpdated = DateUtil.convertServerFormatToCalendarUTC(opLogDocument.dateCreated)
                newChat.unreadMessages = 0
                newChat.status = opLogDocument.status
                newChat.dateCreated = DateUtil.convertServerFormatToCalendarUTC(opLogDocument.dateCreated)

                AppDatabase.requireDatabase().userDao.insertChat(newChat)
                val messages = AppDatabase.requireDatabase().phoneDao.getMessagesByChat(newChat.id)

                // Each message row is deleted before its media. Type 3 deletes its file or,
                // without one, evicts webUrl + text from the image loader's disk and memory
                // caches. Type 5 deletes its file, and type 4 deletes both filePath and url.
                for (m in messages) {
                    AppDatabase.requireDatabase().phoneDao.deleteMessage(m)

                    if (m.type == 3) {
                        if (m.filePath != null && m.filePath != "") {
                            MyApplication.appContext?.let {
                                SdCardManager.obtain(it).deleteFile(m.filePath)
                            }
                        } else if (m.text != null && m.text != "") {
                            DiskCacheUtils.removeFromCache(ServerApi.webUrl + m.text, ImageLoader.getInstance().diskCache)
                            MemoryCacheUtils.removeFromCache(ServerApi.webUrl + m.text, ImageLoader.getInstance().memoryCache)
                        }
                    }

                    if (m.type == 5) {
                        if (m.filePath != null && m.filePath != "") {
                            MyApplication.appContext?.let {
                                SdCardManager.obtain(it).deleteFile(m.filePath)
                            }
                        }
                    }

                    if (m.type == 4) {
                        if (m.filePath != null && m.filePath != "") {
                            MyApplication.appContext?.let {
                                SdCardManager.obtain(it).deleteFile(m.filePath)
                            }
                        }

                        if (m.url != null && m.url != "") {
                            MyApplication.appContext?.let {
                                SdCardManager.obtain(it).deleteFile(m.url)
                            }
                        }
                    }
                }

                // Chat users are removed last, after every message is gone.
                AppDatabase.requireDatabase().chatDao.deleteChatUsers(newChat.id)
                updateSyncTimestamp(opLogDocument)
            }
        }

        private suspend fun messageInsert(opLogDocument: O) {
            // Builds a Message from the insert document and routes it. Messages in a stored chat
            // go straight to updateChatForMessage; the others may first fetch or create the chat.
            // Nothing is saved when my user blocks the sender in a chat type other than 2 or 5, or
            // when the chat is missing and a copied message came from someone else.
            Log.e("messageInsert Parser", opLogDocument.text + " " + opLogDocument.type)
            // updateChatForMessage fills this with the message id and posts it to the open inner
            // chat; that is the only place it is sent.
            val msg = android.os.Message.obtain()

            val message = Message(opLogDocument.id!!)
            message.text = opLogDocument.text
            message.type = opLogDocument.type
            message.chatId = opLogDocument.chatId
            message.sender = opLogDocument.sender
            message.state = opLogDocument.state
            message.url = opLogDocument.picture
            message.badge = opLogDocument.badge
            message.status = opLogDocument.status
            message.repliedMessageId = opLogDocument.repliedMessageId
            message.preview = opLogDocument.preview
            message.originMessageId = opLogDocument.originMessageId
            message.forwardedMessageId = opLogDocument.forwardMessageId
            message.uncoverCost = opLogDocument.getUncoverCost()

            Log.d("Parser", "messageInsert, text = " + message.text)

            var chat = AppDatabase.requireDatabase().userDao.getChatById(opLogDocument.chatId!!)

            // A receipt for this message id is sent only for type 1 chats that are stored locally.
            if (opLogDocument.messageId != null) {
                val received = ArrayList<String>()
                received.add(opLogDocument.messageId!!)
                if (received.isNotEmpty()) {
                    if (chat != null && chat.type == 1) {
                        chatRepository.receivedMessage(received)
                    }
                }
            }

            if (opLogDocument.counters != null) {
                if (message.counters == null) {
                    message.counters = Message.Counters()
                }
                message.counters?.let { countersStrong ->
                    countersStrong.viewers = opLogDocument.counters!!.viewers
                    countersStrong.receivers = opLogDocument.counters!!.receivers
                    countersStrong.destroyers = opLogDocument.counters!!.destroyers
                }
            }

            // An embedded replied message is used when present; otherwise the replied message is
            // looked up locally by id, and that lookup may find nothing.
            if (opLogDocument.repliedMessage != null) {
                message.updateRepliedMessage(opLogDocument.repliedMessage)
            } else if (opLogDocument.repliedMessageId != null) {
                val chatMessage = AppDatabase.requireDatabase().phoneDao.getMessageById(opLogDocument.repliedMessageId!!)
                message.updateRepliedMessage(chatMessage)
            }

            message.senderScreenName = opLogDocument.senderScreenName

            // My own messages are stored as already viewed.
            if (message.sender == Util.getMyPhoneNumber()) {
                message.viewed = "viewed"
            }

            message.dateCreated = DateUtil.convertServerFormatToCalendarUTC(opLogDocument.dateCreated)
            message.internationalFormat = opLogDocument.internationalFormat
            message.destroySeconds = opLogDocument.destroySeconds

            // A failure while reading extras, such as a non-numeric indicator_type, is logged in
            // debug builds, and the message is inserted without the remaining extras.
            try {
                if (opLogDocument.extra != null) {
                    insertMessageExtra(message, opLogDocument, chat)
                }
            } catch (e: Exception) {
                if (Util.isDebug()) {
                    Log.e("message insert failed", java.lang.String.valueOf(e.message))
                }
            }

            // Only for type 1 chats or messages from the chat's owner. The sender is loaded or
            // created so that its stored state can be checked below; for anyone but me it is saved
            // through Util.addOrUpdateDbUser.
            if (chat != null && (chat.type == 1 || message.sender == chat.owner)) {
                var user = AppDatabase.requireDatabase().notificationDao.getUserByPhone(opLogDocument.sender)
                if (user == null) {
                    user = User.newUser(opLogDocument.sender!!, "")
                    user.name = opLogDocument.senderScreenName ?: user.name // as the message names its sender
                }

                user = if (user.phoneNumber != myPhoneNumber) {
                    Util.addOrUpdateDbUser(user)
                } else {
                    Util.getMyUser()
                }

                // For message types 2, 27 and 32 with indicator_type "40", a sender whose stored
                // state matches the tested value gets badge 0, and the chat date is held for the
                // rest of the batch.
                if (message.type == 2 || message.type == 27 || message.type == 32) {
                    if (opLogDocument.extra != null && opLogDocument.extra["indicator_type"] != null) {
                        if (opLogDocument.extra["indicator_type"] == "40") {
                            if (user.state == "non truffle contact") {
                                message.badge = 0
                                skipChatDateUpdate = true
                            }
                        }
                    }
                }
            }

            // A type 32 message clears state flag 6 of the open inner chat.
            if (message.type == 32) {
                ChatInnerActivity.instance?.stateFlags?.remove(6)
            }

            // For chat types other than 2 and 5, a message from a sender my user blocks is dropped
            // before anything is saved.
            if (opLogDocument.chatType != 2 && opLogDocument.chatType != 5) { //not public chat or signup
                val myUser = Util.getMyUser()
                if (myUser.isBlockingOtherUser(message.sender!!)) {
                    return
                }
            }

            if (chat == null) {

                val isListMessage = (message.extra != null && message.extra!!.isListMessage && message.sender == myPhoneNumber)

                if (isListMessage) {
                    finishMessageInsert(message, opLogDocument, null, msg)
                    return
                }

                // a copied message without a local chat is only kept when I sent it
                if (opLogDocument.originMessageId != null && opLogDocument.originMessageId != "") {
                    if (opLogDocument.sender != myPhoneNumber) {
                        return
                    }
                }

                // Only chatType 1 fetches the chat from the server; other messages are saved
                // without a chat row.
                if (opLogDocument.chatType == 1) {
                    val fetchedChat = chatRepository.getChatUsingCoroutine(message.chatId!!)
                    insertNewChatFromServer(message, opLogDocument, fetchedChat, msg)
                } else {
                    updateChatForMessage(null, message, opLogDocument, msg)
                }
            } else {
                // Any new message unhides a stored chat.
                chat.isHidden = (false)
                finishMessageInsert(message, opLogDocument, chat, msg)
            }
        }

        private fun finishMessageInsert(message: Message, opLogDocument: O, chat: Chat?, msg: android.os.Message) {
            // Unhides the chat, when there is one, before the chat and the message are written.
            chat?.isHidden = false
            updateChatForMessage(chat, message, opLogDocument, msg)
        }

        private suspend fun insertNewChatFromServer(message: Message, opLogDocument: O, chat: Chat?, msg: android.os.Message) {

            // The fetch in messageInsert suspends, so the row may exist by now; if so, the message
            // goes to the stored chat.
            val localChat = AppDatabase.requireDatabase().userDao.getChatById(message.chatId!!)
            if (localChat != null) {
                updateChatForMessage(localChat, message, opLogDocument, msg)
                return
            }

            var newChat = chat

            // A null server result is replaced by a minimal chat built from the message. It is
            // named after the sender's screen name and owned by the sender, with mute "3", unread
            // from the document badge and phones [me, sender]. dateUpdated is only set for badge 1
            // while the date is not held.
            if (newChat == null) {

                Log.d("messageRequest", "PubnubWorkManager messageInsert, Chat from server is null, creating myself")

                newChat = Chat(message.chatId!!)
                newChat.id = message.chatId!!
                newChat.type = opLogDocument.chatType
                newChat.name = opLogDocument.senderScreenName
                newChat.dateCreated = message.dateCreated
                newChat.owner = opLogDocument.sender
                newChat.mute = "3"

                if (!skipChatDateUpdate && message.badge == 1) {
                    newChat.dateUpdated = message.dateCreated
                }

                newChat.lastMessageId = message.messageId
                newChat.unreadMessages = opLogDocument.badge
                // This pair is what the type 1 path below walks to write ChatUser rows.
                newChat.phones = arrayListOf(myPhoneNumber!!, message.sender!!)
            } else {
                newChat.dictionaryInsert("hashTagDescription", newChat.description)
            }

            Log.d("messageRequest", "PubnubWorkManager messageInsert, messageRequest is " + if (newChat.messageRequest == null) "null" else "nut null")

            AppDatabase.requireDatabase().userDao.insertChat(newChat)

            // Chats other than type 1 are subscribed, and the message is saved once.
            if (newChat.type != 1) {
                PubnubManager.subscribeChannel(newChat.id)

                updateChatForMessage(newChat, message, opLogDocument, msg)
                return
            }

            // A ChatUser row is written for every phone. For each phone other than mine, a missing
            // user is fetched and the message is saved, so with the usual pair [me, other]
            // updateChatForMessage runs once.
            for (phoneNumber in newChat.phones) {
                val chatUser = ChatUser(newChat.id, phoneNumber, null)
                AppDatabase.requireDatabase().chatDao.updateUser(chatUser)

                if (phoneNumber != myPhoneNumber) {
                    val someUser = AppDatabase.requireDatabase().notificationDao.getUserByPhone(phoneNumber)
                    if (someUser == null) {
                        val user = userRepository.getUser(phoneNumber)
                        if (user != null) {
                            Util.addOrUpdateDbUser(user)
                            Log.e("aaa42 user ", "" + user.name)
                        }
                    }
                    updateChatForMessage(newChat, message, opLogDocument, msg)
                }
            }
        }

        private fun updateChatForMessage(chatIn: Chat?, message: Message, opLogDocument: O, msg: android.os.Message) {

            // Updates the chat for a new message, saves the message, then notifies the screens and
            // sets batch flags. When no chat is stored, the message is still saved and only the
            // chat steps are skipped.
            var chat = chatIn

            val chatMessage = message
            // State 0 is raised to 1 before saving.
            if (chatMessage.state == 0) {
                chatMessage.state = 1
            }

            if (chat == null) {
                chat = AppDatabase.requireDatabase().userDao.getChatById(chatMessage.chatId!!)
            }

            if (chat != null) {
                if (chat.status != 99 && (chat.type != 2 || Util.getMyUser().isMemberOfPrivateGroup(chat.id))) {
                    if (chat.status != -1) {
                        if (opLogDocument.sender != myPhoneNumber) {
                            // Unread grows only for messages from others that are not seen right
                            // away, that is, unless the inner chat shows this chat scrolled to the
                            // bottom. Badges in chatType 5 count only after the first sync.
                            // Example: unread 3, badge 1 and a closed inner chat give 4.
                            if (ChatInnerActivity.instance == null || ChatInnerActivity.instance!!.chatId != chat.id || !ChatInnerActivity.isAtBottom) {
                                var badge = chat.unreadMessages
                                if (opLogDocument.chatType != 5 || AppPreferences.getInstance().getBoolean("performedFirstSync")) {
                                    badge += opLogDocument.badge
                                }
                                chat.unreadMessages = badge
                            }
                        }
                        if (chatMessage.badge == 1 && !skipChatDateUpdate) {
                            if ((opLogDocument.originMessageId == null || opLogDocument.originMessageId == "") || opLogDocument.sender != myPhoneNumber) { //not chats duplicate details
                                if (chat.status != 2) {
                                    chat.dateUpdated = chatMessage.dateCreated
                                }
                            }
                        }
                        if (chat.isSignUpGroups) {
                            chat.dateCreated = chatMessage.dateCreated
                        }

                        // A type 35 message does not become the last message here.
                        if (chatMessage.type != 35) {
                            chat.lastMessageId = chatMessage.messageId
                        }

                        // In chatType 1, the chat name follows the sender's screen name.
                        if (opLogDocument.chatType == 1) {
                            chat.name = opLogDocument.senderScreenName
                        }

                        AppDatabase.requireDatabase().userDao.updateChat(chat)
                    }
                }
                // deleted chat, or a group I am not a member of
                if ((chat.status == 99 || chat.type == 2 && !Util.getMyUser().isMemberOfPrivateGroup(chat.id))) {
                    // Only a type 5 chat at status 99 gets past here, since type 2 cannot also be
                    // 5; its date still moves unless it is held.
                    if (chat.type == 5 && !skipChatDateUpdate) {
                        chat.dateUpdated = chatMessage.dateCreated
                        AppDatabase.requireDatabase().userDao.updateChat(chat)
                    }
                }

                // Set on the object for every message, type 35 included; it is stored only if a
                // later updateChat below runs.
                chat.lastMessageId = chatMessage.messageId

                // mark as viewed when I am the sender, or for sign-up chats before the first sync
                if (chatMessage.sender == Util.getMyPhoneNumber() || opLogDocument.chatType == 5 && !AppPreferences.getInstance().getBoolean("performedFirstSync")) {
                    chatMessage.viewed = "viewed"
                }

                // A type 35 message pins the message named in its extra. This needs the extra that
                // insertMessageExtra builds from the document's pinnedMessageId.
                if (chatMessage.type == 35) {
                    val pinnedMessage = PinnedMessage()
                    pinnedMessage.messageId = chatMessage.extra!!.pinnedMessageId
                    pinnedMessage.text = chatMessage.text
                    pinnedMessage.explicitMessageId = chatMessage.messageId
                    pinnedMessage.isShow = true
                    chat.pinnedMessage = pinnedMessage

                    AppDatabase.requireDatabase().userDao.updateChat(chat)
                }
            }

            // saveNewMessage writes this new object, so for messages with a positive uncoverCost a
            // stored didISendTruffles of true is copied over.
            if (message.uncoverCost > 0) {
                val existingMessage = AppDatabase.requireDatabase().phoneDao.getMessageById(message.messageId)
                if (existingMessage != null && existingMessage.didISendTruffles) {
                    message.didISendTruffles = existingMessage.didISendTruffles
                }
            }

            AppDatabase.requireDatabase().phoneDao.saveNewMessage(message)

            TrackingUtils.trackReceivedMessageEvent(message, chat, context)

            val bundle = Bundle()
            bundle.putString("MyObjectId", message.messageId)
            msg.data = bundle

            // The message is posted to the inner chat handler only when that screen shows this
            // chat, and only then is the list marked dirty.
            if (ChatInnerActivity.instance != null && ChatInnerActivity.instance!!.chatId == opLogDocument.chatId) {
                listViewDirty = true
                if (ChatInnerActivity.instance?.mainHandler != null) {
                    ChatInnerActivity.instance?.mainHandler?.sendMessage(msg)
                }
            }

            updateSyncTimestamp(opLogDocument)

            // When MainActivity exists, its chat list is refreshed after every saved message.
            if (MainActivity.instance != null) {
                MainActivity.instance?.refreshChatList()
            }

            if (Util.isDebug()) {
                if (message.type == 2) {
                    Log.e("freshhParser", "indicatorCounter = " + ++indicatorCount + " inserted to Database ")
                } else {
                    Log.e("freshhParser", "messagesCounter = " + ++messageCount + " inserted to Database ")
                }
            }

            if (message.type == 32) {
                innerChatResumePending = true
            }

            if (message.type == 27) {
                // A type 27 message flags a received call request on the chat and resumes the
                // inner chat; this step needs a chat.
                chat!!.showReceivedCallRequest = 1
                AppDatabase.requireDatabase().userDao.updateChat(chat)
                innerChatResumePending = true
            }

            // Types 100 and 101 go to the running video chat as gift messages.
            if (message.type == 100 || message.type == 101) {
                if (VideoChatActivity.instance != null) {
                    VideoChatActivity.instance!!.onIncomingGiftMessage(message)
                }
            }

            sendTypingUpdate()
        }

        private fun insertMessageExtra(message: Message, opLogDocument: O, chat: Chat?) {
            // Builds the message extra by document type. Types 3 and 4 read sentFromPackage; 2,
            // 35, 36 and 102 read their own keys; 100 and 101 update the chat's newTruffles; 16
            // reads contact and gift keys; 33, 38, 39, 40, 41 and 43 read contact or name keys;
            // all other types read the general keys. The count keys and sas are applied last for
            // every type. message.extra is only attached where a branch assigns it.
            val extra = MessageExtra()

            if (opLogDocument.extra == null) {
                return
            }

            if (opLogDocument.type == 4 || opLogDocument.type == 3) {

                if (opLogDocument.extra.containsKey("sentFromPackage")) {
                    // Compared with true, so anything other than a Boolean true gives false.
                    extra.setSentFromPackage(opLogDocument.extra["sentFromPackage"] == true)
                }

            } else if (opLogDocument.type != 33 && opLogDocument.type != 38 && opLogDocument.type != 39
                    && opLogDocument.type != 40 && opLogDocument.type != 41 && opLogDocument.type != 43) {

                if (opLogDocument.type == 2) {
                    if (opLogDocument.extra.containsKey("contact_name")) {
                        extra.setContactName(opLogDocument.extra["contact_name"] as String?)
                    }
                    if (opLogDocument.extra.containsKey("not_update_chat_date")) {
                        extra.setNot_update_chat_date(opLogDocument.extra["not_update_chat_date"] as String?)
                    }
                    if (opLogDocument.extra.containsKey("contact_phone")) {
                        extra.setPhone(opLogDocument.extra["contact_phone"] as String?)
                    }
                    if (opLogDocument.extra.containsKey("missedcall")) {
                        clearIncomingCallObject(opLogDocument)
                        // Missed-call flags are the string "1"; either kind also clears a stored
                        // incoming call of this chat.
                        extra.setMissedcall(opLogDocument.extra["missedcall"] == "1")
                    }
                    if (opLogDocument.extra.containsKey("missedvideocall")) {
                        clearIncomingCallObject(opLogDocument)
                        extra.setMissedvideocall(opLogDocument.extra["missedvideocall"] == "1")
                    }
                    if (opLogDocument.extra.containsKey("indicator_type")) {
                        // indicator_type is a numeric string; toInt throws for anything else, and
                        // messageInsert catches that.
                        extra.setIndicatorType((opLogDocument.extra["indicator_type"] as String).toInt())
                    }
                    message.extra = extra
                } else if (opLogDocument.type == MessageType.PINNED_MESSAGE) {
                    if (opLogDocument.extra.containsKey("pinnedMessageId")) {
                        extra.setPinnedMessageId(opLogDocument.extra["pinnedMessageId"] as String?)
                    }

                    message.extra = extra
                } else if (opLogDocument.type == MessageType.POLL) {
                    if (opLogDocument.extra.containsKey("poll")) {
                        // The poll arrives as a JSON string inside extra and is parsed on its own.
                        val poll = GsonHelper.getFullGsonSerializer().fromJson(opLogDocument.extra["poll"] as String?, Poll::class.java)
                        extra.setPoll(poll)
                    }

                    if (opLogDocument.extra["poll_reminder"] != null) {
                        extra.setPollReminder(opLogDocument.extra["poll_reminder"] == "1")
                    }

                    message.extra = extra
                } else if (opLogDocument.type != 100 && message.type != 101) {
                    if (opLogDocument.type != 16 && message.type != 14) {
                        // For type 102, params, initiator and nonInitiator arrive as Gson's
                        // untyped LinkedTreeMap. Each is turned back into a JsonObject and read
                        // into its class, and the two texts are translated before their
                        // placeholders are filled.
                        if (opLogDocument.type == 102) {
                            if (opLogDocument.extra["params"] != null) {
                                val params = opLogDocument.extra["params"] as LinkedTreeMap<*, *>?
                                val paramsJson = GsonHelper.getFullGsonSerializer().toJsonTree(params).asJsonObject
                                extra.setCombinedMessageExtraParams(GsonHelper.getFullGsonSerializer()
                                        .fromJson(paramsJson, CombinedMessageExtraParams::class.java))
                            }
                            if (opLogDocument.extra["initiator"] != null) {
                                val initiator = opLogDocument.extra["initiator"] as LinkedTreeMap<*, *>?
                                val initiatorJson = GsonHelper.getFullGsonSerializer().toJsonTree(initiator).asJsonObject
                                extra.setInitiator(GsonHelper.getFullGsonSerializer()
                                        .fromJson(initiatorJson, CombinedMessageExtraObject::class.java))
                                extra.getInitiator().text = (AppModelManager.getInstance().translate(extra.getInitiator().text))
                            }
                            if (opLogDocument.extra["nonInitiator"] != null) {
                                val nonInitiator = opLogDocument.extra["nonInitiator"] as LinkedTreeMap<*, *>?
                                val nonInitiatorJson = GsonHelper.getFullGsonSerializer().toJsonTree(nonInitiator).asJsonObject
                                extra.setNonInitiator(GsonHelper.getFullGsonSerializer()
                                        .fromJson(nonInitiatorJson, CombinedMessageExtraObject::class.java))
                                extra.getNonInitiator().text = (AppModelManager.getInstance().translate(extra.getNonInitiator().text))
                            }
                            // The first pricing entry replaces <$amount$> in both texts. Example:
                            // "Pay <$amount$>" with pricing ["5"] becomes "Pay 5". A missing text,
                            // initiator or entry throws and is caught, and the placeholders stay
                            // as they are.
                            if (opLogDocument.extra.containsKey("pricing")) {
                                try {
                                    val pricing = opLogDocument.extra["pricing"] as ArrayList<*>?
                                    val amount = pricing!![0] as String?
                                    extra.getNonInitiator().text = (extra.getNonInitiator().text!!.replace("<\$amount\$>", amount!!))
                                    extra.getInitiator().text = (extra.getInitiator().text!!.replace("<\$amount\$>", amount))
                                } catch (e: Exception) {
                                    if (Util.isDebug()) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                            if (chat != null) {
                                // <$time$> is filled with the formatted expiry only when the chat
                                // is stored with a payersExpiryDate map, the params carry a
                                // nonInitiator and extra has "expiry".
                                if (chat.payersExpiryDate != null && extra.getCombinedMessageExtraParams() != null
                                        && extra.getCombinedMessageExtraParams().nonInitiator != null
                                        && opLogDocument.extra["expiry"] != null) {
                                    val cal = DateUtil.convertServerFormatToCalendarUTC(opLogDocument.extra["expiry"] as String?)
                                    if (extra.getInitiator() != null && extra.getInitiator().text != null) {
                                        extra.getInitiator().text = (extra.getInitiator().text!!
                                                .replace("<\$time\$>", DateUtil.getFormattedDateForPackageEnd(cal)))
                                    }
                                    if (extra.getNonInitiator() != null && extra.getNonInitiator().text != null) {
                                        extra.getNonInitiator().text = (extra.getNonInitiator().text!!
                                                .replace("<\$time\$>", DateUtil.getFormattedDateForPackageEnd(cal)))
                                    }
                                }
                            }
                            if (opLogDocument.extra["systemMessage"] != null) {
                                extra.setSystemMessage(opLogDocument.extra["systemMessage"] as Boolean)
                            }
                            message.extra = extra
                        } else {
                            // General types: imageBase64 alone does not attach the extra; each of
                            // the other keys does.
                            if (opLogDocument.extra.containsKey("imageBase64")) {
                                extra.setImageBase64(opLogDocument.extra["imageBase64"] as String?)
                            }
                            if (opLogDocument.extra["caption"] != null) {
                                extra.setCaption(opLogDocument.extra["caption"] as String?)
                                message.extra = extra
                            }
                            if (opLogDocument.extra["thumbnail"] != null) {
                                extra.setThumbnail(opLogDocument.extra["thumbnail"] as String?)
                                message.extra = extra
                            }
                            if (opLogDocument.extra.containsKey("contact_name")) {
                                extra.setContactName(opLogDocument.extra["contact_name"] as String?)
                                message.extra = extra
                                // <$username$> in the text is replaced by the contact name.
                                if (message.text != null && message.text!!.isNotEmpty()) {
                                    message.text = message.text!!.replace("<\$username\$>", message.extra!!.getContactName())
                                }
                            }
                            if (opLogDocument.extra.containsKey("contact_phone")) {
                                extra.setPhone(opLogDocument.extra["contact_phone"] as String?)
                                message.extra = extra
                            }
                            // not_update_chat_date "true", or a zero badge, holds the chat date
                            // for the rest of the batch.
                            if (opLogDocument.extra["not_update_chat_date"] != null && opLogDocument.extra["not_update_chat_date"] == "true"
                                    || opLogDocument.badge == 0) {
                                skipChatDateUpdate = true
                            }
                            if (opLogDocument.extra["api_data"] != null) {
                                extra.setApi_data(opLogDocument.extra["api_data"] as String?)
                                message.extra = extra
                                val type = object : TypeToken<ArrayList<ApiData>>() {}.type
                                val apiDataArrayList = GsonHelper.getFullGsonSerializer()
                                        .fromJson<ArrayList<ApiData>>(opLogDocument.extra["api_data"] as String?, type)
                                // replace every {key} placeholder in the text with its value
                                for (i in 0 until apiDataArrayList.size) {
                                    // Example: text "Hi from {city}" with api_data
                                    // [{"key":"city","value":"Paris"}] becomes "Hi from Paris".
                                    // The braces are added to the key of the parsed object, not to
                                    // the stored api_data string.
                                    val apiData = apiDataArrayList[i]
                                    apiData.key = "{" + apiData.key + "}"
                                    message.text = message.text!!.replace(apiData.key, apiData.value)
                                }
                            }
                            if (opLogDocument.extra["site_metadata"] != null) {
                                extra.setSiteMetadata(GsonHelper.getFullGsonSerializer()
                                        .fromJson(opLogDocument.extra["site_metadata"] as String?, SiteMetadata::class.java))
                                message.extra = extra
                            }
                            // A per-user key, "content_" followed by my number, carries content
                            // meant for me.
                            if (opLogDocument.extra["content_" + Util.getMyPhoneNumber()] != null) {
                                extra.setContentMine(opLogDocument.extra["content_" + Util.getMyPhoneNumber()] as String?)
                                message.extra = extra
                            }
                        }
                    } else {
                        if (opLogDocument.extra.containsKey("contact_name")) {
                            extra.setContactName(opLogDocument.extra["contact_name"] as String?)
                        }
                        if (opLogDocument.extra.containsKey("contact_phone")) {
                            extra.setContactPhone(opLogDocument.extra["contact_phone"] as String?)
                        }
                        if (opLogDocument.extra.containsKey("gift_name")) {
                            extra.setGiftName(opLogDocument.extra["gift_name"] as String?)
                        }
                        if (opLogDocument.extra["content_" + Util.getMyPhoneNumber()] != null) {
                            extra.setContentMine(opLogDocument.extra["content_" + Util.getMyPhoneNumber()] as String?)
                        }
                        if (opLogDocument.extra.containsKey("redeemrequest")) {
                            extra.setRedeemrequest(opLogDocument.extra["redeemrequest"] as String?)
                        }
                        message.extra = extra
                    }
                } else {
                    // For 100 and 101, the stored chat's newTruffles grows by an amount: for 100
                    // the price of the gift named by the message text, for 101 the text read as a
                    // number. Example: newTruffles 4.0 and text "2.5" store 6.5. The chat used is
                    // the one read at the start of messageInsert.
                    if (opLogDocument.type == 100) {
                        val gift = GiftsManager.getInstance().gifts[opLogDocument.text]
                        if (gift != null && chat != null) {
                            AppDatabase.requireDatabase().userDao.updateNewTruffles(chat.newTruffles + gift.price, opLogDocument.chatId)
                        }
                    } else if (chat != null) {
                        AppDatabase.requireDatabase().userDao.updateNewTruffles(chat.newTruffles + opLogDocument.text.toDouble(), opLogDocument.chatId)
                    }

                    if (opLogDocument.extra.containsKey("isJoker")) {
                        extra.setJoker(opLogDocument.extra["isJoker"] as Boolean)
                    }

                    if (opLogDocument.extra["thumb"] != null) {
                        extra.setThumb(opLogDocument.extra["thumb"] as String?)
                    }

                    if (opLogDocument.extra["description"] != null) {
                        extra.setDescription(opLogDocument.extra["description"] as String?)
                    }

                    if (opLogDocument.extra["liveid"] != null) {
                        extra.setLiveid(opLogDocument.extra["liveid"] as String?)
                    }

                    message.extra = extra
                }
            } else {
                // For types 33, 38, 39, 40, 41 and 43: 39 reads isPhoto and text, 33 reads contact
                // fields, and the rest read name, group name and text. All of them then get
                // isMagmaUser, picture and altPicture.
                if (opLogDocument.type != 39) {
                    if (opLogDocument.type == 33) {
                        if (Util.getIgnoreCase(opLogDocument.extra, "contactName") != null) {
                            extra.setContactName(Util.getIgnoreCase(opLogDocument.extra, "contactName") as String?)
                        }
                        if (opLogDocument.extra.containsKey("phone")) {
                            extra.setPhone(opLogDocument.extra["phone"] as String?)
                        }
                        if (opLogDocument.extra.containsKey("internationalFormat")) {
                            extra.setInternationalFormat(opLogDocument.extra["internationalFormat"] as String?)
                        }
                        if (Util.getIgnoreCase(opLogDocument.extra, "phoneNumber") != null) {
                            extra.setPhoneNumber(Util.getIgnoreCase(opLogDocument.extra, "phoneNumber") as String?)
                        }
                    } else if (opLogDocument.type != 38 && opLogDocument.type != 40 && opLogDocument.type != 41 && opLogDocument.type != 43) {
                        if (opLogDocument.extra.containsKey("text")) {
                            extra.setText(opLogDocument.extra["text"] as String?)
                        }
                        if (opLogDocument.extra.containsKey("description")) {
                            extra.setDescription(opLogDocument.extra["description"] as String?)
                        }
                        if (opLogDocument.extra.containsKey("picture")) {
                            extra.setPicture(opLogDocument.extra["picture"] as String?)
                        }
                    } else {
                        if (opLogDocument.extra.containsKey("name")) {
                            extra.setName(opLogDocument.extra["name"] as String?)
                        }
                        if (opLogDocument.extra.containsKey("groupname")) {
                            extra.setGroupname(opLogDocument.extra["groupname"] as String?)
                        }
                        if (Util.getIgnoreCase(opLogDocument.extra, "textKey") != null) {
                            // text overrides textKey when both are present, since it is set
                            // second.
                            extra.setText(Util.getIgnoreCase(opLogDocument.extra, "textKey") as String?)
                        }
                        if (opLogDocument.extra.containsKey("text")) {
                            extra.setText(opLogDocument.extra["text"] as String?)
                        }
                        if (Util.getIgnoreCase(opLogDocument.extra, "internationalPhone") != null) {
                            extra.setInternationalPhone(Util.getIgnoreCase(opLogDocument.extra, "internationalPhone") as String?)
                        }
                    }
                } else {
                    if (Util.getIgnoreCase(opLogDocument.extra, "isPhoto") != null) {
                        // isPhoto is cast to String and compared with "true".
                        extra.setIsPhoto((Util.getIgnoreCase(opLogDocument.extra, "isPhoto") as String) == "true")
                    }
                    if (opLogDocument.extra.containsKey("text")) {
                        extra.setText(opLogDocument.extra["text"] as String?)
                    }
                }

                extra.setIsMagmaUser(opLogDocument.extra.containsKey("isMagmaUser") && opLogDocument.extra["isMagmaUser"] == "true")
                if (opLogDocument.extra.containsKey("picture")) {
                    extra.setPicture(opLogDocument.extra["picture"] as String?)
                }
                if (opLogDocument.extra.containsKey("altPicture")) {
                    extra.setAltPicture(opLogDocument.extra["altPicture"] as String?)
                }
                message.extra = extra
            }

            extra.setListMessage(opLogDocument.extra.containsKey("listMessage") && opLogDocument.extra["listMessage"] == "true")

            // Gson's untyped maps hold numbers as Doubles, hence the casts and toInt.
            if (opLogDocument.extra.containsKey("totalTrufflesSent")) {
                message.totalTrufflesSent = (opLogDocument.extra["totalTrufflesSent"] as Double)
            }

            if (opLogDocument.extra.containsKey("totalTipsSent")) {
                message.totalTipsSent = (opLogDocument.extra["totalTipsSent"] as Double)
            }

            if (opLogDocument.extra.containsKey("totalGiftsSent")) {
                message.totalGiftsSent = (opLogDocument.extra["totalGiftsSent"] as Double)
            }

            if (opLogDocument.extra.containsKey("totalUncoverContentSent")) {
                extra.setTotalUncoverContentSent((opLogDocument.extra["totalUncoverContentSent"] as Double).toInt())
                message.extra = extra
            }

            if (opLogDocument.extra.containsKey("senders")) {
                extra.setSenders((opLogDocument.extra["senders"] as Double).toInt())
                message.extra = extra
            }

            if (opLogDocument.extra.containsKey("sas")) {
                extra.setSas(opLogDocument.extra["sas"] as String?)
                message.extra = extra
            }
        }

        private fun updateUserFromOp(opLogDocument: O?, q: Q) {
            // Applies a user update to the stored user, using my user as the fallback for my own
            // number. It then copies the picture onto that user's chat and flags the open inner
            // chat; for my own number it also refreshes badges, flags, credit and billing group.
            if (opLogDocument == null) return
            if (opLogDocument.phoneNumber == null) return


            var user = AppDatabase.requireDatabase().notificationDao.getUserByPhone(opLogDocument.phoneNumber)

            if (user == null && opLogDocument.phoneNumber == Util.getMyPhoneNumber()) {
                user = Util.getMyUser()
            }

            if (user != null) {
                if (opLogDocument.picture != null) {
                    // The stored picture is the server path prefixed with ServerApi.webUrl.
                    user.picture = ServerApi.webUrl + opLogDocument.picture
                }

                // Copied unconditionally, unlike the fields around it, which change only when
                // present.
                user.setWantsToReceiveTruffles(opLogDocument.isWantsToReceiveTruffles)

                if (opLogDocument.name != null && opLogDocument.name != "") {
                    user.name = opLogDocument.name
                }

                if (opLogDocument.badges != null) {
                    user.badges = opLogDocument.badges
                }

                AppDatabase.requireDatabase().notificationDao.saveUser(user)

                updateSyncTimestamp(opLogDocument)

                val chat = AppDatabase.requireDatabase().userDao.getChatByPhone(user.phoneNumber)

                if (chat != null) {
                    // The user's chat takes the picture only when it is non-empty.
                    if (user.picture != null && user.picture!!.isNotEmpty()) {
                        chat.picture = user.picture
                        AppDatabase.requireDatabase().userDao.updateChat(chat)
                    }
                }

                // userUpdatedPending is set when the open inner chat shows this user or its chat
                // is owned by this user.
                if (ChatInnerActivity.currentUser != null && ChatInnerActivity.currentUser!!.phoneNumber == user.phoneNumber) {
                    userUpdatedPending = true
                } else {
                    if (ChatInnerActivity.instance?.chat?.owner == user.phoneNumber) {
                        userUpdatedPending = true
                    }
                }

                // Compared with the cached number. Each change below reads my user again and saves
                // it.
                if (user.phoneNumber == myPhoneNumber) {
                    val myUser = Util.getMyUser()

                    if (opLogDocument.badges != null) {
                        myUser.badges = opLogDocument.badges
                        Util.setMyUser(myUser)

                        if (MainActivity.instance != null) {
                            MainActivity.instance?.updateNotificationBadge(false)
                            MainActivity.instance?.profileFragment?.setUserNotifications(myUser.badges?.userNotifications)
                        }
                    }

                    if (opLogDocument.viewerTalentLevelStatus != null) {
                        myUser.viewerTalentLevelStatus = opLogDocument.viewerTalentLevelStatus
                    }

                    // Both roulette flags are only turned on here, never off.
                    if (opLogDocument.isHasViewerRoulettes) {
                        myUser.setHasViewerRoulettes(opLogDocument.isHasViewerRoulettes)
                    }

                    if (opLogDocument.isHasBroadcasterRoulettes) {
                        myUser.setHasBroadcasterRoulettes(opLogDocument.isHasBroadcasterRoulettes)
                    }

                    // credit
                    if (opLogDocument.credit != null) {
                        // Broadcaster status, stage and talent are only read when the document
                        // also carries credit.
                        if (opLogDocument.broadcasterStatus != null) {
                            myUser.broadcasterStatus = opLogDocument.broadcasterStatus!!.toInt()
                        }

                        if (opLogDocument.broadcasterStage != null) {
                            myUser.setBroadcasterStage(opLogDocument.broadcasterStage!!.toInt())
                        }

                        if (opLogDocument.talent != null) {
                            myUser.setTalent(opLogDocument.talent)
                        }

                        // keep the rates already stored on my user
                        opLogDocument.credit!!.creditToUSDRate = myUser.credit.creditToUSDRate
                        opLogDocument.credit!!.minRedeemableCredit = myUser.credit.minRedeemableCredit
                        myUser.credit = opLogDocument.credit!!

                        Util.setMyUser(myUser)

                        // lastTotalReceivedCredit is not written here. Example: a stored value of
                        // 100.0 with a new total of 120.0 sends newCreditsTag; a new total of
                        // 100.0 does not.
                        val lastTotalReceivedCredit = AppPreferences.getInstance().getDouble("lastTotalReceivedCredit", 0.0)

                        if (opLogDocument.credit!!.totalReceivedCredit > lastTotalReceivedCredit) {
                            MyApplication.appContext?.let {
                                LocalBroadcastManager.getInstance(it).sendBroadcast(Intent("newCreditsTag"))
                            }
                        }
                    }

                    val billingMatrixManager = BillingMatrixManager
                    // My user and the billing matrix are only updated when the group differs from
                    // the current one.
                    if (billingMatrixManager.isBillingMatrixGroupDifferent(opLogDocument.billingMatrixGroup)) {
                        myUser.billingMatrixGroup = (opLogDocument.billingMatrixGroup)
                        Util.setMyUser(myUser)
                        billingMatrixManager.updateBillingMatrix()
                    }
                }
            }
        }

        private fun deleteParsedMessage(messageId: String?) {
            // Marks the stored message with status 99 and tells the open inner chat. It also
            // deletes a local media file and fixes the chat's last message, unread count and pin.
            // A null id throws at the !!, and an id with no stored row only logs.
            val messageObj = AppDatabase.requireDatabase().phoneDao.getMessageById(messageId!!)

            if (messageObj != null) {
                mLogger.printInfo("PARSER DEL MESS", "mess " + messageObj.messageId + " chatId " + messageObj.chatId)
            } else {
                mLogger.printInfo("PARSER DEL MESS", "mess null")
            }

            messageObj?.let { messageObjStrong ->
                messageObjStrong.status = 99
                AppDatabase.requireDatabase().phoneDao.saveUpdatedMessage(messageObjStrong)

                if (ChatInnerActivity.instance != null && ChatInnerActivity.instance!!.chatId == messageObjStrong.chatId) {
                    messageObjStrong.destroySeconds = -2
                    // Posted to mainHandler2 with the message id, only when the inner chat shows
                    // this message's chat.
                    val msg = android.os.Message.obtain()
                    val bundle = Bundle()
                    bundle.putString("MyObjectId", messageObj.messageId)
                    msg.data = bundle
                    mLogger.printInfo("PARSER DEL MESS", "mess from parser")
                    ChatInnerActivity.instance?.mainHandler2?.sendMessage(msg)
                }
                // For types 3 and 4 with a filePath, the path is resolved to a real path and the
                // file is deleted when it exists.
                if ((messageObjStrong.type == 3 || messageObjStrong.type == 4) && messageObjStrong.filePath != null && messageObjStrong.filePath != "") {
                    val path = Util.getRealPathFromURIV2(applicationContext, Uri.parse(messageObjStrong.filePath))
                    if (path != null && File(path).exists()) {
                        File(path).delete()
                    }
                }

                listViewDirty = true

                val messageChat = AppDatabase.requireDatabase().userDao.getChatById(messageObjStrong.chatId!!)
                if (messageChat != null) {

                    // The newest stored message of the chat becomes its last message.
                    val chatMessage = AppDatabase.requireDatabase().phoneDao.getLastMessage(messageChat.id)

                    if (chatMessage != null) {
                        messageChat.lastMessageId = chatMessage.messageId
                    }

                    // Unread drops by one but never below 0: 3 becomes 2, and 0 stays 0.
                    if (messageChat.unreadMessages > 0) {
                        messageChat.unreadMessages = messageChat.unreadMessages - 1
                    }

                    // drop the chat's pinned message when its pin message or the pinned message itself is deleted
                    if (messageObjStrong.type == 35) {
                        if (messageChat.pinnedMessage != null) {
                            if (messageChat.pinnedMessage!!.messageId == messageObjStrong.extra!!.pinnedMessageId) {
                                messageChat.pinnedMessage = null
                            }
                        }
                    } else {
                        if (messageChat.pinnedMessage != null) {
                            if (messageChat.pinnedMessage!!.messageId == messageObjStrong.messageId) {
                                messageChat.pinnedMessage = null
                            }
                        }
                    }

                    AppDatabase.requireDatabase().userDao.updateChat(messageChat)
                }
                // Tells the chat list that this chat is not typing.
                sendTypingUpdate(messageObjStrong.chatId.toString(), false)
            }
        }

        private suspend fun messageUpdate(opLogDocument: O, messageId: String?) {
            // Handles a message update in three stages. Non-zero signal types trigger call,
            // live-call and video-chat actions; a removal for me deletes the message. Then the
            // stored row takes the document's type, state, text, poll, reactions, counters and
            // extra values and is saved. The busy-call path returns before the later stages.
            if (Util.isDebug()) {
                Log.d("Parser", "messageUpdate messageId = " + messageId)
            }
            if (opLogDocument.type != 0) {

                // Types 20 and 21 open the incoming call screen for the sender, passing 16 or 17
                // respectively, along with 15.
                if (opLogDocument.type == 21 || opLogDocument.type == 20) {
                    val user = AppDatabase.requireDatabase().notificationDao.getUserByPhone(opLogDocument.sender)

                    // busy: incoming call alerts are off or a call is already connected
                    if (AppDatabase.requireDatabase().paymentDao.orCreateSettings.incomingCallsAlert == 0 || VideoChatActivity.isCallConnected2) {
                        // The busy answer goes back to the sender and the method returns, so this
                        // update is not applied to the stored message.
                        opLogDocument.sender?.let { PubnubManager.sendBusyState(it) }
                        return
                    }
                    // The call screen opens only for a known sender, with no call in progress and
                    // a current activity.
                    if (user != null && !VideoChatActivity.isCallInProgress) {
                        if (opLogDocument.type == 21) {
                            BaseActivity.currentInstance?.let {
                                ActivityNavigator.instance.openVideoChat(it, opLogDocument.sender, 17, 15, opLogDocument.chatId, opLogDocument.id)
                            }
                        }
                        if (opLogDocument.type == 20) {
                            BaseActivity.currentInstance?.let {
                                ActivityNavigator.instance.openVideoChat(it, opLogDocument.sender, 16, 15, opLogDocument.chatId, opLogDocument.id)
                            }
                        }
                    }
                }

                // Type 24 ends only the video chat of the same chat. endReason is a JSON number,
                // so it arrives as a Double; it defaults to 0.
                if (opLogDocument.type == 24 && VideoChatActivity.instance != null && opLogDocument.chatId == VideoChatActivity.chatId) {
                    var endReason = 0
                    if (opLogDocument.extra != null && opLogDocument.extra.containsKey("endReason")) {
                        endReason = (opLogDocument.extra["endReason"] as Double).toInt()
                    }
                    VideoChatActivity.instance!!.onOtherSideDisconnected(endReason)
                }

                if (opLogDocument.type == -4) {
                    if (VideoChatActivity.instance != null) {
                        VideoChatActivity.instance!!.refreshCallTimer()
                    }
                }

                if (opLogDocument.type == -5) {
                    if (VideoChatActivity.instance != null) {
                        VideoChatActivity.instance!!.stopCallTimer()
                    }
                }

                // Type -15 is sent through a global Context.sendBroadcast, not
                // LocalBroadcastManager, as type -16, with the name from extra or an empty one.
                if (opLogDocument.type == MessageType.WANTS_TO_CALL_DURING_LIVE) {
                    Log.d("Call Flow", "messageUpdate: WANTS_TO_CALL_DURING_LIVE")
                    val intent = Intent("wantsToCallDuringLiveReceiver")
                    intent.putExtra("chatId", opLogDocument.chatId)
                    intent.putExtra("sender", opLogDocument.sender)
                    intent.putExtra("type", -16)
                    var name = ""
                    if (opLogDocument.extra != null && opLogDocument.extra.containsKey("name")) {
                        name = opLogDocument.extra["name"] as String
                    }
                    intent.putExtra("name", name)
                    MyApplication.appContext?.sendBroadcast(intent)
                }

                // Types -16 to -19 are forwarded the same way, each with its own type.
                if (opLogDocument.type == -16 || opLogDocument.type == -17 || opLogDocument.type == -18 || opLogDocument.type == -19) {
                    Log.d("Call Flow", "messageUpdate: ACCEPT_LIVE_CALL")
                    val intent = Intent("liveCallPubnubReceiver")
                    intent.putExtra("chatId", opLogDocument.chatId)
                    intent.putExtra("sender", opLogDocument.sender)
                    intent.putExtra("type", opLogDocument.type)
                    var name = ""
                    if (opLogDocument.extra != null && opLogDocument.extra.containsKey("name")) {
                        name = opLogDocument.extra["name"] as String
                    }
                    intent.putExtra("name", name)
                    MyApplication.appContext?.sendBroadcast(intent)
                }

                // Each negative type below calls one VideoChatActivity method; without a running
                // instance the signal is dropped.
                if (opLogDocument.type == -6 && opLogDocument.extra != null && opLogDocument.extra.containsKey("extraFreeSeconds")) {
                    val extraFreeSeconds = opLogDocument.extra["extraFreeSeconds"] as Double
                    if (VideoChatActivity.instance != null) {
                        VideoChatActivity.instance!!.showFreeTimeExtendedDialog(extraFreeSeconds.toInt())
                    }
                }

                if (opLogDocument.type == -9 && opLogDocument.extra != null && opLogDocument.extra.containsKey("cashbackPercent")) {
                    val cashbackPercent = opLogDocument.extra["cashbackPercent"] as Double
                    if (VideoChatActivity.instance != null) {
                        VideoChatActivity.instance!!.showCashbackDialog(cashbackPercent.toInt())
                    }
                }

                if (opLogDocument.type == -7) {
                    if (VideoChatActivity.instance != null) {
                        VideoChatActivity.instance!!.showBalanceRunOutDialog()
                    }
                }

                if (opLogDocument.type == -12) {
                    if (VideoChatActivity.instance != null) {
                        VideoChatActivity.instance!!.showInsufficientTrflsDialog()
                    }
                }

                if (opLogDocument.type == -13) {
                    if (VideoChatActivity.instance != null) {
                        VideoChatActivity.instance!!.showOtherSideDeclinedDialog()
                    }
                }

                if (opLogDocument.type == -14) {
                    Log.d("ppmCallPubnub", "received PPM_STARTED_PPM_SESSION")
                    if (VideoChatActivity.instance != null) {
                        VideoChatActivity.instance!!.onCallConnected()
                    }
                }

                // The extra value is turned into text with toString before Gson reads it as
                // PackagePriceInformation.
                if (opLogDocument.type == -8 && opLogDocument.extra != null && opLogDocument.extra.containsKey("packagePriceInformation")) {
                    val packagePriceInformation = GsonHelper.getFullGsonSerializer()
                            .fromJson(opLogDocument.extra["packagePriceInformation"].toString(), PackagePriceInformation::class.java)
                    if (VideoChatActivity.instance != null) {
                        VideoChatActivity.instance!!.showExtraPackageBoughtDialog(packagePriceInformation)
                    }
                }

                // -11 passes null when no package information is attached.
                if (opLogDocument.type == -11) {
                    var packagePriceInformation: PackagePriceInformation? = null
                    if (opLogDocument.extra != null && opLogDocument.extra.containsKey("packagePriceInformation")) {
                        packagePriceInformation = GsonHelper.getFullGsonSerializer()
                                .fromJson(opLogDocument.extra["packagePriceInformation"].toString(),
                                        PackagePriceInformation::class.java)
                    }
                    if (VideoChatActivity.instance != null) {
                        VideoChatActivity.instance!!.onOtherSidePackagePurchased(packagePriceInformation)
                    }
                }

                if (opLogDocument.type == -10 && opLogDocument.extra != null && opLogDocument.extra.containsKey("ppmSettings")) {
                    val ppmSettings = GsonHelper.getFullGsonSerializer()
                            .fromJson(opLogDocument.extra["ppmSettings"].toString(), PayPerMinuteSettings::class.java)
                    if (VideoChatActivity.instance != null) {
                        VideoChatActivity.instance!!.setPpmSettings(ppmSettings)
                    }
                }

                // Every non-zero type refreshes the chat list's typing state for this chat; only
                // type 12 reports typing.
                sendTypingUpdate(opLogDocument.chatId, opLogDocument.type == 12)

                // typingPending is only set when the inner chat shows this chat scrolled to the
                // bottom.
                if (opLogDocument.type == 12) {
                    val chatItem = AppDatabase.requireDatabase().userDao.getChatById(opLogDocument.chatId!!)
                    if (chatItem != null) {
                        if (ChatInnerActivity.instance != null && ChatInnerActivity.instance!!.chatId == chatItem.id && ChatInnerActivity.isAtBottom) {
                            typingPending = true
                        }
                    }
                }
            }

            // A removal for me marks the row deleted. The row read below then already has status
            // 99, and nothing below changes status.
            if (opLogDocument.removedFor != null) {
                if (opLogDocument.removedFor.contains(myPhoneNumber)) {
                    deleteParsedMessage(messageId)
                }
            }

            if (messageId != null) {

                val message = AppDatabase.requireDatabase().phoneDao.getMessageById(messageId)

                if (message != null) {
                    val reaction: Reaction? = null
                    var shouldUpdateUI = true
                    if (opLogDocument.chatId != null && opLogDocument.chatId != "") {
                        message.chatId = opLogDocument.chatId
                    }
                    message.type = opLogDocument.type

                    // State only moves forward. Example: stored 2 with document 1 keeps 2, while
                    // document 3 stores 3, deletes the chat's messages and sets makeOnlinePending.
                    if (opLogDocument.state > message.state) {
                        message.state = opLogDocument.state

                        if (opLogDocument.state == 3) {
                            makeOnlinePending = true
                            AppDatabase.requireDatabase().phoneDao.deleteChatMessages(message.chatId!!)
                        }
                    }

                    // The text always follows the document, including a null text.
                    if (opLogDocument.text != message.text) {
                        message.text = opLogDocument.text
                    }

                    if (opLogDocument.type == MessageType.POLL) {

                        if (message.extra == null) {
                            message.extra = MessageExtra()
                        }

                        if (opLogDocument.extra.containsKey("poll")) {
                            message.extra!!.setPoll(GsonHelper.getFullGsonSerializer().fromJson(opLogDocument.extra["poll"] as String?, Poll::class.java))
                        }

                        if (opLogDocument.extra.containsKey("initiator")) {
                            // An initiator equal to my number means the poll update comes from my
                            // own action; the row is saved but not rendered.
                            val initiator = opLogDocument.extra["initiator"] as String?

                            if (initiator != null && initiator == Util.getMyPhoneNumber()) {
                                // the update comes from my own poll action
                                shouldUpdateUI = false
                            }
                        }
                    }

                    if (opLogDocument.reactionCounter != null) {

                        var reaction: Reaction? = reaction

                        // An existing reaction is reused only when it carries myReaction;
                        // otherwise a new Reaction is made, and only the five counters are set.
                        if (message.reaction != null && message.reaction!!.myReaction != null) {
                            reaction = message.reaction
                        }

                        if (reaction == null) {
                            reaction = Reaction()
                        }

                        reaction.counter_1 = opLogDocument.reactionCounter!!.counter_1
                        reaction.counter_2 = opLogDocument.reactionCounter!!.counter_2
                        reaction.counter_3 = opLogDocument.reactionCounter!!.counter_3
                        reaction.counter_4 = opLogDocument.reactionCounter!!.counter_4
                        reaction.counter_5 = opLogDocument.reactionCounter!!.counter_5
                        message.reaction = reaction
                    }

                    if (opLogDocument.counters != null) {
                        if (message.counters == null) {
                            message.counters = Message.Counters()
                        }
                        message.counters?.apply {
                            viewers = opLogDocument.counters!!.viewers
                            receivers = opLogDocument.counters!!.receivers
                            destroyers = opLogDocument.counters!!.destroyers
                        }
                    }

                    if (opLogDocument.extra != null) {

                        // Kept to detect a higher totalTrufflesSent below.
                        val prevTotalTrufflesSent = message.totalTrufflesSent

                        if (opLogDocument.extra.containsKey("picture")) {
                            if (message.extra == null) {
                                message.extra = MessageExtra()
                            }
                            message.extra!!.setPicture(opLogDocument.extra["picture"] as String?)
                        }

                        // A Boolean is taken as is; any other value counts as true unless its text
                        // is "false". Example: "true" and 1.0 give true, and "false" gives false.
                        if (opLogDocument.extra.containsKey("isMagmaUser")) {
                            if (message.extra == null) {
                                message.extra = MessageExtra()
                            }

                            try {
                                message.extra!!.setIsMagmaUser(opLogDocument.extra["isMagmaUser"] as Boolean)
                            } catch (e: Exception) {
                                message.extra!!.setIsMagmaUser(opLogDocument.extra["isMagmaUser"].toString() != "false")
                            }
                        }

                        if (opLogDocument.extra.containsKey("totalTrufflesSent")) {
                            message.totalTrufflesSent = (opLogDocument.extra["totalTrufflesSent"] as Double)
                        }

                        if (opLogDocument.extra.containsKey("totalTipsSent")) {
                            message.totalTipsSent = (opLogDocument.extra["totalTipsSent"] as Double)
                        }

                        if (opLogDocument.extra.containsKey("totalGiftsSent")) {
                            message.totalGiftsSent = (opLogDocument.extra["totalGiftsSent"] as Double)
                        }


                        // lastSentTrufflesDate is set to now whenever totalTrufflesSent grew.
                        if (message.totalTrufflesSent > prevTotalTrufflesSent) {
                            message.lastSentTrufflesDate = Calendar.getInstance()
                        }

                        if (opLogDocument.extra.containsKey("sas")) {
                            if (message.extra == null) {
                                message.extra = MessageExtra()
                            }
                            message.extra!!.setSas(opLogDocument.extra["sas"] as String?)
                        }

                        if (opLogDocument.extra.containsKey("totalUncoverContentSent")) {
                            if (message.extra == null) {
                                message.extra = MessageExtra()
                            }
                            val totalUncoverContentSent = opLogDocument.extra["totalUncoverContentSent"] as Double
                            message.extra!!.setTotalUncoverContentSent(totalUncoverContentSent.toInt())
                        }

                        if (opLogDocument.extra.containsKey("senders")) {
                            if (message.extra == null) {
                                message.extra = MessageExtra()
                            }
                            val senders = opLogDocument.extra["senders"] as Double
                            message.extra!!.setSenders(senders.toInt())
                        }

                        // A positive creditSpent under my number sets didISendTruffles; it is
                        // never cleared here.
                        if (opLogDocument.extra.containsKey("creditSpent_$myPhoneNumber")) {
                            val creditSpent = opLogDocument.extra["creditSpent_$myPhoneNumber"] as Double

                            if (creditSpent > 0.0) {
                                message.didISendTruffles = true
                            }
                        }

                        if (opLogDocument.extra.containsKey("description")) {
                            if (message.extra == null) {
                                message.extra = MessageExtra()
                            }
                            message.extra!!.setDescription(opLogDocument.extra["description"] as String?)
                        }
                    }

                    if (Util.isDebug()) {
                        Log.d("Parser", "messageUpdate updating in database messageId = " + messageId)
                    }

                    AppDatabase.requireDatabase().phoneDao.saveUpdatedMessage(message)

                    updateSyncTimestamp(opLogDocument)

                    // Rendering goes through the one-second grouping in scheduleUiUpdate.
                    if (shouldUpdateUI) {
                        scheduleUiUpdate(message)
                    }
                }
            }
        }

        private fun sendTypingUpdate(chatId: String? = "", isTyping: Boolean? = false) {
            // Posts to the chat list's typing handler only while the list is visible. Both extras
            // are sent as text: chatId as given (empty by default) and isTyping as "true" or
            // "false".
            val typingHandler = ChatMainFragment.typingHandler
            if (typingHandler != null && ChatMainFragment.isChatListVisible) {
                val msg = android.os.Message.obtain()
                val bundle = Bundle()
                bundle.putString("MyObjectId", "id")

                if (chatId != null) {
                    bundle.putCharSequence("chatId", chatId)
                }

                if (isTyping != null) {
                    bundle.putCharSequence("isTyping", "" + isTyping)
                }

                msg.data = bundle

                ChatMainFragment.typingHandler?.sendMessage(msg)
            }
        }

        // renders the first update at once; later updates within a second render once when the second ends
        private fun scheduleUiUpdate(e: Message) {
            if (Util.isDebug()) {
                Log.d("Parser", "updateUiBulkMessage " + e.messageId)
            }
            // Example: updates at 0, 0.3 and 0.7 seconds render the first one at once and the 0.7
            // one at 1 second; the 0.3 one is replaced and never rendered.
            synchronized(scheduledExecutors) {
            if (scheduledExecutors[e.messageId] == null) {
                // A new single-thread scheduler per message id; its task runs on that scheduler's
                // thread, not on the worker's.
                val scheduler = Executors.newScheduledThreadPool(1)
                scheduledExecutors[e.messageId!!] = scheduler
                renderMessageUi(e)
                scheduler.schedule({
                    synchronized(scheduledExecutors) {
                    try {
                        if (pendingMessageUpdates.containsKey(e.messageId)) {
                            renderMessageUi(pendingMessageUpdates[e.messageId])
                        }
                    } finally {
                        // Cleared in finally, so the next update after the window opens a new
                        // window even when rendering threw.
                        pendingMessageUpdates.remove(e.messageId)
                        scheduledExecutors.remove(e.messageId)
                    }
                    }
                }, 1, TimeUnit.SECONDS)
                scheduler.shutdown()
            } else {
                pendingMessageUpdates[e.messageId!!] = e
            }
            }

        }

        private fun renderMessageUi(messageUpdate: Message?) {
            // Sends the message id with fom 2 to the inner chat's mainHandler2. When the activity
            // exists without a handler, initMessageHandler creates one first; without an activity
            // nothing is sent.
            if (Util.isDebug()) {
                Log.d("updateUiBulkMessage", "rendering messageUpdate id = " + messageUpdate!!.messageId)
            }
            val msg = android.os.Message.obtain()
            val bundle = Bundle()
            bundle.putString("MyObjectId", messageUpdate?.messageId)
            bundle.putInt("fom", 2)
            msg.data = bundle

            if (ChatInnerActivity.instance?.mainHandler2 != null) {
                ChatInnerActivity.instance?.mainHandler2?.sendMessage(msg)
            } else if (ChatInnerActivity.instance != null) {
                ChatInnerActivity.instance!!.initMessageHandler()
                ChatInnerActivity.instance?.mainHandler2?.sendMessage(msg)
            }
        }

        private fun fetchPublicGroup(chat: Chat, activity: Activity?, saveChatToDB: Boolean): Completable {
            // Completable.create runs the request only on subscribe. The emitter is handed to
            // ChatHistoryResponseHandler, which completes it or passes on the error.
            return Completable
                    .create { emitter: CompletableEmitter ->
                        fetchPublicGroupInto(chat, activity, saveChatToDB, emitter)
                    }
        }

        private fun fetchPublicGroupInto(chat: Chat, activity: Activity?, saveChatToDB: Boolean, emitter: CompletableEmitter) {
            ServerApi.getPublicGroupHistory(chat.id, "100", DateUtil.getCurrentTimeUtc(), ChatHistoryResponseHandler(activity, emitter, chat, saveChatToDB), "BASEACTIVITY GETPUBLICGROUP")
        }

        private fun updateSyncTimestamp(opLogDocument: O) {
            // Every sync timestamp update in this worker goes through here.
            UtilsV2.updateSyncLastUpdated(opLogDocument)
        }

        private fun broadcastParserFinish(chatId: String) {

            // Sends an immediate parserFinish for one chat with INNER_CHAT_RESUME, separate from
            // the end-of-batch broadcast, so receivers can get several broadcasts per batch.
            val intent = Intent("parserFinish")
            val updateChatIds = ArrayList<String>()
            updateChatIds.add(chatId)

            intent.putExtra("chatIds", updateChatIds)
            intent.putExtra(INNER_CHAT_RESUME, INNER_CHAT_RESUME)
            MyApplication.appContext?.let {
                LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
            }
        }

        /**
         * Parses real time messages received on live channels and broadcasts them locally.
         */
        private suspend fun parseLiveMessage(pnMsg: JSONObject, channel: String?, timeToken: Long) {
            // A "data" array holds a batch of items. A payload without one, or with its own
            // "type", is treated as a single item. Example: {"type":3,"data":{}} is one item, and
            // {"data":[a,b]} is two.
            var pnMsgArray: JSONArray? = pnMsg.optJSONArray("data")
            try {
                if (pnMsgArray == null || pnMsg.has("type")) {
                    pnMsgArray = JSONArray()
                    pnMsgArray.put(pnMsg)
                }
                val length = pnMsgArray.length()
                for (i in 0 until length) {
                    val data = pnMsgArray.getJSONObject(i)
                    val liveMessage = LiveMessage()
                    // getInt throws JSONException for an item without a numeric type, and the
                    // catch below then ends the whole loop.
                    liveMessage.type = LiveMessage.Type.fromInt(data.getInt("type"))
                    liveMessage.liveId = channel

                    // A null type skips the item without a broadcast.
                    if (liveMessage.type != null) {
                        when (liveMessage.type) {
                            LiveMessage.Type.MAXIMIZED_VIDEO,
                            LiveMessage.Type.JOIN_LIVE,
                            LiveMessage.Type.LEAVE_LIVE -> {
                                Log.d("LiveMessage", "Type: " + liveMessage.type)
                                // The user comes from "user", and its id from the "data" object.
                                val liveUserPayload = data.getJSONObject("user")
                                liveMessage.liveUser = GsonHelper.getFullGsonSerializer().fromJson(liveUserPayload.toString(), LiveUser::class.java)
                                val liveUser = GsonHelper.getFullGsonSerializer().fromJson(data.getJSONObject("data").toString(), LiveUser::class.java)
                                if (liveMessage.liveUser != null) {
                                    liveMessage.liveUser!!.id = liveUser.id
                                }
                            }
                            LiveMessage.Type.LIKE,
                            LiveMessage.Type.SEND_MESSAGE,
                            LiveMessage.Type.SEND_GIFT,
                            LiveMessage.Type.SEND_TIP -> {
                                liveMessage.liveChatMessage = GsonHelper.getFullGsonSerializer().fromJson(data.getJSONObject("data").toString(), LiveChatMessage::class.java)
                                val liveChatMessage = liveMessage.liveChatMessage
                                // Wheel and broadcaster animation messages carry a second JSON
                                // string in value, which is parsed into its own object.
                                if (liveChatMessage != null && (liveChatMessage.type === LiveChatMessage.Type.WHEEL_START || liveChatMessage.type === LiveChatMessage.Type.WHEEL_STOP)) {
                                    liveChatMessage.wheelMessage = GsonHelper.getFullGsonSerializer().fromJson(liveChatMessage.value, WheelMessage::class.java)
                                } else if (liveChatMessage != null && liveChatMessage.type === LiveChatMessage.Type.BROADCASTER_ANIMATION) {
                                    liveChatMessage.broadcasterAnimationMessage = GsonHelper.getFullGsonSerializer().fromJson(liveChatMessage.value, BroadcasterAnimationMessage::class.java)
                                }

                                // find a user and inject name
                                if (liveChatMessage != null && liveChatMessage.sender != null) {
                                    // A sender stored locally as a contact is shown under the
                                    // local name.
                                    val user = AppDatabase.requireDatabase().notificationDao.getUserByPhone(liveChatMessage.sender!!.id)
                                    user?.let {
                                        if (it.isContact) {
                                            liveChatMessage.sender!!.name = it.name
                                        }
                                    }
                                }
                            }
                            LiveMessage.Type.BOT -> {
                                // For BOT, the data is a JSON string, read with getString, and its
                                // value is parsed again as MessageData.
                                liveMessage.liveChatMessage = GsonHelper.getFullGsonSerializer().fromJson(data.getString("data"), LiveChatMessage::class.java)
                                liveMessage.liveChatMessage!!.messageData = GsonHelper.getFullGsonSerializer().fromJson(liveMessage.liveChatMessage!!.value, MessageData::class.java)
                            }
                            LiveMessage.Type.BECAME_WISHBOT_PAYER -> liveMessage.liveChatMessage = GsonHelper.getFullGsonSerializer().fromJson(data.getJSONObject("data").toString(), LiveChatMessage::class.java)
                            LiveMessage.Type.GO_PRIVATE,
                            LiveMessage.Type.UPDATE_LIVE,
                            LiveMessage.Type.END_LIVE -> {
                                val liveItem = GsonHelper.getFullGsonSerializer().fromJson(data.getJSONObject("data").toString(), LiveItem::class.java)
                                if (liveItem != null) {
                                    liveItem.fixImagesPaths()
                                    liveMessage.liveItem = liveItem
                                }
                            }
                            LiveMessage.Type.KICK_MANY -> {
                                val listType = KickManyListToken().type
                                val liveChatMessage = LiveChatMessage()
                                // KICK_MANY reads the "data" array of the whole payload, not of
                                // the item, using the basic Gson.
                                liveChatMessage.kickManyObjectArray = GsonHelper.getBasicGson().fromJson(pnMsg.getJSONArray("data").toString(), listType)
                                liveMessage.liveChatMessage = liveChatMessage
                            }
                            LiveMessage.Type.KICKED_FROM_LIVE -> {
                                val liveUser = data.getJSONObject("data").getJSONObject("user")
                                liveMessage.liveUser = GsonHelper.getFullGsonSerializer().fromJson(liveUser.toString(), LiveUser::class.java)
                                // optInt gives 0 when kickreason is missing; a null result from
                                // fromInt falls back to KICKED_BY_HOST.
                                var kickreason = LiveMessage.KickReason.fromInt(data.getJSONObject("data").optInt("kickreason"))
                                if (kickreason == null) {
                                    kickreason = LiveMessage.KickReason.KICKED_BY_HOST
                                }
                                liveMessage.kickreason = kickreason
                            }
                            LiveMessage.Type.BROADCASTER_LEVEL_UP,
                            LiveMessage.Type.BROADCASTER_STATUS_UP -> {
                                val liveChatMessageData = LiveChatMessage()
                                liveChatMessageData.broadcasterLevelUpData = GsonHelper.getFullGsonSerializer().fromJson(data.getJSONObject("data").toString(), LiveChatMessage.BroadcasterLevelUpData::class.java)
                                val messageUser = LiveChatMessage.MessageUser()
                                messageUser.id = liveChatMessageData.broadcasterLevelUpData!!.senderPhone
                                liveMessage.liveChatMessage = liveChatMessageData
                            }
                            LiveMessage.Type.GOT_VIEWER_STATUS -> {
                                liveMessage.gotViewerStatusData = GsonHelper.getFullGsonSerializer().fromJson(data.getJSONObject("data").toString(), LiveMessage.GotViewerStatusData::class.java)
                            }
                            LiveMessage.Type.STARTED_EXTERNAL_BROADCAST -> {
                                val publishedLive = GsonHelper.getFullGsonSerializer().fromJson(data.getJSONObject("data").toString(), LiveItem::class.java)
                                // Only the creator gets a local startedExternalBroadcast with the
                                // live id. The return then leaves parseLiveMessage, so later items
                                // of the same array are not handled.
                                if (publishedLive.creator != null) {
                                    if (publishedLive.creator == Util.getMyPhoneNumber()) {
                                        val intent = Intent("startedExternalBroadcast")
                                        intent.putExtra("liveId", publishedLive.id)
                                        MyApplication.appContext?.let {
                                            LocalBroadcastManager.getInstance(it)
                                                    .sendBroadcast(intent)
                                        }
                                    }
                                }
                                // Do not send to anyone else
                                return
                            }
                            LiveMessage.Type.MAINTENANCE -> {
                                // The maintenance screen opens only when MainActivity exists; the
                                // message is still broadcast.
                                if (MainActivity.instance != null) {
                                    ActivityNavigator.instance.openMaintenance(MainActivity.instance!!)
                                }
                            }
                            LiveMessage.Type.BROADCASTER_WARNING -> {
                                if (data.has("data")) {
                                    val messageData = data.getJSONObject("data")
                                    if (messageData.has("message")) {
                                        liveMessage.message = messageData.getString("message")
                                    }
                                }
                            }
                            LiveMessage.Type.GOAL_ADDED,
                            LiveMessage.Type.GOAL_UPDATED,
                            LiveMessage.Type.GOAL_ENDED -> {
                                val publishedLive = GsonHelper.getFullGsonSerializer().fromJson(data.getJSONObject("data").toString(), LiveItem::class.java)
                                liveMessage.liveItem = publishedLive
                            }
                            else -> {
                            }
                        }

                        if (liveMessage.liveChatMessage == null) {
                            liveMessage.liveChatMessage = LiveChatMessage()
                        }
                        // A message without createdAt is dated by timeToken divided by 10000, read
                        // as milliseconds. Example: 15000000000000000 gives 1500000000000 ms.
                        if (liveMessage.liveChatMessage!!.createdAt == null) {
                            val createdAt = Calendar.getInstance()
                            createdAt.timeInMillis = timeToken / 10000
                            liveMessage.liveChatMessage!!.createdAt = createdAt
                        }

                        // Each item is broadcast twice: once with the channel name as action, and
                        // once with Consts.FEED_LIVE_MESSAGE_BROADCAST.
                        val intent = Intent(channel)
                        intent.putExtra("liveMessage", liveMessage)
                        MyApplication.appContext?.let {
                            LocalBroadcastManager.getInstance(it)
                                    .sendBroadcast(intent)
                        }
                        val intent2 = Intent(Consts.FEED_LIVE_MESSAGE_BROADCAST)
                        intent2.putExtra("liveMessage", liveMessage)
                        MyApplication.appContext?.let {
                            LocalBroadcastManager.getInstance(it)
                                    .sendBroadcast(intent2)
                        }
                    }
                }
            } catch (e: JSONException) {
                // A JSONException stops the remaining items. Gson errors are not caught here and
                // reach doWork.
                Log.d(PubnubParserWorkManager::class.java.name, "Error parsing liveMessage object")
            }
        }

        companion object
    }

    /**
     * Returns at once and registers the observer later on the main thread.
     */
    fun parseChatSyncResponseToModel(
        workRequestLiveData: LiveData<List<WorkInfo>>,
        workRequest: WorkRequest,
        listener: PubnubParserListener?
    ) {
        // LiveData observers have to be registered on the main thread
        CoroutineScope(Dispatchers.Main).launch {
            // observeForever has no lifecycle owner, so the observer stays attached until it calls
            // removeObserver itself; every call to this function adds another one.
            workRequestLiveData.observeForever(WorkInfoObserver(workRequest, listener, workRequestLiveData))
        }
    }

    private class WorkInfoObserver(
        private val workRequest: WorkRequest,
        private val listener: PubnubParserListener?,
        private val data: LiveData<List<WorkInfo>>
    ) :
        Observer<List<WorkInfo>> {
        /**
         * Entries for other work ids are skipped. For example, if the matching request is RUNNING
         * the observer stays, and a later update showing SUCCEEDED detaches it.
         */
        override fun onChanged(workInfos: List<WorkInfo>) {
            for (workInfo in workInfos) {
                if (workInfo.id == workRequest.id) {
                    // Only SUCCEEDED and FAILED detach the observer; every other state keeps it
                    // registered for further updates.
                    if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                        data.removeObserver(this)
                    } else if (workInfo.state == WorkInfo.State.FAILED) {
                        data.removeObserver(this)
                    }
                }
            }
        }
    }

    /**
     * Each of these six strings is put into the parserFinish intent as both key and value, so
     * receivers only test whether the extra is present. PLAY_SOUND is only added when
     * POPULATE_LIST_VIEW is added in the same broadcast.
     */
    @JvmField
    var PLAY_SOUND = "play_sound"

    /**
     * Added when messageUpdate raises a stored message to state 3 during the batch.
     */
    @JvmField
    var MAKE_USER_ONLINE_IMMEDIATELY = "make_user_online_immediately"

    /**
     * Added when a type 12 update arrives for the chat that ChatInnerActivity shows while it is
     * scrolled to the bottom.
     */
    @JvmField
    var SHOW_TYPING_ANIMATION = "SHOW_TYPING_ANIMATION"

    /**
     * Added after inserts over an existing chat and after type 32 and 27 messages;
     * broadcastParserFinish always adds it.
     */
    @JvmField
    var INNER_CHAT_RESUME = "INNER_CHAT_RESUME"

    /**
     * Added when a message for the chat shown by the open inner chat was saved, or when any
     * message was deleted during the batch.
     */
    @JvmField
    var POPULATE_LIST_VIEW = "POPULATE_LIST_VIEW"

    /**
     * Added when updateUserFromOp changed the user shown by the open inner chat or the owner of
     * its chat; the flag is cleared once it has been reported.
     */
    @JvmField
    var USER_UPDATED = "USER_UPDATED"

    /**
     * Queues one parse job. The payload must already be stored in AppPreferences under
     * "messageSerialNumber_" followed by messageSerialNumber, because doWork looks it up there;
     * only the serial number, channel and timeToken travel in the work input.
     */
    fun enqueueParserWork(
        applicationContext: Context?,
        messageSerialNumber: Int,
        channel: String?,
        timeToken: Long?,
        onPubnubParserListener: PubnubParserListener?
    ) {
        // Without a context nothing is queued, and the stored payload stays in preferences.
        applicationContext?.let { appContext ->

            val workManager = WorkManager.getInstance(appContext.applicationContext)

            // Uses the same unique name as the enqueue call below, so this LiveData reports every
            // request in the chain, not only this one.
            val workResultLiveData = workManager.getWorkInfosForUniqueWorkLiveData("PubnubParserWorkManagerTag")

            // The network constraint makes the request wait for a connection. Because the chain
            // appends, a waiting request also holds back every request appended after it. The
            // input data carries only the key parts doWork needs to find the payload.
            val pubnubParserWorkRequest = OneTimeWorkRequestBuilder<PubnubParserWorkManager>()
                    .setConstraints(
                            Constraints.Builder()
                                    .setRequiredNetworkType(NetworkType.CONNECTED)
                                    .build()
                    )
                    .setInputData(workDataOf("messageSerialNumber" to messageSerialNumber, "channel" to channel, "timeToken" to timeToken))
                    .build()

            // LiveData.observeForever must be called on the main thread, hence the launch on
            // Dispatchers.Main; the enqueue call itself does not wait for this launch.
            CoroutineScope(Dispatchers.Main).launch {
                workResultLiveData.observeForever(object : Observer<List<WorkInfo>> {
                    override fun onChanged(value: List<WorkInfo>) {
                        // The observer unregisters itself only once the WorkInfo with this
                        // request's id reaches a finished state (succeeded, failed or cancelled).
                        // It reacts to nothing else, so each call leaves one observer registered
                        // until its own request ends.
                        if (value.any { it.id == pubnubParserWorkRequest.id && it.state.isFinished }) {
                            workResultLiveData.removeObserver(this)
                        }
                    }
                })
            }

            // APPEND_OR_REPLACE runs the new request after every request already queued or running
            // under this name, so payloads are parsed one after another in queue order; a failed or
            // cancelled predecessor is replaced instead. Every return in doWork is
            // Result.success(), so a parse error does not cancel the requests behind it.
            workManager.enqueueUniqueWork("PubnubParserWorkManagerTag", ExistingWorkPolicy.APPEND_OR_REPLACE, pubnubParserWorkRequest)
        }
    }

    /**
     * Declares no members; enqueueParserWork accepts one as a parameter.
     */
    interface PubnubParserListener
}
