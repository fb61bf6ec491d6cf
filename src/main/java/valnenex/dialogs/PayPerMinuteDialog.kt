/*
 * Collects a whole-number price per minute, checks it as it is typed and hands the confirmed value
 * to an OnPriceConfirmedListener. onCreateView loads the call price limits from the app's live
 * settings. onViewCreated then wires the confirm button and the input field, which is prefilled
 * from the user's saved default price or the suggested price. A text watcher enables confirm only
 * for values from 1 up to the configured maximum and shows an error otherwise. Confirming reports
 * the price and dismisses the dialog.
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
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.galvivan.live.R
import com.galvivan.live.customviews.EditTextFontNunitoRegular
import com.galvivan.live.models.appmodel.LiveSettings
import com.galvivan.live.util.Util
import app.live.broadcast.AppModelManager
import app.databinding.TurnOnPpmDialogBinding
import app.credits.redeem.TrufflesPackagesDialog.DismissListener
import app.resources2.ViewIds
import tracing.ClickTracer
import app.ads.TranslatorHolder

class PayPerMinuteDialog : DialogFragment() {

    private lateinit var binding: TurnOnPpmDialogBinding
    /**
     * Starts as a default PPMCallSettings and is replaced in onCreateView when live settings
     * provide one. The watcher reads its maximum on every edit.
     */
    private var callSettings: LiveSettings.PPMCallSettings = LiveSettings.PPMCallSettings()
    private var dismissListener: DismissListener? = null

    /**
     * Besides setting the error text, this disables confirm and greys it out so an invalid price
     * cannot be submitted. clearError reverses all three steps.
     */
    private fun showError(error: String) {
        binding.trufflesValue.showErrorState()
        binding.trufflesValue.setErrorText(error)
        binding.confirm.setEnabled(false)
        binding.confirm.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.gray_with_opacity
            )
        )
    }

    private fun clearError() {
        binding.trufflesValue.updateBackground()
        binding.trufflesValue.setErrorText(null)
        binding.confirm.setEnabled(true)
        binding.confirm.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.tip_now_color
            )
        )
    }

    private fun bindConfirmClick() {
        binding.confirm.setOnClickListener { this.confirmWithTrace(it) }
    }

    /**
     * Parses the field as a double and truncates it, so "25" gives 25. dismissAllowingStateLoss
     * avoids an exception if the host's state was already saved. Without a listener the dialog
     * just closes.
     */
    private fun onConfirmClicked(view: View) {
        if (null != listener) listener!!.onPriceConfirmed(
            binding.trufflesValue.getEditTextText().toDouble().toInt()
        )
        dismissAllowingStateLoss()
    }

    /**
     * end runs in finally, so a throw from onConfirmClicked still closes the trace begun on the
     * view.
     */
    private fun confirmWithTrace(view: View) {
        ClickTracer.begin(view)
        try {
            onConfirmClicked(view)
        } finally {
            ClickTracer.end()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window!!
        window.attributes.windowAnimations = R.style.DialogAnimation
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs before the binding exists. If the live settings or their ppmCallSettings are null,
        // the default from the field initializer stays.
        AppModelManager.getInstance().getLiveSettings2()?.ppmCallSettings?.let {
            callSettings = it
        }
        binding = TurnOnPpmDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (dismissListener != null) {
            dismissListener!!.onDismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val window = dialog?.window
            window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val windowParams = window?.attributes
            windowParams?.windowAnimations = R.style.DialogAnimation
            windowParams?.gravity = Gravity.BOTTOM
            windowParams?.dimAmount = 0.4f
            window?.attributes = windowParams
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both steps need binding, so they run here, after onCreateView has inflated it.
        bindConfirmClick()
        initInputField()
    }

    fun setListener(listener: OnPriceConfirmedListener?) {
        this.listener = listener
    }

    /** Shows the dialog unless it is already shown; returns whether it was shown **/
    fun showIfNotShown(fm: FragmentManager): Boolean {
        return if (fm.findFragmentByTag(PayPerMinuteDialog::class.java.name) == null) {
            show(fm, PayPerMinuteDialog::class.java.name)
            true
        } else {
            false
        }
    }

    //region Set default edittext price
    private fun initInputField() {

        binding.trufflesValue.setExplanationText("")
        binding.trufflesValue.setInputTypeType(InputType.TYPE_CLASS_NUMBER)
        // The watcher is attached before the starting price is written below, so that value can
        // pass through the same checks as typed input.
        binding.trufflesValue.textChangeListener = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                try {
                    // Empty or non-numeric text, or a number too big for Int, throws
                    // NumberFormatException and lands in the catch, which shows the error.
                    val trufflesValue = binding.trufflesValue.getEditTextText().toInt()

                    // Strip leading zeros by writing the parsed value back
                    if (binding.trufflesValue.getEditTextText().startsWith("0")) {
                        // "0" by itself is left for the range check, while "012" is rewritten as
                        // "12". The return skips this pass's checks and leaves them to the watcher
                        // call for the rewritten text.
                        if (binding.trufflesValue.getEditTextText() != "0")
                        {
                            (binding.trufflesValue.getEditText() as EditTextFontNunitoRegular).setText(trufflesValue.toString())
                            binding.trufflesValue.moveCursorToEnd()
                            return
                        }
                    }

                    // With a maximum of 100, an entry of 0 shows the lower-bound error, 150 shows
                    // the upper-bound one, and 50 clears the error and enables confirm.
                    if (trufflesValue <= 0) {
                        showError("price_per_minute_error")
                    } else if (trufflesValue > callSettings.callPricePerMinute.max) {
                        // The translated message carries a <$num$> placeholder, which is replaced
                        // with the maximum.
                        val errorMessage = TranslatorHolder.getTranslator().invoke("price_per_minute_error_top")
                            .replace("<\$num\$>", callSettings.callPricePerMinute.max.toString(), false)
                        showError(errorMessage)
                    } else {
                        clearError()
                    }
                } catch (nfe: NumberFormatException) {
                    showError("price_per_minute_error")
                }
            }
        }

        val user = Util.getMyUser()
        // A saved default of 0.0 counts as unset and falls back to the suggested price. Both
        // values are truncated, so 12.9 becomes "12".
        if (user.ppmSetting != null && user.ppmSetting!!.defaultPrice != 0.0) {
            binding.trufflesValue.setText(Util.getMyUser().ppmSetting?.defaultPrice?.toInt()?.toString() ?: "0")
        } else {
            binding.trufflesValue.setText((callSettings.suggestedPricePerMinute).toInt().toString())
        }

        // Places the cursor after the prefilled digits so typing appends to them.
        binding.trufflesValue.moveCursorToEnd()
    }
    //endregion

    private var listener: OnPriceConfirmedListener? = null

    interface OnPriceConfirmedListener {
        fun onPriceConfirmed(pricePerMinute: Int)
    }

    companion object Factory {
        /**
         * Takes no arguments, because all inputs come from the live settings and the current user
         * when the view is built.
         */
        fun newInstance() : PayPerMinuteDialog {
            return PayPerMinuteDialog()
        }
    }
}
