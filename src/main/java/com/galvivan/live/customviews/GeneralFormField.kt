/*
 * A form field that switches between a read mode and an edit mode. Read mode shows either a hint
 * label or a filled label with a clear icon; edit mode shows a CounterEditText with the keyboard
 * open. The constructor inflates the layout, reads styled attributes and then calls init, which
 * wires the click handlers. Tapping a label runs showEditMode. When the keyboard hides or focus is
 * lost, showReadMode copies the editor text into the filled label and notifies
 * textSubmittedListener if there is text. Child views come from findCachedView, which stores
 * findViewById results in viewCache.
 */
package com.galvivan.live.customviews

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.live.broadcast.AppModelManager
import com.galvivan.live.R
import com.galvivan.live.util.KeyboardChangeHelper
import com.galvivan.live.util.Util
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid
import tracing.ClickTracer

class GeneralFormField(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    private var hint: String? = null
    private var showPlusIcon = false
    private var keyboardHelper: KeyboardChangeHelper? = null
    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    var anotherCheck = false

    init {
        LayoutInflater.from(context).inflate(R.layout.general_form_field, this)

        // In the layout editor preview this whole block is skipped, so init never runs and no
        // click, clear or text listeners are attached.
        if (!this.isInEditMode) {
            context.theme.obtainStyledAttributes(attrs, R.styleable.GeneralFormField, 0, 0).apply {
                // Attributes are read by their position in the R.styleable.GeneralFormField array.
                // The hint is translated before it is stored and shown.
                getString(10)?.let {
                    hint = AppModelManager.getInstance().translate(it)
                    updateHintText()
                }
                showPlusIcon = getBoolean(8, false)
                // When the attribute is absent, -1 is passed to setMaxChars unchanged.
                val maxChars = getInt(6, -1)
                counterEditText.setMaxChars(maxChars)

                val iconResource = getString(2)
                // The icon is made visible only for a non-empty string; otherwise it keeps the
                // visibility set in the layout.
                if (!iconResource.isNullOrEmpty()) {
                    fieldIcon.setText(iconResource)
                    fieldIcon.visibility = View.VISIBLE
                }
                // Runs after showPlusIcon has been read, because init uses it to show the plus
                // icon at startup.
                init()
                recycle()
            }
        }
    }

    /**
     * These getters are evaluated on every access but resolve through viewCache, so only the first
     * access calls findViewById. The cast throws if the id is missing or is a different view type.
     */
    private val txtUnFilled: TextViewFontNunitoLightItalic get() = findCachedView(R.id.fieldUnFilled) as TextViewFontNunitoLightItalic

    fun getEditTextText(): String = counterEditText.editText.text.toString()

    private val txtFilled: TextViewFontNunitoRegular get() = findCachedView(R.id.fieldFilled) as TextViewFontNunitoRegular

    /**
     * The getter reads the filled label, not the editor, so it returns the last text committed by
     * showReadMode. The setter writes the editor and then calls showReadMode. Setting "abc" shows
     * the label with "abc" and fires textSubmittedListener; setting "" shows the hint and does not
     * fire it.
     */
    var text: String
        get() = (findCachedView(R.id.fieldFilled) as TextViewFontNunitoRegular).text.toString()
        set(text) {
            counterEditText.editText.setText(text)
            showReadMode()
        }

    var textSubmittedListener: TextSubmittedListener? = null
    private val xClear: TextViewFontAwesomeSolid get() = findCachedView(R.id.x_clear) as TextViewFontAwesomeSolid
    private val plus: TextViewFontAwesomeSolid get() = findCachedView(R.id.plus) as TextViewFontAwesomeSolid
    private val fieldIcon: TextViewFontAwesomeSolid get() = findCachedView(R.id.fieldIcon) as TextViewFontAwesomeSolid
    private val extraIcon: ImageView get() = findCachedView(R.id.extraIcon) as ImageView
    private val counterEditText: CounterEditText get() = findCachedView(R.id.counterEditText) as CounterEditText

    var textChangeListener: TextWatcher? = null

    /**
     * Passing the length to setSelection puts the caret after the last character.
     */
    fun moveCursorToEnd() {
        counterEditText.editText.setSelection(counterEditText.editText.length())
    }

    /**
     * Returns the read-mode label (fieldFilled), the same view the text getter reads.
     */
    fun getEditText(): TextViewFontNunitoRegular = findCachedView(R.id.fieldFilled) as TextViewFontNunitoRegular

    /**
     * Image resource 0 clears the icon, and the end padding goes back to 12dp from the 50dp that
     * setExtraIconResource sets. Because showEditMode calls this, any extra icon is removed each
     * time editing starts.
     */
    private fun resetExtraIcon() {
        extraIcon.setImageResource(0)
        txtFilled.setPadding(
            txtFilled.paddingLeft, txtFilled.paddingTop,
            Util.dpToPx(12, context), txtFilled.paddingBottom
        )
    }

    fun showEditMode() {
        txtUnFilled.visibility = GONE
        xClear.visibility = GONE
        txtFilled.visibility = GONE
        counterEditText.visibility = VISIBLE
        plus.visibility = GONE

        resetExtraIcon()
        counterEditText.editText.requestFocus()
        Util.showKeyboard(context, counterEditText.editText)
        // A new helper is created on every entry to edit mode and listens on the parent view. The
        // parent must be a ViewGroup or the cast throws.
        keyboardHelper = KeyboardChangeHelper()
        keyboardHelper?.setKeyboardChangeListener((parent as ViewGroup)) { isKeyboardVisible ->
            if (!isKeyboardVisible) {
                showReadMode()
            }
        }
        // This replaces any earlier focus listener. It forwards the focus state to
        // focusChangeListener first, then commits to read mode on focus loss. Both this path and
        // the keyboard path can call showReadMode, and each call with non-empty text notifies
        // textSubmittedListener again.
        counterEditText.editText.setOnFocusChangeListener { _, focuse ->
            focusChangeListener?.onFocusStateChanged(focuse)
            if (!focuse) showReadMode()
        }
    }

    fun applyDefaultBackground() {
        // When anotherCheck is true, the current backgrounds, such as the error background, are
        // kept.
        if (!anotherCheck) {
            txtUnFilled.setBackgroundResource(R.drawable.broadcast_settings_bg1)
            txtFilled.setBackgroundResource(R.drawable.broadcast_settings_bg1)
            counterEditText.setBackgroundResource(R.drawable.edittext_bg_hollow_red)
        }
    }

    fun showErrorBackground() {
        txtUnFilled.setBackgroundResource(R.drawable.edit_text_field_err)
        txtFilled.setBackgroundResource(R.drawable.edit_text_field_err)
        counterEditText.setBackgroundResource(R.drawable.edit_text_field_err)
    }

    /**
     * A null or empty hint leaves the label text from the layout in place.
     */
    private fun updateHintText() {
        if (!hint.isNullOrEmpty()) {
            txtUnFilled.text = hint
        }
    }

    /**
     * Registered once from init. textChangeListener can be swapped or set to null at any time
     * without registering again; while it is null, events are dropped.
     */
    private fun addTextWatcher() {
        counterEditText.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                textChangeListener?.afterTextChanged(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                textChangeListener?.beforeTextChanged(s, start, count, after)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                textChangeListener?.onTextChanged(s, start, before, count)
            }
        })
    }

    /**
     * Clears the keyboard listener first, so a later keyboard change does not call this again
     * through that path. In the empty branch the filled label and the clear icon are hidden and
     * the label is emptied, so the text getter reads "".
     */
    private fun showReadMode() {
        keyboardHelper?.clearKeyboardChangedListener()
        counterEditText.visibility = GONE
        if (counterEditText.editText.text.isNullOrEmpty()) {
            txtFilled.visibility = GONE
            xClear.visibility = GONE
            txtFilled.text = ""
            txtUnFilled.visibility = VISIBLE
            if (showPlusIcon) {
                plus.visibility = VISIBLE
            }
        } else {
            txtFilled.visibility = VISIBLE
            txtUnFilled.visibility = GONE
            xClear.visibility = VISIBLE
            plus.visibility = GONE
            txtFilled.text = counterEditText.editText.text.toString()
            textSubmittedListener?.onTextSubmitted()
        }
    }

    private fun init() {
        if (showPlusIcon) {
            plus.visibility = VISIBLE
        }
        txtUnFilled.setOnClickListener { v ->
            ClickTracer.onClickEnter(v)
            try {
                showEditMode()
            } finally {
                ClickTracer.onClickExit()
            }
        }
        txtFilled.setOnClickListener { v ->
            ClickTracer.onClickEnter(v)
            try {
                showEditMode()
            } finally {
                ClickTracer.onClickExit()
            }
        }
        // Unlike showReadMode, the clear icon notifies textSubmittedListener even though the field
        // is now empty.
        xClear.setOnClickListener { v ->
            ClickTracer.onClickEnter(v)
            try {
                resetField()
                if (showPlusIcon) {
                    plus.visibility = VISIBLE
                }
                textSubmittedListener?.onTextSubmitted()
            } finally {
                ClickTracer.onClickExit()
            }
        }
        addTextWatcher()
    }

    /**
     * Leaves the plus icon alone; callers show it when needed. Setting the editor to "" also
     * reaches textChangeListener through the forwarding watcher.
     */
    fun resetField() {
        txtUnFilled.visibility = VISIBLE
        xClear.visibility = GONE
        txtFilled.visibility = GONE
        txtFilled.text = ""
        counterEditText.editText.setText("")
    }

    /**
     * Runs textChangeListener over the editor's current text, as after an edit, so the caller's
     * checks see a value that was set or rewritten.
     */
    fun validate() {
        textChangeListener?.afterTextChanged(counterEditText.editText.text)
    }

    /**
     * Replaces the handlers set in init, so tapping either label no longer opens edit mode. The
     * listener always receives txtFilled, whichever label was tapped.
     */
    fun setFieldClickListener(listener: OnClickListener) {
        txtUnFilled.setOnClickListener { v ->
            ClickTracer.onClickEnter(v)
            try {
                listener.onClick(txtFilled)
            } finally {
                ClickTracer.onClickExit()
            }
        }
        txtFilled.setOnClickListener { v ->
            ClickTracer.onClickEnter(v)
            try {
                listener.onClick(txtFilled)
            } finally {
                ClickTracer.onClickExit()
            }
        }
    }

    /**
     * Halves the opacity and installs no-op handlers for both labels and the clear icon. The
     * labels' taps are traced twice, once by setFieldClickListener and once by the inner handler.
     */
    fun setDisabledState() {
        this.alpha = 0.5f
        setFieldClickListener(OnClickListener { v ->
            ClickTracer.onClickEnter(v)
            try {
                // Do nothing, field is disabled
            } finally {
                ClickTracer.onClickExit()
            }
        })
        xClear.setOnClickListener { v ->
            ClickTracer.onClickEnter(v)
            try {
                // Do nothing, clear icon is disabled
            } finally {
                ClickTracer.onClickExit()
            }
        }
    }

    /**
     * Widens the end padding of the filled label to 50dp for the icon; resetExtraIcon brings it
     * back to 12dp.
     */
    fun setExtraIconResource(iconResource: Int) {
        extraIcon.setImageResource(iconResource)
        txtFilled.setPadding(
            txtFilled.paddingLeft, txtFilled.paddingTop,
            Util.dpToPx(50, context), txtFilled.paddingBottom
        )
    }

    fun setHint(hint: String) {
        this.hint = hint
        updateHintText()
    }

    fun setInputTypeType(inputTypeType: Int) {
        counterEditText.editText.inputType = inputTypeType
    }

    interface TextSubmittedListener {
        fun onTextSubmitted()
    }

    var focusChangeListener: FocusChangeListener? = null

    interface FocusChangeListener {
        fun onFocusStateChanged(hasFocus: Boolean)
    }

    // Looks up a view by id, caching only views that were found
    fun findCachedView(id: Int): View? {
        // Only found views are stored, so a missing id is looked up again on every call.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
