/*
 * Shows a popup tooltip that breaks down where a group's credits came from, with one row each for
 * the premium package, tips and gifts, content, and uncovers. The constructor inflates the layout,
 * looks up the row and arrow views, fills the rows from the Group once, and attaches the dismiss
 * listener. showAnchoredTo then builds the popup, measures the content and places it above or
 * below an anchor view, pointing the arrow at the anchor's centre. When the popup is dismissed,
 * dismissAll closes the extra popups and runs the optional callback.
 */
package app.emoji

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.galvivan.live.R
import com.galvivan.live.models.Group
import com.galvivan.live.util.Util
import com.galvivan.live.util.extensions.creditsFormatter

/**
 * The Group is read only once, in the constructor, so later changes to it are not shown unless a
 * new tooltip is created.
 */
class CreditsTooltip(mActivity: Activity, group: Group) {
    private var popup: PopupWindow = PopupWindow(mActivity)
    /**
     * This is run last by dismissAll, after the extra popups are closed. It stays null until
     * setOnDismissCallback is called.
     */
    private var onDismissCallback: (() -> Unit)? = null
    private val onDismissListener: PopupWindow.OnDismissListener
    private var background: Drawable? = null
    private val windowManager: WindowManager
    private var contentView: View? = null
    private var firstPopup: PopupWindow? = null
    private var secondPopup: PopupWindow? = null
    private val arrowUp: ImageView
    private val arrowDown: ImageView
    private val premiumPackageTitle: TextView
    private val premiumPackageNum: TextView
    private val tipsGiftsTitle: TextView
    private val tipsGiftsNum: TextView
    private val contentTitle: TextView
    private val contentNum: TextView
    private val uncoveredTitle: TextView
    private val uncoveredNum: TextView

    init {
        // The listener is created here but attached only after the rows are bound.
        onDismissListener = PopupWindow.OnDismissListener { dismissAll(this) }
        popup.animationStyle = R.style.tooltip_animation
        windowManager = mActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val inflater = mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // setView must run before the lookups below, because contentView is null until then and
        // each lookup uses !!.
        setView(inflater.inflate(R.layout.credits_tooltip_view, null))
        arrowUp = contentView!!.findViewById<View>(R.id.arrow_up) as ImageView
        arrowDown = contentView!!.findViewById<View>(R.id.arrow_down) as ImageView
        premiumPackageTitle = contentView!!.findViewById<View>(R.id.premiumPackageTitle) as TextView
        premiumPackageNum = contentView!!.findViewById<View>(R.id.premiumPackageNum) as TextView
        tipsGiftsTitle = contentView!!.findViewById<View>(R.id.tipsGiftsTitle) as TextView
        tipsGiftsNum = contentView!!.findViewById<View>(R.id.tipsGiftsNum) as TextView
        contentTitle = contentView!!.findViewById<View>(R.id.contentTitle) as TextView
        contentNum = contentView!!.findViewById<View>(R.id.contentNum) as TextView
        uncoveredTitle = contentView!!.findViewById<View>(R.id.uncoveredTitle) as TextView
        uncoveredNum = contentView!!.findViewById<View>(R.id.uncoveredNum) as TextView
        bindCredits(group)
        popup.setOnDismissListener(onDismissListener)
    }

    /**
     * Each of the four rows gets the same treatment: if the total is above zero, its number view
     * shows the formatted total; otherwise both the title and the number are set to GONE. If
     * peopleWhoSentTruffles is null, every row keeps its inflated state.
     */
    private fun bindCredits(group: Group) {
        val userCredits = group.peopleWhoSentTruffles
        if (userCredits != null) {
            if (userCredits.totalChatPackage > 0) {
                premiumPackageNum.text = userCredits.totalChatPackage.creditsFormatter()
            } else {
                premiumPackageTitle.visibility = View.GONE
                premiumPackageNum.visibility = View.GONE
            }
            // This row shows gifts and tips together, excluding content. For example, 3 gifts plus
            // 2 tips shows the formatted value of 5, while 0 plus 0 hides the row.
            if (userCredits.totalGiftsSentNotForContent + userCredits.totalTipsSentNotForContent > 0) {
                tipsGiftsNum.text = (userCredits.totalGiftsSentNotForContent + userCredits.totalTipsSentNotForContent).creditsFormatter()
            } else {
                tipsGiftsTitle.visibility = View.GONE
                tipsGiftsNum.visibility = View.GONE
            }
            if (userCredits.totalContentGiftsSent + userCredits.totalContentTipsSent > 0) {
                contentNum.text = (userCredits.totalContentGiftsSent + userCredits.totalContentTipsSent).creditsFormatter()
            } else {
                contentTitle.visibility = View.GONE
                contentNum.visibility = View.GONE
            }
            if (userCredits.totalUncoverSent > 0) {
                uncoveredNum.text = userCredits.totalUncoverSent.creditsFormatter()
            } else {
                uncoveredTitle.visibility = View.GONE
                uncoveredNum.visibility = View.GONE
            }
        }
    }

