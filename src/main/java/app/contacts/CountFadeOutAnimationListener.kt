/*
 * Clears the animation from the notification badge when its animation ends, as long as the
 * fragment is still added. Start and repeat events are ignored.
 */
package app.contacts

import android.view.animation.Animation

class CountFadeOutAnimationListener(private val fragment: ProfileFragment) :
        Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        if (!fragment.isAdded) return
        fragment.binding.tvBadge.clearAnimation()
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
