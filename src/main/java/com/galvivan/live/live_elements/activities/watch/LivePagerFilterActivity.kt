/*
 * Lets the user pick filters for a live video feed (sort order, search type, gender, countries,
 * search term and tags) and returns them to the caller as a result intent. onCreate reads the
 * starting state from the launching intent's extras into fields, then wires the buttons and paints
 * them from those fields. Each tap changes one field and repaints only its button group. Countries
 * and the search term come from child activities through result launchers, and tags come from a
 * tag fragment and a picker dialog. Apply, or a returned search term, packs the fields into the
 * result and finishes.
 */
package com.galvivan.live.live_elements.activities.watch

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.databinding.ActivityLivePagerFilterBinding
import app.feed.TrackingHelper
import app.live.broadcast.AppPreferences
import app.resources2.ViewIds
import com.bumptech.glide.Glide
import com.galvivan.live.R
import com.galvivan.live.connectivity.apiservices.SearchApiService
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.broadcast.LiveSearchActivity
import com.galvivan.live.gui.fragments.peoplegroups.filter.FilterCountriesActivity
import com.galvivan.live.live_elements.entities.BaseTag
import com.galvivan.live.live_elements.fragments.SelectedTagsFragment
import com.galvivan.live.models.HashTag
import com.galvivan.live.models.broadcast.LiveSearchResult
import com.galvivan.live.models.enums.VideoSearchType
import com.galvivan.live.models.enums.VideoSort
import com.galvivan.live.util.Util
import com.galvivan.live.util.extensions.fixMediaPath
import tracing.ClickTracer
import ui.tags.MyTagsFragment
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import java.util.UUID

class LivePagerFilterActivity : BaseActivity() {

    /**
     * Assigned in onCreate and used by almost every other method, so none of them may run before
     * onCreate has inflated it.
     */
    lateinit var binding: ActivityLivePagerFilterBinding
    /**
     * The chosen search term. Null means no term, which updateSearchResultView shows as the plain
     * search bar. It is returned under "searchedTerm", even when null.
     */
    private var searchResult: LiveSearchResult? = null

    /**
     * Set only from the intent, the three gender handlers and resetFilters. It is returned as
     * "genderFilterType" and also passed to the country picker as "gender".
     */
    private var genderType = 0  //0 = all, 1 = male, 2 = female

    /**
     * Starts as ALL and stays ALL when the intent has no "searchType" key. resetFilters restores
     * this same default.
     */
    private var searchType = VideoSearchType.ALL
    /**
     * Starts as CREATED unless the intent carries "orderBy", and resetFilters restores CREATED.
     */
    private var sortOrder = VideoSort.CREATED

