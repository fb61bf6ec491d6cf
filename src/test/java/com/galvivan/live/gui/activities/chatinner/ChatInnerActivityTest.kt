/*
 * The chat screen opened as ActivityNavigator.openChatInner opens it: it shows a message stored
 * in the database. (Sending is ChatJobsTest's job 12.)
 */
package com.galvivan.live.gui.activities.chatinner

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.LocalBackend
import app.api.ServerApi
import app.live.broadcast.AppPreferences
import com.galvivan.live.MyApplication
import com.galvivan.live.R
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.models.Chat
import com.galvivan.live.models.Message
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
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

/**
 * Runs under Robolectric, so the activity, its RecyclerView and the main looper all work inside a
 * JVM test.
 */
@RunWith(RobolectricTestRunner::class)
class ChatInnerActivityTest {
    /**
     * Its root URL becomes the backend address through LocalBackend.PROPERTY, so any request the
     * screen makes reaches this server.
     */
    private val server = MockWebServer()
    /**
     * A getter, not a stored field: each use asks AppDatabase.getInstance() again, which matters
     * because tearDown closes the database after every test.
     */
    private val db get() = AppDatabase.getInstance()

    @Before
    fun setUp() {
        server.start()
        // Set before the preferences are set up and before ServerApi.baseUrl is read from them in
        // the steps that follow.
        System.setProperty(LocalBackend.PROPERTY, server.url("/").toString())
        MyApplication.appContext = RuntimeEnvironment.getApplication()
        AppPreferences.setupPrefs(RuntimeEnvironment.getApplication())
        ServerApi.baseUrl = AppPreferences.getInstance().modelServerUrl
        // Only these two endpoint keys are registered for the screen's calls in this test.
        ServerApi.setEndpoints(hashMapOf("SENDMESSAGE" to "api/chat/sendmessage", "VIEWCHAT" to "api/chat/view"))
        // The own user is set before anything is stored; the stored message's sender is a
        // different number, so the row belongs to someone else.
        Util.setMyUser(User("+15550100", "u1"))
        val chat = Chat("c1")
        chat.type = 2
        chat.name = "Team"
        db.userDao.insertChat(chat)
        val message = Message("m1")
        message.chatId = "c1"
        message.sender = "+15550101"
        message.type = 1
        message.text = "hello"
        message.dateCreated = Calendar.getInstance()
        // The chat is stored through userDao and its message through phoneDao; both must exist
        // before open() builds the screen.
        db.phoneDao.saveNewMessage(message)
    }

    @After
    fun tearDown() {
        System.clearProperty(LocalBackend.PROPERTY)
        // The server and the database are both closed, so the next test starts from a fresh server
        // and a fresh database.
        server.shutdown()
        AppDatabase.closeDatabase()
    }

    private fun open(): ChatInnerActivity {
        // The "chat_id" extra selects the chat stored in setUp.
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatInnerActivity::class.java).putExtra("chat_id", "c1")
        // setup() drives the activity through create, start, resume and visible; the idle() that
        // follows runs the work posted to the main looper during that.
        val activity = Robolectric.buildActivity(ChatInnerActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun showsTheStoredMessageOfTheChat() {
        val activity = open()
        // indexOfFirst returns -1 when no adapter item carries the stored message's id, which the
        // assertion below rejects.
        val position = activity.messageItems.adapterItems.indexOfFirst { it.message.messageId == "m1" }
        assertTrue(position >= 0)
        // findViewByPosition returns null for a position that has not been laid out, and the !!
        // then fails the test.
        val row = activity.findViewById<RecyclerView>(R.id.chatRecycler).layoutManager!!.findViewByPosition(position)!!
        assertEquals("hello", row.findViewById<TextView>(R.id.tvText).text.toString())
    }
}
