/*
 * Shows a bottom-anchored dialog where the user enters a number of seconds bounded by the paid
 * call extra free time min and max from the app model. The confirmed value is reported as an Int.
 * onCreateView inflates the binding. onViewCreated then uses it to fill the remark text, preset
 * and watch the input, and wire the confirm button. Each edit after setup revalidates the text and
 * toggles both the error styling and the confirm button.
 */
package valnenex.dialogs

import app.ads.TranslatorHolder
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.live.broadcast.AppModelManager
import com.galvivan.live.R
import app.databinding.DialogAddPpmFreeTimeBinding
import app.credits.redeem.TrufflesPackagesDialog.DismissListener
import tracing.ClickTracer

class PpmExtraTimeDialog : DialogFragment() {

    // Receives the number of seconds selected in the dialog
    interface OnSecondsSelectedListener {
        fun onSecondsSelected(seconds: Int)
    }

    // Reference to the ViewBinding object (initialized in onCreateView)
    private lateinit var binding: DialogAddPpmFreeTimeBinding

    // Optional listener to get selected seconds as an integer
    private var selectionListener: OnSecondsSelectedListener? = null

    // Optional listener notified when the dialog is dismissed
    private var dismissListener: DismissListener? = null

    /**
     * Show the dialog if it's not already shown
     */
    fun showIfNotShown(fragmentManager: FragmentManager): Boolean {
        // The class name serves as the fragment tag, so a call while an instance is already
        // attached shows nothing and returns false; true means show was requested now.
        if (fragmentManager.findFragmentByTag(PpmExtraTimeDialog::class.java.name) == null) {
            show(fragmentManager, PpmExtraTimeDialog::class.java.name)
            return true
        }
        return false
    }

    /**
     * Assigns a listener that will be called when the “confirm” button is clicked
     */
    fun setSelectionListener(listener: OnSecondsSelectedListener?) {
        // Passing null clears the listener, after which confirm clicks have no effect.
        selectionListener = listener
    }

    /**
     * Setup the listener for “confirm” button
     */
    private fun bindClickListener() {
        binding.confirm.setOnClickListener { v -> handleConfirmClick(v) }
    }

