/*
 * Handles the end of the badge's grow animation by showing the text with a leading plus sign.
 * After one second on the main looper it animates the width back down to 8 dp over 500 ms on a
 * decelerating curve. Per-frame work goes to WidthUpdateListener and end work to
 * ShrinkEndListener.
 */
package com.galvivan.live.gui.activities.chatinner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.DecelerateInterpolator;

import com.galvivan.live.util.Util;

class ExpandAnimationListener extends AnimatorListenerAdapter {

    /**
     * Package-visible so the shrink listeners can reach the activity and the badge text through
     * it.
     */
    final TextLengthAnimationListener textLengthListener;

    ExpandAnimationListener(TextLengthAnimationListener textLengthListener) {
        super();
        this.textLengthListener = textLengthListener;
    }

    private void shrinkBubble() {
        // Starts from the badge's current width rather than from a fixed size.
        ValueAnimator shrinkAnimation = ValueAnimator
                .ofInt(textLengthListener.chatActivity.newTrufflesBadge.getWidth(),
                       Util.dpToPx(8, textLengthListener.chatActivity));
        shrinkAnimation.setDuration(500);
        shrinkAnimation.setInterpolator(new DecelerateInterpolator());
        shrinkAnimation.addUpdateListener(new WidthUpdateListener(this));
        shrinkAnimation.addListener(new ShrinkEndListener(this));
        shrinkAnimation.start();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        textLengthListener.chatActivity.newTrufflesBadge
                .setText("+" + textLengthListener.text);

        //REVERSE
        Handler h = new Handler(Looper.getMainLooper());
        h.postDelayed(this::shrinkBubble, 1000 ); // 1000 is the delay in ms
    }
}
