/*
 * Builds a compound control from an inflated layout holding an icon and a text container with a
 * description and a subtitle, all styled from XML attributes in init. The description position
 * decides the LinearLayout orientation and, through reorderChildren, whether the text container
 * comes before or after the icon. setDescription and setSubtitle show their text only when the
 * position is not NONE and the text is not empty, so init applies the position before setting
 * either text. The icon's permanent state also decides whether callers may replace the content
 * description.
 */
package com.fenriro.sdk.core.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat
import res.R

class TitledImageView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attr, defStyleAttr) {

    /**
     * The ids match the integer values of the descriptionPosition XML attribute.
     */
    enum class DescriptionPosition(val id: Int) {
        START(0), BOTTOM(1), END(2), NONE(3);

        companion object {
            /**
             * Throws NoSuchElementException for an id outside 0..3.
             */
            fun fromId(id: Int) = values().first { it.id == id }
        }
    }

    private var alwaysPermanentIcon = false
    private var descriptionPosition = DescriptionPosition.NONE
    var subtitleAvailable = false

    init {
        orientation = VERTICAL

        // Adds the icon and the text container as children of this layout; every findViewById
        // below relies on the ids it defines.
        inflate(context, R.layout.view_control, this)

        val typedArray = context.obtainStyledAttributes(attr, R.styleable.TitledImageView)

        alwaysPermanentIcon =
            typedArray.getBoolean(R.styleable.TitledImageView_alwaysPermanentIcon, false)

        val icon = typedArray.getDrawable(R.styleable.TitledImageView_permanentIcon)

        // Without these attributes both are 0, so the icon is laid out with zero width and height.
        val iconWidth =
            typedArray.getDimensionPixelOffset(R.styleable.TitledImageView_iconWidth, 0)
        val iconHeight =
            typedArray.getDimensionPixelOffset(R.styleable.TitledImageView_iconHeight, 0)

        findViewById<PermanentImageView>(R.id.titledImageImage).apply {
            val params = layoutParams
            params.width = iconWidth
            params.height = iconHeight
            layoutParams = params
        }

        // With no permanentIcon attribute the drawable from the inflated layout is kept.
        icon?.let { findViewById<PermanentImageView>(R.id.titledImageImage).setImageDrawable(it) }

        findViewById<PermanentImageView>(R.id.titledImageImage).permanentState =
            alwaysPermanentIcon

        // With a permanent icon this description is fixed, since setContentDescription(Int) then
        // does nothing.
        if (alwaysPermanentIcon) {
            contentDescription = context.getString(R.string.titled_image_icon_cd_permanent)
        }

        val descriptionMarginEnd =
            typedArray.getDimensionPixelSize(R.styleable.TitledImageView_descriptionMarginEnd, 0)

        val descriptionMarginStart =
            typedArray.getDimensionPixelSize(R.styleable.TitledImageView_descriptionMarginStart, 0)

        // Falls back to NONE when the attribute is absent, which keeps both texts hidden in the
        // calls below.
        applyDescriptionPosition(
            DescriptionPosition.fromId(
                typedArray.getInt(
                    R.styleable.TitledImageView_descriptionPosition, descriptionPosition.id
                )
            ), descriptionMarginStart, descriptionMarginEnd
        )

        val description = typedArray.getString(R.styleable.TitledImageView_description)

        // A missing attribute becomes the empty string, which hides the description.
        setDescription(description ?: "")

        // Without the attribute the text size is 0 px; the value is applied in pixels, already
        // converted from the dimension.
        val descriptionSize =
            typedArray.getDimensionPixelSize(R.styleable.TitledImageView_descriptionSize, 0)

        findViewById<TextView>(R.id.titledImageText).setTextSize(
            TypedValue.COMPLEX_UNIT_PX, descriptionSize.toFloat()
        )

        // Without a colour attribute the text is white in every state.
        val descriptionColor = typedArray.getColorStateList(R.styleable.TitledImageView_descriptionColor)

        findViewById<TextView>(R.id.titledImageText).setTextColor(descriptionColor
            ?: ColorStateList.valueOf(Color.WHITE)
        )

        // 0 means no font was given, and the current typeface is then kept.
        @FontRes val descriptionTypefaceFont = typedArray.getResourceId(R.styleable.TitledImageView_descriptionTypeface, 0)

        if (descriptionTypefaceFont != 0) {
            findViewById<TextView>(R.id.titledImageText).typeface = ResourcesCompat.getFont(context, descriptionTypefaceFont)
        }

        val descriptionApplyShadow = typedArray.getBoolean(R.styleable.TitledImageView_descriptionApplyShadow, false)
        // Adds a shadow of radius 2 px offset 1 px right and down.
        if (descriptionApplyShadow) {
            findViewById<TextView>(R.id.titledImageText).setShadowLayer(
                2f, 1f, 1f, Color.parseColor("#4c000000")
            )
        }

        val descriptionApplyMarquee = typedArray.getBoolean(R.styleable.TitledImageView_descriptionApplyMarquee, false)
        if (descriptionApplyMarquee) {
            findViewById<TextView>(R.id.titledImageText).apply {
                setSingleLine()
                ellipsize = TextUtils.TruncateAt.MARQUEE
                // -1 repeats the marquee without end; the marquee only scrolls while the TextView
                // is selected, hence isSelected below.
                marqueeRepeatLimit = -1
                isHorizontalFadingEdgeEnabled = true
                setFadingEdgeLength(16)
                isSelected = true
            }
        }

        // Defaults to inheriting alignment from the parent.
        val descriptionAlignment = typedArray.getInteger(R.styleable.TitledImageView_descriptionAlignment, TEXT_ALIGNMENT_INHERIT)

        findViewById<TextView>(R.id.titledImageText).textAlignment = descriptionAlignment


        val subtitle = typedArray.getString(R.styleable.TitledImageView_subtitle)

        setSubtitle(subtitle ?: "")

        subtitleAvailable = typedArray.getBoolean(R.styleable.TitledImageView_subtitleAvailable, false)

        val subtitleSize =
            typedArray.getDimensionPixelSize(R.styleable.TitledImageView_subtitleSize, 0)

        findViewById<TextView>(R.id.titledImageTextSubtitle).setTextSize(
            TypedValue.COMPLEX_UNIT_PX, subtitleSize.toFloat()
        )

        val subtitleColor = typedArray.getColorStateList(R.styleable.TitledImageView_subtitleColor)

        findViewById<TextView>(R.id.titledImageTextSubtitle).setTextColor(subtitleColor
            ?: ColorStateList.valueOf(Color.WHITE)
        )

        @FontRes val subtitleTypefaceFont = typedArray.getResourceId(R.styleable.TitledImageView_subtitleTypeface, 0)

        if (subtitleTypefaceFont != 0) {
            findViewById<TextView>(R.id.titledImageTextSubtitle).typeface = ResourcesCompat.getFont(context, subtitleTypefaceFont)
        }

        val subtitleApplyShadow = typedArray.getBoolean(R.styleable.TitledImageView_subtitleApplyShadow, false)
        if (subtitleApplyShadow) {
            findViewById<TextView>(R.id.titledImageTextSubtitle).setShadowLayer(
                2f, 1f, 1f, Color.parseColor("#4c000000")
            )
        }

        val subtitleApplyMarquee = typedArray.getBoolean(R.styleable.TitledImageView_subtitleApplyMarquee, false)
        if (subtitleApplyMarquee) {
            findViewById<TextView>(R.id.titledImageTextSubtitle).apply {
                setSingleLine()
                ellipsize = TextUtils.TruncateAt.MARQUEE
                marqueeRepeatLimit = -1
                isHorizontalFadingEdgeEnabled = true
                setFadingEdgeLength(16)
                isSelected = true
            }
        }

        typedArray.recycle()
    }

