/*
 * Pages comments for the Paging library using 1-based page numbers, which are written into the
 * shared request together with the requested load size. Each load also pushes the live hot and
 * cold counters into the shared LiveData when they differ from the current ones. Received comments
 * are mirrored into the shared comments list, which page 1 clears first. When the request names a
 * commentId, only the first page is delivered and later loads return empty, ending paging.
 */
package app.repositories

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.AppComponentHolder
import com.galvivan.live.comments.CommentWrapper
import com.galvivan.live.connectivity.apiservices.CommentsApiService
import com.galvivan.live.live_elements.entities.Counters
import javax.inject.Inject

class GetCommentsDataSource(
    private val request : CommentsApiService.GetCommentsRequest,
    private val messageOrCommentCounters : MutableLiveData<Counters>,
    private val comments : MutableList<CommentWrapper>
) : PagingSource<Int, CommentWrapper>(){

    @Inject
    lateinit var commentsApiService: CommentsApiService

    init {
        AppComponentHolder.instance
            .getComponent()
            .inject(this)
    }

    override fun getRefreshKey(state: PagingState<Int, CommentWrapper>): Int? {
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchor)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CommentWrapper> {
        try {
            // A null key and a key of 0 both map to page 1, so the first load and a refresh from 0
            // start at page 1.
            val _pageNumber: Int = if (params.key == null || params.key == 0) 1 else params.key!!
            if(_pageNumber == 1) {
                // Restarting at page 1 empties the shared list so it holds no comments from an
                // earlier pass.
                comments.clear()
            }
            request.page = _pageNumber
            request.commentsPerPage = params.loadSize

            val result = commentsApiService.getComments(request = request)

            val commentsList = mutableListOf<CommentWrapper>()

            // A null commentViews is treated as an empty page.
            val returnedComments = result.value!!.commentViews ?: arrayListOf()


            if(result.value!!.liveCounters != null
                && (
                        messageOrCommentCounters.value?.hot != result.value!!.liveCounters!!.hot
                                ||
                                messageOrCommentCounters.value?.cold != result.value!!.liveCounters!!.cold
                        ))
                // Counters are replaced only when hot or cold differ, so observers are not
                // notified with equal values.
                messageOrCommentCounters.value = result.value!!.liveCounters!!


            commentsList.addAll(returnedComments)

            // With a commentId, comments are added to the shared list only while it is still
            // empty.
            if(request.commentId.isNullOrEmpty() || comments.isEmpty()) {
                comments.addAll(returnedComments)
            }

            val _prevKey: Int? = if (_pageNumber == 1) null else _pageNumber - 1
            // Any non-empty page offers the next page number; an empty page ends paging.
            val _nextKey: Int? = if (commentsList.isEmpty()) null else _pageNumber + 1

            // With a commentId, every page after the first returns no data and a null next key, so
            // paging stops after one page.
            if(_pageNumber > 1 && !request.commentId.isNullOrEmpty())
            {
                return LoadResult.Page(
                    data = emptyList(),
                    prevKey = _pageNumber - 1,
                    nextKey = null
                )

            }

            return LoadResult.Page(
                data = commentsList.toList(),
                prevKey = _prevKey,
                nextKey = _nextKey
            )
        } catch (ex: Exception) {
            return LoadResult.Error(ex)
        }

    }

}
