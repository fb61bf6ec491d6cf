/*
 * Runs the viewer side of a live broadcast by subscribing to the stream's message feed and
 * reacting to each message type. Depending on the type it updates the live item's counters, the
 * chat, the gift and heart animations, the private-mode state, the wish-bot banner and the goal
 * display. newInstance stores the pager position in the arguments; subscribeToLiveMessages records
 * the start time and registers a listener with the pager fragment. Each incoming LiveMessage
 * passes a creation-time filter, a check that it belongs to this live while playback is ready, and
 * a receiver filter for private chat lines, and is then dispatched on its type. Most branches
 * change the shared live item's counters in place and then call updateCounters, so the live item
 * is the state shared between this listener and the display code.
 */
package live.player

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.TextureView
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.ads.ChatPrivateDialogs
import app.ads.LiveUtils
import app.gifts.GiftsStore
import app.live.broadcast.GiftsManager
import com.petersamokhin.android.floatinghearts.HeartsView
import com.galvivan.live.R
import com.galvivan.live.live_elements.chat.chatentities.LiveChatMessage
import com.galvivan.live.live_elements.entities.CallSettings
import com.galvivan.live.live_elements.entities.LiveMessage
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.live_elements.settings.Bot
import java.util.Calendar
import java.util.Timer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import messaging.LiveMessageListener
import pr.d1_2

/**
 * As a TextureView.SurfaceTextureListener, the fragment is the type that receives a TextureView's
 * surface availability, size-change, update and destruction callbacks.
 */
class LiveBroadcastPlayerFragment : LiveBaseFragment(), TextureView.SurfaceTextureListener {

    /**
     * Being lateinit, reading this before it is assigned throws
     * UninitializedPropertyAccessException; the message listener below identifies the current
     * viewer through myOwnLiveUser, not through this field.
     */
    lateinit var liveUser: LiveUser

    /**
     * Holds the chat messages of every BOT message that arrives while it does not belong to this
     * live or playback is not ready. The add runs after the WELCOME and WISH checks, so every BOT
     * message reaching that branch is stored, including welcome messages for other recipients.
     */
    private val chatMessages = ArrayList<LiveChatMessage>()
    private var isEndMessageTriggered = false

    private var hideTimer: Timer? = null
    private var hideTimer2: Timer? = null

    /**
     * Wall-clock epoch milliseconds taken when the subscription starts.
     */
    private var lastActivityTime: Long = 0
    /**
     * Set to true when subscribeToLiveMessages runs; the listener never resets it.
     */
    private var fetchingMessages = false

    private var controlsWereVisible: Boolean = false

    private var ignoreMessages = false

    private var isBuffering: Boolean = false

    private var kickReason: LiveMessage.KickReason? = null

    private var isPrivateStream: Boolean = false


    companion object {

        private val TAG: String = LiveBroadcastPlayerFragment::class.java.simpleName

        /**
         * The position goes into the arguments bundle under "position" rather than a constructor
         * parameter, because Android restores a fragment's arguments when it recreates the
         * fragment.
         */
        fun newInstance(pos: Int): LiveBroadcastPlayerFragment = LiveBroadcastPlayerFragment().apply {
            arguments = Bundle().apply {
                putInt("position", pos)
            }
        }
    }

