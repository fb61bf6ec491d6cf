/*
 * Builds and starts property animations for views. A grouped runner plays several animators at
 * once with shared timing and lifecycle callbacks, and slide animators move a view's translationY
 * by the view's own height. All of them share one accelerate interpolator instance, which callers
 * can also get through the getter. The slide animators are returned unstarted, so they can be
 * passed to the grouped runner, which then sets their duration and interpolator.
 */
package app.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.BaseInterpolator

private val accelerateInterpolator = AccelerateInterpolator()

fun <T : Animator> Array<T>.playTogetherWithListeners(
    duration: Long = 250L,
    onStart: () -> Unit = {},
    onEnd: () -> Unit = {},
    startDelay: Long = 0,
    onProgress: (Boolean) -> Unit = {},
    interpolator: BaseInterpolator = accelerateInterpolator
): AnimatorSet? {
    // An empty array starts nothing and returns null, so callers must handle a null result.
    if (isEmpty()) {
        return null
    }

    return AnimatorSet().apply {
        // Duration and interpolator set on an AnimatorSet are applied to every child animator and
        // override the child's own values.
        this.duration = duration
        this.startDelay = startDelay
        playTogether(*this@playTogetherWithListeners)
        addListener(object : Animator.AnimatorListener {
            private var cancelled = false

            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
                onEnd()
                onProgress(false)
            }

            override fun onAnimationEnd(animation: Animator) {
                if (cancelled) {
                    cancelled = false
                    return
                }
                onEnd()
                onProgress(false)
            }

            override fun onAnimationRepeat(animation: Animator) {}

            // onProgress gets true at start and false on end or cancel, so it can track whether
            // the group is running.
            override fun onAnimationStart(animation: Animator) {
                onStart()
                onProgress(true)
            }
        })
        this.interpolator = interpolator
        start()
    }
}

fun getAccelerateInterpolator(): AccelerateInterpolator {
    return accelerateInterpolator
}

private fun createTranslationAnimator(view: View, yShiftRange: FloatArray): ValueAnimator {
    return ValueAnimator.ofFloat(*yShiftRange).apply {
        interpolator = accelerateInterpolator
        addUpdateListener { valueAnimator ->
            applyAnimatedTranslationY(view, valueAnimator)
        }
    }
}

private fun applyAnimatedTranslationY(view: View, valueAnimator: ValueAnimator) {
    view.translationY = valueAnimator.animatedValue as Float
}

fun <T : View> T.createSlideDownAnimator(): ValueAnimator {
    // Height is read when the animator is created. With translationY 0 and height 120 it animates
    // from 0 to 120, and a view not yet measured (height 0) does not move.
    return createTranslationAnimator(this, floatArrayOf(translationY, translationY + height))
}

fun <T : View> T.createSlideUpAnimator(): ValueAnimator {
    // Same range mirrored upward: with translationY 0 and height 120 it animates from 0 to -120.
    return createTranslationAnimator(this, floatArrayOf(translationY, translationY + height * -1f))
}

/**
 * Only a running animator is touched. end() jumps it to its final values and fires its end
 * callbacks.
 */
fun <T : Animator> T.cancelIfRunning() {
    if (isRunning) {
        end()
        cancel()
    }
}
