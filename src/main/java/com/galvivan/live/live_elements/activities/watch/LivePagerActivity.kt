/*
 * Hosts a single LivePagerFragment, built from the PlayStreamParams in the launching intent and
 * always looked up by the tag it was added with. Touches are dispatched normally and also fed to a
 * gesture detector that forwards flings to the fragment. Back presses and a "finishActivityTag"
 * broadcast both end in finishWithResult, which stops playback, returns skipped and pending items
 * to the caller and re-enables the animation queue. Permission results for request codes 3 and 4
 * either resume a pending in-live call or handle the refusal.
 */
package com.galvivan.live.live_elements.activities.watch

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.activity.addCallback
import androidx.core.view.GestureDetectorCompat
import androidx.lifecycle.Lifecycle
import app.ads.InLiveCallHelper
import app.ads.PermissionManager
import app.databinding.ActivityLivePagerBinding
import app.dialog.AnimationQueue
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.live_elements.entities.PlayStreamParams
import live.player.LivePagerFragment

class LivePagerActivity : BaseActivity() {

    companion object

    /**
     * Only finishes while the activity is at least STARTED, so a broadcast that arrives while it
     * is stopped is ignored.
     */
    private val finishReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) finishWithResult()
        }
    }

    /**
     * Builds a result intent only when there is something to report: skipped ids and no pending
     * items give an intent with just deletedItems, and if both are empty no result is set, so the
     * caller gets RESULT_CANCELED unless a result was set earlier.
     */
    private fun applyResultExtras(livePagerFragment: LivePagerFragment?) {
        livePagerFragment ?: return
        var intent: Intent? = null
        if (livePagerFragment.skippedIds.isNotEmpty()) {
            val deletedItems = livePagerFragment.skippedIds
            intent = Intent().apply {
                putExtra("deletedItems", deletedItems)
            }
        }
        if (livePagerFragment.pendingItems.isNotEmpty()) {
            val paidItems = livePagerFragment.pendingItems
            if (intent == null) {
                intent = Intent()
            }
            intent.putExtra("paidItems", paidItems)
        }
        intent?.let { setResult(Activity.RESULT_OK, it) }
    }

    /**
     * Created in onCreate, so permission handling reaches it only through safe calls.
     */
    private var permissionHelper: PermissionManager? = null

    lateinit var binding: ActivityLivePagerBinding

    private lateinit var gestureDetector: GestureDetectorCompat

    private fun setupGestureDetector() {
        val listener = object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(
                e1: MotionEvent,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float,
            ): Boolean {
                val liveFragment =
                    supportFragmentManager.findFragmentByTag("LivePagerFragment") as? LivePagerFragment
                liveFragment?.onFling(e1, e2, velocityX, velocityY)
                return super.onFling(e1, e2, velocityX, velocityY)
            }
        }
        gestureDetector = GestureDetectorCompat(this, listener)
    }

    /**
     * The normal dispatch result is discarded, so the caller is told whether the gesture detector
     * consumed the event, not whether a view handled it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        super.dispatchTouchEvent(ev)
        return gestureDetector.onTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLivePagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        permissionHelper = PermissionManager(this)
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(finishReceiver, IntentFilter("finishActivityTag"))
        val playStreamParams = intent.getParcelableExtra<PlayStreamParams>("playStreamParams")
        val liveFragment = LivePagerFragment.newInstance(playStreamParams)
        supportFragmentManager.beginTransaction()
            .add(binding.fragmentsContainer.id, liveFragment, "LivePagerFragment")
            .commit()
        setupGestureDetector()
        // Back presses go through finishWithResult so the caller still receives the result extras.
        onBackPressedDispatcher.addCallback {
            finishWithResult()
        }
    }

    override fun onDestroy() {
        val liveFragment =
            supportFragmentManager.findFragmentByTag("LivePagerFragment") as? LivePagerFragment
        // Playback is stopped here too, so it also ends when the activity is destroyed without
        // going through finishWithResult.
        unregisterReceiver(finishReceiver)

        liveFragment?.stopCurrentFragmentPlayback()

        super.onDestroy()
    }

    fun finishWithResult() {
        val fragment =
            supportFragmentManager.findFragmentByTag("LivePagerFragment") as? LivePagerFragment
        // Playback stops and the result is set before finish(), because a result set after
        // finish() does not reach the caller.
        fragment?.stopCurrentFragmentPlayback()
        applyResultExtras(fragment)
        AnimationQueue.setEnabled(true)
        finish()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // If permission is granted and the microphone check passes, a pending call resumes. A
            // denial clears the pending flag and records a denied flag. Any other outcome,
            // including an empty result from a cancelled request, asks for the microphone again or
            // shows a dialog when it is not yet granted.
            3 -> {
                if (grantResults.isNotEmpty() &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    permissionHelper?.checkMicrophone() == true
                ) {
                    if (InLiveCallHelper.isPending()) {
                        InLiveCallHelper.resumePendingCall(this)
                    }
                } else if (grantResults.isNotEmpty() &&
                    grantResults[0] == PackageManager.PERMISSION_DENIED
                ) {
                    InLiveCallHelper.setPending(false)
                    permissionHelper?.setDeniedFlag("camera")
                } else {
                    permissionHelper?.let {
                        if (!it.checkMicrophone()) {
                            if (permissionHelper?.isMicrophoneAllowed() == true) {
                                it.requestMicrophone(EmptyAction)
                            } else {
                                it.showLocationDialog()
                            }
                        }
                    }
                }
            }

            // Mirrors code 3 with the camera check; any other outcome falls to the last branch,
            // which shows the prohibited dialog with a no-op callback or another dialog.
            4 -> {
                if (grantResults.isNotEmpty() &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    permissionHelper?.checkCamera() == true
                ) {
                    if (InLiveCallHelper.isPending()) {
                        InLiveCallHelper.resumePendingCall(this)
                    }
                } else if (grantResults.isNotEmpty() &&
                    grantResults[0] == PackageManager.PERMISSION_DENIED
                ) {
                    InLiveCallHelper.setPending(false)
                    permissionHelper?.setDeniedFlag("microphone")
                } else {
                    permissionHelper?.let {
                        if (!it.checkCamera()) {
                            if (permissionHelper?.isCameraAllowed() == true) {
                                it.showProhibitedDialog(onDismiss = EmptyCallback)
                            } else {
                                it.showMicrophoneDialog()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Tells the fragment it is shown again when the activity comes back from being stopped.
     */
    override fun onRestart() {
        super.onRestart()
        val fragment =
            supportFragmentManager.findFragmentByTag("LivePagerFragment") as? LivePagerFragment
        fragment?.onHiddenChanged(false)
    }
}
