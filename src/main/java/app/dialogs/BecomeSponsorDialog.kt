/*
 * Shows a bottom-anchored dialog that loads a user by id and tells the viewer how much more must
 * be sent to become that user's sponsor, with a button that opens the gift-send dialog.
 * newInstance stores the arguments, onCreateView starts the view model load and inflates the
 * layout, and onViewCreated reads liveItemId and wires the close arrow. When the observed response
 * brings a user, initViews hides the loader, fills both texts and wires the send button. Views are
 * looked up through a per-view cache that is cleared in onDestroyView, and a send flag decides
 * whether onDismiss calls the dismiss listener.
 */
package app.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels

import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.live_elements.customviews.DrawableSpan
import com.galvivan.live.live_elements.customviews.WaveLoader
import com.galvivan.live.live_elements.entities.CreditTrsArea
import com.galvivan.live.live_elements.settings.LiveConfiguration
import com.galvivan.live.models.User
import com.galvivan.live.util.Util

import gift.popup.GiftSendDialog

import app.resources2.ViewIds

import app.credits.redeem.TrufflesPackagesDialog.DismissListener
import listeners.GiftAnimationListener

import app.live.broadcast.AppModelManager

import app.ads.CustomTypefaceSpan

import tracing.ClickTracer

import app.inject.GetUserViewModel

class BecomeSponsorDialog : DialogFragment() {

    /**
     * Assigned only by the observer in loadSponsorUser, so bindTexts and sendGift may run only
     * after a response has delivered a user.
     */
    lateinit var user: User

    /**
     * Maps a view id to its view in the current view hierarchy; clearViews empties it when the
     * view is destroyed so views from an old hierarchy are not returned.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()
    lateinit var liveItemId: String
    private var dismissListener: DismissListener? = null
    private var giftListener: GiftAnimationListener? = null
    private var fromScreen = 1
    /**
     * Set by a send click so that onDismiss skips the dismiss listener, which has been handed to
     * the gift dialog instead.
     */
    private var sendClicked = false
    private var myUser: User? = null
    private val viewModel: GetUserViewModel by viewModels()

    fun setDismissListener(dismissListener: DismissListener?) {
        this.dismissListener = dismissListener
    }

    private fun bindTexts() {
        val boughtSpannableBuilder = SpannableStringBuilder(
            AppModelManager.getInstance().translate("lv_became_a_sponsor").replace("<\$username\$>", user.name)
        )

        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.sponsor_plate)!!

