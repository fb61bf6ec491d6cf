/*
 * Waits one second, then deletes the message through UtilsV2, passing onComplete on as its
 * callback.
 */
package com.galvivan.live.util

import androidx.appcompat.app.AppCompatActivity
import com.galvivan.live.models.Message
import kotlinx.coroutines.delay

suspend fun deleteMessageDelayed(message: Message, alertDialog: AppCompatActivity, onComplete: () -> Unit) {
    delay(1000)
    UtilsV2.deleteMessage(message, alertDialog) {
        onComplete()
    }
}
