/*
 * The broadcaster's screen. It opens on the pre-broadcast fragment (image, tags, price, invites,
 * goal); when its countdown ends the settings go to the server as a new live (with a small Base64
 * copy of the live image), the connection is checked and the RTMP publisher is started with the
 * streaming licence from the app model, then the live is started on the server and the chat,
 * counters, goal and viewer tools of the running live are shown. Without a licence string nothing
 * is published. Closing asks whether to end the live, ends it on the server and opens the
 * broadcaster's summary. The helpers beside this file (callbacks, coroutines, listeners) reach in
 * through the members below.
 */
package com.galvivan.live.live_elements.activities.broadcast

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AlphaAnimation
import androidx.lifecycle.lifecycleScope
import app.ads.PermissionManager
import app.base.BroadcastBaseActivity
import app.databinding.MyLiveBroadcastBinding
import app.dialog.AnimationQueue
import app.listeners.LiveMessageListener
import app.live.broadcast.AppPreferences
import app.luckywheel.LiveWheelDialog
import app.model.MediaSourceType
import app.profile.CurrentViewersDialog
import app.profile.ProfileBroadcasterDialog
import app.repositories.LiveRepository
import app.repositories.UserSupportersRepository
import callbacks.StartLiveCallback
import com.bumptech.glide.Glide
import com.galvivan.live.connectivity.apiservices.LiveAPIServices
import com.galvivan.live.gui.activities.broadcast.TruffleLiveEndLiveBroadcasterActivity
import com.galvivan.live.live_elements.chat.ChatFragment
import com.galvivan.live.live_elements.chat.chatentities.LiveChatMessage
import com.galvivan.live.live_elements.entities.CreditTrsArea
import com.galvivan.live.live_elements.entities.InLiveCallObject
import com.galvivan.live.live_elements.entities.Invited
import com.galvivan.live.live_elements.entities.LiveGoal
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.entities.LiveMessage
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.live_elements.fragments.GoalFragment
import com.galvivan.live.live_elements.interfaces.ArMasksIntegrator
import com.galvivan.live.live_elements.settings.BroadcastSettings
import com.galvivan.live.live_elements.settings.LiveConfiguration
import com.galvivan.live.live_elements.settings.WishBot
import com.galvivan.live.models.Chat
import com.galvivan.live.models.User
import com.galvivan.live.util.FileUploadUtil
import com.galvivan.live.util.GeneralPopupButton
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import dialogs.GeneralPopupDialog
import dialogs.MediaType2
import dialogs.PpvPriceDialog
import dialogs2.AlertDialogFragment
import dialogs2.LiveCallSettingsDialog
import dialogs2.LiveGoalSettingsDialog
import dialogs2.TopInfoDropDown
import gui.chat.actions.ActivityNavigator
import helpers.OrientationHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import live.more.tooltip.LiveMoreTooltip
import live.player.ArMasksFragment
import live.player.GiftGestureDialog
import live.player.PreBroadcastFragment2
import net.lanvarel.nanoStream.settings.NsxSettings
import net.lanvarel.nanoStream.streamer.INanoStream
import net.lanvarel.nanoStream.streamer.NanoStream
import net.lanvarel.nanoStream.streamer.util.NsxMediaController
import net.lanvarel.nanoStream.util.INsxEventListener
import net.lanvarel.nanoStream.util.NsxEvent
import java.io.File
import java.util.Timer

/**
 * Serves as the event listener of its own publisher (startStreamer passes this) and as the masks
 * integrator for ArMasksFragment. The private liveStarted flag is the switch most UI methods read:
 * false keeps the pre-broadcast fragment up and hides chat, stream time, viewers and gestures;
 * true does the opposite.
 */
class LiveBroadcastActivity : BroadcastBaseActivity(), ArMasksIntegrator, INsxEventListener {

    /** Which of the live's pictures an upload replaces. */
    enum class StreamMode { BROADCAST, THEME, FRAME }

    companion object {
        private const val TAG = "LiveBroadcastActivity"
        /**
         * Passed to captureImage in openCamera and matched in onActivityResult, where it makes the
         * picture come from pendingImageUrl instead of the result intent's data.
         */
        private const val REQUEST_CAMERA = 6597
        /**
         * Lives in the companion, so it is one flag for the whole process rather than per screen;
         * onCreate sets it and onDestroy clears it.
         */
        private var running = false

        /** True while a broadcaster screen exists; a second one is not opened then. */
        @JvmStatic
        fun isRunning(): Boolean = running

        /** The goal fragment's close and boost: false hides the goal, true opens its settings. */
        @JvmStatic
        fun relaySetEditing(activity: LiveBroadcastActivity, editing: Boolean) {
            // setGoalEditing is private, so the goal fragment's listener reaches it only through
            // this companion relay.
            activity.setGoalEditing(editing)
        }
    }

    lateinit var binding: MyLiveBroadcastBinding
    lateinit var userSupportersRepository: UserSupportersRepository
    /**
     * The activity's copy of the settings; the pre-broadcast fragment keeps its own, which
     * afterLiveStarted and onActivityResult prefer when it exists.
     */
    var broadcastSettings: BroadcastSettings? = null
    var preBroadcastFragment: PreBroadcastFragment2? = null
    var chatFragment: ChatFragment? = null
    /** Image chosen in the image-source popup and not uploaded yet. */
    var pendingImageUrl: String? = null
    /** True while the stream view is being flung; a tap then only ends the fling. */
    var currentResolution = false

