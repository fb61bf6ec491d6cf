/*
 * Plays a level-up dialog: a Lottie animation loads from AnimationQueue.messageAnimPath plus a
 * URL, while a TextSwitcher first shows oldValue and later slides to newValue. When the animation
 * starts, a chain of main-thread coroutines times the sequence. After 2.8 s the level value
 * appears, 1 s later it switches with slide-in and slide-out animations, and 1 s after that the
 * level wrapper leaves, either shrinking toward finalLocationX/Y or fading out. Both exits notify
 * animationListener.onSendSuccess and dismiss, so the dialog closes itself about 5.3 s after the
 * animation starts.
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
import android.widget.TextSwitcher
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog.AnimationQueue
import app.dialog.GiftMoveAnimation
import app.resources2.ViewIds
import com.airbnb.lottie.LottieAnimationView
import com.galvivan.live.R
import com.galvivan.live.live_elements.customviews.FontTextView
import com.galvivan.live.util.Util
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class LevelUpAnimationDialog : LiveAnimationDialog() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_animated_level_up, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments != null) {
            val animationUrl = arguments?.getString("animationUrl")
            val animationView = requireView().findViewById<LottieAnimationView>(ViewIds.animation_view)
            // A load that fails never starts the timeline, so the dialog notifies and dismisses.
            animationView.setFailureListener { throwable ->
                logAnimationFailure(throwable)
                if (isAdded) {
                    animationListener?.onSendSuccess(null, 0.0, false, null)
                    dismiss()
                }
            }
            animationView.setAnimationFromUrl(AnimationQueue.getMessageAnimPath() + animationUrl)
            // This is set before any in or out animation is assigned, so the old value appears at
            // once rather than sliding in.
            requireView().findViewById<TextSwitcher>(ViewIds.levelValue).setText("" + oldValue)
            requireView().findViewById<FontTextView>(ViewIds.extraTextView).setText(extraText)
            // Only onAnimationStart does work: the whole sequence and the dismissal are timed from
            // the start, not from the Lottie animation's end.
            animationView.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    if (!isAdded) return
                    // These scopes are not tied to the fragment lifecycle, so each delayed step
                    // checks isAdded again before touching the view; otherwise requireView or
                    // context!! could throw after the dialog is gone.
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(2800)
                        if (!isAdded) return@launch
                        val levelView = requireView().findViewById<TextSwitcher>(ViewIds.levelValue)
                        levelView.visibility = View.VISIBLE
                            CoroutineScope(Dispatchers.Main).launch {
                                delay(1000)
                                if (!isAdded) return@launch
                                val fadeIn = AnimationUtils.loadAnimation(
                                    context!!,
                                    R.anim.slide_in_up
                                )
                                // Both slide animations are forced to 500 ms, so the value swap
                                // lasts half a second whatever the anim resources specify.
                                fadeIn.duration = 500
                                val fadeOut = AnimationUtils.loadAnimation(
                                    context!!,
                                    R.anim.slide_out_up
                                )
                                fadeOut.duration = 500
                                levelView.inAnimation = fadeIn
                                levelView.outAnimation = fadeOut
                                // With the in and out animations now set, this setText slides
                                // oldValue out upward and newValue in.
                                levelView.setText("" + newValue)
                                CoroutineScope(Dispatchers.Main).launch {
                                    delay(1000)
                                    if (!isAdded) return@launch
                                    // -1 on either coordinate means there is no target, so the
                                    // wrapper fades in place instead of moving to it.
                                    if(finalLocationX!=-1f && finalLocationY!=-1f){
                                        playScaleOut()
                                    }else{
                                        playFadeOut()
                                    }
                                    // The extra text fades over 100 ms, alongside the 500 ms
                                    // wrapper exit.
                                    requireView().findViewById<FontTextView>(ViewIds.extraTextView).animate().alpha(0f).setDuration(100)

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
     * Shrinks the level wrapper to 10% toward its top-left corner while moving it to the target,
     * then notifies and dismisses when the combined animation ends.
     */
    private fun playScaleOut() {

        val wrapper = requireView().findViewById<ConstraintLayout>(ViewIds.levelWrapper)
        val location = IntArray(2)
        wrapper.getLocationOnScreen(location)

        // Calculate the displacement
        val displacementX = this.finalLocationX - wrapper.x
        // Displacement is the target minus the wrapper's x and y, which are relative to its
        // parent; for example, finalLocationX 900 and wrapper.x 100 give an 800 px move to the
        // right.
        val displacementY = this.finalLocationY - wrapper.y

        // Create a translation animation
        val translationAnimation = GiftMoveAnimation(0f, displacementX, 0f, displacementY)

        // Create a scale animation
        val scaleAnimation = ScaleAnimation(
            1f, // Start from full size
            0.1f, // End at 10% of the size
            1f,
            0.1f,
            Animation.RELATIVE_TO_SELF,
            0f, // Pivot point of X scaling
            Animation.RELATIVE_TO_SELF,
            0f // Pivot point of Y scaling
        )

        // Combine the translation and scale animations
        val animationSet = AnimationSet(true)
        // AnimationSet(true) makes both children share the set's interpolator, and this 500 ms
        // duration applies to both children.
        animationSet.duration = 500
        // fillAfter keeps the shrunk, moved state after the end, so the wrapper does not snap back
        // before the dismiss takes effect.
        animationSet.fillAfter = true
        animationSet.addAnimation(scaleAnimation)
        animationSet.addAnimation(translationAnimation)
        animationSet.setAnimationListener(object: Animation.AnimationListener{
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                if(isAdded){
                    animationListener?.onSendSuccess(null, 0.0, false, null)
                    dismiss()

                }
            }
            override fun onAnimationRepeat(animation: Animation) {}
        })

        // Clearing first stops any animation already running on the wrapper, so the new set starts
        // from its current layout.
        wrapper.clearAnimation()
        wrapper.startAnimation(animationSet)

    }
    /**
     * Fades the level wrapper from full to zero opacity over 500 ms, with fillAfter keeping it
     * invisible, then notifies and dismisses the same way as playScaleOut.
     */
    private fun playFadeOut() {
        val fadeOut = AlphaAnimation(1f, 0f).apply {
            duration = 500
            fillAfter = true
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(p0: Animation?) {}

                override fun onAnimationEnd(p0: Animation?) {
                    if (isAdded) {
                        animationListener?.onSendSuccess(null, 0.0, false, null)
                        dismiss()
                    }
                }
                override fun onAnimationRepeat(p0: Animation?) {}
            })
        }

        requireView().findViewById<ConstraintLayout>(ViewIds.levelWrapper).startAnimation(fadeOut)
    }

    /**
     * Failures are logged only in debug builds and pass without a log in others.
     */
    private fun logAnimationFailure(throwable: Throwable) {
        if (Util.isDebug()) {
            Log.e("animation failed", throwable.message.toString())
        }
    }

    companion object {
        fun newInstance(
            animationUrl: String?,
            soundResourceId: Int,
            oldValue: Int,
            newValue: Int,
            finalLocationX : Int,
            finalLocationY: Int,
            extraText:String,
            showSkip: Boolean
        ): LevelUpAnimationDialog {
            val fragment = LevelUpAnimationDialog()
            // Unlike the CongratsAnimationDialog factories, this builds no Bundle itself and hands
            // every value to setBasicArguments.
            fragment.setBasicArguments(animationUrl, soundResourceId , oldValue , newValue , finalLocationX , finalLocationY , extraText , showSkip)
           return fragment
        }
    }
}
