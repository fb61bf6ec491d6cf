/*
 * Bridges PremiumChatStrip callbacks into ChatInnerActivity, forwarding translated toasts, blur
 * state and chat updates, and restoring the chat screen once the strip's popup closes.
 */
package com.galvivan.live.gui.activities.chatinner;

import android.view.View;

import androidx.annotation.NonNull;

import app.live.broadcast.AppModelManager;

import app.elnonor.PremiumChatStrip;

import com.galvivan.live.database.AppDatabase;
import com.galvivan.live.models.Chat;

class ChatActionsListener implements PremiumChatStrip.Listener {
    private final ChatInnerActivity chatActivity;

    ChatActionsListener(ChatInnerActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void showMessage(@NonNull String message) {
        chatActivity.showToast(AppModelManager.getInstance().translate(message));
    }

    @Override
    public void onChatUpdated(Chat c) {
        chatActivity.chat = c;
    }

    @Override
    public void setBlurred(boolean blur) {
        chatActivity.setPremiumBlur(blur);
    }

    @Override
    public void onPopupDismissed() {
        // Reloads the chat row by id so the activity sees what the popup changed; with no chat
        // loaded the field stays null.
        if (chatActivity.chat != null) {
            chatActivity.chat = AppDatabase.getDatabase().getUserDao().getChatById(chatActivity.chat.getId());
        }
        // Boxing with Integer.valueOf removes the value 7 itself, not the element at index 7 as
        // remove(int) on a list would.
        chatActivity.stateFlags.remove(Integer.valueOf(7));
        chatActivity.bottomLayout.setVisibility(View.GONE);
        chatActivity.overlayLayout.setVisibility(View.GONE);
        chatActivity.messageAdapter.notifyDataSetChanged();
        chatActivity.refreshChatView();
    }

    @Override
    public void hideChatBar() {
        chatActivity.getSupportFragmentManager().beginTransaction().remove(chatActivity.chatDataSource).commit();
    }

    @Override
    public void refreshChat() {
        chatActivity.refreshChat(false);
    }

    @Override
    public void onPackageStateChanged() {
        chatActivity.refreshChat(false);
    }
}
