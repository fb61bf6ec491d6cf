/*
 * Shows the form for applying to become a special agent, or the state of an earlier application.
 * On creation it loads the user's documents on an IO coroutine and switches to the main thread to
 * pick a mode. With no special-agent document it attaches text watchers so the form can be filled
 * in. A pending document is shown read-only, an approved one forwards to the manage screen, and a
 * declined one is prefilled with only the comments left editable. Edits call updateSubmitState to
 * gate the submit button, and submitDocument posts the form and stores the chosen commission as
 * the user's default.
 */
package com.galvivan.live.mireto.activities

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import androidx.core.content.ContextCompat
import com.galvivan.live.R
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.models.broadcast.AgentData
import com.galvivan.live.models.documents.DocumentFileStatus
import com.galvivan.live.models.documents.DocumentType
import com.galvivan.live.models.documents.MireToAdditional
import com.galvivan.live.models.documents.MireToDocument
import com.galvivan.live.util.KeyboardChangeHelper
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import mireto.dialogs.CommissionDialog
import app.databinding.BecomeMireToBinding
import dialogs2.AlertDialogFragment
import app.api.AppComponentHolder
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.repositories.DocumentRepository
import app.feed.TrackingHelper
import app.ads.TranslatorHolder

class BecomeMireToActivity : BaseActivity() {

    private lateinit var binding: BecomeMireToBinding

    @Inject
    lateinit var documentRepository: DocumentRepository

    /**
     * Read from the cached user when the activity is constructed, so the commission dialog opens
     * on the last saved default, or 0.0 if the user has no agent data.
     */
    private var commission: Double = Util.getMyUser().agentData?.defaultCommission ?: 0.0

    init {
        // Injection runs in the constructor, before onCreate, so documentRepository is set by the
        // time checkCurrentDocument uses it.
        AppComponentHolder.instance.getComponent().inject(this)
    }

    private fun setupListeners() {
        binding.email.setInputTypeType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)

        // Commission is picked through a dialog, and the chosen value is written into the field's
        // text.
        binding.commission.setFieldClickListener {
            showCommissionDialog(it)
        }

