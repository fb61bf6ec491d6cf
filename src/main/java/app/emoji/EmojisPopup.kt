/*
 * Shows a reaction picker in a PopupWindow placed next to a chosen view. The constructor inflates
 * the container layout once, installs it as the window content and routes the window's dismiss
 * event through notifyDismiss to whatever listener setDismissListener stored. Each showNearView
 * call reapplies the window settings, looks up the EmojisView, measures the content to learn its
 * height and places the window below or above the anchor. The click callback is attached only
 * after the window is shown, so emotionsBigContainer stays uninitialized until the first
 * showNearView call.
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
import android.widget.PopupWindow
import android.widget.PopupWindow.OnDismissListener
import com.galvivan.live.R
import com.galvivan.live.customviews.EmojisView
import com.galvivan.live.util.Util

class EmojisPopup(mActivity: Activity) {
    private val popupWindow: PopupWindow
    private var contentView: View? = null
    private val windowManager: WindowManager
    private var background: Drawable? = null
    private var dismissListener: OnDismissListener? = null
    /**
     * The init block hands this instance to the window, and it forwards each dismissal through the
     * companion's notifyDismiss.
     */
    private val popupDismissListener = OnDismissListener { notifyDismiss(this@EmojisPopup) }
    /**
     * Assigned only in showNearView; reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var emotionsBigContainer: EmojisView

    fun dismiss() {
        popupWindow.dismiss()
    }

    val isShowing: Boolean
        get() = popupWindow.isShowing

    fun setContentView(root: View) {
        contentView = root
        popupWindow.contentView = contentView
    }

    fun setDismissListener(listener: OnDismissListener?) {
        dismissListener = listener
    }

    /**
     * Throws IllegalStateException when there is no content view. Focusable plus outside-touchable
     * lets a tap outside the window or a back press close it.
     */
    private fun applyPopupSettings() {
        if (contentView == null) {
            throw IllegalStateException("view undefined")
        }
        if (background == null) {
            popupWindow.setBackgroundDrawable(BitmapDrawable())
        } else {
            popupWindow.setBackgroundDrawable(background)
        }
        popupWindow.width = WindowManager.LayoutParams.WRAP_CONTENT
        popupWindow.height = WindowManager.LayoutParams.WRAP_CONTENT
        popupWindow.isTouchable = true
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.contentView = contentView
    }

    fun showNearView(anchor: View, myMessage: Boolean, onClickListener: (Int) -> Unit) {
        applyPopupSettings()
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        val anchorRect = Rect(location[0], location[1], location[0] + anchor.width, location[1] + anchor.height)
        emotionsBigContainer = contentView!!.findViewById<View>(R.id.emotionsBigContainer) as EmojisView
        contentView!!.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)

        val popupHeight = contentView!!.measuredHeight
        // These are full display sizes, while the anchor position comes from getLocationInWindow.
        val windowHeight = windowManager.defaultDisplay.height
        val windowWidth = windowManager.defaultDisplay.width
        var yPos = anchorRect.bottom
        // not enough room below the anchor: show the popup above it
        if (windowHeight - yPos - popupHeight + 50 < 0) {
            yPos = anchorRect.top - popupHeight - Util.dpToPx(10, anchor.context)
        }
        // Own messages start the popup at the anchor's right edge. Other messages pin it 16dp from
        // the left edge. Both use the computed yPos.
        if (myMessage) {
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, anchorRect.right, yPos)
        } else {
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, Util.dpToPx(16, anchor.context), yPos)
        }
        emotionsBigContainer.onClickListener = onClickListener
    }

    companion object {
        /**
         * Does nothing when no listener was set.
         */
        private fun notifyDismiss(popup: EmojisPopup) {
            if (popup.dismissListener != null) {
                popup.dismissListener!!.onDismiss()
            }
        }
    }

    init {
        popupWindow = PopupWindow(mActivity)
        popupWindow.animationStyle = R.style.tooltip_animation
        windowManager = mActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val inflater = mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val contentView = inflater.inflate(R.layout.emojis_view_container, null)
        setContentView(contentView)
        popupWindow.setOnDismissListener(this.popupDismissListener)
    }
}
