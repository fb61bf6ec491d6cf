/*
 * Declares suspend calls for a live's comments: fetching a page of comments with live counters,
 * adding, updating and removing a comment, liking or disliking a comment or live, and blocking
 * comments from given phone numbers. Each call pairs a request class, which inherits app id, phone
 * and OS name, with a response that inherits the success flag and error code. Every url default
 * joins ServerApi.baseUrl with a named endpoint through !!, so a missing key throws when the url
 * is not passed.
 */
package com.galvivan.live.connectivity.apiservices

import app.api.ServerApi
import com.galvivan.live.comments.Comment
import com.galvivan.live.comments.CommentWrapper
import com.galvivan.live.live_elements.entities.Counters
import com.galvivan.live.live_elements.entities.LiveItem
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/** Comments of the live*/
interface CommentsApiService {

    /** Get comments of the live*/
    class GetCommentsRequest(
            var liveId: String? = null,
            var originalComment: String? = null,
            var commentsPerPage: Int = 10,
            var page: Int = 1,
            var commentType: Comment.CommentType = Comment.CommentType.Text,
            var likeType: LiveItem.LikeType? = null,
            var commentId: String? = null
    ) : BaseApiRequest() {
    }

    class GetCommentsResponse : BaseApiResponse() {
        /**
         * Declared lateinit, so reading it before it has been assigned throws
         * UninitializedPropertyAccessException.
         */
        lateinit var value: GetCommentsResponseValue
    }

    class GetCommentsResponseValue {
        var commentViews: ArrayList<CommentWrapper>? = null
        var liveCounters: Counters? = null
    }

    /**
     * Unless the caller overrides the defaults, the request asks for page 1 with 10 comments per
     * page, of type Text, with no like type or comment id set.
     */
    @POST
    suspend fun getComments(
            @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["GETCOMMENTS"]!!,
            @Body request: GetCommentsRequest,
    ): GetCommentsResponse


    /** Add a new comment to this live*/
    class AddCommentRequest(var liveID: String?, var OriginalComment: String?, var text: String) : BaseApiRequest() {
    }

    /**
     * value is nullable and holds the comment returned for the add when present.
     */
    class AddCommentResponse(var value: Comment?) : BaseApiResponse() {
    }

    @POST
    suspend fun addComment(
            @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["ADDCOMMENT"]!!,
            @Body request: AddCommentRequest,
    ): AddCommentResponse

    /** Update a comment*/
    class UpdateCommentRequest(var commentId: String?, var text: String) : BaseApiRequest() {
    }

    class UpdateCommentResponse(var value: Comment?) : BaseApiResponse() {
    }

    @POST
    suspend fun updateComment(
            @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["UPDATECOMMENT"]!!,
            @Body request: UpdateCommentRequest,
    ): UpdateCommentResponse

    /** Remove a comment*/
    class RemoveCommentRequest(var commentId: String?) : BaseApiRequest() {
    }

    /**
     * Returns the plain base response, so only isSuccess and errorCode come back.
     */
    @POST
    suspend fun removeComment(
            @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["REMOVECOMMENT"]!!,
            @Body request: RemoveCommentRequest,
    ): BaseApiResponse


    /** Like/dislike a comment or a live*/
    class ReactToCommentOrLiveRequest(var liveID: String?, var commentID: String?, var likeType: LiveItem.LikeType) :
            BaseApiRequest() {
    }

    /**
     * Adds nothing to the base response; only the success flag and error code are carried.
     */
    class ReactToCommentOrLiveResponse() : BaseApiResponse() {
    }

    @POST
    suspend fun reactToCommentOrLive(
            @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["REACTTOCOMMENT"]!!,
            @Body request: ReactToCommentOrLiveRequest,
    ): ReactToCommentOrLiveResponse


    /** Block comments of the given users*/
    class BlockUsersCommentsRequest(var blockedUsersPhones: List<String?>? = null) : BaseApiRequest() {
    }

    /**
     * Called with no request argument, the default request has blockedUsersPhones set to null.
     */
    @POST
    suspend fun blockUsersComments(
            @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["BLOCKCOMMENTS"]!!,
            @Body request: BlockUsersCommentsRequest = BlockUsersCommentsRequest(),
    ): BaseApiResponse

}
