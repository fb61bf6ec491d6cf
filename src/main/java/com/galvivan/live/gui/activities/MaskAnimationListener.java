/*
 * Completes a snap-back animation started by MaskCropActivity.onTouch. The start callback sets the
 * activity's animating flag so touches are declined. The end callback commits the end centre to
 * the activity, sets ignoreTouch, hides the image and posts ApplyMatrixRunnable, which applies the
 * final matrix and shows the image again.
 */
package com.galvivan.live.gui.activities;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class MaskAnimationListener implements Animation.AnimationListener {
    final MaskCropActivity activity;
    final float endOffsetX;
    final float endOffsetY;
    final ImageView imageView;
    final boolean recentered;
    /**
     * Half the scaled size at the moment of release, used when no rescale happened.
     */
    final float halfWidth;
    final float halfHeight;
    /**
     * Final top-left corner, used only when the release rescaled the image.
     */
    final float targetX;
    final float targetY;

    MaskAnimationListener(MaskCropActivity activity, float endOffsetX, float endOffsetY, ImageView imageView, boolean recentered, float halfWidth, float halfHeight, float targetX, float targetY) {
        this.activity = activity;
        this.endOffsetX = endOffsetX;
        this.endOffsetY = endOffsetY;
        this.imageView = imageView;
        this.recentered = recentered;
        this.halfWidth = halfWidth;
        this.halfHeight = halfHeight;
        this.targetX = targetX;
        this.targetY = targetY;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.animating = false;
        activity.offsetX = endOffsetX;
        activity.offsetY = endOffsetY;
        activity.ignoreTouch = true;
        imageView.setVisibility(View.GONE);
        imageView.post(new ApplyMatrixRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.animating = true;
    }
}
