/*
 * Thumbnail widget that inflates its layout, reads checked and unchecked scales plus an item
 * margin from styled attributes, and reflects a BgEffectThumb's checked flag. setResource must run
 * before animateScale, because galleryResource is lateinit and reading it earlier throws.
 * setResource sets the border at once and resets the scale to unchecked; animateScale then
 * animates over 200 ms toward the scale that matches the checked flag.
 */
package com.fenriro.sdk.cameraui.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.setMargins
import gallery.BgEffectThumb
import com.fenriro.sdk.cameraui.R.layout as LayoutIds
import com.fenriro.sdk.cameraui.R.styleable as StyleableIds
import app.resources2.ViewIds
import com.fenriro.sdk.core.ui.widget.BorderedImageView

/**
 * View to be used as a simple thumbnail widget
 */
internal class CheckableThumbView : ConstraintLayout {
    private lateinit var galleryResource: BgEffectThumb
    private val checkedScale: Float
    private val uncheckedScale: Float

    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)

    constructor(context: Context, attr: AttributeSet?, defStyle: Int) : super(context, attr, defStyle) {
        inflate(context, LayoutIds.view_checkable_gallery_item, this)
        val array = context.obtainStyledAttributes(attr, StyleableIds.CheckableEffectView)
        // The scales default to 1.2 when checked and 1.0 when unchecked if the attributes are
        // absent.
        checkedScale = array.getFloat(StyleableIds.CheckableEffectView_scale_checked, 1.2f)
        uncheckedScale = array.getFloat(StyleableIds.CheckableEffectView_scale_unchecked, 1.0f)
        // The margin is in pixels, defaults to 0, and is applied equally on all four sides of the
        // thumbnail image.
        val itemMargin = array.getDimensionPixelOffset(StyleableIds.CheckableEffectView_item_margin, 0)

        val thumbView = findViewById<BorderedImageView>(ViewIds.thumbImageView)
        thumbView.setMargins(itemMargin, itemMargin, itemMargin, itemMargin)

        array.recycle()

        // Lets children draw outside this layout's bounds.
        clipChildren = false
    }

    private fun updateAppearance() {
        val thumbView = findViewById<BorderedImageView>(ViewIds.thumbImageView)
        thumbView.drawBorder = galleryResource.isChecked
        // The scale is always reset to unchecked here, even for a checked item; only animateScale
        // reaches checkedScale.
        scaleX = uncheckedScale
        scaleY = uncheckedScale
    }

    fun animateScale() {
        animate()
            .scaleX(if (galleryResource.isChecked) checkedScale else uncheckedScale)
            .scaleY(if (galleryResource.isChecked) checkedScale else uncheckedScale)
            .setDuration(200L)
            .start()
    }

    fun setResource(newEffect: BgEffectThumb) {
        galleryResource = newEffect
        updateAppearance()
    }
}
