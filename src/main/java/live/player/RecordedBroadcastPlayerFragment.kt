/*
 * A page of the LivePagerFragment that plays a recorded broadcast (or shows a photo). The item
 * comes from the pager's list at the page's position. The recording plays from its HLS playlist,
 * or from its file when it has none, starting where this viewer stopped last time; watching is
 * reported to the server while it plays. A pay-to-view recording the viewer has not paid for plays
 * only its free preview (a share of its length, capped by the app model's settings), then the
 * picture is blurred and the pay button shown. Counters, like, comments, share and report go
 * through the pager.
 */
package live.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import app.credits.redeem.TrufflesPackagesDialog.DismissListener
import app.databinding.FragmentRecordedBroadcastBinding
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.live_elements.entities.SendTipResponse
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.util.extensions.fixMediaPath
import com.nostra13.universalimageloader.core.ImageLoader
import comments.CommentsBottomSheetDialog
import listeners.GiftAnimationListener
import java.util.Timer
import java.util.TimerTask
import kotlin.math.ceil
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * newInstance puts the arguments in, and onViewCreated reads them and binds the item through
 * onLiveLoaded. The pager then drives playback: onLiveConnected and setPlaybackAndShow lead to
 * playIfReady, and onLiveDisconnected leads to stopPlayback. preparePlayer builds the ExoPlayer
 * only on the first play and starts a one-second timer whose ticks check the free preview on the
 * main thread. stopPlayback cancels the timer, reports the watched seconds, releases the player
 * and sets it to null, so the next play rebuilds it from the resume position.
 */
class RecordedBroadcastPlayerFragment : LiveBaseFragment() {

    /**
     * liveItem may be null; onViewCreated then takes the item from the pager's list instead.
     */
    companion object {
        /** The item is normally taken from the pager at [position]; [liveItem] overrides it. */
        fun newInstance(position: Int, liveItem: LiveItem?, commentId: String?, replyId: String?): RecordedBroadcastPlayerFragment {
            val fragment = RecordedBroadcastPlayerFragment()
            fragment.arguments = Bundle().apply {
                putInt("position", position)
                putParcelable("liveItem", liveItem)
                putString("commentId", commentId)
                putString("replyId", replyId)
            }
            return fragment
        }
    }

    /**
     * Set in onCreateView; any member that touches binding before that throws.
     */
    lateinit var binding: FragmentRecordedBroadcastBinding
    /**
     * Null before the first play and after stopPlayback; playIfReady takes null as the signal to
     * build a new player.
     */
    private var player: ExoPlayer? = null
    /**
     * Non-null only while a prepared player's preview check runs; onLiveResumed reads it to decide
     * whether a pay-to-view recording may play on.
     */
    private var elapsedTimer: Timer? = null
    /**
     * Read once by showComments and then cleared, so later openings of the comments do not jump to
     * the same comment again.
     */
    private var commentId: String? = null
    private var replyId: String? = null

    /** True when this viewer may watch the whole recording (paid, owner, or nothing to pay). */
    var isPayedForMe = false

