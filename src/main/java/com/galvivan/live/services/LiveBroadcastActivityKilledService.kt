/*
 * Keeps a live broadcast's id from its start intent and, when the app's task is removed, ends that
 * live through LiveRepository unless a "dontSendEndLiveTag" broadcast arrived first.
 * onStartCommand stores the id and registers the opt-out receiver. That receiver clears
 * sendEndLive, which onTaskRemoved checks before launching endLive on a background coroutine and
 * stopping the service.
 */
package com.galvivan.live.services

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import android.util.Log
import app.repositories.LiveRepository
import com.galvivan.live.util.Util
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LiveBroadcastActivityKilledService : Service() {
    /**
     * Built with the CoroutineExceptionHandler key, so the scope treats it as its handler and an
     * endLive failure is only printed.
     */
    private val exceptionHandler = CoroutineExceptionLogger(CoroutineExceptionHandler)
    var liveId: String? = null

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        if (Util.isDebug()) Log.d(TAG, "onDestroy")
        try {
            // Any exception here, such as the receiver not being registered, is swallowed so
            // super.onDestroy always runs.
            unregisterReceiver(dontSendEndLiveReceiver)
        } catch (e: Exception) {
            // Ignore
        }
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            // A null intent leaves the previous liveId in place.
            liveId = it.getStringExtra("liveId")
        }
        if (Util.isDebug()) Log.d(TAG, "Service started, liveId = $liveId")
        // The receiver must be registered before the task is removed for the opt-out broadcast to
        // reach sendEndLive.
        registerReceiver(dontSendEndLiveReceiver, IntentFilter("dontSendEndLiveTag"))
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        if (Util.isDebug()) Log.d(TAG, "onTaskRemoved")
        // For example, a start with liveId "abc" and no broadcast sends endLive("abc"); a start
        // without a liveId sends nothing.
        if (sendEndLive && liveId != null) {
            if (Util.isDebug()) Log.d(TAG, "Sending endLive")
            // The new scope is not tied to the service's lifecycle, so the launch is not cancelled
            // by stopSelf below.
            CoroutineScope(Dispatchers.Default + exceptionHandler).launch {
                LiveRepository().endLive(liveId!!)
            }
        }
        super.onTaskRemoved(rootIntent)
        stopSelf()
    }

    /**
     * Cleared by the "dontSendEndLiveTag" broadcast, so that onTaskRemoved skips sending endLive.
     */
    var sendEndLive = true
    private val dontSendEndLiveReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            sendEndLive = false
        }
    }

    private class CoroutineExceptionLogger(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }

    companion object {
        const val TAG = "BrdcstActKilledService"
    }
}