    /**
     * Read from the intent in onCreate; Upload makes startUpload and onActivityResult hand the
     * picture back or preview it instead of uploading it as the live's image.
     */
    private var streamingType = MediaSourceType.Live
    /**
     * Owned by the helpers through getCountdownTimer and setCountdownTimer; onDestroy cancels
     * whatever timer is stored here.
     */
    private var countdownTimer: Timer? = null
    private lateinit var permissionHelper: PermissionManager
    private var streamer: NanoStream? = null
    /**
     * Becomes true only after the server accepts startLive in beginBroadcast, and false again in
     * handleLiveEnded.
     */
    private var liveStarted = false
    /**
     * Guards subscribeToLive so repeated onResumeBroadcast calls join the channel once; onDestroy
     * and handleLiveEnded unsubscribe only while it is true.
     */
    private var subscribed = false
    private var giftAnimationsEnabled = true
    private var keyboardVisible = false
    /**
     * onActivityResult compares this against the default tag to decide whether a returned picture
     * is the broadcast image; pickBroadcastImage overwrites it before each popup.
     */
    private var imagePathAction = "broadcastImageBroadcastTag"
    private var selectedMaskUri: String? = null
    /**
     * Empty until beginBroadcast fills it from the settings' invited choice; clearCachedLists
     * resets it to empty.
     */
    private var invitedUsers: InvitedUsersSelection = InvitedUsersSelection()

    /** The people the broadcaster picked to be told of the live. */
    private class InvitedUsersSelection(
        val users: ArrayList<User>? = null,
        val groups: ArrayList<Chat>? = null,
        val followers: ArrayList<User>? = null,
        val paying: ArrayList<User>? = null,
        val allFollowers: Boolean = false,
        val allPaying: Boolean = false,
        val excluded: ArrayList<String>? = null
    )

    /**
     * A single listener instance, so the same object is handed to subscribeToLive whenever the
     * channel is joined.
     */
    private val messageListener = LiveMessageListener { onLiveMessage(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        running = true
        binding = MyLiveBroadcastBinding.inflate(layoutInflater)
        setContentView(binding.root)
        permissionHelper = PermissionManager(this)
        liveRepository = LiveRepository()
        userSupportersRepository = UserSupportersRepository()
        // A live user from the intent wins; otherwise one is generated from the current user.
        liveUser = intent.getParcelableExtra("liveUser") ?: Util.getMyUser().generateLiveUser()
        // fromValue is nullable here, so an int with no matching type falls back to Live, as does
        // a missing extra.
        streamingType = MediaSourceType.fromValue(intent.getIntExtra("streamingType", MediaSourceType.Live.value))
            ?: MediaSourceType.Live
        liveItem = intent.getParcelableExtra("liveItem")
        // The chain tries the default settings extra, then the last settings extra, then the
        // object stored under "11163", then a new instance, so broadcastSettings is non-null when
        // onCreate ends.
        broadcastSettings = intent.getParcelableExtra("defaultBroadcastSettings")
            ?: intent.getParcelableExtra("lastBroadcastSettings")
            ?: AppPreferences.getInstance().getObject("11163", BroadcastSettings::class.java)
            ?: BroadcastSettings()

        // The fragment receives the chosen settings inside a Bundle under "previousSettings".
        val state = Bundle().apply { putParcelable("previousSettings", broadcastSettings) }
        val pre = PreBroadcastFragment2(streamingType, state)
        // The settings callback gets both the fragment and this activity, so fragment actions come
        // back through the members below.
        pre.actionListener = LiveBroadcastSettingsCallback(pre, this)
        preBroadcastFragment = pre
        val chat = ChatFragment()
        chatFragment = chat
        // commitNow runs the transaction synchronously, so the pre-broadcast fragment is attached
        // before setLiveItem at the end of onCreate is called on it.
        supportFragmentManager.beginTransaction()
            .replace(binding.preBroadcastWrapper.id, pre)
            .replace(binding.chatFragmentWrapper.id, chat)
            .commitNow()
        (supportFragmentManager.findFragmentById(binding.goalFragment.id) as? GoalFragment)?.listener = GoalListener(this)

        // Each tap launches streamDurationTapCoroutine in lifecycleScope, which is cancelled with
        // the activity's lifecycle.
        binding.streamWrapper.setOnClickListener {
            lifecycleScope.launch { streamDurationTapCoroutine(this@LiveBroadcastActivity) }
        }
        binding.close.setOnClickListener { relayEndLiveCheck() }
        binding.shrink.setOnClickListener { showMoreTooltip(it) }
        // Flips the current flag: enabled animations become disabled and the reverse, with the
        // button dimmed to half alpha when off.
        binding.toggleAnimations.setOnClickListener { applyEnabled(!giftAnimationsEnabled) }
        binding.arBtn.setOnClickListener { openMasks() }
        binding.gesturesBtn.setOnClickListener { GiftGestureDialog().show(supportFragmentManager, "GiftGestureDialog") }
        binding.currViewers.setOnClickListener {
            liveItem?.id?.let { CurrentViewersDialog.newInstance(it).show(supportFragmentManager, "CurrentViewersDialog") }
        }
        binding.screenShot.setOnClickListener { binding.screenShotWrapper.visibility = View.GONE }
        // The chat stays hidden until the live runs; setOverlayVisibility keeps it GONE while
        // liveStarted is false.
        binding.chatFragmentWrapper.visibility = View.GONE
        // First call runs with liveStarted false, so only the pre-broadcast fragment and counters
        // of any passed item show.
        updateBroadcastUi()

        // Editing existing content: the item is fetched and handed to the pre-broadcast fragment.
        intent.getStringExtra("liveId")?.let { id ->
            CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
                // The fetch runs on the IO dispatcher; only the result is moved to Main before it
                // touches views or fragments.
                val response = liveRepository.getLiveById(id)
                withContext(Dispatchers.Main) {
                    // A response without a value changes nothing; the fragment then keeps its
                    // empty state.
                    response.value?.let { liveItem = it; updatePreBroadcastLiveItem(it) }
                }
            }
        } ?: liveItem?.let { pre.setLiveItem(it) }
    }

