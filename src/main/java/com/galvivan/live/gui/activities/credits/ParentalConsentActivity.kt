/*
 * Collects a parent's consent for a child's account: the parent's and child's full names, an
 * email, two ticked checkboxes and an ID image picked through the embedded UploadIdFragment. Every
 * change to a field, a checkbox or the image calls validateForm, which enables the submit button
 * only when all of them pass. Submitting first uploads the picked file through FileUploadUtil. Its
 * success callback then sends the returned link, the names, the email and the child's phone number
 * from the launching intent to DocumentRepository. It then shows either an approval dialog or a
 * network error.
 */
package com.galvivan.live.gui.activities.credits

import android.os.Bundle
import android.text.InputType
import android.util.Patterns
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import com.galvivan.live.R
import com.galvivan.live.customviews.GeneralFormField
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.fragments.UploadIdFragment
import com.galvivan.live.util.FileUploadUtil
import dialogs2.AlertDialogFragment
import app.api.AppComponentHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.repositories.DocumentRepository
import app.resources2.ViewIds
import app.ads.TranslatorHolder
import java.util.UUID
import javax.inject.Inject

class ParentalConsentActivity : BaseActivity() {
    /**
     * Read from the "childPhoneNumber" intent extra in onCreate; being lateinit, it must be set
     * there before UploadCallback reads it.
     */
    private lateinit var childPhoneNumber: String
    /**
     * Path of the ID image reported by UploadIdFragment; null until an image is picked, and
     * validateForm keeps submit disabled while it is null.
     */
    var uploadedFilePath: String? = null

    private var submitJob: Job? = null

    @Inject
    lateinit var documentRepository: DocumentRepository
    /**
     * The injector is handed this activity during construction, before onCreate runs, so
     * documentRepository is filled long before any upload callback reads it.
     */
    init {
        AppComponentHolder.appComponent.injectDocumentRepository(this)
    }

    private fun validateEmail(): Boolean {
        var emailIsValid = true
        if (findViewById<GeneralFormField>(ViewIds.email).getEditTextText().isEmpty()) {
            findViewById<TextViewFontNunitoRegular>(ViewIds.emailErr).apply {
                text = TranslatorHolder.translator("lv_ex_comp_email_empty_err")
                visibility = View.VISIBLE
            }
            emailIsValid = false
        } else if (!Patterns.EMAIL_ADDRESS.matcher(findViewById<GeneralFormField>(ViewIds.email).getEditTextText()).matches()) {
            findViewById<TextViewFontNunitoRegular>(ViewIds.emailErr).apply {
                text = TranslatorHolder.translator("lv_ex_comp_email_invalid_err")
                visibility = View.VISIBLE
            }
            emailIsValid = false
        } else {
            findViewById<TextViewFontNunitoRegular>(ViewIds.emailErr).visibility = View.INVISIBLE
        }
        return emailIsValid
    }

    /**
     * Both checkbox handlers ignore their arguments and recheck the whole form, since submit needs
     * both boxes ticked.
     */
    private fun onCheckbox1CheckedChanged(view: CompoundButton, isChecked: Boolean) {
        validateForm()
    }

    private fun onCheckbox2CheckedChanged(view: CompoundButton, isChecked: Boolean) {
        validateForm()
    }

    private fun navigateBack(unused: View) {
        onBackPressed()
    }

    /**
     * A disabled view ignores clicks, so the upload can only start while setSubmitEnabled(true)
     * holds.
     */
    private fun setSubmitButton() {
        findViewById<TextViewFontNunitoRegular>(ViewIds.submitBtn).setOnClickListener { uploadConsentDocument(it) }
    }

    /**
     * Keeps the enabled flag and the background drawable in step; validateForm and
     * uploadConsentDocument call it.
     */
    private fun setSubmitEnabled(isEnabled: Boolean) {
        findViewById<TextViewFontNunitoRegular>(ViewIds.submitBtn).isEnabled = isEnabled
        // Update button background based on enabled state
        if (isEnabled) {
            findViewById<TextViewFontNunitoRegular>(ViewIds.submitBtn).setBackgroundResource(R.drawable.button_general)
        } else {
            findViewById<TextViewFontNunitoRegular>(ViewIds.submitBtn).setBackgroundResource(R.drawable.button_general_disabled)
        }
    }

