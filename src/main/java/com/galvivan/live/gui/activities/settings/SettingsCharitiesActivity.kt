/*
 * A charity request form. The user enters charity details, says whether they represent the
 * charity, whether it already exists, and whether they want to take control of it. Every text
 * change and radio choice reruns isFormValid, which turns the Done button on or off. Picking an
 * existing charity opens another screen whose result comes back in onActivityResult and sets
 * charityId and existsChoice. Done builds a RequestCharityBody and sends it through the view
 * model's repository inside a coroutine, and finishes with RESULT_OK on success.
 */
package com.galvivan.live.gui.activities.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.ads.LiveUtils
import app.inject.DonationUsersViewModel
import app.live.broadcast.AppModelManager
import com.galvivan.live.R
import com.galvivan.live.connectivity.apiservices.DonationsApiService
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.models.User
import com.galvivan.live.models.documents.DocumentType
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import gui.chat.actions.ActivityNavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SettingsCharitiesActivity : BaseActivity() {

    /**
     * Set together with representingChoice by the two representing buttons, and sent as
     * isUserAffiliated.
     */
    private var isRepresenting = false
    /**
     * True only after showCountryCode finds a map entry whose text is not "null"; cleared when the
     * code field is emptied.
     */
    private var isCountryCodeFound : Boolean = false
    /**
     * Filled in onCreate before setupListeners runs, because the country code watcher looks up the
     * typed code text as a key here.
     */
    private lateinit var countriesMap : HashMap<String, String>
    private var isPhoneNumberFilled : Boolean = false // when phone number has some text in it, make this to true else false;

    // Choice variables
    private var existsChoice = -1
    /**
     * Each choice is -1 until answered, 0 for the no or other option and 1 for the yes or
     * take-control option; isFormValid reads these exact values.
     */
    private var representingChoice = -1
    private var controlChoice = -1
    /**
     * Empty until the charity picker returns a charity; while existsChoice is 1, an empty id keeps
     * the form invalid.
     */
    private var charityId = ""

    /**
     * Lazily created and tied to this activity's lifetime; onDoneClicked reaches the donations
     * repository through it.
     */
    private val donationUsersViewModel: DonationUsersViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any view property below is touched.
        setContentView(R.layout.activity_settings_charities)

        applyLightStatusBar(rootView, header)

        // This runs before setupListeners, so any text put into the fields here triggers neither
        // validation nor a country lookup.
        countriesMap = with(UtilsV2) { this@SettingsCharitiesActivity.getCountriesCodeList() }

        with(UtilsV2) { this@SettingsCharitiesActivity.setCountryCode(countryCode, phoneNumber) }

        phoneNumber.hint = AppModelManager.getInstance().translate("lv_charity_rep_phone")
        countryCode.hint = AppModelManager.getInstance().translate("lv_charity_rep_code")

        // Keeps the soft keyboard hidden when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        // Listeners go on before the first focusCountryCode call.
        setupListeners()
        focusCountryCode()
    }

    private fun setupListeners() {
        // Pencil button for charity edit
        pencil.setOnClickListener {
            onPencilClicked(it)
        }

        // Description text TextView expand / collapse
        UtilsV2.makeTextViewResizable(
            subTitle,
            3,
            AppModelManager.getInstance().translate("lv_charity_descr_more_android"),
            AppModelManager.getInstance().translate("lv_charity_descr_less")
        )

        // Watch for changes in the form fields
        watchForChanges(charityName)
        watchForChanges(charityWebsite)
        watchForChanges(charitySocialMediaPage)
        watchForChanges(charitySocialMediaPage2)
        watchForChanges(countryCode)
        watchForChanges(phoneNumber)
        watchForChanges(yourEmail)
        watchForChanges(tellUsAbout.editText)
        tellUsAbout.charCounter?.text = "250"
        watchForChanges(yourRole)
        watchForChanges(otherEditText)
        // Each watched field reruns updateDoneButton on every keystroke, so the button state
        // always matches the current text.
        watchForChanges(yourName)


        // Track whether the phone number is filled in
        phoneNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Tracks only whether the phone field has any text; the validity check reads the
                // field again on its own.
                isPhoneNumberFilled = phoneNumber.text.isNotEmpty()
            }
            override fun afterTextChanged(s: Editable) {}
        })

        // Country Code Auto State Detection TextWatcher
        countryCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // showCountryCode already sets the label and flag, and a match is then shown with
                // a trailing plus, so a code mapped to X reads "X+".
                if (countryCode.text.toString() != "") {
                    val country =
                        showCountryCode(countryCode.text.toString())
                    if (isCountryCodeFound) {
                        tvCountryCode.text = "$country+"
                    }
                } else {
                    // Clearing the code resets the label to a bare plus and keeps focus in the
                    // code field.
                    countryCode.requestFocus()
                    tvCountryCode.text = "+"
                    isCountryCodeFound = false
                }
            }
        })

        // Cursor always at the end
        countryCode.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) countryCode.setSelection(countryCode.text.length)
            }

        // Back button
        back_button.setOnClickListener {
            onBackClicked(it)
        }

        // Click handlers
        yesRepresentingBtn.setOnClickListener {
            onYesRepresentingClicked(it)
        }
        noRepresentingBtn.setOnClickListener {
            onNoRepresentingClicked(it)
        }
        yesExistsBtn.setOnClickListener {
            onYesExistsClicked(it)
        }
        noExistsBtn.setOnClickListener {
            onNoExistsClicked(it)
        }
        takeControlBtn.setOnClickListener {
            onTakeControlClicked(it)
        }
        otherBtn.setOnClickListener {
            onOtherSelected(it)
        }
        doneBtn.setOnClickListener {
            onDoneClicked(it)
        }
        chooseCharity.setOnClickListener {
            onChooseCharityClicked(it)
        }

    }

    // -------------------------------------------------------------------------
    // HANDLERS
    // -------------------------------------------------------------------------

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun onYesRepresentingClicked(view: View) {
        representingChoice = 1
        // The flag and the choice are both set here because onDoneClicked reads the flag while
        // isFormValid reads the choice.
        isRepresenting = true

        // A yes answer reveals the representative details and the question about whether the
        // charity already exists.
        representingYesLayout.visibility = View.VISIBLE
        linearLayout2.requestFocus()
        isAlreadyLayout.visibility = View.VISIBLE

        updateRadioButtons(
            btnSelected = yesRepresentingBtn,
            btnUnselected = noRepresentingBtn,
            image1 = yesImage,
            image2 = noImage,
            textView1 = yesText,
            textView2 = noText,
            drawableSelected = R.drawable.radio_left_selected,
            drawableUnselected = R.drawable.radio_right_unselected
        )

        focusCountryCode()
        updateDoneButton()
    }

    private fun onNoRepresentingClicked(view: View) {
        representingChoice = 0
        isRepresenting = false

        // Resetting to -1 means that switching back to yes later shows the exists question
        // unanswered, and isFormValid treats -1 under yes as invalid.
        existsChoice = -1
        linearLayout2.requestFocus()
        representingYesLayout.visibility = View.GONE
        isAlreadyLayout.visibility = View.GONE
        // Hides every follow-up section, because a non-representative form is valid with the
        // charity details alone.
        charityExistsMoreLayout.visibility = View.GONE
        otherEditText.visibility = View.GONE

        updateRadioButtons(
            btnSelected = noRepresentingBtn,
            btnUnselected = yesRepresentingBtn,
            image1 = noImage,
            image2 = yesImage,
            textView1 = noText,
            textView2 = yesText,
            drawableSelected = R.drawable.radio_right_selected,
            drawableUnselected = R.drawable.radio_left_unselected
        )

        focusCountryCode()
        updateDoneButton()
    }

    private fun onYesExistsClicked(view: View) {
        charityExistsMoreLayout.visibility = View.VISIBLE

        updateRadioButtons(
            btnSelected = yesExistsBtn,
            btnUnselected = noExistsBtn,
            image1 = yesExistsImage,
            image2 = noExistsImage,
            textView1 = yesExistsText,
            textView2 = noExistsText,
            drawableSelected = R.drawable.radio_left_selected,
            drawableUnselected = R.drawable.radio_right_unselected
        )

        // The choice is stored after the UI update but before updateDoneButton, so validation sees
        // the new value.
        focusCountryCode()

        existsChoice = 1
        updateDoneButton()
    }

    private fun onNoExistsClicked(view: View) {
        charityExistsMoreLayout.visibility = View.GONE

        updateRadioButtons(
            btnSelected = noExistsBtn,
            btnUnselected = yesExistsBtn,
            image1 = noExistsImage,
            image2 = yesExistsImage,
            textView1 = noExistsText,
            textView2 = yesExistsText,
            drawableSelected = R.drawable.radio_right_selected,
            drawableUnselected = R.drawable.radio_left_unselected
        )

        focusCountryCode()

        // Sets existsChoice to 0 and drops any charity picked earlier, so the picker label returns
        // to its select prompt.
        resetCharitySelection()
        updateDoneButton()
    }

    private fun onTakeControlClicked(view: View) {
        controlChoice = 1
        // onDoneClicked decides the comment from this field's visibility, so hiding it here
        // selects the fixed take-control sentence.
        otherEditText.visibility = View.GONE

        highlightSelectedIcon(takeControlImage, otherImage)
        updateDoneButton()
    }

    private fun onOtherSelected(view: View) {
        controlChoice = 0
        // With the other option chosen, the form stays invalid until this field has text.
        otherEditText.visibility = View.VISIBLE

        highlightSelectedIcon(otherImage, takeControlImage)
        updateDoneButton()
    }

    private fun onDoneClicked(view: View) {
        // The request is built and sent inside a coroutine, so the click returns at once, before
        // the request finishes.
        doneBtn.isEnabled = false
        GlobalScope.launch(Dispatchers.Main) {
            // Visibility decides the comment, not controlChoice: the field is gone when take
            // control was picked or was never shown, and the fixed sentence is sent in both cases.
            val comments = if (otherEditText.visibility == View.GONE) {
                "I want to take control of the charity"
            } else {
                otherEditText.text.toString()
            }

            val request = DonationsApiService.RequestCharityBody(
                DonationsApiService.CharityDetails(
                    charityName = charityName.text.toString(),
                    website = charityWebsite.text.toString(),
                    social = charitySocialMediaPage.text.toString(),
                    anotherSocial = charitySocialMediaPage2.text.toString(),
                    isRepresntor = isRepresenting,
                    representorName = yourName.text.toString(),
                    charityDescription = tellUsAbout.editText.text.toString(),
                    representorRole = yourRole.text.toString(),
                    representorEmail = yourEmail.text.toString(),
                    isExisting = existsChoice == 1,
                    existingCharityName = chooseCharityText.text.toString(),
                    reason = comments
                ),
                type = if (existsChoice == 1) {
                    DocumentType.TAKE_CONTROL_CHARITY
                } else {
                    DocumentType.SUBMIT_CHARITY
                }
            )

            // On success the result is set to RESULT_OK and the screen closes; on failure the
            // error is logged and the form stays open.
            val result = try {
                donationUsersViewModel.donationsRepository.sendCharityRequest(request)
            } catch (e: Exception) {
                Log.e("requestCharity", "failed", e)
                updateDoneButton()
                return@launch
            }

            if (result.isSuccessful()) {
                Log.d("requestCharity", "successful")
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                Log.e("requestCharity", "failed" + result.errorBody())
                updateDoneButton()
            }
        }

        // This runs right after the coroutine is launched, not after the request completes.
        if (!isRepresenting) onNotRepresenting()
    }

    private fun onNotRepresenting() {
    }

    private fun onChooseCharityClicked(view: View) {
        // Opens the picker with the current charityId; the chosen charity comes back through
        // onActivityResult.
        ActivityNavigator
            .getInstance()
            .openDonateToCharity(this, charityId)
    }

    private fun onPencilClicked(view: View) {
        // Does the same as the choose button, so the pencil shown after a pick reopens the picker.
        ActivityNavigator
            .getInstance()
            .openDonateToCharity(this, charityId)
    }

    // -------------------------------------------------------------------------
    // UI HELPERS
    // -------------------------------------------------------------------------

    private fun updateDoneButton() {
        // Red and enabled when valid, grey and disabled otherwise; the colour and the enabled
        // state always change together.
        if (isFormValid()) {
            doneBtn.setBackgroundColor(ContextCompat.getColor(doneBtn.context, R.color.red_4))
            doneBtn.isEnabled = true
        } else {
            doneBtn.isEnabled = false
            doneBtn.setBackgroundColor(ContextCompat.getColor(doneBtn.context, R.color.grey_submit))
        }
    }

    private fun resetCharitySelection() {
        // 0 counts as an answered no, so under yes the form can be valid without a picked charity.
        existsChoice = 0
        charityId = ""
        updateDoneButton()
        image.visibility = View.GONE
        chooseCharityText.text = AppModelManager.getInstance().translate("lv_charity_select")
        pencil.visibility = View.GONE
    }

    private fun watchForChanges(editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Only onTextChanged does any work; the other two callbacks are empty.
                updateDoneButton()
            }
            override fun afterTextChanged(s: Editable) {}
        })
    }

    private fun isFormValid(): Boolean {
        // Worked case: with charity details present, representingChoice 1, user details filled,
        // existsChoice 1, charityId "abc", controlChoice 0 and the other text empty, the result is
        // false. With representingChoice -1 it is always false.
        var isValid = hasCharityDetails()
        if (isValid) {
            when (representingChoice) {
                0 -> {
                    // nothing special, stays valid by default
                }
                1 -> {
                    val hasUserDetails =
                        yourName.text.toString().isNotEmpty() &&
                                yourRole.text.toString().isNotEmpty() &&
                                tellUsAbout.editText.text.toString().isNotEmpty() &&
                                yourEmail.text.toString().isNotEmpty() &&
                                phoneNumber.text.toString().isNotEmpty() &&
                                countryCode.text.toString().isNotEmpty()

                    if (!hasUserDetails) isValid = false

                    if (existsChoice == 1) {
                        // An existing charity needs both a picked id and an answered control
                        // choice; with controlChoice -1 the form is invalid.
                        if (charityId == "") isValid = false
                        if (controlChoice == 1) {
                            // all good
                        } else if (controlChoice == 0) {
                            if (otherEditText.text.toString().isEmpty()) isValid = false
                        } else {
                            isValid = false
                        }
                    } else if (existsChoice != 0) {
                        isValid = false
                    }
                }
                else -> isValid = false
            }
        }
        return isValid
    }

    private fun hasCharityDetails(): Boolean {
        // Name and website are both required, and at least one of the two social media pages must
        // be filled.
        return charityName.text.toString().isNotEmpty() &&
                charityWebsite.text.toString().isNotEmpty() &&
                (charitySocialMediaPage.text.toString().isNotEmpty() || charitySocialMediaPage2.text.toString().isNotEmpty())
    }

    private fun highlightSelectedIcon(image1: ImageView, image2: ImageView) {
        // The selected icon gets the circle badge and a tick; the other only has its image
        // swapped, and its background is left unchanged.
        image1.setBackgroundResource(R.drawable.badge_shape_circle)
        image1.setImageResource(R.drawable.ic_done_white_24dp)
        image2.setImageResource(R.drawable.radio_unselected)
    }

    private fun updateRadioButtons(
        btnSelected: LinearLayout,
        btnUnselected: LinearLayout,
        image1: ImageView,
        image2: ImageView,
        textView1: TextView,
        textView2: TextView,
        drawableSelected: Int,
        drawableUnselected: Int
    ) {
        // The two buttons take mirrored left and right drawables, so callers pass the selected and
        // unselected shapes that match each side.
        btnSelected.setBackgroundResource(drawableSelected)
        image1.setImageResource(R.drawable.radio_selected)
        textView1.setTextColor(ContextCompat.getColor(this, R.color.white_2))

        btnUnselected.setBackgroundResource(drawableUnselected)
        image2.setImageResource(R.drawable.radio_unselected)
        textView2.setTextColor(ContextCompat.getColor(this, R.color.text_color_grey))
    }

    fun focusCountryCode() {
        // Posting defers the call until the view's message queue runs; it is called after each
        // radio choice and on back.
        countryCode.post {
            showKeyboardOnCountryCode()
        }
    }

    private fun showKeyboardOnCountryCode() {
        LiveUtils.hideKeyboard(countryCode)
    }

    private fun showCountryCode(countryCodes: String) : String? {
        val country = countriesMap[countryCodes]
        // A missing key or an entry whose trimmed text is "null" counts as not found; trim here
        // drops every character up to the space code.
        if (country == null || country.trim { it <= ' ' } == "null") {
            tvCountryCode.text = "+"
            isCountryCodeFound = false
        } else {
            tvCountryCode.text  = country
            isCountryCodeFound = true
        }
        return country
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request code 1112 that come back with RESULT_OK are handled; all others
        // are ignored.
        if (requestCode == 1112 && resultCode == RESULT_OK) {
            val extras = data?.extras
            val user = extras?.getParcelable<User?>("charity")

            if (user != null) {
                // Picking a charity marks it as existing even if the yes button was never pressed.
                existsChoice = 1
                // The force unwrap throws if the returned charity has no id.
                charityId = user.id!!

                updateDoneButton()

                image.visibility = View.VISIBLE
                // The picked charity's picture is shown at 50 dp, converted to pixels for this
                // screen.
                Util.setUserImage(user, image, null, Util.dpToPx(50, this), false)
                chooseCharityText.text = user.name
                pencil.visibility = View.VISIBLE
            }
        }
    }

    override fun onBackPressed() {
        // The default back handling runs first; focusCountryCode then posts its work to the code
        // field's queue.
        super.onBackPressed()
        focusCountryCode()
    }
}

