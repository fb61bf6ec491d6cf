/*
 * Lets the user choose countries for a filter and returns the choice as the activity result.
 * onCreate reads the preselected countries, screen type, gender and photo flag from the intent
 * extras, then builds the list and asks the view model to load countries. When the countries
 * arrive, a summary "All" entry is placed in front of them. allCountries and selectedCountries are
 * handed to the adapter by reference, so changes here show up in the adapter and the reverse.
 * Search text filters the adapter, and the apply button returns the selection under
 * "selectedCountries".
 */
package com.galvivan.live.gui.fragments.peoplegroups.filter

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.live.adapters.CountriesAdapter
import com.galvivan.live.connectivity.apiservices.SearchApiService.CounterType
import com.galvivan.live.connectivity.apiservices.SearchApiService.GetCountriesOutput
import com.galvivan.live.gui.activities.BaseActivity
import app.databinding.FilterCountriesBinding
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import app.ads.TranslatorHolder
import app.inject.GetCountriesViewModel

class FilterCountriesActivity : BaseActivity() {
    lateinit var binding: FilterCountriesBinding
    private lateinit var adapter: CountriesAdapter
    /**
     * 0 asks for user countries, 1 for group countries, and any other value for live countries.
     */
    private var screenType: Int = 0
    private var gender: Int = 0
    private var withPhoto: Boolean = false

    private val viewModel: GetCountriesViewModel by viewModels()
    private val allCountries: ArrayList<GetCountriesOutput> = ArrayList()
    /**
     * Starts from the intent's preselection, and the adapter changes it as the user picks
     * countries.
     */
    private val selectedCountries: ArrayList<GetCountriesOutput> = ArrayList()

    private fun onCountriesLoaded(countries: ArrayList<GetCountriesOutput>?) {
        // A null list is ignored. Other lists are handled on the UI thread because they change the
        // adapter's backing list.
        countries?.let {
            runOnUiThread {
                addAllCountriesOption(it)
            }
        }
    }

    private fun addAllCountriesOption(countries: ArrayList<GetCountriesOutput>) {
        // The counters are summed for the "All" entry. For example, counters 3, 5 and 2 give 10.
        var totalCount = 0

        for (country in countries) {
            totalCount += country.counter
        }

        val allCountries = GetCountriesOutput(
            TranslatorHolder.getTranslator().invoke("filter_all_countries"),
            "All",
            "",
            totalCount
        )

        // The summary entry is added first so it sits at the top, above the loaded countries.
        this.allCountries.clear()
        this.allCountries.add(allCountries)
        this.allCountries.addAll(countries)

        adapter.resetFilter()
    }

    private fun onKeyboardVisibilityChanged(visible: Boolean) {
        if (visible) {
            binding.applyButton.visibility = View.GONE
        } else {
            binding.applyButton.visibility = View.VISIBLE
        }
    }

    private fun onBackClick(view: View) {
        handleBack(view)
    }

    private fun onDoneClick(view: View) {
        handleDone(view)
    }

    private fun handleBack(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    private fun handleDone(view: View) {
        // If the selection is as large as the full list, with the "All" entry counted (for example
        // 4 of 4), it is cleared and an empty list is returned instead.
        if(selectedCountries.size == allCountries.size)
            selectedCountries.clear()

        val intent = Intent()
        intent.putExtra("selectedCountries", selectedCountries)

        setResult(RESULT_OK, intent)
        // The result is set first so that it is already in place when the back dispatch closes the
        // screen.
        onBackPressedDispatcher.onBackPressed()
    }

    private fun setupSearch() {
        binding.searchWrapper.textChangeListener = (object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // This filters on the wrapper's current text rather than on the Editable it was
                // given.
                adapter.getFilter()
                    .filter(binding.searchWrapper.editTextText)
            }
        })
    }

    private fun setupList() {
        binding.recycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The adapter gets the same list objects, so later additions to allCountries reach it
        // without passing a new list.
        adapter = CountriesAdapter(allCountries, selectedCountries)

        binding.recycler.adapter = adapter
    }

    private fun observeCountries() {
        viewModel.countries.observe(this, Observer<ArrayList<GetCountriesOutput>?> { countries: ArrayList<GetCountriesOutput>? ->
            onCountriesLoaded(countries)
        })

        viewModel.request.counterType = if (screenType == 0) CounterType.UserCountries else if (screenType == 1) CounterType.GroupCountries else CounterType.LiveCountries
        viewModel.request.gender = gender
        viewModel.request.withPhoto = withPhoto
        viewModel.loadCountries()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FilterCountriesBinding.inflate(layoutInflater)
        val rootView = binding.root
        applyLightStatusBar(rootView, null)

        if(this.intent?.extras?.containsKey("selectedCountries") == true) {
            val selectedCountries = this.intent.getParcelableArrayListExtra<GetCountriesOutput>("selectedCountries")
            this.selectedCountries.addAll(selectedCountries!!)
        }

        this.screenType = this.intent?.extras?.getInt("screenType", 0) ?: 0
        this.gender = this.intent?.extras?.getInt("gender", 0) ?: 0
        this.withPhoto = this.intent?.extras?.getBoolean("withPhoto", false) ?: false

        setContentView(binding.root)

        // setupList must run before observeCountries, because the loaded countries call the
        // lateinit adapter.
        setupList()
        observeCountries()
        setupSearch()

        KeyboardVisibilityEvent.setEventListener(
            this, object : KeyboardVisibilityEventListener {
            override fun onVisibilityChanged(isOpen: Boolean) = this@FilterCountriesActivity.onKeyboardVisibilityChanged(isOpen) })
        binding.close.setOnClickListener { v: View -> this.onBackClick(v) }
        binding.applyButton.setOnClickListener { v: View -> this.onDoneClick(v) }
    }
}