    /**
     * Clears the process-wide flag first, then stops the publisher, leaves the channel only if
     * joined and cancels both timers before the base class tears down.
     */
    override fun onDestroy() {
        running = false
        stopStreamer()
        if (subscribed) unsubscribeFromLive()
        stopStreamDurationTimer()
        countdownTimer?.cancel()
        super.onDestroy()
    }

    override fun onLiveReady() {
        updateBroadcastUi()
    }

    /**
     * A finish request takes the same path as the close button, so a running live is confirmed and
     * ended on the server first.
     */
    override fun onFinishRequested() {
        relayEndLiveCheck()
    }

    // ─── members the helpers and dialogs call ──────────────────────────────────

    fun getCountdownTimer(): Timer? = countdownTimer

    fun setCountdownTimer(timer: Timer?) {
        countdownTimer = timer
    }

    fun getPermissionHelper(): PermissionManager = permissionHelper

    fun setFlinging(flinging: Boolean) {
        currentResolution = flinging
    }

    fun isKeyboardVisible(): Boolean = keyboardVisible

    fun getImagePathAction(): String = imagePathAction

    fun isLiveStarted(): Boolean = liveStarted

    /** Shows or hides the stream time and the buttons beside it. */
    fun setStreamDurationVisibility(visibility: Int) {
        binding.rightButtonsWrapper.visibility = visibility
        // Once the live has started the stream time stays visible whatever visibility is
        // requested; only the buttons beside it follow the argument.
        binding.streamDuration.visibility = if (liveStarted) View.VISIBLE else visibility
    }

    /** The overlay of the running live: chat, counters and buttons. */
    fun setOverlayVisibility(visibility: Int) {
        // Before the live starts the chat stays GONE even when VISIBLE is requested, while
        // counters and buttons follow the argument.
        binding.chatFragmentWrapper.visibility = if (liveStarted) visibility else View.GONE
        binding.coinsContainer.visibility = visibility
        binding.rightButtonsWrapper.visibility = visibility
    }

    fun sendChatMessage(liveId: String, type: LiveChatMessage.Type, value: String, toPhone: String?) {
        // The message is addressed to liveId; toPhone is copied on as given, null included, and
        // the area is always LIVE.
        val message = LiveChatMessage(null, type, value, liveId)
        message.toPhone = toPhone
        message.area = CreditTrsArea.LIVE
        sendLiveMessage(message)
    }

    /** Counters, stream time, goal and the buttons of the running live. */
    fun updateBroadcastUi() {
        // Snapshot of the flag so every view below follows the same state within one call.
        val live = liveStarted
        binding.preBroadcastWrapper.visibility = if (live) View.GONE else View.VISIBLE
        binding.streamDuration.visibility = if (live) View.VISIBLE else View.GONE
        binding.currViewers.visibility = if (live) View.VISIBLE else View.GONE
        binding.gesturesBtn.visibility = if (live) View.VISIBLE else View.GONE
        binding.toggleAnimations.alpha = if (giftAnimationsEnabled) 1f else 0.5f
        // Counters update only when the item has them; viewers fill both the normal and the shrunk
        // label, and credits go through getBigNumbersPresentation.
        liveItem?.counters?.let {
            binding.eyeTxt.text = it.crrviews.toString()
            binding.eyeShrinkedTxt.text = it.crrviews.toString()
            binding.heartTxt.text = it.likes.toString()
            binding.coinsTxt.text = UtilsV2.getBigNumbersPresentation(it.credits)
        }
        // Ends with the goal refresh, so every UI update also re-evaluates which goal to show.
        onGoalUpdated()
    }

    /** Joins the live's channel and restarts the stream time once the live runs. */
    fun onResumeBroadcast() {
        val item = liveItem ?: return
        // Before the server accepts the live this does nothing, which is why beginBroadcast sets
        // liveStarted before calling it.
        if (!liveStarted) return
        if (!subscribed) {
            item.id?.let { subscribeToLive(it, messageListener); subscribed = true }
        }
        // Stopping first keeps a single timer running; a second call, for example after a resume,
        // only restarts the timer and does not subscribe again.
        stopStreamDurationTimer()
        startStreamDurationTimer(item, binding.streamDuration)
    }

    fun applyBroadcastSettings() {
        val settings = broadcastSettings ?: return
        // blockAnimations true turns every animation switch off through applyEnabled(false), and
        // the same flag is copied onto the live item.
        applyEnabled(!settings.blockAnimations)
        liveItem?.blockAnimations = settings.blockAnimations
        // An empty or missing theme image clears the background; a set one leaves it as it is.
        if (settings.themeImage.isNullOrEmpty()) ClearBackgroundAction(this).invoke()
    }

    fun forwardRefresh() {
        chatFragment?.refreshChatAdapter()
    }

