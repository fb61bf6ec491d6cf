/*
 * The one-to-one voice (call type 17) or video (16) call screen. ActivityNavigator opens it for an
 * outgoing call (direction 14) or for a call that rings here (15). The call runs on the calling
 * client that SinchService holds: an outgoing call is placed to the other user's phone number with
 * the chat id, call type and caller name as headers, and CallTimeoutTimer ends it when nobody
 * answers; an incoming one is looked up by its conference id and answered or declined from the
 * ringing buttons. Progressing shows "calling", established starts the call timer (and, in a
 * pay-per-minute session, counts the payer's credit down), ended by either side closes the screen.
 * In-call events of a pay-per-minute session (free time, cashback) go to the other side as op-log
 * messages; the ones that come back reach the show / on methods through PubnubParserManager.
 */
package com.galvivan.live.gui.activities

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ads.TranslatorHolder
import app.api.AppComponentHolder
import app.api.ServerApi
import app.feed.SendGiftsHelper
import app.live.broadcast.PubnubManager
import app.repositories.LiveRepository
import app.repositories.PPMCallRepository
import app.repositories.UserRepository
import com.galvivan.live.R
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.managers.sinch.SinchService
import com.galvivan.live.models.Chat
import com.galvivan.live.models.Message
import com.galvivan.live.models.User
import com.galvivan.live.models.enums.MessageType
import com.galvivan.live.util.DateUtil
import com.galvivan.live.util.Util
import com.galvivan.live.valnenex.entities.PackagePriceInformation
import com.galvivan.live.valnenex.entities.PayPerMinuteSettings
import com.sinch.android.rtc.calling.Call
import com.sinch.android.rtc.calling.CallState
import com.sinch.android.rtc.calling.MediaConstraints
import com.sinch.android.rtc.video.VideoCallListener
import dialogs2.AlertDialogFragment
import dialogs2.TopInfoDropDown
import gui.chat.actions.ActivityNavigator
import gui.chat.actions.PremiumCallDialogListener
import java.util.Calendar
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import valnenex.dialogs.BuyMinutesDialogFragment
import valnenex.dialogs.CashbackInputDialog
import valnenex.dialogs.PpmExtraTimeDialog

class VideoChatActivity : BaseActivity(), VideoCallListener {

    @Inject
    lateinit var userRepository: UserRepository
    @Inject
    lateinit var ppmCallRepository: PPMCallRepository
    @Inject
    lateinit var liveRepository: LiveRepository

    var chat: Chat? = null

    /** Free seconds granted during this call, on top of the session's own free time. */
    var callState = 0

    /** Cashback percentage the talent set during this call (CashbackSelectedCoroutine stores it). */
    var currentCallDurationSeconds = 0

    /** The cashback percentage the closing session update reports. */
    val statusCode: Int
        get() = currentCallDurationSeconds

    /** True once the session is paid for (a package bought, or the server started the session). */
    var isPpmActive = false

    /** 0 while the first package is bought, 1 for the extra ones (see PackagePriceGiftListener). */
    var packageUpdateMode = 0

    /** How long the in-call drop-downs stay up, in milliseconds. */
    val dropDownMillis = 4000L

    /** Seconds the call has been connected; the session updates report it as the duration. */
    val currentCallMode: Int
        get() = (connectedMillis() / 1000).toInt()

    /** Phone number of the talent of the session: the one the other side pays. */
    val sessionKey: String
        get() = chat?.ppmSession?.talent
            ?: (if (callDirection == OUTGOING) remotePhone else Util.getMyPhoneNumber()) ?: ""

    /** Phone number of the payer of the session. */
    val ppmInfoText: String
        get() = chat?.ppmSession?.payer
            ?: (if (callDirection == OUTGOING) Util.getMyPhoneNumber() else remotePhone) ?: ""

