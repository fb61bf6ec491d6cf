/*
 * Sends a reaction of the given like type for one comment on the dialog's live item through the
 * comments repository.
 */
package comments

import com.galvivan.live.live_elements.entities.LiveItem

class LikeCommentCoroutine(
    private val dialog: CommentsBottomSheetDialog,
    private val commentId: String,
    private val type: LiveItem.LikeType
) {
    suspend fun run() {
        dialog.commentsRepository.reactToCommentOrLive(dialog.liveItem.id, commentId, type)
    }
}
