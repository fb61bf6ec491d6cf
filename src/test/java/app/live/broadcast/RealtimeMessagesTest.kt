/*
 * Job 88, realtime events and sync, from the program's start: signed up, the user gets what a second
 * phone does without a restart (its messages in the chat list and in the open chat, its typing); the
 * second phone's channel gets this user's typing; what it sent while the app was closed comes in by
 * the sync of the next start.
 */
package app.live.broadcast

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.chatsearch.ChatMainFragment
import com.galvivan.live.LiveRun
import com.galvivan.live.MyApplication
import com.galvivan.live.R
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity
import com.galvivan.live.util.Util
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class RealtimeMessagesTest {
    private val run = LiveRun()

    @After
    fun tearDown() = run.stop()

    private fun message(chatId: String, id: String, text: String) =
        JSONObject().put("chatId", chatId).put("messageId", id).put("type", 1).put("text", text)

    /** The chat list's rows, from the chats tab. */
    private fun chatList(main: MainActivity): RecyclerView {
        main.findViewById<View>(R.id.chatButtonContainer).performClick()
        run.runUntil { ChatMainFragment.instance?.view != null }
        return ChatMainFragment.instance!!.requireView().findViewById(R.id.recyclerView)
    }

    private fun openChat(list: RecyclerView, name: String): RecyclerView {
        assertTrue(run.runUntil { name in run.texts(list) })
        run.clickText(list, name)
        return run.open(ChatInnerActivity::class.java).findViewById(R.id.chatRecycler)
    }

    /** What the second phone's realtime client publishes on a channel (as PubnubManager does: a JSON text). */
    private fun publish(channel: String, payload: JSONObject) {
        val realtime = run.backend.realtime
        val connection = URL(run.backend.url() + "publish/${realtime.publishKey}/${realtime.subscribeKey}/0/$channel/0").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(JSONObject.quote(payload.toString()).toByteArray()) }
        assertEquals(200, connection.responseCode)
    }

    private fun shown(view: View, id: Int): Boolean =
        view.isShown && view.id == id || view is ViewGroup && (0 until view.childCount).any { shown(view.getChildAt(it), id) }

    @Test
    fun messagesAndTypingArriveLiveAndWhatWasMissedBySync() {
        val main = run.signUp("+1 5550188", "Ann", "ann88")
        val me = Util.getMyUser().phoneNumber
        val bob = run.phone("+1 5550189", "Bob", "bob88")
        val list = chatList(main)
        val chatId = bob.call("CREATECHAT", JSONObject().put("withPhone", me).put("name", "")).getJSONObject("value").getString("id")
        bob.call("SENDMESSAGE", message(chatId, "b1", "hello Ann"))

        val rows = openChat(list, "Bob")
        assertTrue(run.runUntil { "hello Ann" in run.texts(rows) })
        bob.call("SENDMESSAGE", message(chatId, "b2", "are you there?"))
        assertTrue(run.runUntil { "are you there?" in run.texts(rows) })

        // Closed, the app misses what Bob sends; the next start's sync brings it.
        run.close()
        bob.call("SENDMESSAGE", message(chatId, "b3", "while you were away"))
        val again = run.restart()
        assertTrue(run.backend.calls().toString(), run.runUntil { run.backend.calls().count { it == "SYNCV2" } >= 1 })
        run.runUntil(2_000) { false }
        val chat = openChat(chatList(again), "Bob")
        assertTrue(run.runUntil { "while you were away" in run.texts(chat) })

        // Bob types: his app publishes a typing op (type 12) on Ann's channel; the dots animate without end.
        ShadowChoreographer.setPaused(true)
        val typing = JSONObject().put("ns", "Message").put("op", "u")
            .put("o", JSONObject().put("id", "t1").put("textKey", "1").put("sender", bob.id).put("chatId", chatId).put("type", 12))
        publish(me, JSONObject().put("value", JSONObject().put("opLog", JSONArray().put(typing))).put("contactId", me))
        assertTrue(run.runUntil { shown(chat, R.id.dotsWrapper) })
        // Ann types: Bob's channel gets her typing op.
        chat.rootView.findViewById<EditText>(R.id.etTypingBox).setText("y")
        assertTrue(run.runUntil { run.backend.realtime.published(bob.id).any { it.toString().contains("\\\"type\\\":12") && it.toString().contains(chatId) } })
    }
}