    /**
     * Uploads the picked file under a random name that keeps the file name's text from its first
     * dot onward, or nothing if it has none, e.g. "/sdcard/id.jpg" becomes "<uuid>.jpg". The submit button is enabled only after
     * uploadedFilePath was set, which the non-null assertions depend on. The result arrives in
     * UploadCallback.
     */
    private fun uploadConsentDocument(unused: View?) {
        setSubmitEnabled(false)
        FileUploadUtil.uploadFileToServer(7, uploadedFilePath!!, UUID.randomUUID().toString() + uploadedFilePath!!.substringAfterLast('/').let { if (it.contains('.')) it.substring(it.indexOf('.')) else "" }, null, null, UploadCallback(this))
    }

    /**
     * Each of the three text fields revalidates the whole form when its text is submitted. The
     * email field also refreshes just its own error message whenever focus leaves it, through the
     * field view, its inner EditText and the field's own focus callback.
     */
    private fun setupFormFields() {
        // Revalidate the form when a name is submitted
        findViewById<GeneralFormField>(ViewIds.fullName).let { field ->
            field.textSubmittedListener = object : GeneralFormField.TextSubmittedListener {
                override fun onTextSubmitted() { validateForm() }
            }
        }

        findViewById<GeneralFormField>(ViewIds.childFullName).let { field ->
            field.textSubmittedListener = object : GeneralFormField.TextSubmittedListener {
                override fun onTextSubmitted() { validateForm() }
            }
        }

        // Configure email field for email input
        findViewById<GeneralFormField>(ViewIds.email).let { field ->
            field.textSubmittedListener = object : GeneralFormField.TextSubmittedListener {
                override fun onTextSubmitted() {
                    validateForm()
                }
            }

            // Revalidate email when the field loses focus
            field.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    validateEmail()
                }
            }