    // Wraps the click handling in the click tracing enter/exit calls
    private fun handleConfirmClick(v: View) {
        // The paired call in finally runs even when onConfirmClick throws.
        ClickTracer.onClickEnter(v)
        try {
            onConfirmClick(v)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun onConfirmClick(v: View) {
        // toInt() throws on text that is not a whole number or does not fit an Int; the watcher
        // disables confirm whenever the text fails validation.
        selectionListener?.onSecondsSelected(
            binding.freeTimeValue.getEditTextText().toString().toInt()
        )
    }

    /**
     * Marks the dialog in an invalid state (error)
     */
    private fun showInvalidState() {
        binding.freeTimeValue.showErrorBackground()
        binding.freeTimeRemark.setTextColor(
            ContextCompat.getColor(requireContext(), R.color.text_err)
        )
        binding.confirm.isEnabled = false
        binding.confirm.setTextColor(
            ContextCompat.getColor(requireContext(), R.color.gray_with_opacity)
        )
    }

    /**
     * Marks the dialog in a valid state
     */
    private fun showValidState() {
        binding.freeTimeValue.applyDefaultBackground()
        binding.freeTimeRemark.setTextColor(
            ContextCompat.getColor(requireContext(), R.color.gray_4)
        )
        binding.confirm.isEnabled = true
        binding.confirm.setTextColor(
            ContextCompat.getColor(requireContext(), R.color.tip_now_color)
        )
    }

    /**
     * Fills the remark text with the min/max free time values
     */
    private fun bindRemarkText() {
        // Placeholders are filled from the same settings: with min 30 and max 300, min_sec becomes
        // 30, max_sec 300 and max_min 5. max_min uses integer division, so a max of 90 gives 1.
        binding.freeTimeRemark.text =
            TranslatorHolder.translator("ppm_add_free_time_remark")
                .replace(
                    "<\$min_sec\$>",
                    AppModelManager.getInstance().liveSettings2
                        .ppmCallSettings.paidCallExtraFreeTime.min
                        .toString()
                )
                .replace(
                    "<\$max_sec\$>",
                    AppModelManager.getInstance().liveSettings2
                        .ppmCallSettings.paidCallExtraFreeTime.max
                        .toString()
                )
                .replace(
                    "<\$max_min\$>",
                    (AppModelManager.getInstance().liveSettings2
                        .ppmCallSettings.paidCallExtraFreeTime.max / 60)
                        .toString()
                )
    }

    /**
     * Initialize the text & listener on the free time input
     */
    private fun setupInput() {
        // The input starts at the minimum, so the dialog opens with an in-range value.
        binding.freeTimeValue.setInputTypeType(InputType.TYPE_CLASS_NUMBER)
        binding.freeTimeValue.text =
            AppModelManager.getInstance().liveSettings2
                .ppmCallSettings.paidCallExtraFreeTime.min
                .toString()

        // Only afterTextChanged acts, and it reads the field's whole current text rather than the
        // Editable it is given.
        binding.freeTimeValue.textChangeListener = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // no-op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // no-op
            }

            override fun afterTextChanged(s: Editable?) {
                val editable = binding.freeTimeValue.getEditTextText()
                try {
                    // Both bounds are inclusive. With min 30 and max 300, "30" and "300" are
                    // valid, while "29" or empty text are invalid. Text too large for an Int, such
                    // as "9999999999", throws NumberFormatException and is caught as invalid.
                    if (
                        !editable.isNullOrEmpty() &&
                        editable.toInt() >= AppModelManager.getInstance().liveSettings2
                            .ppmCallSettings.paidCallExtraFreeTime.min &&
                        editable.toInt() <= AppModelManager.getInstance().liveSettings2
                            .ppmCallSettings.paidCallExtraFreeTime.max
                    ) {
                        showValidState()
                    } else {
                        showInvalidState()
                    }
                } catch (e: NumberFormatException) {
                    showInvalidState()
                }
            }
        }

        // Focus is requested only after the watcher is attached.
        binding.freeTimeValue.showEditMode()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val alertDialog = super.onCreateDialog(savedInstanceState)
        // The non-null assertion relies on the dialog having a window at creation; onStart sets
        // the same animation again.
        alertDialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        // Touching outside cancels the dialog, which also reaches onDismiss.
        alertDialog.setCanceledOnTouchOutside(true)
        return alertDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the DialogFragment adds the returned view itself.
        binding = DialogAddPpmFreeTimeBinding.inflate(inflater, container, false)

        return binding.root as ConstraintLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Called if user dismisses the dialog
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener is called after the framework's own dismissal handling.
        dismissListener?.onDismiss()
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            val width = WindowManager.LayoutParams.MATCH_PARENT
            val height = WindowManager.LayoutParams.WRAP_CONTENT
            // Full width with wrap-content height, on a transparent window background, so only the
            // inflated layout's own background is drawn.
            window?.setLayout(width, height)

            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // Bottom gravity => the dialog appears at bottom
            val wlp = window?.attributes
            wlp?.windowAnimations = R.style.DialogAnimation
            // The gravity and dim changes take effect only when the modified attributes are
            // written back below.
            wlp?.gravity = Gravity.BOTTOM
            wlp?.dimAmount = 0.4f  // Dim the background
            window?.attributes = wlp
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These steps need the binding from onCreateView; the remark is filled first, then the
        // input is set up, and the click listener is attached last.
        bindRemarkText()
        setupInput()
        bindClickListener()
    }

    companion object {
        /**
         * Returns a fresh instance with no arguments; a selection listener must be set separately
         * before confirm reports anything.
         */
        fun create(): PpmExtraTimeDialog {
            return PpmExtraTimeDialog()
        }
    }
}
