/*
 * Provides a username form row that filters typed text against a configured pattern, waits one
 * second after each valid edit and then asks the server whether the name is available, showing or
 * clearing the error state from the reply and from a bad-word check. Listeners set up in initView
 * drive the flow: each edit clears valid and selectedUsername, afterTextChanged schedules the
 * shared ValidateUserNameTask, and its response handler writes valid and selectedUsername back and
 * notifies stateChangedListener. The valid flag is also read when focus is lost to decide whether
 * the error styling may be cleared.
 */
package com.galvivan.live.customviews

import android.app.Activity
import android.content.Context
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
import app.api.JsonResponseHandler
import app.api.ServerApi
import com.galvivan.live.live_elements.entities.BadWordEditTextContainer
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import app.live.broadcast.AppModelManager
import cz.msebera.android.httpclient.Header
import app.databinding.UsernameRowBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.model.TextFieldType
import org.json.JSONObject
import app.resources2.ViewIds as ResIds
import app.ads.TranslatorHolder
import app.ui.layoutInflater
import java.util.regex.Pattern

class SetUsernameField(
    context: Context,
    attrs: AttributeSet,
) : FrameLayout(context, attrs) {
    var binding: UsernameRowBinding
    var stateChangedListener: StateChangedListener? = null
    /**
     * Set to the trimmed field text when the server accepts the name, and reset to null on every
     * edit.
     */
    var selectedUsername: String? = null
    /**
     * Cleared on every edit and set to true only by the server response handler; read on focus
     * loss.
     */
    private var valid = false
    /**
     * Created lazily once and reused for every scheduled check.
     */
    private var validateTask: ValidateUserNameTask? = null

    init {
        binding = UsernameRowBinding.inflate(context.layoutInflater, this, true)
        initView()
    }

    /**
     * Unwraps one ContextThemeWrapper layer to reach the Activity; the casts throw
     * ClassCastException if the context is neither an Activity nor such a wrapper.
     */
    private val parentActivity: Activity
        get() =
            if (context is Activity) {
                context as Activity
            } else {
                (context as ContextThemeWrapper).baseContext as Activity
            }

    private fun setupListeners() {
        // On focus loss a bad-word hit forces the error state and sets anotherCheck, while a clean
        // name clears anotherCheck only if the server already marked it valid, so an unchecked
        // name keeps its current styling.
        binding.userNameField.focusChangeListener =
            object : GeneralFormFieldV2.FocusChangeListener {
                override fun onFocusChange(hasFocus: Boolean) {
                    if (!hasFocus) {
                        val activity = parentActivity
                        if (activity is AppCompatActivity) {
                            if (UtilsV2.checkBadWords(
                                    null,
                                    listOf(
                                        BadWordEditTextContainer(
                                            binding.userNameField.findViewById(ResIds.editText),
                                            "LIVE_UNIQUE_NAME",
                                        ),
                                    ),
                                    activity,
                                    TextFieldType.LIVE_UNIQUE_NAME.value,
                                    "",
                                    "",
                                    "",
                                    true,
                                )
                            ) {
                                binding.userNameField.showErrorState()
                                binding.userNameField.anotherCheck = true
                            } else {
                                if (valid) {
                                    binding.userNameField.anotherCheck = false
                                    binding.userNameField.updateBackground()
                                }
                            }
                        }
                    }
                }
            }
        binding.userNameField.textChangeListener =
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                    // Each edit drops the previous server verdict at once and reports false, so a
                    // listener can block submission while a new check is pending.
                    valid = false
                    stateChangedListener?.onStateChanged(false, binding.userNameField.editTextText)
                }

                private var editEnd = 0

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    editEnd = start + count
                }

                override fun afterTextChanged(s: Editable?) {
                    selectedUsername = null
                    val enteredText = s.toString()
                    // The whole text must match uniqueNameRegEx; if the pattern allowed only
                    // letters, typing "ab!" removes the "!" and leaves "ab".
                    if (!Pattern.matches(
                            AppModelManager.getInstance().liveSettings2.uniqueNameRegEx,
                            enteredText,
                        )
                    ) {
                        // drop the last character of the edit when it breaks the allowed pattern
                        if (s!!.length > 0) {
                            // These edits fire the watcher again, so the shortened text is itself
                            // matched and, if it now passes, scheduled for validation.
                            val end = if (editEnd in 1..s.length) editEnd else s.length
                            s.delete(end - 1, end)
                            binding.userNameField.findViewById<EditTextFontNunitoRegular>(ResIds.editText).setText(
                                s,
                            )
                            // Moves the cursor back to the end, since setText resets the
                            // selection.
                            binding.userNameField.findViewById<EditTextFontNunitoRegular>(ResIds.editText).setSelection(
                                s.length,
                            )
                        }
                    } else {
                        // Cleared before scheduling so the listener call below reports false until
                        // the server replies.
                        valid = false
                        startValidateTimer()
                    }
                    // Reached on both branches; after a character is trimmed, valid is already
                    // false from beforeTextChanged.
                    stateChangedListener?.onStateChanged(valid, binding.userNameField.editTextText)
                }
            }
    }

    private fun startValidateTimer() {
        // One task instance is shared, but each keystroke launches its own delayed coroutine, so
        // typing "abc" quickly gives three runs, each reading the field's text when it runs rather
        // than when it was scheduled.
        if (validateTask == null) validateTask = ValidateUserNameTask()
        // checks the name with the server after a one second pause
        CoroutineScope(Dispatchers.Main).launch {
            // Running on Dispatchers.Main keeps the later view reads and the start of the server
            // call on the UI thread.
            delay(1000)
            validateTask?.run()
        }
    }

    fun initView() {
        // In the layout preview only the inflated row is shown, without touching AppModelManager
        // or attaching listeners.
        if (!isInEditMode()) {
            // Makes the keyboard show a Done action instead of a newline.
            binding
                .userNameField
                .findViewById<CounterEditText>(
                    ResIds.counterEditText,
                )
                .editText
                .imeOptions = EditorInfo.IME_ACTION_DONE
            binding.userNameField.setInputTypeType(InputType.TYPE_CLASS_TEXT)
            binding.userNameField.enableBadWordCheck()

            // The maximum length comes from settings; when no limits are configured, no cap is set
            // here.
            if (AppModelManager.getInstance().liveSettings2.userNameLengthLimits != null) {
                binding.userNameField.findViewById<CounterEditText>(
                    ResIds.counterEditText,
                ).setMaxChars(AppModelManager.getInstance().liveSettings2.userNameLengthLimits!!.max)
            }
            setupListeners()
        }
    }

    /**
     * Called after each edit and after each accepted server reply with the current validity and
     * text.
     */
    interface StateChangedListener {
        fun onStateChanged(
            isValid: Boolean,
            username: String,
        )
    }

    inner class ValidateUserNameTask : Runnable {
        override fun run() {
            // Empty text is never sent; with a minimum of 3, "ab" returns without a request and
            // valid stays false, while "abc" is sent.
            if (binding.userNameField.editTextText.length > 0) {
                if (AppModelManager.getInstance().liveSettings2.userNameLengthLimits != null) {
                    if (binding.userNameField.editTextText
                            .length < AppModelManager.getInstance().liveSettings2.userNameLengthLimits!!.min
                    ) {
                        return
                    }
                }
                // The reply arrives through the handler, which holds the outer field so it can
                // update it.
                ServerApi.checkUsernameValidity(
                    binding.userNameField.editTextText,
                    UserNameCheckResponseHandler(this@SetUsernameField),
                )
            }
        }

        inner class UserNameCheckResponseHandler(
            private val field: SetUsernameField,
        ) : JsonResponseHandler() {
            private val requestedName = field.binding.userNameField.editTextText

            override fun onSuccess(
                statusCode: Int,
                headers: Array<Header>?,
                response: JSONObject?,
            ) {
                super.onSuccess(statusCode, headers, response)
                if (requestedName != field.binding.userNameField.editTextText) return
                response?.let {
                    // Only replies with isSuccess true change state or notify the listener;
                    // otherwise valid stays false from the last edit.
                    if (it.optBoolean("isSuccess", false)) {
                        // This local shadows the field's flag and is written back below after the
                        // own-name exception may change it.
                        var valid = it.optBoolean("value", false)
                        if (valid) {
                            val containers =
                                listOf(
                                    BadWordEditTextContainer(
                                        field.binding.userNameField.findViewById(
                                            ResIds.editText,
                                        ),
                                        "LIVE_UNIQUE_NAME",
                                    ),
                                )
                            // This second bad-word check only decides anotherCheck and the
                            // background; valid still follows the server's value.
                            if (UtilsV2.checkBadWords(
                                    null,
                                    containers,
                                    field.parentActivity as AppCompatActivity,
                                    TextFieldType.LIVE_UNIQUE_NAME.value,
                                    "",
                                    "",
                                    "",
                                    false,
                                ) ||
                                field.binding.userNameField == null
                            ) {
                                field.binding.userNameField.anotherCheck = true
                            } else {
                                field.binding.userNameField.anotherCheck = false
                                field.binding.userNameField.updateBackground()
                            }
                            field.binding.userNameField.findViewById<TextView>(ResIds.tvError)
                                .setVisibility(View.GONE)
                            // Records the accepted name without surrounding whitespace for callers
                            // to read.
                            field.selectedUsername = field.binding.userNameField.editTextText.trim()
                        } else {
                            // the user's own current name counts as valid
                            val existingUserName = Util.getMyUser().userName?.replace("@", "")
                            // A rejection is overridden when the text equals the user's current
                            // name without "@", e.g. a stored "@sam" and typed "sam" gives valid
                            // true with no error, though selectedUsername stays null.
                            if (existingUserName != field.binding.userNameField.editTextText) {
                                field.binding.userNameField.showErrorState()
                                field.binding.userNameField.findViewById<TextView>(ResIds.tvError)
                                    .setText(TranslatorHolder.translator("unique_name_err"))
                                field.binding.userNameField.findViewById<TextView>(ResIds.tvError)
                                    .setVisibility(View.VISIBLE)
                            } else {
                                valid = true
                            }
                        }
                        // Copies the result to the field and reports it along with the current
                        // text.
                        field.valid = valid
                        field.stateChangedListener?.onStateChanged(
                            field.valid,
                            field.binding.userNameField.editTextText,
                        )
                    }
                }
            }

            /**
             * Failures are only passed to the base handler, so valid stays false and the listener
             * is not called.
             */
            override fun onFailure(
                statusCode: Int,
                headers: Array<Header>?,
                throwable: Throwable?,
                errorResponse: JSONObject?,
            ) {
                super.onFailure(statusCode, headers, throwable, errorResponse)
            }
        }
    }
}
