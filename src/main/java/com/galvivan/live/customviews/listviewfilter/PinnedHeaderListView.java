/*
 * A ListView that draws three extra views over its rows: a header pinned to the top, an index bar
 * on the right edge and a preview beside the bar. These views are not list rows. onMeasure sizes
 * them and caches the sizes in fields, onLayout places them from those sizes, and dispatchDraw
 * paints them after the rows in that order. Where the header sits comes from the adapter's
 * getPinnedHeaderState. Touches go first to the index bar, and whether the bar takes them decides
 * if the preview is shown. Each view must be set through its setter before layout can place it.
 */
package com.galvivan.live.customviews.listviewfilter;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvivan.live.R;

import com.galvivan.live.customviews.listviewfilter.PinnedListAdapter;
import com.galvivan.live.customviews.listviewfilter.PinnedHeaderView;
import com.galvivan.live.customviews.listviewfilter.PinnedHeaderAdapter;
import com.galvivan.live.customviews.listviewfilter.IndexBarView;

public class PinnedHeaderListView extends ListView implements PinnedHeaderView {

	PinnedHeaderAdapter pinnedAdapter;
	Context context;
	View pinnedHeader;
	View indexBar;
	View previewView;

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The adapter must be a PinnedListAdapter, or the cast throws ClassCastException before
		// super.setAdapter runs. The same object is kept as a PinnedHeaderAdapter for header state
		// and configuration.
		pinnedAdapter = (PinnedListAdapter) adapter;
		super.setAdapter(adapter);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Kept only for the resource lookup in setIndexBarView.
		this.context = context;
	}

	/**
	 * These sizes are copied from the last onMeasure and reused by onLayout and
	 * updatePinnedHeader. They stay 0 until a measure pass runs with the matching view set.
	 */
	int pinnedHeaderWidth;
	int pinnedHeaderHeight;
	boolean pinnedHeaderVisible = false;

	int previewWidth;
	int previewHeight;
	/**
	 * onLayout centres the preview vertically on previewY, which is the value last handed to
	 * showPreview.
	 */
	float previewY;
	boolean previewVisible = false;

	int indexBarWidth;
	int indexBarHeight;
	/**
	 * The index bar starts visible, while the header and preview start hidden until
	 * updatePinnedHeader or a touch turns them on.
	 */
	boolean indexBarVisible = true;
	int indexBarMargin;

	/**
	 * Only the flag changes here. The preview is measured, laid out and drawn only in passes that
	 * run while the flag is true.
	 */
	private void setPreviewTextVisibility(Boolean isVisible) {
		if (isVisible) {
			previewVisible = true;
		} else {
			previewVisible = false;
		}
	}

	@Override
	public void showPreview(float y, int position, String text) {
		// y is stored for the next layout. The text is applied only when the preview is a
		// TextView, and then the list jumps to position.
		previewY = y;
		if (previewView instanceof TextView) {
			((TextView) previewView).setText(text);
		}
		setSelection(position);
	}

	public void updatePinnedHeader(int firstVisibleItem) {

		// With no header there is nothing to place, so the adapter is not asked for a state.
		if (pinnedHeader == null) {
			return;
		}

		// A state other than the three handled cases matches no branch and leaves the header's
		// visibility and position as they were.
		int state = pinnedAdapter.getPinnedHeaderState(firstVisibleItem);

		switch (state) {
		// header hidden
		case 0: {
			pinnedHeaderVisible = false;
			break;
		}

		// header pinned at the top
		case 1: {
			// The header is laid out again only if an earlier pushed state moved it off the top,
			// so an unmoved header costs no layout call.
			if (pinnedHeader.getTop() != 0) {
				pinnedHeader.layout(0, 0, pinnedHeaderWidth, pinnedHeaderHeight);
			}
			pinnedAdapter.configurePinnedHeader(pinnedHeader, firstVisibleItem);
			pinnedHeaderVisible = true;
			break;
		}

		// header pushed up by the first visible item
		case 2: {
			View firstView = getChildAt(0);
			int bottom = firstView.getBottom();
			int headerHeight = pinnedHeader.getHeight();
			int y;
			// Example: the first row's bottom is at 30 and the header is 48 tall, so y = -18. The
			// header spans -18 to 30, its bottom flush with the row's bottom. Once bottom reaches
			// 48 or more, y is 0.
			if (bottom < headerHeight) {
				y = (bottom - headerHeight);
			} else {
				y = 0;
			}
			if (pinnedHeader.getTop() != y) {
				pinnedHeader.layout(0, y, pinnedHeaderWidth, pinnedHeaderHeight + y);
			}
			pinnedAdapter.configurePinnedHeader(pinnedHeader, firstVisibleItem);
			pinnedHeaderVisible = true;
			break;
		}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Rows are drawn first, so each overlay painted after them appears above the rows. The
		// preview is painted last and covers the header and the bar where they overlap.
		super.dispatchDraw(canvas);
		if (pinnedHeader != null && pinnedHeaderVisible) {
			drawChild(canvas, pinnedHeader, getDrawingTime());
		}
		if (indexBar != null && indexBarVisible) {
			drawChild(canvas, indexBar, getDrawingTime());
		}
		if (previewView != null && previewVisible) {
			drawChild(canvas, previewView, getDrawingTime());
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		if (pinnedHeader != null) {
			// Each layout resets the header to the top, and updatePinnedHeader then moves it for
			// the current first visible row, so no stale offset survives a layout pass.
			pinnedHeader.layout(0, 0, pinnedHeaderWidth, pinnedHeaderHeight);
			updatePinnedHeader(getFirstVisiblePosition());
		}

		if (indexBar != null && indexBarVisible) {
			// Example: with measured width 1080, margin 16 and bar width 40, the bar spans x 1024
			// to 1064 and runs from y 16 down to the height minus 16.
			indexBar.layout(getMeasuredWidth() - indexBarMargin - indexBarWidth, indexBarMargin,
					getMeasuredWidth() - indexBarMargin, getMeasuredHeight() - indexBarMargin);
		}

		if (previewView != null && previewVisible) {
			// Example: with previewY 200 and previewHeight 60, the preview spans y 170 to 230, and
			// its right edge touches the bar's left edge.
			previewView.layout(indexBar.getLeft() - previewWidth,
					(int) previewY - previewHeight / 2, indexBar.getLeft(),
					(int) (previewY - previewHeight / 2) + previewHeight);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (pinnedHeader != null) {
			// The overlays are measured with the list's own specs, so each may grow as large as
			// the list. The bar and preview are measured only while they are visible, so otherwise
			// their cached sizes stay from an earlier pass.
			measureChild(pinnedHeader, widthMeasureSpec, heightMeasureSpec);
			pinnedHeaderWidth = pinnedHeader.getMeasuredWidth();
			pinnedHeaderHeight = pinnedHeader.getMeasuredHeight();
		}

		if (indexBar != null && indexBarVisible) {
			measureChild(indexBar, widthMeasureSpec, heightMeasureSpec);
			indexBarWidth = indexBar.getMeasuredWidth();
			indexBarHeight = indexBar.getMeasuredHeight();
		}

		if (previewView != null && previewVisible) {
			measureChild(previewView, widthMeasureSpec, heightMeasureSpec);
			previewWidth = previewView.getMeasuredWidth();
			previewHeight = previewView.getMeasuredHeight();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean isVisible = true;
		// The bar sees every touch first and must be an IndexBarView for the cast to work. When it
		// returns true, the event is consumed here and never reaches the list's scrolling.
		if (indexBar != null && ((IndexBarView) indexBar).onTouchEvent(ev)) {
			setPreviewTextVisibility(isVisible);
			return isVisible;
		}
		// Any touch the bar refuses hides the preview and then goes through normal list handling.
		setPreviewTextVisibility(!isVisible);

		return super.onTouchEvent(ev);
	}

	public void setIndexBarView(View indexBarView) {
		// getDimension returns pixels as a float, and the cast drops the fraction, so 12.75
		// becomes 12. The margin is read once, when the bar is set, not on each layout.
		indexBarMargin = (int) (context.getResources().getDimension(R.dimen.index_bar_view_margin));
		this.indexBar = indexBarView;
	}

	/**
	 * Setting this to false also skips the bar in onMeasure and onLayout, so its cached size and
	 * position stop updating.
	 */
	public void setIndexBarVisibility(Boolean isVisible) {
		if (isVisible) {
			indexBarVisible = true;
		} else {
			indexBarVisible = false;
		}
	}

	public void setPinnedHeaderView(View v) {
		pinnedHeader = v;

		if (pinnedHeader != null) {
			// A non-null header sets the fading edge length to 0. Passing null clears the header
			// but leaves the fading edge length as it was.
			setFadingEdgeLength(0);
		}
	}

	public void setPreviewView(View v) {
		previewView = v;
	}
}