    /**
     * Keeps four places in step: this screen's flag, the shared AnimationQueue, the base class
     * switch and the button's alpha.
     */
    fun applyEnabled(enabled: Boolean) {
        setGiftAnimationsEnabled(enabled)
        AnimationQueue.setEnabled(enabled)
        setAnimationsEnabled(enabled)
        binding.toggleAnimations.alpha = if (enabled) 1f else 0.5f
    }

    fun setGiftAnimationsEnabled(enabled: Boolean) {
        giftAnimationsEnabled = enabled
    }

    fun onGiftAnimationEnd() {
        setOverlayVisibility(View.VISIBLE)
    }

    /**
     * The countdown ended: a new live is created from the settings (after the mini image is
     * made); an existing or external live goes straight to the broadcast.
     */
    fun afterLiveStarted() {
        // The fragment's edited settings win over the activity's copy and are stored back, so
        // later calls see the same object.
        val settings = preBroadcastFragment?.broadcastSettings ?: broadcastSettings ?: return
        broadcastSettings = settings
        binding.playerProgress.visibility = View.VISIBLE
        // An item that already has an id skips server creation and goes straight to the start
        // callback.
        if (liveItem?.id != null) {
            StartLiveBroadcastCallback(this).onSuccess(liveItem)
            return
        }
        // The orientation sent with the new live is derived from the current display rotation.
        val orientation = OrientationHelper.toOrientation(displayRotation)
        val callback = StartLiveBroadcastCallback(this)
        // Without an image the live is created at once; with one, Glide first loads it as a bitmap
        // into MiniImageLoadTarget, which receives the settings, orientation and callback.
        if (settings.image.isNullOrEmpty()) {
            forwardWishBotSettings(settings, orientation, callback)
        } else {
            Glide.with(this).asBitmap().load(settings.image).into(MiniImageLoadTarget(settings, this, orientation, callback))
        }
    }

