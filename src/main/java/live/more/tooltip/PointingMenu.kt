/*
 * Shows a popup menu that points at an anchor view with an arrow. The constructor inflates the
 * layout, finds both arrows and registers a dismiss handler. show() adds one text row per item
 * key, sets up the popup, measures the content, then places it above or below the anchor and moves
 * the arrow over the anchor's center. Clicking a row passes its key to the listener and then
 * closes the popup. Closing it also closes any child popups and runs the onDismiss callback.
 */
package live.more.tooltip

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
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import app.ads.LiveUtils
import app.ads.TranslatorHolder
import app.resources2.ViewIds
import com.galvivan.live.R
import com.galvivan.live.util.Util

class PointingMenu(
    mActivity: Activity,
    items: ArrayList<String>, disabledItems : ArrayList<String>?
) {
    private var mView: View? = null
    private var background: Drawable? = null
    private var childPopupA: PopupWindow? = null
    private var childPopupB: PopupWindow? = null
    private var onDismiss: (() -> Unit)? = null
    private var listener: OnItemClickListener? = null
    private val addedRows = ArrayList<View>()
    /**
     * Untranslated keys, used both as row labels and as the value passed to the listener.
     */
    private val items : ArrayList<String> = items
    /**
     * Keys shown dimmed and not clickable; null means no item is disabled.
     */
    private val disabledItems : ArrayList<String>? = disabledItems
    private val popupWindow: PopupWindow
    private val dismissListener: PopupWindow.OnDismissListener
    private val windowManager: WindowManager
    private val arrowUp: ImageView
    private val arrowDown: ImageView
    fun dismiss() {
        popupWindow.dismiss()
    }

    /**
     * Throws if no content view is set. A null background is replaced with an empty
     * BitmapDrawable, so the popup always has a background drawable.
     */
    protected fun configurePopup() {
        if (mView == null) {
            throw IllegalStateException("view undefined")
        }
        if (background == null){
            popupWindow.setBackgroundDrawable(BitmapDrawable())
        }else{
            popupWindow.setBackgroundDrawable(background)
        }
        popupWindow.width = WindowManager.LayoutParams.WRAP_CONTENT
        popupWindow.height = WindowManager.LayoutParams.WRAP_CONTENT
        popupWindow.isTouchable = true
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.contentView = mView
    }

    fun setContentView(root: View) {
        mView = root
        popupWindow.contentView = root
    }

    fun setOnItemClickListener(onItemClickedListener: OnItemClickListener) {
        listener = onItemClickedListener
    }

    /**
     * Every call replaces the rows of the previous call with one row per key in the items
     * container. The row text is the translated key, but clicks report the raw key.
     */
    fun show(anchor: View) {
        val rowsContainer : LinearLayoutCompat? = mView?.findViewById(ViewIds.itemsContainer)
        for (row in addedRows) rowsContainer?.removeView(row)
        addedRows.clear()
        for (key in items){
            var item: TextView
            item = TextView(mView!!.context)
            item!!.setTextColor(ContextCompat.getColor(mView!!.context, R.color.gray_3))
            item!!.setTextSize(15f)
            item!!.text = TranslatorHolder.getTranslator().invoke(key)
            item!!.setPadding(0,Util.dpToPx(22, mView!!.context), 0,0)
            item!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (listener != null) {
                        listener!!.onItemClick(key)
                    }
                    dismiss()
                }
            })
            // Only keys that exactly match an entry are disabled. Such rows get half opacity and
            // ignore clicks.
            val isDisabled = disabledItems?.contains(key) ?: false
            if (isDisabled){
                item!!.alpha = 0.5f
                item!!.isEnabled = false
            }
            // If the layout has no view with this id, the row is silently left out.
            val itemsContainer : LinearLayoutCompat? = mView?.findViewById(ViewIds.itemsContainer)
            itemsContainer?.addView(item)
            addedRows.add(item)
        }

        configurePopup()

        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        val anchorLocation = Rect(
            location[0],
            location[1],
            location[0] + anchor.width,
            location[1] + anchor.height
        )
        mView!!.measure(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams
            .WRAP_CONTENT)
        val rootHeight = mView!!.measuredHeight
        val rootWidth = mView!!.measuredWidth
        val screenWidth = windowManager.defaultDisplay.width
        val screenHeight = windowManager.defaultDisplay.height
        // Show above the anchor, unless the anchor sits in the upper half of the screen
        var onTop = true
        // Example: with screenHeight 2000 and an anchor top at 1500, the menu goes above, with
        // yPos = 1500 - rootHeight. With an anchor top at 600 (below 1000), it goes under the
        // anchor, at its bottom edge.
        var yPos = anchorLocation.top - rootHeight
        if (anchorLocation.top < screenHeight / 2) {
            onTop = false
            yPos = anchorLocation.bottom
        }
        // A menu above the anchor uses the down arrow and one below uses the up arrow. The other
        // arrow is set invisible, so it keeps its space in the layout.
        val arrowId = if (onTop) R.id.arrow_down else R.id.arrow_up
        val xPos = anchorLocation.centerX()
        val arrow = if (arrowId == R.id.arrow_up) arrowUp else arrowDown
        val hideArrow = if (arrowId == R.id.arrow_up) arrowDown else arrowUp
        val arrowWidth = arrow.measuredWidth
        arrow.visibility = View.VISIBLE
        val marginLayoutParams = arrow.layoutParams as ViewGroup.MarginLayoutParams
        hideArrow.visibility = View.INVISIBLE
        // Keep the popup inside the screen horizontally
        var target: Int
        // Example with screenWidth 1080 and rootWidth 400. If xPos is 1000, then 1000 + 200 >
        // 1080, so the popup is pushed against the right edge at 680. If xPos is 100, then 100 -
        // 200 < 0, so it starts at the anchor's left edge. Otherwise it is centered on the anchor.
        target = if (xPos + rootWidth / 2 > screenWidth) {
            screenWidth - rootWidth
        } else if (xPos - rootWidth / 2 < 0) {
            anchorLocation.left
        } else {
            anchorLocation.centerX() - rootWidth / 2
        }
        // Example: centered at xPos 540 gives a target of 340. Minus 30dp (90px at density 3)
        // gives 250. With arrowWidth 30, the arrow's leftMargin is 540 - 250 - 15 = 275.
        target -= LiveUtils.dpToPx(30, mView!!.context)
        // Point the arrow at the anchor's center
        marginLayoutParams.leftMargin = xPos - target - arrowWidth / 2
        // With NO_GRAVITY, target and yPos are used as the top-left offset of the popup.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, target, yPos)
    }

    interface OnItemClickListener {
        fun onItemClick(key : String)
    }

    companion object {
        /**
         * Runs whenever the main popup closes, including from outside touches and from dismiss().
         */
        private fun handleDismiss(pointingMenu: PointingMenu) {
            if (pointingMenu.childPopupA != null) pointingMenu.childPopupA!!.dismiss()
            if (pointingMenu.childPopupB != null) pointingMenu.childPopupB!!.dismiss()
            pointingMenu.onDismiss?.invoke()
        }
    }

    init {
        popupWindow = PopupWindow(mActivity)
        dismissListener = PopupWindow.OnDismissListener { handleDismiss(this) }
        popupWindow.animationStyle = R.style.tooltip_animation
        windowManager = mActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val baseView =
            (mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.floating_pointing_menu,
                null
            )
        // Must run before the arrow lookups below, because it sets mView.
        setContentView(baseView)
        arrowUp = mView!!.findViewById(R.id.arrow_up)
        arrowDown = mView!!.findViewById(R.id.arrow_down)
        popupWindow.setOnDismissListener(dismissListener)
    }
}
