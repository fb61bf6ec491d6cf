/*
 * Lets the user edit the people or group feed filters and hands them back to the caller as a
 * result Intent. onCreate reads the incoming extras (screen type, search name, picture-only flag,
 * sort order and a JSON list of FilterObject) into private fields. It then binds every click
 * listener and paints each chip from those fields. Each click handler changes one field and calls
 * the matching update method, so the fields always decide what the views show. The country and tag
 * pickers return through activity-result launchers that write into the same fields. applyFilters
 * serializes the fields into the same extras format onCreate parses, sets RESULT_OK, records a
 * tracking event and finishes.
 */
package com.galvivan.live.gui.fragments.peoplegroups.filter

import app.feed.TrackingHelper
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import com.galvivan.live.R
import com.galvivan.live.connectivity.apiservices.SearchApiService
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.tags.FilterTagActivityNewListView
import com.galvivan.live.live_elements.entities.BaseTag
import com.galvivan.live.live_elements.fragments.SelectedTagsFragment
import com.galvivan.live.models.FilterObject
import com.galvivan.live.models.HashTag
import com.galvivan.live.util.GsonHelper
import com.galvivan.live.util.Util
import com.galvivan.live.util.extensions.fixMediaPath
import app.databinding.FeedFilterBinding
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import app.live.broadcast.AppPreferences
import app.resources2.ViewIds
import ui.tags.MyTagsFragment
import tracing.ClickTracer
import app.ads.TranslatorHolder
import java.util.Locale
import java.util.UUID

/**
 * screenType 0 is the people screen. Every other branch in this class tests for 0, except
 * onViewersOrFollowersClicked, which tests for 1 to pick the group sort.
 */
class PeopleFeedFilterActivity : BaseActivity() {

    /**
     * 0 means all genders, 1 male and 2 female. Only 1 and 2 produce a filter entry in
     * applyFilters, and trackFilterApplied reports 0, 1 and any other value as None, Male and
     * Female.
     */
    private var gender = 0
    /**
     * Free-text term that comes from the name extra or the tag picker. applyFilters sends it as
     * the name extra when searchByName is true, otherwise it is appended to the interest tags.
     */
    private var searchText: String? = null
    private var searchByName = false
    private var screenType = 0 // 0 - People Filters , 1 - Group Filters
    /**
     * Adds a match filter on the people screen. Together with imagesOnly and notTalentsOnly it
     * decides whether the all-users chip is highlighted.
     */
    private var matchingMe = false
    /**
     * When true, updateTalentViews disables and dims the talent-level sort button. On the people
     * screen it also adds a nottalentsonly filter.
     */
    private var notTalentsOnly = false

    lateinit var binding: FeedFilterBinding
    /**
     * Tag chips handed to SelectedTagsFragment. They are built by loadSuggestedTags and rebuilt
     * from scratch when the tags dialog reports done.
     */
    private val hashTags = ArrayList<HashTag>()
    /**
     * Plain tag texts that become the interest filter. They are filled from the incoming filters,
     * the chip listener and the tags dialog, and only the chip listener checks for duplicates
     * before adding.
     */
    private var selectedTags = ArrayList<String>()
    /**
     * Defaults to true, so a caller that passes no isPictureOnly extra starts with the
     * picture-only chip on.
     */
    private var imagesOnly = true

