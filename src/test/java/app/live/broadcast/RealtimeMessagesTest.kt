/*
 * Job 88, realtime events and sync, from the program's start: signed up, the user gets what a second
 * phone does without a restart (its messages in the chat list and in the open chat, its typing); the
 * second phone's channel gets this user's typing; what it sent while the app was closed comes in by
 * the sync of the next start (the second and the third; a new chat into the chats tab open meanwhile),
 * counted unread with the unread count the phone kept (none for a chat it read), viewed once its chat shows;
 * after a start, a post in a group the user is in comes in live, not one in a group the user left;
 * a second phone's live comments show in the live's chat.
 */
package app.live.broadcast

import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import app.chatsearch.ChatMainFragment
import com.galvivan.live.LiveRun
import com.galvivan.live.MyApplication
import com.galvivan.live.R
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity
import com.galvivan.live.gui.activities.group.GroupInfoActivity
import com.galvivan.live.util.Util
import com.squareup.picasso.PicassoProvider
import dialogs.GeneralPopupDialog
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import live.player.LiveBroadcastPlayerFragment
import live.player.LivePagerFragment
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities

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
        val tab = { main.supportFragmentManager.fragments.filterIsInstance<ChatMainFragment>().firstOrNull { it.view != null } }
        run.runUntil { tab() != null }
        return tab()!!.requireView().findViewById(R.id.recyclerView)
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
        ChatInnerActivity.instance!!.finish()
        // Bob adds her to Chess corner and to Walks, which she leaves from its info page.
        val (chess, walks) = listOf("Chess corner", "Walks").map { bob.call("CREATEGROUP", JSONObject().put("name", it).put("Phones", JSONArray().put(me))).getJSONObject("value").getString("id") }
        openChat(chatList(main), "Walks").rootView.findViewById<View>(R.id.headerContainer).performClick()
        Robolectric.setupContentProvider(PicassoProvider::class.java) // the group's picture, as the installed app has it
        val info = run.open(GroupInfoActivity::class.java)
        assertTrue(run.runUntil { "Bob" in run.texts(info.window.decorView) })
        info.findViewById<View>(R.id.moreBtn).performClick()
        assertTrue(run.runUntil { info.supportFragmentManager.fragments.any { it is GeneralPopupDialog && it.view != null } })
        run.clickText(info.supportFragmentManager.fragments.filterIsInstance<GeneralPopupDialog>().last().requireView(), AppModelManager.getInstance().translate("leave_and_delete_group"))
        assertTrue(run.runUntil { !Util.getMyUser().isMemberOfGroup(walks) })
        info.finish()
        ChatInnerActivity.instance!!.finish()

        // Closed, the app misses what Bob sends; the next start's sync brings it.
        run.close()
        bob.call("SENDMESSAGE", message(chatId, "b3", "while you were away"))
        // And Cy's first message. The start finds the network not yet validated: its sync waits (CONNECTED) while
        // the chats tab opens with Bob; once validated, the sync stores Cy's chat and the open tab shows it.
        val cy = run.phone("+1 5550187", "Cy", "cy88")
        cy.call("SENDMESSAGE", message(cy.call("CREATECHAT", JSONObject().put("withPhone", me).put("name", "")).getJSONObject("value").getString("id"), "c1", "hi Ann"))
        val network = run.app.getSystemService(ConnectivityManager::class.java)
        val validated = network.getNetworkCapabilities(network.activeNetwork)
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance())
        val again = run.restart()
        val tab = chatList(again)
        assertTrue(run.runUntil { "Bob" in run.texts(tab) })
        val unread = { AppDatabase.requireDatabase().userDao.getChatById(chatId)!!.unreadMessages }
        val before = unread()
        assertEquals(0, before) // read in the first run, as the restart keeps it
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, validated)
        assertTrue(run.runUntil { "Cy" in run.texts(tab) })
        assertTrue(run.backend.calls().toString(), run.runUntil { run.backend.calls().count { it == "SYNCV2" } >= 1 })
        run.runUntil(2_000) { false }
        // Bob's unread count is kept and grows by his missed message only; Cy's is counted: the badge counts both chats
        assertEquals(before + 1, unread())
        assertTrue(run.runUntil { again.findViewById<TextView>(R.id.chatBadge).text.toString() == "2" })
        val chat = openChat(chatList(again), "Bob")
        assertTrue(run.runUntil { "while you were away" in run.texts(chat) })
        // Read: the message the sync brought is viewed at the server; back on the tabs the badge counts Cy's chat only
        assertTrue(run.runUntil { synchronized(run.backend.store.messages) { run.backend.store.messages.first { it.get("messageId").asString == "b3" }.getAsJsonObject("viewedBy")?.has(me) == true } })
        ChatInnerActivity.instance!!.finish()
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(again); callActivityOnResume(again) }
        assertEquals(0, unread())
        assertTrue(run.runUntil { again.findViewById<TextView>(R.id.chatBadge).text.toString() == "1" })
        // And so on each start: closed again, the third start's sync brings what Bob sent meanwhile.
        run.close()
        bob.call("SENDMESSAGE", message(chatId, "b4", "away again"))
        val syncs = run.backend.calls().count { it == "SYNCV2" }
        val third = run.restart()
        assertTrue(run.runUntil { run.backend.calls().count { it == "SYNCV2" } > syncs })
        run.runUntil(2_000) { false }
        // The start listens again on Chess corner, closed: Bob's post there reaches the chats tab and its badge; not his post in Walks.
        val groups = chatList(third)
        val badge = { third.findViewById<TextView>(R.id.chatBadge).let { if (it.isShown) it.text.toString().toInt() else 0 } }
        val before3 = badge()
        bob.call("SENDMESSAGE", message(walks, "w1", "nice walk"))
        bob.call("SENDMESSAGE", message(chess, "g1", "your move"))
        val stored = { id: String -> AppDatabase.requireDatabase().phoneDao.getMessageById(id) != null }
        assertTrue(run.runUntil { stored("g1") && run.texts(groups).first() == "Chess corner" && badge() == before3 + 1 })
        assertTrue(!stored("w1"))
        val last = openChat(chatList(third), "Bob")
        assertTrue(run.runUntil { "away again" in run.texts(last) })
        // Cy reacts to his message: stored with its reaction, it shows in Cy's chat only, not in the open one with Bob.
        cy.call("ADDREACTION", JSONObject().put("messageId", "c1").put("type", 1))
        assertTrue(run.runUntil { AppDatabase.requireDatabase().phoneDao.getMessageById("c1")?.reaction?.counter_1 == 1 })
        run.runUntil(2_000) { false }
        assertTrue(run.texts(last).toString(), "hi Ann" !in run.texts(last))

        // Bob types: his app publishes a typing op (type 12) on Ann's channel; the dots animate without end.
        ShadowChoreographer.setPaused(true)
        val typing = JSONObject().put("ns", "Message").put("op", "u")
            .put("o", JSONObject().put("id", "t1").put("textKey", "1").put("sender", bob.id).put("chatId", chatId).put("type", 12))
        publish(me, JSONObject().put("value", JSONObject().put("opLog", JSONArray().put(typing))).put("contactId", me))
        assertTrue(run.runUntil { shown(last, R.id.dotsWrapper) })
        // Ann types: Bob's channel gets her typing op.
        last.rootView.findViewById<EditText>(R.id.etTypingBox).setText("y")
        assertTrue(run.runUntil { run.backend.realtime.published(bob.id).any { it.toString().contains("\\\"type\\\":12") && it.toString().contains(chatId) } })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun liveCommentsOfASecondPhoneArriveInTheLiveChat() {
        // the installed app creates the manifest's PicassoProvider at start; Robolectric does not
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val main = run.signUp("+1 5550198", "Ann", "ann98")
        val host = run.phone("+1 5550199", "Hana", "hana98")
        val liveId = host.call("CREATELIVE", JSONObject().put("description", "Morning songs").put("tags", JSONArray().put("music"))
            .put("image", "live.jpg")).getJSONObject("value").getString("id")
        host.call("STARTLIVE", JSONObject().put("liveId", liveId))

        // the live opened from the feed tab, its incidental-content notice agreed to
        main.findViewById<View>(R.id.feedButtonContainer).performClick()
        run.runUntil { main.supportFragmentManager.findFragmentByTag("LivePagerFragment") != null }
        val pager = main.supportFragmentManager.findFragmentByTag("LivePagerFragment") as LivePagerFragment
        run.runUntil { pager.registeredFragments.get(0) is LiveBroadcastPlayerFragment }
        val notice = { main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
            .mapNotNull { it.dialog?.window?.decorView ?: it.view }.firstOrNull { "incidental_sexual_content_agree" in run.texts(it) } }
        run.runUntil { notice() != null }
        assertTrue(run.clickText(notice()!!, "incidental_sexual_content_agree"))
        val page = pager.registeredFragments.get(0) as LiveBroadcastPlayerFragment
        assertTrue(run.runUntil { page.chatFragment?.view != null })
        val rows = page.chatFragment!!.requireView().findViewById<RecyclerView>(R.id.chatRecycler)
        run.runUntil(2_000) { false }

        // the host's two lines, sent after the live's chat loaded, come in by realtime
        for (line in listOf("Welcome all", "Say hello"))
            host.call("SENDMESSAGELIVE", JSONObject().put("liveid", liveId).put("messageType", 1).put("value", line))
        assertTrue(run.runUntil { rows.adapter?.itemCount == 2 })
        // the list is given no size on this page under Robolectric; measured and laid out, its rows show both lines
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)
        assertTrue(run.texts(rows).containsAll(listOf("Welcome all", "Say hello")))
    }
}
