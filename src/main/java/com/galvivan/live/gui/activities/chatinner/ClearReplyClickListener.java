/*
 * Cancels a pending reply on click. It hides the link preview, unlinks the replied message from
 * the given message, clears the activity's replyMessage and draft text, and clears selection on
 * the UI.
 */
package com.galvivan.live.gui.activities.chatinner;

import android.view.View;

import com.galvivan.live.models.Message;

import tracing.ClickTracer;

class ClearReplyClickListener implements View.OnClickListener {
    private final ChatInnerActivity chatActivity;

    private final Message message;

    ClearReplyClickListener(ChatInnerActivity chatActivity, Message message) {
        this.chatActivity = chatActivity;
        this.message = message;
    }

    public void onClick(View v) {
        ClickTracer.onClickEnter(v);
        try {
            chatActivity.linkPreviewLayout.setVisibility(View.GONE);

            // Both the replied message object and its id are cleared, so neither still points to
            // the old message.
            message.updateRepliedMessage(null);
            message.setRepliedMessageId(null);
            chatActivity.replyMessage = null;
            chatActivity.clearSelectionOnUi(true);

            chatActivity.draftText = null;
        } finally {
            ClickTracer.onClickExit();
        }
    }
}
