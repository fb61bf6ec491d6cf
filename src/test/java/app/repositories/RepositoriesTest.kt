/*
 * The repositories against a local server (MockWebServer) in the backend's place: a full page,
 * also one with a member of no spending in the period, asks for the next page and the next load
 * asks for it; a supporter without credit logs is listed without a crash; a message without extra
 * data is sent; the comments' second page starts where the first ended.
 */
package app.repositories

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.PagingSource
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import app.inject.CommentsViewModel
import app.api.LocalBackend
import app.api.ServerApi
import app.live.broadcast.AppPreferences
import com.galvivan.live.comments.CommentWrapper
import com.galvivan.live.connectivity.apiservices.AudienceApiService
import com.galvivan.live.connectivity.apiservices.LiveAPIServices
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.models.Message
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Each test queues canned replies on a MockWebServer. The server's URL is passed in through the
 * LocalBackend property. Queued replies are served in the order the requests arrive.
 */
@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        // The property is set before AppPreferences is set up and its modelServerUrl is copied
        // into ServerApi.baseUrl on the lines that follow.
        System.setProperty(LocalBackend.PROPERTY, server.url("/").toString())
        AppPreferences.setupPrefs(RuntimeEnvironment.getApplication())
        ServerApi.baseUrl = AppPreferences.getInstance().modelServerUrl
        // Each command name maps to a path relative to the mock server; only these five commands
        // have a path here.
        ServerApi.setEndpoints(hashMapOf("GETCHATORMESSAGETRUFFLES" to "api/truffles", "CONTACTAUDIENCE" to "api/audience",
            "GETANGELS" to "api/angels", "SENDMESSAGE" to "api/send", "GETCOMMENTS" to "api/comments"))
    }

    @After
    fun tearDown() {
        System.clearProperty(LocalBackend.PROPERTY)
        server.shutdown()
        AppDatabase.closeDatabase()
    }

    /**
     * Wraps the given JSON in the envelope {"isSuccess":true,"value":...} and queues it as one
     * response.
     */
    private fun reply(value: String) = server.enqueue(MockResponse().setBody("{\"isSuccess\":true,\"value\":$value}"))

    /**
     * Loads a first page with a Refresh of key null and load size `size`. The cast turns any
     * result other than a Page, such as an Error, into a ClassCastException.
     */
    private fun <V : Any> PagingSource<Int, V>.first(size: Int) =
        runBlocking { load(PagingSource.LoadParams.Refresh(null, size, false)) as PagingSource.LoadResult.Page<Int, V> }

    @Test
    fun fullPagesAskForTheNextPage() {
        // Two audience entries for a load size of 2 make a full page, even though the second entry
        // has a totalPeriod of 0.0; the next key is expected to be 1.
        reply("{\"audience\":[{\"totalPeriod\":5.0},{\"totalPeriod\":0.0}]}")
        assertEquals(1, AudienceDataSource(AudienceApiService.AudienceRequest()).first(2).nextKey)

        reply("{\"messages\":[{\"messageId\":\"m1\"},{\"messageId\":\"m2\"}]}")
        val request = LiveAPIServices.GetChatOrMessageTrufflesRequest(chatId = "c1", page = 0, itemsPerPage = 2)
        assertEquals(1, GetChatOrMessageTrufflesMessagesDataSource(request, MutableLiveData()).first(2).nextKey)

        reply("{\"payingUsers\":[{\"phoneNumber\":\"+1555\"},{\"phoneNumber\":\"+1556\"}]}")
        // The same request object is reused across data sources; page is set back to 0 because a
        // load can advance it, as the check on request.page below shows.
        request.page = 0
        assertEquals(1, GetChatOrMessageTrufflesPayingUsersDataSource(request, MutableLiveData()).first(2).nextKey)

        // a log without a user among paying users; the next load asks for the page after this one
        reply("{\"payingUsers\":[{\"phoneNumber\":\"+1555\",\"name\":\"Vic\"}],\"creditLogs\":[{\"amount\":3.0},{\"amount\":5.0,\"user\":{\"id\":\"+1555\"}}]}")
        request.page = 0
        // With itemsPerPage set to 1, the single paying user fills the page.
        request.itemsPerPage = 1
        val logs = ChatOrMessageTrufflesDataSource(request, ArrayList(), MutableLiveData()).first(2)
        // The log without a user yields a null name. The second log's user id matches Vic's phone
        // number, so that row carries the name "Vic".
        assertEquals(listOf(null, "Vic"), logs.data.map { it.user?.name })
        // After the load, request.page is 1, so the next load asks for the page that follows.
        assertEquals(1, request.page)
    }

    @Test
    fun aSupporterWithoutCreditLogsIsListed() {
        // Zed's additional object has no creditLog at all; the expected list holds only Vic, and
        // nothing throws.
        reply("[{\"phoneNumber\":\"+1555\",\"name\":\"Vic\",\"additional\":{\"creditLog\":[{\"amountOfCredits\":5.0}]}}," +
            "{\"phoneNumber\":\"+1556\",\"name\":\"Zed\",\"additional\":{}}]")
        val logs = UserSupportersRepository().loadSupporters(true, "+1557")
        val until = System.currentTimeMillis() + 10_000
        // loadSupporters returns LiveData that is filled later. The main looper is idled in 50 ms
        // steps, for up to 10 seconds, until a value arrives.
        while (logs.value == null && System.currentTimeMillis() < until) shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
        assertEquals(listOf("Vic"), logs.value!!.map { it.userName })
    }

    @Test
    fun aMessageWithoutExtraDataIsSent() {
        reply("{\"messageId\":\"m1\",\"text\":\"hi\"}")
        // The message carries only an id, text, type and chat id; runBlocking waits for the
        // suspending send to finish.
        val sent = runBlocking { BaseRepository().sendMessage(Message("m1", "hi", 1, "c1")) }
        assertTrue(sent!!.isSuccess)
        // takeRequest waits up to 5 seconds for the recorded request, and its body must contain
        // the text "hi".
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8().contains("\"hi\""))
    }

    @Test
    fun theCommentsSecondPageStartsWhereTheFirstEnded() {
        // A page of 30 empty comment objects, queued twice so that both the first and the second
        // load get a full page.
        val page = "{\"commentViews\":[" + List(30) { "{}" }.joinToString(",") + "]}"
        reply(page)
        reply(page)
        // The callbacks compare items by identity and ignore list updates; the differ is there
        // only to drive paging the way a list would.
        val differ = AsyncPagingDataDiffer(object : DiffUtil.ItemCallback<CommentWrapper>() {
            override fun areItemsTheSame(oldItem: CommentWrapper, newItem: CommentWrapper) = oldItem === newItem
            override fun areContentsTheSame(oldItem: CommentWrapper, newItem: CommentWrapper) = oldItem === newItem
        }, object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) {}
            override fun onRemoved(position: Int, count: Int) {}
            override fun onMoved(fromPosition: Int, toPosition: Int) {}
            override fun onChanged(position: Int, count: Int, payload: Any?) {}
        })
        val scope = MainScope()
        // collectLatest hands each new PagingData to the differ. MainScope runs on the main
        // looper, so idling that looper moves the collection forward.
        scope.launch { CommentsViewModel().pagingData.collectLatest { differ.submitData(it) } }
        val until = System.currentTimeMillis() + 10_000
        // the user scrolls to the last comment of the first page
        while (differ.itemCount == 0 && System.currentTimeMillis() < until) shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
        // Reading the last loaded item marks an access at the end of the page, which makes paging
        // request the next page.
        differ.getItem(differ.itemCount - 1)
        while (server.requestCount < 2 && System.currentTimeMillis() < until) shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
        // Collection is cancelled and the looper drained before the recorded requests are read.
        scope.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        // Page and commentsPerPage are read from both request bodies. The expected values "1:30"
        // and "2:30" show the first page numbered 1 and the second numbered 2, each of 30
        // comments, so the second page starts right after the first page's 30 comments.
        val asked = List(2) { JSONObject(server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8()).let { "${it.get("page")}:${it.get("commentsPerPage")}" } }
        assertEquals(listOf("1:30", "2:30"), asked)
    }
}