            // Also validate email when input loses focus
            field.getEditText().setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    validateEmail()
                }
            }

            // Validate email on the field's own focus callback
            field.focusChangeListener = object : GeneralFormField.FocusChangeListener {
                override fun onFocusStateChanged(hasFocus: Boolean) {
                    if (!hasFocus) {
                        validateEmail() // Validate email field on focus loss
                    }
                }
            }
        }
    }

    /**
     * Passes the fragment its translation keys and records each image change before revalidating.
     * If no UploadIdFragment sits under that id, nothing is wired, uploadedFilePath stays null and
     * submit is never enabled.
     */
    private fun setupUploadIdFragment() {
        val fragment = supportFragmentManager.findFragmentById(ViewIds.uploadIdFragment) as? UploadIdFragment
        fragment?.let {
            it.setTexts(
                idHeaderTextKey = "parent_form_identification",
                idUploadTextKey = "parent_form_btn_upload",
                idSubHeaderTextKey = "parent_form_parent_upload_explanation",
                idRemoveTextKey = "parent_form_btn_remove"
            )

            it.setImageChangedCallback { filePath ->
                uploadedFilePath = filePath
                validateForm()
            }
        }
    }

    /**
     * The && chain short-circuits: with an empty full name the email error is neither shown nor
     * refreshed. With a bad email, the child name, the checkboxes and the image are not checked.
     * Any false result disables submit.
     */
    private fun validateForm() {
        // Check all form fields in order; later checks (including email validation) run only if earlier ones pass
        val isFormValid = findViewById<GeneralFormField>(ViewIds.fullName).text.isNotEmpty() && // Ensure full name is not empty
            validateEmail() && // Validate email field
            findViewById<GeneralFormField>(ViewIds.childFullName).text.isNotEmpty() && // Ensure child’s name is not empty
            findViewById<CheckBox>(ViewIds.checkbox1).isChecked && findViewById<CheckBox>(ViewIds.checkbox2).isChecked &&
            uploadedFilePath != null // Ensure ID image is uploaded

        // Enable or disable submit button based on validation
        setSubmitEnabled(isFormValid)
    }

    /**
     * Without the phone-number extra, onCreate returns right after inflating the layout. No
     * listener is then set, so the form can never be submitted.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_parental_consent)

        // Retrieve child's phone number from intent
        if (intent.extras != null && intent.extras!!.getString("childPhoneNumber") != null) {
            childPhoneNumber = intent.extras!!.getString("childPhoneNumber")!!
        } else {
            return
        }

        // Person name input for the full name field
        findViewById<GeneralFormField>(ViewIds.fullName).setInputTypeType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME)

        // Person name input for the child full name field
        findViewById<GeneralFormField>(ViewIds.childFullName).setInputTypeType(
            InputType.TYPE_TEXT_VARIATION_PERSON_NAME
        )

        // Email address input for the email field
        findViewById<GeneralFormField>(ViewIds.email).setInputTypeType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)

        // Setup form fields
        setupFormFields()

        // Add listeners for checkboxes
        findViewById<CheckBox>(ViewIds.checkbox1).setOnCheckedChangeListener { view, isChecked -> onCheckbox1CheckedChanged(view, isChecked) }
        findViewById<CheckBox>(ViewIds.checkbox2).setOnCheckedChangeListener { view, isChecked -> onCheckbox2CheckedChanged(view, isChecked) }

        // Setup UploadIdFragment
        setupUploadIdFragment()

        // Set onClickListener for the submit button
        setSubmitButton()

        // Handle header cancel button
        findViewById<TextViewFontNunitoBold>(ViewIds.headerCancel).setOnClickListener { navigateBack(it) }
    }

    override fun onDestroy() {
        submitJob?.cancel()
        super.onDestroy()
    }

    /**
     * Keeps a reference to the activity so it can read its repository, phone number and field
     * values once the upload finishes.
     */
    private class UploadCallback internal constructor(val activity: ParentalConsentActivity) : FileUploadUtil.FileUploadSuccessListener {
        override fun onUploadSuccess(uploadLink: String) {
            // Submit the parent's details once the ID document is uploaded
            if (activity.isDestroyed) return
            activity.submitJob = CoroutineScope(Dispatchers.Main + activity.exceptionHandler).launch {
                val response = activity.documentRepository.parentSubmitDetails(
                    activity.childPhoneNumber,
                    uploadLink,
                    activity.findViewById<GeneralFormField>(ViewIds.fullName).text,
                    activity.findViewById<GeneralFormField>(ViewIds.email).getEditTextText(),
                    activity.findViewById<GeneralFormField>(ViewIds.childFullName).text
                )
                // On success, the approval dialog's single button closes this screen via
                // onBackPressed. Any other result shows the shared network-error dialog and leaves
                // the form as filled, so the user can submit again.
                if (response.isSuccess) {
                    val dialog = AlertDialogFragment.build(
                        TranslatorHolder.translator("parent_approved"),
                        null,
                        arrayListOf(TranslatorHolder.translator("parent_approved_ok")),
                        null
                    )
                    dialog.setButtonListener(object : AlertDialogFragment.ButtonListener {
                        override fun onBottomButtonClicked() {}

                        override fun onButtonClicked(buttonText: String) {
                            activity.onBackPressed()
                        }
                    })
                    dialog.show(activity.supportFragmentManager, "javaClass")
                } else {
                    activity.validateForm()
                    AlertDialogFragment.showNetworkError(activity.supportFragmentManager)
                }
            }
        }

        /**
         * A failed upload never reaches DocumentRepository, so no details are sent without an
         * uploaded document.
         */
        override fun onUploadError() {
            activity.runOnUiThread { activity.validateForm() }
            AlertDialogFragment.showNetworkError(activity.supportFragmentManager)
        }
    }
}