    /** A pay-to-view recording this viewer has not paid for. */
    val isPayToView: Boolean
        get() = hasLiveItem() && liveItem.isPayed && !isPayedForMe

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRecordedBroadcastBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the page is not a child of LivePagerFragment.
        livePagerFragment = parentFragment as LivePagerFragment
        val args = requireArguments()
        val position = args.getInt("position")
        commentId = args.getString("commentId")
        replyId = args.getString("replyId")
        // A passed item wins; otherwise position indexes the pager's list and must be in range.
        liveItem = args.getParcelable("liveItem") ?: livePagerFragment.liveItems[position]
        // An item without a user gets one that carries only the creator's id.
        liveUser = liveItem.liveUser ?: LiveUser(id = liveItem.creator)
        checkIfPayedForMe()
        onLiveLoaded()
        // A comment link opens the comments at once.
        if (commentId != null) showComments()
    }

    override fun onDestroyView() {
        // stopPlayback runs first, so the last position goes through the pager before this page is
        // unregistered.
        stopPlayback()
        livePagerFragment.unregisterFragment(this)
        super.onDestroyView()
    }

    // ─── members the pager and the helpers call ────────────────────────────────

    fun checkIfPayedForMe() {
        isPayedForMe = !liveItem.isPayedForMe(Util.getMyUser().id)
    }

    /** Plays when the page is on screen and its view exists; photos are only shown. */
    fun playIfReady() {
        // Photos never get a player, and a detached fragment never builds one.
        if (!isAdded || !hasLiveItem() || liveItem.isPhoto) return
        if (player == null) preparePlayer()
        player?.play()
    }

    fun setPlaybackAndShow() {
        animateBottomComponents(View.VISIBLE)
        playIfReady()
    }

    fun hideAllControls() {
        binding.footer.visibility = View.GONE
        binding.rightButtonsWrapper.visibility = View.GONE
        binding.playerProgress.visibility = View.GONE
        binding.playerView.visibility = View.GONE
    }

    override fun stopPlayback() {
        elapsedTimer?.cancel()
        elapsedTimer = null
        player?.let {
            // The position is in milliseconds and is reported in whole seconds, for example 95 400
            // ms becomes 95.
            livePagerFragment.endRecordingWatch(liveItem, it.currentPosition / 1000)
            it.release()
        }
        player = null
    }

    /** Blurs the picture and offers payment; paying lets the recording play on. */
    fun updatePayToViewUi() {
        player?.pause()
        binding.blurLayer.visibility = View.VISIBLE
        binding.uncoverCenter.visibility = View.VISIBLE
        // The price text is empty when the item has no record or no asking price.
        binding.uncoverCenterTextPrice.text = liveItem.record?.payToViewAskingPrice?.toString() ?: ""
        binding.uncoverCenter.setOnClickListener {
            // The callback marks the recording as paid, lifts the blur and resumes the paused
            // player through playIfReady.
            livePagerFragment.payForVideo(liveItem) {
                isPayedForMe = true
                binding.blurLayer.visibility = View.GONE
                binding.uncoverCenter.visibility = View.GONE
                playIfReady()
            }
        }
    }

    fun animateBottomComponents(visibility: Int) {
        // Only the footer's alpha is animated, over 200 ms; the visibilities of both views change
        // at once.
        binding.footer.animate().alpha(if (visibility == View.VISIBLE) 1f else 0f).setDuration(200).start()
        binding.footer.visibility = visibility
        binding.rightButtonsWrapper.visibility = visibility
    }

    fun setupCountersClick() {
        binding.fireBtn.setOnClickListener {
            // The local item is changed first, so the icon and the counters update without waiting
            // for the server.
            liveItem.likeClicked()
            livePagerFragment.reactToRecording(liveItem)
            updateLikeIcon()
            refreshCounters()
        }
        binding.commentsBtn.setOnClickListener { showComments() }
        binding.share.setOnClickListener { livePagerFragment.shareLiveItem(liveItem) }
        binding.moreOptions.setOnClickListener { livePagerFragment.showReportOptions(liveItem, liveUser) }
        binding.close.setOnClickListener { livePagerFragment.closePagerActivity() }
        binding.userName.setOnClickListener { showUser() }
        refreshCounters()
    }

    fun updateLikeIcon() {
        // A liked item shows the icon at full opacity; any other like state shows it at half.
        binding.fire.alpha = if (liveItem.searcherLike == LiveItem.LikeType.Like) 1f else 0.5f
    }

    fun updateLiveItem(item: LiveItem) {
        // Only the counters and the like state are taken from the new item; the rest of this
        // page's item stays.
        liveItem.counters = item.counters
        liveItem.searcherLike = item.searcherLike
        updateLikeIcon()
    }

    fun refreshCounters() {
        val counters = liveItem.counters ?: return
        binding.eyeTxt.text = counters.views.toString()
        binding.eyeShrinkedTxt.text = counters.views.toString()
        binding.fireTxt.text = counters.likes.toString()
        binding.coinsTxt.text = UtilsV2.getBigNumbersPresentation(counters.credits)
        // Replies count as comments: 3 comments and 2 replies show "5", and 0 leaves the text
        // empty.
        val comments = counters.comments + counters.replies
        binding.commentsNum.text = if (comments > 0) comments.toString() else ""
    }

    fun updateBroadcasterLevel(level: Int) {
        liveUser.broadcasterStage = level
        bindUserName()
    }

    fun updateBroadcasterStatus(status: Int) {
        liveUser.broadcasterStatus = status
        bindUserName()
    }

    fun updateViewerLevel(level: Int) {
        liveUser.viewerStage = level
    }

    fun getStatusName(status: Int): String = getStatusText(status)

    /** Fetches the broadcaster again (statuses, sponsors) and shows the result. */
    fun updateSponsoredByFetcher() {
        val id = liveUser.id ?: return
        livePagerFragment.fetchLiveDetails(id, object : callbacks.StartLiveCallback {
            override fun onSuccess(liveItem: LiveItem?) {
                // The result is posted to the view's queue, so onLiveUserUpdated runs on the main
                // thread.
                liveItem?.liveUser?.let { user -> binding.root.post { onLiveUserUpdated(user) } }
            }

            override fun onError() {}
        })
    }

    // ─── LiveBaseFragment ──────────────────────────────────────────────────────

    override fun onLiveLoaded() {
        bindUserName()
        bindTags(binding.tagsTextView)
        setupCountersClick()
        updateLikeIcon()
        // The cover image is loaded with Universal Image Loader and handed to
        // RecordedImageLoadListener.
        ImageLoader.getInstance().loadImage(liveItem.liveImg?.fixMediaPath(null), RecordedImageLoadListener(this))
        // the creator's content pack tile (hidden when there is none or it is bought)
        liveItem.liveUser?.takeIf { it.name != null }?.let { binding.contentPack.setLiveUser(it, false) }
        if (liveItem.isPhoto) hideAllControls()
        // A photo has no player and so no preview timer; an unpaid photo is covered at once.
        if (isPayToView && liveItem.isPhoto) updatePayToViewUi()
    }

    override fun onLiveConnected() {
        playIfReady()
    }

    override fun onLiveUserUpdated(liveUser: LiveUser) {
        this.liveUser = liveUser
        bindUserName()
    }

    override fun onLiveDisconnected() {
        stopPlayback()
    }

    override fun onGiftSent(giftId: String?, value: Double, isJoker: Boolean, sendTipResponse: SendTipResponse?) {
        // The page's credit counter grows by the sent value locally, without a new fetch.
        liveItem.counters?.let { it.credits += value }
        refreshCounters()
        animateBottomComponents(View.VISIBLE)
    }

    override fun updateCounters(animateCoins: Boolean) {
        refreshCounters()
    }

    override fun onLiveResumed() {
        // A recording with nothing to pay always resumes; an unpaid one resumes only while its
        // preview timer is running.
        if (!isPayToView || elapsedTimer != null) player?.play()
    }

    override fun onLiveStopped() {
        player?.pause()
    }

    override fun setBottomBarVisibility(visibility: Int, hideLikeShareWrapperOnGone: Boolean) {
        binding.footer.visibility = visibility
        // The side buttons are always shown together with the footer, but they are hidden only
        // when the caller asks for it.
        if (hideLikeShareWrapperOnGone || visibility == View.VISIBLE) binding.rightButtonsWrapper.visibility = visibility
    }

    override fun setFiltersActive(active: Boolean) {
        binding.filter.isSelected = active
    }

    override fun onLastItem() {
        binding.footer.visibility = View.VISIBLE
        binding.footerLoader.visibility = View.GONE
        binding.footerText.visibility = View.VISIBLE
    }

    override fun onLastItemLoading() {
        binding.footer.visibility = View.VISIBLE
        binding.footerLoader.visibility = View.VISIBLE
        binding.footerText.visibility = View.GONE
    }

    /** Nothing comes after this page: the "more" hint goes. */
    override fun onLastItemWithEnd() {
        binding.footer.visibility = View.GONE
    }

    override fun showMuteState() {
        setMuted(true)
    }

    override fun setMuted(muted: Boolean) {
        // A volume of 0 mutes; with no player, nothing changes.
        player?.volume = if (muted) 0f else 1f
    }

    /** A recording has no host that could leave. */
    override fun onHostLeft() {}

    /**
     * Visible exactly while the pay offer from updatePayToViewUi is on screen.
     */
    override val isOverlayVisible: Boolean
        get() = binding.uncoverCenter.visibility == View.VISIBLE

    override fun onPictureInPictureChanged(isInPictureInPictureMode: Boolean) {
        animateBottomComponents(if (isInPictureInPictureMode) View.GONE else View.VISIBLE)
    }

    override fun onFilterChanged(isFilterOn: Boolean) {
        binding.filter.isSelected = isFilterOn
    }

    override fun onKeyboardVisibilityChanged(isKeyboardShowing: Boolean) {
        binding.footer.visibility = if (isKeyboardShowing) View.GONE else View.VISIBLE
    }

    /** Flings only page the pager; a recording does not react to them. */
    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float) {}

    // ─── playback ──────────────────────────────────────────────────────────────

    private fun preparePlayer() {
        val record = liveItem.record ?: return
        // The HLS playlist, hlsPlayback before urlHls, is preferred; the progressive file from url
        // is used only when neither exists.
        val hls = record.hlsPlayback ?: record.urlHls
        val source: MediaSource = if (hls != null) {
            HlsMediaSource.Factory(DefaultHttpDataSource.Factory()).setAllowChunklessPreparation(true)
                .createMediaSource(MediaItem.fromUri(hls.fixMediaPath(null) ?: hls))
        } else {
            ProgressiveMediaSource.Factory(DefaultHttpDataSource.Factory())
                .createMediaSource(MediaItem.fromUri(record.url?.fixMediaPath(null) ?: return))
        }
        val exoPlayer = ExoPlayer.Builder(requireContext()).build()
        exoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // Player events can still arrive after the view is gone; the isAdded check skips
                // them.
                if (!isAdded) return
                binding.playerProgress.visibility = if (playbackState == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
            }

            override fun onRenderedFirstFrame() {
                // The cover image stays until the first frame is drawn, so no empty player shows
                // in between.
                if (isAdded) binding.img2.visibility = View.GONE
            }
        })
        binding.playerView.player = exoPlayer
        exoPlayer.setMediaSource(source)
        exoPlayer.prepare()
        // The resume point is in milliseconds: the item's own start position wins, otherwise the
        // pager's stored watch time for this id, with "" used when the id is null.
        val resumeAt = if (liveItem.startPosition > 0) liveItem.startPosition else livePagerFragment.getWatchTime(liveItem.id ?: "")
        exoPlayer.seekTo(resumeAt)
        player = exoPlayer
        // The start is reported to the pager in seconds, matching stopPlayback.
        livePagerFragment.startRecordingWatch(liveItem, exoPlayer, resumeAt / 1000)
        startElapsedTimer()
    }

    /** Once a second: the free preview of a pay-to-view recording ends at its limit. */
    private fun startElapsedTimer() {
        elapsedTimer?.cancel()
        elapsedTimer = Timer().also {
            it.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    // The TimerTask runs on the timer's thread, so the check is posted to the main
                    // thread.
                    binding.root.post { checkPreviewLimit() }
                }
            }, 1000L, 1000L)
        }
    }

    private fun checkPreviewLimit() {
        if (!isAdded) return
        val exoPlayer = player ?: return
        // Rounded up, so 10.2 s counts as 11.
        val seconds = ceil(exoPlayer.currentPosition / 1000.0).toLong()
        // With a duration of 300 and 20 percent, the preview is 60; a free time of 45 gives a
        // limit of 45, so the pay offer appears from second 46.
        val preview = (liveItem.duration * (livePagerFragment.getFreeTimePercentage() / 100.0)).roundToInt()
        val limit = min(preview, livePagerFragment.getFreeTimeToWatch())
        if (!isPayedForMe) checkIfPayedForMe()
        // While past the limit and still unpaid, this runs again on every tick.
        if (seconds > limit && isPayToView) updatePayToViewUi()
    }

    private fun showComments() {
        // The sheet is shown through the pager's child fragment manager, so it belongs to the
        // pager rather than to this page.
        CommentsBottomSheetDialog.newInstance(liveItem, false, LiveItem.LikeType.None, commentId, replyId)
            .show(livePagerFragment.childFragmentManager, "CommentsBottomSheetDialog")
        commentId = null
        replyId = null
    }

    private fun showUser() {
        showLiveUserDialog(liveUser, liveItem, object : DismissListener {
            override fun onDismiss() {
                animateBottomComponents(View.VISIBLE)
            }
        }, object : GiftAnimationListener {
            override fun onAnimationEnd(giftId: String, value: Double, isJoker: Boolean) {
                animateBottomComponents(View.VISIBLE)
            }

            override fun onSendSuccess(giftId: String, value: Double, isJoker: Boolean, sendTipResponse: SendTipResponse?) {
                onGiftSent(giftId, value, isJoker, sendTipResponse)
            }
        })
    }

    private fun bindUserName() {
        val status = getStatusText(liveUser.broadcasterStatus)
        // Shows "name · status", or just the name when the status text is empty.
        binding.userName.text = if (status.isEmpty()) liveUser.name else "${liveUser.name} · $status"
    }
}
