/*
 * Runs the email sign-up screen. The typed address is checked against the platform email pattern,
 * and that check turns the send button on or off. Sending first asks the user to confirm the
 * address in a dialog; confirming posts a verify request. When the server returns a user id, a
 * captcha check runs, while a callback registered with PubnubManager delivers the verification
 * code. The code, the server user id and a passed captcha are kept in fields, and whichever
 * arrives last lets continueRegistrationFlow request the code once and open the code entry screen.
 */
package com.galvivan.live.gui.activities.signup

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.Patterns
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.lifecycle.Lifecycle

import app.api.AppComponentHolder
import com.appsflyer.AppsFlyerLib
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import app.live.broadcast.HCaptchaManager
import app.live.broadcast.PubnubManager
import app.repositories.BaseRepository
import dialogs2.AlertDialogFragment
import gui.chat.actions.ActivityNavigator

import com.galvivan.live.R
import com.galvivan.live.connectivity.apiservices.BaseServices
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.live_elements.customviews.WaveLoader
import com.galvivan.live.models.User
import com.galvivan.live.models.signup.RegisterType
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.droidparts.widget.ClearableEditText

import app.model.ErrorCode

import app.credits.redeem.TrufflesPackagesDialog.DismissListener

/**
 * Screen state lives in the fields below and only moves forward within one instance: nothing shown
 * clears verifyNumberCode, serverUserId or emailAvailable once they are set; sentGetCode is
 * cleared only when the getCode request fails.
 */
class SignupViaEmail : BaseActivity() {
    private var waveLoader: WaveLoader? = null
    private var headerView: View? = null

    /**
     * True while the loading overlay is up. The send button ignores presses while it is set, so a
     * second confirm dialog cannot open from it. Only hideLoadingIndicator clears it.
     */
    private var isLoading: Boolean = false
    /**
     * Becomes true the first time the field holds a well-formed address and is never reset here.
     * From then on, malformed text shows the error even during plain typing.
     */
    private var emailValid: Boolean = false
    /**
     * Holds the fade-out animation only while it is running. showErrorMessage starts a new fade-in
     * only when this is null.
     */
    private var errorAnimation: Animation? = null
    /**
     * Verification code delivered by the PubnubManager callback; one of the inputs that
     * continueRegistrationFlow waits for.
     */
    private var verifyNumberCode: String? = null
    /**
     * User id returned by a successful verify request; continueRegistrationFlow needs it and
     * passes it on to the code screen.
     */
    private var serverUserId: String? = null
    /**
     * Set before the getCode request is launched, so later calls to continueRegistrationFlow from
     * the code or captcha callback do not request again; cleared when that request fails.
     */
    private var sentGetCode: Boolean = false
    /**
     * Becomes true only when the captcha check for the entered address succeeds.
     */
    private var emailAvailable: Boolean = false

    init {
        // Injection runs in the constructor, so baseRepository is set before onCreate and before
        // every coroutine below.
        AppComponentHolder.getComponent().inject(this)
    }

    @Inject
    lateinit var baseRepository: BaseRepository

