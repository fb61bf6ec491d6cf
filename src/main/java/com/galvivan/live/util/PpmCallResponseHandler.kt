/*
 * Parses a server JSON reply into a Chat and decides what to show for a call request. When the
 * host is the chat screen, the parsed chat replaces the screen's chat and keeps the replaced
 * chat's other user object. An existing PPM session leads to a tooltip or a processing dialog, and
 * otherwise the call price dialog flow starts.
 */
package com.galvivan.live.util

import androidx.appcompat.app.AppCompatActivity
import app.ads.PermissionManager
import app.api.JsonResponseHandler
import app.repositories.UserRepository
import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity
import com.galvivan.live.models.Chat
import com.galvivan.live.models.User
import cz.msebera.android.httpclient.Header
import org.json.JSONObject

/**
 * PPM Call Response Handler implementation
 */
class PpmCallResponseHandler(
    private val activity: AppCompatActivity,
    private val chat: Chat,
    private val user: User,
    private val callType: Int,
    private val permissionsManager: PermissionManager,
    private val userRepository: UserRepository,
    private val feature: String,
) : JsonResponseHandler() {

    override fun onSuccess(statusCode: Int, headers: Array<Header>, response: JSONObject) {
        super.onSuccess(statusCode, headers, response)
        val chat: Chat? = GsonHelper.getFullGsonSerializer()
            .fromJson(response.toString(), Chat::class.java)
        if (chat != null) {
            if (activity is ChatInnerActivity) {
                val currentChat = ChatInnerActivity.instance?.chat
                // The other user object is taken from the chat about to be replaced, so the screen
                // still has it after the swap.
                chat.otherUserObject = currentChat?.otherUserObject
                ChatInnerActivity.instance?.chat = chat
            }
            if (chat.ppmSession != null) {
                if (activity is ChatInnerActivity) {
                    ChatInnerActivity.instance?.showPpmDisabledTooltip()
                } else {
                    UtilsV2.showPPmCallProcessingDialog(activity)
                }
            } else {
                // Here this.chat is the chat given to the constructor, not the parsed reply; a
                // null parse result shows nothing at all.
                UtilsV2.getUserAndShowPPMCallDialog(
                    activity,
                    this.chat,
                    user,
                    callType,
                    permissionsManager,
                    userRepository,
                    feature,
                )
            }
        }
    }
}
