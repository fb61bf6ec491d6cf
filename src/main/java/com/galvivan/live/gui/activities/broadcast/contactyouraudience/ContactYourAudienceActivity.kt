/*
 * Shows a paged list of audience members for a date range and a chosen filter category, with
 * search, a loading indicator and an empty-state message. onCreate sets up the adapter first, then
 * the observers, then calls loadAudience. That call writes the date range and filters into the
 * view model's shared request object and refreshes the adapter, whose pages arrive through the
 * collected audienceFlow. The filter dialog, date dialog and search fragment each update that same
 * state (dates, filterTypes, filterAreas, request.search) and then refresh again. Because the
 * adapter is lateinit, setupRecyclerView must run before anything that touches it.
 */
package com.galvivan.live.gui.activities.broadcast.contactyouraudience

import app.live.adapters.AudienceAdapter
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.zentator.AudienceViewModel
import app.zentator.ContactYourAudienceSearchFragment
import app.live.broadcast.AppModelManager
import app.live.broadcast.BroadcastFlowManager
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.customviews.TextViewWithKey
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.live_elements.customviews.WaveLoader
import com.galvivan.live.models.broadcast.AudienceItem
import com.galvivan.live.util.DateUtil
import dialogs.DateFilterDialog
import dialogs.FilterDialog
import app.live.filters.FilterMapper
import app.api.AppComponentHolder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.model.MediaSourceType
import gui.chat.actions.ActivityNavigator
import app.repositories.LiveRepository
import app.resources2.ViewIds
import tracing.ClickTracer
import app.ads.TranslatorHolder

class ContactYourAudienceActivity : BaseActivity() {

    /**
     * The view model's request object is the single place where date range, search, filters and
     * page number are gathered before each adapter refresh.
     */
    private val viewModel: AudienceViewModel by viewModels()

    @Inject
    lateinit var liveRepository: LiveRepository

    private lateinit var adapter: AudienceAdapter

    /**
     * The date dialog sets this to true when it returns two dates; nothing in this class sets it
     * back to false.
     */
    var filterApplied = false
    /**
     * Starts as now; onCreate moves it back 29 days, so the default window is 30 days including
     * today.
     */
    private var startDate = Calendar.getInstance()
    /**
     * Null means an open-ended range: updateDateText then shows the translated "all ever" label
     * instead of two dates.
     */
    private var endDate: Calendar? = Calendar.getInstance()
    private val fromKey = "fromTag"
    private val byBroadcastKey = "byBroadcastTag"

    /**
     * Element keys last confirmed in the filter dialog; a copy is passed back to the dialog so it
     * opens with them preselected.
     */
    var filterTypes: List<String> = emptyList()

    /**
     * Sub-item ids last confirmed in the filter dialog; replaced only when the dialog reports a
     * non-null list.
     */
    var filterAreas: List<String> = emptyList()



    /**
     * Injection runs at construction, so injected fields are filled before onCreate or any other
     * lifecycle callback.
     */
    init {
        AppComponentHolder.instance.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_contact_your_audience)
        applyLightStatusBar(findViewById(ViewIds.contactAudienceRootView), findViewById(ViewIds.header))

        // Today minus 29 days: if today is day 30 of a month, the window starts on day 1 of that
        // month.
        startDate.add(Calendar.DAY_OF_MONTH, -29)


        // The adapter must exist before the observers submit data to it and before loadAudience
        // refreshes it.
        setupRecyclerView()
        updateDateText()
        setupPlaceholder()
        observeViewModels()
        loadAudience()

