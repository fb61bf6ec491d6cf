/*
 * A pager page that plays one live broadcast and hosts its chat, gifts bar and controls.
 * onViewCreated takes its item and current user from the parent LivePagerFragment by the
 * "position" argument, adapts the buttons to whether the host activity is MainActivity, then sets
 * up gifts, chat, player and observers. joinLiveStream runs the join sequence once, guarded by
 * isJoining: broadcaster info, player, chat history, then either the new keyboard or the gifts
 * bar, then the stream subscription. Gift and tip results are echoed into the chat and passed to
 * TipResultPresenter. leaveChannel unsubscribes only while fetchingMessages is set.
 */
package live.player

import android.content.pm.ActivityInfo
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.TextureView
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.galvivan.live.R
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.live_elements.chat.ChatFragment
import com.galvivan.live.live_elements.chat.chatentities.LiveChatMessage
import com.galvivan.live.live_elements.entities.CreditTrsArea
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.entities.LiveMessage
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.live_elements.entities.SendTipResponse
import com.galvivan.live.live_elements.fragments.GiftsHorizontal
import com.galvivan.live.util.Util
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Calendar
import java.util.Timer
import app.ads.ColorPalette
import app.ads.LiveUtils
import app.ads.TipResultPresenter
import app.ads.TranslatorHolder
import app.dialog.AnimationQueue
import dialogs2.AlertDialogFragment
import media.StreamAdapter

class LiveBroadcastPlayerFragment : LiveBaseFragment(), TextureView.SurfaceTextureListener {
    // Class variables
    private lateinit var player: StreamAdapter
    private var index: Int = 0
    /**
     * Holds a color resource id taken from the palette, not an index; it is passed straight to
     * ContextCompat.getColor.
     */
    private var randomColorPosition = 0

    /**
     * Set by joinLiveStream so the steps after its isJoining check run only on the first call for
     * this page.
     */
    private var isJoining = false
    private var isBroadcaster = false
    /**
     * Gates leaveChannel, which unsubscribes from the item's channel only while this is true.
     */
    private var fetchingMessages = false

    private var autoHideTimer: Timer? = null
    private var finishTimer: Timer? = null