    /**
     * This is called at the start of every showAnchoredTo, so the size and touch settings are
     * applied again each time. If background is null, an empty BitmapDrawable is set instead.
     */
    protected fun buildPopup() {
        checkNotNull(contentView) { "view undefined" }
        if (background == null) {
            popup.setBackgroundDrawable(BitmapDrawable())
        } else {
            popup.setBackgroundDrawable(background)
        }
        popup.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popup.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popup.isTouchable = true
        popup.isFocusable = true
        // With focusable and outside-touchable both true, a tap outside the tooltip closes it, and
        // that tap goes through the dismiss listener.
        popup.isOutsideTouchable = true
        popup.contentView = contentView
    }

    fun setView(root: View?) {
        contentView = root
        popup.contentView = root
    }

    fun setOnDismissCallback(callback: () -> Unit) {
        onDismissCallback = callback
    }

    companion object {
        /**
         * This runs from the popup's dismiss listener, so it covers every way the main popup
         * closes.
         */
        private fun dismissAll(tooltip: CreditsTooltip) {
            tooltip.firstPopup?.dismiss()
            tooltip.secondPopup?.dismiss()
            tooltip.onDismissCallback?.invoke()
        }
    }

    fun showAnchoredTo(anchor: View) {
        buildPopup()
        val location = IntArray(2)
        // The coordinates are relative to the anchor's window, and showAtLocation below uses the
        // same coordinate space.
        anchor.getLocationInWindow(location)

        val anchorRect = Rect(location[0], location[1], location[0] + anchor.width, location[1] +
                anchor.height)

        //render the popup
        contentView!!.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The content must be measured before these sizes are read, because the placement maths
        // depends on them.
        val contentHeight = contentView!!.measuredHeight
        val contentWidth = contentView!!.measuredWidth

        val screenWidth = windowManager.defaultDisplay.width
        val screenHeight = windowManager.defaultDisplay.height

        //decide wether to put it on top or at the bottom of the anchor
        var onTop = true
        var yPos = anchorRect.top - contentHeight
        // The tooltip goes below the anchor when the anchor's top is in the upper half of the
        // display. For example, with a height of 2000, an anchor at top 600 gives yPos = anchor
        // bottom. An anchor at top 1400 keeps yPos = 1400 minus the content height, above the
        // anchor.
        if (anchorRect.top < screenHeight / 2) {
            onTop = false
            yPos = anchorRect.bottom
        }
        // Above the anchor, the downward arrow is shown; below it, the upward arrow is shown. The
        // other arrow is made INVISIBLE rather than GONE.
        val visibleArrow = if (onTop) arrowDown else arrowUp
        val hiddenArrow = if (onTop) arrowUp else arrowDown

        //horizontal arrow position
        val widthCenter = anchorRect.centerX()
        // This width comes from the measure pass above.
        val arrowWidth = visibleArrow.measuredWidth
        visibleArrow.visibility = View.VISIBLE
        val arrowParams = visibleArrow.layoutParams as ViewGroup.MarginLayoutParams
        hiddenArrow.visibility = View.INVISIBLE

        //horizontal popup position
        var xPos = if (widthCenter + contentWidth / 2 > screenWidth) {
            // The tooltip is centred on the anchor unless it would run past the right edge, in
            // which case it is pinned to that edge. For example, with width 1080, content 600 and
            // centre 900, we get 900 + 300 > 1080, so xPos = 480.
            screenWidth - contentWidth
        } else if (widthCenter - contentWidth / 2 < 0) {
            // If the tooltip would run past the left edge, it is aligned with the anchor's left
            // side instead.
            anchorRect.left
        } else {
            anchorRect.centerX() - contentWidth / 2
        }

        // Every case is then moved left by a fixed 70dp, converted to pixels for the content's
        // context.
        xPos -= Util.dpToPx(70, contentView?.context)

        // The arrow's left margin puts its middle under the anchor centre. Continuing the example:
        // if xPos ends up at 300 and the arrow is 40 wide, the margin is 900 - 300 - 20 = 580.
        arrowParams.leftMargin = widthCenter -xPos- arrowWidth / 2

        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos)
    }
}
