/*
 * Shows an agent's talents in a paged, sortable, searchable table and lets the agent open a talent
 * or change that talent's commission. All filters live in the shared viewModel.talentsRequest: the
 * search box, the sort headers and the date range write into it and then call reload, which posts
 * resetAndReload to reset paging. Pages arrive from viewModel.talentsPagingFlow through
 * observeCreditTransactions, and the adapter's load states drive the loader and empty-state views.
 * onViewCreated has to create the lateinit adapter in setupRecyclerView before
 * observeCreditTransactions collects into it. A successful commission change, or RESULT_OK from
 * the talent screen, triggers a reload.
 */
package mireto.manage

import javax.inject.Inject
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.TranslatorHolder
import app.api.AppComponentHolder
import app.databinding.AgentManageRecyclerBinding
import app.inject.MireToViewModel
import app.repositories.MireToRepository
import app.resources2.ViewIds
import app.talent.ui.TalentAdapter
import tracing.ClickTracer
import com.galvivan.live.R
import com.galvivan.live.connectivity.apiservices.MireToService.TalentSortBy
import com.galvivan.live.models.User
import com.galvivan.live.models.enums.SortDirection
import com.galvivan.live.util.UtilsV2
import dialogs2.AlertDialogFragment
import gui.chat.actions.ActivityNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import mireto.dialogs.CommissionDialog
import java.text.DecimalFormat
import java.util.Calendar

class AgentManageFragment : Fragment() {

    /**
     * Set in onCreateView; every helper reads it, so any access before the view is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: AgentManageRecyclerBinding

    /**
     * Not assigned anywhere in this class; the injection in init is what must fill it before a
     * commission is confirmed.
     */
    @Inject
    lateinit var mireToRepository: MireToRepository
    /**
     * Created in setupRecyclerView; the sort click handlers, resetAndReload and the paging
     * collector all touch it, so they must only run after that.
     */
    private lateinit var adapter: TalentAdapter
    /**
     * Both calendars hold the instant the fragment was constructed, and setupDateRange only moves
     * startDate.
     */
    private var startDate = Calendar.getInstance()
    private var endDate = Calendar.getInstance()
    /**
     * Fragment-scoped view model whose talentsRequest is the mutable query that sorting, searching
     * and date filtering all edit in place.
     */
    private val viewModel: MireToViewModel by viewModels()
    private val decimalFormat = DecimalFormat("#.##")

    /**
     * Runs in the constructor, so injection happens before any lifecycle callback.
     */
    init {
        AppComponentHolder.component.inject(this)
    }

    /**
     * Runs on the main thread via reload's post. It puts the request back on its first page and
     * scrolls to the top, so the next load starts from the beginning of the list.
     */
    private fun resetAndReload(emptyList: Boolean): Unit {
        binding.emptyCase.visibility = View.GONE
        binding.recycler.scrollToPosition(0)
        viewModel.talentsRequest.page = 0

        // When emptyList is true the request gets no date bounds at all; otherwise it is limited
        // to startDate through endDate.
        if(emptyList){
            viewModel.talentsRequest.from = null
            viewModel.talentsRequest.to = null
        }else{
            viewModel.talentsRequest.from = startDate
            viewModel.talentsRequest.to = endDate
        }
        adapter.refresh()
        adapter.notifyDataSetChanged()
    }

    /**
     * Moves startDate to 00:00:01 on the day of construction, keeping its milliseconds; a fragment
     * built at 14:30 therefore filters from 00:00:01 to 14:30 that day, since endDate is left at
     * construction time.
     */
    private fun setupDateRange() {
        startDate.set(Calendar.HOUR_OF_DAY, 0)
        startDate.set(Calendar.MINUTE, 0)
        startDate.set(Calendar.SECOND, 1)
    }

