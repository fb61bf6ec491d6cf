/*
 * Feeds a stream of paged comment wrappers into the dialog's comments adapter from a coroutine.
 */
package comments

import androidx.paging.PagingData
import com.galvivan.live.comments.CommentWrapper

class LoadCommentsCoroutine(
    private val dialog: CommentsBottomSheetDialog
) {
    suspend fun run(pagingData: PagingData<CommentWrapper>) {
        dialog.commentsAdapter.submitData(pagingData)
    }
}
