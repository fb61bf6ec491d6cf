/*
 * Pages viewer users by setting page and amount-per-page on a shared request and then calling the
 * injected API service. The same request instance is changed in place on every load.
 */
package app.repositories

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.api.AppComponentHolder
import com.galvivan.live.connectivity.apiservices.LiveAPIServices
import com.galvivan.live.models.User
import javax.inject.Inject

class CurrentViewersDataSource(
    private var request: LiveAPIServices.GetViewersRequest
) : PagingSource<Int, User>() {

    @Inject
    lateinit var liveAPIServices: LiveAPIServices

    init {
        AppComponentHolder.getInstance().inject(this)
    }


    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, User> {
        return try {
            // A missing key starts at page 0 and a negative key is clamped to 0, so prevKey is
            // never negative.
            var page = params.key ?: 0
            if (page < 0) page = 0
            request.page = page
            request.amountPerPage = params.loadSize
            val response =
                liveAPIServices.getViewers(request = request)

            val items = response.value
            val result = ArrayList<User>().apply {
                addAll(items ?: ArrayList())
            }
            val prevKey = if (page == 0) null else page - 1
            // Paging continues until a page comes back empty; e.g. page 4 with items gives prevKey
            // 3 and nextKey 5.
            val nextKey = if (result.isNotEmpty()) page + 1 else null
            LoadResult.Page(result.toList(), prevKey, nextKey)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, User>): Int? {
        return state.anchorPosition
    }
}
