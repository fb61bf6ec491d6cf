/*
 * Checks how JsonResponseHandler sorts replies. Each test points LocalBackend at a MockWebServer
 * through a system property, posts a JSON body with a synchronous client and reads what the
 * Recorder kept. A reply with isSuccess true passes its value to onSuccess, while a reply with
 * isSuccess false and an HTTP 500 reply each cause one onFailed call.
 */
package app.api

import com.loopj.android.http.SyncHttpClient
import cz.msebera.android.httpclient.entity.StringEntity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class JsonResponseHandlerTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        // Cleared before shutdown so later tests in the same JVM do not send to this closed
        // server's address.
        System.clearProperty(LocalBackend.PROPERTY)
        server.shutdown()
    }

    /**
     * Keeps the last value onSuccess got and counts onFailed calls, so two failures can be told
     * apart from one.
     */
    private class Recorder : JsonResponseHandler() {
        var value: Any? = null
        var failed = 0
        override fun onSuccess(json: JSONObject?, value: Any?) {
            this.value = value
        }
        override fun onFailed() {
            failed++
        }
    }

    private fun post(handler: JsonResponseHandler) {
        val url = LocalBackend.url("https://start.backend.example/api/live/getstartup")
        // SyncHttpClient runs the request on the calling thread, so the callbacks have run when
        // post returns and the asserts need no waiting.
        SyncHttpClient().post(RuntimeEnvironment.getApplication(), url, StringEntity("{\"version\":4}", "UTF-8"), "application/json", handler)
    }

    @Test
    fun startHostIsServedByTheLocalServerAndItsValueReachesTheHandler() {
        server.enqueue(MockResponse().setBody("{\"isSuccess\":true,\"value\":\"http://model\"}"))
        server.start()
        System.setProperty(LocalBackend.PROPERTY, server.url("/").toString())
        val handler = Recorder()
        post(handler)
        assertEquals("/api/live/getstartup", server.takeRequest().path)
        assertEquals("http://model", handler.value)
        assertEquals(0, handler.failed)
    }

    @Test
    fun unsuccessfulReplyAndServerErrorGoToOnFailed() {
        server.enqueue(MockResponse().setBody("{\"isSuccess\":false,\"errorCode\":34}"))
        // The server answers in queue order, one reply to each post below.
        server.enqueue(MockResponse().setResponseCode(500).setBody("{}"))
        server.start()
        System.setProperty(LocalBackend.PROPERTY, server.url("/").toString())
        val handler = Recorder()
        post(handler)
        post(handler)
        assertNull(handler.value)
        assertEquals(2, handler.failed)
    }
}
