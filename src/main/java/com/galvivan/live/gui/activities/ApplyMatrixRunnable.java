/*
 * Rebuilds the activity's shared image matrix after a snap-back, using values held by a
 * MaskAnimationListener, then shows the image again. Without recentering, it translates by the
 * committed centre minus the half sizes captured at release. After a recentering, it uses the
 * recorded top-left corner.
 */
package com.galvivan.live.gui.activities;

import android.view.View;

class ApplyMatrixRunnable implements Runnable {
    final MaskAnimationListener listener;

    ApplyMatrixRunnable(MaskAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.imageMatrix.reset();
        listener.activity.imageMatrix.postScale(listener.activity.scale, listener.activity.scale);

        if (!listener.recentered) {
            listener.activity.imageMatrix.postTranslate(
                    listener.activity.offsetX - listener.halfWidth, 
                    listener.activity.offsetY - listener.halfHeight
            );
        } else {
            // A targetX of exactly zero is treated as unset and falls back to the centre-based
            // position.
            listener.activity.imageMatrix.postTranslate(
                    (listener.targetX == 0.0F) ? listener.activity.offsetX - listener.halfWidth : listener.targetX, 
                    listener.targetY
            );
        }

        listener.imageView.setImageMatrix(listener.activity.imageMatrix);
        listener.imageView.setVisibility(View.VISIBLE);
    }
}
