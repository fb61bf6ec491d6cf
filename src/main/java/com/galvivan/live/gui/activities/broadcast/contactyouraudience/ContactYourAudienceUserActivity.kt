/*
 * Shows one audience member's details: their name, premium chat status, paid groups they share,
 * credit totals and a paged list of credits received from them. onCreate reads the audience item
 * and an optional date range or live item from the intent, then looks up the matching local chat.
 * It wires two view models: paid groups from the groups view model fill the package info block,
 * and the credit view model's request is filled by updateCreditFilter before the list adapter
 * reloads. setupRecyclerAdapter must install the adapter before updateCreditFilter casts it.
 * Badges merge the item's viewer statuses with the credit view model's per-user result.
 */
package com.galvivan.live.gui.activities.broadcast.contactyouraudience

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.JsonResponseHandler
import app.api.ServerApi
import app.zentator.PackageInfoAdapter
import app.live.adapters.CreditTransactionsAdapter
import gui.chat.actions.ActivityNavigator
import app.resources2.ViewIds
import app.resources2.ViewIds.arrowIcon
import app.resources2.ViewIds.collectedTitle
import app.resources2.ViewIds.expandableGroupsLayout
import app.resources2.ViewIds.groupInfo
import app.resources2.ViewIds.groupsRecycler
import app.resources2.ViewIds.header
import app.resources2.ViewIds.premiumIcon
import app.resources2.ViewIds.pricePerMessage
import app.resources2.ViewIds.recycler
import app.resources2.ViewIds.rootView
import app.resources2.ViewIds.timeBasedPackage
import app.resources2.ViewIds.total
import app.resources2.ViewIds.totalPeriod
import app.resources2.ViewIds.userNameLayout
import app.resources2.ViewIds.username
import app.ads.TranslatorHolder
import app.inject.CreditTransactionsViewModel
import app.inject.GroupsInCommonViewModel
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.models.Chat
import com.galvivan.live.models.Group
import com.galvivan.live.models.User
import com.galvivan.live.models.broadcast.AudienceItem
import com.galvivan.live.models.broadcast.CreditTransaction
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.util.DateUtil
import com.galvivan.live.util.GsonHelper
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.util.mLogger
import cz.msebera.android.httpclient.Header
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import net.cachapa.expandablelayout.ExpandableLayout
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * Reads the intent extras "audienceItem", "from", "to" and "liveItem"; only audienceItem is
 * required, because its phone number is force-unwrapped in onCreate.
 */
class ContactYourAudienceUserActivity : BaseActivity() {

