/*
 * Pages people found by search for a Paging 3 list through searchHashTags, sharing one mutable
 * SearchRequest across loads. Each load sets rows to the load size, collects the returned users
 * and stores the server's nextStart in the request as the offset for the next call. The Int keys
 * only count pages, and the real position is kept in request.start. A refresh or a start of -1
 * returns to the first page and zeroes that offset.
 */
package app.repositories

import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.AppComponentHolder
import com.galvivan.live.connectivity.apiservices.SearchApiService
import com.galvivan.live.models.User
import javax.inject.Inject

class SearchPeopleFeedDataSource(private var request: SearchApiService.SearchRequest) : PagingSource<Int, User>() {

    init {
        AppComponentHolder.getComponent().inject(this)

    }

    @Inject lateinit var searchApiService: SearchApiService

    override fun getRefreshKey(state: PagingState<Int, User>): Int? {
        return 0
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, User> {
        return try {
            // A start of -1 restarts paging from the first page
            val page = if (request.start == -1) 0 else params.key ?: 0
            // Resetting start here keeps a refresh from continuing where the previous scroll
            // stopped.
            if (page == 0)  request.start = 0

            request.rows = params.loadSize
            val response = searchApiService.searchHashTags(request = request)

            // Only an explicit false fails; a null response passes and gives an empty page with no
            // next key.
            if (response?.isSuccess != false) {
                val users = ArrayList<User>()
                response?.value?.let { users.addAll(it.users) }
                // For example, loadSize 30 with 30 users gives nextKey page+1, while 8 users stops
                // paging.
                request.start = response?.value?.nextStart ?: 0
                LoadResult.Page(
                        data = users,
                        prevKey = if (page == 0) null else page - 1,
                        nextKey = if (users.isNullOrEmpty() || users.size < params.loadSize) null else page + 1
                )
            } else {
                // This exception is caught just below and returned as LoadResult.Error.
                throw Exception()
            }
        } catch (e: Exception) {
            // A null message is logged as the text "null".
            Log.e("error Search People", e.message.toString())
            LoadResult.Error(e)
        }

    }
}
