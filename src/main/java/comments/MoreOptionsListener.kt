/*
 * Routes the key chosen in a comment's options popup to its action: copy the text, start editing,
 * start the hide-content flow, confirm deletion, or open the report screen. Keys not listed do
 * nothing.
 */
package comments

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.resources2.ViewIds
import com.galvivan.live.comments.CommentWrapper
import com.galvivan.live.customviews.EditTextFontNunitoRegular
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import dialogs.GeneralPopupDialog
import gui.chat.actions.ActivityNavigator

/**
 * position is only forwarded to confirmDeleteComment, which needs the row index for deleting
 * replies.
 */
class MoreOptionsListener(private val wrapper: CommentWrapper, private val owner: CommentsBottomSheetDialog, private val position: Int) : GeneralPopupDialog.ButtonClickListener {
    override fun onButtonClicked(key: String) {
        when (key) {
            "lv_comment_copy" -> Util.copyTextToClipBoard(wrapper.comment.text, owner.requireContext())
            "lv_comment_edit" -> {
                // The wrapper is marked as being edited before its text is loaded into the shared
                // input field.
                owner.editingComment = wrapper
                val editText = owner.findViewById<View>(ViewIds.commentEditText) as EditTextFontNunitoRegular
                editText.requestFocus()
                // Clearing first and then appending leaves the cursor after the inserted text, so
                // the user keeps typing at the end.
                editText.setText("")
                editText.append(wrapper.comment.text)
                // The keyboard is shown 300 ms later, after the focus request, on the edit text's
                // own message queue.
                editText.postDelayed({ this.showKeyboardForComment(owner) }, 300)
            }
            "lv_comment_hide" -> UtilsV2.startHideContentFlow(owner.context as AppCompatActivity, "hide_comment_banner_text", HideItemCallback(owner, wrapper))
            "lv_comment_delete" -> owner.showDeleteConfirmation(wrapper, position)
            "lv_comment_report" -> ActivityNavigator.getInstance().openReport(owner.requireActivity(), wrapper.comment.commenterPhone, null, null, wrapper.comment.id, wrapper.comment.liveId, true, null)
        }
    }

    /**
     * Looks up the same cached comment input used above, so the keyboard targets the field that
     * now holds the text.
     */
    private fun showKeyboardForComment(dialog: CommentsBottomSheetDialog) {
        Util.showKeyboard(dialog.requireContext(), dialog.findViewById<View>(ViewIds.commentEditText) as EditTextFontNunitoRegular)
    }
}