    /**
     * Registered as a field initializer, i.e. during construction, which is before the fragment
     * reaches CREATED, as registerForActivityResult requires. Results go to handleActivityResult.
     */
    val mireToResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::handleActivityResult
    )

    /**
     * Labels the twelve sortable column headers and wires each one to its TalentSortBy value.
     */
    private fun setupTabHeaders() {

        // The first and last columns get edge backgrounds; styleHeaderRow later replaces them with
        // a plain colour whenever a sort is applied.
        binding.name.root.setBackgroundResource(R.drawable.special_agent_header_bg_left)
        binding.timeStreamed.root.setBackgroundResource(R.drawable.special_agent_header_bg_right)

        // Header labels come from translation keys, not string resources.
        binding.name.sortName.text = TranslatorHolder.translator("ag_tab_name")
        binding.talentBalance.sortName.text = TranslatorHolder.translator("ag_tab_tot_sent")
        binding.commission.sortName.text = TranslatorHolder.translator("ag_tab_comm")
        binding.pendingTrufflesEarned.sortName.text = TranslatorHolder.translator("ag_tab_pndng_trfls_earnd")
        binding.joinedDate.sortName.text = TranslatorHolder.translator("ag_tab_join_dat")
        binding.trufflesEarned.sortName.text = TranslatorHolder.translator("ag_tab_trfls_earnd")
        binding.agentEarned.sortName.text = TranslatorHolder.translator("ag_tab_trfls_earnd_agnt")
        binding.trufflesRedeemed.sortName.text = TranslatorHolder.translator("ag_tab_trfls_rdmd")
        binding.numberOfFollowers.sortName.text = TranslatorHolder.translator("ag_tab_num_flwrs")
        binding.bonus.sortName.text = TranslatorHolder.translator("ag_tab_bonus")
        binding.numOfStreams.sortName.text = TranslatorHolder.translator("ag_tab_num_strmd")
        binding.timeStreamed.sortName.text = TranslatorHolder.translator("ag_tab_time_strmd")

        // Every header handler has the same shape: set the adapter's sortBy, then let changeSort
        // update the request, the headers and the data.
        binding.trufflesRedeemed.root.setOnClickListener { view ->
            ClickTracer.onClickEnter(view)
            try {
                val sortBy = TalentSortBy.TotalRedeemed
                adapter.sortBy = sortBy
                changeSort(sortBy)
            } finally {
                ClickTracer.onClickExit()
            }
        }
        binding.pendingTrufflesEarned.root.setOnClickListener { view ->
            ClickTracer.onClickEnter(view)
            try {
                val sortBy = TalentSortBy.PendingEarnings
                adapter.sortBy = sortBy
                changeSort(sortBy)
            } finally {
                ClickTracer.onClickExit()
            }
        }
        binding.agentEarned.root.setOnClickListener { view ->
            ClickTracer.onClickEnter(view)
            try {
                val sortBy = TalentSortBy.PaidToAgent
                adapter.sortBy = sortBy
                changeSort(sortBy)
            } finally {
                ClickTracer.onClickExit()
            }
        }
        binding.name.root.setOnClickListener { view ->
            ClickTracer.onClickEnter(view)
            try {
                val sortBy = TalentSortBy.NameOfTalent
                adapter.sortBy = sortBy
                changeSort(sortBy)
            } finally {
                ClickTracer.onClickExit()
            }
        }
        binding.commission.root.setOnClickListener { view ->
            ClickTracer.onClickEnter(view)
            try {
                val sortBy = TalentSortBy.Commission
                adapter.sortBy = sortBy
                changeSort(sortBy)
            } finally {
                ClickTracer.onClickExit()
            }
        }
        binding.joinedDate.root.setOnClickListener { view ->
            ClickTracer.onClickEnter(view)
            try {
                val sortBy = TalentSortBy.JoinDate
                adapter.sortBy = sortBy
                changeSort(sortBy)
            } finally {
                ClickTracer.onClickExit()
            }
        }
        binding.talentBalance.root.setOnClickListener { view ->
            ClickTracer.onClickEnter(view)
            try {
                val sortBy = TalentSortBy.TalentBalance
                adapter.sortBy = sortBy
                changeSort(sortBy)
            } finally {
                ClickTracer.onClickExit()
            }
        }
        binding.trufflesEarned.root.setOnClickListener { view ->
            ClickTracer.onClickEnter(view)
            try {
                val sortBy = TalentSortBy.TotalEarnings
                adapter.sortBy = sortBy
                changeSort(sortBy)
            } finally {
                ClickTracer.onClickExit()
            }
        }
        binding.numberOfFollowers.root.setOnClickListener { view ->
            ClickTracer.onClickEnter(view)
            try {
                val sortBy = TalentSortBy.Followers
                adapter.sortBy = sortBy
                changeSort(sortBy)
            } finally {
                ClickTracer.onClickExit()
            }
        }
        binding.numOfStreams.root.setOnClickListener { view ->
            ClickTracer.onClickEnter(view)
            try {
                val sortBy = TalentSortBy.NumberOfStreams
                adapter.sortBy = sortBy
                changeSort(sortBy)
            } finally {
                ClickTracer.onClickExit()
            }
        }
        binding.timeStreamed.root.setOnClickListener { view ->
            ClickTracer.onClickEnter(view)
            try {
                val sortBy = TalentSortBy.StreamDuration
                adapter.sortBy = sortBy
                changeSort(sortBy)
            } finally {
                ClickTracer.onClickExit()
            }
        }
        binding.bonus.root.setOnClickListener { view ->
            ClickTracer.onClickEnter(view)
            try {
                val sortBy = TalentSortBy.TotalBonus
                adapter.sortBy = sortBy
                changeSort(sortBy)
            } finally {
                ClickTracer.onClickExit()
            }
        }

    }

    /**
     * Collects in the view's lifecycleScope and hands each PagingData to the adapter; the
     * loader is also shown and hidden by the load-state callback in setupRecyclerView.
     */
    private fun observeCreditTransactions() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.talentsPagingFlow.collect {
                adapter.submitData(it)
                binding.loader.visibility = View.GONE
            }
        }
    }

    /**
     * Returns all twelve headers to their neutral look so that only the chosen one ends up
     * highlighted.
     */
    private fun resetHeaderColors() {
        styleHeaderRow(binding.name.root)
        styleHeaderRow(binding.talentBalance.root)
        styleHeaderRow(binding.commission.root)
        styleHeaderRow(binding.pendingTrufflesEarned.root)
        styleHeaderRow(binding.joinedDate.root)
        styleHeaderRow(binding.trufflesEarned.root)
        styleHeaderRow(binding.agentEarned.root)
        styleHeaderRow(binding.trufflesRedeemed.root)
        styleHeaderRow(binding.numberOfFollowers.root)
        styleHeaderRow(binding.numOfStreams.root)
        styleHeaderRow(binding.timeStreamed.root)
        styleHeaderRow(binding.bonus.root)
    }

    /**
     * Neutral style: header text colour on both labels, the plain sort glyph and the list-header
     * background.
     */
    private fun styleHeaderRow(view: LinearLayout) {
        view.findViewById<TextView>(ViewIds.sortName).setTextColor(ContextCompat.getColor(requireContext(), R.color.header_text))
        view.findViewById<TextView>(ViewIds.sort).setTextColor(ContextCompat.getColor(requireContext(), R.color.header_text))
        view.findViewById<TextView>(ViewIds.sort).setText(R.string.awesome_sort)
        view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.list_header_bg))
    }

    private fun setupPlaceholder() {}

    /**
     * There is no debounce, so every edit of the search text issues a reload.
     */
    private fun setupSearch() {
        binding.searchWrapper.textChangeListener = object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The full current text replaces the previous search term, and reload() without
                // arguments reapplies the date range.
                viewModel.talentsRequest.search = s.toString()
                reload()
            }

        }
    }

    /**
     * Marks the chosen column in red with the up glyph, turned to the request's sortDir.
     */
    private fun highlightSortHeader(view: View) {
        view.background = ContextCompat.getDrawable(binding.root.context, R.color.chosen_row_bg)
        view.findViewById<TextView>(ViewIds.sort).setText(R.string.awesome_sort_up)
        // The arrow follows the request's direction: rotated 180 degrees for Descending, 0 for
        // Ascending.
        if (viewModel.talentsRequest.sortDir == SortDirection.Descending) {
            view.findViewById<TextView>(ViewIds.sort).rotation = 180f
        } else {
            view.findViewById<TextView>(ViewIds.sort).rotation = 0f
        }
        view.findViewById<TextView>(ViewIds.sortName).setTextColor(ContextCompat.getColor(requireContext(), R.color.red))
        view.findViewById<TextView>(ViewIds.sort).setTextColor(ContextCompat.getColor(requireContext(), R.color.red))
    }

    /**
     * Resets every header first, then highlights the one matching sortBy.
     */
    private fun applySortHeader(sortBy: TalentSortBy) {
        resetHeaderColors()
        when (sortBy) {
            TalentSortBy.NameOfTalent -> highlightSortHeader(binding.name.root)
            TalentSortBy.TalentBalance -> highlightSortHeader(binding.talentBalance.root)
            TalentSortBy.Commission -> highlightSortHeader(binding.commission.root)
            TalentSortBy.PendingEarnings -> highlightSortHeader(binding.pendingTrufflesEarned.root)
            TalentSortBy.JoinDate -> highlightSortHeader(binding.joinedDate.root)
            TalentSortBy.TotalEarnings -> highlightSortHeader(binding.trufflesEarned.root)
            TalentSortBy.TotalRedeemed -> highlightSortHeader(binding.trufflesRedeemed.root)
            TalentSortBy.PaidToAgent -> highlightSortHeader(binding.agentEarned.root)
            TalentSortBy.Followers -> highlightSortHeader(binding.numberOfFollowers.root)
            TalentSortBy.TotalBonus -> highlightSortHeader(binding.bonus.root)
            TalentSortBy.NumberOfStreams -> highlightSortHeader(binding.numOfStreams.root)
            TalentSortBy.StreamDuration -> highlightSortHeader(binding.timeStreamed.root)
            else -> {}
        }
    }

    /**
     * Called from every header click.
     */
    private fun changeSort(sortBy: TalentSortBy) {
        // Clicking the column that is already the request's sortBy toggles the direction between
        // Ascending and Descending.
        if (viewModel.talentsRequest.sortBy == sortBy) {
            if (viewModel.talentsRequest.sortDir == SortDirection.Ascending) {
                viewModel.talentsRequest.sortDir = SortDirection.Descending
            } else {
                viewModel.talentsRequest.sortDir = SortDirection.Ascending
            }
        } else {
            viewModel.talentsRequest.sortBy = sortBy
        }
        // The header is refreshed before reload, so the highlight changes immediately while the
        // data reloads.
        applySortHeader(sortBy)
        reload()
    }

    /**
     * Builds the vertical list with dividers and creates the adapter, its load-state callback and
     * its row listener.
     */
    private fun setupRecyclerView() {
        binding.recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        binding.recycler.addItemDecoration(dividerItemDecoration)
        binding.recycler.isNestedScrollingEnabled = true
        adapter = TalentAdapter()
        adapter.addLoadStateListener { loadStates ->
            binding.loader.post {
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    // A refresh that is loading shows the loader; otherwise an append that is
                    // loading shows it; only when neither is loading is it hidden.
                    when (loadStates.refresh) {
                        is LoadState.Loading -> {
                            binding.loader.visibility = View.VISIBLE
                        }
                        else -> {
                            when (loadStates.append) {
                                is LoadState.Loading -> {
                                    binding.loader.visibility = View.VISIBLE
                                }
                                else -> {
                                    binding.loader.visibility = View.GONE
                                    // The empty state needs append and prepend both at the end of
                                    // pagination and zero items; in that case the table's
                                    // horizontal scroll view is hidden too.
                                    if (loadStates.append.endOfPaginationReached && loadStates.prepend.endOfPaginationReached && adapter.itemCount == 0) {
                                        binding.emptyCase.visibility = View.VISIBLE
                                        binding.horizontalScrollView.visibility = View.GONE
                                    } else {
                                        binding.emptyCase.visibility = View.GONE
                                        binding.horizontalScrollView.visibility = View.VISIBLE
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // A click opens the talent's screen and a selection opens the commission dialog.
        adapter.setTalentClickListener(object : TalentAdapter.TalentClickListener {

            override fun onTalentClicked(user: User) {
                // Casts binding.root.context to AppCompatActivity, which throws ClassCastException
                // for any other context type. The launcher sends the result back to
                // handleActivityResult.
                ActivityNavigator.getInstance().openMireToUser(binding.root.context as AppCompatActivity, user.phoneNumber, mireToResultLauncher)
            }

            override fun onTalentSelected(user: User) {
                // A user with no agentData or commissionData starts the dialog at 0.0.
                val currentCommission = user.agentData?.commissionData?.currentCommission ?: 0.0
                val commissionDialog = CommissionDialog.create(currentCommission, CommissionDialog.Companion.DialogType.ChangeCommission, user, forSingleUser = true)
                commissionDialog.listener = object : CommissionDialog.CommissionListener {
                    override fun onCommissionConfirmed(selectedValue: Double, checkBoxChecked: Boolean) {
                        commissionDialog.dismissAllowingStateLoss()
                        // The repository call runs on Dispatchers.IO in a new scope with UtilsV2's
                        // exception handler.
                        CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
                            // The dialog's checkbox value is passed negated as the third argument.
                            val response = mireToRepository.setTalentCommission(selectedValue, user.phoneNumber, !checkBoxChecked)
                            when {
                                // A null response is treated the same as a failed one and shows
                                // the network error.
                                response?.isSuccess == true -> {
                                    // Safe to call from the IO thread because reload only posts
                                    // work to the view.
                                    reload()
                                }
                                else -> {
                                    AlertDialogFragment.showNetworkError(parentFragmentManager)
                                }
                            }
                        }
                    }
                }
                // The dialog is shown on the parent fragment manager.
                commissionDialog.showIfAbsent(parentFragmentManager)
            }
        })
        binding.recycler.adapter = adapter
    }

    /**
     * Only RESULT_OK reloads; a cancelled or other result leaves the list as it is.
     */
    private fun handleActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            reload()
        }
    }

    // When isAll is true the date range filter is dropped.
    fun reload(isAll: Boolean = false): Unit {
        // Posting defers the reset to the main thread after the current work finishes, which is
        // what lets the IO coroutine and the text watcher call reload directly.
        binding.emptyCase.post {
            resetAndReload(isAll)
        }
    }

    /**
     * Assigns binding before onViewCreated, which depends on it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AgentManageRecyclerBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Order matters: the date range is prepared before any reload copies it into the request, and
     * the adapter exists before the flow is collected and before search can trigger a reload.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupDateRange()
        setupTabHeaders()
        setupPlaceholder()
        setupRecyclerView()
        observeCreditTransactions()
        setupSearch()
    }
}
