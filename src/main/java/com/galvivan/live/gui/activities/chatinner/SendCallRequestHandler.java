/*
 * Handles the server reply to a call request. Failures only take the base JsonResponseHandler
 * path. Success logs the response, marks the chat's message request as SENT, saves the chat and
 * shows a drop-down naming the current user.
 */
package com.galvivan.live.gui.activities.chatinner;

import android.app.Activity;

import app.api.JsonResponseHandler;

import com.galvivan.live.database.AppDatabase;
import com.galvivan.live.models.Chat;
import com.galvivan.live.models.MessageRequest;
import com.galvivan.live.models.MessageRequestStatus;
import com.galvivan.live.util.mLogger;

import cz.msebera.android.httpclient.Header;

import dialogs2.TopInfoDropDown;

import org.json.JSONObject;

class SendCallRequestHandler extends JsonResponseHandler {
    private final ChatInnerActivity chatActivity;

    SendCallRequestHandler(ChatInnerActivity chatActivity, Activity activity,
            boolean mShowDialog) {
        super(activity, mShowDialog);
        this.chatActivity = chatActivity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response,
            Throwable throwable) {
        super.onFailure(statusCode, headers, response, throwable);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
            JSONObject response) {
        super.onSuccess(statusCode, headers, response);

        mLogger.printResonce("sendCallRequest " + response);

        // With no chat loaded, a success changes nothing and shows no dialog.
        if (chatActivity.chat != null) {
            // A chat that never had a request gets a fresh MessageRequest, so setStatus below
            // always has a target.
            if (chatActivity.chat.getMessageRequest() == null) {
                chatActivity.chat.setMessageRequest(new MessageRequest());
            }

            chatActivity.chat.getMessageRequest()
                    .setStatus(MessageRequestStatus.SENT);

            AppDatabase.getDatabase().getUserDao().updateChat(chatActivity.chat);

            // The drop-down is kept in the activity's dialogFragment field, and the name comes
            // from the static currentUser.
            chatActivity.dialogFragment = TopInfoDropDown.factory.showChatRequestSent(
                    chatActivity, ChatInnerActivity.currentUser.getName());
        }
    }
}
