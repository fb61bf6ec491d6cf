package com.galvivan.live.gui.activities.broadcast

import gui.chat.actions.openChatWithHistory
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.live.adapters.GroupListAdapter
import app.live.broadcast.AppModelManager
import app.resources2.ViewIds
import app.ads.TranslatorHolder
import app.inject.GetUserViewModel

import com.galvivan.live.R
import com.galvivan.live.customviews.CustomDropDown
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.customviews.TextViewWithKey
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.models.Group
import com.galvivan.live.models.User
import com.galvivan.live.util.Util

class UserGroupsActivity : BaseActivity() {

    /**
     * Wraps a primary ordering and breaks its ties by members count, larger counts first, because
     * the arguments are passed second-then-first. The tie-break is lazy, so it is only computed
     * when the primary comparison returns 0.
     */
    class ThenByMembersCountComparator(private val primary: Comparator<Group>) : Comparator<Group> {
        override fun compare(first: Group, second: Group): Int {
            val thenByMembersCountCompare: Int by lazy {
                compareValues(
                    second.counters.membersCount,
                    first.counters.membersCount
                )
            }
            val compare = primary.compare(first, second)
            return ((if ((compare == 0)) thenByMembersCountCompare else compare))
        }
    }

    /**
     * Orders groups by last message date, newest first, because the arguments are reversed. Null
     * dates are placed wherever compareValues puts them (nulls first).
     */
    class LastMessageDateComparator : Comparator<Group> {
        override fun compare(first: Group, second: Group): Int {
            return compareValues(second.lastMessageDate, first.lastMessageDate)
        }
    }

    class TrufflesSentComparator : Comparator<Group> {
        override fun compare(first: Group, second: Group): Int {
            // A group without peopleWhoSentTruffles yields null through the safe call, so
            // compareNullable decides where such groups land. The rest are ordered by total
            // truffles sent, highest first.
            return compareValues(
                second.peopleWhoSentTruffles?.totalTrufflesSent,
                first.peopleWhoSentTruffles?.totalTrufflesSent
            )
        }
    }

    class MembersCountComparator : Comparator<Group> {
        override fun compare(first: Group, second: Group): Int {
            // Orders by members count, highest first. The same reversed-argument rule is reused as
            // the tie-break in ThenByMembersCountComparator.
            return compareValues(second.counters.membersCount, first.counters.membersCount)
        }
    }

    /**
     * Read once when the activity is constructed and used only by the default sort to match the
     * current user's phone number.
     */
    private val currentUser: User = Util.getMyUser()

    /**
     * Shared working list: the observer in onResume clears and refills it, sortGroups sorts it in
     * place, and both sortGroups and refreshGroupList hand it to the adapter.
     */
    private val groups: ArrayList<Group> = ArrayList()

    /**
     * Assigned only in onCreate from the intent extra. onResume reads it, so it must be set before
     * then.
     */
    private lateinit var otherUserPhone: String

    private val viewModel: GetUserViewModel by viewModels()

    /**
     * Starts as the first dropdown entry and is updated on every selection, so each reload in
     * onResume re-applies the user's chosen order.
     */
    private var selectedFilterKey: String = "lv_tip_gift_group_filter_3"

    // region Sorting and UI Updates

    private fun sortGroups(itemKey: String) {
        // sortWith is stable, so groups that compare equal keep their previous relative order. An
        // unrecognized key leaves the list unsorted but still refreshes the adapter below.
        when (itemKey) {
            "lv_tip_gift_group_filter_0" -> {
                if (groups.size > 1) {
                    groups.sortWith(LastMessageDateComparator())
                }
            }

            "lv_tip_gift_group_filter_1" -> {
                groups.sortWith(MembersCountComparator())
            }

            "lv_tip_gift_group_filter_2" -> {
                groups.sortWith(TrufflesSentComparator())
            }

            "lv_tip_gift_group_filter_3" -> {
                // Compares the Boolean results of whether each group's phone number contains the
                // current user's number, case-sensitively. A null group number gives null here.
                // The ties fall through to members count, highest first.
                groups.sortWith(ThenByMembersCountComparator { first, second ->
                    compareValues(
                        second.phoneNumber?.contains(currentUser.phoneNumber, false),
                        first.phoneNumber?.contains(currentUser.phoneNumber, false)
                    )
                })
            }
        }

        // Refresh UI
        val adapter: GroupListAdapter = findViewById<RecyclerView>(ViewIds.recycler).adapter as GroupListAdapter
        // The adapter cast assumes refreshGroupList has already installed a GroupListAdapter on
        // the recycler.
        adapter.setGroups(groups)
    }

