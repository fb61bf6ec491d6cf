/*
 * Short form of a count shown next to a name, such as a follower count: below 1000 as it is, above
 * that with at most one decimal and a k, M … suffix (1500 gives 1.5k), the same form as credit
 * amounts.
 */
package app.ads

import com.galvivan.live.util.extensions.creditsFormatter

object CountFormatter {
    @JvmStatic
    fun format(count: Number): String = count.toLong().creditsFormatter()
}
