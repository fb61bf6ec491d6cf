/*
 * Formats credit amounts compactly. Values below 1000 print as they are, and larger ones are
 * scaled by the largest power of 1000 not above them, suffixed with k, M, G, T, P or E, with at
 * most one decimal. Doubles are first truncated toward zero. toPrice rounds an amount to a whole price.
 */
package com.galvivan.live.util.extensions

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.NavigableMap
import java.util.TreeMap

/** The amount as a whole price, rounded half up. */
fun Double.toPrice(): Int = BigDecimal.valueOf(this).setScale(0, RoundingMode.HALF_UP).toInt()

fun Double.creditsFormatter(): String { return toLong().creditsFormatter() }

fun Long.creditsFormatter(): String {
    // Negating Long.MIN_VALUE overflows, so it is moved up by one before the negative path.
    if (this == Long.MIN_VALUE) return (Long.MIN_VALUE + 1).creditsFormatter()
    if (this < 0) return "-" + (-this).creditsFormatter()
    if (this < 1000) return this.toString() //deal with easy case
    val entry = suffixes.floorEntry(this)
    val divideBy = entry.key
    val suffix = entry.value
    // Example: 1500 gives divideBy 1000 and truncated 15, shown as 1.5k. 15300 gives 153, which is
    // not below 100, so it shows 15k. 2000 gives 20, and since 2.0 equals 2 it shows 2k.
    val truncated = this / (divideBy / 10) //the number part of the output times 10
    val hasDecimal = truncated < 100 && truncated / 10.0 != (truncated / 10).toDouble()
    return if (hasDecimal) (truncated / 10.0).toString() + suffix else (truncated / 10).toString() + suffix
}


private val suffixes: NavigableMap<Long, String> = initSuffixes()
fun initSuffixes(): TreeMap<Long, String> {
    val theSuffixes = TreeMap<Long, String>()
    theSuffixes[1000L] = "k"
    theSuffixes[1000000L] = "M"
    theSuffixes[1000000000L] = "G"
    theSuffixes[1000000000000L] = "T"
    theSuffixes[1000000000000000L] = "P"
    theSuffixes[1000000000000000000L] = "E"
    return theSuffixes
}
