/*
 * Runnable that posts a JSON payload to the live chat as a bot message.
 */
package com.galvivan.live.live_elements.activities.broadcast

import com.galvivan.live.live_elements.chat.chatentities.LiveChatMessage
import org.json.JSONObject

/**
 * Sends the given JSON as a bot chat message for the current live item, if there is one.
 */
internal class SendBotMessageRunnable(private val activity: LiveBroadcastActivity, private val jsonObject: JSONObject) : Runnable {
    override fun run() {
        // Nothing is sent when there is no live item, and the item's id must be set.
        if (activity.liveItem != null) activity.sendChatMessage(activity.liveItem!!.id!!, LiveChatMessage.Type.BOT, jsonObject.toString(), null)
    }
}
