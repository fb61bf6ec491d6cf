/*
 * The colour sets that rows and tags cycle through by position, as resource ids. Tag palette k
 * (five of them) is, in ColorPallet's order, the tag background tag_colored_k, its colour
 * tag_color_k, and the dashed and stroked backgrounds; the package rows take a title colour, a row
 * background and a name-label background per tier (four of them).
 */
package app.colors

import com.galvivan.live.R

class ColorPalettes private constructor() {
    val bgColors = intArrayOf(
        R.drawable.tag_colored_1, R.drawable.tag_colored_2, R.drawable.tag_colored_3,
        R.drawable.tag_colored_4, R.drawable.tag_colored_5
    )
    val textColors = intArrayOf(
        R.color.tag_color_1, R.color.tag_color_2, R.color.tag_color_3, R.color.tag_color_4, R.color.tag_color_5
    )
    val selectedBgColors = intArrayOf(
        R.drawable.tag_colored_dashed_1, R.drawable.tag_colored_dashed_2, R.drawable.tag_colored_dashed_3,
        R.drawable.tag_colored_dashed_4, R.drawable.tag_colored_dashed_5
    )
    val selectedTextColors = intArrayOf(
        R.drawable.tag_colored_stroked_1, R.drawable.tag_colored_stroked_2, R.drawable.tag_colored_stroked_3,
        R.drawable.tag_colored_stroked_4, R.drawable.tag_colored_stroked_5
    )

    fun titleColors() = intArrayOf(
        R.color.premium_package_color_1, R.color.premium_package_color_2,
        R.color.premium_package_color_3, R.color.premium_package_color_4
    )

    fun wrapperBackgrounds() = intArrayOf(
        R.drawable.premium_item_bg_1, R.drawable.premium_item_bg_2,
        R.drawable.premium_item_bg_3, R.drawable.premium_item_bg_4
    )

    fun subNameBackgrounds() = intArrayOf(
        R.drawable.premium_item_button_bg_1, R.drawable.premium_item_button_bg_2,
        R.drawable.premium_item_button_bg_3, R.drawable.premium_item_button_bg_4
    )

    companion object {
        private val shared = ColorPalettes()

        @JvmStatic
        fun getInstance(): ColorPalettes = shared
    }
}
