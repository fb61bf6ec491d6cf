/*
 * A bottom-anchored dialog where the user picks a commission percentage on a seek bar and confirms
 * it, optionally with a checkbox. create stores the initial value, dialog type, single-user flag
 * and user in the arguments bundle. onViewCreated reads those arguments back, positions the bar
 * and its floating label, and wires the listeners. The commission field is the shared state: seek
 * bar changes overwrite it, and the Done button reads it and hands it to the caller-assigned
 * listener.
 */
package mireto.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.ads.LiveUtils
import app.ads.TranslatorHolder
import app.databinding.ChooseCommissionDialogBinding
import app.live.broadcast.AppModelManager
import com.galvivan.live.R
import com.galvivan.live.models.User

class CommissionDialog : DialogFragment() {
    /**
     * The host assigns an implementation to listener; it receives the chosen percentage and the
     * checkbox state when Done is tapped.
     */
    interface CommissionListener {
        fun onCommissionConfirmed(selectedValue: Double, checkBoxChecked: Boolean)
    }

    /**
     * Starts from the selectedValue argument, is replaced on every seek bar change and is read by
     * the Done click.
     */
    var commission = 0.0
    private lateinit var binding: ChooseCommissionDialogBinding
    private var user: User? = null
    /**
     * Assigned in onViewCreated before updateTitle runs, because updateTitle reads it and an
     * unassigned lateinit throws.
     */
    lateinit var dialogType: DialogType
    var listener: CommissionListener? = null

    companion object {
        /**
         * A null forSingleUser is stored as false. The user key is written only for a non-null
         * user, which is why onViewCreated checks containsKey before reading it.
         */
        fun create(selectedValue: Double, dialogType: DialogType, user: User?, forSingleUser: Boolean? = false): CommissionDialog {
            val dialog = CommissionDialog()
            val args = Bundle()
            args.putDouble("selectedValue", selectedValue)
            args.putInt("dialogType", dialogType.value)
            args.putBoolean("forSingleUser", forSingleUser == true)
            if (user != null) {
                args.putParcelable("user", user)
            }
            dialog.setArguments(args)
            return dialog
        }

        /**
         * The bundle carries the enum as its Int. fromValue maps it back and returns null for an
         * unknown Int.
         */
        enum class DialogType(val value: Int) {
            BecomeAgent(0),
            ChangeCommission(1);

            companion object {
                private val map = values().associateBy { it.value }

                fun fromValue(type: Int) = map[type]
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window!!
        window.attributes.windowAnimations = R.style.DialogAnimation
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ChooseCommissionDialogBinding.inflate(getLayoutInflater())
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Sizes the window to full width and 90% of screen height, so a 2000 px tall screen gives 1800
     * px. It also clears the background, pins the window to the bottom and dims what lies behind
     * it to 0.4.
     */
    override fun onStart() {
        super.onStart()
        if (getDialog() != null) {
            val window = getDialog()?.getWindow()
            if (window != null) {
                val point: Point = LiveUtils.getDisplaySize(context)!!
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    (point.y * 0.90).toInt())
            }
            if (window != null) {
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            val wlp = if (window != null) window.attributes else null
            wlp?.windowAnimations = R.style.DialogAnimation
            wlp?.gravity = Gravity.BOTTOM
            wlp?.dimAmount = 0.4f
            if (window != null) {
                window.setAttributes(wlp)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        commission = requireArguments().getDouble("selectedValue", 0.0)

        // Progress truncates the fraction, so an argument of 12.5 sets the bar to 12 while the
        // label reads "12.5%".
        binding.seekBar.progress = commission.toInt()
        // The label starts at x 49.3 and moves 62.74 per percent, so 10 places it at 676.7.
        binding.seekBarPercentage.x = ((commission * 62.74) + 49.3).toFloat()
        binding.seekBarPercentage.text = "$commission%"

        // An Int with no matching DialogType makes fromValue return null, and the !! then throws.
        dialogType = DialogType.Companion.fromValue(requireArguments().getInt("dialogType", 0))!!
        if (requireArguments().containsKey("user")) {
            user = requireArguments().getParcelable<User>("user")
        }


        // Taps on the root outside the wrapper dismiss the dialog. The wrapper consumes its own
        // touches, so taps inside it never reach the root.
        binding.root.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.checkBoxText.setOnClickListener {
            binding.checkBox.performClick()
        }

        binding.wrapper.setOnTouchListener { v, event ->
            //consume touch
            true
        }

        // Collects every fifth value from min up to max; for example, min 5 and max 20 give 5, 10,
        // 15, 20.
        val percentages = mutableListOf<Int>()
        for (i in AppModelManager.getInstance().liveSettings2.mireToCommission.min..
                AppModelManager.getInstance().liveSettings2.mireToCommission.max step 5) {

            percentages.add(i)
        }

        binding.cancel.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.seekBar.setOnSeekBarChangeListener(object:  SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // Label text and position follow the same formula as the initial setup; progress
                // 20 puts the label at x 1304.1.
                val currentProgress = seekBar?.progress
                commission = currentProgress?.toDouble()!!
                binding.seekBarPercentage.text = "$currentProgress%"
                binding.seekBarPercentage.x = ((currentProgress * 62.74) + 49.3).toFloat()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })

        // Done leaves the dialog open, so closing it is up to the listener. The checkbox state is
        // sent even when its container is hidden.
        binding.done.setOnClickListener {
            listener?.onCommissionConfirmed(commission, binding.checkBox.isChecked)
        }
        updateTitle()
    }

    /**
     * Only ChangeCommission changes any text; BecomeAgent keeps the layout's defaults.
     */
    private fun updateTitle() {
        when (dialogType) {
            DialogType.ChangeCommission -> {
                val forSingleUser = requireArguments().getBoolean("forSingleUser", false)

                if (forSingleUser) {
                    binding.title.text =
                        TranslatorHolder.translator.invoke("chos_comm_ttl_edit_single")
                    binding.checkboxContainer.visibility = View.GONE
                } else {
                    binding.title.text = TranslatorHolder.translator.invoke("chos_comm_ttl_edit")
                    binding.checkboxContainer.visibility = View.VISIBLE
                }
                // The header text changes only when a user argument was supplied.
                if (user != null) {
                    binding.headerTtl.text =
                        TranslatorHolder.translator.invoke("ch_comm_header_edit")
                }
            }
            else -> {
            }
        }
    }

    /**
     * The dialog is shown only when no fragment with this tag is attached, so repeated calls don't
     * open duplicates.
     */
    fun showIfAbsent(fragmentManager: FragmentManager) {
        if (fragmentManager.findFragmentByTag(
                "javaClass"
            ) == null
        ) {
            show(fragmentManager, "javaClass")
        }
    }
}
