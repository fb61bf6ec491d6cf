/*
 * A list that shows a pinned section header and a letter preview: the index bar asks it to show
 * the preview for a touched letter.
 */
package com.galvivan.live.customviews.listviewfilter;

public interface PinnedHeaderView {
    void showPreview(float y, int position, String text);
}
