/*
 * Maps a patron subscription id to a badge drawable, a tag drawable or a tag colour resource. All
 * three functions match the same four id strings in the same order, so one id picks the same tier
 * everywhere.
 */
package app.ads

import com.galvivan.live.R

object PatronResources {
    fun getPatronDrawable(patronId: String?): Int {
        when (patronId) {
            "patron_subscription_4.95" -> return R.drawable.patron_gray
            "patron_subscription_9.95" -> return R.drawable.patron_bronze
            "patron_subscription_14.95" -> return R.drawable.patron_silver
            "patron_subscription_19.95" -> return R.drawable.patron_gold
        }
        // Returns 0 for null or any unlisted id; 0 is never a valid Android resource id, so
        // callers can test for it.
        return 0
    }

    fun getPatronTagDrawable(patronId: String?): Int {
        when (patronId) {
            "patron_subscription_4.95" -> return R.drawable.tag_colored_1_12dp
            "patron_subscription_9.95" -> return R.drawable.tag_colored_2_12dp
            "patron_subscription_14.95" -> return R.drawable.tag_colored_3_12dp
            "patron_subscription_19.95" -> return R.drawable.tag_colored_4_12dp
        }
        return 0
    }

    /**
     * Gives a colour resource id, not a colour value, so it still has to be resolved through
     * Resources; unmatched ids give 0 here as well.
     */
    fun getPatronColor(patronId: String?): Int {
        when (patronId) {
            "patron_subscription_4.95" -> return R.color.tag_color_1
            "patron_subscription_9.95" -> return R.color.tag_color_2
            "patron_subscription_14.95" -> return R.color.tag_color_3
            "patron_subscription_19.95" -> return R.color.tag_color_4
        }
        return 0
    }
}
