/*
 * Implements a form field that swaps between a display mode (fieldUnFilled shows the hint when
 * empty, fieldFilled shows a copy of the entered text) and an edit mode that shows
 * counterEditText. The constructor reads styled attributes into flags and then calls
 * setupClickListeners, which wires taps and calls setupListeners to hook keyboard visibility,
 * focus and text changes. A keyboard hide or focus loss goes to updateValidationState, which can
 * run a bad-word check and then folds back to display mode. A keyboard show or focus gain goes to
 * showFocusedState. The flags highlightError, roundedCorners, addValidationStage and anotherCheck
 * pick the background drawables, and callers drive error, validated, explanation and end-text
 * states through the public setters.
 */
package com.galvivan.live.customviews

import app.ads.LiveUtils
import app.ads.translator
import app.databinding.GeneralFormFieldBinding
import app.live.broadcast.AppModelManager
import app.model.TextFieldType
import com.galvivan.live.R.styleable as Styleable
import app.resources2.ViewIds

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.findViewTreeLifecycleOwner

import com.galvivan.live.R
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.live_elements.entities.BadWordEditTextContainer
import com.galvivan.live.util.KeyboardChangeHelper
import com.galvivan.live.util.Util
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid
import com.galvivan.live.util.UtilsV2

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent

/**
 * The only constructor takes an AttributeSet, so the view is built from XML layout.
 */
class GeneralFormFieldV2 : FrameLayout {

    /**
     * Called from the edit text's focus listener before the field changes its own state.
     */
    interface FocusChangeListener {
        fun onFocusChange(hasFocus: Boolean)
    }

    interface TextSubmittedListener {}

    /**
     * Consumed by onKeyboardShowingChanged to drop the first "hidden" event when the context is
     * not an AppCompatActivity; setFirstTime can re-arm it.
     */
    private var firstTime = true


    private var hintText: String? = null
    private var keyboardChangeHelper: KeyboardChangeHelper? = null
    /**
     * When true, updateBackground returns without touching any background.
     */
    var anotherCheck = false
    /**
     * When true, showFocusedState applies the red hollow round background, updateValidationState
     * never shows xClear, and showErrorState hides the cached x_clear view.
     */
    var addValidationStage = false
    /**
     * Only enableBadWordCheck sets this; it gates the check in updateValidationState.
     */
    private var badWordCheckEnabled = false
    var binding: GeneralFormFieldBinding
    private var showEndIcon = false
    private var clearButtonEnabled = false
    private var editIconHidden = false
    var focusChangeListener: FocusChangeListener? = null
    private var highlightError = false
    private var roundedCorners = false

    // Submitted listener is not stored; the getter always yields null
    var textSubmittedListener: TextSubmittedListener?
        get() = null
        set(value) {}


    var textChangeListener: TextWatcher? = null

