/*
 * Orders gifts by one key only, whether their category contains the default gifts category, so no
 * other field breaks ties.
 */
package app.dialog

import com.galvivan.live.live_elements.entities.Gift
import com.galvivan.live.models.enums.Consts

// Gifts of the default category come first
class GiftCategoryComparator : Comparator<Gift> {
        /**
         * The flags are passed swapped. If only a is default, compareValues(false, true) is
         * negative and a sorts first. Equal flags give 0, and the stable sortedWith keeps their
         * input order.
         */
        override fun compare(a: Gift, b: Gift): Int {
            val signalAContainsSignalBCategory:Boolean = b.category
                ?.contains(Consts.DEFAULT_GIFTS_CATEGORY) ?: false
            val signalBContainsSignalACategory: Boolean = a.category
                ?.contains(Consts.DEFAULT_GIFTS_CATEGORY) ?: false
            return compareValues(
                signalAContainsSignalBCategory,
                signalBContainsSignalACategory
            )
        }
}