    private var call: Call? = null
    private var callType = VIDEO
    private var callDirection = OUTGOING
    private var conferenceId: String? = null
    private var remotePhone: String? = null
    private var redirectedFromLive = false
    private var ppmSettings: PayPerMinuteSettings? = null
    private var ratePerMinute = 0.0
    private var paidSeconds = 0
    private var timeoutTimer: CallTimeoutTimer? = null
    private var establishedAt = 0L
    private var pausedAt = 0L
    private var pausedMillis = 0L
    private var callMessageSent = false
    private var cleanedUp = false
    private val ticker = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            showCallTime()
            // The next tick falls on the next whole second of the call, so the delays don't add up.
            ticker.postDelayed(this, 1000 - connectedMillis() % 1000)
        }
    }

    private val isVideo: Boolean
        get() = callType == VIDEO

    private val iAmTalent: Boolean
        get() = sessionKey == Util.getMyPhoneNumber()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppComponentHolder.getComponent().inject(this)
        setContentView(R.layout.activity_video_chat)

        chatId = intent.getStringExtra("chat_id")
        remotePhone = intent.getStringExtra("contact_phone_number")
        callType = intent.getIntExtra("11126", VIDEO)
        callDirection = intent.getIntExtra("11127", OUTGOING)
        conferenceId = intent.getStringExtra("11130") ?: intent.getStringExtra("CALL_ID")
        redirectedFromLive = intent.getBooleanExtra("redirectedFromLive", false)
        ratePerMinute = intent.getDoubleExtra("redirectionCallPrice", 0.0)

        instance = this
        callActive = true
        isCallConnected2 = false
        isCallInProgress = true
        accumulatedCredit = 0.0

        takeSession()
        remoteUser = intent.getParcelableExtra<User>("user")
            ?: remotePhone?.let { AppDatabase.getInstance().notificationDao.getUserByPhone(it) }
        ppmSettings = (if (iAmTalent) Util.getMyUser() else remoteUser)?.ppmSetting
        if (remoteUser == null && remotePhone != null) {
            CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
                LoadUserCoroutine(this@VideoChatActivity, remotePhone).run()
            }
        }

        setupButtons()
        refreshCallState2()
        startCall()
    }

    /**
     * Takes the chat's paid session as the phone stores it. The session reaches the phone after
     * the call is placed (the chat's update), so it is looked for again when the call connects and ends.
     */
    private fun takeSession() {
        if (chat?.ppmSession != null) return
        chat = chatId?.let { AppDatabase.getInstance().userDao.getChatById(it) }
        chat?.ppmSession?.let {
            isPpmActive = true
            ratePerMinute = it.ratePerMinute
            paidSeconds = it.prePurchasedMinutes * 60
            currentCallDurationSeconds = it.cashBackPercentage
        }
    }

    private fun setupButtons() {
        findViewById<View>(R.id.hangupButton).setOnClickListener { endCall() }
        findViewById<View>(R.id.disconnectIncomingCallButton).setOnClickListener { endCall() }
        findViewById<View>(R.id.answerIncomingCallButton).setOnClickListener { answer() }
        findViewById<ImageView>(R.id.audio_outgoing_mute_button).setOnClickListener { toggleMute(it as ImageView) }
        findViewById<View>(R.id.audio_outgoing_speaker_button).setOnClickListener { showSpeakerChoices() }
        findViewById<View>(R.id.audio_outgoing_speaker_button_switch).setOnClickListener {
            setSpeaker(true)
            hideSpeakerChoices {
                findViewById<ImageView>(R.id.audio_outgoing_speaker_button).setImageResource(R.drawable.speaker_on)
            }
        }
        findViewById<View>(R.id.bluetooth_button).setOnClickListener {
            setSpeaker(false)
            hideSpeakerChoices(SpeakerButtonsResetAction(this))
        }
        findViewById<View>(R.id.cashbackContainer).setOnClickListener {
            CashbackInputDialog.create().apply {
                setCashbackListener(CashbackSelectedListener(this@VideoChatActivity))
            }.showIfNotShown(supportFragmentManager)
        }
        findViewById<View>(R.id.addTimeWrapper).setOnClickListener {
            val dialog = PpmExtraTimeDialog.create()
            dialog.setSelectionListener(FreeTimeSelectedListener(this, dialog))
            dialog.showIfNotShown(supportFragmentManager)
        }
    }

    /**
     * Places the outgoing call, or finds the ringing incoming one, on the calling client.
     * Without a started client there is no call to show, and the screen closes.
     */
    private fun startCall() {
        val controller = SinchService.getClient()?.takeIf { it.isStarted }?.callController
        if (callDirection == OUTGOING) {
            val headers = hashMapOf(
                "id" to (chatId ?: ""),
                "type" to callType.toString(),
                "name" to (Util.getMyUser()?.name ?: ""),
                "redirectedFromLive" to redirectedFromLive.toString(),
            )
            call = remotePhone?.let { controller?.callUser(it, MediaConstraints(isVideo), headers) }
            timeoutTimer = CallTimeoutTimer(this, RING_TIMEOUT_MILLIS).also { it.start() }
        } else {
            call = conferenceId?.let { controller?.getCall(it) }
        }
        val current = call
        if (current == null || current.state == CallState.ENDED) {
            cleanUpCall()
            return
        }
        current.addCallListener(this)
        // A call holds the audio in communication mode, which is how BaseActivity.isVideoChatActive
        // tells other screens that a call is running.
        (getSystemService(Context.AUDIO_SERVICE) as AudioManager).mode = AudioManager.MODE_IN_COMMUNICATION
        setSpeaker(isVideo)
        if (current.state == CallState.ESTABLISHED) onCallEstablished(current)
    }

    private fun answer() {
        call?.answer()
    }

    /** Hangs up; a call that never connected leaves a missed-call message in the chat. */
    fun endCall() {
        if (!isCallConnected2 && callDirection == OUTGOING) {
            sendCallMessage(this)
        } else {
            call?.hangup()
        }
    }

    override fun onCallProgressing(call: Call) {
        isCallInProgress = true
        refreshCallState2()
    }

    override fun onCallEstablished(call: Call) {
        onCallConnected()
    }

    override fun onCallEnded(call: Call) {
        if (cleanedUp) return
        takeSession()
        // A paid session is closed however the call ended; after a missed-call message the
        // server's reply closes the screen.
        if (isPpmActive && chatId != null && remoteUser != null) {
            ticker.removeCallbacks(tick)
            CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
                CallEndedCoroutine(this@VideoChatActivity).run()
            }
        } else if (!callMessageSent) {
            cleanUpCall()
        }
    }

    override fun onVideoTrackAdded(call: Call) {}

    override fun onVideoTrackPaused(call: Call) {}

    override fun onVideoTrackResumed(call: Call) {}

    /** The call (or the paid session the server started) is connected: the timer runs. */
    fun onCallConnected() {
        if (isCallConnected2) return
        isCallConnected2 = true
        takeSession()
        timeoutTimer?.cancel()
        establishedAt = SystemClock.elapsedRealtime()
        ticker.post(tick)
        refreshCallState2()
    }

    /** Shows who is called and how far the call is, and the session controls of the talent. */
    fun refreshCallState2() {
        runOnUiThread {
            findViewById<TextView>(R.id.userName).text = remoteUser?.name ?: remotePhone
            val ringing = !isCallConnected2 && callDirection == INCOMING
            findViewById<View>(R.id.ingoingCallLayout).visibility = if (ringing) View.VISIBLE else View.GONE
            findViewById<View>(R.id.outgoingOrLiveAudioCallLayout).visibility = if (ringing) View.GONE else View.VISIBLE
            findViewById<View>(R.id.calling).visibility = if (isCallConnected2) View.GONE else View.VISIBLE
            findViewById<View>(R.id.timer).visibility = if (isCallConnected2) View.VISIBLE else View.GONE
            val talentControls = if (isPpmActive && iAmTalent && isCallConnected2) View.VISIBLE else View.GONE
            findViewById<View>(R.id.cashbackContainer).visibility = talentControls
            findViewById<View>(R.id.addTimeWrapper).visibility = talentControls
        }
    }

    private fun connectedMillis(): Long {
        if (establishedAt == 0L) return 0
        val end = if (pausedAt != 0L) pausedAt else SystemClock.elapsedRealtime()
        return end - establishedAt - pausedMillis
    }

    /** Shows the call time and the free time left; the payer's spent credit follows the paid time. */
    private fun showCallTime() {
        val seconds = currentCallMode
        findViewById<TextView>(R.id.timer).text = String.format("%02d:%02d", seconds / 60, seconds % 60)
        val freeLeft = (ppmSettings?.freeSeconds ?: 0) + callState - seconds
        findViewById<TextView>(R.id.freeTimeCounter).text = if (isPpmActive && freeLeft > 0) freeLeft.toString() else ""
        if (isPpmActive && !iAmTalent) {
            val paid = maxOf(0, -freeLeft)
            accumulatedCredit = paid / 60.0 * ratePerMinute
        }
    }

    /** Resumes the timer after the call was paused. */
    fun refreshCallTimer() {
        if (!isCallConnected2) return
        if (pausedAt != 0L) {
            pausedMillis += SystemClock.elapsedRealtime() - pausedAt
            pausedAt = 0L
        }
        ticker.removeCallbacks(tick)
        ticker.post(tick)
    }

    /** Holds the timer while the call is paused. */
    fun stopCallTimer() {
        if (isCallConnected2 && pausedAt == 0L) pausedAt = SystemClock.elapsedRealtime()
        ticker.removeCallbacks(tick)
    }

    /** The other side ended the call (its disconnect message came through the op-log). */
    fun onOtherSideDisconnected(endReason: Int) {
        Log.d("VideoChatActivity", "other side disconnected, reason $endReason")
        val current = call
        if (current == null || current.state == CallState.ENDED) runOnUiThread { cleanUpCall() } else current.hangup()
    }

    /**
     * Tells the other side of an in-call session event: -6 free seconds granted, -9 cashback set.
     * It travels as an op-log message to the other user's channel.
     */
    fun notifyCallEvent(type: Int, value: Int) {
        val phone = remotePhone ?: return
        val extra = JSONObject()
        extra.put("name", Util.getMyUser()?.name)
        extra.put(
            when (type) {
                MessageType.PPM_EXTRA_SECONDS -> "extraFreeSeconds"
                MessageType.PPM_CASHBACK_SET -> "cashbackPercent"
                else -> "value"
            },
            value
        )
        val message = JSONObject()
        message.put("chatId", chatId)
        message.put("dateCreated", DateUtil.getCurrentTimeUtc())
        message.put("dateUpdated", DateUtil.getCurrentTimeUtc())
        message.put("sender", Util.getMyPhoneNumber())
        message.put("type", type)
        message.put("extra", extra)
        val op = JSONObject().put("o", message).put("op", "u").put("ns", "Message")
        PubnubManager.sendOutgoing(phone, JSONObject().put("value", JSONObject().put("opLog", JSONArray().put(op))))
    }

    private fun showDropDown(key: String, number: Int? = null) {
        val text = TranslatorHolder.getTranslator().invoke(key)
            .replace("<\$num\$>", number?.toString() ?: "")
            .replace("<\$username\$>", remoteUser?.name ?: "")
        TopInfoDropDown.newInstanceWithUnderline(
            text, null, null, null, true, dropDownMillis, false, null, false
        ).show(supportFragmentManager)
    }

    /** The talent granted free seconds. */
    fun showFreeTimeExtendedDialog(seconds: Int) {
        runOnUiThread {
            callState += seconds
            showDropDown("ppm_free_time_dropdown_other", seconds)
        }
    }

    /** The talent set a cashback percentage (the realtime parser's thread calls this: the views change on the main one). */
    fun showCashbackDialog(cashbackPercent: Int) {
        currentCallDurationSeconds = cashbackPercent
        chat?.ppmSession?.cashBackPercentage = cashbackPercent
        runOnUiThread {
            findViewById<TextView>(R.id.cashbackValue).text = "$cashbackPercent%"
            findViewById<View>(R.id.cashbackContainer).apply { visibility = View.VISIBLE; setOnClickListener(null) }
            showDropDown("ppm_call_cashback_top_client", cashbackPercent)
        }
    }

    /** The payer's bought time is used up: the payer may buy more, otherwise the call ends. */
    fun showBalanceRunOutDialog() {
        val user = remoteUser
        val id = chatId
        if (iAmTalent || user == null || id == null) {
            showDropDown("ppm_balance_run_out")
            return
        }
        val dialog = BuyMinutesDialogFragment.newInstance(
            id, user, ppmSettings ?: PayPerMinuteSettings(),
            TranslatorHolder.getTranslator().invoke("ppm_buy_more_minutes"),
            TranslatorHolder.getTranslator().invoke("cancel_btn"), false
        )
        dialog.setOnBuyMinutesListener(object : BuyMinutesDialogFragment.OnBuyMinutesListener {
            override fun onCancel() {
                endCall()
            }

            override fun onBuyPackage(packageType: Int, priceInformation: PackagePriceInformation?) {
                priceInformation?.let { buyPackage(it) }
                if (packageType == 1) buyMoreMinutes(dialog, user)
            }
        })
        dialog.showIfAbsent(supportFragmentManager)
    }

    /**
     * The run-out sheet's own offer, pay per minute at the default price, as the chat's call
     * options take it: credits for a minute and the call goes on; else the alert that leads to packages.
     */
    private fun buyMoreMinutes(sheet: BuyMinutesDialogFragment, user: User) {
        if (Util.getMyUser().credit.totalCredit >= (ppmSettings?.defaultPrice ?: 0.0)) {
            sheet.dismissAllowingStateLoss()
            return
        }
        val translate = TranslatorHolder.getTranslator()
        val alert = AlertDialogFragment.factory.build(
            translate("alert_ppm_call_ttl"), translate("alert_ppm_call_text"),
            arrayListOf(translate("alert_ppm_call_action")), translate("alert_ppm_call_ok"), false, false
        )
        alert.setButtonListener(PremiumCallDialogListener(ActivityNavigator.getInstance(), this, chatId, user, alert))
        alert.showIfAbsent(supportFragmentManager)
    }

    /**
     * Pays the talent for a package; the first one marks the session paid once sent, an extra one
     * is added to the call when its gift animation ends.
     */
    private fun buyPackage(packagePrice: PackagePriceInformation) {
        packageUpdateMode = if (isPpmActive) 1 else 0
        val listener = if (isPpmActive) PackagePriceGiftListener(this, packagePrice) else GiftSendListener(this)
        SendGiftsHelper.sendTip(
            packagePrice.price, sessionKey, findViewById<View>(android.R.id.content), liveRepository, null,
            this, 0, 0, true, listener
        )
    }

    fun showInsufficientTrflsDialog() {
        showDropDown("ppm_insufficient_truffles")
    }

    fun showOtherSideDeclinedDialog() {
        showDropDown("ppm_other_side_declined")
    }

    /** The payer bought an extra package during the call. */
    fun showExtraPackageBoughtDialog(packagePriceInformation: PackagePriceInformation) {
        updatePackagePrice(packagePriceInformation, 1)
        showDropDown("ppm_extra_package_bought", packagePriceInformation.minutes)
    }

    /** The payer bought the first package of the session during the call. */
    fun onOtherSidePackagePurchased(packagePriceInformation: PackagePriceInformation?) {
        isPpmActive = true
        packagePriceInformation?.let { updatePackagePrice(it, 0) }
        refreshCallState2()
    }

    /** Pay-per-minute was switched on during the call. */
    fun setPpmSettings(ppmSettings: PayPerMinuteSettings) {
        this.ppmSettings = ppmSettings
        if (ratePerMinute == 0.0) ratePerMinute = ppmSettings.defaultPrice
        refreshCallState2()
    }

    /** Adds a bought package: mode 0 starts the paid time with it, 1 adds it to the time bought. */
    fun updatePackagePrice(packagePrice: PackagePriceInformation, mode: Int) {
        isPpmActive = true
        ratePerMinute = packagePrice.ratePerMinute
        paidSeconds = (if (mode == 0) 0 else paidSeconds) + packagePrice.minutes * 60
        refreshCallState2()
    }

    /** A gift or tip sent in the chat during the call; one that pays for a package adds it. */
    fun onIncomingGiftMessage(message: Message) {
        runOnUiThread {
            message.extra?.packagePriceInformation?.let { updatePackagePrice(it, if (isPpmActive) 1 else 0) }
        }
    }

    /** The paid session is closed on the server. */
    fun onSessionExpired() {
        runOnUiThread { cleanUpCall() }
    }

    private fun toggleMute(button: ImageView) {
        val audio = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audio.isMicrophoneMute = !audio.isMicrophoneMute
        button.isSelected = audio.isMicrophoneMute
    }

    private fun setSpeaker(on: Boolean) {
        val audio = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audio.isSpeakerphoneOn = on
        audio.isBluetoothScoOn = !on
    }

    private fun showSpeakerChoices() {
        for (id in intArrayOf(R.id.bluetooth_button, R.id.audio_outgoing_speaker_button_switch)) {
            findViewById<View>(id).apply { alpha = 0f; visibility = View.VISIBLE; animate().alpha(1f).setListener(null) }
        }
    }

    private fun hideSpeakerChoices(onEnd: () -> Unit) {
        findViewById<View>(R.id.bluetooth_button).animate().alpha(0f).setListener(AnimatorEndAction(onEnd, this))
    }

    /** Ends everything this screen started and closes it; safe to call more than once. */
    fun cleanUpCall() {
        if (cleanedUp) return
        cleanedUp = true
        timeoutTimer?.cancel()
        ticker.removeCallbacks(tick)
        call?.let { if (it.state != CallState.ENDED) it.hangup() }
        (getSystemService(Context.AUDIO_SERVICE) as AudioManager).mode = AudioManager.MODE_NORMAL
        isCallConnected2 = false
        isCallInProgress = false
        callActive = false
        accumulatedCredit = 0.0
        finish()
    }

    override fun onBackPressed() {
        endCall()
    }

    override fun onDestroy() {
        if (!cleanedUp) cleanUpCall()
        if (instance === this) {
            instance = null
            chatId = null
            remoteUser = null
        }
        super.onDestroy()
    }

    companion object {
        const val VIDEO = 16
        const val AUDIO = 17
        const val OUTGOING = 14
        const val INCOMING = 15
        const val RING_TIMEOUT_MILLIS = 45_000L

        @JvmStatic
        var instance: VideoChatActivity? = null
        @JvmStatic
        var chatId: String? = null
        @JvmStatic
        var remoteUser: User? = null
        /** True while a call is connected. */
        @JvmStatic
        var isCallConnected2 = false
        /** True while the call screen is open. */
        @JvmStatic
        var callActive = false
        /** True from placing or receiving a call until it ends. */
        @JvmStatic
        var isCallInProgress = false
        /** Credit the payer has used in the running call so far. */
        @JvmStatic
        var accumulatedCredit = 0.0

        /**
         * Ends a call that never connected: hangs it up and posts the missed-call message of its
         * type to the chat; the server's reply closes the screen.
         */
        @JvmStatic
        fun sendCallMessage(activity: VideoChatActivity) {
            if (activity.callMessageSent) return
            activity.callMessageSent = true
            activity.timeoutTimer?.cancel()
            val message = Message(
                UUID.randomUUID().toString(),
                type = if (activity.isVideo) MessageType.MISSED_VIDEO_CALL else MessageType.MISSED_AUDIO_CALL,
                chatId = chatId,
                sender = Util.getMyPhoneNumber(),
                dateCreated = Calendar.getInstance(),
            )
            activity.call?.hangup()
            ServerApi.sendMessage(message, EndCallResponseHandler(activity))
        }
    }
}
