/*
 * Adds a live message's chat payload to the chat once x0_2.a(3000L) returns; a null payload
 * throws.
 */
package com.galvivan.live.live_elements.activities.broadcast

import com.galvivan.live.live_elements.entities.LiveMessage
import pr.x0_2

internal suspend fun LiveBroadcastActivity.showChatMessageDelayed(m: LiveMessage) {
    x0_2.a(3000L)
    chatFragment?.addChatMessage(m.liveChatMessage!!)
}
