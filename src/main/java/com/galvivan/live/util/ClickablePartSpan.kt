/*
 * A span that marks one phrase in a TextView as an underlined link in the given colour resource
 * (red unless given) and hands that phrase to the callback when tapped; with a null callback a
 * tap does nothing.
 */
package com.galvivan.live.util

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galvivan.live.R

class ClickablePartSpan(
    private val clickableCallback: ((String) -> Unit)?,
    private val spannableClickableText: String,
    private val tv: TextView,
    private val color: Int = R.color.red
) : ClickableSpan() {
    override fun onClick(widget: View) {
        clickableCallback?.invoke(spannableClickableText)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color= ContextCompat.getColor(tv.context, color);
        ds.isUnderlineText = true
    }

}