    private fun setupDropDown() {
        // Configures the same dropdown view on each call, so every setting below targets one
        // instance.
        findViewById<CustomDropDown>(ViewIds.dropDown).textGravity = (android.view.Gravity.START)
        findViewById<CustomDropDown>(ViewIds.dropDown).textPaddingBottom = (8)
        // Populate the dropdown with sorting options
        findViewById<CustomDropDown>(ViewIds.dropDown).setElementsType1(arrayListOf(
            "lv_tip_gift_group_filter_3",
            "lv_tip_gift_group_filter_0",
            "lv_tip_gift_group_filter_1",
            "lv_tip_gift_group_filter_2"
        ))

        // Attach listener
        findViewById<CustomDropDown>(ViewIds.dropDown).onItemSelectedListener = (object :
            CustomDropDown.OnItemSelectedListener {
            override fun onItemSelected(itemKey: String) {
                // The key is stored before sorting so later data reloads keep this order.
                selectedFilterKey = itemKey
                // Apply sorting based on selection
                sortGroups(itemKey)
            }
        })
    }

    /**
     * Installs the adapter only on the first call, then pushes the current list. Later calls, such
     * as from onRestart, only re-push the existing contents.
     */
    private fun refreshGroupList() {
        // Setup RecyclerView if not already done
        if (findViewById<RecyclerView>(ViewIds.recycler).adapter == null) {
            val listener = object : GroupListAdapter.OnGroupClickListener {
                override fun onGroupSelected(group: Group) {
                    // Looks up the stored record by the group's id and passes it to
                    // openChatWithHistory along with the id and screen name format.
                    val groupData = AppDatabase.getInstance().userDao.getChatById(group.id)

                    openChatWithHistory(groupData, group.id, group.screenNameFormat)
                }
            }
            findViewById<RecyclerView>(ViewIds.recycler).adapter = GroupListAdapter(this, listener)

            // Populate new adapter with current sorted groups
            val adapter: GroupListAdapter = findViewById<RecyclerView>(ViewIds.recycler).adapter as GroupListAdapter
            adapter.setGroups(groups)
        } else {
            val adapter: GroupListAdapter = findViewById<RecyclerView>(ViewIds.recycler).adapter as GroupListAdapter
            adapter.setGroups(groups)
        }
    }

