/*
 * Shows the sign-up chooser: onCreate blurs the background, adds a phone, email, Facebook or
 * Google button for each live-settings sign-in option in list order, and wires a hidden back-door
 * view and a terms checkbox. Every click passes through a wrapper that brackets the handler with
 * ClickTracer, and each handler first requires the terms box to be ticked. Facebook and Google end
 * in registerWithToken, which verifies the provider token with the server and sets the current
 * user. Google tries One Tap first, then the classic screen; both results return through
 * onActivityResult, told apart by request code.
 */
package com.galvivan.live.gui.activities.signup

import android.content.Intent
import android.content.IntentSender
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import app.api.ServerApi
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.loopj.android.http.JsonHttpResponseHandler
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.live_elements.customviews.WaveLoader
import com.galvivan.live.models.User
import com.galvivan.live.models.appmodel.LiveSettings
import com.galvivan.live.models.signup.RegisterType
import com.galvivan.live.models.signup.VerifyNumber
import com.galvivan.live.util.GsonHelper
import com.galvivan.live.util.ToolTipDisplayer
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import cz.msebera.android.httpclient.Header
import jp.wasabeef.blurry.Blurry
import gui.chat.actions.ActivityNavigator
import org.json.JSONObject
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import tracing.ClickTracer
import app.feed.TrackingHelper
import app.ads.TranslatorHolder
import app.resources2.ViewIds

class ChooseSignUpActivity : BaseActivity() {
    private var waveLoader: WaveLoader? = null
    private var headerView: View? = null
    /**
     * Counts taps on the back-door view for the lifetime of this activity. It is never reset, so
     * only the tenth tap adds the phone button and later taps add nothing.
     */
    private var backDoorTapCount = 0
    /**
     * Created only in addFacebookButton, so it is set only when the settings list a Facebook
     * option. onFacebookButtonClick is reachable only through the button that addFacebookButton
     * adds, which keeps this lateinit read valid.
     */
    lateinit var facebookCallbackManager: CallbackManager
    /**
     * Built in onCreate before any button can be clicked. isTermsChecked uses it to point at the
     * unticked terms box.
     */
    lateinit var toolTip: ToolTipDisplayer
    /**
     * While true, Facebook and Google clicks are ignored; hideLoading sets it back to false.
     */
    private var loading = false
    /**
     * Permission given to the LoginButton inside the Facebook holder. The custom facebookBtn click
     * asks for public_profile and email through LoginManager instead.
     */
    private val EMAIL = "email"
    private val logTag = "ChooseSignUpActivity"
    /**
     * Receives results for the LoginButton registered in addFacebookButton. Success hands the
     * access token to registerWithToken as a Facebook registration, while error and cancel only
     * log and clear the loading state.
     */
    private val facebookCallback = object : FacebookCallback<LoginResult> {
        override fun onError(exception: FacebookException) {
            Log.e("onError", "facebookCallback")
            hideLoading()
        }

        override fun onSuccess(result: LoginResult) {
            hideLoading()
            registerWithToken(RegisterType.Facebook, result.accessToken.token)
        }

        override fun onCancel() {

            Log.e("onCancel", "facebookCallback")
            hideLoading()
        }
    }

    // Request codes checked in onActivityResult.
    private val oneTapRequestCode = 2
    /**
     * Must differ from oneTapRequestCode, because onActivityResult picks One Tap or classic result
     * handling by comparing against these two values.
     */
    private val googleSignInRequestCode = 3

    // Client used to interact with Google APIs.
    private lateinit var oneTapClient: SignInClient

    /**
     * Built in addGoogleButton together with oneTapClient. startOneTapSignIn reads both, and it is
     * reached only from the Google button that addGoogleButton adds, so both are set by then.
     */
    private lateinit var signInRequest: BeginSignInRequest

    // Use this if One Tap fails (as a fallback below).
    private lateinit var gso: GoogleSignInOptions
    /**
     * Classic Google sign-in client built from gso. It is used only by launchGoogleSignInFallback
     * when the One Tap request fails.
     */
    lateinit var mGoogleSignInClient: GoogleSignInClient

