/*
 * Handles a message response. It decodes the server's message and gives it the local message id,
 * then saves it through the dialog only when no message with that id is stored yet.
 */
package app.share

import app.api.JsonResponseHandler
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.models.Chat
import com.galvivan.live.models.Message
import com.galvivan.live.util.GsonHelper
import cz.msebera.android.httpclient.Header
import org.json.JSONObject

internal class MessageFetchHandler(
    private val original: Message,
    private val dialog: ShareInnerDialog,
    private val chat: Chat
) : JsonResponseHandler() {

    /**
     * A missing "value" object makes getJSONObject throw, and nothing here catches it.
     */
    override fun onSuccess(statusCode: Int, headers: Array<Header>, response: JSONObject) {
        val decoded = GsonHelper.getFullGsonSerializer().fromJson(
            response.getJSONObject("value").toString(),
            Message::class.java
        )
        // Copying the local id makes the stored record and the lookup below use the same key.
        decoded.messageId = original.messageId

        // An existing row means the message was already stored, so a second copy is not written.
        if (AppDatabase.getInstance().phoneDao.getMessageById(original.messageId) == null) {
            dialog.saveMessageToChat(decoded, chat)
        }
    }
}
