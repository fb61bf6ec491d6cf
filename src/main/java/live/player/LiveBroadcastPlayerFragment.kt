/*
 * Drives one live-stream viewer page inside a pager. It listens to local broadcasts for
 * reconnection and follow changes, refreshes the view, like and credit counters, handles being
 * kicked or refused entry, and moves the activity into or out of picture-in-picture. Most work
 * goes through the parent pager via getLivePagerFragment and through getLiveItem, so a live item
 * must be present before the counter, goal or PiP code runs. Asynchronous paths such as receivers
 * and main-dispatcher coroutines recheck isAdded before touching binding or the activity, because
 * the fragment may be detached by the time they run.
 *
 * Plays a live broadcast on a rotated texture surface and manages the overlay of counters, chat,
 * gifts and call controls drawn over it. Showing, hiding and animating the overlay all go through
 * the generated view binding, so they may run only after the binding is assigned. The shared
 * liveItem and liveUser decide which controls appear and how the video surface is turned and
 * sized. When the broadcast ends, updateLiveItem merges the final figures into liveItem before the
 * end screen is shown. Image loading and some view updates are posted to the main dispatcher
 * because they finish later or off the caller's frame.
 *
 * Drives one page of a live-broadcast pager: it shows the stream's state, image and controls, and
 * runs the paid "wish bot" flow for the viewer. Stream data arrives in liveItem, either on first
 * setup or through fetchLiveItem. setupLiveContent then marks the stream as able to receive
 * truffles and calls setupLiveView, which starts the player and calls configureWishBot. The
 * wish-bot popup's buttons either send points or save a hide time in default preferences.
 * configureWishBot reads that hide time on later setups to keep the wish-bot panel hidden. Most
 * view changes are posted to the main thread and are skipped once the fragment is no longer added.
 *
 * Hosts one viewer-side live broadcast page inside a pager. setupLiveView wires the chat child
 * fragment, the stream info, counters, name label and click handlers on the main thread, then
 * hands off to setupPlayer. initExoPlayer builds a source either from the item's RTMP play URL and
 * stream name or from an HLS record URL, attaches two listener objects to the player, and starts
 * playback unless the page is paused or hidden. UI state lives in private flags and timers on the
 * fragment. The companion object reaches into that state through static setters, and through click
 * dispatchers that wrap each handler in ClickTracer.start and end. Nearly every step checks
 * isAdded first, because coroutine blocks, posted runnables, timers and player callbacks can fire
 * after detachment, when binding or requireActivity would fail.
 *
 * Runs the viewer side of a live broadcast by subscribing to the stream's message feed and
 * reacting to each message type. Depending on the type it updates the live item's counters, the
 * chat, the gift and heart animations, the private-mode state, the wish-bot banner and the goal
 * display. newInstance stores the pager position in the arguments; subscribeToLiveMessages records
 * the start time and registers a listener with the pager fragment. Each incoming LiveMessage
 * passes a creation-time filter, a check that it belongs to this live while playback is ready, and
 * a receiver filter for private chat lines, and is then dispatched on its type. Most branches
 * change the shared live item's counters in place and then call updateCounters, so the live item
 * is the state shared between this listener and the display code.
 *
 * Hosts one live broadcast inside a pager: it shows the player surface, the gifts bar, the chat
 * and the footer, and it forwards gestures, keyboard, picture-in-picture and configuration events
 * to those views. Most stream state lives in the base class and the pager (broadcaster, liveItem,
 * getLivePagerFragment), and this fragment edits that state through callbacks. onLiveConnected is
 * the single teardown path: it stops and releases the StreamAdapter, cancels timers, unregisters
 * the follow receiver, leaves the stream and resets the join flags. onStop and
 * onPictureInPictureChanged both call onLiveConnected. Any view access first checks isAdded,
 * because binding exists only between onCreateView and onDestroyView.
 *
 * A pager page that plays one live broadcast and hosts its chat, gifts bar and controls.
 * onViewCreated takes its item and current user from the parent LivePagerFragment by the
 * "position" argument, adapts the buttons to whether the host activity is MainActivity, then sets
 * up gifts, chat, player and observers. joinLiveStream runs the join sequence once, guarded by
 * isJoining: broadcaster info, player, chat history, then either the new keyboard or the gifts
 * bar, then the stream subscription. Gift and tip results are echoed into the chat and passed to
 * TipResultPresenter. leaveChannel unsubscribes only while fetchingMessages is set.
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
import dialogs.DialogHelper
import app.databinding.FragmentLiveBroadcastPlayerBinding
import app.databinding.WishTimerBinding
import com.airbnb.lottie.LottieAnimationView
import android.preference.PreferenceManager
import app.dialog.AnimationQueue
import app.live.broadcast.AppPreferences
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.model.ErrorCode
import androidx.media3.exoplayer.ExoPlayer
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
import android.graphics.Bitmap
import android.view.Surface
import androidx.fragment.app.FragmentContainerView
import androidx.transition.Transition
import androidx.transition.TransitionManager
import app.luckywheel.LiveWheelDialog
import app.resources2.ViewIds
import images.ImageUrlUtil
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.live_elements.activities.watch.LivePagerActivity
import com.galvivan.live.live_elements.chat.chatentities.BroadcasterAnimationMessage
import com.galvivan.live.live_elements.fragments.InLIveCallInnerButtonFragment
import com.galvivan.live.util.extensions.fixMediaPath
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.graphics.drawable.Drawable
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.ads.TranslatorHolder
import io.reactivex.disposables.Disposable
import app.luckywheel.LiveWheelDialog.WheelType
import com.squareup.picasso.Picasso
import com.galvivan.live.R
import com.galvivan.live.live_elements.customviews.FollowButtonInVideo
import com.galvivan.live.live_elements.settings.Bot
import dialogs2.AlertDialogFragment
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import app.credits.redeem.TrufflesPackagesDialog.DismissListener
import callbacks.StartLiveCallback
import android.app.Activity
import android.net.Uri
import com.petersamokhin.android.floatinghearts.HeartsView
import com.galvivan.live.live_elements.entities.CreditTrsArea
import com.galvivan.live.util.TrackingUtils
import tracing.ClickTracer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.common.Player
import android.content.pm.ActivityInfo
import android.os.CountDownTimer
import androidx.lifecycle.Lifecycle
import io.reactivex.Observable
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import androidx.lifecycle.lifecycleScope
import app.ads.ChatPrivateDialogs
import app.live.broadcast.GiftsManager
import com.galvivan.live.live_elements.entities.CallSettings
import listeners.StreamMessagesCallback
import android.content.res.Configuration
import android.os.Build
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import com.galvivan.live.gui.dailogs.share.SharePreviewActivity
import com.galvivan.live.live_elements.entities.SendTipResponse
import com.galvivan.live.live_elements.fragments.GiftsHorizontal
import listeners.MinimizeListener
import listeners.GiftAnimationListener
import kotlin.math.abs
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import kotlinx.coroutines.delay
import app.ads.ColorPalette
import app.ads.TipResultPresenter
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.rtmp.RtmpDataSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import androidx.transition.AutoTransition

/**
 * Create instances through newInstance so that the "position" argument is always present in the
 * arguments bundle.
 *
 * As a TextureView.SurfaceTextureListener, the fragment is the type that receives a TextureView's
 * surface availability, size-change, update and destruction callbacks.
 */
class LiveBroadcastPlayerFragment : LiveBaseFragment(), TextureView.SurfaceTextureListener {

    /**
     * Set by joinLiveStream so the steps after its isJoining check run only on the first call for
     * this page.
     */
    private var isJoining = false
    /**
     * Written only by the companion's setPlaybackStarted.
     */
    internal var isJoined = false
    private var joinTime: Long = 0
    private var lastChatMessage: LiveChatMessage? = null
    /**
     * Set to true when subscribeToLiveMessages runs; the listener never resets it.
     *
     * Gates leaveChannel, which unsubscribes from the item's channel only while this is true.
     */
    private var fetchingMessages = false
    private var ignoreMessages = false
    private var currentMessage: LiveMessage? = null
    /**
     * Set from outside through the companion's setPendingMessage.
     */
    // messages from the server
    private var liveMessage: LiveMessage? = null
    /**
     * Remembers whether the add-content panel was showing when the controls were hidden, so
     * restoring them brings it back only in that case.
     *
     * Remembers whether addContentPackage was showing when the duration controls appeared, so
     * setStreamDurationVisibility restores it only if it had been visible.
     */
    private var controlsWereVisible = false
    private var isBuffering = false
    var disposable: io.reactivex.disposables.Disposable? = null

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so every
     * method below that touches views depends on it being set first.
     */
    // bindings
    lateinit var binding: FragmentLiveBroadcastPlayerBinding

    private var isCharityRoom = false
    /**
     * Incremented once per like tap in onLikeClick; nothing in this class resets it.
     */
    var currentPosition = 0
    private var countdownTimer: Timer? = null
    /**
     * Never set: the page's colour is randomColorPosition, which the end screen gets.
     */
    private var backgroundColorIndex = 0
    /**
     * Credits shown at the previous showCounters call; only a rise above this value triggers the
     * count-up animation.
     */
    // utility
    private var lastCredits = 0

    /**
     * Null until initExoPlayer assigns it; every call goes through ?., so calls made earlier are
     * silently skipped.
     */
    internal var player: ExoPlayer? = null
    /**
     * Stays null until setupChat takes it from the chatFragment container, so handlers reach it
     * through ?. calls.
     */
    // fragments
    var chatFragment: ChatFragment? = null

    /**
     * Must be assigned before setupLiveView's coroutine runs and before any gift click, otherwise
     * reading it throws UninitializedPropertyAccessException.
     */
    lateinit var myOwnLiveUser: LiveUser

    /**
     * Gates rotatePreviewSurface; while false, the surface keeps whatever angle and size it had.
     */
    private var canReceiveTruffles = false
    private var isMinimized = false
    private var isStreamStarted = false
    private var hideTimer: Timer? = null
    /**
     * At most one auto-hide task is pending at a time; onPlayerClicked cancels and clears it
     * before scheduling a new one or hiding the controls on a tap.
     */
    private var autoHideTimer: Timer? = null
    private var calendar2: Calendar? = null
    // tooltips
    private var toolTipDisplayer: ToolTipDisplayer? = null
    private var isTooltipShown = false
    /**
     * Only one fling timer exists at a time; each new fling cancels the previous one before
     * scheduling its own.
     */
    private var flingTimer: Timer? = null
    private var isWishShown = false

    private var isCallRunning = false

    /**
     * Holds the chat messages of every BOT message that arrives while it does not belong to this
     * live or playback is not ready. The add runs after the WELCOME and WISH checks, so every BOT
     * message reaching that branch is stored, including welcome messages for other recipients.
     *
     * Holds chat messages for this fragment; it is created once and never replaced, so references
     * to it stay valid.
     */
    val chatMessages = ArrayList<LiveChatMessage>()

    /**
     * Time stamp of the newest counters snapshot applied so far; updateCounters(LiveUser) moves it
     * forward and skips anything older.
     */
    var calendar: Calendar? = Calendar.getInstance()
    /**
     * The "#.#" pattern keeps at most one fractional digit and drops a trailing zero, so 3.0
     * formats as "3" and 2.46 as "2.5".
     *
     * Formats with at most one decimal digit, so 2.46 becomes "2.5" and 1.0 becomes "1".
     *
     * Prints at most one decimal and no trailing zero: 12.34 becomes "12.3" and 5.0 becomes "5".
     */
    private val decimalFormat = DecimalFormat("#.#")

    /**
     * Gates the HLS branch in initExoPlayer; that branch is taken only when this is true and the
     * record has an hlsPlayback URL.
     */
    private val hlsEnabled = false

    /**
     * This is a constant true, so onLiveConnected always stops and releases the player.
     */
    private val isAutoPlay = true
    /**
     * Holds the reason of a kick that arrives while in picture-in-picture, so it is still
     * available after the activity is brought back; it defaults to a host kick.
     */
    private var kickReason: LiveMessage.KickReason = LiveMessage.KickReason.KICKED_BY_HOST
    var isPlaybackStarted = true
    private var retryCount = 5000
    /**
     * Zero here, so startDelayTimer fires its task as soon as the timer thread gets to it.
     */
    private val delayMillis = 0L
    /**
     * Replaced on every like tap: the old timer is cancelled and a fresh one is created, so a
     * burst of taps leaves only the last StatusTimerTask pending.
     */
    private var likeTimer = Timer()

