/*
 * Shows a popup menu beside an anchor view, with an arrow pointing at the anchor, and routes taps
 * on its items to an ItemClickListener. The constructor inflates the layout, creates the
 * PopupWindow and keeps both arrow views. show() then configures the window, places it above or
 * below the anchor, aligns the arrow and wires the item handlers, hiding or dimming items
 * according to the three constructor flags. Whenever the main window closes, dismissPopups closes
 * subPopup and secondSubPopup if they are set, then runs the dismiss callback.
 */
package live.more.tooltip

import android.app.Activity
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
import androidx.appcompat.widget.AppCompatImageView
import app.ads.LiveUtils
import app.resources2.ViewIds
import com.galvivan.live.R
import com.galvivan.live.live_elements.customviews.KeyTextView
import tracing.ClickTracer

/**
 * The flags are fixed at construction, so every show() takes the same branches: showWheelBtn and
 * showPrivate make those items GONE when false, and a false wishBotEnabled leaves the premium item
 * visible but dimmed and without click handlers.
 */
class LiveMoreTooltip(mActivity: Activity, showWheelBtn: Boolean, showPrivate: Boolean, wishBotEnabled: Boolean){

    /**
     * Each menu item has an image and a text view, and both are routed to the same method.
     */
    interface ItemClickListener{
        fun onSnapshotClick()
        fun onEditSettingsClick()
        fun onPrivateClick()
        fun onPremiumClick()
        fun onWheelClick()
        fun onOneOnOneClick()
        fun onGoalClick()
    }

    /**
     * When this is null, setupPopup falls back to an empty BitmapDrawable, so a background is
     * always set.
     */
    private var backgroundDrawable: Drawable? = null
    private var contentView: View? = null
    private var popupWindow: PopupWindow
    private val windowManager: WindowManager
    private val arrowUp: ImageView
    private val arrowDown: ImageView
    private var onDismissCallback: (() -> Unit)? = null
    private var itemClickListener: ItemClickListener? = null
    private var showWheelButton: Boolean
    private var showPrivateButton: Boolean
    private var wishBotEnabled: Boolean
    private var subPopup: PopupWindow? = null
    private var secondSubPopup: PopupWindow? = null

    /**
     * Registered once in init, so every way the main window closes goes through dismissPopups.
     */
    private val dismissListener = PopupWindow.OnDismissListener { dismissPopups() }

    init{
        this.showWheelButton = showWheelBtn
        this.showPrivateButton = showPrivate
        this.wishBotEnabled = wishBotEnabled
        this.popupWindow = PopupWindow(mActivity)
        this.popupWindow.animationStyle = R.style.tooltip_animation
        this.windowManager = mActivity.getSystemService(Activity.WINDOW_SERVICE) as WindowManager
        val inflater = mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is inflated with no parent, so its size comes only from the measure call in
        // show().
        contentView = inflater.inflate(R.layout.live_more_tooltip_view, null)
        setContentView(contentView)
        // The arrows are looked up only once, here. If setContentView later installs a different
        // root, these fields still point into the first layout.
        arrowUp = contentView!!.findViewById(R.id.arrow_up)
        arrowDown = contentView!!.findViewById(R.id.arrow_down)
        popupWindow.setOnDismissListener(dismissListener)
    }

    /**
     * show() requires a non-null root. With null, setupPopup throws IllegalStateException("view
     * undefined").
     */
    fun setContentView(root: View?) {
        this.contentView = root
        popupWindow.contentView = root
    }

    fun setOnDismissCallback(onDismissListener: () -> Unit) {
        onDismissCallback = onDismissListener
    }

    fun setItemClickListener(onItemClickedListener: ItemClickListener) {
        itemClickListener = onItemClickedListener
    }

