/*
 * Shows a gift's fly-out animation and then a message animation loaded from a URL. onViewCreated
 * adds a gift icon at the start coordinates and loads the animation view. playFlyOutAnimation then
 * moves the icon toward the screen centre while it grows to 1.2x. When that ends, the animation
 * view is revealed and runPulseAnimator runs two pulse rounds. The end of the second round starts
 * playReturnAnimation, which moves the icon to the final coordinates and dismisses the dialog.
 * Every callback checks isAdded, so a dismissed dialog stops the chain instead of touching a
 * detached view.
 */
package animation.dialogs

import android.animation.ValueAnimator
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.ads.LiveUtils
import app.dialog.AnimationQueue
import app.dialog.AnimationQueue.MissingAnimationPopupType
import app.dialog.GiftMoveAnimation
import images.GiftImageLoader
import app.resources2.ViewIds
import com.airbnb.lottie.LottieAnimationView
import com.galvivan.live.R
import com.galvivan.live.live_elements.entities.SendTipResponse
import com.galvivan.live.util.Util
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class AnimatedGiftDialog2: LiveAnimationDialog() {

    companion object Factory {
        /**
         * Builds the dialog through setup and always passes MissingAnimationPopupType.NONE,
         * because this dialog does not use the missing-animation popup.
         */
        fun create(
            animationUrl: String?,
            soundResourceId: Int,
            giftId: String?,
            price: Double,
            isJoker: Boolean,
            isAngel: Boolean,
            startLocationX: Int,
            startLocationY: Int,
            finalLocationX: Int,
            finalLocationY: Int,
            playSound: Boolean,
            playMaxVolume: Boolean,
            sendTipResponse: SendTipResponse?,
            showSkipAnimations: Boolean
        ): AnimatedGiftDialog2 {
            val dialog = AnimatedGiftDialog2()
            dialog.setGiftArguments(
                animationUrl,
                soundResourceId,
                giftId,
                price,
                isJoker,
                isAngel,
                startLocationX,
                startLocationY,
                finalLocationX,
                finalLocationY,
                playSound,
                playMaxVolume,
                sendTipResponse,
                showSkipAnimations,
                MissingAnimationPopupType.NONE
            )
            return dialog
        }
    }

    /**
     * Runs one 600 ms pulse round. Round 1 schedules round 2; round 2 hands off to the return
     * animation.
     */
    private fun runPulseAnimator(animatedGiftLayout: View, startScale: Float, round: Int) {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 600

        // Captured by the listener and set on every frame from the animator's progress, so the
        // pulse does not depend on how many frames are drawn. With startScale 1.0 the first and
        // last frames apply 1.0.
        var currentScale = startScale
        animator.addUpdateListener { valueAnimator ->
            if (isAdded) {
                val progress = valueAnimator.animatedValue as Float

                // Grow, shrink, grow and shrink again over one run
                currentScale = startScale + 0.27f * when {
                    progress < 0.25f -> progress * 4f
                    progress < 0.5f -> (0.5f - progress) * 4f
                    progress < 0.75f -> (progress - 0.5f) * 4f
                    else -> (1f - progress) * 4f
                }

                animatedGiftLayout.scaleX = currentScale
                animatedGiftLayout.scaleY = currentScale

                // Only the last frame reaches this branch. It runs once per round, so a round
                // neither schedules a second round twice nor starts the return twice.
                if (progress >= 1f) {
                    if (round < 2) {

                        // This scope is not tied to the fragment's lifecycle. The delayed call
                        // therefore checks isAdded again before it starts round 2.
                        CoroutineScope(Dispatchers.Main).launch {
                            delay(200)
                            if (isAdded) {
                                runPulseAnimator(
                                    animatedGiftLayout,
                                    startScale,
                                    2
                                )
                            }
                        }
                        // Runs at the end of round 1, while round 2 is still waiting on the 200 ms
                        // delay.
                        sendSuccess()
                    } else {
                        playReturnAnimation(animatedGiftLayout)
                    }
                }
            }
        }

        animator.setTarget(animatedGiftLayout)
        animator.start()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_gift_animated_view, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * If there are no arguments, the method returns before the icon is added or any animation
     * starts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if(arguments == null) {
            return
        }

        val url = arguments?.getString("animationUrl")

        Log.e("animation url", AnimationQueue.getMessageAnimPath() + url)
        // The failure listener is registered before the URL load starts, so a failed load is
        // caught.
        requireView().findViewById<LottieAnimationView>(ViewIds.animation_view).setFailureListener { throwable ->
            logAnimationError(throwable)
        }

        requireView().findViewById<LottieAnimationView>(ViewIds.animation_view)
            .setAnimationFromUrl(AnimationQueue.getMessageAnimPath() + url)

        // The view is inflated without a parent, so its layout params are supplied explicitly when
        // it is added to rootLayout below.
        val giftIcon = LayoutInflater.from(requireContext()).inflate(R.layout.animated_gift_layout_type_3, null)
        val animatedGiftLayoutParams =
            RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)

        // The margins put the icon at the start coordinates. Later moves are offsets from this
        // position.
        animatedGiftLayoutParams.marginStart = startLocationX.toInt()
        animatedGiftLayoutParams.topMargin = startLocationY.toInt()

        if (gift != null) {
            giftIcon.findViewById<ImageView>(R.id.giftImg)?.let {
                GiftImageLoader.loadGiftImage(
                    it,
                    gift!!
                )
            }
        } else {
            if (!isAngel) {
                giftIcon.findViewById<ImageView>(R.id.giftImg).setImageResource(R.drawable.coins)
            } else {
                giftIcon.findViewById<ImageView>(R.id.giftImg).setImageResource(R.drawable.golden_feather)
            }
        }

        if (!isJoker) {
            // The price is truncated, not rounded: 12.9 is shown as "12".
            giftIcon.findViewById<TextView>(R.id.giftValue).text = price.toInt().toString()
        } else {
            // INVISIBLE hides the value but keeps its space in the icon's layout.
            giftIcon.findViewById<TextView>(R.id.giftValue).visibility = View.INVISIBLE
        }

        requireView()
            .findViewById<RelativeLayout>(ViewIds.rootLayout)
            .addView(giftIcon, animatedGiftLayoutParams)

        // This is the vertical centre of the screen, taken from display y in portrait and display
        // x in landscape. For example, a portrait height of 1920 gives 960; with startLocationY
        // 1500 the offset passed in is -540, which moves the icon up.
        val finalLocationY = if (orientation == ORIENTATION_PORTRAIT) {
            LiveUtils.getDisplaySize(requireContext())!!.y / 2
        } else {
            LiveUtils.getDisplaySize(requireContext())!!.x / 2
        }

        playFlyOutAnimation(giftIcon, finalLocationY.toFloat() - startLocationY)
    }

    /**
     * Errors are logged only in debug builds. Otherwise a failure passes silently.
     */
    private fun logAnimationError(throwable: Throwable) {
        if (Util.isDebug()) {
            Log.e("animation failed", throwable.message.toString())
        }
    }

    /**
     * endLocation is the vertical offset from the icon's start to the screen centre. Both axes are
     * reduced by 32 dp.
     */
    private fun playFlyOutAnimation(giftIcon: View, endLocation: Float) {
        val moveSet: GiftMoveAnimation
        if (orientation == ORIENTATION_PORTRAIT) {
            // For example, with a width of 1080, startLocationX 900 and 32 dp equal to 96 px, the
            // result is 540 - 900 - 96 = -456, so the icon moves left.
            val finalLocationX = LiveUtils.getDisplaySize(context)!!.x.toFloat() / 2 - startLocationX -
                    LiveUtils.dpToPx(32, requireContext())
            val finalLocationY = endLocation - LiveUtils.dpToPx(32, requireContext())
            moveSet = GiftMoveAnimation(
                0F,
                finalLocationX,
                0F,
                finalLocationY,
                -400f
            )
        } else {
            // Landscape takes the horizontal half from display y, which mirrors the axis swap in
            // onViewCreated.
            val finalLocationX = LiveUtils.getDisplaySize(context)!!.y.toFloat() / 2 - startLocationX -
                    LiveUtils.dpToPx(32, requireContext())
            val finalLocationY = endLocation - LiveUtils.dpToPx(32, requireContext())
            moveSet = GiftMoveAnimation(
                0F,
                finalLocationX,
                0F,
                finalLocationY,
                -400f
            )
        }

        val scalingAnimation = ScaleAnimation(
            1.0f, 1.2f, 1.0f, 1.2f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )

        // true makes the children share the set's interpolator. The 500 ms duration applies to
        // both the scale and the move.
        val animationSet = AnimationSet(true)
        animationSet.duration = 500
        // fillAfter keeps the icon at the centre and at 1.2x once the set ends, so the pulse
        // starts from there.
        animationSet.fillAfter = true
        animationSet.addAnimation(scalingAnimation)
        animationSet.addAnimation(moveSet)
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                if (isAdded) {
                    requireView().findViewById<LottieAnimationView>(ViewIds.animation_view).visibility = View.VISIBLE
                    // The pulse starts at round 1 so that exactly two rounds run before the
                    // return.
                    runPulseAnimator(giftIcon, 1.0f, 1)
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        giftIcon.animation = animationSet
        animationSet.start()
    }

    /**
     * Starts from the same centre offsets the fly-out ended on, so the icon does not jump. It then
     * moves to finalLocation minus startLocation, relative to the icon's layout position.
     */
    private fun playReturnAnimation(animatedGiftLayout: View) {
        val moveSet: GiftMoveAnimation
        if (orientation == ORIENTATION_PORTRAIT) {
            // In portrait, centerY here equals the fly-out's finalLocationY, because endLocation
            // was displayY/2 - startLocationY.
            val distanceY = finalLocationY - startLocationY
            val distanceX = finalLocationX - startLocationX
            val centerX = LiveUtils.getDisplaySize(context)!!.x.toFloat() / 2 - startLocationX - LiveUtils.dpToPx(32, requireContext())
            val centerY = LiveUtils.getDisplaySize(requireContext())!!.y / 2 - startLocationY - LiveUtils.dpToPx(32, requireContext())
            moveSet = GiftMoveAnimation(
                centerX,
                distanceX,
                centerY,
                distanceY,
                400f
            )
        } else {
            val distanceY = finalLocationY - startLocationY
            val distanceX = finalLocationX - startLocationX
            val centerX = LiveUtils.getDisplaySize(context)!!.y.toFloat() / 2 - startLocationX - LiveUtils.dpToPx(32, requireContext())
            val centerY = LiveUtils.getDisplaySize(requireContext())!!.x / 2 - startLocationY - LiveUtils.dpToPx(32, requireContext())
            moveSet = GiftMoveAnimation(
                centerX,
                distanceX,
                centerY,
                distanceY,
                400f
            )
        }

        val scalingAnimation = ScaleAnimation(
            1.2f, 1.0f, 1.2f, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )

        // false lets each child keep its own interpolator, unlike the fly-out set.
        val animationSet = AnimationSet(false)
        animationSet.duration = 500
        animationSet.fillAfter = true
        animationSet.addAnimation(scalingAnimation)
        animationSet.addAnimation(moveSet)
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            // The dialog is dismissed only after the return move finishes, and only if it is still
            // added.
            override fun onAnimationEnd(animation: Animation) {
                if (isAdded) {
                    dismiss()
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })

        // notifyAnimationEnded is called when the return move starts, not when the dialog is
        // dismissed.
        notifyAnimationEnded()
        // Clears the filled fly-out animation so the new set replaces it instead of stacking on
        // it.
        animatedGiftLayout.clearAnimation()
        animatedGiftLayout.animation = animationSet
        animationSet.start()
    }
}
