/*
 * Shows text in the Nunito Bold Italic typeface and, when built from XML, can translate its text
 * and underline it. The typeface is cached statically, so every instance of this class shares one
 * loaded font and only the first construction reads the asset.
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

public class TextViewFontNunitoBoldItalic extends AppCompatTextView {
    /**
     * Null until the first instance is built; every later instance reuses it.
     */
    private static Typeface typeface;

    public TextViewFontNunitoBoldItalic(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context, attrs);
    }

    private void applyFont(final Context context, final AttributeSet attrs) {
        if (typeface == null)
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Nunito-BoldItalic.ttf");

        setTypeface(typeface);

        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.TextViewFontNunitoBold,
                    0, 0);

            // Index 0 holds a translation key. When present, it is run through AppModelManager and
            // replaces any text the superclass constructor set from XML.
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
