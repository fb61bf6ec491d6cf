/*
 * A CountDownTimer that ignores ticks and, once millisInFuture has elapsed, sets the activity's
 * isTyping flag to true; it does nothing until start is called.
 */
package com.galvivan.live.gui.activities.chatinner;

import android.os.CountDownTimer;

class ExpiryTimer extends CountDownTimer {
    private final ChatInnerActivity chatActivity;

    ExpiryTimer(ChatInnerActivity chatActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.chatActivity = chatActivity;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        chatActivity.isTyping = true;
    }
}
