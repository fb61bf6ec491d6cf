/*
 * Shows text in the Nunito ExtraLight typeface and, when inflated from XML, can translate its text
 * and underline it. The typeface is loaded once into a static field that all instances share.
 * Translation runs before the underline step.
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

public class TextViewFontNunitoExtraLight extends AppCompatTextView {
    private static Typeface typeface;

    public TextViewFontNunitoExtraLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context, attrs);
    }

    private void applyFont(final Context context, final AttributeSet attrs) {
        // Only the first instance pays for reading the asset; later instances find the field
        // already set.
        if (typeface == null)
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Nunito-ExtraLight.ttf");

        setTypeface(typeface);

        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.TextViewFontNunitoExtraLight,
                    0, 0);

            // A missing key gives null and leaves the XML text untouched. A key that is present is
            // translated before display, so the underline step below sees the translated string.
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
