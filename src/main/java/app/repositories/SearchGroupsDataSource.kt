/*
 * Pages group search results for a Paging 3 list, reusing one mutable SearchRequest for every
 * load. Each load sets the row count to the requested size, calls searchGroups and returns the
 * chats as a page. It then writes the server's nextStart back into the request, so the next call
 * continues from there. Page keys are plain counters while the real offset lives in the request,
 * so loads must run in order.
 */
package app.repositories

import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.AppComponentHolder
import com.galvivan.live.connectivity.apiservices.SearchApiService
import com.galvivan.live.models.Group
import javax.inject.Inject

class SearchGroupsDataSource(private var request: SearchApiService.SearchRequest) : PagingSource<Int, Group>() {

    init {
        // Injection runs in init, so searchApiService is set before Paging can call load.
        AppComponentHolder.getComponent().inject(this)

    }

    @Inject
    lateinit var searchApiService: SearchApiService

    override fun getRefreshKey(state: PagingState<Int, Group>): Int? {
        // A refresh always comes back as key 0, which makes load reset request.start.
        return 0
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Group> {
        return try {
            // A start of -1 restarts paging from the first page
            val page = if (request.start == -1) 0 else params.key ?: 0
            // Page 0 clears the offset so a refresh does not continue from the last nextStart.
            if (page == 0) request.start = 0

            request.rows = params.loadSize
            val response = searchApiService.searchGroups(request = request)
            // A null response counts as success and yields an empty page; only an explicit
            // isSuccess of false becomes an error.
            if (response?.isSuccess != false) {
                val users = ArrayList<Group>()
                response?.value?.let { users.addAll(it.chats) }
                // A missing value falls back to 0. For the next key, with loadSize 20, 20 chats
                // give page+1, while 12 chats give null and end paging.
                request.start = response?.value?.nextStart ?: 0
                LoadResult.Page(
                    data = users,
                    prevKey = if (page == 0) null else page - 1,
                    nextKey = if (users.isNullOrEmpty() || users.size < params.loadSize) null else page + 1
                )
            } else {
                throw Exception()
            }
        } catch (e: Exception) {
            Log.e("error Search People", e.message.toString())
            LoadResult.Error(e)
        }
    }
}
