/*
 * Hosts a BroadcastSettingsFragment built from the intent extras and passes permission results
 * through to it.
 */
package com.galvivan.live.gui.activities.broadcast

import android.os.Bundle
import com.galvivan.live.R
import com.galvivan.live.gui.activities.BaseActivity
import android.view.View
import app.model.MediaSourceType
import app.profile.BroadcastSettingsFragment

class BroadcastSettingsActivity : BaseActivity() {

    lateinit var broadcastSettingsFragment: BroadcastSettingsFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_broadcast_settings)
        // These two reads require a non-null extras bundle; a missing key reads as false.
        val isAlmostBroadcastOpened = intent?.extras!!.getBoolean("openAlmostBroadcast")
        val isLiveNow = intent?.extras!!.getBoolean("isLiveNow")
        // screenType defaults to 1 when absent, and the bundle must exist for the !! to pass.
        val screenType = intent.extras?.getInt("screenType", 1)!!
        val ageCheckOnly = intent.extras?.getBoolean("ageCheckOnly", false)

        // The streaming type falls back to Live twice: once when the extra is missing and once
        // when fromValue returns null for an unknown value.
        val streamingTypeValue = intent.extras?.getInt("streamingType", MediaSourceType.Live.value)
            ?: MediaSourceType.Live.value
        val streamingType = MediaSourceType.fromValue(streamingTypeValue) ?: MediaSourceType.Live

        val restoredFragment = supportFragmentManager.findFragmentById(rootView.id) as? BroadcastSettingsFragment
        broadcastSettingsFragment = restoredFragment ?: BroadcastSettingsFragment.newInstance(
            isAlmostBroadcastOpened,
            screenType,
            isLiveNow,
            ageCheckOnly!!,
            streamingType
        )

        // The fragment is placed in rootView as its container.
        if (restoredFragment == null) {
            supportFragmentManager.beginTransaction().add(rootView.id, broadcastSettingsFragment).commit()
        }

        applyLightStatusBar(rootView, findViewById(R.id.header))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding lets the fragment handle results for permission requests that return through
        // this activity.
        broadcastSettingsFragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}

// The views of activity_broadcast_settings, looked up by id.
private val BroadcastSettingsActivity.rootView get() = android.widget.FrameLayout::class.java.cast(findViewById<View>(R.id.rootView))
