/*
 * An OutlineTextView whose typeface is loaded once from the nunito_black font resource and then
 * shared by every later instance.
 */
package com.galvivan.live.live_elements.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.core.content.res.ResourcesCompat;

import com.galvivan.live.R;

public class OutlineTextViewFontNunitoBlack extends OutlineTextView {

    /**
     * Static cache, filled by the first constructed instance and reused by all instances after it.
     */
    private static Typeface cachedTypeface;

    public OutlineTextViewFontNunitoBlack(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context, attrs);
    }

    private void applyTypeface(Context context, AttributeSet attrs) {
        if(cachedTypeface==null) {
            cachedTypeface = ResourcesCompat.getFont(context, R.font.nunito_black);
        }
        setTypeface(cachedTypeface);
    }


}
