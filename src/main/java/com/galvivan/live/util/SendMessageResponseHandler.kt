/*
 * Handles the server reply to sending a chat message. When `isSuccess` is true, it merges the
 * returned state and sas into the local message and hands the message to ChatInnerActivity, with a
 * flag saying whether it changed. When `isSuccess` is false, it saves the local message as it is
 * through phoneDao. Failures only go through the base handler.
 */
package com.galvivan.live.util

import app.api.JsonResponseHandler
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity
import com.galvivan.live.models.Message
import com.galvivan.live.models.MessageExtra
import cz.msebera.android.httpclient.Header
import org.json.JSONObject

class SendMessageResponseHandler(val message: Message) :
    JsonResponseHandler() {

    override fun onFailure(
        statusCode: Int,
        headers: Array<Header>?,
        throwable: Throwable?,
        errorResponse: JSONObject?
    ) {
        super.onFailure(statusCode, headers, throwable, errorResponse)
    }

    override fun onSuccess(
        statusCode: Int,
        headers: Array<Header>,
        jsonObject: JSONObject
    ) {
        super.onSuccess(statusCode, headers, jsonObject)
        try {
            mLogger.printInfo(
                SendMessageResponseHandler::class.java.name,
                "Success sending message to server"
            )

            // getBoolean and getString throw if a key is missing. The catch below then takes over,
            // so neither branch runs.
            val isSuccess: Boolean = jsonObject.getBoolean("isSuccess")
            val errorCode: String = jsonObject.getString("errorCode")

            if (isSuccess) {
                val valueObject = jsonObject.optJSONObject("value");
                val msg = GsonHelper.getFullGsonSerializer().fromJson(
                    valueObject.toString(),
                    Message::class.java
                )

                var messageNeedsToUpdate = false

                // State only moves forward. For example, local 0 and server 1 gives 1 with an
                // update flagged, while server 0 against local 1 changes nothing.
                if (msg.state > message.state) {
                    message.state = msg.state
                    messageNeedsToUpdate = true
                }

                // Whenever the server sends a sas, it is copied, creating the extra if needed, and
                // an update is flagged even if the value is the same.
                if (msg.extra != null && msg.extra?.sas != null){
                    if (message.extra == null) message.extra = MessageExtra()
                    message.extra!!.sas = msg.extra?.sas

                    messageNeedsToUpdate = true
                }

                // Nothing happens here when no ChatInnerActivity instance exists.
                ChatInnerActivity.instance?.sendMessageToServer(message, messageNeedsToUpdate)
            } else {
                AppDatabase.getDatabase().phoneDao.updateMessage(message)
            }
        } catch (e: Exception) {
            // Exceptions are printed only in debug builds; otherwise they are dropped without any
            // trace.
            if (Util.isDebug()) e.printStackTrace()
        }
    }
}
