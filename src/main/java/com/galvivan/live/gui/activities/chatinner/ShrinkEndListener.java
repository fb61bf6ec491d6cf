/*
 * Ends the badge animation sequence after the shrink. It clears the badge text, pins the height to
 * 8 dp to match the 8 dp width the shrink ends at, and makes giftsHeaderTxt fully opaque on the UI
 * thread.
 */
package com.galvivan.live.gui.activities.chatinner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.AnimationUtils;

import com.galvivan.live.R;
import com.galvivan.live.util.Util;

class ShrinkEndListener extends AnimatorListenerAdapter {
    private final ExpandAnimationListener expandListener;

    ShrinkEndListener(ExpandAnimationListener expandListener) {
        super();
        this.expandListener = expandListener;
    }

    private void fadeInView() {
        AnimationUtils
                .loadAnimation(expandListener.textLengthListener.chatActivity, R.anim.fade_in_view);
        expandListener.textLengthListener.chatActivity.giftsHeaderTxt.setAlpha(1.0f);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Emptying the text leaves only the 8 by 8 dp badge shape with nothing written in it.
        expandListener.textLengthListener.chatActivity.newTrufflesBadge.setText("");
        expandListener.textLengthListener.chatActivity.newTrufflesBadge.getLayoutParams()
                .height = Util.dpToPx(8, expandListener.textLengthListener.chatActivity);
        expandListener.textLengthListener.chatActivity.runOnUiThread(this::fadeInView);
    }
}