    /**
     * Asks One Tap for a credential. On success the returned pending intent opens the One Tap
     * sheet, and its result comes back to onActivityResult under oneTapRequestCode. If the request
     * itself fails, the classic screen opens instead. If sending the intent fails, the error is
     * logged and loading is cleared, and there is no fallback.
     */
    private fun startOneTapSignIn() {
        oneTapClient.beginSignIn(signInRequest)
            .addOnSuccessListener(this) { result ->
                val beginSignInResult: BeginSignInResult = result
                try {
                    startIntentSenderForResult(
                        beginSignInResult.pendingIntent.intentSender, oneTapRequestCode,
                        null, 0, 0, 0, null
                    )
                } catch (e: IntentSender.SendIntentException) {
                    hideLoading()
                    Log.e(logTag, "Couldn't start One Tap UI: ${e.localizedMessage}")
                }
            }
            .addOnFailureListener(this) { e ->
                // One Tap is unavailable: fall back to the classic Google sign-in screen.
                launchGoogleSignInFallback(e)
            }
    }

    /**
     * Clears the loading state before opening the classic Google screen. Its result returns under
     * googleSignInRequestCode and is read by handleGoogleSignInResult. The exception that caused
     * the fallback is logged after the launch.
     */
    private fun launchGoogleSignInFallback(e: Exception) {
        val signInIntent: Intent = mGoogleSignInClient.signInIntent
        hideLoading()
        startActivityForResult(signInIntent, googleSignInRequestCode)

        Log.e(logTag, e.localizedMessage)
    }

    /**
     * Sends a provider token and the numeric code of its RegisterType to ServerApi.verifyNumber. A
     * response counts as success only when isSuccess is true; a missing flag counts as false and
     * only logs. On success the value string is parsed into VerifyNumber, its id becomes the
     * current user, and that id is passed on to UtilsV2.verifyCode.
     */
    private fun registerWithToken(type: RegisterType, token: String) {
        ServerApi.verifyNumber(token, type.type, object : JsonHttpResponseHandler() {
            override fun onSuccess(
                statusCode: Int,
                headers: Array<Header>,
                response: JSONObject
            ) {
                if (response.optBoolean("isSuccess", false)) {
                    // This is saved before the id check, so the register type is stored even when
                    // the response has no usable id.
                    AppPreferences.getInstance().setInt("registerType", type.type)
                    GsonHelper.getFullGsonSerializer()
                        .fromJson(response.getString("value"), VerifyNumber::class.java)
                        ?.let {
                            val id = it.id
                            // A null or empty id ends the let block, so no user is set and
                            // verifyCode is not called.
                            if (id.isNullOrEmpty()) {
                                return@let
                            }

                            val name = if (it.name.isNullOrEmpty()) {
                                ""
                            } else {
                                it.name
                            }

                            val lastName = if (it.lastName.isNullOrEmpty()) {
                                ""
                            } else {
                                it.lastName
                            }

                            // The id is known to be non-empty from the check above, so the !! here
                            // and in the call below holds.
                            Util.setMyUser(User(it.id!!))

                            // This runs after Util.setMyUser. The trailing lambda is an empty
                            // completion callback, so nothing on this screen reacts to the result.
                            UtilsV2.verifyCode(
                                this@ChooseSignUpActivity,
                                it.id!!,
                                "none",
                                1
                            ) { }
                        }
                } else {
                    Log.e("verifyNumber", "error")
                }
            }
        })
    }

    /**
     * Inflates the phone button layout without attaching it, then appends it to buttonsLayout, so
     * buttons appear in the order they are added. Its click goes through tracePhoneClick. Each
     * call adds another button.
     */
    private fun addPhoneButton() {
        val view = layoutInflater.inflate(
            R.layout.mobile_btn_sign,
            findViewById(ViewIds.buttonsLayout),
            false
        ) as LinearLayout

        findViewById<LinearLayout>(ViewIds.buttonsLayout).addView(view)
        val button = view.findViewById<LinearLayout>(ViewIds.mobileBtn)
        button.setOnClickListener { clicked -> tracePhoneClick(this, clicked) }
    }

