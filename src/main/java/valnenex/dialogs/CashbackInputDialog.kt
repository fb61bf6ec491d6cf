/*
 * Shows a bottom-anchored dialog where the user types a cashback percentage, checks it against a
 * cap, and passes the confirmed integer to a CashbackListener before closing. The cap starts from
 * the call settings and is lowered in onViewCreated when the user has a donation share. After
 * that, the input field and the remark text are set up from the final cap. A TextWatcher checks
 * the field on every edit and switches between valid and invalid states, which enable or disable
 * the confirm button. Closing the dialog by any route calls the DismissListener.
 */
package valnenex.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import app.ads.TranslatorHolder
import app.databinding.CashbackDialogBinding
import app.credits.redeem.TrufflesPackagesDialog.DismissListener
import app.live.broadcast.AppModelManager
import tracing.ClickTracer

import com.galvivan.live.R
import com.galvivan.live.customviews.EditTextFontNunitoRegular
import com.galvivan.live.util.Util

class CashbackInputDialog : DialogFragment() {

    private lateinit var binding: CashbackDialogBinding
    private var dismissListener: DismissListener? = null
    private var cashbackListener: CashbackListener? = null
    /**
     * Read from global settings when the instance is built. onViewCreated may lower it, and both
     * the range check and the remark text use the lowered value.
     */
    private var maxCashbackPercent = AppModelManager.getInstance().liveSettings2.ppmCallSettings.ppmCashBackMaxPercent

    interface CashbackListener {
        fun onCashbackConfirmed(cashbackValue: Int)
    }

    fun setCashbackListener(listener: CashbackListener?) {
        this.cashbackListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CashbackDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        this.dismissListener?.onDismiss()
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val window: Window? = getDialog()?.getWindow()
            // The window fills the width and wraps its height, pinned to the bottom with a 0.4
            // dim. The transparent background lets the layout's own background show instead of the
            // default dialog frame.
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val wlp: WindowManager.LayoutParams? = window?.getAttributes()
            wlp?.windowAnimations = R.style.DialogAnimation
            wlp?.gravity = Gravity.BOTTOM
            wlp?.dimAmount = 0.4f
            window?.setAttributes(wlp)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val myUser = Util.getMyUser()
        if (myUser.donationUser != null) {
            // Worked example: maxDonationPercentage 30 gives maxTrufflesPrice 70. With myPercent
            // 10, maxPercent = 100 - 70 - 10 = 20. If the settings cap was 25, the cap becomes 20.
            // It only ever lowers the cap.
            val maxTrufflesPrice =
                100 - AppModelManager.getInstance().liveSettings2.maxDonationPercentage
            val myPercent = myUser.donationUser!!.precentage
            val maxPercent = 100 - maxTrufflesPrice - myPercent
            this.maxCashbackPercent = maxPercent.coerceAtMost(this.maxCashbackPercent)
        }
        // Order matters: the cap is final before the input is checked and before the remark shows
        // the number.
        setupClickListener()
        setupAmountInput()
        updateRemarkText()
    }

    /**
     * Uses the class name as the tag. It returns true only when show was called, so a second call
     * on the same FragmentManager while the dialog is attached does nothing.
     */
    fun showIfNotShown(fm: FragmentManager): Boolean {
        if (fm.findFragmentByTag(CashbackInputDialog::class.java.getName()) == null) {
            this.show(fm, CashbackInputDialog::class.java.getName())
            return true
        }
        return false
    }

    private fun setupClickListener() {
        binding.confirmButton.setOnClickListener { v: View -> handleConfirmClick(v) }
    }

    private fun handleConfirmClick(view: View) {
        // endClick sits in finally, so the trace is closed even if confirming throws.
        ClickTracer.startClick(view)
        try {
            this.confirmCashback(view)
        } finally {
            ClickTracer.endClick()
        }
    }

    private fun confirmCashback(view: View) {
        // Parses the text as it is at the moment of the click. The button is enabled only by
        // setValidState, so the normal path sends a value within 0..maxCashbackPercent. Dismissing
        // with state loss allowed lets the dialog close even after the host has saved its state.
        this.cashbackListener?.onCashbackConfirmed(Integer.parseInt(binding.cashBackValue.getEditTextText()))
        this.dismissAllowingStateLoss()
    }

    private fun setupAmountInput() {
        binding.cashBackValue.setInputTypeType(InputType.TYPE_CLASS_NUMBER)
        binding.cashBackValue.text = "0"
        binding.cashBackValue.textChangeListener = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                try {
                    // Empty text makes parseInt throw. The catch below switches to the invalid
                    // state so confirm is disabled.
                    val input = Integer.parseInt(binding.cashBackValue.getEditTextText())

                    // Example: "007" parses to 7, starts with "0" and is not "0", so the field is
                    // rewritten to "7" and validated again. The return skips the range check for
                    // this pass.
                    val isValid =
                        if (binding.cashBackValue.getEditTextText().startsWith("0") && binding.cashBackValue.getEditTextText() != "0") {
                            // Drop leading zeros by writing back the parsed number
                            binding.cashBackValue.findViewById<EditTextFontNunitoRegular>(com.galvivan.live.R.id.editText)
                                .setText(input.toString())
                            binding.cashBackValue.validate()
                            return
                        } else {
                            // The range includes both ends. With a cap of 20, "20" is valid and
                            // "21" is invalid.
                            input in 0..maxCashbackPercent
                        }

                    if (isValid) {
                        this@CashbackInputDialog.setValidState()
                    } else {
                        this@CashbackInputDialog.setInvalidState()
                    }
                } catch (e: NumberFormatException) {
                    this@CashbackInputDialog.setInvalidState()
                }
            }
        }

        binding.cashBackValue.validate()
    }

    /**
     * Marks the field invalid, turns the remark red, and disables confirm so an out-of-range value
     * can't be sent.
     */
    private fun setInvalidState() {
        binding.cashBackValue.showErrorBackground()
        binding.remark2.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.text_err
            )
        )
        binding.confirmButton.setEnabled(false)
        binding.confirmButton.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.gray_with_opacity
            )
        )
    }

    /**
     * The mirror of setInvalidState: it restores the normal remark colour and enables confirm with
     * its active colour.
     */
    private fun setValidState() {
        binding.cashBackValue.applyDefaultBackground()
        binding.remark2.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.gray_4
            )
        )
        binding.confirmButton.setEnabled(true)
        binding.confirmButton.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.tip_now_color
            )
        )
    }

    private fun updateRemarkText() {
        val remarkText =
            TranslatorHolder.translator("ppm_cashback_remark_2")
        // Puts the final cap into the translated remark in place of the <$num$> token. This must
        // run after onViewCreated has lowered the cap.
        binding.remark2.setText(remarkText.replace("<\$num\$>", maxCashbackPercent.toString(), false))
    }

    companion object {
        /**
         * Takes no arguments. The caller attaches the listener afterwards with
         * setCashbackListener.
         */
        fun create(): CashbackInputDialog {
            return CashbackInputDialog()
        }
    }
}