    /**
     * Kept as one list instance and changed in place. Order matters because updateCountryFlags
     * shows flags for the first three entries only. It is returned to the caller as a list of
     * country codes, not objects.
     */
    private val selectedCountries = ArrayList<SearchApiService.GetCountriesOutput>()
    /**
     * The tags the tags fragment displays: the suggested tags followed by any chosen tags that are
     * not among them. isSelected marks the chosen ones.
     */
    private var hashTags = ArrayList<HashTag>()
    /**
     * Texts of the chosen tags. This list, not hashTags, is what applyFilters returns under
     * "tags".
     */
    private var searchTags = ArrayList<String>()
    /**
     * Declared as field initializers so both launchers are registered while the activity is being
     * constructed, which the Activity Result API requires before the activity is started. Results
     * from the country picker go to onCountriesResult.
     */
    private val countriesLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onCountriesResult(result)
        }

    /**
     * Results go to onSearchResult, which applies the filters and closes this screen straight
     * away.
     */
    private val liveSearchLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onSearchResult(result)
        }


    /**
     * Fields must be filled from the extras before the setup and update calls, because the update
     * methods only paint from the current field values.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLivePagerFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // With no extras at all, every field keeps its default and the screen opens on all types,
        // newest first, any gender and all countries.
        intent.extras?.apply {
            if (containsKey("searchType")) {
                searchType =
                    VideoSearchType.fromInt(this.getInt("searchType", VideoSearchType.ALL.value))!!
            }
            if (containsKey("orderBy")) {
                sortOrder = VideoSort.fromString(this.getString("orderBy", VideoSort.CREATED.value))!!
            }
            if (containsKey("selectedCountries")) {
               // The extra holds country codes, and each code is turned back into a country object
               // through AppPreferences. A code that yields no object there is skipped, so the
               // list can end up shorter than the extra.
               this.getStringArrayList("selectedCountries")?.forEach {
                   AppPreferences.getInstance().getCountryFilter(it)
                       ?.let { country -> selectedCountries.add(country) }
               }
            }
            // A missing key gives null, which means no search term.
            searchResult = this.getParcelable<LiveSearchResult>("searchedTerm")
            // A missing key gives 0, the "all genders" value.
            genderType = this.getInt("genderFilterType")
            if (this.containsKey("searchTags"))
                // The incoming key is "searchTags", but applyFilters returns the tags under
                // "tags".
                searchTags.addAll(this.getStringArrayList("searchTags") as ArrayList<String>)
        }

        setupSortButtons()
        updateSortButtons()
        setupGenderButtons()
        updateGenderButtons()
        setupSearchButton()
        updateSearchTypeButtons()
        setupSearchTypeButtons()
        setupBiteListener()
        updateSearchResultView()
        setupSearchClearButtons()
        // Must run before setupTagsFragment, which hands hashTags to the fragment and merges the
        // ones already selected.
        loadRecommendedTags()
        setupTagsFragment()
        setupApplyButton()
        updateCountryFlags()
        binding.close.setOnClickListener(::onCloseClick)
    }

    /**
     * Every click handler below follows this pattern: ClickTracer.begin and end are always paired
     * through finally, even when the handler throws.
     */
    private fun onCloseClick(view: View) {
        ClickTracer.begin(view)
        try {
            onCloseSelected(view)
        } finally {
            ClickTracer.end()
        }
    }

    /**
     * Finishes without setResult, so the caller gets the default cancelled result and none of the
     * changes made here.
     */
    private fun onCloseSelected(view: View) {
        finish()
    }


    private fun onApplyClick(view: View) {
        ClickTracer.begin(view)
        try {
            onApplySelected(view)
        } finally {
            ClickTracer.end()
        }
    }

    private fun onApplySelected(view: View) {
        applyFilters()
    }

    private fun onGenderMaleClick(view: View) {
        ClickTracer.begin(view)
        try {
            onGenderMaleSelected(view)
        } finally {
            ClickTracer.end()
        }
    }

    /**
     * Repaints only when the value actually changes, so tapping the already active option does
     * nothing. The other gender, search type and sort handlers work the same way.
     */
    private fun onGenderMaleSelected(view: View) {
        if (genderType != 1) {
            genderType = 1
            updateGenderButtons()
        }
    }

    private fun onGenderFemaleClick(view: View) {
        ClickTracer.begin(view)
        try {
            onGenderFemaleSelected(view)
        } finally {
            ClickTracer.end()
        }
    }

    private fun onGenderFemaleSelected(view: View) {
        if (genderType != 2) {
            genderType = 2
            updateGenderButtons()
        }
    }

    private fun onGenderAnyClick(view: View) {
        ClickTracer.begin(view)
        try {
            onGenderAnySelected(view)
        } finally {
            ClickTracer.end()
        }
    }

    private fun onGenderAnySelected(view: View) {
        if (genderType != 0) {
            genderType = 0
            updateGenderButtons()
        }
    }

    private fun onSearchBarClick(view: View) {
        ClickTracer.begin(view)
        try {
            onSearchBarSelected(view)
        } finally {
            ClickTracer.end()
        }
    }

    private fun onSearchBarSelected(view: View) {
        launchLiveSearch()
    }


    private fun onFollowingClick(view: View) {
        ClickTracer.begin(view)
        try {
            onFollowingSelected(view)
        } finally {
            ClickTracer.end()
        }
    }

    private fun onFollowingSelected(view: View) {
        if (searchType != VideoSearchType.FOLLOWING) {
            searchType = VideoSearchType.FOLLOWING
            updateSearchTypeButtons()
        }
    }

    private fun onAllTypeClick(view: View) {
        ClickTracer.begin(view)
        try {
            onAllTypeSelected(view)
        } finally {
            ClickTracer.end()
        }
    }

    private fun onAllTypeSelected(view: View) {
        if (searchType != VideoSearchType.ALL) {
            searchType = VideoSearchType.ALL
            updateSearchTypeButtons()
        }
    }

    private fun onMatchMeClick(view: View) {
        ClickTracer.begin(view)
        try {
            onMatchMeSelected(view)
        } finally {
            ClickTracer.end()
        }
    }

    private fun onMatchMeSelected(view: View) {
        if (searchType != VideoSearchType.MATCH_ME) {
            searchType = VideoSearchType.MATCH_ME
            updateSearchTypeButtons()
        }
    }

    private fun onSortCreatedClick(view: View) {
        ClickTracer.begin(view)
        try {
            onSortCreatedSelected(view)
        } finally {
            ClickTracer.end()
        }
    }

    private fun onSortCreatedSelected(view: View) {
        if (sortOrder != VideoSort.CREATED) {
            sortOrder = VideoSort.CREATED
            updateSortButtons()
        }
    }


    private fun onSortViewsClick(view: View) {
        ClickTracer.begin(view)
        try {
            onSortViewsSelected(view)
        } finally {
            ClickTracer.end()
        }
    }

    private fun onSortViewsSelected(view: View) {
        if (sortOrder != VideoSort.VIEWS) {
            sortOrder = VideoSort.VIEWS
            updateSortButtons()
        }
    }

    private fun onSortCreditsClick(view: View) {
        ClickTracer.begin(view)
        try {
            onSortCreditsSelected(view)
        } finally {
            ClickTracer.end()
        }
    }

    private fun onSortCreditsSelected(view: View) {
        if (sortOrder != VideoSort.CREDITS) {
            sortOrder = VideoSort.CREDITS
            updateSortButtons()
        }
    }

    private fun onClearSearchClick(view: View) {
        ClickTracer.begin(view)
        try {
            onClearSearchSelected(view)
        } finally {
            ClickTracer.end()
        }
    }

    /**
     * Clears only the term and shows the search bar again. The change reaches the caller only if
     * Apply is pressed afterwards.
     */
    private fun onClearSearchSelected(view: View) {
        searchResult = null
        updateSearchResultView()
    }

    private fun onOpenSearchClick(view: View) {
        ClickTracer.begin(view)
        try {
            onOpenSearchSelected(view)
        } finally {
            ClickTracer.end()
        }
    }

    /**
     * Shares launchLiveSearch with the search bar tap, so "new search" and the first search open
     * the same screen.
     */
    private fun onOpenSearchSelected(view: View) {
        launchLiveSearch()
    }


    private fun onCountriesClick(view: View) {
        ClickTracer.begin(view)
        try {
            onCountriesSelected(view)
        } finally {
            ClickTracer.end()
        }
    }

    /**
     * Sends the current country objects and the gender value to the picker, along with the fixed
     * "screenType" value as given.
     */
    private fun onCountriesSelected(view: View) {
        val intent = Intent(this, FilterCountriesActivity::class.java)
        intent.putExtra("selectedCountries", selectedCountries)
        intent.putExtra("screenType", 2)
        intent.putExtra("gender", genderType)
        countriesLauncher.launch(intent)
    }

    /**
     * Starts the search screen with no extras, so it does not receive the current term.
     */
    private fun launchLiveSearch() {
        val intent = Intent(this, LiveSearchActivity::class.java)
        liveSearchLauncher.launch(intent)
    }


    /**
     * Only RESULT_OK with non-null data and extras counts, and a cancel leaves everything as it
     * was. A chosen term resets search type, gender, sort and countries to their defaults and then
     * applies at once. The caller therefore gets the new term and the current tags, but not the
     * earlier gender, sort or country choices.
     */
    private fun onSearchResult(result: ActivityResult) {
        val data = result.data
        if (result.resultCode == RESULT_OK && data != null) {
            val extras = data.extras
            if (extras != null) {
                searchResult = data.getParcelableExtra("term")
                resetFilters()
                applyFilters()
            }
        }
    }

    /**
     * Only RESULT_OK with data and extras replaces the list. The new list is then saved to
     * AppPreferences and the flags are redrawn. A cancel keeps the previous countries.
     */
    private fun onCountriesResult(result: ActivityResult) {
        val data = result.data
        if (result.resultCode == RESULT_OK && data != null) {
            val extras = data.extras
            if (extras != null) {
                // The field is cleared first. The local val on the next line shadows it, which is
                // why the field is reached through this.selectedCountries.
                selectedCountries.clear()
                val selectedCountries  = data.getParcelableArrayListExtra<SearchApiService.GetCountriesOutput>("selectedCountries")
                this.selectedCountries.addAll(selectedCountries!!)
                AppPreferences.getInstance().saveCountryFilters(this.selectedCountries)
                updateCountryFlags()
            }
        }
    }

    /**
     * All three buttons are reset first and one is then highlighted. Any search type other than
     * FOLLOWING or MATCH_ME highlights "all users".
     */
    private fun updateSearchTypeButtons() {
        resetSearchTypeButtons()
        if (searchType == VideoSearchType.FOLLOWING) {
            binding.followingTxt.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.red
                )
            )
            binding.followingTxt.setBackgroundResource(R.drawable.people_filter_btn_bg)
        } else if (searchType == VideoSearchType.MATCH_ME) {
            binding.matchingMeTxt.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.red
                )
            )
            binding.matchingMeTxt.setBackgroundResource(R.drawable.people_filter_btn_bg)
        } else {
            binding.allUsersTxt.setTextColor(ContextCompat.getColor(this, R.color.red))
            binding.allUsersTxt.setBackgroundResource(R.drawable.people_filter_btn_bg)
        }

    }

    /**
     * The unselected look is prof_text_color_3 text with no background, because resource 0 removes
     * it.
     */
    private fun resetSearchTypeButtons() {
        binding.allUsersTxt.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.prof_text_color_3
            )
        )
        binding.allUsersTxt.setBackgroundResource(0)
        binding.followingTxt.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.prof_text_color_3
            )
        )
        binding.followingTxt.setBackgroundResource(0)

        binding.matchingMeTxt.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.prof_text_color_3
            )
        )
        binding.matchingMeTxt.setBackgroundResource(0)
    }

    /**
     * Each branch sets all three sort buttons itself, turning the chosen one red with its "on"
     * icon and background and the other two grey with their "off" icons. A sortOrder outside these
     * three values leaves the buttons unchanged.
     */
    private fun updateSortButtons() {
        if (sortOrder == VideoSort.CREATED) {
            binding.sortByTimeTxt.setTextColor(ContextCompat.getColor(this, R.color.red))
            binding.sortByTimeLinearLayout.setBackgroundResource(R.drawable.people_filter_btn_bg)
            binding.sortByTimeIcon.setImageResource(R.drawable.sort_by_time_on_new)

            binding.sortByViewersTxt.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.prof_text_color_3
                )
            )
            binding.sortByViewersLinearLayout.setBackgroundResource(0)
            binding.sortByViewersIcon.setImageResource(R.drawable.sort_by_viewers_off_new)

            binding.sortByTrufflesTxt.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.prof_text_color_3
                )
            )
            binding.sortByTrufflesLinearLayout.setBackgroundResource(0)
            binding.sortByTrufflesIcon.setImageResource(R.drawable.sort_by_truffles_off_new)
        } else if (sortOrder == VideoSort.VIEWS) {
            binding.sortByTimeTxt.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.prof_text_color_3
                )
            )
            binding.sortByTimeLinearLayout.setBackgroundResource(0)
            binding.sortByTimeIcon.setImageResource(R.drawable.sort_by_time_off_new)

            binding.sortByViewersTxt.setTextColor(ContextCompat.getColor(this, R.color.red))
            binding.sortByViewersLinearLayout.setBackgroundResource(R.drawable.people_filter_btn_bg)
            binding.sortByViewersIcon.setImageResource(R.drawable.sort_by_viewers_on_new)

            binding.sortByTrufflesTxt.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.prof_text_color_3
                )
            )
            binding.sortByTrufflesLinearLayout.setBackgroundResource(0)
            binding.sortByTrufflesIcon.setImageResource(R.drawable.sort_by_truffles_off_new)
        } else if (sortOrder == VideoSort.CREDITS) {
            binding.sortByTimeTxt.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.prof_text_color_3
                )
            )
            binding.sortByTimeLinearLayout.setBackgroundResource(0)
            binding.sortByTimeIcon.setImageResource(R.drawable.sort_by_time_off_new)

            binding.sortByViewersTxt.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.prof_text_color_3
                )
            )
            binding.sortByViewersLinearLayout.setBackgroundResource(0)
            binding.sortByViewersIcon.setImageResource(R.drawable.sort_by_viewers_off_new)

            binding.sortByTrufflesTxt.setTextColor(ContextCompat.getColor(this, R.color.red))
            binding.sortByTrufflesLinearLayout.setBackgroundResource(R.drawable.people_filter_btn_bg)
            binding.sortByTrufflesIcon.setImageResource(R.drawable.sort_by_truffles_on_new)
        }
    }

    /**
     * 1 highlights male and 2 highlights female. Any other value, including 0, highlights "all".
     * Each branch sets the text, icon and background of all three options.
     */
    private fun updateGenderButtons() {
        if (genderType == 1) {
            binding.maleTxt.setTextColor(ContextCompat.getColor(this, R.color.red))
            binding.maleLinearLayout.setBackgroundResource(R.drawable.people_filter_btn_bg)
            binding.maleIcon.setTextColor(ContextCompat.getColor(this, R.color.red))

            binding.femaleTxt.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.prof_text_color_3
                )
            )
            binding.femaleLinearLayout.setBackgroundResource(0)
            binding.femaleIcon.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.prof_text_color_3
                )
            )

            binding.allGenderTxt.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.prof_text_color_3
                )
            )
            binding.allGenderLinearLayout.setBackgroundResource(0)
            binding.allGenderIcon.setTextColor(ContextCompat.getColor(this, R.color.prof_text_color_3))
        } else if (genderType == 2) {
            binding.maleTxt.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.prof_text_color_3
                )
            )
            binding.maleLinearLayout.setBackgroundResource(0)
            binding.maleIcon.setTextColor(ContextCompat.getColor(this, R.color.prof_text_color_3))

            binding.femaleTxt.setTextColor(ContextCompat.getColor(this, R.color.red))
            binding.femaleLinearLayout.setBackgroundResource(R.drawable.people_filter_btn_bg)
            binding.femaleIcon.setTextColor(ContextCompat.getColor(this, R.color.red))

            binding.allGenderTxt.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.prof_text_color_3
                )
            )
            binding.allGenderLinearLayout.setBackgroundResource(0)
            binding.allGenderIcon.setTextColor(ContextCompat.getColor(this, R.color.prof_text_color_3))
        } else {
            binding.maleTxt.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.prof_text_color_3
                )
            )
            binding.maleLinearLayout.setBackgroundResource(0)
            binding.maleIcon.setTextColor(ContextCompat.getColor(this, R.color.prof_text_color_3))

            binding.femaleTxt.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.prof_text_color_3
                )
            )
            binding.femaleLinearLayout.setBackgroundResource(0)
            binding.femaleIcon.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.prof_text_color_3
                )
            )

            binding.allGenderTxt.setTextColor(ContextCompat.getColor(this, R.color.red))
            binding.allGenderLinearLayout.setBackgroundResource(R.drawable.people_filter_btn_bg)
            binding.allGenderIcon.setTextColor(ContextCompat.getColor(this, R.color.red))
        }
    }

    /**
     * With no term, the search bar shows and the term, clear and new-search views are hidden. With
     * a term, the reverse holds: the term text is capped to the screen width minus Util.dpToPx(88)
     * and ellipsized at the end, so a long term does not push out the clear and new-search views.
     */
    private fun updateSearchResultView() {

        if (searchResult == null) {
            binding.searchTerm.visibility = View.GONE
            binding.clearSearchTerm.visibility = View.GONE
            binding.newSearch.visibility = View.GONE
            binding.searchWrapper.visibility = View.VISIBLE
        } else {
            binding.searchTerm.text = searchResult!!.key
            binding.searchTerm.visibility = View.VISIBLE
            binding.searchTerm.maxWidth = Util.getScreenDimensions(this).x - Util.dpToPx(88,this)
            binding.searchTerm.ellipsize = TextUtils.TruncateAt.END
            binding.clearSearchTerm.visibility = View.VISIBLE
            binding.newSearch.visibility = View.VISIBLE
            binding.searchWrapper.visibility = View.GONE
        }
    }

    /**
     * Everything is hidden first so the redraw does not depend on what was shown before. An empty
     * list shows only the "all countries" text. Otherwise up to three flags load through Glide
     * with a placeholder, and any extra countries are counted: for 5 countries, flags 0 to 2 show
     * and the label reads "+2".
     */
    private fun updateCountryFlags() {
        binding.country1.visibility = View.GONE
        binding.country2.visibility = View.GONE
        binding.country3.visibility = View.GONE
        binding.countriesMoreNum.visibility = View.GONE
        binding.allCountriesText.visibility = View.GONE
        if (selectedCountries.isEmpty()) {
            binding.allCountriesText.visibility = View.VISIBLE
        } else {
            binding.country1.visibility = View.VISIBLE
            Glide.with(this)
                .load(selectedCountries[0].flag?.fixMediaPath())
                .placeholder(R.drawable.truffle_placeholder)
                .into(binding.country1)
            if (selectedCountries.size > 1) {
                binding.country2.visibility = View.VISIBLE
                Glide.with(this)
                    .load(selectedCountries[1].flag?.fixMediaPath())
                    .placeholder(R.drawable.truffle_placeholder)
                    .into(binding.country2)
            }
            if (selectedCountries.size > 2) {
                binding.country3.visibility = View.VISIBLE
                Glide.with(this)
                    .load(selectedCountries[2].flag?.fixMediaPath())
                    .placeholder(R.drawable.truffle_placeholder)
                    .into(binding.country3)
            }
            if (selectedCountries.size > 3) {
                binding.countriesMoreNum.visibility = View.VISIBLE
                binding.countriesMoreNum.text = "+" + (selectedCountries.size - 3)
            }
        }
    }

    /**
     * The fragment gets the full tag list, and then the selected tags are merged in. Its listener
     * keeps searchTags in step with taps on the tags.
     */
    private fun setupTagsFragment() {
        val tagsFragment = binding.tagsFragment.getFragment() as SelectedTagsFragment<HashTag>

        tagsFragment.setTags(hashTags)
        val selectedTags = ArrayList<HashTag>()
        for (tag in hashTags) {
            if (tag.isSelected) {
                selectedTags.add(tag)
            }
        }
        tagsFragment.mergeTags(selectedTags)
        tagsFragment.setListener(object : SelectedTagsFragment.SelectedTagsListener {
            override fun onAddClicked() {
                openTagPicker(tagsFragment)
            }

            override fun onTagSelected(hashTag: BaseTag) {
                // The exact-text check keeps the same tag text from being added twice.
                if (!searchTags.contains(hashTag.text))
                    searchTags.add("" + hashTag.text)
            }

            override fun onTagRemoved(hashTag: BaseTag, tagView: View?) {
                // Matching ignores case. When nothing matches, tagToRemove is null and the list is
                // left unchanged.
                val tagToRemove =
                    searchTags.firstOrNull { t -> t.lowercase() == hashTag.text?.lowercase().toString() }
                searchTags.remove(tagToRemove)
            }
        })
        // Rendering needs a measured layout. In onCreate the root usually has not been laid out
        // yet and its width is 0, so rendering waits for the first layout pass that gives a
        // positive width.
        val rootWidth = binding.root.measuredWidth
        if(rootWidth > 0){
            tagsFragment.renderTags(false, addButtonResourceId = R.drawable.ic_more_tags, isClickable = true)
        }else {
            binding.root.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener{
                override fun onGlobalLayout() {
                    if(binding.root.measuredWidth > 0) {
                        // The listener removes itself first, so the tags render only once and not
                        // on every later layout pass.
                        binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        tagsFragment.renderTags(false, addButtonResourceId = R.drawable.ic_more_tags, isClickable = true)
                    }
                }

            })
        }
    }

    /**
     * Opens the tag picker dialog seeded with the current searchTags. When Done is pressed,
     * searchTags is replaced by the picked texts and hashTags is rebuilt, and then the fragment
     * merges the picks and renders again.
     */
    fun openTagPicker(tagsFragment: SelectedTagsFragment<HashTag>) {
        val fragment = MyTagsFragment.newInstance(
            true,
            false,
            MyTagsFragment.TagsFragmentType.EXPLORE_FILTER,
            this.searchTags,
            false
        )
        fragment.setOnDoneClickedListener(object : MyTagsFragment.OnDoneClickedListener {
            override fun onDoneClicked(selectedHashTags: java.util.ArrayList<HashTag>, notifyWhenLive: Boolean) {
                searchTags.clear()
                hashTags.clear()
                // Rebuilds hashTags from the suggested tags stored in AppPreferences, each with a
                // new id. Tags added earlier that are not suggestions are dropped here and come
                // back only if they were picked again.
                hashTags.addAll(AppPreferences.getInstance().getStringList("suggestedLiveTags").map { HashTag(it,true,UUID.randomUUID()) } + ArrayList<HashTag>())

                selectedHashTags.forEach {
                    it.colorPallet = null
                    it.isSelected=true
                    searchTags.add(it.text!!)
                    // A picked tag whose text equals a suggested tag marks that suggestion
                    // selected and is not added as a second entry. For example, suggestions [a, b]
                    // and picks [b, c] give hashTags [a, b (selected), c] and searchTags [b, c].
                    var found = false
                    hashTags.forEach { hashTag ->
                        if(hashTag.text == it.text){
                            hashTag.isSelected=true
                            found=true
                        }
                    }
                    if(!found)
                        hashTags.add(it)
                }
                tagsFragment.mergeTags(selectedHashTags)
                tagsFragment.renderTags(false, addButtonResourceId = R.drawable.ic_more_tags, isClickable = true)
            }
        })
        fragment.show(supportFragmentManager, MyTagsFragment::class.java.simpleName)
    }

    /**
     * Builds hashTags from the stored suggestions, with the fourth argument marking those already
     * in searchTags. Search tags that are not suggestions are then added as selected. For example,
     * suggestions [x, y] and searchTags [y, z] give [x, y (selected), z (selected)].
     */
    private fun loadRecommendedTags() {
        val recommendedTagsStrings = AppPreferences.getInstance().getStringList("suggestedLiveTags")
        hashTags.addAll(
            ArrayList(
                recommendedTagsStrings.map {
                    HashTag(
                        it,
                        true,
                        UUID.randomUUID(),
                        searchTags.contains(it)
                    )
                })
        )
        searchTags.forEach {
            if(!recommendedTagsStrings.contains(it)){
                hashTags.add(HashTag(it, true, UUID.randomUUID(), true))
            }
        }
    }

    /**
     * Builds the result from the current fields, then tracks the event, sets RESULT_OK and
     * finishes.
     */
    private fun applyFilters() {
        val data = Intent()
        data.putExtra("orderBy", sortOrder.value)
        data.putExtra("searchType", searchType.value)
        data.putExtra("genderFilterType", genderType)
        // "selectedCountries" holds codes and is left out when the list is empty. An absent key
        // therefore means "all countries", which matches the containsKey check in onCreate on the
        // next open.
        if (selectedCountries.isNotEmpty()) {
            data.putExtra(
                "selectedCountries",
                ArrayList(selectedCountries.map { country -> country.code })
            )
        }
        data.putExtra("searchedTerm", searchResult)
        data.putExtra("tags", searchTags)
        trackFilterApplied()
        setResult(RESULT_OK, data)
        finish()
    }


    /**
     * Sends country names, a gender label and two booleans for the search type to TrackingHelper.
     * Sort order, tags and the search term are not part of the event.
     */
    private fun trackFilterApplied() {
        val properties = buildJsonObject {
            putJsonArray("country_selected") {
                for(selectedCountry in selectedCountries) {
                    add(selectedCountry.name)
                }
            }
            put("gender_selected", when(genderType) {
                0 -> "None"
                1 -> "Male"
                2 -> "Female"
                else -> "Female"
            })
            put("following", searchType == VideoSearchType.FOLLOWING)
            put("matchingMe", searchType == VideoSearchType.MATCH_ME)
        }
        TrackingHelper.trackEvent("Feed Filter Applied", properties)
    }

    /**
     * Resets search type, gender, sort and countries, but leaves searchTags, searchResult and the
     * saved country filter in AppPreferences untouched. It does not repaint, because its only
     * caller applies and finishes right after.
     */
    private fun resetFilters() {
        searchType = VideoSearchType.ALL
        genderType = 0
        sortOrder = VideoSort.CREATED
        selectedCountries.clear()
    }

    private fun setupApplyButton() {
        // The result is returned only through this button or through a new search term. The close
        // button returns nothing.
        binding.apply.setOnClickListener(this::onApplyClick)
    }

    private fun setupGenderButtons() {
        binding.male.setOnClickListener(this::onGenderMaleClick)
        binding.female.setOnClickListener(this::onGenderFemaleClick)
        binding.allGender.setOnClickListener(this::onGenderAnyClick)
    }

    private fun setupSearchButton() {
        // Wires usersFromCard to the country picker, not to the search screen.
        binding.usersFromCard.setOnClickListener(this::onCountriesClick)
    }

    private fun setupBiteListener() {
        // The tap listener goes on the child found with ViewIds.clickBite inside searchWrapper
        // rather than on the wrapper itself, and it opens the search screen.
        binding.searchWrapper.findViewById<View>(ViewIds.clickBite).setOnClickListener(this::onSearchBarClick)
    }

    private fun setupSearchTypeButtons() {
        binding.following.setOnClickListener(this::onFollowingClick)
        binding.allUsers.setOnClickListener(this::onAllTypeClick)
        binding.matchingMe.setOnClickListener(this::onMatchMeClick)
    }

    private fun setupSortButtons() {
        binding.sortByTime.setOnClickListener(this::onSortCreatedClick)
        binding.sortByViewers.setOnClickListener(this::onSortViewsClick)
        binding.sortByTruffles.setOnClickListener(this::onSortCreditsClick)
    }

    /**
     * These two buttons are visible only while a term is set, as updateSearchResultView decides.
     */
    private fun setupSearchClearButtons() {
        binding.clearSearchTerm.setOnClickListener(this::onClearSearchClick)
        binding.newSearch.setOnClickListener(this::onOpenSearchClick)
    }
}
