/*
 * Logs each stage of a chat image load under the CHATINNERADAPTER tag, with the URL and, on
 * failure, the fail reason's text. On completion it also makes answerMedia visible, without
 * storing the bitmap.
 */
package com.galvivan.live.gui.activities.chatinner;

import android.graphics.Bitmap;
import android.view.View;

import com.galvivan.live.util.mLogger;

import oi.b_2;

import imageloading.a_2;

class ChatImageLoadLogger implements a_2 {
    private final ChatInnerActivity chatActivity;

    ChatImageLoadLogger(ChatInnerActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    // Loading started.
    @Override
    public void b(final String imageUrl, View view) {
        mLogger.printInfo("CHATINNERADAPTER", "Loading image start " + imageUrl);
    }

    // Loading failed.
    @Override
    public void a(String imageUrl, View view, b_2 failReason) {
        // The URL and the fail reason are joined by a newline into one error entry.
        mLogger.printErrore("CHATINNERADAPTER",
                            "Loading image erorre " + imageUrl + "\n" + failReason.toString());
    }

    // Loading complete.
    @Override
    public void c(String imageUrl, View view, Bitmap bitmap) {
        mLogger.printInfo("CHATINNERADAPTER", "Loading image onLoadingComplete " + imageUrl);

        // Shown on every completed load, whatever the view or URL.
        chatActivity.answerMedia.setVisibility(View.VISIBLE);
    }

    // Loading cancelled.
    @Override
    public void d(String s, View view) {
        mLogger.printInfo("CHATINNERADAPTER", "Loading image onLoadingCancelled " + s);
    }
}
