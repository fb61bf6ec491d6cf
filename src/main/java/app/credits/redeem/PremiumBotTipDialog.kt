/*
 * Shows a tip dialog with its own layout, reusing the flow of TipWithCreditsSingleDialog and
 * filling in the tip amount and labels in bindTip. The companion newInstance packs every option
 * into an argument Bundle. bindTip reads tipValue back from that Bundle before it calls the
 * inherited balance and button setup helpers.
 */
package app.credits.redeem

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.live.broadcast.AppModelManager
import app.ads.TranslatorHolder
import app.resources2.ViewIds
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoExtraBold
import com.galvivan.live.live_elements.entities.CreditTrsArea

class PremiumBotTipDialog : TipWithCreditsSingleDialog() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.premium_bot_tip_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The tip value is taken from the arguments before the labels are filled, so getTipValue below
     * returns that value.
     */
    override fun bindTip() {
        // Instances built by newInstance always carry tipValue, so this check matters only for
        // dialogs created without it.
        if (arguments != null && requireArguments().containsKey("tipValue")) {
            tipValue = requireArguments().getDouble("tipValue")
        }
        
        requireView().findViewById<TextViewFontNunitoBold>(ViewIds.giftText).setText(
            TranslatorHolder.getTranslator().invoke("lv_wish_tip_ttl_hlp") as CharSequence
        )
        // toInt truncates toward zero, so a tip of 12.9 shows as 12.
        requireView().findViewById<TextViewFontNunitoExtraBold>(ViewIds.giftValue).text =
            tipValue.toInt().toString()
        requireView().findViewById<TextViewFontNunitoBold>(ViewIds.Points).text =
            AppModelManager.getInstance().translate("tip_now")
        
        updateBalanceText()
        setupSendButton()
        setupBuyPointsButton()

        // This runs after the setup helpers, so the wrapper ends up hidden whatever they set.
        requireView().findViewById<ConstraintLayout>(ViewIds.leftButtonWrapper).visibility = View.GONE
    }

    companion object {
        fun newInstance(
            showKeyboard: Boolean,
            creditTrsArea: CreditTrsArea,
            toPhone: String?,
            liveId: String?,
            chatId: String?,
            messageId: String?,
            originalMessageType: Int,
            tipValue: Double,
            userName: String?,
            theme: Int,
            extraText: String?,
            showOpenGifts: Boolean,
            animationEndX: Int,
            animationEndY: Int,
            favGifts: ArrayList<String>?
        ): PremiumBotTipDialog {
            val dialog = PremiumBotTipDialog()
            val args = Bundle()
            args.putBoolean("showKeyboard", showKeyboard)
            // The enum is stored as its int value, so readers must map it back from that number.
            args.putInt("creditTrsArea", creditTrsArea.value)

            // Null strings are skipped rather than stored, so readers find the key absent instead
            // of holding a null value.
            toPhone?.let { args.putString("toPhone", it) }
            liveId?.let { args.putString("liveId", it) }
            chatId?.let { args.putString("chatId", it) }
            messageId?.let { args.putString("messageId", it) }

            args.putInt("originalMessageType", originalMessageType)

            userName?.let { args.putString("userName", it) }

            args.putDouble("tipValue", tipValue)
            args.putInt("theme", theme)
            args.putInt("animationEndX", animationEndX)
            args.putInt("animationEndY", animationEndY)

            extraText?.let { args.putString("extraText", it) }

            // favGifts is stored only when non-null; otherwise the key is absent.
            if (favGifts != null) {
                args.putStringArrayList("favGifts", favGifts)
            }
            args.putBoolean("showOpenGifts", showOpenGifts)
            dialog.arguments = args
            return dialog
        }
    }
}
