/*
 * Supplies Paging 3 with pages of paying users by calling getPayingUsers with a request object
 * whose page and itemsPerPage are overwritten on each load. Keys are 1-based page numbers: load
 * turns a key into a server page, and getRefreshKey picks a key near the scroll position on
 * refresh. Any exception becomes LoadResult.Error so the paging library can report or retry it.
 */
package app.repositories

import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.AppComponentHolder
import com.galvivan.live.connectivity.apiservices.UserSupportersAPIService
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
import javax.inject.Inject

/**
 * The same request instance is reused by every load, so all fields except page and itemsPerPage
 * keep the values the caller set.
 */
class GetPayingDataSource(private val request: UserSupportersAPIService.GetFollowingPayingRequest) : PagingSource<Int, User>() {


    @Inject
    lateinit var userSupportersAPIService: UserSupportersAPIService

    init {
        AppComponentHolder.getComponent().inject(this)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, User> {
        try {
            if(Util.isDebug()) Log.d("GetSupportersDataSource", "key: " + params.key)
            // A null key, as on the first load, starts at page 1, and keys below 1 are raised to
            // 1.
            var currentPage = params.key ?: 1

            if (currentPage < 1) currentPage = 1

            request.page = currentPage
            // The first load's loadSize defaults to three times the page size in Paging 3, so
            // itemsPerPage can differ between calls.
            request.itemsPerPage = params.loadSize


            val listOfSupporters: UserSupportersAPIService.GetUserSupportersResponse

            listOfSupporters = userSupportersAPIService.getPayingUsers(request = request)
;
            val result = ArrayList<User>()

            // A null value list counts as an empty page, which ends paging through nextKey.
            result.addAll(listOfSupporters.value ?: ArrayList())

            // Page 1 has no previous page; page 3 gives prevKey 2.
            val prevKey = if (currentPage <= 1) null else currentPage - 1
            // A page shorter than requested is the last one
            val nextKey =
                if (result.isEmpty() || result.size < params.loadSize) null else currentPage + 1



            if(Util.isDebug()) Log.d("GetSupportersDataSource", "prevKey: $prevKey, nextKey: $nextKey")

            return LoadResult.Page(
                data = result,

                prevKey = prevKey,
                nextKey = nextKey,

                )
        } catch (e: Exception) {
            return LoadResult.Error(e)
        }
    }


    override fun getRefreshKey(state: PagingState<Int, User>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Recovers the anchor page's own key: prevKey 2 gives 3, and the first page, with no
            // prevKey, uses nextKey 2 minus 1 to give 1; no anchor yields null, so load starts at
            // page 1.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

}
