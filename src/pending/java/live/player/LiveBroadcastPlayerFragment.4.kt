/*
 * Hosts one viewer-side live broadcast page inside a pager. setupLiveView wires the chat child
 * fragment, the stream info, counters, name label and click handlers on the main thread, then
 * hands off to setupPlayer. initExoPlayer builds a source either from the item's RTMP play URL and
 * stream name or from an HLS record URL, attaches two listener objects to the player, and starts
 * playback unless the page is paused or hidden. UI state lives in private flags and timers on the
 * fragment. The companion object reaches into that state through static setters, and through click
 * dispatchers that wrap each handler in ClickTracer.start and end. Nearly every step checks
 * isAdded first, because coroutine blocks, posted runnables, timers and player callbacks can fire
 * after detachment, when binding or requireActivity would fail.
 */
package live.player

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.TextureView
import android.view.View
import com.petersamokhin.android.floatinghearts.HeartsView
import com.galvivan.live.R
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.live_elements.activities.watch.LivePagerActivity
import com.galvivan.live.live_elements.chat.ChatFragment
import com.galvivan.live.live_elements.chat.chatentities.LiveChatMessage
import com.galvivan.live.live_elements.entities.CreditTrsArea
import com.galvivan.live.live_elements.entities.LiveMessage
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.live_elements.fragments.GoalFragment
import com.galvivan.live.util.ToolTipDisplayer
import com.galvivan.live.util.TrackingUtils
import com.galvivan.live.util.Util
import app.ads.LiveUtils
import app.disposables.Disposable
import dialogs2.AlertDialogFragment
import tracing.ClickTracer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.media3.exoplayer.hls.HlsMediaSource
import k1.c1_2
import java.util.Calendar
import java.util.Timer

/**
 * Create instances through newInstance so that the "position" argument is always present in the
 * arguments bundle.
 */
