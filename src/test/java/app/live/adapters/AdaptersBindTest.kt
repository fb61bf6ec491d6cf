/*
 * Each list adapter of the part, given one item of its own kind, creates and binds that row in a
 * RecyclerView of a running screen: the row's layout holds every view the adapter looks up, with
 * the type it casts to. Paging adapters get the item through submitData, the others through their
 * constructor's list. As after the program's start, a user is signed in and the app model (from
 * the backend stand-in, whose servers are this machine) is loaded.
 */
package app.live.adapters

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.inject.GetUserViewModel
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import backend.BackendServer
import com.galvivan.live.bliilngmatrix.Product
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.live_elements.entities.Counters
import com.galvivan.live.live_elements.entities.Gift
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.live_elements.entities.Tag
import com.galvivan.live.models.Chat
import com.galvivan.live.models.Message
import com.galvivan.live.models.Reaction
import com.galvivan.live.models.ReactionUser
import com.galvivan.live.models.ReportReason
import com.galvivan.live.models.User
import com.galvivan.live.models.broadcast.AudienceItem
import com.galvivan.live.models.broadcast.CreditTransaction
import com.galvivan.live.util.Util
import java.net.URL
import java.util.Calendar
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(ParameterizedRobolectricTestRunner::class)
class AdaptersBindTest(private val name: String, private val make: (Context) -> Pair<RecyclerView.Adapter<*>, Any?>) {

    class Screen : BaseActivity()

    companion object {
        private val user = User("+15550100", "u1").apply { name = "Dana" }

        private fun rows(vararg cases: Pair<String, (Context) -> Pair<RecyclerView.Adapter<*>, Any?>>) =
            cases.map { arrayOf(it.first, it.second) }

        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        fun cases() = rows(
            "MediaViewerAdapter" to { c -> MediaViewerAdapter(c as Activity, c, arrayListOf(Message("m1", "media/p1.jpg", 3, "c1"))) to null },
            "MemberRequestsAdapter" to { _ -> MemberRequestsAdapter().apply { setUsers(listOf(user)) } to null },
            "OurPackagesAdapter" to { _ -> OurPackagesAdapter(arrayListOf(Product("p1", 4.99, 100.0, additional = Product.Additional())), 4) to null },
            "OwnedGroupsAdapter" to { _ -> OwnedGroupsAdapter(arrayListOf(Chat("c1"))) to null },
            "ParentalRequestAdapter" to { c -> ParentalRequestAdapter(arrayListOf(user), c) to null },
            "PastRedemptionsAdapter" to { _ -> PastRedemptionsAdapter() to CreditTransaction(id = "t1", trxId = "x1", dateCreated = Calendar.getInstance(),
                amount = -100.0, currencyAmount = 5.0, additional = CreditTransaction.Additional(revShare = 0.5)) },
            "PollResultsAdapter" to { c -> PollResultsAdapter(arrayListOf(user), c) to null },
            "ProductAdapter" to { _ -> ProductAdapter(arrayListOf(Product("patron_subscription_4.95", 4.95, additional = Product.Additional()))) to null },
            "ProfileAdapter" to { c -> val a = c as BaseActivity
                val launcher = a.activityResultRegistry.register("k", ActivityResultContracts.StartActivityForResult()) {}
                ProfileAdapter(user, user, 0, false, a, a.supportFragmentManager, object : ProfileAdapter.ProfileListener {
                    override fun onRetry() {}
                    override fun onGroupClick(groupId: String) {}
                }, GetUserViewModel(), launcher, launcher) to null },
            "ReactionUsersAdapter" to { c -> ReactionUsersAdapter(c as BaseActivity, arrayListOf(ReactionUser().apply { reactionType = Reaction.SMILE; userObject = user })) to null },
            "ShareToChatAdapter" to { _ -> ShareToChatAdapter(arrayListOf(Chat("c1")), arrayListOf(), arrayListOf(), false) to null },
            "SuggestedTagsAdapter" to { _ -> SuggestedTagsAdapter(arrayListOf(Tag("Beauty", "tag_beauty", "", arrayListOf("tag_beauty_1")))) to null },
            "UserListAdapter" to { c -> UserListAdapter(c) to user },
            "UserNameListAdapter" to { c -> UserNameListAdapter(arrayListOf("dummyForUserName"), (c as Activity).findViewById(android.R.id.content)) to null },
            "ViewersAdapter" to { _ -> ViewersAdapter() to user },
            "WheelRowAdapter" to { _ -> WheelRowAdapter(arrayListOf("Run"), arrayListOf("Run"), arrayListOf(), null) to null },
            "BroadcastAdapter" to { _ -> BroadcastAdapter(arrayListOf(LiveItem(id = "l1", creator = user.phoneNumber))) to null },
            "LiveFeedAdapter" to { c -> LiveFeedAdapter(arrayListOf(LiveItem(id = "l1", creator = user.phoneNumber, counters = Counters(),
                liveUser = LiveUser(name = user.name, id = user.phoneNumber))), 1, false, c) to null },
            "ChatGroupAdapter" to { c -> ChatGroupAdapter(arrayListOf(Chat("c1")), c) to null },
            "CreditsAdapter" to { _ -> CreditsAdapter(arrayListOf(CreditTransaction(id = "t1", user = CreditTransaction.User(id = "u1", name = "Dana")))) to null },
            "ReportReasonsAdapter" to { _ -> ReportReasonsAdapter(arrayListOf(ReportReason(1, "spam"))) {} to null },
            "SendGiftAdapter" to { _ -> SendGiftAdapter(arrayListOf(Gift())) to null },
            "BlockedUsersAdapter" to { c -> BlockedUsersAdapter(c, arrayListOf(user)) to null },
            "SelectedUsersAdapter" to { _ -> SelectedUsersAdapter(arrayListOf(user), null) to null },
            "FollowersAdapter" to { c -> FollowersAdapter(1, c, user) to user },
            "PayingUsersAdapter" to { _ -> PayingUsersAdapter() to user },
            "AudienceSearchAdapter" to { _ -> AudienceSearchAdapter() to AudienceItem(name = "Dana") },
        )
    }

    private val backend = BackendServer(0)

    @Before
    fun signedInWithTheAppModel() {
        backend.start()
        Util.setMyUser(user)
        // The start-up call leaves the environment (PROD by default) that the model is read for.
        AppPreferences.getInstance().applyString("ENVIRONMENT", "PROD")
        AppModelManager.getInstance().updateAppModel(
            RuntimeEnvironment.getApplication(), JSONObject(URL(backend.url() + "appmodel/prod").readText()))
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun bindsAnItemOfItsKind() {
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        val recycler = RecyclerView(screen)
        recycler.layoutManager = LinearLayoutManager(screen)
        screen.setContentView(recycler)
        val (adapter, pagedItem) = make(screen)
        recycler.adapter = adapter
        if (pagedItem != null) {
            @Suppress("UNCHECKED_CAST")
            (adapter as PagingDataAdapter<Any, *>).submitData(screen.lifecycle, PagingData.from(listOf(pagedItem)))
        }
        shadowOf(Looper.getMainLooper()).idle()
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1920)

        assertNotNull("$name bound no row", recycler.findViewHolderForAdapterPosition(0))
    }
}
