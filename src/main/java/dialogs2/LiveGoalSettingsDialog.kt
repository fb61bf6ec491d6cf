/*
 * Shows a full-screen sliding-panel dialog for creating or editing a live goal: its description,
 * credit price, on/off switch and privacy options. `newInstance` packs the goal and two flags into
 * arguments, which `onViewCreated` reads back before `populateFields` fills the views. Text and
 * switch listeners call `updateSaveState`, which validates input and enables or disables Done.
 * Done runs a bad-word check with `SaveAction` as its callback; `SaveAction` builds the goal,
 * hands it (or null) to `GoalListener` and collapses the panel. Every close path collapses the
 * panel, and the slide listener turns COLLAPSED into dismissal.
 */
package dialogs2

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import callbacks.ActionCallback
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.galvivan.live.live_elements.entities.BadWordEditTextContainer
import com.galvivan.live.live_elements.entities.LiveGoal
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import app.databinding.GoalSettingsDialogBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.live.broadcast.AppModelManager
import app.model.TextFieldType
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import app.ads.translate

class LiveGoalSettingsDialog : DialogFragment() {
    lateinit var binding: GoalSettingsDialogBinding
    /**
     * Must be set by the caller before saving; while null, `SaveAction` still collapses the dialog
     * but the result goes nowhere.
     */
    var listener: GoalListener? = null
    /**
     * Filled from the "liveGoal" argument; when editing, `SaveAction` changes this same object in
     * place, otherwise it replaces it with a new `LiveGoal`.
     */
    var goal: LiveGoal? = null
    /**
     * Read from "isEditing"; when true the title changes and the price may not drop below the
     * goal's current credit.
     */
    var editing = false
        private set
    /**
     * When true, both privacy checkboxes stay disabled and unchecked, and `populateFields` does
     * not copy the goal's privacy flags.
     */
    private var alreadyPrivate = false

    interface GoalListener {
        fun onSaved(goal: LiveGoal?)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = GoalSettingsDialogBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val window = dialog?.window
            // The window is stretched to fill the screen with a transparent background so the
            // sliding panel and the tap-to-close background cover it all.
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = window?.attributes
            params?.dimAmount = 0.2f
            // Reassigning the attributes makes the window apply the changed dim amount of 0.2.
            window?.attributes = params
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After a 100 ms delay on the main thread the panel moves to ANCHORED, which opens it.
        CoroutineScope(Dispatchers.Main).launch {
            delay(100)
            binding.slidingPanel.panelState = SlidingUpPanelLayout.PanelState.ANCHORED

        }

        binding.closeBtn.setOnClickListener {
            // Close does not dismiss directly; the panel listener from `setupSlidingPanel`
            // dismisses once the state reaches COLLAPSED.
            binding.slidingPanel.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
        }
        setupSlidingPanel()
        // With the keyboard open, a tap outside only hides it; a second tap collapses and so
        // closes the dialog.
        binding.backgroundView.setOnClickListener { dismissOrCollapse() }
        // Keys match those written by `newInstance`; without arguments the goal is null and both
        // flags are false.
        goal = arguments?.getParcelable("liveGoal")
        editing = arguments?.getBoolean("isEditing") ?: false
        alreadyPrivate = arguments?.getBoolean("isAlreadyPrivate") ?: false
        if (editing)
            binding.title.text = translate("goal_config_edit_ttl")

        binding.doneBtn.setOnClickListener {
            saveGoal()
        }

