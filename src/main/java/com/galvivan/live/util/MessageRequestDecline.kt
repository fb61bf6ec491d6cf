/*
 * Suspends the caller until sendDeclinedMessage, launched on the main dispatcher, resumes the
 * continuation, then stores the resumed value in finalValue. If the caller is cancelled first, a
 * CancellationException is thrown and nothing is stored.
 */
package com.galvivan.live.util

import com.galvivan.live.models.Chat
import com.galvivan.live.models.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.jvm.internal.Ref

internal suspend fun sendMessageAfterDecline(
    finalValue: Ref.ObjectRef<Any>,
    chat: Chat,
    message: Message
) {
    finalValue.element = suspendCancellableCoroutine { continuation ->
        CoroutineScope(Dispatchers.Main).launch {
            UtilsV2.sendDeclinedMessage(
                chat, continuation, message
            )
        }
    }
}
