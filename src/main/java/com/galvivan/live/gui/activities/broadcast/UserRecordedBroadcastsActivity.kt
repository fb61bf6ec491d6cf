/*
 * Shows one user's recorded broadcasts in a two-column grid, fetched page by page from the server
 * and sortable by views, creation time or credits. onCreate reads the user from the intent, fills
 * the list with placeholders, attaches the adapter and requests the first page. Scrolling to the
 * bottom, a swipe refresh or a new sort choice calls loadItems again. Every path writes to the
 * shared liveItems list, which the adapter reads directly, so each change is followed by an
 * adapter notification.
 */
package com.galvivan.live.gui.activities.broadcast

import android.graphics.Rect
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.JsonResponseHandler
import app.api.ServerApi
import com.google.gson.reflect.TypeToken
import com.galvivan.live.R
import app.live.adapters.LiveFeedAdapter
import com.galvivan.live.customviews.CustomDropDown
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.live_elements.entities.Counters
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.live_elements.entities.PlayStreamParams
import com.galvivan.live.models.User
import com.galvivan.live.models.enums.VideoSearchType
import com.galvivan.live.models.enums.VideoSort
import com.galvivan.live.util.GsonHelper
import com.galvivan.live.util.Util
import app.live.broadcast.AppModelManager
import app.live.broadcast.StreamPlayerLauncher
import cz.msebera.android.httpclient.Header
import java.lang.reflect.Type
import org.json.JSONArray
import org.json.JSONObject
import tracing.ClickTracer
import app.resources2.ViewIds

class UserRecordedBroadcastsActivity : BaseActivity() {

    /**
     * Views found by id once and reused by findViewCached for the life of the activity.
     */
    private val viewCache = mutableMapOf<Int, View>()

    private lateinit var userId: String
    /**
     * Sort sent with every search; only the dropdown changes it, and it then reloads from the
     * first page.
     */
    private var sortOrder: VideoSort = VideoSort.VIEWS
    /**
     * Items requested per page; a response with fewer items than this marks the last page.
     */
    private val pageSize: Int = 20
    /**
     * Cleared when a short page arrives and set again on every reload from index 0; while false,
     * reaching the bottom requests nothing.
     */
    private var hasMore: Boolean = true
    /**
     * True while the most recent request is waiting for its response; reaching the bottom
     * requests nothing meanwhile.
     */
    private var isLoading: Boolean = false
    /**
     * Increased by every request; a response belonging to an older request is ignored.
     */
    private var requestGeneration: Int = 0
    /**
     * The adapter is built over this same instance, so the list is only ever changed in place.
     */
    private val liveItems = ArrayList<LiveItem>()

    /**
     * Tag filter passed unchanged to every search.
     */
    private var selectedTags: ArrayList<String> = arrayListOf()

    /**
     * Gives each grid cell spacing pixels of space below it and to its right.
     */
    inner class ItemSpacingDecoration(space: Int) : RecyclerView.ItemDecoration() {
        private var spacing = space

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)

            outRect.bottom = spacing
            outRect.right = spacing

