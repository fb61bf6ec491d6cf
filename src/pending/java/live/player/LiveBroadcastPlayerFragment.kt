/*
 * Drives one live-stream viewer page inside a pager. It listens to local broadcasts for
 * reconnection and follow changes, refreshes the view, like and credit counters, handles being
 * kicked or refused entry, and moves the activity into or out of picture-in-picture. Most work
 * goes through the parent pager via getLivePagerFragment and through getLiveItem, so a live item
 * must be present before the counter, goal or PiP code runs. Asynchronous paths such as receivers
 * and main-dispatcher coroutines recheck isAdded before touching binding or the activity, because
 * the fragment may be detached by the time they run.
 */
package live.player

import android.app.PictureInPictureParams
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.util.Rational
import android.view.TextureView
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ads.LiveUtils
import app.alerts.DialogHelper
import app.databinding.FragmentLiveBroadcastPlayerBinding
import app.dialog.AnimationQueue
import app.disposables.StreamSubscription
import app.live.broadcast.AppPreferences
import app.localbroadcast.LocalBroadcast
import app.model.ErrorCode
import app.stream.StreamAdapter
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.live_elements.chat.ChatFragment
import com.galvivan.live.live_elements.chat.chatentities.LiveChatMessage
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.entities.LiveMessage
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.live_elements.fragments.GoalFragment
import com.galvivan.live.util.ToolTipDisplayer
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone
import java.util.Timer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LiveBroadcastPlayerFragment : LiveBaseFragment(), TextureView.SurfaceTextureListener {

    private var isJoining = false
    private var isJoined = false
    private var joinTime: Long = 0
    private var lastChatMessage: LiveChatMessage? = null
    private var fetchingMessages = false
    private var ignoreMessages = false
    private var currentMessage: LiveMessage? = null
    private var liveMessage: LiveMessage? = null
    private var controlsWereVisible = false
    private var isBuffering = false
    private var disposable: StreamSubscription? = null

    lateinit var binding: FragmentLiveBroadcastPlayerBinding

    private var isCharityRoom = false
    private var currentPosition = 0
    private var countdownTimer: Timer? = null
    private var backgroundColorIndex = 0
    /**
     * Credits shown at the previous showCounters call; only a rise above this value triggers the
     * count-up animation.
     */
    private var lastCredits = 0
    private var player: StreamAdapter? = null
    private var chatFragment: ChatFragment? = null

    lateinit var myOwnLiveUser: LiveUser

    private var canReceiveTruffles = false
    private var isMinimized = false
    private var isStreamStarted = false
    private var hideTimer: Timer? = null
    private var autoHideTimer: Timer? = null
    private var calendar2: Calendar? = null
    private var toolTipDisplayer: ToolTipDisplayer? = null
    private var isTooltipShown = false
    private var flingTimer: Timer? = null
    private var isWishShown = false

    private var isCallRunning = false

    private val chatMessages = ArrayList<LiveChatMessage>()
    private var calendar = Calendar.getInstance()
    private val decimalFormat = DecimalFormat("#.#")
    private val hlsEnabled = true
    private val isAutoPlay = true
    /**
     * Holds the reason of a kick that arrives while in picture-in-picture, so it is still
     * available after the activity is brought back; it defaults to a host kick.
     */
    private var kickReason: LiveMessage.KickReason = LiveMessage.KickReason.KICKED_BY_HOST
    private var isPlaybackStarted = true
    private var retryCount = 5000
    private val delayMillis: Long = 20000L
    private var likeTimer = Timer()

    // Reloads the live once the connection is back
    private val networkReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Re-fetches the current live by its id through the pager. Any error code goes to
        // onGetLiveError, which chooses between the end screen and the unavailable dialog.
        override fun onReceive(context: Context?, intent: Intent?) {
            if (!isAdded || !hasLiveItem() || !isAdded) return
            getLivePagerFragment().getLiveById(getLiveItem().id!!) { errorCode: Int ->
                onGetLiveError(errorCode)
            }
        }
    }

    // Keeps the follow state of the host in sync with follow changes made elsewhere
    private val followReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Both extras must be present. The host's follow flag changes only when userId matches
            // getLiveUser2, but the chat adapter is refreshed for any matching broadcast. A
            // non-boolean isFollow reads as false.
            if (!isAdded || !hasLiveItem() || intent == null) return

            if (intent.hasExtra("userId") && intent.hasExtra("isFollow")) {
                if (getLiveUser2().id == intent.getStringExtra("userId")) {
                    val isFollow = intent.getBooleanExtra("isFollow", false)
                    getLiveUser2().following = isFollow
                    if (isAdded) {
                        binding.followElement.updateFollowState()
                    }
                }
                chatFragment?.refreshAdapterAsync()
            }
        }
    }

    private fun showKickDialog(kickReason: LiveMessage.KickReason) {

        // Leaves the stream before either branch, so playback stops whether or not a dialog can be
        // shown now.
        leaveLiveStream()

        if (!requireActivity().isInPictureInPictureMode) {
            onLiveConnected()
            getLivePagerFragment().setMuted(true)
            // When a call is running, the call-specific dialog is used and it is given the name
            // from getLiveUser2; otherwise the plain kick dialog gets the reason.
            if (!isCallRunning) {
                DialogHelper.showKickedDialog(getActivity() as AppCompatActivity, kickReason) {}
            } else {
                val liveUser = getLiveUser2()
                DialogHelper.showKickedFromCallDialog(getActivity() as AppCompatActivity,
                    liveUser.name!!) {}
            }
        } else {
            // Kicked while minimized: bring the activity back before showing anything
            isBuffering = true
            this.kickReason = kickReason
            restartActivity()
        }
    }

    /**
     * Writes the viewer count to both the full and the shrunk label. With animate, credits count
     * up from lastCredits only when they rose: lastCredits 120 and credits 150 animates 120 to
     * 150, while an equal or lower value leaves the text untouched. If the animation path throws,
     * the formatted number is set directly instead.
     */
    private fun showCounters(animate: Boolean) {
        binding.eyeTxt.text = getLiveItem().counters?.crrviews.toString()

        binding.heartTxt.text = getLiveItem().counters?.likes.toString()

        binding.eyeShrinkedTxt.text = getLiveItem().counters?.crrviews.toString()


        if (animate) {
            try {
                val currentCoins = getLiveItem().counters?.credits!!
                if (currentCoins.toInt() > lastCredits) {
                    LiveUtils.animateTrufflesUp(
                        binding.coinsTxt,
                        lastCredits,
                        getLiveItem().counters?.credits!!.toInt(),
                        binding.coinsContainer
                    )
                }
            } catch (e: Exception) {
                binding.coinsTxt.setText(
                    UtilsV2.getBigNumbersPresentation(getLiveItem().counters?.credits!!)
                )
            }
        } else {
            binding.coinsTxt.setText(
                UtilsV2.getBigNumbersPresentation(getLiveItem().counters?.credits!!)
            )
        }

        // Updated last, so the next call compares against what was just shown.
        lastCredits = getLiveItem().counters?.credits!!.toInt()
    }

    private fun registerFollowReceiver() {
        // requireContext throws when the fragment is detached, hence the isAdded guard before
        // registering.
        if (isAdded) {
            LocalBroadcast.getInstance(
                requireContext()
            ).registerReceiver(followReceiver, IntentFilter("followBroadcastTag"))
        }
    }

    private fun registerNetworkReceiver() {
        if (isAdded) {
            LocalBroadcast.getInstance(
                (requireContext())
            ).registerReceiver(networkReceiver, IntentFilter("NETWORK_BACK_ON"))
        }
    }

    private fun updateGoalFragment() {
        if (!isAdded) return

        // Posted to the main dispatcher, so it may run after this call returns; isAdded is checked
        // again inside. The goal fragment is taken from the container view and updated with the
        // live's active goal.
        CoroutineScope(Dispatchers.Main).launch {
            if (isAdded) {
                val fragment: GoalFragment = binding.goalFragment.getFragment()
                fragment.updateGoal(getLiveItem().activeGoal, false)
            }
        }
    }

    private fun restartActivity() {
        // The !! throws if the fragment has no activity. In PiP the task is sent back first, then
        // the same activity class is started with REORDER_TO_FRONT, so an existing instance in the
        // task is brought forward instead of a new one being stacked.
        val isInPiPMode = getActivity()?.isInPictureInPictureMode!!

        if (isInPiPMode) {
            getActivity()?.moveTaskToBack(false)
        }

        val intent = Intent(requireActivity(), requireActivity().javaClass)
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        requireActivity().startActivity(intent)
    }

    private fun setViewerStage2(stage: Int) {
        myOwnLiveUser.viewerStage = stage
    }

    private fun enterPictureInPicture() {
        // Skipped when hosted by MainActivity. Otherwise it applies the sound state, hides call
        // views and stores the minimized stream id before sizing the window.
        if (requireActivity() is MainActivity) return

        applySoundState(getLivePagerFragment().startWithSound)

        hideCallViews()

        AppPreferences.getInstance().setBoolean("mutedFirstVideoAfterMinimize", true)
        AppPreferences.getInstance().applyString("minimized_stream_id", getLiveItem().id!!)

        val aspectRatio: Rational

        // Width and height are swapped when the current orientation differs from the recording's
        // start orientation. For example, a 1080x1920 view of a portrait live that started in
        // landscape gives 1920:1080. A null start orientation counts as not portrait.
        if (getLiveItem().orientation === LiveItem.Orientation.PORTRAIT) {
            if (getLiveItem().record?.startOrientation === LiveItem.Orientation.PORTRAIT) {
                aspectRatio =
                    Rational(binding.playerView.width, binding.playerView.height)
            } else {
                aspectRatio = Rational(
                    binding.playerView.height,
                    binding.playerView.width
                )
            }
        } else {
            if (getLiveItem().record?.startOrientation === LiveItem.Orientation.PORTRAIT) {
                aspectRatio = Rational(binding.playerView.height, binding.playerView.width)
            } else {
                aspectRatio = Rational(binding.playerView.width, binding.playerView.height)
            }
        }

        val params = PictureInPictureParams.Builder()
            .setAspectRatio(aspectRatio)
            .build()

        if (isAdded) {
            // enterPictureInPictureMode throws on devices without PiP support and for aspect
            // ratios outside the range the platform allows; both cases are caught and only logged
            // in debug builds.
            try {
                requireActivity().enterPictureInPictureMode(params)
            } catch (e: Exception) {
                if (Util.isDebug()) Log.e("device doesn't support", "picture in picture mode")
            }
        }
    }

    // Seconds left until the wish bot ends, measured against the current UTC time
    private fun getWishBotRemainingSeconds(): Long {
        // Adds the wish bot's duration and extra time to its start in seconds, then subtracts the
        // current time. A start at 1000 s, duration 300, extra 60 and now 1200 gives 160. The
        // result can go negative once the bot is over; it is 0 when either field is unset.
        if (getLiveItem().wishBotStartTime == null || getLiveItem().wishBot == null) return 0
        return (getLiveItem().wishBotStartTime!!.getTimeInMillis() / 1000)
                + getLiveItem().wishBot!!.duration + getLiveItem().wishBot!!.extraTime - Calendar.getInstance(
            TimeZone.getTimeZone("UTC")
        ).getTimeInMillis() / 1000
    }

    private fun onGetLiveError(errorCode: Int) {
        if (!isAdded) return

        // Any code other than private or kicked is treated as an ended stream and goes straight to
        // the end screen.
        if (errorCode != ErrorCode.StreamIsPrivate.value && errorCode != ErrorCode.KickedFromLive.value) {
            Log.d("LiveBroadcastPlayer", "joinLive: Stream is ended")
            showLiveEndFragment2()
        } else {
            CoroutineScope(Dispatchers.Main).launch {
                Log.d("LiveBroadcastPlayer", "joinLive: Stream is private or kicked from live")
                // Pausing happens before the isAdded check. The end screen is shown only from the
                // dialog's callback, after the pager has stopped the current live.
                setPaused(true)
                if (isAdded) {
                    onLiveConnected()
                    getLivePagerFragment().stopCurrentLive()
                    DialogHelper.showStreamUnavailableDialog(requireActivity() as AppCompatActivity) {
                        showLiveEndFragment2()
                    }
                }
            }
        }
    }

    private fun onStreamStarted() {
        CoroutineScope(Dispatchers.Main).launch {
            // Loading stays visible until the stream has started and is not paused, and the check
            // runs on the main thread.
            if (isAdded && isStreamStarted && !isStreamPaused) {
                binding.loadingContainer.visibility = View.GONE
            }
        }
    }

    private fun onLiveLoaded() {
        // Animation suppression is set before the counters are drawn without animation. An ended
        // live goes to the end screen and skips wiring click listeners, the call button and the
        // goal.
        AnimationQueue.setSuppressed(getLiveItem().blockAnimations)
        updateCounters(false)
        if (getLiveItem().isEnded) {
            showLiveEndFragment2()
        } else {
            setupUiClickListeners()
            setInLiveCallBtnState()
            updateGoalFragment()
        }
    }

    private fun onPipButtonClick(view: View) {
        enterPictureInPicture()
    }

    /**
     * The passed view is ignored; the filter view's click is routed to onOverlayClick.
     */
    private fun bindSettingsClick(view: View) {
        binding.filter.setOnClickListener { view1 -> onOverlayClick(view1) }
    }


    private fun openParentDialog(view: View) {
        val parent = getParentFragment()

        var pagerFragment: LivePagerFragment? = null

        // Works only when the direct parent is a LivePagerFragment; otherwise the click does
        // nothing.
        if (parent is LivePagerFragment) {
            pagerFragment = parent
        } else return

        pagerFragment.openFilterScreen()
    }


    private fun openStreamSettings(view: View) {
        getLivePagerFragment().resetFeed()
    }

    companion object {
        private val TAG = "PlayerActivity"

        /**
         * Stores the pager position in the arguments under "position", so it survives fragment
         * recreation.
         */
        fun newInstance(position: Int): LiveBroadcastPlayerFragment {
            val bundle = Bundle()
            bundle.putInt("position", position)
            val fragment = LiveBroadcastPlayerFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