    private fun reorderChildren(requireReversedOrder: Boolean) {
        // Reverses the children only when the text container's current place is wrong: first when
        // a reversed order is required, anywhere else otherwise. Calling it twice with the same
        // flag therefore changes nothing the second time.
        if ((requireReversedOrder && getChildAt(0) != findViewById<LinearLayout>(R.id.titledImageTextContainer)) || (!requireReversedOrder && getChildAt(0) == findViewById<LinearLayout>(R.id.titledImageTextContainer))) {
            // Removing the child at i and appending it reverses the list: [A, B] becomes [A, B]
            // after i = 1, then [B, A] after i = 0.
            for (i in (childCount - 1) downTo 0) {
                getChildAt(i).let {
                    removeViewAt(i)
                    addView(it)
                }
            }
        }
    }

    /**
     * Sets orientation, child order, text padding and icon gravity; text visibility is not
     * recomputed here, so it changes only on the next setDescription or setSubtitle.
     */
    fun applyDescriptionPosition(
        descriptionPosition: DescriptionPosition, descriptionMarginStart: Int, descriptionMarginEnd: Int
    ) {
        this.descriptionPosition = descriptionPosition
        when (this.descriptionPosition) {
            DescriptionPosition.START -> {
                // Horizontal with the text container first puts the text before the icon; the
                // margins become left and right padding.
                orientation = HORIZONTAL
                reorderChildren(true)
                findViewById<LinearLayout>(R.id.titledImageTextContainer).setPadding(
                    descriptionMarginStart, 0, descriptionMarginEnd, 0
                )
                findViewById<PermanentImageView>(R.id.titledImageImage).apply {
                    val params = (layoutParams as LayoutParams).apply {
                        gravity = Gravity.CENTER_VERTICAL
                    }
                    layoutParams = params
                }
            }
            // Vertical with the icon first puts the text underneath, and the two margins become
            // top and bottom padding.
            DescriptionPosition.BOTTOM -> {
                orientation = VERTICAL
                reorderChildren(false)
                findViewById<LinearLayout>(R.id.titledImageTextContainer).setPaddingRelative(
                    0, descriptionMarginStart, 0, descriptionMarginEnd
                )
            }
            // Horizontal with the icon first puts the text after it, padded on the start and end
            // sides.
            DescriptionPosition.END -> {
                orientation = HORIZONTAL
                reorderChildren(false)
                findViewById<LinearLayout>(R.id.titledImageTextContainer).setPaddingRelative(
                    descriptionMarginStart, 0, descriptionMarginEnd, 0
                )
                findViewById<PermanentImageView>(R.id.titledImageImage).apply {
                    val params = (layoutParams as LayoutParams).apply {
                        gravity = Gravity.CENTER_VERTICAL
                    }
                    layoutParams = params
                }
            }
            else -> {

            }
        }
    }

