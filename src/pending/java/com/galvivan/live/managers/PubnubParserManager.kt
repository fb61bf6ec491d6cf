/*
 * Parses a chat-history JSON reply into stored users and messages, and tracks one WorkManager
 * request until it finishes. ChatHistoryResponseHandler takes the HTTP success and runs
 * parseHistory inside the b_2 chain. parseHistory saves the result for the chat.
 * ForwardingObserver then passes completion or any error on to the caller's c_2 emitter.
 * parseChatSyncResponseToModel attaches a WorkInfoObserver on the main thread, and it removes
 * itself when its request ends.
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
import po.a_2
import wn.b_2
import wn.c_2
import wn.d_2
import java.lang.reflect.Type

object PubnubParserManager {

    class PubnubParserWorkManager {

        /**
         * Gson needs TypeToken subclasses like these to keep the generic element type, which
         * erasure would otherwise drop at runtime.
         */
        class KickManyListToken : TypeToken<ArrayList<KickManyObject?>?>()
        internal class ApiDataListToken : TypeToken<ArrayList<ApiData?>?>()

        /**
         * Ignores c and b and only prints errors, so nothing reaches a caller.
         */
        internal class EmptyObserver : d_2 {
            override fun c(d: zn.b_2) { /* nothing */
            }

            override fun b() { /* nothing */
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
            }
        }

        /**
         * replace is passed unchanged to saveChatHistory, and emitter receives the final b() or
         * onError.
         */
        class ChatHistoryResponseHandler(
            activity: Activity?,
            private val emitter: c_2,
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
            }

            override fun onSuccess(statusCode: Int, headers: Array<Header?>, jsonObject: JSONObject) {
                super.onSuccess(statusCode, headers, jsonObject)
                mLogger.printResonce("GROUPADAPTER getHistory GetChat, getChat $jsonObject")
                try {
                    // The lambda's own emitter shadows the constructor one; the outer emitter
                    // hears the outcome only through ForwardingObserver.
                    b_2.b { emitter -> parseHistory(jsonObject, chat, replace, emitter) }
                        .d(a_2.b())
                        .a(ForwardingObserver(emitter))
                } catch (e: Exception) {
                    e.printStackTrace()
                    emitter.onError(e)
                }
            }

            protected class MessageListToken : TypeToken<ArrayList<Message?>?>() {}
            protected class UserListToken : TypeToken<ArrayList<User?>?>() {}

            /**
             * Relays completion and errors from the inner chain to the handler's emitter and
             * ignores c.
             */
            private class ForwardingObserver(private val emitter: c_2) :
                d_2 {
                override fun c(d: zn.b_2) { /* nothing */
                }

                override fun b() {
                    emitter.b()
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
                 * instead of b().
                 */
                private fun parseHistory(
                    jsonObject: JSONObject,
                    chat: Chat,
                    replace: Boolean,
                    emitter: c_2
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
                        emitter.b()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        emitter.onError(e)
                    }
                }
            }
        }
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
}
