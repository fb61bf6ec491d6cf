/*
 * Runs the screen where the user enters a six-digit verification code, one character per field
 * et1..et6, and submits it. A CodeDigitWatcher on each field moves focus forward and submits on
 * the last digit. onKeyUp moves focus back on delete, and both share currentDigitIndex. An SMS
 * retriever can fill all six fields at once, which drives the same watchers. A
 * ResendCountdownTimer gates the resend link through resendEnabled. A failed check shows an error
 * text that ErrorFadeTimer and ErrorFadeOutListener fade out, coordinating through errorAnimation.
 * Registration continues only after both a server-confirmed user id and a pushed code are present.
 */
package com.galvivan.live.gui.activities.signup

import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import app.api.AppComponentHolder
import app.repositories.BaseRepository
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import app.live.broadcast.PubnubManager
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.galvivan.live.R
import com.galvivan.live.connectivity.apiservices.BaseApiRequest
import com.galvivan.live.connectivity.apiservices.BaseServices
import com.galvivan.live.customviews.EditTextFontLatoRegular
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.live_elements.customviews.WaveLoader
import com.galvivan.live.models.User
import com.galvivan.live.models.signup.RegisterType
import com.galvivan.live.receivers.SmsReceiver
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import dialogs2.AlertDialogFragment
import gui.chat.actions.ActivityNavigator
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SignUp3VerifyCodeActivity : BaseActivity() {
    @Inject
    lateinit var baseRepository: BaseRepository
    /**
     * Set true only by ResendCountdownTimer.onFinish and cleared after a handled resend click, so
     * the link does nothing while a countdown runs.
     */
    internal var resendEnabled = false
    /**
     * Non-null only while the error text fades out. showVerifyError does nothing while it is set,
     * and ErrorFadeOutListener clears it when the fade ends.
     */
    internal var errorAnimation: Animation? = null
    internal var resendTimer: CountDownTimer? = null
    /** The code callback this screen set, cleared at destroy only while it is still the one set. */
    private var codeCallback: PubnubManager.CodeCallback? = null
    /**
     * Counts handled resend clicks. The link is hidden after two for phone sign-up or one for
     * email.
     */
    internal var resendCount = 0
    internal var verifyCodeType: Int = 0
    internal var registerType: Int = RegisterType.Phone.getType()
    internal var contact: String = ""
    /**
     * Number of digit fields. The views must be named et1 through et6 because every lookup builds
     * the id name from "et" plus an index.
     */
    internal val codeLength: Int = 6
    /**
     * 1-based index of the field being typed into. CodeDigitWatcher raises it, and onKeyUp lowers
     * it but never below 1.
     */
    internal var currentDigitIndex: Int = 1
    private var hashedUserId: String? = null
    /**
     * smsCode and verifiedUserId are filled from different asynchronous sources, and
     * continueRegistrationIfReady waits until both are set.
     */
    internal var smsCode: String? = null
    internal var verifiedUserId: String? = null
    /**
     * Never reset, so the code exchange in continueRegistrationIfReady runs at most once per
     * activity instance.
     */
    private var registrationInProgress = false
    private val smsReceiver = SmsReceiver()
    private var smsIntentFilter: IntentFilter? = null

    init {
        // Injection runs at construction, before onCreate, so baseRepository is ready before any
        // request is made.
        AppComponentHolder.instance.getComponent().inject(this)
    }

    internal fun showLoader() {
        findViewById<View>(R.id.shadow).setVisibility(View.VISIBLE)
        findViewById<WaveLoader>(R.id.loadingResultsProgressVerify).setVisibility(View.VISIBLE)
    }

    private fun showVerifyError() {
        // The local fade-in animation is not stored, so a repeated failure during fade-in or the
        // 2.5 second wait restarts the fade-in, while a failure during the fade-out is ignored.
        if (errorAnimation == null) {
            val animation = AnimationUtils.loadAnimation(this, R.anim.fade_in_view)
            // fillAfter keeps the text fully shown after the fade-in until ErrorFadeTimer replaces
            // the animation with the fade-out.
            animation.setFillAfter(true)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation) {
                    ErrorFadeTimer(this@SignUp3VerifyCodeActivity).start()
                }

                override fun onAnimationRepeat(animation: Animation) {
                }

                override fun onAnimationStart(animation: Animation) {
                }
            })
            findViewById<TextViewFontNunitoRegular>(R.id.verify_code_error_text).setVisibility(
                View.VISIBLE
            )
            findViewById<TextViewFontNunitoRegular>(R.id.verify_code_error_text).startAnimation(
                animation
            )
        }
    }

    private fun requestNumberVerification() {
        val request: BaseApiRequest = BaseServices.VerifyNumberRequest()
        // When a hashed id came with the intent it is used, otherwise the normalized contact.
        request.phone = hashedUserId ?: contact
    }

    internal fun submitCode() {
        val builder = StringBuilder()
        // Outside production the test number is verified with a fixed code
        if (AppPreferences.getInstance().getStringOrNull("ENVIRONMENT") != "PROD" && contact == "15555550100") {
            builder.append("123456")
        } else {
            // Digits are read in field order, so fields holding 4,8,1,0,2,7 give "481027". An
            // empty field adds nothing, and the result can be shorter than six characters.
            for (i in 1..codeLength) {
                builder.append(
                    findViewById<EditText>(
                        getResources().getIdentifier(
                            "et$i",
                            "id",
                            getPackageName()
                        )
                    ).getText().toString()
                )
            }
        }
        UtilsV2.verifyCode(
            this,
            hashedUserId ?: contact,
            builder.toString(),
            verifyCodeType
        ) {
            // Failure path: hides the loader that the caller showed before submitting and shows
            // the error text.
            this@SignUp3VerifyCodeActivity.onVerifyCodeFailed()
        }
    }

    private fun verifyNumberOnServer() {
        // The callback is registered before the request is sent, so a code pushed while the
        // request is in flight is still stored.
        codeCallback = object : PubnubManager.CodeCallback {
            override fun onCode(code: String) {
                smsCode = code
                tryContinueRegistration()
            }
        }
        PubnubManager.callback = codeCallback
        // Strips plus signs, spaces and dashes, so "+1 555-0100" becomes "15550100".
        val phone = contact.replace("+", "").replace(" ", "").replace("-", "")
        val request = BaseServices.VerifyNumberRequest()
        request.phone = phone
        request.registerType = registerType
        // execute() blocks, so the call runs on the Default dispatcher. Uncaught exceptions go to
        // exceptionHandler.
        CoroutineScope(Dispatchers.Default + exceptionHandler).launch {
            val call = baseRepository.verifyNumber(request)
            val apiResponse = call?.execute()
            if (apiResponse != null && apiResponse.isSuccessful()) {
                val response =
                    apiResponse.body() as BaseServices.VerifyNumberResponse?
                if (response != null && response.isSuccess && response.value != null) {
                    val value =
                        response.value!!
                    // Only a non-empty id counts as verified. Otherwise nothing happens and
                    // registration keeps waiting.
                    if (!value.id.isNullOrEmpty()) {
                        if (!value.name.isNullOrEmpty()) {
                            value.name
                        }
                        if (!value.lastName.isNullOrEmpty()) {
                            value.lastName
                        }
                        // The id is stored before tryContinueRegistration, so the readiness check
                        // on the UI thread sees it.
                        Util.setMyUser(User(value.id!!))
                        verifiedUserId = value.id!!
                        tryContinueRegistration()
                    }
                }
            } else if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                AlertDialogFragment.showNetworkError(getSupportFragmentManager())
            }
        }
    }

    private fun tryContinueRegistration() {
        // Both callers may run off the main thread. Posting here means the readiness check and
        // registrationInProgress are only touched on the UI thread.
        runOnUiThread(Runnable { this@SignUp3VerifyCodeActivity.continueRegistrationIfReady() })
    }

    private fun continueRegistrationIfReady() {
        // Whichever of the user id and the code arrives second triggers the call. The flag stops a
        // repeated trigger from starting a second request.
        if (verifiedUserId == null || smsCode == null || registrationInProgress) {
            return
        }
        registrationInProgress = true
        CoroutineScope(Dispatchers.Default + UtilsV2.coroutineExceptionHandler).launch {
            val response =
                baseRepository.getCode(
                    verifiedUserId!!,
                    smsCode!!
                ) as BaseServices.GetCodeResponse?
            response?.isSuccess
        }
    }

    internal fun formatCountdownTime(millisUntilFinished: Long): String {
        // Integer seconds with a leading zero under ten: 9500 ms gives "00:09" and 45000 ms gives
        // "00:45". It assumes values under a minute, as the 60-second timer provides.
        val seconds = millisUntilFinished / 1000
        return if (seconds < 10) "00:0$seconds" else "00:$seconds"
    }

    private fun hideLoader() {
        findViewById<View>(R.id.shadow).setVisibility(View.GONE)
        findViewById<WaveLoader>(R.id.loadingResultsProgressVerify).setVisibility(View.GONE)
    }

    private fun registerSmsReceiver() {
        // Only prepares the filter and listener. The receiver is registered in onResume and
        // unregistered in onPause.
        smsIntentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        smsReceiver.setListener(object : SmsReceiver.Companion.OTPReceiveListener {
            override fun onOTPReceived(otp: String) {
                fillCodeFromSms(otp)
            }
        })
    }

    private fun fillCodeFromSms(otp: String) {
        // Input shorter than six characters is ignored, and only the first six are used. Each
        // setText fires that field's CodeDigitWatcher, so filling et6 submits the code.
        if (otp.length >= 6) {
            findViewById<EditTextFontLatoRegular>(R.id.et1).setText(otp.get(0).toString())
            findViewById<EditTextFontLatoRegular>(R.id.et2).setText(otp.get(1).toString())
            findViewById<EditTextFontLatoRegular>(R.id.et3).setText(otp.get(2).toString())
            findViewById<EditTextFontLatoRegular>(R.id.et4).setText(otp.get(3).toString())
            findViewById<EditTextFontLatoRegular>(R.id.et5).setText(otp.get(4).toString())
            findViewById<EditTextFontLatoRegular>(R.id.et6).setText(otp.get(5).toString())
        }
    }

    private fun initSmsRetriever() {
        val client = SmsRetriever.getClient(this)
        // Starts listening for an SMS. The result arrives as the SMS_RETRIEVED_ACTION broadcast
        // that smsReceiver handles.
        client.startSmsRetriever()
    }

    private fun setupTexts() {
        val regular =
            findViewById<TextViewFontNunitoRegular>(R.id.tvTermsOfService)
        UtilsV2.setTermsOfServiceClickableParts(
            this,
            "verify_number_terms_of_service_title",
            "terms of service",
            "privacy policy",
            "null@",
            "null@",
            regular,
            null
        )


        findViewById<TextViewFontNunitoRegular>(R.id.differentSignupBtn)
            .setText(AppModelManager.getInstance().translate("sign_up_different"))
        findViewById<TextViewFontNunitoRegular>(R.id.resendCode)
            .setText(
                AppModelManager.getInstance().translate("resend_code") + AppModelManager.getInstance()
                    .translate("resend_code_in")
            )

        var wordToClick = AppModelManager.getInstance().translate("sign_up_different_word")
        UtilsV2.setClickableText(
            findViewById<TextViewFontNunitoRegular>(R.id.differentSignupBtn),
            listOf(wordToClick),
            R.color.text_color_grey
        ) {
            // Closes this screen and opens the choose-sign-up screen instead.
            finish()
            ActivityNavigator.getInstance().openChooseSignUp(this@SignUp3VerifyCodeActivity, false)
        }

        wordToClick = AppModelManager.getInstance().translate("resend_code_word")
        val spanText = buildResendSpannable(wordToClick)
        // The timer edits the same spannable builder that was applied to the resend view. Starting
        // it here keeps resend disabled for the first 60 seconds.
        resendTimer = ResendCountdownTimer(spanText, this, wordToClick)

        resendTimer!!.start()

        headerTitle?.setText(AppModelManager.getInstance().getString("enter_code"))
        if (registerType == RegisterType.Phone.getType()) {
            findViewById<TextViewFontNunitoRegular>(R.id.verify_code_text).setText(
                AppModelManager.getInstance().getString("verify_code_body_text")
            )
            findViewById<TextViewFontNunitoRegular>(R.id.verify_code_error_text).setText(
                AppModelManager.getInstance().getString("verify_code_error_text")
            )
        } else {
            // For email sign-up the "<$email$>" placeholder in the body text is replaced with the
            // contact.
            findViewById<TextView>(R.id.verify_code_text).setText(
                AppModelManager.getInstance().getString("confirm_code_body_text")
                    .replace("<\$email\$>", contact)
            )
            findViewById<TextViewFontNunitoRegular>(R.id.verify_code_error_text).setText(
                AppModelManager.getInstance().getString("confirm_code_error_text")
            )
        }
    }

    private fun watchCodeFields() {
        for (i in 1..codeLength) {
            watchDigitField(i)
        }
    }

    /**
     * Makes the resend word clickable. A click while resendEnabled is false does nothing beyond
     * the hide check below. A handled click sends the verification again and restarts the
     * 60-second countdown.
     */
    internal fun buildResendSpannable(wordToClick: String): SpannableStringBuilder {
        return UtilsV2.setClickableText(
            findViewById<TextViewFontNunitoRegular>(R.id.resendCode),
            listOf(wordToClick),
            R.color.text_color_grey
        ) {
            if (resendEnabled) {
                resendCount++

                findViewById<TextViewFontNunitoRegular>(R.id.resendCode).setText(
                    findViewById<TextViewFontNunitoRegular>(R.id.resendCode).getText()
                )
                verifyNumberOnServer()
                resendEnabled = false
                resendTimer?.start()
            }
            // This check runs on every click: phone sign-up hides the link after the second
            // handled resend, email after the first.
            if ((resendCount == 2 && registerType == RegisterType.Phone.getType()) || (resendCount == 1 && registerType == RegisterType.Email.getType())) {
                findViewById<TextViewFontNunitoRegular>(R.id.resendCode).setVisibility(View.GONE)
            }
        }
    }

    private fun watchDigitField(index: Int) {
        val et = findViewById<EditText>(getResources().getIdentifier("et$index", "id", getPackageName()))
        et.addTextChangedListener(CodeDigitWatcher(et, index, this))
    }

    fun hideKeyboard(v: View) {
        // Hiding runs on the main thread, whatever thread calls this.
        CoroutineScope(Dispatchers.Main).launch {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0)
        }
    }

    public override fun onBackPressed() {
        // Also finishes the current MainActivity instance, if any, before the normal back
        // handling.
        MainActivity.instance?.finish()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_code)
        setupHeader(null, null, null)
        headerButton?.visibility = View.GONE
        headerBackButton?.visibility = View.GONE
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        headerTitle?.setTextSize(17f)
        verifyCodeType = getIntent().getIntExtra("verify_code_type", 0)
        registerType = getIntent().getIntExtra("registerType", RegisterType.Phone.getType())
        // The intent must carry extras; getExtras()!! throws otherwise.
        contact = getIntent().getExtras()!!.getString("user_id", "")
        hashedUserId = getIntent().getExtras()!!.getString("hashed_user_id", null)
        // The retriever and listener are set up here so smsIntentFilter is ready when onResume
        // registers the receiver.
        initSmsRetriever()
        registerSmsReceiver()
        setupTexts()
        findViewById<View>(R.id.et1).requestFocus()
        watchCodeFields()
        // Normalization runs after setupTexts, so the email body shows the contact as received,
        // while the test-number check and later requests use the stripped form.
        contact = contact.replace("+", "").replace(" ", "").replace("-", "")
        if (AppPreferences.getInstance().getStringOrNull("ENVIRONMENT") != "PROD" && contact.equals("15555550100")) {
            showLoader()
            submitCode()
        }
        requestNumberVerification()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Delete steps focus back one field: from index 3 it clears et2 and focuses it. Clearing
        // fires the watcher, but empty text makes it do nothing.
        if (keyCode == KeyEvent.KEYCODE_DEL && currentDigitIndex > 1) {
            currentDigitIndex--
            val et = findViewById<EditText>(
                getResources().getIdentifier(
                    "et" + currentDigitIndex,
                    "id",
                    this@SignUp3VerifyCodeActivity.getPackageName()
                )
            )
            if (et != null) {
                et.setText("")
                et.requestFocus()
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onResume, so the receiver is registered only while the activity is in the
        // foreground.
        unregisterReceiver(smsReceiver)
    }

    override fun onResume() {
        super.onResume()
        registerReceiver(smsReceiver, smsIntentFilter)
    }

    override fun onDestroy() {
        resendTimer?.cancel()
        if (PubnubManager.callback === codeCallback) PubnubManager.callback = null
        super.onDestroy()
    }

    fun onVerifyCodeFailed() {
        hideLoader()
        showVerifyError()
    }
}
