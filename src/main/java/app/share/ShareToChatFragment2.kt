/*
 * Share picker page that loads users from ShareToChatViewModel and shows them in a recycler backed
 * by the base class lists. It drops deleted accounts and any phone numbers excluded in
 * preferences. onViewCreated sets the exclusion list and builds the recycler, and only then starts
 * observing, so each load is filtered and inserted into an adapter that already exists. After
 * every load, even an empty one, it notifies the listener and posts true to doneLiveData.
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
import app.inject.ShareToChatsViewModel
import app.live.adapters.ShareToChatAdapter
import app.live.broadcast.AppPreferences
import app.resources2.ViewIds
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.models.User

class ShareToChatFragment2 : BaseShareFragment() {

    val doneLiveData = MutableLiveData<Boolean>()
    private val viewModel by viewModels<ShareToChatsViewModel>()

    private fun observeUsers() {
        // The fragment view is the lifecycle owner here, so this observer is removed when the
        // view is destroyed.
        viewModel.usersLiveData.observe(viewLifecycleOwner) { users -> onUsersLoaded(users) }
    }

    private fun onUsersLoaded(users: ArrayList<User>?) {
        if (users != null && users.isNotEmpty()) {
            // Users are appended to allItems. For example, with 4 items present and 3 passing the
            // filter, rows 4 to 6 are reported as inserted.
            val initStart = allItems.size
            val followers =
                users.filter { user ->
                    val isValid = if (user.picture != null) {
                        user.picture?.contains("deletedAccountIcon") == false
                    } else {
                        true
                    }
                    isValid
                            && !viewModel.excludedPhoneNumbers.contains(user.phoneNumber)
                }
            allItems.addAll(followers)
            requireView().findViewById<RecyclerView>(ViewIds.recycler).adapter?.notifyItemRangeInserted(initStart, followers.size)
        } else {
            // A null or empty list hides the recycler and shows the translated empty text, even if
            // earlier loads added items.
            showEmptyState()
        }

        listener?.onLoadFinished()
        doneLiveData.postValue(true)
    }

    private fun setupRecycler() {
        requireView().findViewById<RecyclerView>(ViewIds.recycler).layoutManager = LinearLayoutManager(requireContext())
        // The adapter receives the base class lists themselves, so select and deselect changes
        // appear once the adapter is notified.
        requireView().findViewById<RecyclerView>(ViewIds.recycler).adapter =
            ShareToChatAdapter(allItems, selectedItems, extraItems, true)

        val dividerItemDecoration =
            DividerItemDecoration(
                requireContext(),
                (requireView().findViewById<RecyclerView>(ViewIds.recycler).layoutManager as LinearLayoutManager).orientation
            )
        requireView().findViewById<RecyclerView>(ViewIds.recycler).addItemDecoration(dividerItemDecoration)
        (requireView().findViewById<RecyclerView>(ViewIds.recycler).adapter as ShareToChatAdapter?)!!.listener = object :
            ShareToChatAdapter.OnSharableClickListener {
            override fun onItemClick(sharable: Sharable, position: Int) {
                // After any row click, reports whether every item is now selected.
                listener?.onSelectionChanged(isAllSelected())
            }
        }
    }

    private fun showEmptyState() {
        requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.emptyCase).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(ViewIds.recycler).visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.findViewById(ViewIds.emptyCase) as TextViewFontNunitoRegular?)!!.text = TranslatorHolder.translate("sh_no_chats")

        // Without a stored list, the view model keeps its own excludedPhoneNumbers.
        val excluded = AppPreferences.getInstance().getStringList("excludedPeopleSharing")
        if (excluded != null) {
            viewModel.excludedPhoneNumbers = excluded
        }

        // Runs before observeUsers because the LiveData may deliver a held value at once, and the
        // inserts need the adapter in place.
        setupRecycler()
        observeUsers()
    }

    companion object {
        fun create(): ShareToChatFragment2 {
            return ShareToChatFragment2()
        }
    }
}
