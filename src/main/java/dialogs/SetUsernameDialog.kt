/*
 * Shows a full-screen dialog in which the user picks a username through a field that reports its
 * own validity. Each report from the field stores the name and its validity, then enables or dims
 * the confirm button. The button hides the keyboard and dismisses the dialog. On any dismissal,
 * the listener receives the username, but only if the last reported state was valid.
 */
package dialogs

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
import androidx.fragment.app.DialogFragment
import com.galvivan.live.R
import com.galvivan.live.customviews.SetUsernameField
import app.ads.LiveUtils
import app.databinding.SetUsernameDialogBinding

class SetUsernameDialog : DialogFragment() {

    /**
     * Last text reported by the field; stays null until the field first reports a state.
     */
    private var username: String? = null
    /**
     * Validity of the last reported state; it gates both the button and the callback sent on
     * dismissal.
     */
    private var usernameValid: Boolean = false
    /**
     * Assigned through setListener; while it is null, dismissal reports nothing.
     */
    private var listener: OnUsernameListener? = null

    lateinit var binding: SetUsernameDialogBinding
    /**
     * Sets the window animation as the dialog is built; the `!!` requires the dialog to have a
     * window at this point.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window!!.attributes.windowAnimations = R.style.DialogAnimation
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SetUsernameDialogBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs for every dismissal, not only for the button, so closing the dialog some other
        // way with a valid name still delivers that name.
        listener?.run { if (usernameValid) onUsernameSet(username) }
    }

    override fun onStart() {
        super.onStart()

        // Fills the screen and makes the window background transparent so that only the layout's
        // own background shows, with the content behind dimmed to 70%.
        if (dialog != null) {
            dialog?.window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT
            )
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
            dialog?.window?.attributes?.gravity = Gravity.CENTER
            dialog?.window?.attributes?.dimAmount = 0.7f
            // Re-apply the modified attributes to the window
            dialog?.window?.let { it.attributes = it.attributes }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
    }

    /**
     * The button is enabled exactly when the state is valid; an alpha of 0.5 gives the disabled
     * look.
     */
    private fun refreshButton() {
        binding.setUserNameButton.isEnabled = usernameValid
        if (usernameValid) {
            binding.setUserNameButton.alpha = 1.0f
        } else {
            binding.setUserNameButton.alpha = 0.5f
        }
    }

    private fun bindListeners() {
        binding.setUserNameButton.setOnClickListener {
            LiveUtils.hideKeyboard(binding.setUserNameButton)
            dismiss()
        }
        binding.userNameField.stateChangedListener = (object :
            SetUsernameField.StateChangedListener {
            // Order matters: refreshButton reads usernameValid, so both setters must run before
            // it.
            override fun onStateChanged(isValid: Boolean, username: String) {
                setUsername(username)
                setUsernameValid(isValid)
                refreshButton()
            }
        })
    }

    /**
     * Can be set before or after showing, because the listener is read only at dismissal.
     */
    fun setListener(listener: OnUsernameListener?) {
        this.listener = listener
    }

    fun setUsername(username: String?) {
        this.username = username
    }

    fun setUsernameValid(valid: Boolean) {
        usernameValid = valid
    }

    companion object {
        /**
         * Takes no arguments; the listener is supplied separately through setListener.
         */
        fun create() = SetUsernameDialog()
    }


    /**
     * Receives the chosen username once, when a valid dialog is dismissed.
     */
    interface OnUsernameListener {
        fun onUsernameSet(username: String?)
    }
}
