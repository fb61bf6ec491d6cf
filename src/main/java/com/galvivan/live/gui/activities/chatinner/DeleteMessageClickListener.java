/*
 * Deletes a pinned message for all participants on click. The full Message is read from the
 * database by the pin's explicit message id and passed to deleteMessage with DeleteType.ForAll.
 * The pin banner is then hidden and the dialog closed.
 */
package com.galvivan.live.gui.activities.chatinner;

import android.app.Dialog;
import android.view.View;

import com.galvivan.live.database.AppDatabase;
import com.galvivan.live.models.Message;
import com.galvivan.live.models.PinnedMessage;
import com.galvivan.live.models.enums.Consts;

import tracing.ClickTracer;

class DeleteMessageClickListener implements View.OnClickListener {
    private final ChatInnerActivity chatActivity;
    private final PinnedMessage pinnedMessage;
    private final Dialog dialog;

    DeleteMessageClickListener(ChatInnerActivity chatActivity, PinnedMessage pinnedMessage,
            Dialog dialog) {
        this.chatActivity = chatActivity;
        this.pinnedMessage = pinnedMessage;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ClickTracer.onClickEnter(v);
        // The tracer's exit call sits in finally, so it runs even when the lookup or the delete
        // throws.
        try {
            Message message = AppDatabase.getDatabase().getPhoneDao()
                    .getMessageById(pinnedMessage.getExplicitMessageId());
            chatActivity.deleteMessage(message, Consts.DeleteType.ForAll);
            chatActivity.bannerLayout.setVisibility(View.GONE);
            dialog.dismiss();
        } finally {
            ClickTracer.onClickExit();
        }
    }
}
