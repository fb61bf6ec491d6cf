/*
 * The two gates of the start: an app model that says the service is unavailable leads to the
 * maintenance screen, one whose minimum Android version is above the app's (737) to the version
 * lock; both are opened through ActivityNavigator as MainActivity opens them, and neither lets the
 * user back out.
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

@RunWith(RobolectricTestRunner::class)
class StartGatesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        MyApplication.appContext = app
        AppPreferences.setupPrefs(app)
    }

    private fun opened(open: (AppCompatActivity) -> Unit): Intent {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        open(host)
        return shadowOf(host).nextStartedActivity
    }

    @Test
    fun unavailableServiceOpensTheMaintenanceScreenThatCannotBeLeft() {
        AppModelManager.getInstance().updateAppModel(app, JSONObject("{\"app\":{\"available\":false}}"))
        assertFalse(AppModelManager.getInstance().isAvailable())

        val intent = opened { ActivityNavigator.getInstance().openMaintenance(it) }
        assertEquals(MaintenanceActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(MaintenanceActivity::class.java, intent).setup().get()
        assertTrue(screen.findViewById<android.view.View>(R.id.title).isShown)
        screen.onBackPressed()
        assertFalse(screen.isFinishing)
    }

    @Test
    fun minimumVersionAboveTheAppsOpensTheVersionLockWhoseButtonGoesToTheStore() {
        AppModelManager.getInstance().updateAppModel(
            app, JSONObject("{\"app\":{\"available\":true,\"versionSettings\":{\"minAppVersion\":1,\"minAndroidVersion\":800}}}")
        )
        assertTrue(AppModelManager.getInstance().isAvailable())
        assertTrue(AppModelManager.getInstance().getMinAndroidVersion2() > 737L)

        val intent = opened { ActivityNavigator.getInstance().openVersionLock(it) }
        val screen = Robolectric.buildActivity(VersionLockActivity::class.java, intent).setup().get()
        screen.onBackPressed()
        assertFalse(screen.isFinishing)
        screen.findViewById<android.view.View>(R.id.updateButton).performClick()
        val store = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.dataString!!.contains(app.packageName))
    }
}
