/*
 * Plays a gift celebration dialog: onViewCreated fills the gift image and value from inherited
 * fields, then loads a Lottie animation from a URL. When that animation starts, three coroutines
 * run timed stages on the main thread: at 1400 ms the glows start rotating and the gift wrapper
 * appears scaled to 1.4, at 3000 ms the wrapper's screen top is recorded and the glows fade, and
 * at 3300 ms the wrapper flies to the final location and the dialog dismisses itself. The 3000 ms
 * stage must run before the 3300 ms stage, because the exit uses wrapperTopY.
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
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import app.ads.LiveUtils
import app.dialog.AnimationQueue
import app.dialog.GiftMoveAnimation
import images.GiftImageLoader
import app.resources2.ViewIds

import com.airbnb.lottie.LottieAnimationView
import com.galvivan.live.R
import com.galvivan.live.live_elements.customviews.FontTextView
import com.galvivan.live.live_elements.entities.SendTipResponse
import com.galvivan.live.util.Util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AnimatedGiftDialogType1 : LiveAnimationDialog() {


    /**
     * The move runs from the wrapper's current spot to the target. For example, startLocationX 300
     * and finalLocationX 1000 give x = 700, and wrapperTopY 900 with finalLocationY 200 give y =
     * -700, so the gift moves up. The scale goes from 1.4 back to 1.0, undoing the zero-length 1.4
     * scale set at 1400 ms. The set's duration of 500 applies to both child animations.
     */
    private fun playExitAnimation(){
        val y = this.finalLocationY.toFloat() - wrapperTopY
        val x = (this.finalLocationX-this.startLocationX).toFloat()

        val moveanim = GiftMoveAnimation(0f, x, 0f, y, 400f);

        val changeSize= ScaleAnimation(1.4f, 1.0f, 1.4f, 1.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);

        val animationSet =  AnimationSet(true)
        animationSet.duration = 500
        animationSet.fillAfter=true
        animationSet.addAnimation(moveanim)

        animationSet.addAnimation(changeSize)

        animationSet.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationStart(p0: Animation?) {
            }

            // Dismissal is the last step of the whole sequence. The isAdded check skips it if the
            // fragment has already left its host.
            override fun onAnimationEnd(p0: Animation?) {
                if(isAdded){
                    dismiss()
                }
            }

            override fun onAnimationRepeat(p0: Animation?) {
            }
        })
        // Clearing first drops the held 1.4 scale from the earlier zero-length animation before
        // the exit set takes over.
        requireView().findViewById<ConstraintLayout>(ViewIds.giftWrapper).clearAnimation()
        requireView().findViewById<ConstraintLayout>(ViewIds.giftWrapper).setAnimation(animationSet)

        notifyAnimationEnded()
        animationSet.start()
    }



    /**
     * Reports the error only in debug builds. A null message is logged as the text "null".
     */
    private fun logAnimationError(e: Throwable){
        if(Util.isDebug()) {
            Log.e("animation failed" ,e.message.toString())
        }
    }

    /**
     * Starting a new animation on each glow replaces its endless rotation, so the glows stop
     * turning as they fade out over 500 ms and stay hidden because of fillAfter.
     */
    private fun fadeGlows(){
        val fadeLength = 500L
        val fade = AlphaAnimation(1.0f,0.0f)
        fade.duration = fadeLength
        fade.fillAfter=true
        requireView().findViewById<ImageView>(ViewIds.glowSunBig).startAnimation(fade)
        requireView().findViewById<ImageView>(ViewIds.glowSunSmall).startAnimation(fade)
    }

    /**
     * The two glows turn in opposite directions, one full turn every 10 s. The linear interpolator
     * keeps the speed even, and with RESTART they loop with no visible pause.
     */
    private fun rotateGlows(){
        val rotationDuration = 10000L
        val a = RotateAnimation(0f,360f,Animation.RELATIVE_TO_SELF,.5f,Animation.RELATIVE_TO_SELF,.5f)
        a.repeatCount=Animation.INFINITE
        a.repeatMode = Animation.RESTART
        a.interpolator = LinearInterpolator()
        a.duration=rotationDuration
        a.fillAfter=true

        val b = RotateAnimation(0f,-360f,Animation.RELATIVE_TO_SELF,.5f,Animation.RELATIVE_TO_SELF,.5f)
        b.repeatCount=Animation.INFINITE
        b.repeatMode = Animation.RESTART
        b.interpolator = LinearInterpolator()
        b.duration=rotationDuration
        b.fillAfter=true

        requireView().findViewById<ImageView>(ViewIds.glowSunBig).startAnimation(a)
        requireView().findViewById<ImageView>(ViewIds.glowSunSmall).startAnimation(b)
    }

    /**
     * Holds 0 until the 3000 ms stage records the wrapper's on-screen top.
     */
    private var wrapperTopY: Float = 0f;

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.animated_gift_layout_type_1, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments nothing is set up, so no stages run and the dialog never dismisses
        // itself from here.
        if(arguments!=null) {

            // The image source is chosen in order: a loaded gift image, then coins, and
            // golden_feather only when isAngel is true.
            if (gift != null) {
                GiftImageLoader.loadGiftImage(requireView().findViewById<ImageView>(ViewIds.giftImg), gift)
            } else if (!this.isAngel) {
                requireView().findViewById<ImageView>(ViewIds.giftImg).setImageResource(R.drawable.coins)
            } else {
                requireView().findViewById<ImageView>(ViewIds.giftImg).setImageResource(R.drawable.golden_feather)
            }

            if (!this.isJoker) {
                // The value is truncated to an integer, so a price of 9.99 shows "9".
                requireView().findViewById<FontTextView>(ViewIds.giftValue).text = this.price.toInt().toString()
            } else {
                requireView().findViewById<FontTextView>(ViewIds.giftValue).visibility = View.INVISIBLE
            }

            val animationUrl = this.arguments?.getString("animationUrl")
            // A null or empty URL leaves the Lottie view unloaded, so its start listener and the
            // timed stages never fire.
            if (animationUrl != null && animationUrl.isNotEmpty()) {

                requireView().findViewById<LottieAnimationView>(ViewIds.animation_view)
                    .setFailureListener { pError: Throwable -> this.logAnimationError(pError) }
                requireView().findViewById<LottieAnimationView>(ViewIds.animation_view).setAnimationFromUrl(AnimationQueue.getMessageAnimPath() + animationUrl)

                requireView().findViewById<LottieAnimationView>(ViewIds.animation_view).addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator) {
                        // The stages are timed from the Lottie start, not from when the dialog
                        // opens, so a slow URL load delays the whole sequence.
                        if (isAdded) {

                            // Timed stages: reveal the gift with glows, fade the glows, then fly the gift out.
                            CoroutineScope(Dispatchers.Main).launch {
                                // These scopes are not tied to the fragment's lifecycle, so each
                                // delayed block checks isAdded again before calling requireView.
                                delay(1400L)
                                if (isAdded) {
                                    // The small glow's width is set from the y of the screen size
                                    // divided by 3.5; for example, 2000 gives 571.
                                    requireView().findViewById<ImageView>(ViewIds.glowSunSmall).layoutParams.width = (LiveUtils.getDisplaySize(context)!!.y / 3.5).toInt()
                                    rotateGlows()
                                    requireView().findViewById<ImageView>(ViewIds.glowSunBig).visibility = View.VISIBLE
                                    requireView().findViewById<ImageView>(ViewIds.glowSunSmall).visibility = View.VISIBLE

                                    val anim = ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f)
                                    anim.fillAfter = true
                                    // A duration of 0 with fillAfter makes the wrapper jump
                                    // straight to 1.4 and hold that size until the exit animation
                                    // starts.
                                    anim.duration = 0
                                    requireView().findViewById<ConstraintLayout>(ViewIds.giftWrapper).startAnimation(anim)
                                    requireView().findViewById<ConstraintLayout>(ViewIds.giftWrapper).visibility = View.VISIBLE
                                }
                            }

                            CoroutineScope(Dispatchers.Main).launch {
                                delay(3000L)
                                if (isAdded) {
                                    val xy = IntArray(2)
                                    requireView().findViewById<ConstraintLayout>(ViewIds.giftWrapper).getLocationOnScreen(xy)
                                    // Index 1 of the array from getLocationOnScreen is the top
                                    // edge on screen, which playExitAnimation subtracts from
                                    // finalLocationY.
                                    wrapperTopY = xy[1].toFloat()
                                    fadeGlows()
                                }
                            }

                            CoroutineScope(Dispatchers.Main).launch {
                                delay(3300L)
                                if (isAdded) {
                                    playExitAnimation()
                                }
                            }
                            // sendSuccess runs as soon as the Lottie animation starts and does not
                            // wait for the timed stages.
                            sendSuccess()
                        }
                    }

                    override fun onAnimationEnd(p0: Animator) {

                    }

                    override fun onAnimationCancel(p0: Animator) {

                    }

                    override fun onAnimationRepeat(p0: Animator) {

                    }

                })
            }
        }
    }

    companion object Factory{
        fun newInstance(animationUrl: String?, soundResourceId: Int, giftId: String?, price: Double, isJoker: Boolean, isAngel: Boolean, startLocationX: Int, startLocationY: Int, finalLocationX: Int, finalLocationY: Int, playSound: Boolean, playMaxVolume: Boolean, sendTipResponse: SendTipResponse?, showSkipAnimations: Boolean): AnimatedGiftDialogType1{
            val dialog = AnimatedGiftDialogType1()
            // The factory passes every parameter, plus MissingAnimationPopupType.NONE, to
            // setGiftArguments before returning the new instance.
            dialog.setGiftArguments(animationUrl,soundResourceId,giftId,price,isJoker,isAngel,startLocationX,startLocationY,finalLocationX,finalLocationY,playSound,playMaxVolume,sendTipResponse,
                showSkipAnimations, AnimationQueue.MissingAnimationPopupType.NONE)
            return dialog
        }
    }

}
