/*
 * Shows a gift flying from a start point to a final point as a floating dialog overlay.
 * onViewCreated inflates a 150dp gift layout into the dialog's root, fills in its image and value,
 * and starts two parallel tracks: a spinning, pulsing glow behind the gift and the gift's own
 * motion. The motion runs as a chain of callbacks: a half-circle arc from startLocationY to
 * verticalOffset, then two pulse rounds, then a flight toward the final location that ends by
 * dismissing the dialog. Every callback checks isAdded first, because animations and delayed
 * coroutines can still fire after the fragment has been detached.
 */
package animation.dialogs

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.Configuration
import android.graphics.Path
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.ads.LiveUtils
import app.dialog.AnimationQueue
import app.dialog.GiftMoveAnimation
import app.resources2.ViewIds
import images.GiftImageLoader
import com.galvivan.live.R
import com.galvivan.live.live_elements.entities.SendTipResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AnimatedGiftDialog : LiveAnimationDialog() {

    /**
     * Y coordinate where the entry arc ends and the exit flight begins; set in onViewCreated
     * before animateGiftArc reads it.
     */
    private var verticalOffset = 0f
    /**
     * X of the arc's centre line and the layout's starting left margin, computed from the screen
     * size in onViewCreated.
     */
    private var arcCenterX: Float = 0f
    /**
     * Views found in the inflated gift layout; both are lateinit and are only assigned when
     * arguments are present, so the animations must not run before that.
     */
    private lateinit var giftWrapperView: View
    private lateinit var glowSunView: View

    companion object {

        fun newInstance(
            giftId: String?,
            soundResourceId: Int,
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
        ): AnimatedGiftDialog {
            // Passes null as the first setup argument and the popup type NONE; every other value
            // is forwarded, with giftId moved to the third position.
            val fragment = AnimatedGiftDialog()
            fragment.setGiftArguments(
                null,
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
                AnimationQueue.MissingAnimationPopupType.NONE
            )
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Half the screen width in portrait, or half the y extent otherwise, minus 60dp; for
        // example, 1080px wide at density 3 gives 540 - 180 = 360. The !! throws if no display
        // size is returned.
        arcCenterX = if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            (LiveUtils.getDisplaySize(requireContext())!!.x / 2) - LiveUtils.dpToPx(
                60,
                requireContext()
            )
        } else {
            (LiveUtils.getDisplaySize(requireContext())!!.y / 2) - LiveUtils.dpToPx(
                60,
                requireContext()
            )
        }.toFloat()

        if (arguments != null) {

            val animatedGiftLayout =
                LayoutInflater.from(context).inflate(R.layout.animated_gift_layout_type_2, null)

            // Nudges the inherited start point 40dp right and up, and the end point 40dp left and
            // up, so the 150dp layout's corner sits near the intended spots.
            startLocationX += LiveUtils.dpToPx(40, requireContext())
            startLocationY += -LiveUtils.dpToPx(40, requireContext())

            finalLocationX += -LiveUtils.dpToPx(40, requireContext())
            finalLocationY += -LiveUtils.dpToPx(40, requireContext())

            val width = LiveUtils.dpToPx(150, requireContext())
            val height = LiveUtils.dpToPx(150, requireContext())

            val params =
                RelativeLayout.LayoutParams(width, height)

            // The layout is first placed at the arc centre X and the start Y; from then on the arc
            // animator moves it by setting View.X/Y directly.
            params.marginStart = arcCenterX.toInt() // Left margin.
            params.topMargin = startLocationY.toInt() // Top margin.

            (animatedGiftLayout as RelativeLayout).clipChildren =
                false // go outside the parent<RelativeLayout>.

            // A non-null inherited gift is loaded by GiftImageLoader; otherwise a fallback
            // drawable is shown, a feather for angel gifts and coins for the rest.
            if (gift != null) {
                animatedGiftLayout.findViewById<ImageView>(R.id.giftImg)?.let {
                    GiftImageLoader.loadGiftImage(it, gift)
                }
            } else {
                if (!isAngel) {
                    animatedGiftLayout.findViewById<ImageView>(R.id.giftImg)
                        .setImageResource(R.drawable.coins)
                } else {
                    animatedGiftLayout.findViewById<ImageView>(R.id.giftImg)
                        .setImageResource(R.drawable.golden_feather)
                }
            }

            if (!isJoker) {
                animatedGiftLayout.findViewById<TextView>(R.id.giftValue).text =
                    price.toInt().toString()
            } else {
                // INVISIBLE rather than GONE keeps the value text's space, so the layout is the
                // same for joker gifts.
                animatedGiftLayout.findViewById<TextView>(R.id.giftValue).visibility =
                    View.INVISIBLE
            }

            requireView().findViewById<RelativeLayout>(ViewIds.rootLayout).addView(
                animatedGiftLayout,
                params
            )

            glowSunView = animatedGiftLayout.findViewById(R.id.glowSun)
            giftWrapperView = animatedGiftLayout.findViewById(R.id.giftWrapper)

            // Half the screen height in portrait, or half the x extent otherwise, minus 200px; for
            // example, 2340px tall gives 1170 - 200 = 970.
            verticalOffset = if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                (LiveUtils.getDisplaySize(requireContext())!!.y / 2)
            } else {
                (LiveUtils.getDisplaySize(requireContext())!!.x / 2)
            }.toFloat() - 200

            startGlowAnimation()

            animateGiftArc(animatedGiftLayout)
        }
    }

    /**
     * Builds a 180-degree arc on an oval 300px wide centred at arcCenterX, so that the path always
     * starts at startLocationY and ends at verticalOffset. For start 1500 and offset 970, the else
     * branch keeps top 970 and bottom 1500 and starts at 90 degrees (oval bottom, (arcCenterX,
     * 1500)). It sweeps clockwise through the left edge and ends at the top, (arcCenterX, 970).
     * When the offset lies below the start, it starts at -90 degrees (top) and swings through the
     * right edge instead.
     */
    private fun animateGiftArc(animatedGiftLayout: View) {
        var top = verticalOffset
        var bottom = startLocationY
        val start: Float
        if (verticalOffset > startLocationY) {
            start = -90f
            top = startLocationY
            bottom = verticalOffset
        } else {
            start = 90f
        }

        val path = Path()
        path.arcTo(
            arcCenterX - 150,
            top,
            arcCenterX + 150,
            bottom,
            start,
            180f,
            true
        )

        // The path drives View.X and View.Y, so its points are the layout's left/top corner, not
        // its centre; the layout grows to 1.3x over the same 700ms.
        val translationAnimator: ObjectAnimator = ObjectAnimator
            .ofFloat(animatedGiftLayout, View.X, View.Y, path)
            .apply {
                duration = 700
            }

        val scaleXAnimator: ObjectAnimator = ObjectAnimator
            .ofFloat(animatedGiftLayout, "scaleX", 1.3f)
            .apply {
                duration = 700
            }

        val scaleYAnimator: ObjectAnimator = ObjectAnimator
            .ofFloat(animatedGiftLayout, "scaleY", 1.3f)
            .apply {
                duration = 700
            }


        val animatorSet = AnimatorSet().apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    if (isAdded) {
                        // Hands off to the first pulse round at scale 1 only once the arc has
                        // finished.
                        startPulseAnimation(animatedGiftLayout, 1F, 1)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })

            playTogether(
                translationAnimator,
                scaleXAnimator,
                scaleYAnimator
            )
        }
        animatorSet.start()
    }

    /**
     * Pulses giftWrapperView over 600ms: the scale grows, shrinks, grows and shrinks again in the
     * quarters of the animated fraction. It is computed from the fraction, so the swing, from 1 to
     * 1.27 and back, does not depend on how many frames are drawn.
     */
    private fun startPulseAnimation(
        animatedGiftLayout: View,
        startScale: Float,
        round: Int
    ) {
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 600
        }

        val scale = Ref.FloatRef()
        scale.element = startScale
        valueAnimator.addUpdateListener { animation ->
            if (isAdded) {
                val animatedValue = animation.animatedValue as Float

                scale.element = startScale + 0.27f * when {
                    animatedValue < 0.25 -> animatedValue * 4
                    animatedValue < 0.5 -> (0.5f - animatedValue) * 4
                    animatedValue < 0.75 -> (animatedValue - 0.5f) * 4
                    else -> (1 - animatedValue) * 4
                }

                giftWrapperView.scaleX = scale.element
                giftWrapperView.scaleY = scale.element

                // On the final frame, round 1 calls sendSuccess and schedules round 2 after 200ms;
                // round 2 starts the exit flight, so there are exactly two pulses.
                if (animatedValue >= 1) {
                    if (round < 2) {
                        // This scope is not tied to the fragment lifecycle, so isAdded is checked
                        // again after the delay before restarting.
                        CoroutineScope(Dispatchers.Main).launch {

                            delay(200)

                            if (isAdded) {
                                startPulseAnimation(
                                    animatedGiftLayout,
                                    startScale,
                                    2
                                )
                            }
                        }

                        sendSuccess()
                    } else {
                        animateGiftOut(animatedGiftLayout)
                    }
                }
            }
        }
        valueAnimator.setTarget(animatedGiftLayout)
        valueAnimator.start()
    }

    private fun animateGiftOut(animatedGiftLayout: View) {

        // The arc ended at verticalOffset, so the move deltas are the final point minus the arc
        // centre X and minus verticalOffset. The set's 500ms duration overrides its children's durations
        // and fillAfter keeps the end state until dismiss.
        val animSet = AnimationSet(true)
        val arcFromX = finalLocationX - arcCenterX
        val arcFromY = finalLocationY - verticalOffset
        val arcAnimation = GiftMoveAnimation(
            0f, arcFromX.toFloat(),
            0f, arcFromY.toFloat(),
            400f
        )

        // Create a ScaleAnimation
        val scaleAnimation = ScaleAnimation(
            1f, 0.8f,  // Starting and ending X scale
            1f, 0.8f,  // Starting and ending Y scale
            Animation.RELATIVE_TO_SELF, 0.5f,  // Pivot X of scaling
            Animation.RELATIVE_TO_SELF, 0.5f   // Pivot Y of scaling
        )


        animSet.apply {
            duration = 500
            fillAfter = true
            addAnimation(arcAnimation)
            addAnimation(scaleAnimation)
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    if (isAdded) {
                        dismiss()
                    }
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            }
            )
        }

        // clearAnimation drops any view animation still attached before the new set is assigned
        // and started.
        animatedGiftLayout.clearAnimation() // Clear any previous animation
        animatedGiftLayout.animation = animSet

        // notifyAnimationEnded runs as soon as the exit is started, while dismiss waits for the
        // 500ms flight to end.
        notifyAnimationEnded()

        animSet.start()
    }

    /**
     * Runs on glowSunView alongside the gift motion: it spins forever in 3s turns while the scale
     * steps run off offsets from the set's start. The glow grows from 0.3x to 1.1x by 700ms and
     * dips to 0.8x between 1000 and 1200ms. It stretches back to 1.1x by 1500ms, then shrinks to
     * nothing by 2700ms.
     */
    private fun startGlowAnimation() {
        // Rotation Animation
        val animationSet = AnimationSet(true)

        val rotate = RotateAnimation(
            0f, 360f,  // Rotate from 0 to 360 degrees
            Animation.RELATIVE_TO_SELF, 0.5f,  // Pivot X at center
            Animation.RELATIVE_TO_SELF, 0.5f   // Pivot Y at center
        ).apply {
            repeatCount = Animation.INFINITE  // Repeat indefinitely
            repeatMode = Animation.RESTART  // Restart from beginning after completion
            interpolator = LinearInterpolator()  // Use LinearInterpolator for smooth rotation
            duration = 3000   // Animation duration (3 seconds)
            fillAfter = true
        }
        // Scale up from 0.3x to 1.1x
        val scaleAnimation = ScaleAnimation(
            0.3f, 1.1f, 0.3f, 1.1f,  // Scaling up
            Animation.RELATIVE_TO_SELF, 0.5f,  // Pivot X at center
            Animation.RELATIVE_TO_SELF, 0.5f   // Pivot Y at center
        ).apply {
            duration = 700  // Duration of the scale-up
            fillAfter = true
        }

        // Scale down to 0.8x quickly
        val quickSlip = ScaleAnimation(
            1f, 0.8f / 1.1f, 1f, 0.8f / 1.1f,  // Quick scale down, relative to the held 1.1x
            Animation.RELATIVE_TO_SELF, 0.5f,  // Pivot X at center
            Animation.RELATIVE_TO_SELF, 0.5f   // Pivot Y at center
        ).apply {
            duration = 200  // Quick duration
            startOffset = 1000  // Starts after the scale-up phase
            fillAfter = true
        }

        val quickStrech = ScaleAnimation(
            1f, 1.1f / 0.8f, 1f, 1.1f / 0.8f,  // Quick scale back up, relative to the held 0.8x
            Animation.RELATIVE_TO_SELF, 0.5f,  // Pivot X at center
            Animation.RELATIVE_TO_SELF, 0.5f   // Pivot Y at center
        ).apply {
            duration = 200  // Quick duration
            startOffset = 1300  // Starts after the quick scale-down phase
            fillAfter = true
        }

        // Scale to disappear (scale to 0 more slowly)
        val disappearScale = ScaleAnimation(
            1f, 0f, 1f, 0f,  // Scale down to nothing, relative to the held 1.1x
            Animation.RELATIVE_TO_SELF, 0.5f,  // Pivot X at center
            Animation.RELATIVE_TO_SELF, 0.5f   // Pivot Y at center
        ).apply {
            duration = 1200  // Longer duration
            startOffset = 1500  // Starts after the quick scale-up phase
            fillAfter = true
        }

        // All steps share one AnimationSet, so their startOffset values count from the same moment
        // and their transforms act on the view together.
        animationSet.addAnimation(rotate)
        animationSet.addAnimation(scaleAnimation)
        animationSet.addAnimation(quickSlip)
        animationSet.addAnimation(quickStrech)
        animationSet.addAnimation(disappearScale)
        glowSunView.startAnimation(animationSet)
    }
}
