/*
 * Feeds a RecyclerView from a list of strings in which the entry "dummyForUserName" becomes a
 * username-entry row and every other entry becomes a translated text row. Both row kinds take a
 * background colour from the active palette by position and set up a blur view against the shared
 * root view. The username row either shows the user's existing name read-only or gets a focus
 * listener and a text watcher. Each edit that matches the configured regex resets nameValid and,
 * through startSendTimer, schedules a SendTimer run one second later that asks the server whether
 * the name is free. The server reply and a bad-word check set nameValid, pendingName and the
 * field's error state, which the focus listener reads when the field loses focus.
 */
package app.live.adapters

import android.text.Editable
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.api.JsonResponseHandler
import app.api.ServerApi
import app.blur.RenderScriptBlurrer
import com.galvivan.live.customviews.CounterEditText
import com.galvivan.live.customviews.EditTextFontNunitoRegular
import com.galvivan.live.customviews.GeneralFormField
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid
import com.galvivan.live.live_elements.entities.BadWordEditTextContainer
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import cz.msebera.android.httpclient.Header
import app.databinding.GoingLiveRowBinding
import app.databinding.UsernameRowBinding2
import app.ads.LiveUtils
import app.ads.TranslatorHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.live.broadcast.AppModelManager
import app.model.TextFieldType
import org.json.JSONObject
import kotlinx.coroutines.Dispatchers
import app.resources2.ViewIds
import app.ads.ColorPalette
import java.util.regex.Pattern

/**
 * Holds the row strings in display order; root is the parent whose background every row's blur
 * view is set up against.
 */
