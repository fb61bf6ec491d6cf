/*
 * Shows the chats a user can share into, loaded through ShareToGroupsViewModel, as either a list
 * or an empty-state message. onViewCreated sets the empty text, builds the adapter over the
 * inherited allItems, selectedItems and extraItems lists, stores the argument on the view model,
 * observes groups and only then asks for them to load. Each emission is appended to allItems
 * newest first, the adapter is refreshed on the UI thread, and the listener and loadedLiveData are
 * told loading finished. Views are found through an id cache that onDestroyView empties.
 */
package app.share

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.TranslatorHolder
import app.chat.Sharable
import app.inject.ShareToGroupsViewModel
import app.live.adapters.ShareToChatAdapter
import app.resources2.ViewIds
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.models.Chat

class ShareToChatFragment : BaseShareFragment() {

    /**
     * Holds views of the current hierarchy only, so it must be cleared when the view is destroyed
     * or later lookups would return views from the old one.
     */
    private var viewsById: MutableMap<Int, View> = mutableMapOf()

    /**
     * Set to true after every emission, even an empty one, and exposed through loadedLiveData.
     */
    var loadedState = MutableLiveData<Boolean>()
    val loadedLiveData: MutableLiveData<Boolean>
        get() = loadedState

    private val viewModel: ShareToGroupsViewModel by viewModels()

    private fun showRecycler() {
        (findCachedView(ViewIds.emptyCase) as TextViewFontNunitoRegular).visibility = View.GONE
        (findCachedView(ViewIds.recycler) as RecyclerView).visibility = View.VISIBLE
    }

    private fun observeChats() {
        viewModel.groups.observe(viewLifecycleOwner) {
            onChatsLoaded(it)
        }
    }

    private fun onChatsLoaded(chats: ArrayList<Chat>?) {
        if (chats.isNullOrEmpty()) {
            showEmptyState()
        } else {
            // Items are only added once the adapter exists; onViewCreated calls setupRecycler
            // before observeChats, so this normally holds.
            if ((findCachedView(ViewIds.recycler) as RecyclerView).adapter != null) {
                // With the value "list", chats whose type is 3 are dropped before sorting. Both
                // comparators order by dateUpdated descending, so dates 5 and 9 give 9 first.
                if (viewModel.excludedChatId == "list") {
                    // addAll appends, so items from an earlier emission stay in the list.
                    allItems.addAll(chats.filter { it.type != 3 }
                        .sortedWith(UpdatedDateComparator()))
                } else {
                    allItems.addAll(chats.sortedWith(UpdatedDateSortComparator()))
                }
                // Filtering can empty a non-empty input, for example when every chat has type 3.
                if (allItems.isEmpty()) {
                    showEmptyState()
                } else {
                    showRecycler()
                }
            }
        }
        // requireActivity throws once the fragment is detached, so the refresh is skipped then.
        if (isAdded) {
            requireActivity().runOnUiThread {
                notifyAdapterChanged()
            }
        }

        listener?.onLoadFinished()
        loadedState.postValue(true)
    }

    private fun notifyAdapterChanged() {
        (findCachedView(ViewIds.recycler) as RecyclerView).adapter?.notifyDataSetChanged()
    }

    private fun setupRecycler() {
        // A recreated view has a new RecyclerView without an adapter, so this branch runs again
        // and wraps the same shared lists.
        if ((findCachedView(ViewIds.recycler) as RecyclerView).adapter == null) {
            (findCachedView(ViewIds.recycler) as RecyclerView).layoutManager =
                LinearLayoutManager(requireContext())
            (findCachedView(ViewIds.recycler) as RecyclerView).adapter =
                ShareToChatAdapter(allItems, selectedItems, extraItems, false)
            (findCachedView(ViewIds.recycler) as RecyclerView).addItemDecoration(
                DividerItemDecoration(
                    requireContext(),
                    ((findCachedView(ViewIds.recycler) as RecyclerView).layoutManager!! as LinearLayoutManager).orientation
                )
            )

            ((findCachedView(ViewIds.recycler) as RecyclerView).adapter as ShareToChatAdapter).listener = object :
                    ShareToChatAdapter.OnSharableClickListener {
                    override fun onItemClick(sharable: Sharable, position: Int) {
                        // Only the isAllSelected flag is passed on; the clicked item and position
                        // are not used here.
                        listener?.onSelectionChanged(isAllSelected())
                    }
                }
            
        } else {
            (findCachedView(ViewIds.recycler) as RecyclerView).adapter?.notifyDataSetChanged()
        }
    }

    private fun showEmptyState() {
        (findCachedView(ViewIds.emptyCase) as TextViewFontNunitoRegular).visibility =
            View.VISIBLE
        (findCachedView(ViewIds.recycler) as RecyclerView).visibility = View.GONE
    }

    companion object {
        /**
         * The argument is read back in onViewCreated under the same key, with an empty string as
         * default.
         */
        fun newInstance(shareToChatId: String) = ShareToChatFragment().apply {
            arguments = Bundle().apply {
                putString(
                    "shareToChatId",
                    shareToChatId
                )
            }
        }
    }

    class UpdatedDateSortComparator : Comparator<Chat> {
        override fun compare(o1: Chat, o2: Chat): Int {
            // Arguments are swapped to sort newest first; compareValues ranks null below any date,
            // so chats without dateUpdated end up last.
            return compareValues(o2.dateUpdated, o1.dateUpdated)
        }
    }

    class UpdatedDateComparator : Comparator<Chat> {
        override fun compare(o1: Chat, o2: Chat): Int {
            return compareValues(o2.dateUpdated, o1.dateUpdated)
        }
    }

    fun clearViewCache() {
        viewsById.clear()
    }

    // Looks up a view by id in the fragment's view, caching hits.
    fun findCachedView(id: Int): View? {
        // Returns null when there is no view or no match, and misses are not cached.
        return viewsById[id] ?: view?.findViewById<View>(id)?.also {
            viewsById[id] = it
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        (findCachedView(ViewIds.emptyCase)
                as TextViewFontNunitoRegular).text = TranslatorHolder.t("sh_no_groups")
        setupRecycler()
        // Set before observing and loading so onChatsLoaded sees it when choosing the filter.
        viewModel.excludedChatId = requireArguments().getString("shareToChatId", "")
        observeChats()

        // Called last so the observer is already registered when results arrive.
        viewModel.loadGroups()
    }

}
