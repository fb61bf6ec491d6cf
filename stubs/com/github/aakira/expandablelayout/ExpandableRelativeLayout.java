/*
 * Stand-in for com.github.aakira.expandablelayout.ExpandableRelativeLayout (library not served
 * here), written from the app's callers: a RelativeLayout that shows its content at full height
 * when expanded and at no height when collapsed, animated over the given duration (none for 0) or
 * over 300 ms for toggle. It starts expanded.
 */
package com.github.aakira.expandablelayout;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ExpandableRelativeLayout extends RelativeLayout {

    private static final long DURATION = 300L;

    private boolean expanded = true;
    // 0 shows nothing, 1 the whole content; in between while animating.
    private float expansion = 1f;
    private ValueAnimator animator;

    public ExpandableRelativeLayout(Context context) {
        super(context);
    }

    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand(long duration, TimeInterpolator interpolator) {
        moveTo(true, duration, interpolator);
    }

    public void collapse(long duration, TimeInterpolator interpolator) {
        moveTo(false, duration, interpolator);
    }

    public void toggle() {
        moveTo(!expanded, DURATION, null);
    }

    private void moveTo(boolean expand, long duration, TimeInterpolator interpolator) {
        expanded = expand;
        if (animator != null) {
            animator.cancel();
        }
        float target = expand ? 1f : 0f;
        if (duration <= 0) {
            setExpansion(target);
            return;
        }
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(a -> setExpansion((float) a.getAnimatedValue()));
        animator.start();
    }

    private void setExpansion(float value) {
        expansion = value;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * expansion));
    }
}
