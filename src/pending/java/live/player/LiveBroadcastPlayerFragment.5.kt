package live.player

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.TextureView
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.transition.TransitionManager
import app.dialog.AnimationQueue
import com.galvivan.live.R
import com.galvivan.live.live_elements.chat.ChatFragment
import com.galvivan.live.live_elements.chat.chatentities.LiveChatMessage
import com.galvivan.live.live_elements.entities.LiveMessage
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.live_elements.fragments.InLIveCallInnerButtonFragment
import com.galvivan.live.util.ToolTipDisplayer
import com.galvivan.live.util.Util
import app.databinding.FragmentLiveBroadcastPlayerBinding
import dialog.DialogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import playback.PlayerController
import stream.StreamAdapter
import wn.k_2
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

class LiveBroadcastPlayerFragment : LiveBaseFragment(), TextureView.SurfaceTextureListener {

    companion object {

        /**
         * Puts the pager position into the arguments bundle under "position", so the value
         * survives when the framework recreates the fragment with its no-argument constructor.
         */
        fun newInstance(position: Int): LiveBroadcastPlayerFragment {
            val args = Bundle()
            args.putInt("position", position)
            val fragment = LiveBroadcastPlayerFragment()
            fragment.arguments = args
            return fragment
        }
    }

    //player and decoding
    private var player: StreamAdapter? = null
    private var isJoined = false
    private var isBuffering = false
    private var isKeyboardShown = false

    // fragments
    private var chatFragment: ChatFragment? = null

    // tooltips
    private var toolTipDisplayer: ToolTipDisplayer? = null
    /**
     * Passed unchanged to EndLivePlayerFragment when the broadcast ends.
     */
    private var backgroundColorIndex: Int = 0

    // bindings
    lateinit var binding: FragmentLiveBroadcastPlayerBinding

    // messages from the server
    private var liveMessage: LiveMessage? = null

    // utility
    private var lastCredits = 0
    /**
     * Formats with at most one decimal digit, so 2.46 becomes "2.5" and 1.0 becomes "1".
     */
    private val decimalFormat = DecimalFormat("#.#")
    private var currentPosition = 0
    private var isCallRunning = false
    var disposable: zn.b_2? = null
    private var likeTimer: Timer? = null
    /**
     * Remembers whether addContentPackage was showing when the duration controls appeared, so
     * setControlsVisibility2 restores it only if it had been visible.
     */
    private var controlsWereVisible = false
    private var isFollowing = false
    private val isAutoPlay = false
    private var lastChatMessage: LiveChatMessage? = null
    private var ignoreMessages = false
    private var hideTimer: Timer? = null
    private var lastActivityTime = 0L
    lateinit var myOwnLiveUser: LiveUser
    private var playbackStarted = false
    /**
     * Zero here, so startDelayTimer fires its task as soon as the timer thread gets to it.
     */
    private val delayMillis = 0L
    private val hlsEnabled = false

    private var isCharityRoom = false

    private var hideTimer2: Timer? = null

    /**
     * At most one auto-hide task is pending at a time; onPlayerClicked cancels and clears it
     * before scheduling a new one or hiding the controls on a tap.
     */
    private var autoHideTimer: Timer? = null
    /**
     * Set when the wish banner was showing as views were hidden, or when the viewer is already the
     * wish bot payer; once true, hideAllViews keeps it true.
     */
    private var isCallControlsShown: Boolean = false
    private var calendar: Calendar = Calendar.getInstance()

    private var calendar2: Calendar? = null

    private fun isInPipMode(): Boolean {
        // isAdded is checked first because requireActivity throws when the fragment is not
        // attached.
        return isAdded && requireActivity().isInPictureInPictureMode
    }

    /**
     * A tap is ignored when the fragment is detached or an overlay is shown, and an open keyboard
     * is dismissed instead. Otherwise the tap toggles between the stream-duration controls and the
     * normal overlay, and the visibility of streamDuration tells which state is current.
     */
    private fun onPlayerClicked() {
        if (!isAdded) {
            return
        }
        if (isOverlayShown()) {
            return
        }
        if (isKeyboardShown) {
            Util.hideKeyboard(requireActivity())
            return
        }
        if (binding.streamDuration.visibility == View.VISIBLE) {
            autoHideTimer?.let {
                it.cancel()
                autoHideTimer = null
            }
            setControlsVisibility2(View.GONE)
        } else {
            // While a popup of the call button fragment is open, a tap only closes it and leaves
            // the controls unchanged.
            if ((binding.oneOnOneCallFragment.getFragment() as InLIveCallInnerButtonFragment).isPopupOpen()) {
                (binding.oneOnOneCallFragment.getFragment() as InLIveCallInnerButtonFragment).setPopupOpen(false)
                return
            }
            autoHideTimer?.let {
                it.cancel()
                autoHideTimer = null
            }
            val timer = Timer()
            autoHideTimer = timer
            // bring the controls back after 3 seconds
            timer.schedule(object : TimerTask() {
                override fun run() {
                    activity?.runOnUiThread {
                        setControlsVisibility2(View.GONE)
                    }
                }
            }, 3000L)
            setControlsVisibility2(View.VISIBLE)
        }
    }

