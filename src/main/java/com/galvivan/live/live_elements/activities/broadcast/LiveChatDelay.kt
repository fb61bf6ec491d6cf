/*
 * Adds a live message's chat payload to the chat once delay(3000L) returns; a null payload
 * throws.
 */
package com.galvivan.live.live_elements.activities.broadcast

import com.galvivan.live.live_elements.entities.LiveMessage
import kotlinx.coroutines.delay

internal suspend fun LiveBroadcastActivity.showChatMessageDelayed(m: LiveMessage) {
    delay(3000L)
    chatFragment?.addChatMessage(m.liveChatMessage!!)
}
