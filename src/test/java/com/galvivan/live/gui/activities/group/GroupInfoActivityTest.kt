/*
 * The group info screen, opened as ActivityNavigator.openGroupInfo opens it, loads the chat named
 * in "chat_id" through GETCHAT and shows it: the name in the header and, for the group's owner,
 * the name editor.
 */
package com.galvivan.live.gui.activities.group

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.ads.TranslatorHolder
import app.api.LocalBackend
import app.api.ServerApi
import app.live.broadcast.AppPreferences
import com.galvivan.live.R
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
import com.squareup.picasso.PicassoProvider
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

/**
 * Runs the group info screen against a local MockWebServer. setUp starts the server, points the
 * app's backend and endpoint table at it, and answers GETCHAT with a two-member group owned by the
 * signed-in user; every other request gets an empty success list. The test builds the screen with
 * the chat id, checks the request it sent, then waits for the header to show the returned name.
 */
@RunWith(RobolectricTestRunner::class)
class GroupInfoActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test starts and shuts down its own server.
     */
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        System.setProperty(LocalBackend.PROPERTY, server.url("/").toString())
        AppPreferences.setupPrefs(RuntimeEnvironment.getApplication())
        ServerApi.baseUrl = AppPreferences.getInstance().modelServerUrl
        // The dispatcher tells requests apart only by the GETCHAT path given here; the other three
        // endpoints all get the empty list.
        ServerApi.setEndpoints(hashMapOf("GETCHAT" to "api/getchat", "GETBLOCKEDMEMBERS" to "api/blocked",
            "GETCHATMEMBERS" to "api/members", "COUNTCHATAPPROVALREQUESTS" to "api/approvals"))
        // Translation returns each key unchanged.
        TranslatorHolder.translate = { it }
        // the installed app creates the manifest's PicassoProvider at start; Robolectric does not
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // This phone matches the response's "owner", so the screen shows the owner's name editor
        // that the test checks.
        Util.setMyUser(User("+15550100", "me"))
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                if (request.path == "/api/getchat")
                    "{\"id\":\"g1\",\"name\":\"Friends\",\"type\":2,\"owner\":\"+15550100\",\"status\":1," +
                        "\"phones\":[\"+15550100\",\"+15550111\"]}"
                else "{\"isSuccess\":true,\"value\":[]}")
        }
    }

    @After
    fun tearDown() {
        // Clearing the property keeps later tests from reaching this server once it is shut down.
        System.clearProperty(LocalBackend.PROPERTY)
        server.shutdown()
    }

    @Test
    fun showsTheChatTheServerReturns() {
        val intent = Intent(RuntimeEnvironment.getApplication(), GroupInfoActivity::class.java)
            .putExtra("chat_id", "g1").putExtra("11141", 2).putExtra("11163", false)
        val screen = Robolectric.buildActivity(GroupInfoActivity::class.java, intent).setup().get()

        // Waits up to 5 seconds; if no request came, the !! fails the test.
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/api/getchat", request.path)
        assertEquals("g1", JSONObject(request.body.readUtf8()).getString("chatId"))
        val name = screen.findViewById<TextView>(R.id.groupName)
        // Each round idles the main looper, then sleeps 100 ms. Up to 50 rounds give the reply
        // about 5 seconds to arrive, and the loop stops as soon as the name shows.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (name.text.toString() == "Friends") break
            Thread.sleep(100)
        }
        assertEquals("Friends", name.text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.editGroupName).visibility)
    }
}
