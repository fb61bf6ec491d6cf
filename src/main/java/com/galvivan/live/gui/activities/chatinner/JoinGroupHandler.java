/*
 * Handles the server reply to joining a group chat. On failure it clears headerLoaded and, for
 * HTTP 503, shows a service-unavailable drop-down. On success, and only while the activity is at
 * least STARTED, it stores the chat and records the join or approval state. It then returns
 * chat_id as a RESULT_OK result, subscribes to the chat's channel and switches the screen from the
 * join view to an enabled chat input.
 */
package com.galvivan.live.gui.activities.chatinner;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import app.api.JsonResponseHandler;

import app.live.broadcast.PubnubManager;

import com.galvivan.live.connectivity.apiservices.ChatApiService;
import com.galvivan.live.database.AppDatabase;
import com.galvivan.live.models.ChatUser;
import com.galvivan.live.models.User;
import com.galvivan.live.util.Util;

import cz.msebera.android.httpclient.Header;

import dialogs2.AlertDialogFragment;
import dialogs2.TopInfoDropDown;

import java.util.ArrayList;

import org.json.JSONObject;

class JoinGroupHandler extends JsonResponseHandler {
    private final ChatInnerActivity chatActivity;

    JoinGroupHandler(ChatInnerActivity chatActivity, Activity activity, boolean mShowDialog) {
        super(activity, mShowDialog);
        this.chatActivity = chatActivity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
        super.onFailure(statusCode, headers, response, throwable);
        if (statusCode == 503) {
            chatActivity.dialogFragment = TopInfoDropDown.factory.showNetworkUnreachable(
                    chatActivity);
        }
        // Runs for every failure status, not only 503.
        chatActivity.headerLoaded = false;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // A reply that arrives after the activity drops below STARTED is ignored, so nothing is
        // saved or changed on screen.
        if (chatActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            try {
                // optBoolean yields false when the key is missing, which takes the network-error
                // dialog branch.
                boolean isSuccess = response.optBoolean("isSuccess");
                if (isSuccess) {

                    AppDatabase.getDatabase().getUserDao().insertChat(chatActivity.chat);
                    // In approval-required groups, an invited user is recorded as APPROVED, while
                    // others get a join-request drop-down naming the owner and are recorded as
                    // PENDING. approvalPending is set in both cases. Open groups instead count the
                    // user, their member count rising by one before the chat is saved below, and
                    // are added straight to the stored own user.
                    if (chatActivity.chat.isApprovalRequired()) {
                        if (chatActivity.chat.getExtra() != null && chatActivity.chat.getExtra()
                                .isInvited()) {
                            chatActivity.joinRequestStatus = ChatApiService.JoinGroupRequestStatus.APPROVED
                                    .getValue();
                        } else {
                            chatActivity.dialogFragment = TopInfoDropDown.factory.showTopWarning(
                                    chatActivity, chatActivity.chat.getOwnerName());
                            chatActivity.joinRequestStatus = ChatApiService.JoinGroupRequestStatus.PENDING
                                    .getValue();
                        }
                        chatActivity.approvalPending = true;
                    } else {
                        chatActivity.chat.getCounters()
                                .setMembersCount(chatActivity.chat.getCounters().getMembersCount() + 1);
                        User myUser = Util.getMyUser();
                        myUser.addGroup(chatActivity.chat.asGroup());
                        Util.setMyUser(myUser);
                    }

                    Intent i = new Intent();
                    i.putExtra("chat_id", chatActivity.chat.getId());
                    chatActivity.setResult(Activity.RESULT_OK, i);

                    PubnubManager.INSTANCE.subscribeChannel(chatActivity.chat.getId());

                    chatActivity.overlayLayout.setVisibility(View.GONE);

                    chatActivity.bottomLayout.setVisibility(View.GONE);

                    if (chatActivity.chat != null && chatActivity.chat.getOwner() != null) {
                        ChatUser chatUser = new ChatUser(chatActivity.chatId,
                                chatActivity.currentUserPhone, null);
                        AppDatabase.getDatabase().getChatDao().insertUser(chatUser);
                    }

                    // The phone list is replaced, not appended to, so it holds only the own phone
                    // when the chat is saved.
                    chatActivity.chat.setPhones(new ArrayList<>());
                    chatActivity.chat.getPhones().add(chatActivity.currentUserPhone);

                    chatActivity.chat.setStatus(1);
                    AppDatabase.getDatabase().getUserDao().updateChat(chatActivity.chat);

                    chatActivity.updateTitle(false);

                    chatActivity.chat.setStatus(1);
                    chatActivity.messageInput.setEnabled(true);
                    chatActivity.footerGift.setEnabled(true);
                    chatActivity.setInputButtonsEnabled(Boolean.TRUE);
                    chatActivity.joinLayout.setVisibility(View.GONE);

                    chatActivity.updateReceiverState();

                    chatActivity.headerLoaded = true;
                    chatActivity.emojiTextView.setVisibility(View.GONE);

                    chatActivity.isRefreshNeeded = false;
                } else {
                    chatActivity.headerLoaded = false;

                    AlertDialogFragment.showNetworkError(chatActivity.getSupportFragmentManager());
                }
            } catch (Exception e) {
                if (Util.isDebug()) {
                    e.printStackTrace();
                }
            }
        }
    }
}
