/*
 * Wraps the comments network service for coroutine callers. Each suspend method packs its
 * arguments into the matching request object, calls the service on the IO dispatcher and returns
 * the service's response unchanged. The service field is filled by injection in the constructor,
 * so it is ready before any method runs. No method catches errors, so failures from the service
 * reach the caller.
 */
package app.repositories

import com.galvivan.live.connectivity.apiservices.BaseApiResponse
import com.galvivan.live.connectivity.apiservices.CommentsApiService
import com.galvivan.live.live_elements.entities.LiveItem
import app.api.AppComponentHolder
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CommentsRepository {

    /**
     * Set during construction by the injection call in init; reading it before that throws,
     * because it is lateinit.
     */
    @Inject
    lateinit var commentsApiService: CommentsApiService

    init {
        // Runs in init so that every instance has the service before its first request.
        AppComponentHolder.instance.getComponent().inject(this)
    }

    suspend fun getComments(
        liveId: String?,
        filterToUserId: String?,
        startSkip: Int,
        retriveCount: Int,
        filter: String?
    ): CommentsApiService.GetCommentsResponse {
        // Moves the network call off the caller's thread onto the IO dispatcher and suspends until
        // the response arrives.
        return withContext(Dispatchers.IO) {
            // The two parameters before the filter keep their default values; the filter is sent
            // as the comment id
            val getCommentsRequest = CommentsApiService.GetCommentsRequest(
                liveId,
                filterToUserId,
                startSkip,
                retriveCount,
                commentId = filter
            )
            commentsApiService.getComments(request = getCommentsRequest)
        }
    }

    suspend fun addComment(
        liveId: String?,
        commentToChange: String?,
        commentText: String
    ): CommentsApiService.AddCommentResponse {
        return withContext(Dispatchers.IO) {
            // Null ids and texts are passed through exactly as given; no method here checks them
            // before sending.
            val addCommentRequest = CommentsApiService.AddCommentRequest(
                liveId,
                commentToChange,
                commentText
            )
            commentsApiService.addComment(request = addCommentRequest)
        }
    }

    suspend fun updateComment(
        commentId: String?,
        commentText: String
    ): CommentsApiService.UpdateCommentResponse {
        return withContext(Dispatchers.IO) {
            val updateCommentRequest = CommentsApiService.UpdateCommentRequest(
                commentId,
                commentText
            )
            commentsApiService.updateComment(request = updateCommentRequest)
        }
    }

    suspend fun removeComment(commentId: String?): BaseApiResponse {
        return withContext(Dispatchers.IO) {
            val removeCommentRequest = CommentsApiService.RemoveCommentRequest(
                commentId
            )
            commentsApiService.removeComment(request = removeCommentRequest)
        }
    }

    suspend fun reactToCommentOrLive(
        commentOrLiveId: String?,
        commentText: String?,
        likeType: LiveItem.LikeType
    ): CommentsApiService.ReactToCommentOrLiveResponse {
        return withContext(Dispatchers.IO) {
            val reactToCommentOrLiveRequest =
                CommentsApiService.ReactToCommentOrLiveRequest(
                    commentOrLiveId,
                    commentText,
                    likeType
                )
            commentsApiService.reactToCommentOrLive(request = reactToCommentOrLiveRequest)
        }
    }

    /**
     * Both the list and its entries may be null; they are sent as given, with no filtering of null
     * ids.
     */
    suspend fun blockUsersComments(usersIds: List<String?>?): BaseApiResponse {
        return withContext(Dispatchers.IO) {
            val blockUsersCommentsRequest =
                CommentsApiService.BlockUsersCommentsRequest(usersIds)
            commentsApiService.blockUsersComments(request = blockUsersCommentsRequest)
        }
    }
}
