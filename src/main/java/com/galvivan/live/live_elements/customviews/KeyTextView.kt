/*
 * A text view that can take its text as a key, translated once at inflation through a shared
 * translator. It can also underline its whole text. Both behaviours are driven by styled
 * attributes and run only from the constructors.
 */
package com.galvivan.live.live_elements.customviews

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.galvivan.live.R.styleable as Styleable
import app.ads.TranslatorHolder

open class KeyTextView : AppCompatTextView {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyStyledAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        applyStyledAttributes(context, attrs)
    }

    private fun applyStyledAttributes(context: Context, attrs: AttributeSet) {
        val ta = context.theme.obtainStyledAttributes(attrs, Styleable.KeyTextView, 0, 0)
        try {
            // Attribute 0 holds a text key that is translated before display
            ta.getString(0)?.let {
                // In the layout editor the translator is not called, so the preview keeps whatever
                // text the base view set.
                if (!isInEditMode) {
                    setText(
                        TranslatorHolder.translator.invoke(
                            it
                        )
                    )
                }
            }
            // Attribute 1 turns on underlining of the whole text
            if (ta.hasValue(1)) {
                // This runs after translation, so the underline covers the translated text.
                // toString drops any spans the text already carried.
                val spanString = SpannableString(text.toString())
                // The span runs from 0 to the full length. On empty text it is zero-length and has
                // no visible effect.
                spanString.setSpan(UnderlineSpan(), 0, spanString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                text = spanString
            }
        } finally {
            ta.recycle()
        }
    }
}
