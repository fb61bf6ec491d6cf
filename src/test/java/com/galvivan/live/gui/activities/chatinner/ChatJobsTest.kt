/*
 * Jobs 10-23 of the chats part, each from the program's start: the user signs up through the
 * screens, a second (and third) phone signs up over HTTP, and the user finds them (chat tab, search
 * submitted), opens a chat and works in it, against the backend stand-in; what the other phone does
 * comes in by the realtime stand-in. The phone's gallery is a MediaStore provider of the test's.
 */
package com.galvivan.live.gui.activities.chatinner

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.chat.message.ChatAudioRecorderFragment
import app.chatsearch.ChatMainFragment
import app.chatsearch.ChatSearchFragment
import app.chatsearch.ContactSearchFragment
import app.live.broadcast.AppModelManager
import com.galvivan.live.LiveRun
import com.galvivan.live.MyApplication
import com.galvivan.live.R
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.models.Chat
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.gui.activities.ProfilePagerActivity
import com.galvivan.live.gui.activities.poll.CreatePollActivity
import com.galvivan.live.gui.activities.multiselectgallery.GalleryConfirmPicturesActivity
import com.galvivan.live.gui.activities.multiselectgallery.GallerySelectAlbumActivity
import com.galvivan.live.gui.activities.multiselectgallery.GallerySelectPicturesActivity
import com.galvivan.live.util.Util
import dialogs.GeneralPopupDialog
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowChoreographer

