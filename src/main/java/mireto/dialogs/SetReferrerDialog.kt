/*
 * Shows a dialog where the current user sees the agent they are linked to, or enters an agent code
 * to link one. The user is read from Util.getMyUser in onCreateView, and again in onResume if it
 * is still missing. onViewCreated then uses updateReferrerView to draw one of three states from
 * that user's agentData. Submitting a code runs applyUserAgent, which calls the repository on an
 * IO coroutine. On success it writes the code into the cached user, saves that user with
 * Util.setMyUser and redraws on the main thread, so the dialog switches to the read-only linked
 * state.
 */
package mireto.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.ads.TranslatorHolder
import app.api.AppComponentHolder
import app.databinding.MireToReferrerDialogBinding
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import app.repositories.MireToRepository
import com.galvivan.live.R
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import dialogs2.AlertDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

class SetReferrerDialog : DialogFragment() {

    /**
     * Set by the injection in init, so it is ready before any lifecycle callback runs.
     */
    @Inject
    lateinit var mireToRepository: MireToRepository

    /**
     * Can be read from outside but is set only here. It stays null when Util.getMyUser returns
     * null, and updateReferrerView and applyUserAgent read it later.
     */
    var currentUser: User? = null
        private set
    lateinit var binding: MireToReferrerDialogBinding
    private var applyJob: Job? = null

    init {
        // Injection runs in the constructor, so every instance gets its repository, including one
        // the fragment manager recreates.
        AppComponentHolder.instance.getComponent().inject(this)
    }

    /**
     * Looks up the fixed tag "javaClass", which is also the tag passed to show, so calling this
     * again while the dialog is attached adds nothing.
     */
    fun showIfAbsent(fragmentManager: FragmentManager) {
        val dialog = fragmentManager.findFragmentByTag("javaClass")
        if (dialog == null) {
            show(fragmentManager, "javaClass")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Sets a window animation here, but onStart later replaces it with DialogAnimation2.
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val user = Util.getMyUser()
        if (user != null) {
            currentUser = user
        }

        binding = MireToReferrerDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        applyJob?.cancel()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (currentUser == null) {
            currentUser = Util.getMyUser()
        }
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val window = dialog?.window
            // Window settings go in onStart because the dialog's window exists by then. The width
            // fills the screen, the window background is made transparent, and dimAmount .75
            // darkens what lies behind.
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = window?.attributes
            params?.windowAnimations = R.style.DialogAnimation2
            params?.gravity = Gravity.CENTER
            params?.dimAmount = .75f
            window?.attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The hint is set before updateReferrerView, which may later disable or hide this field.
        binding.agentAsTalentEditText.hint = TranslatorHolder.translator("your_referrer_dialog_hint")
        updateReferrerView()
        // Cancel closes without sending anything. dismissAllowingStateLoss also closes when the
        // fragment's state has already been saved.
        binding.cancel.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    // Shows the connected agent, the code entry, or the "too late" message depending on the user's agent data
    private fun updateReferrerView() {
        // A non-empty agentUniqueId means an agent is linked. The field shows the translated
        // "your_referrer_num" text with "<$num$>" replaced by the id and is disabled, and OK only
        // closes the dialog. For example, with id "A12" the placeholder becomes "A12".
        if (currentUser?.agentData?.agentUniqueId.isNullOrEmpty().not()) {
            binding.agentAsTalentDesc.text = AppModelManager.getInstance().getString("your_agent_id")
            binding.agentAsTalentEditText.setText(
                TranslatorHolder.translator("your_referrer_num").replace("<\$num\$>", currentUser?.agentData!!.agentUniqueId!!)
            )
            binding.agentAsTalentEditText.isEnabled = false
            binding.ok.text = TranslatorHolder.translator("your_referrer_ok")
            binding.cancel.visibility = View.GONE
            binding.ok.setOnClickListener { dismissAllowingStateLoss() }
        } else {
            // With no id yet, isCanAddAgent chooses between accepting a code and showing the
            // too-late message with the field hidden.
            val isCanAddAgent = currentUser?.agentData?.isCanAddAgent == true
            if (isCanAddAgent) {
                binding.agentAsTalentDesc.text = TranslatorHolder.translator("enter_agent_code_to_connect")
                binding.ok.setOnClickListener { applyUserAgent() }
            } else {
                binding.agentAsTalentEditText.visibility = View.GONE
                binding.agentAsTalentDesc.text = TranslatorHolder.translator("too_late_add_agent")
                binding.ok.text = TranslatorHolder.translator("your_referrer_ok")
                binding.cancel.visibility = View.GONE
                binding.ok.setOnClickListener { dismissAllowingStateLoss() }
            }
        }
    }

    private fun applyUserAgent() {
        val applyCode = binding.agentAsTalentEditText.text
        // An empty field sends no request and leaves the error line as it was.
        if (applyCode.isNullOrEmpty().not()) {
            // INVISIBLE rather than GONE keeps the error line's space, so the layout does not
            // shift between attempts.
            binding.err.visibility = View.INVISIBLE
            applyJob = CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
                val response = mireToRepository.addAgentByCode(binding.agentAsTalentEditText.text.toString(), 0, null, false)
                // A null response counts as failure, the same as isSuccess false.
                if (response?.isSuccess == true) {
                    AppPreferences.getInstance().markProfileRefreshed()
                    // Writing the entered code into the cached user gives updateReferrerView a
                    // non-empty id, so the redraw shows the linked state.
                    currentUser?.agentData!!.agentUniqueId = binding.agentAsTalentEditText.text.toString()
                    Util.setMyUser(currentUser)
                    // View changes are posted to the main dispatcher because this block runs on
                    // IO.
                    withContext(Dispatchers.Main) {
                        val alertDialog = AlertDialogFragment.build(
                            title = AppModelManager.getInstance().getString("agent_connected_title"),
                            text = AppModelManager.getInstance().getString("agent_connected_subtitle"),
                            buttons = arrayListOf(AppModelManager.getInstance().getString("your_referrer_ok")),
                            bottomButton = null,
                        )
                        alertDialog.setButtonListener(object : AlertDialogFragment.ButtonListener {
                            override fun onBottomButtonClicked() {}

                            override fun onButtonClicked(buttonText: String) {
                                alertDialog.dismiss()
                            }
                        })
                        // Uses parentFragmentManager, so the confirmation is shown beside this dialog,
                        // not inside it.
                        alertDialog.showIfAbsent(parentFragmentManager)
                        updateReferrerView()
                    }
                } else {
                    // On failure a translated error appears, and the entered code stays in the
                    // field so the user can edit it and retry.
                    withContext(Dispatchers.Main) {
                        binding.err.text = AppModelManager.getInstance().getString("error_can_not_connect_to_agent")
                        binding.err.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The arguments bundle is empty, because the dialog takes all its data from
         * Util.getMyUser.
         */
        fun newInstance(): SetReferrerDialog {
            val dialog = SetReferrerDialog()
            val args = Bundle()
            dialog.arguments = args
            return dialog
        }
    }
}
