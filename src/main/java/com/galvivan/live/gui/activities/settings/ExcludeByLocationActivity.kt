/*
 * Lets the user pick country names to exclude, then stores them as codes on the user record. The
 * search field filters country names into searchedCountries. Picking a result adds it to
 * excludedCountries, which both adapters received at construction. Done stays disabled while the
 * excluded set matches the snapshot taken when the activity was created. Cancel leaves the stored
 * record unchanged.
 */
package com.galvivan.live.gui.activities.settings

import app.live.adapters.CountriesAdapter2
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.galvivan.live.R
import com.galvivan.live.customviews.ButtonFontNunitoRegular
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import app.resources2.ViewIds
import app.ads.translate
import org.droidparts.widget.ClearableEditText
import java.util.Locale

class ExcludeByLocationActivity : BaseActivity() {

    /**
     * The instance is replaced in onCreate before setupAdapters runs, so the adapters and
     * listeners all work on that one list.
     */
    private var excludedCountries: ArrayList<String> = arrayListOf()

    private val searchedCountries = ArrayList<String>()

    /**
     * Its keys are the country names that searchCountries scans. Results follow the key order of
     * this map.
     */
    private val countriesCodeByName = UtilsV2.getCountriesCodeByName()

    /**
     * Runs during construction, before onCreate, and is never changed afterwards. It is the
     * baseline that updateDoneButtonState compares against.
     */
    private val originalExcludedCountries =
        ArrayList(
            UtilsV2.getCountriesName(
                AppDatabase.getInstance()
                    .paymentDao.orCreateSettings
                    .ignoreCountries,
            ),
        )

