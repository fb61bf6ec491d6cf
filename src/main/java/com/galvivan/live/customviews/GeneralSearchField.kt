/*
 * Wraps a search edit text with a clear button and a framed wrapper that reacts to the soft
 * keyboard. Construction inflates the layout, applies the hint and enabled flag from XML
 * attributes, then wires the keyboard, clear and text-change handlers. Every child lookup goes
 * through findCachedView, so each child is found once and then reused. Callers read or set the
 * text through editTextText and hear about edits through textChangeListener, which is called only
 * after the clear button's visibility has been updated.
 */
package com.galvivan.live.customviews

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.galvivan.live.R
import com.galvivan.live.util.KeyboardChangeHelper
import com.galvivan.live.R.styleable as Styleable
import app.resources2.ViewIds
import app.ads.translator

class GeneralSearchField @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet
) : ConstraintLayout(context, attrs) {



	/**
	 * Only afterTextChanged is forwarded to this listener; the other two callbacks never reach it.
	 */
	var textChangeListener : TextWatcher? = null

	val cachedViews: MutableMap<Int, View> = mutableMapOf()

	// Looks a child view up once and keeps it for later calls
	fun findCachedView(@IdRes viewId: Int): View? {
		var view = cachedViews[viewId]
		if (view == null) {
			view = findViewById<View>(viewId)
			// Misses are not stored, so an id that is not found is searched for again on every
			// call.
			view?.let { cachedViews[viewId] = it }
		}
		return view
	}
	init {
		LayoutInflater.from(context).inflate(R.layout.general_search_field, this)
		if (isInEditMode.not()) {
			var ta = context.theme.obtainStyledAttributes(
				attrs,
				Styleable.GeneralSearchField, 0, 0
			)
			val custom = ta.getString(0)
			if(custom.isNullOrEmpty().not()) {
				(findCachedView(ViewIds.editText) as EditTextFontNunitoRegular).hint =
					translator(custom?:"")
			}
			// Index 1 defaults to enabled when the attribute is absent, so only an explicit false
			// disables the field.
			val isEnabledSearch = ta.getBoolean(1, true)
			ta.recycle()
			if(isEnabledSearch.not()) {
				(findCachedView(ViewIds.editText) as EditTextFontNunitoRegular).isEnabled = false
			}
		}
		init()
	}
	private fun init(){
		setupKeyboardListener()
		setupClearButton()
		setupTextWatcher()
	}
	private fun setupClearButton(){
		(findCachedView(ViewIds.clearSearch) as TextView).setOnClickListener {
			(findCachedView(ViewIds.editText) as EditTextFontNunitoRegular).setText("")
		}
	}
	private fun setupKeyboardListener(){
		val keyboardChangeHelper = KeyboardChangeHelper()
		// When the keyboard hides, the edit text also loses focus, so the red frame and the focus
		// go away together.
		keyboardChangeHelper.setKeyboardChangeListener(this) { keyboardShown ->
			if(keyboardShown){
				(findCachedView(ViewIds.wrapper) as ConstraintLayout).setBackgroundResource(R.drawable.edittext_bg_round_hollow_red)
			}else{
				(findCachedView(ViewIds.wrapper) as ConstraintLayout).setBackgroundResource(R.drawable.people_filter_search_bg)
				(findCachedView(ViewIds.editText) as EditTextFontNunitoRegular).clearFocus()
			}
		}
	}
	var editTextText : String
		set(value) {
			(findCachedView(ViewIds.editText) as EditTextFontNunitoRegular).setText(value)
		}
		get() {
			return (findCachedView(ViewIds.editText) as EditTextFontNunitoRegular).text.toString()
		}
	private fun setupTextWatcher(){
		val editText =  findCachedView(ViewIds.editText) as EditTextFontNunitoRegular
		editText.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

			}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

			}

			override fun afterTextChanged(s: Editable?) {
				// INVISIBLE rather than GONE keeps the button's space, so the text does not shift.
				// Pressing the clear button or setting editTextText to an empty string also ends
				// here and hides the button.
				if((findCachedView(ViewIds.editText) as EditTextFontNunitoRegular).text.isNullOrEmpty()){
					(findCachedView(ViewIds.clearSearch) as TextView).visibility = View.INVISIBLE
				}else{
					(findCachedView(ViewIds.clearSearch) as TextView).visibility = View.VISIBLE
				}
				textChangeListener?.afterTextChanged(s)
			}
		})
	}
	fun requestEditTextFocus(){
		(findCachedView(ViewIds.editText) as EditTextFontNunitoRegular).requestFocus()
	}
}
