package com.galvivan.live.live_elements.customviews

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.galvivan.live.R

/**
 * EditText that sets its typeface from an integer font code in its XML attributes. Fonts are
 * loaded from assets and cached per code in the companion object.
 */
class FontEditText : AppCompatEditText {
    companion object {
        private var fontRegular = 1
        private var fontBold = 2
        private var fontIcon = 3
        private var fontExtraLight = 4
        /**
         * The cache is shared by every instance, so each code's Typeface is created once and then
         * reused.
         */
        private val typefaceCache = HashMap<Int, Typeface>()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyAttributes(context, attrs)
    }
    private fun loadTypeface(font: Int): Typeface {
        var typeface: Typeface? = typefaceCache[font]
        if (typeface != null) return typeface
        // Any code other than bold, icon or extra-light, including unknown values, falls through
        // to the regular font.
        typeface = if (font == fontBold) {
            Typeface.createFromAsset(context.assets, "fonts/Nunito-Bold.ttf")
        } else if (font == fontIcon) {
            Typeface.createFromAsset(context.assets, "fonts/fa-solid-900.ttf")
        } else if (font == fontExtraLight) {
            Typeface.createFromAsset(context.assets, "fonts/Nunito-ExtraLight.ttf")
        } else {
            Typeface.createFromAsset(context.assets, "fonts/Nunito-Regular.ttf")
        }
        typefaceCache[font] = typeface
        return typeface
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet) {
        // Reads the FontTextView styleable, where index 0 holds the font code. The default is the
        // regular font.
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.FontTextView, 0, 0)
        try {
            setTypeface(loadTypeface(array.getInteger(0, fontRegular)))
        } finally {
            // Recycling in finally returns the TypedArray even if loading the font throws.
            array.recycle()
        }
    }
}