class LiveBroadcastPlayerFragment : BaseLiveFragment(),
    TextureView.SurfaceTextureListener {
    private var disposable: Disposable? = null
    private var lastCredits = 0

    private var lastActivityTime: Long = 0
    /**
     * Incremented once per like tap in onLikeClick; nothing in this class resets it.
     */
    private var currentPosition = 0

    private var backgroundColorIndex = 0

    private var isCharityRoom = false

    private var ignoreMessages = false

    private var fetchingMessages = false


    private var isJoinRequested = false
    private var isChatOpen = false

    private var toolTipDisplayer: ToolTipDisplayer? = null

    private var isCallRunning = false
    private var isCallControlsShown = false


    private var isFollowing = false

    /**
     * Written only by the companion's setPlaybackStarted.
     */
    private var isJoined = false
    /**
     * When true, initExoPlayer still prepares the player and shows its view, but skips the final
     * player?.i(true) call.
     */
    private var isPaused = false

    /**
     * Set from outside through the companion's setPendingMessage.
     */
    private var liveMessage: LiveMessage? = null

    private var kickReason: LiveMessage.KickReason? = null

    /**
     * Stays null until setupLiveView looks it up by R.id.chatFragment, so handlers reach it
     * through ?. calls.
     */
    private var chatFragment: ChatFragment? = null

    /**
     * Replaced on every like tap: the old timer is cancelled and a fresh one is created, so a
     * burst of taps leaves only the last StatusTimerTask pending.
     */
    private var likeTimer: Timer = Timer()
    private var hideTimer: Timer? = null
    private var hideTimer2: Timer? = null

    private var autoHideTimer: Timer? = null


    /**
     * Null until initExoPlayer assigns it; every call goes through ?., so calls made earlier are
     * silently skipped.
     */
    private var player: u1.n_2? = null

    private var isBuffering = false

    /**
     * Must be assigned before setupLiveView's coroutine runs and before any gift click, otherwise
     * reading it throws UninitializedPropertyAccessException.
     */
    lateinit var myOwnLiveUser: LiveUser

    private val chatMessages = ArrayList<LiveChatMessage>()


    private var calendar: Calendar = Calendar.getInstance()

    /**
     * Gates the HLS branch in initExoPlayer; that branch is taken only when this is true and the
     * record has an hlsPlayback URL.
     */
    private val hlsEnabled = false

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
                .getLiveItems().size == 1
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
                        .setListener(GoalListener(this@LiveBroadcastPlayerFragment))
                }
            })
        }
    }


    private fun setupLiveView() {
        CoroutineScope(Dispatchers.Main).launch(block = {
            if (Util.isDebug()) {
                Log.d("LiveFragment", "setupLiveView")
            }
            if (!isAdded) {
                return@launch
            }

            run {
                // The `as` cast throws if R.id.chatFragment holds no ChatFragment, so the layout
                // must declare one under that id.
                chatFragment =
                    childFragmentManager.findFragmentById(R.id.chatFragment) as ChatFragment
                chatFragment?.setHostView(false)
                chatFragment
                    ?.setData(liveUser, myOwnLiveUser, liveItem)

                onLayoutReady()

                livePagerFragment
                    .startStreamDurationTimer(liveItem, binding.streamDuration)

                updateCredits()

                if (liveItem.isPrivate) {
                    // 8 is View.GONE, so private streams hide the stream info button entirely.
                    binding.streamInfo.setVisibility(8)
                }


                // liveItem.id must be non-null here or the !! throws. The messages arrive later
                // through LiveMessagesCallback, not as a return value.
                livePagerFragment
                    .fetchLiveMessages(
                        liveItem.id!!,
                        LiveMessagesCallback(this@LiveBroadcastPlayerFragment)
                    )

                updatePkVisibility()

                if (liveItem.counters != null) {
                    updateCounters(false)
                }

                // External streams are shown rotated by 90 degrees inside rotateLayout.
                if (liveItem.isExternal) {
                    binding.rotateLayout.setAngle(90)
                }

                // Sets a 9:16 portrait height from the display width. A 1080 px display gives 1080
                // / 9 * 16 = 1920. The division is done in Double so that widths not divisible by
                // 9 are not truncated early: 1000 gives 1777.7, which becomes 1777.
                binding.rotateLayout.getLayoutParams().height =
                    (LiveUtils.Companion.getDisplaySize(requireContext())!!.x.toDouble() / 9 * 16)
                        .toInt()


                binding.userName.setText(
                    LiveUtils.Companion.buildNameSpannable(
                        requireContext(),
                        liveUser.name,
                        liveUser.isContact,
                        -1,
                        -1
                    )
                )
                // Posted so the TextView has been laid out first; before layout, getLineCount
                // would not reflect the new text.
                binding.userName.post(
                    Runnable {
                        limitTitleLines()
                    })

                // When the viewer is the broadcaster (equal ids), the follow state is not
                // refreshed and both gift views are removed from the layout.
                if (liveUser.id != myOwnLiveUser.id) {
                    updateFollowState()
                } else {
                    binding.giftContainer.setVisibility(8)
                    binding.giftButton.setVisibility(8)
                }

                // Listeners

                binding.streamInfo.setOnClickListener { view ->
                    dispatchStreamInfoClick(this@LiveBroadcastPlayerFragment, view)
                }
                // Each listener goes through a companion dispatch helper, so the real handler
                // receives this fragment explicitly rather than capturing it.
                binding.giftButton.setOnClickListener { view ->
                    dispatchGiftClick(this@LiveBroadcastPlayerFragment, view)
                }
                binding.chatInputButton.setOnClickListener { view ->
                    dispatchChatInputClick(this@LiveBroadcastPlayerFragment, view)
                }
                binding.userName.setOnClickListener { view ->
                    dispatchProfileClick(this@LiveBroadcastPlayerFragment, view)
                }

                refreshLiveLayout()

                // Private streams force the muted flag on. The check first means setMuted is
                // called only when the state actually changes.
                if (liveItem.isPrivate) {
                    binding.privateIcon.setImageResource(R.drawable.private_on)
                    if (!Companion.isMuted(this@LiveBroadcastPlayerFragment)) {
                        Companion.setMuted(this@LiveBroadcastPlayerFragment, true)
                    }
                }


                updateAspectRatio(9, 16)

                setupPlayer()
            }

        })
    }


    private fun initExoPlayer() {
        if (this.isAdded) {
            if (Util.isDebug()) {
                Log.d("LiveFragment", "initExoPlayer")
            }

            // With HLS, a timestamp query is appended so each build requests a distinct URL, for
            // example ".../playlist?timestamp=<current millis>". Otherwise the URL is rtmpPlayUrl
            // + "/" + streamName.
            val source: d2.a_2 = if (hlsEnabled && liveItem.record?.hlsPlayback != null) {
                val factory: HlsMediaSource.Factory =
                    HlsMediaSource.Factory(q1.l_2.b_2())
                factory
                    .b(true)
                    .a(
                        k1.g0_2.e(
                            liveItem.record?.hlsPlayback!! + "?timestamp=" + Calendar.getInstance().timeInMillis
                        )
                    )
            } else {
                val dataSourceFactory = s1.a_2.a_3()
                d2.g0_2.b_2(dataSourceFactory).b(
                    k1.g0_2.d(
                        Uri.parse(
                            liveItem.rtmpPlayUrl + "/" + liveItem.streamName
                        )
                    )
                )
            }

            player =
                u1.n_2.b_2(requireContext()).f()
            // First listener: drives the buffering spinner from the playback state and reports
            // content views.
            player?.S(object : c1_2.d_2 {
                override fun F(playbackState: Int) {
                    super.F(playbackState)
                    if (this@LiveBroadcastPlayerFragment.isAdded) {
                        // Any state other than 2 hides the spinner only while isBufferingStatic
                        // returns false; while it returns true, the spinner stays as it is.
                        if (playbackState == 2) {
                            // Buffering.
                            binding.bufferingProgress.setVisibility(View.VISIBLE)
                        } else if (!Companion.isBufferingStatic(this@LiveBroadcastPlayerFragment)) {
                            binding.bufferingProgress.setVisibility(View.GONE)
                        }
                    }
                }

                override fun p0(isPlaying: Boolean) {
                    super.p0(isPlaying)
                    // Runs only when the callback passes true and no kick is pending; it then
                    // calls setPlayerPaused(true) and tracks a content view for liveItem.
                    if (this@LiveBroadcastPlayerFragment.isAdded && isPlaying && !Companion.isKickPendingFlag(
                            this@LiveBroadcastPlayerFragment
                        )
                    ) {
                        Companion.setPlayerPaused(this@LiveBroadcastPlayerFragment, true)
                        TrackingUtils.trackContentViewedEvent(liveItem)
                    }
                }
            })


            binding.playerView.setPlayer(player)
            onHostLeft()

            player?.R(source)
            player?.prepare()

            // Second listener, attached after prepare. P refreshes the live status and counts a
            // visit. A not-playing callback either replays the stored last message through
            // onLiveMessageReceived or, when none is stored, starts the end-check timer.
            player?.S(object : c1_2.d_2 {
                override fun P() {
                    super.P()
                    this@LiveBroadcastPlayerFragment.onLiveStatusChanged()
                    livePagerFragment.trackVisitCount()
                }

                override fun p0(isPlaying: Boolean) {
                    Log.d("BroadcastPlayerFragment", "onIsPlayingChanged, isPlaying = " + isPlaying)
                    super.p0(isPlaying)
                    if (this@LiveBroadcastPlayerFragment.isAdded && !isPlaying) {
                        if (Companion.getLastMessage(this@LiveBroadcastPlayerFragment) != null) {
                            Companion.onLiveMessageReceived(
                                this@LiveBroadcastPlayerFragment,
                                Companion.getLastMessage(this@LiveBroadcastPlayerFragment)!!
                            )
                        } else if (this@LiveBroadcastPlayerFragment.isAdded) {
                            // Any earlier end timer is cancelled before a new one is stored, so
                            // repeated stop callbacks replace the check rather than stack it.
                            // PlaybackCheckTimerTask then runs after 3000 ms and every 3000 ms
                            // after that (at 3 s, 6 s, 9 s and so on) until cancelled.
                            if (Companion.getEndTimer(this@LiveBroadcastPlayerFragment) != null) {
                                Companion.getEndTimer(this@LiveBroadcastPlayerFragment)?.cancel()
                            }
                            Companion.setEndTimer(
                                this@LiveBroadcastPlayerFragment,
                                Timer()
                            )
                            Companion.getEndTimer(this@LiveBroadcastPlayerFragment)!!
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
                player?.i(true)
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
            onToggleControlsClick(
                fragment,
                view
            )
        })
    }


    /**
     * Static helpers let other classes write private state and call private methods on a specific
     * fragment instance.
     */
    companion object {
        /**
         * The position goes into the arguments bundle so it survives the framework recreating the
         * fragment.
         */
        fun newInstance(position: Int): LiveBroadcastPlayerFragment {
            val args = Bundle()
            args.putInt("position", position)
            val fragment = LiveBroadcastPlayerFragment()
            fragment.arguments = args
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
            fragment.refreshLiveLayout()
        }

        fun refreshCallButtonState(fragment: LiveBroadcastPlayerFragment) {
            fragment.setInLiveCallBtnState()
        }

        fun resetLiveState(fragment: LiveBroadcastPlayerFragment) {
            fragment.resetLiveState()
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
                onPipButtonClick(fragment, view)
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
                openParentDialog(fragment, view)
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
                onFollowButtonClick(fragment, view)
            } finally {
                ClickTracer.end()
            }
        }

        private fun onStreamInfoClick(
            fragment: LiveBroadcastPlayerFragment,
            view: View,
        ) {
            fragment.livePagerFragment.showItemDetails(fragment.liveItem)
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
            if (!fragment.myOwnLiveUser.isCharityUser) {
                fragment.setBottomBarVisibility(View.GONE, true)
                fragment.chatFragment?.setCanDisplayMessages(false)
                fragment.livePagerFragment.setAllowScroll(false)
                val typeBoxLocation = fragment.chatFragment?.getTypeBoxLocation()
                fragment.livePagerFragment
                    .showCreditGiftPopup(
                        fragment.liveItem,
                        fragment.liveUser,
                        CreditTrsArea.LIVE,
                        typeBoxLocation!![0],
                        typeBoxLocation[1],
                        DismissListener(fragment),
                        GiftAnimationListener(fragment)
                    )
            } else {
                AlertDialogFragment.show(fragment.parentFragmentManager)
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
                showExclusivePopup(fragment, position, view)
            } finally {
                ClickTracer.end()
            }
        }
    }

}
