/*
 * Lets the user search the audience list and pick one entry, sharing its state with the rest of
 * the activity through the activity-scoped AudienceViewModel. Paging data from
 * viewModel.audienceFlow is submitted to an AudienceSearchAdapter. Pressing the keyboard search
 * action rewrites the shared request and calls adapter.refresh(), so the pager builds a new data
 * source from that request. A load-state listener switches between the list and a warning when a
 * finished load is empty. The views toggle between an editing mode and a result mode, and picking
 * an item writes its name to viewModel.searchQuery and pops the back stack.
 */
package app.zentator

import app.live.adapters.AudienceSearchAdapter
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.galvivan.live.R
import com.galvivan.live.customviews.EditTextFontNunitoExtraLight
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewWithKey
import com.galvivan.live.models.broadcast.AudienceItem
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.resources2.ViewIds
import tracing.ClickTracer
import app.ads.LiveUtils

class ContactYourAudienceSearchFragment : Fragment() {
    /**
     * Assigned in onViewCreated before the collector and listeners that use it; any earlier access
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: AudienceSearchAdapter
    /**
     * Set true by the first search and never reset here; the load-state listener only restores the
     * list while this is true.
     */
    private var isSearching = false
    /**
     * Scoped to the activity, so request and searchQuery are the same objects other fragments of
     * that activity see.
     */
    private val viewModel: AudienceViewModel by activityViewModels()

    /**
     * collectLatest cancels a still-running submitData when a newer PagingData arrives; the
     * coroutine lives in the fragment's lifecycleScope.
     */
    private fun observeAudienceViewModel() {
        lifecycleScope.launch {
            viewModel.audienceFlow.collectLatest { pagingData ->
                adapter.submitData(pagingData)
            }
        }
    }

    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    private fun clearSearchText(view: View) {
        // Only empties the text field; the list keeps its current results until another search
        // action.
        requireView().findViewById<View>(ViewIds.search).findViewById<EditTextFontNunitoExtraLight>(ViewIds.searchEditText).setText("")
    }

    /**
     * Switches to editing mode, hiding the query label, clear and search icons and showing the
     * cancel button and input container; onSearchAction does the reverse.
     */
    private fun showSearchInput(view: View) {
        requireView().findViewById<TextView>(ViewIds.searchQuery).visibility = View.GONE
        requireView().findViewById<ImageView>(ViewIds.clearSearch).visibility = View.GONE
        requireView().findViewById<ImageView>(ViewIds.searchView).visibility = View.GONE
        requireView().findViewById<TextViewFontNunitoBold>(ViewIds.cancelSearch).visibility = View.VISIBLE
        requireView().findViewById<View>(ViewIds.search).visibility = View.VISIBLE
    }

    private fun showSearchInputOnClick(view: View) {
        requireView().findViewById<TextView>(ViewIds.searchQuery).visibility = View.GONE
        requireView().findViewById<ImageView>(ViewIds.clearSearch).visibility = View.GONE
        requireView().findViewById<ImageView>(ViewIds.searchView).visibility = View.GONE
        requireView().findViewById<TextViewFontNunitoBold>(ViewIds.cancelSearch).visibility = View.VISIBLE
        requireView().findViewById<View>(ViewIds.search).visibility = View.VISIBLE
    }

