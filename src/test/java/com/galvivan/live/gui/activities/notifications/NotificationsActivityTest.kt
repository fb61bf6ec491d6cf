/*
 * The notifications screen, opened as ActivityNavigator.openNotifications opens it, clears the
 * user's notification badge, lists what GETUSERNOTIFICATIONS returns, and a tap on a notification
 * from a chat asks the server for that chat.
 */
package com.galvivan.live.gui.activities.notifications

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ads.TranslatorHolder
import app.api.LocalBackend
import app.api.ServerApi
import app.live.broadcast.AppPreferences
import com.galvivan.live.R
import com.galvivan.live.models.ProfileBadges
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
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
class NotificationsActivityTest {
    /**
     * The mock server stands in for the backend, and its dispatcher answers every request this
     * test causes.
     */
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        // This is set before the preferences are built and read on the next two lines, and
        // tearDown clears it so it does not outlast this server.
        System.setProperty(LocalBackend.PROPERTY, server.url("/").toString())
        AppPreferences.setupPrefs(RuntimeEnvironment.getApplication())
        ServerApi.baseUrl = AppPreferences.getInstance().modelServerUrl
        // The dispatcher tells GETCHAT apart only by its path, "/api/getchat".
        ServerApi.setEndpoints(hashMapOf("GETUSERNOTIFICATIONS" to "api/notifications", "GETCHAT" to "api/getchat", "GETUSER" to "api/getuser"))
        // An identity translator keeps the texts checked below equal to the raw strings the server
        // returns.
        TranslatorHolder.translate = { it }
        // The badges start with nonzero counts, so a zero read after the screen opens shows that
        // the screen reset them.
        Util.setMyUser(User("+15550100", "me").apply { badges = ProfileBadges(0, 0, 0, 3, 0, 3) })
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Reading a clone leaves the request body unread, so takeRequest can still read it
                // later in the test.
                val body = request.body.clone().readUtf8()
                return MockResponse().setBody(when {
                    request.path == "/api/getchat" -> "{\"id\":\"g1\",\"name\":\"Friends\",\"type\":2,\"status\":1}"
                    // The notifications request must have a JSON body: page 1 returns one
                    // notification whose sourceId is g1, and any other page returns an empty list.
                    JSONObject(body).optInt("page") == 1 ->
                        "{\"isSuccess\":true,\"value\":{\"userNotification\":[{\"text\":\"Ann wrote in Friends\"," +
                            "\"isNew\":true,\"id\":\"n1\",\"messageId\":\"m1\",\"sourceId\":\"g1\"," +
                            "\"phoneNumber\":\"+15550111\"}],\"phoneToPhotoDictionary\":{}}}"
                    else -> "{\"isSuccess\":true,\"value\":{\"userNotification\":[],\"phoneToPhotoDictionary\":{}}}"
                })
            }
        }
    }

    @After
    fun tearDown() {
        System.clearProperty(LocalBackend.PROPERTY)
        server.shutdown()
    }

    @Test
    fun listsTheNotificationsAndOpensTheChatOfOne() {
        val screen = Robolectric.buildActivity(NotificationsActivity::class.java).setup().get()
        assertEquals(0, Util.getMyUser().badges!!.userNotifications)

        val list = screen.findViewById<RecyclerView>(R.id.notificationsRecycler)
        // This polls up to 50 times, 100 ms apart (about 5 s), idling the main looper so posted
        // results reach the list, and stops once a row exists.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.childCount > 0) break
            Thread.sleep(100)
        }
        val row = list.getChildAt(0)
        assertEquals("Ann wrote in Friends", row.findViewById<TextView>(R.id.text).text.toString())

        row.performClick()
        // The click can send other requests before GETCHAT, so they are skipped; each wait is
        // capped at 5 s, and a timeout fails through the !! assertion.
        var request = server.takeRequest(5, TimeUnit.SECONDS)!!
        while (request.path != "/api/getchat") request = server.takeRequest(5, TimeUnit.SECONDS)!!
        // The chat asked for is the notification's sourceId.
        assertEquals("g1", JSONObject(request.body.readUtf8()).getString("chatId"))
    }
}
