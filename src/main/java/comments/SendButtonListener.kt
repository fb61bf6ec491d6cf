/*
 * Handles the send action by reading the comment field, clearing it, then posting the text as a
 * new comment, or as an edit when the dialog holds an editingComment.
 */
package comments

import android.view.View
import callbacks.ActionCallback
import com.galvivan.live.customviews.EditTextFontNunitoRegular
import app.resources2.ViewIds

class SendButtonListener(
    private val dialog: CommentsBottomSheetDialog

) : ActionCallback {
    override fun onAction() {
        val commentText =
            (dialog.findViewById<View>(ViewIds.commentEditText) as EditTextFontNunitoRegular).text.toString()
        (dialog.findViewById<View>(ViewIds.commentEditText) as EditTextFontNunitoRegular).setText("")
        if (dialog.editingComment == null) {
            dialog.addCommentOrReply(commentText)
        } else {
            dialog.updateCommentOrReply(commentText)
        }
    }
}