    // Reloads the live once the connection is back
    private val networkReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Re-fetches the current live by its id through the pager. Any error code goes to
        // onGetLiveError, which chooses between the end screen and the unavailable dialog.
        override fun onReceive(context: Context?, intent: Intent?) {
            if (!isAdded || !hasLiveItem() || !isAdded) return
            livePagerFragment.getLiveById(liveItem.id!!, EndedWithErrorListener(this@LiveBroadcastPlayerFragment)) { errorCode: Int ->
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
                if (liveUser.id == intent.getStringExtra("userId")) {
                    val isFollow = intent.getBooleanExtra("isFollow", false)
                    liveUser.isFollowing = isFollow
                    if (isAdded) {
                        binding.followElement.setupFollowButton()
                    }
                }
                chatFragment?.refreshAdapterAsync()
            }
        }
    }

    private fun showKickDialog(kickReason: LiveMessage.KickReason) {

        // Leaves the stream before either branch, so playback stops whether or not a dialog can be
        // shown now.
        leaveChannel()

        if (!requireActivity().isInPictureInPictureMode) {
            onLiveConnected()
            livePagerFragment.setMuted(true)
            // When a call is running, the call-specific dialog is used and it is given the name
            // from getLiveUser2; otherwise the plain kick dialog gets the reason.
            if (!isCallRunning) {
                DialogHelper.showKickedDialog(getActivity() as AppCompatActivity, kickReason) {}
            } else {
                val liveUser = liveUser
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
        binding.eyeTxt.text = liveItem.counters?.crrviews.toString()

        binding.heartTxt.text = liveItem.counters?.likes.toString()

        binding.eyeShrinkedTxt.text = liveItem.counters?.crrviews.toString()


        if (animate) {
            try {
                val currentCoins = liveItem.counters?.credits!!
                if (currentCoins.toInt() > lastCredits) {
                    LiveUtils.animateTrufflesUp(
                        binding.coinsTxt,
                        lastCredits,
                        liveItem.counters?.credits!!.toInt(),
                        binding.coinsContainer
                    )
                }
            } catch (e: Exception) {
                binding.coinsTxt.setText(
                    UtilsV2.getBigNumbersPresentation(liveItem.counters?.credits!!)
                )
            }
        } else {
            binding.coinsTxt.setText(
                UtilsV2.getBigNumbersPresentation(liveItem.counters?.credits!!)
            )
        }

        // Updated last, so the next call compares against what was just shown.
        lastCredits = liveItem.counters?.credits!!.toInt()
    }

    private fun registerFollowReceiver() {
        // requireContext throws when the fragment is detached, hence the isAdded guard before
        // registering.
        if (isAdded) {
            LocalBroadcastManager.getInstance(
                requireContext()
            ).registerReceiver(followReceiver, IntentFilter("followBroadcastTag"))
        }
    }

    private fun registerNetworkReceiver() {
        if (isAdded) {
            LocalBroadcastManager.getInstance(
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
                fragment.updateGoal(liveItem.getActiveGoal(), false)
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

    fun updateViewerLevel(stage: Int) {
        myOwnLiveUser.viewerStage = stage
    }

    private fun enterPictureInPicture() {
        // Skipped when hosted by MainActivity. Otherwise it applies the sound state, hides call
        // views and stores the minimized stream id before sizing the window.
        if (requireActivity() is MainActivity) return

        setMuted(!livePagerFragment.startWithSound)

        hideCallViews()

        AppPreferences.getInstance().setBoolean("mutedFirstVideoAfterMinimize", true)
        AppPreferences.getInstance().applyString("minimized_stream_id", liveItem.id!!)

        val aspectRatio: Rational

        // Width and height are swapped when the current orientation differs from the recording's
        // start orientation. For example, a 1080x1920 view of a portrait live that started in
        // landscape gives 1920:1080. A null start orientation counts as not portrait.
        if (liveItem.orientation === LiveItem.Orientation.PORTRAIT) {
            if (liveItem.record?.startOrientation === LiveItem.Orientation.PORTRAIT) {
                aspectRatio =
                    Rational(binding.playerView.width, binding.playerView.height)
            } else {
                aspectRatio = Rational(
                    binding.playerView.height,
                    binding.playerView.width
                )
            }
        } else {
            if (liveItem.record?.startOrientation === LiveItem.Orientation.PORTRAIT) {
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
    fun getWishBotRemainingSeconds(): Long {
        // Adds the wish bot's duration and extra time to its start in seconds, then subtracts the
        // current time. A start at 1000 s, duration 300, extra 60 and now 1200 gives 160. The
        // result can go negative once the bot is over; it is 0 when either field is unset.
        if (liveItem.wishBotStartTime == null || liveItem.wishBot == null) return 0
        return (liveItem.wishBotStartTime!!.getTimeInMillis() / 1000) +
                liveItem.wishBot!!.duration + liveItem.wishBot!!.extraTime - Calendar.getInstance(
            TimeZone.getTimeZone("UTC")
        ).getTimeInMillis() / 1000
    }

    fun onGetLiveError(errorCode: Int) {
        if (!isAdded) return

        // Any code other than private or kicked is treated as an ended stream and goes straight to
        // the end screen.
        if (errorCode != ErrorCode.StreamIsPrivate.value && errorCode != ErrorCode.KickedFromLive.value) {
            Log.d("LiveBroadcastPlayer", "joinLive: Stream is ended")
            showLiveEndFragment()
        } else {
            CoroutineScope(Dispatchers.Main).launch {
                Log.d("LiveBroadcastPlayer", "joinLive: Stream is private or kicked from live")
                // Pausing happens before the isAdded check. The end screen is shown only from the
                // dialog's callback, after the pager has stopped the current live.
                isPaused = true
                if (isAdded) {
                    onLiveConnected()
                    livePagerFragment.stopCurrentFragmentPlayback()
                    DialogHelper.showStreamUnavailableDialog(requireActivity() as AppCompatActivity) {
                        showLiveEndFragment()
                    }
                }
            }
        }
    }

    private fun onStreamStarted() {
        CoroutineScope(Dispatchers.Main).launch {
            // Loading stays visible until the stream has started and is not paused, and the check
            // runs on the main thread.
            if (isAdded && isStreamStarted && !isPaused) {
                binding.loadingContainer.visibility = View.GONE
            }
        }
    }

    override fun onLiveLoaded() {
        // Animation suppression is set before the counters are drawn without animation. An ended
        // live goes to the end screen and skips wiring click listeners, the call button and the
        // goal.
        AnimationQueue.setSuppressed(liveItem.blockAnimations)
        updateCounters(false)
        if (liveItem.isEnded) {
            showLiveEndFragment()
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
        binding.filter.setOnClickListener { view1 -> onOverlayClick(this, view1) }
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
        livePagerFragment.resetSearch()
    }

    /**
     * Static helpers let other classes write private state and call private methods on a specific
     * fragment instance.
     */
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

        fun setChatFragment(
            fragment: LiveBroadcastPlayerFragment,
            chatFragment: ChatFragment?,
        ) {
            fragment.chatFragment = chatFragment
        }

        fun setPendingMessage(
            fragment: LiveBroadcastPlayerFragment,
            liveMessage: LiveMessage?,
        ) {
            fragment.liveMessage = liveMessage
        }

        fun setPlaybackStarted(
            fragment: LiveBroadcastPlayerFragment,
            started: Boolean,
        ) {
            fragment.isJoined = started
        }

        fun refreshLiveLayout(fragment: LiveBroadcastPlayerFragment) {
            fragment.rotatePreviewSurface()
        }

        fun refreshCallButtonState(fragment: LiveBroadcastPlayerFragment) {
            fragment.setInLiveCallBtnState()
        }

        fun resetLiveState(fragment: LiveBroadcastPlayerFragment) {
            fragment.onLiveConnected()
        }

        /** The alert over the page was answered: the page is left (EnablePlayerAction). */
        fun onUiReady(fragment: LiveBroadcastPlayerFragment) {
            fragment.back()
        }

        /**
         * heartsView is looked up in the activity's view tree rather than this fragment's binding.
         * The cast throws if the id is missing or the view is not a HeartsView.
         */
        private fun showHearts(fragment: LiveBroadcastPlayerFragment) {
            val pagerFragment = fragment.livePagerFragment
            val view = fragment.requireActivity().findViewById<View>(R.id.heartsView)
            pagerFragment.showHearts(1, view as HeartsView)
        }

        private fun onBackClick(
            fragment: LiveBroadcastPlayerFragment,
            view: View,
        ) {
            ClickTracer.start(view)
            try {
                fragment.onPipButtonClick(view)
            } finally {
                ClickTracer.end()
            }
        }

        private fun onOverlayClick(
            fragment: LiveBroadcastPlayerFragment,
            view: View,
        ) {
            ClickTracer.start(view)
            try {
                fragment.openParentDialog(view)
            } finally {
                ClickTracer.end()
            }
        }

        private fun onLikeWrapperClick(
            fragment: LiveBroadcastPlayerFragment,
            view: View,
        ) {
            ClickTracer.start(view)
            try {
                onLikeClick(fragment, view)
            } finally {
                ClickTracer.end()
            }
        }

        /**
         * Without a context the tap is ignored entirely, including the count. Otherwise the hearts
         * are posted to the UI thread, the local likes counter rises at once (41 becomes 42), and
         * the counters are redrawn before the delayed status task is rescheduled for 2000 ms.
         */
        private fun onLikeClick(
            fragment: LiveBroadcastPlayerFragment,
            view: View,
        ) {
            if (fragment.getContext() == null) {
                return
            }
            val activity = fragment.getActivity()
            activity?.runOnUiThread(
                Runnable {
                    showHearts(
                        fragment
                    )
                }
            )
            // Requires liveItem.counters to be set; the !! throws for an item without counters.
            val counters = fragment.liveItem.counters!!
            counters.likes = counters.likes + 1
            fragment.updateCounters(false)
            fragment.likeTimer.cancel()
            fragment.likeTimer = Timer()
            fragment.currentPosition++
            fragment.likeTimer.schedule(StatusTimerTask(fragment), 2000L)
        }

        private fun onChatClick(
            fragment: LiveBroadcastPlayerFragment,
            view: View,
        ) {
            ClickTracer.start(view)
            try {
                onChatInputClick(fragment, view)
            } finally {
                ClickTracer.end()
            }
        }

        private fun onStreamInfoClick(
            fragment: LiveBroadcastPlayerFragment,
            view: View,
        ) {
            fragment.onLiveUserUpdated(fragment.liveUser)
        }

        /**
         * Charity users get an alert dialog instead of the gift popup. For everyone else the
         * bottom bar is hidden, chat display and pager scrolling are paused, and the popup is
         * anchored using entries 0 and 1 of the chat type box location. That location must be
         * non-null, and DismissListener and GiftAnimationListener both receive this fragment.
         */
        private fun onGiftClick(
            fragment: LiveBroadcastPlayerFragment,
            view: View,
        ) {
            if (!fragment.myOwnLiveUser.isCharityUser()) {
                fragment.setBottomBarVisibility(View.GONE, true)
                fragment.chatFragment?.canDisplayMessages(false)
                fragment.livePagerFragment.setAllowScroll(false)
                val typeBoxLocation = fragment.chatFragment?.typeBoxLocation
                fragment.livePagerFragment
                    .showCreditGiftPopup(
                        fragment.liveItem,
                        fragment.liveUser,
                        CreditTrsArea.LIVE,
                        typeBoxLocation!![0],
                        typeBoxLocation[1],
                        PlayerDismissListener(fragment),
                        PlayerGiftAnimationListener(fragment)
                    )
            } else {
                AlertDialogFragment.showCharityError(fragment.parentFragmentManager)
            }
        }

        private fun onChatInputClick(
            fragment: LiveBroadcastPlayerFragment,
            view: View,
        ) {
            fragment.chatFragment?.focusTypeBoxDelayed()
        }

        private fun onProfileClick(
            fragment: LiveBroadcastPlayerFragment,
            view: View,
        ) {
            fragment.onLiveUserUpdated(fragment.liveUser)
        }

        /**
         * The try/finally keeps ClickTracer.start and end paired even when the handler throws; the
         * dispatch helpers below follow the same pattern.
         */
        private fun dispatchStreamInfoClick(
            fragment: LiveBroadcastPlayerFragment,
            view: View,
        ) {
            ClickTracer.start(view)
            try {
                onStreamInfoClick(fragment, view)
            } finally {
                ClickTracer.end()
            }
        }

        private fun dispatchGiftClick(
            fragment: LiveBroadcastPlayerFragment,
            view: View,
        ) {
            ClickTracer.start(view)
            try {
                onGiftClick(fragment, view)
            } finally {
                ClickTracer.end()
            }
        }

        private fun dispatchChatInputClick(
            fragment: LiveBroadcastPlayerFragment,
            view: View,
        ) {
            ClickTracer.start(view)
            try {
                onChatInputClick(fragment, view)
            } finally {
                ClickTracer.end()
            }
        }

        private fun dispatchProfileClick(
            fragment: LiveBroadcastPlayerFragment,
            view: View,
        ) {
            ClickTracer.start(view)
            try {
                onProfileClick(fragment, view)
            } finally {
                ClickTracer.end()
            }
        }

        /**
         * Passes the position index through to showExclusivePopup inside the same tracing bracket
         * as the other click helpers.
         */
        private fun onPositionClick(
            fragment: LiveBroadcastPlayerFragment,
            position: Int,
            view: View,
        ) {
            ClickTracer.start(view)
            try {
                fragment.showExclusivePopup(position)
            } finally {
                ClickTracer.end()
            }
        }
    }

    private var isFollowing2: Boolean = false

    /**
     * Wall-clock epoch milliseconds taken when the subscription starts.
     */
    private var lastActivityTime: Long = 0

    /**
     * Set when the wish banner was showing as views were hidden, or when the viewer is already the
     * wish bot payer; once true, hideAllViews keeps it true.
     */
    private var isCallControlsShown = false

    private var counter = 0
    /**
     * Both timers are cancelled in onLiveConnected, so no scheduled hide outlives a teardown.
     */
    private var hideTimer2: Timer? = null

    var isFollowing: Boolean = false

    var isChatOpen = false

    /**
     * The safe cast makes this a no-op when the host activity is not a LivePagerActivity.
     */
    private fun onBackClick(v: View) = (requireActivity() as? LivePagerActivity)?.finishWithResult()

    /**
     * Restores the full overlay and collapses the compact viewer counter, then re-applies the
     * surface rotation because the layout around the video has changed.
     */
    private fun showControls() {
        binding.shrink.visibility = View.VISIBLE
        binding.userName.visibility = View.VISIBLE
        binding.eye.visibility = View.VISIBLE
        binding.eyeTxt.visibility = View.VISIBLE
        binding.coins.visibility = View.VISIBLE
        binding.coinsTxt.visibility = View.VISIBLE
        binding.heart.visibility = View.VISIBLE
        binding.heartTxt.visibility = View.VISIBLE
        binding.rightButtonsWrapper.visibility = View.VISIBLE
        binding.eyeTxt.visibility = View.VISIBLE
        binding.close.visibility = View.VISIBLE
        binding.chatFragmentWrapper.visibility = View.VISIBLE
        binding.moreOptions.visibility = View.VISIBLE
        binding.liveIndicator.visibility = View.VISIBLE
        binding.eyeShrinked.visibility = View.GONE
        binding.eyeShrinkedTxt.visibility = View.GONE
        binding.gradient.visibility = View.VISIBLE
        binding.topGradient.visibility = View.VISIBLE
        binding.bottomGradient.visibility = View.VISIBLE
        binding.giftsHorizontal.visibility = View.VISIBLE
        // hasLiveUser() is checked first so liveUser is read only when a user is present, and the
        // gift button stays hidden while viewers watch their own broadcast.
        if (hasLiveUser() && liveUser.id != myOwnLiveUser.id) {
            binding.giftImg.visibility = View.VISIBLE
        }
        // With counters enabled, paging between broadcasts is switched back on and onHostLeft runs
        // as part of restoring the overlay.
        if (countersEnabled) {
            livePagerFragment.setAllowScroll(true)
            onHostLeft()
        }
        if (isCallControlsShown) {
            binding.wishLayout.root.visibility = View.VISIBLE
            updateWishPaidUsersText()
        }
        binding.goalFragment.visibility = View.VISIBLE
        binding.addContentPackage.refresh()
        (binding.oneOnOneCallFragment.getFragment<Fragment>() as InLIveCallInnerButtonFragment).onVisibilityChanged(View.VISIBLE)
        rotatePreviewSurface()
    }

    /**
     * Ends the viewing session. It does nothing once the fragment is detached, and it drops
     * picture-in-picture by moving the task to the back.
     */
    private fun updateLiveItem(liveMessage: LiveMessage) {
        if (isAdded) {
            if (activity?.isInPictureInPictureMode!!) activity?.moveTaskToBack(false)
            if (liveMessage.liveItem != null) {
                // Data flows both ways: the incoming item takes the locally tracked spend, while
                // the local liveItem takes the final duration and end reason from the message.
                liveMessage.liveItem!!.amountSpentOnCurrentLive = liveItem.amountSpentOnCurrentLive
                liveItem.duration = liveMessage.liveItem!!.duration
                liveItem.endReason = liveMessage.liveItem!!.endReason
            }
            // The wheel dialog is dismissed before the end screen appears, so it is not left above
            // it.
            dismissWheelDialog()
            showLiveEndFragment()
        }
    }

    /**
     * Animates the overlay over 450 ms. When hiding without a rotate press, the right-hand buttons
     * are left as they are, and only the gifts, chat and call button fade.
     */
    private fun applyControlsTransition(isRotatePressed: Boolean, targetVisibility: Int) {
        val transition: Transition = AutoTransition().apply { duration = 450L }
        TransitionManager.beginDelayedTransition(binding.rootLayout, transition)

        if (isRotatePressed || targetVisibility == View.VISIBLE) binding.rightButtonsWrapper.visibility = targetVisibility

        binding.giftsHorizontal.visibility = targetVisibility
        binding.chatFragmentWrapper.visibility = targetVisibility
        (chatFragment)?.setAutoScrollEnabled (targetVisibility == View.VISIBLE)
        (binding.oneOnOneCallFragment.getFragment<Fragment>() as InLIveCallInnerButtonFragment).onVisibilityChanged(targetVisibility)

        // Only the portrait MainActivity host toggles its bottom navigation together with the
        // overlay.
        if (requireActivity() is MainActivity && isPortraitMode()) {
            if (targetVisibility == View.VISIBLE) (requireActivity() as MainActivity).setTabsVisibility(View.VISIBLE)
            else (requireActivity() as MainActivity).setTabsVisibility(View.GONE)
        }
    }

    private fun setControlsVisibility(visibility: Int) {
        // Only GONE counts as hidden, so passing INVISIBLE marks the controls as shown.
        controlsVisible = visibility != View.GONE
        TransitionManager.beginDelayedTransition(binding.root)
        binding.userName.visibility = visibility
        binding.eye.visibility = visibility
        binding.eyeTxt.visibility = visibility
        binding.coins.visibility = visibility
        binding.coinsTxt.visibility = visibility
        binding.followElement.visibility = visibility
        binding.heartBtn.visibility = visibility
        binding.rightButtons.visibility = visibility
        binding.chatBtn.visibility = visibility
        binding.chatFragmentWrapper.visibility = visibility
        binding.giftsHorizontal.visibility = visibility
        binding.liveIndicator.visibility = visibility
        binding.goalFragment.visibility = visibility
        // For example, hiding while the panel is visible stores true and hides it, and the next
        // show makes it visible again. If the panel was already hidden, it stays hidden.
        if (visibility == View.GONE) {
            controlsWereVisible = binding.addContentPackage.visibility == View.VISIBLE
            binding.addContentPackage.visibility = View.GONE
        } else if (controlsWereVisible) binding.addContentPackage.visibility = View.VISIBLE
        (binding.oneOnOneCallFragment.getFragment<Fragment>() as InLIveCallInnerButtonFragment).onVisibilityChanged(visibility)
    }

    // Rotates and resizes the video surface to match the display rotation and the broadcast's orientation.
    private fun rotatePreviewSurface() {
        // The whole adjustment is skipped unless canReceiveTruffles is set.
        if (canReceiveTruffles) {
            when ((requireActivity() as BaseActivity).displayRotation) {
                Surface.ROTATION_90 -> {
                    // The angle depends on how the broadcast began. For example, a non-external
                    // broadcast started in LANDSCAPE_RIGHT gets 180 here, a missing record gets
                    // 90, and an external source always gets -180.
                    binding.surfaceRotate.angle = if (!liveItem.isExternal){
                        when {
                            liveItem.record?.startOrientation == LiveItem.Orientation.LANDSCAPE_LEFT -> 0
                            liveItem.record?.startOrientation == LiveItem.Orientation.LANDSCAPE_RIGHT -> 180
                            else -> 90
                        }
                    }else -180
                    adjustLayoutWithFollowMargin()
                    if (!requireActivity().isInPictureInPictureMode) {
                        // The display width drives both sides at 16:9. A 1080 px width gives a
                        // surface 1080 tall and 1920 wide. In picture-in-picture the surface
                        // collapses to 0 by 0.
                        binding.surfaceRotate.layoutParams.height = LiveUtils.getDisplaySize(requireContext())!!.x
                        binding.surfaceRotate.layoutParams.width = (LiveUtils.getDisplaySize(requireContext())!!.x / 9.0 * 16.0).toInt()
                    } else {
                        binding.surfaceRotate.layoutParams.height = 0
                        binding.surfaceRotate.layoutParams.width = 0
                    }
                }
                Surface.ROTATION_270 -> {
                    binding.surfaceRotate.angle = if (!liveItem.isExternal){
                        when {
                            // The mirror of the ROTATION_90 case: LANDSCAPE_LEFT maps to 180,
                            // LANDSCAPE_RIGHT to 0, anything else to -90, and external sources to
                            // 0.
                            liveItem.record?.startOrientation == LiveItem.Orientation.LANDSCAPE_LEFT -> 180
                            liveItem.record?.startOrientation == LiveItem.Orientation.LANDSCAPE_RIGHT -> 0
                            else -> -90
                        }
                    }else 0
                    adjustLayoutWithFollowMargin()
                    if (!requireActivity().isInPictureInPictureMode) {
                        binding.surfaceRotate.layoutParams.height = LiveUtils.getDisplaySize(requireContext())!!.x
                        binding.surfaceRotate.layoutParams.width = (LiveUtils.getDisplaySize(requireContext())!!.x / 9.0 * 16.0).toInt()
                    } else {
                        binding.surfaceRotate.layoutParams.height = 0
                        binding.surfaceRotate.layoutParams.width = 0
                    }
                }
                else -> {
                    // For a portrait or unspecified display rotation, the picture-in-picture angle
                    // combines the live item's current orientation with the recorded start
                    // orientation. For example, a LANDSCAPE_LEFT item started in PORTRAIT turns
                    // 90.
                    val inPictureInPicture = activity?.isInPictureInPictureMode!!
                    binding.surfaceRotate.angle = if (!liveItem.isExternal){
                        when {
                            inPictureInPicture -> {
                                if (liveItem.orientation == LiveItem.Orientation.PORTRAIT) {
                                    if (liveItem.record?.startOrientation == LiveItem.Orientation.PORTRAIT) 0
                                    else {
                                        if (liveItem.record?.startOrientation == LiveItem.Orientation.LANDSCAPE_LEFT) -90
                                        else 90
                                    }
                                } else if (liveItem.orientation == LiveItem.Orientation.LANDSCAPE_LEFT) {
                                    if (liveItem.record?.startOrientation == LiveItem.Orientation.PORTRAIT) 90
                                    else if (liveItem.record?.startOrientation == LiveItem.Orientation.LANDSCAPE_LEFT) 0 else 180
                                } else {
                                    if (liveItem.record?.startOrientation == LiveItem.Orientation.PORTRAIT) -90
                                    else if (liveItem.record?.startOrientation == LiveItem.Orientation.LANDSCAPE_LEFT) 180 else 0
                                }
                            }
                            liveItem.record?.startOrientation == LiveItem.Orientation.LANDSCAPE_LEFT -> -90
                            liveItem.record?.startOrientation == LiveItem.Orientation.LANDSCAPE_RIGHT -> 90
                            else -> 0
                        }
                    }else if (inPictureInPicture) 0 else 90
                    applyDefaultLayoutMargins()
                    if (!requireActivity().isInPictureInPictureMode) {
                        // In portrait the sides swap, so a 1080 px width gives 1080 wide and 1920
                        // tall.
                        binding.surfaceRotate.layoutParams.height = (LiveUtils.getDisplaySize(requireContext())!!.x / 9.0 * 16.0).toInt()
                        binding.surfaceRotate.layoutParams.width = LiveUtils.getDisplaySize(requireContext())!!.x
                    } else {
                        binding.surfaceRotate.layoutParams.height = 0
                        binding.surfaceRotate.layoutParams.width = 0
                    }
                }
            }
            // Dispatchers.Main dispatches rather than running inline, so the relayout is requested
            // after this method returns, once all the layout params are set.
            CoroutineScope(Dispatchers.Main).launch {
                binding.surfaceRotate.requestLayout()
            }
        }
    }

    /**
     * Only broadcaster-animation messages that carry an animation payload are queued. Anything
     * else is ignored silently, and nothing is queued once the fragment is detached.
     */
    private fun playBroadcasterAnimation(liveChatMessage: LiveChatMessage) {
        if (liveChatMessage.type == LiveChatMessage.Type.BROADCASTER_ANIMATION) {
            val bam: BroadcasterAnimationMessage = liveChatMessage.broadcasterAnimationMessage ?: return
            if (isAdded) AnimationQueue.enqueueTalentGift(bam.animId, (requireActivity() as AppCompatActivity))
        }
    }

    private fun hideCallButtonIfNotAllowed() {
         // This only hides the gift button. It never makes it visible again.
         if (!liveUser.canReceiveTruffles) binding.giftImg.visibility = View.GONE
    }

    private fun bindCallerView() = binding.addContentPackage.setLiveUser(liveUser, false)

    private fun handleWishBotPrice() {
        // A zero or negative asking price, or a missing wish bot, shows no banner.
        if (liveItem.wishBotAskingPrice > 0 && liveItem.wishBot != null) showWishBanner()
    }

    private fun loadFrameImage() {
        if (liveItem.frameImg != null && isAdded) {
            ImageLoader.getInstance()
                .loadImage(liveItem.frameImg?.fixMediaPath()?.let { ImageUrlUtil.withWidth(it, LiveUtils.getDisplaySize(requireContext())!!.x / 3) }, object : ImageLoadingListener {
                    override fun onLoadingStarted(imageUri: String?, view: View?) {}
                    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {}
                    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                        // isAdded is checked again because the fragment may detach while the image
                        // loads. Failed and cancelled loads leave the frame unchanged.
                        if (loadedImage != null && isAdded) CoroutineScope(Dispatchers.Main).launch { SetFrameImageCoroutine(this@LiveBroadcastPlayerFragment, loadedImage).run() }
                    }

                    override fun onLoadingCancelled(imageUri: String?, view: View?) {}
                })
        }
    }

    private fun refreshChildFragment() {
        // The dialog is found by its class name used as the tag. If none is attached, nothing
        // happens.
        val frag = childFragmentManager.findFragmentByTag(LiveWheelDialog::class.java.name)
        frag?.let { (it as LiveWheelDialog).updateLayoutVisibility() }
    }

    private fun setInLiveCallBtnState() {
        // The call button receives the current call settings and broadcaster from liveItem on the
        // main thread. The update is skipped when the fragment is not attached.
        if (isAdded) CoroutineScope(Dispatchers.Main).launch {
            (requireView().findViewById<FragmentContainerView>(ViewIds.oneOnOneCallFragment)).getFragment<Fragment>().let { (it as InLIveCallInnerButtonFragment).setParams(liveItem.callSettings, liveItem.liveUser) }
        }
    }

  private var isAppInBackground: Boolean = false
  private var isPlayerPaused: Boolean = false
  /**
   * Controls whether the low-latency label is shown, and then only in debug or "leo" builds.
   */
  private var isLowLatency: Boolean = false
  /**
   * Reset to 0 by configureWishBot when the stream has no wish bot.
   */
  private var wishBotRemainingSeconds: Long = 0

  /**
   * Does nothing if the fragment is detached, and runs its view changes on the UI thread, since
   * callers may come from background callbacks.
   */
  private fun setupLiveView() {
    if (isAdded) {
      requireActivity().runOnUiThread {
        binding.bottomContainer.visibility = VISIBLE
        binding.streamerInfo.visibility = GONE
        binding.liveControls.visibility = VISIBLE
        binding.placeholderView.visibility = GONE
        binding.statusOverlay.visibility = GONE

        // Starts the player only when it is not already playing, so repeated setup calls do not
        // restart playback.
        if (player?.isPlaying != true) {
          initExoPlayer()
        }

        // Runs after the overlays are switched, because the wish-bot panel sits inside the
        // now-visible live controls.
        configureWishBot()

        if (isLowLatency && Util.isDebug()) {
          binding.lowLatencyLabel.visibility = VISIBLE
          binding.lowLatencyLabel.text = LiveUtils.getLowLatencyText("")
        }
      }
    }
  }

  private fun configureWishBot() {
    // canReceiveTruffles is set only by setupLiveContent for a stream in the "live" state. Any
    // earlier call is therefore a no-op.
    if (canReceiveTruffles) {
      val user = myOwnLiveUser
      liveItem.liveUser?.also { _ ->
        val wishAmount = liveItem.wishBotAskingPrice.toString()
        if (liveItem.wishBot != null) {
          if (wishAmount != "0") {
            // A non-zero value here is the time saved when the viewer dismissed the popup without
            // paying. It keeps the panel hidden for this user on every later setup, but the button
            // is still configured.
            if (defaultPrefs.getLong(
                "wheel_hide_time_" + user.id,
                0L,
              ) != 0L
            ) {
              Log.d("WishBot", "=====> hiding fragment, defaultPrefs")
              binding.wishBotLayout.root.visibility = GONE
            }
            setupWishBotButton(wishAmount.toInt())
          }
        } else {
          binding.wishBotLayout.root.visibility = GONE
          wishBotRemainingSeconds = 0
        }
      }
    }
  }

  private fun showWheelMessage(message: LiveChatMessage) {
    // Only WHEEL_START messages that carry wheel data open a dialog; every other message is
    // ignored.
    if (message.type == LiveChatMessage.Type.WHEEL_START && message.wheelMessage != null) {
      val wheelMessage = message.wheelMessage
      val wheelValues = wheelMessage?.values!!
      // The wheel has to stop on the end value, so it is appended to the shown values
      val args = ArrayList(wheelMessage.values!! + wheelMessage.endValue.orEmpty())
      val dialog =
        LiveWheelDialog.create(
          args,
          message.liveid!!,
          WheelType.VIEWER,
          args.lastIndex,
        )
      dialog.dismissListener =
        object : DismissListener {
          override fun onDismiss() {
            // The buffered message is delivered at most once and then cleared. It is dropped
            // silently if the chat fragment is missing or detached.
            if (lastChatMessage != null) {
              chatFragment?.apply {
                if (isAdded) {
                  chatFragment?.apply { addChatMessage(lastChatMessage!!) }
                  lastChatMessage = null
                }
              }
            }
          }
        }
      dialog.showIfNotShown(childFragmentManager)
    } else {
      when (message.type) {
        else -> {}
      }
    }
  }

  private fun resetWheelState() {}

  private fun dismissWheelDialog() {
    // Looks up the dialog by its class-name tag in the child fragment manager and dismisses
    // it only if it is currently attached.
    val existingDialog =
      childFragmentManager
        .findFragmentByTag(LiveWheelDialog::class.java.name)

    if (existingDialog != null) {
      (existingDialog as LiveWheelDialog).dismiss()
    }
  }

  private fun setupUiClickListeners() {
    requireActivity().runOnUiThread {
      binding.streamerInfo.setOnClickListener {
        // Selecting the streamer is passed to the pager only when canInteract allows it.
        if (isCloseAllowed) {
          onLiveUserUpdated(liveUser)
        }
      }
    }
  }

  private fun showFollowTooltip() {
    if (isAdded) {
      // The tooltip displayer is created only once, so the follow tooltip is shown at most once
      // per fragment instance.
      if (toolTipDisplayer == null) {
        toolTipDisplayer =
          ToolTipDisplayer(
            requireActivity(),
            null,
            R.layout.popup_from_side,
            true,
          )

        toolTipDisplayer?.addTooltip(
          binding.followButton,
          "follow_on_live",
          "",
          null,
          false,
          -1,
          false,
          null,
        )

        if (toolTipDisplayer != null) {
          toolTipDisplayer!!.startDisplayingTooltips()
        }
      }
    }
  }

  private fun adjustLayoutWithFollowMargin() {
    val layoutParams = binding.bottomContainer.layoutParams as ConstraintLayout.LayoutParams
    layoutParams.bottomMargin = Util.dpToPx(5, requireContext())

    // Attach the button's end to the start of the trailing view
    val set = ConstraintSet()
    set.clone(binding.rootConstraintLayout)
    // Uses a 2 dp gap; the applyTo call is posted to the main coroutine dispatcher so it runs on
    // the UI thread.
    set.connect(
      binding.sideButton.id,
      7,
      binding.trailingView.id,
      6,
      LiveUtils.Companion.dpToPx(2, requireContext()),
    )
    CoroutineScope(Dispatchers.Main).launch {
      set.applyTo(binding.rootConstraintLayout)
    }
  }

  private fun applyDefaultLayoutMargins() {
    val layoutParams = binding.bottomContainer.layoutParams as ConstraintLayout.LayoutParams
    layoutParams.bottomMargin = pageIndex

    // Attach the button's end to the parent's end
    val set = ConstraintSet()
    set.clone(binding.rootConstraintLayout)
    // Uses a 12 dp end margin to the parent edge, the layout used when there is no follow margin.
    set.connect(
      binding.sideButton.id,
      7,
      0,
      7,
      LiveUtils.Companion.dpToPx(12, requireContext()),
    )
    CoroutineScope(Dispatchers.Main).launch {
      set.applyTo(binding.rootConstraintLayout)
    }
  }

  private fun loadStreamImage() {
    if (isAdded) {
      val liveImagePath =
        liveItem.liveImg?.let {
          it.fixMediaPath()
        }
      if (!liveImagePath.isNullOrEmpty()) {
        requireActivity().runOnUiThread {
          // Checked again because the fragment can detach between posting this block and running
          // it.
          if (isAdded) {
            Log.d("LiveFragment", "setting stream image: $liveImagePath")
            // The same image is fetched twice: a 100-px variant for the small stream image and a
            // 150-px variant painted onto the texture view by ImageLoadListener.
            Picasso
              .get()
              .load(ImageUrlUtil.withWidth(liveImagePath, 100))
              .into(binding.streamImage)

            ImageLoader
              .getInstance()
              .loadImage(
                ImageUrlUtil.withWidth(liveImagePath, 150),
                ImageLoadListener(this),
              )
          }
        }
      }
    }
  }

  fun fetchLiveItem() {
    // Requires liveItem.id to be non-null. On success the new item replaces liveItem and
    // onLiveItemUpdated runs; errors are ignored, so the old item stays.
    livePagerFragment.getLiveById(
      liveItem.id!!,
      object : StartLiveCallback {
        override fun onSuccess(liveItem2: LiveItem?) {
          if (isAdded && liveItem2 != null) {
            liveItem = liveItem2
            onLiveItemUpdated()
          }
        }

        override fun onError() {
        }
      },
    )
  }

  private fun setAspectRatio2(
    aspectRatioWidth: Int,
    aspectRatioHeight: Int,
  ) {
  }

  private fun setupWishBotButton(amount: Int) {
    // The button is hidden in picture-in-picture mode, but its click listener is still set.
    if (!isInPipMode()) {
      binding.wishBotLayout.wishBotButton.visibility = VISIBLE
    } else {
      binding.wishBotLayout.wishBotButton.visibility = GONE
    }

    binding.wishBotLayout.wishBotButton.setOnClickListener { onPositionClick(this, amount, it) }
  }

  /** The wish-bot (exclusive) popup for a wish of the given amount. */
  private fun showExclusivePopup(amount: Int) {
      val popupText = TranslatorHolder.translator("exclusive_popup_text")
      var showAction = true
      // Makes sure additional exists before the popup logic runs.
      if (myOwnLiveUser.additional == null) {
        myOwnLiveUser.additional = LiveUser.Additional()
      }
      val popupMessage: String
      // Four cases, each adding a different translated option to the popup text. A payer who has
      // spent less than the amount gets option 3 with the spent amount filled in. A payer who has
      // spent enough gets option 2 and only an OK button. A non-payer who has spent something gets
      // option 4 with the remainder: amount 100 and spent 30.0 give "70.0". Anyone else gets
      // option 1.
      if (liveItem.isWishBotPayer) {
        Log.d(
          "LiveBroadcastFragment",
          "amountSpentOnCurrentLive = " + liveItem.amountSpentOnCurrentLive + " points = " + amount,
        )
        if (liveItem.amountSpentOnCurrentLive < amount) {
          popupMessage = popupText +
            ("<$" + TranslatorHolder.translator("exclusive_popup_option_3") + "$>")
              .replace("<\$num\$>", liveItem.amountSpentOnCurrentLive.toString())
        } else {
          showAction = false
          popupMessage = popupText + "<$" + TranslatorHolder.translator("exclusive_popup_option_2") + "$>"
        }
      } else {
        popupMessage =
          if (liveItem.amountSpentOnCurrentLive > 0.0) {
            popupText +
              ("<$" + TranslatorHolder.translator("exclusive_popup_option_4") + "$>")
                .replace("<\$num\$>", (amount - liveItem.amountSpentOnCurrentLive).toString())
          } else {
            popupText + "<$" + TranslatorHolder.translator("exclusive_popup_option_1") + "$>"
          }
      }
      // With showAction false the dialog has a single "ok_wishbot_paid" button and no cancel
      // button. Otherwise it offers the action button plus a cancel button.
      val dialog =
        AlertDialogFragment.newInstance(
          TranslatorHolder.translator("exclusive_popup_title"),
          popupMessage,
          arrayListOf(
            if (showAction) {
              TranslatorHolder.translator("exclusive_popup_action")
            } else {
              TranslatorHolder.translator("ok_wishbot_paid")
            },
          ),
          if (showAction) TranslatorHolder.translator("exclusive_popup_cancel") else null,
          false,
          true,
        )
      dialog.setButtonListener(DialogButtonListener(showAction, this, amount, dialog))
      dialog.showIfAbsent(parentFragmentManager)
  }

  private fun processBotMessages(liveMessages: ArrayList<LiveChatMessage>?) {
    liveMessages?.forEach { message ->
      if (message.type == LiveChatMessage.Type.BOT) {
        when (message.messageData?.botType) {
          Bot.BotType.WISH -> {
          }

          else -> {}
        }
      }
    }
  }

  private fun handleKickMessage(message: LiveMessage) {
    // Each kicked entry that is not the viewer lowers the view counter, and VIP entries also lower
    // the VIP counter. Example: three other users, one a VIP, gives crrviews −3 and crrvip −1. If
    // the viewer's own id is found, the kick reason is shown and the method returns. Decrements
    // made before that point are kept, and updateCountersView is not reached.
    message.liveChatMessage?.kickManyObjectArray?.let { crownString ->
      for (bubble in crownString) {
        if (bubble.id == myOwnLiveUser.id) {
          showKickReason(message.kickreason)
          return
        } else {
          liveItem.counters?.let {
            it.crrviews--
            if (bubble.isVip) {
              it.crrvip--
            }
          }
        }
      }
    }
    updateCounters()
  }

  private fun updateWishPaidUsersText() {
    Log.d(
      "WishBot",
      "setWishPaidUsersText wishBotRunning: " + isCallRunning + ", i wishBotRemainingSeconds(): " + getWishBotRemainingSeconds(),
    )
    // The panel text is filled only while a call is running and wish-bot time remains. In every
    // other case the paid wrapper is made INVISIBLE, which keeps its layout space, rather than
    // GONE.
    if (isCallRunning && getWishBotRemainingSeconds() > 0L) {
      CoroutineScope(Dispatchers.Main).launch {
        if (isAdded) {
          val sendText =
            binding.wishBotLayout
              .root
              .findViewById<View>(R.id.sendMoreText) as TextView
          val infoText =
            binding.wishBotLayout
              .root
              .findViewById<View>(R.id.sendInfoText) as TextView

          if (myOwnLiveUser.additional == null) {
            myOwnLiveUser.additional = LiveUser.Additional()
          }
          // Payers see the "already paid" text and no send prompt. Others see the remainder, for
          // example an asking price of 150 minus 50 spent, so 100 is formatted into
          // wish_send_part_1.
          if (liveItem.isWishBotPayer) {
            Log.d("WishBot", "Is entitled to stay for the stream")

            infoText.text = TranslatorHolder.translator("wish_already_paid")
            sendText.visibility = GONE
          } else {
            Log.d("WishBot", "Is not entitled to stay for the stream")

            sendText.visibility = VISIBLE
            // Whole amounts are shown without the ".0" suffix
            val partTwo =
              decimalFormat
                .format(
                  liveItem.wishBotAskingPrice - liveItem.amountSpentOnCurrentLive,
                )
                .replace(".0", "")
            sendText.text =
              TranslatorHolder
                .translator("wish_send_part_1")
                .replace("<\$num\$>", partTwo)
            infoText.text = TranslatorHolder.translator("wish_send_part_2")
          }

          if (!isInPipMode()) {
            binding.wishBotLayout.root.visibility = VISIBLE
            Log.d("WishBot", "alreadyPaidWrapper visibility = View.VISIBLE")
            binding.wishBotLayout.alreadyPaidWrapper
              .visibility = VISIBLE
          }
          // A click sends the full asking price, not the remainder shown in the text, and only if
          // liveItem.wishBot is non-null.
          binding.wishBotLayout.root.setOnClickListener {
            if (liveItem.wishBot != null) {
              sendPoints(liveItem.wishBotAskingPrice)
            }
          }
        }
      }
    } else {
      CoroutineScope(Dispatchers.Main).launch {
        if (isAdded) {
          Log.d("WishBot", "alreadyPaidWrapper visibility = View.INVISIBLE")
          binding.wishBotLayout
            .alreadyPaidWrapper
            .visibility = INVISIBLE
        }
      }
    }
  }

  private fun setupLiveContent(liveMessages: ArrayList<LiveChatMessage>?) {
    if (isAdded) {
      // Requires liveItem.liveUser to be non-null. It becomes liveUser, which the follow button
      // and the streamer-info click handler use.
      val user = liveItem.liveUser!!
      liveUser = user
      bindCallerView()
      binding.followButton.setUser(liveUser)
      binding.followButton.followButtonInVideoListener =
        object : FollowButtonInVideo.FollowButtonListener {
          override fun onAction() {
            onFollowClicked()
          }
        }

      // canReceiveTruffles must be set before setupLiveView, because configureWishBot inside it
      // returns early while the flag is false. Any state other than "live" shows the end screen
      // instead.
      if (liveItem.state == "live") {
        canReceiveTruffles = true
        setupLiveView()
        processBotMessages(liveMessages)
      } else {
        showLiveEndFragment()
      }
    }
  }

  override fun onSurfaceTextureAvailable(
    surface: SurfaceTexture,
    width: Int,
    height: Int,
  ) {
  }

  override fun onSurfaceTextureSizeChanged(
    surface: SurfaceTexture,
    width: Int,
    height: Int,
  ) {
  }

    /**
     * Returning true lets the TextureView release the SurfaceTexture itself once it is destroyed.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true

  override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
  }

  /**
   * Button 1 either sends the given points or records the current time under the user's
   * "wheel_hide_time_" key, which configureWishBot later reads. Either button dismisses the
   * dialog.
   */
  private class DialogButtonListener(
    private val isExclusive: Boolean,
    private val fragment: LiveBroadcastPlayerFragment,
    private val points: Int,
    private val dialog: AlertDialogFragment,
  ) : AlertDialogFragment.ButtonListener {
    override fun onButtonClicked(buttonText: String) {
      if (isExclusive) {
        fragment.sendPoints(points)
      } else {
        fragment.defaultPrefs
          .edit()
          .putLong("wheel_hide_time_" + fragment.myOwnLiveUser.id, System.currentTimeMillis())
          .apply()
      }
      dialog.dismiss()
    }

    override fun onBottomButtonClicked() {
      dialog.dismiss()
    }
  }

  private class ImageLoadListener(
    private val fragment: LiveBroadcastPlayerFragment,
  ) : SimpleImageLoadingListener() {
    override fun onLoadingComplete(imageUri: String?, view: View?, bitmap: Bitmap?) {
      // Results that arrive after the fragment detaches, or that have no bitmap, are dropped.
      if (!fragment.isAdded || bitmap == null) {
        return
      }
      CoroutineScope(Dispatchers.Main).launch {
        val textureView = fragment.binding.streamTextureView
        // lockCanvas returns null while the texture view has no surface, and in that case nothing
        // is drawn. Otherwise the bitmap is stretched to fill the whole canvas, ignoring its
        // aspect ratio.
        val canvas = textureView.lockCanvas() ?: return@launch
        canvas.drawBitmap(bitmap, null, Rect(0, 0, canvas.width, canvas.height), null)
        textureView.unlockCanvasAndPost(canvas)
      }
    }

    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {}
  }

  private fun onLiveStatusUpdated() {

    // "ended" and "banned" both hide the bottom container and controls; any other state leaves
    // their visibility unchanged.
    when (liveItem.state.toString()) {
      "live" -> {
        binding.bottomContainer.visibility = VISIBLE
        binding.liveControls.visibility = VISIBLE
      }

      "ended" -> {
        binding.bottomContainer.visibility = GONE
        binding.liveControls.visibility = GONE
      }

      "banned" -> {
        binding.bottomContainer.visibility = GONE
        binding.liveControls.visibility = GONE
      }
    }
  }

    private var isJoinRequested = false
    /**
     * When true, initExoPlayer still prepares the player and shows its view, but skips the final
     * player?.setPlayWhenReady(true) call.
     */
    private var isPaused = false

    /**
     * Clamps the name to one line only when it contains no space but still wraps, as a long
     * single-word name would; names with spaces keep their wrapping.
     */
    private fun limitTitleLines() {
        if (this.isAdded && !binding.userName.text.toString()
                .contains(" ") && binding.userName.getLineCount() > 1
        ) {
            binding.userName.setMaxLines(1)
        }
    }

    /**
     * With a non-main host activity and exactly one pager item, leaving finishes the
     * LivePagerActivity with its result. If that host is some other activity, nothing happens. In
     * every other case the current page is removed from the pager instead.
     */
    private fun back() {
        if (this.isAdded && requireActivity() !is MainActivity && livePagerFragment
                .liveItems.size == 1
        ) {
            var activity: Activity? = null
            val current = requireActivity()
            if (current is LivePagerActivity) {
                activity = current
            }
            if (activity != null) {
                (activity as LivePagerActivity).finishWithResult()
            }
        } else if (this.isAdded) {
            livePagerFragment.removeCurrentItem()
        }
    }

    /**
     * The GoalFragment lookup is dispatched to a main-thread coroutine rather than run inline, and
     * isAdded is checked again inside it because the fragment may be detached by the time the
     * block runs.
     */
    private fun setupGoalFragment() {
        if (this.isAdded) {
            CoroutineScope(Dispatchers.Main).launch(block = {
                if (isAdded) {
                    binding.goalContainer.getFragment<GoalFragment>()
                        .listener = TooltipListener(this@LiveBroadcastPlayerFragment)
                }
            })
        }
    }

    fun initExoPlayer() {
        if (this.isAdded) {
            if (Util.isDebug()) {
                Log.d("LiveFragment", "initExoPlayer")
            }

            // With HLS, a timestamp query is appended so each build requests a distinct URL, for
            // example ".../playlist?timestamp=<current millis>". Otherwise the URL is rtmpPlayUrl
            // + "/" + streamName.
            val source: MediaSource = if (hlsEnabled && liveItem.record?.hlsPlayback != null) {
                val factory: HlsMediaSource.Factory =
                    HlsMediaSource.Factory(DefaultHttpDataSource.Factory())
                factory
                    .setAllowChunklessPreparation(true)
                    .createMediaSource(
                        MediaItem.fromUri(
                            liveItem.record?.hlsPlayback!! + "?timestamp=" + Calendar.getInstance().timeInMillis
                        )
                    )
            } else {
                val dataSourceFactory = RtmpDataSource.Factory()
                ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(
                    MediaItem.fromUri(
                        Uri.parse(
                            liveItem.rtmpPlayUrl + "/" + liveItem.streamName
                        )
                    )
                )
            }

            player =
                ExoPlayer.Builder(requireContext()).build()
            // First listener: drives the buffering spinner from the playback state and reports
            // content views.
            player?.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    if (this@LiveBroadcastPlayerFragment.isAdded) {
                        // Any state other than 2 hides the spinner only while isBuffering (a pending kick) is
                        // false; while it is true, the spinner stays as it is.
                        if (playbackState == 2) {
                            // Buffering.
                            binding.bufferingProgress.setVisibility(View.VISIBLE)
                        } else if (!isBuffering) {
                            binding.bufferingProgress.setVisibility(View.GONE)
                        }
                    }
                }

                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    super.onIsPlayingChanged(isPlaying)
                    // Runs only when the callback passes true and no kick is pending; it then
                    // marks the stream started and tracks a content view for liveItem.
                    if (this@LiveBroadcastPlayerFragment.isAdded && isPlaying && !isBuffering
                    ) {
                        isStreamStarted = true
                        onStreamStarted()
                        TrackingUtils.trackContentViewedEvent(liveItem)
                    }
                }
            })


            binding.playerView.setPlayer(player)
            onHostLeft()

            player?.setMediaSource(source)
            player?.prepare()

            // Second listener, attached after prepare. onRenderedFirstFrame refreshes the live status and counts a
            // visit. A not-playing callback either replays the stored last message through
            // updateLiveItem or, when none is stored, starts the end-check timer.
            player?.addListener(object : Player.Listener {
                override fun onRenderedFirstFrame() {
                    super.onRenderedFirstFrame()
                    this@LiveBroadcastPlayerFragment.onLiveStatusUpdated()
                    livePagerFragment.updateVisits()
                }

                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    Log.d("BroadcastPlayerFragment", "onIsPlayingChanged, isPlaying = " + isPlaying)
                    super.onIsPlayingChanged(isPlaying)
                    if (this@LiveBroadcastPlayerFragment.isAdded && !isPlaying) {
                        if (liveMessage != null) {
                            updateLiveItem(
                                liveMessage!!
                            )
                        } else if (this@LiveBroadcastPlayerFragment.isAdded) {
                            // Any earlier end timer is cancelled before a new one is stored, so
                            // repeated stop callbacks replace the check rather than stack it.
                            // PlaybackCheckTimerTask then runs after 3000 ms and every 3000 ms
                            // after that (at 3 s, 6 s, 9 s and so on) until cancelled.
                            if (endTimer != null) {
                                endTimer?.cancel()
                            }
                            endTimer = (
                                Timer()
                            )
                            endTimer!!
                                .scheduleAtFixedRate(
                                    PlaybackCheckTimerTask(
                                        this@LiveBroadcastPlayerFragment
                                    ), 3000L, 3000L
                                )
                        }
                    }
                }
            })

            // The view is made visible before the hidden check, so a hidden page keeps a prepared,
            // visible player that simply is not started.
            binding.playerView.setVisibility(View.VISIBLE)
            if (!this@LiveBroadcastPlayerFragment.isAdded || this@LiveBroadcastPlayerFragment.isHidden) {
                return
            }
            if (!isPaused) {
                player?.setPlayWhenReady(true)
            }
            if (Util.isDebug()) {
                Log.d("LiveFragment", "playing LiveFragment live video")
            }
        }

    }

    /**
     * Both setup helpers capture this as fragment and route taps into companion handlers that take
     * the fragment as a parameter.
     */
    private fun setupOverlayClick() {
        val fragment = this
        fragment.binding.likeWrapper.setOnClickListener(View.OnClickListener { view ->
            onLikeWrapperClick(
                fragment,
                view
            )
        })
    }

    private fun setupPlayerClick() {
        val fragment = this
        fragment.binding.playerView.setOnClickListener(View.OnClickListener { view ->
            fragment.onPlayerClicked(
            )
        })
    }

    private var isKeyboardShown = false
    private var playbackStarted = false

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
        if (isOverlayVisible) {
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
            setStreamDurationVisibility(View.GONE)
        } else {
            // While a popup of the call button fragment is open, a tap only closes it and leaves
            // the controls unchanged.
            if ((binding.oneOnOneCallFragment.getFragment() as InLIveCallInnerButtonFragment).isExpanded()) {
                (binding.oneOnOneCallFragment.getFragment() as InLIveCallInnerButtonFragment).setExpanded(false)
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
                        setStreamDurationVisibility(View.GONE)
                    }
                }
            }, 3000L)
            setStreamDurationVisibility(View.VISIBLE)
        }
    }

    private fun startDelayTimer() {
        val timer = Timer()
        hideTimer = timer
        timer.schedule(object : TimerTask() {
            override fun run() {
                // The task runs on the Timer thread and needs liveItem.id to be non-null by then.
                val id = liveItem.id
                livePagerFragment.addToWatchedStreams(id!!)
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
            val controller: Player? = player
            controller?.stop()

            AnimationQueue.setSuppressed(false)

            chatFragment?.canDisplayMessages(false)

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

            val fragment = EndLivePlayerFragment.create(
                liveItem, liveUser, myOwnLiveUser, liveItem.endReason, randomColorPosition
            )
            val transaction = childFragmentManager.beginTransaction()
            transaction.setCustomAnimations(R.anim.fade_in, 0)
            transaction.add(R.id.endBroadcastContainer, fragment, "javaClass")
            transaction.commit()
            // The end screen is forced into portrait orientation, and the pager is muted so no
            // audio plays behind it.
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            livePagerFragment.setMuted(true)

            LiveUtils.dismissDialog(requireActivity() as AppCompatActivity)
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
            disposable?.dispose()
            disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { time ->
                    val seconds = time % 60
                    // In a charity room every tick is ignored, so the button and label keep the
                    // state set above.
                    if (isCharityRoom) return@subscribe

                    // The branches are tried in order for fixed seconds. At 0 the button is
                    // enabled unless the viewer already paid or streaming is on; at 10 with
                    // streaming on it is disabled and shows the singing text; at 5 the label
                    // appears; at 15 the label hides again.
                    if (seconds == 0L && !checkWishBotPayer() && !isWishShown) {
                        binding.wishLayout.wishButton.isEnabled = true
                        binding.wishLayout.wishAnimation.visibility = View.INVISIBLE
                        binding.wishLayout.wishAnimation.pauseAnimation()
                    } else if (seconds == 10L && isWishShown) {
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
                    binding.rootLayout, AutoTransition()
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
                if (isAdded && !liveItem.isEnded && !liveUser.isFollowing && isReadyForChat() && !isLiveStream()) {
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
    private fun setStreamDurationVisibility(visibility: Int) {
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

    private var isEndMessageTriggered = false

    private var isPrivateStream: Boolean = false

    /**
     * liveItem.id must be non-null before this is called, because the !! on it throws
     * NullPointerException otherwise.
     */
    private fun subscribeToLiveMessages() {

        fetchingMessages = true
        // Calendar.getInstance().timeInMillis is the current time in epoch milliseconds.
        lastActivityTime = Calendar.getInstance().timeInMillis

        // The anonymous listener captures the fragment, so it reads fields such as
        // isPlaybackStarted, myOwnLiveUser and lastActivityTime when each message arrives, not
        // when the subscription was made.
        livePagerFragment.subscribeToStreamMessages(liveItem.id!!, object : StreamMessagesCallback {
            override fun onMessage(liveMessage: LiveMessage) {
                val list = chatMessages

                // Drops chat messages created before the live started: with lastActivityTime
                // 1,000,000 and createdAt 999,500 the message is ignored. The == true turns a null
                // chain (no chat message or no createdAt) into false, so such messages go on.
                if (liveMessage.liveChatMessage?.createdAt?.let { it.timeInMillis < lastActivityTime } == true) {
                    return
                }

                Log.d("javaClass", "LiveMessage type = ${liveMessage.type} isJoined = $isJoined")
                // Only messages for this live are dispatched, and only once isPlaybackStarted is
                // true; everything else falls to the else branch, which keeps only bot messages.
                if (liveMessage.liveId == liveItem.id!! && isPlaybackStarted) {
                    // private messages are only handled when addressed to this viewer or to the streamer
                    if (liveMessage.liveChatMessage != null && liveMessage.liveChatMessage?.receiver != null
                        && liveMessage.liveChatMessage?.receiver?.id != myOwnLiveUser.id
                        && liveMessage.liveChatMessage?.receiver?.id != liveUser.id
                    ) {
                        // A chat message with no receiver counts as public and passes; one with a
                        // receiver passes only if that receiver is this viewer or the streamer.
                        return
                    }

                    when (liveMessage.type) {
                        LiveMessage.Type.END_LIVE -> {
                            // The end-of-live message is stored as pending first. It is acted on
                            // at once only when the player is not playing, and a null player
                            // counts as not playing; otherwise it stays pending.
                            setPendingMessage(this@LiveBroadcastPlayerFragment, liveMessage)
                            if (!(binding.playerView.player?.isPlaying ?: false)) {
                                // liveMessage!! relies on setPendingMessage having filled
                                // the pending liveMessage, and throws if it is still null.
                                updateLiveItem(this@LiveBroadcastPlayerFragment.liveMessage!!)
                            }

                        }
                        LiveMessage.Type.SEND_MESSAGE -> {
                            if ((liveMessage.liveChatMessage != null)) {
                                // WHEEL_START messages skip the coroutine call but still go
                                // through the direct handleChatMessage and onChatMessage calls
                                // below.
                                if (liveMessage.liveChatMessage?.type != LiveChatMessage.Type.WHEEL_START) {
                                    if (liveMessage.liveChatMessage?.type == LiveChatMessage.Type.ENTER_PRIVATE) {
                                        // ENTER_PRIVATE messages are stamped with the viewer's
                                        // current isPrivateBeforeWishbot value before any handler
                                        // sees them.
                                        liveMessage.liveChatMessage?.wasPrivateBeforeWishbot = isPrivateStream
                                    }
                                    // A coroutine in lifecycleScope is cancelled when the
                                    // fragment's lifecycle is destroyed.
                                    lifecycleScope.launch {
                                        HandleChatMessageCoroutine(liveMessage, this@LiveBroadcastPlayerFragment).run()
                                    }
                                }
                                showWheelMessage(liveMessage.liveChatMessage!!)
                                playBroadcasterAnimation(liveMessage.liveChatMessage!!)
                            }
                        }
                        LiveMessage.Type.JOIN_LIVE -> {
                            if (liveMessage.liveChatMessage != null) {
                                // A join that carries a chat line needs both calendar and
                                // createdAt set, with createdAt not earlier than calendar;
                                // Calendar is Comparable, so < uses compareTo. With lastSeen at
                                // 12:00 and createdAt at 11:59 the join is dropped. A join with no
                                // chat line skips this check.
                                if ((calendar == null) || (liveMessage.liveChatMessage?.createdAt == null) || (liveMessage.liveChatMessage?.createdAt!! < calendar!!)) {
                                    return
                                }
                            }
                            var liveUserCc = liveMessage.liveUser
                            // Counters change only for another user's join or for a join with no
                            // user, so the viewer's own join is not counted.
                            if ((liveUserCc == null) || (liveUserCc.id != myOwnLiveUser.id)) {
                                // All of this UI work goes to the main thread; if activity is
                                // null, the safe call skips the whole block, counter updates
                                // included.
                                activity?.runOnUiThread {
                                    liveMessage.liveUser?.let {
                                        updateCounters(it)
                                    }
                                    updateCounters(false)
                                    val statuses = liveMessage.liveUser?.viewerStatusesRelativeToOtherUser
                                    if (statuses != null) {
                                        // A NEW_JOIN chat line is built only for joiners who are
                                        // sponsoring or live-angeling, or who are both patron and
                                        // new. When the statuses are null no line is added.
                                        // liveUser!! is non-null here because statuses were read
                                        // from it.
                                        if (statuses.isSponsoringFetcher
                                            || statuses.isLiveAngelingFetcher
                                            || (liveMessage.liveUser!!.isPatron() && liveMessage.liveUser!!.isFresh)
                                        ) {
                                            // The synthetic line is stamped with the device's
                                            // current time, not the server's.
                                            val message =
                                                LiveChatMessage(null, LiveChatMessage.Type.NEW_JOIN, null, liveItem.id, LiveChatMessage.MessageUser(liveMessage.liveUser?.id, liveMessage.liveUser?.name), createdAt = Calendar.getInstance()).apply {
                                                    additional = LiveChatMessage.Additional(false, liveMessage.liveUser!!.viewerStage)
                                                    additional!!.statuses = liveMessage.liveUser!!.viewerStatusesRelativeToOtherUser
                                                }
                                            chatFragment?.addChatMessage(message)
                                        }
                                    }
                                }
                            }
                            liveMessage.liveUser?.let {
                                if (it.additional != null) {
                                    // The wish banner is refreshed only when the joiner carries
                                    // additional data, a wish bot is running and the banner is
                                    // visible.
                                    if (isCallRunning && binding.wishBanner.root.visibility == View.VISIBLE) {
                                        updateWishPaidUsersText()
                                    }
                                }
                            }
                        }
                        LiveMessage.Type.LEAVE_LIVE -> {
                            if (liveMessage.liveChatMessage != null) {
                                // Leaves use the same time filter as joins, and the same rule that
                                // the viewer's own leave does not change counters.
                                if ((calendar == null) || (liveMessage.liveChatMessage?.createdAt == null) || (liveMessage.liveChatMessage?.createdAt!! < calendar!!)) {
                                    return
                                }
                            }
                            // Unlike joins, this counter update runs on the listener's thread and
                            // adds no chat line.
                            if (liveMessage.liveUser == null || (liveMessage.liveUser?.id != myOwnLiveUser.id)) {
                                liveMessage.liveUser?.apply {
                                    updateCounters(this)
                                }
                                updateCounters(false)
                            }
                        }
                        LiveMessage.Type.BOT -> {
                            // WELCOME bot messages are shown only to their recipient, while every
                            // other bot type is always added. A WELCOME for user X appears only on
                            // X's device.
                            if (!(liveMessage.liveChatMessage?.messageData?.botType == Bot.BotType.WELCOME && liveMessage.liveChatMessage?.messageData?.recepientId != myOwnLiveUser.id)) {
                                chatFragment?.addChatMessage(liveMessage.liveChatMessage!!)
                            }
                        }
                        LiveMessage.Type.KICKED_FROM_LIVE -> {
                            // When the kicked user is this viewer, the kick reason is passed on.
                            // When it is someone else, the current view count drops by one, but
                            // only if the counters object exists.
                            if (liveMessage.liveUser != null && liveMessage.liveUser!!.id == myOwnLiveUser.id) {
                                showKickReason(liveMessage.kickreason)
                            } else if (liveItem.counters != null) {
                                val counters = liveItem.counters!!
                                counters.crrviews = counters.crrviews - 1
                                updateCounters()
                            }
                        }
                        LiveMessage.Type.SEND_TIP, LiveMessage.Type.SEND_GIFT -> {
                            // Credits grow by the tip value converted to Double, or by the gift's
                            // price. Credits of 100.0 and a gift price of 25.0 give 125.0. The !!
                            // calls throw if credits, value or price is missing.
                            if (liveMessage.type == LiveMessage.Type.SEND_TIP) {
                                liveItem.counters?.let { counters ->
                                    counters.credits = liveItem.counters?.credits!! + liveMessage.liveChatMessage?.value?.toDouble()!!
                                }
                            } else {
                                liveItem.counters?.let { counters ->
                                    counters.credits = liveItem.counters?.credits!! + liveMessage.liveChatMessage?.price!!
                                }
                            }
                            // When the sender is this viewer, the amount spent on this live grows
                            // by the spent amount truncated to Int: a price of 12.7 adds 12. The
                            // wish banner is then refreshed.
                            if (liveMessage.liveChatMessage!!.sender != null
                                && liveMessage.liveChatMessage!!.sender!!.id == myOwnLiveUser.id
                            ) {
                                if (myOwnLiveUser.additional == null) {
                                    myOwnLiveUser.additional = LiveUser.Additional()
                                }
                                val item = liveItem
                                val amountSpentOnCurrentLive = item.amountSpentOnCurrentLive
                                val spent = if (liveMessage.type == LiveMessage.Type.SEND_TIP) {
                                    liveMessage.liveChatMessage?.value?.toDouble()!!
                                } else {
                                    liveMessage.liveChatMessage?.price!!
                                }
                                item.amountSpentOnCurrentLive = amountSpentOnCurrentLive + spent.toInt()
                                updateWishPaidUsersText()
                            }
                            val giftId: String?
                            val price: Double
                            if (liveMessage.type == LiveMessage.Type.SEND_GIFT) {
                                // Gifts are looked up in the GiftsManager map by the message's
                                // value. An unknown gift still animates, with a null giftId and a
                                // price of 0.0; a tip's price is its value as Double.
                                val gift = GiftsManager.instance.gifts[liveMessage.liveChatMessage!!.value]
                                if (gift != null) {
                                    giftId = gift.giftId
                                    price = gift.price
                                } else {
                                    giftId = null
                                    price = 0.0
                                }
                            } else {
                                price = liveMessage.liveChatMessage!!.value!!.toDouble()
                                giftId = null
                            }
                            // The gift animation and chat line appear only for other senders' tips
                            // and gifts; the viewer's own sends add no chat line in this branch.
                            if (liveMessage.liveChatMessage!!.sender != null
                                && liveMessage.liveChatMessage!!.sender!!.id != myOwnLiveUser.id
                            ) {
                                // In picture-in-picture mode only the chat line is added, without
                                // the animation; when the fragment is not added, nothing is shown.
                                if (isAdded && !requireActivity().isInPictureInPictureMode) {
                                    val giftsManager = AnimationQueue
                                    if (giftsManager.isEnabled()) {
                                        CoroutineScope(Dispatchers.IO).launch {
                                        }
                                    }
                                    (binding.oneOnOneCallFragment.getFragment() as InLIveCallInnerButtonFragment).setExpanded(false)
                                    val targetLocation = chatFragment?.typeBoxLocation
                                    isLiveStream()
                                    val hostActivity = requireActivity() as AppCompatActivity
                                    val isJoker = liveMessage.liveChatMessage!!.additional != null
                                            && liveMessage.liveChatMessage!!.additional!!.isJoker
                                    // the gift flies in from the lower middle of the screen
                                    val startX = LiveUtils.getDisplaySize(context)!!.x / 2 - LiveUtils.dpToPx(23, context!!)
                                    // The start point is half the screen width minus 23dp, and the
                                    // screen height minus 100dp. On a 1080x2340 screen at density
                                    // 3 this gives x = 540 - 69 = 471 and y = 2340 - 300 = 2040.
                                    val startY = LiveUtils.getDisplaySize(context)!!.y - LiveUtils.dpToPx(100, context!!)
                                    giftsManager.enqueueGift(
                                        hostActivity, giftId, price, isJoker, false, startX, startY,
                                        targetLocation!![0], targetLocation[1], true,
                                        false, true, true, null, null, AnimationQueue.MissingAnimationPopupType.VIEWER_TOP_DROPDOWN
                                    )
                                    // The chat line is added after enqueueGift has been called, so it
                                    // follows the animation request.
                                    chatFragment?.addChatMessage(liveMessage.liveChatMessage!!)
                                } else if (isAdded) {
                                    chatFragment?.addChatMessage(liveMessage.liveChatMessage!!)
                                }
                            }
                        }
                        LiveMessage.Type.LIKE -> {
                            if (liveMessage.liveChatMessage != null) {
                                if (liveMessage.liveChatMessage?.sender?.id != myOwnLiveUser.id) {
                                    // Only other users' likes count here; the value is converted
                                    // to Int and gives both the number of hearts and the counter
                                    // increment.
                                    val likes = liveMessage.liveChatMessage?.value!!.toInt()
                                    if (activity != null && !requireActivity().isInPictureInPictureMode) {
                                        // The hearts are drawn on the main thread and only outside
                                        // picture-in-picture mode, while the counter update below
                                        // runs on the listener's thread.
                                        activity!!.runOnUiThread {
                                            livePagerFragment.showHearts(likes, requireActivity().findViewById<View>(R.id.heartsView) as HeartsView)
                                        }
                                    }
                                    val counters = liveItem.counters!!
                                    // Likes of 40 plus an incoming 5 become 45; counters!! throws
                                    // if the live item has no counters.
                                    counters.likes = counters.likes + likes
                                    updateCounters()
                                }
                            }
                        }
                        LiveMessage.Type.GO_PRIVATE -> {
                            // Both the live item and the chat fragment's copy are marked private,
                            // so each of them sees the same state.
                            liveItem.isPrivate = true
                            val chatLiveItem = chatFragment?.liveItem
                            if (chatLiveItem != null) {
                                chatLiveItem.isPrivate = true
                            }
                            if (!isCallRunning) {
                                // The stream is muted on going private unless a wish bot is
                                // running.
                                setMuted(true)
                            }
                            if (isAdded) {
                                // This live's id joins the pager's list of streams that became
                                // private, and that list is returned to the host activity's caller
                                // with RESULT_OK, which Android delivers when the activity
                                // finishes.
                                val streamsThatBecamePrivate = livePagerFragment.streamsThatBecamePrivate
                                streamsThatBecamePrivate.add(liveItem.id!!)
                                val intent = Intent()
                                intent.putExtra("streamsThatBecamePrivate", livePagerFragment.streamsThatBecamePrivate)
                                livePagerFragment.privateStreamsChanged = true
                                if (isAdded) {
                                    requireActivity().setResult(Activity.RESULT_OK, intent)
                                }
                            }
                            // The icon change, private dialog and hidden hint are posted to run
                            // 500 ms later through the view's message queue.
                            binding.privateIcon.postDelayed({
                                binding.privateIcon.setImageResource(R.drawable.private_on)
                                ChatPrivateDialogs.showWentPrivateDialog(requireActivity())
                                binding.privateHint.visibility = View.GONE
                            }, 500L)
                        }
                        LiveMessage.Type.GOT_VIEWER_STATUS -> {
                            val pagerFragment = livePagerFragment
                            // Status messages are built to appear in chat only when the viewer is
                            // not a wish-bot payer, status data is present, and that data's phone
                            // differs from the viewer's id.
                            val showInChat = !checkWishBotPayer() && liveMessage.gotViewerStatusData != null
                                    && liveMessage.gotViewerStatusData!!.phone != myOwnLiveUser.id
                            for (message in pagerFragment.buildViewerStatusMessages(liveMessage, showInChat)) {
                                chatFragment?.addChatMessage(message)
                            }
                            // When no user is attached, the VIP count rises by one only for a
                            // viewer who was not VIP before: crrvip 3 becomes 4. updateCounters
                            // then runs in every case.
                            if (liveMessage.liveUser != null) {
                                updateCounters(liveMessage.liveUser!!)
                            } else if (liveMessage.gotViewerStatusData != null) {
                                if (!liveMessage.gotViewerStatusData!!.wasVip) {
                                    val counters = liveItem.counters!!
                                    counters.crrvip = counters.crrvip + 1
                                }
                            }
                            updateCounters()
                        }
                        LiveMessage.Type.BROADCASTER_LEVEL_UP, LiveMessage.Type.BROADCASTER_STATUS_UP -> {
                            if (activity != null) {
                                // The level-up is shown only while attached to an activity, only
                                // when level-up data is present and only when the viewer was not
                                // its sender.
                                if (liveMessage.liveChatMessage!!.broadcasterLevelUpData != null) {
                                    if (liveMessage.liveChatMessage!!.broadcasterLevelUpData!!.senderPhone != myOwnLiveUser.id) {
                                        livePagerFragment.showLevelUpAnimations(liveMessage.liveChatMessage!!, liveUser, false)
                                    }
                                }
                            }
                        }
                        LiveMessage.Type.UPDATE_LIVE -> {
                            val update = liveMessage.liveItem
                            Log.d("Update Live", "Received update live")
                            if (update != null) {
                                // Only these editable fields are copied from the incoming live
                                // item, and the rest of the local item is kept.
                                liveItem.liveImg = update.liveImg
                                liveItem.themeImg = update.themeImg
                                liveItem.showLocation = update.showLocation
                                liveItem.liveLocation = update.liveLocation
                                liveItem.description = update.description
                                liveItem.tags = update.tags
                                liveItem.orientation = update.orientation
                                liveItem.blockAnimations = update.blockAnimations
                                // The new block-animations flag goes to AnimationQueue before the
                                // timers are refreshed.
                                AnimationQueue.setSuppressed(liveItem.blockAnimations)
                                refreshTimers()
                                liveItem.wishBot = update.wishBot
                                liveItem.wishBotAskingPrice = update.wishBotAskingPrice
                                // An asking price of 0 stops a running wish bot. A positive price
                                // starts one only when none is running, with the start time
                                // defaulting to now. A price change while a bot is running does
                                // not restart it.
                                if (isCallRunning && liveItem.wishBotAskingPrice == 0) {
                                    hideWishBanner()
                                } else if (!isCallRunning && liveItem.wishBotAskingPrice > 0) {
                                    liveItem.wishBotStartTime = update.wishBotStartTime
                                    if (liveItem.wishBotStartTime == null) {
                                        liveItem.wishBotStartTime = Calendar.getInstance()
                                    }
                                    showWishBanner()
                                }
                                // A missing CallSettings is created first. A missing incoming
                                // price or enabled flag becomes 0.0 or false, and the player view
                                // is reset only after every field is updated.
                                if (liveItem.callSettings == null) {
                                    liveItem.callSettings = CallSettings()
                                }
                                liveItem.callSettings?.price = update.callSettings?.price ?: 0.0
                                liveItem.callSettings?.enabled = update.callSettings?.enabled ?: false
                                rotatePreviewSurface()
                            }
                        }
                        LiveMessage.Type.BECAME_WISHBOT_PAYER -> {
                            // The payer count rises and the banner refreshes only when counters
                            // exist; isWishBotPayer is set only when this viewer is the sender.
                            liveItem.counters?.let { counters ->
                                counters.crrwishbotpayers = counters.crrwishbotpayers + 1
                                updateWishPaidUsersText()
                            }
                            liveMessage.liveChatMessage?.sender?.let { sender ->
                                if (sender.id == myOwnLiveUser.id) {
                                    liveItem.isWishBotPayer = true
                                }
                            }
                        }
                        LiveMessage.Type.KICK_MANY -> {
                            handleKickMessage(liveMessage)
                        }
                        LiveMessage.Type.GOAL_UPDATED, LiveMessage.Type.GOAL_ADDED, LiveMessage.Type.GOAL_ENDED -> {
                            // The goal is replaced by the incoming live item's goal, which becomes
                            // null when that item or its goal is missing, before the goal view is
                            // refreshed.
                            liveItem.goal = liveMessage.liveItem?.goal
                            updateGoalFragment()
                        }
                        else -> {
                        }
                    }
                } else {
                    // outside playback of this live only bot messages are kept
                    if (liveMessage.type == LiveMessage.Type.BOT) {
                        if (!(liveMessage.liveChatMessage?.messageData?.botType == Bot.BotType.WELCOME && liveMessage.liveChatMessage?.messageData?.recepientId != myOwnLiveUser.id)) {
                            // WISH bot messages are also remembered through setLastMessage, after
                            // the same welcome-recipient check used above.
                            if (liveMessage.liveChatMessage?.messageData?.botType == Bot.BotType.WISH) {
                                setLastMessage(liveMessage)
                            }
                        }
                        // This add runs whether or not the checks above passed, and
                        // liveChatMessage!! throws for a bot message without a chat line.
                        list.add(liveMessage.liveChatMessage!!)
                    }
                }
            }
        })
    }

    private var viewModel: Disposable? = null
    // The page's one player, under the name the teardown and sound code use.
    private var streamAdapter: ExoPlayer? by this::player

    private var controlsVisible = false

    fun updateBroadcasterLevel(stage: Int) {
        liveUser.broadcasterStage = stage
    }

    fun updateBroadcasterStatus(status: Int) {
        liveUser.broadcasterStatus = status
    }

    private fun showKickReason(kickReason: LiveMessage.KickReason) {
        activity?.runOnUiThread {
            showKickDialog(kickReason)
        }
    }

    /**
     * Copies the six counter fields only from snapshots strictly newer than the last one applied.
     * For example, if 10:00:05 was applied, a late 10:00:03 update is dropped and an equal time
     * stamp is also dropped. Counters on liveItem must be non-null when a newer snapshot arrives.
     */
    fun updateCounters(liveUser: LiveUser) {
        val additional = liveUser.additional
        if (additional != null && additional.createdAt != null) {
            if (additional.createdAt!!.after(calendar) && additional.counters != null) {

                liveItem.counters!!.crrviews = additional.counters!!.crrviews
                liveItem.counters!!.liveviews = additional.counters!!.liveviews
                liveItem.counters!!.views = additional.counters!!.views
                liveItem.counters!!.recviews = additional.counters!!.recviews
                liveItem.counters!!.crrwishbotpayers = additional.counters!!.crrwishbotpayers
                liveItem.counters!!.crrvip = additional.counters!!.crrvip
                calendar = additional.createdAt
            }

        }
    }

    override val isOverlayVisible: Boolean
        get() = false

    /**
     * A fling counts only if it starts above the gifts bar, the player controls are hidden and the
     * keyboard flag is off. The loading state is then held for one second. Mostly horizontal
     * flings (vertical speed under 600) also pause pager swiping and pick the controls state from
     * the X direction. Example: velocityX 800, velocityY 200 shows the controls, while velocityY
     * 1500 changes only the loading state.
     */
    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float) {
        val giftComponentLocation = IntArray(2)
        binding.giftsHorizontal.getLocationOnScreen(giftComponentLocation)

        if (Util.isDebug()) Log.d("FLING", "e1.y: ${e1.y} e2.y: ${e2.y} giftComponentTop: ${giftComponentLocation[1]}")

        // Flings starting below the top of the gifts bar are ignored
        if (e1.y > giftComponentLocation[1]) return

        val controlRoot: View? = binding.player.findViewById(R.id.exoControlRoot)
        if (controlRoot?.visibility == View.VISIBLE) {
            return
        }

        if (isKeyboardShown) return

        loading = true

        if (abs(velocityY) < 600) {
            livePagerFragment.disablePagingTemporarily()

            if (velocityX > 0) {
                setControlsVisibility(View.VISIBLE)
            } else {
                setControlsVisibility(View.GONE)
            }
        }

        flingTimer?.cancel()
        flingTimer = null
        // Timer runs its task on its own background thread, and setLoading(false) fires 1000 ms
        // after the most recent fling.
        flingTimer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    loading = false
                }
            }, 1000)
        }
    }

    /**
     * isKeyboardShown mirrors the keyboard state, so onFling ignores gestures while the keyboard is
     * open. The constraint changes are built on a clone of the current layout and applied in one
     * step.
     */
    override fun onKeyboardVisibilityChanged(isKeyboardShowing: Boolean) {
        isKeyboardShown = isKeyboardShowing

        val set = ConstraintSet()
        set.clone(binding.rootLayout)

        if (isKeyboardShowing) {
            set.setVisibility(binding.rightButtonsWrapper.id, GONE)
            set.setVisibility(binding.giftsHorizontal.id, GONE)
            (requireActivity() as? MainActivity)?.setTabsVisibility(GONE)
            set.setMargin(binding.dummyTabsSeparator.id, ConstraintSet.BOTTOM, 0)
            binding.oneOnOneCallFragment.getFragment<InLIveCallInnerButtonFragment>().onVisibilityChanged(GONE)
        } else {
            set.setVisibility(binding.rightButtonsWrapper.id, VISIBLE)
            set.setVisibility(binding.giftsHorizontal.id, VISIBLE)
            // On hide, the separator's bottom margin is restored to pageIndex; on show it is zero
            // so the input sits flush.
            set.setMargin(binding.dummyTabsSeparator.id, ConstraintSet.BOTTOM, pageIndex)

            // The gift image is shown only when both this viewer and the broadcaster allow
            // truffles.
            if (canReceiveTruffles && liveUser.canReceiveTruffles) {
                set.setVisibility(binding.giftImg.id, VISIBLE)
            }

            // Tabs are not restored while a gift animation is queued, so the animation is not
            // covered.
            if (!AnimationQueue.isAnimating()) {
                (requireActivity() as? MainActivity)?.setTabsVisibility(VISIBLE)
            }
            binding.oneOnOneCallFragment.getFragment<InLIveCallInnerButtonFragment>().onVisibilityChanged(VISIBLE)
        }

        // A zero duration makes the delayed transition apply the constraint set at once, without
        // animating it.
        val transition = AutoTransition()
        transition.setDuration(0)
        TransitionManager.beginDelayedTransition(binding.rootLayout, transition)
        set.applyTo(binding.rootLayout)

        chatFragment?.onKeyboardChanged(isKeyboardShowing)
    }

    override fun onFilterChanged(isFilterOn: Boolean) {
        // Returns early when the fragment is not added, because binding may not be inflated yet.
        if (!isAdded) return
        if (isFilterOn) {
            binding.filter.setImageResource(R.drawable.filter_icon_full)
        } else {
            binding.filter.setImageResource(R.drawable.filter_icon_empty)
        }
    }

    /**
     * Any exception from the child lookup or the refresh is swallowed, so the call does nothing
     * when the gifts fragment is not available.
     */
    fun refreshBalance() {
        try {
            val frg = binding.giftsHorizontal.getFragment<GiftsHorizontal>()
            frg.refreshGifts()
        } catch (ignored: Exception) { }
    }

    /**
     * Leaving picture-in-picture while the stream is still buffering (API above O) runs the full
     * teardown, mutes the pager and shows the kick-reason dialog. onUiReady runs when that dialog
     * completes.
     */
    override fun onPictureInPictureChanged(isInPictureInPictureMode: Boolean) {
        if (isInPictureInPictureMode) {
            hideCallViews()
        } else {
            showControls()
            if (isBuffering && Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                // Checked again because the activity may already have re-entered
                // picture-in-picture by the time this callback runs.
                if (!requireActivity().isInPictureInPictureMode) {
                    onLiveConnected()
                    livePagerFragment.setMuted(true)
                    DialogHelper.showKickedDialog(activity as AppCompatActivity, kickReason
                    ) { back() }
                }
            }
        }
    }

    /**
     * Resumed and stopped states differ only in swapping the footer loader and the footer text;
     * the tab hider is shown only in portrait on MainActivity.
     */
    override fun onLiveResumed() {
        binding.footer.visibility = VISIBLE
        binding.footerLoader.visibility = GONE
        binding.footerText.visibility = VISIBLE
        if (requireActivity() is MainActivity && isPortraitMode()) {
            binding.footerTbsHider.visibility = VISIBLE
        }
    }

    override fun onLastItem() {
        binding.footer.visibility = VISIBLE
        binding.footerLoader.visibility = GONE
        binding.footerText.visibility = VISIBLE
    }

    override fun onLastItemLoading() {
        binding.footer.visibility = VISIBLE
        binding.footerLoader.visibility = VISIBLE
        binding.footerText.visibility = GONE
    }

    /** Nothing comes after this page: the "more" hint goes. */
    override fun onLastItemWithEnd() {
        binding.footer.visibility = GONE
    }

    override fun setFiltersActive(active: Boolean) {
        binding.filter.isSelected = active
    }

    /** The pager leaves this page: the stream stops and the live is left. */
    override fun stopPlayback() {
        onLiveConnected()
    }

    override fun showMuteState() {
        setMuted(true)
    }

    override fun setMuted(muted: Boolean) {
        player?.volume = if (muted) 0f else 1f
    }

    override fun onLiveStopped() {
        binding.footer.visibility = VISIBLE
        binding.footerLoader.visibility = VISIBLE
        binding.footerText.visibility = GONE
        if (requireActivity() is MainActivity && isPortraitMode()) {
            binding.footerTbsHider.visibility = VISIBLE
        }
    }

    fun setViewModel(viewModel: Disposable?) {
        this.viewModel = viewModel
    }

    fun getViewModel(): Disposable? = viewModel

    fun setLastMessage(lastMessage: LiveMessage?) {
        currentMessage = lastMessage
    }

    fun getDecimalFormat(): DecimalFormat = decimalFormat

    /**
     * Updates about the viewer's own user are ignored. Any other user hides the bottom bar and
     * opens the minimize dialog: mode 1 with the broadcaster's follow state copied in, or mode 2
     * for everyone else. Dismissing the dialog or finishing a gift animation brings the bar back.
     */
    override fun onLiveUserUpdated(liveUser: LiveUser) {
        if (liveUser.id != myOwnLiveUser.id) {
            setBottomBarVisibility(GONE, true)

            if (liveUser.id == this.liveUser.id) {
                liveUser.isFollowing = this.liveUser.isFollowing
                livePagerFragment.showMinimizeDialog(liveItem, liveUser, 1, liveItem.showLocation, object :
                    DismissListener {
                    override fun onDismiss() {
                        setBottomBarVisibility(VISIBLE, true)
                    }
                }, object : GiftAnimationListener {
                    override fun onAnimationEnd(giftId: String, value: Double, isJoker: Boolean) {
                        // Animations can end after the fragment is detached, so views are touched
                        // only while added.
                        if (!isAdded) return
                        setBottomBarVisibility(VISIBLE, true)
                        refreshBalance()
                    }

                    override fun onSendSuccess(
                        giftId: String,
                        value: Double,
                        isJoker: Boolean,
                        sendTipResponse: SendTipResponse,
                    ) {
                        onGiftSent(giftId, value, isJoker, sendTipResponse)
                    }
                }, object : MinimizeListener {
                    override fun onFollow() {
                        onFollowClicked()
                    }
                })
            } else {
                livePagerFragment.showMinimizeDialog(liveItem, liveUser, 2, liveItem.showLocation, object :
                    DismissListener {
                    override fun onDismiss() {
                        setBottomBarVisibility(VISIBLE, true)
                    }
                }, object : GiftAnimationListener {
                    override fun onAnimationEnd(giftId: String, value: Double, isJoker: Boolean) {
                        if (!isAdded) return
                        setBottomBarVisibility(VISIBLE, true)
                        refreshBalance()
                    }

                    override fun onSendSuccess(
                        giftId: String,
                        value: Double,
                        isJoker: Boolean,
                        sendTipResponse: SendTipResponse,
                    ) {
                        onGiftSent(giftId, value, isJoker, sendTipResponse)
                    }
                }, object : MinimizeListener {
                    override fun onFollow() {
                        onFollowClicked()
                    }
                })
            }
        }
    }

    /**
     * Teardown order matters. The player is stopped before release, and the follow receiver is
     * unregistered before leaving. isJoined is read before it is cleared, so the pager's leaveLive
     * runs only for a stream that was actually joined.
     */
    override fun onLiveConnected() {
        if (Util.isDebug()) Log.d("LiveFragment", "stopping LiveFragment live video")

        isFollowing2 = false

        if (isAutoPlay) {
            if (streamAdapter?.isPlaying == true) {
                streamAdapter?.stop()
            }
            streamAdapter?.release()
            if (autoHideTimer != null) autoHideTimer!!.cancel()
        }

        if (isAdded) binding.giftsHorizontal.getFragment<GiftsHorizontal>().refreshAdapter()

        if (hideTimer2 != null) hideTimer2!!.cancel()

        if (isAdded) LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(followReceiver)

        leaveChannel()

        if (isJoined) {
            val identifier = liveItem.id!!
            livePagerFragment.leaveLive(identifier, LeaveStreamListener())
        }

        if (isAdded) {
            chatFragment?.refreshChatAdapter()
        }

        isJoined = false
        isJoining = false
        canReceiveTruffles = false
        // The pre-stream wrapper covers the released player surface until a new stream starts.
        binding.preStreamWrapper.visibility = VISIBLE

        if (isAdded) livePagerFragment.stopStreamDurationTimer()
    }

    /**
     * Flips the broadcaster's follow flag and then refreshes chat off the caller's path.
     */
    override fun onLiveDisconnected() {
        liveUser.isFollowing = !liveUser.isFollowing
        chatFragment?.refreshAdapterAsync()
    }

    override fun updateCounters(animateCoins: Boolean) {
        activity?.runOnUiThread {
            showCounters(animateCoins)
        }
    }

    /**
     * controlsVisible is recorded before the early returns, so the requested state is kept even
     * when the views are not touched. Showing is refused in picture-in-picture, while hiding is
     * still allowed.
     */
    override fun setBottomBarVisibility(show: Int, isLikeHosted: Boolean) {
        controlsVisible = show == VISIBLE

        if (!isAdded) return

        if (isPaused()) return

        if (requireActivity().isInPictureInPictureMode && show == VISIBLE) return

        requireActivity().runOnUiThread {
            // The else pairs with the portrait check, so a hosted bar in landscape uses the
            // landscape footer. When isLikeHosted is false, only the separator and the detail
            // footer change.
            if (isLikeHosted) if (isPortraitMode()) {
                binding.giftsHorizontal.visibility = show
                binding.rightButtonsWrapper.visibility = show
                binding.myLiveFooter.visibility = show
            } else {
                binding.rightButtonsWrapper.visibility = show
                binding.giftsHorizontal.visibility = show
                binding.myLiveFooterLand.visibility = show
            }
            binding.dummyTabsSeparator.visibility = show
            binding.detailFooter.visibility = show
        }
    }

    /**
     * Volume is set to 0 or 1 to match the pager's start-with-sound setting.
     */
    override fun onHostLeft() {
        if (!livePagerFragment.startWithSound) {
            streamAdapter?.setVolume(0f)
        } else {
            streamAdapter?.setVolume(1f)
        }
    }

    /**
     * The preview is rotated before the child fragment is refreshed, so the child sees the new
     * surface orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        rotatePreviewSurface()
        refreshChildFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentLiveBroadcastPlayerBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Clears receivers and pager registration before the views go away. Setting streamAdapter to
     * null makes any later teardown call a no-op through its safe calls.
     */
    override fun onDestroyView() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(networkReceiver)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(followReceiver)
        livePagerFragment.unregisterFragment(this)
        disposable?.dispose()
        if (streamAdapter?.isPlaying == true) {
            streamAdapter?.stop()
        }
        streamAdapter?.release()
        streamAdapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Tears the stream down when a visible fragment stops, except while the share preview is open,
     * so sharing keeps the stream alive.
     */
    override fun onStop() {
        super.onStop()
        if (isAdded && !isHidden) {
            if (!SharePreviewActivity.isActiveStatic) {
                onLiveConnected()
            }
        }
    }

    private var index: Int = 0
    /**
     * Holds a color resource id taken from the palette, not an index; it is passed straight to
     * ContextCompat.getColor.
     */
    private var randomColorPosition = 0
    private var isBroadcaster = false
    var endTimer: Timer? = null
    private var charityRoom = false
    private var broadcasterBlocked = false
    private var freeBroadcast = false
    private val listener = ChatMessagesCallback(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.colorBackground.background as GradientDrawable).apply {
            pageIndex = if (requireActivity() is MainActivity) {
                resources.getDimensionPixelSize(R.dimen.tabs_bar_height)
            } else {
                Util.dpToPx(5, requireContext())
            }
            (binding.bottomContainer.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = pageIndex
        }

        // The position wraps around the palette with modulo, so neighbouring pages get different
        // backgrounds; for example, position 7 with 5 colors picks colors[2].
        randomColorPosition = ColorPalette.getInstance().getColors()[requireArguments().getInt("position") % ColorPalette.getInstance().getColors().size]

        context?.run{ randomColorPosition.let { color -> (binding.colorBackground.background as GradientDrawable).setColor(ContextCompat.getColor(requireContext(), color)) } }
        // The cast throws if this fragment is not hosted inside a LivePagerFragment; the item, the
        // current user and scrolling all come from that parent.
        livePagerFragment = parentFragment as LivePagerFragment
        myOwnLiveUser = livePagerFragment.myOwnLiveUser
        val position = requireArguments().getInt("position")
        // With 3 items, position 3 gets the placeholder instead of throwing an index error.
        liveItem = if (livePagerFragment.liveItems.size > position) {
            livePagerFragment.liveItems[position]
        } else {
            // Placeholder item when the pager holds no item for this position
            LiveItem(
                id = "dummy",
                liveUser = LiveUser("dummy", "dummy", "dummy", false, "dummy"))
        }

        // Close and minimize work only outside MainActivity; inside it they are hidden and the
        // menu button is shown instead.
        if(requireActivity() !is MainActivity) {
            binding.closeButton.setOnClickListener {
                back()
            }
        } else {
            binding.closeButton.visibility = View.GONE
        }

        if(requireActivity() is MainActivity) {
            binding.menuButton.visibility = View.VISIBLE
            binding.menuButton.setOnClickListener {
                livePagerFragment.showReportOptions(liveItem, liveUser)
            }
        }

        // A null or empty extra link leaves the button at its layout visibility and without a
        // click listener.
        if(livePagerFragment.extraLink?.isNotEmpty() == true) {
            binding.extraLinkButton.visibility = View.VISIBLE
            binding.extraLinkButton.setOnClickListener {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(livePagerFragment.extraLink)))
            }

        }
        updateStreamViews()

        if (requireActivity() !is MainActivity)
        {
            binding.minimizeButton.setOnClickListener {
                onBackClick(this, it)
            }
        } else {
            binding.minimizeButton.visibility = View.GONE
        }

        // Setup runs last so that gifts, chat, player and observers all see the liveItem chosen
        // above.
        setupGiftsBar()
        setupChat()
        setupPlayerClick()
        registerNetworkReceiver()
    }

    /**
     * Echoes a successful gift or tip into the chat as a message from the own user to the
     * broadcaster, then shows the tip result dialog.
     */
    override fun onGiftSent(
        giftName: String?,
        value: Double,
        isJoker: Boolean,
        sendTipResponse: SendTipResponse?
    ) {
        // Pager scrolling is allowed again only after 300 ms, and the free-gift check reads the
        // user after that delay; gifts reload only if the sent name is a key in freeGifts.
        CoroutineScope(Dispatchers.Main).launch {
            delay(300)
            livePagerFragment.setAllowScroll(true)
            if (Util.getMyUser().freeGifts.containsKey(giftName)) {
                refreshBalance()
            }
        }
        chatFragment?.canDisplayMessages(true)

        val chatMessage = LiveChatMessage()
        // A named gift becomes a GIFT message carrying the name; a null name means a plain tip
        // whose value is the amount as text, so 25.0 becomes "25.0".
        if(giftName != null) {
            chatMessage.type = LiveChatMessage.Type.GIFT
            chatMessage.value = giftName

            if(isJoker){
                chatMessage.additional = LiveChatMessage.Additional().apply {
                    this.isJoker = true
                }
            }
        } else {
            chatMessage.type = LiveChatMessage.Type.TIP
            chatMessage.value = value.toString()
        }

        // The price is set for both kinds, so a gift message also carries its amount.
        chatMessage.price = value
        chatMessage.sender = LiveChatMessage.MessageUser(myOwnLiveUser.id, myOwnLiveUser.name)
        chatMessage.receiver = LiveChatMessage.MessageUser(liveUser.id, liveUser.name)
        chatMessage.createdAt = Calendar.getInstance()
        chatFragment?.addChatMessage(chatMessage)

        // The two positional -1 arguments are accepted among the named ones only because they sit
        // in their declared parameter slots; the widths are 10 dp for the plain Trs bars and 30 dp
        // for the free ones, in pixels.
        TipResultPresenter.showTipResult(
            myOwnLiveUser = myOwnLiveUser,
            fragmentManager = parentFragmentManager,
            context = context,
            updateBroadcasterStatus = UpdateBroadcasterStatusFunction(this@LiveBroadcastPlayerFragment),
            updateBroadcasterLevel = UpdateBroadcasterLevelFunction(this@LiveBroadcastPlayerFragment),
            updateViewerLevel = UpdateViewerLevelFunction(this@LiveBroadcastPlayerFragment),
            updateSponsoredByFetcher = null,
            updateAngeledByFetcher = null,
            getStatusName = GetStatusNameFunction(livePagerFragment),
            translate = TranslatorHolder.getTranslator(),
            broadcastStatusFinalX = LiveUtils.dpToPx(10, requireContext()),
            broadcastStatusFinalY = LiveUtils.dpToPx(10, requireContext()),
            sendTipResponse = sendTipResponse,
            broadcastLevelFinalX = LiveUtils.dpToPx(30, requireContext()),
            broadcastLevelFinalY = LiveUtils.dpToPx(30, requireContext()),
            -1,
            -1,
            otherUserName = liveUser.name!!,
            area = CreditTrsArea.LIVE
        )

    }

    /**
     * Does nothing once detached; it opens the tip-or-wish flow for the broadcaster, anchored at
     * index 0 and 1 of the chat type box location.
     */
    fun sendPoints(points: Int) {
        if (!isAdded) return

        val typeBoxLocation = chatFragment?.typeBoxLocation
        livePagerFragment.showTipOrWish(
            liveUser,
            liveItem.id!!,
            points.toDouble(),
            null,
            true,
            typeBoxLocation!![0],
            typeBoxLocation[1],
            true
        )
    }

    /**
     * The gifts refresh, the follow flag and the hearts visibility are updated on every call,
     * while the join steps below the isJoining check run once per page.
     */
    fun joinLiveStream(
        canHaveNewKeyboard: Boolean,
        cur2Room: java.util.ArrayList<LiveChatMessage>
    ) {
        if (!isAdded) return

        refreshBalance()
        isFollowing2 = true
        CoroutineScope(Dispatchers.Main).launch {
            // Rechecked because the launched block runs later, when the fragment may already be
            // detached.
            if (isAdded) {
                // Hearts are shown only while the broadcast has not ended
                if (binding.endBroadcastContainer.visibility == View.VISIBLE) {
                    requireActivity().findViewById<View>(R.id.heartsView)
                        ?.visibility = View.GONE
                } else {
                    requireActivity().findViewById<View>(R.id.heartsView)
                        ?.visibility = View.VISIBLE
                }
            }
        }

        if (isJoining) return
        isJoining = true
        binding.loadingContainer.visibility = View.VISIBLE
        startDelayTimer()
        chatFragment?.canDisplayMessages(false)
        // Rechecked after prepareJoin and startWatching, before binding and the activity are
        // touched.
        if (!isAdded) return

        binding.loadingView.visibility = View.GONE

        // SCREEN_ORIENTATION_USER lets the user's rotation setting decide orientation once joined.
        requireActivity().requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_USER
        // Steps run in order on the main thread: info, player, broadcaster observer, follow
        // button, chat history from cur2Room, then the viewer timer.
        CoroutineScope(Dispatchers.Main).launch {
            if (liveItem != null) {
                liveItem = liveItem
                AnimationQueue.setSuppressed(liveItem.blockAnimations)
                updateStreamViews()
                setupLiveContent(null)
                registerFollowReceiver()
                startCountdown()
                showChatHistory(cur2Room)
                refreshTimers()

                // With the new keyboard, gifts bar setup is skipped; otherwise controls are
                // enabled and the GiftsHorizontal in giftsFrame gets the item and LIVE area before
                // the bar shows, and that cast fails if giftsFrame holds another fragment type.
                if (canHaveNewKeyboard) {
                    lifecycleScope.launch {
                        joinStream()
                    }
                } else {
                    setBottomBarVisibility(View.VISIBLE, true)

                    (binding.giftsFrame.getFragment<Fragment>() as GiftsHorizontal)
                        .setupParams(liveItem, CreditTrsArea.LIVE)
                    hideCallButtonIfNotAllowed()
                }
            } else if (activity != null && isAdded) {
                requireActivity().runOnUiThread {
                    AlertDialogFragment.showNetworkError(requireActivity().supportFragmentManager)
                }
            }
        }

        // When called on the main thread, this runs before the launched block, since
        // Dispatchers.Main posts that block rather than running it at once.
        subscribeToLiveMessages()
    }

    /** The broadcaster's name, the stream's images and its tags. */
    private fun updateStreamViews() {
        binding.userName.text = liveItem.liveUser?.name
        binding.userName.setOnClickListener { dispatchProfileClick(this, it) }
        limitTitleLines()
        loadStreamImage()
        loadFrameImage()
    }

    /** The buttons over the stream: gift, chat, like and filter. */
    private fun setupGiftsBar() {
        binding.giftImg.setOnClickListener { dispatchGiftClick(this, it) }
        binding.chatBtn.setOnClickListener { onChatClick(this, it) }
        setupOverlayClick()
        bindSettingsClick(binding.filter)
    }

    /** The chat child fragment gets the broadcaster, the viewer and the item. */
    private fun setupChat() {
        liveUser = liveItem.liveUser ?: return
        chatFragment = binding.chatFragment.getFragment()
        chatFragment?.setData(liveUser, myOwnLiveUser, liveItem)
    }

    /** Messages the pager handed over, or else the live's earlier messages from the server. */
    private fun showChatHistory(messages: ArrayList<LiveChatMessage>) {
        if (messages.isNotEmpty()) listener.onMessages(messages, null)
        else livePagerFragment.getLiveMessages(liveItem.id!!, listener)
    }

    /** The stream duration label counts again from the live's start. */
    private fun refreshTimers() {
        livePagerFragment.stopStreamDurationTimer()
        livePagerFragment.startStreamDurationTimer(liveItem, binding.streamDuration)
    }

    /** The live's item was read again (joined, or refetched): its figures, state and wish bot. */
    fun onLiveItemUpdated() {
        onLiveLoaded()
        if (!liveItem.isEnded) handleWishBotPrice()
    }

    /** The broadcaster's stream dropped and came back: the player starts again. */
    fun onLiveEndedWithError() {
        player?.release()
        initExoPlayer()
    }

    /** A wheel result waits here until the wheel dialog closes. */
    fun setPendingMessage(message: LiveChatMessage?) {
        lastChatMessage = message
    }

    /** The viewer watches their own broadcast. */
    fun isLiveStream(): Boolean = hasLiveUser() && liveUser.id == myOwnLiveUser.id

    private fun isReadyForChat(): Boolean = isJoined

    private fun showFollowDialog() = showFollowTooltip()

    private fun checkWishBotPayer(): Boolean = liveItem.isWishBotPayer

    /** The broadcaster was followed or unfollowed: the follow button and the chat show it. */
    private fun onFollowClicked() {
        binding.followButton.setupFollowButton()
        chatFragment?.refreshAdapterAsync()
    }

    private fun resetWishButton() {
        binding.wishLayout.wishButton.isEnabled = true
        binding.wishLayout.wishButton.tag = true
    }

    private fun updatePoints(points: Int) {
        binding.wishLayout.wishButton.text =
            TranslatorHolder.translator("wish_send_part_1").replace("<\$num\$>", points.toString())
    }

    private val defaultPrefs get() = PreferenceManager.getDefaultSharedPreferences(requireContext())

    fun leaveChannel() {
        if (fetchingMessages) {
            livePagerFragment.unsubscribeFromChannel(liveItem.id!!)
        }
    }

    fun isFreeBroadcast(): Boolean {
        return freeBroadcast
    }

    fun isCharityRoom(): Boolean = charityRoom
}

