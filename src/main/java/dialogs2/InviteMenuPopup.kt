/*
 * Shows a small popup menu next to an anchor view, with an arrow that points at the anchor. The
 * constructor inflates the menu layout and keeps references to its two arrows and two option rows.
 * showAt then sizes the popup, places it above or below the anchor and clamps it to the screen,
 * and binds the rows. A tap on a row reports that row's view id to optionListener. Dismissing the
 * popup closes any side or nested popups and then runs the dismiss callback.
 */
package dialogs2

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
import androidx.appcompat.widget.LinearLayoutCompat
import app.ads.LiveUtils
import app.ads.TranslatorHolder
import com.galvivan.live.R
import com.galvivan.live.live_elements.customviews.FontTextView
import tracing.ClickTracer

class InviteMenuPopup(mActivity: Activity, private val isPhotoMode: Boolean) {
    private var sidePopup: PopupWindow? = null
    private var nestedPopup: PopupWindow? = null
    private val popupWindow = PopupWindow(mActivity)
    private var background: Drawable? = null
    private var contentView: View? = null
    /**
     * Registered in init, so every dismissal, including one from an outside touch, goes through
     * onPopupDismissed.
     */
    private val dismissListener = PopupWindow.OnDismissListener { onPopupDismissed() }
    var optionListener: OptionListener? = null
    private var onDismissCallback: (() -> Unit)? = null
    private val windowManager: WindowManager
    private val arrowUp: ImageView
    private val arrowDown: ImageView
    private val publicRow: LinearLayoutCompat
    private val publicText: FontTextView
    private val peopleRow: LinearLayoutCompat

    /**
     * setContentView must run before the findViewById calls, because they read contentView through
     * the non-null assertion.
     */
    init {
        popupWindow.animationStyle = R.style.tooltip_animation
        windowManager = mActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val systemService = mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
        setContentView((systemService as LayoutInflater).inflate(R.layout.broadcast_invite_menu, null))
        arrowUp = contentView!!.findViewById(R.id.arrow_up)
        arrowDown = contentView!!.findViewById(R.id.arrow_down)
        publicRow = contentView!!.findViewById(R.id.invitePublicRow)
        publicText = contentView!!.findViewById(R.id.invitePublicText)
        peopleRow = contentView!!.findViewById(R.id.invitePeopleRow)
        popupWindow.setOnDismissListener(dismissListener)
    }

    fun dismiss() {
        popupWindow.dismiss()
    }

    fun setContentView(root: View) {
        contentView = root
        popupWindow.contentView = root
    }

    fun showAt(anchor: View) {
        configurePopup()
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        // The anchor's bounds in window coordinates, used for vertical placement and for
        // centering.
        val anchorRect = Rect(location[0], location[1], location[0] + anchor.width, location[1] + anchor.height)
        contentView!!.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val popupHeight = contentView!!.measuredHeight
        val popupWidth = contentView!!.measuredWidth
        var widthAtX = anchorRect.centerX()
        val screenWidth = windowManager.defaultDisplay.width
        val screenHeight = windowManager.defaultDisplay.height
        var yPos: Int
        val left = anchorRect.left
        // Show above the anchor when it sits in the lower half of the screen
        val arrowId = if (anchorRect.top >= screenHeight / 2) {
            yPos = anchorRect.top - popupHeight
            R.id.arrow_down
        } else {
            yPos = anchorRect.bottom
            R.id.arrow_up
        }
        val arrow = if (arrowId == R.id.arrow_up) arrowUp else arrowDown
        val secondary = if (arrowId == R.id.arrow_up) arrowDown else arrowUp
        arrow.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // Falls back to 24dp when the arrow measures zero width, so the margin math still centers
        // it.
        val arrowWidth = if (arrow.measuredWidth == 0) LiveUtils.dpToPx(24, anchor.context) else arrow.measuredWidth
        arrow.visibility = View.VISIBLE
        val arrowParams = arrow.layoutParams as ViewGroup.MarginLayoutParams
        secondary.visibility = View.INVISIBLE
        // Keeps the popup on screen. With screen 1080, popup 600 and anchor center 1000, 1300
        // overflows, so xPos is 480. A center of 100 gives -200, so the popup aligns to the
        // anchor's left edge. Otherwise the popup is centered on the anchor.
        val xPos: Int = when {
            widthAtX + popupWidth / 2 > screenWidth -> screenWidth - popupWidth
            widthAtX - popupWidth / 2 < 0 -> left
            else -> anchorRect.centerX() - popupWidth / 2
        }
        // Turns the anchor center into the arrow's left margin inside the popup. With the 480 case
        // and a 48-pixel arrow, 1000 - 480 - 24 = 496.
        widthAtX -= xPos + arrowWidth / 2
        arrowParams.leftMargin = widthAtX
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos)
        // Photo mode relabels the public row with the translated "public_key" text.
        if (isPhotoMode) {
            publicText.text = TranslatorHolder.getTranslator().invoke("public_key") as CharSequence
        }
        bindClickListeners()
    }

    /**
     * Throws if no content view was set. A background drawable is set in either case, and it falls
     * back to an empty BitmapDrawable.
     */
    private fun configurePopup() {
        if (contentView == null)
            throw IllegalStateException("view undefined")

        if (background == null) {
            popupWindow.setBackgroundDrawable(BitmapDrawable())
        } else {
            popupWindow.setBackgroundDrawable(background)
        }

        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.isTouchable = true
        // Focusable together with outside-touchable lets a tap outside the popup dismiss it.
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.contentView = contentView
    }

    private fun bindClickListeners() {
        publicRow.setOnClickListener { handlePublicRowClick(it) }
        peopleRow.setOnClickListener { handlePeopleRowClick(it) }
    }

    private fun handlePublicRowClick(view: View) {
        ClickTracer.onClickEnter(view)
        try { notifyPublicSelected(view) } finally { ClickTracer.onClickExit() }
    }

    private fun handlePeopleRowClick(view: View) {
        ClickTracer.onClickEnter(view)
        try { notifyPeopleSelected(view) } finally { ClickTracer.onClickExit() }
    }

    /**
     * Reports the row's own view id rather than anything taken from the clicked view.
     */
    private fun notifyPublicSelected(view: View) {
        optionListener?.onOptionSelected(publicRow.id)
    }

    private fun notifyPeopleSelected(view: View) {
        optionListener?.onOptionSelected(peopleRow.id)
    }

    /**
     * Closes any side or nested popup first, then notifies the owner.
     */
    private fun onPopupDismissed() {
        sidePopup?.dismiss()
        nestedPopup?.dismiss()
        onDismissCallback?.invoke()
    }

    /**
     * Receives the view id of the chosen row, either invitePublicRow or invitePeopleRow.
     */
    interface OptionListener {
        fun onOptionSelected(resourceId: Int)
    }
}
