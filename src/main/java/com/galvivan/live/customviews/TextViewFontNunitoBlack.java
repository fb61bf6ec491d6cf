/*
 * Shows text in the Nunito Black typeface and, when inflated from XML, can replace its text with a
 * translation and underline it. One typeface is shared by every instance through a static cache.
 * The font is applied before the attributes are read, so both the XML text and the translated text
 * use it.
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

public class TextViewFontNunitoBlack extends AppCompatTextView {
    /**
     * Filled by the first instance and never cleared, so the asset file is read once per process.
     */
    private static Typeface typeface;

    public TextViewFontNunitoBlack(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context, attrs);
    }

    private void applyFont(final Context context, final AttributeSet attrs) {
        if (typeface == null)
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Nunito-Black.ttf");

        setTypeface(typeface);

        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.TextViewFontNunitoBlack,
                    0, 0);

            String value = a.getString(0);
            if(value != null){
                value = AppModelManager.getInstance().translate(value);
                setText(value);
            }

            if (a.hasValue(1)) {
                // The span is rebuilt from a plain string, so any earlier spans are lost. The
                // underline covers whatever text is current, whether translated or from XML.
                SpannableString content = new SpannableString(getText().toString());
                content.setSpan(new UnderlineSpan(), 0, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                setText(content);
            }
            a.recycle();
        }
    }
}
