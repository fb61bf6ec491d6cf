/*
 * Describes a chat package with its price and credits, and maps its seq to the color and drawable
 * resources used to show it. Each getter looks up seq in a companion map keyed 1 to 4. Any other
 * seq throws an IllegalStateException whose message is a resource id printed as a number.
 */
package com.galvivan.live.bliilngmatrix

import com.galvivan.live.R
import com.galvivan.live.elnonor.models.PriceLevel
import java.util.ArrayList

data class ChatPackage(var productId: String, var price: Int, var credits: Int, var seq: Int, var additional: Additional) {
    /**
     * For seq 2 this returns premium_package_color_2. A seq of 0 or 5 has no entry, so the getter
     * throws.
     */
    val color: Int
        get() = colors[seq]  ?: throw IllegalStateException(R.color.premium_package_color_1.toString())

    val itemBg: Int
        get() = Companion.itemBg[seq] ?: throw IllegalStateException(R.drawable.premium_item_bg_1.toString())

    val itemBgDashed: Int
        get() = Companion.itemBgDashed[seq] ?: throw IllegalStateException(R.drawable.premium_item_bg_1_dash.toString())

    val transparentColor: Int
        get() = transparentColors[seq] ?: throw IllegalStateException(R.color.premium_package_color_1_transparent.toString())

    val buttonBg: Int
        get() = Companion.buttonBg[seq] ?: throw IllegalStateException(R.drawable.premium_item_button_bg_1.toString())

    /**
     * Extra data carried with the package: its list of price levels.
     */
    class Additional(var priceLevels: ArrayList<PriceLevel>)

    /**
     * All five maps share the keys 1 to 4. A key added to one map but not the others makes only
     * some getters work for that seq.
     */
    companion object {
        val colors = mapOf(
                1 to R.color.premium_package_color_1,
                2 to R.color.premium_package_color_2,
                3 to R.color.premium_package_color_3,
                4 to R.color.premium_package_color_4
        )

        val transparentColors = mapOf(
                1 to R.color.premium_package_color_1_transparent,
                2 to R.color.premium_package_color_2_transparent,
                3 to R.color.premium_package_color_3_transparent,
                4 to R.color.premium_package_color_4_transparent
        )

        val itemBg = mapOf(
                1 to R.drawable.premium_item_bg_1,
                2 to R.drawable.premium_item_bg_2,
                3 to R.drawable.premium_item_bg_3,
                4 to R.drawable.premium_item_bg_4
        )

        val itemBgDashed = mapOf(
                1 to R.drawable.premium_item_bg_1_dash,
                2 to R.drawable.premium_item_bg_2_dash,
                3 to R.drawable.premium_item_bg_3_dash,
                4 to R.drawable.premium_item_bg_4_dash
        )

        val buttonBg = mapOf(
                1 to R.drawable.premium_item_button_bg_1,
                2 to R.drawable.premium_item_button_bg_2,
                3 to R.drawable.premium_item_button_bg_3,
                4 to R.drawable.premium_item_button_bg_4
        )
    }
}
