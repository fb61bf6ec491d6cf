/*
 * Each list adapter of the part, given one item of its own kind, creates and binds that row in a
 * RecyclerView of a running screen: the row's layout holds every view the adapter looks up, with
 * the type it casts to. Paging adapters get the item through submitData, the others through their
 * constructor's list or the setter their screen calls. As after the program's start, a user is
 * signed in and the app model (from the backend stand-in, whose servers are this machine) is loaded.
 * LiveAdapter is left out: it is an abstract base that no adapter of the tree extends.
 */
package app.live.adapters

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.credits.redeem.RedeemRecyclerFragment
import com.galvivan.live.connectivity.apiservices.LiveAPIServices
import com.galvivan.live.connectivity.apiservices.SearchApiService
import com.galvivan.live.gui.activities.broadcast.viewerstasuses.AngelsActivity
import com.galvivan.live.gui.activities.settings.SettingsDeleteAccountActivity
import com.galvivan.live.live_elements.entities.CreditTrsArea
import com.galvivan.live.live_elements.entities.DonationUser
import com.galvivan.live.live_elements.fragments.GiftsHorizontal
import com.galvivan.live.models.Group
import com.galvivan.live.models.Message
import com.galvivan.live.models.broadcast.LiveSearchResult
import com.galvivan.live.models.credit.CreditLog
import dialogs.FilterDialog
import java.util.Calendar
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
import com.galvivan.live.models.Reaction
import com.galvivan.live.models.ReactionUser
import com.galvivan.live.models.ReportReason
import com.galvivan.live.models.User
import com.galvivan.live.models.broadcast.AudienceItem
import com.galvivan.live.models.broadcast.CreditTransaction
import com.galvivan.live.util.Util
import com.squareup.picasso.PicassoProvider
import java.net.URL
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

/**
 * Runs bindsAnItemOfItsKind once per row of cases(). Each row pairs a name with a factory that
 * gets the running Screen and returns the adapter plus an item to page in, which is null unless
 * the adapter is a PagingDataAdapter.
 */
@RunWith(ParameterizedRobolectricTestRunner::class)
class AdaptersBindTest(private val name: String, private val make: (Context) -> Pair<RecyclerView.Adapter<*>, Any?>) {

    /**
     * A BaseActivity subclass, so factories that cast the context to Activity, FragmentActivity or
     * BaseActivity all succeed.
     */
    class Screen : BaseActivity()

