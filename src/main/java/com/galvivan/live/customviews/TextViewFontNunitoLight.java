/*
 * Shows text in the Nunito Light typeface and, when inflated from XML, can translate its text and
 * underline it. One statically cached typeface serves every instance. The font is set first and
 * the attribute handling second, so the translated text keeps the font.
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

public class TextViewFontNunitoLight extends AppCompatTextView {
    /**
     * Loaded by the first instance and kept for the process lifetime, so the asset is read only
     * once.
     */
    private static Typeface typeface;

    public TextViewFontNunitoLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context, attrs);
    }

    private void applyFont(final Context context, final AttributeSet attrs) {
        if (typeface == null)
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Nunito-Light.ttf");

        setTypeface(typeface);

        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.TextViewFontNunitoExtraLight,
                    0, 0);

            String value = a.getString(0);
            if(value != null){
                value = AppModelManager.getInstance().translate(value);
                setText(value);
            }

            // Index 1 acts only as a flag. When it is present, the text set so far becomes one
            // underlined span over its whole length.
            if (a.hasValue(1)) {
                SpannableString content = new SpannableString(getText().toString());
                content.setSpan(new UnderlineSpan(), 0, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                setText(content);
            }

            a.recycle();
        }
    }
}
