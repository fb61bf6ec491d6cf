/*
 * Handles the reply to a sent message in the same way, but with every step null-checked, and any
 * exception from parsing, the lookup or the insert is caught and dropped.
 */
package com.galvivan.live.gui.dailogs.share

import app.api.JsonResponseHandler
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.models.Chat
import com.galvivan.live.models.Message
import com.galvivan.live.util.GsonHelper
import cz.msebera.android.httpclient.Header
import org.json.JSONObject

class MessageSendSafeHandler(private val sourceMessage : Message, private val chat  : Chat) : JsonResponseHandler() {


    override fun onSuccess(statusCode: Int, headers: Array<Header?>, response : JSONObject) {
        try {
            if(response.optBoolean("isSuccess")){
                val message = response.optJSONObject("value")
                if(message != null){
                    val messageObject = GsonHelper.getFullGsonSerializer().fromJson(message.toString(), Message::class.java)
                    if(messageObject != null){
                        // The server copy keeps its own id here, and the existence check looks up
                        // that same id.
                        if(AppDatabase.getDatabase().phoneDao.getMessageById(messageObject.messageId) == null){
                            SharePreviewActivity.insertMessage(messageObject, chat)
                        }
                    }

                }
            }
        } catch (e: Exception) {
        }

    }
}
