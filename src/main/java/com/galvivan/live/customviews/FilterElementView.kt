/*
 * Shows a tappable label that opens a FilterDialog for picking filter elements and remembers what
 * was picked. At inflation, the label key from the XML attribute is translated and shown, and it
 * is kept as the default. Each tap opens the dialog with the element list and the current
 * selection. Confirming updates the label, stores the selection and notifies
 * onItemsSelectedListener.
 */
package com.galvivan.live.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.galvivan.live.R
import com.galvivan.live.util.Util
import dialogs.FilterDialog
import app.live.broadcast.AppModelManager
import com.galvivan.live.R.styleable as Styleable
import app.resources2.ViewIds
import app.ads.TranslatorHolder

class FilterElementView(context: Context, attrs : AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Found child views are cached by id, so the label is looked up in the view tree only once.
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
     * Receives the whole confirmed list, which may be empty.
     */
    public var onItemsSelectedListener: ((selectedItems : ArrayList<String>) -> Unit)? = null
    /**
     * Each tap copies this into a new ArrayList, so reassigning it later does not change a dialog
     * that is already open.
     */
    public var elementsKeysArr : List<FilterDialog.FilterElement>  = listOf()
    /**
     * The last confirmed selection, passed back in so the dialog reopens with the previous choice.
     */
    private var selectedItems : ArrayList<String>  = arrayListOf()
    /**
     * Kept so that an empty confirmation can restore the label from the XML attribute.
     */
    private var defaultKey = ""
    public var singleChoice = true


    init {
        initView(context, attrs)
    }

    private fun initView(context : Context, attrs : AttributeSet?) {
        View.inflate(context, R.layout.filter_element_view_layout, this)

        // In the layout editor, or when there are no XML attributes, the translation is skipped
        // and the inflated layout's own text stays.
        if (!this.isInEditMode && attrs != null) {
            val attributesArray = context.theme.obtainStyledAttributes(attrs, Styleable.FilterElementView,
                    0, 0)

            // Index 0 is the first attribute listed in Styleable.FilterElementView.
            val textKey = attributesArray.getString(0)

            if (textKey != null) {
                defaultKey = textKey
                val textToDisplay = AppModelManager.getInstance().translate(textKey)
                (getChildView(ViewIds.textView)!! as TextViewFontNunitoRegular).text = textToDisplay
            }

            // The TypedArray is released only after every attribute has been read.
            attributesArray.recycle()
        }

        setOnClickListener { showPickerDialog(context) }
    }

    private fun showPickerDialog(context: Context) {
        val filterDialog = FilterDialog.newInstance(
            TranslatorHolder.getTranslator().invoke("lv_balance_filter_picker_ttl"),
            ArrayList(elementsKeysArr),
            selectedItems,
            arrayListOf(),
            singleChoice,
            false,
            Util.dpToPx(300, context))
               // Cancelling only refreshes the dialog's done button and leaves the label and the
               // selection unchanged.
               filterDialog.onCancel = {
                   filterDialog.updateDoneButton()
               }

        // For example, confirming ["a","b"] shows the translation of "a", while confirming []
        // shows the translated defaultKey. Either list then becomes selectedItems, and the second
        // argument is not used.
        filterDialog.onConfirm = { currency, countries ->

            if (currency.isEmpty()) {
                (getChildView(ViewIds.textView)!! as TextViewFontNunitoRegular).text = AppModelManager.getInstance().translate(defaultKey)
            } else {
                (getChildView(ViewIds.textView)!! as TextViewFontNunitoRegular).text = TranslatorHolder.getTranslator().invoke(currency[0])
            }

            selectedItems = currency

            onItemsSelectedListener?.invoke(currency)
        }

        // The context must be a FragmentActivity, or this cast throws ClassCastException.
        filterDialog.show((context as FragmentActivity).supportFragmentManager, "FilterElementDialog")
    }
}
