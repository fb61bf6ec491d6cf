/*
 * Sends a message to the server by passing it straight to UtilsV2.
 */
package com.galvivan.live.util

import com.galvivan.live.models.Message

private fun sendMessageContinuation(message: Message) {
    UtilsV2.sendMessageToServerJava(message)
}
