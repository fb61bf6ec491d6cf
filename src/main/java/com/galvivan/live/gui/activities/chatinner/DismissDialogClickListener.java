/*
 * Closes the given dialog on click, wrapping the work in ClickTracer enter and exit calls.
 */
package com.galvivan.live.gui.activities.chatinner;

import android.app.Dialog;
import android.view.View;

import tracing.ClickTracer;

class DismissDialogClickListener implements View.OnClickListener {
    private final ChatInnerActivity chatActivity;
    private final Dialog dialog;

    DismissDialogClickListener(ChatInnerActivity chatActivity, Dialog dialog) {
        this.chatActivity = chatActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ClickTracer.onClickEnter(v);
        // The finally block makes onClickExit run even if dismiss throws, so every enter is paired
        // with an exit.
        try {
            dialog.dismiss();
        } finally {
            ClickTracer.onClickExit();
        }
    }
}
