/*
 * Stores the message the server returns after a share send. The isSuccess flag is never read, so
 * any reply carrying a value object gets stored.
 */
package com.galvivan.live.gui.dailogs.share

import app.api.JsonResponseHandler
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.models.Chat
import com.galvivan.live.models.Message
import com.galvivan.live.util.GsonHelper
import cz.msebera.android.httpclient.Header
import org.json.JSONObject

class ShareMessageHandler(private val sourceMessage : Message, private val chat  : Chat) : JsonResponseHandler() {


    override fun onSuccess(statusCode: Int, headers: Array<Header?>, response : JSONObject) {

        val message = response.optJSONObject("value")
        if(message != null){
            val messageObject = GsonHelper.getFullGsonSerializer().fromJson(message.toString(), Message::class.java)
            // Taking the source id means a second reply for the same message finds the stored row
            // and is skipped.
            messageObject.messageId = sourceMessage.messageId
            if(AppDatabase.getDatabase().phoneDao.getMessageById(sourceMessage.messageId) == null){
                SharePreviewActivity.insertMessage(messageObject, chat)
            }
        }
    }
}