    /**
     * Returns the state of the terms checkbox. When the box is unticked, it also queues a
     * translated tooltip on the box, starts showing it and swaps in the error checkbox drawable.
     * onConfirmCheckedChanged puts the normal drawable back once the box is ticked.
     */
    private fun isTermsChecked(): Boolean {
        if (!findViewById<AppCompatCheckBox>(ViewIds.checkBoxConfirm).isChecked) {
            toolTip.addTooltip(
                findViewById<AppCompatCheckBox>(ViewIds.checkBoxConfirm),
                TranslatorHolder.getTranslator().invoke("agree_cb_signup_text"), "",
                null, false, -1, false, null
            )
            toolTip.startDisplayingTooltips()
            findViewById<AppCompatCheckBox>(ViewIds.checkBoxConfirm).setButtonDrawable(
                ContextCompat.getDrawable(
                    this@ChooseSignUpActivity,
                    R.drawable.checkbox_truffle_white_error
                )
            )
        }
        return findViewById<AppCompatCheckBox>(ViewIds.checkBoxConfirm).isChecked
    }

    /**
     * Reads the classic sign-in result and registers the account's ID token as a Gmail
     * registration. An ApiException from getResult is caught here and only logged, whatever its
     * status code, so no registration is attempted.
     */
    private fun handleGoogleSignInResult(data: Intent?) {
        val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
        try {
            val account = task.getResult(ApiException::class.java)
            registerWithToken(RegisterType.Gmail, account?.idToken.toString())
        } catch (e: ApiException) {
            if (e.statusCode == 7) {
                Log.e(logTag, e.message.toString())
            } else {
                Log.e(logTag, e.message.toString())
                e.toString()
            }
        }
    }


    /**
     * Clears the loading flag and hides the wave loader and the shadow background view assigned to
     * headerView in onCreate. The safe calls make this do nothing for views that were not found.
     */
    private fun hideLoading() {
        loading = false
        waveLoader?.visibility = View.GONE
        headerView?.visibility = View.GONE
    }

    /**
     * Adds the Facebook button holder and wires two entry points. The LoginButton inside it
     * reports to facebookCallback through a new CallbackManager, and the facebookBtn layout starts
     * login through traceFacebookClick. If an unexpired Facebook token and a current user both
     * exist, registration opens at once with that user's id. Otherwise any Facebook session is
     * logged out.
     */
    private fun addFacebookButton() {
        val facebookButtonHolder = layoutInflater.inflate(
            R.layout.facebook_btn_sign,
            findViewById(ViewIds.buttonsLayout),
            false
        ) as LinearLayout

        findViewById<LinearLayout>(ViewIds.buttonsLayout).addView(facebookButtonHolder)

        // Created before registerCallback and before any click can use it. onFacebookButtonClick
        // passes this same manager to LoginManager.
        facebookCallbackManager = CallbackManager.Factory.create()
        facebookButtonHolder.findViewById<LoginButton>(ViewIds.facebookLoginButton)
            .registerCallback(facebookCallbackManager, facebookCallback)

        facebookButtonHolder.findViewById<LoginButton>(ViewIds.facebookLoginButton)
            .setPermissions(EMAIL)

        val facebookAccessToken = AccessToken.getCurrentAccessToken()
        val isLoggedIn = facebookAccessToken != null && !facebookAccessToken.isExpired

        if (isLoggedIn && Util.getMyUser() != null) {
            ActivityNavigator.getInstance().openRegistration(this, Util.getMyUser().id.toString())
        } else {
            LoginManager.getInstance().logOut()
        }

        facebookButtonHolder.findViewById<LinearLayout>(ViewIds.facebookBtn)
            .setOnClickListener { view -> traceFacebookClick(this, view) }
    }

