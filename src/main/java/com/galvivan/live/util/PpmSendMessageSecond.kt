/*
 * Same as the first variant: the continuation is resumed with the Boolean that UtilsV2 returns
 * from the decline check and send.
 */
package com.galvivan.live.util

import com.galvivan.live.models.Chat
import com.galvivan.live.models.Message
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal suspend fun ppmSendMessageSecond(continuation: Continuation<Boolean>, message: Message, chat: Chat) {
    continuation.resume(UtilsV2.checkMessageRequestDeclineAndSendMessage(message, chat) == true)
}
