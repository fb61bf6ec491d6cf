/*
 * Applies one of several bundled fonts to a text view, chosen by an integer style that comes from
 * a styled attribute or from setTypeFace. Construction runs after the parent KeyTextView has set
 * and possibly translated the text, then swaps in the typeface. Typefaces live in a map held by
 * the companion object and keyed by style number, so each font asset is loaded once and then
 * shared by every instance. Any style number without its own branch gets the regular face.
 */
package com.galvivan.live.live_elements.customviews

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import com.galvivan.live.R.styleable as Styleable

class FontTextView(context: Context, attrs: AttributeSet) : KeyTextView(context, attrs) {
    init {
        applyStyledAttributes(context, attrs)
    }

    private fun applyStyledAttributes(context: Context, attrs: AttributeSet) {
        val ta =
            context.theme.obtainStyledAttributes(attrs, Styleable.FontTextView, 0, 0)
        try {
            // A missing attribute yields REGULAR (1). A value with no branch, such as 0 or 9, also
            // lands in the regular-face branch.
            typeface = loadTypeface(ta.getInteger(0, REGULAR))
        } finally {
            ta.recycle()
        }
    }

    // Typefaces are created once per font style and shared by all instances
    private fun loadTypeface(font: Int): Typeface {
        // The !! holds because only non-null typefaces are ever put into the map.
        if (typefaceCache.containsKey(font)) return typefaceCache[font]!!
        val typeface: Typeface = if (font == BOLD) {
            Typeface.createFromAsset(context.assets, "fonts/Nunito-Bold.ttf")
        } else if(font == ICON){
            Typeface.createFromAsset(context.assets, "fonts/fa-solid-900.ttf")
        } else if(font == EXTRA_LIGHT){
            Typeface.createFromAsset(context.assets, "fonts/Nunito-ExtraLight.ttf")
        } else if(font == EXTRA_BOLD){
            Typeface.createFromAsset(context.assets, "fonts/Nunito-ExtraBold.ttf")
        }else if(font == ITALIC){
            Typeface.createFromAsset(context.assets, "fonts/Nunito-Italic.ttf")
        }else if(font == BLACK){
            Typeface.createFromAsset(context.assets, "fonts/Nunito-Black.ttf")
        }else if(font == SEMI_BOLD){
            Typeface.createFromAsset(context.assets, "fonts/Nunito-SemiBold.ttf")
        }else {
            Typeface.createFromAsset(context.assets, "fonts/Nunito-Regular.ttf")
        }
        // The key is the raw input, so an unknown number like 9 gets its own entry that points at
        // the regular face.
        typefaceCache[font] = typeface
        return typeface
    }

    /**
     * Goes through the same cache, so switching styles at runtime does not reread an asset already
     * loaded.
     */
    fun setTypeFace(typeFace: Int) {
        typeface = loadTypeface(typeFace)
    }

    companion object {
        /**
         * These style numbers are shared by the attribute and setTypeFace. Only three of them are
         * exposed through the getters below.
         */
        private var REGULAR = 1
        private var BOLD = 2
        private var ICON = 3
        private var EXTRA_LIGHT = 4
        private var EXTRA_BOLD = 5
        private var ITALIC = 6
        private var BLACK = 7
        private var SEMI_BOLD = 8
        private val typefaceCache: HashMap<Int, Typeface> = HashMap()

        fun getRegularStyle():Int{
            return REGULAR
        }
        fun getBoldStyle():Int{
            return BOLD
        }

        fun getItalicStyle():Int{
            return ITALIC
        }
    }

}
