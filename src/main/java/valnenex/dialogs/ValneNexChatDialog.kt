/*
 * Lets the user decide whether one phone number is kept in the exceptions set of the locally
 * cached user's ppmSetting. A toggle on the switch first edits the cached user, stores it back and
 * notifies listener. It then sends the profile to the repository in a coroutine tied to the
 * fragment's lifecycle. On a failed response the number's membership is flipped back and a network
 * error alert is shown. The phone number arrives through the arguments bundle that newInstance
 * builds.
 */
package valnenex.dialogs

import dialogs2.AlertDialogFragment
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CompoundButton
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.galvivan.live.R
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
import app.databinding.ValneNexChatDialogBinding
import app.api.AppComponentHolder
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.credits.redeem.TrufflesPackagesDialog.DismissListener
import app.repositories.UserRepository

class ValneNexChatDialog : DialogFragment() {

    private lateinit var binding: ValneNexChatDialogBinding
    private var dismissListener: DismissListener? = null
    /**
     * Read once when the dialog object is built. Every toggle edits this same instance, which is
     * then handed to Util.setMyUser and updateProfile.
     */
    private val user: User = Util.getMyUser()

    @Inject
    lateinit var userRepository: UserRepository

    /**
     * Checked (allowCap true) removes the number from exceptions and unchecked adds it. Nothing
     * changes when ppmSetting or its exceptions is null. The button parameter is not read.
     */
    private fun onExceptionToggled(
        otherPhoneNumber: String,
        button: CompoundButton?,
        allowCap: Boolean
    ) {
        if (allowCap) {
            user.ppmSetting?.exceptions?.remove(otherPhoneNumber)
        } else if (!allowCap) {
            user.ppmSetting?.exceptions?.add(otherPhoneNumber)
        }
        Util.setMyUser(user)
        listener?.onValueChanged()

        // The local change and the listener call happen before the network result, so the UI shows
        // the new state at once. The coroutine belongs to lifecycleScope and is cancelled when the
        // fragment's lifecycle is destroyed.
        lifecycleScope.launch {
            // A null result from updateProfile skips the whole block, so neither the rollback nor
            // the alert happens.
            userRepository.updateProfile(user)?.run {
                if (!isSuccess) {
                    // The update failed, so undo the local change
                    val currentState = user.ppmSetting?.exceptions?.contains(otherPhoneNumber) ?: false
                    // Undoes the earlier toggle. For example, after an unchecked toggle added the
                    // number, a failed update finds it present and removes it again.
                    if (currentState) {
                        user.ppmSetting?.exceptions?.remove(otherPhoneNumber)
                    } else {
                        user.ppmSetting?.exceptions?.add(otherPhoneNumber)
                    }
                    Util.setMyUser(user)
                    binding.turnCallsSwitch.setOnCheckedChangeListener(null)
                    binding.turnCallsSwitch.isChecked = !allowCap
                    binding.turnCallsSwitch.setOnCheckedChangeListener { b: CompoundButton?, checked: Boolean ->
                        onExceptionToggled(otherPhoneNumber, b, checked)
                    }
                    listener?.onValueChanged()
                    AlertDialogFragment.showNetworkError(parentFragmentManager)
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The window is assumed to be present. The animation set here is set again in onStart.
        val window = dialog.window!!
        window.attributes.windowAnimations = R.style.DialogAnimation
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ValneNexChatDialogBinding.inflate(inflater, container, false)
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
            // Makes the dialog full width and as tall as its content, pinned to the bottom, with a
            // transparent background and a 40% dim behind it.
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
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

        // A missing argument falls back to an empty string, which is then looked up in exceptions
        // like any other number.
        val phoneNumber = arguments?.getString("phoneNumber") ?: ""

        val exceptions = user.ppmSetting?.exceptions
        if (exceptions != null) {
            // The switch starts on when the number is not an exception. With exceptions {"555"}
            // and phoneNumber "555" it starts off. If exceptions is null, the switch keeps its
            // layout default.
            val spamExempted = !exceptions.contains(phoneNumber)
            binding.turnCallsSwitch.isChecked = spamExempted
        }

        // The listener is attached after the initial isChecked is set, so the setup does not count
        // as a toggle or trigger a profile update.
        binding.turnCallsSwitch.setOnCheckedChangeListener { button: CompoundButton?, allowCap: Boolean ->
            onExceptionToggled(phoneNumber, button, allowCap)
        }
    }

    /** Shows the dialog unless it is already shown; returns whether it was shown **/
    fun showIfNotShown(fm: FragmentManager): Boolean {
        // The class name serves as the fragment tag, so any instance already added under that tag
        // blocks a second one.
        return if (fm.findFragmentByTag(ValneNexChatDialog::class.java.name) == null) {
            show(fm, ValneNexChatDialog::class.java.name)
            true
        } else {
            false
        }
    }

    var listener: OnValueChangedListener? = null

    init {
        // Injection runs at construction, before any lifecycle callback, so userRepository is
        // ready by the time the switch can be toggled.
        AppComponentHolder.getComponent().inject(this)
    }

    public interface OnValueChangedListener {
        fun onValueChanged()
    }

    companion object Factory {
        /**
         * Stores the number under "phoneNumber", the key that onViewCreated reads back.
         */
        fun newInstance(phoneNumber: String): ValneNexChatDialog {
            val dialog = ValneNexChatDialog()
            val args = Bundle()
            args.putString("phoneNumber", phoneNumber)
            dialog.arguments = args
            return dialog
        }
    }
}
