/*
 * Acts on the result of a BroadcastUtils video-call publish request. On success, it clears the
 * item's approved flag and refreshes its row, leaving wasApproved as it was. On error, it shows a
 * network-error dialog.
 */
package app.contacts

import androidx.recyclerview.widget.ConcatAdapter
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.util.BroadcastUtils
import app.live.adapters.LiveFeedAdapter
import dialogs2.AlertDialogFragment

class UnapprovedVideoCallListener(
    private val item: LiveItem,
    private val fragment: ProfileFragment,
    private val index: Int,
) : BroadcastUtils.PublishVideoCallListener {

    override fun onError() {
        AlertDialogFragment.factory.showNetworkError(fragment.parentFragmentManager)
    }

    override fun onSuccess() {
        item.isRecordApproved = false
        fragment.binding.profileRecyclerView?.adapter?.let {
            // An index of -1 skips the refresh. The cast expects a LiveFeedAdapter at position 1
            // of the ConcatAdapter.
            if (index != -1) {
                ((it as ConcatAdapter).adapters[1] as LiveFeedAdapter).notifyItemChanged(index)
            }
        }
    }
}
