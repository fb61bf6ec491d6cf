/*
 * Run as a Runnable, it sets the activity's isDeleted flag, moves focus to the message input and
 * opens the soft keyboard for it.
 */
package com.galvivan.live.gui.activities.chatinner;

import com.galvivan.live.util.Util;

class FocusInputRunnable implements Runnable {
    private final ChatInnerActivity chatActivity;

    FocusInputRunnable(ChatInnerActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    public void run() {
        chatActivity.isDeleted = true;
        chatActivity.messageInput.requestFocus();
        Util.showKeyboard(chatActivity, chatActivity.messageInput);
    }
}
