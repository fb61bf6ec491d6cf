/*
 * Reacts to the creation of a one-to-one chat for a share target. The returned chat is parsed,
 * named after the target user and registered locally with the user's phone number. The shared
 * content and text are then sent into it through ServerApi, and ShareMessageHandler stores the
 * server's copy.
 */
package com.galvivan.live.gui.dailogs.share

import app.api.JsonResponseHandler
import app.api.ServerApi
import com.galvivan.live.models.Chat
import com.galvivan.live.models.User
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.util.GsonHelper
import com.galvivan.live.util.Util
import cz.msebera.android.httpclient.Header
import org.json.JSONObject
import app.share2.MessageContent

class ChatCreateHandler(private val user: User, private val shareElement: MessageContent, private val text: String) : JsonResponseHandler() {

    override fun onSuccess(statusCode: Int, headers: Array<Header?>
            , response: JSONObject) {
        super.onSuccess(statusCode, headers, response)
        try {
            if (response.optBoolean("isSuccess")) {
                val valueChat = response.optJSONObject("value")
                // A failed isSuccess or a missing value object ends the callback without
                // registering a chat or sending anything.
                if(valueChat != null){
                    val chat = GsonHelper.getFullGsonSerializer().fromJson(valueChat.toString(), Chat::class.java)
                    chat.name = user.name
                    Util.addNewIndividualChat(chat, user.phoneNumber)
                    // no message is sent while the premium state of the chat blocks it
                    if(chat.premiumChatState != Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_NOT_PAID
                        && chat.premiumChatState != Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_EXPIRED
                        && chat.premiumChatState != Consts.PremiumChatState.PPM_ACTIVATED_BY_OTHER_NOT_APPROVED){
                        // The message is built against the new chat's server id, so it can only be
                        // created after the chat is parsed.
                        val sourceMessage = shareElement.createMessage(text.toString(), chat.id)
                        val handler = ShareMessageHandler(sourceMessage, chat)
                        ServerApi.sendMessage(sourceMessage, handler)
                    }

                }
            }
        } catch (e: Exception) {
            // Exceptions from parsing, registration or sending are swallowed, and the stack trace
            // is printed only in debug builds.
            if(Util.isDebug()){
                e.printStackTrace()
            }
        }

    }

}
