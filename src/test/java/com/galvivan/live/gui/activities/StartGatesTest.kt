/*
 * A gate of the start: an app model whose minimum Android version is above the app's (737) leads to
 * the version lock, opened through ActivityNavigator as MainActivity opens it; it doesn't let the
 * user back out. (The maintenance gate is MainActivityStartTest's.)
 */
package com.galvivan.live.gui.activities

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import com.galvivan.live.MyApplication
import com.galvivan.live.R
import gui.chat.actions.ActivityNavigator
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric builds the activities here, and its shadows expose the intents they start.
 */
@RunWith(RobolectricTestRunner::class)
class StartGatesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // These are set before each test, the context ahead of the prefs setup, so code the test
        // runs that reads the application context or AppPreferences finds both in place.
        MyApplication.appContext = app
        AppPreferences.setupPrefs(app)
    }

    /**
     * Builds and sets up a bare AppCompatActivity as a launch host and lets open start from it. It
     * then takes the next intent from that host's own shadow queue, so each call reads only the
     * launch its host made.
     */
    private fun opened(open: (AppCompatActivity) -> Unit): Intent {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        open(host)
        return shadowOf(host).nextStartedActivity
    }

    @Test
    fun minimumVersionAboveTheAppsOpensTheVersionLockWhoseButtonGoesToTheStore() {
        AppModelManager.getInstance().updateAppModel(
            app, JSONObject("{\"app\":{\"available\":true,\"versionSettings\":{\"minAppVersion\":1,\"minAndroidVersion\":800}}}")
        )
        assertTrue(AppModelManager.getInstance().isAvailable())
        // The model's minAndroidVersion is 800, and 800 > 737 holds, so the lock's condition is
        // met before the screen opens.
        assertTrue(AppModelManager.getInstance().getMinAndroidVersion() > 737L)

        val intent = opened { ActivityNavigator.getInstance().openVersionLock(it) }
        // The screen is built from the navigator's own intent, so it gets whatever extras that
        // route puts in.
        val screen = Robolectric.buildActivity(VersionLockActivity::class.java, intent).setup().get()
        screen.onBackPressed()
        // The lock can't be dismissed: after back, the activity is still not finishing.
        assertFalse(screen.isFinishing)
        screen.findViewById<android.view.View>(R.id.updateButton).performClick()
        val store = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.dataString!!.contains(app.packageName))
    }
}
