/*
 * Holds the error text on screen for 2.5 seconds after it fades in, then starts its fade-out. It
 * stores the fade-out in activity.errorAnimation, which blocks showVerifyError until
 * ErrorFadeOutListener clears it. onTick does nothing.
 */
package com.galvivan.live.gui.activities.signup

import android.os.CountDownTimer
import android.view.animation.AnimationUtils
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular

class ErrorFadeTimer(activity: SignUp3VerifyCodeActivity) :
    CountDownTimer(2500, 1000) {
    private val activity: SignUp3VerifyCodeActivity

    init {
        this.activity = activity
    }

    override fun onFinish() {
        activity.errorAnimation =
            AnimationUtils.loadAnimation(activity, R.anim.fade_out_view)
        // fillAfter keeps the text faded out after the animation ends.
        activity.errorAnimation?.setFillAfter(true)
        activity.errorAnimation?.setAnimationListener(ErrorFadeOutListener(activity))
        activity.findViewById<TextViewFontNunitoRegular>(R.id.verify_code_error_text)
            .startAnimation(activity.errorAnimation)
    }

    override fun onTick(millisUntilFinished: Long) {
    }
}
