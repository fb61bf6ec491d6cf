/*
 * A ConstraintLayout tile that shows one CheckableArEffect as an image with an optional title.
 * Construction inflates the child views, then reads the styled attributes once: scales, corner
 * radius, border, download icon, margins, label position and text appearances. It uses them to
 * place the label through a ConstraintSet. Assigning effect refreshes the border, the title text
 * and the appearance. animateScale then scales the image toward the checked or unchecked size.
 * effect must be assigned before either call, because its lateinit backing field throws when read
 * unset.
 */
package com.fenriro.sdk.core.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import app.effects.model.CheckableArEffect
import com.fenriro.sdk.cameraui.R.drawable as DrawableRes
import com.fenriro.sdk.cameraui.R.id as IdRes
import com.fenriro.sdk.cameraui.R.layout as LayoutRes
import com.fenriro.sdk.cameraui.R.style as StyleRes
import com.fenriro.sdk.cameraui.R.styleable as StyleableRes
import app.ui.applyTextAppearance
import app.ui.setMargins

class CheckableArEffectView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attr, defStyle) {

    companion object {

        /**
         * Length in milliseconds of the image scale animation.
         */
        const val TRANSITION_ANIMATION_DURATION = 200L

        /**
         * These defaults are used when the scale_checked or scale_unchecked attributes are absent.
         */
        const val DEFAULT_SCALE_CHECKED = 1.2f
        const val DEFAULT_SCALE_UNCHECKED = 1f
    }

    /**
     * Each id matches the integer stored in the label_position attribute, and fromId throws
     * NoSuchElementException for any other value.
     */
    enum class LabelPosition(val id: Int) {
        ON_PREVIEW(0), BELOW_PREVIEW(1), NONE(2);

        companion object {
            fun fromId(id: Int) = LabelPosition.values()
                .first { it.id == id }
        }
    }

    private val scaleChecked: Float
    private val scaleUnchecked: Float

    private val labelPosition: LabelPosition

    private val normalAppearance: Int
    private val activeAppearance: Int

