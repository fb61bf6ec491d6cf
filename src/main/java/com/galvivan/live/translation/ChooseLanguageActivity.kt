/*
 * Shows a searchable list of languages loaded through LanguageViewModel. onCreate binds the
 * layout, attaches the search listener, installs an adapter over an empty list, starts observing
 * and then asks the view model to load. Each emission refills the shared `languages` list, hides
 * the loader and installs a fresh adapter. The search listener always filters whichever adapter is
 * attached at that moment.
 */
package com.galvivan.live.translation

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.translation.models.Language
import app.databinding.ChooseLanguageBinding
import languagepicker.LanguageAdapter
import languagepicker.LanguageViewModel
import tracing.ClickTracer

class ChooseLanguageActivity : BaseActivity() {

    lateinit var binding: ChooseLanguageBinding
    private val viewModel: LanguageViewModel by viewModels()
    /**
     * Backing list shared with every LanguageAdapter built in setupRecyclerView; it is refilled in
     * place rather than replaced.
     */
    private val languages: ArrayList<Language> = ArrayList()

    override fun onCreate(viewSkeleton: Bundle?) {
        super.onCreate(viewSkeleton)

        // Bind the layout to the activity
        binding = ChooseLanguageBinding.inflate(layoutInflater)
        // The content view must be set before the setup calls below, because they all reach views
        // through `binding`.
        setContentView(binding.root)

        // Setup the search input listener
        setupSearchListener()

        // Initialize RecyclerView
        setupRecyclerView()

        // Load and observe languages from the ViewModel
        observeLanguages()

        // Fetch languages
        viewModel.load()

        binding.backButton.setOnClickListener { view: View? ->
            // Click tracing wraps the handler
            ClickTracer.onClickEnter(view)
            // try/finally pairs every onClickEnter with onClickExit, even when the handler throws.
            try {
                onBackButtonClick(view)
            } finally {
                ClickTracer.onClickExit()
            }
        }
    }

    private fun onBackButtonClick(view: View?) {
        onBackPressedDispatcher.onBackPressed()
    }

    private fun observeLanguages() {
        // Observing with the activity as owner delivers emissions only while it is started and
        // drops the observer on destroy.
        viewModel.languages.observe(this) { languages ->
            // Clear the old list and add new languages
            this.languages.clear()
            // Clearing before adding replaces the contents, so repeated emissions never append
            // duplicates.
            this.languages.addAll(languages)

            // Hide the loading indicator
            binding.waveLoader.visibility = View.GONE

            // Recreate the adapter
            setupRecyclerView()
        }
    }

    private fun setupSearchListener()
    {
        binding.searchWrapper.textChangeListener = object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Runs after every edit and passes the current search text to the adapter's Filter;
            // the safe cast skips filtering when no LanguageAdapter is attached.
            override fun afterTextChanged(s: Editable?) {
                (binding.recycler.adapter as? LanguageAdapter)?.filter?.filter(binding.searchWrapper.editTextText)
            }
        }
    }

    private fun setupRecyclerView()
    {
        binding.recycler.layoutManager = LinearLayoutManager(this)
        // A new adapter is filtered right away by whatever text the search box currently holds.
        val adapter = LanguageAdapter(languages)
        binding.recycler.adapter = adapter
        adapter.filter?.filter(binding.searchWrapper.editTextText)
    }
}