    // sort by
    // 2 - Last Seen
    // 3 - Group Last Seen
    // 4 - Talent Level
    // 11 - num of folllowers
    // 12 - matching me for groups
    // 13 - viewers level for people
    private var orderBy = 2
    /**
     * Countries in pick order. The first three drive the flag images and any further ones are
     * counted in the +N badge. They are passed to the country picker and sent back as a country
     * filter of codes.
     */
    private val selectedCountries = ArrayList<SearchApiService.GetCountriesOutput>()
    /**
     * Assigned in onCreate only when the launching intent carries extras.
     */
    private lateinit var suggestedTags: ArrayList<String>
    /**
     * Receives the country picker result. A cancelled picker, or a result without extras, leaves
     * the previous selection untouched.
     */
    private val countriesLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            val intent = result.data
            if (result.resultCode == RESULT_OK && intent != null) {
                val bundle = intent.extras
                if (bundle != null) {
                    // The list is cleared first, so the returned list replaces the current
                    // selection instead of being merged into it.
                    selectedCountries.clear()
                    val selectedCountriesList =
                        intent.getParcelableArrayListExtra<SearchApiService.GetCountriesOutput>(
                            "selectedCountries"
                        )
                    selectedCountries.addAll(selectedCountriesList!!)
                    // The new selection is saved through AppPreferences before the flag row is redrawn.
                    AppPreferences.getInstance()
                        .saveCountryFilters(selectedCountries)
                    updateCountryFlags()
                }
            }
        }
    /**
     * Receives a single tag or name from the tag picker. A non-empty result starts a fresh search
     * right away: the filters are reset and applyFilters returns the result and finishes, so the
     * user does not come back to this screen for that pick. An empty or missing tag does nothing.
     */
    private val tagLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            val intent = result.data
            if (result.resultCode == RESULT_OK && intent != null) {
                val bundle = intent.extras
                if (bundle != null) {
                    if (bundle.containsKey("tag")) {
                        searchText = bundle.getString("tag")
                        if (!searchText.isNullOrEmpty()) {
                            // isName defaults to false, so a result without that key is treated as
                            // a tag and ends up in the interest list.
                            searchByName = bundle.getBoolean("isName", false)
                            // This order is required: resetFilters must run before applyFilters,
                            // otherwise the old gender, countries, tags and picture-only flag
                            // would go out with the new search.
                            resetFilters()
                            applyFilters()
                        }
                    }
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FeedFilterBinding.inflate(layoutInflater)

        setContentView(binding.root)

        applyLightStatusBar(binding.root, binding.header)

        val bundle = intent.extras
        // Without extras every field keeps its default: the people screen, picture-only on, sort
        // by last seen, and no search, tags or countries.
        if (bundle != null) {
            // 0 = people
            // 1 = groups
            screenType = bundle.getInt("screenType", 0)

            // A non-empty name becomes the current search and is marked as a name search. An empty
            // name leaves searchText empty, and the header views are not touched here.
            if (bundle.containsKey("name")) {
                searchText = bundle.getString("name")
                if (!searchText.isNullOrEmpty()) {
                    searchByName = true
                    updateSearchHeader()
                }
            }

            // isPictureOnly and orderBy override their defaults only when the key is present.
            if (bundle.containsKey("isPictureOnly")) {
                imagesOnly = bundle.getBoolean("isPictureOnly", true)
            }

            if (bundle.containsKey("orderBy")) {
                orderBy = bundle.getInt("orderBy", 2)
            }

            suggestedTags = ArrayList(
                AppPreferences.getInstance().getStringList(
                    if (screenType == 0) {
                        "suggestedProfileTags"
                    } else {
                        "suggestedGroupTags"
                    }
                )
            )

            // The filters extra is the JSON that applyFilters writes: a list of FilterObject, each
            // with a type string and a params JsonArray. Unknown types are ignored. male and
            // female both write to gender, so the last one in the list wins. For example,
            // FilterObject("female") followed by FilterObject("interest", ["music"]) gives gender
            // 2 and selectedTags [music].
            if (bundle.containsKey("filters")) {
                // read the filters
                val filtersType = object : TypeToken<ArrayList<FilterObject?>?>() {}.type
                val filters = GsonHelper.getBasicGson()
                    .fromJson<ArrayList<FilterObject>>(
                        bundle.getString("filters"),
                        filtersType
                    )

                for (filterObject in filters) {
                    when {
                        filterObject.type.equals("interest") -> {
                            val jsonArray = filterObject.params
                            if (jsonArray != null) {
                                for (tag in jsonArray) {
                                    // Each param is read with asString, so interest params are
                                    // expected to be JSON primitives.
                                    selectedTags.add(tag.asString)
                                }
                            }
                        }
                        filterObject.type.equals("male") -> {
                            gender = 1
                        }
                        filterObject.type.equals("female") -> {
                            gender = 2
                        }
                        filterObject.type.equals("match") -> {
                            matchingMe = true
                        }
                        filterObject.type.equals("nottalentsonly") -> {
                            notTalentsOnly = true
                        }
                        filterObject.type.equals("country") -> {
                            val jsonArray = filterObject.params
                            if (jsonArray != null) {
                                for (country in jsonArray) {
                                    // Codes are resolved through AppPreferences.getCountryFilter. A code
                                    // it cannot resolve is skipped, so that country is not shown
                                    // or sent back.
                                    val countryObject =
                                        AppPreferences.getInstance().getCountryFilter(country.asString)
                                    if (countryObject != null) {
                                        selectedCountries.add(countryObject)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // On the people screen the toggles and the gender row are wired and painted. The
        // matching-me sort slot is relabelled as sort by viewers level with its off icon, and
        // onViewersOrFollowersClicked maps that slot to orderBy 13.
        if (screenType == 0) {
            refreshFilterViews()
            bindCommonClicks()

            // set up the gender filter view
            updateGenderViews()
            bindGenderClicks()

            binding.matchingMeTxt.text = TranslatorHolder.getTranslator()("sort_by_viewers_level")
            binding.matchingMeIcon.setImageResource(R.drawable.sort_viewers_level_off)
        } else {
            // On the group screen every people-only control is hidden. numFollowers is made
            // INVISIBLE rather than GONE and also disabled, so it keeps its space in the layout
            // but cannot be tapped. The last-seen slot is relabelled as number of members.
            binding.filterByTitle.visibility = View.GONE
            binding.imagesOnly.visibility = View.GONE
            binding.matchingMeFilter.visibility = View.GONE
            binding.viewersOnly.visibility = View.GONE
            binding.allUsers.visibility = View.GONE
            binding.genderTtl.visibility = View.GONE
            binding.male.visibility = View.GONE
            binding.female.visibility = View.GONE
            binding.allGender.visibility = View.GONE

            binding.numFollowers.visibility = View.INVISIBLE
            binding.numFollowers.isEnabled = false

            binding.sortByLastSeenTxt.text =
                TranslatorHolder.getTranslator()("sort_by_num_members")
        }

        // The sort buttons are bound on both screens, and updateSortViews paints the orderBy read
        // from the extras.
        bindFilterClicks()
        updateSortViews()

        // countries
        bindCountriesClick()

        bindTagsBiteClick()

        bindSearchClicks()

        bindApplyClick()

        // These calls depend on onCreate having already restored selectedCountries and
        // selectedTags from the extras. selectTagsFragmentSetup also needs the hashTags that
        // loadSuggestedTags fills, so it must run after it.
        updateCountryFlags()

        loadSuggestedTags()

        selectTagsFragmentSetup()

        binding.close.setOnClickListener(::closeScreenTraced)
    }

    /**
     * Repaints only when the value actually changes. updateGenderViews redraws all three gender
     * chips, so exactly one of them is highlighted.
     */
    private fun selectMale() {
        if (gender != 1) {
            gender = 1
            updateGenderViews()
        }
    }

    /**
     * Click entry point. ClickTracer.end sits in finally, so the trace is closed even when the
     * handler throws. The other Traced methods below follow the same pattern.
     */
    private fun selectMaleTraced(view: android.view.View) {
        ClickTracer.start(view)
        try {
            selectMale()
        } finally {
            ClickTracer.end()
        }
    }

    private fun selectFemale() {
        if (gender != 2) {
            gender = 2
            updateGenderViews()
        }
    }

    private fun selectFemaleTraced(view: android.view.View) {
        ClickTracer.start(view)
        try {
            selectFemale()
        } finally {
            ClickTracer.end()
        }
    }

    private fun onTagsBiteClicked() {
        openTagPicker()
    }

    private fun onTagsBiteClickedTraced(view: android.view.View) {
        ClickTracer.start(view)
        try {
            onTagsBiteClicked()
        } finally {
            ClickTracer.end()
        }
    }

    /**
     * Tapping All sets gender to 0, which applyFilters turns into no gender entry at all.
     */
    private fun selectAllGender() {
        if (gender != 0) {
            gender = 0
            updateGenderViews()
        }
    }

    private fun selectAllGenderTraced(view: android.view.View) {
        ClickTracer.start(view)
        try {
            selectAllGender()
        } finally {
            ClickTracer.end()
        }
    }

    /**
     * The chosen chip gets red text and a red icon plus the selected background. The other two get
     * the neutral color, and background resource 0 removes their background. Any gender other than
     * 1 or 2 highlights All.
     */
    private fun updateGenderViews() {
        if (gender == 1) {
            binding.maleTxt.setTextColor(ContextCompat.getColor(this, R.color.red))
            binding.maleLinearLayout.setBackgroundResource(R.drawable.people_filter_btn_bg)
            binding.maleIcon.setTextColor(ContextCompat.getColor(this, R.color.red))

            binding.femaleTxt.setTextColor(ContextCompat.getColor(this, R.color.prof_text_color_3))
            binding.femaleLinearLayout.setBackgroundResource(0)
            binding.femaleIcon.setTextColor(ContextCompat.getColor(this, R.color.prof_text_color_3))

            binding.allGenderTxt.setTextColor(ContextCompat.getColor(this, R.color.prof_text_color_3))
            binding.allGenderLinearLayout.setBackgroundResource(0)
            binding.allGenderIcon.setTextColor(ContextCompat.getColor(this, R.color.prof_text_color_3))
        } else if (gender == 2) {
            binding.maleTxt.setTextColor(ContextCompat.getColor(this, R.color.prof_text_color_3))
            binding.maleLinearLayout.setBackgroundResource(0)
            binding.maleIcon.setTextColor(ContextCompat.getColor(this, R.color.prof_text_color_3))

            binding.femaleTxt.setTextColor(ContextCompat.getColor(this, R.color.red))
            binding.femaleLinearLayout.setBackgroundResource(R.drawable.people_filter_btn_bg)
            binding.femaleIcon.setTextColor(ContextCompat.getColor(this, R.color.red))

            binding.allGenderTxt.setTextColor(ContextCompat.getColor(this, R.color.prof_text_color_3))
            binding.allGenderLinearLayout.setBackgroundResource(0)
            binding.allGenderIcon.setTextColor(ContextCompat.getColor(this, R.color.prof_text_color_3))
        } else {
            binding.maleTxt.setTextColor(ContextCompat.getColor(this, R.color.prof_text_color_3))
            binding.maleLinearLayout.setBackgroundResource(0)
            binding.maleIcon.setTextColor(ContextCompat.getColor(this, R.color.prof_text_color_3))

            binding.femaleTxt.setTextColor(ContextCompat.getColor(this, R.color.prof_text_color_3))
            binding.femaleLinearLayout.setBackgroundResource(0)
            binding.femaleIcon.setTextColor(ContextCompat.getColor(this, R.color.prof_text_color_3))

            binding.allGenderTxt.setTextColor(ContextCompat.getColor(this, R.color.red))
            binding.allGenderLinearLayout.setBackgroundResource(R.drawable.people_filter_btn_bg)
            binding.allGenderIcon.setTextColor(ContextCompat.getColor(this, R.color.red))
        }
    }

    /**
     * With no term, the search wrapper is shown and the term chip, clear button and new-search
     * button are hidden; with a term, it is the other way round.
     */
    private fun updateSearchHeader() {
        if (searchText.isNullOrEmpty()) {
            binding.searchTerm.visibility = View.GONE
            binding.clearSearchTerm.visibility = View.GONE
            binding.newSearch.visibility = View.GONE
            binding.searchWrapper.visibility = View.VISIBLE
        } else {
            binding.searchTerm.text = searchText
            binding.searchTerm.visibility = View.VISIBLE
            binding.clearSearchTerm.visibility = View.VISIBLE
            binding.newSearch.visibility = View.VISIBLE
            binding.searchWrapper.visibility = View.GONE

            // The term's width is capped at the screen width minus 88dp and cut off with an
            // ellipsis at the end, leaving room beside it for the other header controls.
            binding.searchTerm.maxWidth =
                Util.getScreenDimensions(this).x - Util.dpToPx(88, this)
            binding.searchTerm.ellipsize = TextUtils.TruncateAt.END
        }
    }

    private fun closeScreenTraced(view: android.view.View) {
        ClickTracer.start(view)
        try {
            closeScreen()
        } finally {
            ClickTracer.end()
        }
    }

    private fun closeScreen() {
        this@PeopleFeedFilterActivity.finish()
    }

    /**
     * The picker's answer comes back through tagLauncher. screenType is passed under the key
     * 11141.
     */
    private fun openTagPicker() {
        val intent = Intent(
            this,
            FilterTagActivityNewListView::class.java
        )
        intent.putExtra("11141", screenType)
        tagLauncher.launch(intent)
    }

    /**
     * Clears the three boolean toggles only; gender, sort order, countries and tags stay as they
     * are. refreshFilterViews then lights the all-users chip, because updateApplyButton sees all
     * three toggles off.
     */
    private fun onAllUsersClicked() {
        imagesOnly = false
        matchingMe = false
        notTalentsOnly = false

        refreshFilterViews()
    }

    private fun onAllUsersClickedTraced(view: android.view.View) {
        ClickTracer.start(view)
        try {
            onAllUsersClicked()
        } finally {
            ClickTracer.end()
        }
    }

    private fun bindAllUsersClick() {
        binding.allUsers.setOnClickListener(::onAllUsersClickedTraced)
    }

    /**
     * Repaints every toggle chip from the fields. updateApplyButton runs last, and when no toggle
     * is on it re-enables the talentLevel button, and viewersOnly unless orderBy is 4.
     */
    private fun refreshFilterViews() {
        updateImagesOnlyViews()
        updateMatchingMeViews()
        updateTalentViews()
        updateApplyButton()
    }

    private fun bindMatchingMeClick() {
        binding.matchingMeFilter.setOnClickListener(::toggleMatchingMeTraced)
    }

    private fun bindGenderClicks() {
        binding.male.setOnClickListener(::selectMaleTraced)
        binding.female.setOnClickListener(::selectFemaleTraced)
        binding.allGender.setOnClickListener(::selectAllGenderTraced)
    }

    /**
     * The new value only reaches the result when applyFilters runs, and only on the people screen.
     */
    private fun toggleMatchingMe() {
        matchingMe = !matchingMe
        refreshFilterViews()
    }

    private fun toggleMatchingMeTraced(view: android.view.View) {
        ClickTracer.start(view)
        try {
            toggleMatchingMe()
        } finally {
            ClickTracer.end()
        }
    }

    /**
     * Red text on the selected background when the flag is on, the neutral color and no background
     * when it is off.
     */
    private fun updateMatchingMeViews() {
        if (matchingMe) {
            binding.matchingMeFilterTxt.setTextColor(
                ContextCompat.getColor(this, R.color.red)
            )
            binding.matchingMeFilterTxt.setBackgroundResource(R.drawable.people_filter_btn_bg)
        } else {
            binding.matchingMeFilterTxt.setTextColor(
                ContextCompat.getColor(this, R.color.prof_text_color_3)
            )
            binding.matchingMeFilterTxt.setBackgroundResource(0)
        }
    }

    private fun bindNotTalentsClick() {
        binding.viewersOnly.setOnClickListener(::toggleNotTalentsOnlyTraced)
    }

    private fun toggleNotTalentsOnly() {
        notTalentsOnly = !notTalentsOnly
        refreshFilterViews()
    }

    private fun toggleNotTalentsOnlyTraced(view: android.view.View) {
        ClickTracer.start(view)
        try {
            toggleNotTalentsOnly()
        } finally {
            ClickTracer.end()
        }
    }

    /**
     * In the UI, viewers only and the talent-level sort exclude each other. Turning this on
     * disables the talent-level button and sets its alpha to 0.5. updateSortViews does the reverse
     * for orderBy 4.
     */
    private fun updateTalentViews() {
        if (notTalentsOnly) {
            binding.viewersOnlyTxt.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.red
                )
            )
            binding.viewersOnlyTxt.setBackgroundResource(R.drawable.people_filter_btn_bg)

            // disable the talents filter button
            binding.talentLevel.isEnabled = false
            binding.talentLevel.alpha = 0.5f
        } else {
            binding.viewersOnlyTxt.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.prof_text_color_3
                )
            )
            binding.viewersOnlyTxt.setBackgroundResource(0)

            // enable the talents filter button
            binding.talentLevel.isEnabled = true
            binding.talentLevel.alpha = 1.0f
        }
    }

    private fun bindImagesOnlyClick() {
        binding.imagesOnly.setOnClickListener(::toggleImagesOnlyTraced)
    }

    /**
     * Toggling also repaints the all-users chip through refreshFilterViews, since that chip
     * depends on this flag.
     */
    private fun toggleImagesOnly() {
        imagesOnly = !imagesOnly
        refreshFilterViews()
    }

    private fun toggleImagesOnlyTraced(view: android.view.View) {
        ClickTracer.start(view)
        try {
            toggleImagesOnly()
        } finally {
            ClickTracer.end()
        }
    }

    /**
     * Called only on the people screen, because on the group screen these views are hidden.
     */
    private fun bindCommonClicks() {
        bindImagesOnlyClick()
        bindMatchingMeClick()
        bindNotTalentsClick()
        bindAllUsersClick()
    }

    private fun updateImagesOnlyViews() {
        if (imagesOnly) {
            binding.imagesOnlyTxt.setTextColor(
                ContextCompat.getColor(this@PeopleFeedFilterActivity, R.color.red)
            )
            binding.imagesOnlyTxt.setBackgroundResource(R.drawable.people_filter_btn_bg)
        } else {
            binding.imagesOnlyTxt.setTextColor(
                ContextCompat.getColor(
                    this@PeopleFeedFilterActivity,
                    R.color.prof_text_color_3
                )
            )
            binding.imagesOnlyTxt.setBackgroundResource(0)
        }
    }

    /**
     * One button with two meanings: on the group screen it sorts by matching me (12), on the
     * people screen by viewers level (13). Tapping the sort that is already active does nothing.
     */
    private fun onViewersOrFollowersClicked() {
        if (screenType == 1) {
            // this is sort by matching me in groups
            if (orderBy != 12) {
                orderBy = 12
                updateSortViews()
            }
        } else {
            // this is sort by viewers level for people
            if (orderBy != 13) {
                orderBy = 13
                updateSortViews()
            }
        }
    }

    /**
     * Looks up the view with ViewIds.clickBite through findCachedViewById on the search wrapper,
     * and makes a tap on it open the tag picker.
     */
    private fun bindTagsBiteClick() {
        binding.searchWrapper.findViewById<View>(ViewIds.clickBite)
            .setOnClickListener(::onTagsBiteClickedTraced)
    }

    /**
     * Builds the chips: every suggested tag for this screen type, marked selected when
     * selectedTags contains it, followed by every selected tag that is not in the suggested list,
     * always marked selected. For example, suggested [a, b] and selected [b, c] give chips a
     * (off), b (on) and c (on). The comparison is exact and case-sensitive.
     */
    private fun loadSuggestedTags() {
        val suggestedTags =
            AppPreferences.getInstance().getStringList(
                if (screenType == 0) {
                    "suggestedProfileTags"
                } else {
                    "suggestedGroupTags"
                }
            )

        hashTags.addAll(
            suggestedTags.map { tag ->
                HashTag(
                    tag,
                    true,
                    UUID.randomUUID(),
                    selectedTags.contains(tag)
                )
            }
        )

        // if any tags not in the suggested tags, but selected put them in too
        for (tag in selectedTags) {
            if (!suggestedTags.contains(tag)) {
                hashTags.add(HashTag(tag, true, UUID.randomUUID(), true))
            }
        }
    }

    private fun bindSearchClicks() {
        binding.clearSearchTerm.setOnClickListener(::clearSearchTraced)
        binding.newSearch.setOnClickListener(::openTagsFromSearchTraced)
    }

    private fun clearSearchTraced(view: android.view.View) {
        ClickTracer.start(view)
        try {
            clearSearch()
        } finally {
            ClickTracer.end()
        }
    }

    /**
     * Only the search term is dropped; tags, countries and toggles stay, and the header goes back
     * to showing the search wrapper.
     */
    private fun clearSearch() {
        searchText = null
        searchByName = false
        updateSearchHeader()
    }

    private fun openTagsFromSearchTraced(view: android.view.View) {
        ClickTracer.start(view)
        try {
            openTagsFromSearch()
        } finally {
            ClickTracer.end()
        }
    }

    private fun openTagsFromSearch() {
        openTagPicker()
    }

    private fun bindCountriesClick() {
        binding.usersFromCard.setOnClickListener(::openCountriesTraced)
    }

    /**
     * Passes the current countries together with screen type, gender and picture-only flag. The
     * picker's answer arrives in countriesLauncher.
     */
    private fun openCountries() {
        val intent = Intent(
            this,
            FilterCountriesActivity::class.java
        )
        intent.putExtra("selectedCountries", selectedCountries)
        intent.putExtra("screenType", screenType)
        intent.putExtra("gender", gender)
        intent.putExtra("withPhoto", imagesOnly)
        countriesLauncher.launch(intent)
    }

    private fun openCountriesTraced(view: android.view.View) {
        ClickTracer.start(view)
        try {
            openCountries()
        } finally {
            ClickTracer.end()
        }
    }

    /**
     * Hides the whole flag row first, then shows only what the current selection needs, so
     * shrinking the selection never leaves stale flags on screen. For example, five countries show
     * flags 0 to 2 and a +2 badge. An empty selection shows only the all-countries text.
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
                binding.countriesMoreNum.text =
                    "+" + (selectedCountries.size - 3)
            }
        }
    }

    /**
     * For each known orderBy, clearSortViews first resets all four sort buttons and then one
     * button is highlighted. 2 and 3 both light the last-seen slot with different icons, and 12
     * and 13 both light the matching-me slot with the heart or viewers-level icon. Only 4 also
     * disables the viewersOnly button and dims it to alpha 0.5. Any other value changes nothing.
     */
    private fun updateSortViews() {
        if (orderBy == 2) {
            clearSortViews()

            binding.sortByLastSeenTxt.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.red
                )
            )
            binding.sortByLastSeenLinearLayout.setBackgroundResource(R.drawable.people_filter_btn_bg)
            binding.sortByLastSeenIcon.setImageResource(R.drawable.last_seen_new_selected)
        } else if (orderBy == 3) {
            clearSortViews()

            binding.sortByLastSeenTxt.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.red
                )
            )
            binding.sortByLastSeenLinearLayout.setBackgroundResource(R.drawable.people_filter_btn_bg)
            binding.sortByLastSeenIcon.setImageResource(R.drawable.sort_num_following_selected)
        } else if (orderBy == 11) {
            clearSortViews()

            binding.numFollowersTxt.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.red
                )
            )
            binding.numFollowersLinearLayout.setBackgroundResource(R.drawable.people_filter_btn_bg)
            binding.numFollowersIcon.setImageResource(R.drawable.sort_num_following_selected)
        } else if (orderBy == 12) {
            clearSortViews()

            binding.matchingMeTxt.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.red
                )
            )
            binding.matchingMeLinearLayout.setBackgroundResource(R.drawable.people_filter_btn_bg)
            binding.matchingMeIcon.setImageResource(R.drawable.heart_selected)
        } else if (orderBy == 13) {
            clearSortViews()

            binding.matchingMeTxt.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.red
                )
            )
            binding.matchingMeLinearLayout.setBackgroundResource(R.drawable.people_filter_btn_bg)
            binding.matchingMeIcon.setImageResource(R.drawable.sort_viewers_level_on)
        } else if (orderBy == 4) {
            clearSortViews()

            binding.talentLevelTxt.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.red
                )
            )
            binding.talentLevelLinearLayout.setBackgroundResource(R.drawable.people_filter_btn_bg)
            binding.talentLevelIcon.setImageResource(R.drawable.sort_talent_level_selected)

            // disable the viewers only filter button
            binding.viewersOnly.isEnabled = false
            binding.viewersOnly.alpha = 0.5f
        }
    }

    /**
     * Every sort button is bound here, but on the group screen numFollowers is disabled and
     * invisible.
     */
    private fun bindFilterClicks() {
        binding.sortByLastSeen.setOnClickListener(::onSortLastSeenClickedTraced)
        binding.matchingMe.setOnClickListener(::onViewersOrFollowersClickedTraced)
        binding.numFollowers.setOnClickListener(::onFollowingClickedTraced)
        binding.talentLevel.setOnClickListener(::onTalentLevelClickedTraced)
    }

    /**
     * The last-seen slot maps to orderBy 2 on the people screen and 3 on the group screen, and
     * updateSortViews picks the icon from that value.
     */
    private fun onSortLastSeenClicked() {
        if (orderBy != 2) {
            orderBy = if (screenType == 0) {
                2
            } else {
                3
            }
            updateSortViews()
        }
    }

    private fun onSortLastSeenClickedTraced(view: android.view.View) {
        ClickTracer.start(view)
        try {
            onSortLastSeenClicked()
        } finally {
            ClickTracer.end()
        }
    }

    private fun onViewersOrFollowersClickedTraced(view: android.view.View) {
        ClickTracer.start(view)
        try {
            onViewersOrFollowersClicked()
        } finally {
            ClickTracer.end()
        }
    }

    /**
     * Follower count is orderBy 11. Like the other sort handlers, it repaints only when the value
     * changes.
     */
    private fun onFollowingClicked() {
        if (orderBy != 11) {
            orderBy = 11
            updateSortViews()
        }
    }

    private fun onFollowingClickedTraced(view: android.view.View) {
        ClickTracer.start(view)
        try {
            onFollowingClicked()
        } finally {
            ClickTracer.end()
        }
    }

    /**
     * Talent level is orderBy 4. updateSortViews then also locks the viewersOnly button.
     */
    private fun onTalentLevelClicked() {
        if (orderBy != 4) {
            orderBy = 4
            updateSortViews()
        }
    }

    private fun onTalentLevelClickedTraced(view: android.view.View) {
        ClickTracer.start(view)
        try {
            onTalentLevelClicked()
        } finally {
            ClickTracer.end()
        }
    }

    /**
     * Puts all four sort buttons back to the neutral color, no background and their unselected
     * icons. The last-seen and matching-me icons depend on screenType, because those two slots are
     * relabelled on the group screen. It also re-enables viewersOnly, which undoes the lock set
     * for orderBy 4.
     */
    private fun clearSortViews() {
        binding.sortByLastSeenTxt.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.prof_text_color_3
            )
        )
        binding.matchingMeTxt.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.prof_text_color_3
            )
        )
        binding.numFollowersTxt.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.prof_text_color_3
            )
        )
        binding.talentLevelTxt.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.prof_text_color_3
            )
        )

        binding.sortByLastSeenLinearLayout.setBackgroundResource(0)
        binding.matchingMeLinearLayout.setBackgroundResource(0)
        binding.numFollowersLinearLayout.setBackgroundResource(0)
        binding.talentLevelLinearLayout.setBackgroundResource(0)

        binding.numFollowersIcon.setImageResource(R.drawable.sort_num_following_unselected)
        binding.talentLevelIcon.setImageResource(R.drawable.sort_talent_level_unselected)

        if (screenType == 0) {
            binding.sortByLastSeenIcon.setImageResource(R.drawable.last_seen_new_unselected)
            binding.matchingMeIcon.setImageResource(R.drawable.sort_viewers_level_off)
        } else {
            binding.sortByLastSeenIcon.setImageResource(R.drawable.sort_num_following_unselected)
            binding.matchingMeIcon.setImageResource(R.drawable.heart_unselected)
        }

        // enable the viewers only filter button
        binding.viewersOnly.isEnabled = true
        binding.viewersOnly.alpha = 1.0f
    }

    private fun onApplyClicked() {
        applyFilters()
    }

    private fun onApplyClickedTraced(view: android.view.View) {
        ClickTracer.start(view)
        try {
            onApplyClicked()
        } finally {
            ClickTracer.end()
        }
    }

    private fun bindApplyClick() {
        binding.apply.setOnClickListener(::onApplyClickedTraced)
    }

    /**
     * Paints the all-users chip. It is neutral while any of imagesOnly, notTalentsOnly or
     * matchingMe is on. Otherwise it is highlighted, talentLevel is enabled again at full alpha,
     * and so is viewersOnly unless orderBy is 4.
     */
    private fun updateApplyButton() {
        if (imagesOnly || notTalentsOnly || matchingMe) {
            binding.allUsersTxt.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.prof_text_color_3
                )
            )
            binding.allUsersTxt.setBackgroundResource(0)
        } else {
            binding.allUsersTxt.setTextColor(ContextCompat.getColor(this, R.color.red))
            binding.allUsersTxt.setBackgroundResource(R.drawable.people_filter_btn_bg)

            // enable the viewers filter button unless talent sort is active
            binding.viewersOnly.isEnabled = orderBy != 4
            binding.viewersOnly.alpha = if (orderBy != 4) 1.0f else 0.5f

            //enable the talents filter button
            binding.talentLevel.isEnabled = true
            binding.talentLevel.alpha = 1.0f
        }
    }

    /**
     * Builds the result in the same format onCreate parses, so reopening the screen with these
     * extras restores the same state. For example, on the people screen with gender 2, tags
     * [music], the tag search jazz and one country with code FR, the filters are female, interest
     * [music, jazz] and country [FR], sent along with orderBy and isPictureOnly.
     */
    private fun applyFilters() {
        // add the filters
        val filters = ArrayList<FilterObject>()

        val intent = Intent()

        // orderBy is always sent. isPictureOnly and the gender, match and nottalentsonly entries
        // are sent only for the people screen.
        intent.putExtra("orderBy", orderBy)

        if (screenType == 0) {
            intent.putExtra("isPictureOnly", imagesOnly)

            // add gender if different than all
            if (gender == 1) {
                filters.add(FilterObject("male", JsonArray()))
            } else if (gender == 2) {
                filters.add(FilterObject("female", JsonArray()))
            }

            // add matching me filter
            if (matchingMe) {
                filters.add(FilterObject("match", JsonArray()))
            }

            // add the non talents only filter
            if (notTalentsOnly) {
                filters.add(FilterObject("nottalentsonly", JsonArray()))
            }
        }

        // Chip tags and a non-name search term share one interest entry, and that entry is added
        // only when the array ends up non-empty.
        val tags = JsonArray()

        // add other tags
        if (selectedTags.isNotEmpty()) {
            for (tag in selectedTags) {
                tags.add(tag)
            }
        }

        // A name search goes out separately under the name key, which onCreate reads back as a
        // name search; a tag search joins the interest list instead.
        if (!searchText.isNullOrEmpty()) {
            if (searchByName) {
                // the selected search term is the name
                intent.putExtra("name", searchText)
            } else {
                tags.add(searchText)
            }
        }

        // add tags if there were any selected
        if (tags.size() > 0) {
            filters.add(
                FilterObject(
                    "interest",
                    tags
                )
            )
        }

        // Countries are sent by code, while trackFilterApplied reports them by name.
        if (selectedCountries.isNotEmpty()) {
            val countries = JsonArray()
            for (country in selectedCountries) {
                countries.add(country.code)
            }
            filters.add(
                FilterObject(
                    "country",
                    countries
                )
            )
        }

        // serialize the filters
        intent.putExtra("filters", GsonHelper.getBasicGson().toJson(filters))

        // setResult has to be called before finish so the caller receives RESULT_OK with this
        // intent.
        setResult(RESULT_OK, intent)

        trackFilterApplied()

        finish()
    }

    /**
     * Records the applied filters. Both screens report countries by name and the tags from
     * selectedTags; only the people screen adds gender and the picture-only flag. The search term,
     * sort order and the matching-me and not-talents toggles are not part of either event.
     */
    private fun trackFilterApplied() {
        if (screenType == 0) {
            TrackingHelper.trackEvent("Profile Filter Applied", buildJsonObject {
                putJsonArray("country_selected") {
                    for (country in selectedCountries) {
                        add(country.name)
                    }
                }

                putJsonArray("tags_selected") {
                    for (tag in selectedTags) {
                        add(tag)
                    }
                }

                put(
                    "gender_selected",
                    when (gender) {
                        0 -> "None"
                        1 -> "Male"
                        else -> "Female"
                    }
                )

                put("images_only_selected", imagesOnly)
            })
        } else {
            TrackingHelper.trackEvent("Group Filter Applied", buildJsonObject {
                putJsonArray("country_selected") {
                    for (country in selectedCountries) {
                        add(country.name)
                    }
                }

                putJsonArray("tags_selected") {
                    for (tag in selectedTags) {
                        add(tag)
                    }
                }
            })
        }
    }

    /**
     * Runs before a search that comes from the tag picker. It drops picture-only, gender,
     * countries and tags, while matchingMe, notTalentsOnly, orderBy and the new search term are
     * kept for applyFilters.
     */
    private fun resetFilters() {
        imagesOnly = false
        gender = 0
        selectedCountries.clear()
        selectedTags.clear()
    }

    /**
     * Gives the fragment all the chips, then merges the selected subset so those chips show as
     * selected. The listener keeps selectedTags in step with the chips. Selecting a chip adds its
     * text once. Removing a chip finds the first entry equal to it ignoring case (Locale.ROOT) and
     * removes that entry, so removing Music also drops a stored music.
     */
    private fun bindTagsFragmentListener(tagsFragment: SelectedTagsFragment<HashTag>) {
        tagsFragment.setTags(hashTags)
        val selected = ArrayList<HashTag>()
        for (hashTag in hashTags) {
            if (hashTag.isSelected) {
                selected.add(hashTag)
            }
        }
        tagsFragment.mergeTags(selected)
        tagsFragment.setListener(object : SelectedTagsFragment.SelectedTagsListener {
            override fun onAddClicked() {
                showTagsDialog(tagsFragment)
            }

            override fun onTagSelected(hashTag: BaseTag) {
                if (!selectedTags.contains(hashTag.text)) {
                    selectedTags.add(hashTag.text.toString())
                }
            }

            override fun onTagRemoved(hashTag: BaseTag, tagView: View?) {
                val match = selectedTags
                    .find {
                        it
                            .lowercase(Locale.ROOT)
                            .equals(hashTag.text?.lowercase(Locale.ROOT).toString())
                    }

                if (match != null) {
                    selectedTags.remove(match)
                }
            }
        })
        // renderTags is called only once the root view has a measured width. Before the first
        // layout, a global layout listener waits for a non-zero width, renders once and removes
        // itself, so later layout passes do not render the tags again.
        if (binding.root.measuredWidth > 0) {
            tagsFragment.renderTags(
                tagXVisible = true,
                addButtonResourceId = R.drawable.ic_more_tags,
                isClickable = true
            )
        } else {
            binding.root.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (binding.root.measuredWidth > 0) {
                        binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        tagsFragment.renderTags(
                            tagXVisible = true,
                            addButtonResourceId = R.drawable.ic_more_tags,
                            isClickable = true
                        )
                    }
                }
            })
        }
    }

    /**
     * Takes the SelectedTagsFragment hosted in binding.tagsFragment and wires it to this screen's
     * chip list.
     */
    private fun selectTagsFragmentSetup() {
        bindTagsFragmentListener(binding.tagsFragment.getFragment<SelectedTagsFragment<HashTag>>())
    }

    /**
     * Opens the tags dialog with the current selectedTags. When the dialog reports done,
     * selectedTags becomes exactly the returned texts, in the order returned. The chip list is
     * rebuilt from this screen's suggested tags preference.
     */
    fun showTagsDialog(selectedTagsFragment: SelectedTagsFragment<HashTag>) {
        MyTagsFragment.newInstance(
            false,
            false,
            MyTagsFragment.TagsFragmentType.PROFILES_FILTER,
            this.selectedTags,
            false
        )
            .apply {
                setOnDoneClickedListener(object : MyTagsFragment.OnDoneClickedListener {
                    override fun onDoneClicked(selectedHashTags: ArrayList<HashTag>, notifyWhenLive: Boolean) {
                        selectedTags.clear()
                        hashTags.clear()

                        hashTags.addAll(
                            AppPreferences.getInstance()
                                .getStringList(
                                    if (screenType == 0) {
                                        "suggestedProfileTags"
                                    } else {
                                        "suggestedGroupTags"
                                    }
                                )
                                .map {
                                    HashTag(
                                        it,
                                        true,
                                        UUID.randomUUID()
                                    )
                                } + ArrayList()
                        )

                        // Each returned tag gets the default tag colors and is marked selected.
                        // It is then matched by text to existing chips, every chip with the same
                        // text is marked selected, and the tag is appended only when none matched.
                        for (hashTag in selectedHashTags) {
                            hashTag.applyColorPallet(-1)
                            hashTag.isSelected = true

                            selectedTags.add(hashTag.text!!.toString())

                            // check that the tag does not already exist
                            var tagFound = false
                            for (tag in hashTags) {
                                if (tag.text == hashTag.text) {
                                    tag.isSelected = true
                                    tagFound = true
                                }
                            }
                            if (!tagFound) {
                                hashTags.add(hashTag)
                            }
                        }
                        // The fragment gets the returned tags merged in and is re-rendered right
                        // away, without waiting for a layout pass.
                        selectedTagsFragment.mergeTags(selectedHashTags)
                        selectedTagsFragment.renderTags(
                            tagXVisible = true,
                            addButtonResourceId = R.drawable.ic_more_tags,
                            isClickable = true
                        )
                    }
                })
            }
            .show(
                supportFragmentManager,
                MyTagsFragment::class.java.simpleName
            )
    }
}
