/*
 * Starts the given next animation on the badge view when its own animation ends, so the shake
 * parts play in sequence. It does nothing if the fragment is no longer added.
 */
package app.contacts

import android.view.animation.Animation

class ShakeFirstAnimationListener(private val fragment: ProfileFragment,
                                  private val next: Animation) :
        Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        if (!fragment.isAdded) return
        fragment.binding.notificationBtn.startAnimation(next)
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
