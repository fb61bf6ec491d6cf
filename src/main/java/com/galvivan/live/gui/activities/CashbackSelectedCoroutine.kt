/*
 * Sends a confirmed cashback percentage to the pay-per-call session off the main thread. Only a
 * successful response stores the value on the activity and the chat session. In either case it
 * then hands off to CashbackUiCoroutine on the main thread.
 */
package com.galvivan.live.gui.activities

import android.util.Log
import com.galvivan.live.util.Util
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CashbackSelectedCoroutine(private val activity: VideoChatActivity, private val cashbackPercent: Int) {
    suspend fun run() {
        // chatId is force-unwrapped, so if it is null this throws before any request is sent and
        // the UI step never runs.
        val response = activity.ppmCallRepository.updatePPMSession(
            VideoChatActivity.chatId!!,
            cashbackPercent,
            false,
            activity.currentCallMode,
            Util.getMyUser().phoneNumber,
            activity.chat?.desiredPackageForPPM,
            activity.sessionKey,
            activity.ppmInfoText,
        )

        // A null response is handled the same as a failed one: it is only logged.
        if (response == null || !response.isSuccess) {
            Log.e("VideoCallActivity", "error setting cashback")
        } else {
            activity.currentCallDurationSeconds = cashbackPercent
            activity.chat?.ppmSession?.cashBackPercentage = cashbackPercent
        }

        // UI updates run on the main thread
        CoroutineScope(Dispatchers.Main).launch {
            // This is launched whatever the response was.
            CashbackUiCoroutine(activity, cashbackPercent).run()
        }
    }
}
