/*
 * Handles the answer to a delete-confirmation dialog for one comment. Either button dismisses the
 * dialog. The confirming button launches work on the owning sheet that asks commentsRepository to
 * remove the comment and then updates local state. A top-level comment lowers the live item's
 * comment counter. A reply is removed from the parent wrapper found at the stored adapter
 * position. Either way owner.callback hears about the changed live item.
 */
package comments

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ViewIds
import com.galvivan.live.comments.CommentWrapper
import dialogs2.AlertDialogFragment
import kotlinx.coroutines.launch

/**
 * For a reply, position must be the adapter index of the parent comment's row; for a top-level
 * comment it is not read.
 */
class DeleteConfirmListener(
    private val dialog: AlertDialogFragment,
    private val owner: CommentsBottomSheetDialog,
    private val wrapper: CommentWrapper,
    private val position: Int,
) : AlertDialogFragment.ButtonListener {
    override fun onBottomButtonClicked() {
        dialog.dismissAllowingStateLoss()
    }

    override fun onButtonClicked(buttonText: String) {
        dialog.dismissAllowingStateLoss()
        owner.lifecycleScope.launch {
            val response = owner.commentsRepository.removeComment(wrapper.comment.id)
            if (!response.isSuccess) return@launch
            val commentsAdapter =
                (owner.findViewById<View>(ViewIds.commentsRecycler) as RecyclerView)
                    .adapter as CommentAdapter
            // A null or empty originalComment marks a top-level comment; anything else is treated
            // as a reply.
            if (wrapper.comment.originalComment == null || wrapper.comment.originalComment!!.isEmpty()) {
                // Top-level comment: update the comment count
                owner.liveItem.counters!!.comments -= 1
                // Example: deleting the only comment takes the counter from 1 to 0, which switches
                // the sheet to its empty state.
                if (owner.liveItem.counters?.comments == 0) {
                    owner.showEmptyState()
                }
                owner.callback?.let { it.onLiveItemChanged(owner.liveItem) }
            } else {
                // Reply: remove it from its parent's replies
                val parentCommentWrapper = commentsAdapter.peek(position)
                if (parentCommentWrapper != null) {
                    if (parentCommentWrapper.replies != null) {
                        val replies = parentCommentWrapper.replies
                        // Break after the first match, because the index range was fixed before
                        // removal and would otherwise run past the shortened list.
                        for (i in replies!!.indices) {
                            if (replies[i].comment.id == wrapper.comment.id) {
                                replies.removeAt(i)
                                break
                            }
                        }
                    }
                    // The reply counter drops whenever the parent row exists, whether or not a
                    // matching reply was found in its list.
                    owner.liveItem.counters!!.replies -= 1
                    // Rebinding only the parent row redraws its reply list without touching other
                    // rows.
                    commentsAdapter.notifyItemChanged(position)
                    owner.callback?.let { it.onLiveItemChanged(owner.liveItem) }
                }
            }
            // The local counter and list changes above run only after a successful removal, as do
            // the empty-state refresh and pager notification.
            if (response.isSuccess) {
                if (commentsAdapter.itemCount == 0) owner.showEmptyState()
                owner.notifyLivePagerFragment()
            }
        }
    }
}
