/*
 * An OutlineTextView that sets its typeface from the asset fonts/fa-solid-900.ttf at construction.
 */
package com.galvivan.live.live_elements.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class OutlineTextViewFontAwesomeSolid extends OutlineTextView {
    public OutlineTextViewFontAwesomeSolid(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context, attrs);
    }

    private void applyTypeface(Context context, AttributeSet attrs) {
        // A new Typeface is created from assets for every instance constructed.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/fa-solid-900.ttf");
        setTypeface(typeface);
    }
}
