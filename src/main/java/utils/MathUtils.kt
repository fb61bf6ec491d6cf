/*
 * One-sided clamps for float values.
 */
package utils

object MathUtils {
    /** The value, or min when it is smaller. */
    @JvmStatic
    fun clampMin(value: Float, min: Float) = if (value < min) min else value

    /** The value, or max when it is larger. */
    @JvmStatic
    fun clampMax(value: Float, max: Float) = if (value > max) max else value
}