    private var isFollowing2 = false
    private var controlsWereVisible = false
    private var charityRoom = false
    private var broadcasterBlocked = false
    private var kickReason: LiveMessage.KickReason? = null
    private var freeBroadcast = false
    private var chatFragment: ChatFragment? = null
    private val chatMessages = ArrayList<LiveChatMessage>()
    private val listener = LiveListener(this)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.colorBackground.background as GradientDrawable).apply {
            pageIndex = if (requireActivity() is MainActivity) {
                resources.getDimensionPixelSize(R.dimen.tabs_bar_height)
            } else {
                Util.dpToPx(5, requireContext())
            }
            (binding.bottomContainer.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = chatBottomMargin()
        }

        // The position wraps around the palette with modulo, so neighbouring pages get different
        // backgrounds; for example, position 7 with 5 colors picks colors[2].
        randomColorPosition = ColorPalette.instance.colors[requireArguments().getInt("position") % ColorPalette.instance.colors.size]

        context?.run{ randomColorPosition.let { color -> (binding.colorBackground.background as GradientDrawable).setColor(ContextCompat.getColor(requireContext(), color)) } }
        // The cast throws if this fragment is not hosted inside a LivePagerFragment; the item, the
        // current user and scrolling all come from that parent.
        livePagerFragment = parentFragment as LivePagerFragment
        bindUser(livePagerFragment.currentUser)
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
                onCloseClick(this, it)
            }
        } else {
            binding.closeButton.visibility = View.GONE
        }

        if(requireActivity() is MainActivity) {
            binding.menuButton.visibility = View.VISIBLE
            binding.menuButton.setOnClickListener {
                onMenuClick(this, it)
            }
        }

        // A null or empty extra link leaves the button at its layout visibility and without a
        // click listener.
        if(livePagerFragment.extraLink?.isNotEmpty() == true) {
            binding.extraLinkButton.visibility = View.VISIBLE
            binding.extraLinkButton.setOnClickListener {
                onExtraLinkClick(this, it)
            }

        }
        updateStreamViews()

        if (requireActivity() !is MainActivity)
        {
            binding.minimizeButton.setOnClickListener {
                onMinimizeClick(this, it)
            }
        } else {
            binding.minimizeButton.visibility = View.GONE
        }

        // Setup runs last so that gifts, chat, player and observers all see the liveItem chosen
        // above.
        setupGiftsBar()
        setupChat()
        setupPlayerView()
        setupObservers()
    }

    /**
     * Echoes a successful gift or tip into the chat as a message from the own user to the
     * broadcaster, then shows the tip result dialog.
     */
    override fun handleSendGiftSuccess(
        giftName: String?,
        value: Double,
        isJoker: Boolean,
        sendTipResponse: SendTipResponse?
    ) {
        // Pager scrolling is allowed again only after 300 ms, and the free-gift check reads the
        // user after that delay; gifts reload only if the sent name is a key in freeGifts.
        CoroutineScope(Dispatchers.Main).launch {
            delay(300)
            livePagerFragment.allowScroll = true
            if (Util.getMyUser().freeGifts.containsKey(giftName)) {
                refreshGifts()
            }
        }
        chatFragment?.setFreeEnter(true)

        val chatMessage = LiveChatMessage()
        // A named gift becomes a GIFT message carrying the name; a null name means a plain tip
        // whose value is the amount as text, so 25.0 becomes "25.0".
        if(giftName != null) {
            chatMessage.type = LiveChatMessage.Type.GIFT
            chatMessage.value = giftName

            if(isJoker){
                chatMessage.additional = LiveChatMessage.Additional().apply {
                    joker = true
                }
            }
        } else {
            chatMessage.type = LiveChatMessage.Type.TIP
            chatMessage.value = value.toString()
        }

        // The price is set for both kinds, so a gift message also carries its amount.
        chatMessage.price = value
        chatMessage.sender = LiveChatMessage.MessageUser(myOwnLiveUser.id, myOwnLiveUser.name)
        chatMessage.receiver = LiveChatMessage.MessageUser(liveUser2.id, liveUser2.name)
        chatMessage.createdAt = Calendar.getInstance()
        chatFragment?.addMessage(chatMessage)

        // The two positional -1 arguments are accepted among the named ones only because they sit
        // in their declared parameter slots; the widths are 10 dp for the plain Trs bars and 30 dp
        // for the free ones, in pixels.
        TipResultPresenter.showTipResult(
            appUser = myOwnLiveUser,
            parentFragmentManager = parentFragmentManager,
            context = context,
            updateStatusInterface = UpdateBroadcasterStatusFunction(this@LiveBroadcastPlayerFragment),
            updateStatusLevelFunctionBroadcast = UpdateBroadcasterLevelFunction(this@LiveBroadcastPlayerFragment),
            updateStatusLevelFunctionViewer = UpdateViewerLevelFunction(this@LiveBroadcastPlayerFragment),
            info = null,
            getInfoF = null,
            getStatusNameFunction = GetStatusNameFunction(livePagerFragment),
            translator = TranslatorHolder.getTranslator(),
            remainingTrsWidth = LiveUtils.dpToPx(10, requireContext()),
            remainingTrsLockWidth = LiveUtils.dpToPx(10, requireContext()),
            sendTipResponse = sendTipResponse,
            remainingFreeTrsLockWidth = LiveUtils.dpToPx(30, requireContext()),
            remainingFreeTrsWidth = LiveUtils.dpToPx(30, requireContext()),
            -1,
            -1,
            broadcasterName = liveUser2.name!!,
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
            liveUser2,
            liveItem.id!!,
            points,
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

        refreshGifts()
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
        prepareJoin()
        startWatching()
        chatFragment?.setFreeEnter(false)
        // Rechecked after prepareJoin and startWatching, before binding and the activity are
        // touched.
        if (!isAdded) return

        binding.loadingView.stop()

        // SCREEN_ORIENTATION_USER lets the user's rotation setting decide orientation once joined.
        requireActivity().requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_USER
        // Steps run in order on the main thread: info, player, broadcaster observer, follow
        // button, chat history from cur2Room, then the viewer timer.
        CoroutineScope(Dispatchers.Main).launch {
            if (liveItem != null) {
                liveItem = liveItem
                AnimationQueue.setBlockAnimations(liveItem.blockAnimations)
                showBroadcasterInfo(this@LiveBroadcastPlayerFragment)
                startPlayer(this@LiveBroadcastPlayerFragment)
                observeBroadcaster(this@LiveBroadcastPlayerFragment)
                setupFollowButton(this@LiveBroadcastPlayerFragment)
                showChatHistory(this@LiveBroadcastPlayerFragment, cur2Room)
                startViewerTimer(this@LiveBroadcastPlayerFragment)

                // With the new keyboard, gifts bar setup is skipped; otherwise controls are
                // enabled and the GiftsHorizontal in giftsFrame gets the item and LIVE area before
                // the bar shows, and that cast fails if giftsFrame holds another fragment type.
                if (canHaveNewKeyboard) {
                    lifecycleScope.launch {
                        setupNewKeyboard()
                    }
                } else {
                    setControlsEnabled(this@LiveBroadcastPlayerFragment, true)

                    (binding.giftsFrame.getFragment<Fragment>() as GiftsHorizontal)
                        .setupParams(liveItem, CreditTrsArea.LIVE)
                    showGiftsBar(this@LiveBroadcastPlayerFragment)
                }
            } else if (activity != null && isAdded) {
                requireActivity().runOnUiThread {
                    AlertDialogFragment.show(requireActivity().supportFragmentManager)
                }
            }
        }

        // When called on the main thread, this runs before the launched block, since
        // Dispatchers.Main posts that block rather than running it at once.
        subscribeToStream()
    }

    fun leaveChannel() {
        if (fetchingMessages) {
            livePagerFragment.unsubscribeFromChannel(liveItem.id!!)
        }
    }

    companion object {
        /**
         * The position is the only argument; onViewCreated reads it for both the item and the
         * background color, so an instance built without this factory fails in requireArguments.
         */
        fun newInstance(position: Int): LiveBroadcastPlayerFragment {
            val bundle = Bundle()
            bundle.putInt("position", position)
            val liveBroadcastFragment = LiveBroadcastPlayerFragment()
            liveBroadcastFragment.arguments = bundle
            return liveBroadcastFragment
        }
    }

    fun isFreeBroadcast(): Boolean {
        return freeBroadcast
    }

    fun isCharityRoom(): Boolean = charityRoom

    /**
     * Hides the top and bottom overlays when the host leaves.
     */
    override fun onHostLeft() {
        binding.topOverlay.visibility = View.GONE
        binding.bottomOverlay.visibility = View.GONE
    }
}
