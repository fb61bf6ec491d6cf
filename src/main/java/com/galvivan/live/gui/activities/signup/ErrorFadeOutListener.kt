/*
 * Ends the error-display cycle. When the fade-out finishes, it hides the error text and sets
 * errorAnimation to null so the next failed verification can show the error again.
 */
package com.galvivan.live.gui.activities.signup

import android.view.View
import android.view.animation.Animation
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular

class ErrorFadeOutListener(activity: SignUp3VerifyCodeActivity) :
    Animation.AnimationListener {
    private val activity: SignUp3VerifyCodeActivity

    init {
        this.activity = activity
    }

    override fun onAnimationEnd(animation: Animation) {
        activity.findViewById<TextViewFontNunitoRegular>(R.id.verify_code_error_text).setVisibility(
            View.GONE
        )
        activity.errorAnimation = null
    }

    override fun onAnimationRepeat(animation: Animation) {
    }

    override fun onAnimationStart(animation: Animation) {
    }
}
