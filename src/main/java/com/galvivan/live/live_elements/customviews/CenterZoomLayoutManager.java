/*
 * Scales each visible RecyclerView child by its distance from the list's center along the scroll
 * axis. A child is full size at the center and shrinks linearly to 70% at 30% of the half-extent
 * away, staying at 70% beyond that. The scaling runs after every scroll step and once after each
 * layout, by scrolling zero pixels.
 */
package com.galvivan.live.live_elements.customviews;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CenterZoomLayoutManager extends LinearLayoutManager {

    /**
     * Both shrink factors are 0.3, so children can drop to 1 - 0.3 = 0.7 of their size.
     */
    private final float minZoomShrink = 0.3f;
    private final float maxZoomShrink = 0.3f;
    public CenterZoomLayoutManager(Context context,int orientation, boolean reverseLayout) {
        super(context,orientation, reverseLayout);
    }
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // A zero-pixel scroll reapplies the scaling to freshly laid-out children. In vertical
        // orientation this call returns 0 without scaling, so vertical children are first scaled
        // on their first vertical scroll.
        scrollHorizontallyBy(0, recycler, state);

    }
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getOrientation() == HORIZONTAL) {
            int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
            float midpoint = getWidth() / 2f;
            float d0 = 0f;
            float d1 = maxZoomShrink * midpoint;
            float s0 = 1f;
            float s1 = 1f -maxZoomShrink;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                float childMidpoint = (getDecoratedRight(child) + getDecoratedLeft(child)) / 2f;
                float d = Math.min(d1, Math.abs(midpoint - childMidpoint));
                // Linear interpolation. For a width of 1000, the midpoint is 500 and d1 is 150. A
                // child centered at 425 has d 75 and scale 1 + (-0.3)(75/150) = 0.85; one at 800
                // is capped at d 150 and gets 0.7.
                float scale = s0 + (s1 - s0) * (d - d0) / (d1 - d0);
                child.setScaleX(scale);
                child.setScaleY(scale);
            }
            return scrolled;
        } else {
            return 0;
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getOrientation() == VERTICAL) {
            int scrolled = super.scrollVerticallyBy(dy, recycler, state);
            float midpoint = getHeight() / 2f;
            float d0 = 0f;
            float d1 = maxZoomShrink * midpoint;
            float s0 = 1f;
            float s1 = 1f -minZoomShrink;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                float childMidpoint = (getDecoratedBottom(child) + getDecoratedTop(child)) / 2f;
                float d = Math.min(d1, Math.abs(midpoint - childMidpoint));
                float scale = s0 + (s1 - s0) * (d - d0) / (d1 - d0);
                child.setScaleX(scale);
                child.setScaleY(scale);
            }
            return scrolled;
        } else {
            return 0;
        }
    }
}
