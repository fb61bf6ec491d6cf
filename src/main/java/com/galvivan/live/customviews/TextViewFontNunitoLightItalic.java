/*
 * Shows text in the Nunito LightItalic typeface and, when inflated from XML, can translate its
 * text and underline it. A static field caches the loaded typeface for all instances. The
 * translation is applied before the underline, so the underline covers the translated string.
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

public class TextViewFontNunitoLightItalic extends AppCompatTextView {
    /**
     * Null until the first construction; afterwards every instance reuses the same object.
     */
    private static Typeface typeface;

    public TextViewFontNunitoLightItalic(Context context, AttributeSet attrs) {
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

            // Index 0 is a translation key. When it is present, the translated value replaces the
            // text that the superclass constructor took from XML.
            String value = a.getString(0);
            if(value != null){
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
