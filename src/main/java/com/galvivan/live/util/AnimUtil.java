/*
 * View helpers: a press feedback that dims a view while it is touched, and height animations that
 * collapse a view until it is gone or expand it to its wrap-content height, at one dp per
 * millisecond.
 */
package com.galvivan.live.util;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class AnimUtil {

    /**
     * Replaces any touch listener already on the view. Returning false leaves the event
     * unconsumed, so normal click handling still runs.
     */
    public static void buttonClickAlpha(final View target){
        target.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        target.setAlpha(0.5f);
                        break;
                    case MotionEvent.ACTION_UP:
                        target.setAlpha(1);
                        break;
                    // Cancel restores full alpha as well, so the view is not left dimmed when the
                    // gesture ends without an up event.
                    case MotionEvent.ACTION_CANCEL:
                        target.setAlpha(1);
                        break;
                }
                return false;
            }
        });
    }

    public static void collapse(final View target) {

        // Height in pixels; the duration divides it by density, so 300 px at density 3 runs for
        // 100 ms.
        final int height = target.getMeasuredHeight();

        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame hides the view rather than leaving it at zero height; earlier
                // frames shrink the layout height linearly from the measured height.
                if(interpolatedTime == 1){
                    target.setVisibility(View.GONE);
                }else{
                    target.getLayoutParams().height = height - (int)(height * interpolatedTime);
                    target.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Collapse speed of 1dp/ms
        a.setDuration((int)(height / target.getContext().getResources().getDisplayMetrics().density));
        target.startAnimation(a);
    }

    public static void expand(final View target) {
        target.measure(
                View.MeasureSpec.makeMeasureSpec(((View) target.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        final int height = target.getMeasuredHeight();

        // Height is set to zero before the view turns visible, so it does not flash at full size
        // before the first animation frame.
        target.getLayoutParams().height = 0;
        target.setVisibility(View.VISIBLE);

        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame switches to WRAP_CONTENT, so the view can still resize to later
                // content changes instead of staying at the measured pixel height.
                target.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int)(height * interpolatedTime);
                target.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Expand speed of 1dp/ms
        a.setDuration((int)(height / target.getContext().getResources().getDisplayMetrics().density));
        target.startAnimation(a);
    }
}
