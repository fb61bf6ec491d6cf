/*
 * Handles the reply to creating a chat for a file share. It uses the same decode, naming,
 * registration and premium gate as a text share. It then saves a placeholder message locally at
 * once and queues the file upload for that chat and message id.
 */
package app.share

import android.content.Context
import android.net.Uri
import app.api.JsonResponseHandler
import app.share2.MessageContent
import com.galvivan.live.models.Chat
import com.galvivan.live.models.User
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.util.GsonHelper
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import cz.msebera.android.httpclient.Header
import org.json.JSONObject

internal class FileUploadChatHandler(
    private val user: User,
    private val shareElement: MessageContent,
    private val content: String,
    private val isForward: Boolean,
    private val dialog: ShareInnerDialog,
    private val uri: Uri,
    private val context: Context
) : JsonResponseHandler() {

    override fun onSuccess(statusCode: Int, headers: Array<Header>, response: JSONObject) {
        // The base handler runs first.
        super.onSuccess(statusCode, headers, response)

        try {
            val chat = GsonHelper.getFullGsonSerializer().fromJson(
                response.getJSONObject("value").toString(),
                Chat::class.java
            )
            chat.name = user.name
            Util.addNewIndividualChat(chat, user.phoneNumber)

            if (chat.premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_NOT_PAID ||
                chat.premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_EXPIRED ||
                chat.premiumChatState == Consts.PremiumChatState.PPM_ACTIVATED_BY_OTHER_NOT_APPROVED
            ) {
                // A blocked premium state stops here, so no message is saved and no upload is
                // queued.
                return
            }

            val message = shareElement.createMessage(content, chat.id)
            // Only non-forwarded shares get type 4; a forward keeps the type createMessage set.
            if (!isForward) {
                message.type = 4
            }
            // The download state is set for both cases before the save.
            message.messageDownloadState = 4
            // The message is saved before the upload is queued, so the work request refers to a
            // stored message.
            dialog.saveMessageToChat(message, chat)
            val messageId = message.messageId

            // The upload runs as a work request with the uri, chat id, message id and forward
            // flag.
            UtilsV2.sendUploadWorkRequest(uri, chat.id, messageId, isForward, context)
        } catch (e: Exception) {
            // Failures are printed only in debug builds; otherwise nothing is saved or queued.
            if (Util.isDebug()) {
                e.printStackTrace()
            }
        }
    }
}
