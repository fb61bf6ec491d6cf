/*
 * Handles the server's reply to a sent message. On success, the returned message is parsed, given
 * the local message's id and inserted into the chat through SharePreviewActivity, unless a message
 * with that id is already stored. On failure, the server's error code is logged.
 */
package com.galvivan.live.gui.dailogs.share

import android.util.Log
import app.api.JsonResponseHandler
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.models.Chat
import com.galvivan.live.models.Message
import com.galvivan.live.util.GsonHelper
import cz.msebera.android.httpclient.Header
import org.json.JSONObject

open class MessageSendHandler(private val sourceMessage : Message, private val chat  : Chat) : JsonResponseHandler() {


    override fun onSuccess(statusCode: Int, headers: Array<Header?>, response : JSONObject) {
        if(response.optBoolean("isSuccess")){
            val message = response.optJSONObject("value")
            if(message != null){
                val messageObject = GsonHelper.getFullGsonSerializer().fromJson(message.toString(), Message::class.java)
                // The client-side id replaces the server's, so the duplicate check and the stored
                // row refer to the same message.
                messageObject.messageId = sourceMessage.messageId
                if(AppDatabase.getDatabase().phoneDao.getMessageById(sourceMessage.messageId) == null){
                    SharePreviewActivity.insertMessage(messageObject, chat)
                }
            }
        } else{
            Log.e("error send message ", "" +response.getString("errorCode"))
        }
    }
}
