/*
 * Closes the pay-per-call session on the server with the activity's status code and the ended flag
 * set. It then calls onSessionExpired whatever the response was.
 */
package com.galvivan.live.gui.activities

import android.util.Log
import com.galvivan.live.util.Util

class CallEndedCoroutine(private val activity: VideoChatActivity) {
    suspend fun run(){
        // chatId and remoteUser are both force-unwrapped, so a null in either throws before
        // onSessionExpired runs.
        val response = activity.ppmCallRepository.updatePPMSession(
            VideoChatActivity.chatId!!,
            activity.statusCode,
            true,
            activity.currentCallMode,
            VideoChatActivity.remoteUser!!.phoneNumber,
            activity.chat?.desiredPackageForPPM,
            activity.sessionKey,
            activity.ppmInfoText,
        )
        // A successful response only produces a debug log.
        if(response != null && response.isSuccess){
            if(Util.isDebug()){
                Log.d("VideoChatActivity","ended ppm session")
            }
        }
        activity.onSessionExpired()
    }
}