            if (parent.getChildLayoutPosition(view) % 2 != 0) {
                outRect.right = spacing
            }
        }
    }

    /**
     * The first call builds the grid: two columns, an adapter over liveItems, 20-pixel spacing,
     * bottom-reached paging and pay-click playback. Later calls only refresh the whole adapter.
     */
    private fun setupRecycler() {
        // An existing adapter means setup already ran, so the decoration and listeners are not
        // added a second time.
        if ((findViewCached(ViewIds.liveFeedRecycler) as RecyclerView).adapter == null) {
            (findViewCached(ViewIds.liveFeedRecycler) as RecyclerView).layoutManager =
                GridLayoutManager(this, 2)
            (findViewCached(ViewIds.liveFeedRecycler) as RecyclerView).adapter =
                LiveFeedAdapter(liveItems, 3, false, this, null)
            (findViewCached(ViewIds.liveFeedRecycler) as RecyclerView).addItemDecoration(
                ItemSpacingDecoration(
                    20
                )
            )

            ((findViewCached(ViewIds.liveFeedRecycler) as RecyclerView).adapter as LiveFeedAdapter).setBottomReachedListener(
                object : LiveFeedAdapter.BottomReachedListener {
                    // position is ignored; the next page starts at the current list size, so 40
                    // loaded items request offset 40.
                    override fun onBottomReached(position: Int) {
                        if (hasMore && !isLoading)
                            loadItems(liveItems.size)
                    }
                }
            )

            ((findViewCached(ViewIds.liveFeedRecycler) as RecyclerView).adapter as LiveFeedAdapter).setItemClickListener(object :
                LiveFeedAdapter.ItemClickListener {
                override fun onItemClick(liveItem: LiveItem?, liveItemPosition: Int) {

                }

                override fun onPayClick(
                    item: LiveItem?,
                    position: Int,
                    isPayingTextShowed: Boolean?
                ) {
                    val liveItem = item ?: return
                    // Raises the local counters so the tapped cell shows the new count before the
                    // player opens; items without counters are not changed.
                    if (liveItem.counters != null) {
                        liveItem.counters?.recviews = liveItem.counters?.recviews!! + 1
                        liveItem.counters?.views = liveItem.counters?.views!! + 1
                    }

                    if ((findViewCached(ViewIds.liveFeedRecycler) as RecyclerView).adapter != null) {
                        (findViewCached(ViewIds.liveFeedRecycler) as RecyclerView).adapter!!.notifyItemChanged(
                            position
                        )
                    }

                    // Opens the player for this item's id with default PlayStreamParams.
                    StreamPlayerLauncher.playStream(
                        this@UserRecordedBroadcastsActivity,
                        liveItem.id!!,
                        PlayStreamParams(),
                        false,
                        null,
                        false
                    )
                }

                override fun onUserClick(phone: String?, name: String?, gender: Int) {

                }

                override fun onTagClick(tag: String) {

                }

            })
        } else
            (findViewCached(ViewIds.liveFeedRecycler) as RecyclerView).adapter?.notifyDataSetChanged()
    }

    // Empty items shown as loading placeholders until the feed arrives
    private fun addPlaceholderItems() {
        // Six separate instances, one per grid cell, stay in the list until a successful reload
        // response clears them.
        val liveItem = LiveItem()
        liveItem.id = ""
        liveItems.add(liveItem)
        val liveItem2 = LiveItem()
        liveItem2.id = ""
        liveItems.add(liveItem2)
        val liveItem3 = LiveItem()
        liveItem3.id = ""
        liveItems.add(liveItem3)
        val liveItem4 = LiveItem()
        liveItem4.id = ""
        liveItems.add(liveItem4)
        val liveItem5 = LiveItem()
        liveItem5.id = ""
        liveItems.add(liveItem5)
        val liveItem6 = LiveItem()
        liveItem6.id = ""
        liveItems.add(liveItem6)
    }

    /**
     * startIndex 0 means a full reload. It resets hasMore, stops the refresh spinner and swaps the
     * current items for placeholders. The response then clears the list again before adding the
     * first page. Any other startIndex appends the page after the existing items.
     */
    private fun loadItems(startIndex: Int) {
        var size: Int
        isLoading = true
        val generation = ++requestGeneration

        if (startIndex == 0) {
            hasMore = true
            (findViewCached(ViewIds.swipeRefresh) as SwipeRefreshLayout).isRefreshing = false
            // The size is taken before clearing so the removal notification covers every old item.
            size = liveItems.size
            liveItems.clear()
            (findViewCached(ViewIds.liveFeedRecycler) as RecyclerView).adapter?.notifyItemRangeRemoved(0, size)
            addPlaceholderItems()
            (findViewCached(ViewIds.liveFeedRecycler) as RecyclerView).adapter?.notifyItemRangeInserted(
                0,
                liveItems.size
            )
        }

        val videoType: Int = VideoSearchType.RECORDED.value
        val sorting: String = sortOrder.value

        // Limits the search to this single user.
        val users = arrayListOf<String>(userId)

        // pageSize is the count and startIndex the offset; only recorded videos are searched, with
        // the current sort and tags.
        ServerApi.searchLives(
            pageSize, startIndex, videoType, sorting, selectedTags,
            null, users, null, false, null, true,
            object : JsonResponseHandler(this@UserRecordedBroadcastsActivity, false) {
                override fun onSuccess(statusCode: Int, headers: Array<Header>?, response: JSONObject?) {
                    super.onSuccess(statusCode, headers, response)
                    if (generation != requestGeneration)
                        return
                    isLoading = false
                    // The payload under "value" holds a "users" array and a "lives" array.
                    val jsonObject: JSONObject? = response?.optJSONObject("value")

                    val usersJsonArray: JSONArray? = jsonObject?.getJSONArray("users")
                    Util.getMyUser()

                    var user: LiveUser? = null

                    // Only the first user entry is used. It is converted to a LiveUser and
                    // attached to every item of this page.
                    if (usersJsonArray != null && usersJsonArray.length() > 0) {
                        val userJson = usersJsonArray.get(0) as JSONObject
                        val userDst: User = GsonHelper.getFullGsonSerializer().fromJson(userJson.toString(), User::class.java)
                        user = userDst.generateLiveUser()
                    }

                    // The TypeToken keeps the generic element type, so Gson builds LiveItem
                    // objects for the list.
                    val listType: Type = object : TypeToken<ArrayList<LiveItem?>?>() {}.type
                    val items: ArrayList<LiveItem> = GsonHelper.getFullGsonSerializer().fromJson(
                        (jsonObject?.getJSONArray("lives")).toString(), listType
                    )

                    for (i in items) {
                        // Fills in missing counters so every item in the list carries a Counters
                        // object.
                        if (i.counters == null)
                            i.counters = Counters()

                        i.liveUser = user
                    }

                    // For example, 20 requested and 13 returned sets hasMore to false, and
                    // bottom-reached stops requesting pages.
                    if (items.size < pageSize)
                        hasMore = false

                    var added = false
                    // Measured before any change. On a reload it counts the placeholders being
                    // removed; for a later page it is where the new items begin.
                    var previousSize = liveItems.size
                    // Placeholders are dropped only once the response arrives, so the grid is
                    // never empty while waiting.
                    if (startIndex == 0) {
                        added = true
                        liveItems.clear()
                        (findViewCached(ViewIds.liveFeedRecycler) as RecyclerView).adapter?.notifyItemRangeRemoved(
                            0,
                            previousSize
                        )
                    }
                    liveItems.addAll(items)

                    if (added) {
                        (findViewCached(ViewIds.liveFeedRecycler) as RecyclerView).adapter?.notifyItemRangeInserted(
                            0,
                            liveItems.size
                        )
                    } else {
                        (findViewCached(ViewIds.liveFeedRecycler) as RecyclerView).adapter?.notifyItemRangeInserted(
                            previousSize,
                            liveItems.size - previousSize
                        )
                    }
                }

                // A failed request frees paging again, so the next bottom reached retries it.
                override fun onFailed() {
                    if (generation == requestGeneration)
                        isLoading = false
                }
            }
        )
    }

    /**
     * Entries are text keys. Picking one maps it to a VideoSort and reloads from index 0, so the
     * new order starts on its first page. A key outside the three keeps the previous sort but
     * still reloads.
     */
    private fun setupSortDropDown() {
        val sortKeys = arrayListOf<String>(
            "lv_rec_sort_views",
            "lv_rec_sort_created",
            "lv_rec_sort_credits"
        )

        (findViewCached(ViewIds.dropdown) as CustomDropDown).setElementsType1(sortKeys)
        (findViewCached(ViewIds.dropdown) as CustomDropDown).onItemSelectedListener = (object :
            CustomDropDown.OnItemSelectedListener {
            override fun onItemSelected(itemKey: String) {
                when (itemKey) {
                    "lv_rec_sort_views" -> sortOrder = VideoSort.VIEWS
                    "lv_rec_sort_created" -> sortOrder = VideoSort.CREATED
                    "lv_rec_sort_credits" -> sortOrder = VideoSort.CREDITS
                }

                loadItems(0)
            }
        })
    }

    private fun showUserTitle(userName: String) {
        // Template text from AppModelManager; the user-name marker is replaced case-insensitively.
        var title: String = AppModelManager.getInstance().getString("lv_rec_broadcasts_list")
        title = title.replace("<\$user_name\$>", userName, true)

        // Colors the first userName.length characters of the finished title.
        val titleText = SpannableStringBuilder(title)
        titleText.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.red_4)),
            0,
            userName.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        (findViewCached(ViewIds.screenTitle) as TextViewFontNunitoRegular).text = titleText
    }

    /**
     * Returns the cached view if there is one; otherwise it calls findViewById and caches a
     * non-null result. A missing id returns null and is looked up again on the next call.
     */
    fun findViewCached(id: Int): View? {
        val v = viewCache[id] ?: findViewById<View?>(id)?.also { viewCache[id] = it }
        return v
    }

    /**
     * The order matters: the content view is set before any lookup, userId before loadItems, and
     * the placeholders are added before setupRecycler so the adapter starts with them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_recorded_broadcasts)
        applyLightStatusBar(findViewCached(ViewIds.rootView) as ConstraintLayout, findViewCached(ViewIds.header))

        if (intent.extras != null) {
            // Without a userName extra the title keeps its layout text.
            if (intent.hasExtra("userName")) {
                intent.getStringExtra("userName")?.let { showUserTitle(it) }
            }
            // The phone extra is the user id sent with every search; !! throws when it is absent.
            userId = intent.getStringExtra("phone")!!
        }

        setupSortDropDown()
        addPlaceholderItems()
        setupRecycler()

        loadItems(0)

        // Callbacks are wrapped in tracing enter/exit hooks
        (findViewCached(ViewIds.swipeRefresh) as SwipeRefreshLayout).setOnRefreshListener {
            ClickTracer.onRefreshEnter()
            try {
                // A pull to refresh restarts from the first page, clearing the list back to
                // placeholders.
                loadItems(0)
            } finally {
                ClickTracer.onRefreshExit()
            }
        }
        (findViewCached(ViewIds.back_button) as ImageView).setOnClickListener { view ->
            ClickTracer.onClickEnter(view)
            try {
                // The back button behaves like the system back action.
                onBackPressed()
            } finally {
                ClickTracer.onClickExit()
            }
        }
    }

}
