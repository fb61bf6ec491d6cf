/*
 * Measures a column in which each row pairs an ItemPickerView with a TitledImageView label, then
 * rewrites margins so the labels line up. onMeasure first runs the normal LinearLayout measurement
 * and takes the widest picker and the widest label, capped by the picker width. It then shifts the
 * marked views and each row's picker through their MarginLayoutParams. Finally it reports the
 * picker width plus the label width as its own width.
 */
package com.fenriro.sdk.cameraui.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import com.fenriro.sdk.cameraui.R.id as IdRes
import layout.MarginTargetFilter
import layout.PickerGroupFilter
import com.fenriro.sdk.core.ui.widget.TitledImageView

/**
 * Aligns margins in the column of picker views.
 */
internal class CustomIconsContainerLayout : LinearLayout {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Takes the first ItemPickerView directly inside each ViewGroup child and counts 0 for groups
     * without one; maxOf throws NoSuchElementException when there are no ViewGroup children.
     */
    private fun getMaxPickerWidth(): Int = children.filter(ViewGroupFilter).map { container ->
        (container as ViewGroup).children.filterIsInstance<ItemPickerView>().firstOrNull()?.measuredWidth ?: 0
    }
        .maxOf { amount -> amount }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // 1. determine longest item picker
        val maxPicker = getMaxPickerWidth()

        // 2. determine longest label, capped by the longest item picker
        val maxDimension = children.fold(initial = 0) { largest, next ->
            val childWidth = when (next) {
                is TitledImageView -> next.measuredWidth
                is ViewGroup -> next.children.find { child -> child is TitledImageView }?.measuredWidth ?: 0
                else -> 0
            }

            // Labels wider than the picker collapse to maxPicker; for example, with maxPicker 100
            // and labels of 80, 120 and 60, the fold yields 80, 100, 100. A maxPicker of 0
            // disables the cap.
            val foundLargest = if (maxPicker == 0 || childWidth <= maxPicker) {
                if (childWidth > largest) childWidth else largest
            } else {
                maxPicker
            }

            foundLargest
        }

        // 3. align all margin target views to maximum width
        children.filter(MarginTargetFilter).forEach { view ->
            (view.layoutParams as MarginLayoutParams).apply {
                // Centres each target in the label column to the right of the pickers; for
                // example, maxPicker 200, maxDimension 100 and a 60-pixel view give a marginStart
                // of 220.
                marginStart = maxPicker + (maxDimension - view.measuredWidth) / 2
                view.layoutParams = this
            }
        }

        // 4. format each row in a way that each label is aligned with each other
        children.filter(PickerGroupFilter).forEach { view ->
            if (view is ViewGroup) {
                val imageView = view.children.find { child -> child is TitledImageView }
                val image = imageView?.let { requireNotNull(it.findViewById<View>(IdRes.titledImageImage)) }
                val imageWidth = imageView?.measuredWidth ?: 0
                // This is half the gap between the label and its inner image; for example, a label
                // of 80 and an image of 48 give 16, which the end margin below then subtracts
                // again.
                val imageMargin = ((imageView?.measuredWidth ?: 0) - (image?.measuredWidth ?: 0)) / 2

                val picker = view.children.find { v -> v !is TitledImageView }
                picker?.let {
                    (picker.layoutParams as MarginLayoutParams).apply {
                        // With maxDimension 100, a label of 80 and imageMargin 16, the picker's
                        // marginStart becomes 26.
                        marginStart = imageMargin + (maxDimension - imageWidth) / 2
                        marginEnd = -imageMargin
                        picker.layoutParams = this
                    }
                }
            }
        }

        // The reported width covers the picker column plus the label column.
        setMeasuredDimension(maxPicker + maxDimension, View.MeasureSpec.getSize(measuredHeight))
    }

    private object ViewGroupFilter : (View) -> Boolean {
        override fun invoke(view: View): Boolean {
            return view is ViewGroup
        }
    }
}