        binding.name.textChangeListener = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateSubmitState()
            }
        }

        binding.email.textChangeListener = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateSubmitState()
            }
        }

        binding.commission.textChangeListener = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateSubmitState()
            }
        }

        // The comments watcher sits in its own method because the declined branch attaches it
        // without the other watchers.
        setupCommentsWatcher()
    }

    private fun showCommissionDialog(view: View) {
        val dialog = CommissionDialog.create(
            commission,
            CommissionDialog.Companion.DialogType.BecomeAgent,
            null
        )
        dialog.listener = object : CommissionDialog.CommissionListener {
            override fun onCommissionConfirmed(selectedValue: Double, checkBoxChecked: Boolean) {
                // The exact value is kept for submission, but the field shows it truncated, so
                // 12.5 is displayed as "12%" and submitted as 12.5.
                commission = selectedValue
                binding.commission.text = "${commission.toInt()}%"
                // The field's own text watcher may already have re-run the check, but calling
                // updateSubmitState here as well makes sure the button reflects the new value.
                dialog.dismissAllowingStateLoss()
                updateSubmitState()
            }
        }
        // showIfAbsent is used so repeated taps on the field do not stack several commission
        // dialogs.
        dialog.showIfAbsent(supportFragmentManager)
    }

    private fun checkCurrentDocument() {
        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            val documents = documentRepository.getDocumentsByUser()
            // UI updates happen on the main thread
            CoroutineScope(Dispatchers.Main).launch {
                // A null result, a failed result or a missing value list all lead to the network
                // error dialog, and the form stays without watchers.
                if (documents != null && documents.isSuccess && documents.value != null) {
                    val mireToDocuments =
                        documents.value!!.filter { it.type == DocumentType.SPECIAL_AGENT }
                    // Only the first document of type SPECIAL_AGENT is used, and it is cast on the
                    // assumption that documents of that type are MireToDocument instances.
                    val lastMireToDocument =
                        mireToDocuments.firstOrNull() as MireToDocument?

                    if (lastMireToDocument == null) {
                        // Watchers are attached only in this branch and the declined branch. In
                        // the pending branch edits never call updateSubmitState.
                        setupListeners()
                    } else {
                        when (lastMireToDocument.status) {
                            DocumentFileStatus.PENDING -> {
                                binding.topInfo.text =
                                    TranslatorHolder.translator("special_agent_pending")
                                binding.topInfo.visibility = View.VISIBLE
                                binding.name.setDisabledState()
                                binding.email.setDisabledState()
                                binding.company.setDisabledState()
                                binding.commission.setDisabledState()
                                binding.tellUs.setDisabledState()
                                // The pending document's data is shown in fields that have already
                                // been disabled, so the user sees the application without being
                                // able to change it.
                                bindDocument(lastMireToDocument)
                            }

                            DocumentFileStatus.APPROVED -> {
                                val intent =
                                    Intent(
                                        this@BecomeMireToActivity,
                                        MireToManageActivity::class.java
                                    )
                                startActivity(intent)
                                // finish removes this screen, so pressing back from the manage
                                // screen does not return to the application form.
                                finish()
                            }

                            DocumentFileStatus.DECLINED -> {
                                binding.topInfo.text =
                                    TranslatorHolder.translator("special_agent_declined")
                                binding.topInfo.visibility = View.VISIBLE
                                binding.topInfo.setBackgroundColor(
                                    ContextCompat.getColor(
                                        this@BecomeMireToActivity,
                                        R.color.red
                                    )
                                )
                                // The previous values are filled in before the fields are
                                // disabled. tellUs is left enabled so that only the comments can
                                // change before resubmitting.
                                bindDocument(lastMireToDocument)
                                binding.name.setDisabledState()
                                binding.email.setDisabledState()
                                binding.company.setDisabledState()
                                binding.commission.setDisabledState()
                                binding.submit.text =
                                    TranslatorHolder.translator("special_agent_form_resubmit")
                                // Watching the comments re-runs the full check, which now passes
                                // on the prefilled name, email and commission once comments are
                                // non-empty.
                                setupCommentsWatcher()
                            }

                            else -> Unit
                        }
                    }
                } else {
                    AlertDialogFragment.showNetworkError(supportFragmentManager)
                }
            }
        }
    }

    private fun bindDocument(document: MireToDocument) {
        (document.additional as? MireToAdditional)?.also {
            binding.name.text = it.name ?: ""
            binding.email.text = it.email ?: ""
            binding.company.text = it.company ?: ""
            binding.tellUs.text = it.comments ?: ""
            binding.commission.text = it.commission?.let { c -> "${c.toInt()}%" } ?: ""
            // Keeps the stored value in sync with the displayed one, so a resubmission sends the
            // earlier commission unless the dialog changes it.
            commission = it.commission ?: 0.0
        }
    }

    private fun handleBackPressed() {
        onBackPressed()
    }

    private fun onKeyboardVisibilityChanged(isVisible: Boolean) {
        // The placeholder view takes layout space only while the soft keyboard is visible. GONE
        // removes it from layout entirely.
        binding.dummyForKeyboard.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun disableSubmitButton() {
        // Greys the button and disables it, so taps do nothing until updateSubmitState enables it
        // again.
        binding.submit.setBackgroundColor(ContextCompat.getColor(this, R.color.dialog_gray_2))
        binding.submit.isEnabled = false
    }

    private fun enableSubmitButton() {
        binding.submit.setBackgroundColor(ContextCompat.getColor(this, R.color.button_color))
        binding.submit.isEnabled = true
    }

    private fun setSubmitButtonClick() {
        binding.submit.setOnClickListener {
            submitDocument()
        }
    }

    private fun submitDocument() {
        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            // Field values are read inside the IO coroutine, so they are taken as they stand when
            // the coroutine runs, not when the button was tapped.
            val document = MireToDocument()
            val commissionValue = commission
            val name = binding.name.getEditTextText()
            val email = binding.email.getEditTextText()
            // Company is optional: an empty field is sent as null, while name, email and comments
            // are sent as entered.
            val company: String? = binding.company.getEditTextText().takeIf { it.isNotEmpty() }
            val comments = binding.tellUs.getEditTextText()
            document.additional = MireToAdditional(
                name,
                email,
                company,
                commissionValue,
                comments
            )

            val response = documentRepository.addDocument(document)
            CoroutineScope(Dispatchers.Main).launch {
                if (response != null && response.isSuccess) {
                    val user = Util.getMyUser()
                    // Agent data is created if the cached user has none, so the default commission can
                    // always be stored.
                    if (user.agentData == null) {
                        user.agentData = AgentData()
                    }
                    user.agentData!!.defaultCommission = commission
                    // Saving the cached user means the next opening of this screen starts the
                    // commission at the value just submitted.
                    Util.setMyUser(user)
                    // RESULT_OK tells the launching screen that an application was sent.
                    setResult(RESULT_OK)
                    finish()
                } else {
                    AlertDialogFragment.showNetworkError(supportFragmentManager)
                }
            }
        }
    }

    private fun setupCommentsWatcher() {
        binding.tellUs.textChangeListener = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateSubmitState()
            }
        }
    }

    private fun updateSubmitState() {
        // The button is enabled only if name, a valid email, a commission and comments are all
        // present. Company is not checked.
        var enabled = true

        val nameLength = binding.name.getEditTextText().length
        if (nameLength == 0) enabled = false

        val email = binding.email.getEditTextText()
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            enabled = false
            binding.email.showErrorBackground()
        } else {
            binding.email.applyDefaultBackground()
        }

        // Commission is checked by its displayed text rather than the numeric value. The text
        // stays empty until the dialog confirms a value or bindDocument fills it, even though
        // commission may already hold a default.
        val commissionLength = binding.commission.text?.length ?: 0
        if (commissionLength == 0) enabled = false

        val commentsLength = binding.tellUs.getEditTextText().length
        if (commentsLength == 0) enabled = false

        if (enabled) {
            enableSubmitButton()
        } else {
            disableSubmitButton()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BecomeMireToBinding.inflate(layoutInflater)
        setContentView(binding.root)

        applyLightStatusBar(binding.root, binding.header)
        // Makes the title collapsible after 3 lines, using translated "more" and "less" labels.
        UtilsV2.makeTextViewResizable(
            binding.title,
            3,
            TranslatorHolder.translator("special_agent_become_ttl_more"),
            TranslatorHolder.translator("special_agent_become_ttl_less"),
            false,
            null,
            null
        )

        binding.backButton.setOnClickListener {
            handleBackPressed()
        }
        val keyboardChangeHelper = KeyboardChangeHelper()
        keyboardChangeHelper.setKeyboardChangeListener(binding.root) { isKeyboardVisible ->
            onKeyboardVisibilityChanged(isKeyboardVisible)
        }
        // The submit click handler is set in every mode. Whether a tap can reach submitDocument
        // depends on the enabled state set by updateSubmitState.
        setSubmitButtonClick()
        // Runs after the views and the click handler are ready, because its main-thread branch
        // binds data into them and may finish the activity.
        checkCurrentDocument()

        TrackingHelper.trackScreen("Special Agent Submission")
    }
}
