/*
 * Reacts to the creation of a one-to-one chat when the shared content is a file. The chat is
 * parsed, named after the user and registered. A message for the file is then inserted locally,
 * and the file itself is handed to a background upload work request through UtilsV2. The activity
 * resolves the file path, and the context starts the work.
 */
package com.galvivan.live.gui.dailogs.share

import android.content.Context
import android.net.Uri
import app.api.JsonResponseHandler
import com.galvivan.live.models.Chat
import com.galvivan.live.models.User
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.util.GsonHelper
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import cz.msebera.android.httpclient.Header
import org.json.JSONObject
import app.share2.MessageContent
import app.ads.LiveUtils

class ShareUploadHandler(private val user: User, private val shareElement: MessageContent, private val text: String, private val compress : Boolean, private val activity :SharePreviewActivity, private val uri : Uri, private val context : Context) : JsonResponseHandler() {


    override fun onSuccess(statusCode: Int, headers: Array<Header?>
                            , response: JSONObject) {
        super.onSuccess(statusCode, headers, response)
        try {
            if(response.optBoolean("isSuccess")){
                val valueChat = response.optJSONObject("value")
                if(valueChat != null){
                    val chat = GsonHelper.getFullGsonSerializer().fromJson(valueChat.toString(), Chat::class.java)
                    chat.name = user.name
                    Util.addNewIndividualChat(chat, user.phoneNumber)
                    // no message is sent while the premium state of the chat blocks it
                    if(chat.premiumChatState != Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_NOT_PAID
                        && chat.premiumChatState != Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_EXPIRED
                        && chat.premiumChatState != Consts.PremiumChatState.PPM_ACTIVATED_BY_OTHER_NOT_APPROVED){
                        val sourceMessage = shareElement.createMessage(text, chat.id)
                        if(!compress){
                            // Without compression, the type becomes 4. Both this and the download
                            // state are set before insertMessage, so the inserted message carries
                            // them.
                            sourceMessage.type = 4
                        }
                        sourceMessage.messageDownloadState = 4
                        SharePreviewActivity.insertMessage(sourceMessage, chat);
                        // The path of the uri passed to the constructor, the file this message
                        // uploads.
                        val pathFromUri = LiveUtils.getFilePathFromUri(activity, uri);
                        sourceMessage.filePath = pathFromUri
                        // The work is keyed by chat id and the local message id, which ties the
                        // upload to the inserted message.
                        UtilsV2.sendUploadWorkRequest(uri, chat.id,
                            sourceMessage.messageId, compress, context)
                    }

                }
            }
        } catch (e: Exception) {
            if(Util.isDebug()){
                e.printStackTrace()
            }
        }

    }


}
