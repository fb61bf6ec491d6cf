/*
 * Shows a paged, vertically scrolling list of groups. The list is fed from the view model's paging
 * flow and has swipe-to-refresh, an empty state and a filter screen. onViewCreated sets up the
 * list, the empty-state texts, the view model collector and the filter button, in that order; the
 * adapter must exist before observeViewModel submits data to it. Adapter load states decide
 * whether the loader, the list or the empty view is shown, and refreshPending ties a reload
 * request to a single scroll-to-top. Filter results are written into the view model's shared
 * searchGroupsRequest before reloading, and chat results update a member count text found by tag.
 */
package app.groups

import gui.chat.actions.openChatWithHistory
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.galvivan.live.connectivity.apiservices.SearchApiService
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.gui.fragments.peoplegroups.filter.PeopleFeedFilterActivity
import com.galvivan.live.models.Chat
import com.galvivan.live.models.FilterObject
import com.galvivan.live.models.Group
import com.galvivan.live.util.GeneralPopupButton
import com.galvivan.live.util.GsonHelper
import com.galvivan.live.util.UtilsV2
import app.api.AppComponentHolder
import dialogs.GeneralPopupDialog
import app.databinding.GroupsFeedFragmentBinding
import dialogs2.AlertDialogFragment
import app.live.adapters.GroupsAdapter
import app.ads.translate
import app.repositories.ChatRepository
import app.inject.GroupSearchViewModel
import gui.chat.actions.ActivityNavigator
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import androidx.paging.LoadState

class GroupsFeedFragment : Fragment() {

    lateinit var binding: GroupsFeedFragmentBinding
    lateinit var adapter: GroupsAdapter

    /**
     * Set by reloadFeed and cleared by the load-state listener at the first NotLoading refresh, so
     * the list jumps to the top once per reload rather than on every later state change.
     */
    private var refreshPending: Boolean = false

    private var requestInitialized: Boolean = false

    @Inject
    lateinit var chatRepository: ChatRepository

    /**
     * Injection runs in the constructor, before any lifecycle callback, so chatRepository is set
     * by the time the hide action uses it.
     */
    init {
        AppComponentHolder.getComponent().inject(this)
    }