    /**
     * Adds the Google button and prepares both Google paths. oneTapClient gets a request that
     * offers saved passwords and Google ID tokens from any account on the device, with auto-select
     * off so the user always picks. The classic client is built from gso. Both must be set here,
     * because startOneTapSignIn and launchGoogleSignInFallback read them and run only after this
     * button is clicked.
     */
    private fun addGoogleButton() {
        val googleButtonHolder = layoutInflater.inflate(
            R.layout.google_btn_sign,
            findViewById(ViewIds.buttonsLayout),
            false
        ) as LinearLayout

        findViewById<LinearLayout>(ViewIds.buttonsLayout).addView(googleButtonHolder)

        googleButtonHolder.findViewById<LinearLayout>(ViewIds.googleBtn)
            .setOnClickListener { view -> traceGoogleClick(this, view) }

        oneTapClient = Identity.getSignInClient(this@ChooseSignUpActivity)
        signInRequest = BeginSignInRequest.builder()
            .setPasswordRequestOptions(
                BeginSignInRequest.PasswordRequestOptions.builder()
                    .setSupported(true)
                    .build()
            )
            .setGoogleIdTokenRequestOptions(
            BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                .setSupported(true)
                .setServerClientId("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
                .setFilterByAuthorizedAccounts(false)
                .build()
        )
            .setAutoSelectEnabled(false)
            .build()

        // Requests an ID token for the same server client id as the One Tap request, so both paths
        // give the backend the same kind of Gmail token.
        gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
                .build()

        mGoogleSignInClient = GoogleSignIn.getClient(this, gso)
    }

    /**
     * Dispatches by request code. A One Tap result registers a Google ID token if one is present;
     * a password credential is only logged. A classic result goes to handleGoogleSignInResult.
     * Both paths call hideLoading. Other request codes get only the super call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == oneTapRequestCode) {
            try {
                // Throws ApiException when the result intent holds no credential, for example when
                // the sheet was dismissed. The catch below then clears loading and logs.
                val credential = oneTapClient.getSignInCredentialFromIntent(data)
                val idToken = credential.googleIdToken
                val credentialId = credential.id
                val password = credential.password
                // Loading is cleared before the branch, so a Gmail registration below runs with
                // the flag already false.
                hideLoading()
                when {
                    idToken != null -> {
                        registerWithToken(RegisterType.Gmail, idToken)
                        // Got an ID token from Google; register with it on the backend.
                        Log.e(logTag, "Got ID token.")
                    }
                    password != null -> {
                        Log.e(logTag, "Got password.")
                    }
                    else -> {
                        Log.e(logTag, "No ID token or password!")
                    }
                }

            } catch (e: ApiException) {
                hideLoading()
                Log.e(logTag, "No ID token or password!")
            }
        } else if (requestCode == googleSignInRequestCode) {
            try {
                // handleGoogleSignInResult catches its own ApiException, so the hideLoading call
                // here runs after both successful and failed sign-ins.
                handleGoogleSignInResult(data)
                hideLoading()
            } catch (e: ApiException) {
                hideLoading()
                if (e.statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                    Log.e(logTag, "${e.message}Dismissed")
                } else {
                    Log.e(logTag, e.message.toString())
                }
            }
        }
    }

    /**
     * Order matters here. The layout must be set before any findViewById call, and toolTip,
     * headerView and waveLoader are assigned before any click handler could use them. Buttons are
     * added only when live settings exist and list options. Each option is matched against the
     * four RegisterType codes: an unknown type adds nothing, and a type listed twice adds two
     * buttons.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_sign_up)
        // Decodes the bundled background bitmap and shows it blurred, with radius 5, in the
        // background ImageView.
        Blurry.with(this)
            .radius(5)
            .from(BitmapFactory.decodeResource(resources, R.drawable.sign_up_bg))
            .into(findViewById<ImageView>(ViewIds.background))

        toolTip = ToolTipDisplayer(this, null, R.layout.popup_light_red)

        headerView = findViewById(R.id.shadowBackground)
        waveLoader = findViewById<WaveLoader>(R.id.loadingResultsProgress)


        findViewById<View>(ViewIds.backDoor).setOnClickListener { view ->
            traceBackDoorClick(this, view)
        }

        if (AppModelManager.getInstance().liveSettings != null) {
            val availableSignInOptions: ArrayList<LiveSettings.SignUpOption>? =
                AppModelManager.getInstance().liveSettings.availableSignInOptions
            if (availableSignInOptions != null && !availableSignInOptions.isEmpty()) {
                for (signInOption in availableSignInOptions) {
                    if (signInOption.type == RegisterType.Phone.type) {
                        //showPhone
                        addPhoneButton()
                    }
                    if (signInOption.type == RegisterType.Email.type) {
                        //showEmail
                        val emailButtonHolder = layoutInflater.inflate(
                            R.layout.email_btn_sign,
                            findViewById(ViewIds.buttonsLayout),
                            false
                        ) as LinearLayout

                        findViewById<LinearLayout>(ViewIds.buttonsLayout).addView(
                            emailButtonHolder
                        )

                        emailButtonHolder.findViewById<LinearLayout>(ViewIds.emailBtn)
                            .setOnClickListener { view -> traceEmailClick(this, view) }
                    }
                    if (signInOption.type == RegisterType.Facebook.type) {
                        //showfb
                        addFacebookButton()
                    }
                    if (signInOption.type == RegisterType.Gmail.type) {
                        //showgmail
                        addGoogleButton()
                    }
                }
            }
        }

        // setupHeader sets headerTitle and headerButton, so the size and visibility changes must
        // come after it.
        setupHeader("sign_up_header", "verify_number_header_verify_button_next", null)
        headerTitle?.textSize = 17.0f
        headerButton?.visibility = View.GONE

        // Ticking the box restores the normal drawable. Unticking keeps the current drawable,
        // which isTermsChecked switches to the error one on the next guarded click.
        findViewById<AppCompatCheckBox>(ViewIds.checkBoxConfirm)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                onConfirmCheckedChanged(this, buttonView, isChecked)
            }

        // The terms text and the padding view both toggle the checkbox, which widens its tap area.
        // Each toggle changes the checked state, so the checked-change listener above also fires.
        findViewById<TextViewFontNunitoRegular>(ViewIds.tvTermsOfService).setOnClickListener { view ->
            traceConfirmClick(this, view)
        }
        findViewById<View>(ViewIds.viewForPaddingCheckbox).setOnClickListener { view ->
            tracePaddingClick(this, view)
        }

        // Makes the four translated link labels clickable inside the terms text, drawn in white.
        UtilsV2.setTermsOfServiceClickableParts(this,
            "sign_up_terms_no_talent_and",
            TranslatorHolder.getTranslator().invoke("sign_up_tos"),
            TranslatorHolder.getTranslator().invoke("sign_up_privacy"),
            TranslatorHolder.getTranslator().invoke("sign_up_dmca"),
            TranslatorHolder.getTranslator().invoke("sign_up_community"),
            findViewById<TextViewFontNunitoRegular>(ViewIds.tvTermsOfService),
            R.color.white
        )
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the screen is tracked again each time the activity comes back
        // into view.
        TrackingHelper.trackScreen("Welcome Screen")
    }

    /**
     * Opens phone-number verification only once the terms box is ticked. It does not check the
     * loading flag.
     */
    private fun onPhoneButtonClick(activity: ChooseSignUpActivity, view: View) {
        if (activity.isTermsChecked()) {
            ActivityNavigator.getInstance().openSignUp2VerifyNumber(this)
        }
    }

    /**
     * Ignored unless the terms box is ticked and nothing is loading. isTermsChecked runs first, so
     * its tooltip shows even while loading. The login result reaches facebookCallback through
     * facebookCallbackManager.
     */
    private fun onFacebookButtonClick(activity: ChooseSignUpActivity, view: View) {
        if (isTermsChecked() && !this.loading) {
            this.loading = true
            LoginManager.getInstance()
                .logInWithReadPermissions(this, this.facebookCallbackManager, listOf("public_profile", "email"))
        }
    }

    /**
     * Uses the same guard as the Facebook handler, then starts the One Tap flow.
     */
    private fun onGoogleButtonClick(activity: ChooseSignUpActivity, view: View) {
        if (activity.isTermsChecked() && !this.loading) {
            this.loading = true
            activity.startOneTapSignIn()
        }
    }

    /**
     * Each trace wrapper calls ClickTracer.exit in a finally block, so enter and exit stay paired
     * even when the handler throws.
     */
    private fun tracePhoneClick(activity: ChooseSignUpActivity, view: View) {
        ClickTracer.enter(view)
        try {
            onPhoneButtonClick(activity, view)
        } finally {
            ClickTracer.exit()
        }
    }

    private fun traceFacebookClick(activity: ChooseSignUpActivity, view: View) {
        ClickTracer.enter(view)
        try {
            onFacebookButtonClick(activity, view)
        } finally {
            ClickTracer.exit()
        }
    }

    private fun traceGoogleClick(activity: ChooseSignUpActivity, view: View) {
        ClickTracer.enter(view)
        try {
            onGoogleButtonClick(activity, view)
        } finally {
            ClickTracer.exit()
        }
    }

    private fun traceBackDoorClick(activity: ChooseSignUpActivity, view: View) {
        ClickTracer.enter(view)
        try {
            onBackDoorTap(activity, view)
        } finally {
            ClickTracer.exit()
        }
    }

    private fun traceEmailClick(activity: ChooseSignUpActivity, view: View) {
        ClickTracer.enter(view)
        try {
            onEmailButtonClick(activity, view)
        } finally {
            ClickTracer.exit()
        }
    }

    private fun traceConfirmClick(activity: ChooseSignUpActivity, view: View) {
        ClickTracer.enter(view)
        try {
            onConfirmCheckboxClicked(activity, view)
        } finally {
            ClickTracer.exit()
        }
    }

    private fun tracePaddingClick(activity: ChooseSignUpActivity, view: View) {
        ClickTracer.enter(view)
        try {
            onPaddingCheckboxClicked(activity, view)
        } finally {
            ClickTracer.exit()
        }
    }

    // The phone option appears after exactly ten taps on the hidden back door view.
    private fun onBackDoorTap(activity: ChooseSignUpActivity, view: View) {
        backDoorTapCount++
        if (backDoorTapCount == 10) {
            addPhoneButton()
        }
    }

    /**
     * Opens email sign-up only after the terms check. Like the phone path, it ignores the loading
     * flag.
     */
    private fun onEmailButtonClick(activity: ChooseSignUpActivity, view: View) {
        if (activity.isTermsChecked()) {
            ActivityNavigator.getInstance().openSignupViaEmail(activity)
        }
    }

    /**
     * Only the ticked case changes the drawable; unticking keeps whatever drawable is shown.
     */
    private fun onConfirmCheckedChanged(activity: ChooseSignUpActivity, buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            activity.findViewById<AppCompatCheckBox>(ViewIds.checkBoxConfirm).setButtonDrawable(
                ContextCompat.getDrawable(
                    activity,
                    R.drawable.checkbox_truffle_white
                )
            )
        }
    }

    /**
     * Toggles the box from the terms text. The change fires onConfirmCheckedChanged.
     */
    private fun onConfirmCheckboxClicked(activity: ChooseSignUpActivity, view: View) {
        activity.findViewById<AppCompatCheckBox>(ViewIds.checkBoxConfirm).setChecked(
            !activity.findViewById<AppCompatCheckBox>(
                ViewIds.checkBoxConfirm
            ).isChecked
        )
    }

    /**
     * Does the same toggle as onConfirmCheckboxClicked, for the padding view next to the box.
     */
    private fun onPaddingCheckboxClicked(activity: ChooseSignUpActivity, view: View) {
        activity.findViewById<AppCompatCheckBox>(ViewIds.checkBoxConfirm).setChecked(
            !activity.findViewById<AppCompatCheckBox>(
                ViewIds.checkBoxConfirm
            ).isChecked
        )
    }
}
