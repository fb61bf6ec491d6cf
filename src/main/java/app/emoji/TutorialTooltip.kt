/*
 * Shows a tutorial tooltip from a caller-supplied layout, with optional text, image, next and left
 * buttons, and a close button. It can optionally highlight the anchor by covering the screen with
 * a dark overlay popup and showing a bitmap of the anchor above it. The constructor inflates and
 * binds the views. showAt builds the main popup, optionally shows the highlight, then places the
 * tooltip above, below or beside the anchor, measuring against either the display or a host
 * dialog. Dismissing the main popup runs dismissAll, which closes the overlay and highlighter
 * popups and then notifies the listener set by setOnDismissListener. Button clicks go through
 * ClickTracer wrappers.
 */
package app.emoji

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.ScrollingMovementMethod
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import app.ads.CustomTypefaceSpan
import app.live.broadcast.AppModelManager
import tracing.ClickTracer

import com.galvivan.live.R
import com.galvivan.live.util.BitmapUtils
import com.galvivan.live.util.Util

/**
 * If viewResource has no text view, the dismiss listener, the text, the next button and the image
 * are all skipped. In that case closing the main popup does not close the highlight popups.
 */
class TutorialTooltip(
    private val activity: Activity,
    isClickableOutside: Boolean,
    text: String?,
    nextButtonText: String?,
    viewResource: Int,
    imageResource: Int,
    private val dialogFragment: DialogFragment?,
    onRightButtonClick: View.OnClickListener?,
    leftButtonText: String?,
    onLeftButtonClick: View.OnClickListener?
) {
    private var popup: PopupWindow = PopupWindow(activity)
    /**
     * These two popups are created only by showHighlight and are closed by dismissAll.
     */
    private var highlighterPopup: PopupWindow? = null
    private var overlayPopup: PopupWindow? = null
    private var onDismissListener: PopupWindow.OnDismissListener? = null
    private val dismissCallback: PopupWindow.OnDismissListener
    private var background: Drawable? = null
    private val windowManager: WindowManager
    private var contentView: View? = null
    /**
     * This flag sets both isFocusable and isOutsideTouchable in buildPopup, and so decides whether
     * a tap outside closes the tooltip.
     */
    private var isClickableOutside = true
    private val textView: TextView?
    private val leftButton: TextView?
    private val arrowUp: ImageView?
    private val arrowDown: ImageView?
    private val tooltipImage: ImageView?
    private val closeButton: ImageView?

    init {
        dismissCallback = PopupWindow.OnDismissListener { dismissAll(this) }
        this.isClickableOutside = isClickableOutside

        popup.animationStyle = R.style.tooltip_animation

        windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        // This keeps the host activity from finishing when the user touches outside its window, as
        // can happen when it is shown as a dialog.
        activity.setFinishOnTouchOutside(false)

        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Every view looked up below is optional: if the layout lacks one, its field is null and
        // the related setup is skipped.
        setView(inflater.inflate(viewResource, null))
        textView = contentView?.findViewById<View>(com.galvivan.live.R.id.text) as TextView?
        leftButton = contentView?.findViewById<View>(R.id.leftButton) as TextView?
        arrowUp = contentView?.findViewById<View>(R.id.arrow_up) as ImageView?
        arrowDown = contentView?.findViewById<View>(R.id.arrow_down) as ImageView?
        tooltipImage = contentView?.findViewById<View>(R.id.tooltipImg) as ImageView?

        closeButton = contentView?.findViewById<View>(R.id.tag_x) as ImageView?

        closeButton?.setOnClickListener(View.OnClickListener { view: View? -> closeTooltipTraced(this, view) })
        // The left button is shown only when leftButtonText is given. That text is used as a key
        // to AppModelManager.getText, not shown as written.
        if (leftButtonText != null) {
            leftButton?.visibility = View.VISIBLE
            leftButton?.text = AppModelManager.getInstance()
                .getText(leftButtonText)
            leftButton?.setOnClickListener(View.OnClickListener { view: View? ->
                handleLeftClickTraced(
                    onLeftButtonClick,
                    this,
                    view
                )
            })
        }
        if (textView != null) {
            textView.movementMethod = ScrollingMovementMethod.getInstance()
            textView.isSelected = true
            setText(text)
            setNextButton(nextButtonText, onRightButtonClick)
            popup.setOnDismissListener(dismissCallback)
            // An imageResource of -1 means no image, so tooltipImage keeps its inflated
            // visibility.
            if (imageResource != -1) {
                tooltipImage?.visibility = View.VISIBLE
                tooltipImage?.setImageResource(imageResource)
            }
        }
    }

    companion object {
        private fun closeTooltip(tooltip: TutorialTooltip, view: View?) {
            tooltip.dismiss()
        }

        /**
         * The caller's listener receives the left button itself, not the clicked view, and the
         * tooltip closes afterwards either way.
         */
        private fun handleLeftClick(listener: View.OnClickListener?, tooltip: TutorialTooltip, view: View?) {
            listener?.onClick(tooltip.leftButton)
            tooltip.dismiss()
        }

        /**
         * The highlight popups are closed before the listener runs, so the listener sees the
         * screen without the overlay.
         */
        private fun dismissAll(tooltip: TutorialTooltip) {
            tooltip.highlighterPopup?.dismiss()
            tooltip.overlayPopup?.dismiss()
            tooltip.onDismissListener?.onDismiss()
        }

        /**
         * ClickTracer.onClickExit is in finally, so every enter is paired with an exit even if the
         * listener throws. The two other traced wrappers follow the same pattern.
         */
        private fun handleNextClickTraced(
            listener: View.OnClickListener?,
            view: TextView,
            tooltip: TutorialTooltip,
            clickedView: View?
        ) {
            ClickTracer.onClickEnter(clickedView)
            try {
                handleNextClick(listener, view, tooltip, clickedView)
            } finally {
                ClickTracer.onClickExit()
            }
        }

        private fun closeTooltipTraced(tooltip: TutorialTooltip, view: View?) {
            ClickTracer.onClickEnter(view)
            try {
                closeTooltip(tooltip, view)
            } finally {
                ClickTracer.onClickExit()
            }
        }

        private fun handleLeftClickTraced(listener: View.OnClickListener?, tooltip: TutorialTooltip, view: View?) {
            ClickTracer.onClickEnter(view)
            try {
                handleLeftClick(listener, tooltip, view)
            } finally {
                ClickTracer.onClickExit()
            }
        }

        private fun handleNextClick(
            listener: View.OnClickListener?,
            view: TextView,
            tooltip: TutorialTooltip,
            clickedView: View?
        ) {
            listener?.onClick(view)
            tooltip.dismiss()
        }
    }

    /**
     * This creates a new highlighter popup and a new overlay popup on every call and stores them
     * in the fields, so dismissAll can close the latest pair.
     */
    private fun showHighlight(anchor: View?, location: IntArray) {
        highlighterPopup = PopupWindow(activity)
        val highlighterPopup = highlighterPopup
        highlighterPopup!!.animationStyle = R.style.tooltip_animation
        highlighterPopup.setBackgroundDrawable(BitmapDrawable())

        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val v =
            inflater.inflate(R.layout.highlighter_tootilp_view, null) as ImageView

        // The anchor bitmap is taken with the activity or the dialog fragment, depending on where
        // the tooltip is hosted.
        if (dialogFragment == null) {
            v.setImageBitmap(BitmapUtils.loadBitmapFromViewV3(anchor, activity))
        } else {
            v.setImageBitmap(BitmapUtils.loadBitmapFromViewV3(anchor, dialogFragment))
        }
        highlighterPopup.contentView = v

        //darken background
        val viewGroup = inflater.inflate(R.layout.highlighter_tootilp_overlay, null)
        // The overlay is a full-size popup built from the overlay layout and anchored to the decor
        // root at 0,0 of the activity or the dialog.
        overlayPopup = PopupWindow(viewGroup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val overlayOverlayPopup = overlayPopup
        overlayOverlayPopup!!.animationStyle = R.style.tooltip_animation
        overlayOverlayPopup.setBackgroundDrawable(BitmapDrawable())
        if (dialogFragment == null) {
            overlayOverlayPopup.showAtLocation(activity.window.decorView.rootView, Gravity.NO_GRAVITY, 0, 0)
        } else {
            overlayOverlayPopup.showAtLocation(dialogFragment.dialog!!.window!!.decorView.rootView, Gravity.NO_GRAVITY, 0, 0)
        }

        // The highlighter is shown after the overlay, at the anchor's own window position, so the
        // anchor's bitmap lies exactly over the anchor.
        highlighterPopup.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1])
    }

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
        popup.isFocusable = isClickableOutside
        popup.isOutsideTouchable = isClickableOutside

        popup.contentView = contentView
    }

    fun setView(root: View?) {
        contentView = root
        popup.contentView = root
    }

    fun setOnDismissListener(listener: PopupWindow.OnDismissListener?) {
        onDismissListener = listener
    }

    /**
     * The next button is hidden if its text is null or empty. Otherwise a click calls the listener
     * with the button, then dismisses the tooltip.
     */
    private fun setNextButton(nextButtonText: String?, onClickListener: View.OnClickListener?) {
        if (contentView != null) {
            val nextBtn: TextView = contentView!!.findViewById<View>(R.id.next) as TextView? ?: return
            if (nextButtonText != null && nextButtonText.isNotEmpty()) {
                nextBtn.text = nextButtonText
                nextBtn.setOnClickListener {
                    handleNextClickTraced(onClickListener,nextBtn,this,it)
                }
            } else {
                nextBtn.visibility = View.GONE
            }
        }
    }

    fun dismiss() {
        popup.dismiss()
    }

    /**
     * Only the first pair of each marker kind is handled: text between the underline markers is
     * underlined, and text between the font markers gets the asset typeface. Both marker pairs are
     * removed from the text. An opening marker with no closing one after it is left as it is.
     */
    fun setText(text: String?) {
        var sb = SpannableStringBuilder(text ?: "")

        //underlined text
        if (sb.toString().contains("<$") && sb.toString().indexOf("$>") >= sb.toString().indexOf("<$") + 2) {
            val startIndex = sb.toString().indexOf("<$")
            // The 2 is subtracted because the end index is found before the opening marker is
            // removed. For "Tap <$here$> now", the start is 4 and "$>" is at 10, so the end is 8.
            // After both removals the text is "Tap here now", and the span 4 to 8 covers "here".
            val endIndex = sb.toString().indexOf("$>") - 2
            sb = sb.replace(startIndex, startIndex + 2, "").replace(endIndex, endIndex + 2, "")
            sb.setSpan(UnderlineSpan(), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        //change font
        if (sb.toString().contains("<&") && sb.toString().indexOf("&>") >= sb.toString().indexOf("<&") + 2) {
            // The font markers are located after the underline markers are already gone, so their
            // indices refer to the shortened text.
            val startIndex = sb.toString().indexOf("<&")
            val endIndex = sb.toString().indexOf("&>") - 2;
            sb = sb.replace(startIndex, startIndex + 2, "").replace(endIndex, endIndex + 2, "")
            val typeface = Typeface.createFromAsset(activity.assets, "fonts/Nunito-Bold.ttf")
            val font = CustomTypefaceSpan(null, typeface)
            sb.setSpan(font, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        }
        // bind text
        textView!!.text = sb
    }

    /**
     * highlightAnchor also shows the overlay and highlighter popups. isFromSide places the tooltip
     * to the left of the anchor and skips the arrow-margin and max-height adjustments.
     */
    fun showAt(anchor: View, highlightAnchor: Boolean, isFromSide: Boolean) {
        buildPopup()
        val location = IntArray(2)
        anchor.getLocationInWindow(location)

        val anchorRect = Rect(
            location[0],
            location[1],
            location[0] + anchor.width,
            location[1] + anchor.height
        )
        if (highlightAnchor && !activity.isFinishing) {
            showHighlight(anchor, location)
        }

        //render the popup
        contentView!!.measure(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val contentHeight = contentView!!.measuredHeight
        val contentWidth = contentView!!.measuredWidth
        var screenWidth = windowManager.defaultDisplay.width
        var screenHeight = windowManager.defaultDisplay.height

        // inside a dialog, use the dialog's size instead of the screen's
        if (dialogFragment != null) {
            // Inside a dialog, the dialog's root view size replaces the display size for the edge
            // and threshold checks below.
            screenWidth = dialogFragment.dialog!!.window!!.decorView.rootView.width
            screenHeight = dialogFragment.dialog!!.window!!.decorView.rootView.height
        }


        //decide whether to put it on top or bottom of the anchor
        var onTop = true
        var yPos = anchorRect.top - contentHeight
        // The tooltip goes below the anchor only when the anchor's top is within the top 20% of
        // the area. For example, with a height of 2000, an anchor at top 350 goes below, and one
        // at top 450 stays above.
        if (anchorRect.top < screenHeight * 0.2) {  //onBottom
            onTop = false
            yPos = anchorRect.bottom
        }
        val visibleArrow = if (onTop) arrowDown else arrowUp
        val hiddenArrow = if (onTop) arrowUp else arrowDown

        //arrow position
        val widthCenter = anchorRect.centerX()
        // This is null when the layout has no arrow for the chosen side, which skips the arrow
        // margin below.
        val arrowWidth = visibleArrow?.measuredWidth
        var leftSide = false
        visibleArrow?.visibility = View.VISIBLE
        val arrowParams: ViewGroup.MarginLayoutParams? = visibleArrow?.layoutParams as ViewGroup.MarginLayoutParams?
        hiddenArrow?.visibility = View.INVISIBLE

        //horizontal popup position
        var xPos: Int
        // The horizontal clamping matches CreditsTooltip, but without the fixed leftward shift.
        if (widthCenter + contentWidth / 2 > screenWidth) {
            xPos = screenWidth - contentWidth
        } else if (widthCenter - contentWidth / 2 < 0) {
            xPos = anchorRect.left
        } else {
            xPos = anchorRect.centerX() - contentWidth / 2
        }

        if (isFromSide) {
            // The tooltip moves left by the anchor's width plus 16dp. The y change adds half the
            // anchor's height, because top minus bottom is negative. For example, an anchor of
            // height 100 gives yPos + 50.
            xPos -= (anchorRect.right - anchorRect.left) + Util.dpToPx(16, textView?.context)
            yPos -= (anchorRect.top - anchorRect.bottom) / 2
        } else {
            if (arrowWidth != null && arrowParams != null) {
                // When the text equals the "no_truffles" text, the arrow is simply inset by its
                // own width. In every other case it is aimed at the anchor.
                if (textView?.text.toString() != AppModelManager.getInstance().getText("no_truffles")) {
                    val arrowMargin = widthCenter - xPos - arrowWidth / 2
                    // A zero or negative margin means the anchor centre lies left of where the
                    // arrow can sit. The arrow is then pinned at 36px, and leftSide makes the show
                    // step below move the popup 32px further left.
                    if(arrowMargin <= 0) {
                        arrowParams.leftMargin = 36
                        leftSide = true
                    } else {
                        arrowParams.leftMargin = widthCenter -xPos- arrowWidth / 2
                    }
                } else {
                    arrowParams.leftMargin = arrowWidth
                }
            }

            if (onTop) {
                // Above the anchor, the text may grow to the anchor's top minus its height. Below
                // it, the limit is the remaining area under yPos plus 16. For example, with height
                // 2000 and yPos 300, the limit is 1716.
                textView?.maxHeight = anchorRect.top - anchorRect.height()
            } else {
                textView?.maxHeight = screenHeight - yPos + 16
            }
        }
        // Nothing is shown while the activity is finishing.
        if (!activity.isFinishing) {

            // The 32px shift is applied only when xPos is above 32, so the popup never starts at a
            // negative x.
            if(leftSide && xPos > 32) {
                popup.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos-32, yPos)
            } else {
                popup.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos)
            }
        }
    }
}
