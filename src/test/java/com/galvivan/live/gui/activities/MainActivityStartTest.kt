/*
 * The program's start: with MyApplication as the application, the launcher intent names
 * MainActivity, which loads the app model from the backend stand-in (the start-up call, then the
 * model file at the url it returns, both moved to this machine by the live.backend setting) and
 * passes the gates. A logged-out user is sent to the sign-up choice; a stored logged-in user stays
 * on the home tabs, which load the gifts, the billing matrix, the levels and the broadcast
 * settings; a model that reports the service unavailable ends on the maintenance screen.
 */
package com.galvivan.live.gui.activities

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import app.api.LocalBackend
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import backend.BackendServer
import com.galvivan.live.MyApplication
import com.galvivan.live.managers.sinch.SinchService
import com.galvivan.live.gui.activities.signup.ChooseSignUpActivity
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class MainActivityStartTest {
    private val app = RuntimeEnvironment.getApplication()
    private val backend = BackendServer(0)
    private val started = ArrayList<String>()

    @Before
    fun setUp() {
        // A new install: the preference store and the app model are process-wide, and earlier
        // tests in this process leave them filled.
        AppPreferences.getInstance().clearAll()
        AppModelManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        backend.start()
        System.setProperty(LocalBackend.PROPERTY, backend.url())
    }

    @After
    fun tearDown() {
        System.clearProperty(LocalBackend.PROPERTY)
        backend.stop()
    }

    private fun launch(): MainActivity {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launcher.component!!.className)
        return Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
    }

    /**
     * What an earlier run leaves beside the signed-in user: its environment and its app model,
     * stored and applied (the servers and endpoints the screen calls before the new model loads).
     */
    private fun storeTheAppModelOfAnEarlierRun() {
        AppPreferences.getInstance().applyString("ENVIRONMENT", "PROD")
        val connection = URL(backend.url() + "appmodel/prod").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        val model = connection.inputStream.bufferedReader().use { it.readText() }
        AppModelManager.getInstance().updateAppModel(app, JSONObject(model))
    }

    /** Runs the main looper, collecting the screens started, until [done] holds (at most 15 s). */
    private fun runUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            var intent: Intent?
            while (shadowOf(app).nextStartedActivity.also { intent = it } != null) {
                intent?.component?.let { started.add(it.className) }
            }
            Thread.sleep(50)
        }
    }

    @Test
    fun loggedOutUserStartsOnTheSignUpChoiceAfterTheAppModelLoads() {
        launch()
        runUntil { ChooseSignUpActivity::class.java.name in started }
        assertEquals(listOf(ChooseSignUpActivity::class.java.name), started)
        assertEquals(listOf("getstartup", "appmodel"), backend.calls().take(2))
        assertFalse(backend.calls().contains("GETGIFTS"))
    }

    @Test
    fun storedLoggedInUserStaysOnTheHomeTabs() {
        Util.setMyUser(User("+15550100").apply { userName = "tester" })
        AppPreferences.getInstance().setLoggedIn(true)
        storeTheAppModelOfAnEarlierRun()
        // Robolectric starts no service for bindService: it hands over the binder it is given.
        val sinch = Robolectric.buildService(SinchService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, SinchService::class.java), sinch.onBind(Intent()))
        val main = launch()
        val loads = listOf("GETGIFTS", "BILLINGMATRIX", "LIVELEVELSCONFIG", "GETLIVESETTINGS")
        runUntil { backend.calls().containsAll(loads) && main.peopleGroupsFragment?.isAdded == true }
        assertTrue(backend.calls().toString(), backend.calls().containsAll(loads))
        assertTrue(main.peopleGroupsFragment?.isAdded == true)
        assertFalse(main.isFinishing)
        assertFalse(started.toString(), started.contains(ChooseSignUpActivity::class.java.name))
    }

    @Test
    fun unavailableServiceStopsTheStartOnTheMaintenanceScreen() {
        backend.setAvailable(false)
        launch()
        runUntil { MaintenanceActivity::class.java.name in started }
        assertEquals(listOf(MaintenanceActivity::class.java.name), started)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
