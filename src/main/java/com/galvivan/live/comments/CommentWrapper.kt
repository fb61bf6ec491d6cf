/*
 * Pairs a Comment with its author, the current user's own reaction, nested reply wrappers and two
 * view flags. likeClicked and disLikeClicked toggle that reaction and keep the comment's like and
 * dislike counts in step with it. Switching from one reaction to the other lowers one count and
 * raises the other.
 */
package com.galvivan.live.comments

import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.models.User
import java.util.ArrayList

data class CommentWrapper(
    var myReactionToComment: LiveItem.LikeType = LiveItem.LikeType.None, // my reaction
    var comment: Comment,
    var userDetails: User,
    var replies: ArrayList<CommentWrapper>? = null,
    var expandRepliesView: Boolean = true,
    var showShowMore: Boolean = false
) {

    /**
     * A comment is a reply when its originalComment is neither null nor empty.
     */
    fun isReply(): Boolean {
        return comment.originalComment.isNullOrEmpty().not()
    }

    /**
     * Pressing like again returns the reaction to None and lowers likesCount by one. Coming from
     * Dislike with likes 3 and dislikes 2 ends at likes 4 and dislikes 1.
     */
    fun likeClicked() {
        if (myReactionToComment == LiveItem.LikeType.Like) {
            // undo like
            myReactionToComment = LiveItem.LikeType.None
            comment.likesCount = comment.likesCount.minus(1)
        } else {
            // like pressed
            if (myReactionToComment == LiveItem.LikeType.Dislike) {
                comment.disLikesCount = comment.disLikesCount.minus(1)
            }
            myReactionToComment = LiveItem.LikeType.Like
            comment.likesCount = comment.likesCount.plus(1)
        }
    }

    /**
     * Works like likeClicked with the roles of like and dislike swapped.
     */
    fun disLikeClicked() {
        if (myReactionToComment == LiveItem.LikeType.Dislike) {
            // undo dislike
            myReactionToComment = LiveItem.LikeType.None
            comment.disLikesCount = comment.disLikesCount.minus(1)
        } else {
            // dislike pressed
            if (myReactionToComment == LiveItem.LikeType.Like) {
                comment.likesCount = comment.likesCount.minus(1)
            }
            myReactionToComment = LiveItem.LikeType.Dislike
            comment.disLikesCount = comment.disLikesCount.plus(1)
        }
    }
}
