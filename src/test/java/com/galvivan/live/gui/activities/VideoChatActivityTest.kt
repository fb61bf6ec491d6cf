/*
 * A one-to-one call on the calling stand-in: SinchService starts the app's client with the token
 * the local backend issues (GETCALLAUTH), a second client in the process is the other user, and the
 * call screen is opened as ActivityNavigator.startVideoCall opens it. A call nobody answers ends at
 * the ring timeout with a missed-video-call message to the chat (an answered call runs in
 * MoneyJobsTest's job 77).
 */
package com.galvivan.live.gui.activities

import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.api.LocalBackend
import app.api.ServerApi
import app.live.broadcast.AppPreferences
import com.galvivan.live.MyApplication
import com.galvivan.live.managers.sinch.SinchService
import com.galvivan.live.models.User
import com.galvivan.live.models.enums.MessageType
import com.galvivan.live.util.Util
import com.sinch.android.rtc.ClientRegistration
import com.sinch.android.rtc.SinchClient
import com.sinch.android.rtc.SinchClientListener
import com.sinch.android.rtc.SinchError
import com.sinch.android.rtc.calling.Call
import com.sinch.android.rtc.calling.CallState
import gui.chat.actions.ActivityNavigator
import java.time.Duration
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric supplies the application, the main looper the test drives by hand, and the shadows
 * that read started activities.
 */
@RunWith(RobolectricTestRunner::class)
class VideoChatActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This server stands in for the backend: setUp points LocalBackend.PROPERTY at its URL, and it
     * answers requests in the order their responses were enqueued.
     */
    private val server = MockWebServer()
    private lateinit var service: SinchService
    private lateinit var otherClient: SinchClient
    /**
     * Set from the other client's call listener once a call reaches it; it stays null until then,
     * which until{} polls.
     */
    private var ringing: Call? = null

    /** The other user's client: registers any token and keeps the call that rings. */
    private val otherSide = object : SinchClientListener {
        override fun onClientStarted(client: SinchClient) {
            // The listener is attached only after the other client has started; each incoming call
            // overwrites ringing, so the last call wins.
            client.callController.addCallControllerListener { _, call -> ringing = call }
        }
        override fun onClientFailed(client: SinchClient, error: SinchError) {}
        override fun onLogMessage(level: Int, area: String, message: String) {}
        // Registration is answered here with a fixed token, so the callee needs no enqueued
        // response.
        override fun onCredentialsRequired(clientRegistration: ClientRegistration) = clientRegistration.register("other-token")
        override fun onUserRegistered() {}
        override fun onUserRegistrationFailed(error: SinchError) {}
        override fun onPushTokenRegistered() {}
        override fun onPushTokenRegistrationFailed(error: SinchError) {}
        override fun onPushTokenUnregistered() {}
        override fun onPushTokenUnregistrationFailed(error: SinchError) {}
    }

    @Before
    fun setUp() {
        server.start()
        System.setProperty(LocalBackend.PROPERTY, server.url("/").toString())
        MyApplication.appContext = app
        AppPreferences.setupPrefs(app)
        ServerApi.baseUrl = AppPreferences.getInstance().modelServerUrl
        // These two paths are the ones later checked against the recorded requests.
        ServerApi.setEndpoints(hashMapOf("GETCALLAUTH" to "api/getcallauth", "SENDMESSAGE" to "api/sendmessage"))
        Util.setMyUser(User("+15550100", "me").apply { name = "Me" })

        // Enqueued before the service exists, because its first request, GETCALLAUTH, takes the
        // first queued response.
        server.enqueue(MockResponse().setBody("{\"isSuccess\":true,\"value\":\"call-token\"}"))
        service = Robolectric.buildService(SinchService::class.java).create().get()
        (service.onBind(Intent()) as SinchService.ServiceBinder).relayPushNotification(emptyMap())
        until { SinchService.isStarted() }
        // takeRequest gives null after 5 s, and the !! then throws, so a service that never asked
        // for a token fails here.
        assertEquals("/api/getcallauth", server.takeRequest(5, TimeUnit.SECONDS)!!.path)

        // A second client in the same process, under another user id, plays the callee.
        otherClient = SinchClient.builder().context(app).userId("+15550200").build()
        otherClient.addSinchClientListener(otherSide)
        otherClient.start()
        until { otherClient.isStarted }
    }

    @After
    fun tearDown() {
        // Both clients stop before the service and the server. The property is cleared so it
        // doesn't carry into later tests in the same JVM.
        otherClient.terminateGracefully()
        SinchService.getClient()?.terminateGracefully()
        service.shutdown(app)
        System.clearProperty(LocalBackend.PROPERTY)
        server.shutdown()
    }

    /**
     * Polls up to 50 times: idle the main looper, check, sleep 100 ms, about 5 s in all. The
     * closing assertion checks once more after the last sleep.
     */
    private fun until(done: () -> Boolean) {
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(100)
        }
        assertTrue("condition not reached", done())
    }

    private fun openCallScreen(): VideoChatActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val other = User("+15550200", "u2").apply { name = "Dana" }
        // Launched from a throwaway host; chat id c1 is what the missed-call message must carry.
        ActivityNavigator.getInstance().startVideoCall(host, "c1", other, VideoChatActivity.VIDEO, VideoChatActivity.OUTGOING, "")
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(VideoChatActivity::class.java, intent).setup().get()
    }

    @Test
    fun unansweredCallEndsAtTheRingTimeoutWithAMissedCallMessage() {
        val screen = openCallScreen()
        until { ringing != null }
        // Queued now as the reply to the missed-call SENDMESSAGE the timeout sends.
        server.enqueue(MockResponse().setBody("{\"isSuccess\":true}"))

        // Advances the main looper's clock one second past the ring timeout, so a callback posted
        // with that delay runs without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(VideoChatActivity.RING_TIMEOUT_MILLIS + 1000))
        val request = server.takeRequest(5, TimeUnit.SECONDS)
        assertNotNull(request)
        assertEquals("/api/sendmessage", request!!.path)
        val body = JSONObject(request.body.readUtf8())
        assertEquals(MessageType.MISSED_VIDEO_CALL, body.getInt("type"))
        assertEquals("c1", body.getString("chatId"))
        // Finishing can follow the send later, hence the poll; the callee's call object must then
        // be ENDED as well.
        until { screen.isFinishing }
        assertEquals(CallState.ENDED, ringing!!.state)
    }
}
