/*
 * Shows a queue of tutorial tooltips one at a time, each anchored to a view, and records shown
 * ones in AppPreferences under sharedPrefPrefix plus the text key. Callers queue entries with
 * addTooltip and then call startDisplayingTooltips. showNext pops an entry and skips it if it was
 * already shown or its anchor is off-screen; otherwise it builds a TutorialTooltip whose dismiss
 * listener calls showNext again, so the chain advances only as each popup closes. cancel stops the
 * chain, clear drops pending entries and restart re-enables showing.
 */
package com.galvivan.live.util

import android.app.Activity
import android.graphics.Rect
import android.view.View
import androidx.fragment.app.DialogFragment
import app.ads.TranslatorHolder
import app.emoji.TutorialTooltip
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import com.galvivan.live.R
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.live_elements.entities.ToolTipData
import java.util.LinkedList

class ToolTipDisplayer(
    val activity: Activity,
    val dialogFragment: DialogFragment?, val viewResource: Int = R.layout.popup, //wrapper layout
    val isFromSide:Boolean = false) {
    companion object {
        /**
         * Returns true once at least one key has its shown flag set in AppPreferences; an empty
         * list gives false.
         */
        fun wereAllToolTipsShown(keys: ArrayList<String>): Boolean {
            var shownButOneTooltip = false
            keys.forEach { toolTipString ->
                if (AppPreferences.getInstance().getBoolean("${sharedPrefPrefix}$toolTipString")) {
                    shownButOneTooltip = true
                }
            }
            return shownButOneTooltip
        }

        const val sharedPrefPrefix = "tooltip_prefix_"
    }

    /**
     * FIFO queue: pop takes from the head, so tooltips appear in the order they were added.
     */
    private val toolTipsQueue = LinkedList<ToolTipData>()
    var onDismissListener: (() -> Unit)? = null
    /**
     * Holds the popup currently on screen and is set back to null when it is dismissed, so
     * chromeHelpPopupShowing is true only while a tooltip is showing.
     */
    private var chromeHelpPopup: TutorialTooltip? = null
    private var onAllTooltipsDisplayed: (() -> Unit)? = null
    var isCancelled: Boolean = false
    fun addTooltip(view: View?, textKey: String, nextButtonTextKey: String, textReplacement: String?, highlightView: Boolean, imageResource: Int, checkSharePrefs: Boolean, onRightButtonClick: View.OnClickListener?, leftButtonText: String? = null, onLeftButtonClick: View.OnClickListener? = null, isClickableOutside: Boolean? = true) {
        // A null anchor is dropped without notice, so that tooltip is never queued.
        if (view != null) {
            toolTipsQueue.add(ToolTipData(view, textKey, nextButtonTextKey, textReplacement, highlightView, imageResource, checkSharePrefs, onRightButtonClick, leftButtonText, onLeftButtonClick, isClickableOutside))
        }
    }

    /**
     * A view counts as visible only if isShown is true and its global visible rect overlaps the
     * screen rectangle; intersect also clips actualPosition to the screen.
     */
    private fun isTooltipViewVisible(view: View): Boolean {
        return if (view.isShown) {
            val actualPosition = Rect()
            view.getGlobalVisibleRect(actualPosition)
            val screen = Rect(0, 0, Util.getScreenDimensions(view.context).x, Util.getScreenDimensions(view.context).y)
            actualPosition.intersect(screen)
        } else false
    }

    private fun showNext() {
        // Checked first so that a dismissal after cancel does not start the next tooltip.
        if (isCancelled) return
        if (!toolTipsQueue.isEmpty()) {
            val nextToolTip = toolTipsQueue.pop()
            //don't show the "pr_tag_no_motto" tooltip when the current fragment isn't the profile tab
            if (MainActivity.instance?.currentFragment != MainActivity.instance?.profileFragment && nextToolTip.textKey == TranslatorHolder.translator("pr_tag_no_motto")) {
                // Skips only this entry and moves on to the next one.
                return showNext()
            }

            //if tooltip was already shown, don't show it, OR it's is not visible
            if ((nextToolTip.checkSharedPrefs && AppPreferences.getInstance().getBoolean("${sharedPrefPrefix}${nextToolTip.textKey}") && nextToolTip.textKey != "you_are_using_sinch")
                    || ((!isTooltipViewVisible(view = nextToolTip.view))
                            && nextToolTip.leftButtonText != "chat_request_reciever_no"
                            && nextToolTip.textKey != TranslatorHolder.translator("pr_tag_no_motto")
                            && nextToolTip.textKey != TranslatorHolder.translator("no_truffles")
                            && nextToolTip.textKey != TranslatorHolder.translator("start_chat_request"))
            ) {
                // Reached when the entry was already marked shown with checkSharedPrefs on, or
                // when its anchor is not visible. A few specific text keys and one left button
                // text bypass the visibility test. The recursion moves straight to the next entry,
                // adding one stack frame per skipped item.
                showNext()

            } else{
                var tooltipString = AppModelManager.getInstance().translate(nextToolTip.textKey)
                if (nextToolTip.textReplacement != null) {
                    // Replaces the first $...$ span, including both dollar signs; e.g. "Level $x$
                    // reached" with "5" becomes "Level 5 reached". The text must contain two '$'
                    // characters, or substring throws.
                    tooltipString = tooltipString.replace(tooltipString.substring(tooltipString.indexOf("$", 0), tooltipString.indexOf("$", tooltipString.indexOf("$", 0) + 1) + 1), nextToolTip.textReplacement!!)
                }
                chromeHelpPopup = TutorialTooltip(activity, nextToolTip.isClickableOutside == true, tooltipString, AppModelManager.getInstance().translate(nextToolTip.nextButtonTextKey), viewResource, nextToolTip.imageResourse, dialogFragment, nextToolTip.onRightButtonClick, nextToolTip.leftButtonText, nextToolTip.onLeftButtonClick)

                // Marked as shown when the popup is built, before it is dismissed, so it will not
                // reappear even if the user leaves the screen early.
                if (nextToolTip.checkSharedPrefs) {
                    AppPreferences.getInstance().setBoolean("${sharedPrefPrefix}${nextToolTip.textKey}", true)
                }
                // Dismissal drives the chain: the caller's listener runs first, then the next
                // tooltip is shown.
                chromeHelpPopup?.setOnDismissListener {
                    chromeHelpPopup = null
                    onDismissListener?.invoke()
                    showNext()
                }
                chromeHelpPopup?.showAt(nextToolTip.view, nextToolTip.highlightAnchor, isFromSide)
            }
        } else {
            // Reached only when showNext finds the queue empty, which includes the call after the
            // final dismissal.
            onAllTooltipsDisplayed?.invoke()
        }
    }

    fun cancel() {
        // Set before dismiss so that any showNext reached from the dismiss path returns at once.
        isCancelled = true
        chromeHelpPopup?.dismiss()
    }

    fun chromeHelpPopupShowing(): Boolean {
        return chromeHelpPopup != null
    }

    fun clear() {
        // Empties only the pending entries; a popup already on screen stays.
        toolTipsQueue.clear()
    }

    fun restart() {
        // Only clears the flag; showing resumes on the next startDisplayingTooltips call.
        isCancelled = false
    }

    fun startDisplayingTooltips() {
        showNext()
    }
}
