/*
 * Acts on the result of a BroadcastUtils video-call publish request. On success, it sets both the
 * approved flag and the was-approved flag on the item and refreshes its row. On error, it shows a
 * network-error dialog.
 */
package app.contacts

import androidx.recyclerview.widget.ConcatAdapter
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.util.BroadcastUtils
import dialogs2.AlertDialogFragment

class ApprovedVideoCallListener(
    private val item: LiveItem,
    private val index: Int,
    private val fragment: ProfileFragment,
) : BroadcastUtils.PublishVideoCallListener {

    override fun onError() {
        AlertDialogFragment.factory.showNetworkError(fragment.parentFragmentManager)
    }

    override fun onSuccess() {
        item.isRecordApproved = true
        item.wasApproved = true
        // An index of -1 means there is no row to refresh. The row lives in the ConcatAdapter's
        // child at position 1.
        if (index != -1 && fragment.binding.profileRecyclerView?.adapter != null) {
            (fragment.binding.profileRecyclerView.adapter as ConcatAdapter).adapters[1].notifyItemChanged(
                index,
            )
        }
    }
}
