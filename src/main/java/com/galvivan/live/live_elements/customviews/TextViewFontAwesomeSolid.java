/*
 * An AppCompatTextView that sets its typeface from the asset fonts/fa-solid-900.ttf when
 * constructed.
 */
package com.galvivan.live.live_elements.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewFontAwesomeSolid  extends AppCompatTextView {
    public TextViewFontAwesomeSolid(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context, attrs);
    }

    private void applyTypeface(Context context, AttributeSet attrs) {
        // Each instance creates its own Typeface from assets; no cache is kept.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/fa-solid-900.ttf");
        setTypeface(typeface);
    }
}