    fun getDescription(): CharSequence = findViewById<TextView>(R.id.titledImageText).text

    fun getImageView(): ImageView = findViewById<PermanentImageView>(R.id.titledImageImage)

    /**
     * Ignored when the icon is permanent, so the description set in init stays.
     */
    fun setContentDescription(descResId: Int) {
        if (!alwaysPermanentIcon) {
            contentDescription = context.getString(descResId)
        }
    }

    fun setDescription(descriptionText: String) {
        findViewById<TextView>(R.id.titledImageText).apply {
            // Visibility is decided from the position stored at call time, so it must already be
            // set for the text to show.
            visibility = if (
                (descriptionPosition != DescriptionPosition.NONE) && descriptionText.isNotEmpty()
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        findViewById<TextView>(R.id.titledImageText).text = descriptionText
    }

    fun setDescriptionGravity(gravity: Int) {
        findViewById<LinearLayout>(R.id.titledImageTextContainer).gravity = gravity
    }

    fun setImageBackgroundResource(@DrawableRes resource: Int) {
        findViewById<PermanentImageView>(R.id.titledImageImage).setBackgroundResource(resource)
    }

    fun setImageResource(@DrawableRes resource: Int) {
        findViewById<PermanentImageView>(R.id.titledImageImage).setImageResource(resource)
    }

    fun setSubtitle(subtitleText: String) {
        findViewById<TextView>(R.id.titledImageTextSubtitle).apply {
            // Same rule as the description: hidden when the position is NONE or the text is empty.
            visibility = if (
                (descriptionPosition != DescriptionPosition.NONE) && subtitleText.isNotEmpty()
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        findViewById<TextView>(R.id.titledImageTextSubtitle).text = subtitleText
    }
}
