/*
 * Shows a pay-per-view dialog built on TipWithCreditsSingleDialog: it inflates its own layout,
 * fills the price and texts from the tipValue argument, and replaces the send button behaviour.
 * Tapping send, when the price is positive and affordable, covers the view with a loader and, on
 * an IO coroutine, calls requestTip and then confirmTip for the live. performTip runs only after
 * both calls report success.
 */
package app.credits.redeem

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ads.LiveUtils
import app.ads.TranslatorHolder
import app.live.broadcast.AppModelManager
import app.resources2.ViewIds
import com.galvivan.live.R
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoExtraBold
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.live_elements.entities.CreditTrsArea
import com.galvivan.live.util.UtilsV2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PayForVideoDialog : TipWithCreditsSingleDialog() {


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.premium_bot_tip_dialog, container, false)

    companion object {
        fun newInstance(
            showKeyboard: Boolean,
            creditTrsArea: CreditTrsArea,
            originalMessageType: Int,
            toPhone: String?,
            liveId: String?,
            tipValue: Int,
            theme: Int,
            animationEndX: Int,
            animationEndY: Int,
        ): PayForVideoDialog {
            // toPhone and liveId are put only when non-null, so a null leaves the key absent
            // instead of storing null; creditTrsArea is stored as its int value.
            val tipDialog = PayForVideoDialog().apply {
                arguments = Bundle().apply {
                    putBoolean("showKeyboard", showKeyboard)
                    putInt("creditTrsArea", creditTrsArea.value)
                    if (toPhone != null) {
                        putString("toPhone", toPhone)
                    }
                    if (liveId != null) {
                        putString("liveId", liveId)
                    }
                    putInt("tipValue", tipValue)
                    putInt("theme", theme)
                    putInt("originalMessageType", originalMessageType)
                    putInt("animationEndX", animationEndX)
                    putInt("animationEndY", animationEndY)
                }
            }
            return tipDialog
        }
    }


    override fun setupSendButton() {
        val sendWrapper = requireView().findViewById<LinearLayout>(ViewIds.sendWrapper)
        // Overrides the base button wiring so the send wrapper runs this class's
        // request-and-confirm flow.
        sendWrapper.setOnClickListener {
            sendTip()
        }
    }

    private fun sendTip() {
        // Nothing happens for a zero or negative price or when canAffordCredits rejects it; for
        // example, a tipValue of 0.0 skips the whole call.
        if (tipValue > 0.0 && canAffordCredits(tipValue)) {
            val parentView = requireView().findViewById<ConstraintLayout>(ViewIds.rootView)
            addLoaderOverlay(parentView)
            // The network calls run on Dispatchers.IO, with UtilsV2's exception handler attached
            // to the scope.
            CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
                val requestTipResult = liveRepository.requestTip(liveId, 0)
                // A null result counts as failure, so confirmTip is attempted only after
                // requestTip succeeds, and performTip only after both; a failure shows its error.
                if(requestTipResult != null && requestTipResult.isSuccess){
                    val confirmTipResult = liveRepository.confirmTip(liveId, 0)
                    if(confirmTipResult != null && confirmTipResult.isSuccess){
                        performTip()
                    } else {
                        showTipError(parentView, confirmTipResult?.errorCode ?: 0)
                    }
                } else {
                    showTipError(parentView, requestTipResult?.errorCode ?: 0)
                }
            }
        }
    }

    /**
     * A failed or empty reply removes the loader and shows the error for its code, so the user
     * can try again.
     */
    private fun showTipError(parentView: ConstraintLayout, errorCode: Int) {
        CoroutineScope(Dispatchers.Main).launch {
            removeLoaderOverlay(parentView)
            LiveUtils.handleErrorCode(errorCode, parentFragmentManager)
        }
    }

    override fun bindTip() {
        // tipValue comes from the arguments; without the key the current
        // tipValue is kept.
        arguments?.let {
            if (requireArguments().containsKey("tipValue")) {
                tipValue = it.getInt("tipValue").toDouble()
            }
        }

        requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.tipExtraText).visibility =
            View.GONE

        // Theme 4 swaps the panel background and recolors the gift, value, buy and coin texts;
        // other themes keep the layout colors.
        if (tipTheme == 4) {
            requireView().findViewById<ConstraintLayout>(ViewIds.wrapper)
                .setBackgroundResource(R.drawable.live_more_dialog_bg)

            requireView().findViewById<TextViewFontNunitoBold>(ViewIds.giftText)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dialog_gray_1))

            requireView().findViewById<TextViewFontNunitoExtraBold>(ViewIds.giftValue)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dialog_gray_1))

            requireView().findViewById<TextViewFontNunitoBold>(ViewIds.buyNow)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.tip_now_color))

            requireView().findViewById<TextViewFontAwesomeSolid>(ViewIds.coins)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.tip_now_color))
        }

        requireView().findViewById<TextViewFontNunitoBold>(ViewIds.giftText).text =
            TranslatorHolder.translate("ppv_dialog_text")
        // Shows the price truncated to a whole number, so a tipValue of 150.0 reads as 150 trfls.
        requireView().findViewById<TextViewFontNunitoExtraBold>(ViewIds.giftValue).text =
            "${tipValue.toInt()} trfls"

        // Loads Nunito Regular from assets and applies it to the price text, overriding that
        // view's own font.
        val typeface = Typeface.createFromAsset(
            requireActivity().assets, "fonts/Nunito-Regular.ttf"
        )

        requireView().findViewById<TextViewFontNunitoExtraBold>(ViewIds.giftValue).typeface =
            typeface

        requireView().findViewById<TextViewFontNunitoBold>(ViewIds.Points).text =
            AppModelManager.getInstance().translate("uncover_pay_now")

        // The balance, send button and buy button are set up after the texts; setupSendButton here is
        // this class's override.
        updateBalanceText()

        setupSendButton()
        setupBuyPointsButton()
    }

}
