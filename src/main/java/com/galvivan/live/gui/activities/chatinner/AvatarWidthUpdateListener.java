/*
 * Drives newTrufflesBadge during the grow animation, copying each animated integer into the
 * badge's width and capping its height at 16 dp.
 */
package com.galvivan.live.gui.activities.chatinner;

import android.animation.ValueAnimator;

import com.galvivan.live.util.Util;

class AvatarWidthUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final TextLengthAnimationListener textLengthListener;

    AvatarWidthUpdateListener(TextLengthAnimationListener textLengthListener) {
        this.textLengthListener = textLengthListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        textLengthListener.chatActivity.newTrufflesBadge.getLayoutParams()
                .width = (Integer) animation.getAnimatedValue();
        // Height tracks width up to 16 dp and then stays at 16 dp: at a density of 2, a value of
        // 20 gives 20 by 20 px, while 80 gives 80 by 32 px.
        if ((Integer) animation.getAnimatedValue() <= Util.dpToPx(16,
                                                                  textLengthListener.chatActivity)) {
            textLengthListener.chatActivity.newTrufflesBadge.getLayoutParams()
                    .height = (Integer) animation.getAnimatedValue();
        } else {
            textLengthListener.chatActivity.newTrufflesBadge.getLayoutParams()
                    .height = Util.dpToPx(16, textLengthListener.chatActivity);
        }
        textLengthListener.chatActivity.newTrufflesBadge.requestLayout();
    }
}
