/*
 * Shows a full-screen, dimmed Lottie celebration dialog in one of two modes chosen by the
 * showPlate argument. The companion factories pack every setting into the fragment's argument
 * Bundle. onStart sizes and styles the window, and onViewCreated reads the Bundle back to load the
 * animation from AnimationQueue.messageAnimPath plus the given URL. In plate mode an icon, title,
 * text and button are filled in, and the button ends the dialog. Otherwise the plate wrapper is
 * hidden, optional centre text is shown, and the end of a single play of the animation ends it.
 * Either ending calls animationListener.onSendSuccess before dismissing.
 */
package animation.dialogs

import android.animation.Animator
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog.AnimationQueue
import app.resources2.ViewIds
import com.airbnb.lottie.LottieAnimationView
import com.galvivan.live.R
import com.galvivan.live.live_elements.customviews.FontTextView
import com.galvivan.live.live_elements.customviews.OutlineTextViewFontAwesomeSolid
import com.galvivan.live.live_elements.customviews.OutlineTextViewFontNunitoBlack
import com.galvivan.live.util.Util
import tracing.ClickTracer

open class CongratsAnimationDialog : LiveAnimationDialog() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.congrats_animation_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Empty body, so cancelling does nothing extra here; animationListener is notified only by the
     * button or by the animation end.
     */
    override fun onCancel(dialog: DialogInterface) {}

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val window = dialog?.window
            // MATCH_PARENT on both axes plus a transparent background lets the layout cover the
            // whole screen, while dimAmount 0.7 darkens the activity behind it by 70%.
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val wlp = window?.attributes
            wlp?.windowAnimations = R.style.DialogAnimation
            wlp?.gravity = Gravity.CENTER
            wlp?.dimAmount = 0.7f
            window?.attributes = wlp
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Nothing is bound when the fragment has no arguments, and the layout then shows exactly
        // as inflated.
        if (arguments != null) {
            val animationUrl = arguments?.getString("animationUrl")
            val animationView = requireView().findViewById<LottieAnimationView>(ViewIds.animation_view)
            // Load failures go to logAnimationFailure rather than being left to Lottie's default
            // failure handling. Without a plate, the animation's end is the only ending, so a
            // failed load notifies and dismisses.
            animationView.setFailureListener { throwable ->
                logAnimationFailure(throwable)
                if (isAdded && !requireArguments().getBoolean("showPlate", false)) {
                    animationListener?.onSendSuccess(null, 0.0, false, null)
                    dismissAllowingStateLoss()
                }
            }
            animationView.setAnimationFromUrl(AnimationQueue.getMessageAnimPath() + animationUrl)
            val centerScreenText = arguments?.getString("centerScreenText")
            val showPlate = requireArguments().getBoolean("showPlate", false)
            // showConfetti defaults to true when the key is absent. newCenterTextDialog never
            // stores it, so centre-text dialogs always show the animation, while newCongratsDialog
            // always stores an explicit value.
            val showConfetti = requireArguments().getBoolean("showConfetti", true)
            if (showPlate) {
                requireView().findViewById<OutlineTextViewFontAwesomeSolid>(ViewIds.congratsIcon).text =
                    getString(requireArguments().getInt("iconTextResource"))
                requireView().findViewById<OutlineTextViewFontNunitoBlack>(ViewIds.congratsTitle).text =
                    requireArguments().getString("title")
                requireView().findViewById<FontTextView>(ViewIds.congratsText).text =
                    requireArguments().getString("textKey")
                requireView().findViewById<FontTextView>(ViewIds.congratsButton).text =
                    requireArguments().getString("buttonText")
                // The click handler is wrapped in ClickTracer.begin and a finally block, so end
                // runs even if onCongratsButtonClick throws.
                requireView().findViewById<FontTextView>(ViewIds.congratsButton).setOnClickListener { view ->
                    ClickTracer.begin(view)
                    try {
                        onCongratsButtonClick(view)
                    } finally {
                        ClickTracer.end()
                    }
                }
                // In plate mode the animation only decorates; dismissal waits for the button, not
                // for the animation end.
                if (showConfetti) {
                    animationView.visibility = View.VISIBLE
                } else {
                    animationView.visibility = View.GONE
                }
            } else {
                if (showConfetti) {
                    animationView.visibility = View.VISIBLE
                    // repeatCount 0 plays the animation once, so onAnimationEnd fires after the
                    // first pass and closes the dialog.
                    animationView.repeatCount = 0
                    animationView.addAnimatorListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            // isAdded guards against the animation ending after the fragment was
                            // removed, and dismissAllowingStateLoss avoids failing when the state
                            // has already been saved.
                            if (isAdded) {
                                animationListener?.onSendSuccess(null, 0.0, false, null)
                                dismissAllowingStateLoss()
                            }
                        }

                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    })
                } else {
                    animationView.visibility = View.GONE
                }
                // The plate wrapper is hidden because none of its views are filled in this mode.
                requireView().findViewById<ConstraintLayout>(ViewIds.wrapper).visibility = View.GONE
                // When no text was supplied, centerText keeps the visibility set in the layout.
                if (centerScreenText != null) {
                    requireView().findViewById<OutlineTextViewFontNunitoBlack>(ViewIds.centerText).text =
                        centerScreenText
                    requireView().findViewById<OutlineTextViewFontNunitoBlack>(ViewIds.centerText).visibility =
                        View.VISIBLE
                }
            }
        }
    }

    private fun logAnimationFailure(throwable: Throwable) {
        if (Util.isDebug()) {
            Log.e("animation failed", throwable.message.toString())
        }
    }

    /**
     * Uses the same notify-then-dismiss sequence as the auto-dismiss path, with null, 0.0, false
     * and null as arguments.
     */
    private fun onCongratsButtonClick(view: View) {
        animationListener?.onSendSuccess(null, 0.0, false, null)
        dismissAllowingStateLoss()
    }

    companion object {
        fun newCongratsDialog(
            animationUrl: String,
            soundResourceId: Int,
            @StringRes iconTextResource: Int,
            title: String,
            text: String,
            buttonText: String,
            showConfetti: Boolean?
        ): CongratsAnimationDialog {
            val fragment = CongratsAnimationDialog()
            val args = Bundle().apply {
                putString("animationUrl", animationUrl)
                putBoolean("showPlate", true)
                // A null showConfetti is stored as false, so showConfetti = null hides the
                // animation view.
                putBoolean("showConfetti", showConfetti == true)
                putInt("iconTextResource", iconTextResource)
                putString("title", title)
                putString("textKey", text)
                putString("buttonText", buttonText)
                putInt("soundResourceId", soundResourceId)
            }
            fragment.arguments = args
            return fragment
        }

        fun newCenterTextDialog(
            animationUrl: String?,
            soundResourceId: Int,
            centerScreenText: String?,
        ): CongratsAnimationDialog {
            val fragment = CongratsAnimationDialog()
            val args = Bundle().apply {
                putString("animationUrl", animationUrl)
                putInt("soundResourceId", soundResourceId)
                // With the key left out, onViewCreated reads null and skips the centre text.
                if (centerScreenText != null) {
                    putString("centerScreenText", centerScreenText)
                }
                // showPlate false selects the centre-text branch; showConfetti is not stored, so
                // it defaults to true.
                putBoolean("showPlate", false)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
