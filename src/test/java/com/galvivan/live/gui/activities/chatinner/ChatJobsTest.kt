/*
 * Jobs 11, 12, 15 and 23 of the chats part, each from the program's start: the user signs up
 * through the screens, a second (and third) phone signs up over HTTP, and the user finds them
 * (chat tab, search submitted), opens a chat and works in it, against the backend stand-in.
 */
package com.galvivan.live.gui.activities.chatinner

import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.chatsearch.ChatMainFragment
import app.chatsearch.ContactSearchFragment
import app.live.broadcast.AppModelManager
import com.galvivan.live.LiveRun
import com.galvivan.live.MyApplication
import com.galvivan.live.R
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.util.Util
import dialogs.GeneralPopupDialog
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class ChatJobsTest {
    private val live = LiveRun()

    @After
    fun tearDown() {
        live.stop()
        AppDatabase.closeDatabase()
    }

    /** Chat tab, the search box submitted with [query]: the people the server found. */
    private fun findPeople(main: MainActivity, query: String): ListView {
        // The tab bar takes clicks once the home screen has set itself up.
        live.runUntil { main.findViewById<View>(R.id.chatButtonContainer).performClick() && ChatMainFragment.instance?.let { it.isAdded && it.activity === main } == true }
        val tab = ChatMainFragment.instance!!
        val before = live.backend.calls().count { it == "FINDUSER" }
        tab.requireView().findViewById<SearchView>(R.id.searchView).setQuery(query, true)
        val found = tab.childFragmentManager.fragments.filterIsInstance<ContactSearchFragment>().single()
        val list = found.requireView().findViewById<ListView>(R.id.lvContacts)
        // The fragment's own start asks once with no text; the search asks with the query.
        live.runUntil { live.backend.calls().count { it == "FINDUSER" } >= before + 2 }
        live.runUntil(1_500) { false }
        return list
    }

    /** The chat button of the found row named [name] (server-only names show as "~name"). */
    private fun chatWith(list: ListView, name: String): ChatInnerActivity {
        val row = (0 until list.adapter.count).first { (list.adapter.getItem(it) as com.galvivan.live.models.User).name == "~$name" }
        list.adapter.getView(row, null, list).findViewById<View>(R.id.truffle_contact_row_chat_image).performClick()
        return live.open(ChatInnerActivity::class.java)
    }

    private fun send(chat: ChatInnerActivity, text: String) {
        chat.findViewById<EditText>(R.id.etTypingBox).setText(text)
        chat.findViewById<View>(R.id.ivSendButton).performClick()
    }

    /** Clicks the row of the open pop-up menu whose key is [key]. */
    private fun choose(screen: FragmentActivity, key: String) {
        live.runUntil { screen.supportFragmentManager.fragments.any { it is GeneralPopupDialog && it.view != null } }
        val menu = screen.supportFragmentManager.fragments.filterIsInstance<GeneralPopupDialog>().last()
        assertTrue(key, live.clickText(menu.requireView(), AppModelManager.getInstance().translate(key)))
        live.runUntil(2_000) { false }
    }

    private fun storedMessages(chatId: String) = synchronized(live.backend.store.messages) {
        live.backend.store.messages.filter { it.get("chatId")?.asString == chatId }
    }

    @Test
    fun job11StartsANewChatWithAUserFoundOnTheServer() {
        val main = live.signUp("+1 2025550111", "Ann", "ann_a")
        val bob = live.phone("+1 2025550112", "Bob", "bob_b")
        live.phone("+1 2025550113", "Bobby", "bobby_c")

        assertEquals(0, findPeople(main, "zzz").adapter.count) // nobody has that name
        val list = findPeople(main, "Bob")
        assertEquals(2, list.adapter.count)
        val chat = chatWith(list, "Bob")

        assertEquals("~Bob", chat.findViewById<TextView>(R.id.tvTitle).text.toString())
        val stored = live.backend.store.chats.getValue(chat.chatId!!)
        assertEquals(listOf(Util.getMyPhoneNumber(), bob.id), stored.getAsJsonArray("phones").map { it.asString })
        assertTrue(live.backend.realtime.published(bob.id).any { it.toString().contains("\"ns\":\"Chat\"") })
        // Bob opens the same chat: GETCHAT names it after Ann, for him.
        assertEquals("Ann", bob.call("GETCHAT", JSONObject().put("chatId", chat.chatId)).getString("name"))
    }

    @Test
    fun job12SendsTextMessagesThatTheServerStores() {
        val main = live.signUp("+1 2025550131", "Ann", "ann_a")
        val bob = live.phone("+1 2025550132", "Bob", "bob_b")
        val chat = chatWith(findPeople(main, "Bob"), "Bob")

        send(chat, "Hello Bob")
        send(chat, "   ") // an empty message is not sent
        send(chat, "See you tomorrow")
        live.runUntil { storedMessages(chat.chatId!!).size >= 2 }

        assertEquals(listOf("Hello Bob", "See you tomorrow"), storedMessages(chat.chatId!!).map { it.get("text").asString }.sorted())
        assertEquals(listOf("Hello Bob", "See you tomorrow"), chat.messages.filter { it.type == 1 }.mapNotNull { it.text }.sorted())
        live.runUntil { chat.messages.filter { it.type == 1 }.all { it.state >= 1 } }
        assertTrue(chat.messages.filter { it.type == 1 }.all { it.state >= 1 })
        assertTrue(live.backend.realtime.published(bob.id).any { it.toString().contains("See you tomorrow") })
    }

    @Test
    fun job23BlocksAndUnblocksFromTheChatHeader() {
        val main = live.signUp("+1 2025550141", "Ann", "ann_a")
        val bob = live.phone("+1 2025550142", "Bob", "bob_b")
        val chat = chatWith(findPeople(main, "Bob"), "Bob")

        chat.findViewById<View>(R.id.headerContainer).performClick()
        choose(chat, "contact_option_add_to_block_list")
        live.runUntil { Util.getMyUser().isBlockingOtherUser(bob.id) }
        assertTrue(Util.getMyUser().isBlockingOtherUser(bob.id))
        val me = live.backend.store.user(Util.getMyPhoneNumber())
        assertEquals(listOf(bob.id), me.getAsJsonArray("myBlocks").map { it.asString })
        // Bob, blocked, gets the refusal the app reads when he blocks someone unknown.
        assertFalse(bob.call("BLOCKUSER", JSONObject().put("otherPhone", "nobody")).getBoolean("isSuccess"))

        chat.findViewById<View>(R.id.headerContainer).performClick()
        choose(chat, "contact_option_remove_from_block_list")
        live.runUntil { !Util.getMyUser().isBlockingOtherUser(bob.id) }
        assertEquals(0, me.getAsJsonArray("myBlocks").size())
    }

    @Test
    fun job15SharesAPlaceFoundBySearch() {
        val main = live.signUp("+1 2025550151", "Ann", "ann_a")
        val bob = live.phone("+1 2025550152", "Bob", "bob_b")
        val chat = chatWith(findPeople(main, "Bob"), "Bob")

        chat.findViewById<View>(R.id.attachBtn).performClick()
        choose(chat, "last_message_location")
        val started = live.started.last { it.component?.className == com.galvivan.live.gui.activities.SendLocationActivity::class.java.name }
        val picker = org.robolectric.Robolectric.buildActivity(com.galvivan.live.gui.activities.SendLocationActivity::class.java, started).setup().get()
        val search = picker.findViewById<SearchView>(R.id.searchView)
        val places = picker.findViewById<ListView>(R.id.filterListView)
        search.setQuery("nowhere", false)
        live.runUntil { live.backend.calls().isNotEmpty() && picker.findViewById<View>(R.id.send_location_no_search_results).isShown }
        search.setQuery("Library", false)
        live.runUntil { places.adapter != null && places.adapter.count == 1 }
        places.performItemClick(places.adapter.getView(0, null, places), 0, 0)
        live.runUntil { picker.isFinishing }
        val result = org.robolectric.Shadows.shadowOf(picker)
        org.robolectric.Shadows.shadowOf(chat).receiveResult(started, result.resultCode, result.resultIntent)
        live.runUntil { storedMessages(chat.chatId!!).any { it.get("type").asInt == 6 } }

        val location = JSONObject(storedMessages(chat.chatId!!).single().get("text").asString)
        assertEquals("20 Park Avenue", location.getString("address"))
        assertEquals(40.7021, location.getString("lat").toDouble(), 1e-6)
        assertTrue(chat.messages.any { it.type == 6 })
        assertTrue(live.backend.realtime.published(bob.id).any { it.toString().contains("Park Avenue") })
    }
}
