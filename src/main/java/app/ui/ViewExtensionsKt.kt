/*
 * Fades views between shown and hidden, keeping the running fade in a view tag so the next call
 * can cancel it. Each fade starts from the view's current alpha, so an interrupted fade continues
 * from where it stopped instead of jumping. Also wraps click handlers in an interval-based
 * listener and changes single margins while keeping the rest.
 */
package app.ui

import app.effects.ui.AnimationConfig
import app.effects.ui.AnimationDuration
import com.fenriro.sdk.cameraui.R.id as IdRes
import app.effects.ui.SafeClickListener
import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup.MarginLayoutParams

private fun createAlphaAnimator(
    v: View,
    fromAlpha: Float,
    toAlpha: Float
): ValueAnimator {
    return ObjectAnimator.ofFloat(
        v,
        "alpha",
        fromAlpha,
        toAlpha
    ).apply {
        // Storing the animator under this tag is what lets animateVisibility find and cancel it on
        // the next call.
        v.setTag(IdRes.tagCurrentAnimator, this)
        this.duration = 250
        this.interpolator = getAccelerateInterpolator()
    }
}

/**
 * The handler and the interval in milliseconds go to SafeClickListener. The interval defaults to
 * AnimationConfig.duration.
 */
fun View.setThrottledClickListener(
    interval: AnimationDuration = AnimationConfig.duration,
    onClick: (View) -> Unit
) {
    setOnClickListener(
        SafeClickListener(
            interval.milliseconds,
            { onClick(it) }
        )
    )
}

/**
 * Any pending fade is cancelled first. Cancelling a fade-out still runs its end listener, which
 * sets GONE, and the new fade-in sets VISIBLE again when it starts.
 */
fun View.animateVisibility(isVisible: Boolean): Animator {
    (getTag(IdRes.tagCurrentAnimator) as? Animator)?.cancel()
    return if (isVisible)
        createAlphaAnimator(this, alpha, 1f).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    // Visibility is switched on at start so the fade-in can be drawn.
                    visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animator: Animator) {}

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
        }.apply {
            start()
        }
    else
        createAlphaAnimator(this, alpha, 0f).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animator: Animator) {
                    // GONE is set only after alpha reaches 0, so the fade-out stays visible while
                    // it runs.
                    visibility = View.GONE
                }

                override fun onAnimationStart(animator: Animator) {}

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
        }.apply {
            start()
        }
}

/**
 * The defaults read the current margins, so setMargins(top = 8) changes only the top. Without
 * MarginLayoutParams, each default is 0.
 */
fun View.setMargins(
    left: Int = (layoutParams as? MarginLayoutParams)?.leftMargin ?: 0,
    top: Int = (layoutParams as? MarginLayoutParams)?.topMargin ?: 0,
    right: Int = (layoutParams as? MarginLayoutParams)?.rightMargin ?: 0,
    bottom: Int = (layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0,
) {
    // A view whose params are not MarginLayoutParams is left unchanged.
    if (layoutParams is MarginLayoutParams) {
        val params = layoutParams as MarginLayoutParams
        params.setMargins(left, top, right, bottom)
        // Assigning layoutParams again makes the view request a new layout, so the new margins
        // take effect.
        layoutParams = params
    }
}