    /**
     * Local chat matched by the audience phone number; null when none is stored, and then no
     * pay-per-message or paid-package label is shown.
     */
    private var chat: Chat? = null
    /**
     * Passed to the adapter constructor, but this class never adds to it; rows arrive through
     * submitData instead.
     */
    private val creditTransactions = ArrayList<CreditTransaction>()
    /**
     * Both view models come from the activity-scoped provider, so they outlive configuration
     * changes and keep their loaded data and request.
     */
    private val groupViewModel by viewModels<GroupsInCommonViewModel>()
    private val creditViewModel by viewModels<CreditTransactionsViewModel>()
    private var audienceItem: AudienceItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_your_audience_user)

        applyLightStatusBarFor(findViewById<ConstraintLayout>(rootView), findViewById<View>(header))
        audienceItem = intent.getParcelableExtra("audienceItem")

        // A present extra that is not a Calendar throws ClassCastException here; a missing one
        // leaves the range open on that side.
        val from = if (intent.hasExtra("from")) {
            intent.getSerializableExtra("from") as Calendar
        } else {
            null
        }

        val to = if (intent.hasExtra("to")) {
            intent.getSerializableExtra("to") as Calendar
        } else {
            null
        }

        val liveItem: LiveItem? = if (intent.hasExtra("liveItem")) {
            intent.getParcelableExtra("liveItem")
        } else {
            null
        }

        // Installed before the groups observer can fire, because showChatPackageInfo casts this
        // adapter. A null item would pass the text "null" as the phone.
        findViewById<RecyclerView>(groupsRecycler).adapter = PackageInfoAdapter(audienceItem?.phoneNumber.toString())

        // Runs the database query on the main thread; the !! throws when the audience item or its
        // phone is missing.
        chat = AppDatabase.getInstance().userDao.getChatByPhone(audienceItem?.phoneNumber!!)
        // Only groups in the paid-package state are kept; the rest are dropped before display.
        groupViewModel.groups.observe(this) {
            val cgroups = ArrayList<Group>()
            it.forEach { group ->
                if (isPaidPackageState(group.premiumChatState)) {
                    cgroups.add(group)
                }
            }

            showChatPackageInfo(cgroups)

            // LiveData dispatches only once the activity is started, so this runs after onCreate
            // has set timeBasedPackage's visibility and text below. It rewrites only a visible
            // label whose text lacks "Chat".
            if (cgroups.isNotEmpty() && findViewById<TextViewFontNunitoRegular>(timeBasedPackage).visibility == View.VISIBLE && !findViewById<TextViewFontNunitoRegular>(
                    timeBasedPackage
                ).text.contains("Chat")
            ) {
                // Expiry is looked up for this audience phone; chat type 1 takes the chat wording,
                // any other type the group wording, and "num" is replaced by the time left.
                val payersExpiryDate = chat?.payersExpiryDate?.get(getAudienceItem()?.phoneNumber)?.expiry
                if (payersExpiryDate != null) {
                    if (getChat()?.type == 1) {
                        findViewById<TextViewFontNunitoRegular>(timeBasedPackage).text = TranslatorHolder.translator("lv_audience_chat_time")
                            .replace("num", DateUtil.getFormattedTimeLeftChatPackage(payersExpiryDate), false)
                    } else {
                        findViewById<TextViewFontNunitoRegular>(timeBasedPackage).text = TranslatorHolder.translator("lv_audience_user_group")
                            .replace("num", DateUtil.getFormattedTimeLeftChatPackage(payersExpiryDate), false)
                    }
                }
                // Re-applied even when no expiry was found, so the existing label text is restyled
                // anyway.
                Util.setSpannableText(
                    findViewById<TextViewFontNunitoRegular>(timeBasedPackage),
                    findViewById<TextViewFontNunitoRegular>(timeBasedPackage).context,
                    0
                )
            }

            // Any paid group shows the premium icon and sets a 36dp top margin. Because this runs
            // after onCreate, it replaces the 56dp margin set below.
            if (cgroups.isNotEmpty()) {
                findViewById<ImageView>(premiumIcon).visibility = View.VISIBLE
                val layoutParams: ConstraintLayout.LayoutParams = findViewById<TextViewFontNunitoRegular>(collectedTitle).layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topMargin = Util.dpToPx(36, this)
                findViewById<TextViewFontNunitoRegular>(collectedTitle).layoutParams = layoutParams
            }
        }

        audienceItem?.phoneNumber?.let {
            groupViewModel.loadGroupsInCommon(it, false)
        }
        setupRecyclerAdapter()
        // The price is the first pricing level of the chat package; the "<$num$>" placeholder is
        // replaced ignoring case, after the translated currency key has been appended in
        // parentheses.
        if (isPayPerMessageState(chat?.premiumChatState)) {
            findViewById<TextViewFontNunitoRegular>(pricePerMessage).text = TranslatorHolder.translator("aud_option_pay_per")
                .plus(" (${(TranslatorHolder.translator("trfls_key"))})").replace(
                    "<\$num\$>",
                    "${chat?.chatPackage!!.packagePricingLevel[0].price}",
                    true
                )
            findViewById<TextViewFontNunitoRegular>(pricePerMessage).visibility = View.VISIBLE
            findViewById<ImageView>(premiumIcon).visibility = View.VISIBLE
        }
        // A missing expiry for this phone leaves the translated label untouched, but the label is
        // still styled and shown.
        if (isPaidPackageState(chat?.premiumChatState)) {
            val payersExpiryDate = chat?.payersExpiryDate?.get(audienceItem?.phoneNumber)
            if (payersExpiryDate != null) {
                findViewById<TextViewFontNunitoRegular>(timeBasedPackage).text = TranslatorHolder.translator("lv_audience_time_based")
                    .replace("num", DateUtil.getFormattedTimeLeftChatPackage(payersExpiryDate.expiry), false)
            }
            Util.setSpannableText(
                findViewById<TextViewFontNunitoRegular>(timeBasedPackage),
                findViewById<TextViewFontNunitoRegular>(timeBasedPackage).context,
                0
            )
            findViewById<TextViewFontNunitoRegular>(timeBasedPackage).visibility = View.VISIBLE
            findViewById<ImageView>(premiumIcon).visibility = View.VISIBLE
        }
        // Either premium state pushes the collected title down to 56dp to make room for the price
        // or package line above it.
        if (isPayPerMessageState(chat?.premiumChatState) || isPaidPackageState(chat?.premiumChatState)) {
            val layoutParams: ConstraintLayout.LayoutParams = findViewById<TextViewFontNunitoRegular>(collectedTitle).layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = Util.dpToPx(56, this)
            findViewById<TextViewFontNunitoRegular>(collectedTitle).layoutParams = layoutParams
        }

        findViewById<TextViewFontNunitoRegular>(username).paint.isUnderlineText = true
        findViewById<TextViewFontNunitoRegular>(username).setOnClickListener {
            openUserProfile(it)
        }
        findViewById<TextViewFontNunitoRegular>(username).text = audienceItem?.name
        // Four cases: both dates give "dd/MM/yyyy - dd/MM/yyyy"; only a start date runs to today;
        // a live item switches the title and shows its start as "MM/dd/yyyy HH:mm"; otherwise the
        // "ever" label.
        if (from != null && to != null) {
            findViewById<TextViewFontNunitoRegular>(ViewIds.from).text =
                SimpleDateFormat(
                    "dd/MM/yyyy",
                    Locale.ENGLISH
                ).format(from.time.time) + " - " + SimpleDateFormat(
                    "dd/MM/yyyy",
                    Locale.ENGLISH
                ).format(to.time.time)
        } else if (from != null) {
            findViewById<TextViewFontNunitoRegular>(ViewIds.from).text =
                SimpleDateFormat(
                    "dd/MM/yyyy",
                    Locale.ENGLISH
                ).format(from.time.time) + " - " + SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(Calendar.getInstance().time.time)
        } else if (liveItem != null) {
            findViewById<TextViewFontNunitoRegular>(ViewIds.fromTitle).text = TranslatorHolder.translator("lv_audience_broadcast") as CharSequence
            findViewById<TextViewFontNunitoRegular>(ViewIds.from).text =
                SimpleDateFormat(
                    "MM/dd/yyyy HH:mm",
                    Locale.ENGLISH
                ).format(liveItem.started!!.time)
        } else {
            findViewById<TextViewFontNunitoRegular>(ViewIds.from).text = TranslatorHolder.translator("lv_audience_ever") as CharSequence
        }
        // With a null item, toString gives the literal text "null".
        findViewById<TextViewFontNunitoRegular>(total).text = audienceItem?.total.toString()
        findViewById<TextViewFontNunitoRegular>(totalPeriod).text = audienceItem?.totalPeriod.toString()

        // The credit query is limited to this single phone number.
        val phoneList = ArrayList<String>()
        phoneList.add(audienceItem?.phoneNumber!!)
        // Must follow setupRecyclerAdapter, since updateCreditFilter casts the recycler's adapter
        // and reloads it.
        updateCreditFilter(from, to, phoneList, liveItem)
        findViewById<ImageView>(ViewIds.back_button).setOnClickListener {
            finish()
        }

        // Each badge shows when either the audience item's statuses or the fetched user result
        // flags it; the angel count always comes from the audience item. Nothing happens when
        // viewerStatuses is null.
        creditViewModel.transactionUser.observe(this) { creditTransactionsUser ->
            getAudienceItem()?.viewerStatuses?.let {
                var noBadge: Boolean
                if (!it.isPatron && !creditTransactionsUser.isPatron) {
                    noBadge = true
                } else {
                    findViewById<ImageView>(ViewIds.patron).isVisible = true
                    noBadge = false
                }
                if (it.isSponsoringFetcher || creditTransactionsUser.isSponsor) {
                    findViewById<ImageView>(ViewIds.sponsor).isVisible = true
                    noBadge = false
                }
                if (it.isAngelingFetcher || creditTransactionsUser.isAngel) {
                    findViewById<ConstraintLayout>(ViewIds.angel).isVisible = true
                    findViewById<TextViewFontNunitoBold>(ViewIds.angelTxt).text = it.angelingCount.toString()
                    noBadge = false
                }
                // Without any badge, the collected block is hidden and the date line takes its start position
                if (noBadge) {
                    findViewById<ConstraintLayout>(ViewIds.collectedContainer).isInvisible = true

                    // The root's current constraints are cloned, changed in one connection and
                    // reapplied, so every other constraint stays as laid out.
                    val constraintSet = ConstraintSet().apply { clone(findViewById<ConstraintLayout>(ViewIds.rootView)) }
                    constraintSet.connect(R.id.fromLine, ConstraintSet.START, R.id.collectedContainer, ConstraintSet.START, 0);

                    constraintSet.applyTo(findViewById(ViewIds.rootView))
                }
            }
        }

        setupChatIconListener()
    }

    /**
     * A null Calendar stays null, leaving that side of the range unbounded. The view model's
     * request is changed in place: receiving transactions, first page 0, 30 items per page, and
     * the live id when there is one. The adapter then reloads so the list is fetched again with
     * the new request.
     */
    private fun updateCreditFilter(from: Calendar?, to: Calendar?, phonesList: ArrayList<String>, liveItem: LiveItem?) {
        val fromString = if (from != null) DateUtil.convertCalendarToServerFormat(from) else null
        val toString = if (to != null) DateUtil.convertCalendarToServerFormat(to) else null

        creditViewModel.request.liveId = liveItem?.id
        creditViewModel.request.from = fromString
        creditViewModel.request.to = toString
        creditViewModel.request.searchType = CreditTransaction.CreditTransactionsSearchType.RECEIVING
        creditViewModel.request.phonesList = phonesList
        creditViewModel.request.pageNum = 0
        creditViewModel.request.itemsPerPage = 30

        val adapter = findViewById<RecyclerView>(recycler).adapter as CreditTransactionsAdapter
        adapter.refresh()
    }

    /**
     * Null or any other state gives false; only the pay-per-message state activated by this user
     * counts.
     */
    private fun isPayPerMessageState(premiumChatState: Consts.PremiumChatState?) = premiumChatState == Consts.PremiumChatState.PPM_ACTIVATED_BY_ME

    /**
     * Only the paid package state activated by this user counts; null gives false.
     */
    private fun isPaidPackageState(premiumChatState: Consts.PremiumChatState?) = premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_PAID

    /**
     * An empty list inflates nothing. Since a parent is passed, inflate attaches the new row and
     * returns that parent layout, so child lookups search the whole userNameLayout.
     */
    private fun showChatPackageInfo(cgroups: List<Chat>) {
        if (cgroups.isEmpty()) {
            return
        }
        val child = LayoutInflater.from(this).inflate(R.layout.item_audience_group_package_info, findViewById<LinearLayout>(userNameLayout))

        // With several groups, the label shows the count in place of "num". Each tap flips the
        // arrow between 0 and 180 degrees, and the group list goes to the adapter installed in
        // onCreate.
        if (cgroups.size > 1) {
            child.findViewById<TextView>(groupInfo).text =
                TranslatorHolder.translator("lv_audience_chat_groups_cnt").replace(
                    "num",
                    "${cgroups.size}",
                    false,
                )
            Util.setSpannableText(child.findViewById<TextView>(groupInfo), child.findViewById<TextView>(groupInfo).context, 0)

            child.findViewById<TextView>(groupInfo).setOnClickListener {
                if (child.findViewById<TextView>(arrowIcon).rotation == 0f) {
                    child.findViewById<TextView>(arrowIcon).setRotation(180f)
                } else {
                    child.findViewById<TextView>(arrowIcon).setRotation(0F)
                }
                findViewById<ExpandableLayout>(expandableGroupsLayout).toggle()
            }

            val groupsAdapter = findViewById<RecyclerView>(groupsRecycler).adapter as PackageInfoAdapter

            groupsAdapter.setItems(cgroups)
        } else {
            // With exactly one group, the arrow is hidden and the time left for this audience
            // phone fills the label. Type 1 uses the chat wording, other types the group wording.
            // A null expiry map leaves the inflated text as is.
            val premiumChatInfo = cgroups[0]
            if (premiumChatInfo.payersExpiryDate != null) {
                child.findViewById<TextView>(arrowIcon).visibility = View.GONE

                if (premiumChatInfo.type == 1) {
                    child.findViewById<TextView>(groupInfo).text =
                        TranslatorHolder.translator("lv_audience_chat_time").replace(
                            "num",
                            DateUtil.getFormattedTimeLeftChatPackage(premiumChatInfo.payersExpiryDate!![audienceItem?.phoneNumber]?.expiry),
                            false,
                        )
                } else {
                    child.findViewById<TextView>(groupInfo).text =
                        TranslatorHolder.translator("lv_audience_user_group").replace(
                            "num",
                            DateUtil.getFormattedTimeLeftChatPackage(premiumChatInfo.payersExpiryDate!![audienceItem?.phoneNumber]?.expiry),
                            false,
                        )
                }
                Util.setSpannableText(child.findViewById<TextView>(groupInfo), child.findViewById<TextView>(groupInfo).context, 0)
            }
        }
    }

    /**
     * collectLatest cancels a submitData still running when newer paging data arrives. The
     * collection is tied to lifecycleScope and ends when the activity is destroyed.
     */
    private fun setupRecyclerAdapter() {
        findViewById<RecyclerView>(recycler).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val decoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        findViewById<RecyclerView>(recycler).addItemDecoration(decoration)

        findViewById<RecyclerView>(recycler).adapter =
            CreditTransactionsAdapter(
                creditTransactions,
            )

        lifecycleScope.launch {
            creditViewModel.transactions.collectLatest {
                (findViewById<RecyclerView>(recycler).adapter as CreditTransactionsAdapter).submitData(it)
            }
        }
    }

    /**
     * The local user table is checked first; only on a miss is the user fetched from the server.
     * Its "value" object is parsed with Gson. Any parse failure is caught silently, so no profile
     * opens.
     */
    private fun openUserProfile(view: View) {
        val user = AppDatabase.getInstance().notificationDao.getUserByPhone(audienceItem?.phoneNumber)
        if (user == null) {
            ServerApi.getUser(
                audienceItem?.phoneNumber,
                false,
                false,
                null,
                false,
                true,
                object : JsonResponseHandler() {
                    override fun onSuccess(
                        statusCode: Int,
                        headers: Array<Header>,
                        jsonObject: JSONObject,
                    ) {
                        super.onSuccess(statusCode, headers, jsonObject)
                        mLogger.printResonce("GETUSER MainActivity init $jsonObject")
                        try {
                            val value = jsonObject.getJSONObject("value")
                            val fetchedUser: User =
                                GsonHelper.getFullGsonSerializer().fromJson(
                                    value.toString(),
                                    User::class.java,
                                )

                            openUserDialog(fetchedUser)
                        } catch (_: Exception) {
                        }
                    }
                },
            )
        } else {
            openUserDialog(user)
        }
    }

    /**
     * Status 99 shows the profile-unavailable dialog with an empty callback. Otherwise the profile
     * opens by the audience item's phone and name, not by fields of the user object.
     */
    private fun openUserDialog(user: User) {
        if (user.status == 99) {
            UtilsV2.openProfileUnavailableDialog(
                supportFragmentManager,
            ) { }
        } else {
            ActivityNavigator.getInstance()
                .openProfileFromUser(this, audienceItem?.phoneNumber, audienceItem?.name, 0, "", false, 0, false, false, null)
        }
    }

    private fun setupChatIconListener() {
        // Opens the chat using the audience item's phone and name; both may be null if the item is
        // missing.
        findViewById<TextView>(ViewIds.chatIcon).setOnClickListener {
            Util.openChatWithUser(audienceItem?.phoneNumber, audienceItem?.name, this, false, false)
        }
    }

    /**
     * Used by the groups and credit observers to read the current audience item and chat.
     */
    fun getAudienceItem() = audienceItem

    fun getChat() = chat
}
