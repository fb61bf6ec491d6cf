/*
 * Holds one comment on a live item, with its reply, like and dislike counts, a like type and
 * timestamps. A non-empty originalComment marks it as a reply, which CommentWrapper.isReply
 * checks.
 */
package com.galvivan.live.comments

import com.galvivan.live.live_elements.entities.LiveItem
import java.util.Calendar
import com.google.gson.annotations.SerializedName

data class Comment(
    var id: String,
    var text: String? = null,
    var repliesCount: Int = 0,
    var likesCount: Int = 0,
    var disLikesCount: Int = 0,
    var liveId: String? = null,
    var type: CommentType = CommentType.Text,
    var likeType: LiveItem.LikeType = LiveItem.LikeType.None,
    var commenterPhone: String? = null, // commenter phone number
    var createdAt: Calendar? = null,
    var updatedAt: Calendar? = null,
    var originalComment: String? = null // original comment having this comment
) {

    /**
     * Each type keeps an Int value matching its serialized name: 1 for Reaction and 2 for Text.
     * New comments default to Text.
     */
    enum class CommentType(var value: Int) {
        /**
         * just a reaction to a comment
         */
        @SerializedName("1")
        Reaction(1),

        @SerializedName("2")
        /**
         * plain text comment
         */
        Text(2),

    }
}
