/*
 * An ImageView as tall as it is wide, for grid cells.
 */
package com.galvivan.live.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent pass runs first so the width is resolved from its spec; the height it chose
        // is then overridden.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height copies width, so a cell measured 120 pixels wide becomes 120 by 120, whatever the
        // height spec allowed.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