    /**
     * getLiveItem().id must be non-null before this is called, because the !! on it throws
     * NullPointerException otherwise.
     */
    private fun subscribeToLiveMessages() {

        fetchingMessages = true
        // Calendar.getInstance().timeInMillis is the current time in epoch milliseconds.
        lastActivityTime = Calendar.getInstance().timeInMillis

        // The anonymous listener captures the fragment, so it reads fields such as
        // isPlaybackReady, myOwnLiveUser and liveStartTimeMillis when each message arrives, not
        // when the subscription was made.
        getPagerFragment().subscribeToStreamMessages(getLiveItem().id!!, object : LiveMessageListener {
            override fun onLiveMessage(liveMessage: LiveMessage) {
                val list = chatMessages

                // Drops chat messages created before the live started: with liveStartTimeMillis
                // 1,000,000 and createdAt 999,500 the message is ignored. The == true turns a null
                // chain (no chat message or no createdAt) into false, so such messages go on.
                if (liveMessage.liveChatMessage?.createdAt?.let { it.timeInMillis < liveStartTimeMillis } == true) {
                    return
                }

                Log.d("javaClass", "LiveMessage type = ${liveMessage.type} isJoined = $liveEnded")
                // Only messages for this live are dispatched, and only once isPlaybackReady is
                // true; everything else falls to the else branch, which keeps only bot messages.
                if (liveMessage.liveId == getLiveItem().id!! && isPlaybackReady) {
                    // private messages are only handled when addressed to this viewer or to the streamer
                    if (liveMessage.liveChatMessage != null && liveMessage.liveChatMessage?.receiver != null
                        && liveMessage.liveChatMessage?.receiver?.id != myOwnLiveUser.id
                        && liveMessage.liveChatMessage?.receiver?.id != getStreamer().id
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
                            setPendingMessage(liveMessage)
                            if (!(binding.playerView.player?.isPlaying ?: false)) {
                                // lastMessage!! relies on setPendingMessage having filled
                                // lastMessage, and throws if it is still null.
                                onLiveMessageReceived(lastMessage!!)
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
                                        liveMessage.liveChatMessage?.wasPrivateBeforeWishbot = isPrivateBeforeWishbot
                                    }
                                    // A coroutine in lifecycleScope is cancelled when the
                                    // fragment's lifecycle is destroyed.
                                    lifecycleScope.launch {
                                        handleChatMessage(liveMessage.liveChatMessage!!)
                                    }
                                }
                                handleChatMessage(liveMessage.liveChatMessage!!)
                                onChatMessage(liveMessage.liveChatMessage!!)
                            }
                        }
                        LiveMessage.Type.JOIN_LIVE -> {
                            if (liveMessage.liveChatMessage != null) {
                                // A join that carries a chat line needs both lastSeenCalendar and
                                // createdAt set, with createdAt not earlier than lastSeenCalendar;
                                // Calendar is Comparable, so < uses compareTo. With lastSeen at
                                // 12:00 and createdAt at 11:59 the join is dropped. A join with no
                                // chat line skips this check.
                                if ((lastSeenCalendar == null) || (liveMessage.liveChatMessage?.createdAt == null) || (liveMessage.liveChatMessage?.createdAt!! < lastSeenCalendar!!)) {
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
                                            || (liveMessage.liveUser!!.isPatron && liveMessage.liveUser!!.isNew)
                                        ) {
                                            // The synthetic line is stamped with the device's
                                            // current time, not the server's.
                                            val message =
                                                LiveChatMessage(null, LiveChatMessage.Type.NEW_JOIN, null, getLiveItem().id, LiveChatMessage.MessageUser(liveMessage.liveUser?.id, liveMessage.liveUser?.name), createdAt = Calendar.getInstance()).apply {
                                                    additional = LiveChatMessage.Additional(false, liveMessage.liveUser!!.viewerStage)
                                                    additional!!.statuses = liveMessage.liveUser!!.viewerStatusesRelativeToOtherUser
                                                }
                                            getChatFragment()?.addChatMessage(message)
                                        }
                                    }
                                }
                            }
                            liveMessage.liveUser?.let {
                                if (it.additional != null) {
                                    // The wish banner is refreshed only when the joiner carries
                                    // additional data, a wish bot is running and the banner is
                                    // visible.
                                    if (hasWishBot && binding.wishBanner.root.visibility == View.VISIBLE) {
                                        updateWishBotBanner()
                                    }
                                }
                            }
                        }
                        LiveMessage.Type.LEAVE_LIVE -> {
                            if (liveMessage.liveChatMessage != null) {
                                // Leaves use the same time filter as joins, and the same rule that
                                // the viewer's own leave does not change counters.
                                if ((lastSeenCalendar == null) || (liveMessage.liveChatMessage?.createdAt == null) || (liveMessage.liveChatMessage?.createdAt!! < lastSeenCalendar!!)) {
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
                                getChatFragment()?.addChatMessage(liveMessage.liveChatMessage!!)
                            }
                        }
                        LiveMessage.Type.KICKED_FROM_LIVE -> {
                            // When the kicked user is this viewer, the kick reason is passed on.
                            // When it is someone else, the current view count drops by one, but
                            // only if the counters object exists.
                            if (liveMessage.liveUser != null && liveMessage.liveUser!!.id == myOwnLiveUser.id) {
                                onKickReason(liveMessage.kickreason)
                            } else if (getLiveItem().counters != null) {
                                val counters = getLiveItem().counters!!
                                counters.crrviews = counters.crrviews - 1
                                updateCounters()
                            }
                        }
                        LiveMessage.Type.SEND_TIP, LiveMessage.Type.SEND_GIFT -> {
                            // Credits grow by the tip value converted to Double, or by the gift's
                            // price. Credits of 100.0 and a gift price of 25.0 give 125.0. The !!
                            // calls throw if credits, value or price is missing.
                            if (liveMessage.type == LiveMessage.Type.SEND_TIP) {
                                getLiveItem().counters?.let { counters ->
                                    counters.credits = getLiveItem().counters?.credits!! + liveMessage.liveChatMessage?.value?.toDouble()!!
                                }
                            } else {
                                getLiveItem().counters?.let { counters ->
                                    counters.credits = getLiveItem().counters?.credits!! + liveMessage.liveChatMessage?.price!!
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
                                val item = getLiveItem()
                                val amountSpentOnCurrentLive = item.amountSpentOnCurrentLive
                                val spent = if (liveMessage.type == LiveMessage.Type.SEND_TIP) {
                                    liveMessage.liveChatMessage?.value?.toDouble()!!
                                } else {
                                    liveMessage.liveChatMessage?.price!!
                                }
                                item.amountSpentOnCurrentLive = amountSpentOnCurrentLive + spent.toInt()
                                updateWishBotBanner()
                            }
                            val giftId: String?
                            val price: Double
                            if (liveMessage.type == LiveMessage.Type.SEND_GIFT) {
                                // Gifts are looked up in the GiftsStore map by the message's
                                // value. An unknown gift still animates, with a null giftId and a
                                // price of 0.0; a tip's price is its value as Double.
                                val gift = GiftsStore.getInstance().getGifts()[liveMessage.liveChatMessage!!.value]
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
                                    val giftsManager = GiftsManager
                                    if (giftsManager.isSoundEnabled()) {
                                        CoroutineScope(d1_2.b()).launch {
                                        }
                                    }
                                    getChatFragment()?.setExpanded(false)
                                    val targetLocation = getChatFragment()?.getGiftTargetLocation()
                                    isLiveStream()
                                    val hostActivity = requireActivity() as AppCompatActivity
                                    val isJoker = liveMessage.liveChatMessage!!.additional != null
                                            && liveMessage.liveChatMessage!!.additional!!.isJoker
                                    // the gift flies in from the lower middle of the screen
                                    val startX = LiveUtils.getScreenSize(context)!!.x / 2 - LiveUtils.dpToPx(23, context!!)
                                    // The start point is half the screen width minus 23dp, and the
                                    // screen height minus 100dp. On a 1080x2340 screen at density
                                    // 3 this gives x = 540 - 69 = 471 and y = 2340 - 300 = 2040.
                                    val startY = LiveUtils.getScreenSize(context)!!.y - LiveUtils.dpToPx(100, context!!)
                                    giftsManager.showGift(
                                        hostActivity, giftId, price, isJoker, false, startX, startY,
                                        targetLocation!![0], targetLocation[1], getPagerFragment().getGiftsLayer(),
                                        false, true, true, { }, null, GiftsManager.Origin.VIEWER_TOP_DROPDOWN
                                    )
                                    // The chat line is added after showGift has been called, so it
                                    // follows the animation request.
                                    getChatFragment()?.addChatMessage(liveMessage.liveChatMessage!!)
                                } else if (isAdded) {
                                    getChatFragment()?.addChatMessage(liveMessage.liveChatMessage!!)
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
                                            getPagerFragment().addHearts(likes, requireActivity().findViewById<View>(R.id.heartsView) as HeartsView)
                                        }
                                    }
                                    val counters = getLiveItem().counters!!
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
                            getLiveItem().isPrivate = true
                            val chatLiveItem = getChatFragment()?.getLiveItem()
                            if (chatLiveItem != null) {
                                chatLiveItem.isPrivate = true
                            }
                            if (!hasWishBot) {
                                // The stream is muted on going private unless a wish bot is
                                // running.
                                setMuted(true)
                            }
                            if (isAdded) {
                                // This live's id joins the pager's list of streams that became
                                // private, and that list is returned to the host activity's caller
                                // with RESULT_OK, which Android delivers when the activity
                                // finishes.
                                val streamsThatBecamePrivate = getPagerFragment().getStreamsThatBecamePrivate()
                                streamsThatBecamePrivate.add(getLiveItem().id!!)
                                val intent = Intent()
                                intent.putExtra("streamsThatBecamePrivate", getPagerFragment().getStreamsThatBecamePrivate())
                                getPagerFragment().setPrivateStreamsChanged(true)
                                if (isAdded) {
                                    requireActivity().setResult(Activity.RESULT_OK, intent)
                                }
                            }
                            // The icon change, private dialog and hidden hint are posted to run
                            // 500 ms later through the view's message queue.
                            binding.privateIcon.postDelayed({
                                binding.privateIcon.setImageResource(R.drawable.private_on)
                                ChatPrivateDialogs.show(requireActivity())
                                binding.privateHint.visibility = View.GONE
                            }, 500L)
                        }
                        LiveMessage.Type.GOT_VIEWER_STATUS -> {
                            val pagerFragment = getPagerFragment()
                            // Status messages are built to appear in chat only when the viewer is
                            // not a wish-bot payer, status data is present, and that data's phone
                            // differs from the viewer's id.
                            val showInChat = !checkWishBotPayer() && liveMessage.gotViewerStatusData != null
                                    && liveMessage.gotViewerStatusData!!.phone != myOwnLiveUser.id
                            for (message in pagerFragment.buildViewerStatusMessages(liveMessage, showInChat)) {
                                getChatFragment()?.addChatMessage(message)
                            }
                            // When no user is attached, the VIP count rises by one only for a
                            // viewer who was not VIP before: crrvip 3 becomes 4. updateCounters
                            // then runs in every case.
                            if (liveMessage.liveUser != null) {
                                updateCounters(liveMessage.liveUser!!)
                            } else if (liveMessage.gotViewerStatusData != null) {
                                if (!liveMessage.gotViewerStatusData!!.wasVip) {
                                    val counters = getLiveItem().counters!!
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
                                        getPagerFragment().showLevelUp(liveMessage.liveChatMessage!!, getStreamer(), false)
                                    }
                                }
                            }
                        }
                        LiveMessage.Type.UPDATE_LIVE -> {
                            val liveItem = liveMessage.liveItem
                            Log.d("Update Live", "Received update live")
                            if (liveItem != null) {
                                // Only these editable fields are copied from the incoming live
                                // item, and the rest of the local item is kept.
                                getLiveItem().liveImg = liveItem.liveImg
                                getLiveItem().themeImg = liveItem.themeImg
                                getLiveItem().showLocation = liveItem.showLocation
                                getLiveItem().liveLocation = liveItem.liveLocation
                                getLiveItem().description = liveItem.description
                                getLiveItem().tags = liveItem.tags
                                getLiveItem().orientation = liveItem.orientation
                                getLiveItem().blockAnimations = liveItem.blockAnimations
                                // The new block-animations flag goes to GiftsManager before the
                                // timers are refreshed.
                                GiftsManager.setBlockAnimations(getLiveItem().blockAnimations)
                                refreshTimers()
                                getLiveItem().wishBot = liveItem.wishBot
                                getLiveItem().wishBotAskingPrice = liveItem.wishBotAskingPrice
                                // An asking price of 0 stops a running wish bot. A positive price
                                // starts one only when none is running, with the start time
                                // defaulting to now. A price change while a bot is running does
                                // not restart it.
                                if (hasWishBot && getLiveItem().wishBotAskingPrice == 0) {
                                    stopWishBot()
                                } else if (!hasWishBot && getLiveItem().wishBotAskingPrice > 0) {
                                    getLiveItem().wishBotStartTime = liveItem.wishBotStartTime
                                    if (getLiveItem().wishBotStartTime == null) {
                                        getLiveItem().wishBotStartTime = Calendar.getInstance()
                                    }
                                    startWishBot()
                                }
                                // A missing CallSettings is created first. A missing incoming
                                // price or enabled flag becomes 0.0 or false, and the player view
                                // is reset only after every field is updated.
                                if (getLiveItem().callSettings == null) {
                                    getLiveItem().callSettings = CallSettings()
                                }
                                getLiveItem().callSettings?.price = liveItem.callSettings?.price ?: 0.0
                                getLiveItem().callSettings?.enabled = liveItem.callSettings?.enabled ?: false
                                resetPlayerView()
                            }
                        }
                        LiveMessage.Type.BECAME_WISHBOT_PAYER -> {
                            // The payer count rises and the banner refreshes only when counters
                            // exist; isWishBotPayer is set only when this viewer is the sender.
                            getLiveItem().counters?.let { counters ->
                                counters.crrwishbotpayers = counters.crrwishbotpayers + 1
                                updateWishBotBanner()
                            }
                            liveMessage.liveChatMessage?.sender?.let { sender ->
                                if (sender.id == myOwnLiveUser.id) {
                                    getLiveItem().isWishBotPayer = true
                                }
                            }
                        }
                        LiveMessage.Type.KICK_MANY -> {
                            handleLiveMessage(liveMessage)
                        }
                        LiveMessage.Type.GOAL_UPDATED, LiveMessage.Type.GOAL_ADDED, LiveMessage.Type.GOAL_ENDED -> {
                            // The goal is replaced by the incoming live item's goal, which becomes
                            // null when that item or its goal is missing, before the goal view is
                            // refreshed.
                            getLiveItem().goal = liveMessage.liveItem?.goal
                            refreshGoal()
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


}
