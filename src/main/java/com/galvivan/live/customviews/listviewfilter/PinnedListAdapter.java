/*
 * Base of the adapters a PinnedHeaderListView shows. It is also the list's scroll listener: each
 * scroll tells the list which row is first, so the pinned header follows the sections.
 */
package com.galvivan.live.customviews.listviewfilter;

import android.widget.AbsListView;
import android.widget.BaseAdapter;

public abstract class PinnedListAdapter extends BaseAdapter implements PinnedHeaderAdapter, AbsListView.OnScrollListener {

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).updatePinnedHeader(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
