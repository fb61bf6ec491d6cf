/*
 * Makes its view visible as soon as the animation starts, so a view hidden beforehand appears when
 * its fade-in begins.
 */
package com.galvivan.live.live_elements.fragments

import android.view.View
import android.view.animation.Animation

class TagViewFadeInListener(private val view: View) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
        view.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animation) {
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
