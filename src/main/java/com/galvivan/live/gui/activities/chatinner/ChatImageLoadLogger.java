/*
 * Logs each stage of a chat image load under the CHATINNERADAPTER tag, with the URL and, on
 * failure, the fail reason's text. On completion it also makes answerMedia visible, without
 * storing the bitmap.
 */
package com.galvivan.live.gui.activities.chatinner;

import android.graphics.Bitmap;
import android.view.View;

import com.galvivan.live.util.mLogger;

import com.nostra13.universalimageloader.core.assist.FailReason;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ChatImageLoadLogger implements ImageLoadingListener {
    private final ChatInnerActivity chatActivity;

    ChatImageLoadLogger(ChatInnerActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    // Loading started.
    @Override
    public void onLoadingStarted(final String imageUrl, View view) {
        mLogger.printInfo("CHATINNERADAPTER", "Loading image start " + imageUrl);
    }

    // Loading failed.
    @Override
    public void onLoadingFailed(String imageUrl, View view, FailReason failReason) {
        // The URL and the fail reason are joined by a newline into one error entry.
        mLogger.printErrore("CHATINNERADAPTER",
                            "Loading image erorre " + imageUrl + "\n" + failReason.toString());
    }

    // Loading complete.
    @Override
    public void onLoadingComplete(String imageUrl, View view, Bitmap bitmap) {
        mLogger.printInfo("CHATINNERADAPTER", "Loading image onLoadingComplete " + imageUrl);

        // Shown on every completed load, whatever the view or URL.
        chatActivity.answerMedia.setVisibility(View.VISIBLE);
    }

    // Loading cancelled.
    @Override
    public void onLoadingCancelled(String s, View view) {
        mLogger.printInfo("CHATINNERADAPTER", "Loading image onLoadingCancelled " + s);
    }
}
