/*
 * A card that switches between a selected look and a normal look on each click and reports the new
 * state to selectedChangeListener. Its title and icon come from XML attributes when not in edit
 * mode. showError and showNormal only set the styling and the chosen flag; the listener fires only
 * after a click.
 */
package com.galvivan.live.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.annotation.IdRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.galvivan.live.R
import app.live.broadcast.AppModelManager as KeyTranslator
import com.galvivan.live.R.styleable as Styleable
import app.resources2.ViewIds

class OptionField @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
	CardView(context, attrs) {
	interface SelectionListener {
		fun onSelectedChanged(isSelected: Boolean)
	}

	var selectedChangeListener: SelectionListener? = null
	var chosen = false

	val cachedViews: MutableMap<Int, View> = mutableMapOf()

	// Looks a child view up once and keeps it for later calls
	fun findCachedView(@IdRes viewId: Int): View? {
		var view = cachedViews[viewId]
		if (view == null) {
			view = findViewById<View>(viewId)
			view?.let { cachedViews[viewId] = it }
		}
		return view
	}
	init {
		LayoutInflater.from(context).inflate(R.layout.option_field, this)
		if (isInEditMode.not()) {
			var ta = context.theme.obtainStyledAttributes(
				attrs,
				Styleable.OptionField, 0, 0
			)
			// Index 1 is the title key, passed through KeyTranslator; if it is missing, the
			// layout's own text stays.
			val title = ta.getString(1)
			if(title!=null) {
				(findCachedView(ViewIds.fieldFilled) as TextViewWithKey).text =
					KeyTranslator.getInstance().translate(title)
			}
			// Index 0 is the icon; when it is absent, the female icon is shown.
			val icon = ta.getResourceId(0, R.drawable.ic_female)
			(findCachedView(ViewIds.fieldIcon) as ImageView).setImageResource(icon)
			ta.recycle()
		}
		setupClick()
	}
	private fun setupClick(){
		setOnClickListener {
			toggleSelection()
		}
	}
	private fun toggleSelection(){
		chosen = !chosen
		// A selected card gets the red styling from showError, and an unselected one gets the grey
		// styling from showNormal.
		if(chosen){
			showError()
		}else{
			showNormal()
		}
		selectedChangeListener?.onSelectedChanged(chosen)
	}
	fun showError(){
		// Setting chosen here keeps the flag in step when this is called from outside, so the next
		// click flips from the state that is shown.
		chosen = true
		setBackgroundResource(R.drawable.edit_text_field_ok_red_stroke)
		(findCachedView(ViewIds.fieldFilled) as TextViewWithKey).setTextColor(ContextCompat.getColor(context, R.color.red))
		(findCachedView(ViewIds.fieldIcon) as ImageView).setColorFilter(ContextCompat.getColor(context, R.color.red), android.graphics.PorterDuff.Mode.SRC_IN)
	}
	fun showNormal(){
		chosen = false
		setBackgroundResource(R.drawable.edit_text_field_ok)
		(findCachedView(ViewIds.fieldFilled) as TextViewWithKey).setTextColor(ContextCompat.getColor(context, R.color.prof_text_color_3))
		(findCachedView(ViewIds.fieldIcon) as ImageView).setColorFilter(ContextCompat.getColor(context, R.color.prof_text_color_3), android.graphics.PorterDuff.Mode.SRC_IN)
	}


}
