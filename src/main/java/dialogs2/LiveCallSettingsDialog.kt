/*
 * Presents a full-screen sliding panel where the user turns one-on-one calls on or off and sets a
 * whole-number price, then reports both to a SettingsListener. newInstance stores the starting
 * values in the arguments. onViewCreated loads them into the switch and the price field, raises
 * the panel to ANCHORED after a short delay and wires the buttons. The close button, a background
 * tap with the keyboard hidden, and confirm all collapse the panel, and the panel listener turns
 * the COLLAPSED state into dismiss(). These exits therefore close the dialog through the panel's
 * slide-down.
 */
package dialogs2

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.databinding.DialogInLiveCallSettingsBinding
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.galvivan.live.util.Util
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent

class LiveCallSettingsDialog : DialogFragment() {
    private var listener: SettingsListener? = null
    lateinit var binding: DialogInLiveCallSettingsBinding

    fun setListener(d: SettingsListener?) {
        listener = d
    }

    interface SettingsListener {
        fun onConfirm(enableOneOnOneCalls: Boolean, price: Double)
    }

    companion object {
        fun newInstance(enableOneOnOneCalls: Boolean, price: Double): LiveCallSettingsDialog {
            val fragment = LiveCallSettingsDialog()
            val args = Bundle()
            args.putDouble("price", price)
            args.putBoolean("enableOneOnOneCalls", enableOneOnOneCalls)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DialogInLiveCallSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Window styling is skipped when the fragment has no dialog.
        if (dialog != null) {
            val dialogWindow = dialog?.window
            dialogWindow?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            dialogWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val windowParams = dialogWindow?.attributes
            // MATCH_PARENT in both directions lets the sliding panel and its background view cover
            // the whole screen, with a light dim behind.
            windowParams?.dimAmount = 0.2f
            dialogWindow?.attributes = windowParams
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The panel is moved to ANCHORED 100 ms after the view is created instead of immediately.
        CoroutineScope(Dispatchers.Main).launch {
            delay(100L)
            binding.slidingPanel.panelState = SlidingUpPanelLayout.PanelState.ANCHORED
        }

        binding.closeBtn.setOnClickListener { view -> onPanelClick(view) }
        setupPanelListener()
        binding.backgroundView.setOnClickListener { view -> onHideKeyboardClick(view) }
        binding.doneBtn.setOnClickListener { view -> onConfirmClick(view) }
        binding.setCallPrice.textChangeListener = (object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Keep the price field non-empty and without a leading zero.
                if (binding.setCallPrice.getEditTextText().isEmpty()) {
                    binding.setCallPrice.getEditText().setText("0")
                    binding.setCallPrice.moveCursorToEnd()
                }
                else if (binding.setCallPrice.getEditTextText().length > 1 && binding.setCallPrice.getEditTextText().startsWith("0")) {
                    binding.setCallPrice.getEditText().setText(binding.setCallPrice.getEditTextText().substring(1))
                    binding.setCallPrice.moveCursorToEnd()
                }
                // The caret is always placed at the end of the field after each edit.
                binding.setCallPrice.getEditText().setSelection(binding.setCallPrice.getEditTextText().length)
                binding.setCallPrice.setFieldFilledText(binding.setCallPrice.getEditTextText())
            }
        })
        // The stored price is a Double but is shown truncated to an integer, so 12.9 appears as
        // "12".
        binding.setCallPrice.setText(arguments?.getDouble("price", 0.0)?.toInt().toString())
        // Defaults to off when the key or the arguments are missing.
        binding.enableSwitch.isChecked = arguments?.getBoolean("enableOneOnOneCalls", false) == true
        // TYPE_CLASS_NUMBER without the decimal flag allows only digits, which matches the integer
        // display above.
        binding.setCallPrice.setInputTypeType(InputType.TYPE_CLASS_NUMBER)
    }

    private fun onPanelClick(view: View?) {
        binding.slidingPanel.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
    }

    private fun setupPanelListener() {
        // Both values are computed but not used.
        val screenHeight = Util.getScreenDimensions(requireContext()).y
        val messageHeight = Util.dpToPx(115, requireContext())
        binding.slidingPanel.addPanelSlideListener(object :
            SlidingUpPanelLayout.PanelSlideListener {
            override fun onPanelStateChanged(
                panel: View, previousState: SlidingUpPanelLayout.PanelState,
                newState: SlidingUpPanelLayout.PanelState
            ) {
                // Only COLLAPSED closes the dialog; moving to ANCHORED or EXPANDED leaves it open.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    this@LiveCallSettingsDialog.dismiss()
                }
            }

            override fun onPanelSlide(panel: View, slideOffset: Float) {}
        })
    }

    private fun onHideKeyboardClick(view: View?) {
        // With the keyboard up, the first background tap only hides it; a second tap collapses the
        // panel and so dismisses the dialog.
        if (KeyboardVisibilityEvent.isKeyboardVisible(requireActivity())) {
            Util.hideKeyboard(requireActivity())
        }
        else {
            binding.slidingPanel.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
        }
    }

    private fun onConfirmClick(view: View?) {
        // The listener gets the values before the panel starts to close; the text is parsed as a
        // Double, so "25" arrives as 25.0.
        listener?.onConfirm(binding.enableSwitch.isChecked, binding.setCallPrice.getEditTextText().toDouble())
        if (KeyboardVisibilityEvent.isKeyboardVisible(requireActivity())) {
            Util.hideKeyboard(requireActivity())
            // When the keyboard was visible, the collapse waits 100 ms after hiding it instead of
            // starting at once.
            CoroutineScope(Dispatchers.Main).launch {
                delay(100L)
                binding.slidingPanel.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
            }
        }
        else {
            binding.slidingPanel.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
        }
    }
}
