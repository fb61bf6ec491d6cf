/*
 * Paging source that loads pages of users, either sponsors or followers depending on the request
 * type, with a one-based page number as the key. Each load writes the page and load size into the
 * shared request object before calling the service, then derives the previous and next keys from
 * the page returned. Any exception during loading becomes an error result instead of reaching the
 * pager.
 */
package app.repositories

import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.api.AppComponentHolder
import com.galvivan.live.connectivity.apiservices.UserSupportersAPIService
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
import javax.inject.Inject

/**
 *
 * Data source for getting user followers or authenticated user's sponsors
 */
class GetSupportersDataSource(private var request: UserSupportersAPIService.GetUserSupportersRequest) : PagingSource<Int, User>() {

    @Inject
    lateinit var userSupportersAPIService: UserSupportersAPIService

    init {
        AppComponentHolder.instance.getComponent().inject(this)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, User> {

        return try {

            var key = params.key
            if (Util.isDebug()) {
                Log.d("GetSupportersDataSource", "key: ${params.key}")
            }
            //Default to page 1
            if (key == null || key == 0)
                key = 1

            // Negative keys also fall back to the first page, so a key of -3 loads page 1.
            if (key < 1) // key is the page #
                key = 1

            // The request is held in a field and reused, so each load overwrites the page and size
            // set by the previous load.
            request.page = key
            request.itemsPerPage = params.loadSize

            val result = when (request.requestType) {
                UserSupportersAPIService.RequestType.SPONSORS -> userSupportersAPIService.getSponsors(
                    request = request
                )
                else -> userSupportersAPIService.getFollowers(request = request)
            }

            val users = ArrayList<User>()
            users.addAll(result.value ?: arrayListOf())


            val prevKey = if (key <= 1) null else key - 1
            val nextKey =
                if (users.isEmpty() || (users.isNotEmpty() && users.size < params.loadSize)) null else key + 1

            if (Util.isDebug()) {
                Log.d("GetSupportersDataSource", "prevKey: $prevKey, nextKey: $nextKey")
            }

            LoadResult.Page(
                data = users,
                prevKey = prevKey,
                nextKey = nextKey
            )
        } catch (ex: Exception) {
            // handle exception
            LoadResult.Error(ex)
        }

    }

    override fun getRefreshKey(state: PagingState<Int, User>): Int? {
        return state.anchorPosition?.run {
            state.closestPageToPosition(this)?.run {
                nextKey?.run { this - 1 } ?: prevKey?.run { this + 1 }
            }
        }
    }

}
