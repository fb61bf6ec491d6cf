/*
 * Base for live-stream screens: it holds the current live item and user, passes channel messages
 * and a finish request on to subclasses, and drives on-screen effects. Subscribing pairs a
 * PubnubManager subscription with a local broadcast receiver keyed by the live id. Unsubscribing
 * looks that receiver up by liveItem's id, so liveItem must carry the id that was subscribed.
 * Level and status changes queue animations through AnimationQueue and report back through
 * onLevelUpAnimationDone. A Timer runs StreamDurationTask every second until
 * stopStreamDurationTimer cancels it.
 */
package app.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ads.ColorPalette
import app.ads.LiveUtils
import app.ads.TranslatorHolder
import app.dialog.AnimationPopupConfig
import app.dialog.AnimationQueue
import listeners.GiftAnimationListener
import app.listeners.LiveMessageListener
import app.listeners.TipActions
import app.live.broadcast.AppPreferences
import app.live.broadcast.LiveLevelsConfigManager
import app.live.broadcast.PubnubManager
import app.luckywheel.LiveWheelDialog
import app.repositories.LiveRepository
import com.petersamokhin.android.floatinghearts.HeartsView
import com.galvivan.live.R
import com.galvivan.live.live_elements.chat.chatentities.LiveChatMessage
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.entities.LiveMessage
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.live_elements.entities.SendTipResponse
import com.galvivan.live.util.UtilsV2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Timer
import java.util.TimeZone
import java.util.UUID

abstract class BroadcastBaseActivity : ConnectivityActivity() {
	/**
	 * Counts hearts shown so far; taken modulo the palette size it picks each heart's color, so
	 * with 5 colors the sixth heart reuses color 0.
	 */
	private var likeColorIndex = 0
	/**
	 * Kept so stopStreamDurationTimer can cancel the timer that startStreamDurationTimer created;
	 * null when none is running.
	 */
	private var durationTimer: Timer? = null
	private val themeImageTag = "broadcastBaseThemeImageBroadcastTag"

	/**
	 * One pre-rendered heart bitmap per palette color, in the same order as ColorPalette's colors.
	 */
	private val heartsBitmaps = arrayListOf<Bitmap>()
	/**
	 * Message receivers keyed by live id, so unsubscribeFromLive can unregister the one registered
	 * for that channel.
	 */
	private val receivers: HashMap<String, BroadcastReceiver> = hashMapOf()

