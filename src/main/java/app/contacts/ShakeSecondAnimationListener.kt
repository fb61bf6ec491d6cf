/*
 * Carries the shake chain one step further: when its animation ends, it starts the given next
 * animation on the badge view, unless the fragment has been removed in the meantime.
 */
package app.contacts

import android.view.animation.Animation

class ShakeSecondAnimationListener(private val fragment: ProfileFragment,
                                   private val next: Animation) :
        Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        if (!fragment.isAdded) return
        fragment.binding.notificationBtn.startAnimation(next)
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
