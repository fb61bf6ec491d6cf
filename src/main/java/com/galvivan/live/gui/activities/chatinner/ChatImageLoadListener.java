/*
 * Handles image-load events for chat message pictures, and only the completion callback onLoadingComplete does any
 * work. It writes the bitmap to the message-picture store when no copy exists yet and the
 * message's destroySeconds is -1 or less, then shows answerMedia.
 */
package com.galvivan.live.gui.activities.chatinner;

import android.graphics.Bitmap;
import android.view.View;

import app.live.broadcast.SdCardManager;

import com.galvivan.live.models.Message;

import java.io.File;

import com.nostra13.universalimageloader.core.assist.FailReason;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ChatImageLoadListener implements ImageLoadingListener {
    private final ChatInnerActivity chatActivity;

    ChatImageLoadListener(ChatInnerActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    // Loading started.
    @Override
    public void onLoadingStarted(final String imageUrl, View view) {

    }

    // Loading failed.
    @Override
    public void onLoadingFailed(String imageUrl, View view, FailReason failReason) {

    }

    // Loading complete: cache the picture unless the message self-destructs.
    @Override
    public void onLoadingComplete(String imageUrl, View view, Bitmap bitmap) {
        // The view's tag must hold the Message, and any other tag type throws ClassCastException
        // here.
        Message message = (Message) view.getTag();

        // Slashes become underscores to form the storage key, so the text "a/b.jpg" is looked up
        // and saved as "a_b.jpg".
        String url = message.getText().replace("/", "_");

        File file = SdCardManager.obtain(chatActivity.getApplicationContext()).getMessagePictureFileByLink(url);
        String filePath = file.getAbsolutePath();

        File f = new File(filePath);

        if (!f.exists() && message.getDestroySeconds() <= -1) {
            SdCardManager.obtain(chatActivity.getApplicationContext()).saveMessagePicture(bitmap, url);
        }

        chatActivity.answerMedia.setVisibility(View.VISIBLE);
    }

    // Loading cancelled.
    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
