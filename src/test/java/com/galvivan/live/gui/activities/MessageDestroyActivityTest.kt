/*
 * A timed image message opened as ActivityNavigator.openMessageDestroy opens it: the image shows
 * with its seconds counting down, and at zero the server is told to destroy the message
 * (DESTROYMESSAGE), the stored copy is marked viewed (state 4) and the screen closes.
 */
package com.galvivan.live.gui.activities

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.api.LocalBackend
import app.api.ServerApi
import app.live.broadcast.AppPreferences
import com.galvivan.live.MyApplication
import com.galvivan.live.R
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.models.Message
import com.galvivan.live.models.User
import com.galvivan.live.models.enums.MessageType
import com.galvivan.live.util.Util
import gui.chat.actions.ActivityNavigator
import java.io.File
import java.time.Duration
import java.util.Calendar
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessageDestroyActivityTest {
    /**
     * The Robolectric application, which the setup makes the app's context and preference host.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Stands in for the server: it answers each request with the next enqueued response.
     */
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        System.setProperty(LocalBackend.PROPERTY, server.url("/").toString())
        MyApplication.appContext = app
        AppPreferences.setupPrefs(app)
        // The base url is read from the preferences, so setupPrefs must run before this line.
        ServerApi.baseUrl = AppPreferences.getInstance().modelServerUrl
        // Only the destroy call gets an endpoint; its path is the one checked after the countdown.
        ServerApi.setEndpoints(hashMapOf("DESTROYMESSAGE" to "api/destroymessage"))
        // The signed-in user differs from the message's sender, so the message is one received
        // from another user.
        Util.setMyUser(User("+15550100", "me"))
    }

    @After
    fun tearDown() {
        // The database is process-wide; closing it lets the next test open its own.
        AppDatabase.closeDatabase()
        System.clearProperty(LocalBackend.PROPERTY)
        server.shutdown()
    }

    @Test
    fun timedImageIsDestroyedWhenItsSecondsRunOut() {
        val picture = File(app.cacheDir, "m1.jpg")
        // A real 4×4 JPEG gives the image view a file it can decode.
        picture.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // With destroySeconds = 3 the counter starts at "3", and state 1 is changed to 4 only
        // after the countdown.
        val message = Message("m1", type = MessageType.IMAGE, chatId = "c1", sender = "+15550200", state = 1,
            filePath = picture.absolutePath, destroySeconds = 3, dateCreated = Calendar.getInstance())
        AppDatabase.getInstance().phoneDao.saveNewMessage(message)
        // The one queued success body answers the destroy request.
        server.enqueue(MockResponse().setBody("{\"isSuccess\":true}"))

        // The host only serves to start the screen: the intent openMessageDestroy starts is taken
        // from its shadow and built here.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ActivityNavigator.getInstance().openMessageDestroy(host, message, 0)
        val intent = shadowOf(host).nextStartedActivity
        val screen = Robolectric.buildActivity(MessageDestroyActivity::class.java, intent).setup().get()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.image).visibility)
        assertEquals("3", screen.findViewById<TextView>(R.id.tvDestroyMessageEncodeTime).text.toString())

        // Four seconds of main-looper time cover the three-second countdown and the step at zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        // Waits up to 5 s for the request; a null result fails the test through !!.
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/api/destroymessage", request.path)
        assertEquals("m1", JSONObject(request.body.readUtf8()).getString("messageId"))
        assertEquals(4, AppDatabase.getInstance().phoneDao.getMessageById("m1")!!.state)
        assertTrue(screen.isFinishing)
    }
}