    private fun startDelayTimer() {
        val timer = Timer()
        hideTimer = timer
        timer.schedule(object : TimerTask() {
            override fun run() {
                // The task runs on the Timer thread and needs liveItem.id to be non-null by then.
                val id = liveItem.id
                livePagerFragment.onDelayElapsed(id!!)
            }
        }, delayMillis)
    }

    private fun showLiveEndFragment() {
        // Runs on the main thread. Returning when the activity is below STARTED keeps the child
        // fragment transaction from being committed after the activity state has been saved.
        CoroutineScope(Dispatchers.Main).launch {
            Log.d("LivePlayerFragment", "joinLive - showLiveEndFragment()")
            if (!isAdded || activity == null || !requireActivity().lifecycle.currentState.isAtLeast(
                    Lifecycle.State.STARTED
                )
            ) {
                return@launch
            }
            val controller: PlayerController? = player
            controller?.stop()

            AnimationQueue.isSuppressed = false

            chatFragment?.onLiveEnded()

            binding.endBroadcastContainer.visibility = View.VISIBLE

            // Marking the item ended and adding its id to skippedIds lets the pager fragment and
            // the check in startCountdown see that this broadcast is over.
            liveItem.isEnded = true
            liveItem.id?.let {
                livePagerFragment.skippedIds.add(it)
            }
            toolTipDisplayer?.cancel()

            // Cancelling the follow countdown means its onFinish cannot offer a follow dialog on
            // an ended broadcast.
            countDownTimer?.cancel()
            requireActivity().findViewById<View>(R.id.heartsView)?.visibility = View.GONE

            val fragment = EndLivePlayerFragment.newInstance(
                liveItem, liveUser2, myOwnLiveUser, liveItem.endReason, backgroundColorIndex
            )
            val transaction = childFragmentManager.beginTransaction()
            transaction.setCustomAnimations(R.anim.fade_in, 0)
            transaction.add(R.id.endBroadcastContainer, fragment, "javaClass")
            transaction.commit()
            // The end screen is forced into portrait orientation, and the pager is muted so no
            // audio plays behind it.
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            livePagerFragment.muted = true

            DialogHelper.dismissDialogs(requireActivity())
        }
    }

    private fun showWishBanner() {

        if (!isAdded) {
            return
        }

        // isCallRunning and the banner views are set on the main thread, and the click handler
        // always sends the current wishBotAskingPrice.
        CoroutineScope(Dispatchers.Main).launch {
            isCallRunning = true
            binding.wishLayout.wishLabel.visibility = View.GONE
            binding.wishLayout.wishAnimation.visibility = View.GONE
            resetWishButton()

            binding.wishLayout.wishButton.setOnClickListener {
                sendPoints(liveItem.wishBotAskingPrice)
            }
            updatePoints(liveItem.wishBotAskingPrice)

            // The subscription is kept in disposable so hideWishBanner can stop these callbacks.
            // Each value is reduced modulo 60; for example, 75 gives 15, which hides the label
            // when the viewer is not the payer.
            disposable = k_2.g(0, 1, TimeUnit.SECONDS)
                .s(po.a_2.b())

                .k(yn.a_2.a())
                .o { time ->
                    val seconds = time % 60
                    // In a charity room every tick is ignored, so the button and label keep the
                    // state set above.
                    if (isCharityRoom) return@o

                    // The branches are tried in order for fixed seconds. At 0 the button is
                    // enabled unless the viewer already paid or streaming is on; at 10 with
                    // streaming on it is disabled and shows the singing text; at 5 the label
                    // appears; at 15 the label hides again.
                    if (seconds == 0L && !checkWishBotPayer() && !isStreamingFlag) {
                        binding.wishLayout.wishButton.isEnabled = true
                        binding.wishLayout.wishAnimation.visibility = View.INVISIBLE
                        binding.wishLayout.wishAnimation.pauseAnimation()
                    } else if (seconds == 10L && isStreamingFlag) {
                        binding.wishLayout.wishButton.text =
                            requireContext().getString(R.string.streamer_is_singing)
                        binding.wishLayout.wishButton.tag = false
                        binding.wishLayout.wishButton.isEnabled = false
                        binding.wishLayout.wishAnimation.visibility = View.INVISIBLE
                        binding.wishLayout.wishAnimation.pauseAnimation()
                    } else if (seconds == 5L) {
                        binding.wishLayout.wishLabel.visibility = View.VISIBLE
                        if (chatFragment?.isVisible == true) {
                            checkWishBotPayer()
                        }
                    } else if (seconds == 15L && !checkWishBotPayer()) {
                        binding.wishLayout.wishLabel.visibility = View.GONE
                    }
                }
            // The banner is revealed with a transition only for viewers who are not the wish bot
            // payer, and a payer gets isCallControlsShown set instead.
            if (!checkWishBotPayer()) {
                TransitionManager.beginDelayedTransition(
                    binding.rootLayout, androidx.transition.b_2()
                )
                binding.wishLayout.root.visibility = View.VISIBLE

            } else {
                isCallControlsShown = true
            }
        }
    }

