/*
 * Base fragment for share pickers that keeps three lists (all items, selected items and extra
 * items) and offers bulk select and deselect actions over followers and payers. Every bulk action
 * changes selectedItems in place and then rebinds every row of the recycler inflated in
 * onCreateView. Subclasses must therefore attach an adapter that reads these same lists. The
 * follower and payer helpers cast every item to User, so those lists must hold only users.
 */
package app.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.chat.Sharable
import app.resources2.ViewIds
import com.galvivan.live.R
import com.galvivan.live.models.User
import com.galvivan.live.util.Util

abstract class BaseShareFragment : Fragment() {
    val allItems = ArrayList<Sharable>()
    val selectedItems = ArrayList<Sharable>()
    val extraItems = ArrayList<Sharable>()

    /**
     * Read once when the fragment is constructed; every follower check compares against this
     * number.
     */
    private val myPhone = Util.getMyPhoneNumber()
    var listener: SelectionListener? = null

    /**
     * Compares counts only, and an empty allItems always gives false.
     */
    fun isAllSelected(): Boolean {
        return selectedItems.size == allItems.size && allItems.size != 0
    }

    /**
     * Returns a new list of the items that are not selected: allItems with every element found in
     * selectedItems removed.
     */
    fun getSelectedItemsCopy(): ArrayList<Sharable> {
        val result = ArrayList<Sharable>()
        result.addAll(allItems)
        result.removeAll(selectedItems)
        return result
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.share_fragment_recycler, container, false)
    }

    fun refreshRecycler() {
        requireView().findViewById<RecyclerView>(ViewIds.recycler).adapter?.notifyDataSetChanged()
    }

    fun selectAll() {
        if (allItems.isNotEmpty()) {
            selectedItems.clear()
            selectedItems.addAll(allItems)
            requireView().findViewById<RecyclerView>(ViewIds.recycler).adapter?.notifyItemRangeChanged(0, allItems.size)
        }
    }

    fun selectFollowers() {
        // A follower is any user whose isFollowingMe check passes for myPhone.
        val followers = allItems.filter { (it as User).isFollowingMe(myPhone) }
        if (allItems.isNotEmpty() && followers.isNotEmpty()) {
            selectedItems.addAll(followers.filter { it !in selectedItems })
            requireView().findViewById<RecyclerView>(ViewIds.recycler).adapter?.notifyItemRangeChanged(0, allItems.size)
        }
    }

    fun selectPayers() {
        // A payer is any user whose creditSpentOnMe is above zero.
        val payers = allItems.filter { (it as User).additional.creditSpentOnMe > 0.0 }
        if (allItems.isNotEmpty() && payers.isNotEmpty()) {
            selectedItems.addAll(payers.filter { it !in selectedItems })
            requireView().findViewById<RecyclerView>(ViewIds.recycler).adapter?.notifyItemRangeChanged(0, allItems.size)
        }
    }

    fun clearSelection() {
        if (allItems.isNotEmpty()) {
            selectedItems.clear()
            requireView().findViewById<RecyclerView>(ViewIds.recycler).adapter?.notifyItemRangeChanged(0, allItems.size)
        }
    }

    /**
     * With isPayingSelectAll true, followers who are also payers stay selected, so the payer
     * selection survives. For example, a follower who has spent 5.0 is kept, while a follower at
     * 0.0 is removed.
     */
    fun deselectFollowers(isPayingSelectAll: Boolean) {
        val followers = allItems.filter {
            val user = (it as User)
            user.isFollowingMe(myPhone) && (!isPayingSelectAll || !(user.additional.creditSpentOnMe > 0.0))
        }
        if (allItems.isNotEmpty()) {
            if (followers.isNotEmpty()) {
                selectedItems.removeAll(followers)
                requireView().findViewById<RecyclerView>(ViewIds.recycler).adapter?.notifyItemRangeChanged(0, allItems.size)
            }
        }
    }

    /**
     * Mirrors deselectFollowers: with isFollowersSelectAll true, payers who also follow stay
     * selected.
     */
    fun deselectPayers(isFollowersSelectAll: Boolean) {
        val payers = allItems.filter {
            val user = (it as User)
            user.additional.creditSpentOnMe > 0.0 && (!isFollowersSelectAll || !user.isFollowingMe(myPhone))
        }
        if (allItems.isNotEmpty()) {
            if (payers.isNotEmpty()) {
                selectedItems.removeAll(payers)
                requireView().findViewById<RecyclerView>(ViewIds.recycler).adapter?.notifyItemRangeChanged(0, allItems.size)
            }
        }
    }

    /**
     * Lets the host learn whether the selection covers every item after a change, and when loading
     * ends.
     */
    interface SelectionListener {
        fun onSelectionChanged(allElementsSelected: Boolean)

        fun onLoadFinished()
    }
}
