/*
 * Hosts a two-page pager, with People at position 0 and Groups at position 1, plus a tab strip and
 * one filter button that serves whichever page is current. The pager adapter creates the child
 * feed fragments and stores them in peopleFragment and groupsFragment. The tab listener, the
 * filter button and the public reload methods then reach them through null-safe calls. Selected
 * tabs get large red bold headers and unselected ones small regular headers. Selecting a tab, or
 * showing this fragment again, reports the current page as a screen view.
 */
package app.groups

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.databinding.PeopleGroupsBinding
import app.feed.TrackingHelper
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.google.android.material.tabs.TabLayoutMediator
import com.galvivan.live.R
import com.galvivan.live.customviews.UserHeaderTrufflesCounter
import com.galvivan.live.gui.activities.MainActivity
import tracing.ClickTracer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import app.ads.TranslatorHolder

class PeopleGroupsFragment : Fragment() {
    /**
     * Set in onCreateView; touching it before then throws.
     */
    lateinit var binding: PeopleGroupsBinding

    /**
     * Filled by the pager adapter when it creates each page, or from the child fragments restored
     * by the system. It stays null until then, so calls through it do nothing.
     */
    private var peopleFragment : PeopleFeedFragment? = null
    private var groupsFragment : GroupsFeedFragment? = null

    private var startPosition = 2

