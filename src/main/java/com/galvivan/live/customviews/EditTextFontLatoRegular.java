/*
 * An EditText in the Lato Regular typeface; a static field caches the typeface for all instances.
 */
package com.galvivan.live.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextFontLatoRegular extends AppCompatEditText {
    private static Typeface typeface;

    public EditTextFontLatoRegular(Context context) {
        super(context);
        applyFont(context);
    }

    public EditTextFontLatoRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public EditTextFontLatoRegular(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }

    private void applyFont(Context context) {
        // The layout editor preview keeps the default font.
        if (isInEditMode()) return;
        if (typeface == null)
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Regular.ttf");
        setTypeface(typeface);
    }
}
