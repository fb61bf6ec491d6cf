/*
 * The phone step of sign-up, between ChooseSignUpActivity and SignUp3VerifyCodeActivity. The user
 * types a dialling code and a local number; Next (the header button, the send text or the
 * keyboard's Done) asks in VerifyNumberDialog whether the number is right, then sends it with the
 * Phone register type through the VERIFYNUMBER call. When the server answers with a user id, that
 * id becomes the current user and the code screen opens for the number; any other answer shows the
 * error text. The open screen is kept in instance, so MainActivity and ActivityNavigator can close
 * it.
 */
package com.galvivan.live.gui.activities.signup

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Lifecycle
import app.api.AppComponentHolder
import app.databinding.VerifyNumberBinding
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import app.model.ErrorCode
import app.repositories.BaseRepository
import com.galvivan.live.R
import com.galvivan.live.connectivity.apiservices.BaseServices
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.models.User
import com.galvivan.live.models.signup.RegisterType
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import dialogs.VerifyNumberDialog
import dialogs2.AlertDialogFragment
import gui.chat.actions.ActivityNavigator
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SignUp2VerifyNumberActivity : BaseActivity() {

    @Inject
    lateinit var baseRepository: BaseRepository

    init {
        AppComponentHolder.getComponent().inject(this)
    }

    private lateinit var binding: VerifyNumberBinding

    /** Dialling code without '+' to the country's two-letter code, from R.array.CountryCodes. */
    private val countryCodes = HashMap<String, String>()

    /** True while the number is being sent; Next does nothing meanwhile. */
    private var isLoading = false

    companion object {
        /** The open phone step, or null; set in onCreate and cleared in onDestroy. */
        @JvmStatic
        var instance: SignUp2VerifyNumberActivity? = null
            private set

        @JvmStatic
        val currentInstance: SignUp2VerifyNumberActivity?
            get() = instance
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VerifyNumberBinding.inflate(layoutInflater)
        setContentView(binding.root)
        instance = this
        // Sign-up stage 1: a restart goes back to the sign-up chooser.
        AppPreferences.getInstance().setInt("11121", 1)

        setupHeader("verify_number_header_title", "verify_number_header_verify_button_next", null)
        headerButton?.setOnClickListener { onNextClick() }
        binding.tvSendConfirmation.setOnClickListener { onNextClick() }
        binding.tvTitle.text = AppModelManager.getInstance().translate("verify_number_main_text")
        binding.tvError.text = AppModelManager.getInstance().translate("verify_number_error_text")
        binding.tvSendConfirmation.text = AppModelManager.getInstance().translate("verify_number_header_verify_button_next")
        binding.etPhone.hint = AppModelManager.getInstance().translate("verify_number_phone_hint")
        UtilsV2.setTermsOfServiceClickableParts(this, "verify_number_terms_of_service_title", "terms of service",
            "privacy policy", "null@", "null@", binding.tvTermsOfService, null)

        for (entry in resources.getStringArray(R.array.CountryCodes)) {
            val parts = entry.split(",")
            countryCodes[parts[0].trim()] = parts[1].trim()
        }
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateNextState()
            }
        }
        binding.etCountryCode.addTextChangedListener(watcher)
        binding.etPhone.addTextChangedListener(watcher)
        binding.etPhone.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) onNextClick()
            actionId == EditorInfo.IME_ACTION_DONE
        }
        binding.etCountryCode.setText("+")
        hideLoading()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (instance == this) instance = null
    }

    /** The dialling code without '+', or "" when it is no known code. */
    private fun countryCode(): String {
        val code = binding.etCountryCode.text.toString().replace("+", "").trim()
        return if (countryCodes.containsKey(code)) code else ""
    }

    /** The local number without spaces, dashes and one leading zero. */
    private fun localNumber(): String {
        val number = binding.etPhone.text.toString().replace(" ", "").replace("-", "")
        return if (number.length > 1 && number[0] == '0') number.substring(1) else number
    }

    /** Next is enabled only for a known dialling code and a non-empty number. */
    private fun updateNextState() {
        val code = countryCode()
        binding.tvCountryCode.text = if (code.isEmpty()) "" else countryCodes[code]
        val enabled = code.isNotEmpty() && localNumber().isNotEmpty()
        headerButton?.isEnabled = enabled
        binding.tvSendConfirmation.isEnabled = enabled
        binding.tvSendConfirmation.alpha = if (enabled) 1.0f else 0.5f
    }

    private fun onNextClick() {
        if (isLoading || countryCode().isEmpty() || localNumber().isEmpty()) return
        val number = "+" + countryCode() + localNumber()
        VerifyNumberDialog(this, number, object : VerifyNumberDialog.VerifyResultListener {
            override fun onResult(result: Boolean) {
                if (result) sendNumber(number.replace("+", ""))
            }
        }).show()
    }

    /**
     * Sends the number (digits only) through VERIFYNUMBER. Only a successful answer with a user id
     * opens the code screen, with that id as the hashed user id the code check uses.
     */
    private fun sendNumber(phone: String) {
        showLoading()
        val request = BaseServices.VerifyNumberRequest()
        request.phone = phone
        request.registerType = RegisterType.Phone.type
        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            val response = try {
                baseRepository.verifyNumber(request).execute()
            } catch (e: Exception) {
                null
            }
            val body = response?.body()
            val userId = body?.value?.id
            withContext(Dispatchers.Main) {
                hideLoading()
                if (response == null || !response.isSuccessful) {
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        AlertDialogFragment.showNetworkError(supportFragmentManager)
                    }
                } else if (body != null && body.isSuccess && !userId.isNullOrEmpty()) {
                    AppPreferences.getInstance().setInt("registerType", RegisterType.Phone.type)
                    Util.setMyUser(User(userId))
                    ActivityNavigator.getSharedInstance().openSignUpVerifyCode(applicationContext, 1,
                        RegisterType.Phone.type, phone, userId)
                } else {
                    val tooMany = body?.errorCode == ErrorCode.SmsLimitReached.value ||
                        body?.errorCode == ErrorCode.WaitMoreTimeBetweenSms.value
                    binding.tvError.text = AppModelManager.getInstance().translate(
                        if (tooMany) "verify_number_error_many_tries" else "verify_number_error_text")
                    binding.tvError.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun showLoading() {
        isLoading = true
        binding.tvError.visibility = View.INVISIBLE
        binding.shadowBackground.visibility = View.VISIBLE
        binding.loadingResultsProgress.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        isLoading = false
        binding.shadowBackground.visibility = View.GONE
        binding.loadingResultsProgress.visibility = View.GONE
    }
}
