/*
 * Provides a promo-code entry widget made of a form field, a validate button and a progress
 * indicator. The button is enabled only while the field holds text. Clicking it sends the entered
 * code to the user repository on a background coroutine and starts a repeating timer that animates
 * the progress bar. The shared promoRequestActive flag stops the timer once the main-thread
 * handler has processed the response. A non-empty returned code marks the field validated and
 * notifies stateChangedListener; otherwise an error message is chosen from the error code. Losing
 * focus also runs a bad-word check that can put the field in error state.
 */
package com.galvivan.live.customviews

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ads.TranslatorHolder
import app.api.AppComponentHolder
import app.databinding.PromoCodeFieldBinding
import app.model.ErrorCode
import app.model.TextFieldType
import app.repositories.UserRepository
import app.resources2.ViewIds
import app.ui.layoutInflater
import com.galvivan.live.live_elements.entities.BadWordEditTextContainer
import com.galvivan.live.util.UtilsV2
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PromoCodeField : FrameLayout {

    /**
     * Set true when the spinner starts and cleared on the main thread after the response is
     * handled; the timer reads it on each tick to decide when to stop and hide the spinner.
     */
    private var promoRequestActive = false

    var binding: PromoCodeFieldBinding

    @Inject
    lateinit var userRepository: UserRepository

    var stateChangedListener: PromoCodeStateListener? = null

    /**
     * Unwraps one ContextThemeWrapper layer when the view was inflated with a themed context; any
     * other non-Activity context makes the cast throw.
     */
    private val parentActivity get() = if (context is Activity) context as Activity else ((context as ContextThemeWrapper).baseContext as Activity)


    interface PromoCodeStateListener {
        fun onPromoApplied(promo: String)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Injection runs before setupViews, so userRepository is assigned before any click can
        // start validation.
        AppComponentHolder.getComponent().inject(this)
        binding = PromoCodeFieldBinding.inflate(
            context.layoutInflater,
            this, true
        )
        setupViews()
    }

    private fun setupViews() {
        // In the layout editor preview only the inflated layout appears, and no listeners or input
        // settings are applied.
        if (!isInEditMode) {
            val customEditText: CounterEditText = binding.promoField.findViewById(ViewIds.counterEditText)
            customEditText.editText.apply {
                imeOptions = EditorInfo.IME_ACTION_DONE
            }
            binding.promoField.setInputTypeType(InputType.TYPE_CLASS_TEXT)

            binding.promoField.addValidationStage = true
            binding.validateBtn.setOnClickListener {

                validatePromotionCode()
            }
            setupListeners()
        }
    }

    // Spins the progress indicator until the promo request finishes.
    private fun startCountdown() {
        var progress: Int = 0
        var timer: CountDownTimer? = null
        binding.circularProgressBar.visibility = View.VISIBLE
        promoRequestActive = true
        // timer is assigned before the first tick, so the callback can cancel itself. Ticks come
        // every 10 ms, and progress goes 1..99 then wraps to 0, so each sweep of the bar takes
        // about one second. The spinner hides on the first tick after the flag is cleared, or at
        // onFinish after 100 s at the latest.
        timer = object : CountDownTimer(100000, 10) {
            override fun onTick(millisUntilFinished: Long) {
                progress++
                if (progress == 100) {
                    progress = 0
                }
                binding.circularProgressBar.progress = progress

                if (!promoRequestActive) {
                    timer?.cancel()
                    binding.circularProgressBar.visibility = View.GONE
                }
            }

            override fun onFinish() {
                binding.circularProgressBar.visibility = View.GONE
            }
        }.start()
    }

    private fun setupListeners() {

        binding.promoField.focusChangeListener = object : GeneralFormFieldV2.FocusChangeListener {
            override fun onFocusChange(hasFocus: Boolean) {
                // The bad-word check runs only when focus leaves the field and the hosting
                // Activity is an AppCompatActivity.
                if (!hasFocus) {
                    parentActivity.let {
                        if (it is AppCompatActivity) {
                            val promoCodeField =
                                binding.promoField.findViewById<EditTextFontNunitoRegular>(
                                    ViewIds.editText
                                )
                            val anotherCheck = UtilsV2.checkBadWords(
                                null,
                                listOf(BadWordEditTextContainer(promoCodeField, "LIVE_UNIQUE_NAME")),
                                it, TextFieldType.LIVE_UNIQUE_NAME.value, "", "", "", true)
                            // A true result puts the field in error state and sets its
                            // anotherCheck flag.
                            if (anotherCheck) {
                                binding.promoField.showErrorState()
                                binding.promoField.anotherCheck = true
                            }
                        }
                    }
                }
            }
        }

        binding.promoField.textChangeListener = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Null or empty text dims and disables the button, and any character re-enables
                // it. After a failed attempt, editing the text is what brings the button back.
                if (s.isNullOrEmpty()) {
                    binding.validateBtn.alpha = 0.4f
                    binding.validateBtn.isEnabled = false
                } else {
                    binding.validateBtn.alpha = 1f
                    binding.validateBtn.isEnabled = true
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
    }

    private fun validatePromotionCode() {
        // Hiding the button while the request runs blocks a second submission. It reappears only
        // in the failure branch.
        binding.validateBtn.visibility = View.GONE
        startCountdown()
        CoroutineScope(
            Dispatchers.IO + UtilsV2.coroutineExceptionHandler
        ).launch {
            // Runs on the IO dispatcher. The result is then handled in a Main-dispatcher coroutine
            // because the views must be updated on the main thread.
            val response = userRepository.checkPromoCode(binding.promoField.editTextText)
            CoroutineScope(Dispatchers.Main).launch {
                // Success depends only on a non-empty code in the response value. A null value or
                // an empty code falls through to the error branch.
                if (response.value?.code.isNullOrEmpty().not()) {
                    stateChangedListener?.onPromoApplied(binding.promoField.editTextText)
                    binding.promoField.showValidatedState()
                    binding.promoField.findViewById<TextView>(ViewIds.tvError).visibility =
                        View.GONE
                    binding.validateBtn.alpha = 1f
                    binding.promoField.binding.fieldIconEnd.visibility = View.VISIBLE
                    binding.promoField.setErrorText(null)
                    binding.promoField.updateBackground()
                } else {
                    binding.promoField.showErrorState()
                    // The expired-agent error code gets its own translated message, and every
                    // other failure shows the generic promo error text.
                    if (response.errorCode == ErrorCode.AgentCodeExpired.value) {
                        binding.promoField.setErrorText(
                            TranslatorHolder.getTranslator().invoke("too_late_add_agent"))
                    } else {
                        binding.promoField.setErrorText(
                            TranslatorHolder.getTranslator().invoke("promo_btn_err"))
                    }
                    binding.validateBtn.visibility = View.VISIBLE
                    binding.validateBtn.alpha = 0.4f
                    binding.validateBtn.isEnabled = false
                    binding.promoField.binding.fieldIconEnd.visibility = View.GONE
                }
                // Cleared after both branches so that the running timer hides the spinner on its
                // next tick.
                promoRequestActive = false
            }
        }
    }
}
