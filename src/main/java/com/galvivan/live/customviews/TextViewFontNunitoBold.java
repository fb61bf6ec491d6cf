/*
 * Shows text in the Nunito Bold typeface, with the same optional translation and underline
 * handling on XML inflation. The view and the public static getter share one static cache, and
 * whichever runs first loads the font. Code outside the view can then reuse the font without a
 * second asset read.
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

public class TextViewFontNunitoBold extends AppCompatTextView {
    /**
     * Loaded on first use by either a constructor or getTypeface, then kept for the life of the
     * process.
     */
    private static Typeface typeface;

    public TextViewFontNunitoBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context, attrs);
    }

    /**
     * The code-only constructor passes no attribute set, so only the font is applied and the text
     * stays whatever the caller sets later.
     */
    public TextViewFontNunitoBold(final Context context){
        super(context);
        applyFont(context, null);
    }

    /**
     * Works without an instance and returns the same Typeface object the views draw with.
     */
    public static Typeface getTypeface(final Context context) {
        if (typeface == null)
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Nunito-Bold.ttf");
        return typeface;
    }

    private void applyFont(final Context context, final AttributeSet attrs) {
        if (typeface == null)
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Nunito-Bold.ttf");

        setTypeface(typeface);

        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.TextViewFontNunitoBold,
                    0, 0);

            String value = a.getString(0);
            if(value != null){
                value = AppModelManager.getInstance().translate(value);
                setText(value);
            }

            if (a.hasValue(1)) {
                // Underlines the full current text, either the XML text or the translation set
                // just above. Spans already on it are dropped by the string copy.
                SpannableString content = new SpannableString(getText().toString());
                content.setSpan(new UnderlineSpan(), 0, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                setText(content);
            }

            a.recycle();
        }
    }
}