    /**
     * Only IME_ACTION_SEARCH is handled, and returning true consumes it; other actions return
     * false so the default handling runs. Example: typing anna and pressing search shows the label
     * #anna, hides the keyboard and reloads the list filtered by anna.
     */
    private fun onSearchAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            isSearching = true
            requireView().findViewById<TextView>(ViewIds.searchQuery).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(ViewIds.clearSearch).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(ViewIds.searchView).visibility = View.VISIBLE
            requireView().findViewById<TextViewFontNunitoBold>(ViewIds.cancelSearch).visibility = View.GONE
            requireView().findViewById<View>(ViewIds.search).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.searchQuery).text = "#${view.text}"
            LiveUtils.hideKeyboard(view)
            // The adapter receives the word before loadAudienceFiltered triggers the reload.
            adapter.searchWord = view.text.toString()
            loadAudienceFiltered(view.text.toString())
            requireView().findViewById<ConstraintLayout>(ViewIds.parent).refreshDrawableState()
            return true
        }
        return false
    }

    /**
     * Mutates the shared request in place; this works because the pager's factory builds each
     * AudienceDataSource from that same object, so refresh() reads the new fields. from, to,
     * liveId and isOnlyInList are cleared so only the text search narrows the results.
     */
    private fun loadAudienceFiltered(query: String) {
        requireView().findViewById<TextViewWithKey>(ViewIds.warningText).visibility = View.GONE
        // Returns to the top so the new results are seen from their first row.
        requireView().findViewById<RecyclerView>(ViewIds.recycler).scrollToPosition(0)
        viewModel.request.from = null
        viewModel.request.to = null
        viewModel.request.liveId = null
        viewModel.request.IsOnlyInList = false
        viewModel.request.search = query
        adapter.refresh()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_contact_your_audience_search, container, false)


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextViewFontNunitoBold>(ViewIds.cancelSearch).setOnClickListener { onCancelSearchClick(it) }
        adapter = AudienceSearchAdapter()
        // The picked name goes into the activity-scoped searchQuery before popping, so the screen
        // below can read it.
        adapter.listener = object : AudienceSearchAdapter.OnAudienceClickListener {
            override fun onAudienceItemClick(item: AudienceItem) {
                viewModel.searchQuery.value = item.name
                activity?.supportFragmentManager?.popBackStack()
            }
        }
        observeAudienceViewModel()
        val divider = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        requireView().findViewById<RecyclerView>(ViewIds.recycler).addItemDecoration(divider)

        // Errors leave the current visibility unchanged. When append and prepend have both
        // reached the end and the adapter holds zero items, the list and header are swapped for
        // the warning text. Otherwise, once a search has run, the list is shown again, which
        // undoes an earlier empty result. Work is posted to the recycler so it runs later on the
        // main thread's queue, when the fragment may have left (a picked item pops it).
        adapter.addLoadStateListener { loadState ->
            if (isAdded) {
                val recycler = requireView().findViewById<RecyclerView>(ViewIds.recycler)
                recycler.post {
                    if (!isAdded || loadState.refresh is LoadState.Error || loadState.append is LoadState.Error) return@post
                    val isEndReached = loadState.append.endOfPaginationReached && loadState.prepend.endOfPaginationReached
                    val liveListEmpty = adapter.itemCount == 0
                    if (isEndReached && liveListEmpty) {
                        requireView().findViewById<RecyclerView>(ViewIds.recycler).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(ViewIds.listHeader).visibility = View.GONE
                        requireView().findViewById<TextViewWithKey>(ViewIds.warningText).visibility = View.VISIBLE
                    } else if (isSearching) {
                        requireView().findViewById<RecyclerView>(ViewIds.recycler).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(ViewIds.listHeader).visibility = View.VISIBLE
                        requireView().findViewById<TextViewWithKey>(ViewIds.warningText).visibility = View.GONE
                    }
                }
            }
        }
        // The load-state listener is registered before the adapter is attached to the list.
        requireView().findViewById<RecyclerView>(ViewIds.recycler).adapter = adapter
        requireView().findViewById<View>(ViewIds.search).findViewById<ImageView>(ViewIds.clearSearch).setOnClickListener { onClearSearchClick(it) }
        requireView().findViewById<ImageView>(ViewIds.clearSearch).setOnClickListener { onSearchIconClick(it) }
        requireView().findViewById<ImageView>(ViewIds.searchView).setOnClickListener { onSearchEditClick(it) }
        requireView().findViewById<View>(ViewIds.search).findViewById<EditTextFontNunitoExtraLight>(ViewIds.searchEditText).setOnEditorActionListener { v, actionId, event -> onSearchAction(v, actionId, event) }
    }

    // Click handlers report entering and leaving the click to the tracer.
    private fun onCancelSearchClick(v: View) {
        ClickTracer.onClickEnter(v)
        // finally keeps every onClickEnter paired with onClickExit even when the handler throws.
        try {
            onBackClicked(v)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun onClearSearchClick(v: View) {
        ClickTracer.onClickEnter(v)
        try {
            clearSearchText(v)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun onSearchIconClick(v: View) {
        ClickTracer.onClickEnter(v)
        try {
            showSearchInput(v)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun onSearchEditClick(v: View) {
        ClickTracer.onClickEnter(v)
        try {
            showSearchInputOnClick(v)
        } finally {
            ClickTracer.onClickExit()
        }
    }
}
