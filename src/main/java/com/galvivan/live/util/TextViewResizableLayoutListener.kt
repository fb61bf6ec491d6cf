/*
 * Once the TextView has a layout, cuts its text to a line limit and adds the toggle label
 * `activeText`, with "... " before it unless `threeDotsNotNeeded` is true. It then passes the
 * result to UtilsV2.addClickablePartTextViewResizable, which builds clickable spans for the label
 * and the listed phrases, and finally adds web-URL links. The listener is registered on the view
 * tree and removes itself on the first pass that has a layout, so it does its work once.
 */
package com.galvivan.live.util

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.core.text.HtmlCompat

class TextViewResizableLayoutListener(
    private val tv: TextView,
    private val threeDotsNotNeeded: Boolean?,
    private val maxLine: Int,
    private val activeText: String,
    private val collapseText: String,
    private val originalMaxLines: Int,
    private val expandText: String,
    private val viewMore: Boolean,
    private val spannableClickableTexts: ArrayList<String>?,
    private val clickableCallback: ((String) -> Unit)?
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Before the view is measured there is no layout, so this pass returns early and the
        // listener stays registered for the next layout pass.
        if (tv.layout == null) return

        // The listener is removed before the text is changed, because the text change causes
        // another layout pass that would otherwise run this code again.
        tv.viewTreeObserver.removeOnGlobalLayoutListener(this)

        // Determine the modified text
        val modifiedText = when {
            maxLine == 0 -> {
                // With a limit of 0, the first line is shortened by `activeText.length + 2`
                // characters to make room for the suffix; e.g. a line ending at 40 with a
                // 4-character label cuts at 40 - 7 + 1 = 34.
                val endPosition = tv.layout.getLineEnd(0) - (activeText.length + 3) + 1
                tv.text.subSequence(0, endPosition.coerceAtLeast(0)).toString() + (if (threeDotsNotNeeded == true) "" else "... ") + activeText
            }
            maxLine > 0 && tv.lineCount >= maxLine -> {
                // Text that fits on one line gives an empty result here, so the text is left as it
                // is.
                if (tv.lineCount > 1) {
                    val endPosition = tv.layout.getLineEnd(maxLine - 1) - (activeText.length + 3) + 1
                    // If the label is longer than the text up to that line, the cut point is zero
                    // or less, and the line end plus two, capped at the text length, is used instead.
                    val adjustedEndPosition = if (endPosition > 0) endPosition else (tv.layout.getLineEnd(maxLine - 1) + 2).coerceAtMost(tv.text.length)
                    tv.text.subSequence(0, adjustedEndPosition).toString() + (if (threeDotsNotNeeded == true) "" else "... ") + activeText
                } else ""
            }
            else -> {
                // When the text has fewer lines than the limit, it is kept whole; the label is
                // added only when it equals `collapseText`.
                val endPosition = tv.layout.getLineEnd(tv.layout.lineCount - 1)
                if (activeText == collapseText) {
                    tv.text.subSequence(0, endPosition).toString() + " " + activeText
                } else {
                    tv.text.subSequence(0, endPosition).toString()
                }
            }
        }

        if (modifiedText.isNotEmpty()) {
            tv.text = modifiedText
            tv.movementMethod = LinkMovementMethod.getInstance()
            // Text on a single line is parsed as legacy HTML, so any markup becomes spans. Text
            // with line breaks is wrapped as a plain SpannableString, because HTML parsing would
            // collapse the breaks.
            if (!modifiedText.contains("\n")) {
                val spanned = HtmlCompat.fromHtml(modifiedText, HtmlCompat.FROM_HTML_MODE_LEGACY)
                tv.setText(
                    UtilsV2.addClickablePartTextViewResizable(spanned, tv, originalMaxLines, activeText, expandText, collapseText, viewMore, spannableClickableTexts, clickableCallback, threeDotsNotNeeded),
                    TextView.BufferType.SPANNABLE
                )
            } else {
                tv.setText(
                    UtilsV2.addClickablePartTextViewResizable(SpannableString(modifiedText), tv, originalMaxLines, activeText, expandText, collapseText, viewMore, spannableClickableTexts, clickableCallback, threeDotsNotNeeded),
                    TextView.BufferType.SPANNABLE
                )
            }
            // Linkify runs last, so URL spans are added on top of the clickable parts set just
            // above.
            Linkify.addLinks(tv, Linkify.WEB_URLS)
        }
    }
}