    companion object {
        /**
         * The signed-in user shared by every case. Its phone number and name also fill the items
         * built from it.
         */
        private val user = User("+15550100", "u1").apply { name = "Dana" }

        /**
         * Turns each name-factory pair into the Object array the parameterized runner needs, with
         * the name first for the {0} test label.
         */
        private fun rows(vararg cases: Pair<String, (Context) -> Pair<RecyclerView.Adapter<*>, Any?>>) =
            cases.map { arrayOf(it.first, it.second) }

        /**
         * Every lambda runs only inside a test, after the companion has set user, other, payer,
         * gift and group, so the items declared further down are ready when a factory reads them.
         */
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
                // The register form without a lifecycle owner can be called on an already started
                // screen. This one launcher is passed for both launcher parameters.
                val launcher = a.activityResultRegistry.register("k", ActivityResultContracts.StartActivityForResult()) {}
                // The same user is passed both as the profile and in the second user position, and
                // the listener's callbacks do nothing.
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
            "AudienceAdapter" to { _ -> AudienceAdapter("aud_filter_by_option1", null) to
                AudienceItem(name = "Lee", total = 10.0, chat = 5.0, chatGiftsTips = 5.0) },
            "BlockedUsersAdapter2" to { c -> BlockedUsersAdapter2(c, object : BlockedUsersAdapter2.OnBlockedUserClickListener {
                // Its item is other, a companion val declared below. The factory reads it only
                // when the test runs it, after initialisation.
                override fun onUserClick(user: User?) {} }) to other },
            "ChatGiftsAdapter" to { c -> ChatGiftsAdapter(Chat("c1"), 0L, c, (c as FragmentActivity).supportFragmentManager) to
                Message("m1", text = "hi", sender = other.phoneNumber).apply { totalTrufflesSent = 5.0 } },
            "ChatSearchAdapter" to { _ -> ChatSearchAdapter(listOf(Chat("c1", name = "Friends"))) {} to null },
            "ContactsAdapter" to { c -> ContactsAdapter(c, arrayListOf(other), arrayListOf()) to null },
            "CountriesAdapter" to { _ -> CountriesAdapter(arrayListOf(SearchApiService.GetCountriesOutput("France", "FR", null, 3)), arrayListOf()) to null },
            "CountriesAdapter2" to { _ -> CountriesAdapter2(arrayListOf(), arrayListOf("France"), true) to null },
            "CreditLogAdapter" to { c -> CreditLogAdapter(arrayListOf(CreditLog(5.0, Calendar.getInstance(), other.phoneNumber, other.name)),
                AngelsActivity.VIEWER_STATUSES_MY_ANGELS, c, user) to null },
            "CreditTransactionAdapter" to { _ -> CreditTransactionAdapter(RedeemRecyclerFragment(), Calendar.getInstance()) to
                CreditTransaction(id = "t1", dateCreated = Calendar.getInstance(), type = CreditTransaction.CreditTrsTypes.GIFTS,
                    area = CreditTrsArea.LIVE, user = payer, amount = 5.0, balanceAfterTransaction = 105.0) },
            "CreditTransactionAdapter2" to { c -> CreditTransactionAdapter2(c, listOf(other), Chat("c1").apply { owner = user.phoneNumber }) to
                CreditTransaction(id = "t1", user = payer, amount = 5.0,
                    additional = CreditTransaction.Additional(packageExpiry = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) })) },
            "CreditTransactionAdapter2 gifts" to { c -> CreditTransactionAdapter2(c, listOf(other), Chat("c1")).apply {
                // The type is set before the adapter is attached, so this second case binds the
                // same kind of transaction under GIFTS_AND_TIPS.
                setTransactionsType(LiveAPIServices.GetTrufflesTrsType.GIFTS_AND_TIPS) } to CreditTransaction(id = "t1", user = payer, amount = 5.0) },
            "CreditTransactionsAdapter" to { _ -> CreditTransactionsAdapter(arrayListOf()) to CreditTransaction(id = "t1", trxId = "x1",
                dateCreated = Calendar.getInstance(), type = CreditTransaction.CreditTrsTypes.GIFTS, area = CreditTrsArea.LIVE, amount = 5.0) },
            "DeleteReasonAdapter" to { _ -> DeleteReasonAdapter(SettingsDeleteAccountActivity.DeleteReason.values()) to null },
            "DonateUserAdapter" to { c -> DonateUserAdapter(arrayListOf(other), c, false) to null },
            "DonationHistoryAdapter" to { c -> DonationHistoryAdapter(arrayListOf(other), DonationUser(id = other.id), true, c) to null },
            "DonationsAdapter" to { _ -> DonationsAdapter(arrayListOf(CreditTransaction(id = "t1", dateCreated = Calendar.getInstance(),
                user = payer, amount = 5.0)), DonationUser(id = "d1", precentage = 10)) to null },
            "FavGiftAdapter" to { _ -> FavGiftAdapter(arrayListOf(gift), null) to null },
            "FilterAdapter" to { _ -> FilterAdapter(listOf(FilterDialog.FilterElement("aud_filter_by_option2", listOf("aud_option_gift"))),
                arrayListOf("aud_filter_by_option2"), arrayListOf("aud_option_gift"), true, true, {}) to null },
            "GiftListAdapter" to { c -> GiftListAdapter(c, "c1") to other },
            "GiftsHorizontalAdapter" to { _ -> GiftsHorizontalAdapter(arrayListOf(gift), GiftsHorizontal()) to null },
            "GroupAdapter" to { _ -> GroupAdapter {}.apply { setGroups(listOf(group)) } to null },
            "GroupListAdapter" to { c -> GroupListAdapter(c, null).apply { setGroups(listOf(group)) } to null },
            "GroupMembersAdapter" to { c -> GroupMembersAdapter(Chat("c1").apply { owner = user.phoneNumber }, c).apply {
                // The members are set before attaching, so the adapter already has one row when
                // the list lays out.
                setMembers(listOf(other)) } to null },
            "GroupMembersAdapter2" to { c -> GroupMembersAdapter2(Chat("c1").apply { owner = user.phoneNumber }, c).apply {
                // The same setup as the case above, through the members property of this adapter.
                members = listOf(other) } to null },
            "GroupsAdapter" to { c -> GroupsAdapter(c) to group },
            "LiveSearchAdapter" to { _ -> LiveSearchAdapter(arrayListOf(LiveSearchResult("music", 12, "tag"))) to null },
            "LiveSearchAdapter header" to { _ -> LiveSearchAdapter(arrayListOf(LiveSearchResult("#tagsHeaderPlaceholder#"))) to null },
        )

        // Items of the rows after AudienceSearchAdapter: another member, a payer, a gift and a group.
        private val other = User("+15550101", "u2").apply { name = "Lee"; userName = "lee"; additional.totalTruffles = 5f
            // A date three days ahead, so rows that show a chat expiry get one in the future, like
            // packageExpiry in the CreditTransactionAdapter2 case.
            additional.chatExpiry = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) } }
        /**
         * The payer reuses other's phone number and name, so transaction rows and member rows
         * refer to the same person.
         */
        private val payer = CreditTransaction.User(id = other.phoneNumber, name = other.name)
        private val gift = Gift().apply { giftId = "g1"; name = "Rose"; price = 5.0 }
        /**
         * The group carries other's phone number, the id g1 and a name, and it serves the three
         * group adapter cases.
         */
        private val group = Group(phoneNumber = other.phoneNumber).apply { id = "g1"; name = "Friends" }
    }

    /**
     * A new backend for each test instance, started in signIn and stopped in tearDown.
     */
    private val backend = BackendServer(0)

    @Before
    fun signedInWithTheAppModel() {
        // the installed app creates the manifest's PicassoProvider at start; Robolectric does not
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        signIn(backend, user)
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun bindsAnItemOfItsKind() {
        // setup() takes the screen through create, start and resume before any factory sees it.
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        val recycler = RecyclerView(screen)
        recycler.layoutManager = LinearLayoutManager(screen)
        // The list is made the content view so it is attached to the screen's window like a real
        // list.
        screen.setContentView(recycler)
        // The factory runs only now, so its casts and the activity result registry work on a
        // running screen.
        val (adapter, pagedItem) = make(screen)
        recycler.adapter = adapter
        if (pagedItem != null) {
            @Suppress("UNCHECKED_CAST")
            (adapter as PagingDataAdapter<Any, *>).submitData(screen.lifecycle, PagingData.from(listOf(pagedItem)))
        }
        layOut(recycler)

        // Without a laid-out row at position 0 this returns null, and the message names the
        // failing case.
        assertNotNull("$name bound no row", recycler.findViewHolderForAdapterPosition(0))
    }
}

/** As after the program's start: [user] signed in, the app model of [backend] loaded. */
internal fun signIn(backend: BackendServer, user: User) {
    // Started first, because the model URL below points at this server.
    backend.start()
    Util.setMyUser(user)
    // The start-up call leaves the environment (PROD by default) that the model is read for.
    AppPreferences.getInstance().applyString("ENVIRONMENT", "PROD")
    // A blocking read on the test thread of appmodel/prod from the server just started, which
    // matches the PROD environment stored above.
    AppModelManager.getInstance().updateAppModel(
        RuntimeEnvironment.getApplication(), JSONObject(URL(backend.url() + "appmodel/prod").readText()))
}

/** Lets pending work run, then measures and lays [view] out on a phone-sized screen. */
internal fun layOut(view: View) {
    // Runs pending main-thread work, such as paged items or adapter updates, before measuring.
    shadowOf(Looper.getMainLooper()).idle()
    // Exact 1080 by 1920 sizes. A RecyclerView creates and binds rows only during measure and
    // layout, so without these steps no view holder would exist.
    view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    view.layout(0, 0, 1080, 1920)
}