    /**
     * Finishes the registered MainActivity instance, if there is one, before the usual back
     * handling closes this screen.
     */
    override fun onBackPressed() {
        val mainActivity: MainActivity? = MainActivity.instance
        if (mainActivity != null) {
            mainActivity!!.finish()
        }
        super.onBackPressed()
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up_with_mail)
        AppPreferences.getInstance().setInt("11121", 1)
        // Subscribes to the PubNub channel named by the stored AppsFlyer id before any code is
        // requested; a new install has stored none yet (logout stores it), so it is stored here.
        if (AppPreferences.getInstance().getAppsFlyerId().isEmpty()) {
            AppPreferences.getInstance().setAppsFlyerId(AppsFlyerLib.getInstance().getAppsFlyerUID(this))
        }
        PubnubManager.subscribeChannel(AppPreferences.getInstance().getAppsFlyerId())
        headerView = findViewById<View>(R.id.shadowBackground)
        waveLoader = findViewById<WaveLoader>(R.id.loadingResultsProgress)
        // Screens whose y dimension is at least 2510 pixels and whose density is above 2.5 get
        // soft input mode 16; all others get 32. For example, a 2400-pixel-tall screen takes the
        // second branch whatever its density.
        if (Util.getScreenDimensions(this).y >= 2510 && getResources().getDisplayMetrics().density > 2.5) {
            getWindow().setSoftInputMode(16)
        } else {
            getWindow().setSoftInputMode(32)
        }
        findViewById<TextViewFontNunitoRegular>(R.id.tvTitle).setText(AppModelManager.getInstance().getText("login_email_explanation"))
        setupHeader("sign_in_trufflelive", "verify_number_header_verify_button_next", null)
        headerTitle?.setTextSize(17.0f)
        // The header's action button is hidden, so sending is done only through the send text view
        // or the keyboard action.
        headerButton?.setVisibility(View.GONE)
        findViewById<TextViewFontNunitoRegular>(R.id.tvSendConfirmation).setOnClickListener { view -> handleSendClick(view) }
        // Every edit revalidates without forcing the error, so the send button turns on and off as
        // the user types.
        findViewById<ClearableEditText>(R.id.etEmailAddress).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                updateSendButtonState(false)
            }
        })
        findViewById<ClearableEditText>(R.id.etEmailAddress).setOnEditorActionListener { view, actionId, keyEvent -> handleEditorAction(view, actionId, keyEvent) }
        setupTexts()
    }

    protected override fun onDestroy() {
        super.onDestroy()
    }

    protected override fun onResume() {
        super.onResume()
        runOnUiThread { showKeyboardOnResume() }
    }

    // Requests the code once the verification code, the server user id and the captcha result are all present.
    private fun continueRegistrationFlow() {
        Log.e("dsadsadsa", "verifyNumberCode == null" + (verifyNumberCode == null) + "serverUserId == null" + (serverUserId == null) + "sentGetCode" + sentGetCode)
        // All four conditions must hold. The code callback and the captcha callback both call
        // here, so whichever finishes last passes this check. Example: the code arrives first
        // while emailAvailable is still false, so nothing happens; when the captcha succeeds the
        // check passes, and sentGetCode then blocks any repeat.
        if (verifyNumberCode != null && serverUserId != null && !sentGetCode && emailAvailable) {
            sentGetCode = true
            // The request runs on the IO dispatcher. A failed request or an unsuccessful response
            // shows the generic email error and clears sentGetCode, so sending again can retry.
            CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
                val response: BaseServices.GetCodeResponse? = runCatching { baseRepository.getCode(serverUserId!!, verifyNumberCode!!) }.getOrNull()
                if (response != null && response.isSuccess) {
                    // Navigation switches back to the main thread and passes the typed email and
                    // the server user id to the code screen.
                    CoroutineScope(Dispatchers.Main).launch {
                        ActivityNavigator.getInstance().openSignUpVerifyCode(applicationContext, 1, RegisterType.Email.type, findViewById<ClearableEditText>(R.id.etEmailAddress).text.toString(), serverUserId)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        sentGetCode = false
                        findViewById<TextViewFontNunitoRegular>(R.id.tvError).setText(AppModelManager.getInstance().translate("email_error"))
                        showErrorMessage()
                    }
                }
            }
        }
    }

    private fun ensureEmailAvailable() {
        checkEmailAvailability()
    }

    /**
     * Registers the code callback before sending the request, so a code that arrives while the
     * request is in flight is still captured. The address goes into the request's phone field
     * together with the Email register type.
     */
    private fun sendVerifyEmailCode(email: String) {
        val verifyRequest: BaseServices.VerifyNumberRequest = BaseServices.VerifyNumberRequest()
        verifyRequest.phone = email
        verifyRequest.registerType = RegisterType.Email.type
        PubnubManager.callback = object : PubnubManager.CodeCallback {
            override fun onCode(code: String) {
                verifyNumberCode = code
                continueRegistrationFlow()
            }
        }
        CoroutineScope(Dispatchers.IO + getExceptionHandler()).launch {
            val call = baseRepository.verifyNumber(verifyRequest)
            val apiResponse = call?.execute()
            // Any HTTP success hides the overlay and records the Email register type, even when
            // the body reports a failure.
            if (apiResponse != null && apiResponse.isSuccessful) {
                withContext(Dispatchers.Main) { hideLoadingIndicator() }
                AppPreferences.getInstance().setInt("registerType", RegisterType.Email.type)
                val verifyResponse: BaseServices.VerifyNumberResponse? = apiResponse.body()
                // Only a successful body with a non-empty user id continues the flow; every other
                // case falls through to the error text below.
                if (verifyResponse != null && verifyResponse.isSuccess) {
                    if (!verifyResponse.value!!.id.isNullOrEmpty()) {
                        if (!verifyResponse.value!!.name.isNullOrEmpty()) {
                            verifyResponse.value!!.name
                        }
                        if (!verifyResponse.value!!.lastName.isNullOrEmpty()) {
                            verifyResponse.value!!.lastName
                        }
                        val userId: String = verifyResponse.value!!.id!!
                        Util.setMyUser(User(userId))
                        // Stores the id for continueRegistrationFlow, then starts the captcha
                        // check, which is what eventually sets emailAvailable.
                        serverUserId = verifyResponse.value!!.id!!
                        ensureEmailAvailable()
                        // Returning here skips the error handling that follows.
                        return@launch
                    }
                }
                // Error texts are set on the main thread. Both the limit-reached code and the
                // wait-between-sends code map to the many-tries text; any other failure gets the
                // generic email error, and all of them then fade in.
                CoroutineScope(Dispatchers.Main + getExceptionHandler()).launch {
                    val verify2: Boolean = apiResponse.body()?.errorCode == ErrorCode.SmsLimitReached.value
                    if (verify2) {
                        findViewById<TextViewFontNunitoRegular>(R.id.tvError).setText(AppModelManager.getInstance().translate("email_error_many_tries"))
                    } else {
                        val verify3: Boolean = apiResponse.body()?.errorCode == ErrorCode.WaitMoreTimeBetweenSms.value
                        if (verify3) {
                            findViewById<TextViewFontNunitoRegular>(R.id.tvError).setText(AppModelManager.getInstance().translate("email_error_many_tries"))
                        } else {
                            findViewById<TextViewFontNunitoRegular>(R.id.tvError).setText(AppModelManager.getInstance().translate("email_error"))
                        }
                    }
                    showErrorMessage()
                }
            } else {
                // Transport failure or HTTP error: the overlay and the network error dialog are
                // handled only while the activity is at least STARTED, so nothing is shown on a
                // screen that has gone to the background.
                CoroutineScope(Dispatchers.Main + getExceptionHandler()).launch {
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        hideLoadingIndicator()
                        AlertDialogFragment.showNetworkError(getSupportFragmentManager())
                    }
                }
            }
        }
    }

    private fun checkEmailAvailability() {
        // Runs the captcha check for the current field text. Only success is handled, so a failed
        // captcha leaves emailAvailable false and the flow keeps waiting.
        HCaptchaManager.instance.verifyCaptcha(this, findViewById<ClearableEditText>(R.id.etEmailAddress).text.toString(), object : HCaptchaManager.CaptchaCallback {
            override fun onSuccess() {
                emailAvailable = true
                continueRegistrationFlow()
            }
        })
    }

    /**
     * Ignored while loading. Otherwise the overlay goes up before the confirm dialog, and the
     * dialog's dismiss listener is what takes it down.
     */
    private fun handleSendClick(view: View) {
        if (!isLoading) {
            showLoadingIndicator()
            showConfirmDialog(findViewById<ClearableEditText>(R.id.etEmailAddress).text.toString())
        }
    }

    /**
     * Only editor action id 6 is consumed; it starts the same path as the send button when not
     * loading. Other actions return false so the system handles them.
     */
    private fun handleEditorAction(textView: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
        var handled: Boolean = false
        if (actionId == 6) {
            if (!isLoading) {
                showLoadingIndicator()
                showConfirmDialog(findViewById<ClearableEditText>(R.id.etEmailAddress).text.toString())
            }
            handled = true
        }
        return handled
    }

    private fun showKeyboardOnResume() {
        Util.showKeyboard(this, findViewById<ClearableEditText>(R.id.etEmailAddress))
    }

    /**
     * An enabled button is fully opaque, while a disabled one is drawn at half alpha.
     */
    private fun updateSendButtonState(showError: Boolean) {
        if (validateEmail(showError)) {
            findViewById<TextViewFontNunitoRegular>(R.id.tvSendConfirmation).setEnabled(true)
            findViewById<TextViewFontNunitoRegular>(R.id.tvSendConfirmation).setAlpha(1.0f)
            return
        }
        findViewById<TextViewFontNunitoRegular>(R.id.tvSendConfirmation).setEnabled(false)
        findViewById<TextViewFontNunitoRegular>(R.id.tvSendConfirmation).setAlpha(0.5f)
    }

    private fun validateEmail(showError: Boolean): Boolean {
        var isValid: Boolean = false
        val text: CharSequence = findViewById<ClearableEditText>(R.id.etEmailAddress).text
        if (text.length == 0) {
            findViewById<TextViewFontNunitoRegular>(R.id.tvError).setText(AppModelManager.getInstance().translate("email_error"))
            findViewById<TextViewFontNunitoRegular>(R.id.tvError).setVisibility(View.VISIBLE)
        } else {
            val matches: Boolean = Patterns.EMAIL_ADDRESS.matcher(findViewById<ClearableEditText>(R.id.etEmailAddress).text).matches()
            when (matches) {
                true -> {
                    emailValid = true
                    findViewById<TextViewFontNunitoRegular>(R.id.tvError).setVisibility(View.INVISIBLE)
                    isValid = true
                }
                false -> {
                    if (showError || emailValid) {
                        findViewById<TextViewFontNunitoRegular>(R.id.tvError).setText(AppModelManager.getInstance().translate("email_error"))
                        findViewById<TextViewFontNunitoRegular>(R.id.tvError).setVisibility(View.VISIBLE)
                    }
                }
            }
        }
        return isValid
    }

    /**
     * Builds a dialog with one confirm button and a bottom button for changing the email. The
     * message places the address between two translated parts.
     */
    private fun showConfirmDialog(email: String) {
        val arrayList: ArrayList<String> = ArrayList<String>()
        arrayList.add(AppModelManager.getInstance().translate("verify_code_dialog_text_ok_button_text"))
        val build: AlertDialogFragment = AlertDialogFragment.build(AppModelManager.getInstance().translate("verify_code_dialog_title_text_email"), AppModelManager.getInstance().translate("verify_code_dialog_text_start").toString() + " " + email + " " + AppModelManager.getInstance().translate("verify_code_dialog_text_end"), arrayList, AppModelManager.getInstance().translate("signup_change_email_btn"), false, false)
        build.setButtonListener(object : AlertDialogFragment.ButtonListener {
            // Confirming re-reads the field rather than using the email parameter, then sends the
            // verify request.
            override fun onButtonClicked(buttonText: String) {
                sendVerifyEmailCode(findViewById<ClearableEditText>(R.id.etEmailAddress).text.toString())
                build.dismiss()
            }

            override fun onBottomButtonClicked() {
                build.dismiss()
            }
        })
        // The dismiss listener clears the loading state so the screen accepts sends again.
        build.setDismissListener(object : DismissListener {
            override fun onDismiss() {
                hideLoadingIndicator()
            }
        })
        build.showOrAdd(getSupportFragmentManager(), false)
    }

    private fun showLoadingIndicator() {
        isLoading = true
        headerView?.setVisibility(View.VISIBLE)
        waveLoader?.setVisibility(View.VISIBLE)
    }

    private fun hideLoadingIndicator() {
        isLoading = false
        headerView?.setVisibility(View.GONE)
        waveLoader?.setVisibility(View.GONE)
    }

    // Fades the error in, keeps it for a moment and fades it out again.
    private fun showErrorMessage() {
        // errorAnimation is assigned only once the fade-out starts, so this guard blocks a new run
        // only during the fade-out phase.
        if (errorAnimation == null) {
            val loadAnimation: Animation = AnimationUtils.loadAnimation(this, R.anim.fade_in_view)
            // fillAfter keeps the faded-in state on the view after the animation ends.
            loadAnimation.setFillAfter(true)
            loadAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {}

                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    // After the fade-in, waits 2500 ms. The 1000 ms ticks are ignored; only
                    // onFinish acts, starting the fade-out.
                    object : CountDownTimer(2500, 1000) {
                        override fun onTick(millisUntilFinished: Long) {}

                        override fun onFinish() {
                            errorAnimation = AnimationUtils.loadAnimation(this@SignupViaEmail, R.anim.fade_out_view)
                            errorAnimation?.setFillAfter(true)
                            errorAnimation?.setAnimationListener(object : Animation.AnimationListener {
                                override fun onAnimationRepeat(animation: Animation) {}

                                override fun onAnimationStart(animation: Animation) {}

                                // Hides the view and clears errorAnimation so the next error can
                                // fade in again.
                                override fun onAnimationEnd(animation: Animation) {
                                    findViewById<TextViewFontNunitoRegular>(R.id.tvError).setVisibility(View.GONE)
                                    errorAnimation = null
                                }
                            })
                            findViewById<TextViewFontNunitoRegular>(R.id.tvError).startAnimation(errorAnimation)
                        }
                    }.start()
                }
            })
            findViewById<TextViewFontNunitoRegular>(R.id.tvError).setVisibility(View.VISIBLE)
            findViewById<TextViewFontNunitoRegular>(R.id.tvError).startAnimation(loadAnimation)
        }
    }

    private fun setupTexts() {
        UtilsV2.setTermsOfServiceClickableParts(this, "verify_number_terms_of_service_title", "terms of service", "privacy policy", "null@", "null@", findViewById<TextViewFontNunitoRegular>(R.id.tvTermsOfService), null)
        // Sets the default error text, which validateEmail and the request error handling later
        // overwrite.
        findViewById<TextViewFontNunitoRegular>(R.id.tvError).setText(AppModelManager.getInstance().translate("email_error"))
        findViewById<ClearableEditText>(R.id.etEmailAddress).setHint(AppModelManager.getInstance().translate("verify_email_hint"))
    }
}
