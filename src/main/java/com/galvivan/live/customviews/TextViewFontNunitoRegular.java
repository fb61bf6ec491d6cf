/*
 * Shows text in the Nunito Regular typeface, with optional translation and underlining on XML
 * inflation. In a layout editor preview it does nothing beyond the plain TextView. A static field
 * caches the typeface for all instances. The public underlineText lets callers underline text they
 * set after construction.
 */
package com.galvivan.live.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.live.broadcast.AppModelManager;
import com.galvivan.live.R;

public class TextViewFontNunitoRegular extends AppCompatTextView {
    private static Typeface typeface;

    public TextViewFontNunitoRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context, attrs);
    }

    /**
     * The code-only constructor passes no attribute set, so only the font is applied and no
     * translation or underline happens.
     */
    public TextViewFontNunitoRegular(final Context context){
        super(context);
        applyFont(context, null);
    }

    private void applyFont(final Context context, final AttributeSet attrs) {
        // In a layout editor preview the whole block is skipped, so there is no custom font, no
        // translation and no underline, and the preview shows the plain XML text.
        if (!isInEditMode()) {
            if (typeface == null)
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Nunito-Regular.ttf");

            setTypeface(typeface);

            if (attrs != null) {
                TypedArray a = context.getTheme().obtainStyledAttributes(
                        attrs,
                        R.styleable.TextViewFontNunitoRegular,
                        0, 0);

                String value = a.getString(0);
                if (value != null) {
                    value = AppModelManager.getInstance().translate(value);
                    setText(value);
                }

                if (a.hasValue(1)) {
                    SpannableString content = new SpannableString(getText().toString());
                    content.setSpan(new UnderlineSpan(), 0, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    setText(content);
                }

                a.recycle();
            }
        }
    }

    /**
     * Underlines the text shown at the moment of the call, replacing its spans with one span over
     * its full length. Call it after setText, because a later setText with a plain string removes
     * the underline.
     */
    public void underlineText(){
        SpannableString content = new SpannableString(getText().toString());
        content.setSpan(new UnderlineSpan(), 0, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        setText(content);
    }
}
