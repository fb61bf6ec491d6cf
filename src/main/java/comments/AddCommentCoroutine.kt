/*
 * Applies the server's answer to posting a comment to the open comments dialog. On success the new
 * comment is wrapped with the current user and either placed under the comment being replied to or
 * queued as a top-level comment. The live item's counters are then raised and the change goes out
 * through the dialog callback. On failure a network error dialog is shown only if the dialog is
 * still attached. The dialog's replyCommentId picks the branch, and replyPosition locates the
 * parent comment in the adapter.
 */
package comments

import app.ads.LiveUtils
import app.ads.TranslatorHolder
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvivan.live.comments.CommentWrapper
import com.galvivan.live.connectivity.apiservices.CommentsApiService
import com.galvivan.live.customviews.EditTextFontNunitoRegular
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.util.Util
import dialogs2.AlertDialogFragment
import dialogs2.TopInfoDropDown
import kotlinx.coroutines.delay
import app.resources2.ViewIds

class AddCommentCoroutine(
    private val response: CommentsApiService.AddCommentResponse,
    private val dialog: CommentsBottomSheetDialog

) {
    suspend fun run() {
        if (response.isSuccess && response.value != null) {
            if (dialog.isAdded) {
                (dialog.findViewById<View>(ViewIds.emptyCase) as LinearLayout).visibility = View.GONE
            }
            val wrapper = CommentWrapper(
                LiveItem.LikeType.None,
                response.value!!,
                Util.getMyUser(),
                null,
                false,
                false
            )
            val adapter = (dialog.findViewById<View>(ViewIds.commentsRecycler) as RecyclerView?)?.adapter as CommentAdapter?

            if (dialog.replyCommentId != null) {
                // A reply whose target index is not below the adapter's item count changes
                // nothing, not even the live item's reply counter or the reply state.
                if (adapter == null || dialog.replyPosition < adapter.itemCount) {
                    adapter?.snapshot()?.get(dialog.replyPosition)?.let { commentWrapper ->
                        val replies = commentWrapper.replies
                        // Replies of this comment are not fully loaded: only bump the counter and inform the user
                        if (commentWrapper.comment.repliesCount != 0 && (replies == null || commentWrapper.comment.repliesCount > replies.size)) {
                            // For example, repliesCount 5 with 2 replies loaded takes this branch
                            // and only the count becomes 6, while repliesCount 0 goes to the else
                            // branch and the new reply becomes the first entry.
                            commentWrapper.comment.let { commentStub -> commentStub.repliesCount = commentStub.repliesCount + 1 }
                            val dropDown = TopInfoDropDown.newInstance(
                                    TranslatorHolder.translator("lv_comment_reply_posted"),
                                    TranslatorHolder.translator("lv_comment_reply_posted_ok"),
                                    null, null, null,
                                    true, 3000
                                )
                            dropDown.show(dialog.parentFragmentManager)
                        } else {
                            // A null list means no replies are held yet, so a fresh list is
                            // created and expandRepliesView is set before the reply is appended.
                            if (commentWrapper.replies == null) {
                                commentWrapper.replies = ArrayList()
                                commentWrapper.expandRepliesView = true
                            }
                            commentWrapper.comment.let { comment -> comment.repliesCount = comment.repliesCount + 1 }
                            commentWrapper.replies!!.add(wrapper)
                        }
                        val editText = dialog.findViewById<View>(ViewIds.commentEditText) as EditTextFontNunitoRegular
                        LiveUtils.hideKeyboard(editText)
                        // Clearing the reply target sends the next submission down the top-level
                        // path.
                        dialog.replyCommentId = null
                        dialog.replyPosition = -1
                        if (dialog.isAdded) adapter?.refresh()
                    }
                    dialog.liveItem.counters!!.let {
                        it.replies += 1
                    }
                    dialog.callback?.onLiveItemChanged(dialog.liveItem)
                }
            } else {
                // Top-level comments go into the view model's added list rather than straight into
                // the adapter, and the 500 ms pause comes before the list is scrolled to position
                // 0.
                dialog.viewModel.comments.add(wrapper)
                delay(500)
                (dialog.findViewById<View>(ViewIds.commentsRecycler) as RecyclerView?)?.let {
                    (it.layoutManager as? LinearLayoutManager)?.scrollToPosition(0)
                }
                dialog.liveItem.counters!!.let {
                    it.comments += 1
                }
                dialog.notifyLivePagerFragment()
                dialog.callback?.onLiveItemChanged(dialog.liveItem)
                if (dialog.isAdded) {
                    adapter?.refresh()
                }
            }
        } else {
            if (dialog.isAdded) AlertDialogFragment.showNetworkError(dialog.parentFragmentManager)
        }
    }
}
