/*
 * Handles a successful accept-call reply by logging the response and refreshing the chat view.
 * Failures take only the base JsonResponseHandler path because onFailure is not overridden.
 */
package com.galvivan.live.gui.activities.chatinner;

import android.app.Activity;

import com.galvivan.live.util.mLogger;

import cz.msebera.android.httpclient.Header;

import app.api.JsonResponseHandler;

import org.json.JSONObject;

class AcceptCallHandler extends JsonResponseHandler {
    private final ChatInnerActivity chatActivity;

    AcceptCallHandler(ChatInnerActivity chatActivity, Activity activity, boolean mShowDialog) {
        super(activity, mShowDialog);
        this.chatActivity = chatActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
            JSONObject response) {
        super.onSuccess(statusCode, headers, response);

        mLogger.printResonce("acceptCallRequest " + response);

        // Runs after the base handler's onSuccess, whatever the response body holds.
        chatActivity.refreshChatView();
    }
}
