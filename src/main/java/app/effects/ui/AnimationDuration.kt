/*
 * Animation lengths in milliseconds, from NONE (0) to LONG (1000).
 */
package app.effects.ui

enum class AnimationDuration(val milliseconds: Int) {
    NONE(0),
    SHORT(200),
    NORMAL(500),
    LONG(1000)
}
