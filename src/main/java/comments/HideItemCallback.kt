/*
 * Reacts to the first button of the hide-content flow by blocking all comments from this comment's
 * commenter, sent as the phone value turned into a string. On success it resets the view model's
 * request to page 1 with no commentId and empties its comment list. It then redraws the adapter,
 * refreshes its empty state and notifies owner.callback. On failure it shows a network error
 * dialog. The other two buttons do nothing.
 */
package comments

import android.view.View
import app.chat.ThreeButtonListener
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ViewIds
import com.galvivan.live.comments.CommentWrapper
import com.galvivan.live.util.UtilsV2
import dialogs2.AlertDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HideItemCallback(private val owner: CommentsBottomSheetDialog, private val commentWrapper: CommentWrapper) : ThreeButtonListener {
    override fun onFirstButton() {
        CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
            // The call takes a list of commenters; only this one is sent.
            val response = owner.commentsRepository.blockUsersComments(listOf(commentWrapper.comment.commenterPhone.toString()))
            if (response.isSuccess) {
                CoroutineScope(Dispatchers.Main).launch {
                    val commentsAdapter = (owner.findViewById<View>(ViewIds.commentsRecycler) as RecyclerView).adapter as CommentAdapter
                    // Resetting commentId and page before clearing means the next load starts
                    // again from the first page of all comments.
                    owner.viewModel.request.commentId = null
                    owner.viewModel.request.page = 1
                    owner.viewModel.comments.clear()
                    // The list is already empty here, so a full redraw is needed rather than
                    // per-item notifications.
                    commentsAdapter.notifyDataSetChanged()
                    if (commentsAdapter.itemCount == 0) owner.showEmptyState()
                    owner.callback?.let { it.onLiveItemChanged(owner.liveItem) }
                }
            } else {
                CoroutineScope(Dispatchers.Main).launch {
                    AlertDialogFragment.factory.showNetworkError(owner.requireActivity().supportFragmentManager)
                }
            }
        }
    }

    override fun onSecondButton() {

    }

    override fun onThirdButton() {

    }
}