        binding.goalDescription.textChangeListener = (object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                updateSaveState()
            }
        })
        binding.goalPrice.textChangeListener = (object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // An empty price becomes "0" and a leading zero is dropped
                if (binding.goalPrice.editTextText.isEmpty()) {
                    binding.goalPrice.editText.setText("0")
                    binding.goalPrice.moveCursorToEnd()
                } else if (binding.goalPrice.editTextText.length > 1 && binding.goalPrice.editTextText.startsWith("0")) {
                    binding.goalPrice.editText.setText(binding.goalPrice.editTextText.substring(1))
                    binding.goalPrice.moveCursorToEnd()
                }
                updateSaveState()
                // The cursor is kept at the end after any rewrite, and the filled-state text gets
                // the final value.
                binding.goalPrice.editText.setSelection(binding.goalPrice.editTextText.length)
                binding.goalPrice.setFieldFilledText(binding.goalPrice.editTextText)

            }
        })
        binding.goalPrice.setInputTypeType(InputType.TYPE_CLASS_NUMBER)

        // The label names the action the switch would take next, and revalidation runs because a
        // switched-off goal skips all checks.
        binding.enableSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                binding.switchText.text = translate("goal_config_turn_off")
            } else {
                binding.switchText.text = translate("goal_config_turn_on")
            }
            updateSaveState()
        }
        // Applied once before the listener exists so the initial enabled state matches
        // `alreadyPrivate`.
        updatePrivacyControls()
        binding.privateCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            updatePrivacyControls()
        }
        binding.privateText.setOnClickListener {
            // Toggling the box fires its own listener, so the restrict controls update as if the
            // box were tapped.
            binding.privateCheckBox.isChecked = !binding.privateCheckBox.isChecked
        }

        binding.restrictText.setOnClickListener {
            binding.restrictCheckBox.isChecked = !binding.restrictCheckBox.isChecked
        }
        // Consumes every touch on the panel content so it is not passed on to views under it, such
        // as the background that closes the dialog.
        binding.slidingContent.setOnTouchListener { _, _ ->
            true
        }
        // Runs after all listeners are attached, so the values it sets trigger validation and
        // privacy updates.
        populateFields()

    }

    private fun populateFields() {
        goal?.let { l_goal ->
            binding.goalDescription.setText(l_goal.description ?: "")
            // The price is truncated to a whole number, e.g. 12.7 is shown as "12".
            binding.goalPrice.setText(l_goal.creditAmount.toInt().toString())
            // An existing goal starts switched on; this fires the switch listener and so validates
            // the filled values.
            binding.enableSwitch.isChecked = true
            if (!alreadyPrivate) {
                binding.privateCheckBox.isChecked = l_goal.goPrivate
                if (l_goal.goPrivate) {
                    // Restrict is only restored for private goals, since `updatePrivacyControls`
                    // unchecks it otherwise; any `minAmount` above 0 counts as restricted.
                    binding.restrictCheckBox.isChecked = l_goal.minAmount > 0
                }
            }

        }
    }

    private fun setupSlidingPanel() {
        val height = Util.getScreenDimensions(requireContext()).y
        val collapsedHeight = Util.dpToPx(115, requireContext())
        binding.slidingPanel.addPanelSlideListener(object : SlidingUpPanelLayout.PanelSlideListener {
            override fun onPanelSlide(panel: View, slideOffset: Float) {
            }

            override fun onPanelStateChanged(
                panel: View,
                previousState: SlidingUpPanelLayout.PanelState,
                newState: SlidingUpPanelLayout.PanelState
            ) {
                // COLLAPSED is the single point where the dialog dismisses itself.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    this@LiveGoalSettingsDialog.dismiss()
                }

            }

        })
    }

    companion object {
        fun newInstance(liveGoal: LiveGoal?, isEditing: Boolean, isAlreadyPrivate: Boolean)
                : LiveGoalSettingsDialog {
            val bundle = Bundle().apply {
                // A null goal is allowed and leaves the fields empty.
                putParcelable("liveGoal", liveGoal)
                putBoolean("isEditing", isEditing)
                putBoolean("isAlreadyPrivate", isAlreadyPrivate)
            }

            return LiveGoalSettingsDialog().apply {
                arguments = bundle
            }
        }
    }

    // Shows the dialog unless one with the same tag is already added
    fun showIfNotAdded(fragmentManager: FragmentManager) {
        // The class name serves as the tag for both the lookup and `show`, so a second call while
        // shown adds nothing.
        val name = LiveGoalSettingsDialog::class.java.name
        if (fragmentManager.findFragmentByTag(name) == null) {
            show(fragmentManager, name)
        }
    }

    private fun dismissOrCollapse() {
        if (KeyboardVisibilityEvent.isKeyboardVisible(requireActivity())) {
            Util.hideKeyboard(requireActivity())
        } else {
            binding.slidingPanel.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
        }
    }

    private fun updateSaveState() {
        // A switched-off goal is always savable, because saving then only reports null.
        if (!binding.enableSwitch.isChecked) {
            binding.doneBtn.isEnabled = true
            binding.doneBtn.alpha = 1f
            return
        }
        var isValid = true
        val desc = binding.goalDescription.editTextText
        // Elvis binds tighter than `<`, so the length is compared with the configured minimum or
        // 3; an empty description is never flagged, e.g. "ab" fails with a minimum of 3.
        if (desc.isNotEmpty() && desc.length < AppModelManager.getInstance().liveSettings2.liveGoal?.description?.min ?: 3) {
            isValid = false
            binding.goalDescription.showErrorState()
            binding.goalDescription.setErrorText(
                translate("goal_config_min_received_err")
                    .replace("<\$num\$>", (AppModelManager.getInstance().liveSettings2.liveGoal?.description?.min ?: 3).toString())
            )
        } else if (desc.isNotEmpty() && desc.length > AppModelManager.getInstance().liveSettings2.liveGoal?.description?.max ?: 30) {
            isValid = false
            binding.goalDescription.showErrorState()
            binding.goalDescription.setErrorText(
                translate("goal_config_max_received_err")
                    .replace("<\$num\$>", (AppModelManager.getInstance().liveSettings2.liveGoal?.description?.max ?: 30).toString())
            )
        } else {
            binding.goalDescription.updateBackground()
        }
        // When editing, the price may not go below credit already gathered, e.g. with
        // `currentCredit` 40.0 a price of "30" shows an error naming 40.0.
        if (binding.goalPrice.editTextText.isNotEmpty() && editing
            && binding.goalPrice.editTextText.toDouble() < goal!!.currentCredit
        ) {
            isValid = false
            binding.goalPrice.showErrorState()
            binding.goalPrice.setErrorText(
                translate("goal_config_min_received_err")
                    .replace("<\$num\$>", goal!!.currentCredit.toString())
            )
        } else {
            binding.goalPrice.updateBackground()

        }
        // Separately, the price must reach the configured `minCredit` or 5, e.g. "3" fails; any
        // failure leaves Done disabled at half opacity.
        if (binding.goalPrice.editTextText.isEmpty() ||
            binding.goalPrice.editTextText.toDouble() < AppModelManager.getInstance().liveSettings2.liveGoal?.minCredit ?: 5) {
            isValid = false
            binding.goalPrice.showErrorState()
            binding.goalPrice.setErrorText(translate("goal_config_price_err")
                .replace("<\$num\$>", (AppModelManager.getInstance().liveSettings2.liveGoal?.minCredit ?: 5).toString()))
        } else {
            binding.goalPrice.updateBackground()
        }
        if (isValid) {
            binding.doneBtn.isEnabled = true
            binding.doneBtn.alpha = 1f
        } else {
            binding.doneBtn.isEnabled = false
            binding.doneBtn.alpha = 0.5f
        }
    }

    private fun updatePrivacyControls() {
        if (!alreadyPrivate) {
            // Restriction is only offered for a private goal; unchecking private also clears
            // restrict, so a public goal never saves `minAmount` 1.0.
            if (binding.privateCheckBox.isChecked) {
                binding.restrictCheckBox.alpha = 1f
                binding.restrictCheckBox.isEnabled = true
                binding.restrictText.alpha = 1f
                binding.restrictText.isEnabled = true
            } else {
                binding.restrictCheckBox.alpha = 0.5f
                binding.restrictCheckBox.isEnabled = false
                binding.restrictText.isEnabled = false
                binding.restrictText.alpha = 0.5f
                binding.restrictCheckBox.isChecked = false
            }
        } else {
            // For a stream that is already private, both options are greyed out and restrict is
            // forced off.
            binding.privateCheckBox.alpha = 0.5f
            binding.privateCheckBox.isEnabled = false
            binding.privateText.alpha = 0.5f
            binding.privateText.isEnabled = false
            binding.restrictCheckBox.alpha = 0.5f
            binding.restrictCheckBox.isEnabled = false
            binding.restrictText.isEnabled = false
            binding.restrictText.alpha = 0.5f
            binding.restrictCheckBox.isChecked = false
        }
    }
    private fun saveGoal() {
        // Only the description is checked for bad words; `SaveAction` is given to
        // `UtilsV2.checkBadWords` as its callback.
        val checkBadWordsBtn = arrayListOf<BadWordEditTextContainer>(
            BadWordEditTextContainer(binding.goalDescription.editText,
            "LIVE_GOAL_DESCRIPTION", true))
        UtilsV2.checkBadWords(SaveAction(), checkBadWordsBtn, (requireActivity() as AppCompatActivity),
            TextFieldType.LIVE_GOAL_DESCRIPTION.value, "", "", "", true)
        // The keyboard is hidden right after the check is started.
        Util.hideKeyboard(requireActivity())
    }



    inner class SaveAction: ActionCallback {
        override fun onAction() {
            if (binding.enableSwitch.isChecked) {
                // A fresh object is made when creating, so a goal passed in is only changed in
                // place while editing.
                if (goal == null || !editing) {
                    goal = LiveGoal()
                }
                goal!!.apply {
                    description = binding.goalDescription.editTextText
                    // The numeric field text becomes the credit amount, e.g. "25" gives 25.0.
                    creditAmount = binding.goalPrice.editTextText.toDouble()
                    goPrivate = binding.privateCheckBox.isChecked
                    // Restrict maps to 1.0 or 0.0, matching the `minAmount > 0` test in
                    // `populateFields`.
                    minAmount = if (binding.restrictCheckBox.isChecked) 1.0 else 0.0
                }
                listener?.onSaved(goal)
            } else {
                // Null tells the listener the goal was switched off.
                listener?.onSaved(null)
            }
            // Collapsing fires the panel listener, which dismisses the dialog.
            binding.slidingPanel.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
        }

    }
}
