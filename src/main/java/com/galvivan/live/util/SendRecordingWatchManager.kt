/*
 * Reports progress on a watched recorded live item to the server, using a repeating Timer held in
 * the shared timer field. startWatchRecordingSend must be called first. It resets isJoined,
 * replaces any running timer and schedules ticks: the first tick sends a start request, and each
 * later tick sends the current position as an end update. endWatchRecording stops the timer and
 * sends one final end update, but only when a timer exists and the item has already been joined.
 */
package com.galvivan.live.util

import android.util.Log
import app.live.broadcast.AppModelManager
import app.repositories.LiveRepository
import com.galvivan.live.live_elements.entities.LiveItem
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.media3.exoplayer.ExoPlayer

object SendRecordingWatchManager {

    /**
     * A single timer is shared by all calls, so starting a new watch cancels the previous one and
     * only one item is reported at a time.
     */
    var timer: Timer? = null

    fun endWatchRecording(liveItem: LiveItem?, recordTimeSeconds: Long) {
        // With no timer, no start was ever scheduled, so nothing is sent. The field is not set
        // back to null after cancel, so later calls still pass this check.
        if (timer != null) {
            timer?.cancel()
            liveItem?.let {
                // isJoined is set only by the first timer tick, so ending before that tick has run
                // sends no end request.
                if (it.isJoined) {
                    CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
                        it.id?.let { id -> LiveRepository().endWatchRecording(id, recordTimeSeconds) }
                    }
                    if (Util.isDebug())
                        Log.d(SendRecordingWatchManager::class.java.simpleName, "sent endWatchRecording Explicit, id = ${it.id}, recordTimeSeconds = $recordTimeSeconds")
                }
            }
        }
    }

    interface StartWatchingRecordingListener {
        fun onStartWatchingRecordingSent()
    }

    fun startWatchRecordingSend(
        liveItem: LiveItem?,
        exoPlayer: ExoPlayer?,
        startRecordTimeSeconds: Long,
        startWatchingRecordingListener: StartWatchingRecordingListener? = null
    ) {
        TrackingUtils.trackContentViewedEvent(liveItem)

        // Reset so that the first tick, which runs at once, takes the start branch even if the
        // item was joined before.
        liveItem?.isJoined = false

        //The frequency used when publishing recorded live statistics.
        val RecordedSendInterval = AppModelManager.getInstance().liveSettings2.updateRecordingLastTimeWatched * 1000.toLong()

        if (timer != null) {
            try {
                timer?.cancel()
            } catch (e: Exception) {
                Log.d(SendRecordingWatchManager::class.java.simpleName, "timer already canceled")
            }
        }

        timer = Timer()
        // A delay of 0 sends the start request immediately; with an updateRecordingLastTimeWatched
        // setting of 30, end updates then follow every 30000 ms.
        timer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                if (liveItem != null) {
                    // Ticks run on the Timer thread, and the work is handed to the Main
                    // dispatcher, where the player position is read and isJoined is flipped.
                    CoroutineScope(Dispatchers.Main).launch {
                        // Milliseconds are truncated to whole seconds, e.g. 65400 gives 65, and
                        // the result is 0 when no player is passed.
                        val recordTimeSeconds = (exoPlayer?.currentPosition ?: 0L).div(1000L)
                        if (!liveItem.isJoined) {
                            liveItem.isJoined = true
                            CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
                                val response = LiveRepository().startWatchRecording(liveItem.id.orEmpty(), startRecordTimeSeconds)
                                // The listener fires only on a successful response, and it runs on
                                // the IO dispatcher's thread.
                                if (response?.isSuccess == true) {
                                    startWatchingRecordingListener?.onStartWatchingRecordingSent()
                                }
                            }

                            if (Util.isDebug())
                                Log.d(SendRecordingWatchManager::class.java.simpleName, "sent startWatchingRecording, id = ${liveItem.id}, startRecordTimeSeconds = $startRecordTimeSeconds")

                            // For a photo, the timer stops right after the start request, so no
                            // end updates follow.
                            if (liveItem.isPhoto)
                                timer?.cancel()

                        } else {
                            // Every later tick reports the latest position, so the server keeps
                            // the last watched second even if endWatchRecording is never called.
                            CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
                                liveItem.id?.let { id -> LiveRepository().endWatchRecording(id, recordTimeSeconds) }
                            }
                            if (Util.isDebug())
                                Log.d(SendRecordingWatchManager::class.java.simpleName, "sent endWatchRecording through timer, id = ${liveItem.id}, recordTimeSeconds = $recordTimeSeconds")
                        }
                    }

                }
            }
        }, 0, RecordedSendInterval)

    }
}
