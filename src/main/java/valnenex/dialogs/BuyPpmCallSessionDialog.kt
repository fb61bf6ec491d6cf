/*
 * Presents a pay-per-minute call package for purchase and sends the session request once the user
 * can pay for it. bindTip reads the package from the fragment arguments, fills the minutes and
 * price labels, and wires the buttons; refreshBalance reloads the current user and feeds
 * updateBalanceState, which switches between error and normal styling and enables or disables the
 * send button. The buy-credits path either stacks a packages dialog over this one or leaves for a
 * packages screen. The send path runs the repository call in lifecycleScope, saves the chosen
 * package on the local chat row and dismisses. Much of the shared state (user, giftReceiver,
 * chatId, dialogTheme, creditArea) is not declared in this class.
 */
package valnenex.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager

import app.api.AppComponentHolder
import app.credits.redeem.TrufflesPackagesDialog
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import app.profile.BaseTipDialog
import app.repositories.PPMCallRepository
import dialogs2.AlertDialogFragment
import gui.chat.actions.ActivityNavigator
import app.ads.TranslatorHolder

import com.galvivan.live.R
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.live_elements.entities.CreditTrsArea
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.models.Chat
import com.galvivan.live.models.UserGiftReceiver
import com.galvivan.live.models.credit.CreditFormatter
import com.galvivan.live.valnenex.entities.PackagePriceInformation
import com.galvivan.live.util.Util

import javax.inject.Inject
import kotlin.math.min
import kotlinx.coroutines.launch
import androidx.transition.AutoTransition
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid

/**
 * A dialog that allows buying a pay-per-minute (PPM) call session package.
 *
 * The dialog lets the user view package price and duration information,
 * check their balance, buy credits if needed, and send a PPM call session request.
 */
class BuyPpmCallSessionDialog : BaseTipDialog() {

    /**
     * Information about the selected PPM package.
     *
     * It contains the package price and the number of minutes granted by the package.
     */
    lateinit var packagePriceInformation: PackagePriceInformation

    /**
     * Repository used to update PPM call session data.
     */
    @Inject
    lateinit var ppmCallRepository: PPMCallRepository

    /**
     * Injection runs when the object is constructed, before any lifecycle callback. This ensures
     * ppmCallRepository is set by the time handleSendClick uses it.
     */
    init {
        AppComponentHolder.get().inject(this)
    }

    /**
     * Inflates the layout used by the dialog.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_buy_ppm_call_session, container, false)
    }

    /**
     * Initializes dialog content, texts, listeners and visual state.
     *
     * It reads package information from arguments, refreshes the balance,
     * updates package label texts, applies theme styling and sets button listeners.
     */
    override fun bindTip() {
        // newInstance always puts this key. The field is only assigned when the key is present,
        // and it is read just below, in updateBalanceState and in handleSendClick.
        if (arguments != null && requireArguments().containsKey("packagePriceInformation")) {
            packagePriceInformation = arguments?.getParcelable("packagePriceInformation")!!
        }

        // The credit area is fixed for this dialog before the background check below reads it.
        creditArea = CreditTrsArea.PAY_PER_MINUTE_SESSION

        // The left button and the wilds label are hidden because this dialog has a single send
        // action and shows only the regular balance.
        requireView().findViewById<ConstraintLayout>(R.id.leftButtonWrapper).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.wilds).visibility = View.GONE

        if (creditArea != CreditTrsArea.LIVE) {
            requireView().findViewById<ConstraintLayout>(R.id.wrapper).setBackgroundResource(R.drawable.live_more_dialog_bg)
        }

        // Replace $num$ placeholder in "minutes_key"
        val minutesText = TranslatorHolder.getTranslator().invoke("minutes_key")
        // The literal token "<$num$>" is swapped for the minute count; for example, a template
        // "<$num$> min" with minutes 10 becomes "10 min".
        val minutesTextFinal = minutesText.replace("<\$num\$>", packagePriceInformation.minutes.toString())
        requireView().findViewById<com.galvivan.live.customviews.TextViewFontNunitoBold>(R.id.numMinutes).setText(minutesTextFinal)

        // Replace $num$ placeholder in "trfls_key"
        val trufflesText = TranslatorHolder.getTranslator().invoke("trfls_key")
        // The price goes through creditFormat rather than through toString.
        val trufflesTextFinal = trufflesText.replace("<\$num\$>", creditFormat.format(packagePriceInformation.price))
        requireView().findViewById<com.galvivan.live.customviews.TextViewFontNunitoRegular>(R.id.numTruffles).setText(trufflesTextFinal)

