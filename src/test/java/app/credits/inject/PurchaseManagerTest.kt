/*
 * A credit purchase that the store reports is granted only by the server: PurchaseManager sends
 * it through BUYCREDIT, and the stored balance does not change when the server refuses it (the
 * granted purchase runs in MoneyJobsTest's job 67).
 */
package app.credits.inject

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.api.LocalBackend
import app.api.ServerApi
import app.live.broadcast.AppPreferences
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.galvivan.live.models.User
import com.galvivan.live.models.credit.Credit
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
class PurchaseManagerTest {
    private val server = MockWebServer()
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        server.start()
        System.setProperty(LocalBackend.PROPERTY, server.url("/").toString())
        AppPreferences.setupPrefs(RuntimeEnvironment.getApplication())
        ServerApi.baseUrl = AppPreferences.getInstance().modelServerUrl
        // BUYCREDIT is the only mapped endpoint, so the purchase must go through it for the path
        // assertion to pass.
        ServerApi.setEndpoints(hashMapOf("BUYCREDIT" to "api/buycredit"))
        val me = User("+15550100", "me")
        // The starting balance is 5.0, and a refused grant must leave exactly this value.
        me.credit = Credit().apply { totalCredit = 5.0 }
        Util.setMyUser(me)
    }

    @After
    fun tearDown() {
        System.clearProperty(LocalBackend.PROPERTY)
        server.shutdown()
    }

    /** Reports one completed store purchase and returns the body that reached the server. */
    private fun reportStorePurchase(): JSONObject {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val manager = PurchaseManager(activity, null)
        manager.initBillingClient()
        val purchase = Purchase("{\"orderId\":\"o1\",\"packageName\":\"com.galvivan.live\",\"productId\":\"credits_100\"," +
            "\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"token-1\"}", "signature-1")
        // Calls the purchase listener directly with an OK result and one purchase, so no store
        // connection is needed.
        manager.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), listOf(purchase))
        // Runs work posted to the main looper before the test blocks waiting for the request.
        shadowOf(Looper.getMainLooper()).idle()
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/api/buycredit", request.path)
        return JSONObject(request.body.readUtf8())
    }

    /**
     * Polls up to 50 rounds of 100 ms for the balance to reach expected, then returns whatever it
     * holds. A wrong value therefore fails the caller's assertEquals and shows the actual number.
     */
    private fun storedCredit(expected: Double): Double {
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (Util.getMyUser().credit.totalCredit == expected) break
            Thread.sleep(100)
        }
        return Util.getMyUser().credit.totalCredit
    }

    @Test
    fun refusedGrantLeavesTheBalance() {
        // Queued before the purchase is reported so that this refusal answers the BUYCREDIT
        // request.
        server.enqueue(MockResponse().setBody("{\"isSuccess\":false,\"errorCode\":22}"))
        reportStorePurchase()
        // The pause gives the refusal time to arrive and be handled. storedCredit alone would
        // return at once because the balance already equals 5.0, so a wrong change made after the
        // reply could otherwise go unseen.
        Thread.sleep(300)
        assertEquals(5.0, storedCredit(5.0), 0.0)
    }
}
