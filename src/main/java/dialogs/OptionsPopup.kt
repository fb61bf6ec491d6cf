/*
 * Floating menu that lists option keys as buttons next to an anchor view and reports the one
 * chosen. The constructor inflates the menu frame and hooks the window's dismiss event to
 * notifyDismiss. showAnchored then applies the window settings, appends one translated row per
 * option and positions the window from the anchor and display sizes. Clicking a row sets
 * optionSelected and passes the raw option key, not its translated text, to the callback from
 * setOnOptionSelected. Every dismissal ends in the callback from setOnDismissCallback.
 */
package dialogs

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.ads.LiveUtils
import app.ads.translate
import app.resources2.ViewIds
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewWithKey
import com.galvivan.live.models.User

class OptionsPopup(
    mActivity: Activity,
    private val options: List<String>,
    private val user: User
) {
    private val popupWindow: PopupWindow
    private var contentView: FrameLayout? = null
    private val windowManager: WindowManager
    private var dismissCallback: (() -> Unit)? = null
    private val activity: Activity

    private val dismissListener: PopupWindow.OnDismissListener
    private var firstPopup: PopupWindow? = null
    private var secondPopup: PopupWindow? = null

    fun dismiss() {
        popupWindow.dismiss()
    }

    /**
     * Becomes true on the first row click and nothing in this class resets it. The click itself
     * does not close the window.
     */
    var optionSelected: Boolean = false
        private set

    private var optionCallback: ((String) -> Unit)? = null

    fun setContentView(root: FrameLayout) {
        contentView = root
        popupWindow.contentView = contentView
    }

    fun setOnDismissCallback(onDismissListener: () -> Unit) {
        dismissCallback = onDismissListener
    }

    fun setOnOptionSelected(onOptionSelected: ((String) -> Unit)?) {
        optionCallback = onOptionSelected
    }

    protected fun applyPopupSettings() {
        if (contentView == null) {
            throw IllegalStateException("view undefined")
        }
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        popupWindow.width = WindowManager.LayoutParams.WRAP_CONTENT
        popupWindow.height = WindowManager.LayoutParams.WRAP_CONTENT
        popupWindow.isTouchable = true
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.contentView = contentView
    }

    fun showAnchored(anchor: View) {
        applyPopupSettings()
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        val anchorRect =
            Rect(location[0], location[1], location[0] + anchor.width, location[1] + anchor.height)
        val optionsLayout = contentView?.findViewById<LinearLayout>(R.id.buttonsContainer)
        optionsLayout?.removeAllViews()

        val inflater = activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Each call replaces the rows in buttonsContainer. The translated text is only for display,
        // while the click reports the untranslated key.
        for (option in options) {
            val btn = inflater.inflate(R.layout.floating_menu_item, null)
            val text = translate(option)
            btn.findViewById<TextView>(ViewIds.optionText).text = text
            // Only the lv_area_user_lvl option shows the viewer status badge with the user's
            // viewerStage. Its wheel icon is visible only when hasViewerRoulettes is true.
            if (option == "lv_area_user_lvl") {
                btn.findViewById<FrameLayout>(ViewIds.viewerStatus).visibility = View.VISIBLE
                btn.findViewById<TextViewWithKey>(ViewIds.viewerStage).text = user.viewerStage.toString()
                if (user.hasViewerRoulettes) {
                    btn.findViewById<ImageView>(ViewIds.wheelIcon).visibility = View.VISIBLE
                } else {
                    btn.findViewById<ImageView>(ViewIds.wheelIcon).visibility = View.GONE
                }
            }
            btn.setOnClickListener { view ->
                optionSelected = true
                optionCallback?.invoke(option)
            }
            optionsLayout?.addView(btn)
        }
        contentView?.measure(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Both sizes come from the measure call made earlier on the content frame.
        val windowHeight = contentView!!.measuredHeight
        val windowWidth = contentView!!.measuredWidth

        val displayWidth = windowManager.defaultDisplay.width
        val displayHeight = windowManager.defaultDisplay.height

        // below the anchor in the upper half of the screen, above it otherwise
        val yPos = if (anchorRect.top < displayHeight / 2) {
            anchorRect.bottom
        } else {
            anchorRect.top - windowHeight
        }
        // centered on the anchor, kept inside the screen edges
        var xPos = 0
        // With displayWidth 1080 and windowWidth 400, an anchor centered at 1000 would overflow
        // the right edge (1000 + 200 > 1080), so xPos is 680. One centered at 100 would start at
        // -100, so xPos falls back to the anchor's left edge. One centered at 540 gives 340.
        xPos = if (anchorRect.centerX() + (windowWidth / 2) > displayWidth) {
            displayWidth - windowWidth
        } else {
            if (anchorRect.centerX() - (windowWidth / 2) < 0) {
                anchorRect.left
            } else {
                anchorRect.centerX() - (windowWidth / 2)
            }
        }

        // The window is placed 120dp to the left of the computed xPos.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos - LiveUtils.dpToPx(120, contentView!!.context), yPos)
    }

    init {
        activity = mActivity

        popupWindow = PopupWindow(mActivity)

        // The listener captures this instance so the cleanup in notifyDismiss runs on every
        // dismissal, whatever closed the window.
        dismissListener = PopupWindow.OnDismissListener {
            notifyDismiss(
                this@OptionsPopup
            )
        }

        popupWindow.animationStyle = R.style.tooltip_animation
        windowManager = mActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val inflater = mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val contentView = inflater.inflate(R.layout.floating_menu, null) as FrameLayout
        setContentView(contentView)
        popupWindow.setOnDismissListener(dismissListener)
    }

    companion object {
        /**
         * Dismisses firstPopup and secondPopup when they are set, then runs the dismiss callback
         * if one was assigned.
         */
        private fun notifyDismiss(popup: OptionsPopup) {
            popup.firstPopup?.dismiss()
            popup.secondPopup?.dismiss()

            popup.dismissCallback?.invoke()
        }
    }
}
