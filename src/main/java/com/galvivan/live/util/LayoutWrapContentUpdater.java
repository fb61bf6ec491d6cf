/*
 * Makes a wrap_content layout take the size of its changed content right away: it measures the
 * layout again within its parent's width, gives it the measured size and asks for a new layout.
 */
package com.galvivan.live.util;

import android.view.View;
import android.view.ViewGroup;

public class LayoutWrapContentUpdater {

    public static void wrapContentAgain(ViewGroup subject) {
        wrapContentAgain(subject, false);
    }

    /**
     * With paramsAlreadyWrapContent false, the layout's width and height are set to wrap_content
     * first.
     */
    public static void wrapContentAgain(ViewGroup subject, boolean paramsAlreadyWrapContent) {
        if (subject == null) return;
        ViewGroup.LayoutParams params = subject.getLayoutParams();
        if (params != null && !paramsAlreadyWrapContent) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        View parent = subject.getParent() instanceof View ? (View) subject.getParent() : null;
        int maxWidth = parent != null && parent.getWidth() > 0 ? parent.getWidth() : subject.getWidth();
        int widthSpec = maxWidth > 0
                ? View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        subject.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        subject.layout(subject.getLeft(), subject.getTop(),
                subject.getLeft() + subject.getMeasuredWidth(), subject.getTop() + subject.getMeasuredHeight());
        subject.requestLayout();
    }
}
