/*
 * A profile, opened with the arguments ProfileFragment.newInstance builds, asks GETUSER for the
 * user and shows them in the header row (ProfileAdapter) of its list.
 */
package app.contacts

import android.os.Looper
import android.widget.TextView
import app.ads.TranslatorHolder
import app.api.LocalBackend
import app.api.ServerApi
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import com.galvivan.live.R
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {
    private val server = MockWebServer()

    /**
     * An empty subclass gives a launchable BaseActivity with nothing of its own on screen, which
     * leaves android.R.id.content free for the fragment.
     */
    class Host : BaseActivity()

    @Before
    fun setUp() {
        server.start()
        System.setProperty(LocalBackend.PROPERTY, server.url("/").toString())
        AppPreferences.setupPrefs(RuntimeEnvironment.getApplication())
        // The part of the app model the start loads that the profile reads: its server and the
        // live settings (the profile refresh interval).
        AppPreferences.getInstance().applyString("ENVIRONMENT", "PROD")
        AppModelManager.getInstance().updateAppModel(RuntimeEnvironment.getApplication(),
            JSONObject("{\"app\":{\"server\":\"https://api.backend.example/\",\"liveSettings\":{}}}"))
        // Copied from the preferences only after the environment and the app model above have been
        // stored.
        ServerApi.baseUrl = AppPreferences.getInstance().modelServerUrl
        // GETUSER is the only mapped endpoint, and the path assertion below expects exactly this
        // value with a leading slash.
        ServerApi.setEndpoints(hashMapOf("GETUSER" to "api/getuser"))
        // An identity translator, so every text appears as its key and the name check compares
        // plain strings.
        TranslatorHolder.translate = { it }
        // The signed-in user is +15550100, not the +15550111 profile being opened, so the profile
        // belongs to someone else.
        Util.setMyUser(User("+15550100", "me"))
    }

    @After
    fun tearDown() {
        System.clearProperty(LocalBackend.PROPERTY)
        server.shutdown()
    }

    @Test
    fun showsTheUserTheServerReturns() {
        server.enqueue(MockResponse().setBody("{\"isSuccess\":true,\"value\":{\"phoneNumber\":\"+15550111\"," +
            "\"id\":\"u1\",\"name\":\"Ann\",\"myBlocks\":[],\"additional\":{}}}"))
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // commitNow attaches and starts the fragment synchronously, before the test waits for its
        // request.
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ProfileFragment.newInstance("+15550111", "u1", -1, false)).commitNow()

        // takeRequest returns null after five seconds with no request, and the !! then fails the
        // test.
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/api/getuser", request.path)
        assertEquals("+15550111", JSONObject(request.body.readUtf8()).getString("otherPhone"))
        var name: TextView? = null
        // Polls up to 50 times, 100 ms apart (about five seconds). Each round runs queued
        // main-looper work so a reply handed to the main thread can bind the list, then looks the
        // name view up again, since it exists only after the header row is bound.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            name = host.findViewById(R.id.name)
            if (name?.text?.toString() == "Ann") break
            Thread.sleep(100)
        }
        assertEquals("Ann", name?.text?.toString())
    }
}
