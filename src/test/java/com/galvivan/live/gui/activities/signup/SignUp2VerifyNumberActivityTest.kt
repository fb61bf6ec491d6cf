/*
 * The phone step of sign-up against the local backend: a number confirmed in VerifyNumberDialog
 * goes out through VERIFYNUMBER with the Phone register type, and the id in the server's answer
 * opens the code screen for that number; a refused number keeps the user on the step.
 */
package com.galvivan.live.gui.activities.signup

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.api.LocalBackend
import app.api.ServerApi
import app.live.broadcast.AppPreferences
import com.galvivan.live.R
import com.galvivan.live.models.signup.RegisterType
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SignUp2VerifyNumberActivityTest {
    /**
     * One server per test instance: setUp starts it, tearDown shuts it down, and each test queues
     * exactly one response before sendNumber so the verify request gets that answer.
     */
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        // The property is set before the preferences are set up and before ServerApi.baseUrl is
        // read from them; tearDown clears it so no later test inherits this server.
        System.setProperty(LocalBackend.PROPERTY, server.url("/").toString())
        AppPreferences.setupPrefs(RuntimeEnvironment.getApplication())
        ServerApi.baseUrl = AppPreferences.getInstance().modelServerUrl
        // Only VERIFYNUMBER is mapped, so the request sendNumber waits for must arrive at
        // /api/verifynumber.
        ServerApi.setEndpoints(hashMapOf("VERIFYNUMBER" to "api/verifynumber"))
    }

    @After
    fun tearDown() {
        System.clearProperty(LocalBackend.PROPERTY)
        server.shutdown()
    }

    /**
     * Fills the screen, taps send, confirms the dialog, then waits up to 5 s for the request; if
     * none comes, the !! ends the test, otherwise the request body is returned as JSON.
     */
    private fun sendNumber(): JSONObject {
        val screen = Robolectric.buildActivity(SignUp2VerifyNumberActivity::class.java).setup().get()
        screen.findViewById<EditText>(R.id.etCountryCode).setText("+44")
        screen.findViewById<EditText>(R.id.etPhone).setText("07911123456")
        screen.findViewById<View>(R.id.tvSendConfirmation).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.verify_number_dialog_ok_button).performClick()
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/api/verifynumber", request.path)
        return JSONObject(request.body.readUtf8())
    }

    /**
     * Polls 50 times, 100 ms apart (about 5 s), idling the main looper each round so the answer's
     * callback can start a screen; returns the first started intent, or null.
     */
    private fun nextStartedScreen(): Intent? {
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { return it }
            Thread.sleep(100)
        }
        return null
    }

    @Test
    fun confirmedNumberGoesThroughVerifyNumberAndOpensTheCodeScreen() {
        server.enqueue(MockResponse().setBody("{\"isSuccess\":true,\"value\":{\"id\":\"u42\"}}"))
        val body = sendNumber()
        // "+44" with "07911123456" is sent as 447911123456: the plus and the leading zero are
        // gone.
        assertEquals("447911123456", body.getString("phone"))
        assertEquals(RegisterType.Phone.type, body.getInt("registerType"))

        val codeScreen = nextStartedScreen()!!
        assertEquals(SignUp3VerifyCodeActivity::class.java.name, codeScreen.component!!.className)
        // The number travels as user_id and the server's "u42" as hashed_user_id.
        assertEquals("447911123456", codeScreen.getStringExtra("user_id"))
        assertEquals("u42", codeScreen.getStringExtra("hashed_user_id"))
        assertEquals(1, codeScreen.getIntExtra("verify_code_type", 0))
    }

    @Test
    fun refusedNumberOpensNothing() {
        server.enqueue(MockResponse().setBody("{\"isSuccess\":false,\"errorCode\":1}"))
        sendNumber()
        // With isSuccess false, all 50 polls find no started screen.
        assertNull(nextStartedScreen())
    }
}