        // Replace the badge placeholder (17 chars) with the sponsor plate image
        boughtSpannableBuilder.setSpan(
            DrawableSpan(drawable, 0),
            boughtSpannableBuilder.indexOf("<\$sponsor_badge\$>"),
            boughtSpannableBuilder.indexOf("<\$sponsor_badge\$>") + 17,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The title keeps the drawable span because the spannable builder itself is assigned, not
        // a plain string.
        val tvDialogTitle = getViewById(ViewIds.dialogTitle) as TextViewFontNunitoBold
        tvDialogTitle.text = boughtSpannableBuilder


        // Remaining amount, truncated by toInt: with a purchase amount of 1000 and 250.5 already
        // spent on the user, 1000 - 250.5 = 749.5 becomes "749".
        val diamondNeedToSend: String =
            ((LiveConfiguration.getInstance().sponsorPurchaseAmount.toFloat() -
                    user.additional.creditSpentOnHim).toInt()).toString()

        val boughtSpannableBuilder2 = SpannableStringBuilder(
            AppModelManager.getInstance().translate(
                AppModelManager.getInstance().translate("lv_became_a_sponsor_text")
            )
                .replace("<\$need_for_sponsor\$>", LiveConfiguration.getInstance().sponsorPurchaseAmount.toString())
                .replace("<\$need_to_send\$>", diamondNeedToSend)
        )
        val boldTypeface = Typeface.createFromAsset(
            requireContext().assets, "fonts/Nunito-ExtraBold.ttf"
        )
        // The bold span covers the first place where the remaining-amount digits appear in the
        // body text, found with indexOf, so it depends on where those digits first occur.
        boughtSpannableBuilder2.setSpan(
            CustomTypefaceSpan(null, boldTypeface),
            boughtSpannableBuilder2.indexOf(diamondNeedToSend),
            boughtSpannableBuilder2.indexOf(diamondNeedToSend) + diamondNeedToSend.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        (getViewById(ViewIds.dialogText) as TextViewFontNunitoRegular).text = boughtSpannableBuilder2
    }

    /**
     * Runs each time the observer gets a non-null user, so the loader stays visible until data
     * arrives.
     */
    private fun initViews() {
        (getViewById(ViewIds.progressBar) as WaveLoader).visibility = View.GONE

        bindTexts()
        (getViewById(ViewIds.sendGiftBtn) as TextViewFontNunitoBold).setOnClickListener { onSendClick(it) }
    }

    /**
     * sendGift shows the gift dialog on the parent fragment manager before this dialog closes, and
     * sendClicked is set before dismiss so onDismiss already sees it.
     */
    private fun onSendGiftClick(view: View) {
        sendGift()
        sendClicked = true
        dismiss()
    }

    /**
     * Passes this dialog's dismiss and animation listeners on, so the caller is notified when the
     * gift dialog closes or animates.
     */
    fun sendGift() {
        GiftSendDialog.FACTORY.newInstance(
            CreditTrsArea.LIVE,
            user.userGiftReceiver,
            liveItemId, null, null, -100, 5, -1, -1, false,
            true, "explore", "sponsor", user.generateLiveUser()
        ).apply {
            setDismissListener(this@BecomeSponsorDialog.dismissListener)
            setGiftListener(this@BecomeSponsorDialog.giftListener)
            showTipDialog(this@BecomeSponsorDialog.parentFragmentManager)
        }
    }

    fun setGiftListener(giftListener: GiftAnimationListener?) {
        this.giftListener = giftListener
    }

    // Click handlers run between the click tracer's enter and exit calls
    private fun onCloseClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            dismissDialog(view)
        } finally {
            // Placed in finally so each enter call is paired with an exit call even if the handler
            // throws.
            ClickTracer.onClickExit()
        }
    }

    private fun onSendClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            onSendGiftClick(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    /**
     * The observer is bound to the view lifecycle, so it stops with the view; a null response or a
     * null user is ignored and leaves the dialog in its loading state.
     */
    private fun loadSponsorUser(userId: String) {
        viewModel.load(userId, null, true, true, false, false, null)
        viewModel.userResponse.observe(viewLifecycleOwner) { value ->
            if (value?.value != null) {
                user = value.value!!
                user.fixNameAndStateFromDb()
                initViews()
            }
        }

    }

    /**
     * Dismissing the dialog leads to onDismiss, where the dismiss listener is called because
     * sendClicked is still false.
     */
    private fun dismissDialog(view: View) {
        dialog?.dismiss()
    }

    fun clearViews() {
        viewCache.clear()
    }

    /**
     * Checks the cache first and, on a miss, searches the root view; it returns null when there is
     * no view or the id is absent, and misses are not cached, so later calls search again.
     */
    fun getViewById(arg: Int): View? {

        val viewById = viewCache.getOrElse(arg) {
            view?.let {
                val resultedView = it.findViewById<View>(arg)
                if (resultedView != null) {
                    viewCache[arg] = resultedView
                }
                resultedView
            }
        }

        return viewById
    }

    /**
     * Sets the window animation when the dialog is created; onStart sets it again along with the
     * layout.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        window!!.attributes.windowAnimations = R.style.DialogAnimation
        return dialog
    }

    /**
     * The load starts before the layout is inflated, and its result reaches the views later
     * through the observer.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        myUser = Util.getMyUser()
        if (requireArguments().containsKey("userId")) {
            val userId = arguments?.getString("userId")
            loadSponsorUser(userId!!)
        }
        return inflater.inflate(R.layout.become_sponsor_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    /**
     * Closing with the arrow calls the listener here, while a send click skips it because the same
     * listener was given to the gift dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (dismissListener != null && !sendClicked) {
            dismissListener?.onDismiss()
        }
    }

    /**
     * Runs each time the dialog starts: full width, content height, a transparent window
     * background, pinned to the bottom, with content behind dimmed by 0.75.
     */
    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val window = dialog?.window
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val wlp = window?.attributes
            wlp?.windowAnimations = R.style.DialogAnimation
            wlp?.gravity = Gravity.BOTTOM
            wlp?.dimAmount = 0.75f
            window?.attributes = wlp
        }
    }

    /**
     * liveItemId is read here, so sendGift depends on the argument having been present.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments != null) {
            if (requireArguments().containsKey("fromScreen")) {
                fromScreen = arguments?.getInt("fromScreen")!!
            }
            if (requireArguments().containsKey("liveItemId")) {
                liveItemId = if (arguments != null) {
                    arguments?.getString("liveItemId")!!
                } else null!!
            }
        }

        (getViewById(ViewIds.closeDialogArrow) as ImageView).setOnClickListener { onCloseClick(it) }
    }

    companion object {
        /**
         * The values go into the arguments bundle rather than fields, so a recreated fragment can
         * read userId, liveItemId and fromScreen again.
         */
        fun newInstance(fromScreen: Int, userId: String, liveItemId: String): BecomeSponsorDialog {
            val dialog = BecomeSponsorDialog()
            val args = Bundle()
            args.putInt("fromScreen", fromScreen)
            args.putString("liveItemId", liveItemId)
            args.putString("userId", userId)
            dialog.arguments = args
            return dialog
        }

    }
}
