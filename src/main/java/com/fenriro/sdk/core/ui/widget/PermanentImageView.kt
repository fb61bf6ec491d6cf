/*
 * Each of the four overrides forwards to the platform setter only while permanentState is false,
 * so a caller can freeze the current image and background and later unlock them. Calls made while
 * frozen are dropped, not queued, so clearing the flag does not apply them. Only these four
 * setters are gated.
 */
package com.fenriro.sdk.core.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Ignores changes of the image and the background resource while [permanentState] is set.
 */
class PermanentImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * The view starts unfrozen and behaves like a plain image view until this flag is set.
     */
    var permanentState = false

    override fun setBackgroundResource(resId: Int) {
        if (!permanentState)
            super.setBackgroundResource(resId)
    }

    override fun setImageBitmap(bm: Bitmap?) {
        if (!permanentState)
            super.setImageBitmap(bm)
    }

    override fun setImageDrawable(drawable: Drawable?) {
        if (!permanentState)
            super.setImageDrawable(drawable)
    }

    override fun setImageResource(resId: Int) {
        if (!permanentState)
            super.setImageResource(resId)
    }
}
