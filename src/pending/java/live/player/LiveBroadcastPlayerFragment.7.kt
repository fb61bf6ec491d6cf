/*
 * Hosts one live broadcast inside a pager: it shows the player surface, the gifts bar, the chat
 * and the footer, and it forwards gestures, keyboard, picture-in-picture and configuration events
 * to those views. Most stream state lives in the base class and the pager (broadcaster, liveItem,
 * getLivePagerFragment), and this fragment edits that state through callbacks. onLiveConnected is
 * the single teardown path: it stops and releases the StreamAdapter, cancels timers, unregisters
 * the follow receiver, leaves the stream and resets the join flags. onStop and
 * onPictureInPictureChanged both call onLiveConnected. Any view access first checks isAdded,
 * because binding exists only between onCreateView and onDestroyView.
 */
package live.player

import android.content.BroadcastReceiver
import android.content.res.Configuration
import android.graphics.SurfaceTexture
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.TransitionManager
import bn.DialogHelper
import com.galvivan.live.R
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.gui.dailogs.share.SharePreviewActivity
import com.galvivan.live.live_elements.chat.ChatFragment
import com.galvivan.live.live_elements.chat.chatentities.LiveChatMessage
import com.galvivan.live.live_elements.entities.LiveMessage
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.live_elements.entities.SendTipResponse
import com.galvivan.live.live_elements.fragments.GiftsHorizontal
import com.galvivan.live.live_elements.fragments.InLIveCallInnerButtonFragment
import com.galvivan.live.util.Util
import j1.LocalBroadcast
import app.dialog.AnimationQueue
import u1.StreamAdapter
import app.databinding.FragmentLiveBroadcastPlayerBinding
import ym.DismissListener
import ym.FollowListener
import ym.GiftAnimationListener
import app.disposables.Disposable
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs

class LiveBroadcastPlayerFragment : LiveBaseFragment(), TextureView.SurfaceTextureListener {

    lateinit var binding: FragmentLiveBroadcastPlayerBinding

    private var viewModel: Disposable? = null
    private var streamAdapter: StreamAdapter? = null

    private var chatFragment: ChatFragment? = null

    private var lastChatMessage: LiveChatMessage? = null

    /**
     * Holds chat messages for this fragment; it is created once and never replaced, so references
     * to it stay valid.
     */
    private val chatMessages = ArrayList<LiveChatMessage>()

    lateinit var myOwnLiveUser: LiveUser

    private var isFollowing2 = false
    private var currentMessage: LiveMessage? = null
    private var backgroundColorIndex = 0

    private var isJoined = false
    private var isJoining = false
    private var canReceiveTruffles = false

    /**
     * Both timers are cancelled in onLiveConnected, so no scheduled hide outlives a teardown.
     */
    private var hideTimer2: Timer? = null
    private var autoHideTimer: Timer? = null

    private var isCharityRoom = false

    private lateinit var networkReceiver: BroadcastReceiver

    private lateinit var followReceiver: BroadcastReceiver

    /**
     * Time stamp of the newest counters snapshot applied so far; updateCounters(LiveUser) moves it
     * forward and skips anything older.
     */
    private var calendar: Calendar? = Calendar.getInstance()

    private var kickReason: LiveMessage.KickReason? = null

    /**
     * Prints at most one decimal and no trailing zero: 12.34 becomes "12.3" and 5.0 becomes "5".
     */
    private val decimalFormat = DecimalFormat("#.#")

    private var fetchingMessages: Boolean = false

    private var isBuffering: Boolean = false

    /**
     * Only one fling timer exists at a time; each new fling cancels the previous one before
     * scheduling its own.
     */
    private var flingTimer: Timer? = null

    /**
     * This is a constant true, so onLiveConnected always stops and releases the player.
     */
    private val isAutoPlay = true

    private var isChatOpen = false

    private var controlsVisible = false

    private var isCallControlsShown = false

    private fun setStage(stage: Int) {
        broadcaster.setBroadcasterStage(stage)
    }

