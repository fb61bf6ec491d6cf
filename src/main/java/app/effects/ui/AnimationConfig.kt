/*
 * Holds one animation duration for the whole process, NORMAL (500 ms) by default; only this object
 * can reassign it.
 */
package app.effects.ui

/**
 * Owns the animation duration of the current session.
 *
 * Use the [duration] to take the duration of the animation.
 */
object AnimationConfig {
    var duration: AnimationDuration = AnimationDuration.NORMAL
        private set
}
