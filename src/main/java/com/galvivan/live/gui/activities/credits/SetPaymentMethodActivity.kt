/*
 * Lets the user enter and submit payout account details for one payment method type, read from the
 * launching intent's extras. onCreate picks per-type images and translated texts. It either keeps
 * a single identifier field or switches to a multi-field form (name, email twice, account kind,
 * birth date or registration number), then prefills from the stored user's method of the same
 * type. In the multi-field form, validateForm runs again after each field submits text or a date
 * is picked, and it turns the submit button on or off. Submit, Enter and back with a filled single
 * field all lead to sendPaymentDetails, which calls UserRepository on a background coroutine,
 * stores the returned method on the local user and finishes. The sending flag and birthDate are
 * the state these paths share.
 */
package com.galvivan.live.gui.activities.credits

import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.util.Patterns
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.transition.TransitionManager
import app.ads.translate
import app.api.AppComponentHolder
import app.live.broadcast.AppModelManager
import app.model.ErrorCode
import app.repositories.UserRepository
import com.galvivan.live.R
import com.galvivan.live.connectivity.apiservices.ResponseBody
import com.galvivan.live.customviews.EditTextFontNunitoRegular
import com.galvivan.live.customviews.GeneralFormField
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.live_elements.customviews.KeyTextView
import com.galvivan.live.models.PaymentAdditional
import com.galvivan.live.models.User
import com.galvivan.live.models.credit.PaymentMethod
import com.galvivan.live.util.Util
import dialogs2.AlertDialogFragment
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.google.gson.annotations.SerializedName
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class SetPaymentMethodActivity : BaseActivity() {

    @Inject
    lateinit var userRepository: UserRepository

    /**
     * Account kind chosen by the two radios. sendPaymentDetails maps userTypeRadio1 to Personal
     * and anything else to Business. onCreate compares a stored accountType against these
     * constants to decide which radio to check.
     */
    enum class AccountType(val value: Int) {
        @SerializedName("1")
        Personal(1),
        @SerializedName("2")
        Business(2),
    }

    /**
     * Runs during construction, before onCreate, so the lateinit userRepository is set before any
     * path can reach sendPaymentDetails.
     */
    init {
        val component = AppComponentHolder.getComponent()
        component.inject(this)
    }

    /**
     * Decoded from the intent in onCreate. It decides the layout branch, which field supplies the
     * identifier, whether a PaymentAdditional is sent, and whether back submits. Other classes can
     * read it, but only this class sets it.
     */
    var paymentMethodType: PaymentMethod.PaymentMethodType? = null
        private set
    /**
     * Set true at the start of sendPaymentDetails and back to false only after a failed response.
     * The Enter handler checks it so a second press cannot send again while a request is running.
     * On success it stays true because the activity finishes.
     */
    private var sending = false
    /**
     * Chosen birth date, or null when there is none. The date dialog or the prefill sets it, and
     * submitting the shared field empty clears it. validateForm and the request both read it.
     */
    private var birthDate: Calendar? = null
    /**
     * Shared by the name field and both email fields, so finishing input in any of them checks the
     * whole form again.
     */
    private val textSubmitListener = object : GeneralFormField.TextSubmittedListener {
        override fun onTextSubmitted() {
            validateForm()
        }
    }

    /**
     * Restyles the right-hand radio as selected (white text, selected background) or unselected
     * (gray text). The delayed transition on the group animates the swap. The activity and button
     * parameters are not read, because the views are looked up by id.
     */
    private fun SetPaymentMethodActivity.styleUserType2Button(
        activity: SetPaymentMethodActivity,
        button: CompoundButton,
        isChecked: Boolean
    ) {
        TransitionManager.beginDelayedTransition(findViewById<RadioGroup>(R.id.userTypeRadio))
        if (isChecked) {
            findViewById<AppCompatRadioButton>(R.id.userTypeRadio2).setBackgroundResource(R.drawable.external_content_type_bg_right_selected)
            findViewById<AppCompatRadioButton>(R.id.userTypeRadio2)
                .setTextColor(ContextCompat.getColor(this, R.color.white))
        } else {
            findViewById<AppCompatRadioButton>(R.id.userTypeRadio2).setBackgroundResource(R.drawable.external_user_type_bg_right)
            findViewById<AppCompatRadioButton>(R.id.userTypeRadio2)
                .setTextColor(ContextCompat.getColor(this, R.color.dialog_gray_4))
        }
    }

    /**
     * Kept in a field so the positive-button callback can read the picked values after the dialog
     * is built.
     */
    private var datePicker: DatePicker? = null
    /**
     * Builds and shows the date dialog. The allowed range runs from 1 January 1900 up to 1 January
     * of the year two before the current one. For example, if the current year is Y, the latest
     * date that can be picked is 1 January of Y-2.
     */
    private fun showDatePicker() {
        val alertDialogBuilder = AlertDialog.Builder(this)
        val inflater: LayoutInflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.date_filter_picker, null)
        alertDialogBuilder.setView(dialogView)
        datePicker = dialogView.findViewById<View>(R.id.datePicker) as DatePicker
        // Keeps focus away from the picker's inner text fields, so changes come from the picker
        // controls rather than typed input.
        datePicker?.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        val today: Calendar = Calendar.getInstance()
        // Kotlin's set operator on Calendar sets year to current minus two, month 0 and day 1. The
        // time of day stays at the current time.
        today[today.get(Calendar.YEAR) - 2, 0] = 1
        datePicker?.maxDate = today.time.time
        // With no stored date, the picker opens at the latest allowed date. Otherwise it opens at
        // the saved birth date.
        if (birthDate == null) {
            datePicker?.updateDate(today.get(Calendar.YEAR), 0, 1)
        } else {
            datePicker?.updateDate(
                birthDate!!.get(Calendar.YEAR),
                birthDate!!.get(Calendar.MONTH),
                birthDate!!.get(Calendar.DAY_OF_MONTH)
            )
        }
        val startDate: Calendar = Calendar.getInstance()
        startDate[1900, 0] = 1
        datePicker?.minDate = startDate.time.time
        alertDialogBuilder.setPositiveButton(
            AppModelManager.getInstance().translate("settings_date_choose_dialog_done_button")
        ) { dialog, _ ->
            val selectedYear = datePicker!!.year
            val selectedMont = datePicker!!.month
            val selectedDay = datePicker!!.dayOfMonth
            // A fresh Calendar keeps the current time of day, and only year, month and day come
            // from the picker. Both use zero-based months, so no shift is needed.
            birthDate = Calendar.getInstance()
            birthDate!!.set(Calendar.YEAR, selectedYear)
            birthDate!!.set(Calendar.MONTH, selectedMont)
            birthDate!!.set(Calendar.DAY_OF_MONTH, selectedDay)

            val dateOfBirthET = findViewById<GeneralFormField>(R.id.dateOfBirth)
            // Locale.ENGLISH keeps the output independent of the device locale. The onCreate
            // prefill uses the same pattern, so both show text like 05/03/1990.
            val dateFormat: DateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
            val date: String = dateFormat.format(birthDate!!.time)

            dateOfBirthET.text = date

            // Checks the form again now that birthDate is set, which can clear the date field's
            // error and enable submit.
            validateForm()
        }
        // Cancel leaves birthDate and the field as they were.
        alertDialogBuilder.setNegativeButton(
            AppModelManager.getInstance().translate("settings_date_choose_dialog_cancel_button")
        ) { dialog: DialogInterface, _: Int -> }
        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()

        // Dialog buttons exist only after show(), so their colours are applied afterwards.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(ContextCompat.getColor(this, R.color.black_9))
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(ContextCompat.getColor(this, R.color.black_9))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_set_payment_method)
        setupBaseViews()

        // The activity requires extras, so launching without them throws here. A missing key
        // passes 0 to fromInt.
        val extras = intent?.extras!!
        paymentMethodType = PaymentMethod.PaymentMethodType.fromInt(extras.getInt("paymentMethodType"))
        // Each matched type sets its own image and translated texts. A null or unmatched type
        // keeps the layout's defaults.
        if (paymentMethodType == PaymentMethod.PaymentMethodType.PUMAPAY) {
            findViewById<ImageView>(R.id.paymentMethodImg).setImageResource(R.drawable.pumapay_img)
            findViewById<TextViewFontNunitoBold>(R.id.paymentMethodHeader).text = translate("lv_pymntmethod_name_4")
            findViewById<TextViewFontNunitoRegular>(R.id.paymentMethodText).text = translate("lv_pymntmethod_desc_4")
            findViewById<TextViewFontNunitoRegular>(R.id.setPaymentMethodTitle).text = translate("lv_pymnt_input_puma_ttl")
            findViewById<TextViewFontNunitoRegular>(R.id.bottomText1).text = translate("payment_set_pumapay_fees")
            findViewById<TextViewFontNunitoRegular>(R.id.bottomText2).text = translate("payment_set_pumapay_no_account")
        } else if (paymentMethodType == PaymentMethod.PaymentMethodType.PAXUM) {
            findViewById<ImageView>(R.id.paymentMethodImg).setImageResource(R.drawable.paxum_img)
            findViewById<TextViewFontNunitoBold>(R.id.paymentMethodHeader).text = translate("lv_pymntmethod_name_2")
            findViewById<TextViewFontNunitoRegular>(R.id.paymentMethodText).text = translate("lv_pymntmethod_desc_2")
            findViewById<TextViewFontNunitoRegular>(R.id.setPaymentMethodTitle).text = translate("lv_pymnt_input_paxum_ttl")
            findViewById<TextViewFontNunitoRegular>(R.id.bottomText1).text = translate("payment_set_paxum_fees")
            findViewById<TextViewFontNunitoRegular>(R.id.bottomText2).text = translate("payment_set_paxum_no_account")

            // Only this branch swaps the single field for the multi-field form and its validation.
            setupPaxumFields()
        } else if (paymentMethodType == PaymentMethod.PaymentMethodType.EPAYSERVICE) {
            findViewById<ImageView>(R.id.paymentMethodImg).setImageResource(R.drawable.epay_img)
            findViewById<TextViewFontNunitoBold>(R.id.paymentMethodHeader).text = translate("lv_pymntmethod_name_3")
            findViewById<TextViewFontNunitoRegular>(R.id.paymentMethodText).text = translate("lv_pymntmethod_desc_3")
            findViewById<TextViewFontNunitoRegular>(R.id.setPaymentMethodTitle).text = translate("lv_pymnt_input_epayservice_ttl")
            findViewById<TextViewFontNunitoRegular>(R.id.bottomText1).text = translate("payment_set_epayservice_fees")
            findViewById<TextViewFontNunitoRegular>(R.id.bottomText2).text = translate("payment_set_epayservice_no_account")
            // This type's identifier is entered with a number-only keyboard.
            findViewById<EditTextFontNunitoRegular>(R.id.paymentMethodEditText).inputType =
                InputType.TYPE_CLASS_NUMBER
        }
        val self = this
        findViewById<ImageView>(R.id.back_button).setOnClickListener { v ->
            onBackButton(self, v)
        }

        // Focus and keyboard are requested 700 ms later, after the screen has been laid out.
        findViewById<EditTextFontNunitoRegular>(R.id.paymentMethodEditText).postDelayed({
            findViewById<EditTextFontNunitoRegular>(R.id.paymentMethodEditText).requestFocus()
            Util.showKeyboard(
                self,
                findViewById(R.id.paymentMethodEditText)
            )
        }, 700)

        setupEnterKeyListener()

        // Prefill the form with the stored payment method of the same type
        val paymentMethod: PaymentMethod? = Util.getMyUser().credit.paymentMethod
        // Only a stored method of the same type is used. A stored method of another type leaves
        // the form empty.
        if(paymentMethod != null && paymentMethod.type == paymentMethodType) {
            findViewById<EditTextFontNunitoRegular>(R.id.paymentMethodEditText).setText(paymentMethod.mainIdentifier)

            if (paymentMethod.type == PaymentMethod.PaymentMethodType.PAXUM) {
                // In the multi-field form the main identifier goes into the email field, with the
                // cursor placed after the prefilled text.
                if(paymentMethod.mainIdentifier != null && paymentMethod.mainIdentifier!!.isNotEmpty()){
                    findViewById<GeneralFormField>(R.id.email).text = paymentMethod.mainIdentifier!!
                    findViewById<GeneralFormField>(R.id.email).moveCursorToEnd()
                }
                val additional = paymentMethod.additional
                if(additional != null) {
                    // Radio1 was already checked by setupUserTypeRadios, so setting it again fires
                    // no change and the prefilled date below is not cleared.
                    if (additional.accountType == AccountType.Personal) {
                        findViewById<AppCompatRadioButton>(R.id.userTypeRadio1).isChecked =
                            true
                        // A stored date fills both birthDate and the field, so validateForm treats
                        // the date as present.
                        if (additional.dateOfBirth != null) {
                            birthDate = additional.dateOfBirth
                            val dateOfBirthET = findViewById<GeneralFormField>(R.id.dateOfBirth)
                            val dateFormat: DateFormat =
                                SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
                            val date: String = dateFormat.format(birthDate!!.time)
                            dateOfBirthET.text = date
                            dateOfBirthET.applyDefaultBackground()
                        }
                    } else if (additional.accountType == AccountType.Business) {
                        // Checking radio2 fires the group listener, which runs
                        // updateDateOfBirthField and clears the shared field. That is why the
                        // registration number is written only after this line.
                        findViewById<AppCompatRadioButton>(R.id.userTypeRadio2).isChecked =
                            true
                        if (additional.businessRegistrationNumber != null) {
                            // The registration number goes into the dateOfBirth field, which both
                            // account kinds share.
                            findViewById<GeneralFormField>(R.id.dateOfBirth).text = additional.businessRegistrationNumber.toString()
                            findViewById<GeneralFormField>(R.id.dateOfBirth).applyDefaultBackground()
                        }
                    }
                    if(additional.fullName != null && additional.fullName!!.isNotEmpty()){
                        findViewById<GeneralFormField>(R.id.fullName).text = additional.fullName!!
                        findViewById<GeneralFormField>(R.id.fullName).moveCursorToEnd()
                    }
                }
            }
        }
    }

    /**
     * For single-field types, back with a non-blank identifier submits instead of leaving, and the
     * activity then finishes only if the request succeeds. The multi-field type, or an empty
     * field, just goes back.
     */
    override fun onBackPressed() {
        if (paymentMethodType != PaymentMethod.PaymentMethodType.PAXUM && findViewById<EditTextFontNunitoRegular>(
                R.id.paymentMethodEditText
            ).text?.isNotBlank() == true
        ) {
            if (!sending) sendPaymentDetails()
        } else {
            super.onBackPressed()
        }
    }

    private fun showFragmentDialog() {
        AlertDialogFragment.showNetworkError(supportFragmentManager)
    }

    /**
     * Turns the layout into the multi-field form. setupUserTypeRadios checks radio1 before the
     * group listener below is attached, so that first check does not reach updateDateOfBirthField.
     * The last call then sets up the shared field for the personal case exactly once.
     */
    private fun setupPaxumFields() {
        findViewById<EditTextFontNunitoRegular>(R.id.paymentMethodEditText).visibility = View.GONE
        findViewById<LinearLayoutCompat>(R.id.extraFieldsContainer).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.paymentMethodTop).setBackgroundResource(R.drawable.payment_method_top_2_uncut)
        setupUserTypeRadios()
        findViewById<TextViewFontNunitoRegular>(R.id.submitBtn).visibility = View.VISIBLE
        findViewById<GeneralFormField>(R.id.fullName).setInputTypeType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
        findViewById<GeneralFormField>(R.id.email).setInputTypeType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
        findViewById<GeneralFormField>(R.id.emailConfirm).setInputTypeType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
        val receivedTypeRadios: RadioGroup = findViewById(R.id.userTypeRadio)
        receivedTypeRadios.setOnCheckedChangeListener { group: RadioGroup?, checkedId: Int ->
            updateDateOfBirthField()
        }

        setupFieldListeners()
        setupSubmitButton()
        updateDateOfBirthField()
    }

    // Marks the first invalid field and enables the submit button only when all fields are valid
    private fun SetPaymentMethodActivity.validateForm() {
        // Checks run in this order: name, date, email, confirmation. Only the first failing field
        // is marked; fields after it keep whatever background they had and are not checked.
        if (findViewById<GeneralFormField>(R.id.fullName).text.isEmpty()) {
            findViewById<GeneralFormField>(R.id.fullName).showErrorBackground()
            disableSubmitButton()
        } else {
            findViewById<GeneralFormField>(R.id.fullName).applyDefaultBackground()
            // The date counts as missing when birthDate is null and either radio2 is unchecked or
            // the field is empty. A business entry passes with any non-empty registration text,
            // and a set birthDate passes in either mode.
            if (birthDate == null && (!findViewById<AppCompatRadioButton>(R.id.userTypeRadio2).isChecked || findViewById<GeneralFormField>(
                    R.id.dateOfBirth
                ).getEditTextText() == "")
            ) {
                findViewById<GeneralFormField>(R.id.dateOfBirth).showErrorBackground()
                disableSubmitButton()
            } else {
                findViewById<GeneralFormField>(R.id.dateOfBirth).applyDefaultBackground()
                // Uses the platform email pattern. The remark under the field turns red while it
                // fails and gray once it passes.
                if (!Patterns.EMAIL_ADDRESS.matcher(findViewById<GeneralFormField>(R.id.email).text).matches()) {
                    findViewById<GeneralFormField>(R.id.email).showErrorBackground()
                    findViewById<KeyTextView>(R.id.emailRemark)
                        .setTextColor(ContextCompat.getColor(this, R.color.red))
                    disableSubmitButton()
                } else {
                    findViewById<KeyTextView>(R.id.emailRemark)
                        .setTextColor(ContextCompat.getColor(this, R.color.gray_4))
                    findViewById<GeneralFormField>(R.id.email).applyDefaultBackground()
                    // Exact string comparison, so differences in case or surrounding spaces count
                    // as a mismatch.
                    if (findViewById<GeneralFormField>(R.id.emailConfirm).text != findViewById<GeneralFormField>(
                            R.id.email
                        ).text
                    ) {
                        findViewById<GeneralFormField>(R.id.emailConfirm).showErrorBackground()
                        disableSubmitButton()
                    } else {
                        findViewById<GeneralFormField>(R.id.emailConfirm).applyDefaultBackground()
                        enableSubmitButton()
                    }
                }
            }
        }
    }

    private fun SetPaymentMethodActivity.onBackButton(
        activity: SetPaymentMethodActivity,
        v: View
    ) {
        activity.onBackPressed()
    }

    /**
     * Collects the identifier and, for the multi-field type, a PaymentAdditional, then calls the
     * repository off the main thread. sending is set first so the Enter handler ignores further
     * presses.
     */
    private fun sendPaymentDetails() {
        sending = true
        Util.hideKeyboard(this, findViewById<EditTextFontNunitoRegular>(R.id.paymentMethodEditText), 0)
        var additional: PaymentAdditional? = null
        // The multi-field type sends the email field's text as the identifier. Other types send
        // the single field's text as typed.
        val emailUsed =
            if (paymentMethodType == PaymentMethod.PaymentMethodType.PAXUM) {
                findViewById<GeneralFormField>(R.id.email).text
            } else {
                findViewById<EditTextFontNunitoRegular>(R.id.paymentMethodEditText).text.toString()
            }
        if (paymentMethodType == PaymentMethod.PaymentMethodType.PAXUM) {
            // Passes birthDate (null if none was picked), the full name, and the account kind from
            // the checked radio, where anything other than radio1 gives Business. It also passes
            // the shared field's text, which holds either the registration number or the formatted
            // date.
            additional = PaymentAdditional(
                birthDate,
                findViewById<GeneralFormField>(R.id.fullName).text,
                if (findViewById<RadioGroup>(R.id.userTypeRadio).checkedRadioButtonId == R.id.userTypeRadio1) AccountType.Personal else AccountType.Business,
                findViewById<GeneralFormField>(R.id.dateOfBirth).getEditTextText()
            )
        }
        // Runs on the IO dispatcher combined with the base activity's coroutine context.
        CoroutineScope(Dispatchers.IO + baseCoroutineContext()).launch {
            val response: ResponseBody<User>? =
                userRepository.updatePaymentMethod(paymentMethodType!!, emailUsed, additional)
            // On success only the payment method on the locally stored user is replaced, and the
            // rest of the cached user is left as is. A success with no value still finishes.
            if (response != null && response.isSuccess) {
                val user: User = Util.getMyUser()
                val value = response.value
                if (value != null) {
                    user.credit.paymentMethod = value.credit.paymentMethod
                    Util.setMyUser(user)
                }
                finish()
            } else {
                // An invalid-email error shows no dialog; any other error, or no response at all,
                // shows the network-error dialog. In every failure case sending is cleared so
                // Enter works again.
                if(response == null || response.errorCode != ErrorCode.InvalidEmail.value)
                    showFragmentDialog()
                sending = false
            }
        }
    }

    /**
     * Rebinds the shared field for the checked radio. Personal opens the date dialog on click and
     * shows the birth-date hint. Business focuses the field so a registration number can be typed.
     * Both branches clear the text and birthDate.
     */
    private fun SetPaymentMethodActivity.updateDateOfBirthField() {
        birthDate = null
        if (findViewById<AppCompatRadioButton>(R.id.userTypeRadio1).isChecked) {
            findViewById<GeneralFormField>(R.id.dateOfBirth).setFieldClickListener { v: View ->
                openDatePicker(
                    this,
                    v
                )
            }
            findViewById<GeneralFormField>(R.id.dateOfBirth).setHint(translate("lv_pymntmethod_date_birth_hint"))
            findViewById<GeneralFormField>(R.id.dateOfBirth).text = ""
            findViewById<GeneralFormField>(R.id.dateOfBirth).resetField()
        } else {
            findViewById<GeneralFormField>(R.id.dateOfBirth).setFieldClickListener {
                openRegistrationInput(
                    this,
                    it
                )
            }
            findViewById<GeneralFormField>(R.id.dateOfBirth).resetField()
            findViewById<GeneralFormField>(R.id.dateOfBirth).text = ""
            findViewById<GeneralFormField>(R.id.dateOfBirth).setHint(translate("lv_pymntmethod_registratyion_number_hint"))
        }
    }

    private fun openDatePicker(activity: SetPaymentMethodActivity, v: View) {
        activity.showDatePicker()
    }

    private fun openRegistrationInput(activity: SetPaymentMethodActivity, v: View) {
        // Focuses the shared field's input so a registration number can be typed in place.
        activity.findViewById<GeneralFormField>(R.id.dateOfBirth).showEditMode()
    }

    // Enter sends the details once, and only when something was typed
    private fun setupEnterKeyListener() {
        findViewById<EditTextFontNunitoRegular>(R.id.paymentMethodEditText).setOnKeyListener(object :
            View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                // Every Enter event is consumed, both key down and key up, so no newline reaches
                // the field. A send can start on key down, and the sending check then blocks a
                // second send on key up.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (!sending && findViewById<EditTextFontNunitoRegular>(R.id.paymentMethodEditText).text.toString().isNotEmpty()
                    ) {
                        sendPaymentDetails()
                    }
                    return true
                }
                return false
            }
        })
    }

    private fun setupSubmitButton() {
        // Clicks reach sendPaymentDetails unless a request is running. disableSubmitButton turns isEnabled off, which
        // stops clicks while the form is invalid.
        findViewById<TextViewFontNunitoRegular>(R.id.submitBtn).setOnClickListener { v: View ->
            onSubmitClicked(
                this,
                v
            )
        }
    }

    private fun onSubmitClicked(activity: SetPaymentMethodActivity, v: View) {
        if (!activity.sending) activity.sendPaymentDetails()
    }

    /**
     * Colours and isEnabled change together, so the button's look always matches whether it
     * accepts clicks.
     */
    private fun disableSubmitButton() {
        findViewById<TextViewFontNunitoRegular>(R.id.submitBtn)
            .setBackgroundColor(ContextCompat.getColor(this, R.color.bottom_button_disabled))
        findViewById<TextViewFontNunitoRegular>(R.id.submitBtn)
            .setTextColor(ContextCompat.getColor(this, R.color.bottom_button_disabled_text))
        findViewById<TextViewFontNunitoRegular>(R.id.submitBtn).isEnabled = false
    }

    private fun enableSubmitButton() {
        findViewById<TextViewFontNunitoRegular>(R.id.submitBtn)
            .setBackgroundColor(ContextCompat.getColor(this, R.color.bottom_button_enabled))
        findViewById<TextViewFontNunitoRegular>(R.id.submitBtn)
            .setTextColor(ContextCompat.getColor(this, R.color.bottom_button_enabled_text))
        findViewById<TextViewFontNunitoRegular>(R.id.submitBtn).isEnabled = true
    }

    private fun setupFieldListeners() {
        findViewById<GeneralFormField>(R.id.fullName).textSubmittedListener = textSubmitListener
        findViewById<GeneralFormField>(R.id.email).textSubmittedListener = textSubmitListener
        findViewById<GeneralFormField>(R.id.emailConfirm).textSubmittedListener = textSubmitListener
        // Submitting the shared field empty also clears birthDate, so erasing a date makes
        // validateForm flag the field again.
        findViewById<GeneralFormField>(R.id.dateOfBirth).textSubmittedListener = object :
            GeneralFormField.TextSubmittedListener {
            override fun onTextSubmitted() {
                if (findViewById<GeneralFormField>(R.id.dateOfBirth).getEditTextText().isEmpty()) {
                    birthDate = null
                }
                validateForm()
            }
        }
    }

    /**
     * Sets the translated labels and attaches the restyling listeners before checking radio1.
     * Checking last means the listener styles radio1 as selected right away.
     */
    private fun SetPaymentMethodActivity.setupUserTypeRadios() {
        findViewById<AppCompatRadioButton>(R.id.userTypeRadio1).text = translate("lv_pymntmethod_radio_1")
        findViewById<AppCompatRadioButton>(R.id.userTypeRadio2).text = translate("lv_pymntmethod_radio_2")
        val self = this
        findViewById<AppCompatRadioButton>(R.id.userTypeRadio1)
            .setOnCheckedChangeListener { button: CompoundButton, isChecked: Boolean ->
                styleUserType1Button(
                    self,
                    button,
                    isChecked
                )
            }
        findViewById<AppCompatRadioButton>(R.id.userTypeRadio2)
            .setOnCheckedChangeListener { button: CompoundButton, isChecked: Boolean ->
                styleUserType2Button(
                    self,
                    button,
                    isChecked
                )
            }
        findViewById<AppCompatRadioButton>(R.id.userTypeRadio1).isChecked = true
    }

    /**
     * Same as styleUserType2Button but for the left-hand radio, using the left-side backgrounds.
     * The activity and button parameters are not read.
     */
    private fun SetPaymentMethodActivity.styleUserType1Button(
        activity: SetPaymentMethodActivity,
        button: CompoundButton,
        isChecked: Boolean
    ) {

        TransitionManager.beginDelayedTransition(findViewById<RadioGroup>(R.id.userTypeRadio))
        if (isChecked) {
            findViewById<AppCompatRadioButton>(R.id.userTypeRadio1).setBackgroundResource(R.drawable.external_content_type_bg_left_selected)
            findViewById<AppCompatRadioButton>(R.id.userTypeRadio1)
                .setTextColor(ContextCompat.getColor(this, R.color.white))
        } else {
            findViewById<AppCompatRadioButton>(R.id.userTypeRadio1).setBackgroundResource(R.drawable.external_user_type_bg_left)
            findViewById<AppCompatRadioButton>(R.id.userTypeRadio1)
                .setTextColor(ContextCompat.getColor(this, R.color.dialog_gray_4))
        }
    }

    /**
     * Public accessors for the private sending flag. setSending(false) lets Enter submit again.
     */
    fun isSending(): Boolean {
        return this.sending
    }

    fun setSending(value: Boolean) {
        this.sending = value
    }
}