    /**
     * Reading effect before the first assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var checkableArEffect: CheckableArEffect

    var effect: CheckableArEffect
        get() = checkableArEffect
        set(newEffect) {
            checkableArEffect = newEffect
            updateState()
        }

    init {
        // The layout is inflated into this view first, so that every findViewById call below finds
        // its child.
        View.inflate(context, LayoutRes.view_checkable_effect, this)

        context.obtainStyledAttributes(attr, StyleableRes.CheckableEffectView).apply {
            scaleChecked = getFloat(
                StyleableRes.CheckableEffectView_scale_checked,
                DEFAULT_SCALE_CHECKED
            )
            scaleUnchecked = getFloat(
                StyleableRes.CheckableEffectView_scale_unchecked,
                DEFAULT_SCALE_UNCHECKED
            )

            val cornerRadius = getDimension(StyleableRes.CheckableEffectView_corner_radius, 0f)
            findViewById<BorderedImageView>(IdRes.effectImageView).setCornerRadius(cornerRadius)

            getResourceId(
                StyleableRes.CheckableEffectView_border_drawable,
                0
            ).also { findViewById<BorderedImageView>(IdRes.effectImageView).setBorderDrawable(it) }

            val downloadIcon = getResourceId(
                StyleableRes.CheckableEffectView_download_icon,
                DrawableRes.ic_default
            )
            findViewById<ImageView>(IdRes.effectDownloadBtn).setImageResource(
                downloadIcon
            )

            val itemMargin = getDimensionPixelOffset(StyleableRes.CheckableEffectView_item_margin, 0)
            val labelMargin = getDimensionPixelOffset(StyleableRes.CheckableEffectView_label_margin, 0)

            val imageView = findViewById<BorderedImageView>(IdRes.effectImageView)
            imageView.setMargins(itemMargin, itemMargin, itemMargin)

            // With no label_position attribute the id of NONE is used, so the title stays hidden.
            labelPosition = LabelPosition.fromId(
                getInt(StyleableRes.CheckableEffectView_label_position, LabelPosition.NONE.id)
            )

            applyLabelLayout(labelPosition, itemMargin, labelMargin)

            val titleView = findViewById<TextView>(IdRes.effectTitleView)
            titleView.isVisible = labelPosition != LabelPosition.NONE

            normalAppearance = getResourceId(StyleableRes.CheckableEffectView_normal_appearance, StyleRes.TextEffectItemNormal)
            activeAppearance =  getResourceId(StyleableRes.CheckableEffectView_active_appearance, StyleRes.TextEffectItemActive)

            recycle()
        }
        // This lets the image scaled above 1, for example the default 1.2, draw past this layout's
        // bounds without being cut off.
        clipChildren = false
    }

    private fun updateState() {
        // The border shows only for an effect that is active and not yet downloaded; an active,
        // downloaded effect shows none.
        findViewById<BorderedImageView>(IdRes.effectImageView).drawBorder =
            effect.isActive && !effect.isDownloaded

        findViewById<TextView>(IdRes.effectTitleView).apply {
            text = effect.item.name

            // The active appearance applies only when the effect is active and not downloaded;
            // every other combination uses normalAppearance.
            val appearance =
                if (effect.isActive) {
                    if (effect.isDownloaded) {
                        normalAppearance
                    } else {
                        activeAppearance
                    }
                } else {
                    normalAppearance
                }

            applyTextAppearance(appearance)
        }

        // This resets the scale of the whole tile, while animateScale scales only the image child.
        scaleX = scaleUnchecked
        scaleY = scaleUnchecked
    }

    private fun applyLabelLayout(labelPosition: LabelPosition, itemMargin: Int, labelMargin: Int) {
        ConstraintSet().apply {
            // The constraints are first copied from the inflated layout, and only the bottom
            // anchors are then overridden for each position.
            clone(this@CheckableArEffectView)
            when (labelPosition) {
                // The image reaches the parent bottom, and the title is pinned labelMargin above
                // the image bottom, so the label overlays the preview.
                LabelPosition.ON_PREVIEW -> {
                    connect(
                        IdRes.effectImageView,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM,
                        itemMargin
                    )

                    connect(
                        IdRes.effectTitleView,
                        ConstraintSet.BOTTOM,
                        IdRes.effectImageView,
                        ConstraintSet.BOTTOM,
                        labelMargin
                    )
                }

                // The image bottom is chained to the title top, and the title sits at the parent
                // bottom.
                LabelPosition.BELOW_PREVIEW -> {
                    connect(
                        IdRes.effectImageView,
                        ConstraintSet.BOTTOM,
                        IdRes.effectTitleView,
                        ConstraintSet.TOP,
                        labelMargin
                    )

                    connect(
                        IdRes.effectTitleView,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM
                    )

                    with(findViewById<TextView>(IdRes.effectTitleView)) {
                        // The bottom inset is applied as padding on the title view itself, outside
                        // the ConstraintSet.
                        setPadding(paddingLeft, paddingTop, paddingRight, itemMargin)
                    }

                    setMargin(IdRes.effectImageView, ConstraintSet.BOTTOM, labelMargin)
                }

                LabelPosition.NONE -> {
                    connect(
                        IdRes.effectImageView,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM,
                        itemMargin
                    )
                }
            }
        }.applyTo(this)
    }

    fun animateScale() {
        findViewById<View>(IdRes.effectImageView).animate().apply {
            // An active effect that is not downloaded grows to scaleChecked (1.2 by default), and
            // every other state returns to scaleUnchecked (1 by default).
            val targetScale =
                if (effect.isActive) {
                    if (effect.isDownloaded) scaleUnchecked else scaleChecked
                } else {
                    scaleUnchecked
                }

            scaleX(targetScale)
            scaleY(targetScale)
            duration = TRANSITION_ANIMATION_DURATION
        }.start()
    }

    fun setTitleVisible(value: Boolean) {
        // The title stays hidden when the label position is NONE, whatever value is passed.
        findViewById<View>(IdRes.effectTitleView).isVisible = value && labelPosition != LabelPosition.NONE
    }
}