    companion object {
        fun newInstance(): PeopleGroupsFragment = PeopleGroupsFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = PeopleGroupsBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Adjust the styling of the various elements on the tab
     *
     * @param tab The tab whose elements you want to adjust
     * @param position The position of the current tab in either 0 or 1
     */
    private fun configureTab(tab: Tab, position: Int) {
        styleTab(position, tab)
        // Runs for each tab while the mediator attaches, so the pager's page can change here;
        // setupTabs reapplies the saved page afterwards.
        binding.viewPager.setCurrentItem(tab.position, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        childFragmentManager.fragments.filterIsInstance<PeopleFeedFragment>().firstOrNull()?.let { peopleFragment = it }
        childFragmentManager.fragments.filterIsInstance<GroupsFeedFragment>().firstOrNull()?.let { groupsFragment = it }
        setupTabs()
        // The single filter button acts on whichever page is current when it is tapped; see
        // performAction.
        binding.filterButton.setOnClickListener { handleClick(it) }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // isHidden already reflects the new state after super, so this block runs when the
        // fragment is being shown.
        if (!isHidden) {
            val main = (requireActivity() as? MainActivity)
            main?.onFragmentShown()
            if (binding.viewPager.currentItem == 0) TrackingHelper.trackScreen("People")
            else TrackingHelper.trackScreen("Groups")
            binding.root.findViewWithTag<UserHeaderTrufflesCounter>("UserHeaderTrufflesCounter")?.showSpecialOfferIfNeeded()
        }
        // Both children hear about every change, hidden or shown. A child the pager has not
        // created yet is skipped.
        groupsFragment?.hideLoading(hidden)
        peopleFragment?.handleHiddenChange(hidden)
        binding.trufflesCounter.initView()
    }

    fun reloadPeople() {
        peopleFragment?.resetToTalents()
    }

    fun refreshFeed() {
        // peopleFragment is read when the block passed to launch runs, not when refreshFeed
        // is called.
        CoroutineScope(Dispatchers.Main).launch {
            peopleFragment?.reloadFeed()
        }
    }

    /**
     * Create the pager, configure the tabs and keep the page that was current before
     */
    private fun setupTabs() {
        // Captured before the adapter and mediator run, because tab configuration during attach
        // moves the pager.
        val pagePosition = binding.viewPager.currentItem

        binding.tabLayout.addOnTabSelectedListener(object: OnTabSelectedListener {
            override fun onTabSelected(tab: Tab?) {
                // Tabs without a custom view or without a tabHeader are left unstyled and
                // untracked.
                tab?.customView?.let { v ->
                    val header = v.findViewById<TextView>(R.id.tabHeader)
                    header?.let {
                        header.setTextColor(ContextCompat.getColor(requireContext(), R.color.red_4))
                        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
                        header.setTypeface(ResourcesCompat.getFont(it.context, R.font.nunito_bold))
                        if (tab.position == 0) {
                            // The icon shows filled when the page's filter is not in its default
                            // state. A child that has not been created yet counts as default,
                            // which gives the plain icon.
                            updateFilterIcon(peopleFragment?.isDefaultFilterState()?.not() ?: false)
                            TrackingHelper.trackScreen("People")
                        }else {
                            updateFilterIcon(groupsFragment?.isDefaultFilter()?.not() ?: false)
                            // Unlike the People branch, Groups is tracked only while this fragment
                            // is visible.
                            if (!isHidden)
                                TrackingHelper.trackScreen("Groups")
                        }
                    }
                }
            }

            override fun onTabUnselected(tab: Tab?) {
                // requireContext below throws once the fragment is detached, so unselect events
                // that arrive after that are ignored.
                if (!isAdded) return
                tab?.customView?.let { v ->
                    val header = v.findViewById<TextView>(R.id.tabHeader)
                    header?.let {
                        header.setTextColor(ContextCompat.getColor(requireContext(), R.color.prof_text_color_3))
                        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                        header.setTypeface(ResourcesCompat.getFont(it.context, R.font.nunito_regular))
                    }
                }
            }

            override fun onTabReselected(tab: Tab?) {}
        })

        // Set before the mediator attaches, because TabLayoutMediator.attach throws if the pager
        // has no adapter.
        binding.viewPager.setAdapter(PeopleGroupsPagerAdapter())

        /**
         * Attach the tabs to the pager; each tab is styled and moves the pager to its position
         */
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            configureTab(tab, position)
        }.attach()
        /**
         * Then go back to the page that was current before
         */
        binding.viewPager.setCurrentItem(pagePosition, false)
    }

    /**
     * Map the position to the right string
     *
     * @param position The position of the current tab within the tab layout
     * @param tab Represents an individual tab in the TabLayout
     */
    private fun setTabTitle(position: Int, tab: Tab) {
        // Positions other than 0 and 1 get an empty title.
        val title = when (position) {
            0 -> {
                val v = TranslatorHolder.getTranslator().invoke("People")
                v
            }
            1 -> {
                val v = TranslatorHolder.getTranslator().invoke("Groups")
                v
            }
            else -> {
                ""
            }
        }

        tab.customView?.findViewById<TextView>(R.id.tabHeader)?.text = title
        tab.customView?.findViewById<TextView>(R.id.tabValue)?.text = ""
    }

    private fun styleTab(position: Int, tab: Tab) {
        // The custom layout must be inflated first, because the styling and setTabTitle below look
        // up their views inside it.
        tab.setCustomView(R.layout.people_feed_tab)
        // The initial look assumes tab 0 starts selected. Tab 0 gets the selected style and tab 1
        // the unselected one, matching onTabSelected and onTabUnselected.
        if (position == 0) {
            tab.customView?.let { v ->
                v.findViewById<TextView>(R.id.tabHeader)?.let {
                    val txtColor = ContextCompat.getColor(requireContext(), R.color.red_4)
                    it.setTextColor(txtColor)
                    it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
                    it.setTypeface(ResourcesCompat.getFont(it.context, R.font.nunito_bold))
                }
            }
        }
        else if (position == 1) {
            tab.customView?.let { v ->
                v.findViewById<TextView>(R.id.tabHeader)?.let {
                    it.setTextColor(ContextCompat.getColor(requireContext(), R.color.prof_text_color_3))
                    it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                    it.setTypeface(ResourcesCompat.getFont(it.context, R.font.nunito_regular))
                }
            }
        }
        setTabTitle(position, tab)
    }

    fun setFilter(filter: String) {
        // Intentionally does nothing.
    }

    fun selectTab(position: Int) {
        // Animates to the page, unlike the immediate jumps in setupTabs. The mediator then selects
        // the matching tab, and the tab listener restyles the headers.
        binding.viewPager.setCurrentItem(position, true)
    }

    private fun handleClick(v: View) {
        ClickTracer.onClickEnter(v)
        // ClickTracer.onClickExit runs in finally, so every enter is paired with an exit even when
        // the action throws.
        try {
            performAction(v)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun performAction(v: View) {
        if (binding.viewPager.currentItem == 0){
            peopleFragment?.openFilterScreen()
        }
        else{
            groupsFragment?.launchFilterScreen()
        }
    }

    fun updateFilterIcon(filterOn: Boolean) {
        if (filterOn) {
            binding.filterButton.setImageResource(R.drawable.people_filter_full)
        }
        else {
            binding.filterButton.setImageResource(R.drawable.people_filter)
        }
    }

    inner class PeopleGroupsPagerAdapter : FragmentStateAdapter(this@PeopleGroupsFragment) {
        /**
         * Fixed at two pages, to match the two tab titles.
         */
        override fun getItemCount(): Int = 2
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> {
                    // Each new page replaces the stored reference, so each field points to the
                    // fragment most recently created for that position.
                    peopleFragment = PeopleFeedFragment()
                    peopleFragment!!
                }
                1 -> {
                    groupsFragment = GroupsFeedFragment()
                    groupsFragment!!
                }
                else -> {
                    PeopleFeedFragment()
                }
            }
        }
    }
}
