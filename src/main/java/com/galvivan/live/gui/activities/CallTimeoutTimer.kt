/*
 * Counts down in one-second ticks. When time runs out and the call has still not connected, it
 * sends a call message through VideoChatActivity.
 */
package com.galvivan.live.gui.activities

import android.os.CountDownTimer

class CallTimeoutTimer(private val activity: VideoChatActivity, millisInFuture: Long) : CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // No action needed
    }

    override fun onFinish() {
        if (!VideoChatActivity.isCallConnected2) {
            VideoChatActivity.sendCallMessage(activity)
        }
    }

}