/**
 * MyApplication is set as the application, so the app's own startup runs before each test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class ChatJobsTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own LiveRun: backend,
     * realtime channel, phones and the list of started intents.
     */
    private val live = LiveRun()

    @After
    fun tearDown() {
        // The run is stopped before the database is closed.
        live.stop()
        AppDatabase.closeDatabase()
    }

    /** Chat tab, the search box submitted with [query]: the people the server found. */
    private fun findPeople(main: MainActivity, query: String): ListView {
        // The tab bar takes clicks once the home screen has set itself up.
        live.runUntil { main.findViewById<View>(R.id.chatButtonContainer).performClick() && ChatMainFragment.instance?.let { it.isAdded && it.activity === main } == true }
        // Read only after the wait above, so this is the fragment attached to main.
        val tab = ChatMainFragment.instance!!
        // FINDUSER calls are counted before the query, so the check below sees only the requests
        // this search causes.
        val before = live.backend.calls().count { it == "FINDUSER" }
        // The second argument submits the query as well as setting the text.
        tab.requireView().findViewById<SearchView>(R.id.searchView).setQuery(query, true)
        // single() fails when the tab holds no ContactSearchFragment or more than one, so a second
        // search must reuse the same fragment.
        val found = tab.childFragmentManager.fragments.filterIsInstance<ContactSearchFragment>().single()
        val list = found.requireView().findViewById<ListView>(R.id.lvContacts)
        // The fragment's own start asks with the query.
        live.runUntil { live.backend.calls().count { it == "FINDUSER" } >= before + 1 }
        // The condition never holds, so this only lets 1,500 ms pass; a late extra FINDUSER
        // request would arrive within it and fail the count below.
        live.runUntil(1_500) { false }
        // Exactly one new request per search: with 3 calls before, 4 are expected after.
        assertEquals(before + 1, live.backend.calls().count { it == "FINDUSER" }) // none with no text
        return list
    }

    /** The chat button of the found row named [name] (server-only names show as "~name"). */
    private fun chatWith(list: ListView, name: String): ChatInnerActivity {
        // first() throws when no row matches, so a name the server did not return fails here; both
        // the plain name and the "~" form are accepted.
        val row = (0 until list.adapter.count).first { (list.adapter.getItem(it) as com.galvivan.live.models.User).name in listOf("~$name", name) }
        // The row is built afresh from the adapter rather than taken from the list's children, so
        // the click works whether or not the list has laid itself out.
        list.adapter.getView(row, null, list).findViewById<View>(R.id.truffle_contact_row_chat_image).performClick()
        // Returns the ChatInnerActivity that LiveRun opens after the click.
        return live.open(ChatInnerActivity::class.java)
    }

    private fun send(chat: ChatInnerActivity, text: String) {
        chat.findViewById<EditText>(R.id.etTypingBox).setText(text)
        // The send button reads the typing box as set just before; job12 shows that text of spaces
        // alone stores nothing.
        chat.findViewById<View>(R.id.ivSendButton).performClick()
    }

    /** Clicks the row of the open pop-up menu whose key is [key]. */
    private fun choose(screen: FragmentActivity, key: String) {
        // Waits until a GeneralPopupDialog has created its view, since clickText needs a view to
        // search.
        live.runUntil { screen.supportFragmentManager.fragments.any { it is GeneralPopupDialog && it.view != null } }
        // last() takes the newest dialog when an earlier one is still attached.
        val menu = screen.supportFragmentManager.fragments.filterIsInstance<GeneralPopupDialog>().last()
        // The key is run through translate before its text is matched, and the key doubles as the
        // assertion message.
        assertTrue(key, live.clickText(menu.requireView(), AppModelManager.getInstance().translate(key)))
        // The condition never holds: this gives the chosen menu action 2 seconds to run.
        live.runUntil(2_000) { false }
    }

    /**
     * The backend's message list is read under its own lock, and filter copies it, so callers get
     * a snapshot that later additions do not change.
     */
    private fun storedMessages(chatId: String) = synchronized(live.backend.store.messages) {
        // A message without a chatId yields null here and so never matches.
        live.backend.store.messages.filter { it.get("chatId")?.asString == chatId }
    }

    /** The text view showing [text] in [view], or null. */
    private fun textView(view: View, text: String): TextView? = when {
        // isShown is true only when the view and all its ancestors are visible and attached, so
        // text in hidden or detached rows is not found.
        view is TextView && view.isShown && view.text.toString() == text -> view
        // Depth first in child order, so the first matching view wins.
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { textView(view.getChildAt(it), text) }
        else -> null
    }

    /** A long press on the chat row that shows [text]: the chat's multi-select starts with it. */
    private fun select(chat: ChatInnerActivity, text: String) {
        val rows = chat.findViewById<RecyclerView>(R.id.chatRecycler)
        // The row must be on screen before it can be pressed; the text doubles as the assertion
        // message.
        assertTrue(text, live.runUntil { textView(rows, text) != null })
        // Walks up from the text view through its parents to the first long-clickable one; first()
        // throws if there is none.
        generateSequence(textView(rows, text) as View) { it.parent as? View }.first { it.isLongClickable }.performLongClick()
        // The multi-select bar shows only once the long press has started selection mode.
        assertTrue(live.runUntil { chat.findViewById<View>(R.id.multiSelectContainer).isShown })
    }

    /** The view with [id] in the windows on the screen (pop-ups included) of [screen], the newest first. */
    @Suppress("UNCHECKED_CAST")
    private fun windowView(id: Int, screen: android.app.Activity? = null): View? {
        // WindowManagerGlobal is reached by reflection because dialogs and pop-up windows have
        // roots of their own, which Activity.findViewById never searches.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        // mViews holds one root view for each window added, in the order they were added.
        val roots = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        // A root belongs to [screen] when its context, or any base context down its ContextWrapper
        // chain, is that activity; a null screen accepts every root.
        val of = { root: View -> screen == null || generateSequence(root.context) { (it as? android.content.ContextWrapper)?.baseContext }.any { it === screen } }
        // Reversed so the newest window is searched first; a view with the id that is not shown is
        // skipped.
        return roots.reversed().filter(of).firstNotNullOfOrNull { root -> root.findViewById<View>(id)?.takeIf { it.isShown } }
    }

    /** The rows of [list] as its adapter binds them, shown or not. */
    @Suppress("UNCHECKED_CAST")
    private fun boundRows(list: RecyclerView): List<View> {
        // The cast lets the adapter's generic createViewHolder and bindViewHolder be called for
        // any holder type.
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // A new holder is created and bound for every position, so rows exist even when the
        // RecyclerView has laid out none of them; each call makes new views.
        return (0 until adapter.itemCount).map { adapter.createViewHolder(list, adapter.getItemViewType(it)).apply { adapter.bindViewHolder(this, it) }.itemView }
    }

    /** A message sent by a second phone into [chatId]. */
    private fun sendAs(phone: LiveRun.Phone, chatId: String, id: String, text: String) =
        phone.call("SENDMESSAGE", JSONObject().put("chatId", chatId).put("messageId", id).put("type", 1).put("text", text))

    /**
     * The search finds two of the three phones; a profile visit and return keep the list, and the
     * chat is created by the server between the own number and bob.
     */
    @Test
    fun job11StartsANewChatWithAUserFoundOnTheServer() {
        // signUp goes through the sign-up screens and returns the home screen.
        val main = live.signUp("+1 2025550111", "Ann", "ann_a")
        val bob = live.phone("+1 2025550112", "Bob", "bob_b")
        // The third phone is not kept: its name also contains "Bob", so the search below lists two
        // rows.
        live.phone("+1 2025550113", "Bobby", "bobby_c")

        // A query that no name contains gives an empty list and still makes one FINDUSER request.
        assertEquals(0, findPeople(main, "zzz").adapter.count) // nobody has that name
        val list = findPeople(main, "Bob")
        assertEquals(2, list.adapter.count)
        // Bobby's profile, opened from the list, and back: the list shows the search again
        val bobby = (0 until list.adapter.count).first { (list.adapter.getItem(it) as com.galvivan.live.models.User).name == "~Bobby" }
        // A tap on the row, not on its chat button, opens the profile.
        list.performItemClick(list.adapter.getView(bobby, null, list), bobby, 0)
        // ShadowActivity's private controller field is read so the existing home activity's
        // lifecycle can be driven by hand.
        val home = ShadowActivity::class.java.getDeclaredField("controller").apply { isAccessible = true }.get(org.robolectric.Shadows.shadowOf(main)) as ActivityController<*>
        // Home is paused, the profile opens and finishes, and home then stops, restarts and
        // resumes, the sequence of going to a screen and coming back.
        home.pause(); live.open(ProfilePagerActivity::class.java).finish(); home.stop().restart().resume()
        assertTrue(live.runUntil { list.adapter.count == 2 })
        val chat = chatWith(list, "Bob")

        assertEquals("Bob", chat.findViewById<TextView>(R.id.tvTitle).text.toString()) // stored as the server made the chat
        // getValue throws when the backend holds no chat with this id.
        val stored = live.backend.store.chats.getValue(chat.chatId!!)
        // Order matters: the own number first, then the other phone's id.
        assertEquals(listOf(Util.getMyPhoneNumber(), bob.id), stored.getAsJsonArray("phones").map { it.asString })
        // The other phone must have been sent a realtime message in the Chat namespace; the
        // serialised payload is matched as text.
        assertTrue(live.backend.realtime.published(bob.id).any { it.toString().contains("\"ns\":\"Chat\"") })
        // Bob opens the same chat: GETCHAT names it after Ann, for him.
        assertEquals("Ann", bob.call("GETCHAT", JSONObject().put("chatId", chat.chatId)).getString("name"))
        // Bobby's chat opened over Bob's and closed: back in Bob's chat, its gifts and calls go to Bob
        val controller = { a: android.app.Activity -> ShadowActivity::class.java.getDeclaredField("controller").apply { isAccessible = true }.get(org.robolectric.Shadows.shadowOf(a)) as ActivityController<*> }
        // The first chat is paused and stopped, as when another activity opens over it.
        controller(chat).pause().stop()
        // A second chat, with the third phone, opens over the first.
        val other = chatWith(findPeople(main, "Bobby"), "Bobby")
        // The order used when returning to the activity below: the top one pauses, the lower one
        // restarts and resumes, and only then is the top one stopped and destroyed.
        controller(other).pause(); controller(chat).restart().resume(); controller(other).stop().destroy()
        // currentUser is shared by all ChatInnerActivity instances; after the return it must be
        // the first chat's partner again, not the one from the closed chat.
        assertEquals(bob.id, ChatInnerActivity.currentUser?.phoneNumber)
    }

    @Test
    fun job12SendsTextMessagesThatTheServerStores() {
        val main = live.signUp("+1 2025550131", "Ann", "ann_a")
        val bob = live.phone("+1 2025550132", "Bob", "bob_b")
        val chat = chatWith(findPeople(main, "Bob"), "Bob")

        // Three sends; the middle one holds only spaces.
        send(chat, "Hello Bob")
        send(chat, "   ") // an empty message is not sent
        send(chat, "See you tomorrow")
        // Waits for two stored messages, not three, since the blank one must not reach the server.
        live.runUntil { storedMessages(chat.chatId!!).size >= 2 }

        // Sorted so the check does not depend on the order the server stored them in.
        assertEquals(listOf("Hello Bob", "See you tomorrow"), storedMessages(chat.chatId!!).map { it.get("text").asString }.sorted())
        // Only type 1 entries are compared, so other kinds of entry the screen's list holds are
        // left out.
        assertEquals(listOf("Hello Bob", "See you tomorrow"), chat.messages.filter { it.type == 1 }.mapNotNull { it.text }.sorted())
        // Waits until every type 1 message's state is at least 1; the assertion after it fails the
        // test if time ran out first.
        live.runUntil { chat.messages.filter { it.type == 1 }.all { it.state >= 1 } }
        assertTrue(chat.messages.filter { it.type == 1 }.all { it.state >= 1 })
        assertTrue(live.backend.realtime.published(bob.id).any { it.toString().contains("See you tomorrow") })
        // Bob types: the typing row shows its three dots side by side
        val typing = JSONObject().put("ns", "Message").put("op", "u").put("o", JSONObject().put("id", "t1").put("textKey", "1").put("sender", bob.id).put("chatId", chat.chatId).put("type", 12))
        // The typing event is delivered on the realtime channel of the own number, wrapped in an
        // opLog inside a "value" object together with a contactId.
        live.backend.realtime.publish(Util.getMyPhoneNumber(), com.google.gson.JsonPrimitive(JSONObject().put("value", JSONObject().put("opLog", JSONArray().put(typing))).put("contactId", Util.getMyPhoneNumber()).toString()))
        ShadowChoreographer.setPaused(true) // the dots animate without end
        val rows = chat.findViewById<RecyclerView>(R.id.chatRecycler)
        // The dotsWrapper of the first laid-out child that shows one, or null while no typing row
        // is on screen.
        val typingRow = { (0 until rows.childCount).mapNotNull { rows.getChildAt(it).findViewById<View>(R.id.dotsWrapper)?.takeIf { row -> row.isShown } }.firstOrNull() }
        assertTrue(live.runUntil { typingRow() != null })
        val dots = listOf(R.id.dot1, R.id.dot2, R.id.dot3).map { typingRow()!!.findViewById<View>(it) }
        // Each dot has a background, and each dot's right edge lies left of the next one's left
        // edge, so the three sit in a row without overlap.
        assertTrue(dots.all { it.background != null } && dots.zipWithNext().all { (a, b) -> a.right < b.left })
    }

    @Test
    fun job15SharesAPlaceFoundBySearch() {
        val main = live.signUp("+1 2025550151", "Ann", "ann_a")
        val bob = live.phone("+1 2025550152", "Bob", "bob_b")
        val chat = chatWith(findPeople(main, "Bob"), "Bob")

        // The attach button opens the pop-up menu that choose() then works.
        chat.findViewById<View>(R.id.attachBtn).performClick()
        choose(chat, "last_message_location")
        // The picker is not launched by the test runner; the last intent recorded for
        // SendLocationActivity is taken and the activity is built from it.
        val started = live.started.last { it.component?.className == com.galvivan.live.gui.activities.SendLocationActivity::class.java.name }
        val picker = org.robolectric.Robolectric.buildActivity(com.galvivan.live.gui.activities.SendLocationActivity::class.java, started).setup().get()
        val search = picker.findViewById<SearchView>(R.id.searchView)
        val places = picker.findViewById<ListView>(R.id.filterListView)
        // Set without submitting; the picker then searches on its own, and "nowhere" must end in
        // the no-results view.
        search.setQuery("nowhere", false)
        // Both must hold: at least one backend call was made and the empty-results view shows.
        live.runUntil { live.backend.calls().isNotEmpty() && picker.findViewById<View>(R.id.send_location_no_search_results).isShown }
        search.setQuery("Library", false)
        // The adapter may still be null before the first results arrive.
        live.runUntil { places.adapter != null && places.adapter.count == 1 }
        // Picking the one place makes the picker finish with a result.
        places.performItemClick(places.adapter.getView(0, null, places), 0, 0)
        live.runUntil { picker.isFinishing }
        val result = org.robolectric.Shadows.shadowOf(picker)
        // The picker's result code and intent are handed back to the chat as the result of the
        // same intent that started it.
        org.robolectric.Shadows.shadowOf(chat).receiveResult(started, result.resultCode, result.resultIntent)
        // Type 6 is the type this test waits for in the backend's store after the place is sent.
        live.runUntil { storedMessages(chat.chatId!!).any { it.get("type").asInt == 6 } }

        // single(): the chat holds only this one message, whose text is a JSON object.
        val location = JSONObject(storedMessages(chat.chatId!!).single().get("text").asString)
        assertEquals("20 Park Avenue", location.getString("address"))
        // The latitude is stored as a string and compared as a number within 1e-6.
        assertEquals(40.7021, location.getString("lat").toDouble(), 1e-6)
        assertTrue(chat.messages.any { it.type == 6 })
        // The other phone's realtime feed must mention the address.
        assertTrue(live.backend.realtime.published(bob.id).any { it.toString().contains("Park Avenue") })
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the rows' pictures are drawn
    fun job10ListsChatsAndFindsThemByNameOrText() {
        // The own number is read only after signUp has set the user.
        val main = live.signUp("+1 2025550101", "Ann", "ann_a")
        val me = Util.getMyPhoneNumber()
        val bob = live.phone("+1 2025550102", "Bob", "bob_b")
        val carl = live.phone("+1 2025550103", "Carl", "carl_c")
        // An 8 by 8 red PNG is put straight into the backend's file store, at the path the profile
        // update below names.
        live.backend.store.files["uploads/bob.png"] = java.io.ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        bob.call("UPDATEPROFILE", JSONObject().put("picture", "uploads/bob.png")) // a red photo; Carl has none
        // The tab bar takes clicks once the home screen has set itself up.
        live.runUntil { main.findViewById<View>(R.id.chatButtonContainer).performClick() && ChatMainFragment.instance?.let { it.isAdded && it.activity === main } == true }
        val tab = ChatMainFragment.instance!!
        val list = tab.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Maps each phone's id to the id of the chat it creates.
        val chats = HashMap<String, String>()
        for ((phone, text) in listOf(bob to "Lunch at noon?", carl to "The tickets are booked")) {
            // Each phone creates a chat with the own number and an empty name; the chat id comes
            // back under value.id.
            val chatId = phone.call("CREATECHAT", JSONObject().put("withPhone", me).put("name", "")).getJSONObject("value").getString("id")
            // Message ids are prefixed per phone, so the two never collide.
            sendAs(phone, chatId, "m-" + phone.id, text)
            chats[phone.id] = chatId
        }
        // the newest first
        assertTrue(live.runUntil { tab.getChatList()?.map { it.name } == listOf("Carl", "Bob") && list.adapter?.itemCount == 2 })
        // each row draws its picture: Bob's photo, Carl's plain square
        fun picture(name: String) = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { name in live.texts(it) }?.findViewById<View>(R.id.image)?.takeIf { it.width > 0 }
            ?.let { v -> Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) }.getPixel(v.width / 2, v.height / 2) }
        // The helper above draws a row's image view into a bitmap of its own size and reads the
        // centre pixel; it gives null until the row is laid out with a width.
        assertTrue(live.runUntil { picture("Bob") == Color.RED && picture("Carl")?.let { Color.alpha(it) == 255 && it != Color.RED } == true })

        val search = tab.requireView().findViewById<SearchView>(R.id.searchView)
        val found = { tab.childFragmentManager.fragments.filterIsInstance<ChatSearchFragment>().single().requireView().findViewById<ListView>(R.id.lvChats) }
        // Header entries are dropped by type, so rows() holds only the found chats.
        val rows = { found().adapter?.let { a -> (0 until a.count).map { a.getItem(it) as Chat }.filter { it.type != ChatSearchFragment.TYPE_HEADER } } ?: emptyList() }
        // Set without submitting; the search fragment reacts to the text as it changes.
        search.setQuery("car", false) // a name
        // The query matches the start of a chat's name.
        assertTrue(live.runUntil { rows().map { it.id } == listOf(chats[carl.id]) })
        search.setQuery("noon", false) // a message's text
        // A chat found through a message's text also carries that message as its last one.
        assertTrue(live.runUntil { rows().map { it.id } == listOf(chats[bob.id]) && rows().single().lastChatMessage?.text == "Lunch at noon?" })
        // a text with "<$" and no "$>" (seats under $40) shows as it is
        sendAs(bob, chats.getValue(bob.id), "m3-" + bob.id, "Seats <\$40 each")
        // Waits until the message is in the local database before searching for it.
        assertTrue(live.runUntil { AppDatabase.requireDatabase().phoneDao.getMessageById("m3-" + bob.id) != null })
        search.setQuery("seats", false)
        // The text must show exactly as sent, with no part of it replaced.
        assertTrue(live.runUntil { "Seats <\$40 each" in live.texts(found()) })
        search.setQuery("nothing like this", false) // no chat and no message has it
        val empty = tab.requireView().findViewById<View>(R.id.tvNoSearchResults)
        // Both: no rows, and the no-results view shown.
        assertTrue(live.runUntil { rows().isEmpty() && empty.isShown })
        // a new message moves its chat to the top at once: Bob's, then Carl's
        for ((phone, order) in listOf(bob to listOf("Bob", "Carl"), carl to listOf("Carl", "Bob"))) {
            // The "m2-" prefix keeps these ids apart from the first messages.
            sendAs(phone, chats.getValue(phone.id), "m2-" + phone.id, "Are you coming?")
            // The chat list and the names shown on screen must both be in the new order, with the
            // sender's chat first.
            assertTrue(live.runUntil { tab.getChatList()?.map { it.name } == order && live.texts(list).filter { it in order } == order })
        }

        search.setQuery("tickets", false)
        // Only the chat whose message holds "tickets" is found.
        assertTrue(live.runUntil { rows().size == 1 })
        // The first entry of type 1, which skips the header.
        val row = (0 until found().adapter.count).first { (found().adapter.getItem(it) as Chat).type == 1 }
        // performItemClick returns true only when an item-click listener ran.
        assertTrue(found().performItemClick(found().adapter.getView(row, null, found()), row, 0))
        // The failure message lists the search entries, the row picked and the chats stored, to
        // show why no chat screen started.
        check(live.runUntil { live.started.any { it.component?.className == ChatInnerActivity::class.java.name } }) {
            "items ${(0 until found().adapter.count).map { (found().adapter.getItem(it) as Chat).let { c -> "${c.type}/${c.name}/${c.id}" } }}, row $row, stored ${AppDatabase.requireDatabase().userDao.getAllChats().map { it.id }}" }
        // Built from the last recorded ChatInnerActivity intent, which must be for the chat found.
        val chat = org.robolectric.Robolectric.buildActivity(ChatInnerActivity::class.java, live.started.last { it.component?.className == ChatInnerActivity::class.java.name }).setup().get()
        assertEquals(chats[carl.id], chat.chatId)
        // The opened chat shows that chat's message.
        assertTrue(live.runUntil { textView(chat.findViewById(R.id.chatRecycler), "The tickets are booked") != null })
    }

    @Test
    fun job16ReactsToMessagesAndSeesWhoReadThem() {
        val main = live.signUp("+1 2025550161", "Ann", "ann_a")
        val bob = live.phone("+1 2025550162", "Bob", "bob_b")
        val chat = chatWith(findPeople(main, "Bob"), "Bob")
        send(chat, "Hello Bob")
        send(chat, "Lunch?")
        // Both messages must be stored before the first one's server id is read.
        live.runUntil { storedMessages(chat.chatId!!).size == 2 }
        val hello = storedMessages(chat.chatId!!).first { it.get("text").asString == "Hello Bob" }.get("messageId").asString

        // Ann likes her first message: the picker opens on its row, the row shows her reaction.
        select(chat, "Hello Bob")
        // The react button sits in the selection bar that select() opened.
        chat.findViewById<View>(R.id.ivMultiSelectReact).performClick()
        // The picker is a separate window, so windowView searches every window's root; the failure
        // message lists what is selected and shown.
        check(live.runUntil { windowView(R.id.bigLike) != null }) { "selected ${chat.messages.filter { it.isSelected }.map { it.text }}, overlay ${chat.findViewById<View>(R.id.blackOverlay).isShown}, rows ${live.texts(chat.findViewById(R.id.chatRecycler))}" }
        // The tap on bigLike picks the reaction; the store then counts it under counter_2.
        windowView(R.id.bigLike)!!.performClick()
        val stored = { storedMessages(chat.chatId!!).first { it.get("messageId").asString == hello } }
        // Waits for the reaction counts to reach the stored message.
        assertTrue(live.runUntil { stored().has("reactionsCounter") })
        assertEquals(1, stored().getAsJsonObject("reactionsCounter").get("counter_2").asInt)
        val rows = chat.findViewById<RecyclerView>(R.id.chatRecycler)
        // "only_you" is what the row shows while the own user is its only reactor.
        val onlyYou = AppModelManager.getInstance().translate("only_you")
        assertTrue(live.runUntil { textView(rows, onlyYou) != null })
        // The condition never holds: 2 seconds pass, so a picker that reopened late would be
        // caught by done().
        live.runUntil(2_000) { false }
        // The pick ends it all: no picker opens again, the selection bar and the dim layer are gone.
        val done = { screen: ChatInnerActivity -> windowView(R.id.bigLike, screen) == null && screen.messages.none { it.isSelected } &&
            !screen.findViewById<View>(R.id.multiSelectContainer).isShown && !screen.findViewById<View>(R.id.blackOverlay).isShown }
        // done() checks that no picker window is left for the screen, nothing is selected and the
        // selection bar and dim overlay are hidden.
        assertTrue(done(chat))
        // Bob laughs at it: his reaction comes in by realtime and the row counts both.
        bob.call("ADDREACTION", JSONObject().put("chatId", chat.chatId).put("messageId", hello).put("type", 1))
        // "you_and_others" with X set to the number of others: here 1, the other phone.
        val both = AppModelManager.getInstance().translate("you_and_others").replace("X", "1")
        // The failure message shows the counts in the database, on the screen and in the realtime
        // feed.
        check(live.runUntil { textView(rows, both) != null }) { "stored here ${AppDatabase.requireDatabase().phoneDao.getMessageById(hello)?.reaction?.let { "${it.counter_1}/${it.counter_2}/${it.myReaction?.reactionType}" }}, shown ${chat.messages.map { "${it.text}:${it.reaction?.counter_1}/${it.reaction?.counter_2}" }}, rows ${live.texts(rows)}, published ${live.backend.realtime.published(Util.getMyPhoneNumber()).filter { it.toString().contains("reactionsCounter") }}" }
        // GETREACTIONINFO for type 2 lists who gave it: the own user only.
        assertEquals(listOf("Ann"), bob.call("GETREACTIONINFO", JSONObject().put("messageId", hello).put("reactionType", 2))
            .getJSONArray("value").let { v -> (0 until v.length()).map { v.getJSONObject(it).getJSONObject("userObject").getString("name") } })
        // A reaction the picker does not offer is refused.
        assertFalse(bob.call("ADDREACTION", JSONObject().put("chatId", chat.chatId).put("messageId", hello).put("type", 9)).getBoolean("isSuccess"))

        // Bob reads the chat; the message's info lists him among its readers.
        bob.call("VIEWCHAT", JSONObject().put("chatId", chat.chatId))
        // Gives the read notice 2 seconds to arrive before the info screen is opened.
        live.runUntil(2_000) { false }
        select(chat, "Lunch?")
        // The info button in the selection bar opens MessageInfoActivity for the selected message.
        chat.findViewById<View>(R.id.ivMultiSelectInfo).performClick()
        val info = live.open(com.galvivan.live.gui.activities.MessageInfoActivity::class.java)
        val readers = info.findViewById<ListView>(R.id.mainListView)
        // Bob is listed among those who read the message.
        assertTrue(live.runUntil { "Bob" in live.texts(readers) })

        // In Bob's group with Ann and Cat, Bob and Cat react to his message, and Ann too; the row's
        // reactions strip opens who reacted: all three, and Ann's own row takes hers back.
        info.finish()
        // Both screens are closed before the group part starts.
        chat.finish()
        // A third phone for the group.
        val cat = live.phone("+1 2025550163", "Cat", "cat_c")
        // The group holds the own number and the third phone; its id comes back under value.id.
        val group = bob.call("CREATEGROUP", JSONObject().put("name", "Lunch club").put("Phones", JSONArray().put(Util.getMyPhoneNumber()).put(cat.id)))
            .getJSONObject("value").getString("id")
        // The chat tab is opened again, and its fragment must have a view this time.
        live.runUntil { main.findViewById<View>(R.id.chatButtonContainer).performClick() && ChatMainFragment.instance?.let { it.isAdded && it.activity === main && it.view != null } == true }
        val chats = ChatMainFragment.instance!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(live.runUntil { "Lunch club" in live.texts(chats) })
        live.clickText(chats, "Lunch club")
        val inGroup = live.open(ChatInnerActivity::class.java)
        // The group message is sent after the screen is open, so it arrives live.
        sendAs(bob, group, "g-1", "Pizza today?")
        // The two other phones react with types 2 and 1.
        for ((phone, type) in listOf(bob to 2, cat to 1)) phone.call("ADDREACTION", JSONObject().put("chatId", group).put("messageId", "g-1").put("type", type))
        val groupRows = inGroup.findViewById<RecyclerView>(R.id.chatRecycler)
        // The reactions strip of the message's row, or null while that row is not bound or the
        // strip is hidden.
        val strip = { inGroup.messages.indexOfFirst { it.messageId == "g-1" }.let { groupRows.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<View>(R.id.emotionsSmallContainer) }?.takeIf { it.isShown } }
        check(live.runUntil { strip() != null }) { "shown ${inGroup.messages.map { "${it.text}:${it.reaction?.counter_1}/${it.reaction?.counter_2}" }}" }
        select(inGroup, "Pizza today?")
        inGroup.findViewById<View>(R.id.ivMultiSelectReact).performClick()
        // The picker is looked up only among the group screen's windows.
        assertTrue(live.runUntil { windowView(R.id.bigLike, inGroup) != null })
        windowView(R.id.bigLike, inGroup)!!.performClick()
        // The keys of the message's reactions object are reactors' phone numbers.
        val reactors = { storedMessages(group).single().getAsJsonObject("reactions").keySet() }
        check(live.runUntil { Util.getMyPhoneNumber() in reactors() }) { "reactors ${reactors()}, calls ${live.backend.calls().takeLast(8)}, here ${inGroup.messages.map { "${it.text}:${it.reaction?.myReaction?.reactionType}" }}" }
        live.runUntil(2_000) { false }
        // The same end state as in the one-to-one chat: no picker, no selection, no bar, no
        // overlay.
        assertTrue(done(inGroup))
        check(live.runUntil { strip() != null }) { "shown ${inGroup.messages.map { "${it.text}:${it.reaction?.counter_1}/${it.reaction?.counter_2}" }}, rows ${live.texts(groupRows)}" }
        strip()!!.performClick()
        // Tapping the strip opens MessageReactionsActivity.
        val reactions = live.open(com.galvivan.live.gui.activities.MessageReactionsActivity::class.java)
        val tabs = reactions.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabs)
        // Waits until the tab layout has built all 6 tabs.
        assertTrue(live.runUntil { tabs.tabCount == 6 })
        // Tab 0 shows the total: 3 reactors.
        assertEquals("All 3", tabs.getTabAt(0)!!.customView!!.findViewById<TextView>(R.id.tvMain).text.toString())
        val all = { reactions.supportFragmentManager.fragments.filterIsInstance<app.reactions.ReactionInfoFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.listView) }
        // Names read from freshly bound rows, so the check does not depend on the list's layout.
        val names = { all()?.let { list -> boundRows(list).map { it.findViewById<TextView>(R.id.recipient_contact_row_name).text.toString() } } }
        // Compared as a set: the order of the rows does not matter; the own row reads "You".
        check(live.runUntil { names()?.toSet() == setOf("Bob", "Cat", "You") }) { "shown ${names()}" }
        // The tvAdmin view on the own row takes the own reaction back.
        boundRows(all()!!).single { it.findViewById<TextView>(R.id.recipient_contact_row_name).text.toString() == "You" }.findViewById<View>(R.id.tvAdmin).performClick()
        // Only the two other phones remain as reactors.
        assertTrue(live.runUntil { reactors() == setOf(bob.id, cat.id) })
        // The total on tab 0 drops from 3 to 2.
        assertTrue(live.runUntil { tabs.getTabAt(0)!!.customView!!.findViewById<TextView>(R.id.tvMain).text.toString() == "All 2" })
        // Closed, she misses Bob's wow on Lunch?; the start's sync, like the group's add before it, keeps
        // the server's reactions on her rows: Hello Bob still counts her like as hers, Lunch? shows the wow.
        live.close()
        val lunch = storedMessages(chat.chatId!!).first { it.get("text").asString == "Lunch?" }.get("messageId").asString
        // Type 5 is added to the one-to-one chat's second message while the app is closed.
        bob.call("ADDREACTION", JSONObject().put("chatId", chat.chatId).put("messageId", lunch).put("type", 5))
        // restart() starts the app again and returns its new home screen.
        val again = live.restart()
        assertTrue(live.runUntil { again.findViewById<View>(R.id.chatButtonContainer).performClick() && ChatMainFragment.instance?.let { it.isAdded && it.activity === again && it.view != null } == true })
        val tab = ChatMainFragment.instance!!
        // Waits for the sync: the chat is listed and the second message's stored reaction is set.
        live.runUntil { tab.getChatList()?.any { it.id == chat.chatId } == true && AppDatabase.requireDatabase().phoneDao.getMessageById(lunch)?.reaction != null }
        // The chat's row is bound and clicked directly, since the list may not have laid out yet.
        boundRows(tab.requireView().findViewById(R.id.recyclerView))[tab.getChatList()!!.indexOfFirst { it.id == chat.chatId }].performClick()
        val shown = live.open(ChatInnerActivity::class.java).findViewById<RecyclerView>(R.id.chatRecycler)
        // The first message still counts the own like with one other, and the second shows a count
        // of "1".
        check(live.runUntil { textView(shown, both) != null && textView(shown, "1") != null }) { "rows ${live.texts(shown)}" }
    }

    @Test
    fun job17DeletesMessagesForAllAndForItself() {
        val main = live.signUp("+1 2025550171", "Ann", "ann_a")
        val bob = live.phone("+1 2025550172", "Bob", "bob_b")
        val chat = chatWith(findPeople(main, "Bob"), "Bob")
        // Two own messages; the first is later deleted for everyone.
        send(chat, "Wrong chat, sorry")
        send(chat, "Hi Bob")
        live.runUntil { storedMessages(chat.chatId!!).size == 2 }
        // A message from the second phone, fixed id "b-1".
        sendAs(bob, chat.chatId!!, "b-1", "Hi Ann")
        val rows = chat.findViewById<RecyclerView>(R.id.chatRecycler)
        // The failure message shows the database, the screen's list and the rows shown.
        check(live.runUntil { textView(rows, "Hi Ann") != null }) { "stored here: ${AppDatabase.requireDatabase().phoneDao.getMessageById("b-1")}; shown: ${chat.messages.map { it.text }}; rows: ${live.texts(rows)}" }
        // Ann cannot take back Bob's message for everyone (Bob tries it with hers).
        val wrong = storedMessages(chat.chatId!!).first { it.get("text").asString == "Wrong chat, sorry" }.get("messageId").asString
        // deleteType 2 sent by a phone that is not the sender must fail.
        assertFalse(bob.call("DELETEMESSAGE", JSONObject().put("messageIds", JSONArray().put(wrong)).put("deleteType", 2)).getBoolean("isSuccess"))

        // Her own message goes for everyone: the stand-in drops it and tells Bob.
        select(chat, "Wrong chat, sorry")
        // With an own message selected, the trash button deletes it for everyone.
        chat.findViewById<View>(R.id.ivMultiSelectTrash).performClick()
        // The backend removes the message itself.
        assertTrue(live.runUntil { storedMessages(chat.chatId!!).none { it.get("messageId").asString == wrong } })
        // The other phone gets a delete operation ("op":"d") naming the message.
        assertTrue(live.runUntil { live.backend.realtime.published(bob.id).any { it.toString().contains("\"op\":\"d\"") && it.toString().contains(wrong) } })
        // Up to 10 seconds for the row to go.
        assertTrue(live.runUntil(10_000) { textView(rows, "Wrong chat, sorry") == null })
        // Bob's message goes for her only: the stand-in keeps it for Bob.
        select(chat, "Hi Ann")
        // With someone else's message selected, the trash deletes it for the own user only.
        chat.findViewById<View>(R.id.ivMultiSelectTrash).performClick()
        assertTrue(live.runUntil(10_000) { textView(rows, "Hi Ann") == null })
        val kept = storedMessages(chat.chatId!!).single { it.get("messageId").asString == "b-1" }
        // The message stays on the server, with only the own number in removedFor.
        assertEquals(listOf(Util.getMyPhoneNumber()), kept.getAsJsonArray("removedFor").map { it.asString })
        // Of the messages not sent by the second phone only "Hi Bob" remains, so the first own
        // message is gone.
        assertEquals("Hi Bob", storedMessages(chat.chatId!!).single { it.get("sender").asString != bob.id }.get("text").asString)

        // A timed photo from Bob: opened, it shows for its seconds and is destroyed; Bob is told.
        sendPhotoAs(bob, chat.chatId!!, "t-1", "secret.jpg", destroySeconds = 3)
        // The content view of the timed photo's row, or null until that row is bound.
        val content = { chat.messages.indexOfFirst { it.messageId == "t-1" }.let { rows.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<View>(R.id.content) } }
        // The click listener is set only once the row is bound for this message.
        assertTrue(live.runUntil { content()?.hasOnClickListeners() == true })
        content()!!.performClick()
        val viewer = live.open(com.galvivan.live.gui.activities.MessageDestroyActivity::class.java)
        // The viewer finishes itself once the photo's time is up.
        assertTrue(live.runUntil { viewer.isFinishing })
        val timed = storedMessages(chat.chatId!!).single { it.get("messageId").asString == "t-1" }
        // destroyedBy is keyed by the phone numbers that destroyed the photo.
        assertTrue(live.runUntil { timed.getAsJsonObject("destroyedBy")?.has(Util.getMyPhoneNumber()) == true })
        // The sender is told one phone has destroyed it.
        assertTrue(live.runUntil { live.backend.realtime.published(bob.id).any { it.toString().contains("\"destroyers\":1") } })
        // The local copy's state becomes 4.
        assertEquals(4, AppDatabase.requireDatabase().phoneDao.getMessageById("t-1")!!.state)

        // The contact menu clears the chat (its alert's delete): no row is left, the cleared chat's
        // placeholder neither, and the stand-in holds its messages for Bob only.
        assertTrue(textView(rows, "Hi Bob") != null)
        // Tapping the header opens the contact menu.
        chat.findViewById<View>(R.id.headerContainer).performClick()
        choose(chat, "contact_option_clear_chat")
        // Clearing asks first, in an AlertDialogFragment.
        live.runUntil { chat.supportFragmentManager.fragments.any { it is dialogs2.AlertDialogFragment && it.view != null } }
        val alert = chat.supportFragmentManager.fragments.filterIsInstance<dialogs2.AlertDialogFragment>().last()
        assertTrue(live.clickText(alert.requireView(), AppModelManager.getInstance().translate("group_contact_details_clear_messages_alert_delete_button")))
        val me = Util.getMyPhoneNumber()
        // Clearing marks every stored message as removed for the own number.
        assertTrue(live.runUntil { storedMessages(chat.chatId!!).all { m -> m.getAsJsonArray("removedFor")?.any { it.asString == me } == true } })
        // 3 messages remain on the server: "Hi Bob", "Hi Ann" and the timed photo; the first
        // message was deleted outright.
        assertEquals(3, storedMessages(chat.chatId!!).size)
        // Neither the cleared messages nor the placeholder message for a cleared chat is shown.
        assertTrue(live.runUntil { live.texts(rows).none { it == "Hi Bob" || it == "FAKE_MESSAGE_FOR_CLEAR_CHAT" } })
        assertTrue(chat.messages.none { it.text == "FAKE_MESSAGE_FOR_CLEAR_CHAT" || it.text == "Hi Bob" })
    }

    /** The views with [id] under [view]. */
    private fun views(view: View, id: Int): List<View> =
        listOfNotNull(view.takeIf { it.id == id }) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it), id) } } ?: emptyList())

    /** The phone's gallery as MediaStore answers it: files in one album ("Camera", bucket 7). */
    class Gallery : android.content.ContentProvider() {
        // Shared by every instance and kept for the whole JVM, so each test clears it before
        // filling it.
        companion object { val files = ArrayList<java.io.File>() }
        override fun onCreate() = true
        // The URI, selection, arguments and sort order are ignored: every query returns all files.
        override fun query(uri: android.net.Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): android.database.Cursor {
            // A projection must be given; a column the row map lacks gets null.
            val cursor = android.database.MatrixCursor(projection!!)
            files.forEachIndexed { i, file ->
                val video = file.name.endsWith(".mp4")
                // _id counts from 1 and date_added falls by one per file, so the first file is the
                // newest: three files get 100, 99 and 98. media_type uses MediaStore's values, 1
                // for an image and 3 for a video.
                val row = mapOf("_id" to i + 1, "bucket_display_name" to "Camera", "_data" to file.absolutePath, "date_added" to 100 - i,
                    "media_type" to if (video) 3 else 1, "mime_type" to if (video) "video/mp4" else "image/jpeg", "title" to file.name, "bucket_id" to 7)
                // Values are added in the projection's column order.
                cursor.addRow(projection.map { row[it] })
            }
            return cursor
        }
        // Writes do nothing and report no rows changed.
        override fun getType(uri: android.net.Uri): String? = null
        override fun insert(uri: android.net.Uri, values: android.content.ContentValues?): android.net.Uri? = null
        override fun delete(uri: android.net.Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: android.net.Uri, values: android.content.ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /** The chat's camera button, the gallery's album, then the tiles [picks] tapped in its grid (a tile twice is taken back). */
    private fun pickFromGallery(chat: ChatInnerActivity, vararg picks: Int): GalleryConfirmPicturesActivity {
        // Registered under "media", the authority of MediaStore's URIs, so the app's gallery
        // queries reach Gallery; it is registered again on every call.
        org.robolectric.Robolectric.setupContentProvider(Gallery::class.java, "media")
        chat.findViewById<View>(R.id.cameraBtn).performClick()
        val albums = live.open(GallerySelectAlbumActivity::class.java).findViewById<ListView>(R.id.headerListView)
        // Only intents started after this point are searched, so an earlier gallery visit is not
        // matched.
        val seen = live.started.size
        // The first album is the only one, since every file has the same bucket.
        albums.performItemClick(albums.adapter.getView(0, null, albums), 0, 0)
        val isGrid = { i: android.content.Intent -> i.component?.className == GallerySelectPicturesActivity::class.java.name }
        live.runUntil { live.started.drop(seen).any(isGrid) }
        // The grid activity is built by hand from the last grid intent started.
        val grid = org.robolectric.Robolectric.buildActivity(GallerySelectPicturesActivity::class.java, live.started.drop(seen).last(isGrid)).setup()
        val tiles = grid.get().findViewById<android.widget.GridView>(R.id.gridView)
        for (tile in picks) {
            tiles.performItemClick(tiles.adapter.getView(tile, null, tiles), tile, 0)
            // A pause and resume after each tap returns the grid from the confirm screen it may
            // have opened.
            grid.pause().resume() // the first pick opened the confirm screen; back from it
        }
        // The header button moves on to the confirm screen with the picks.
        grid.get().headerButton.performClick()
        return live.open(GalleryConfirmPicturesActivity::class.java)
    }

    /**
     * A blank 120 by 80 JPEG written under [name]; it is rewritten with the same content on every
     * call, so its length is the same each time.
     */
    private fun picture(name: String) = java.io.File(live.app.cacheDir, name).also { file ->
        file.outputStream().use { android.graphics.Bitmap.createBitmap(120, 80, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
    }

    @Test
    fun job13SendsPhotosFromTheGallery() {
        val main = live.signUp("+1 2025550231", "Ann", "ann_a")
        val bob = live.phone("+1 2025550232", "Bob", "bob_b")
        val chat = chatWith(findPeople(main, "Bob"), "Bob")
        // The own user's gallery holds three pictures for this test.
        Gallery.files.apply { clear(); addAll(listOf(picture("beach.jpg"), picture("dog.jpg"), picture("cake.jpg"))) }

        // Tiles 0, 1 and 2, then 2 again, which takes it back: two photos are sent.
        val confirm = pickFromGallery(chat, 0, 1, 2, 2) // the cake taken back
        confirm.findViewById<View>(R.id.sendButton).performClick()
        // Up to 30 seconds for both photos to upload and reach the store; the failure message
        // shows the store, the calls and the local messages.
        check(live.runUntil(30_000) { storedMessages(chat.chatId!!).count { it.get("type").asInt == 3 } == 2 }) { "stored ${storedMessages(chat.chatId!!)}; calls ${live.backend.calls()}; here ${chat.messages.map { "${it.type}/${it.state}/${it.filePath}/${it.text}/${it.extra?.sas}" }}" }

        // The photos are the type 3 messages in the store.
        val photos = storedMessages(chat.chatId!!).filter { it.get("type").asInt == 3 }
        // each went up to the upload address the stand-in gave, and its text names it
        for (photo in photos) assertTrue(photo.toString(), live.backend.store.files.keys.any { photo.get("text").asString.endsWith(it.substringAfterLast('/')) })
        // The own screen also holds exactly two type 3 messages.
        assertEquals(2, chat.messages.count { it.type == 3 })
        assertTrue(live.runUntil { chat.messages.filter { it.type == 3 }.all { it.state >= 1 } })
        val inserts = live.backend.realtime.published(bob.id).filter { it.toString().contains("\"op\":\"i\"") && it.toString().contains("\"type\":3") }
        // Exactly two insert operations of type 3 reach the other phone.
        assertEquals(inserts.toString(), 2, inserts.size)
        // The gallery opened again starts a new pick: the cake alone goes.
        pickFromGallery(chat, 2).findViewById<View>(R.id.sendButton).performClick()
        // The third photo brings the count to 3.
        assertTrue(live.runUntil(30_000) { storedMessages(chat.chatId!!).count { it.get("type").asInt == 3 } == 3 })
        // The condition never holds: 3 seconds pass so that a repeated send would show in the
        // counts below.
        live.runUntil(3_000) { false }
        assertEquals(3, storedMessages(chat.chatId!!).count { it.get("type").asInt == 3 })
        // One SENDMESSAGE for each of the three photos, so the earlier picks were not sent again.
        assertEquals(3, live.backend.calls().count { it == "SENDMESSAGE" }) // each photo sent once
    }

    @Test
    fun job14SendsAVideoFromTheGallery() {
        val main = live.signUp("+1 2025550241", "Ann", "ann_a")
        val bob = live.phone("+1 2025550242", "Bob", "bob_b")
        val chat = chatWith(findPeople(main, "Bob"), "Bob")
        // A 50,000-byte file named .mp4, so the gallery reports it as a video.
        val video = java.io.File(live.app.cacheDir, "party.mp4").apply { writeBytes(ByteArray(50_000) { (it % 251).toByte() }) }
        // The video is listed first and is tile 0.
        Gallery.files.apply { clear(); addAll(listOf(video, picture("cat.jpg"))) }

        pickFromGallery(chat, 0).findViewById<View>(R.id.sendButton).performClick()
        check(live.runUntil(30_000) { storedMessages(chat.chatId!!).any { it.get("type").asInt == 4 } }) { "calls ${live.backend.calls()}; here ${chat.messages.map { "${it.type}/${it.state}/${it.filePath}/${it.text}" }}" }
        // single(): the video is the chat's only stored message.
        val sent = storedMessages(chat.chatId!!).single()
        assertEquals(4, sent.get("type").asInt)
        // The uploaded file whose key's last part ends the message's text.
        val file = live.backend.store.files.entries.single { sent.get("text").asString.endsWith(it.key.substringAfterLast('/')) }
        // All 50,000 bytes arrived.
        assertEquals(50_000, file.value.size)
        assertTrue(live.runUntil { chat.messages.single { it.type == 4 }.state >= 1 })
        assertTrue(live.backend.realtime.published(bob.id).any { it.toString().contains("\"type\":4") })

        // A voice message from Bob shows its play button before it is played; after a take of
        // Ann's, "record again" and "send" read on their bands.
        sendPhotoAs(bob, chat.chatId!!, "v-1", "hello.m4a", type = 5)
        val rows = chat.findViewById<RecyclerView>(R.id.chatRecycler)
        // The play image of the voice message's row, or null until that row is bound.
        val play = { chat.messages.indexOfFirst { it.messageId == "v-1" }.let { rows.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<ImageView>(R.id.voiceChatRowImage) } }
        assertTrue(live.runUntil { play() != null })
        assertTrue(play()!!.drawable != null)
        // The audio button shows the recording strip.
        chat.findViewById<View>(R.id.audioChatButton).performClick()
        val record = { chat.findViewById<TextView>(R.id.recordButton) }
        live.runUntil { record()?.isShown == true }
        // A press held for 1 second and then released records one take.
        record().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        live.runUntil(1_000) { false }
        record().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        for (band in listOf(record(), chat.findViewById<TextView>(R.id.sendButton)))
            // A contrast ratio of at least 4.5, the WCAG threshold for normal text, between each
            // band's text colour and the top-left pixel of its background bitmap.
            assertTrue(ColorUtils.calculateContrast(band.currentTextColor, (band.background as BitmapDrawable).bitmap.getPixel(0, 0)) >= 4.5)

        // Ann plays her take, records a new one while it plays, taps play: the first take stops and the new one plays, the button shows pause.
        val players = ArrayList<android.media.MediaPlayer>()
        // Every player is given 60 seconds of media and no preparation delay.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60_000, 0) }
        // Each MediaPlayer the app creates is recorded in order.
        org.robolectric.shadows.ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
        val playButton = { chat.findViewById<ImageView>(R.id.playButton) }
        // The resource id the play button's current drawable was created from.
        val icon = { org.robolectric.Shadows.shadowOf(playButton().drawable).createdFromResId }
        assertTrue(live.runUntil { playButton().isShown })
        playButton().performClick()
        assertEquals(R.drawable.pause_icon, icon())
        // The first take's player plays within 2 seconds.
        assertTrue(live.runUntil(2_000) { players.singleOrNull()?.isPlaying == true })
        // A new take is recorded while the first one still plays.
        record().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        live.runUntil(1_000) { false }
        record().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        assertTrue(live.runUntil { playButton().isShown })
        playButton().performClick()
        assertEquals(R.drawable.pause_icon, icon())
        assertEquals(2, players.size)
        // The first take's player has ended, a second player plays, and the two have different
        // data sources.
        assertEquals(org.robolectric.shadows.ShadowMediaPlayer.State.END, org.robolectric.Shadows.shadowOf(players[0]).state)
        assertTrue(players[1].isPlaying)
        assertTrue(org.robolectric.Shadows.shadowOf(players[0]).dataSource != org.robolectric.Shadows.shadowOf(players[1]).dataSource)

        // The chat stops while the take plays and shows again: the strip shows play, and play plays the take anew.
        val strip = chat.supportFragmentManager.fragments.filterIsInstance<ChatAudioRecorderFragment>().single()
        (ShadowActivity::class.java.getDeclaredField("controller").apply { isAccessible = true }.get(org.robolectric.Shadows.shadowOf(chat)) as ActivityController<*>).pause().stop().restart().resume()
        // After the stop and restart the button shows play again.
        assertEquals(R.drawable.play_icon, icon())
        playButton().performClick()
        // The newest player plays the take anew.
        assertTrue(players.last().isPlaying)

        // Ann marks a second on this take, records another and sends it: it goes unmarked.
        strip.requireView().findViewById<ImageView>(R.id.ivStopWatch).performClick()
        // The take recorded after the stopwatch tap is the one that is sent.
        record().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        live.runUntil(1_000) { false }
        record().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        // The strip's own send button sends the latest take.
        strip.requireView().findViewById<View>(R.id.sendButton).performClick()
        // The sent take has destroySeconds -1.
        assertEquals(-1, chat.messages.single { it.type == 5 && it.messageId != "v-1" }.destroySeconds)
    }

    /** A photo a second phone sends: its upload address asked for, the picture put there, the message sent. */
    private fun sendPhotoAs(phone: LiveRun.Phone, chatId: String, id: String, name: String, destroySeconds: Int = -1, uncoverCost: Int = 0, type: Int = 3, whole: Boolean = false) {
        // The upload address comes back under "value"; it is read below as a path with a query.
        val address = phone.call("GETUPLOADPATH", JSONObject().put("fileType", 1).put("fileName", name).put("chatId", chatId).put("messageId", id)).getString("value")
        // The address is appended to the backend's root URL.
        val put = java.net.URL(live.backend.url() + address).openConnection() as java.net.HttpURLConnection
        put.requestMethod = "PUT"
        put.doOutput = true
        // The body is always the blank picture written under [name], whatever the name's
        // extension.
        put.outputStream.use { out -> picture(name).inputStream().use { it.copyTo(out) } }
        // The backend answers a stored upload with 201 Created.
        assertEquals(201, put.responseCode)
        // The text is the address before "?", prefixed with the backend's URL when [whole];
        // extra.sas holds "?" plus the rest. For "a/b.jpg?k=v" the text is "a/b.jpg" and sas
        // "?k=v".
        phone.call("SENDMESSAGE", JSONObject().put("chatId", chatId).put("messageId", id).put("type", type).put("destroySeconds", destroySeconds).put("uncoverCost", uncoverCost)
            .put("text", (if (whole) live.backend.url() else "") + address.substringBefore('?')).put("extra", JSONObject().put("sas", "?" + address.substringAfter('?'))))
    }

    /**
     * Job 18: Bob sends two covered photos; each row offers to uncover it for its price. At zero
     * credits the pay sheet's buy button is off and nothing is sent; credits bought there (billing
     * set paid here), the first photo is paid for: the stand-in moves its price to Bob, the row is
     * uncovered and says Ann paid for it, the other stays covered until she pays for it too, and Bob
     * finds Ann among those who paid for the first.
     */
    @Test
    fun job18UncoversAPaidPhoto() {
        // The own user signs up with no credits.
        val main = live.signUp("+1 2025550181", "Ann", "ann_a")
        val bob = live.phone("+1 2025550182", "Bob", "bob_b")
        // wantsToReceiveTruffles is set on the sender's profile; the failure message below prints
        // canReceiveTruffles for it.
        bob.call("UPDATEPROFILE", JSONObject().put("name", "Bob").put("userName", "bob_b").put("gender", 0).put("wantsToReceiveTruffles", true))
        val chat = chatWith(findPeople(main, "Bob"), "Bob")
        // Two covered photos, priced 30 and 50.
        sendPhotoAs(bob, chat.chatId!!, "c-1", "beach.jpg", uncoverCost = 30)
        sendPhotoAs(bob, chat.chatId!!, "c-2", "hill.jpg", uncoverCost = 50)
        val rows = chat.findViewById<RecyclerView>(R.id.chatRecycler)
        val uncover = { id: String -> chat.messages.indexOfFirst { it.messageId == id }
            .let { rows.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<View>(R.id.uncoverCenter) }?.takeIf { it.isShown } }
        // Both rows must show their uncover control before anything is paid.
        check(live.runUntil { uncover("c-1") != null && uncover("c-2") != null }) { "here ${chat.messages.map { "${it.messageId}/${it.type}/${it.uncoverCost}" }}; other user ${ChatInnerActivity.currentUser?.let { "${it.phoneNumber}/${it.canReceiveTruffles()}" }}" }

        // a covered photo's time lies over its picture (the code colours it white there)
        val row = rows.findViewHolderForAdapterPosition(chat.messages.indexOfFirst { it.messageId == "c-1" })!!.itemView
        // A view's rectangle in window coordinates, from getLocationInWindow and its size.
        val box = { id: Int -> row.findViewById<View>(id).let { v -> IntArray(2).also { v.getLocationInWindow(it) }.let { android.graphics.Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) } } }
        // The time's rectangle lies wholly inside the picture's.
        assertTrue(live.runUntil { box(R.id.image_chat_row_image).contains(box(R.id.tvTime)) })
        uncover("c-1")!!.performClick()
        // Filled in by the also() inside the wait below.
        lateinit var tip: app.credits.redeem.TipWithCreditsSingleDialog
        assertTrue(live.runUntil { chat.supportFragmentManager.fragments.filterIsInstance<app.credits.redeem.TipWithCreditsSingleDialog>().lastOrNull()?.also { tip = it }?.view != null })
        tip.requireView().findViewById<View>(R.id.sendWrapper).performClick() // no credits: the app's own check stops it
        live.runUntil(1_000) { false }
        // With no credits the buy button is disabled.
        assertFalse(tip.requireView().findViewById<View>(R.id.buyNow).isEnabled)
        // No SENDMESSAGELIVE call was made, so nothing was sent.
        assertFalse(live.backend.calls().contains("SENDMESSAGELIVE"))

        tip.requireView().findViewById<View>(R.id.buyPointsBtn).performClick()
        lateinit var packs: app.credits.redeem.TrufflesPackagesDialog
        assertTrue(live.runUntil { chat.supportFragmentManager.fragments.filterIsInstance<app.credits.redeem.TrufflesPackagesDialog>().firstOrNull()?.also { packs = it }?.view != null })
        // The dialog's private purchaseManager is read by reflection to feed it a purchase.
        val billing = app.credits.redeem.TrufflesPackagesDialog::class.java.getDeclaredField("purchaseManager").apply { isAccessible = true }.get(packs) as app.credits.inject.PurchaseManager
        val ok = com.android.billingclient.api.BillingResult.newBuilder().setResponseCode(com.android.billingclient.api.BillingClient.BillingResponseCode.OK).build()
        // A purchase built from JSON is handed to onPurchasesUpdated together with an OK result.
        billing.onPurchasesUpdated(ok, listOf(com.android.billingclient.api.Purchase("{\"orderId\":\"o-1\",\"packageName\":\"com.galvivan.live\"," +
            "\"productId\":\"credits_100\",\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"token-1\"}", "signature"))) // paid (only a test may)
        // The bought pack gives 100 credits.
        assertTrue(live.runUntil { Util.getMyUser().credit.totalCredit == 100.0 })
        packs.dismiss()
        live.runUntil(500) { false }
        // The pay sheet is used again, now with credits.
        tip.requireView().findViewById<View>(R.id.sendWrapper).performClick()

        val me = Util.getMyPhoneNumber()
        // 100 credits less the first photo's 30 leaves 70.
        assertTrue(live.runUntil { live.backend.store.credits[me] == 70L })
        check(live.runUntil { uncover("c-1") == null }) { "here ${chat.messages.map { "${it.messageId}/${it.didISendTruffles}" }}" }
        // "you_uncovered" with its cost placeholder set to 30.
        val youPaid = AppModelManager.getInstance().translate("you_uncovered").replace("<\$cost\$>", "30")
        assertTrue(live.runUntil { textView(rows, youPaid) != null })
        // The second photo stays covered.
        assertTrue(uncover("c-2") != null)
        val payers = bob.call("GETCHATORMESSAGETRUFFLES", JSONObject().put("messageId", "c-1")).getJSONObject("value").getJSONArray("payingUsers")
        // The first photo's paying users hold only the own number.
        assertEquals(listOf(me), (0 until payers.length()).map { payers.getJSONObject(it).getString("phoneNumber") })
        assertEquals(0, bob.call("GETCHATORMESSAGETRUFFLES", JSONObject().put("messageId", "c-2")).getJSONObject("value").getJSONArray("payingUsers").length())
        // the covered row offers it at its price, in the model's text
        val offer = rows.findViewHolderForAdapterPosition(chat.messages.indexOfFirst { it.messageId == "c-2" })!!.itemView.findViewById<TextView>(R.id.uncoverCenterText)
        // The expected text keeps the translation keys as they are, around the price 50.
        assertEquals("uncover_for_price 50 truffles_key", offer.text.toString())
        // the second paid for as well: uncovered at its price
        val first = tip
        uncover("c-2")!!.performClick()
        assertTrue(live.runUntil { chat.supportFragmentManager.fragments.filterIsInstance<app.credits.redeem.TipWithCreditsSingleDialog>().lastOrNull()?.takeIf { it !== first }?.also { tip = it }?.view != null })
        tip.requireView().findViewById<View>(R.id.sendWrapper).performClick()
        // 70 less 50 leaves 20, and the row says the own user paid 50.
        assertTrue(live.runUntil { live.backend.store.credits[me] == 20L && uncover("c-2") == null && textView(rows, youPaid.replace("30", "50")) != null })

        // Ann's own photo at 40 credits (the confirm screen's shell sets it): Bob pays for it, and her row names him
        Gallery.files.apply { clear(); add(picture("sun.jpg")) }
        val confirm = pickFromGallery(chat, 0)
        // The shell on the confirm screen opens the price dialog.
        confirm.findViewById<View>(R.id.ivShell).performClick()
        lateinit var price: dialogs.UncoverDialog
        assertTrue(live.runUntil { confirm.supportFragmentManager.fragments.filterIsInstance<dialogs.UncoverDialog>().firstOrNull()?.also { price = it }?.view != null })
        price.requireView().findViewById<EditText>(R.id.editText).setText("40")
        // The price is applied to the one photo.
        price.requireView().findViewById<View>(R.id.applyToOne).performClick()
        confirm.findViewById<View>(R.id.sendButton).performClick()
        // The own photo as stored, found by sender and a price of 40.
        val own = { storedMessages(chat.chatId!!).firstOrNull { it.get("sender").asString == me && it.get("uncoverCost").asInt == 40 } }
        assertTrue(live.runUntil(30_000) { own() != null })
        // The second phone buys credits before paying.
        bob.call("BUYCREDIT", JSONObject().put("productId", "credits_100").put("receipt", "receipt-18"))
        // The payment goes to the own number and names the own photo's id.
        bob.call("SENDMESSAGELIVE", JSONObject().put("toPhone", me).put("messageType", 3).put("value", "40").put("area", 13).put("messageId", own()!!.get("messageId").asString))
        // "chat_uncover_individual" with its username placeholder set to the payer's name.
        val paidBy = AppModelManager.getInstance().translate("chat_uncover_individual").replace("<\$username\$>", "Bob")
        check(live.runUntil { textView(rows, paidBy) != null }) { live.texts(rows).toString() }
    }

    @Test
    fun job19BrowsesThePhotosOfAChat() {
        val main = live.signUp("+1 2025550191", "Ann", "ann_a")
        val bob = live.phone("+1 2025550192", "Bob", "bob_b")
        val chat = chatWith(findPeople(main, "Bob"), "Bob")
        sendPhotoAs(bob, chat.chatId!!, "p-1", "sea.jpg")
        sendPhotoAs(bob, chat.chatId!!, "p-2", "hill.jpg")
        // Both photos are in the screen's list before the menu is opened.
        assertTrue(live.runUntil { chat.messages.count { it.type == 3 } == 2 })

        // The contact menu offers the chat's media with their number.
        chat.findViewById<View>(R.id.headerContainer).performClick()
        // The entry's text is the translated label followed by the media count, here 2.
        choose(chat, AppModelManager.getInstance().translate("contact_option_view_media") + " (2)")
        val isGrid = { i: android.content.Intent -> i.component?.className == com.galvivan.live.gui.activities.MediaViewerGridActivity::class.java.name }
        check(live.runUntil { live.started.any(isGrid) }) { "started ${live.started.map { it.component?.shortClassName }}, calls ${live.backend.calls().takeLast(6)}" }
        val media = live.started.last(isGrid)
        // The grid activity is built from the last grid intent started.
        val grid = org.robolectric.Robolectric.buildActivity(com.galvivan.live.gui.activities.MediaViewerGridActivity::class.java, media).setup().get()
            .findViewById<RecyclerView>(R.id.media_viewer_gridview)
        // Both photos are in the grid.
        assertTrue(live.runUntil { grid.adapter?.itemCount == 2 })
        // A photo tapped once its picture came from the server opens in the viewer at its address.
        val cell = { grid.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.media_viewer_grid_item_image) }
        // The cell is clickable only once its picture has loaded.
        assertTrue(live.runUntil { cell()?.hasOnClickListeners() == true })
        cell()!!.performClick()
        val isViewer = { i: android.content.Intent -> i.component?.className == com.galvivan.live.gui.activities.SlideImageViewerActivity::class.java.name }
        assertTrue(live.runUntil { live.started.any(isViewer) })
        val viewer = live.started.last(isViewer)
        // The viewer gets the photo's address in its "image_path" extra.
        val shown = viewer.getStringExtra("image_path")!!
        // The address ends with a key of a stored file; the path doubles as the assertion message.
        assertTrue(shown, live.backend.store.files.keys.any { shown.endsWith(it) })
        // The viewer shows each photo inside its page, the one tapped and, swiped, the other.
        val slides = org.robolectric.Robolectric.buildActivity(com.galvivan.live.gui.activities.SlideImageViewerActivity::class.java, viewer).setup().get()
        // The viewer's pages are children of this pager.
        val pager = slides.findViewById<androidx.viewpager.widget.ViewPager>(R.id.gallery_pager)
        // The page on screen is the child whose left edge equals the pager's scroll position.
        val page = { (0 until pager.childCount).map { pager.getChildAt(it) }.firstOrNull { it.left == pager.scrollX }?.findViewById<android.widget.ImageView>(R.id.image_viewer_image) }
        // True when the drawable's rectangle, mapped through the image matrix, lies inside the
        // image view, is more than 1 pixel wide, and the view is over half the pager's height.
        val inside = { image: android.widget.ImageView -> image.drawable?.let { d ->
            val picture = android.graphics.RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()).also { image.imageMatrix.mapRect(it) }
            image.height > pager.height / 2 && picture.width() > 1 && picture.top >= 0 && picture.bottom <= image.height && picture.left >= 0 && picture.right <= image.width } == true }
        val seen = mutableSetOf<String>()
        // Checked once on the tapped page and once after a swipe.
        for (swiped in listOf(false, true)) {
            // 1 - currentItem moves between pages 0 and 1 without animation.
            if (swiped) pager.setCurrentItem(1 - pager.currentItem, false)
            // Each page's image is tagged with its message; its id is recorded.
            assertTrue(live.runUntil { page()?.takeIf(inside)?.also { seen += (it.tag as com.galvivan.live.models.Message).messageId!! } != null })
        }
        // Both photos were shown, one on each page.
        assertEquals(setOf("p-1", "p-2"), seen)
        slides.finish()

        // Bob's video downloads as its row shows; tapped, it plays from the phone.
        sendPhotoAs(bob, chat.chatId!!, "v-1", "walk.mp4", type = 4)
        // The local copy of the video message, or null until it arrives.
        val video = { chat.messages.firstOrNull { it.messageId == "v-1" } }
        // The download is complete when the local file is as long as the picture that was
        // uploaded.
        assertTrue(live.runUntil(30_000) { video()?.filePath?.let { java.io.File(it).length() == picture("walk.mp4").length() } == true })
        val rows = chat.findViewById<RecyclerView>(R.id.chatRecycler)
        val bubble = { chat.messages.indexOfFirst { it.messageId == "v-1" }.let { rows.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<View>(R.id.content) } }
        assertTrue(live.runUntil { bubble()?.hasOnClickListeners() == true })
        bubble()!!.performClick()
        val player = live.open(com.galvivan.live.gui.activities.VideoPlayerActivity::class.java)
        // The player gets a file of the full length.
        assertEquals(picture("walk.mp4").length(), java.io.File(player.intent.getStringExtra("file_path")!!).length()) // a row bound again may download it once more
        player.finish()
        // A photo whose address comes whole (http…) shows in its row too.
        sendPhotoAs(bob, chat.chatId!!, "p-3", "sky.jpg", whole = true)
        // The image of the row for p-3, read only once its progress bar is gone.
        val sky = { chat.messages.indexOfFirst { it.messageId == "p-3" }.let { rows.findViewHolderForAdapterPosition(it)?.itemView }
            ?.takeIf { it.findViewById<View>(R.id.regularProgressBar).visibility == View.GONE }?.findViewById<ImageView>(R.id.image_chat_row_image)?.drawable }
        // The failure message shows the address the message resolves to.
        check(live.runUntil { sky() is BitmapDrawable }) { "p-3 at ${chat.messages.firstOrNull { it.messageId == "p-3" }?.fixedUrl(null)}" }
    }

    @Test
    fun job20MakesAPollThatBothSidesAnswer() {
        val main = live.signUp("+1 2025550201", "Ann", "ann_a")
        val bob = live.phone("+1 2025550202", "Bob", "bob_b")
        // Bob's group with Ann comes in by realtime and sync; Ann answers the poll he then sends in
        // it, and the answered option shows its text and its count.
        val group = bob.call("CREATEGROUP", JSONObject().put("name", "Lunch club").put("Phones", JSONArray().put(Util.getMyPhoneNumber())))
            .getJSONObject("value").getString("id")
        // The chat tab must be ready before the group is looked for.
        assertTrue(live.runUntil { main.findViewById<View>(R.id.chatButtonContainer).performClick() && ChatMainFragment.instance?.let { it.isAdded && it.activity === main && it.view != null } == true })
        val chats = ChatMainFragment.instance!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The group shows in the list and a SYNCV2 call has been made.
        assertTrue(live.runUntil { "Lunch club" in live.texts(chats) && live.backend.calls().contains("SYNCV2") })
        live.runUntil(2_000) { false }
        // The poll ends one day from now, written as ISO-8601 to whole seconds; its answers have
        // ids "0" and "1".
        val lunch = JSONObject().put("endDate", java.time.Instant.now().plusSeconds(86_400).truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString()).put("status", "1")
            .put("question", JSONObject().put("text", "Lunch where?")).put("answers", JSONArray().put(JSONObject().put("id", "0").put("text", "Tacos")).put(JSONObject().put("id", "1").put("text", "Ramen")))
        // The poll goes in extra.poll as a JSON string.
        bob.call("SENDMESSAGE", JSONObject().put("chatId", group).put("messageId", "g-poll").put("type", 36).put("extra", JSONObject().put("poll", lunch.toString())))
        live.clickText(chats, "Lunch club")
        val inGroup = live.open(ChatInnerActivity::class.java)
        val groupRows = inGroup.findViewById<RecyclerView>(R.id.chatRecycler)
        assertTrue(live.runUntil { textView(groupRows, "Ramen") != null })
        live.clickText(groupRows, "Ramen")
        // The stored poll's JSON contains the own number once the answer is in.
        assertTrue(live.runUntil { storedMessages(group).single().getAsJsonObject("extra").get("poll").toString().contains(Util.getMyPhoneNumber()) })
        // Both texts are laid out with a width above zero.
        assertTrue(live.runUntil { listOf("Ramen", "You").all { (textView(groupRows, it)?.width ?: 0) > 0 } })
        inGroup.finish()

        val chat = chatWith(findPeople(main, "Bob"), "Bob")
        chat.findViewById<View>(R.id.attachBtn).performClick()
        choose(chat, "poll_page_details")
        val started = live.started.last { it.component?.className == CreatePollActivity::class.java.name }
        val form = org.robolectric.Robolectric.buildActivity(CreatePollActivity::class.java, started).setup().get()
        form.findViewById<EditText>(R.id.questionText).setText("Where shall we eat?")
        // The answer fields in layout order, so index 0 is the first.
        val answers = views(form.window.decorView, R.id.answerText).map { it as EditText }
        answers[0].setText("Pizza")
        // With only one answer filled in, submitting sends nothing.
        form.findViewById<View>(R.id.submitPoll).performClick() // one answer is no poll: nothing is sent
        live.runUntil(2_000) { false }
        // Only the group poll sent earlier counts.
        assertEquals(1, live.backend.calls().count { it == "SENDMESSAGE" }) // Bob's poll only
        answers[1].setText("Sushi")
        form.findViewById<View>(R.id.submitPoll).performClick()
        // The form finishes after a valid submit.
        assertTrue(live.runUntil { form.isFinishing })
        // The form's result is handed back to the chat for the same intent that started it.
        org.robolectric.Shadows.shadowOf(chat).receiveResult(started, org.robolectric.Shadows.shadowOf(form).resultCode, org.robolectric.Shadows.shadowOf(form).resultIntent)

        val rows = chat.findViewById<RecyclerView>(R.id.chatRecycler)
        assertTrue(live.runUntil { textView(rows, "Sushi") != null })
        // single(): one poll in this chat.
        val poll = storedMessages(chat.chatId!!).single { it.get("type").asInt == 36 }
        val id = poll.get("messageId").asString
        // The other phone gets the question over realtime.
        assertTrue(live.runUntil { live.backend.realtime.published(bob.id).any { it.toString().contains("Where shall we eat?") } })
        // The phone numbers that chose answer n; the poll may be stored as an object or a string,
        // and a missing responses array gives an empty list.
        val responses = { n: Int -> com.google.gson.JsonParser.parseString(storedMessages(chat.chatId!!).single { it.get("type").asInt == 36 }.getAsJsonObject("extra").get("poll").let { if (it.isJsonObject) it.toString() else it.asString })
            .asJsonObject.getAsJsonArray("answers")[n].asJsonObject.get("responses")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString } ?: emptyList() }
        // A fresh request each time, picking answer "1".
        val sushi = { JSONObject().put("chatId", chat.chatId).put("messageId", id).put("answers", JSONArray().put(JSONObject().put("id", "1"))) }
        // Ann taps Pizza in the poll's row.
        val me = Util.getMyPhoneNumber()
        live.clickText(rows, "Pizza")
        // The tap records the own number under answer 0.
        assertTrue(live.runUntil { responses(0) == listOf(me) })
        // Started again, the app syncs and keeps Ann's own user: the poll's details are then hers.
        // She reminds Bob, who has not answered (she has: she gets no reminder).
        val again = live.restart()
        assertTrue(live.runUntil { again.findViewById<View>(R.id.chatButtonContainer).performClick() && ChatMainFragment.instance?.let { it.isAdded && it.activity === again && it.view != null } == true })
        val tab = ChatMainFragment.instance!!
        // Waits for the chat list and for the own user to be in notificationDao.
        assertTrue(live.runUntil { tab.getChatList()?.any { it.id == chat.chatId } == true && AppDatabase.requireDatabase().notificationDao.getUserByPhone(me) != null })
        // The chat's row is bound and clicked directly.
        boundRows(tab.requireView().findViewById(R.id.recyclerView))[tab.getChatList()!!.indexOfFirst { it.id == chat.chatId }].performClick()
        val shown = live.open(ChatInnerActivity::class.java).findViewById<RecyclerView>(R.id.chatRecycler)
        assertTrue(live.runUntil { textView(shown, "Where shall we eat?") != null })
        live.clickText(shown, "Where shall we eat?")
        // Tapping the question opens the poll's details.
        var details = live.open(com.galvivan.live.gui.activities.poll.PollDetailsActivity::class.java)
        // The creator reads as "sent by me".
        assertEquals(AppModelManager.getInstance().translate("poll_details_sent_by_me"), details.findViewById<TextView>(R.id.createdByValue).text.toString())
        details.findViewById<View>(R.id.sendReminderWrap).performClick()
        // Presses the positive button of the newest AlertDialog.
        val yes = { (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick() }
        yes()
        assertTrue(live.runUntil { details.isFinishing })
        // One reminder reaches the other phone, naming the poll.
        assertEquals(1, live.backend.realtime.published(bob.id).count { it.toString().contains("poll_reminder") && it.toString().contains(id) })
        // The own user, who answered, gets no reminder.
        assertTrue(live.backend.realtime.published(me).none { it.toString().contains("poll_reminder") })
        // Bob picks Sushi over HTTP; Ann closes the poll, and then Bob's answer is refused.
        assertTrue(bob.call("POLLANSWER", sushi()).getBoolean("isSuccess"))
        // The answer is stored under answer 1.
        assertTrue(live.runUntil { responses(1) == listOf(bob.id) })
        live.clickText(shown, "Where shall we eat?")
        details = live.open(com.galvivan.live.gui.activities.poll.PollDetailsActivity::class.java)
        // The stop control, confirmed, closes the poll.
        details.findViewById<View>(R.id.stopPollWrapper).performClick()
        yes()
        assertTrue(live.runUntil { details.isFinishing })
        // The closed poll's status is 2.
        assertEquals(2, com.google.gson.JsonParser.parseString(storedMessages(chat.chatId!!).single { it.get("messageId").asString == id }.getAsJsonObject("extra").get("poll").let { if (it.isJsonObject) it.toString() else it.asString }).asJsonObject.get("status").asInt)
        // Answers to a closed poll fail.
        assertFalse(bob.call("POLLANSWER", sushi()).getBoolean("isSuccess"))
    }
}
