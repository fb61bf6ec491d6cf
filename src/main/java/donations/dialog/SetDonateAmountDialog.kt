/*
 * Shows a dialog where the user types a donation percentage and confirms it to an AmountListener.
 * newInstance stores the starting percent in the arguments. onViewCreated reads it back, fills and
 * focuses the field, opens the keyboard after a short delay, and wires the cancel and OK buttons.
 * A text watcher checks every edit and calls one of three state methods: two show an error text
 * and disable OK, the third hides the error and enables OK. Users with agent data must first fall
 * inside the mireToDonation range, and then the general bounds apply.
 */
package donations.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.ads.TranslatorHolder
import app.live.broadcast.AppModelManager
import app.resources2.ViewIds
import com.galvivan.live.R
import com.galvivan.live.customviews.EditTextFontNunitoRegular
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SetDonateAmountDialog : DialogFragment() {
    /**
     * Set in onCreateView from Util.getMyUser(); the text watcher reads its agentData, so it must
     * be set before the first edit.
     */
    lateinit var myUser: User
    /**
     * Lower bound, in percent, for every user; anything below it shows the amount warning.
     */
    private val minPercent = 5
    /**
     * Replaced in onViewCreated whenever arguments exist; 10 is used only for a fragment created
     * without arguments.
     */
    private var defaultPercent = 10
    /**
     * Notified only when OK is pressed; while it is null, OK still dismisses the dialog.
     */
    private var listener: AmountListener? = null

    interface AmountListener {
        fun onAmountConfirmed(percent: Int)
    }

    companion object {
        /**
         * The percent travels in the arguments under the key percent, so it is kept when the
         * fragment is recreated.
         */
        fun newInstance(percent: Int): SetDonateAmountDialog {
            val frag = SetDonateAmountDialog()
            val args = Bundle()
            args.putInt("percent", percent)
            frag.setArguments(args)
            return frag
        }
    }

    fun setListener(listener: AmountListener?) {
        this.listener = listener
    }

    /**
     * Shows the dialog under the fixed tag javaClass only while no fragment with that tag is in
     * the manager; otherwise the call does nothing.
     */
    fun showOnce(fragmentManager: FragmentManager) {
        if (fragmentManager.findFragmentByTag("javaClass") == null) {
            show(fragmentManager, "javaClass")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        // The !! throws if the dialog has no window; onStart later replaces this animation with
        // DialogAnimation2.
        window!!.attributes.windowAnimations = R.style.DialogAnimation
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        myUser = Util.getMyUser()
        return inflater.inflate(R.layout.dialog_set_donate_amount, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    /**
     * Runs on every start: the dialog spans the full width, sits on a transparent window
     * background, is centred, and dims the screen behind it at 0.75.
     */
    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val window = dialog?.window
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val wlp = window?.attributes
            wlp?.windowAnimations = R.style.DialogAnimation2
            wlp?.gravity = Gravity.CENTER
            wlp?.dimAmount = 0.75f
            window?.setAttributes(wlp)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getInt returns 0 when the bundle lacks the percent key, so arguments without it give 0,
        // not 10.
        if (getArguments() != null) defaultPercent =
            requireArguments().getInt("percent")
        requireView().findViewById<EditTextFontNunitoRegular>(ViewIds.amountEditText)
            .requestFocus()
        // The view may already be gone when the delay ends
        CoroutineScope(Dispatchers.Main).launch {
            // A 200 ms wait before the keyboard opens; getView() is used instead of requireView()
            // so that a missing view does not throw.
            delay(200)
            Util.showKeyboard(
                context,
                getView()?.findViewById<EditTextFontNunitoRegular>(ViewIds.amountEditText)
            )
        }
        // The text is set before addAmountWatcher runs, so the starting value is not checked until
        // the user edits it.
        requireView().findViewById<EditTextFontNunitoRegular>(ViewIds.amountEditText)
            .setText(defaultPercent.toString() + "")
        addAmountWatcher()
        requireView().findViewById<TextViewFontNunitoBold>(ViewIds.cancel)
            .setOnClickListener { view1: View? -> dismiss() }
        // Moves the cursor past the prefilled digits so that typing adds to the end.
        requireView().findViewById<EditTextFontNunitoRegular>(ViewIds.amountEditText)
            .setSelection(
                requireView().findViewById<EditTextFontNunitoRegular>(ViewIds.amountEditText)
                    .length()
            )
        requireView().findViewById<TextViewFontNunitoBold>(ViewIds.ok)
            .setOnClickListener { v: View? ->
                val amount = requireView().findViewById<EditTextFontNunitoRegular>(ViewIds.amountEditText)
                    .getText().toString().toIntOrNull() ?: return@setOnClickListener
                listener?.onAmountConfirmed(amount)
                // Dismisses after the listener call, whether or not a listener is set.
                dismiss()
            }
    }

    /**
     * Checks the value after every edit. Example with no agent, minPercent 5 and a
     * maxDonationPercentage of 50: typing 3 shows the amount warning, 20 clears it and 60 warns
     * again. With an agent range of 8 to 15, typing 20 shows the agent error before the general
     * bounds are checked.
     */
    private fun addAmountWatcher() {
        requireView().findViewById<EditTextFontNunitoRegular>(ViewIds.amountEditText)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                // Users with an agent must stay within the special agent range first
                override fun afterTextChanged(s: Editable) {
                    // An empty field clears the error and enables OK instead of warning.
                    if (requireView().findViewById<EditTextFontNunitoRegular>(ViewIds.amountEditText)
                            .getText().toString().length == 0
                    ) {
                        clearErrorState()
                    } else if (myUser.agentData == null || myUser.agentData!!
                            .agent.isNullOrEmpty()
                    ) {
                        // No agent data, or an agent value that is null or empty: only minPercent
                        // and liveSettings2.maxDonationPercentage apply.
                        if (requireView().findViewById<EditTextFontNunitoRegular>(ViewIds.amountEditText)
                                .getText().toString().toInt() < minPercent
                        ) showAmountWarningState() else if (requireView().findViewById<EditTextFontNunitoRegular>(
                                ViewIds.amountEditText
                            )
                                .getText().toString().toInt() > AppModelManager.getInstance().liveSettings2.maxDonationPercentage
                        ) showAmountWarningState() else clearErrorState()
                    } else if (requireView().findViewById<EditTextFontNunitoRegular>(ViewIds.amountEditText)
                            .getText().toString().toInt() < AppModelManager.getInstance().liveSettings2.mireToDonation.min ||
                        requireView().findViewById<EditTextFontNunitoRegular>(ViewIds.amountEditText)
                            .getText().toString().toInt() > AppModelManager.getInstance().liveSettings2.mireToDonation.max
                    ) showAgentRangeErrorState() else if (requireView().findViewById<EditTextFontNunitoRegular>(
                            ViewIds.amountEditText
                        )
                            .getText().toString().toInt() < minPercent
                    ) showAmountWarningState() else if (requireView().findViewById<EditTextFontNunitoRegular>(
                            ViewIds.amountEditText
                        )
                            .getText().toString().toInt() > AppModelManager.getInstance().liveSettings2.maxDonationPercentage
                    ) showAmountWarningState() else clearErrorState()
                }
            })
    }

    /**
     * Fills the donate_agent_err text by replacing the <$num_min$> and <$num_max$> placeholders
     * with the agent range. It then gives the field the error background, recolours OK with
     * prof_text_color_3 and disables it.
     */
    private fun showAgentRangeErrorState() {
        requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.err).setVisibility(View.VISIBLE)
        requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.err)
            .setText(
                TranslatorHolder.translator("donate_agent_err").replace(
                    "<\$num_min\$>", AppModelManager.getInstance().liveSettings2.mireToDonation.min.toString() + ""
                ).replace(
                    "<\$num_max\$>",
                    AppModelManager.getInstance().liveSettings2.mireToDonation.max.toString() + ""
                )
            )
        requireView().findViewById<EditTextFontNunitoRegular>(ViewIds.amountEditText)
            .setBackgroundResource(R.drawable.edit_text_field_err)
        requireView().findViewById<TextViewFontNunitoBold>(ViewIds.ok).setTextColor(
            ContextCompat.getColor(requireContext(), R.color.prof_text_color_3)
        )
        requireView().findViewById<TextViewFontNunitoBold>(ViewIds.ok).setEnabled(false)
    }

    /**
     * Same visual state as the agent error, but with the fixed amount_warning text, which shows no
     * numbers.
     */
    private fun showAmountWarningState() {
        requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.err).setVisibility(View.VISIBLE)
        requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.err)
            .setText(TranslatorHolder.translator("amount_warning"))
        requireView().findViewById<EditTextFontNunitoRegular>(ViewIds.amountEditText)
            .setBackgroundResource(R.drawable.edit_text_field_err)
        requireView().findViewById<TextViewFontNunitoBold>(ViewIds.ok).setTextColor(
            ContextCompat.getColor(requireContext(), R.color.prof_text_color_3)
        )
        requireView().findViewById<TextViewFontNunitoBold>(ViewIds.ok).setEnabled(false)
    }

    /**
     * Hides the error with INVISIBLE rather than GONE, so its space stays reserved and the layout
     * keeps its height. It also restores the field background and OK colour, and it is the only
     * method that enables OK again.
     */
    private fun clearErrorState() {
        requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.err)
            .setVisibility(View.INVISIBLE)
        requireView().findViewById<EditTextFontNunitoRegular>(ViewIds.amountEditText)
            .setBackgroundResource(R.drawable.edittext_bg_hollow_red)
        requireView().findViewById<TextViewFontNunitoBold>(ViewIds.ok)
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.red_4))
        requireView().findViewById<TextViewFontNunitoBold>(ViewIds.ok).setEnabled(true)
    }
}
