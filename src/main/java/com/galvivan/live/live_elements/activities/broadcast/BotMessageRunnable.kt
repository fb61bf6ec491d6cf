/*
 * Runnable that posts its JSON object, as a string, as a bot-type chat message on the activity's
 * current live, and does nothing while the activity has no live item.
 */
package com.galvivan.live.live_elements.activities.broadcast

import com.galvivan.live.live_elements.chat.chatentities.LiveChatMessage
import org.json.JSONObject

/**
 * Runnable to send a bot message in the chat.
 */
internal class BotMessageRunnable(
    private val activity: LiveBroadcastActivity,
    private val jsonObject: JSONObject
) : Runnable {
    override fun run() {
        activity.liveItem?.let { liveEntity ->
            activity.sendChatMessage(liveEntity.id!!, LiveChatMessage.Type.BOT, jsonObject.toString(), null)
        }
    }
}