	/**
	 * Must be assigned before sendLiveMessage runs.
	 */
	lateinit var liveRepository: LiveRepository
	/**
	 * Creation time of the last user data applied by updateCountersFrom; it starts at construction
	 * time in UTC, so data created before this activity existed is ignored.
	 */
	private var createdAtThreshold: Calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))

	/**
	 * Forwards a local "finishActivityTag" broadcast to onFinishRequested, but only while the
	 * activity is at least STARTED; a stopped activity ignores it.
	 */
	private val finishReceiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context?, intent: Intent?) {
			if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
				onFinishRequested()
			}
		}
	}

	/**
	 * The stream being shown; updateCountersFrom and unsubscribeFromLive both read it.
	 */
	var liveItem: LiveItem? = null
	lateinit var liveUser: LiveUser

	/**
	 * When true, channel messages still reach the listener after the activity drops below STARTED.
	 */
	protected var streamActive = false

	open fun onLiveItemChanged(liveItem: LiveItem) {}
	open fun onFinishRequested() {}
	open fun onLevelUpAnimationDone() {}

	/**
	 * Heart bitmaps are rendered once here and the finish receiver is registered; onDestroy
	 * unregisters it.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		createHeartBitmaps()
		LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, IntentFilter("finishActivityTag"))
	}

	override fun onDestroy() {
		super.onDestroy()
		LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver)
		// Re-enables the shared AnimationQueue as the screen goes away, undoing any disable made
		// through setAnimationsEnabled.
		AnimationQueue.enable()
	}

	override fun onPause() {
		super.onPause()
	}

	override fun onResume() {
		super.onResume()
	}

	/**
	 * True only while resumed, not finishing and not in picture-in-picture; hearts are drawn and
	 * chained only then.
	 */
	private fun isInteractive(): Boolean {
		return !isFinishing && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && !isInPictureInPictureMode
	}

	/**
	 * Whenever called, it updates last viewer data only if it is more up to date than the one we have
	 */
	fun updateCountersFrom(liveUser: LiveUser) {
		// Returns at once when the data carries no creation time.
		liveUser.additional?.createdAt ?: return
		val newCreatedAt = liveUser.additional!!.createdAt!!

		// Applies only strictly newer data: with a threshold of 12:00:05, data created at 12:00:03
		// or 12:00:05 is skipped. The threshold moves only when counters were present.
		if (newCreatedAt.after(createdAtThreshold))
			if (liveUser.additional?.counters != null) {
				// Copies the view and payer counters into the current liveItem, which must exist
				// with its counters set.
				this.liveItem!!.counters!!.crrviews = liveUser.additional!!.counters!!.crrviews
				this.liveItem!!.counters!!.liveviews = liveUser.additional!!.counters!!.liveviews
				this.liveItem!!.counters!!.views = liveUser.additional!!.counters!!.views
				this.liveItem!!.counters!!.recviews = liveUser.additional!!.counters!!.recviews

				this.liveItem!!.counters!!.crrwishbotpayers = liveUser.additional!!.counters!!.crrwishbotpayers
				this.liveItem!!.counters!!.crrvip = liveUser.additional!!.counters!!.crrvip

				createdAtThreshold = newCreatedAt
			}
	}

	/**
	 * Appends one heart glyph bitmap per palette color, rendered at size 33 in that color, and
	 * returns the shared list.
	 */
	private fun createHeartBitmaps(): ArrayList<Bitmap> {
		for (i in 0 until ColorPalette.getInstance().getColors().size) {
			heartsBitmaps.add(
				LiveUtils.textAsBitmap(
					this,
					getString(R.string.awesome_heart), 33f,
					ContextCompat.getColor(this, ColorPalette.getInstance().getColors()[i])
				)
			)
		}
		return heartsBitmaps
	}

	private fun registerMessageReceiver(liveId: String, callback: LiveMessageListener) {
		val handler = object : BroadcastReceiver() {
			override fun onReceive(context: Context?, intent: Intent?) {
				// Delivers while at least STARTED, or in any state once streamActive is set.
				if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) || streamActive) {
					if (intent?.extras != null) {
						// The broadcast must carry a LiveMessage under the key "liveMessage".
						val liveMessage = intent.extras!!.getParcelable<LiveMessage>("liveMessage")!!
						callback.onMessage(liveMessage)
					}
				}
			}
		}

		// Caching this receiver to deregister it later
		receivers[liveId] = handler

		// The filter's action is the live id itself, so only broadcasts sent for this channel
		// arrive here.
		LocalBroadcastManager.getInstance(this).registerReceiver(
			handler, IntentFilter(liveId)
		)
	}

	/**
	 * Walks the fragment tree depth first: each fragment is handled, then its child fragments;
	 * every dialog except LiveWheelDialog is dismissed, allowing state loss so this can run after
	 * state has been saved.
	 */
	open fun dismissDialogsRecursively(fragmentManager: FragmentManager) {
		fragmentManager.fragments.forEach {
			// If the fragment implements TipActions, clear it
			(it as? TipActions)?.clear()
			if (it is DialogFragment && it !is LiveWheelDialog)
				it.dismissAllowingStateLoss()
			dismissDialogsRecursively(it.childFragmentManager)
		}
	}

	/**
	 * Pairs the channel subscription with a local receiver filtered on the same id;
	 * unsubscribeFromLive undoes both.
	 */
	open fun subscribeToLive(liveId: String, streamMessagesCallback: LiveMessageListener) {
		PubnubManager.subscribeWithTimetoken(liveId)
		registerMessageReceiver(liveId, streamMessagesCallback)
	}

	abstract fun onLiveReady()

	/**
	 * Uses liveItem's id, so it only undoes a subscribeToLive made with that same id; with
	 * liveItem or its id null it does nothing.
	 */
	fun unsubscribeFromLive() {
		liveItem?.id?.let {
			PubnubManager.unsubscribeChannel(it)
			receivers[it]?.let { receiver ->
				LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
				receivers.remove(it)
			}
		}
	}

	/**
	 * Emits [simultaneousHearts] hearts on the given view, one every 200 ms
	 */
	fun showHearts(simultaneousHearts: Int, heartsView: HeartsView) {
		// Bitmaps are rebuilt if the list is empty, so the palette index below has an entry.
		if (heartsBitmaps.size == 0)
			createHeartBitmaps()
		// With 5 colors and likeColorIndex 7, the heart uses color 2; the same index is passed
		// along with the bitmap.
		val bitmap = heartsBitmaps[likeColorIndex % ColorPalette.getInstance().getColors().size]
		if (isInteractive())
			heartsView.emitHeart(
				HeartsView.Model(
					likeColorIndex % ColorPalette.getInstance().getColors().size,
					bitmap
				)
			)
		// Advanced even when nothing is drawn, so colors keep rotating.
		likeColorIndex++
		if (simultaneousHearts - 1 > 0) {
			// Each remaining heart is scheduled 200 ms after the previous one on the main thread,
			// so showHearts(3, v) draws at 0, 200 and 400 ms; the chain stops once the screen is
			// no longer interactive.
			CoroutineScope(Dispatchers.Main).launch {
				delay(200L)
				if (isInteractive())
					showHearts(simultaneousHearts - 1, heartsView)
			}
		}
	}

	/**
	 * Shows the level up and status up animations, if necessary
	 */
	fun showLevelUpMessage(liveChatMessage: LiveChatMessage, liveUser: LiveUser, isMyUser: Boolean) {
		// The level and status checks are independent, so one message can queue both animations
		// and call onLevelUpAnimationDone twice.
		if (liveChatMessage.broadcasterLevelUpData != null) {
			val levelUpData = liveChatMessage.broadcasterLevelUpData!!
			// The text names the broadcaster unless the change belongs to this device's user; in
			// that branch the username placeholder is replaced with liveUser.name, which must be
			// non-null.
			var notification: String =
				if (isMyUser)
					getLocalizedString("lv_you_gotlevel_up")
				else
					getLocalizedString("lv_broadcaster_gotlevel_up").replace(
						"<\$username\$>",
						liveUser.name!!
					)
			// Only a rise in stage counts; the new stage is stored on liveUser before any
			// animation is queued.
			if (levelUpData.broadcasterStage > levelUpData.oldBroadcasterStage) {
				liveUser.broadcasterStage = levelUpData.broadcasterStage

				// Animates only when the data belongs to the live shown here; otherwise
				// onLevelUpAnimationDone is called at once, with no animation.
				if (levelUpData.liveId?.isNotEmpty() == true
					&& levelUpData.liveId == liveItem?.id
				) {
					AnimationQueue.enqueueBroadcasterLevelUp(
						this,
						levelUpData.oldBroadcasterStage,
						levelUpData.broadcasterStage,
						LiveUtils.dpToPx(30, this),
						LiveUtils.dpToPx(30, this),
						notification,
						false,
						object : GiftAnimationListener {
							override fun onSendSuccess(
								giftId: String,
								amountFinal: Double,
								isJoker: Boolean,
								sendTipResponse: SendTipResponse?,
							) {
								// Completion is signalled from onSendSuccess; onAnimationEnd does
								// nothing.
								onLevelUpAnimationDone()
							}

							override fun onAnimationEnd(giftId: String, value: Double, isJoker: Boolean) {}
						})
				} else onLevelUpAnimationDone()
			}

            // Reassigned for the status case and built the same way as the level text.
            notification = if (isMyUser)
                getLocalizedString("lv_you_gotstatus_up")
            else
                getLocalizedString("lv_broadcaster_gotstatus_up").replace(
                    "<\$username\$>",
                    liveUser.name!!
                )
            // Same flow as the stage case, but with a smaller 10 dp size and status names for the
            // old and new values.
            if (levelUpData.broadcasterStatus > levelUpData.oldBroadcasterStatus) {
                // Refresh broadcaster status
                liveUser.broadcasterStatus = levelUpData.broadcasterStatus

                if (levelUpData.liveId?.isNotEmpty() == true
                    && levelUpData.liveId == liveItem?.id
                ) {
                    val width = LiveUtils.dpToPx(10, this)
                    val height = LiveUtils.dpToPx(10, this)
                    AnimationQueue.enqueueStatusUp(
                        levelUpData.oldBroadcasterStatus, levelUpData.broadcasterStatus,
                        getStatusName(levelUpData.oldBroadcasterStatus),
                        getStatusName(levelUpData.broadcasterStatus),
                        width, height,
                        false,
                        notification,
                        this,
                        object : GiftAnimationListener {
                            override fun onSendSuccess(
                                giftId: String,
                                amountFinal: Double,
                                isJoker: Boolean,
                                sendTipResponse: SendTipResponse?,
                            ) {
                                onLevelUpAnimationDone()
                            }

                            override fun onAnimationEnd(giftId: String, value: Double, isJoker: Boolean) {}
                        })
                } else onLevelUpAnimationDone()
            }
        }
    }

	/**
	 * Looks up the display text for a status value in LiveLevelsConfigManager; the result may be
	 * null.
	 */
	fun getStatusName(status: Int): String? {
		return LiveLevelsConfigManager.getStatusDescription(status)
	}

	/**
	 * Builds the chat messages for the viewer status changes carried by the message.
	 * The returned value is a list because several changes may come at the same time.
	 */
	fun buildViewerStatusMessages(
		liveMessage: LiveMessage,
		showAnimation: Boolean,
	): ArrayList<LiveChatMessage> {
		// Each set flag adds its own message, in the order patron, sponsor, angel; with no flags
		// or no status data the list is empty.
		val result = ArrayList<LiveChatMessage>()
		if (liveMessage.gotViewerStatusData != null) {
			val statusData = liveMessage.gotViewerStatusData!!
			if (statusData.becamePatron) {
				// Each message gets a fresh random id and the local current time as its creation
				// time.
				val statusupdate = LiveChatMessage()
				statusupdate.sender = LiveChatMessage.MessageUser(
					statusData.phone,
					statusData.name
				)
				statusupdate.id = UUID.randomUUID().toString()
				statusupdate.liveid = liveMessage.liveId
				statusupdate.becamePatron = true
				statusupdate.type = LiveChatMessage.Type.GOT_VIEWER_STATUS
				statusupdate.createdAt = Calendar.getInstance()
				result.add(statusupdate)
			}
			if (statusData.becameSponsor) {
				val statusupdate = LiveChatMessage()
				statusupdate.sender = LiveChatMessage.MessageUser(
					statusData.phone,
					statusData.name
				)
				statusupdate.id = UUID.randomUUID().toString()
				statusupdate.liveid = liveMessage.liveId
				statusupdate.becameSponsor = true
				statusupdate.type = LiveChatMessage.Type.GOT_VIEWER_STATUS
				statusupdate.createdAt = Calendar.getInstance()
				// Only sponsor and angel changes can show a popup; a patron change only yields a
				// chat message.
				if (showAnimation) {
					// The sender name, taken from statusData.name, must be non-null here.
					AnimationQueue.enqueueCenterTextPopup(
						AnimationPopupConfig.AnimationType.BECAME_SPONSOR,
						this,
						TranslatorHolder.translator(
							"lv_status_bacame_sponsor_viewer"
						).replace("<\$username\$>", statusupdate.sender?.name!!),
						null,
						false
					)
				}
				result.add(statusupdate)
			}

			if (statusData.becameAngel) {
				val statusupdate = LiveChatMessage()
				statusupdate.sender = LiveChatMessage.MessageUser(
					statusData.phone,
					statusData.name
				)
				statusupdate.id = UUID.randomUUID().toString()
				statusupdate.liveid = liveMessage.liveId
				statusupdate.becameAngel = true
				statusupdate.type = LiveChatMessage.Type.GOT_VIEWER_STATUS
				statusupdate.createdAt = Calendar.getInstance()
				if (showAnimation) {
					AnimationQueue.enqueueCenterTextPopup(
						AnimationPopupConfig.AnimationType.BECAME_ANGEL,
						this,
						TranslatorHolder.translator(
							"lv_status_bacame_angel_viewer"
						).replace("<\$username\$>", statusupdate.sender?.name!!),
						null,
						false
					)
				}
				result.add(statusupdate)
			}
		}
		return result
	}

	fun startStreamDurationTimer(liveItem: LiveItem, streamDuration: TextView) {
		// Runs the task immediately and then every 1000 ms on the Timer's own background thread;
		// the task posts the UI work itself.
		val timer: Timer = Timer()
		durationTimer = timer
		timer.scheduleAtFixedRate(
			StreamDurationTask(
				liveItem,
				this,
				streamDuration
			), 0, 1000
		)
	}

	fun stopStreamDurationTimer() {
		// Cancelling stops future runs; clearing the field makes a second call do nothing.
		durationTimer?.cancel()
		durationTimer = null
	}

	open fun sendLiveMessage(liveChatMessage: LiveChatMessage) {
		// Sends on an IO coroutine; a response that is present but unsuccessful has its error code
		// handled on the UI thread, while a null response is ignored.
		CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
			val response = liveRepository.sendMessageLive(liveChatMessage)
			if (response != null && !response.isSuccess)
				runOnUiThread {
					LiveUtils.handleErrorCode(response.errorCode, supportFragmentManager)
				}
		}
	}

	/**
	 * Toggles the shared queue and stores the choice under "showAnimationsDuringStreams" in
	 * AppPreferences.
	 */
	fun setAnimationsEnabled(isEnabled: Boolean) {
		if (isEnabled)
			AnimationQueue.enable()
		else
			AnimationQueue.disable()
		AppPreferences.getInstance().setBoolean("showAnimationsDuringStreams", isEnabled)
	}

	companion object
}