    /**
     * Runs on every show(). A focusable, outside-touchable window with a background closes on a
     * touch outside it, and that close reaches dismissListener.
     */
    protected fun setupPopup() {
        checkNotNull(contentView) { "view undefined" }
        if (backgroundDrawable == null) {
            popupWindow.setBackgroundDrawable(BitmapDrawable())
        } else {
            popupWindow.setBackgroundDrawable(backgroundDrawable)
        }
        popupWindow.width = WindowManager.LayoutParams.WRAP_CONTENT
        popupWindow.height = WindowManager.LayoutParams.WRAP_CONTENT
        popupWindow.isTouchable = true
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.contentView = contentView
    }

    /**
     * The sub-popups are closed before the callback runs, so the callback sees the whole menu
     * already gone.
     */
    private fun dismissPopups() {
        if (subPopup != null) {
            subPopup!!.dismiss()
        }
        if (secondSubPopup != null) {
            secondSubPopup!!.dismiss()
        }
        if (onDismissCallback != null) {
            onDismissCallback!!()
        }
    }

    // Reports the click to the tracer around the handler, also when the handler throws.
    private inline fun traceClick(view: View, action: () -> Unit) {
        ClickTracer.onClickEnter(view)
        try {
            action()
        } finally {
            ClickTracer.onClickExit()
        }
    }

