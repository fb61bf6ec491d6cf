/*
 * A GridLayoutManager with the four-argument constructor that RecyclerView uses when a layout
 * manager is named in XML. It adds a flag that gates vertical scrolling and keeps a layout pass
 * that throws an index error from crashing the app.
 */
package com.galvivan.live.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapContentGridLayoutManager extends GridLayoutManager {
    private boolean verticalScrollEnabled = true;

    public WrapContentGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
        // Scrolls vertically only when the flag is set and the superclass also reports a vertical
        // orientation.
        return verticalScrollEnabled && super.canScrollVertically();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // An IndexOutOfBoundsException raised during layout is logged and swallowed, so that
            // pass ends early instead of propagating.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("probe", "meet a IOOBE in RecyclerView");
        }
    }
}
