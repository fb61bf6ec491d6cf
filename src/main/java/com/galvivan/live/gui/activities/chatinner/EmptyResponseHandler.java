/*
 * A JsonResponseHandler that adds nothing of its own. Success calls straight through to the base
 * class and failure is inherited, so only the base handling applies, with the activity and
 * mShowDialog passed to the base constructor.
 */
package com.galvivan.live.gui.activities.chatinner;

import android.app.Activity;

import cz.msebera.android.httpclient.Header;

import app.api.JsonResponseHandler;

import org.json.JSONObject;

class EmptyResponseHandler extends JsonResponseHandler {
    private final ChatInnerActivity chatActivity;

    EmptyResponseHandler(ChatInnerActivity chatActivity, Activity activity,
            boolean mShowDialog) {
        super(activity, mShowDialog);
        this.chatActivity = chatActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
            JSONObject response) {
        super.onSuccess(statusCode, headers, response);
    }
}
