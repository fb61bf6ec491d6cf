/*
 * A click handler for the expand or collapse label of a resizable TextView. On click it restores
 * the full text kept in the view's tag. It then asks UtilsV2.makeTextViewResizable to lay the text
 * out again, passing on the labels, the dots setting, the clickable phrases and the callback it
 * was built with.
 */
package com.galvivan.live.util

import android.view.View
import android.widget.TextView

class ResizableClickListener(
    private val tv: TextView,
    private val viewMore: Boolean,
    private val maxLine: Int,
    private val collapseText: String,
    private val expandText: String,
    private val threeDotsNotNeeded: Boolean?,
    private val spannableClickableTexts: ArrayList<String>?,
    private val clickableCallback: ((String) -> Unit)?
) :
    UtilsV2.MySpannable(false) {
    override fun onClick(widget: View) {
        super.onClick(widget)
        // Reassigning the same params makes the view request a new layout before its text changes.
        tv.layoutParams = tv.layoutParams
        tv.setText(tv.tag.toString(), TextView.BufferType.SPANNABLE)
        tv.invalidate()
        if (viewMore) {
            UtilsV2.makeTextViewResizable(
                tv, -1, maxLine,
                collapseText,
                expandText,
                collapseText,
                false,
                threeDotsNotNeeded,
                spannableClickableTexts,
                clickableCallback
            )
        } else {
            UtilsV2.makeTextViewResizable(
                tv, maxLine, maxLine,
                expandText,
                expandText,
                collapseText,
               true,
                threeDotsNotNeeded,
                spannableClickableTexts,
                clickableCallback
            )
        }
    }


}
