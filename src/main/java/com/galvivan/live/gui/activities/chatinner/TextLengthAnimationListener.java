/*
 * Starts the badge sequence when a view animation ends. The badge width is animated from its
 * current size to a target chosen by the text's length. AvatarWidthUpdateListener applies each
 * frame and ExpandAnimationListener takes over at the end.
 */
package com.galvivan.live.gui.activities.chatinner;

import android.animation.ValueAnimator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.galvivan.live.util.Util;

class TextLengthAnimationListener implements Animation.AnimationListener {

    final ChatInnerActivity chatActivity;
    final String text;

    TextLengthAnimationListener(ChatInnerActivity chatActivity, String text) {
        this.chatActivity = chatActivity;
        this.text = text;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Lengths 1 to 5 map to 25, 40, 120, 130 and 140 dp, so the text "12" targets 40 dp. Any
        // other length, including empty text, keeps 0 and animates the width to 0 px.
        int size = 0;

        if (text.length() == 1) {
            size = 25;
        } else if (text.length() == 2) {
            size = 40;
        } else if (text.length() == 3) {
            size = 120;
        } else if (text.length() == 4) {
            size = 130;
        } else if (text.length() == 5) {
            size = 140;
        }

        ValueAnimator anim = ValueAnimator
                .ofInt(chatActivity.newTrufflesBadge.getWidth(), Util.dpToPx(size, chatActivity));
        anim.setDuration(500);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addUpdateListener(new AvatarWidthUpdateListener(this));
        anim.addListener(new ExpandAnimationListener(this));
        anim.start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
