/*
 * Builds a horizontal segmented selector inside a LinearLayout: each addItem call inflates one row
 * view, styles it by its position (first, last or middle) and its selection state, and gives it an
 * equal share of the width. The styling fields are read only when an item is added or restyled, so
 * setters affect later addItem and selectItem calls, not views already drawn. A click on an item
 * first reports its id to the listener and then calls selectItem, which restyles every item. The
 * items list and the layout's children are appended in the same order, and that order decides
 * which backgrounds apply.
 */
package com.galvivan.live.live_elements.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import app.ads.LiveUtils
import com.galvivan.live.R
import com.galvivan.live.live_elements.customviews.FontTextView
import tracing.ClickTracer

class FilterSelectorFragment(
) : Fragment() {
    private var layout: LinearLayout? = null
    var itemClickListener: ItemClickListener? = null
    /**
     * Default 0 is passed straight to setBackgroundResource, which leaves unselected items with no
     * background drawable unless these setters run before items are added or selected.
     */
    private var unselectedStartBackground: Int = 0
    private var unselectedEndBackground: Int = 0
    private var unselectedMiddleBackground: Int = 0

    var views: MutableMap<Int, View> = mutableMapOf()
    /**
     * Stays -1 until an item is added with selected set to true or selectItem is called.
     */
    var selectedId: Int = -1
        private set
    private val items = ArrayList<SelectorItem>()

    /**
     * Both paddings are in dp and are converted to pixels with LiveUtils.dpToPx at the moment they
     * are applied.
     */
    var itemPadding = 5
    var containerPadding = 3
    var selectedTextColor = R.color.filter_selected_item_text
    var unselectedTextColor = R.color.filter_unselected_item_text
    /**
     * Assigned through the Kotlin textSize property, which interprets the value in sp.
     */
    var titleTextSize = 15f
    private var subtitleTextSize = 12f
    /**
     * Start margin in dp of every item after the first; -1 overlaps each item's edge with the one
     * before it.
     */
    private var itemMargin = -1
    /**
     * Title line limit of items added afterwards; -1 keeps the item layout's own.
     */
    private var maxLines = -1

    private var typeface =  FontTextView.getRegularStyle()
    var selectedStartBackground =  R.drawable.filter_seleced_item_bg
    var selectedEndBackground =  R.drawable.filter_seleced_item_bg
    var selectedMiddleBackground =   R.drawable.filter_seleced_item_bg
    var background =  R.drawable.filter_selector_bg

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layout = inflater.inflate(R.layout.fragment_filter_selector, null) as LinearLayout
        layout?.setBackgroundResource(background)
        // Padding is only applied while a context is attached, because requireContext would throw
        // otherwise.
        if (context != null) {
            layout?.setPadding(LiveUtils.dpToPx(containerPadding, requireContext()), LiveUtils.dpToPx(containerPadding, requireContext()), LiveUtils.dpToPx(containerPadding, requireContext()), LiveUtils.dpToPx(containerPadding, requireContext()))
        }
        return layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the views map is emptied; items keeps its entries and the views they hold.
        clearViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The value is not stored, so before onCreateView this does nothing, and onCreateView still
     * uses containerPadding.
     */
    @JvmName("setContainerPaddingExplicit")
    fun setContainerPadding(value : Int){
        if(context != null && layout != null){
            layout?.setPadding(LiveUtils.dpToPx(value, requireContext()), LiveUtils.dpToPx(value, requireContext()), LiveUtils.dpToPx(value, requireContext()), LiveUtils.dpToPx(value, requireContext()))
        }
    }

    /**
     * Read only inside addItem, so it changes the padding of items added afterwards.
     */
    @JvmName("setItemPaddingExplicit")
    fun setItemPadding(itemPadding : Int){
        this.itemPadding = itemPadding
    }

    @JvmName("setItemClickListenerExplicit")
    fun setItemClickListener(itemClickListener: ItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Walks every item: those whose id matches get the selected background for their position and
     * selected text colour, and all others get the unselected style. The first-index check comes
     * first, so a lone item uses the start background. Example: with ids 7, 8 and 9, selectItem(8)
     * gives 7 unselected start, 8 selected middle and 9 unselected end. It needs an attached
     * context because of requireContext.
     */
    fun selectItem(id: Int) {
        selectedId = id
        for (item in items) {
            if (item.itemId == id) {
                // SelectorItem does not override equals, so this compares references, not ids.
                if (items[0] == item) {
                    item.view!!.setBackgroundResource(selectedStartBackground)
                } else if (items[items.size - 1] == item) {
                    item.view!!.setBackgroundResource(selectedEndBackground)
                } else {
                    item.view!!.setBackgroundResource(selectedMiddleBackground)
                }
                item.view?.findViewById<FontTextView>(R.id.title)?.setTextColor(ContextCompat.getColor(requireContext(), selectedTextColor))
                item.view?.findViewById<FontTextView>(R.id.subtitle)?.setTextColor(ContextCompat.getColor(requireContext(), selectedTextColor))
                item.isSelected = true
            } else if (items[0] == item) {
                item.view!!.setBackgroundResource(unselectedStartBackground)
                item.view?.findViewById<FontTextView>(R.id.title)?.setTextColor(ContextCompat.getColor(requireContext(), unselectedTextColor))
                item.view?.findViewById<FontTextView>(R.id.subtitle)?.setTextColor(ContextCompat.getColor(requireContext(), unselectedTextColor))
                item.isSelected = false
            } else if (items[items.size - 1] == item) {
                item.view!!.setBackgroundResource(unselectedEndBackground)
                item.view?.findViewById<FontTextView>(R.id.title)?.setTextColor(ContextCompat.getColor(requireContext(), unselectedTextColor))
                item.view?.findViewById<FontTextView>(R.id.subtitle)?.setTextColor(ContextCompat.getColor(requireContext(), unselectedTextColor))
                item.isSelected = false
            } else {
                item.view!!.setBackgroundResource(unselectedMiddleBackground)
                item.view?.findViewById<FontTextView>(R.id.title)?.setTextColor(ContextCompat.getColor(requireContext(), unselectedTextColor))
                item.view?.findViewById<FontTextView>(R.id.subtitle)?.setTextColor(ContextCompat.getColor(requireContext(), unselectedTextColor))
                item.isSelected = false
            }
        }
    }

    /**
     * Applies immediately to an existing layout but does not update the background field that
     * onCreateView uses.
     */
    @JvmName("setBackgroundExplicit")
    fun setBackground(value : Int){
        layout?.setBackgroundResource(value)

    }

    @JvmName("setSelectedMiddleBackgroundExplicit")
    fun setSelectedMiddleBackground(selectedMiddleBackground: Int) {
        this.selectedMiddleBackground = selectedMiddleBackground
    }
    @JvmName("setSelectedStartBackgroundExplicit")
    fun setSelectedStartBackground(selectedStartBackground: Int) {
        this.selectedStartBackground = selectedStartBackground
    }
    @JvmName("setSelectedEndBackgroundExplicit")
    fun setSelectedEndBackground(selectedEndBackground: Int) {
        this.selectedEndBackground = selectedEndBackground
    }
    @JvmName("setSelectedTextColorExplicit")
    fun setSelectedTextColor(selectedTextColor: Int) {
        this.selectedTextColor = selectedTextColor
    }

    fun setUnselectedMiddleBackground(unselectedMiddleBackground: Int) {
        this.unselectedMiddleBackground = unselectedMiddleBackground
    }
    fun setUnselectedStartBackground(unselectedStartBackground: Int) {
        this.unselectedStartBackground = unselectedStartBackground
    }
    fun setUnselectedEndBackground(unselectedEndBackground: Int) {
        this.unselectedEndBackground = unselectedEndBackground
    }
    @JvmName("setUnselectedTextColorExplicit")
    fun setUnselectedTextColor(unselectedTextColor: Int) {
        this.unselectedTextColor = unselectedTextColor
    }
    /**
     * addItem only calls setTypeFace when this differs from FontTextView.getRegularStyle().
     */
    fun setTypeface(typeface: Int) {
        this.typeface = typeface
    }
    @JvmName("setTitleTextSizeExplicit")
    fun setTitleTextSize(titleTextSize: Float) {
        this.titleTextSize = titleTextSize
    }
    fun clearViews() {
        views.clear()
    }
    fun setItemMargin(itemMargin: Int) {
        this.itemMargin = itemMargin
    }
    fun setMaxLines(maxLines: Int) {
        this.maxLines = maxLines
    }


    /**
     * Returns without recording anything when no context is attached. If the layout has not been
     * created yet, the item is still stored but addView on the null layout is skipped, so nothing
     * is shown.
     */
    fun addItem(id: Int, name: String, subTitle: String?, selected: Boolean) {
        if (context == null) {
            return
        }

        val selectorItem = SelectorItem(id, name, selected)
        items.add(selectorItem)
        val itemView = layoutInflater.inflate(R.layout.selector_item, layout, false) as ConstraintLayout
        selectorItem.view = itemView
        selectorItem.view?.findViewById<FontTextView>(R.id.title)?.textSize = titleTextSize
        selectorItem.view?.findViewById<FontTextView>(R.id.subtitle)?.textSize = subtitleTextSize
        if(typeface != FontTextView.getRegularStyle()){
            selectorItem.view?.findViewById<FontTextView>(R.id.title)?.setTypeFace(  typeface)
            selectorItem.view?.findViewById<FontTextView>(R.id.subtitle)?.setTypeFace(  typeface)
        }
        // Only the new item is styled here; items added earlier keep their current look.
        if (selected) {
            selectedId = id
            // The new item is always last in the list. This branch therefore gives the start
            // background to the first item and the end background to every later one.
            if (items[0] == selectorItem) {
                selectorItem.view!!.setBackgroundResource(selectedStartBackground)
            } else if (items[items.size - 1] == selectorItem) {
                selectorItem.view!!.setBackgroundResource(selectedEndBackground)
            } else {
                selectorItem.view!!.setBackgroundResource(selectedMiddleBackground)
            }
            selectorItem.view?.findViewById<FontTextView>(R.id.title)?.setTextColor(ContextCompat.getColor(requireContext(),  selectedTextColor))
            selectorItem.view?.findViewById<FontTextView>(R.id.subtitle)?.setTextColor(ContextCompat.getColor(requireContext(),  selectedTextColor))
        } else {
            if (items[0] == selectorItem) {
                selectorItem.view!!.setBackgroundResource(unselectedStartBackground)
            } else if (items[items.size - 1] == selectorItem) {
                selectorItem.view!!.setBackgroundResource(unselectedEndBackground)
            } else {
                selectorItem.view!!.setBackgroundResource(unselectedMiddleBackground)
            }
            selectorItem.view?.findViewById<FontTextView>(R.id.title)?.setTextColor(ContextCompat.getColor(requireContext(),  unselectedTextColor))
            selectorItem.view?.findViewById<FontTextView>(R.id.subtitle)?.setTextColor(ContextCompat.getColor(requireContext(),  unselectedTextColor))
        }

        // The previously last item is now a middle item
        if (items.size > 2) {
            // With exactly two items, the previous last item is also the first, so it keeps its
            // start background. When a third item is added, index 1 switches to the middle
            // background.
            val previousItem = items[items.size - 2]
            previousItem.view!!.setBackgroundResource(if (previousItem.isSelected) selectedMiddleBackground else unselectedMiddleBackground)
        }

        selectorItem.view!!.setPadding(LiveUtils.dpToPx(itemPadding, requireContext()), LiveUtils.dpToPx(itemPadding, requireContext()), LiveUtils.dpToPx(itemPadding, requireContext()), LiveUtils.dpToPx(itemPadding, requireContext()))
        // Width 0 and height -1 (match parent) with weight 1. Together with a weight sum equal to
        // the item count, each item takes 1/n of the width; for example, four items give a sum of
        // 4 and a quarter each.
        val layoutParams = LinearLayout.LayoutParams(0, - 1)
        layoutParams.weight = 1.0f
        layout?.setWeightSum(items.size.toFloat())
        if (items[0] != selectorItem) {
            // Every item after the first is set off by itemMargin; the default -1 dp overlaps the
            // edge of the item before it.
            layoutParams.marginStart = LiveUtils.dpToPx(itemMargin, requireContext())
        }
        // The lambda keeps this item and its id, so each click reports the item it was attached
        // to.
        selectorItem.view!!.setOnClickListener { view: View? -> dispatchItemClick(selectorItem, id, view) }
        selectorItem.view?.findViewById<FontTextView>(R.id.title)?.text = name
        if (maxLines != -1) selectorItem.view?.findViewById<FontTextView>(R.id.title)?.maxLines = maxLines

        if (subTitle != null) {
            // The subtitle is made visible only when one is given; otherwise it keeps the
            // visibility set in the item layout.
            selectorItem.view?.findViewById<FontTextView>(R.id.subtitle)?.visibility = View.VISIBLE
            selectorItem.view?.findViewById<FontTextView>(R.id.subtitle)?.text = subTitle
        }
        layout?.addView(selectorItem.view, layoutParams)
    }

    /**
     * Wraps the handler in ClickTracer enter and exit calls, so exit runs on both the normal and
     * the exception path before the exception is rethrown.
     */
    private fun dispatchItemClick(selectorItem: SelectorItem, id: Int, view: View?) {
        ClickTracer.onClickEnter(view)
        try {
            onItemClick(selectorItem, id, view)
            ClickTracer.onClickExit()
        } catch (e: Throwable) {
            ClickTracer.onClickExit()
            throw e
        }
    }

    /**
     * The listener runs before selectItem, so during the callback selectedId and the item styles
     * still reflect the previous selection.
     */
    private fun onItemClick(selectorItem: SelectorItem, id: Int, view: View?) {
        if (itemClickListener != null) {
            itemClickListener?.onItemSelected(selectorItem.itemId)
        }
        selectItem(id)
    }

    /**
     * isSelected starts from the addItem argument and is rewritten for every item on each
     * selectItem call.
     */
    inner class SelectorItem(val itemId: Int, private val title: String, var isSelected: Boolean) {
        var view: ConstraintLayout? = null

    }

    /**
     * Receives the id given to addItem for the clicked item.
     */
    interface ItemClickListener {
        fun onItemSelected(itemId: Int)
    }
}
