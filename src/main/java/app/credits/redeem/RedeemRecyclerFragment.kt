/*
 * Shows a paged list of credit transactions that the user can narrow by transaction type and date
 * range and sort by direction. onViewCreated builds the recycler and its adapter first, then
 * collects the view model's paging flow into that adapter, then wires up the type filter, the date
 * filter and the sort button. Each control writes into the shared viewModel.request object and
 * then calls reloadTransactions. That method copies the stored date range into the request,
 * scrolls to the top and asks the adapter to refresh. The fields fromDate, toDate and
 * hasDateFilter keep the chosen range between openings of the date dialog.
 */
package app.credits.redeem

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.TranslatorHolder
import dialogs.DateFilterDialog
import app.inject.CreditTransactionsViewModel
import app.live.adapters.CreditTransactionAdapter
import app.resources2.ViewIds
import com.galvivan.live.R
import com.galvivan.live.customviews.FilterElementView
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.live_elements.customviews.WaveLoader
import com.galvivan.live.live_elements.entities.CreditTrsArea
import com.galvivan.live.models.broadcast.CreditTransaction
import com.galvivan.live.models.enums.SortDirection
import com.galvivan.live.util.DateUtil
import tracing.ClickTracer
import dialogs.FilterDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * initialCalendar is only handed on to CreditTransactionAdapter when the recycler is set up; the
 * fragment itself never reads it.
 */
class RedeemRecyclerFragment(private val initialCalendar: Calendar? = null) : Fragment() {
    private val viewModel: CreditTransactionsViewModel by viewModels()
    /**
     * A null fromDate or toDate means no range is applied, and reloadTransactions then sends null
     * for that end of the request.
     */
    private var fromDate: Calendar? = null
    private var toDate: Calendar? = null
    /**
     * This flag is true only after the date dialog returns at least two entries; onDateClicked
     * uses it to decide whether to pre-fill the dialog with the stored range.
     */
    private var hasDateFilter = false

