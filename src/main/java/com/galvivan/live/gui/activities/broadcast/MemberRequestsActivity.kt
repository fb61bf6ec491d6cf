package com.galvivan.live.gui.activities.broadcast

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.galvivan.live.R
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.live_elements.fragments.FilterSelectorFragment
import com.galvivan.live.util.KeyboardChangeHelper
import com.galvivan.live.util.Util
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import app.databinding.MemberRequestsActivityBinding
import app.reactions.MemberRequestsFragment
import java.util.Calendar

class MemberRequestsActivity : BaseActivity() {

    /**
     * Created in onCreate before anything else touches the views; every method below reads it.
     */
    private lateinit var binding: MemberRequestsActivityBinding
    private lateinit var viewPagerAdapter: TitledFragmentAdapter

    /**
     * Selector item ids are also the view pager page indices: pending is page 0 and rejected is
     * page 1.
     */
    private val pendingItemId = 0
    private val rejectedItemId = 1
    private var currentItemId = pendingItemId
    private lateinit var fragmentApproved: MemberRequestsFragment
    private lateinit var fragmentRejected: MemberRequestsFragment
    /**
     * Holds whichever fragment the search box queries. It starts as the pending fragment and
     * changes when a selector item is picked.
     */
    private var currentFragment: MemberRequestsFragment? = null
    private var chatId: String = ""
    /**
     * Public, so it can be raised from outside this class. Any value above zero makes leaving the
     * screen report RESULT_OK. Zero leaves the result untouched.
     */
    var requestsHandled: Int = 0

    override fun onBackPressed() {
        if(requestsHandled > 0){
            setResult(RESULT_OK)
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MemberRequestsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Keeps the keyboard closed when the screen opens; showSearchBar opens it on purpose.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        applyLightStatusBar(binding.root, binding.header)
        // The launching intent must carry a "chatId" string extra, or the !! throws and creation
        // fails.
        chatId = intent?.getStringExtra("chatId")!!
        // setupViewPager has to run before setupFilterSelector, because the selector's click
        // handler reads the lateinit fragments that setupViewPager assigns.
        setupViewPager()
        initState()
        setupListeners()
        setupFilterSelector()
        // Stores the current time under a per-chat key. For chat "42" the key is
        // "approve_requests_info_chat42".
        AppPreferences.getInstance().saveObject("approve_requests_info_chat$chatId", Calendar.getInstance())
        binding.back.setOnClickListener(::onBackClick)
    }

    /**
     * The back button goes through onBackPressed so it sets the same result as the system back
     * action.
     */
    private fun onBackClick(view: View) {
        this@MemberRequestsActivity.onBackPressed()
    }

    private fun initState() {

    }

    private fun setupListeners() {
        binding.searchUnselectedWrapper.setOnClickListener(::showSearchBar)
        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Only the fragment shown at the moment gets the new query and reloads. The other
                // page keeps whatever query it had before.
                currentFragment?.let {
                    it.setSearchQuery(binding.searchEditText.text.toString())
                    it.reloadMembers()
                }
            }
        })
        val keyboardChangeHelper = KeyboardChangeHelper()

        // When the keyboard hides (false), the search bar collapses and its text is cleared. That
        // setText("") triggers afterTextChanged, so the current fragment reloads with an empty
        // query.
        keyboardChangeHelper.setKeyboardChangeListener(binding.root) {
            if (!it) {
                binding.editTextWrapper.visibility = View.GONE
                binding.searchEditText.setText("")
            }
        }
    }

    /**
     * The View parameter is unused. It exists only so the method can be passed as a click listener
     * reference.
     */
    private fun showSearchBar(view: View?) {
        binding.editTextWrapper.visibility = View.VISIBLE
        binding.searchEditText.requestFocus()
        Util.showKeyboard(this, binding.searchEditText)
    }

    private fun setupFilterSelector(){
        val selector = supportFragmentManager.findFragmentById(R.id.filterSelector) as FilterSelectorFragment
        selector.setSelectedMiddleBackground(R.drawable.filter_selected_request_chosen)
        selector.setSelectedStartBackground(R.drawable.filter_selected_request_chosen)
        selector.setSelectedEndBackground(R.drawable.filter_selected_request_chosen)
        selector.setBackground(R.drawable.filter_selected_requests)
        selector.unselectedTextColor = R.color.header_text
        selector.selectedTextColor = R.color.header_text
        selector.titleTextSize = 13f
        selector.containerPadding = 0
        selector.itemPadding = 2
        // Pending is added as the selected item, which matches currentFragment starting on the
        // pending fragment.
        selector.addItem(pendingItemId, AppModelManager.getInstance().getString("pending_requests"), null, true)
        selector.addItem(rejectedItemId, AppModelManager.getInstance().getString("rejected_requests"), null, false)

        selector.itemClickListener = object : FilterSelectorFragment.ItemClickListener {
            override fun onItemSelected(itemId: Int) {
                // Any id other than pendingItemId selects the rejected page. The chosen fragment
                // reloads before the pager switches to it.
                if(itemId == pendingItemId){
                    fragmentApproved.reloadMembers()
                    currentFragment = fragmentApproved
                    binding.viewPager.currentItem = 0
                } else{
                    fragmentRejected.reloadMembers()
                    currentFragment = fragmentRejected
                    binding.viewPager.currentItem = 1
                }
                currentItemId = itemId
            }
        }
    }

    private fun setupViewPager() {
        viewPagerAdapter = TitledFragmentAdapter(supportFragmentManager)
        // The first argument to create matches the page index each fragment takes in the adapter.
        fragmentApproved = supportFragmentManager.findFragmentByTag("android:switcher:${binding.viewPager.id}:0") as? MemberRequestsFragment
            ?: MemberRequestsFragment.newInstance(0, chatId)
        fragmentRejected = supportFragmentManager.findFragmentByTag("android:switcher:${binding.viewPager.id}:1") as? MemberRequestsFragment
            ?: MemberRequestsFragment.newInstance(1, chatId)

        currentFragment = fragmentApproved
        viewPagerAdapter.addFragment(fragmentApproved, "All")
        viewPagerAdapter.addFragment(fragmentRejected, "All")
        binding.viewPager.adapter = viewPagerAdapter
    }

    /**
     * Keeps fragments and titles as parallel lists, so position n in both refers to the same page.
     * A null manager throws at the !!.
     */
    class TitledFragmentAdapter(manager: FragmentManager?) : FragmentPagerAdapter(manager!!) {
        private val fragments = mutableListOf<Fragment>()
        private val titles = mutableListOf<String>()

        // Page count
        override fun getCount(): Int = fragments.size
        // Page title
        override fun getPageTitle(position: Int): CharSequence = titles[position]
        // Page fragment
        override fun getItem(position: Int): Fragment = fragments[position]

        /**
         * Always appends to both lists together so they stay the same length. The activity adds
         * both fragments before attaching the adapter.
         */
        fun addFragment(fragment: Fragment, title: String) {
            fragments.add(fragment)
            titles.add(title)
        }
    }
}
