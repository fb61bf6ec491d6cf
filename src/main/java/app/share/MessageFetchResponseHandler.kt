/*
 * Handles a message response the same way as MessageFetchHandler: decode, copy the local id, and
 * save only if absent. Here a decode or save error is passed to onFailure, and a failure just defers
 * to the base handler.
 */
package app.share

import app.api.JsonResponseHandler
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.models.Chat
import com.galvivan.live.models.Message
import com.galvivan.live.util.GsonHelper
import cz.msebera.android.httpclient.Header
import org.json.JSONObject

internal class MessageFetchResponseHandler(
    private val original: Message,
    private val dialog: ShareInnerDialog,
    private val chat: Chat
) : JsonResponseHandler() {

    /**
     * Only passes the failure to JsonResponseHandler.
     */
    override fun onFailure(
        statusCode: Int,
        headers: Array<Header>?,
        responseString: String?,
        throwable: Throwable?
    ) {
        super.onFailure(statusCode, headers, responseString, throwable)
    }

    override fun onSuccess(statusCode: Int, headers: Array<Header>, response: JSONObject) {
        // Any exception, such as a missing "value", bad JSON or a database error, is passed to
        // onFailure, so nothing is saved and the failure is reported.
        try {
            val decoded = GsonHelper.getFullGsonSerializer().fromJson(
                response.getJSONObject("value").toString(),
                Message::class.java
            )
            // The local id is copied so the lookup and the saved record share one key.
            decoded.messageId = original.messageId

            // The save is skipped when the id is already in the database.
            if (AppDatabase.getInstance().phoneDao.getMessageById(original.messageId) == null) {
                dialog.saveMessageToChat(decoded, chat)
            }
        } catch (e: Exception) {
            onFailure(statusCode, headers, response.toString(), e)
        }
    }
}
