/*
 * Builds or reuses the user's outgoing chat message after a tip animation and appends it to the
 * message list. run executes on a worker thread started by SendTipCallback and prepares the
 * Message there. It then posts to the main looper, where appendMessage adds the item, scrolls to
 * the end and removes the pending entry.
 */
package com.galvivan.live.gui.activities.chatinner;

import android.os.Handler;
import android.os.Looper;

import app.chat.message.MessageFastItem;

import com.galvivan.live.models.Chat;
import com.galvivan.live.models.Message;
import com.galvivan.live.models.MessageExtra;
import com.galvivan.live.util.ObjectId;

import java.util.Calendar;

class SendMessageTask implements Runnable {

    private final SendTipCallback sendTipCallback;

    /**
     * The gift name from the animation; null switches the message to the amount form.
     */
    private final String text;

    private final boolean joker;

    private final double amount;

    SendMessageTask(SendTipCallback sendTipCallback, String text, boolean joker, double amount) {
        this.sendTipCallback = sendTipCallback;
        this.text = text;
        this.joker = joker;
        this.amount = amount;
    }

    private void appendMessage(Message messageForAdd) {
        sendTipCallback.chatActivity.messageItems.add(
                new MessageFastItem(messageForAdd, sendTipCallback.chatActivity.messageAdapter).withIdentifier(
                        messageForAdd.getDateCreated().getTimeInMillis()));
        // Scrolls to the index one below the number of adapter items, so with 6 entries it
        // scrolls to 5.
        sendTipCallback.chatActivity
                .scrollToItem(sendTipCallback.chatActivity.messageItems.getAdapterItems().size() - 1);
        sendTipCallback.chatActivity.removePendingMessage(messageForAdd);
    }

    private void appendMessageOnUiThread(Message ownMsg) {
        sendTipCallback.chatActivity.runOnUiThread(() -> appendMessage(ownMsg));
    }

    @Override
    public void run() {
        // Nothing happens unless the callback was built with null text and the chat is loaded and
        // is not a channel.
        if (sendTipCallback.text == null) {
            final Chat currentChat = sendTipCallback.chatActivity.chat;
            if (currentChat != null && !currentChat.isChannel()) {
                Message message;

                // An existing ownPendingMessage is reused as it is; only a new message gets the
                // fields set below.
                if (sendTipCallback.chatActivity.ownPendingMessage != null) {
                    message = sendTipCallback.chatActivity.ownPendingMessage;
                } else {
                    String messageId = new ObjectId().toString();
                    if (sendTipCallback.chatActivity.ownPendingMessage != null) {
                        messageId = sendTipCallback.chatActivity.ownPendingMessage
                                .getMessageId();
                        sendTipCallback.chatActivity.ownPendingMessage = null;
                    }

                    message = new Message(messageId);

                    // A name gives type 100 carrying the name as text, plus a joker extra when
                    // joker is set. No name gives type 101 whose text is the amount, so 5.0
                    // becomes "5.0".
                    if (text != null) {
                        message.setType(100);
                        message.setText(text);
                        if (joker) {
                            MessageExtra extra = new MessageExtra();
                            extra.setJoker(true);
                            message.setExtra(extra);
                        }
                    } else {
                        message.setType(101);
                        message.setText(String.valueOf(amount));
                    }

                    message.setChatId(sendTipCallback.chatActivity.chatId);
                    message.setSender(sendTipCallback.chatActivity.currentUserPhone);
                    message.setDateCreated(Calendar.getInstance());
                    message.setDestroySeconds(sendTipCallback.chatActivity.highlightedIndex);
                    message.setViewed("viewed");
                }

                sendTipCallback.chatActivity.clearUnreadStatus();

                Handler handler = new Handler(Looper.getMainLooper());
                Message pendingMessage = message;

                // Posting with zero delay defers the append to the main looper, and runOnUiThread
                // then runs it at once because it is already on the UI thread.
                handler.postDelayed(() -> appendMessageOnUiThread(pendingMessage), 0);
            }
        }
    }
}
