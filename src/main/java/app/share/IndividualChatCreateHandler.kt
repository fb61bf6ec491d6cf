/*
 * Handles the reply to creating a one-to-one chat. It decodes the chat, names it after the user
 * and registers it. Unless the premium state blocks sharing, it builds a message from the share
 * content and sends it. When the send succeeds, the server's copy is saved under the local message
 * id if not already stored.
 */
package app.share

import app.api.JsonResponseHandler
import app.api.ServerApi
import app.share2.MessageContent
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.models.Chat
import com.galvivan.live.models.Message
import com.galvivan.live.models.User
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.util.GsonHelper
import com.galvivan.live.util.Util
import cz.msebera.android.httpclient.Header
import org.json.JSONObject

internal class IndividualChatCreateHandler(
    private val user: User,
    private val shareElement: MessageContent,
    private val content: String,
    private val dialog: ShareInnerDialog
) : JsonResponseHandler() {

    override fun onSuccess(statusCode: Int, headers: Array<Header>, response: JSONObject) {
        // The base handler runs before any decoding.
        super.onSuccess(statusCode, headers, response)

        try {
            val chat = GsonHelper.getFullGsonSerializer().fromJson(
                response.getJSONObject("value").toString(),
                Chat::class.java
            )
            // The name is taken from the user and set before the chat is registered.
            chat.name = user.name
            Util.addNewIndividualChat(chat, user.phoneNumber)

            // These three premium states end the share after the chat is already registered, so
            // the chat exists locally but no message is sent.
            if (chat.premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_NOT_PAID ||
                chat.premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_EXPIRED ||
                chat.premiumChatState == Consts.PremiumChatState.PPM_ACTIVATED_BY_OTHER_NOT_APPROVED
            ) {
                return
            }

            // The message is built against the new chat id, and its messageId is what the reply
            // below is keyed to.
            val message = shareElement.createMessage(content.toString(), chat.id)
            ServerApi.sendMessage(message, object : JsonResponseHandler() {
                override fun onSuccess(
                    statusCode: Int,
                    headers: Array<Header>,
                    response: JSONObject
                ) {
                    val decoded = GsonHelper.getFullGsonSerializer().fromJson(
                        response.getJSONObject("value").toString(),
                        Message::class.java
                    )
                    // The server copy takes the local id so the duplicate check and the save
                    // match.
                    decoded.messageId = message.messageId

                    if (AppDatabase.getInstance().phoneDao.getMessageById(message.messageId) == null) {
                        dialog.saveMessageToChat(decoded, chat)
                    }
                }
            })
        } catch (e: Exception) {
            // Errors from decoding or registering are printed only in debug builds and otherwise
            // silently end the share.
            if (Util.isDebug()) {
                e.printStackTrace()
            }
        }
    }
}