    private var keyboardShowing = false

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is true, so the layout's views become children of this FrameLayout; binding
        // is assigned before the edit-mode branch, so it is always initialised.
        binding = GeneralFormFieldBinding.inflate(inflater, this, true)
        if (isInEditMode)
        else {
            // Attributes are read by their index in the GeneralFormField styleable
            val styledAttrs =
                context.theme.obtainStyledAttributes(
                    attrs,
                    Styleable.GeneralFormField,
                    0,
                    0
                )
            hintText = styledAttrs.getString(10)

            // Only these two strings change imeOptions; any other value, or a missing attribute,
            // keeps the edit text's default.
            when (styledAttrs.getString(3)) {
                "actionDone" -> binding.counterEditText.editText.imeOptions =
                    EditorInfo.IME_ACTION_DONE
                "actionNext" -> binding.counterEditText.editText.imeOptions = EditorInfo.IME_ACTION_NEXT
            }


            // The XML hint is translated here once, whereas setHint later stores its key
            // untranslated.
            if (hintText != null) {
                hintText = AppModelManager.getInstance().translate(hintText!!)
                applyHintText()
            }

            showEndIcon = styledAttrs.getBoolean(8, false)
            highlightError =
                styledAttrs.getBoolean(4, false)
            roundedCorners =
                styledAttrs.getBoolean(5, false)
            clearButtonEnabled =
                styledAttrs.getBoolean(7, false)
            editIconHidden = styledAttrs.getBoolean(0, false)

            // The card radius is 24dp with rounded corners and 8dp without.
            if (roundedCorners) {
                binding.cardView.radius = Util.dpToPx(24, context).toFloat()
            } else {
                binding.cardView.radius = Util.dpToPx(8, context).toFloat()
            }
            // Only when index 1 is present: the card height comes from it in dp, with 46 as the
            // fallback, and both display views get 4 lines.
            if (styledAttrs.hasValue(1)) {
                val layoutParams = binding.cardView.layoutParams
                layoutParams.height = Util.dpToPx(styledAttrs.getInteger(1, 46), context)
                binding.cardView.layoutParams = layoutParams

                binding.fieldFilled.setLines(4)
                binding.fieldUnFilled.setLines(4)
            }

             // A true value at index 9 forces the edit text to a single line.
             if (styledAttrs.getBoolean(9, false)) {
                 binding.counterEditText.editText.setSingleLine()
                 binding.counterEditText.editText.setMaxLines(1)
             }


            // A missing attribute passes -1 to setMaxChars.
            binding.counterEditText.setMaxChars(styledAttrs.getInt(6, -1))

            // A non-empty icon string is shown as text in fieldIcon; an empty or missing one
            // leaves fieldIcon as the layout set it.
            val icon = styledAttrs.getString(2)
            styledAttrs.recycle()
            if (!icon.isNullOrEmpty()) {
                binding!!.fieldIcon.text = icon
                binding!!.fieldIcon.visibility = View.VISIBLE
            }
            // This also calls setupListeners, so listeners are attached only outside edit mode.
            setupClickListeners()
        }
    }


    /**
     * Both KeyboardChangeHelper and KeyboardVisibilityEvent call this. On hide it validates only
     * while fieldFilled is enabled, so after showValidatedState disables it, keyboard hides no
     * longer rewrite the display.
     */
    private fun onKeyboardShowingChanged(showing: Boolean) {
        // Outside an AppCompatActivity, the first hidden report is swallowed once and firstTime is
        // cleared.
        if(!(context is AppCompatActivity) && firstTime && !showing) {
            firstTime = false
            return
        }

        keyboardShowing = showing

        if (!showing) {
            if (binding.fieldFilled.isEnabled) {
                updateValidationState()
            }
        } else {
            showFocusedState()
        }
    }

    /**
     * Clears the extra icon and sets the right padding back to 12dp, undoing the 50dp set by
     * setExtraIconResource.
     */
    private fun resetIconPadding() {
        binding.extraIcon.setImageResource(0)
        binding.fieldFilled.setPadding(
            binding.fieldFilled.paddingLeft,
            binding.fieldFilled.paddingTop,
            LiveUtils.dpToPx(12, context),
            binding.fieldFilled.paddingBottom
        )
    }

    /**
     * A null or empty hint leaves fieldUnFilled's current text unchanged.
     */
    private fun applyHintText() {

        if (!hintText.isNullOrEmpty()) {
            binding!!.fieldUnFilled.text = hintText
        }
    }

    private fun setupListeners() {
        keyboardChangeHelper = KeyboardChangeHelper().apply {
            setKeyboardChangeListener(this@GeneralFormFieldV2) {
                onKeyboardShowingChanged(it)
            }
        }
        // KeyboardVisibilityEvent is registered only when MainActivity.instance exists, its parent
        // is non-null and a view tree lifecycle owner is found; otherwise only
        // KeyboardChangeHelper reports changes.
        val mainActivity = MainActivity.instance
        if (mainActivity != null) {
            val v = mainActivity.parent
            if (v != null) {
                val ls = findViewTreeLifecycleOwner()

                if(ls!=null){

                    KeyboardVisibilityEvent.setEventListener(
                        v,(ls)
                    ) { value:Boolean ->
                        onKeyboardShowingChanged(value)
                    }

                }
            }
        }
        // The external listener runs first. Losing focus then validates and folds to display mode,
        // and gaining focus shows the focused state.
        binding.counterEditText.editText.setOnFocusChangeListener { view, hasFocus ->
            focusChangeListener?.onFocusChange(hasFocus)
            if (!hasFocus) {
                updateValidationState()
            } else {
                showFocusedState()
            }
        }
        // All three callbacks are forwarded to textChangeListener when one is set, so only one
        // outside watcher can listen this way at a time.
        binding.counterEditText.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {

                if( textChangeListener!=null){
                    textChangeListener!!.afterTextChanged(text)
                }

            }

            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

                if( textChangeListener!=null){
                    textChangeListener!!.beforeTextChanged(text, start, count, after)
                }
            }

            // Every edit hides the error text and recomputes the background. When the clear button
            // is enabled it shows clearText for non-empty text and hides it for empty text.
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

                if( textChangeListener!=null){
                    textChangeListener!!.onTextChanged(text, start, before, count)
                }

                binding.tvError.visibility = View.GONE
                updateBackground()


                if (clearButtonEnabled) {

                    if(text==null || text.isEmpty()) binding.clearText.visibility = View.GONE
                    else binding.clearText.visibility = View.VISIBLE
                }
            }

        })
    }

    /**
     * Hides any error and puts the cursor at the end, for example after "abc" the selection is 3.
     */
    private fun showFocusedState() {
        if (binding.tvError.visibility == View.VISIBLE)
            binding.tvError.visibility = View.GONE

        binding.counterEditText.editText.text.toString().length
        binding.counterEditText.editText.setSelection(binding.counterEditText.editText.text.toString().length)
        // The red hollow round background is used when highlightError and roundedCorners are both
        // set, or when addValidationStage is set.
        if ((highlightError && roundedCorners) || addValidationStage)
            binding.counterEditText.constraintCounter?.setBackgroundResource(R.drawable.edittext_bg_round_hollow_red)
    }


    /**
     * Leaves edit mode unless the bad-word check returns true, and refreshes the display views
     * from the edit text.
     */
    private fun updateValidationState() {
        var badWordFlag = false
        // The edit text is passed tagged as LIVE_UNIQUE_NAME. A true result keeps counterEditText
        // visible and fieldFilled unshown, so the user stays in edit mode.
        if (badWordCheckEnabled) {
            val list = listOf(
                BadWordEditTextContainer(
                    binding.counterEditText.editText,
                    "LIVE_UNIQUE_NAME"
                )
            )
            badWordFlag = UtilsV2.checkBadWords(
                null,
                list,
                context as? AppCompatActivity,
                TextFieldType.LIVE_UNIQUE_NAME.value,
                "",
                "",
                "",
                false
            )
        }




        if (!badWordFlag)
            binding.counterEditText.visibility = View.GONE

        val text = binding.counterEditText.editText.text

        // Empty text shows the hint view and re-applies the end icon.
        if (text == null || text.isEmpty()) {

            binding.fieldUnFilled.visibility = View.VISIBLE
            updateEndIcon()


        } else {
            if (!badWordFlag) {
                binding.fieldFilled.visibility = View.VISIBLE
                binding.fieldUnFilled.visibility = View.GONE

                // xClear appears only when clearButtonEnabled, editIconHidden and
                // addValidationStage are all false.
                if (!clearButtonEnabled && !editIconHidden && !addValidationStage) binding.xClear.visibility = View.VISIBLE
            }
            // The text is copied even when the flag is true, so getText reflects the latest edit.
            binding.fieldFilled.text = binding.counterEditText.editText.text.toString()
        }
    }

    /**
     * Only acts when showEndIcon is set: the plus icon is found by id inside counterEditText and
     * shown, and xClear is hidden.
     */
    private fun updateEndIcon() {
        if (showEndIcon) {
            (binding.counterEditText.findViewById<View>(ViewIds.plus) as ImageView).visibility = View.VISIBLE

            binding.xClear.visibility = View.GONE
        }
    }

    private fun setupClickListeners() {
        updateEndIcon()


        binding.fieldUnFilled.setOnClickListener { showEditMode() }
        binding.fieldFilled.setOnClickListener { showEditMode() }

        // Both clear buttons clear the text and then re-apply the end icon.
        binding.xClear.setOnClickListener {
            clearText()
            updateEndIcon()
        }
        binding.clearText.setOnClickListener {
            clearText()
            updateEndIcon()
        }

        setupListeners()
    }

    /**
     * setText("") fires the text watcher, which hides tvError and, when enabled, clearText.
     */
    fun clearText() {
        binding.xClear.visibility = View.GONE
        binding.fieldFilled.text = ""
        binding.counterEditText.editText.setText("")
    }



    /**
     * Replaces the showEditMode handlers, so tapping no longer enters edit mode; both views pass
     * fieldFilled as the clicked view.
     */
    fun setFieldClickListener(onClickListener: OnClickListener) {

        binding.fieldUnFilled.setOnClickListener{ view->
             onClickListener.onClick(binding.fieldFilled)
        }
        binding.fieldFilled.setOnClickListener { view->
             onClickListener.onClick(binding.fieldFilled)
        }

    }
    fun moveCursorToEnd() {
        binding.counterEditText.editText.setSelection(binding.counterEditText.editText.length())
    }

    /**
     * The text watcher of setupListeners already forwards every edit to textChangeListener; this
     * runs the listener once over the text already in the field, so a value set before the
     * listener gets the same checks.
     */
    fun attachTextChangeListener() {
        textChangeListener?.afterTextChanged(binding.counterEditText.editText.text)
    }

    /**
     * Takes effect at the next updateValidationState.
     */
    fun enableBadWordCheck() {
        badWordCheckEnabled = true
    }

    /**
     * Hides all display views, focuses the edit text and shows the keyboard; the focus gain then
     * leads to showFocusedState.
     */
    fun showEditMode() {
        binding.fieldUnFilled.visibility = View.GONE
        binding.xClear.visibility = View.GONE
        binding.fieldFilled.visibility = View.GONE
        binding.counterEditText.visibility = View.VISIBLE

        resetIconPadding()
        binding.counterEditText.editText.requestFocus()
        Util.showKeyboard(context, binding.counterEditText.editText)
    }

    /**
     * Without highlightError it clears both display backgrounds. In both branches the counter
     * container gets the round or square hollow red drawable, chosen by roundedCorners.
     */
    fun updateBackground() {
        if(!anotherCheck) {

            if (!highlightError) {
                binding!!.fieldUnFilled.setBackgroundResource(0)
                binding!!.fieldFilled.setBackgroundResource(0)


                if (roundedCorners)
                    binding!!.counterEditText.constraintCounter
                        ?.setBackgroundResource(R.drawable.edittext_bg_round_hollow_red)
                else
                    binding!!.counterEditText.constraintCounter
                        ?.setBackgroundResource(R.drawable.edittext_bg_hollow_red)

            } else {
                if (roundedCorners) {
                    binding!!.counterEditText.constraintCounter
                        ?.setBackgroundResource(R.drawable.edittext_bg_round_hollow_red)
                } else {
                    binding!!.counterEditText.constraintCounter
                        ?.setBackgroundResource(R.drawable.edittext_bg_hollow_red)
                }
            }
        }
    }

    /**
     * Without highlightError, all three views get the error round drawable; with it, only the
     * counter container changes, to a hollow red drawable chosen by roundedCorners.
     */
    fun showErrorState() {


        if (!highlightError) {
            binding.fieldUnFilled.setBackgroundResource(R.drawable.edit_text_field_err_round)
            binding.fieldFilled.setBackgroundResource(R.drawable.edit_text_field_err_round)
            (binding.counterEditText.constraintCounter)?.setBackgroundResource(R.drawable.edit_text_field_err_round)
        } else {
            if (roundedCorners) (binding.counterEditText.constraintCounter)?.setBackgroundResource(R.drawable.edittext_bg_round_hollow_red)
            else (binding.counterEditText.constraintCounter)?.setBackgroundResource(R.drawable.edittext_bg_hollow_red)
        }
        if (addValidationStage) {
            binding.counterEditText.findViewById<View>(ViewIds.x_clear)
                ?.let { (it as TextViewFontAwesomeSolid).visibility = View.GONE }
        }
    }

    /** The field back to its normal look after showErrorState; it stays editable. */
    fun showValidState() {
        updateBackground()
    }

    /**
     * Locks the field in display mode with the validated drawable and zero elevation. It replaces
     * the text with the translation of promo_btn_ok, so getText then returns that label, and
     * disables both display views, which stops later keyboard-hide validation. Exceptions are
     * caught and logged rather than thrown.
     */
    fun showValidatedState() {

       try {

           binding.fieldUnFilled.setBackgroundResource(0)
           binding.fieldUnFilled.visibility = View.GONE
           binding.counterEditText.visibility = View.GONE
           binding.fieldFilled.visibility = View.VISIBLE

           binding.fieldFilled.setBackgroundResource(R.drawable.edit_text_field_validated_round)
           binding.cardView.setBackgroundResource(R.drawable.edit_text_field_validated_round)
           binding.cardView.cardElevation = 0f
           binding.xClear.visibility = View.GONE

           binding.fieldFilled.text = translator("promo_btn_ok")
           binding.fieldFilled.setTextColor(ContextCompat.getColor(context, R.color.hint_text_color))
           binding.fieldFilled.setEnabled(false)
           binding.fieldUnFilled.setEnabled(false)

           binding.fieldFilled.setClickable(false)
           binding.fieldUnFilled.setClickable(false)
       }
       catch (e:Exception){
           Log.e("fdsfds","dsadsa")
       }
    }

    // Callers read the input as the property editText too.
    val editText: EditText @JvmName("editTextView") get() = getEditText()

    fun getEditText(): EditText {
      return binding.counterEditText.editText
    }

    /**
     * Reads the live edit text, unlike getText, which reads the display copy.
     */
    // Most callers read the text as the property editTextText.
    val editTextText: String @JvmName("editTextTextValue") get() = getEditTextText()

    fun getEditTextText(): String {
        return binding.counterEditText.editText.text.toString()
    }

    // Dims the field and makes its click targets do nothing
    fun disableField() {
        alpha = 0.5f
        setFieldClickListener { }
        // clearText is only hidden here; a later text change shows it again when
        // clearButtonEnabled is set.
        binding.clearText.visibility = View.GONE
        binding.xClear.setOnClickListener { }
    }


    /**
     * Setting text also validates, so the field switches to display mode with the text copied even
     * if it was never focused.
     */
    fun setText(text: String) {
        binding.counterEditText.editText.setText(text)
        updateValidationState()
    }

    fun getText(): String {
        return binding.fieldFilled.text.toString()
    }

    fun setKeyboardShowing(keyboardShowing: Boolean) {
        this.keyboardShowing = keyboardShowing
    }

    /**
     * Affects only later text changes and validations; the current clearText visibility is not
     * updated.
     */
    fun setClearButton(show: Boolean) {
        clearButtonEnabled = show
    }

    fun setFirstTime(f:Boolean){
        this.firstTime = f
    }

    /**
     * Writes only the display copy; the next updateValidationState overwrites it from the edit
     * text.
     */
    fun setFieldFilledText(text:String)
    {

        this.binding.fieldFilled.text = text

    }


    /**
     * The key is stored and shown as given, not translated.
     */
    fun setHint(hintKey:String)
    {

        this.hintText = hintKey
        applyHintText()
    }

    /**
     * A null or empty key hides the end text; otherwise the key is translated.
     */
    fun setEndText(textKey: String?) {
        if (textKey.isNullOrEmpty())
            binding.textEndView.visibility = View.GONE
        else {
            binding.textEndView.text = translator(textKey)
            binding.textEndView.visibility = View.VISIBLE
        }

    }

    /**
     * Set by setExplanationText and never reset, so setErrorText knows to restore the explanation
     * and end text when an error clears.
     */
    private var explanationVisible = false
    /**
     * A key shows the translated error and hides the explanation and end text. A later call with
     * null hides the error and, if an explanation was ever set, shows tvExplanation and
     * textEndView again.
     */
    fun setErrorText(textKey: String? = null) {

        if (textKey.isNullOrEmpty()) {
            binding.tvError.visibility = View.GONE
            if (explanationVisible) {
                binding.tvExplanation.visibility = View.VISIBLE
                binding.textEndView.visibility = View.VISIBLE
            }
        } else {
            binding.tvError.text = translator(textKey)
            binding.tvError.visibility = View.VISIBLE
            binding.tvExplanation.visibility = View.GONE
            binding.textEndView.visibility = View.GONE
        }

    }

    /**
     * Even a null or empty key sets explanationVisible, so a later setErrorText(null) makes
     * tvExplanation visible again.
     */
    fun setExplanationText(textKey: String?) {
        explanationVisible = true
        if (textKey.isNullOrEmpty())
            binding.tvExplanation.visibility = View.GONE
        else {
            binding.tvExplanation.text = translator(textKey)
            binding.tvExplanation.visibility = View.VISIBLE
            binding.tvError.visibility = View.GONE

        }

    }

    fun setInputTypeType(inputType: Int) {
        binding.counterEditText.editText.inputType = inputType
    }

    /**
     * Reserves 50dp of right padding on fieldFilled next to the icon; resetIconPadding returns it
     * to 12dp.
     */
    fun setExtraIconResource(iconResource: Int) {
        binding.extraIcon.setImageResource(iconResource)
        binding.fieldFilled.setPadding(
            binding.fieldFilled.paddingLeft,
            binding.fieldFilled.paddingTop,
            LiveUtils.dpToPx(50, context),
            binding.fieldFilled.paddingBottom
        )
    }


}
