/*
 * Shows the current user's followers as share targets and loads them page by page through
 * ShareToFollowersViewModel. onViewCreated puts the excluded phone list into the view model and
 * builds the adapter over the inherited item and selection lists. It then wires the recycler,
 * registers the observer and asks for page 1. Each followers emission appends the filtered users
 * and advances the page. The adapter's load-more callback asks for the next page until a short or
 * empty page clears hasMore.
 */
package app.share

import app.live.adapters.ShareToChatAdapter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.util.Util
import app.live.broadcast.AppPreferences
import app.resources2.ViewIds
import app.chat.Sharable
import app.ads.TranslatorHolder
import app.inject.ShareToFollowersViewModel

class SharePeopleFragment : BaseShareFragment() {
    private val viewModelLazy by viewModels<ShareToFollowersViewModel>()
    private val currentUser = Util.getMyUser()

    lateinit var adapter: ShareToChatAdapter
    var loadingState: MutableLiveData<Boolean> = MutableLiveData()
        private set

    private var pageSize = 25
    private var page = 1
    var hasMore = true

    private fun requestPage() {
        // Once hasMore is false, load-more callbacks from the adapter make no further requests.
        if (hasMore) {
            viewModelLazy.loadFollowersAndPaying(currentUser.phoneNumber, page, pageSize)
        }
    }

    private fun observeUsers() {
        // The observer is bound to the fragment view's lifecycle, not the activity's, and runs
        // once for every followers emission.
        viewModelLazy.followers.observe(viewLifecycleOwner) { users ->
            if (!users.isNullOrEmpty()) {
                allItems.run {
                    val temp = size
                    // Users whose phone numbers are excluded from sharing are skipped
                    addAll(users.filter { !viewModelLazy.phones.contains(it.phoneNumber) })
                    // A page shorter than pageSize is the last one: with pageSize 25, a response
                    // of 18 users stops paging.
                    if (users.size < pageSize) {
                        hasMore = false
                    }
                    // The page number advances only on a non-empty response, so the next request
                    // asks for the following page.
                    page++

                    adapter.notifyDataSetChanged()
                }
            }
            else {
                showEmpty()
            }
            // This also covers null and empty responses, so an empty result both shows the empty
            // state and ends paging.
            if (users == null || users.size < pageSize) {
                hasMore = false
            }
            listener?.onLoadFinished()
            // The value is set after every response, whatever it held, so it marks that a response
            // arrived, not what it held.
            loadingState.value = true
        }
    }

    private fun setupRecycler() {
        // The cast below needs the recycler's layout manager to be a LinearLayoutManager, or it
        // throws ClassCastException.
        val rc = requireView().findViewById<RecyclerView>(ViewIds.recycler)
        rc.adapter = adapter
        rc.addItemDecoration(
            DividerItemDecoration(requireContext(), (rc.layoutManager as LinearLayoutManager).orientation)
        )
        adapter.listener = object : ShareToChatAdapter.OnSharableClickListener {
            override fun onItemClick(sharable: Sharable, position: Int) {
                // After each tap the listener is told whether every item is now selected.
                listener?.onSelectionChanged(isAllSelected())
            }
        }
        adapter.loadMoreListener = object : ShareToChatAdapter.OnLoadMoreListener {
            override fun onLoadMore(position: Int) {
                requestPage()
            }
        }
    }

    private fun showEmpty() {
        requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.emptyCase).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(ViewIds.recycler).visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.emptyCase).text = TranslatorHolder.translator("sh_no_followers")
        AppPreferences.getInstance().getStringList("excludedPeopleSharing")?.let {
            viewModelLazy.phones = it
        }

        adapter = ShareToChatAdapter(allItems, selectedItems, extraItems, true)

        setupRecycler()
        observeUsers()
        requestPage()
    }

    companion object {
        fun newInstance(): SharePeopleFragment {
            return SharePeopleFragment()
        }
    }
}