    private fun bindEmptyState() {
        // Show empty state
        findViewById<CustomDropDown>(ViewIds.dropDown).visibility = (View.GONE)
        findViewById<RecyclerView>(ViewIds.recycler).visibility = (View.GONE)
        findViewById<TextViewWithKey>(ViewIds.explanationTextViewUserGroups).visibility = (View.GONE)
        // The translated link text replaces the placeholder token in the empty-case message. For
        // example, if the link text lands at index 10 with length 6, the clickable span covers 10
        // to 16.
        val additionalString: String = TranslatorHolder.getTranslator().invoke("lv_gr_create_one_now")
        val fullString: String = AppModelManager.getInstance().translate("groups_emty_case")
            .replace("<\$create_one\$>", additionalString)
        val spannableString: SpannableString = SpannableString(fullString)
        // LinkMovementMethod is what lets the ClickableSpan receive taps. The transparent
        // highlight stops the pressed link from being tinted.
        findViewById<TextViewFontNunitoRegular>(ViewIds.emptyCase).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextViewFontNunitoRegular>(ViewIds.emptyCase).highlightColor = Color.TRANSPARENT
        // If the link text is not found after replacement, no span is added, but the plain message
        // is still shown.
        if (fullString.indexOf(additionalString) != -1) {
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Opens the dialog for choosing a group type, passing this activity, null and
                    // two false flags.
                    Util.showDialogChooseTypeGroup(this@UserGroupsActivity, null, false, false)
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Colours and underlines only the spanned link text.
                    ds.color = ContextCompat.getColor(this@UserGroupsActivity, R.color.red_4)
                    ds.isUnderlineText = true
                }
            }, fullString.indexOf(additionalString), fullString.indexOf(additionalString) + additionalString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        findViewById<TextViewFontNunitoRegular>(ViewIds.emptyCase).text = spannableString
        findViewById<TextViewFontNunitoRegular>(ViewIds.emptyCase).visibility = (View.VISIBLE)
    }
    // endregion

    // region Activity Lifecycle Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_groups)

        applyLightStatusBar(findViewById<ConstraintLayout>(ViewIds.rootView), findViewById<View>(ViewIds.header))

        // The dropdown is set up before the list so its listener exists when data arrives.
        setupDropDown()

        if (intent.hasExtra("otherUserPhone")) {
            otherUserPhone = intent.getStringExtra("otherUserPhone")!!
            // The list adapter is created only when the phone extra is present.
            refreshGroupList()
        }

        findViewById<ImageView>(ViewIds.back_button).setOnClickListener {
            onBackPressed()
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Returning to this activity re-binds the adapter with the groups already held in memory.
        refreshGroupList()
    }

    override fun onResume() {
        super.onResume()

        if (::otherUserPhone.isInitialized && otherUserPhone.isNotEmpty()) {
            // Reloads the user on every resume, requesting group names but not truffle, ticket or
            // stats data.
            viewModel.load(otherUserPhone, includeGroupsInfo = true)

            // The callback rebuilds the groups from scratch on each emission, so stale groups
            // never mix with new ones.
            viewModel.userResponse.removeObservers(this)
            viewModel.userResponse.observe(this) { resource ->
                groups.clear()
                // A response without a value leaves the list empty, which leads to the empty
                // state.
                resource?.value?.let { user ->
                    // Determine if this is the current user's own profile
                    if (user.phoneNumber == Util.getMyPhoneNumber()) {
                        // Scenario A: It's me. Show ALL my public groups (mine and joined).
                        // Also show my private groups.
                        groups.addAll(user.myPublicGroups)
                    } else {
                        // Scenario B: It's someone else.
                        // 1. Show groups this user owns from that user's public list.
                        // 2. Show groups I am a member of from that user's public list.
                        groups.addAll(user.myPublicGroups.filter { group ->
                            group.owner == user.phoneNumber || Util.getMyUser().isMemberOfGroup(group.id)
                        })
                    }
                    // Private groups are appended in both scenarios, after the public ones.
                    groups.addAll(user.myPrivateGroups)
                }

                if (groups.isNotEmpty()) {
                    // sortGroups also pushes the sorted list to the adapter, so no separate
                    // refresh is needed here.
                    sortGroups(selectedFilterKey)
                    // Show list
                    findViewById<CustomDropDown>(ViewIds.dropDown).visibility = (View.VISIBLE)
                    findViewById<RecyclerView>(ViewIds.recycler).visibility = (View.VISIBLE)
                    findViewById<TextViewFontNunitoRegular>(ViewIds.emptyCase).visibility = (View.GONE)
                    findViewById<TextViewWithKey>(ViewIds.explanationTextViewUserGroups).visibility = (View.VISIBLE)
                } else {
                    // Hides the list, dropdown and explanation, and shows the clickable
                    // create-group message.
                    bindEmptyState()
                }
            }
        }
    }
    // endregion
}