    /**
     * Collapses the player to its compact state: the overlays go away while the shrunk eye counter
     * stays visible, and then the preview surface is rotated.
     */
    private fun hideAllViews() {
        binding.shrink.visibility = View.GONE
        binding.userName.visibility = View.GONE
        binding.eye.visibility = View.GONE
        binding.eyeTxt.visibility = View.GONE
        binding.coins.visibility = View.GONE
        binding.coinsTxt.visibility = View.GONE
        binding.heart.visibility = View.GONE
        binding.heartTxt.visibility = View.GONE
        binding.rightButtonsWrapper.visibility = View.GONE
        binding.eyeTxt.visibility = View.GONE
        binding.close.visibility = View.GONE
        binding.chatFragmentWrapper.visibility = View.INVISIBLE
        binding.moreOptions.visibility = View.GONE
        binding.giftsHorizontal.visibility = View.GONE
        binding.liveIndicator.visibility = View.GONE
        binding.eyeShrinked.visibility = View.VISIBLE
        binding.eyeShrinkedTxt.visibility = View.VISIBLE
        isCallControlsShown = binding.wishLayout.root.visibility == View.VISIBLE || isCallControlsShown
        binding.gradient.visibility = View.GONE
        binding.bottomGradient.visibility = View.GONE
        binding.topGradient.visibility = View.GONE
        binding.streamDuration.visibility = View.GONE
        binding.goalFragment.visibility = View.GONE
        binding.addContentPackage.visibility = View.GONE
        (binding.oneOnOneCallFragment.getFragment() as InLIveCallInnerButtonFragment).onVisibilityChanged(
            View.GONE
        )
        rotatePreviewSurface()
    }

    private fun hideCallViews() {

        // Posting to the UI thread lets this be called from background threads, since hideAllViews
        // touches views.
        requireActivity().runOnUiThread {
            hideAllViews()
        }

    }

    private fun startCountdown() {
        val totalTime = 20_000L // 20 seconds in milliseconds
        val countDownInterval = 1_000L // 1 second interval

        // Stored in the inherited countDownTimer field so showLiveEndFragment can cancel it. The
        // ticks do nothing; only the finish after 20 seconds matters.
        countDownTimer = object : CountDownTimer(totalTime, countDownInterval) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {

                // The follow dialog appears only if the fragment is still attached, the broadcast
                // has not ended, the viewer does not follow the streamer yet, chat is ready and
                // the item is not a live stream.
                if (isAdded && !liveItem.isEnded && !liveUser2.isFollowing && isReadyForChat() && !isLiveStream()) {
                    showFollowDialog()
                }
            }
        }

        countDownTimer?.start()
    }

    private fun hideWishBanner() {
        isCallRunning = false
        // Disposing stops the tick callbacks, so they no longer touch the banner views after it is
        // gone.
        disposable?.dispose()
        binding.wishLayout.root.visibility = View.GONE
    }

    /**
     * The argument is the target visibility of streamDuration, and the overlay views receive the
     * opposite value, so VISIBLE hides them and GONE brings them back.
     */
    private fun setControlsVisibility2(visibility: Int) {
        TransitionManager.beginDelayedTransition(binding.root)


        // While paused, only streamDuration changes and the overlay is left as it is.
        if (!isPaused) {
            binding.rightButtonsWrapper.visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
            binding.giftsHorizontal.visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
            binding.chatFragmentWrapper.visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
            binding.userName.visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
            binding.liveIndicator.visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
            binding.eye.visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
            binding.eyeTxt.visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
            binding.coins.visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
            binding.coinsTxt.visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
            binding.goalFragment.visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
            (binding.oneOnOneCallFragment.getFragment() as InLIveCallInnerButtonFragment).onVisibilityChanged(
                if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
            )
            visibility?.let {
                if (it == View.VISIBLE) {
                    // Records the state of addContentPackage before hiding it, so hiding the
                    // duration controls later restores it only when it had been shown.
                    controlsWereVisible = binding.addContentPackage.visibility == View.VISIBLE
                    binding.addContentPackage.visibility = View.GONE
                } else if (controlsWereVisible) {
                    binding.addContentPackage.visibility = View.VISIBLE
                }
            }
        }
        binding.streamDuration.visibility = visibility
    }
}
