/*
 * Shows a full-screen wait overlay inflated from a layout with an image and a note text. It is
 * clickable and focusable so touches stop here instead of reaching views underneath. Hiding it
 * with GONE also drops the displayed image.
 */
package com.fenriro.sdk.core.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import actions.EffectImageLoader
import res.R
import app.ui.layoutInflater

class WaitDialogView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    init {
        context.layoutInflater.inflate(R.layout.layout_wait_dialog, this)

        isClickable = true
        isFocusable = true
    }

    override fun setVisibility(visibility: Int) {
        // Clears the bitmap only for GONE; INVISIBLE keeps it.
        if (visibility == View.GONE) {
            findViewById<AppCompatImageView>(R.id.waitDialogImageView).setImageBitmap(null)
        }
        // do super
        super.setVisibility(visibility)
    }

    fun setImageLoader(loader: EffectImageLoader) {
    }

    fun setText(@StringRes text: Int) {
        // Takes a string resource id, not text.
        findViewById<TextView>(R.id.waitDialogNoteView).setText(text)
    }
}