    private lateinit var searchedCountriesAdapter: CountriesAdapter2
    private lateinit var selectedCountriesAdapter: CountriesAdapter2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.privacy_exclude_location_activity)

        val root = findViewById<View>(R.id.rootView)
        applyLightStatusBar(root, findViewById(R.id.headerContainer))

        excludedCountries =
            ArrayList(
                UtilsV2.getCountriesName(
                    AppDatabase.getInstance()
                        .paymentDao.orCreateSettings
                        .ignoreCountries,
                ),
            )

        findViewById<ButtonFontNunitoRegular>(ViewIds.doneButton).text = translate("lv_done")
        findViewById<ButtonFontNunitoRegular>(ViewIds.cancelButton).text = translate("lv_cancel")

        findViewById<ButtonFontNunitoRegular>(ViewIds.doneButton).setOnClickListener { it.onDoneButtonClicked() }
        findViewById<ButtonFontNunitoRegular>(ViewIds.cancelButton).setOnClickListener { it.onCancelButtonClicked() }

        setupAdapters()
        setupSearchListeners()
        updateHeaderVisibility()
    }

    /**
     * Both adapters are built from the same two list objects and differ only in isRemoveEnabled.
     * The activity's changes to those lists reach the screen only through the notifyDataSetChanged
     * calls it makes.
     */
    private fun setupAdapters() {
        searchedCountriesAdapter =
            CountriesAdapter2(
                searchedCountries = searchedCountries,
                selectedCountries = excludedCountries,
                isSelectedAdapter = false,
            )

        selectedCountriesAdapter =
            CountriesAdapter2(
                searchedCountries = searchedCountries,
                selectedCountries = excludedCountries,
                isSelectedAdapter = true,
            )

        searchedCountriesAdapter.listener = object : CountriesAdapter2.OnCountryRemovedListener {
            override fun onCountryRemoved(country: String) {
                // Adds to the shared excluded list, then refreshes the selected adapter so the new
                // exclusion is listed.
                excludedCountries.add((country))
                selectedCountriesAdapter.notifyDataSetChanged()
                updateHeaderVisibility()
                updateDoneButtonState()
            }
        }

        selectedCountriesAdapter.listener = object : CountriesAdapter2.OnCountryRemovedListener {
            override fun onCountryRemoved(country: String) {
                // Re-runs the search with the current text. This rebuilds the results against the
                // updated excluded list, which searchCountries uses to filter out names.
                searchCountries(findViewById<ClearableEditText>(ViewIds.searchView).text.toString())
                updateDoneButtonState()
            }
        }

        findViewById<RecyclerView>(ViewIds.listView).adapter = searchedCountriesAdapter
        findViewById<RecyclerView>(ViewIds.selectedRecycler).adapter = selectedCountriesAdapter
    }

    private fun setupSearchListeners() {
        findViewById<ClearableEditText>(ViewIds.searchView).addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(editable: Editable) {
                    searchCountries(findViewById<ClearableEditText>(ViewIds.searchView).text.toString())
                    // Clearing the text brings back the searchEmpty overlay. A non-empty term
                    // hides it inside searchCountries.
                    if (findViewById<ClearableEditText>(ViewIds.searchView).text.toString().isEmpty()) {
                        findViewById<ConstraintLayout>(ViewIds.searchEmpty).visibility = View.VISIBLE
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }
            },
        )

        findViewById<ConstraintLayout>(ViewIds.searchEmpty).setOnClickListener { it.onSearchEmptyClick() }
    }

    private fun updateDoneButtonState() {
        // The two lists count as unchanged when they have equal size and each contains all of the
        // other, so order is ignored. For example, original [France, Spain] against current
        // [Spain, France] disables Done. Adding Italy makes the sizes 2 and 3, which enables it.
        if (originalExcludedCountries.size == excludedCountries.size &&
            (
                originalExcludedCountries.containsAll(excludedCountries) &&
                    excludedCountries.containsAll(originalExcludedCountries)
            )
        ) {
            findViewById<ButtonFontNunitoRegular>(ViewIds.doneButton).setTextColor(resources.getColor(R.color.button_disabled))
            findViewById<ButtonFontNunitoRegular>(ViewIds.doneButton).isEnabled = false
        } else {
            findViewById<ButtonFontNunitoRegular>(ViewIds.doneButton).setTextColor(resources.getColor(R.color.button_enabled))
            findViewById<ButtonFontNunitoRegular>(ViewIds.doneButton).isEnabled = true
        }
    }

    /**
     * "No results" shows only when both lists are empty. Otherwise each header is visible exactly
     * when its own list has entries.
     */
    private fun updateHeaderVisibility() {
        if (searchedCountries.isEmpty() && excludedCountries.isEmpty()) {
            findViewById<TextViewFontNunitoRegular>(ViewIds.tvNoSearchResults).visibility = View.VISIBLE
            findViewById<TextViewFontNunitoRegular>(ViewIds.headerCountries).visibility = View.GONE
            findViewById<TextViewFontNunitoRegular>(ViewIds.headerExcludedCountries).visibility = View.GONE
        } else {
            findViewById<TextViewFontNunitoRegular>(ViewIds.tvNoSearchResults).visibility = View.GONE

            if (searchedCountries.isEmpty()) {
                findViewById<TextViewFontNunitoRegular>(ViewIds.headerCountries).visibility = View.GONE
            } else {
                findViewById<TextViewFontNunitoRegular>(ViewIds.headerCountries).visibility = View.VISIBLE
            }

            if (excludedCountries.isEmpty()) {
                findViewById<TextViewFontNunitoRegular>(ViewIds.headerExcludedCountries).visibility = View.GONE
            } else {
                findViewById<TextViewFontNunitoRegular>(ViewIds.headerExcludedCountries).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Always starts from an empty result list, so an empty term leaves no results. Matching is a
     * case-insensitive substring test in the default locale. Names already excluded are skipped.
     * For example, "fr" matches "France" unless France is already in excludedCountries.
     */
    private fun searchCountries(searchTerm: String) {
        searchedCountries.clear()
        val isTermEmpty = searchTerm == ""
        if (!isTermEmpty) {
            findViewById<ConstraintLayout>(ViewIds.searchEmpty).visibility = View.GONE
            for (entry in countriesCodeByName.keys) {
                if (entry.lowercase(Locale.getDefault()).contains(
                        searchTerm.lowercase(Locale.getDefault()),
                    ) &&
                    !excludedCountries.contains(entry)
                ) {
                    searchedCountries.add(entry)
                }
            }
        }
        searchedCountriesAdapter.notifyDataSetChanged()
        updateHeaderVisibility()
    }

    /**
     * Finishes without writing anything, so the picks held in excludedCountries are dropped.
     */
    private fun View.onCancelButtonClicked() {
        finish()
    }

    /**
     * Reads the user record fresh, converts the chosen names back to codes through
     * UtilsV2.getCountriesCodes, and saves them with updateSettings before finishing.
     */
    private fun View.onDoneButtonClicked() {
        val settings = AppDatabase.getInstance().paymentDao.orCreateSettings
        settings.ignoreCountries = ArrayList(UtilsV2.getCountriesCodes(excludedCountries))
        with(UtilsV2) { this@ExcludeByLocationActivity.updateSettings(settings) }
        finish()
    }

    private fun View.onSearchEmptyClick() {
        // Inside a View extension, a plain findViewById would resolve to the clicked view's own
        // method. The activity qualifier makes the lookup search the whole screen.
        this@ExcludeByLocationActivity.findViewById<ConstraintLayout>(ViewIds.searchEmpty).visibility = View.GONE
        this@ExcludeByLocationActivity.findViewById<ClearableEditText>(ViewIds.searchView).requestFocus()
        Util.showKeyboard(
            this@ExcludeByLocationActivity,
            this@ExcludeByLocationActivity.findViewById<ClearableEditText>(ViewIds.searchView),
        )
    }
}
