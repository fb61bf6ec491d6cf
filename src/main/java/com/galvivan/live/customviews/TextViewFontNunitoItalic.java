/*
 * Shows text in the typeface from fonts/Nunito-LightItalic.ttf and, when inflated from XML, can
 * translate its text and underline it. The typeface is cached in a static field shared by all
 * instances. Translation runs before underlining, so the underline covers the final text.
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

public class TextViewFontNunitoItalic extends AppCompatTextView {
    /**
     * Null until the first instance loads the asset; reused by every instance after that.
     */
    private static Typeface typeface;

    public TextViewFontNunitoItalic(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context, attrs);
    }

    private void applyFont(final Context context, final AttributeSet attrs) {
        if (typeface == null)
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Nunito-LightItalic.ttf");

        setTypeface(typeface);

        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.TextViewFontNunitoRegular,
                    0, 0);

            String value = a.getString(0);
            if(value != null){
                value = AppModelManager.getInstance().translate(value);
                setText(value);
            }

            // Copies the current text, translated or from XML, into a new spannable and underlines
            // its full length. Spans that were already on the text are discarded.
            if (a.hasValue(1)) {
                SpannableString content = new SpannableString(getText().toString());
                content.setSpan(new UnderlineSpan(), 0, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                setText(content);
            }
            a.recycle();
        }
    }
}
