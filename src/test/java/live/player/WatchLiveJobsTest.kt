/*
 * Jobs 42-49, watching lives, from the program's start against the backend stand-in: a second
 * phone (over HTTP) makes its lives through the stand-in's calls, the app's user signs up through
 * the screens and watches them from the feed tab.
 */
package live.player

import android.app.Activity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.galvivan.live.LiveRun
import com.galvivan.live.MyApplication
import com.galvivan.live.R
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.gui.activities.broadcast.LiveSearchActivity
import com.galvivan.live.live_elements.activities.watch.LivePagerFilterActivity
import com.galvivan.live.util.Util
import com.squareup.picasso.PicassoProvider
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WatchLiveJobsTest {
    private val run = LiveRun()

    @Before
    fun setUp() {
        // the installed app creates the manifest's PicassoProvider at start; Robolectric does not
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    @After
    fun tearDown() = run.stop()

    /** The host's live, made and started through the stand-in's calls; its id. */
    private fun goLive(host: LiveRun.Phone, description: String, tag: String): String {
        val live = host.call("CREATELIVE", JSONObject().put("description", description).put("tags", JSONArray().put(tag))
            .put("image", "live.jpg")).getJSONObject("value")
        host.call("STARTLIVE", JSONObject().put("liveId", live.getString("id")))
        return live.getString("id")
    }

    private fun viewers(host: LiveRun.Phone, liveId: String): List<String> {
        val value = host.call("GETVIEWERS", JSONObject().put("liveId", liveId)).getJSONArray("value")
        return (0 until value.length()).map { value.getJSONObject(it).getString("phoneNumber") }
    }

    /** The feed tab, opened. */
    private fun feed(main: MainActivity): LivePagerFragment {
        main.findViewById<View>(R.id.feedButtonContainer).performClick()
        run.runUntil { main.supportFragmentManager.findFragmentByTag("LivePagerFragment") != null }
        return main.supportFragmentManager.findFragmentByTag("LivePagerFragment") as LivePagerFragment
    }

    /** The feed tab, open on its first page, a live: the incidental-content notice agreed to. */
    private fun openFeed(main: MainActivity): LivePagerFragment {
        val pager = feed(main)
        run.runUntil { pager.registeredFragments.get(0) is LiveBroadcastPlayerFragment }
        agree(main)
        return pager
    }

    /** Agrees to the incidental-content notice a live shows first. */
    private fun agree(main: MainActivity) {
        run.runUntil { notice(main) != null }
        assertTrue(run.clickText(notice(main)!!, "incidental_sexual_content_agree"))
    }

    private fun notice(main: MainActivity): View? = main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
        .mapNotNull { it.dialog?.window?.decorView ?: it.view }.firstOrNull { run.texts(it).contains("incidental_sexual_content_agree") }

    @Test
    fun job42_watchALiveFromTheFeed() {
        val main = run.signUp("+1 2025550112", "Vic", "vic_v")
        val host = run.phone("+1 2025550111", "Hana", "hana_live")
        val first = goLive(host, "Morning songs", "music")
        val second = goLive(host, "Evening talk", "talk")
        val me = Util.getMyUser().phoneNumber

        val pager = openFeed(main)
        val page = pager.registeredFragments.get(0) as LiveBroadcastPlayerFragment
        // the newest live first, with its host's name; joining shows in the host's viewers
        assertEquals(second, page.liveItem.id)
        assertEquals("Hana", page.binding.userName.text.toString())
        assertTrue(run.runUntil { viewers(host, second) == listOf(me) })

        // the next page: the first live is joined and the second left
        main.findViewById<ViewPager2>(R.id.viewPager).currentItem = 1
        assertTrue(run.runUntil { viewers(host, first) == listOf(me) && viewers(host, second).isEmpty() })
        assertEquals(first, pager.registeredFragments.get(1).liveItem.id)
    }

    @Test
    fun job44_chatInsideALive() {
        val main = run.signUp("+1 2025550122", "Vic", "vic_v")
        val host = run.phone("+1 2025550121", "Hana", "hana_live")
        val liveId = goLive(host, "Morning songs", "music")
        host.call("SENDMESSAGELIVE", JSONObject().put("liveid", liveId).put("messageType", 1).put("value", "Welcome all"))
        host.call("SENDMESSAGELIVE", JSONObject().put("liveid", liveId).put("messageType", 1).put("value", "Say hello"))

        val page = openFeed(main).registeredFragments.get(0) as LiveBroadcastPlayerFragment
        val chat = page.chatFragment!!
        // the host's two lines are in the live's chat
        val rows = chat.requireView().findViewById<RecyclerView>(R.id.chatRecycler)
        assertTrue(run.runUntil { (rows.adapter?.itemCount ?: 0) >= 2 })

        // two lines typed and sent; a blank one is not sent
        val box = chat.requireView().findViewById<EditText>(R.id.chatTypeBox)
        for (line in listOf("Hello Hana", "   ", "Nice song")) {
            box.setText(line)
            chat.requireView().findViewById<View>(R.id.chatSend).performClick()
            run.runUntil(2_000) { false }
        }
        val lines = run.runUntil {
            val messages = host.call("LIVEGETMESSAGES", JSONObject().put("liveId", liveId)).getJSONObject("value").getJSONArray("messages")
            (0 until messages.length()).map { messages.getJSONObject(it).getString("value") } ==
                listOf("Welcome all", "Say hello", "Hello Hana", "Nice song")
        }
        assertTrue(lines)
    }

    @Test
    fun job47_commentOnARecording() {
        val main = run.signUp("+1 2025550142", "Vic", "vic_v")
        val host = run.phone("+1 2025550141", "Hana", "hana_live")
        val liveId = goLive(host, "Morning songs", "music")
        host.call("ENDLIVE", JSONObject().put("liveId", liveId))
        host.call("ADDCOMMENT", JSONObject().put("liveID", liveId).put("text", "Thanks for watching"))

        val pager = feed(main)
        run.runUntil { pager.registeredFragments.get(0) is RecordedBroadcastPlayerFragment }
        val page = pager.registeredFragments.get(0) as RecordedBroadcastPlayerFragment
        page.requireView().findViewById<View>(R.id.commentsBtn).performClick()
        run.runUntil { pager.childFragmentManager.findFragmentByTag("CommentsBottomSheetDialog")?.view != null }
        val sheet = pager.childFragmentManager.findFragmentByTag("CommentsBottomSheetDialog")!!.requireView()
        val rows = sheet.findViewById<RecyclerView>(R.id.commentsRecycler)
        assertTrue(run.runUntil { (rows.adapter?.itemCount ?: 0) == 1 })

        // an empty comment has no send button; two comments are sent
        val input = sheet.findViewById<EditText>(R.id.commentEditText)
        input.setText("")
        assertTrue(sheet.findViewById<View>(R.id.sendBtn).visibility != View.VISIBLE)
        for (text in listOf("Great song", "Play it again")) {
            input.setText(text)
            sheet.findViewById<View>(R.id.sendBtn).performClick()
            run.runUntil(3_000) { false }
        }
        val both = run.runUntil {
            val views = host.call("GETCOMMENTS", JSONObject().put("liveId", liveId).put("commentsPerPage", 10).put("page", 1))
                .getJSONObject("value").getJSONArray("commentViews")
            (0 until views.length()).map { views.getJSONObject(it).getJSONObject("comment").getString("text") }
                .containsAll(listOf("Thanks for watching", "Great song", "Play it again"))
        }
        assertTrue(both)
    }

    @Test
    fun job43_searchTheFeed() {
        val main = run.signUp("+1 2025550152", "Vic", "vic_v")
        val host = run.phone("+1 2025550151", "Hana", "hana_live")
        val songs = goLive(host, "Morning songs", "music")
        goLive(host, "Evening talk", "talk")

        val pager = openFeed(main)
        pager.registeredFragments.get(0).requireView().findViewById<View>(R.id.filter).performClick()
        val filter = run.open(LivePagerFilterActivity::class.java)
        val filterIntent = run.started.last { it.component?.className == LivePagerFilterActivity::class.java.name }
        filter.findViewById<View>(R.id.searchWrapper).findViewById<View>(R.id.clickBite).performClick()
        val search = run.open(LiveSearchActivity::class.java)
        val searchIntent = run.started.last { it.component?.className == LiveSearchActivity::class.java.name }
        val field = search.findViewById<EditText>(R.id.searchEditText)
        field.setText("songs")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(search.isFinishing)

        // the term goes back through the filter screen to the feed, which shows the matching live only
        shadowOf(filter).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).resultIntent)
        assertTrue(filter.isFinishing)
        shadowOf(main).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).resultIntent)
        assertTrue(run.runUntil { runCatching { pager.registeredFragments.get(0).liveItem.id }.getOrNull() == songs })
    }
}
