/*
 * Shows a single-amount tip dialog that sends a preset credit tip into a live stream. It binds its
 * views in bindTip, then keeps the send button's look and enabled state in line with whether the
 * user can afford the amount. A send builds a chat message and posts it on an IO coroutine,
 * updates the shared user, then returns to the UI thread to play the result or handle the error.
 * Views are looked up through a per-instance cache that is emptied when the view is destroyed.
 * Buying more credits hides this dialog and shows the packages dialog, whose dismiss listener
 * refreshes the balance and shows this dialog again.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.ads.LiveUtils
import app.credits.redeem.TrufflesPackagesDialog
import app.live.broadcast.AppModelManager
import app.profile.BaseTipDialog
import app.resources2.ViewIds
import com.galvivan.live.R
import com.galvivan.live.connectivity.apiservices.LiveAPIServices
import com.galvivan.live.connectivity.apiservices.ResponseBody
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.live_elements.chat.chatentities.LiveChatMessage
import com.galvivan.live.live_elements.settings.LiveConfiguration
import com.galvivan.live.models.credit.CreditFormatter
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.util.Util
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BuyAngelSingleDialog : BaseTipDialog() {

    companion object {
        /**
         * Stores all four values in the arguments bundle under their own names. Of these, bindTip
         * reads back only "theme" and "liveId".
         */
        fun newInstance(theme: Int, liveId: String, animationEndX: Int, animationEndY: Int): BuyAngelSingleDialog {
            val args = Bundle()
            val fragment = BuyAngelSingleDialog().apply {
                arguments = args.apply {
                    putInt("theme", theme)
                    putString("liveId", liveId)
                    putInt("animationEndX", animationEndX)
                    putInt("animationEndY", animationEndY)
                }
            }
            return fragment
        }
    }

    private class DismissListener(private val dialog: BuyAngelSingleDialog) : TrufflesPackagesDialog.DismissListener {
        /**
         * Runs when the packages dialog closes. It reloads the user so any credits just bought
         * count toward the balance and affordability checks. It then fades the root back in,
         * undoing the hide done in intentBuyPointsClick.
         */
        override fun onDismiss() {
            val user = Util.getMyUser()
            dialog.user = user
            dialog.refreshBalanceText()
            dialog.updateSendButtonState()
            TransitionManager.beginDelayedTransition(dialog.getCachedView(ViewIds.rootView) as ConstraintLayout, AutoTransition())
            (dialog.getCachedView(ViewIds.rootView) as ConstraintLayout).visibility = View.VISIBLE
        }
    }

    private object SendTipCoroutine {
        /**
         * Called on the UI thread after a successful send. It hands the preset amount and the
         * converted response to startAnimation.
         */
        fun showSendTipResponse(dialog: BuyAngelSingleDialog, response: LiveAPIServices.SendMessageLiveResponse) {
            dialog.startAnimation(null, dialog.angelPurchaseAmount, true, null, false, null, response.toSendTipResponse())
        }

        /**
         * Removes the loader overlay added in sendTip. A null error body still clears the overlay
         * but skips error-code handling.
         */
        fun showSendTipError(dialog: BuyAngelSingleDialog, errorResponse: ResponseBody<*>?) {
            val view = dialog.getCachedView(ViewIds.rootView) as ConstraintLayout
            dialog.removeLoaderOverlay(view)
            errorResponse?.let {
                LiveUtils.handleErrorCode(it.errorCode, dialog.requireActivity().supportFragmentManager)
            }
        }
    }

    /**
     * Stays 0.0 until bindTip loads it from LiveConfiguration. Other code can read it, but only
     * this class can set it.
     */
    var angelPurchaseAmount = 0.0
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.buy_angel_single_dialog, container, false)
    }

    private fun refreshBalanceText() {
        (getCachedView(ViewIds.balance) as TextViewFontNunitoRegular).text = AppModelManager.getInstance().translate("lv_balance_2")
        // Truncates the credit total toward zero. For isRobinHood users it is also capped by the
        // receiver's limit: a total of 1500.7 with maxCreditsToSend 1000 shows 1000, while other
        // users see 1500.
        val roundedTotalCredit = if (!user.additional.isRobinHood) {
            user.credit.totalCredit.toLong()
        } else {
            minOf(user.credit.totalCredit.toLong(), giftReceiver?.maxCreditsToSend!!.toLong())
        }
        val formattedBalance = CreditFormatter.format(roundedTotalCredit)
        (getCachedView(ViewIds.balancePts) as TextViewFontNunitoBold).text = AppModelManager.getInstance().translate("lv_amt_pts_2")
            .replace("<\$count\$>", formattedBalance)
    }

    private fun bindSendButton() {
        (getCachedView(ViewIds.sendBtn) as ImageView).setOnClickListener {
            intentGiftSender()
        }
    }

    private fun sendTip() {
        // Returns silently when the user can't afford the tip; updateSendButtonState has already
        // disabled the button in that case.
        if (!canAffordCredits(angelPurchaseAmount)) return
        val message = LiveChatMessage().apply {
            liveId?.let { liveid = it } // hozirgi jonli efir ID
            if (giftReceiver?.phoneNumber != null) {
                toPhone = giftReceiver!!.phoneNumber
            }
            area = creditArea
            value = angelPurchaseAmount.toString()
            type = LiveChatMessage.Type.TIP
        }


        val loader = getCachedView(ViewIds.rootView) as ConstraintLayout
        // The overlay stays until the error path removes it or the success path hands over to
        // startAnimation.
        addLoaderOverlay(loader)

        CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
            val response = liveRepository.sendMessageLive(message)
            // The success path needs a non-null response, a success flag and a non-null value;
            // anything else falls to the error branch.
            if (response != null && response.isSuccess && response.value != null) {
                val responseData = response.value!!

                // Update user credit balance
                responseData.updatedCredits?.let { user.credit = it }

                // Update user level
                user.viewerStage += responseData.viewerLevelUp

                // Update user viewer level status if present
                responseData.updatedViewerLevelStatus?.let {
                    // Credits, level and status are all written into the same user object before
                    // it is published through Util.setMyUser.
                    user.viewerTalentLevelStatus = it
                }

                // Set updated user globally
                Util.setMyUser(user)

                // Show success response on main thread
                if (isAdded) {
                    // isAdded is checked first because requireActivity throws once the fragment
                    // has been detached while the request was in flight.
                    requireActivity().runOnUiThread {
                        SendTipCoroutine.showSendTipResponse(this@BuyAngelSingleDialog, responseData)
                    }
                }

            } else {
                // Show error
                if (isAdded) {
                    requireActivity().runOnUiThread {
                        // The response passed here may be null when the request itself returned
                        // nothing.
                        SendTipCoroutine.showSendTipError(this@BuyAngelSingleDialog, response)
                    }
                }
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache after the view is destroyed stops a recreated view from getting views
        // of the old hierarchy.
        clearViewCache()
    }

    /**
     * Maps view ids to views already found in the current view hierarchy.
     */
    val viewCache = mutableMapOf<Int, View>()

    fun clearViewCache() {
        viewCache.clear()
    }

    fun getCachedView(viewId: Int): View? {
        var cached = viewCache[viewId]
        if (cached == null) {
            // A missing view, or an id not in the layout, returns null without being cached, so
            // later calls look it up again.
            cached = view?.findViewById<View>(viewId) ?: return null
            viewCache[viewId] = cached
        }
        return cached
    }

    override fun bindTip() {
        arguments?.let {
            // Only reached when arguments exist; each key is applied only if it was put in.
            if (requireArguments().containsKey("theme")) {
                tipTheme = requireArguments().getInt("theme")
            }
            if (requireArguments().containsKey("liveId")) {
                liveId = requireArguments().getString("liveId")!!
            }
        }

        (getCachedView(ViewIds.wilds) as TextView).visibility = View.GONE
        (getCachedView(ViewIds.goBackBtn) as ConstraintLayout).visibility = View.VISIBLE
        (getCachedView(ViewIds.sendTipBtn) as ConstraintLayout).visibility = View.GONE

        (getCachedView(ViewIds.goBackBtn) as ConstraintLayout).setOnClickListener {
            intentDismissDialog()
        }

        (getCachedView(ViewIds.back) as TextViewFontNunitoBold).text = "Close"
        (getCachedView(ViewIds.goBackArrow) as TextViewFontAwesomeSolid).setText(R.string.awesome_x)

        // The balance text doesn't depend on the tip amount, so it can be set before
        // angelPurchaseAmount is loaded.
        refreshBalanceText()
        angelPurchaseAmount = LiveConfiguration.getInstance().angelPurchaseAmount.toDouble()
        if (tipTheme == 4) {
            (getCachedView(ViewIds.wrapper) as ConstraintLayout).setBackgroundResource(R.drawable.live_more_dialog_bg)
        }

        // Must come after angelPurchaseAmount is set; before that the affordability check would
        // test 0.0.
        updateSendButtonState()
        bindSendButton()

        (getCachedView(ViewIds.closeDialogArrow) as ImageView).setOnClickListener {
            intentCloseArrowClick()
        }

        (getCachedView(ViewIds.buyPointsBtn) as LinearLayout).setOnClickListener {
            intentBuyPointsClick()
        }
    }

    private fun intentDismissDialog() {
        // Dismisses through the fragment, which also removes it from its manager.
        dismiss()
    }

    private fun intentCloseArrowClick() {
        // Dismisses the underlying Dialog directly; nothing happens if it hasn't been created.
        dialog?.dismiss()
    }

    private fun intentBuyPointsClick() {
        val dialog = TrufflesPackagesDialog.newInstance(2, this.feature, this.tool, null)
        dialog.listener = DismissListener(this)
        TransitionManager.beginDelayedTransition(getCachedView(ViewIds.rootView) as ConstraintLayout, AutoTransition())
        (getCachedView(ViewIds.rootView) as ConstraintLayout).visibility = View.GONE
        // This dialog stays hidden until DismissListener makes its root visible again.
        dialog.showIfNotShown(parentFragmentManager)
    }

    private fun intentGiftSender() {
        sendTip()
    }

    private fun updateSendButtonState() {
        // Each branch sets every styled property, so repeated calls after a balance change always
        // leave a consistent state.
        if (!canAffordCredits(angelPurchaseAmount)) {
            (getCachedView(ViewIds.sendBtn) as ImageView).alpha = 0.5f
            (getCachedView(ViewIds.balanceBtn) as ConstraintLayout).setBackgroundResource(R.drawable.dialog_balance_err_hollow)
            (getCachedView(ViewIds.wallet) as TextViewFontAwesomeSolid).setText(R.string.awesome_warning)
            (getCachedView(ViewIds.balance) as TextViewFontNunitoRegular).setTextColor(ContextCompat.getColor(requireContext(), R.color.dialog_balance_err))
            (getCachedView(ViewIds.balancePts) as TextViewFontNunitoBold).setTextColor(ContextCompat.getColor(requireContext(), R.color.dialog_balance_err))
            (getCachedView(ViewIds.wallet) as TextViewFontAwesomeSolid).setTextColor(ContextCompat.getColor(requireContext(), R.color.dialog_balance_err))

            if (tipTheme == 4) {
                (getCachedView(ViewIds.wrapper) as ConstraintLayout).setBackgroundResource(R.drawable.dialog_bg_regular_error)
            }

            // Besides showing the tooltip, this branch disables the button so no click can reach
            // sendTip.
            showNoTrufflesTooltip()
            (getCachedView(ViewIds.sendBtn) as ImageView).isEnabled = false
        } else {
            (getCachedView(ViewIds.sendBtn) as ImageView).alpha = 1.0f
            (getCachedView(ViewIds.balanceBtn) as ConstraintLayout).setBackgroundResource(R.drawable.dialog_balance_dark)
            (getCachedView(ViewIds.wallet) as TextViewFontAwesomeSolid).setText(R.string.awesome_wallet)

            // Restores the same theme-4 background that bindTip sets, replacing the error
            // background if one was applied earlier.
            if (tipTheme == 4) {
                (getCachedView(ViewIds.wrapper) as ConstraintLayout).setBackgroundResource(R.drawable.live_more_dialog_bg)
            }
            (getCachedView(ViewIds.balance) as TextViewFontNunitoRegular).setTextColor(ContextCompat.getColor(requireContext(), R.color.credits_top_text))
            (getCachedView(ViewIds.balancePts) as TextViewFontNunitoBold).setTextColor(ContextCompat.getColor(requireContext(), R.color.credits_top_text))
            (getCachedView(ViewIds.wallet) as TextViewFontAwesomeSolid).setTextColor(ContextCompat.getColor(requireContext(), R.color.credits_top_text))

            (getCachedView(ViewIds.sendBtn) as ImageView).isEnabled = true
        }
    }
}
