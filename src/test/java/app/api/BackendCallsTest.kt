/*
 * Tests the app's backend wiring against a MockWebServer. setUp starts the server, stores its URL
 * under LocalBackend.PROPERTY before AppPreferences is set up, and tearDown removes the property
 * and stops the server. The test then injects a plain class through AppComponentHolder and checks
 * that the groups repository's call reaches the mock server.
 */
package app.api

import app.live.broadcast.AppPreferences
import app.repositories.GroupsRepository
import com.galvivan.live.connectivity.apiservices.GroupsApiService
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BackendCallsTest {
    private val server = MockWebServer()

    class Screen {
        @Inject lateinit var groupsRepository: GroupsRepository
        @Inject lateinit var groupsApiService: GroupsApiService
    }

    @Before
    fun setUp() {
        server.start()
        System.setProperty(LocalBackend.PROPERTY, server.url("/").toString())
        AppPreferences.setupPrefs(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        System.clearProperty(LocalBackend.PROPERTY)
        server.shutdown()
    }

    @Test
    fun injectFillsAScreenWithServicesThatCallTheLocalServer() {
        // The base URL is read back from AppPreferences, so the call only reaches the mock server
        // if the property set in setUp was taken up.
        ServerApi.baseUrl = AppPreferences.getInstance().modelServerUrl
        ServerApi.setEndpoints(hashMapOf("GROUPSINCOMMON" to "api/groups/incommon"))
        server.enqueue(MockResponse().setBody("{\"isSuccess\":true,\"value\":[]}"))
        val screen = Screen()
        AppComponentHolder.component.inject(screen)
        val reply = screen.groupsRepository.getGroupsInCommon("+100", true).blockingFirst()
        // takeRequest returns null when nothing arrives within five seconds, and the !! turns that
        // into a failure.
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/api/groups/incommon", request.path)
        assertEquals("+100", JSONObject(request.body.readUtf8()).getString("otherPhone"))
        assertTrue(reply.isSuccess)
        // A second injection must hand out the very same service instance.
        assertSame(screen.groupsApiService, Screen().also { AppComponentHolder.component.inject(it) }.groupsApiService)
    }
}
