/*
 * Hides the controls, header, actions and info panels while the animation runs and shows an
 * overlay in their place, then removes the overlay and tells the activity the hide is done.
 */
package com.galvivan.live.live_elements.activities.broadcast

import android.view.View
import android.view.animation.Animation

class ViewHideAnimationListener internal constructor(private val activity: LiveBroadcastActivity) :
    Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
        activity.binding.rightButtonsWrapper.setVisibility(View.GONE)
        activity.binding.userStatusWrapper.setVisibility(View.GONE)
        activity.binding.chatFragmentWrapper.setVisibility(View.GONE)
        activity.binding.coinsContainer.setVisibility(View.GONE)
        activity.binding.screenShotOverlay.setVisibility(View.VISIBLE)
    }

    override fun onAnimationEnd(animation: Animation?) {
        activity.binding.screenShotOverlay.setVisibility(View.GONE)
        // Runs only after the overlay is gone, so the activity's follow-up never sees it on
        // screen.
        activity.onHideAnimationFinished()
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }

}
