/*
 * Lets classes that handle animator callbacks leave out the repeat callback, which then does
 * nothing.
 */
package app.effects.ui

import android.animation.Animator

/**
 * Animator listener with an empty default for [onAnimationRepeat].
 */
interface AnimationListener : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {}
}
