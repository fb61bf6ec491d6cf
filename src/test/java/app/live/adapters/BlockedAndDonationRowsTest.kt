/*
 * Rows of the part's list adapters on the input that issue 115 names: a transaction without a date,
 * and a row that first showed one blocked user and is then bound to another who has no number and
 * the name "null". As after the program's start, a user is signed in and the app model is loaded.
 */
package app.live.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.galvivan.live.R
import com.galvivan.live.live_elements.entities.DonationUser
import com.galvivan.live.models.User
import com.galvivan.live.models.broadcast.CreditTransaction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BlockedAndDonationRowsTest {

    private val backend = BackendServer(0)
    private val dana = User("+15550100", "u1").apply { name = "Dana" }

    @Before
    fun signedInWithTheAppModel() = signIn(backend, dana)

    @After
    fun tearDown() = backend.stop()

    private fun recycler() = Robolectric.buildActivity(AdaptersBindTest.Screen::class.java).setup().get().let { screen ->
        RecyclerView(screen).apply { layoutManager = LinearLayoutManager(screen); screen.setContentView(this) }
    }

    @Test
    fun aDonationWithoutADateShowsItsRowWithAnEmptyDate() {
        val list = recycler()
        list.adapter = DonationsAdapter(arrayListOf(CreditTransaction(id = "t1", user = CreditTransaction.User(id = "u2", name = "Lee"),
            amount = 5.0)), DonationUser(id = "d1", precentage = 10))
        layOut(list)
        assertEquals("", list.getChildAt(0).findViewById<TextView>(R.id.date).text.toString())
    }

    @Test
    fun aBlockedRowReboundToAUserWithoutANumberNeitherNamesNorUnblocksThePreviousOne() {
        val list = recycler()
        val tapped = ArrayList<String>()
        val adapter = BlockedUsersAdapter(list.context, arrayListOf(dana, User("", "u3").apply { name = "null" }))
        adapter.setOnItemClickListener(object : BlockedUsersAdapter.OnBlockedUserClickListener {
            override fun onItemClick(user: User, position: Int) { tapped.add(user.id) }
        })
        val row = adapter.onCreateViewHolder(list, 0)
        adapter.onBindViewHolder(row, 0)
        adapter.onBindViewHolder(row, 1)
        assertEquals("", row.itemView.findViewById<TextView>(R.id.blocked_user_row_name).text.toString())
        row.itemView.findViewById<View>(R.id.blockedUserLayout).performClick()
        assertEquals(emptyList<String>(), tapped)
    }
}
