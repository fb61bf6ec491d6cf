/*
 * Shows the signed-in user's own recorded broadcasts as a two-column grid that loads from the
 * server in pages of 30 and reloads whenever search text, filter or sort changes. Every change
 * funnels into loadLives, which resets the list when skip is 0 and appends the server's page
 * otherwise; the adapter shares liveItems and alreadyWatchedIds by reference, so a notify call is
 * all it needs to redraw. Broadcast ids not seen before are gathered in newlyWatchedIds and saved
 * to preferences on destroy, ready for the next visit. Results from child screens can swap in an
 * edited item or pass deleted ids back to the caller.
 */
package com.galvivan.live.gui.activities.broadcast

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.ads.TranslatorHolder
import app.api.JsonResponseHandler
import app.api.ServerApi
import app.live.adapters.LiveFeedAdapter
import app.live.broadcast.AppPreferences
import app.profile.UserStorageFragment
import app.resources2.ViewIds
import com.google.gson.reflect.TypeToken
import com.galvivan.live.R
import com.galvivan.live.customviews.CustomDropDown
import com.galvivan.live.customviews.EditTextFontNunitoExtraLight
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.live_elements.customviews.WaveLoader
import com.galvivan.live.live_elements.entities.Counters
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.models.ProfileBadges
import com.galvivan.live.models.User
import com.galvivan.live.models.broadcast.LiveSearchResult
import com.galvivan.live.models.enums.VideoSearchType
import com.galvivan.live.models.enums.VideoSort
import com.galvivan.live.util.GsonHelper
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import cz.msebera.android.httpclient.Header
import gui.chat.actions.ActivityNavigator
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class MyRecordedBroadcastsActivity : BaseActivity() {

    /**
     * Passed unchanged as the group filter in every search request; this class never adds to it.
     */
    private var groupIds: ArrayList<String> = ArrayList()
    /**
     * Backing list owned by this activity and handed to LiveFeedAdapter as the same instance, so
     * it must be changed in place (clear, addAll, set) and never reassigned.
     */
    private var liveItems: ArrayList<LiveItem> = ArrayList()
    /**
     * Ids loaded from preferences at start; the adapter receives this same list, and it only grows
     * in onDestroy.
     */
    private val alreadyWatchedIds: ArrayList<String> = ArrayList()
    private val newlyWatchedIds: ArrayList<String> = ArrayList() // Track newly watched items
    // Ids of items deleted on the manage screen, handed back to the caller together
    private val pendingGroupIds: ArrayList<String> = ArrayList()

    /**
     * Cleared when a page comes back shorter than pageSize and set again by any reload from 0, so
     * bottom-reached events stop asking for more once the last page has arrived.
     */
    private var hasMore: Boolean = true
    private val pageSize = 30
    // Raised by every reload from 0; a response from an older query is dropped.
    private var loadGeneration = 0
    // True while a request waits for its response; reaching the bottom requests nothing meanwhile.
    private var isLoading = false
    private var sortOrder: VideoSort = VideoSort.CREATED

    private var searchTerm: String? = null
    private lateinit var currentUser: User

    private var searchType: VideoSearchType = VideoSearchType.ALL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_recorded_broadcasts)

        val rootView = findViewById<ConstraintLayout>(ViewIds.rootView)
        val header = findViewById<View>(ViewIds.header)
        applyLightStatusBar(rootView, header)

        // Must run before setupLiveFeedRecycler so the adapter sees the stored ids on its first
        // bind.
        alreadyWatchedIds.addAll(
            AppPreferences.getInstance()
                .getStringList("myBroadcastsAlreadyWatched")
        )

        // Copies the stored user's badges with the fifth value set to 0, saves the user back and
        // then asks MainActivity's badge controller to redraw; every other badge value must be
        // non-null or the `!!` throws.
        val user = Util.getMyUser()
        val b = user.badges!!
        val updatedBadges = ProfileBadges(
            b.contactYourAudience!!,
            b.creditTransactions!!,
            b.notificationBadges!!,
            b.userNotifications!!,
            0,
            b.allBadges!!
        )
        user.badges = updatedBadges

        Util.setMyUser(user)

        UtilsV2.resetNewRecordedVideo();

        MainActivity.instance?.updateNotificationBadge(false)

        findViewById<ImageView>(ViewIds.back_button).setOnClickListener {
            onBackPressed()
        }

        // Read after the badge update, so currentUser already holds the saved badges; its phone
        // number is the only user filter sent by loadLives.
        currentUser = Util.getMyUser()

        // Only the recycler, search listener and explanation text are set up here; the dropdowns
        // and header buttons are wired later by updateEmptyState.
        setupLiveFeedRecycler()
        setupSearchListener()
        setupExplanationText()
    }

    /**
     * Turns the translated explanation into text with one tappable stretch, marked in the raw
     * string by a pair of "$" signs, that opens the patron status dialog.
     */
    private fun setupExplanationText() {
        val translator = TranslatorHolder.translator
        val raw = translator("lv_recorded_explanation")

        // Locate the *first* occurrence of "$"
        val start = raw.indexOf("$")

        // Locate the *second* occurrence
        val end = raw.indexOf("$", start + 1) - 1

        // Remove all "$" from the text
        val cleanText = raw.replace("$", "")
        val spannable = SpannableString(cleanText)

        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    UtilsV2.showPatronStatusDialog(this@MyRecordedBroadcastsActivity, null, null)
                }
            },
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        findViewById<TextViewFontNunitoRegular>(ViewIds.explanationTextViewRecordedBroadcast)
            .apply {
                // Without LinkMovementMethod the TextView would not pass taps to the
                // ClickableSpan.
                movementMethod = LinkMovementMethod.getInstance()
                text = spannable
            }
    }

    /**
     * Any filter choice replaces searchType and reloads from the first page; keys not listed in
     * the when leave the type as it was.
     */
    private fun setupFilterDropdown() {
        val dropdown = findViewById<CustomDropDown>(ViewIds.dropdown2)
        dropdown.textGravity = Gravity.START
        dropdown.dropDownIcon = getString(R.string.awesome_filter)
        dropdown.setElementsType1(arrayListOf("lv_rec_filter_-1", "lv_rec_filter_9", "lv_rec_filter_10", "lv_rec_filter_1"))
        dropdown.onItemSelectedListener = (object : CustomDropDown.OnItemSelectedListener {
            override fun onItemSelected(itemKey: String) {
                when (itemKey) {
                    "lv_rec_filter_-1" -> searchType = VideoSearchType.NONE
                    "lv_rec_filter_9" -> searchType = VideoSearchType.UNPUBLISHED
                    "lv_rec_filter_10" -> searchType = VideoSearchType.HIDDEN
                    "lv_rec_filter_1" -> searchType = VideoSearchType.PAID_VIDEOS
                }

                loadLives(0)
            }
        })
    }

    /**
     * Each header button forwards to a handle method that calls the matching open, close or clear
     * step.
     */
    private fun setupHeaderClickListeners() {
        findViewById<ImageView>(ViewIds.headerSearchIcon)
            .setOnClickListener { view ->
            handleSearchIcon(this@MyRecordedBroadcastsActivity, view)
            }

        findViewById<TextViewFontNunitoBold>(ViewIds.cancelSearch)
            .setOnClickListener { view ->
            handleCancelSearch(this@MyRecordedBroadcastsActivity, view)
            }

        findViewById<ImageView>(ViewIds.clearSearch)
            .setOnClickListener { view ->
            handleClearSearch(this@MyRecordedBroadcastsActivity, view)
            }
    }

    private fun openSearch(activity: MyRecordedBroadcastsActivity, view: View) {
        activity.showSearchBar()
        activity.findViewById<EditTextFontNunitoExtraLight>(ViewIds.searchEditText)
            .requestFocus()
        Util.showKeyboard(
            activity,
            activity.findViewById<EditTextFontNunitoExtraLight>(ViewIds.searchEditText)
        )
    }

    /**
     * Clearing the text fires afterTextChanged, which sets searchTerm to empty and reloads the
     * unfiltered list before the bar is hidden.
     */
    private fun closeSearch(activity: MyRecordedBroadcastsActivity, view: View) {
        activity.findViewById<EditTextFontNunitoExtraLight>(ViewIds.searchEditText)
            .setText("")
        activity.hideSearchBar()
        Util.hideKeyboard(
            activity,
            activity.findViewById<EditTextFontNunitoExtraLight>(ViewIds.searchEditText),
            0
        )
    }

    /**
     * Leaves the bar open; the resulting text change still sets off a full reload.
     */
    private fun clearSearchText(activity: MyRecordedBroadcastsActivity, view: View) {
        activity.findViewById<EditTextFontNunitoExtraLight>(ViewIds.searchEditText)
            .setText("")
    }

    private fun handleSearchIcon(activity: MyRecordedBroadcastsActivity, view: View) {
        openSearch(activity, view)
    }

    /**
     * beginDelayedTransition must come before the visibility changes so that AutoTransition
     * animates them.
     */
    private fun showSearchBar() {
        val rootView: ConstraintLayout = findViewById(ViewIds.rootView)
        TransitionManager.beginDelayedTransition(rootView, AutoTransition())

        // Show the searchElement container
        findViewById<View>(ViewIds.searchElement).visibility = View.VISIBLE

        // Make cancel button visible
        findViewById<TextViewFontNunitoBold>(ViewIds.cancelSearch).visibility = View.VISIBLE

        // Hide other header items
        findViewById<ImageView>(ViewIds.headerSearchIcon).visibility = View.GONE
        findViewById<TextViewFontNunitoBold>(ViewIds.headerTitle).visibility = View.GONE
        findViewById<ImageView>(ViewIds.back_button).visibility = View.GONE
    }

    private fun handleCancelSearch(activity: MyRecordedBroadcastsActivity, view: View) {
        closeSearch(activity, view)
    }

    private fun handleClearSearch(activity: MyRecordedBroadcastsActivity, view: View) {
        clearSearchText(activity, view)
    }

    /**
     * Every edit, one character at a time, starts a new request from skip 0; an earlier response
     * that arrives late is discarded.
     */
    private fun setupSearchListener() {
        findViewById<EditTextFontNunitoExtraLight>(ViewIds.searchEditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                searchTerm = findViewById<EditTextFontNunitoExtraLight>(ViewIds.searchEditText).text.toString()
                loadLives(0)
            }
        })
    }

    /**
     * Mirror of showSearchBar: the same views switched back the other way, animated the same way.
     */
    private fun hideSearchBar() {
        val rootView: ConstraintLayout = findViewById(ViewIds.rootView)
        TransitionManager.beginDelayedTransition(rootView, AutoTransition())

        // Hide the searchElement container
        findViewById<View>(ViewIds.searchElement).visibility = View.GONE

        // Hide cancel button
        findViewById<TextViewFontNunitoBold>(ViewIds.cancelSearch).visibility = View.GONE

        // Restore other header items
        findViewById<ImageView>(ViewIds.headerSearchIcon).visibility = View.VISIBLE
        findViewById<TextViewFontNunitoBold>(ViewIds.headerTitle).visibility = View.VISIBLE
        findViewById<ImageView>(ViewIds.back_button).visibility = View.VISIBLE
    }

    /**
     * The initial sortOrder is CREATED, which matches the first key in the list; choosing an entry
     * reloads from the first page.
     */
    private fun setupSortDropdown() {
        val dropdown = findViewById<CustomDropDown>(ViewIds.dropdown)
        dropdown.textGravity = Gravity.START
        dropdown.setElementsType1(arrayListOf("lv_prof_rec_sort_1", "lv_prof_rec_sort_0", "lv_prof_rec_sort_2"))
        dropdown.onItemSelectedListener = (object : CustomDropDown.OnItemSelectedListener {
            override fun onItemSelected(itemKey: String) {
                when (itemKey) {
                    "lv_prof_rec_sort_0" -> sortOrder = VideoSort.VIEWS
                    "lv_prof_rec_sort_1" -> sortOrder = VideoSort.CREATED
                    "lv_prof_rec_sort_2" -> sortOrder = VideoSort.CREDITS
                }
                loadLives(0)
            }
        })
    }

    /**
     * Builds the grid and its adapter only once; on later calls it just redraws the existing
     * adapter.
     */
    private fun setupLiveFeedRecycler() {
        val recyclerView = findViewById<RecyclerView>(ViewIds.liveFeedRecycler)
        if (recyclerView.adapter == null) {
            recyclerView.layoutManager = GridLayoutManager(this@MyRecordedBroadcastsActivity, 2)
            recyclerView.adapter = LiveFeedAdapter(liveItems, 4, false, this@MyRecordedBroadcastsActivity, alreadyWatchedIds)
            recyclerView.addItemDecoration(SpaceItemDecoration(20))

            (recyclerView.adapter as LiveFeedAdapter).setItemClickListener(object :
                LiveFeedAdapter.ItemClickListener {
                override fun onItemClick(liveItem: LiveItem?, position: Int) {}
                override fun onUserClick(phone: String?, name: String?, gender: Int) {}
                override fun onTagClick(tag: String) {}
                // Opens the broadcast only when it is not still recording; the other click
                // callbacks do nothing on this screen.
                override fun onPayClick(liveItem: LiveItem?, position: Int, isPayingTextShowed: Boolean?) {
                    if (liveItem != null && liveItem.state != "recording") {
                        ActivityNavigator.getInstance().openLiveBroadcastById(
                            this@MyRecordedBroadcastsActivity,
                            liveItem.id
                        )
                    }
                }
            })

            (recyclerView.adapter as LiveFeedAdapter).setBottomReachedListener(object :
                LiveFeedAdapter.BottomReachedListener {
                // Asks for the next page, with the current item count as skip: after two full
                // pages that is 60.
                override fun onBottomReached(position: Int) {
                    if (hasMore && !isLoading) {
                        loadLives(liveItems.size)
                    }
                }
            })
        } else {
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * skip 0 means a fresh query: the list is emptied and shown empty right away, before the
     * request is sent.
     */
    private fun loadLives(skip: Int) {
        if (skip == 0) {
            loadGeneration++
            hasMore = true
            liveItems.clear()
            findViewById<RecyclerView>(ViewIds.liveFeedRecycler).adapter?.notifyDataSetChanged()
        }

        val userPhones = arrayListOf(currentUser.phoneNumber)
        // A blank or missing term sends null, meaning no text filter.
        val searchResults = if (searchTerm.isNullOrEmpty()) null else LiveSearchResult(searchTerm, 0, "searchTerm")

        val searchType = searchType.value
        val sortOrder = sortOrder.value
        val generation = loadGeneration
        isLoading = true

        // Asks only for the current user's broadcasts in the "recorded" or "recording" states,
        // pageSize at a time from skip, with the chosen type and sort.
        ServerApi.searchLives(pageSize, skip, searchType, sortOrder, groupIds, null, userPhones, searchResults, true, "recorded|recording", true, object : JsonResponseHandler(this@MyRecordedBroadcastsActivity, false) {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, response: JSONObject?) {
                super.onSuccess(statusCode, headers, response)
                if (generation != loadGeneration) return
                isLoading = false
                val value = response?.optJSONObject("value")
                // Only the first user in the response is turned into a LiveUser, and that one
                // LiveUser is attached to every item on the page; with no users, items get null.
                val usersArray = value?.getJSONArray("users")
                var liveUser: LiveUser? = null
                if (usersArray != null && usersArray.length() > 0) {
                    val jsonObject = usersArray.get(0) as JSONObject
                    val user = GsonHelper.getFullGsonSerializer().fromJson(jsonObject.toString(), User::class.java)
                    liveUser = user.generateLiveUser()
                }

                val type = object : TypeToken<ArrayList<LiveItem>>() {}.type
                // If "lives" is absent, getJSONArray throws before any item is added.
                val items = GsonHelper.getFullGsonSerializer().fromJson<ArrayList<LiveItem>>(value?.getJSONArray("lives").toString(), type)

                items?.let {
                    for (item in it) {
                        // Gives items a default Counters object when the server sent none, so the
                        // adapter never meets a null one.
                        if (item.counters == null) {
                            item.counters = Counters()
                        }
                        item.liveUser = liveUser

                        // Collects ids not yet saved as watched; they join alreadyWatchedIds only
                        // in onDestroy, so the adapter goes on treating them as new for as long as
                        // this screen is open.
                        if (!alreadyWatchedIds.contains(item.id)) {
                            newlyWatchedIds.add(item.id!!)
                        }
                    }

                    // A page of 30 leaves hasMore true; a page of 12 marks the end of the results.
                    if (it.size < pageSize) {
                        hasMore = false
                    }

                    val startPosition = liveItems.size
                    liveItems.addAll(it)
                }

                // Hides the loader, redraws the whole list and picks the list or the empty
                // message.
                runOnUiThread {
                    findViewById<WaveLoader>(ViewIds.progressBar).visibility = View.GONE
                    findViewById<RecyclerView>(ViewIds.liveFeedRecycler).adapter?.notifyDataSetChanged()
                    updateEmptyState()
                }
            }

            // A failed request frees paging again, so the next bottom reached retries it.
            override fun onFailed() {
                if (generation == loadGeneration) isLoading = false
            }
        })
    }

    /**
     * When there are items, it shows the list and wires the filter dropdown, the sort dropdown and
     * the header buttons; this runs again after every non-empty load, so their listeners are set
     * again each time.
     */
    private fun updateEmptyState() {
        val recyclerView = findViewById<RecyclerView>(ViewIds.liveFeedRecycler)
        val emptyCase = findViewById<TextViewFontNunitoRegular>(ViewIds.emptyCase)

        if (liveItems.isNotEmpty()) {
            recyclerView.visibility = View.VISIBLE
            emptyCase.visibility = View.GONE

            setupFilterDropdown(); setupSortDropdown(); setupHeaderClickListeners()
        } else {
            recyclerView.visibility = View.GONE
            emptyCase.visibility = View.VISIBLE
        }
    }

    /**
     * Puts in two storage fragments, only the second of which carries isImage true, then reloads
     * from the first page, so the list is rebuilt each time the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        val storageFragment = UserStorageFragment()
        val arguments = Bundle()
        arguments.putBoolean("isImage", true)
        storageFragment.arguments = arguments

        supportFragmentManager.beginTransaction()
            .replace(R.id.userStorageFragmentContainer, UserStorageFragment())
            .commit()

        supportFragmentManager.beginTransaction()
            .replace(R.id.userStorageImagesFragmentContainer, storageFragment)
            .commit()

        loadLives(0)
    }

    override fun onDestroy() {

        // Merges the new ids into the watched list and saves it on a background coroutine, so the
        // save may finish after the activity is gone.
        if(newlyWatchedIds.isNotEmpty()) {
            GlobalScope.launch {
                alreadyWatchedIds.addAll(newlyWatchedIds)
                AppPreferences.getInstance().saveStringList("myBroadcastsAlreadyWatched", alreadyWatchedIds)
            }
        }

        super.onDestroy()
    }

    /**
     * Puts `space` pixels to the right of and below every grid cell.
     */
    inner class SpaceItemDecoration(private var space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.right = space
            outRect.bottom = space

            if (parent.getChildLayoutPosition(view) % 2 != 0) {
                outRect.right = space
            }
        }
    }



    /**
     * Only RESULT_OK results are used: an edited item replaces the entry with the same id in
     * place, and deleted ids are added to the pending group ids, which are then set as this
     * activity's own result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK) {
            // Handle updated LiveItem if present
            data?.let {
                if (it.hasExtra("liveItem")) {
                    // The extra must hold a LiveItem; anything else fails the cast.
                    val updatedLiveItem = data.getParcelableExtra<Parcelable>("liveItem")!! as LiveItem

                    val liveItemIndex = liveItems.indexOfFirst { item -> item.id == updatedLiveItem.id }

                    // If item found, update it
                    if (liveItemIndex != -1) {
                        liveItems[liveItemIndex] = updatedLiveItem
                        findViewById<RecyclerView>(ViewIds.liveFeedRecycler)
                            .adapter?.notifyItemChanged(liveItemIndex)
                    }
                }
            }

            // Handle deletedItems if present
            data?.let {
                if (it.hasExtra("deletedItems")) {
                    // Every deleted id is appended as it arrives; no check stops the same id from
                    // being added twice.
                    val deletedItems = it.getStringArrayListExtra("deletedItems")

                    // Add deleted items to pending list
                    pendingGroupIds.addAll(deletedItems!!)

                    // Sends the whole pending list back to the caller, not only the ids from this
                    // one result.
                    val resultIntent = Intent()
                    resultIntent.putExtra("deletedItems", pendingGroupIds)
                    setResult(RESULT_OK, resultIntent);
                }
            }
        }
    }
}
