/*
 * Shows the redeem payment-method choices and keeps their selected state in step with the current
 * user's stored payment method. onViewCreated loads the user, binds one shared checked-change
 * listener to the radio groups and wires the container clicks. onResume, and a result with request
 * code 146, call refreshSelectedMethod, which checks the matching button, highlights its container
 * and relabels the bottom texts. Each method sits in its own RadioGroup, so handleCheckedChange
 * keeps a single choice by clearing the other groups. Picking a method that is not yet connected,
 * or tapping its container, opens the setup screen through ActivityNavigator.
 */
package app.credits.redeem

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ads.CustomTypefaceSpan
import app.ads.TranslatorHolder
import app.resources2.ViewIds
import tracing.ClickTracer
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.models.User
import com.galvivan.live.models.credit.PaymentMethod
import com.galvivan.live.util.Util
import gui.chat.actions.ActivityNavigator

class PaymentMethodFragment : Fragment() {

    /**
     * Reloaded from Util.getMyUser in onViewCreated, onResume and refreshSelectedMethod. Because
     * it is lateinit, reading it before onViewCreated assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var myUser: User

    /**
     * These keys are the substrings that applyBoldIdentifier searches for, ignoring case, in each
     * translated connect prompt so it can bold them.
     */
    private val paypalKey = "paypal"
    private val pumapayKey = "pumapay"
    private val paxumKey = "paxum"
    private val epayKey = "epayservice"

    /**
     * The bound groups all share this one listener instance, so handleCheckedChange tells them
     * apart only by the checked button id.
     */
    private val checkedListener = RadioGroup.OnCheckedChangeListener { group, checkedId ->
        handleCheckedChange(group, checkedId)
    }

