/*
 * Wraps an EditText in an inflated layout with a counter showing how many characters remain before
 * a maximum. The constructor inflates the layout, finds its child views, makes a press anywhere
 * focus the field, and then reads XML attributes to style the view and set the limit. setMaxChars
 * owns the limit: it sets the length filter, shows or hides the counter, and adds or removes the
 * shared textWatcher, which recomputes the remaining count on every edit. constrainCharCounter and
 * setMaxLines are optional calls that adjust the layout after construction.
 */
package com.galvivan.live.customviews

import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import app.live.broadcast.AppModelManager
import com.galvivan.live.R.styleable as Styleable
import com.galvivan.live.R
import com.galvivan.live.util.Util

class CounterEditText(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    lateinit var editText: EditText
    var charCounter: TextView? = null
    var constraintCounter: ConstraintLayout? = null
    var nestedScrollView: NestedScrollView? = null
    /**
     * Limit used by both the length filter and the counter. It is set only through setMaxChars,
     * which stores 1000 when no limit is given.
     */
    var maxChars = 0
        private set
    val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
        override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
            if (maxChars > -1) {
                // The remaining count is recomputed on each change. For example, maxChars 150 with
                // 40 characters typed shows 110.
                val remainingChars = maxChars - charSequence.length
                charCounter?.text = java.lang.String.format("%d", remainingChars)
            }
        }

        override fun afterTextChanged(editable: Editable) {}
    }

    init {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.counter_edittext, this)
        editText = findViewById(R.id.editText)
        charCounter = findViewById(R.id.charCounter)
        constraintCounter = findViewById(R.id.constraintCounter)
        nestedScrollView = findViewById(R.id.nestedScrollView)
        // Both touch listeners return false, so the scroll view and the layout still handle the
        // event. ACTION_DOWN only triggers focusing the field.
        nestedScrollView?.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                // Reading editTextFocus runs its getter, which focuses the field and opens the
                // keyboard.
                editTextFocus
            }
            false
        }
        setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                editTextFocus
            }
            false
        }
        if (attrs != null) {
            // Attributes are read by their index in the CounterEditText styleable
            val typedArray: TypedArray = context.theme.obtainStyledAttributes(attrs, Styleable.CounterEditText, 0, 0)
            val isCharityRep = typedArray.getBoolean(12, false)
            val isWhiteBg = typedArray.getBoolean(11, false)
            if (isCharityRep) {
                editText.hint = AppModelManager.getInstance().translate("lv_charity_rep_description")
                constraintCounter?.setBackgroundResource(R.drawable.broadcast_settings_bg2)
                charCounter?.setTextColor(ContextCompat.getColor(context, R.color.text_color_grey))
                editText.setHintTextColor(ContextCompat.getColor(context, R.color.text_color_grey))
                // In the charity-rep style, focusing moves the cursor to the end of any existing
                // text and swaps the frame to a red outline. Losing focus restores the grey
                // background.
                editText.onFocusChangeListener = View.OnFocusChangeListener { view, focused ->
                    if (focused) {
                        editText.setSelection(editText.length())
                        constraintCounter?.setBackgroundResource(R.drawable.edittext_bg_hollow_red)
                    } else {
                        constraintCounter?.setBackgroundResource(R.drawable.broadcast_settings_bg2)
                    }
                }
            }
            // Backgrounds are applied in order, so a non-clickable view overrides the charity-rep
            // frame and a white background overrides both.
            if (!isClickable) {
                constraintCounter?.setBackgroundResource(R.drawable.broadcast_settings_bg3)
            }
            if (isWhiteBg) {
                constraintCounter?.setBackgroundResource(R.color.white)
            }
            // A missing limit attribute yields -1, which setMaxChars treats as no visible limit.
            setMaxChars(typedArray.getInteger(9, -1))
            val editTextSize = typedArray.getFloat(16, -1f)
            // Each optional size, type or line attribute defaults to -1, and only values other than
            // -1 are applied to the views. Colours are applied whenever the attribute is set.
            if (editTextSize != -1f) {
                editText.textSize = editTextSize
            }
            val textCounterSize = typedArray.getFloat(3, -1f)
            if (textCounterSize != -1f) {
                charCounter?.textSize = textCounterSize
            }
            val inputType = typedArray.getInt(8, -1)
            if (inputType != -1) {
                editText.inputType = inputType
            }
            val maxLines = typedArray.getInt(10, -1)
            if (maxLines != -1) {
                editText.maxLines = maxLines
            }
            val hintTextColor = typedArray.getColor(14, -1)
            if (typedArray.hasValue(14)) {
                editText.setHintTextColor(hintTextColor)
            }
            // The hint color is also used for the counter text.
            if (typedArray.hasValue(14)) {
                charCounter?.setTextColor(hintTextColor)
            }
            val editTextColor = typedArray.getColor(13, -1)
            if (typedArray.hasValue(13)) {
                editText.setTextColor(editTextColor)
            }
            typedArray.recycle()
        }
        if (maxChars > -1) {
            editText.addTextChangedListener(textWatcher)
        }
    }

    /**
     * This property has a side effect: every read focuses the field and shows the keyboard, but
     * only when the field does not already have focus.
     */
    val editTextFocus: Unit
        get() {
            if (!editText.hasFocus()) {
                editText.requestFocus()
                Util.showKeyboard(editText.context, editText)
            }
        }

    /**
     * Makes this view wrap its content and pins the counter to the top of this layout. The edit
     * text's layout params must be FrameLayout.LayoutParams, or the cast throws
     * ClassCastException.
     */
    fun constrainCharCounter() {
        var layoutParams = layoutParams
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        setLayoutParams(layoutParams)
        layoutParams = editText.layoutParams as FrameLayout.LayoutParams
        layoutParams.topMargin = 0
        editText.layoutParams = layoutParams
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        // End id 0 is ConstraintSet.PARENT_ID, so the counter's top attaches to this layout's top.
        constraintSet.connect(R.id.charCounter, ConstraintSet.TOP, 0, ConstraintSet.TOP)
        constraintSet.applyTo(this)
    }

    fun setMaxChars(maxChars: Int) {
        if (maxChars != -1) {
            this.maxChars = maxChars
            // The counter starts from the text already present. For example, a limit of 150 with 5
            // characters shows 145.
            charCounter?.text = String.format("%d", maxChars - editText.text.toString().length)
            charCounter?.visibility = VISIBLE
            editText.addTextChangedListener(textWatcher)
        } else {
            // With no limit, the filter still caps input at 1000 characters while the counter
            // stays hidden.
            this.maxChars = 1000
            charCounter?.visibility = GONE
            editText.removeTextChangedListener(textWatcher)
        }
        // Replaces any filters already on the field, including ones set in XML, with a single
        // length cap.
        editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(this.maxChars))
    }

    fun setMaxLines(maxLines: Int) {
        // A value of -1 leaves the current max lines unchanged.
        if (maxLines != -1) {
            editText.maxLines = maxLines
        }
    }
}