            // refreshBalance must come after the argument read above, because updateBalanceState
            // compares the balance with packagePriceInformation.price.
            refreshBalance()
            setupSendButton()
            requireView().findViewById<ImageView>(R.id.closeDialogArrow).setOnClickListener { view -> onCloseArrowClick(view) }
            setupBuyPointsButton()

                // Theme 4 gets the tip colour for the points and coin labels; every other theme
                // uses white_2.
                if (tipTheme == 4) {
                    requireView().findViewById<com.galvivan.live.customviews.TextViewFontNunitoBold>(R.id.Points).setTextColor(ContextCompat.getColor(requireContext(), R.color.tip_now_color))
                    requireView().findViewById<TextViewFontAwesomeSolid>(R.id.coins).setTextColor(ContextCompat.getColor(requireContext(), R.color.tip_now_color))
                } else {
                    requireView().findViewById<com.galvivan.live.customviews.TextViewFontNunitoBold>(R.id.Points).setTextColor(ContextCompat.getColor(requireContext(), R.color.white_2))
                    requireView().findViewById<TextViewFontAwesomeSolid>(R.id.coins).setTextColor(ContextCompat.getColor(requireContext(), R.color.white_2))
                }
    }

    /**
     * Refreshes the current user and updates the balance display.
     *
     * If the current user is a Robin Hood user, the displayed balance is limited
     * by the receiver's maximum credit amount to send.
     */
    protected fun refreshBalance() {
        // The user is reloaded on each call, so the balance reflects credits bought while the
        // dialog was open.
        user = Util.getMyUser()

        val points = requireView().findViewById<com.galvivan.live.customviews.TextViewFontNunitoBold>(R.id.balancePts)
        // The template carries a "<$count$>" token that receives the formatted balance.
        val ptsLiveBal = AppModelManager.getInstance().getString("lv_amt_pts_2")

        var totalCredit : Long
        if (!user.additional.isRobinHood) {
            totalCredit = user.credit.totalCredit.toLong()
        } else {
            // For a user with isRobinHood, the shown balance is capped by the receiver's limit;
            // for example, totalCredit 500 with maxCreditsToSend 200 shows 200.
            totalCredit = min(user.credit.totalCredit.toLong(), giftReceiver?.maxCreditsToSend!!.toLong())
        }

        points.setText(ptsLiveBal.replace( "<\$count\$>", CreditFormatter.format(totalCredit)))

        // The styling is recomputed on every refresh, so it follows the balance just read.
        updateBalanceState()
    }

    /**
     * Updates the balance area and send button state.
     *
     * If the user cannot afford the selected package, the balance area is shown in an
     * error state and the buy action becomes disabled. Otherwise, the normal state is shown.
     */
    private fun updateBalanceState() {
        // This returns early when the fragment is detached, since the steps below call
        // requireContext.
        context ?: return

        // In the unaffordable branch, theme 4 restyles the whole wrapper, while other themes only
        // swap the balance button to a hollow error background.
        if (!canAffordCredits(packagePriceInformation.price)) {
                if (tipTheme == 4) {
                    requireView().findViewById<ConstraintLayout>(R.id.wrapper).setBackgroundResource(R.drawable.dialog_bg_regular_error)
                    requireView().findViewById<ConstraintLayout>(R.id.balanceBtn).setBackgroundResource(R.drawable.dialog_balance_err)
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.balanceBtn).setBackgroundResource(R.drawable.dialog_balance_err_hollow)
                }
                requireView().findViewById<TextViewFontAwesomeSolid>(R.id.wallet)
                    .setText(R.string.awesome_warning)

                showNoTrufflesTooltip()
                requireView().findViewById<com.galvivan.live.customviews.TextViewFontNunitoRegular>(R.id.balance).setTextColor(ContextCompat.getColor(requireContext(), R.color.dialog_balance_err));
                requireView().findViewById<com.galvivan.live.customviews.TextViewFontNunitoBold>(R.id.balancePts).setTextColor(ContextCompat.getColor(requireContext(), R.color.dialog_balance_err));
                requireView().findViewById<TextViewFontAwesomeSolid>(R.id.wallet).setTextColor(ContextCompat.getColor(requireContext(), R.color.dialog_balance_err));
                // Disabling buyNow and greying sendWrapper marks the purchase as unavailable.
                // handleSendClick still checks the balance itself.
                requireView().findViewById<com.galvivan.live.customviews.TextViewFontNunitoBold>(R.id.buyNow).setEnabled(false);
                requireView().findViewById<android.widget.LinearLayout>(R.id.sendWrapper).setBackgroundResource(R.drawable.green_gradient_disabled);
        } else {
            // The normal branch resets every element the error branch changed. This lets a refresh
            // after buying credits clear an earlier error state.
            if (tipTheme == 4) {
                requireView().findViewById<ConstraintLayout>(R.id.wrapper).setBackgroundResource(R.drawable.live_more_dialog_bg);
            }
            requireView().findViewById<ConstraintLayout>(R.id.balanceBtn).setBackgroundResource(R.drawable.dialog_balance);
            requireView().findViewById<TextViewFontAwesomeSolid>(R.id.wallet).setText(R.string.awesome_wallet);
            requireView().findViewById<com.galvivan.live.customviews.TextViewFontNunitoRegular>(R.id.balance).setTextColor(ContextCompat.getColor(requireContext(), R.color.header_text));
            requireView().findViewById<com.galvivan.live.customviews.TextViewFontNunitoBold>(R.id.balancePts).setTextColor(ContextCompat.getColor(requireContext(), R.color.header_text));
            requireView().findViewById<TextViewFontAwesomeSolid>(R.id.wallet).setTextColor(ContextCompat.getColor(requireContext(), R.color.header_text));
            requireView().findViewById<com.galvivan.live.customviews.TextViewFontNunitoBold>(R.id.buyNow).setEnabled(true);
            requireView().findViewById<android.widget.LinearLayout>(R.id.sendWrapper).setBackgroundResource(R.drawable.green_gradient);
        }
    }

    /**
     * Connects the buy points button click action to this dialog.
     */
    protected fun setupBuyPointsButton() {
        // The listener is placed on the LinearLayout wrapper, so taps anywhere on the button area
        // count.
        requireView().findViewById<android.widget.LinearLayout>(R.id.buyPointsBtn).setOnClickListener { view -> onBuyPointsClick(view) }
    }

    /**
     * Handles a click on the close arrow.
     */
    private fun onCloseArrowClick(view: View?) {
        closeDialog(view)
    }

    /**
     * Dismisses the underlying dialog, if there is one.
     */
    private fun closeDialog(view: View?) {
        // Only the underlying dialog window is dismissed; the view argument is not used.
        dialog?.dismiss()
    }

    /**
     * Handles a click on the buy points button.
     */
    private fun onBuyPointsClick(view: View?) {
        handleBuyPointsClick(view)
    }

    /**
     * Opens the truffles packages dialog and hides this dialog's content until it is dismissed.
     *
     * With theme 4, the packages screen is opened instead and this dialog is dismissed.
     */
    private fun handleBuyPointsClick(view: View?) {
        // Theme 4 navigates to the full packages screen and closes this dialog. Other themes keep
        // this dialog alive underneath a TrufflesPackagesDialog.
        if (tipTheme != 4) {
            // The tracked user is read back from AppPreferences under the same "trackedOtherUser"
            // key that newInstance wrote.
            val fragment = TrufflesPackagesDialog.newInstance(2, "chat", "premium_chat",
                AppPreferences.getInstance().getObject("trackedOtherUser", LiveUser::class.java))
            // When the packages dialog closes, the balance is reloaded and the content hidden
            // below is shown again with a transition.
            fragment.listener = object : TrufflesPackagesDialog.DismissListener {
                override fun onDismiss() {
                    user = Util.getMyUser()
                    refreshBalance()
                    TransitionManager.beginDelayedTransition(requireView().findViewById<ConstraintLayout>(R.id.rootView), AutoTransition());
                    requireView().findViewById<ConstraintLayout>(R.id.rootView).visibility = View.VISIBLE
                }
            }
            TransitionManager.beginDelayedTransition(requireView().findViewById<ConstraintLayout>(R.id.rootView), AutoTransition());
            // The root content is hidden rather than the dialog being dismissed, so the balance
            // state and listeners survive while credits are bought.
            requireView().findViewById<ConstraintLayout>(R.id.rootView).visibility = View.GONE
            fragment.showIfNotShown(parentFragmentManager)
        } else {
            // This branch passes "premium_call" as the third argument, where the branch above
            // passes "premium_chat".
            ActivityNavigator.getInstance().openOurPackages(requireActivity(), "chat",  "premium_call",
                AppPreferences.getInstance().getObject("trackedOtherUser", LiveUser::class.java))
            dismiss()
        }
    }

    /**
     * Connects the send button click action to this dialog.
     */
    private fun setupSendButton() {
        requireView().findViewById<android.widget.LinearLayout>(R.id.sendWrapper).setOnClickListener { view -> onSendClick(view) }
    }

    /**
     * Handles a click on the send button.
     */
    private fun onSendClick(view: View?) {
        handleSendClick(view)
    }

    /**
     * Validates user balance and sends the PPM call session update request.
     *
     * If the request succeeds, this method updates the current chat with the selected
     * package information, dismisses the dialog and notifies the animation listener.
     * Otherwise an error dialog is shown.
     */
    private fun handleSendClick(view: View?) {
        // isDismissOnSuccess serves as a guard against repeat taps. Once a request is launched,
        // further taps return here.
        if (isDismissOnSuccess) return

        isDismissOnSuccess = true

        // The request needs a positive price that the user can afford. For example, a price of 0.0
        // resets the guard below and sends nothing.
        if (packagePriceInformation.price > 0.0 &&
            canAffordCredits(packagePriceInformation.price)
        ) {
            // The coroutine is only started while the fragment is attached, since it uses the
            // fragment's lifecycleScope and parentFragmentManager.
            if (isAdded) {
                lifecycleScope.launch {
                    // The request carries the chat id, the chosen package, the receiver's phone
                    // number and the user's own phone number.
                    val response = ppmCallRepository.updatePPMSession(
                        chatId!!,
                        0,
                        false,
                        0,
                        null,
                        packagePriceInformation,
                        giftReceiver!!.phoneNumber!!,
                        Util.getMyPhoneNumber()
                    )

                    // Only a non-null response whose isSuccess is true counts as success; anything
                    // else shows the network error dialog.
                    if (response != null && response.isSuccess) {
                        val chat: Chat? =
                            AppDatabase.getInstance().getUserDao().getChatById(chatId!!)
                        // The chosen package is written to the stored chat row, so later reads of
                        // that chat see desiredPackageForPPM. A missing row is skipped, and the
                        // dialog is still dismissed.
                        if (chat != null) {
                            chat.desiredPackageForPPM = packagePriceInformation
                            AppDatabase.getInstance().getUserDao().updateChat(chat)
                        }
                        // dismissAllowingStateLoss is used because the coroutine can resume after
                        // the host has saved its state, when a plain dismiss would throw.
                        dismissAllowingStateLoss()
                        // The listener receives the package price after the dialog is dismissed.
                        animationListener?.onAnimationEnd(null, packagePriceInformation.price, false)
                    } else {
                        isDismissOnSuccess = false
                        AlertDialogFragment.showNetworkError(parentFragmentManager)
                    }
                }
            }
        } else {
            // Clearing the guard lets the user tap again once the balance allows it.
            isDismissOnSuccess = false
        }
    }

    /**
     * The factory builds the argument bundle read by bindTip. The receiver, chat id, theme,
     * animation coordinates and sound flag keys are not read in this class.
     */
    companion object Factory {
        /**
         * Creates a new [BuyPpmCallSessionDialog] with the required package and receiver data.
         */
        fun newInstance(
            userGiftReceiver: UserGiftReceiver?,
            chatId: String?,
            packagePriceInformation: PackagePriceInformation,
            theme: Int, animationEndX: Int,
            animationEndY: Int,
            isSoundOn: Boolean,
            trackedOtherUser: LiveUser?
        ): BuyPpmCallSessionDialog {

            val dialog = BuyPpmCallSessionDialog()
            val args = Bundle()
            // The receiver and chat id are added only when non-null, so their keys may be absent
            // from the bundle.
            if (userGiftReceiver != null) {
                args.putParcelable("userGiftReceiver", userGiftReceiver)
            }
            if (chatId != null) {
                args.putString("chatId", chatId)
            }

            // This key is always written, which satisfies the check in bindTip.
            args.putParcelable("packagePriceInformation", packagePriceInformation)

            args.putInt("theme", theme)
            args.putInt("animationEndX", animationEndX)
            args.putInt("animationEndY", animationEndY)

            args.putBoolean("isSoundOn", isSoundOn)

            // The tracked user is written to AppPreferences rather than to the bundle.
            // handleBuyPointsClick reads it back under the same key, and a null value leaves any
            // earlier stored entry in place.
            if (trackedOtherUser != null) {
                AppPreferences.getInstance().saveObject("trackedOtherUser", trackedOtherUser)
            }

            // The arguments are attached before the dialog is returned, so they survive recreation
            // of the fragment.
            dialog.setArguments(args)
            return dialog
        }
    }
}