        setupClickListeners()


    }

    /**
     * Each listener brackets its action with ClickTracer.begin and end, and the finally block
     * makes sure end runs even if the action throws.
     */
    private fun setupClickListeners() {
        findViewById<ImageView>(ViewIds.searchView).setOnClickListener { view: View ->
            ClickTracer.begin(view)
            try {
                openSearchFragment()
            } finally {
                ClickTracer.end()
            }
        }

        findViewById<FrameLayout>(ViewIds.filterBy).setOnClickListener { view: View ->
            ClickTracer.begin(view)
            try {
                showFilterElementDialog()
            } finally {
                ClickTracer.end()
            }
        }

        findViewById<TextViewFontNunitoRegular>(ViewIds.dateText).setOnClickListener { view: View ->
            ClickTracer.begin(view)
            try {
                showDateFilterDialog()
            } finally {
                ClickTracer.end()
            }
        }

        findViewById<ImageView>(ViewIds.back_button).setOnClickListener { view: View ->
            ClickTracer.begin(view)
            try {
                finish()
            } finally {
                ClickTracer.end()
            }
        }
    }

    /**
     * super runs first, which pops the search fragment if one is on the back stack. loadAudience
     * then reloads the list with the current search query.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        loadAudience()
    }


    private fun setupRecyclerView() {

        // The RecyclerView itself never scrolls vertically; it only shows its rows at full height.
        val layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean = false
        }

        findViewById<RecyclerView>(ViewIds.recycler).layoutManager = layoutManager
        findViewById<RecyclerView>(ViewIds.recycler).addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        // The initial category matches the first entry of the filter dialog, the default before
        // any filter is confirmed.
        adapter = AudienceAdapter("aud_filter_by_option1", null)

        adapter.addLoadStateListener { loadState ->

            // force UI thread execution
            findViewById<WaveLoader>(ViewIds.loader).post {
                // The loader shows while either the first page or a following page is loading.
                val isLoading = loadState.refresh is LoadState.Loading || loadState.append is LoadState.Loading
                findViewById<WaveLoader>(ViewIds.loader).isVisible = isLoading

                if (!isLoading) {
                    // The empty message appears only once loading has stopped, no more pages exist
                    // in either direction and the adapter holds no rows. Any other idle state
                    // hides it.
                    if (loadState.append.endOfPaginationReached
                        && loadState.prepend.endOfPaginationReached
                        && adapter.itemCount == 0
                    ) {
                        showEmptyCaseMessage()
                        findViewById<TextViewFontNunitoRegular>(ViewIds.emptyCaseText).isVisible = true
                    } else {
                        findViewById<TextViewFontNunitoRegular>(ViewIds.emptyCaseText).isVisible = false
                    }
                }
            }
        }


        findViewById<RecyclerView>(ViewIds.recycler).adapter = adapter

        adapter.clickListener = (object : AudienceAdapter.AudienceClickListener {
            override fun onItemClick(item: AudienceItem) {
                // The detail screen gets the same range the list uses; endDate may be null for an
                // open-ended range.
                ActivityNavigator.instance.openContactYourAudienceUser(this@ContactYourAudienceActivity, item,startDate,endDate, null)
            }
        })
    }

    private fun loadAudience() {
        findViewById<TextViewFontNunitoRegular>(ViewIds.emptyCaseText).isVisible = false
        // Returning to the top keeps the reloaded first page in view.
        findViewById<RecyclerView>(ViewIds.recycler).scrollToPosition(0)

        viewModel.request.from = DateUtil.convertCalendarToServerFormat(startDate)
        viewModel.request.to = DateUtil.convertCalendarToServerFormat(endDate)
        // Search is taken from the current query here, so every reload through this method keeps
        // any active search text.
        viewModel.request.liveId = null
        viewModel.request.search = viewModel.searchQuery.value?.takeIf { it.isNotEmpty() }

        // With an empty selection, types and areas keep whatever values the request already held.
        if (viewModel.selectedFilters.isNotEmpty()) {
            viewModel.request.types = FilterMapper.toAudioTransactionTypes(viewModel.selectedFilters)?.let { ArrayList(it) }
            viewModel.request.areas = FilterMapper.toAudioFilterTypes(viewModel.selectedFilters)?.let { ArrayList(it) }
        }

        // The same page reset comes before every adapter refresh in this class.
        viewModel.request.pageNum = -1


        // refresh makes the paging source load again from the request fields set above.
        adapter.refresh()

    }


    private fun observeViewModels() {
        // Collection runs in the activity's lifecycle scope, so it stops when the activity is
        // destroyed.
        lifecycleScope.launch {
            viewModel.audienceFlow.collect { pagingData ->
                adapter.submitData(pagingData)
            }
        }


        // A non-empty query swaps the back button and title for the query text and a clear button,
        // then refreshes with that query while keeping the current dates and filters. An empty or
        // null query restores the header.
        viewModel.searchQuery.observe(this) { query ->

            findViewById<ImageView>(ViewIds.clearSearch).post {
                if (!query.isNullOrEmpty()) {

                    findViewById<ImageView>(ViewIds.clearSearch).visibility = View.VISIBLE
                    findViewById<TextView>(ViewIds.searchQuery).visibility = View.VISIBLE
                    findViewById<TextView>(ViewIds.searchQuery).text = query
                    findViewById<ImageView>(ViewIds.back_button).visibility = View.GONE
                    findViewById<TextViewFontNunitoBold>(ViewIds.headerTitle).visibility = View.GONE

                    // The search is written straight into the request instead of calling
                    // loadAudience, which would also reset the dates and filters.
                    viewModel.request.search = query
                    viewModel.request.pageNum = -1
                    adapter.refresh()

                    findViewById<ImageView>(ViewIds.clearSearch).setOnClickListener { view: View ->
                        ClickTracer.begin(view)
                        try {
                            // Setting the query to empty makes this observer run its else branch,
                            // which restores the header.
                            viewModel.searchQuery.value = ""
                            viewModel.request.search = null
                            viewModel.request.pageNum = -1
                            loadAudience()
                        } finally {
                            ClickTracer.end()
                        }
                    }

                } else {
                    findViewById<ImageView>(ViewIds.clearSearch).visibility = View.GONE
                    findViewById<TextView>(ViewIds.searchQuery).visibility = View.GONE
                    findViewById<ImageView>(ViewIds.back_button).visibility = View.VISIBLE
                    findViewById<TextViewFontNunitoBold>(ViewIds.headerTitle).visibility = View.VISIBLE
                }
            }
        }
    }

    private fun updateDateText() {
        // Example output: "dd/MM/yyyy - dd/MM/yyyy" with both ends filled in. An English locale
        // keeps the digits and separators fixed whatever the device language is.
        if ((startDate != null) && (endDate != null)) {
            val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
            val fromStr = sdf.format(startDate.time)
            val toStr = sdf.format(endDate!!.time)
            findViewById<TextViewFontNunitoRegular>(ViewIds.dateText).text = "$fromStr - $toStr"
        } else {
            findViewById<TextViewFontNunitoRegular>(ViewIds.dateText).text =
                TranslatorHolder.translator("aud_all_ever")
        }
    }

    private fun showFilterElementDialog() {
        // There are seven top-level options. Only the second and fourth carry sub-items; the
        // fourth lacks the pay-per entry that the second has.
        val filterElements = arrayListOf(
            FilterDialog.FilterElement("aud_filter_by_option1", emptyList()),
            FilterDialog.FilterElement("aud_filter_by_option2", listOf(

                "aud_option_gift",
                "aud_option_uncover_image",
                "aud_option_uncover_video",
                "aud_option_uncover_audio",
                "aud_option_time_based",
                "aud_option_pay_per"
            )),
            FilterDialog.FilterElement("aud_filter_by_option7", emptyList()),
            FilterDialog.FilterElement("aud_filter_by_option3", listOf(
                "aud_option_gift",
                "aud_option_uncover_image",
                "aud_option_uncover_video",
                "aud_option_uncover_audio",
                "aud_option_time_based"
            )),
            FilterDialog.FilterElement("aud_filter_by_option4", emptyList()),
            FilterDialog.FilterElement("aud_filter_by_option5", emptyList()),
            FilterDialog.FilterElement("aud_filter_by_option6", emptyList())
        )

        val dialog = FilterDialog.newInstance(
            TranslatorHolder.translator("aud_filtered_by"),
            filterElements,
            ArrayList(filterTypes),
            ArrayList(filterAreas),

            true,true)
        // An empty selection is ignored. Otherwise the first selected element becomes the category
        // for the view model, the adapter and the dropdown label, and the list reloads.
        dialog.onConfirm = { selectedElements, selectedItemIds ->

            if(selectedElements.isNotEmpty()) {

                filterTypes = selectedElements

                if (selectedItemIds != null)
                    filterAreas = selectedItemIds

                viewModel.updateFilter(selectedElements[0], selectedItemIds)
                adapter.updateFilter(selectedElements[0], selectedItemIds)
                findViewById<TextViewWithKey>(ViewIds.filterDropdown).text =
                    TranslatorHolder.translator(selectedElements[0])

                loadAudience()
            }
        }

        // On cancel the dialog's done button is enabled again and turned red_3.
        dialog.onCancel = {
            dialog.requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.done).isEnabled = true
            dialog.requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.done).setTextColor(ContextCompat.getColor(baseContext, R.color.red_3))
        }

        dialog.show(supportFragmentManager, "FilterElementDialog")
    }

    private fun openSearchFragment() {
        // The search fragment replaces the whole root view and goes on the back stack, so Back
        // returns here through onBackPressed, which reloads the list.
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.contactAudienceRootView,
                ContactYourAudienceSearchFragment(),
                ContactYourAudienceSearchFragment::class.java.simpleName
            )
            .addToBackStack(ContactYourAudienceSearchFragment::class.java.simpleName)
            .commit()
    }

    private fun showDateFilterDialog() {
        val dateFilterFragment = DateFilterDialog.newInstance(true)
        // The dialog's own start date is moved back 29 days to match the activity's default 30-day
        // window.
        dateFilterFragment.startDate?.add(Calendar.DAY_OF_MONTH, -29)

        dateFilterFragment.resultListener = { calendarsList ->

            if (calendarsList == null || calendarsList.isEmpty() || calendarsList.size < 2) {
                val cal = Calendar.getInstance()
                cal.add(Calendar.YEAR, -30)
                startDate = cal
                endDate = null
            } else {
                // Index 0 is the start and index 1 is the end; any further entries are ignored.
                startDate = calendarsList[0]
                endDate = calendarsList[1]
                filterApplied = true
            }
            loadAudience()
            updateDateText()
        }

        dateFilterFragment.show(supportFragmentManager, "FilterByDateDialog")
    }

    private fun setupPlaceholder() {
    }

    private fun showEmptyCaseMessage() {
        // The translated text must contain the placeholder key, and its position decides where the
        // marked part's spans go.
        val fullText = AppModelManager.getInstance().translate("lv_contact_audience_empty_case")
        val markedPartKey = "<\$marked_part\$>"
        val markedPart = AppModelManager.getInstance().translate("lv_contact_audience_empty_case_marked_part")
        val key = fullText.replace(markedPartKey, markedPart)
        val spannableString = SpannableString(key)

        // The index is taken from fullText before replacement. Text before the placeholder does
        // not change, so the index still holds in key. Example: "Go <$marked_part$> now" with
        // "live" gives "Go live now", start 3 and end 7, covering "live".
        val markedStart = fullText.indexOf(markedPartKey)
        val markedEnd = markedStart + markedPart.length
        val markedColor = ContextCompat.getColor(this, R.color.red_3)

        spannableString.setSpan(
            ForegroundColorSpan(markedColor),
            markedStart,
            markedEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Tapping the marked part starts a live broadcast from this activity.
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                BroadcastFlowManager.startStreamingFlow(
                    this@ContactYourAudienceActivity,
                    this@ContactYourAudienceActivity.supportFragmentManager,
                    MediaSourceType.Live
                )
            }
        }

        spannableString.setSpan(
            clickableSpan,
            markedStart,
            markedEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // LinkMovementMethod is needed for the ClickableSpan to receive taps at all.
        findViewById<TextViewFontNunitoRegular>(ViewIds.emptyCaseText).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextViewFontNunitoRegular>(ViewIds.emptyCaseText).text = spannableString
    }

}
