/*
 * Records one view of a profile feed item. It marks the item viewed through the fragment, updates
 * its counters, writes it back into the list and refreshes its row.
 */
package app.contacts

import androidx.recyclerview.widget.ConcatAdapter
import com.galvivan.live.live_elements.entities.LiveItem

internal class LiveItemViewUpdater(
    private val fragment: ProfileFragment,
    private val item: LiveItem,
    private val array: ArrayList<LiveItem>,
    private val index: Int,
    private val adapter: ConcatAdapter,
) : () -> Unit {

    override fun invoke() {
        fragment.payForItem(item)
        // counts the view and adds the pay-to-view price to the item's credits
        item.counters?.views?.let { item.counters?.views = it + 1 }
        item.counters?.credits?.let { item.counters?.credits = it + item.record?.payToViewAskingPrice!! }
        // Storing the item at the same index and then calling notifyItemChanged(index) makes the
        // adapter rebind only that row.
        array[index] = item
        adapter.notifyItemChanged(index)
    }
}