    /**
     * Launchers are registered as property initializers, during construction, because the Activity
     * Result API requires registration before the fragment is created.
     */
    private var chatResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onChatResult(result) }

    private val filterResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onFilterResult(result) }

    /**
     * viewModels() scopes the view model to this fragment, so searchGroupsRequest persists across
     * view recreation while the fragment lives.
     */
    private val viewModel: GroupSearchViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = GroupsFeedFragmentBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupList()
        bindEmptyState()
        observeViewModel()
        binding.emptyCase.filterButton.setOnClickListener(::onFilterClicked)
    }

    private fun setupList() {
        if (context == null) {
            return
        }

        binding.groupsFeedRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapter = GroupsAdapter(requireContext())
        binding.groupsFeedRecycler.adapter = adapter
        binding.groupsSwipeRefresh.setOnRefreshListener(::onRefreshRequested)

        // The handler is posted to the loader view so the visibility changes run on the UI
        // thread's queue after the current dispatch.
        adapter.addLoadStateListener { loadState ->
            binding.loader.post {
                // Branch order matters: a Loading refresh wins even if prepend has failed, and
                // errors are only checked when refresh isn't loading.
                when {
                    loadState.refresh is LoadState.Loading -> {
                        binding.loader.visibility = View.VISIBLE
                        binding.groupsFeedRecycler.visibility = View.GONE
                        binding.emptyCase.root.visibility = View.GONE
                    }
                    // Only refresh or prepend errors show the dialog; an append error falls
                    // through to the else branch.
                    loadState.prepend is LoadState.Error || loadState.refresh is LoadState.Error -> {
                        binding.loader.visibility = View.GONE
                        binding.groupsFeedRecycler.visibility = View.VISIBLE
                        AlertDialogFragment.showNetworkError(
                            parentFragmentManager
                        )
                    }
                    else -> {
                        if (refreshPending && loadState.refresh is LoadState.NotLoading) {
                            refreshPending = false
                            binding.groupsFeedRecycler.scrollToPosition(0)
                        }
                        binding.loader.visibility = View.GONE
                        // Both conditions are needed, so a list still waiting for its first page
                        // isn't shown as empty. For example, 0 items with append end reached shows
                        // the empty view, while 0 items with more pages pending shows the list.
                        if (adapter.itemCount == 0 && loadState.append.endOfPaginationReached) {
                            showEmptyState()
                        } else {
                            binding.emptyCase.root.visibility = View.GONE
                            binding.groupsFeedRecycler.visibility = View.VISIBLE
                        }
                    }
                }
            }

            adapter.listener = object : GroupsAdapter.GroupActionListener {
                override fun onOpenGroup(index: Int) {
                    // index is a position in the adapter's current snapshot, and the cast expects
                    // that item to be a Group. The chat opens with the group id and
                    // chatResultLauncher, so its result returns through onChatResult.
                    val group = adapter.snapshot().items[index] as Group
                    val activity = requireActivity()
                    if (activity is BaseActivity) {
                        // Loader and shadow stay up over the list until hideLoading clears them.
                        binding.loader.visibility = View.VISIBLE
                        binding.shadowBackground.visibility = View.VISIBLE
                        (requireActivity() as BaseActivity).openChatWithHistory(
                            null,
                            group.id,
                            "",
                            chatResultLauncher
                        )
                    }
                }

                override fun onCallOwner(ownerId: String, ownerName: String) {
                    openOwnerProfile(ownerId, ownerName)
                }

                override fun onMembersClick(index: Int) {
                    // The button keys given here are the same strings onButtonClicked compares
                    // against; the last argument is the cancel key.
                    val group = adapter.snapshot().items[index] as Group
                    val popup = GeneralPopupDialog.create(
                        arrayListOf(
                            GeneralPopupButton("lv_group_report"),
                            GeneralPopupButton("lv_group_hide")
                        ),
                        "lv_report_content_cancel"
                    )
                    popup.setListener(object : GeneralPopupDialog.ButtonClickListener {
                        override fun onButtonClicked(key: String) {
                            if (key == "lv_group_report") {
                                ActivityNavigator.getInstance().openReport(
                                    requireActivity(),
                                    group.owner,
                                    null,
                                    group.id,
                                    null,
                                    null,
                                    true,
                                    Chat(id = group.id, isChannel = group.isChannel)
                                )
                            } else if (key == "lv_group_hide") {
                                // Hiding is optimistic: the row is marked and redrawn before the
                                // server call. A failed result shows a network error but leaves
                                // isHidden set.
                                group.isHidden = true
                                binding.groupsFeedRecycler.adapter?.notifyItemChanged(index)
                                // The block request runs on the IO dispatcher. A non-success
                                // result hops to Main to show the dialog, and thrown exceptions go
                                // to the shared handler.
                                CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
                                    if (!chatRepository.blockGroup(group.id, false).isSuccess) {
                                        CoroutineScope(Dispatchers.Main).launch {
                                            if (isAdded) AlertDialogFragment.showNetworkError(
                                                parentFragmentManager
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    })
                    popup.showSafely(parentFragmentManager)
                }
            }
        }
    }

    /**
     * Only runs its lookup when the result is OK and carries a chat_id extra. It reads that chat
     * from the local database and writes its membersCount into the matching row.
     */
    private fun onChatResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            if (result.data != null) {
                if (result.data!!.getStringExtra("chat_id") != null) {
                    val chatId = result.data!!.getStringExtra("chat_id")!!
                    val chat = AppDatabase.getInstance().userDao.getChatById(chatId)

                    if (chat != null) {
                        // Searches the whole fragment view tree for a view tagged with the chat
                        // id. When none carries that tag, for example when the row isn't bound,
                        // nothing is updated.
                        val membersText: TextView? = binding.root.findViewWithTag(chatId)
                        membersText?.text = chat.counters.membersCount.toString()
                    }
                }
            }
        }
    }

    private fun onRefreshRequested() {
        stopRefreshAndReload()
    }

    /**
     * The swipe spinner is cleared at once; progress is then shown by the central loader through
     * the Loading branch.
     */
    private fun stopRefreshAndReload() {
        binding.groupsSwipeRefresh.isRefreshing = false
        reloadFeed()
    }

    /**
     * Texts come from translation keys and are set once per view creation; showEmptyState only
     * toggles visibility.
     */
    private fun bindEmptyState() {
        binding.emptyCase.emptyTitle.text = translate("people_groups_no_results")
        binding.emptyCase.emptyBody.text = translate("people_groups_no_results_body_1")
        binding.emptyCase.textButton.text = translate("people_groups_no_results_btn")
    }

    private fun showEmptyState() {
        binding.emptyCase.root.visibility = View.VISIBLE
    }

    private fun openOwnerProfile(ownerId: String, ownerName: String?) {
        // opened is null when there is no activity. Comparing with false means only an explicit
        // refusal from openProfile reaches onProfileNotOpened.
        val opened = (activity as AppCompatActivity?)?.let {
            ActivityNavigator.getInstance().openProfileFromUser(
                it,
                ownerId,
                ownerName,
                1,
                null,
                false,
                -1,
                false,
                false,
                null
            )
        }
        if (opened == false) {
            (activity as? MainActivity)?.onProfileNotOpened()
        }
    }

    // Sort order 3 with no filters and no name is the unfiltered search.
    fun isDefaultFilter(): Boolean {
        // Matches the initial request set in observeViewModel. A filter result with orderBy 3,
        // empty filters and no name counts as default again.
        return viewModel.searchGroupsRequest.orderBy == 3
                && viewModel.searchGroupsRequest.filters.isNullOrEmpty()
                && viewModel.searchGroupsRequest.name.isNullOrEmpty()
    }

    private fun observeViewModel() {
        // The initial request is set before collection starts, so the first page loads with the
        // default ordering.
        if (!requestInitialized) {
            viewModel.searchGroupsRequest =
                SearchApiService.SearchRequest(orderBy = 3)
            requestInitialized = true
        }
        // collectLatest cancels a pending submitData when newer PagingData arrives. The
        // viewLifecycleOwner scope stops collection when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.groupsPagingFlow.collectLatest { pagingData ->
                adapter.submitData(pagingData)
            }
        }
    }

    fun hideLoading(hidden: Boolean) {
        // Clears the loader and shadow raised when a group is opened, whatever the argument.
        binding.loader.visibility = View.GONE
        binding.shadowBackground.visibility = View.GONE
    }

    private fun onFilterClicked(v: View) {
        launchFilterScreen()
    }

    fun reloadFeed() {
        // The flag is set before refresh so that the NotLoading state following this refresh
        // triggers the scroll.
        refreshPending = true
        adapter.refresh()
    }

    fun launchFilterScreen() {
        // Current search state goes out as extras, with filters serialized to JSON and screenType
        // 1 for the group variant of the shared filter screen.
        val intent = Intent(requireContext(), PeopleFeedFilterActivity::class.java)
        intent.putExtra("name", viewModel.searchGroupsRequest.name)
        intent.putExtra(
            "filters",
            GsonHelper.getBasicGson().toJson(viewModel.searchGroupsRequest.filters)
        )
        intent.putExtra("orderBy", viewModel.searchGroupsRequest.orderBy)
        intent.putExtra("screenType", 1)
        filterResultLauncher.launch(intent)
    }

    private fun onFilterResult(result: ActivityResult) {
        // isAdded guards against a result delivered while the fragment is detached; cancelled
        // results change nothing.
        if (!isAdded || result.resultCode != Activity.RESULT_OK) {
            return
        }

        if (result.data != null) {
            val extras = result.data!!.extras ?: return

            if (extras.containsKey("orderBy"))
                viewModel.searchGroupsRequest.orderBy = extras.getInt("orderBy")
            // Absent keys are handled differently: a missing name clears it, while a missing
            // orderBy or filters keeps the previous value. For example, extras with only orderBy 1
            // give orderBy 1, name null and the old filters.
            if (extras.containsKey("name"))
                viewModel.searchGroupsRequest.name = extras.getString("name")
            else viewModel.searchGroupsRequest.name = null
            if (extras.containsKey("filters")) {
                // The TypeToken keeps the generic element type so Gson builds FilterObject entries
                // instead of untyped maps.
                val filterType = object : TypeToken<ArrayList<FilterObject?>?>() {
                }.type
                viewModel.searchGroupsRequest.filters = GsonHelper.getBasicGson().fromJson(
                    extras.getString("filters"),
                    filterType
                ) as ArrayList<FilterObject>?
            }

            (parentFragment as? PeopleGroupsFragment)?.updateFilterIcon(!isDefaultFilter())
            // The parent's filter icon is updated from isDefaultFilter before the reload, so it
            // reflects the request the new pages will use.
            reloadFeed()
        }
    }
}
