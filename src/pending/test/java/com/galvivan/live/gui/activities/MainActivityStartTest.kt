/*
 * The program's start: with MyApplication as the application, the launcher intent names
 * MainActivity, which loads the app model from a local backend (the start-up call, then the model
 * file at the url it returns, both moved to this machine by the live.backend setting), passes the
 * gates and sends a logged-out user to the sign-up choice; a model that reports the service
 * unavailable ends on the maintenance screen.
 */
package com.galvivan.live.gui.activities

import android.content.Intent
import android.os.Looper
import app.api.LocalBackend
import com.galvivan.live.MyApplication
import com.galvivan.live.gui.activities.signup.ChooseSignUpActivity
import java.util.Collections
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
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
    private val server = MockWebServer()
    private val requests = Collections.synchronizedList(ArrayList<RecordedRequest>())
    private var available = true

    private fun appModel() = """{"app":{"available":$available,"server":"https://api.backend.example/",
        "versionSettings":{"minAppVersion":1,"minAndroidVersion":1},"endpoints":[],
        "oovooKeys":{"appToken":""},"pubnubKeys":{"publishKey":"","subscribeKey":"","secretKey":""}},
        "suggestedTags":{"tags":{"live":[],"profile":[],"group":[]},"extendedTags":{"live":[],"profile":[],"group":[]}}}"""

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                return when {
                    request.path!!.endsWith("/getstartup") ->
                        MockResponse().setBody("{\"url\":\"https://model.backend.example/appmodel/file\"}")
                    request.path == "/appmodel/file" -> MockResponse().setBody(appModel())
                    else -> MockResponse().setBody("{\"isSuccess\":false}")
                }
            }
        }
        server.start()
        System.setProperty(LocalBackend.PROPERTY, server.url("/").toString())
    }

    @After
    fun tearDown() {
        System.clearProperty(LocalBackend.PROPERTY)
        server.shutdown()
    }

    /** Starts the launcher and runs the main looper until a screen named [screen] is started. */
    private fun launchUntil(screen: Class<*>): Intent {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launcher.component!!.className)
        Robolectric.buildActivity(MainActivity::class.java, launcher).setup()
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            val started = shadowOf(app).nextStartedActivity
            if (started?.component?.className == screen.name) return started
            if (started == null) Thread.sleep(100)
        }
        throw AssertionError("${screen.simpleName} was not opened; backend saw ${requests.map { it.path }}")
    }

    @Test
    fun loggedOutUserStartsOnTheSignUpChoiceAfterTheAppModelLoads() {
        launchUntil(ChooseSignUpActivity::class.java)
        assertTrue(requests[0].path!!.endsWith("/getstartup"))
        assertEquals(4, JSONObject(requests[0].body.readUtf8()).getInt("version"))
        assertEquals("/appmodel/file", requests[1].path)
    }

    @Test
    fun unavailableServiceStopsTheStartOnTheMaintenanceScreen() {
        available = false
        launchUntil(MaintenanceActivity::class.java)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
