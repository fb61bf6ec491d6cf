/*
 * Formats recording durations for the camera overlay's timeline and remaining-time labels.
 */
package formatter

interface DurationFormatter {
    fun format(durationMs: Long): String
}
