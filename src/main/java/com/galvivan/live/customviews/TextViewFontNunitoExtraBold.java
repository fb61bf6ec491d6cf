/*
 * Shows text in the Nunito ExtraBold typeface and, when inflated from XML, can translate its text
 * and underline it. One statically cached typeface serves all instances, and translation runs
 * before underlining so the underline covers the final text.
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

public class TextViewFontNunitoExtraBold extends AppCompatTextView {
    /**
     * Set once, by whichever instance is constructed first.
     */
    private static Typeface typeface;

    public TextViewFontNunitoExtraBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context, attrs);
    }

    private void applyFont(final Context context, final AttributeSet attrs) {
        if (typeface == null)
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Nunito-ExtraBold.ttf");

        setTypeface(typeface);

        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.TextViewFontNunitoExtraBold,
                    0, 0);

            String value = a.getString(0);
            if(value != null){
                value = AppModelManager.getInstance().translate(value);
                setText(value);
            }

            // Only the presence of index 1 matters; its value is never read. When present, the
            // whole current text is set again as one underlined span, which also drops any earlier
            // spans.
            if (a.hasValue(1)) {
                SpannableString content = new SpannableString(getText().toString());
                content.setSpan(new UnderlineSpan(), 0, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                setText(content);
            }
            a.recycle();
        }
    }
}
