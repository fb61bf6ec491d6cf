/*
 * Rows of the part's adapters on plain items, as a user sees them: a redemption's time, the tags a
 * feed row makes tappable, and the member list's own row bound into a view that showed another
 * member. The screen, sign-in and layout are those of AdaptersBindTest.
 */
package app.live.adapters

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.galvivan.live.R
import com.galvivan.live.live_elements.entities.Counters
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.models.Chat
import com.galvivan.live.models.User
import com.galvivan.live.models.broadcast.CreditTransaction
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Each test gets a new signed-in user, a new screen and a single RecyclerView set as its content.
 */
@RunWith(RobolectricTestRunner::class)
class RecycledRowsTest {
    private val user = User("+15550100", "u1").apply { name = "Dana" }
    private val backend = BackendServer(0)
    private lateinit var screen: AdaptersBindTest.Screen
    private lateinit var recycler: RecyclerView

    @Before
    fun openScreen() {
        // Sign-in happens before the screen is built, so the screen starts as it would after the
        // program's start.
        signIn(backend, user)
        screen = Robolectric.buildActivity(AdaptersBindTest.Screen::class.java).setup().get()
        recycler = RecyclerView(screen).apply { layoutManager = LinearLayoutManager(screen) }
        screen.setContentView(recycler)
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * The adapter is attached and the list laid out; the view of position 0 is returned, and the
     * !! fails the test if no row was laid out there.
     */
    private fun row(adapter: RecyclerView.Adapter<*>) = recycler.also { it.adapter = adapter; layOut(it) }.findViewHolderForAdapterPosition(0)!!.itemView

    @Test
    fun anAfternoonRedemptionShowsItsHour() {
        val adapter = PastRedemptionsAdapter()
        recycler.adapter = adapter
        // Calendar months count from 0, so month 0 shows as 01 in the expected text; hour 15 stays
        // 15, so the row uses a 24-hour clock. The date and time are on separate lines.
        adapter.submitData(screen.lifecycle, PagingData.from(listOf(CreditTransaction(id = "t1",
            trxId = "x1", dateCreated = Calendar.getInstance().apply { set(2026, 0, 5, 15, 30) }, amount = -100.0, currencyAmount = 5.0,
            additional = CreditTransaction.Additional(revShare = 0.5)))))
        assertEquals("05/01/2026\n15:30", row(adapter).findViewById<TextView>(R.id.date).text.toString())
    }

    @Test
    fun aTagInsideAnEarlierTagIsTappable() {
        val item = LiveItem(id = "l1", creator = user.phoneNumber, counters = Counters(), liveUser = LiveUser(name = "Lee", id = "+15550101"),
            tags = arrayListOf("cats", "cat"))
        // "cat" also occurs inside "#cats", at offset 1. The expected spans, 0 to 5 for "#cats"
        // and 6 to 10 for "#cat", hold each tag's own position after the separating space.
        val tags = row(LiveFeedAdapter(arrayListOf(item), 1, false, screen)).findViewById<TextView>(R.id.tags).text as Spanned
        // "#cats #cat": each tag, '#' included, has its own span
        assertEquals(listOf(0 to 5, 6 to 10), tags.getSpans(0, tags.length, ClickableSpan::class.java)
            .map { tags.getSpanStart(it) to tags.getSpanEnd(it) }.sortedBy { it.first })
    }

    @Test
    fun theViewersOwnRowShowsTheirNameInAViewThatShowedAnother() {
        // The chat's owner is the viewer. Lee is listed first and the viewer second, so binding
        // position 0 and then position 1 into one holder puts the viewer's row into a view that
        // showed Lee.
        val adapter = GroupMembersAdapter2(Chat("c1").apply { owner = user.phoneNumber }, screen).apply {
            members = listOf(User("+15550101", "u2").apply { name = "Lee"; userName = "lee" }, user) }
        val holder = adapter.onCreateViewHolder(recycler, 0)
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)
        // The reused view has to show the viewer's name "Dana" and not keep Lee's.
        assertEquals("Dana", holder.itemView.findViewById<TextView>(R.id.name).text.toString())
    }
}
