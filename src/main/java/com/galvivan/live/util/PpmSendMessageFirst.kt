/*
 * Resumes the continuation with the Boolean that UtilsV2 returns after checking for a declined
 * message request and sending the message.
 */
package com.galvivan.live.util

import com.galvivan.live.models.Chat
import com.galvivan.live.models.Message
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal suspend fun ppmSendMessageFirst(continuation: Continuation<Boolean>, message: Message, chat: Chat) {
    continuation.resume(UtilsV2.checkMessageRequestDeclineAndSendMessage(message, chat) == true)
}