// The views of activity_settings_charities, looked up by id.
private val SettingsCharitiesActivity.back_button get() = ImageView::class.java.cast(findViewById<View>(R.id.back_button))
private val SettingsCharitiesActivity.charityExistsMoreLayout get() = LinearLayout::class.java.cast(findViewById<View>(R.id.charityExistsMoreLayout))
private val SettingsCharitiesActivity.charityName get() = EditText::class.java.cast(findViewById<View>(R.id.charityName))
private val SettingsCharitiesActivity.charitySocialMediaPage get() = EditText::class.java.cast(findViewById<View>(R.id.charitySocialMediaPage))
private val SettingsCharitiesActivity.charitySocialMediaPage2 get() = EditText::class.java.cast(findViewById<View>(R.id.charitySocialMediaPage2))
private val SettingsCharitiesActivity.charityWebsite get() = EditText::class.java.cast(findViewById<View>(R.id.charityWebsite))
private val SettingsCharitiesActivity.chooseCharity get() = LinearLayout::class.java.cast(findViewById<View>(R.id.chooseCharity))
private val SettingsCharitiesActivity.chooseCharityText get() = TextView::class.java.cast(findViewById<View>(R.id.chooseCharityText))
private val SettingsCharitiesActivity.countryCode get() = EditText::class.java.cast(findViewById<View>(R.id.countryCode))
private val SettingsCharitiesActivity.doneBtn get() = TextView::class.java.cast(findViewById<View>(R.id.doneBtn))
private val SettingsCharitiesActivity.header get() = View::class.java.cast(findViewById<View>(R.id.header))
private val SettingsCharitiesActivity.image get() = ImageView::class.java.cast(findViewById<View>(R.id.image))
private val SettingsCharitiesActivity.isAlreadyLayout get() = LinearLayout::class.java.cast(findViewById<View>(R.id.isAlreadyLayout))
private val SettingsCharitiesActivity.linearLayout2 get() = LinearLayout::class.java.cast(findViewById<View>(R.id.linearLayout2))
private val SettingsCharitiesActivity.noExistsBtn get() = LinearLayout::class.java.cast(findViewById<View>(R.id.noExistsBtn))
private val SettingsCharitiesActivity.noExistsImage get() = ImageView::class.java.cast(findViewById<View>(R.id.noExistsImage))
private val SettingsCharitiesActivity.noExistsText get() = TextView::class.java.cast(findViewById<View>(R.id.noExistsText))
private val SettingsCharitiesActivity.noImage get() = ImageView::class.java.cast(findViewById<View>(R.id.noImage))
private val SettingsCharitiesActivity.noRepresentingBtn get() = LinearLayout::class.java.cast(findViewById<View>(R.id.noRepresentingBtn))
private val SettingsCharitiesActivity.noText get() = TextView::class.java.cast(findViewById<View>(R.id.noText))
private val SettingsCharitiesActivity.otherBtn get() = LinearLayout::class.java.cast(findViewById<View>(R.id.otherBtn))
private val SettingsCharitiesActivity.otherEditText get() = EditText::class.java.cast(findViewById<View>(R.id.otherEditText))
private val SettingsCharitiesActivity.otherImage get() = ImageView::class.java.cast(findViewById<View>(R.id.otherImage))
private val SettingsCharitiesActivity.pencil get() = TextView::class.java.cast(findViewById<View>(R.id.pencil))
private val SettingsCharitiesActivity.phoneNumber get() = EditText::class.java.cast(findViewById<View>(R.id.phoneNumber))
private val SettingsCharitiesActivity.representingYesLayout get() = LinearLayout::class.java.cast(findViewById<View>(R.id.representingYesLayout))
private val SettingsCharitiesActivity.rootView get() = androidx.constraintlayout.widget.ConstraintLayout::class.java.cast(findViewById<View>(R.id.rootView))
private val SettingsCharitiesActivity.subTitle get() = TextView::class.java.cast(findViewById<View>(R.id.subTitle))
private val SettingsCharitiesActivity.takeControlBtn get() = LinearLayout::class.java.cast(findViewById<View>(R.id.takeControlBtn))
private val SettingsCharitiesActivity.takeControlImage get() = ImageView::class.java.cast(findViewById<View>(R.id.takeControlImage))
private val SettingsCharitiesActivity.tellUsAbout get() = com.galvivan.live.customviews.CounterEditText::class.java.cast(findViewById<View>(R.id.tellUsAbout))
private val SettingsCharitiesActivity.tvCountryCode get() = TextView::class.java.cast(findViewById<View>(R.id.tvCountryCode))
private val SettingsCharitiesActivity.yesExistsBtn get() = LinearLayout::class.java.cast(findViewById<View>(R.id.yesExistsBtn))
private val SettingsCharitiesActivity.yesExistsImage get() = ImageView::class.java.cast(findViewById<View>(R.id.yesExistsImage))
private val SettingsCharitiesActivity.yesExistsText get() = TextView::class.java.cast(findViewById<View>(R.id.yesExistsText))
private val SettingsCharitiesActivity.yesImage get() = ImageView::class.java.cast(findViewById<View>(R.id.yesImage))
private val SettingsCharitiesActivity.yesRepresentingBtn get() = LinearLayout::class.java.cast(findViewById<View>(R.id.yesRepresentingBtn))
private val SettingsCharitiesActivity.yesText get() = TextView::class.java.cast(findViewById<View>(R.id.yesText))
private val SettingsCharitiesActivity.yourEmail get() = EditText::class.java.cast(findViewById<View>(R.id.yourEmail))
private val SettingsCharitiesActivity.yourName get() = EditText::class.java.cast(findViewById<View>(R.id.yourName))
private val SettingsCharitiesActivity.yourRole get() = EditText::class.java.cast(findViewById<View>(R.id.yourRole))
