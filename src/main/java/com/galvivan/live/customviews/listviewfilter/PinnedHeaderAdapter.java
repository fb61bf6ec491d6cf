/*
 * The adapter side of a pinned-header list: the state of the header for the first visible row
 * (0 hidden, 1 pinned at the top, 2 pushed up by the next section) and the filling of the header
 * view for that row.
 */
package com.galvivan.live.customviews.listviewfilter;

import android.view.View;

public interface PinnedHeaderAdapter {
    int getPinnedHeaderState(int position);

    void configurePinnedHeader(View header, int position);
}
