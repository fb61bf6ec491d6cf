/*
 * Find 51: a refreshed page of the paying-users list rebinds a row whose user keeps the phone
 * number but now shows another total.
 */
package app.live.adapters

import android.widget.TextView
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ViewIds
import backend.BackendServer
import com.galvivan.live.models.User
import com.squareup.picasso.PicassoProvider
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Runs under Robolectric: the adapter draws a real row in a running screen, so the test reads the
 * text that row shows.
 */
@RunWith(RobolectricTestRunner::class)
class FollowersAdapterRefreshTest {
    private val backend = BackendServer(0)

    @After
    fun tearDown() = backend.stop()

    /**
     * Every payer has the same phone number, id and name; only creditSpentOnMe changes, so the
     * second page holds the same user with a new total.
     */
    private fun payer(total: Double) = User("+15550101", "u2").apply { name = "Lee"; additional.creditSpentOnMe = total }

    @Test
    fun aRefreshedTotalIsShown() {
        // The row loads pictures through Picasso, whose content provider has to be created by hand
        // under Robolectric before any row is bound.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        signIn(backend, User("+15550100", "u1").apply { name = "Dana" })
        val screen = Robolectric.buildActivity(AdaptersBindTest.Screen::class.java).setup().get()
        val recycler = RecyclerView(screen).apply { layoutManager = LinearLayoutManager(screen) }
        screen.setContentView(recycler)
        val adapter = FollowersAdapter(1, screen, User("+15550100", "u1"))
        recycler.adapter = adapter
        // The first page, with a total of 5.0, is laid out so that row 0 exists and has been bound
        // before the refresh arrives.
        adapter.submitData(screen.lifecycle, PagingData.from(listOf(payer(5.0))))
        layOut(recycler)
        adapter.submitData(screen.lifecycle, PagingData.from(listOf(payer(12.0))))
        // the new page is diffed off the main thread: wait until the adapter holds it
        val deadline = System.currentTimeMillis() + 5000
        // The loop stops once peek(0) reports 12.0 or after 5 seconds, whichever comes first; peek
        // reads the held item without triggering a load.
        do layOut(recycler) while (adapter.peek(0)!!.additional.creditSpentOnMe != 12.0 && System.currentTimeMillis() < deadline)
        // One more layout after the new data is held, so the visible row is bound to the refreshed
        // user.
        layOut(recycler)

        val text = recycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(ViewIds.bottomText).text
        // The total 12.0 is expected as ": 12 ", with no decimals; the failure message shows the
        // whole text the row had.
        assertTrue(text.toString(), text.contains(": 12 "))
    }
}