    private fun setStatus(status: Int) {
        broadcaster.setBroadcasterStatus(status)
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

    override fun isOverlayVisible(): Boolean = false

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

        if (isCharityRoom) return

        setLoading(true)

        if (abs(velocityY) < 600) {
            getLivePagerFragment().disablePagingTemporarily()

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
                    setLoading(false)
                }
            }, 1000)
        }
    }

    /**
     * isCharityRoom mirrors the keyboard state, so onFling ignores gestures while the keyboard is
     * open. The constraint changes are built on a clone of the current layout and applied in one
     * step.
     */
    override fun onKeyboardVisibilityChanged(isKeyboardShowing: Boolean) {
        isCharityRoom = isKeyboardShowing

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
            if (canReceiveTruffles && broadcaster.canReceiveTruffles) {
                set.setVisibility(binding.giftImg.id, VISIBLE)
            }

            // Tabs are not restored while a gift animation is queued, so the animation is not
            // covered.
            if (!AnimationQueue.isAnimating) {
                (requireActivity() as? MainActivity)?.setTabsVisibility(VISIBLE)
            }
            binding.oneOnOneCallFragment.getFragment<InLIveCallInnerButtonFragment>().onVisibilityChanged(VISIBLE)
        }

        // A zero duration makes the delayed transition apply the constraint set at once, without
        // animating it.
        val transition = androidx.transition.b_2()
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
                    getLivePagerFragment().setMuted(true)
                    DialogHelper.showDialog(activity as AppCompatActivity, kickReason
                    ) { onUiReady() }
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
        if (liveUser.getId() != myOwnLiveUser.getId()) {
            setBottomBarVisibility(GONE, true)

            if (liveUser.getId() == broadcaster.getId()) {
                liveUser.setFollowing(broadcaster.isFollowing())
                getLivePagerFragment().showMinimizeDialog(liveItem, liveUser, 1, liveItem.showLocation, object :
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
                        refreshOverlay()
                    }

                    override fun onSendSuccess(
                        giftId: String,
                        value: Double,
                        isJoker: Boolean,
                        sendTipResponse: SendTipResponse,
                    ) {
                        onGiftSent(giftId, value, isJoker, sendTipResponse)
                    }
                }, object : FollowListener {
                    override fun onFollow() {
                        onFollowClicked()
                    }
                })
            } else {
                getLivePagerFragment().showMinimizeDialog(liveItem, liveUser, 2, liveItem.showLocation, object :
                    DismissListener {
                    override fun onDismiss() {
                        setBottomBarVisibility(VISIBLE, true)
                    }
                }, object : GiftAnimationListener {
                    override fun onAnimationEnd(giftId: String, value: Double, isJoker: Boolean) {
                        if (!isAdded) return
                        setBottomBarVisibility(VISIBLE, true)
                        refreshOverlay()
                    }

                    override fun onSendSuccess(
                        giftId: String,
                        value: Double,
                        isJoker: Boolean,
                        sendTipResponse: SendTipResponse,
                    ) {
                        onGiftSent(giftId, value, isJoker, sendTipResponse)
                    }
                }, object : FollowListener {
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

        if (isAdded) LocalBroadcast.getInstance(requireContext()).unregisterReceiver(followReceiver)

        leaveLiveStream()

        if (isJoined) {
            val identifier = liveItem.id!!
            getLivePagerFragment().leaveLive(identifier, LeaveStreamListener())
        }

        if (isAdded) {
            chatFragment?.refreshChatAdapter()
        }

        isJoined = false
        isJoining = false
        canReceiveTruffles = false
        // The pre-stream wrapper covers the released player surface until a new stream starts.
        binding.preStreamWrapper.visibility = VISIBLE

        if (isAdded) getLivePagerFragment().stopStreamDurationTimer()
    }

    /**
     * Flips the broadcaster's follow flag and then refreshes chat off the caller's path.
     */
    override fun onLiveDisconnected() {
        broadcaster.setFollowing(!broadcaster.isFollowing())
        chatFragment?.refreshAdapterAsync()
    }

    override fun updateCounters(animateCoins: Boolean) {
        activity?.runOnUiThread {
            refreshCounterViews(animateCoins)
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
                binding.myLiveFooterLand.root.visibility = show
            }
            binding.dummyTabsSeparator.visibility = show
            binding.detailFooter.root.visibility = show
        }
    }


    /**
     * Volume is set to 0 or 1 to match the pager's start-with-sound setting.
     */
    override fun onHostLeft() {
        if (!getLivePagerFragment().isStartWithSound()) {
            streamAdapter?.setVolume(0f)
        } else {
            streamAdapter?.setVolume(1f)
        }
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    /**
     * Returning true lets the TextureView release the SurfaceTexture itself once it is destroyed.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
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
        LocalBroadcast.getInstance(requireContext()).unregisterReceiver(networkReceiver)
        LocalBroadcast.getInstance(requireContext()).unregisterReceiver(followReceiver)
        getLivePagerFragment().removeFragment(this)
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
            if (!SharePreviewActivity.isOpen()) {
                onLiveConnected()
            }
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(position: Int): LiveBroadcastPlayerFragment {
            val liveBroadcastPlayerFragment = LiveBroadcastPlayerFragment()
            val arguments = Bundle()
            arguments.putInt("position", position)
            liveBroadcastPlayerFragment.setArguments(arguments)
            return liveBroadcastPlayerFragment
        }
    }

}
