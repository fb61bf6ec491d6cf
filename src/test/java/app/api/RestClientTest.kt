/*
 * RestClient's token refresh, from the program's start against the stand-in: two requests that
 * fail with 401 together are both sent again with the new token, and a later refresh still runs.
 */
package app.api

import app.live.broadcast.AppPreferences
import com.galvivan.live.LiveRun
import com.galvivan.live.MyApplication
import com.google.android.gms.maps.model.LatLng
import com.loopj.android.http.AsyncHttpResponseHandler
import cz.msebera.android.httpclient.Header
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class RestClientTest {
    private val run = LiveRun()

    @After
    fun tearDown() = run.stop()

    @Test
    fun twoRequestsRefusedTogetherLeaveTheNextRefreshWorking() {
        run.signUp("+44 7700900815", "Eve", "eve_815")
        var answered = 0
        val handler = object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, body: ByteArray?) { answered++ }
            override fun onFailure(statusCode: Int, headers: Array<Header>?, body: ByteArray?, error: Throwable?) {}
        }
        // the token runs out while a refresh elsewhere holds the permit: two pings are refused and wait for it
        val permit = RestClient.getSemaphore()
        permit.acquire()
        AppPreferences.getInstance().authToken = "expired"
        repeat(2) { ServerApi.ping(LatLng(51.5, -0.1), handler) }
        assertTrue(run.runUntil { permit.queueLength >= 2 })
        permit.release()
        assertTrue(run.runUntil { answered == 2 })
        // it runs out again: the next refresh gets the permit
        AppPreferences.getInstance().authToken = "expired again"
        ServerApi.ping(LatLng(51.5, -0.1), handler)
        assertTrue(run.runUntil { answered == 3 })
        assertTrue(run.runUntil { permit.availablePermits() == 1 })
    }
}