    fun show(anchor: View) {
        setupPopup()
        val pos = IntArray(2)
        anchor.getLocationInWindow(pos)
        val anchorRect = Rect(pos[0], pos[1], pos[0] + anchor.width, pos[1] + anchor.height)
        // The measured height, diffY, is what lifts the popup above the anchor. The arrows'
        // measuredWidth is also only valid after this measure.
        contentView!!.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val diffY = contentView!!.measuredHeight
        val contentWidth = contentView!!.measuredWidth
        val screenWidth = windowManager.defaultDisplay.width
        val screenHeight = windowManager.defaultDisplay.height
        // Anchor in the upper half: show below it with the arrow pointing up, else above it.
        val onTop = anchorRect.top < screenHeight / 2
        // For example, on a 2000 px screen with the anchor top at 1500, onTop is false. With diffY
        // = 400, y = 1500 − 400 = 1100.
        val y = if (onTop) anchorRect.bottom else anchorRect.top - diffY
        val arrowId = if (onTop) R.id.arrow_up else R.id.arrow_down
        val rarrow = anchorRect.centerX()
        val arrow: View = if (arrowId == R.id.arrow_up) arrowUp else arrowDown
        // arrow is made visible and arrowShow is made invisible. INVISIBLE keeps the space of the
        // unused arrow in the layout.
        val arrowShow: View = if (arrowId == R.id.arrow_up) arrowDown else arrowUp
        val arrowWidth: Int = arrow.measuredWidth
        arrow.visibility = View.VISIBLE
        val param: ViewGroup.MarginLayoutParams = arrow.layoutParams as ViewGroup.MarginLayoutParams
        arrowShow.visibility = View.INVISIBLE
        var left: Int
        // Clamp order: the right edge is checked first, then the left. Example: screen 1080,
        // content 600, centerX 540 gives 540 + 300 ≤ 1080 and 540 − 300 ≥ 0, so left = 240.
        if (rarrow + contentWidth / 2 > screenWidth) {
            left = screenWidth - contentWidth
        } else if (anchorRect.centerX() - contentWidth / 2 < 0) {
            left = anchorRect.left
        } else {
            left = anchorRect.centerX() - contentWidth / 2
        }
        // Continuing the example, if dpToPx returns 210 then left = 30. With an arrow width of 40,
        // leftMargin = 540 − 30 − 20 = 490, which centres the arrow on the anchor.
        left -= LiveUtils.dpToPx(70, contentView!!.context)
        param.leftMargin = rarrow - left - arrowWidth / 2
        // The margin is changed in place before the window is shown, so the window's first layout
        // already uses it.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, left, y)
        // Handlers are reattached on every show(), replacing the previous ones. itemClickListener
        // is read at tap time, so it may be set after show(); while it is null, taps do nothing.
        contentView?.findViewById<ImageView>(ViewIds.snapshotImage)?.let {
            it.setOnClickListener { v ->
                traceClick(v) { itemClickListener?.onSnapshotClick() }
            }
        }
        contentView?.findViewById<KeyTextView>(ViewIds.snapshotText)?.let {
            it.setOnClickListener { v ->
                traceClick(v) { itemClickListener?.onSnapshotClick() }
            }
        }
        contentView?.findViewById<AppCompatImageView>(ViewIds.editSettingsImage)?.let {
            it.setOnClickListener { v->
                traceClick(v) { itemClickListener?.onEditSettingsClick() }
            }
        }
        contentView?.findViewById<KeyTextView>(ViewIds.editSettingsText)?.let {
            it.setOnClickListener { v->
                traceClick(v) { itemClickListener?.onEditSettingsClick() }
            }
        }
        // When the flag is off, both the private image and text are GONE, and the menu shrinks
        // around them.
        if (showPrivateButton){
            contentView?.findViewById<ImageView>(ViewIds.privateImage)?.let {
                it.setOnClickListener {v->
                    traceClick(v) { itemClickListener?.onPrivateClick() }
                }
            }
            contentView?.findViewById<KeyTextView>(ViewIds.privateText)?.let {
                it.setOnClickListener{v->
                    traceClick(v) { itemClickListener?.onPrivateClick() }
                }
            }
        } else{
            contentView?.findViewById<ImageView>(ViewIds.privateImage)?.let {
                it.visibility = View.GONE
            }
            contentView?.findViewById<KeyTextView>(ViewIds.privateText)?.let {
                it.visibility = View.GONE
            }
        }
        if (wishBotEnabled){
            contentView?.findViewById<ImageView>(ViewIds.premiumImage)?.let {
                it.setOnClickListener { v->
                    traceClick(v) { itemClickListener?.onPremiumClick() }
                }
            }
            contentView?.findViewById<KeyTextView>(ViewIds.premiumText)?.let {
                it.setOnClickListener { v->
                    traceClick(v) { itemClickListener?.onPremiumClick() }
                }
            }
        } else{
            // The disabled premium item stays in the layout at half opacity and never gets a click
            // handler.
            contentView?.findViewById<ImageView>(ViewIds.premiumImage)?.let {
                it.alpha = 0.5F
            }
            contentView?.findViewById<KeyTextView>(ViewIds.premiumText)?.let {
                it.alpha = 0.5F
            }
        }
        if (showWheelButton){
            contentView?.findViewById<ImageView>(ViewIds.wheelImage)?.let {
                it.setOnClickListener { v->
                    traceClick(v) { itemClickListener?.onWheelClick() }
                }
            }
            contentView?.findViewById<KeyTextView>(ViewIds.wheelText)?.let {
                it.setOnClickListener { v->
                    traceClick(v) { itemClickListener?.onWheelClick() }
                }
            }
        } else{
            contentView?.findViewById<ImageView>(ViewIds.wheelImage)?.let {
                it.visibility = View.GONE
            }
            contentView?.findViewById<KeyTextView>(ViewIds.wheelText)?.let {
                it.visibility = View.GONE
            }
        }
        // The one-on-one and goal items are always shown and wired, whatever the flags.
        contentView?.findViewById<AppCompatImageView>(ViewIds.oneOnOneImage)?.let {
            it.setOnClickListener { v->
                traceClick(v) { itemClickListener?.onOneOnOneClick() }
            }
        }
        contentView?.findViewById<KeyTextView>(ViewIds.oneOnOneText)?.let {
            it.setOnClickListener { v->
                traceClick(v) { itemClickListener?.onOneOnOneClick() }
            }
        }
        contentView?.findViewById<AppCompatImageView>(ViewIds.goalImage)?.let {
            it.setOnClickListener { v->
                traceClick(v) { itemClickListener?.onGoalClick() }
            }
        }
        contentView?.findViewById<KeyTextView>(ViewIds.goalText)?.let {
            it.setOnClickListener { v->
                traceClick(v) { itemClickListener?.onGoalClick() }
            }
        }
    }


    /**
     * This goes through the window's dismiss listener, so sub-popups and the callback are handled
     * exactly as on an outside touch.
     */
    fun dismiss() {
        popupWindow.dismiss()
    }
}