    /** Creates the live on the server from the settings and reports the new item. */
    fun forwardWishBotSettings(settings: BroadcastSettings, orientation: LiveItem.Orientation, callback: StartLiveCallback?) {
        // Creation runs on IO; success hands response.value to onSuccess and anything else calls
        // onError, and a null callback means nobody is told.
        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            val response = liveRepository.createLiveStream(settings, orientation)
            withContext(Dispatchers.Main) {
                if (response.isSuccess) callback?.onSuccess(response.value) else callback?.onError()
            }
        }
    }

    /**
     * Removes both the progress spinner and the waiting-for-recording overlay.
     */
    fun dismissConnectingState() {
        binding.playerProgress.visibility = View.GONE
        binding.waitingForRecordingWrapper.visibility = View.GONE
    }

    /**
     * Publishes the live. The streaming licence comes from the app model; without it nothing is
     * published and the broadcaster sees the network error, as when the app model is missing.
     */
    fun beginBroadcast() {
        val item = liveItem ?: return
        // The licence is read on every attempt, so a restart also refuses when it is missing.
        val license = LiveConfiguration.getInstance().nanoLicense
        if (license.isNullOrEmpty()) {
            Log.w(TAG, "no streaming licence: broadcast refused")
            AlertDialogFragment.showNetworkError(supportFragmentManager)
            return
        }
        // When the publisher fails to start, retryAction is stored before the drop-down shows so
        // retryDialogAction can run restartBroadcast later.
        if (!startStreamer(item, license)) {
            val dialog = TopInfoDropDown.newInstance(getLocalizedString("lv_stream_error"), null,
                getLocalizedString("lv_retry"), null, null, false, 0)
            retryAction = { restartBroadcast() }
            dialog.buttonListener = DialogButtonListener2(dialog, this)
            dialog.show(supportFragmentManager)
            return
        }
        // The server is told only after the publisher runs; a refused start stops the publisher
        // again and shows the network error.
        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            val response = liveRepository.startLive(item.id!!)
            withContext(Dispatchers.Main) {
                if (!response.isSuccess) {
                    stopStreamer()
                    AlertDialogFragment.showNetworkError(supportFragmentManager)
                    return@withContext
                }
                // Server counters replace the local ones only when the reply carries them.
                response.value?.let { liveItem?.counters = it.counters ?: liveItem?.counters }
                // Set before onResumeBroadcast, which returns early while it is false, and before
                // updateBroadcastUi so the running-live layout shows.
                liveStarted = true
                // From here the invite getters below return the selection built from the settings'
                // invited choice.
                invitedUsers = invitedSelection()
                onLiveStarted(null)
                onResumeBroadcast()
                updateBroadcastUi()
            }
        }
    }

    /**
     * Holds the action of the last retry drop-down; null until beginBroadcast's publisher start
     * fails.
     */
    private var retryAction: (() -> Unit)? = null

    fun retryDialogAction() {
        retryAction?.invoke()
    }

    fun restartBroadcast() {
        // Stopping first releases the old publisher, so startStreamer builds a fresh one;
        // beginBroadcast then checks the licence again.
        stopStreamer()
        beginBroadcast()
    }

    /** Fetches the live again; an item that ended with an error is passed to relayLiveItem. */
    fun reload() {
        // Without an id nothing is fetched; a failed response is ignored and only a successful one
        // goes to ItemFetchCallback.
        val id = liveItem?.id ?: return
        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            val response = liveRepository.getLiveById(id)
            withContext(Dispatchers.Main) {
                if (response.isSuccess) ItemFetchCallback(this@LiveBroadcastActivity).onSuccess(response.value)
            }
        }
    }

    fun invokeRefresh() {
        // Refetches the item and refreshes the chat adapter; the chat refresh does not wait for
        // the fetch.
        reload()
        forwardRefresh()
    }

    /** The server ended the live with an error: the broadcaster may restart it. */
    fun relayLiveItem(item: LiveItem) {
        // The item is stored and the publisher stopped before the dialog, so a retry starts from a
        // stopped publisher.
        liveItem = item
        stopStreamer()
        val dialog = AlertDialogFragment.build(
            getLocalizedString("lv_stream_error_ttl"), getLocalizedString("lv_stream_error_msg"),
            arrayListOf(getLocalizedString("lv_retry")), getLocalizedString("cancel_button")
        )
        dialog.setButtonListener(DialogButtonListener(dialog, this))
        // showIfAbsent keeps repeated error updates from stacking dialogs.
        dialog.showIfAbsent(supportFragmentManager)
    }

    fun relayEndLiveCheck() {
        val item = liveItem
        // Before the live starts, or without a server id, the screen simply closes and nothing is
        // sent to the server.
        if (!liveStarted || item?.id == null) {
            finish()
            return
        }
        val dialog = AlertDialogFragment.build(
            getLocalizedString("lv_end_live_ttl"), getLocalizedString("lv_end_live_msg"),
            arrayListOf(getLocalizedString("lv_end_live_btn")), getLocalizedString("cancel_button")
        )
        dialog.setButtonListener(object : AlertDialogFragment.ButtonListener {
            override fun onButtonClicked(buttonText: String) {
                dialog.dismiss()
                // Only the confirm button ends the live, with the BY_USER reason; the bottom
                // button just dismisses the dialog.
                endLive(LiveAPIServices.EndLiveReason.BY_USER, null)
            }

            override fun onBottomButtonClicked() {
                dialog.dismiss()
            }
        })
        dialog.showIfAbsent(supportFragmentManager)
    }

    private fun endLive(reason: LiveAPIServices.EndLiveReason, callObject: InLiveCallObject?) {
        val id = liveItem?.id ?: return
        // The publisher stops before the server call, so streaming ends even if the request fails.
        stopStreamer()
        val callback = EndLiveCallback(this, reason, callObject)
        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            val response = liveRepository.endLive(id, reason)
            withContext(Dispatchers.Main) {
                val value = response.value
                // A successful response without a value takes the error path too.
                if (response.isSuccess && value != null) endLiveSuccessCoroutine(callback, value)
                else endLiveErrorCoroutine(callback)
            }
        }
    }

    /** Opens the broadcaster's summary of the ended live. */
    fun handleLiveEnded(reason: LiveAPIServices.EndLiveReason, callObject: InLiveCallObject?) {
        // Clears the state first, so a later close or resume sees no running live and no
        // subscription.
        liveStarted = false
        if (subscribed) { unsubscribeFromLive(); subscribed = false }
        stopStreamDurationTimer()
        val intent = Intent(this, TruffleLiveEndLiveBroadcasterActivity::class.java)
        intent.putExtra("liveItem", liveItem)
        // The reason goes as its int value, next to the item and the call object, which may be
        // null.
        intent.putExtra("reason", reason.value)
        intent.putExtra("inLiveCallObject", callObject)
        startActivity(intent)
    }

    /** Sends changed settings of the running live; the result goes to the callback. */
    fun sendBroadcastSettings(liveId: String, settings: BroadcastSettings, wishBot: WishBot?,
                              orientation: LiveItem.Orientation, callback: StartLiveCallback?) {
        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            // The update runs on IO inside updateLiveCoroutine, which receives this activity and
            // the callback.
            updateLiveCoroutine(settings, this@LiveBroadcastActivity, liveId, wishBot, orientation, callback)
        }
    }

    /** Saves edited content (ContentEditing) and reports the saved item. */
    fun saveContentSettings(liveId: String, settings: BroadcastSettings, wishBot: WishBot?,
                            orientation: LiveItem.Orientation, callback: StartLiveCallback?) {
        // Editing content uses the same update path as live settings changes.
        sendBroadcastSettings(liveId, settings, wishBot, orientation, callback)
    }

    fun onSettingsUpdated(settings: BroadcastSettings) {
        // The new settings replace the activity's copy before they are applied and the UI is
        // redrawn.
        broadcastSettings = settings
        applyBroadcastSettings()
        updateBroadcastUi()
    }

    fun saveGoal(goal: LiveGoal?, show: Boolean) {
        // The goal is written into both settings copies, so whichever one afterLiveStarted picks
        // carries it.
        broadcastSettings?.goal = goal
        preBroadcastFragment?.broadcastSettings?.goal = goal
        // With show false the goal is only stored and the goal view is not refreshed.
        if (show) onGoalUpdated()
    }

    fun onGoalUpdated() {
        // An active, not ended goal on the live item takes priority over the goal in the settings;
        // the view shows only while the live runs and a goal exists.
        val goal = liveItem?.getActiveNotEndedGoal() ?: broadcastSettings?.goal
        binding.goalFragment.visibility = if (goal != null && liveStarted) View.VISIBLE else View.GONE
        (supportFragmentManager.findFragmentById(binding.goalFragment.id) as? GoalFragment)?.updateGoal(goal, true)
    }

    private fun setGoalEditing(editing: Boolean) {
        // Editing opens the goal settings, marking whether the item has an active goal; closing
        // only hides the goal view.
        if (editing) handleGoalClick(liveItem?.getActiveNotEndedGoal() != null)
        else binding.goalFragment.visibility = View.GONE
    }

    // ─── the more tooltip ──────────────────────────────────────────────────────

    private fun showMoreTooltip(anchor: View) {
        // The tooltip's flags come from the item: the third is true unless the live is private,
        // the fourth true when it has a wish bot.
        val tooltip = LiveMoreTooltip(this, true, liveItem?.isPrivate != true, liveItem?.wishBot != null)
        tooltip.setItemClickListener(LiveBroadcastItemClickListener(this, tooltip))
        tooltip.show(anchor)
    }

    fun handleOneOnOneClick() {
        val call = broadcastSettings?.callSettings
        // With no call settings the dialog opens disabled with price 0.0.
        val dialog = LiveCallSettingsDialog.newInstance(call?.enabled == true, call?.price ?: 0.0)
        dialog.setListener(object : LiveCallSettingsDialog.SettingsListener {
            override fun onConfirm(enableOneOnOneCalls: Boolean, price: Double) {
                val settings = broadcastSettings ?: return
                // The confirmed choice replaces the call settings and is sent to the server at
                // once, without a result callback.
                settings.callSettings = com.galvivan.live.live_elements.entities.CallSettings(enableOneOnOneCalls, price)
                sendCurrentSettings(settings)
            }
        })
        dialog.show(supportFragmentManager, "LiveCallSettingsDialog")
    }

    fun handleWheelClick() {
        val id = liveItem?.id ?: return
        // Missing wheel values open the wheel with an empty list.
        val values = broadcastSettings?.actWheelVals ?: arrayListOf()
        LiveWheelDialog.create(values, id, LiveWheelDialog.WheelType.BROADCASTER, 0).showIfNotShown(supportFragmentManager)
    }

    fun handleGoalClick(hasActiveGoal: Boolean) {
        val dialog = LiveGoalSettingsDialog.newInstance(
            if (hasActiveGoal) liveItem?.getActiveNotEndedGoal() else null, hasActiveGoal, liveItem?.isPrivate == true
        )
        dialog.listener = GoalSelectionCallback(liveStarted, this)
        dialog.showIfNotAdded(supportFragmentManager)
    }

    fun handlePremiumClick() {
        showPayToViewDialog(true, object : PreBroadcastFragment2.PriceChangeListener {
            override fun onPriceChanged(price: Int?, time: Int) {
                val settings = broadcastSettings ?: return
                // A null price from the dialog is stored as 0 before the settings are sent.
                settings.payToViewAskingPrice = price ?: 0
                sendCurrentSettings(settings)
            }
        })
    }

    /** Makes the running live private; the chat is told when the server agrees. */
    fun handlePrivateClick() {
        val id = liveItem?.id ?: return
        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            // The request is enqueued from an IO coroutine; the item is marked private and
            // went-private only in the success callback.
            liveRepository.liveGoPrivate(id).enqueue(GoPrivateCallback(this@LiveBroadcastActivity, object : StartLiveCallback {
                override fun onSuccess(liveItem: LiveItem?) {
                    this@LiveBroadcastActivity.liveItem?.isPrivate = true
                    this@LiveBroadcastActivity.liveItem?.wentPrivate = true
                    updateBroadcastUi()
                }

                override fun onError() {
                    AlertDialogFragment.showNetworkError(supportFragmentManager)
                }
            }))
        }
    }

    /** Hides the controls while the screen flashes, then shows the snapshot menu. */
    fun handleSnapshotClick() {
        val flash = AlphaAnimation(1f, 0f)
        // A 300 ms fade of the flash view from fully opaque to transparent.
        flash.duration = 300
        flash.setAnimationListener(ViewHideAnimationListener(this))
        binding.screenShotFlash.startAnimation(flash)
    }

    fun onHideAnimationFinished() {
        binding.screenShotWrapper.visibility = View.VISIBLE
        binding.screenShotMenu.visibility = View.VISIBLE
        // Shows the snapshot wrapper, its menu and the right buttons again.
        binding.rightButtonsWrapper.visibility = View.VISIBLE
    }

    fun handleEditSettingsClick() {
        showLiveSettingsDialog()
    }

    private fun sendCurrentSettings(settings: BroadcastSettings) {
        // Needs both an item and its id; without them the change stays only in the local settings.
        val item = liveItem ?: return
        val id = item.id ?: return
        sendBroadcastSettings(id, settings, item.wishBot, OrientationHelper.toOrientation(displayRotation), null)
    }

    // ─── pre-broadcast fragment and the pictures of the live ───────────────────

    /** Who is told of the live: followers, payers or both, as the fragment's invite setting. */
    fun showLiveSettingsDialog() {
        val buttons = arrayListOf(
            GeneralPopupButton("lv_invite_followers"), GeneralPopupButton("lv_invite_payers"),
            GeneralPopupButton("lv_invite_followers_payers")
        )
        val popup = GeneralPopupDialog.create(buttons, "cancel_button")
        popup.setListener(object : GeneralPopupDialog.ButtonClickListener {
            override fun onButtonClicked(key: String) {
                // Worked choice: "lv_invite_followers" gives followers true and payers false,
                // "lv_invite_payers" the reverse, and "lv_invite_followers_payers" gives both
                // true.
                val followers = key != "lv_invite_payers"
                val payers = key != "lv_invite_followers"
                val invited = Invited(followers, payers)
                broadcastSettings?.invited = invited
                // Any invite choice also marks the settings private.
                broadcastSettings?.isPrivate = true
                preBroadcastFragment?.applyInvitedSettings(invited)
                popup.dismiss()
            }
        })
        popup.show(supportFragmentManager, "GeneralPopupDialog")
    }

    fun clearCachedLists() {
        invitedUsers = InvitedUsersSelection()
    }

    private fun invitedSelection(): InvitedUsersSelection {
        // Without an invited choice the selection stays empty; with one, only the two all-flags
        // and the exclusion list are filled, and the user and group lists stay null.
        val invited = broadcastSettings?.invited ?: return InvitedUsersSelection()
        return InvitedUsersSelection(allFollowers = invited.followers, allPaying = invited.payers, excluded = invited.excluded)
    }

    // Fields of the invite model (InviteUsersHelper), in its order.
    fun broadcastMode(): ArrayList<User>? = invitedUsers.users
    fun broadcastVisibility(): ArrayList<Chat>? = invitedUsers.groups
    fun broadcastAccess(): ArrayList<User>? = invitedUsers.followers
    fun broadcastPrice(): ArrayList<User>? = invitedUsers.paying
    fun broadcastTitle(): Boolean = invitedUsers.allFollowers
    fun broadcastTags(): Boolean = invitedUsers.allPaying
    fun broadcastCover(): ArrayList<String>? = invitedUsers.excluded
    fun broadcastOrigin(): ArrayList<String>? = invitedUsers.excluded
    fun invitedUsers(): UserSupportersRepository = userSupportersRepository

    /** The price dialog opens on the price of [settings] (the pre-broadcast fragment's own). */
    fun showPayToViewDialog(liveMode: Boolean, listener: PreBroadcastFragment2.PriceChangeListener,
                            settings: BroadcastSettings? = broadcastSettings) {
        // Live mode prices a video, otherwise an image; whether the live has started is passed
        // too, along with the settings' current asking price, which may be null.
        val dialog = PpvPriceDialog(if (liveMode) MediaType2.VIDEO else MediaType2.IMAGE, liveStarted,
            settings?.payToViewAskingPrice, null)
        dialog.setListener(listener)
        dialog.show(supportFragmentManager)
    }

    /** Remote broadcast: the QR reader sends the ingest details to the external encoder. */
    fun startExternalBroadcast(settings: BroadcastSettings) {
        // The settings are stored before the QR reader opens.
        broadcastSettings = settings
        ActivityNavigator.instance.openQrReader(this, settings, null)
    }

    fun openMediaPreview(path: String) {
        ActivityNavigator.instance.openSingleImageViewer(this, path, false, false, null)
    }

    /** Shows the image-source popup for the live's picture; [tag] names the reply's action. */
    fun pickBroadcastImage(tag: String, canRemove: Boolean) {
        imagePathAction = tag
        val buttons = arrayListOf(
            GeneralPopupButton("lv_pre_img_camera"), GeneralPopupButton("lv_pre_img_phone_gallery"),
            GeneralPopupButton("lv_pre_img_truffle_gallery")
        )
        // The remove option is offered only when the caller allows it.
        if (canRemove) buttons.add(GeneralPopupButton("settings_lv_remove"))
        // One BooleanRef is shared by the click listener and the dismiss listener, so the dismiss
        // handler can tell whether a source was picked.
        val chosen = kotlin.jvm.internal.Ref.BooleanRef()
        val popup = GeneralPopupDialog.create(buttons, "cancel_button")
        popup.setListener(ImageSourceClickListener(chosen, this))
        popup.setDismissListener(DismissRemoveListener(chosen, this))
        popup.show(supportFragmentManager, "GeneralPopupDialog")
    }

    fun openCamera() {
        // Every capture writes to the same cache file, and pendingImageUrl is set before the
        // camera opens so onActivityResult can find the picture.
        val file = File(cacheDir, "live_image.jpg")
        pendingImageUrl = Uri.fromFile(file).toString()
        ActivityNavigator.instance.captureImage(this, REQUEST_CAMERA, file)
    }

    /** Live mode: the picture already chosen is uploaded with the settings of the live. */
    fun startLiveModeUpload(settings: BroadcastSettings) {
        // With no pending picture the uri is null, and startUpload then returns after storing the
        // settings without uploading.
        startUpload(settings, pendingImageUrl?.let { Uri.parse(it) }, true)
    }

    /**
     * Uploads the live's picture, then stores its link in the settings (ImageUploadListener). In
     * upload mode the chosen picture is the content: it goes back to the caller (result 304,
     * isImage, imageSettings), which uploads it.
     */
    fun startUpload(settings: BroadcastSettings, uri: Uri?, isBroadcastImage: Boolean) {
        broadcastSettings = settings
        // In upload mode a chosen broadcast image ends this screen: its uri goes into the settings
        // and back with RESULT_OK, isImage and imageSettings.
        if (streamingType == MediaSourceType.Upload && isBroadcastImage && uri != null) {
            settings.image = uri.toString()
            setResult(Activity.RESULT_OK, Intent().putExtra("isImage", true).putExtra("imageSettings", settings))
            finish()
            return
        }
        // An empty live item is created and stored when none exists, so the upload listener always
        // has one to fill.
        val item = liveItem ?: LiveItem().also { liveItem = it }
        val mode = if (isBroadcastImage) StreamMode.BROADCAST else StreamMode.FRAME
        // A uri without a path stops here, after the settings and item were already stored.
        val path = uri?.path ?: return
        // Worked name: path "/cache/live_image.jpg" gives ".jpg", so the name is a random UUID
        // plus ".jpg"; with no dot, lastIndexOf returns -1, coerceAtLeast makes it 0 and the whole
        // path is appended.
        val name = java.util.UUID.randomUUID().toString() + path.substring(path.lastIndexOf('.').coerceAtLeast(0))
        FileUploadUtil.uploadFileToServer(8, path, name, null, null, ImageUploadListener(mode, settings, item, this))
    }

    fun switchCamera() {
        val controller = streamer?.getNsxMediaController() as? NsxMediaController ?: return
        // The front camera switches to the back one; any other current source switches to the
        // front.
        val target = if (controller.getCurrentVsType() == INanoStream.VideoSourceType.INTERNAL_FRONT)
            INanoStream.VideoSourceType.INTERNAL_BACK else INanoStream.VideoSourceType.INTERNAL_FRONT
        controller.switchInput(target)
    }

    fun showLiveUserDialog(user: LiveUser) {
        // Without a live id no profile opens; location is shown only when the item's flag is true.
        val id = liveItem?.id ?: return
        ProfileBroadcasterDialog.newInstance(user, 1, id, liveItem?.showLocation == true, liveItem?.liveLocation)
            .show(supportFragmentManager, "ProfileBroadcasterDialog")
    }

    /** The camera was chosen for a one-on-one call from the live: the call tools are shown. */
    override fun onReadyForCalls() {
        handleOneOnOneClick()
    }

    // ─── AR masks ──────────────────────────────────────────────────────────────

    private fun openMasks() {
        binding.arMasksWrapper.visibility = View.VISIBLE
        // The masks fragment opens on the last selected mask, or null when none was chosen.
        supportFragmentManager.beginTransaction().replace(binding.arMasksWrapper.id, ArMasksFragment(selectedMaskUri)).commit()
    }

    override fun onMaskSelected(uri: String?) {
        selectedMaskUri = uri
    }

    override fun setMasksEnabled(enabled: Boolean) {
        // The AR button is disabled while masks are enabled and enabled again when they are not.
        binding.arBtn.isEnabled = !enabled
    }

    override fun closeMasks() {
        // Removes the masks fragment if one is attached, then hides its container either way.
        supportFragmentManager.findFragmentById(binding.arMasksWrapper.id)?.let {
            supportFragmentManager.beginTransaction().remove(it).commit()
        }
        binding.arMasksWrapper.visibility = View.GONE
    }

    // ─── the publisher ─────────────────────────────────────────────────────────

    /** Starts the RTMP publisher to the live's ingest address; false when it could not start. */
    private fun startStreamer(item: LiveItem, license: String): Boolean {
        // Video, audio and RTMP sending are always on; the ingest URL and stream name come from
        // the live item.
        val settings = NsxSettings()
        settings.setLicense(license)
        settings.setStreamUrl(item.rtmpIngestUrl)
        settings.setStreamName(item.streamName)
        settings.setHaveVideo(true)
        settings.setHaveAudio(true)
        settings.setSendRtmp(true)
        settings.setEventListener(this)
        return try {
            streamer = NanoStream(settings, this)
            // init must run before start; any failure in either lands in the catches below.
            streamer?.run { init(); start() }
            true
        } catch (e: Exception) {
            Log.e(TAG, "publisher did not start", e)
            runCatching { stopStreamer() }
            streamer = null
            // The publisher is cleared after any failed start, so the next attempt or stopStreamer
            // starts from nothing.
            false
        } catch (e: UnsatisfiedLinkError) {
            // The publisher's native library is not on this device.
            Log.e(TAG, "publisher library missing", e)
            runCatching { stopStreamer() }
            streamer = null
            false
        }
    }

    private fun stopStreamer() {
        // Stop comes before release; with no publisher this does nothing, so onDestroy, endLive
        // and restarts can all call it.
        streamer?.let {
            it.stop()
            it.release()
        }
        streamer = null
    }

    override fun onNanostreamEvent(evt: NsxEvent) {
        // Publisher events are only logged; none change the screen's state.
        Log.d(TAG, "publisher event $evt")
    }

    private fun onLiveMessage(message: LiveMessage) {
        // Counters are refreshed from any message that carries a live user, before its type is
        // handled.
        message.liveUser?.let { updateCountersFrom(it) }
        when (message.type) {
            LiveMessage.Type.END_LIVE -> handleLiveEnded(LiveAPIServices.EndLiveReason.OTHER, null)
            // An update is acted on only when the item ended with an error; other updates just
            // redraw the UI.
            LiveMessage.Type.UPDATE_LIVE -> message.liveItem?.let { if (it.endedWithError) relayLiveItem(it) }
            else -> message.liveChatMessage?.let { chatFragment?.addChatMessage(it) }
        }
        // Runs after every message type, so counters and the goal follow each message.
        updateBroadcastUi()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored entirely.
        if (resultCode != Activity.RESULT_OK) return
        // The camera writes to the file behind pendingImageUrl; a gallery pick returns its uri in
        // the result's data.
        val uri = if (requestCode == REQUEST_CAMERA) pendingImageUrl?.let { Uri.parse(it) } else data?.data
        val settings = preBroadcastFragment?.broadcastSettings ?: broadcastSettings ?: return
        if (uri != null && streamingType == MediaSourceType.Upload) {
            // upload mode: the picture is shown and sent when the user goes on (startUpload)
            settings.image = uri.toString()
            preBroadcastFragment?.showImagePreview(uri)
            return
        }
        // The picture counts as the broadcast image only while imagePathAction still holds the
        // default tag; any other tag uploads it as a frame.
        uri?.let { startUpload(settings, it, imagePathAction == "broadcastImageBroadcastTag") }
    }
}