class UserNameListAdapter(
    private val items: ArrayList<String>,
    val root: ViewGroup
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType and read back in onCreateViewHolder; they only
     * need to differ from each other.
     */
    private val dummyViewType = 1
    private val textViewType = 2

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Ids come from the string's hash, so two equal entries share one id.
     */
    override fun getItemId(position: Int): Long {
        return items[position].hashCode().toLong()
    }

    /**
     * The literal "dummyForUserName" marks the username row; any other string is shown as text.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position] == "dummyForUserName") dummyViewType else textViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on the same literal as getItemViewType, so each holder cast matches the
        // holder created for that position's view type.
        when (items[position]) {
            "dummyForUserName" -> {
                (holder as DummyViewHolder).bind()

            }

            else -> {
                (holder as TextViewHolder).bind(items[position])

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == dummyViewType) {
            val binding = UsernameRowBinding2.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return DummyViewHolder(binding)
        }

        val binding = GoingLiveRowBinding.inflate(

            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TextViewHolder(binding)
    }

    inner class TextViewHolder(private val binding: GoingLiveRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * item is used as a translation key; the translated text is wrapped in a
         * SpannableStringBuilder so LiveUtils.applyNunitoMarkers can work on it in place before it
         * is set.
         */
        fun bind(item: String) {

            binding.text.text = (
                    SpannableStringBuilder(TranslatorHolder.getTranslator()(item))
                        .also {
                            LiveUtils.applyNunitoMarkers(it, binding.text.context)
                        }
                    )

            // Colour cycles through the palette by adapter position: with a five-colour palette,
            // position 7 takes index 7 % 5 = 2.
            binding.colorView.setBackgroundResource(
                (ColorPalette.getInstance().getColors())[absoluteAdapterPosition % (ColorPalette.getInstance().getColors()).size]
            )

            // The blur view is set up again on every bind, always against the adapter's root and
            // its background.
            binding

                .blurView.setupWith(root)
                .setFrameClearDrawable(root.background)
                .setBlurAlgorithm(
                    RenderScriptBlurrer(binding.blurView.context)
                )
                .setBlurRadius(5.0f)
                .setBlurAutoUpdate(true)
        }
    }

    inner class DummyViewHolder(private val binding: UsernameRowBinding2) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() {

            binding.colorView.setBackgroundResource(
                (ColorPalette.getInstance().getColors())[absoluteAdapterPosition % (ColorPalette.getInstance().getColors()).size]
            )

            binding.blurView.setupWith(root)
                .setFrameClearDrawable(root.background)
                .setBlurAlgorithm(
                    RenderScriptBlurrer(binding.blurView.context)
                )
                .setBlurRadius(5.0f)
                .setBlurAutoUpdate(true)

            binding.dropDownArrow.setOnClickListener {
                binding.textWrapper.toggle()
            }

            val myUser = Util.getMyUser()


            val editText = (binding.userNameField
                .findCachedView(
                    ViewIds.counterEditText
                ) as CounterEditText).editText

            // The keyboard shows a Done action and the field takes plain text.
            editText.imeOptions = EditorInfo.IME_ACTION_DONE
            binding.userNameField.setInputTypeType(InputType.TYPE_CLASS_TEXT)

            // A stored user name means the row only displays it; with none, the field becomes
            // editable and is validated through setupNameField.
            if (myUser.userName.isNullOrEmpty()) {
                setupNameField(binding)
            } else {
                //just show user name
                binding.userNameField.text = myUser.userName!!
                // Disabling the edit text and hiding the clear control keep an existing name from
                // being changed here.
                binding.userNameField.getEditText().isEnabled = false
                binding.userNameField.getEditText().isClickable = false
                (
                        binding
                            .userNameField.findCachedView(
                                ViewIds.x_clear
                            )
                        as TextViewFontAwesomeSolid
                        ).visibility = View.GONE
            }

        }


    }

    /**
     * Wires validation for a user with no name yet: the text watcher filters input and schedules
     * the server check, and the focus listener runs the bad-word check when the field is left.
     */
    private fun setupNameField(binding: UsernameRowBinding2) {

        //listeners for all fields
        binding.userNameField.focusChangeListener = object : GeneralFormField.FocusChangeListener {
            override fun onFocusStateChanged(hasFocus: Boolean) {
                // Bad words always mark the field with an error and set anotherCheck. A clean name
                // clears the error only when the server has already accepted it (nameValid), so a
                // clean but unchecked or taken name keeps whatever background it had.
                if (!hasFocus) {
                    //lost focus, so check the name for bad words
                    val field = binding.userNameField.findCachedView(
                        ViewIds.editText
                    ) as EditTextFontNunitoRegular
                    val badWordContainer = BadWordEditTextContainer(
                        field,
                        "LIVE_UNIQUE_NAME"
                    )
                    if (
                        UtilsV2.checkBadWords(
                            null,
                            listOf(badWordContainer),
                            binding.userNameField.context as AppCompatActivity,
                            TextFieldType.LIVE_UNIQUE_NAME.value,
                            "",
                            "",
                            "",
                            true
                        )
                    ) {
                        binding.userNameField.showErrorBackground()
                        binding.userNameField.anotherCheck = true
                    } else if (nameValid) {
                        binding.userNameField.anotherCheck = false
                        binding.userNameField.applyDefaultBackground()
                    }
                }
            }
        }

        binding.userNameField.textChangeListener = object : TextWatcher {

            private var editEnd = 0

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                editEnd = start + count

            }

            override fun afterTextChanged(s: Editable?) {
                //the text changed, so the last validated name no longer applies
                pendingName = null

                val text = s.toString()

                // Text that fails uniqueNameRegEx loses the last character of the latest edit.
                // Because the Editable is changed inside afterTextChanged, the watcher fires again
                // and keeps trimming backwards from that point until the rest matches or is empty.
                // For example, if the pattern disallowed spaces, pasting "a b" would become "a "
                // and then "a".
                if (!Pattern.matches(
                        AppModelManager.getInstance().liveSettings2.uniqueNameRegEx,
                        text
                    )
                ) {
                    //not a match, so remove the last character of the edit if there is one
                    if (s!!.length > 0) {
                        val end = if (editEnd in 1..s.length) editEnd else s.length
                        s.delete(end - 1, end)
                    }
                } else {
                    // A matching edit invalidates any earlier server approval before the next
                    // check is scheduled.
                    nameValid = false
                    startSendTimer(binding)
                }
            }
        }
    }

    /**
     * nameValid is true only after the server accepted the current text; pendingName holds that
     * accepted text and is cleared by any edit.
     */
    private var nameValid = false
    var pendingName: String? = null
    /**
     * SendTimer is created once and keeps the binding from the first call. Every call launches its
     * own coroutine that waits 1000 ms and then runs it. Earlier runs are not cancelled, so quick
     * typing yields several server checks, each reading the field's text when it fires.
     */
    private fun startSendTimer(binding: UsernameRowBinding2) {
        if (sendTimer == null) {
            sendTimer = SendTimer(binding)
        }

        //wait a second before checking the name with the server
        CoroutineScope(
            Dispatchers.Main
        ).launch {
            delay(1000)
            sendTimer?.run()
        }
    }

    private var sendTimer: SendTimer? = null

    inner class SendTimer(val binding: UsernameRowBinding2) : Runnable {

        override fun run() {
            // An empty field sends no request and leaves the current state unchanged.
            if (binding.userNameField.getEditTextText().length > 0) {
                val checkedName = binding.userNameField.getEditTextText().toString()
                ServerApi.checkUsernameValidity(
                    checkedName,
                    object : JsonResponseHandler() {

                        // Failures only go to the base handler, so nameValid stays false after the
                        // edit that started this check.
                        override fun onFailure(
                            statusCode: Int,
                            headers: Array<Header>?,
                            throwable: Throwable?,
                            errorResponse: JSONObject?,
                        ) {
                            super.onFailure(statusCode, headers, throwable, errorResponse)
                        }


                        override fun onSuccess(
                            statusCode: Int,
                            headers: Array<out Header>?,
                            response: JSONObject?,
                        ) {
                            super.onSuccess(statusCode, headers, response)

                            // A reply for text that is no longer in the field is ignored.
                            if (checkedName != binding.userNameField.getEditTextText().toString()) return

                            // A null response or one without isSuccess true is ignored; value then
                            // says whether the name is available.
                            if (response != null &&
                                response.optBoolean("isSuccess",
                                    false)) {

                                val pass = response.optBoolean("value",
                                    false)

                                if (pass) {

                                    //check for bad words
                                    val field =
                                        binding.userNameField.findCachedView(ViewIds.editText)
                                                as
                                                EditTextFontNunitoRegular

                                    val badWordContainer = BadWordEditTextContainer(field,
                                        "LIVE_UNIQUE_NAME"
                                    )

                                    // An available name is still checked for bad words: a clean
                                    // one clears the error state, and a flagged one sets
                                    // anotherCheck. Either way it is recorded as accepted in
                                    // pendingName and nameValid.
                                    if (
                                        !UtilsV2.checkBadWords(null,
                                            listOf(badWordContainer),
                                            binding.userNameField.context as AppCompatActivity,
                                            TextFieldType.LIVE_UNIQUE_NAME.value,
                                            "",
                                            "",
                                            "",
                                            false
                                        )
                                    ) {
                                        binding.userNameField?.let {
                                            it.anotherCheck = false
                                            it.applyDefaultBackground()
                                        }
                                    } else {
                                        binding.userNameField.anotherCheck = true
                                    }
                                    binding.uniqueNameUnavailable.visibility = View.GONE
                                    pendingName = binding.userNameField.getEditTextText()
                                    nameValid = true
                                } else {
                                    // A taken name gets an error background and the translated
                                    // unavailable message shown under the field.
                                    nameValid = false
                                    binding.userNameField.showErrorBackground()
                                    binding.uniqueNameUnavailable
                                        .text = TranslatorHolder.getTranslator()(
                                        "unique_name_unavailable_v1"
                                    )
                                    binding.uniqueNameUnavailable.visibility =
                                        View.VISIBLE
                                }

                            }
                        }

                    }
                )

            }


        }

    }

}
