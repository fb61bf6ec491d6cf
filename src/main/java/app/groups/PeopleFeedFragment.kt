/*
 * Shows a paged two-column grid of users, searched with the filters held in the view model's
 * searchRequest, and reacts to taps, pull-to-refresh and a separate filter screen. onViewCreated
 * builds the list and adapter first. observeViewModel then sets searchRequest to defaults once and
 * starts feeding paging data into that adapter. The filter screen receives the current request as
 * extras and writes its result back into searchRequest. reloadFeed stores a refresh time in
 * preferences and refreshes the adapter, and refreshIfStale compares against that time to reload
 * only after a configured number of seconds.
 */
package app.groups

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FragmentPeopleFeedBinding
import app.inject.SearchPeopleViewModel
import app.live.adapters.UserListAdapter
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import app.live.broadcast.StreamPlayerLauncher
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import com.galvivan.live.connectivity.apiservices.SearchApiService
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.gui.fragments.peoplegroups.filter.PeopleFeedFilterActivity
import com.galvivan.live.live_elements.entities.PlayStreamParams
import com.galvivan.live.models.FilterObject
import com.galvivan.live.models.User
import com.galvivan.live.util.GsonHelper
import com.galvivan.live.util.Util
import gui.chat.actions.ActivityNavigator
import java.util.Calendar
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PeopleFeedFragment : Fragment() {
    companion object {
        /**
         * Shared by every instance and replaced with a copy of the adapter's current items each
         * time a finished load leaves the grid non-empty.
         */
        var users = ArrayList<User>()
    }

    lateinit var binding: FragmentPeopleFeedBinding
    lateinit var adapter: UserListAdapter
    /**
     * Set by reloadFeed and cleared at the first NotLoading refresh, so only refreshes started
     * here scroll the grid back to the top, not page appends.
     */
    private var refreshing = false

    private var requestInitialized: Boolean = false
    /**
     * Registered as a property initializer because AndroidX requires result launchers to be
     * registered before the fragment is started.
     */
    private val filterLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onFilterResult(result)
        }
    private val viewModel by viewModels<SearchPeopleViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPeopleFeedBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: setupList creates the lateinit adapter that observeViewModel submits
        // pages into.
        setupList()
        observeViewModel()
        binding.emptyCaseBinding.filterButton.setOnClickListener { openFilterScreen() }
    }

    private fun observeViewModel() {
        // Defaults are applied once, before collection, so the first page is requested with them;
        // filters chosen before the view was recreated are kept.
        if (!requestInitialized) {
            applyDefaultFilters()
            requestInitialized = true
        }
        // Collection is tied to the view lifecycle, and collectLatest abandons submitting an older
        // PagingData once a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.peopleFeed.collectLatest {
                adapter.submitData(it)
            }
        }
        AppPreferences.getInstance().saveObject("peopleFeedRefreshed", Calendar.getInstance())
    }

    /**
     * Only RESULT_OK with extras changes anything. A missing name extra clears the name, while
     * missing orderBy, isPictureOnly or filters keep their current values.
     */
    private fun onFilterResult(result: ActivityResult) {
        if(result.resultCode == Activity.RESULT_OK){
            result.data?.extras?.let {
                if(it.containsKey("orderBy")){
                    viewModel.searchPeopleFeedRequest.orderBy = it.getInt("orderBy")
                }
                if(it.containsKey("isPictureOnly")){
                    viewModel.searchPeopleFeedRequest.isPictureOnly = it.getBoolean("isPictureOnly")
                }
                if(it.containsKey("name")){
                    viewModel.searchPeopleFeedRequest.name = it.getString("name")
                } else {
                    viewModel.searchPeopleFeedRequest.name = null
                }
                if(it.containsKey("filters")) {
                    // The TypeToken keeps the generic element type, so Gson builds FilterObject
                    // items rather than plain maps.
                    val type = object : TypeToken<ArrayList<FilterObject>>() {}.type
                    viewModel.searchPeopleFeedRequest.filters =
                        GsonHelper.getBasicGson().fromJson(it.getString("filters"), type)
                }
                // The parent's filter icon is told the request is filtered whenever it differs
                // from the defaults checked by isDefaultFilterState.
                if (parentFragment != null && requireParentFragment() is PeopleGroupsFragment) {
                    (requireParentFragment() as PeopleGroupsFragment).updateFilterIcon(!isDefaultFilterState())
                }
                reloadFeed()
            }
        }
    }

    private fun setupList() {
        if(context == null) return
        binding.peopleFeedRecycler.layoutManager =
            GridLayoutManager(context, 2)
        // Two columns with 6dp of spacing converted to pixels, without outer edge spacing.
        binding.peopleFeedRecycler.addItemDecoration(
            GridSpacingDecoration(
                2,
                Util.convertDpToPixel(6F, requireContext()),
                false
            )
        )
        adapter = UserListAdapter(requireContext())
        binding.peopleFeedRecycler.adapter = adapter

        binding.peopleSwipeRefresh.setOnRefreshListener {
            // The swipe spinner is dismissed at once; progress is shown instead by the loader
            // view, which the load-state listener reveals while the refresh is Loading.
            binding.peopleSwipeRefresh.isRefreshing = false
            reloadFeed()
        }

        adapter.addLoadStateListener {
            // Posting defers the visibility changes to the loader view's message queue instead of
            // running them inside the paging callback.
            binding.loader.post {
                Log.d(
                    "ProfileFeedFragment",
                    "it.refresh = ${it.refresh} it.append = ${it.append}"
                )
                if (it.refresh is LoadState.Loading) {
                    binding.loader.visibility = View.VISIBLE
                    binding.peopleFeedRecycler.visibility = View.GONE
                    binding.emptyCaseBinding.root.visibility = View.GONE
                } else if (it.append is LoadState.Error || it.refresh is LoadState.Error) {
                    // On an append error the current views are left exactly as they were. A
                    // refresh error hides the loader and shows the grid or the empty view.
                    if (it.refresh is LoadState.Error) {
                        refreshing = false
                        binding.loader.visibility = View.GONE
                        if (adapter.itemCount == 0) {
                            showEmptyState()
                        } else {
                            binding.peopleFeedRecycler.visibility = View.VISIBLE
                        }
                    }
                    return@post
                } else {

                    if (refreshing && it.refresh is LoadState.NotLoading) {
                        // Scroll to see newest content after manual refresh
                        refreshing = false
                        binding.peopleFeedRecycler.scrollToPosition(0)
                    }
                    binding.loader.visibility = View.GONE
                    // The empty view appears only when the adapter holds no items and the further
                    // load-state check passes; otherwise the grid is shown.
                    if (adapter.itemCount == 0 && it.append.endOfPaginationReached) {
                        showEmptyState()
                    } else {
                        binding.emptyCaseBinding.root.visibility = View.GONE
                        // A new list is made so that later adapter updates do not change the
                        // stored users.
                        users = ArrayList(adapter.snapshot().items)
                        binding.peopleFeedRecycler.visibility = View.VISIBLE
                    }
                }
            }
            // Installed from inside the load-state callback, so it is set again on every state
            // change.
            adapter.listener = object : UserListAdapter.OnUserClickListener {
                override fun onUserClick(user: User, position: Int) = this@PeopleFeedFragment.onUserClick(user, position)
            }
        }
    }

    private fun showEmptyState() {
        binding.emptyCaseBinding.root.visibility = View.VISIBLE
    }

    /**
     * The profile screen is passed the tapped position and the current name, picture-only flag and
     * filters. used is null when there is no activity, so only an explicit false result calls
     * onUserProfileNotOpened.
     */
    private fun openUserDetails(user: User, position: Int) {
        val used = (activity as AppCompatActivity?)?.let {
            ActivityNavigator.getInstance().openProfileFromUser(it,
                user.phoneNumber,
                user.name,
                user.gender,
                viewModel.searchPeopleFeedRequest.name,
                true,
                position,
                viewModel.searchPeopleFeedRequest.isPictureOnly,
                false,
                viewModel.searchPeopleFeedRequest.filters)
        }
        if (used == false) {
            (activity as MainActivity?)?.onUserProfileNotOpened()
        }
    }

    private fun onUserClick(user: User, position: Int) {
        // A live user with a liveId opens the stream, a live user without one does nothing, and
        // anyone else opens the profile.
        if (user.isLive) {
            user.liveStatus?.liveId?.let {
                StreamPlayerLauncher.openStream(
                    requireActivity() as AppCompatActivity,
                    it,
                    PlayStreamParams(canEdit = true),
                   true,
                   user.phoneNumber,
                    true
                )
            }
        }else{
            openUserDetails(user, position)
        }
    }

    fun handleHiddenChange(hidden: Boolean) {
        // The check reads the fragment's isHidden property, and a staleness check runs only while
        // the fragment is visible.
        if (!isHidden) {
            refreshIfStale()
        }
    }

    private fun refreshIfStale() {
        val date = AppPreferences.getInstance()
            .getObject("peopleFeedRefreshed", Calendar::class.java)
        // With no stored time nothing reloads. For example, with refreshPeopleFeed at 300 seconds
        // and a stored time of 10:00:00, the feed reloads on any visible call after 10:05:00.
        if (date != null) {
            val toRefreshTime = Calendar.getInstance()
            // Calculate refresh time
            toRefreshTime.timeInMillis =
                date.timeInMillis + AppModelManager.getInstance().liveSettings.refreshPeopleFeed * 1000
            // If you should refresh it then refresh it
            if (Calendar.getInstance().after(toRefreshTime)) {
                reloadFeed()
            }
        }
    }

    private fun applyDefaultFilters() {
        // Starts from a fresh request with orderBy 2, picture-only on and a single "match" filter.
        // If the configured defaults have a peopleFeed section, that section replaces the picture
        // flag and the filter list. The list then holds only its defaultFilter, or stays empty
        // when defaultFilter is blank.
        viewModel.searchPeopleFeedRequest = SearchApiService.SearchRequest(orderBy = 2, isPictureOnly = true)
        if (viewModel.searchPeopleFeedRequest.filters == null) {
            viewModel.searchPeopleFeedRequest.filters = ArrayList()
        }
        viewModel.searchPeopleFeedRequest.filters!!.add(FilterObject("match", JsonArray()))
        AppModelManager.getInstance().defaultSearchFilters?.let { defaultFilters ->
            defaultFilters.peopleFeed?.let { peopleFeedFilters ->
                viewModel.searchPeopleFeedRequest.isPictureOnly = peopleFeedFilters.onlyWithImages
                viewModel.searchPeopleFeedRequest.filters?.clear()
                if (peopleFeedFilters.defaultFilter.isNotEmpty()) {
                    viewModel.searchPeopleFeedRequest.filters?.add(FilterObject(peopleFeedFilters.defaultFilter,
                        JsonArray()))
                }
            }
        }
    }

    /**
     * && binds tighter than ||, and ?: binds tighter than ==. The filter part is therefore true
     * when the configured default is empty and no filters are set, or when there is exactly one
     * filter whose type equals the configured default. With no configuration that expected type is
     * "match". The order, picture flag and name must also match their defaults.
     */
    internal fun isDefaultFilterState(): Boolean {
        val isDefaultFilter =
            AppModelManager.getInstance().defaultSearchFilters?.peopleFeed?.defaultFilter?.isEmpty() == true
                    && viewModel.searchPeopleFeedRequest.filters?.size == 0
                    || viewModel.searchPeopleFeedRequest.filters?.size == 1
                    && viewModel.searchPeopleFeedRequest.filters!![0].type == AppModelManager.getInstance().defaultSearchFilters?.peopleFeed?.defaultFilter ?: "match"
        return viewModel.searchPeopleFeedRequest.orderBy == 2
                && viewModel.searchPeopleFeedRequest.isPictureOnly == (AppModelManager.getInstance().defaultSearchFilters?.peopleFeed?.onlyWithImages ?: true)
                && isDefaultFilter
                && viewModel.searchPeopleFeedRequest.name.isNullOrEmpty()
    }

    fun reloadFeed() {
        // The time is stored before refreshing, so refreshIfStale measures staleness from this
        // call.
        AppPreferences.getInstance().saveObject("peopleFeedRefreshed", Calendar.getInstance())
        refreshing = true
        adapter.refresh()
    }

    /**
     * The extras use the same keys that onFilterResult reads back, and the filter list travels as
     * a JSON string.
     */
    fun openFilterScreen() {
        val intent =
            Intent(requireContext(), PeopleFeedFilterActivity::class.java)
        intent.putExtra("isPictureOnly",
            viewModel.searchPeopleFeedRequest.isPictureOnly)
        intent.putExtra("name", viewModel.searchPeopleFeedRequest.name)
        intent.putExtra("filters", GsonHelper.getBasicGson().toJson(viewModel.searchPeopleFeedRequest.filters))
        intent.putExtra("orderBy", viewModel.searchPeopleFeedRequest.orderBy)
        intent.putExtra("screenType", 0)
        filterLauncher.launch(intent)
    }

    /**
     * Switches to a single "mytalents" filter with picture-only off and order 2. It relies on
     * filters being non-null, which applyDefaultFilters guarantees, and marks the parent's icon as
     * filtered before reloading.
     */
    fun resetToTalents() {
        viewModel.searchPeopleFeedRequest.isPictureOnly = false
        viewModel.searchPeopleFeedRequest.orderBy = 2
        viewModel.searchPeopleFeedRequest.filters!!.clear()
        viewModel.searchPeopleFeedRequest.filters!!.add(FilterObject("mytalents", JsonArray()))
        (requireParentFragment() as PeopleGroupsFragment).updateFilterIcon(true)
        reloadFeed()
    }

    /**
     * Splits spacing between neighbouring items so that each column gets the same gap.
     */
    class GridSpacingDecoration(
        private val spanCount: Int,
        private val spacing: Int,
        private val includeEdge: Boolean
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position =
                parent.getChildAdapterPosition(view) // item position
            val column = position % spanCount // item column
            // With spanCount 2 and spacing 12 and edges included, column 0 gets left 12 and right
            // 6, and column 1 gets left 6 and right 12. Every item gets bottom 12, and only the
            // first row gets top 12.
            if (includeEdge) {
                outRect.left =
                    spacing - column * spacing / spanCount
                outRect.right =
                    (column + 1) * spacing / spanCount
                if (position < spanCount) { // top edge
                    outRect.top = spacing
                }
                outRect.bottom = spacing // item bottom
            } else {
                // Without edges, column 0 gets left 0 and right 6, and column 1 gets left 6 and
                // right 0. That leaves 12 between the columns, and every row after the first gets
                // top 12.
                outRect.left = column * spacing / spanCount
                outRect.right =
                    spacing - (column + 1) * spacing / spanCount
                if (position >= spanCount) {
                    outRect.top = spacing // item top
                }
            }
        }
    }

}