    /**
     * The adapter must already exist, because submitData is called on it, so setupRecycler has to
     * run first. collectLatest cancels a submitData that is still running when a newer PagingData
     * arrives.
     */
    private fun observeTransactions() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.transactions.collectLatest {
                adapter.submitData(it)
            }
        }
    }

    private fun setupTypeFilter() {
        // Each key is both the element handed to the filter view and the value matched in the when
        // block below, so adding a key here needs a matching branch there.
        val filters = listOf(
            "lv_filterbtn_trs_0",
            "lv_filterbtn_trs_1",
            "lv_filterbtn_trs_2",
            "lv_filterbtn_trs_3",
            "lv_filterbtn_trs_4",
            "lv_filterbtn_trs_5",
            "lv_filterbtn_trs_6",
            "lv_filterbtn_trs_7",
            "lv_filterbtn_trs_8",
            "lv_filterbtn_trs_9",

            "lv_filterbtn_trs_10",
            "lv_filterbtn_trs_11",
            "lv_filterbtn_trs_12",
            "lv_filterbtn_trs_13",

            "lv_filterbtn_trs_14",
            "lv_filterbtn_trs_29",
        )
        // Each key becomes a FilterElement with an empty list of sub-elements.
        val myFilters = ArrayList<FilterDialog.FilterElement>(filters.size)
        for (i in filters) {
            myFilters.add(FilterDialog.FilterElement(i, emptyList()))
        }
        val filterTypeView = requireView().findViewById<FilterElementView>(ViewIds.filterByType)
        filterTypeView.elementsKeysArr = myFilters
        // The listener receives the selected keys; only the first entry decides the filter and any
        // others are ignored.
        filterTypeView.onItemsSelectedListener = { stringArrayList: ArrayList<String> ->
            val searchCreditsType =
                CreditTransaction.CreditTransactionsSearchType.ALL
            var searchCreditsTrsTypes: CreditTransaction.CreditTrsTypes? = null
            var forContent: Boolean? = null
            var searchCreditTrsAreas: ArrayList<CreditTrsArea>? = null
            // An empty selection resets searchType to ALL and clears area, type and forContent.
            if (stringArrayList.isEmpty()) {
                applySearchFilter(searchCreditsType, searchCreditTrsAreas, searchCreditsTrsTypes, forContent)
            } else {
                // Keys 1 to 4 pair GIFTS or TIPS with forContent set to false or true. Keys 7 and
                // 9 filter by a list of areas and leave the type null. Key 0 passes nulls for
                // area, type and forContent. A key with no branch changes nothing in the request,
                // but the reload below still runs.
                when (stringArrayList[0]) {
                    "lv_filterbtn_trs_10" -> {
                        searchCreditsTrsTypes =
                            CreditTransaction.CreditTrsTypes.DONATION
                        applySearchFilter(searchCreditsType, searchCreditTrsAreas, searchCreditsTrsTypes, forContent)
                    }

                    "lv_filterbtn_trs_11" -> {
                        searchCreditsTrsTypes =
                            CreditTransaction.CreditTrsTypes.REDEEM_REQUEST
                        applySearchFilter(searchCreditsType, searchCreditTrsAreas, searchCreditsTrsTypes, forContent)
                    }

                    "lv_filterbtn_trs_12" -> {
                        searchCreditsTrsTypes =
                            CreditTransaction.CreditTrsTypes.REDEEM_APPROVED
                        applySearchFilter(searchCreditsType, searchCreditTrsAreas, searchCreditsTrsTypes, forContent)
                    }

                    "lv_filterbtn_trs_13" -> {
                        searchCreditsTrsTypes =
                            CreditTransaction.CreditTrsTypes.REDEEM_CANCELED
                        applySearchFilter(searchCreditsType, searchCreditTrsAreas, searchCreditsTrsTypes, forContent)
                    }

                    "lv_filterbtn_trs_14" -> {
                        searchCreditsTrsTypes =
                            CreditTransaction.CreditTrsTypes.ROULETTE_WON
                        applySearchFilter(searchCreditsType, searchCreditTrsAreas, searchCreditsTrsTypes, forContent)
                    }

                    "lv_filterbtn_trs_0" -> {
                        applySearchFilter(
                            searchCreditsType,
                            searchCreditTrsAreas,
                            searchCreditsTrsTypes,
                            forContent
                        )
                    }

                    "lv_filterbtn_trs_1" -> {
                        searchCreditsTrsTypes =
                            CreditTransaction.CreditTrsTypes.GIFTS
                        forContent = false
                        applySearchFilter(
                            searchCreditsType,
                            searchCreditTrsAreas,
                            searchCreditsTrsTypes,
                            forContent
                        )
                    }

                    "lv_filterbtn_trs_2" -> {
                        searchCreditsTrsTypes =
                            CreditTransaction.CreditTrsTypes.TIPS
                        forContent = false
                        applySearchFilter(
                            searchCreditsType,
                            searchCreditTrsAreas,
                            searchCreditsTrsTypes,
                            forContent
                        )
                    }

                    "lv_filterbtn_trs_3" -> {
                        searchCreditsTrsTypes =
                            CreditTransaction.CreditTrsTypes.GIFTS
                        forContent = true
                        applySearchFilter(
                            searchCreditsType,
                            searchCreditTrsAreas,
                            searchCreditsTrsTypes,
                            forContent
                        )
                    }

                    "lv_filterbtn_trs_4" -> {
                        searchCreditsTrsTypes =
                            CreditTransaction.CreditTrsTypes.TIPS
                        forContent = true
                        applySearchFilter(
                            searchCreditsType,
                            searchCreditTrsAreas,
                            searchCreditsTrsTypes,
                            forContent
                        )
                    }

                    "lv_filterbtn_trs_5" -> {
                        searchCreditsTrsTypes =
                            CreditTransaction.CreditTrsTypes.PURCHASE_PATRON
                        applySearchFilter(
                            searchCreditsType,
                            searchCreditTrsAreas,
                            searchCreditsTrsTypes,
                            forContent
                        )
                    }

                    "lv_filterbtn_trs_6" -> {
                        searchCreditsTrsTypes =
                            CreditTransaction.CreditTrsTypes.BUY_CREDITS
                        applySearchFilter(
                            searchCreditsType,
                            searchCreditTrsAreas,
                            searchCreditsTrsTypes,
                            forContent
                        )
                    }

                    "lv_filterbtn_trs_7" -> {
                        searchCreditTrsAreas = ArrayList()
                        searchCreditTrsAreas.add(
                            CreditTrsArea.CHAT_PACKAGE
                        )
                        searchCreditTrsAreas.add(
                            CreditTrsArea.PPM
                        )
                        applySearchFilter(
                            searchCreditsType,
                            searchCreditTrsAreas,
                            searchCreditsTrsTypes,
                            forContent
                        )
                    }

                    "lv_filterbtn_trs_8" -> {
                        searchCreditsTrsTypes =
                            CreditTransaction.CreditTrsTypes.GIFT_WITH_JOKER
                        applySearchFilter(
                            searchCreditsType,
                            searchCreditTrsAreas,
                            searchCreditsTrsTypes,
                            forContent
                        )
                    }

                    "lv_filterbtn_trs_9" -> {
                        searchCreditTrsAreas = ArrayList()
                        searchCreditTrsAreas.add(
                            CreditTrsArea.UNCOVER_IMAGE
                        )
                        searchCreditTrsAreas.add(
                            CreditTrsArea.UNCOVER_VIDEO
                        )
                        searchCreditTrsAreas.add(
                            CreditTrsArea.UNCOVER_AUDIO
                        )
                        applySearchFilter(
                            searchCreditsType,
                            searchCreditTrsAreas,
                            searchCreditsTrsTypes,
                            forContent
                        )
                    }

                    "lv_filterbtn_trs_29" -> {
                        searchCreditsTrsTypes =
                            CreditTransaction.CreditTrsTypes.SPECIAL_AGENT_COMMISSION
                        applySearchFilter(
                            searchCreditsType,
                            searchCreditTrsAreas,
                            searchCreditsTrsTypes,
                            forContent
                        )
                    }
                }
            }
            // This runs after every selection, including an empty one, so the list always reloads
            // from the first page.
            reloadTransactions()
        }
    }

    /**
     * All four request fields are overwritten together, so passing null removes an earlier
     * constraint. For example, switching from key 7 to key 1 sets area to null, type to GIFTS and
     * forContent to false.
     */
    private fun applySearchFilter(
        searchCreditsType: CreditTransaction.CreditTransactionsSearchType,
        searchCreditTrsAreas: ArrayList<CreditTrsArea>?,
        searchCreditsTrsTypes: CreditTransaction.CreditTrsTypes?,
        forContent: Boolean?
    ) {
        viewModel.request.searchType = searchCreditsType
        viewModel.request.area = searchCreditTrsAreas
        viewModel.request.type = searchCreditsTrsTypes
        viewModel.request.forContent = forContent
    }

    private fun setupSortButton() {
        val sortImage = requireView().findViewById<ImageView>(ViewIds.sortBtn)
        // The trace is closed in a finally block, so endTrace runs even when the handler throws.
        sortImage.setOnClickListener { view: View? ->
            ClickTracer.traceClick(view)
            try {
                onSortClicked(view)
            } finally {
                ClickTracer.endTrace()
            }
        }
    }

    private fun onSortClicked(view: View?) {
        // This toggles the sort direction. Any value other than Descending, including whatever the
        // request starts with, becomes Descending and gets the sort_down icon; Descending becomes
        // Ascending with sort_up.
        if (viewModel.request.sortDir == SortDirection.Descending) {
            viewModel.request.sortDir =
                SortDirection.Ascending
            requireView().findViewById<ImageView>(ViewIds.sortBtn)
                .setImageResource(R.drawable.sort_up)
        } else {
            viewModel.request.sortDir =
                SortDirection.Descending
            requireView().findViewById<ImageView>(ViewIds.sortBtn)
                .setImageResource(R.drawable.sort_down)
        }
        // The new direction only takes effect in the list after this reload.
        reloadTransactions()
    }

    private fun setupDateFilter() {
        val filterByDate = requireView().findViewById<View>(ViewIds.filterByDate)

        val textView = filterByDate.findViewById<TextViewFontNunitoRegular>(ViewIds.textView)
        // The label starts with the all-dates text; after a range is cleared, updateDateFilterText
        // uses a different translation key.
        textView.text = TranslatorHolder.translator("lv_credits_filter_all_dates")

        filterByDate.setOnClickListener { view: View? ->
            ClickTracer.traceClick(view)
            try {
                onDateClicked(view)
            } finally {
                ClickTracer.endTrace()
            }
        }
    }

    private fun onDateClicked(view: View?) {
        // The dialog gets its default start moved back 29 days. When a range was already chosen,
        // the stored range replaces those defaults and currentDateChosen marks it as a user
        // choice.
        val fdd = DateFilterDialog.newInstance(false)
        fdd.startDate?.add(Calendar.DAY_OF_MONTH, -29)
        if (hasDateFilter) {
            // These assign the stored Calendar objects themselves, so the dialog and this fragment
            // share those instances.
            fdd.startDate = fromDate
            fdd.endDate = toDate
            fdd.currentDateChosen = true
        }
        fdd.resultListener = { result: ArrayList<Calendar>? ->
            if (result == null || result.isEmpty() || result.size<2){
                fromDate=null
                toDate=null
                hasDateFilter=false
            }else {
                hasDateFilter = true
                fromDate = result[0]
                toDate = result[1]
            }
            // The label is updated before the reload, and reloadTransactions reads fromDate and
            // toDate directly to build the request.
            updateDateFilterText()
            reloadTransactions()
        }
        fdd.show(parentFragmentManager, "FilterByDateDialog")
    }

    /**
     * The label shows a range only when both ends are set; otherwise it shows the translated
     * placeholder.
     */
    private fun updateDateFilterText() {
        val filterByDate = requireView().findViewById<View>(ViewIds.filterByDate)
        val fromDateTextView = filterByDate.findViewById<TextViewFontNunitoRegular>(ViewIds.textView)
        if (fromDate!=null && toDate!=null){
            // Locale.ENGLISH keeps the digits and separators fixed whatever the device locale is,
            // giving text like dd/MM/yyyy - dd/MM/yyyy.
            val arrivalDateStr1 = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(
                fromDate!!.time)
            val appearDateStr1 = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(
                toDate!!.time)
            fromDateTextView.text = String.format("%s - %s",arrivalDateStr1,appearDateStr1)
        }else
            fromDateTextView.text = TranslatorHolder.translator("lv_audience_transaction_date")
    }

    /**
     * Sets up a vertical linear list with divider lines, creates the adapter that the other
     * methods rely on, and attaches it at the end.
     */
    private fun setupRecycler() {
        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.recycler)
        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        val itemDecorator = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        recyclerView.addItemDecoration(itemDecorator)
        recyclerView.isNestedScrollingEnabled = true
        // The lateinit adapter is assigned here. Calling observeTransactions, reloadTransactions
        // or refreshAdapter before this point throws UninitializedPropertyAccessException.
        adapter = CreditTransactionAdapter(this, initialCalendar)
        adapter.addLoadStateListener { loadState: CombinedLoadStates ->
            val loader = view?.findViewById<WaveLoader>(ViewIds.loader) ?: return@addLoadStateListener
            // The update is posted to the loader's queue, so it runs later on the main thread. By
            // then the view may be stopped, which is why the lifecycle check below returns early.
            loader.post {
                if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)){
                    return@post
                }
                // The loader shows while the first load or the next page is in progress; prepend
                // loading is not checked here.
                if (loadState.refresh is LoadState.Loading || loadState.append is LoadState.Loading) {
                    loader.visibility = View.VISIBLE
                } else {
                    loader.visibility = View.GONE
                    // The empty text shows only when append and prepend have both reached the end
                    // and the adapter holds no items. For example, a filter whose first load
                    // returns zero rows shows the empty text and hides the horizontal scroll view.
                    if (loadState.append.endOfPaginationReached && loadState.prepend.endOfPaginationReached && adapter.itemCount == 0) {
                        requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.emptyCase).visibility = View.VISIBLE
                        requireView().findViewById<HorizontalScrollView>(ViewIds.horizontalScrollView).visibility = View.GONE
                    } else {
                        requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.emptyCase).visibility = View.GONE
                        requireView().findViewById<HorizontalScrollView>(ViewIds.horizontalScrollView).visibility = View.VISIBLE
                    }
                }
            }
        }
        recyclerView.adapter = adapter
    }

    /**
     * Hiding the empty text first keeps a stale empty message from showing while the new load
     * runs. Scrolling to position 0 starts the list at the top.
     */
    private fun reloadTransactions(){
        requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.emptyCase).visibility = View.GONE
        requireView().findViewById<RecyclerView>(ViewIds.recycler).scrollToPosition(0)
        viewModel.request.apply {
            // Dates are converted by DateUtil only when set; a null end clears that bound in the
            // request.
            this.from = fromDate?.let{DateUtil.convertCalendarToServerFormat(it)}
            this.to = toDate?.let{DateUtil.convertCalendarToServerFormat(it)}
        }
        // The refresh uses the request as it stands, so the sort and type fields set earlier go
        // with the new dates.
        adapter.refresh()
    }

    /**
     * Unlike reloadTransactions, this neither rewrites the date bounds nor scrolls. It needs the
     * view to have been created, because the adapter is assigned in onViewCreated.
     */
    fun refreshAdapter() {
        adapter.refresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The fragment adds the view to the container itself, so attachToRoot stays false.
        return LayoutInflater.from(context).inflate(R.layout.redeem_recycler_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    lateinit var adapter: CreditTransactionAdapter
    /**
     * The order matters: the adapter is created before the flow is collected into it. The filter
     * and sort controls are wired last, so any reload they trigger finds the adapter in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
        observeTransactions()
        setupTypeFilter()
        setupDateFilter()
        setupSortButton()
    }
}