    /**
     * Resets every bottom label except the one passed in to its translated connect prompt, so that
     * after a refresh only the connected method shows its identifier. The != test compares these
     * views by identity, so exclude must be one of these four views from this fragment's layout.
     */
    private fun styleOtherMethodTexts(exclude: TextView) {
        if (exclude != requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.paypalBottomTextView)) {
            applyBoldIdentifier(
                requireView().findViewById(ViewIds.paypalBottomTextView),
                paypalKey,
                "redeem_connect_paypal_account"
            )
        }
        if (exclude != requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.pumapayBottomTextView)) {
            applyBoldIdentifier(
                requireView().findViewById(ViewIds.pumapayBottomTextView),
                pumapayKey,
                "redeem_connect_pumapay_account"
            )
        }
        if (exclude != requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.paxumBottomTextView)) {
            applyBoldIdentifier(
                requireView().findViewById(ViewIds.paxumBottomTextView),
                paxumKey,
                "redeem_connect_paxum_account"
            )
        }
        if (exclude != requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.epayBottomTextView)) {
            applyBoldIdentifier(
                requireView().findViewById(ViewIds.epayBottomTextView),
                epayKey,
                "redeem_connect_epay_account"
            )
        }
    }

    /**
     * Joins the translated prefix, a space and the identifier, then applies an extra-bold asset
     * typeface from the first case-sensitive match of the identifier to the end of the text. For
     * example, a 14-character prefix and the identifier "ab12" give a 19-character text with the
     * span from 15 to 19. If the identifier also occurs inside the prefix, the span starts at that
     * earlier match.
     */
    private fun applyConnectedLabel(textView: TextView, mainIdentifier: String) {
        val text = TranslatorHolder.getTranslator().invoke("redeem_connected_with") + " " + mainIdentifier
        val spannable = SpannableString(text)
        val font = Typeface.createFromAsset(context?.assets, "fonts/Nunito-ExtraBold.ttf")
        spannable.setSpan(
            CustomTypefaceSpan(null, font),
            spannable.indexOf(mainIdentifier, 0, false),
            spannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textView.text = spannable
    }

    /**
     * Only these three groups send their checks into handleCheckedChange.
     */
    private fun bindRadioListeners() {
        requireView().findViewById<RadioGroup>(ViewIds.paypalRadioGroup).setOnCheckedChangeListener(checkedListener)
        requireView().findViewById<RadioGroup>(ViewIds.paxumRadioGroup).setOnCheckedChangeListener(checkedListener)
        requireView().findViewById<RadioGroup>(ViewIds.epayRadioGroup).setOnCheckedChangeListener(checkedListener)
    }

    // The setup screen is opened only when the chosen method is not already connected
    private fun handleCheckedChange(group: RadioGroup, checkedId: Int) {
        // RadioGroup.clearCheck reports -1 to the listener, so this return stops the clearCheck
        // calls below from re-entering the switch.
        if (checkedId == -1) return
        when (checkedId) {
            R.id.payPalButton -> {
                // The isChecked test keeps the branch from acting when the id arrives for a button
                // that is no longer checked.
                if (requireView().findViewById<RadioButton>(ViewIds.payPalButton).isChecked) {
                    // The groups are separate, so the other groups are cleared by hand to keep a
                    // single selection across the screen.
                    requireView().findViewById<RadioGroup>(ViewIds.pumapayRadioGroup).clearCheck()
                    requireView().findViewById<RadioGroup>(ViewIds.paxumRadioGroup).clearCheck()
                    requireView().findViewById<RadioGroup>(ViewIds.epayRadioGroup).clearCheck()
                    requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.pumapayBottomTextView).visibility = View.VISIBLE

                    // Re-checking the method that is already connected, as refreshSelectedMethod
                    // does, ends here without opening setup. A PAYPAL method with a null or empty
                    // identifier still goes on to setup.
                    if (myUser.credit.paymentMethod?.type == PaymentMethod.PaymentMethodType.PAYPAL &&
                        !myUser.credit.paymentMethod?.mainIdentifier.isNullOrEmpty()
                    ) return

                    ActivityNavigator.getInstance().openSetPaymentMethod(this, PaymentMethod.PaymentMethodType.PAYPAL)
                }
            }
            R.id.pumapayButton -> {
                if (requireView().findViewById<RadioButton>(ViewIds.pumapayButton).isChecked) {
                    requireView().findViewById<RadioGroup>(ViewIds.paypalRadioGroup).clearCheck()
                    requireView().findViewById<RadioGroup>(ViewIds.paxumRadioGroup).clearCheck()
                    requireView().findViewById<RadioGroup>(ViewIds.epayRadioGroup).clearCheck()

                    if (myUser.credit.paymentMethod?.type == PaymentMethod.PaymentMethodType.PUMAPAY &&
                        !myUser.credit.paymentMethod?.mainIdentifier.isNullOrEmpty()
                    ) return

                    ActivityNavigator.getInstance().openSetPaymentMethod(this, PaymentMethod.PaymentMethodType.PUMAPAY)
                }
            }
            R.id.paxumButton -> {
                if (requireView().findViewById<RadioButton>(ViewIds.paxumButton).isChecked) {
                    requireView().findViewById<RadioGroup>(ViewIds.paypalRadioGroup).clearCheck()
                    requireView().findViewById<RadioGroup>(ViewIds.pumapayRadioGroup).clearCheck()
                    requireView().findViewById<RadioGroup>(ViewIds.epayRadioGroup).clearCheck()

                    if (myUser.credit.paymentMethod?.type == PaymentMethod.PaymentMethodType.PAXUM &&
                        !myUser.credit.paymentMethod?.mainIdentifier.isNullOrEmpty()
                    ) return

                    ActivityNavigator.getInstance().openSetPaymentMethod(this, PaymentMethod.PaymentMethodType.PAXUM)
                }
            }
            else -> {
                // Any id that no case above matches lands in this branch, which acts only when the
                // epay button itself is checked.
                if (requireView().findViewById<RadioButton>(ViewIds.epayButton).isChecked) {
                    requireView().findViewById<RadioGroup>(ViewIds.paypalRadioGroup).clearCheck()
                    requireView().findViewById<RadioGroup>(ViewIds.pumapayRadioGroup).clearCheck()
                    requireView().findViewById<RadioGroup>(ViewIds.paxumRadioGroup).clearCheck()

                    if (myUser.credit.paymentMethod?.type == PaymentMethod.PaymentMethodType.EPAYSERVICE &&
                        !myUser.credit.paymentMethod?.mainIdentifier.isNullOrEmpty()
                    ) return

                    ActivityNavigator.getInstance().openSetPaymentMethod(this, PaymentMethod.PaymentMethodType.EPAYSERVICE)
                }
            }
        }
    }

    private fun refreshSelectedMethod() {
        myUser = Util.getMyUser()
        // With no stored method, or with type NONE, the screen keeps its layout defaults and no
        // button is checked.
        if (myUser.credit.paymentMethod == null || myUser.credit.paymentMethod?.type == PaymentMethod.PaymentMethodType.NONE) {
            return
        }

        // PUMAPAY and any other type fall through to the empty else and leave the views as they
        // are.
        when (myUser.credit.paymentMethod?.type) {
            PaymentMethod.PaymentMethodType.PAYPAL -> {
                // Setting isChecked fires the shared listener, which clears the other groups and
                // returns before opening setup when the identifier is non-empty.
                requireView().findViewById<RadioButton>(ViewIds.payPalButton).isChecked = true
                requireView().findViewById<LinearLayout>(ViewIds.payPalContainer).setBackgroundResource(R.drawable.payment_method_stroke_selected)
                requireView().findViewById<LinearLayout>(ViewIds.pumapayContainer).setBackgroundResource(R.drawable.payment_method_stroke_unselected)
                requireView().findViewById<LinearLayout>(ViewIds.paxumContainer).setBackgroundResource(R.drawable.payment_method_stroke_unselected)
                requireView().findViewById<LinearLayout>(ViewIds.epayContainer).setBackgroundResource(R.drawable.payment_method_stroke_unselected)
                // The !! requires a non-null mainIdentifier for a connected method. A null
                // identifier throws NullPointerException before the other labels are reset.
                applyConnectedLabel(requireView().findViewById(ViewIds.paypalBottomTextView), myUser.credit.paymentMethod?.mainIdentifier!!)
                styleOtherMethodTexts(requireView().findViewById(ViewIds.paypalBottomTextView))
            }
            PaymentMethod.PaymentMethodType.PAXUM -> {
                requireView().findViewById<RadioButton>(ViewIds.paxumButton).isChecked = true
                requireView().findViewById<LinearLayout>(ViewIds.paxumContainer).setBackgroundResource(R.drawable.payment_method_stroke_selected)
                requireView().findViewById<LinearLayout>(ViewIds.pumapayContainer).setBackgroundResource(R.drawable.payment_method_stroke_unselected)
                requireView().findViewById<LinearLayout>(ViewIds.payPalContainer).setBackgroundResource(R.drawable.payment_method_stroke_unselected)
                requireView().findViewById<LinearLayout>(ViewIds.epayContainer).setBackgroundResource(R.drawable.payment_method_stroke_unselected)
                applyConnectedLabel(requireView().findViewById(ViewIds.paxumBottomTextView), myUser.credit.paymentMethod?.mainIdentifier!!)
                styleOtherMethodTexts(requireView().findViewById(ViewIds.paxumBottomTextView))
            }
            PaymentMethod.PaymentMethodType.EPAYSERVICE -> {
                requireView().findViewById<RadioButton>(ViewIds.epayButton).isChecked = true
                requireView().findViewById<LinearLayout>(ViewIds.epayContainer).setBackgroundResource(R.drawable.payment_method_stroke_selected)
                requireView().findViewById<LinearLayout>(ViewIds.pumapayContainer).setBackgroundResource(R.drawable.payment_method_stroke_unselected)
                requireView().findViewById<LinearLayout>(ViewIds.payPalContainer).setBackgroundResource(R.drawable.payment_method_stroke_unselected)
                requireView().findViewById<LinearLayout>(ViewIds.paxumContainer).setBackgroundResource(R.drawable.payment_method_stroke_unselected)
                applyConnectedLabel(requireView().findViewById(ViewIds.epayBottomTextView), myUser.credit.paymentMethod?.mainIdentifier!!)
                styleOtherMethodTexts(requireView().findViewById(ViewIds.epayBottomTextView))
            }
            else -> {}
        }
    }

    /**
     * onClickExit sits in finally, so the enter and exit calls stay paired even if navigation
     * throws.
     */
    private fun onPaypalContainerClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            selectPaypalMethod(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun onPaxumContainerClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            selectPaxumMethod(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun onEpayContainerClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            selectEpayMethod(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    /**
     * Unlike the radio path, a container tap opens setup without checking whether the method is
     * already connected.
     */
    private fun selectPaypalMethod(view: View) {
        ActivityNavigator.getInstance().openSetPaymentMethod(this, PaymentMethod.PaymentMethodType.PAYPAL)
    }

    private fun selectPaxumMethod(view: View) {
        ActivityNavigator.getInstance().openSetPaymentMethod(this, PaymentMethod.PaymentMethodType.PAXUM)
    }

    private fun selectEpayMethod(view: View) {
        ActivityNavigator.getInstance().openSetPaymentMethod(this, PaymentMethod.PaymentMethodType.EPAYSERVICE)
    }

    /**
     * Sets the translated prompt for textKey and bolds the first case-insensitive occurrence of
     * mainIdentifier; when there is no match, the prompt is shown plain. For example, a 6-letter
     * key found at index 8 gets a bold span from 8 to 14.
     */
    private fun applyBoldIdentifier(textView: TextView, mainIdentifier: String, textKey: String) {
        val spannable = SpannableString(TranslatorHolder.getTranslator().invoke(textKey) as CharSequence)
        val mStart = spannable.indexOf(mainIdentifier, 0, true)
        if (mStart > -1) {
            val font = Typeface.createFromAsset(requireActivity().assets, "fonts/Nunito-Bold.ttf")
            spannable.setSpan(
                CustomTypefaceSpan(null, font),
                mStart,
                mStart + mainIdentifier.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        textView.text = spannable
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 146 refreshes the selection; other results get just the superclass
        // call above.
        if (requestCode == 146) {
            refreshSelectedMethod()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_payment_method, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // refreshSelectedMethod reloads the user itself as well, so this assignment is repeated
        // straight after.
        myUser = Util.getMyUser()
        refreshSelectedMethod()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigned before any listener is bound, so the lateinit user is ready when the first
        // check or click arrives.
        myUser = Util.getMyUser()

        bindRadioListeners()
        // The container is shown unless showPaypal equals User.ShowPaypal.No.value; a null value
        // also counts as shown.
        if (myUser.showPaypal == null || myUser.showPaypal != User.ShowPaypal.No.value) {
            requireView().findViewById<LinearLayout>(ViewIds.payPalContainer).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.payPalContainer).visibility = View.GONE
        }

        requireView().findViewById<LinearLayout>(ViewIds.payPalContainer).setOnClickListener { onPaypalContainerClick(it) }
        requireView().findViewById<LinearLayout>(ViewIds.paxumContainer).setOnClickListener { onPaxumContainerClick(it) }
        requireView().findViewById<LinearLayout>(ViewIds.epayContainer).setOnClickListener { onEpayContainerClick(it) }
    }
}
