/*
 * Sets its text from a translation key given in XML and uses no custom font. Index 0 of its
 * styleable holds the key, which is looked up in AppModelManager. When index 1 is present as well,
 * the same translation is shown underlined instead.
 */
package com.galvivan.live.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.live.broadcast.AppModelManager;
import com.galvivan.live.R;

public class TextViewWithKey extends AppCompatTextView {
    public TextViewWithKey(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(final Context context, final AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.TextViewWithKey,
                    0, 0);

            String key = a.getString(0);
            if(key != null){
                String value = AppModelManager.getInstance().translate(key);

                setText(value);
            }

            // Underlining needs the key too: with the flag but no key, the XML text stays plain.
            // The key is translated again here, and the underlined copy replaces the text set just
            // above.
            if (a.hasValue(1) && key != null) {
                String value = AppModelManager.getInstance().translate(key);

                SpannableString content = new SpannableString(value);
                content.setSpan(new UnderlineSpan(), 0, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                setText(content);
            }

            a.recycle();
        }
    }

}