// Views of fragment_live_broadcast_player under the names this page and its helpers use: the
// binding's own views, and five that only this page looks up by id.
internal val FragmentLiveBroadcastPlayerBinding.backgroundImage get() = blurredImage
internal val FragmentLiveBroadcastPlayerBinding.bottomContainer get() = footer
internal val FragmentLiveBroadcastPlayerBinding.detailFooter get() = footer
internal val FragmentLiveBroadcastPlayerBinding.myLiveFooter get() = footer
internal val FragmentLiveBroadcastPlayerBinding.myLiveFooterLand get() = footer
internal val FragmentLiveBroadcastPlayerBinding.bufferingProgress get() = playerProgress
internal val FragmentLiveBroadcastPlayerBinding.loadingView get() = playerProgress
internal val FragmentLiveBroadcastPlayerBinding.chatContainer get() = chatFragmentWrapper
internal val FragmentLiveBroadcastPlayerBinding.closeButton get() = close
internal val FragmentLiveBroadcastPlayerBinding.colorBackground get() = gradient
internal val FragmentLiveBroadcastPlayerBinding.followButton get() = followElement
internal val FragmentLiveBroadcastPlayerBinding.frameImage get() = frameImageContainer
internal val FragmentLiveBroadcastPlayerBinding.giftsContainer get() = giftsHorizontal
internal val FragmentLiveBroadcastPlayerBinding.giftsFrame get() = giftsHorizontal
internal val FragmentLiveBroadcastPlayerBinding.goalContainer get() = goalFragment
internal val FragmentLiveBroadcastPlayerBinding.likeWrapper get() = heartBtn
internal val FragmentLiveBroadcastPlayerBinding.liveControls get() = rightButtonsWrapper
internal val FragmentLiveBroadcastPlayerBinding.rightButtons get() = rightButtonsWrapper
internal val FragmentLiveBroadcastPlayerBinding.loadingContainer get() = preStreamWrapper
internal val FragmentLiveBroadcastPlayerBinding.placeholderView get() = streamImagePre
internal val FragmentLiveBroadcastPlayerBinding.streamImage get() = streamImagePre
internal val FragmentLiveBroadcastPlayerBinding.menuButton get() = moreOptions
internal val FragmentLiveBroadcastPlayerBinding.minimizeButton get() = shrink
internal val FragmentLiveBroadcastPlayerBinding.player get() = playerView
internal val FragmentLiveBroadcastPlayerBinding.rootConstraintLayout get() = root
internal val FragmentLiveBroadcastPlayerBinding.rootLayout get() = root
internal val FragmentLiveBroadcastPlayerBinding.statusOverlay get() = endBroadcastContainer
internal val FragmentLiveBroadcastPlayerBinding.privateIcon get() = liveIndicator
internal val FragmentLiveBroadcastPlayerBinding.sideButton get() = share
internal val FragmentLiveBroadcastPlayerBinding.trailingView get() = moreOptions
internal val FragmentLiveBroadcastPlayerBinding.wishBotLayout get() = wishLayout
internal val FragmentLiveBroadcastPlayerBinding.wishBotTimerLayout get() = wishLayout
internal val FragmentLiveBroadcastPlayerBinding.wishBanner get() = wishLayout
internal val FragmentLiveBroadcastPlayerBinding.streamTextureView: TextureView get() = root.findViewById(R.id.streamTextureView)
internal val FragmentLiveBroadcastPlayerBinding.lowLatencyLabel: TextView get() = root.findViewById(R.id.lowLatencyLabel)
internal val FragmentLiveBroadcastPlayerBinding.extraLinkButton: TextView get() = root.findViewById(R.id.extraLinkButton)
internal val FragmentLiveBroadcastPlayerBinding.privateHint: TextView get() = root.findViewById(R.id.privateHint)
internal val FragmentLiveBroadcastPlayerBinding.streamerInfo: TextView get() = root.findViewById(R.id.streamerInfo)
// The wish-bot banner's views that wish_timer's binding does not name.
internal val WishTimerBinding.wishLabel: TextView get() = root.findViewById(R.id.wishLabel)
internal val WishTimerBinding.wishAnimation: LottieAnimationView get() = root.findViewById(R.id.wishAnimation)
internal val WishTimerBinding.wishButton: TextView get() = root.findViewById(R.id.wishButton)
internal val WishTimerBinding.wishBotButton: TextView get() = root.findViewById(R.id.wishBotButton)
