/*
 * Shows a full-screen dialog for a status upgrade: it plays a Lottie animation loaded from a URL,
 * then runs a fixed timeline of view changes that reveals the status image, swaps the old status
 * name for the new one, and exits. The animator listener starts four delayed coroutines, each
 * timed from the moment the Lottie animation starts, and each checks isAdded again after its
 * delay. The last step picks one of two exit animations, and both end by notifying
 * animationListener and dismissing. Views are looked up through a per-view-lifecycle id cache,
 * which is cleared in onDestroyView.
 */
package animation.dialogs

import android.animation.Animator
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextSwitcher

import androidx.constraintlayout.widget.ConstraintLayout

import app.dialog.AnimationQueue
import app.dialog.GiftMoveAnimation
import app.resources2.DrawableIds
import app.resources2.ViewIds
import app.ads.LiveUtils

import com.airbnb.lottie.LottieAnimationView
import com.galvivan.live.R
import com.galvivan.live.live_elements.customviews.FontTextView
import com.galvivan.live.util.Util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal open class StatusUpAnimationDialog : LiveAnimationDialog() {


    companion object {

        // Returns a new dialog with its arguments set but does not show it.
        fun create(
            animationUrl: String?,
            soundResourceId: Int,
            oldStatus: Int,
            newStatus: Int,
            oldStatusName: String?,
            newStatusName: String?,
            finalLocationX: Int,
            finalLocationY: Int,
            extraText: String,
            showSkipAnimations: Boolean
        ): StatusUpAnimationDialog {
            val dialog = StatusUpAnimationDialog()
            dialog.setArgumentsWithValueNames(
                animationUrl,
                soundResourceId,
                oldStatus,
                newStatus,
                oldStatusName,
                newStatusName,
                finalLocationX,
                finalLocationY,
                extraText,
                showSkipAnimations
            )
            return dialog
        }
    }

    private fun runScaleExitAnimation() {
        val locationOnScreen = IntArray(2)
        val statusWrapper = findCachedViewById(ViewIds.statusWrapper) as ConstraintLayout
        statusWrapper.getLocationOnScreen(locationOnScreen)

        // The deltas are the target minus the wrapper's position in its parent, for example
        // finalLocationX 900 with x 100 moves it 800 px right.
        val moveAnimation = GiftMoveAnimation(
            0F, finalLocationX - statusWrapper.x, 0F, finalLocationY - statusWrapper.y
        )

        // Shrinks to 18% around the top-left corner (pivot 0,0), so that corner is the point that
        // travels to the target.
        val scaleAnimation = ScaleAnimation(
            1F, 0.18F, 1F, 0.18F,
            Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F
        )

        // The set's 500 ms duration applies to both child animations, and fillAfter keeps the
        // shrunk, moved state so the view does not snap back before dismiss.
        val animationSet = AnimationSet(true)
        animationSet.duration = 500
        animationSet.fillAfter = true
        animationSet.addAnimation(scaleAnimation)
        animationSet.addAnimation(moveAnimation)

        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                // The fragment may have been removed during the 500 ms, so it notifies and
                // dismisses only while it is still added.
                if (isAdded) {
                    animationListener?.onSendSuccess(null, 0.0, false,null)
                    dismiss()
                }
            }
        })
        // Cancels any animation already running on the wrapper before starting the set.
        statusWrapper.clearAnimation()

        statusWrapper.startAnimation(animationSet)
    }

    /**
     * Used when there is no target location; it takes the same 500 ms and has the same end
     * callback as the scale exit.
     */
    private fun runFadeExitAnimation() {
        val exitAnimation = AlphaAnimation(1.0f, 0.0f).apply {
            duration = 500
            fillAfter = true
        }
        exitAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                if (isAdded) {
                    animationListener?.onSendSuccess(null, 0.0, false, null)
                    dismiss()
                }
            }
        })

        (findCachedViewById(ViewIds.statusWrapper) as ConstraintLayout)
            .startAnimation(exitAnimation)
    }

    private fun applyStatusImage() {
        // The drawable name is built from newValue, so newValue 3 looks up "live_status_brown_3"
        // among the DrawableIds resources.
        val drawable = LiveUtils.getResourceIdByName("live_status_brown_" + newValue, DrawableIds::class.java)
        (findCachedViewById(ViewIds.statusImg) as ImageView).setImageResource(drawable)
    }

    // Looks the view up once in the fragment's root view and caches it by id
    fun findCachedViewById(id: Int): View? {
        val cache = viewCache
        var cachedView = cache[id]
        if (cachedView == null) {
            // Returns null without caching when the view is not created yet or the id is absent,
            // so a later call tries the lookup again.
            cachedView = view?.findViewById<View>(id) ?: return null
            cache[id] = cachedView
        }
        return cachedView
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ):
            View? {
        // attachToRoot is false because the fragment, not the inflater, attaches the returned
        // view.
        return inflater.inflate(R.layout.dialog_animated_status_up, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy, and a recreated view would otherwise get
        // stale instances.
        clearFindViewByIdCache()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments the view stays inflated, but no animation or timeline is started.
        if (arguments != null) {
            applyStatusImage()
            (findCachedViewById(ViewIds.extraTextView) as FontTextView).text = extraText
            // The URL from the arguments is appended to AnimationQueue.messageAnimPath to form the
            // full address.
            val animationUrl = arguments?.getString("animationUrl")

            val animationView =
                findCachedViewById(ViewIds.animation_view) as LottieAnimationView
            // Load failures are logged only when Util.isDebug() is true. The timeline never
            // starts because onAnimationStart never fires, so the dialog notifies and dismisses.
            animationView.setFailureListener { result ->
                if (Util.isDebug()) {
                    Log.e("animation failed", result.message.toString())
                }
                if (isAdded) {
                    animationListener?.onSendSuccess(null, 0.0, false, null)
                    dismiss()
                }
            }
            animationView.setAnimationFromUrl(AnimationQueue.getMessageAnimPath() + animationUrl)

            (findCachedViewById(ViewIds.statusName) as TextSwitcher).setText(oldValueName)

            // The timeline is measured from the Lottie start: image at 1000 ms, name fade-in at
            // 2800 ms, name swap at 3500 ms, exit at 4500 ms, so the dialog closes at about 5000
            // ms.
            animationView.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    if (isAdded) {
                        // These scopes are not tied to the fragment lifecycle, which is why every
                        // step checks isAdded again after its delay.
                        CoroutineScope(Dispatchers.Main).launch {
                            delay(1000)
                            if (isAdded) {
                                (findCachedViewById(ViewIds.statusImg) as ImageView).visibility =
                                    View.VISIBLE
                            }
                        }

                        CoroutineScope(Dispatchers.Main).launch {
                            delay(2800)
                            if (isAdded) {
                                (findCachedViewById(ViewIds.statusName) as TextSwitcher)
                                    .animate().alpha(1.0f)
                                    .setDuration(100)
                            }
                        }

                        CoroutineScope(Dispatchers.Main).launch {
                            delay(3500)
                            if (isAdded) {
                                val inAnim: Animation =
                                    AnimationUtils.loadAnimation(requireContext(), R.anim.slide_in_up)
                                // Overrides the durations defined in the anim resources so that
                                // both slides take 500 ms.
                                inAnim.setDuration(500)
                                val outAnim: Animation =
                                    AnimationUtils.loadAnimation(
                                        requireContext(),
                                        R.anim.slide_out_up
                                    )
                                outAnim.setDuration(500)
                                (findCachedViewById(ViewIds.statusName) as TextSwitcher).setInAnimation(inAnim)
                                (findCachedViewById(ViewIds.statusName) as TextSwitcher).setOutAnimation(outAnim)
                                (findCachedViewById(ViewIds.statusName) as TextSwitcher).setText(newValueName)
                            }
                        }

                        CoroutineScope(Dispatchers.Main).launch {
                            delay(4500)
                            if (isAdded) {
                                // Fade out the TextSwitcher and TextView
                                (findCachedViewById(ViewIds.statusName) as TextSwitcher)
                                    .animate().alpha(0f).setDuration(100)
                                (findCachedViewById(ViewIds.extraTextView) as FontTextView)
                                    .animate().alpha(0f).setDuration(100)

                                // -1f in either coordinate means there is no target, so (-1, 300)
                                // fades out in place, while (300, 300) shrinks toward that point.
                                if (finalLocationX != -1f && finalLocationY != -1f) {
                                    // Both positions are valid, run the scale exit animation
                                    runScaleExitAnimation()
                                } else {
                                    // No target position, fade out in place
                                    runFadeExitAnimation()
                                }
                            }
                        }
                    }
                }

                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
    }

    /**
     * Called from onDestroyView.
     */
    fun clearFindViewByIdCache() {
        viewCache.clear()
    }

}
