/*
 * Drives newTrufflesBadge during the shrink animation, setting its width to each animated value
 * and its height to a third of that width.
 */
package com.galvivan.live.gui.activities.chatinner;

import android.animation.ValueAnimator;

import com.galvivan.live.util.Util;

class WidthUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final ExpandAnimationListener expandListener;

    WidthUpdateListener(ExpandAnimationListener expandListener) {
        this.expandListener = expandListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        expandListener.textLengthListener.chatActivity.newTrufflesBadge.getLayoutParams()
                .width = (Integer) animation.getAnimatedValue();


        // Height follows width / 3 only while that exceeds 8 dp: at density 2, width 60 gives
        // height 20, but width 45 gives 15 and leaves the height as it was.
        if (((Integer) animation.getAnimatedValue()) / 3 > Util
                .dpToPx(8, expandListener.textLengthListener.chatActivity)) {
            expandListener.textLengthListener.chatActivity.newTrufflesBadge.getLayoutParams()
                    .height = ((Integer) animation.getAnimatedValue()) / 3;
        }
        expandListener.textLengthListener.chatActivity.newTrufflesBadge.requestLayout();
    }
}
