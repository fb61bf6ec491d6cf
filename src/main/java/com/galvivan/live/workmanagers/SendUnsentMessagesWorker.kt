/*
 * Background job that resends messages still pending in the local database. sendUnsentMessages
 * first clears a preference flag and notifies ChatInnerActivity. It then dispatches each pending
 * message by type: type 6 is geocoded into an address first, types 3 and 4 go to the media worker,
 * and type 1 is sent directly. sendMessage posts one message. When the server confirms a higher
 * state, it saves that state and broadcasts "parserFinish".
 */
package com.galvivan.live.workmanagers

import android.content.Context
import android.content.Intent
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.api.JsonResponseHandler
import app.api.ServerApi
import app.live.broadcast.AppPreferences
import com.galvivan.live.MyApplication
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity
import com.galvivan.live.managers.PubnubParserManager
import com.galvivan.live.models.LocationObject
import com.galvivan.live.models.Message
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.util.mLogger
import cz.msebera.android.httpclient.Header
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcast
import org.json.JSONObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SendUnsentMessagesWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {
    private val appContext: Context

    init {
        this.appContext = context
    }

    companion object

    /**
     * The reply is handled in a callback, so the caller gets no result. Any exception inside
     * onSuccess is swallowed, with a stack trace printed only in debug builds.
     */
    private fun sendMessage(message: Message){


        ServerApi.sendMessage(message, object : JsonResponseHandler() {

            override fun onSuccess(statusCode: Int, headers: Array<Header>, jsonObject: JSONObject) {
                super.onSuccess(statusCode, headers, jsonObject)
                try {
                    val isSuccess = jsonObject.getBoolean("isSuccess")
                    // getString throws when errorCode is missing, so a reply without it ends in
                    // the catch even when isSuccess is true.
                    val errorCode = jsonObject.getString("errorCode")
                    if (isSuccess) {
                        val value = jsonObject.optJSONObject("value")
                        val messageId = value.optString("messageId")
                        val state = value.optInt("state")
                        // The id comes from the server reply, not from the sent message. If no
                        // stored message matches, the !! throws and handling ends in the catch
                        // with nothing saved.
                        val updatedMessage = AppDatabase.requireDatabase().phoneDao.getMessageById(messageId)!!
                        // only move the stored message forward, never back
                        if (state > updatedMessage.state) {
                            // For example, a stored state 1 and a returned state 2 saves 2 and
                            // broadcasts. A returned state of 1 or lower changes nothing.
                            updatedMessage.state = state
                            AppDatabase.requireDatabase().phoneDao.saveUpdatedMessage(updatedMessage)

                            mLogger.printInfo("SendUnsentMessagesWorker", " parserFinish SendUnsentMessagesWorker");
                            val intent = Intent("parserFinish")
                            // The extra's key and value are both
                            // PubnubParserManager.populateListView.
                            intent.putExtra(PubnubParserManager.POPULATE_LIST_VIEW, PubnubParserManager.POPULATE_LIST_VIEW)
                            MyApplication.appContext?.apply {
                                LocalBroadcast.getInstance(this).sendBroadcast(intent)
                            }
                        }

                    }
                } catch (e: Exception) {
                    if (Util.isDebug())
                        e.printStackTrace()
                }
            }
        })
    }

    private fun sendUnsentMessages(context: Context) {
        // The flag is cleared before any message is sent. ChatInnerActivity is told right after,
        // and only if an instance exists.
        AppPreferences.getInstance().setBoolean("11135", false)
        ChatInnerActivity.instance?.refreshAfterFlagCleared()
        val list = AppDatabase.requireDatabase().phoneDao.getPendingMessages()
        for (i in list.indices) {
            val pendingMessage = list[i]
            if (pendingMessage.type == 6) {
                // Coordinates come from the location object last stored in preferences, not from
                // the message.
                val locationObject = AppPreferences.getInstance().getObject("location_object", LocationObject::class.java)
                ServerApi.geocodeLatLng(locationObject.lat, locationObject.lon, context, object : JsonResponseHandler() {
                    override fun onSuccess(statusCode: Int, headers: Array<Header>, json: JSONObject) {
                        super.onSuccess(statusCode, headers, json)

                        try {
                            val resultsArray = json.getJSONArray("results")
                            var address = ""
                            // prefer a street address, otherwise fall back to the first result
                            for (i in 0 until resultsArray.length()) {
                                // types is read as a string, so contains does a substring match on
                                // its text; a types value of ["street_address"] matches.
                                val types = resultsArray.getJSONObject(i).getString("types")
                                if (types.contains("street_address")) {
                                    address = resultsArray.getJSONObject(i).getString("formatted_address")
                                    break
                                }
                            }

                            // With no street address found, the first result is used. An empty
                            // results array makes getJSONObject(0) throw, so the message is not
                            // sent.
                            if (address == "") {
                                address = resultsArray.getJSONObject(0).getString("formatted_address")
                            }

                            // The resolved address goes into filePath before sending.
                            pendingMessage.filePath = address
                            sendMessage(pendingMessage)
                        } catch (e: Exception) {
                            if (Util.isDebug())
                                e.printStackTrace()
                        }

                    }
                })

            }
            // These are separate ifs, but a message has one type, so at most one branch runs for
            // it. Types other than 1, 3, 4 and 6 are skipped.
            if (pendingMessage.type == 3 || pendingMessage.type == 4) {
                UtilsV2.sendMediaWithWorker(applicationContext, pendingMessage.messageId, "")
            }
            if (pendingMessage.type == 1) {
                // Each type 1 message gets its own coroutine, outside the worker's lifetime, on the
                // main thread: the HTTP library's reply handlers need a looper thread.
                CoroutineScope(Dispatchers.Main).launch(){
                    sendMessage(pendingMessage)
                }

            }

        }

    }

    override suspend fun doWork(): Result {

        // Success is reported once all sends have been started. Their outcomes arrive later
        // through callbacks and never change the result.
        sendUnsentMessages(appContext)

        return Result.success()
    }

}
