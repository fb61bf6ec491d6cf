/*
 * Builds a tap-to-open drop-down as a ConstraintLayout holding an ExpandableLinearLayout, whose
 * first child is a head row showing the current selection and whose later children list the other
 * keys. setElementsType1 builds plain text rows from a key list, and setElementsType2 builds
 * name-and-number rows from a key-to-value map. Each builds only once and wires the click
 * listeners. Taps then flow through the private handle/on* wrappers into selectElement (type 1),
 * updateSelectedElement (type 2) or toggleExpansion. These share selectedKey, toggleStateClose and
 * arrowView, and report back through onItemSelectedListener. Text containing a "<$…$>" marker is
 * drawn with a smaller, secondary-coloured span.
 */
package com.galvivan.live.customviews

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.github.aakira.expandablelayout.ExpandableLinearLayout
import com.galvivan.live.R
import com.galvivan.live.models.ChatCounters
import com.galvivan.live.util.LayoutWrapContentUpdater
import com.galvivan.live.util.Util
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid
import app.ads.TranslatorHolder

/**
 * Needs an AttributeSet, so it is meant to be inflated from XML; nothing is shown until
 * setElementsType1 or setElementsType2 is called.
 */
class CustomDropDown(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Read only while type 1 rows are built, so it must be set before setElementsType1. It is ORed
     * with CENTER_VERTICAL, so only its horizontal part matters.
     */
    var textGravity = Gravity.CENTER
    /**
     * Height of each type 1 row, and also the close position of the type 1 list.
     */
    private var elementHeight: Int = 0

    /**
     * Takes index 0 of the CustomDropDown styleable array as a pixel size, defaulting to 35dp
     * converted through Util.dpToPx.
     */
    init {
        val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.CustomDropDown)
        elementHeight = styledAttrs.getDimensionPixelSize(
            0,
            Util.dpToPx(35, getContext())
        )
        styledAttrs.recycle()
    }

    /**
     * Applied only to type 1 rows at build time, so later changes have no effect on rows already
     * built.
     */
    var textSize = 14f
    /**
     * Assigned only by setElementsType2, so reading it in type 1 mode throws an
     * uninitialised-property error.
     */
    lateinit var elementsListKeysValues: HashMap<String, String>
    /**
     * Assigned only by setElementsType1. updateCounters writes into slots 0 to 3 of this list.
     */
    lateinit var elementsListKeys: ArrayList<String>
    var expandableLayout: ExpandableLinearLayout? = null
    /**
     * When true, toggleExpansion turns the arrow 180 degrees on opening; when false, the arrow
     * always stays at 0.
     */
    var iconRotationOnOpen = false
    private val expandableTag = "expandableLayout"
    /**
     * Read once by addArrowView, so it must be changed before the setElements call to take effect.
     * setElementsType2 overrides it.
     */
    var dropDownIcon: String = context.getString(R.string.awesome_dropdown_arrow_2)
    lateinit var arrowView: TextViewFontAwesomeSolid
    var textPaddingBottom = 18

    /**
     * Creates the lateinit arrowView, pinned to the parent's top and end with the given margins.
     * It runs at the end of each setElements call, so every arrow rotation depends on one of those
     * having run first.
     */
    private fun addArrowView(marginTop: Int, marginEnd: Int) {
        arrowView = TextViewFontAwesomeSolid(getContext(), null)
        arrowView.text = dropDownIcon
        val arrowParam = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        arrowParam.topMargin = marginTop
        arrowParam.marginEnd = marginEnd
        arrowParam.endToEnd = LayoutParams.PARENT_ID
        arrowParam.topToTop = LayoutParams.PARENT_ID
        arrowView.id = R.id.idArrow
        arrowView.setTextColor(ContextCompat.getColor(context, R.color.prof_header_color_1))
        addView(arrowView, arrowParam)
    }

    /**
     * Finds the list by its tag rather than through the field, so it does nothing before a
     * setElements call has added the tagged view.
     */
    fun animateExpandable(duration: Long) {
        val expandableLayout: ExpandableLinearLayout? = findViewWithTag(expandableTag)
        expandableLayout?.let {
            it.collapse(duration, LinearInterpolator())
        }
    }


    /**
     * Type 1 only: it casts child 0 to TextView and throws if no list exists yet. It changes the
     * text but not the head's tag, so selectElement still compares against the previously selected
     * key.
     */
    fun setFirstElementText(selectedKey: String) {
        val textView = (expandableLayout!!.getChildAt(0) as TextView)
        applyStyledText(textView, TranslatorHolder.translator.invoke(selectedKey))
    }


    /**
     * Rows keep the order of elementsListKeys, and the first key becomes the head row. The null
     * check makes every call after the first a no-op.
     */
    fun setElementsType1(
        elementsListKeys: ArrayList<String>,
        backgroundResource: Int = R.drawable.drop_down_bg
    ) {
        // elementViews is cleared here so that updateCounters only sees the rows of this build.
        if (expandableLayout == null) {
            elementViews.clear()
            this.elementsListKeys = elementsListKeys
            expandableLayout = ExpandableLinearLayout(context)
            expandableLayout!!.tag = expandableTag
            expandableLayout!!.setPadding(
                Util.dpToPx(12, context),
                0,
                Util.dpToPx(25, context),
                Util.dpToPx(0, context)
            )
            expandableLayout!!.setBackgroundResource(backgroundResource)
            expandableLayout!!.orientation = LinearLayout.VERTICAL
            val expandParam =
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            expandParam.endToEnd = LayoutParams.PARENT_ID
            expandParam.topToTop = LayoutParams.PARENT_ID
            expandParam.startToStart = LayoutParams.PARENT_ID
            for (element: String in elementsListKeys) {
                val textView =
                    LayoutInflater.from(context).inflate(
                        R.layout.drop_down_type_1_element,
                        expandableLayout,
                        false
                    ) as TextView
                applyStyledText(textView, TranslatorHolder.translator.invoke(element))
                // indexOf gives the first match, so duplicate keys share the index of their first
                // occurrence. The keyed tags are separate from the plain tag set below, which
                // holds the untranslated key.
                textView.setTag(R.integer.dropDownIndex, elementsListKeys.indexOf(element))
                textView.setTag(
                    R.integer.DropDownSelected,
                    elementsListKeys.indexOf(element) == 0
                )
                // For example, textGravity START gives START|CENTER_VERTICAL, so the text stays
                // vertically centred within elementHeight.
                textView.gravity = (textGravity or Gravity.CENTER_VERTICAL)
                textView.textSize = textSize
                textView.tag = element
                // layoutParams is non-null here because the row was inflated against
                // expandableLayout with attachToRoot false.
                textView.layoutParams.height = elementHeight
                textView.setOnClickListener { view -> handleElementClick(this, textView, view) }
                expandableLayout!!.addView(textView)
                elementViews.add(textView)
            }
            // Passes one row's height as the close position, matching the head row.
            expandableLayout!!.setClosePosition(
                elementHeight
            )
            addView(expandableLayout, expandParam)
            // A tap on the container toggles open or closed, while row taps go through
            // handleElementClick instead.
            setOnClickListener { view -> handleDropDownClick(this, view) }
            expandableLayout!!.collapse()
            addArrowView(
                Util.dpToPx(8, context),
                Util.dpToPx(13, context)
            )
        }
    }

    /**
     * Keys are visited in HashMap iteration order, which need not match the order they were
     * inserted. The first visited key becomes the head. As with type 1, only the first call builds
     * anything.
     */
    fun setElementsType2(elementsListKeysValues: HashMap<String, String>) {
        if (expandableLayout == null) {
            this.elementsListKeysValues = elementsListKeysValues
            expandableLayout = ExpandableLinearLayout(context)
            expandableLayout!!.tag = expandableTag
            expandableLayout!!.setBackgroundResource(R.drawable.drop_down_bg)
            expandableLayout!!.orientation = LinearLayout.VERTICAL
            val expandParam =
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            expandParam.endToEnd = LayoutParams.PARENT_ID
            expandParam.topToTop = LayoutParams.PARENT_ID
            expandParam.startToStart = LayoutParams.PARENT_ID
            for (j in 0 until elementsListKeysValues.keys.size) {
                val elementKey = elementsListKeysValues.keys.toList()[j]
                val view: ViewGroup
                // The head and the other rows come from different layouts, but both must contain
                // nameElement and numberElement views, because they are looked up and cast without
                // checks.
                if (j == 0) {
                    view =
                        LayoutInflater.from(context).inflate(
                            R.layout.drop_down_type_2_element_head,
                            expandableLayout,
                            false
                        ) as LinearLayout
                } else {
                    view =
                        LayoutInflater.from(context).inflate(
                            R.layout.drop_down_type_2_element,
                            expandableLayout,
                            false
                        ) as FrameLayout
                }
                val nameText = view.findViewById(R.id.nameElement) as TextView
                applyStyledText(nameText, TranslatorHolder.translator.invoke(elementKey))
                val numberText = view.findViewById(R.id.numberElement) as TextView
                // The value is shown with toString, so a value containing "<$…$>" gets the marker
                // styling too.
                applyStyledText(numberText, elementsListKeysValues[elementKey].toString())
                view.setTag(R.integer.dropDownIndex, elementsListKeysValues.keys.toList().indexOf(elementKey))
                view.setTag(
                    R.integer.DropDownSelected,
                    elementsListKeysValues.keys.toList().indexOf(elementKey) == 0
                )
                view.tag = elementKey
                view.setOnClickListener { view_ -> handleGroupElementClick(this, view, view_) }
                expandableLayout!!.addView(view)
            }
            // Uses a fixed 56dp close position rather than elementHeight, so the type 2 head
            // height does not depend on the styled attribute.
            expandableLayout!!.setClosePosition(
                Util.dpToPx(56, context)
            )
            addView(expandableLayout, expandParam)
            // Row taps go to handleGroupElementClick, while taps elsewhere on the container toggle
            // open or closed.
            setOnClickListener { view -> handleDropDownTap(this, view) }
            expandableLayout!!.collapse()
            dropDownIcon = context.getString(R.string.awesome_arrow_down)
            addArrowView(
                Util.dpToPx(16, context),
                Util.dpToPx(16, context)
            )
        }
    }

    /**
     * onItemSelected fires on a new selection. onCollapsed fires whenever toggleExpansion leaves
     * the list closed. onSelectionReset fires only from type 2 row taps.
     */
    var onItemSelectedListener: OnItemSelectedListener? = null
    /**
     * Filled only by setElementsType1, so updateCounters does nothing in type 2 mode.
     */
    private val elementViews: MutableList<TextView> = mutableListOf()

    /**
     * Matches each type 1 row by whether its tag contains one of four translated labels, then
     * rebuilds the label with a count marker. For example, a membersCount of 5 gives the label
     * followed by " <$(5)$>". Each label writes into a fixed slot from 0 to 3 of elementsListKeys,
     * whatever the row's position. The new tag still contains the label, so repeated calls keep
     * matching.
     */
    fun updateCounters(counters: ChatCounters) {
        for (e in elementViews) {
            if (e.tag.toString()
                    .contains(TranslatorHolder.translator.invoke("by_all_users"))
            ) {
                val membersCount =
                    TranslatorHolder.translator.invoke("by_all_users") + " <\$(" + counters.membersCount + ")$>"
                elementsListKeys[0] = membersCount
                applyStyledText(e, TranslatorHolder.translator.invoke(membersCount))
                e.tag = membersCount
            } else if (e.tag.toString()
                    .contains(TranslatorHolder.translator.invoke("by_all_paying_usres"))
            ) {
                val payersCount =
                    TranslatorHolder.translator.invoke("by_all_paying_usres") + " <\$(" + counters.currentPayers + ")$>"
                elementsListKeys[1] = payersCount
                applyStyledText(e, TranslatorHolder.translator.invoke(payersCount))
                e.tag = payersCount
            } else if (e.tag.toString()
                    .contains(TranslatorHolder.translator.invoke("by_past_clients"))
            ) {
                val expiredMembers =
                    TranslatorHolder.translator.invoke("by_past_clients") + " <\$(" + counters.currentExpired + ")$>"
                elementsListKeys[2] = expiredMembers
                applyStyledText(e, TranslatorHolder.translator.invoke(expiredMembers))
                e.tag = expiredMembers
            } else if (e.tag.toString()
                    .contains(TranslatorHolder.translator.invoke("by_non_paying_users"))
            ) {
                val nonPayingMembers =
                    TranslatorHolder.translator.invoke("by_non_paying_users") + " <\$(" + counters.nonPayingMembers + ")$>"
                elementsListKeys[3] = nonPayingMembers
                applyStyledText(e, TranslatorHolder.translator.invoke(nonPayingMembers))
                e.tag = nonPayingMembers
            } else {
                // A row whose tag matches none of the labels has both its text and its tag
                // replaced.
                applyStyledText(e, TranslatorHolder.translator.invoke(""))
                e.tag = ""
            }

        }
    }

    /**
     * The last key chosen through selectElement or updateSelectedElement, which is handed to
     * onCollapsed.
     */
    private var selectedKey: String = ""

    /**
     * Only onItemSelected must be implemented; the other two callbacks default to doing nothing.
     */
    interface OnItemSelectedListener {
        fun onItemSelected(key: String)
        fun onSelectionReset() {}
        fun onCollapsed(key: String) {}
    }

    /**
     * Called from type 1 row listeners; it forwards to onElementTapped, which checks isEnabled.
     */
    private fun handleElementClick(dropDown: CustomDropDown, textView: TextView, view: View) {
        onElementTapped(dropDown, textView, view)
    }

    /**
     * Called from type 2 row listeners; it forwards to onGroupElementTapped, which checks
     * isEnabled.
     */
    private fun handleGroupElementClick(
        dropDown: CustomDropDown,
        viewGroup: ViewGroup,
        view: View
    ) {
        onGroupElementTapped(dropDown, viewGroup, view)
    }

    /**
     * Container tap in type 1 mode.
     */
    private fun handleDropDownClick(dropDown: CustomDropDown, view: View) {
        onArrowTapped(dropDown, view)
    }

    /**
     * Container tap in type 2 mode.
     */
    private fun handleDropDownTap(dropDown: CustomDropDown, view: View) {
        onDropDownTapped(dropDown, view)
    }

    /**
     * The type 2 counterpart of selectElement. Tapping the key already in the head toggles the
     * list open or closed. Tapping another key moves it into the head and refills the rows below.
     * It relies on elementsListKeysValues, so it must only run after setElementsType2.
     */
    private fun updateSelectedElement(key: String) {
        expandableLayout?.let {
            selectedKey = key
            // Fires on every type 2 row tap, before the code knows whether this is a new selection
            // or a re-tap of the head.
            onItemSelectedListener?.onSelectionReset()
            val headView = it.getChildAt(0) as ViewGroup
            // The rotation is set from the state before toggling. On the re-tap path,
            // toggleExpansion then sets it again, so its rule is what finally remains there.
            if (toggleStateClose) {
                arrowView.setRotation(180f)
            } else {
                arrowView.setRotation(0f)
            }
            // Re-tap of the head: number and separator visibility is set for the state the list is
            // moving into. If it is closed now, they are shown for opening; if it is open now,
            // they are hidden.
            if (headView.tag == key) {
                if (elementsListKeysValues.size > 1) {
                    for (p: Int in 1 until it.childCount) {
                        val element = it.getChildAt(p) as ViewGroup
                        // The last row never shows its separator, whichever way the list is
                        // moving.
                        if (p == elementsListKeysValues.size - 1) {
                            //Remove Separator
                            element.findViewById<View>(R.id.separator).visibility = View.GONE
                            if (toggleStateClose) {
                                //Show number
                                element.findViewById<View>(R.id.numberElement).visibility =
                                    View.VISIBLE
                            } else {
                                //Remove number
                                element.findViewById<View>(R.id.numberElement).visibility =
                                    View.GONE
                            }
                        } else {
                            if (toggleStateClose) {
                                //Show Separator
                                element.findViewById<View>(R.id.separator).visibility =
                                    View.VISIBLE
                                //Show number
                                element.findViewById<View>(R.id.numberElement).visibility =
                                    View.VISIBLE
                            } else {
                                //Hide Separator
                                element.findViewById<View>(R.id.separator).visibility =
                                    View.GONE
                                //hide number
                                element.findViewById<View>(R.id.numberElement).visibility =
                                    View.GONE
                            }
                        }
                    }
                }
                // Flips toggleStateClose and may report onCollapsed.
                toggleExpansion()
            } else {
                // For example, with keys [A, B, C] and key B chosen, the head becomes B and the
                // rows become A then C, because B is stepped over.
                var elementIndex = 0
                animateExpandable(300)
                val nameElementView = headView.findViewById(R.id.nameElement) as TextView
                applyStyledText(
                    nameElementView,
                    TranslatorHolder.translator.invoke(key)
                )
                val numberElementView =
                    headView.findViewById(R.id.numberElement) as TextView
                applyStyledText(
                    numberElementView,
                    elementsListKeysValues[key].toString()
                )
                headView.tag = key
                if (elementsListKeysValues.size > 1) {
                    for (p: Int in 1 until it.childCount) {
                        val element = it.getChildAt(p) as ViewGroup
                        // The selected key is shown in the head, so it is skipped in the list
                        if (elementsListKeysValues.keys.toList()[elementIndex] == key) {
                            elementIndex++
                        }
                        applyStyledText(
                            element.findViewById(R.id.nameElement) as TextView, TranslatorHolder.translator.invoke(
                                elementsListKeysValues.keys.toList()[elementIndex]
                            )
                        )
                        applyStyledText(
                            element.findViewById(R.id.numberElement) as TextView,
                            elementsListKeysValues.values.toList()[elementIndex]
                        )
                        element.tag = elementsListKeysValues.keys.toList()[elementIndex]
                        // Children 1 and 2 of every refilled row are hidden, so after a new
                        // selection the rows show only what their other children hold.
                        element.getChildAt(2).visibility = View.GONE
                        element.getChildAt(1).visibility = View.GONE
                        elementIndex++
                    }
                }
                // Re-measures the list after its contents change, so the new row sizes are used.
                LayoutWrapContentUpdater.wrapContentAgain(expandableLayout!!, true)
                // Marks the list as closed without calling toggleExpansion, so onCollapsed does
                // not fire for this change.
                toggleStateClose = true
                onItemSelectedListener?.onItemSelected(key)
            }
        }
    }

    /**
     * True means closed. It starts true, is flipped by toggleExpansion, and is forced back to true
     * by a new selection.
     */
    var toggleStateClose = true
    /**
     * Container listeners pass this same instance as dropDown, so the enabled check applies to
     * this view.
     */
    private fun onElementTapped(
        dropDown: CustomDropDown,
        elementView: TextView,
        view: View
    ) {
        if (dropDown.isEnabled) {
            dropDown.selectElement(elementView.tag as String)
        }
    }

    private fun onArrowTapped(dropDown: CustomDropDown, view: View) {
        if (dropDown.isEnabled) {
            dropDown.toggleExpansion()
        }
    }

    /**
     * Reads the untranslated key from the row's plain tag.
     */
    private fun onGroupElementTapped(
        dropDown: CustomDropDown,
        elementView: ViewGroup,
        view: View
    ) {
        if (dropDown.isEnabled) {
            dropDown.updateSelectedElement(elementView.tag as String)
        }
    }

    private fun onDropDownTapped(dropDown: CustomDropDown, view: View) {
        if (dropDown.isEnabled) {
            dropDown.toggleExpansion()
        }
    }

    // Text between "<$" and "$>" is shown smaller and in a secondary colour
    private fun applyStyledText(textView: TextView, text: String) {
        if (text.contains("<$") && text.indexOf("$>") >= text.indexOf("<$") + 2) {
            val startIndexBold = text.indexOf("<$")
            // The 2 accounts for removing "<$" before "$>". For example, "All <$(5)$>" has "<$" at
            // 4 and "$>" at 9, giving a span of 4 to 7, which covers "(5)" in "All (5)". Only the
            // first marker pair gets a span.
            val startIndexNonBold = text.indexOf("$>") - 2
            val cleanString = text.replace("<$", "").replace("$>", "")
            val builder = SpannableString(cleanString)
            builder.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        R.color.prof_text_color_3
                    )
                ), startIndexBold, startIndexNonBold, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.setSpan(
                RelativeSizeSpan(0.8f),
                startIndexBold,
                startIndexNonBold,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            textView.text = builder
        } else {
            textView.text = text
        }
    }

    /**
     * Sets the arrow first, from the state before the flip: it turns to 180 only when the list is
     * closed and iconRotationOnOpen is set, and otherwise goes to 0.
     */
    private fun toggleExpansion() {
        if (toggleStateClose && iconRotationOnOpen) {
            arrowView.setRotation(180f)
        } else {
            arrowView.setRotation(0f)
        }
        expandableLayout?.toggle()
        // The flag flips even when expandableLayout is null, although arrowView being initialised
        // means a setElements call has already run.
        toggleStateClose = !toggleStateClose
        if (toggleStateClose) {
            // Passes the key from the last selection, which is an empty string if nothing has been
            // selected yet.
            onItemSelectedListener?.onCollapsed(selectedKey)
        }
    }

    /**
     * False until a setElements call has created the list.
     */
    val isExpanded: Boolean
        get() = expandableLayout != null && expandableLayout!!.isExpanded

    /**
     * Type 1 selection. If the key is already in the head, the list toggles. Otherwise the head
     * takes the key, and rows 1 onward are refilled in list order with that key skipped, then
     * onItemSelected fires. This path marks the list closed and resets the arrow. The head cast
     * to TextView means it must only run after setElementsType1.
     */
    fun selectElement(selectedKey: String) {
        expandableLayout?.let {
            this.selectedKey = selectedKey
            var elementIndex = 0
            val headView = it.getChildAt(0) as TextView
            val expandableIcon = findViewWithTag<ExpandableLinearLayout>(expandableTag)
            // Compares against the head's plain tag, which holds the untranslated key.
            if (headView.tag == selectedKey) {
                toggleExpansion()
            } else {
                animateExpandable(300)
                toggleStateClose = true
                arrowView.setRotation(0f)
                applyStyledText(headView, TranslatorHolder.translator.invoke(selectedKey))
                headView.tag = selectedKey
                // With a single key there are no other rows to refill, so only the head changes.
                if (elementsListKeys.size > 1) {
                    for (p: Int in 1 until expandableIcon.childCount) {
                        val element = expandableIcon.getChildAt(p) as TextView
                        // The selected key is shown in the head, so it is skipped in the list
                        if (elementsListKeys[elementIndex] == selectedKey) {
                            elementIndex++
                        }
                        applyStyledText(
                            element,
                            TranslatorHolder.translator.invoke(elementsListKeys[elementIndex])
                        )
                        element.tag = elementsListKeys[elementIndex]
                        elementIndex++
                    }
                }
                onItemSelectedListener?.onItemSelected(selectedKey)
            }
        }
    }

}
