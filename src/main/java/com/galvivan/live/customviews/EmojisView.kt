/*
 * Shows five emoji images and reports which one was tapped. The layout is inflated into this view,
 * each image is wired to its own handler, and every handler passes a fixed Reaction value to the
 * shared onClickListener.
 */
package com.galvivan.live.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.galvivan.live.R
import com.galvivan.live.models.Reaction
import app.resources2.ViewIds

class EmojisView(context: Context, attrs : AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Each id is searched in the view tree only once. Only found views are stored, so an id that
     * is missing is searched again on every call.
     */
    private var viewCache: MutableMap<Int, View> = mutableMapOf()
    private fun getChildView(id : Int) : View? {
        var view: View? = viewCache.get(id)
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache.put(id, view)
            }
        }
        return view
    }

    /**
     * This must be assigned before any emoji is tapped. The handlers read it directly, and an
     * unset lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var onClickListener : (Int) -> (Unit)

    init {
        initViews(context, attrs)
    }

    private fun initViews(context: Context, attrs: AttributeSet) {
        // Inflating with this as the root attaches the layout's children to this LinearLayout.
        // That is why the getChildView lookups below can find the images, so this call must come
        // first.
        LayoutInflater.from(context).inflate(R.layout.emojis_view, this)
        (getChildView(ViewIds.bigAngry) as ImageView).setOnClickListener { onAngryClick() }
        (getChildView(ViewIds.bigLaughing) as ImageView).setOnClickListener { onLaughClick() }
        (getChildView(ViewIds.bigLike) as ImageView).setOnClickListener { onSmileClick() }
        (getChildView(ViewIds.bigSad) as ImageView).setOnClickListener { onCryClick() }
        (getChildView(ViewIds.bigWow) as ImageView).setOnClickListener { onWowClick() }
    }

    /**
     * Each handler passes its Reaction constant as the Int argument, so a listener can tell the
     * five emojis apart by that value.
     */
    private fun onAngryClick() {
        onClickListener.invoke(Reaction.ANGRY)
    }

    private fun onLaughClick() {
        onClickListener.invoke(Reaction.LAUGH)
    }

    private fun onSmileClick() {
        onClickListener.invoke(Reaction.SMILE)
    }

    private fun onCryClick() {
        onClickListener.invoke(Reaction.CRY)
    }

    private fun onWowClick() {
        onClickListener.invoke(Reaction.WOW)
    }
}
