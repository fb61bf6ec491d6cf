/*
 * Suspends the caller until a message send completes. A message in state 0 starts
 * SendMessageToServer on the IO dispatcher with the shared exception handler and hands it the
 * continuation. Messages in any other state resume at once with true.
 */
package com.galvivan.live.util

import com.galvivan.live.models.Message
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun sendMessageToServer(msg: Message) = suspendCancellableCoroutine<Boolean> { continuation ->
    mLogger.printInfo("sendMessage", "dsadasSuccess sending message to server"+msg.messageId)

    // Only messages in state 0 are sent; any other state resumes right away
    if (msg.state == 0) {
        // The scope here is a new one, so the caller's only link to this work is the continuation,
        // and it stays suspended until that continuation is resumed.
        CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
            sendMessageToServer(
                msg,
                continuation
            )
        }
    } else {
        continuation.resume(true)
    }
}
