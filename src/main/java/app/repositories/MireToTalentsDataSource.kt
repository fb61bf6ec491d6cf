/*
 * Supplies a Paging list of users from the special agent talents endpoint, one page per load. It
 * ignores the key that Paging passes in. Instead it keeps the current page in the shared request
 * object and advances it after each successful call, so loads must run in order.
 */
package app.repositories

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.galvivan.live.connectivity.apiservices.MireToService
import com.galvivan.live.models.User
import app.api.AppComponentHolder
import javax.inject.Inject

class MireToTalentsDataSource(private val request: MireToService.GetMireToTalentsRequest) :
        PagingSource<Int, User>() {

    @Inject
    lateinit var mireToService: MireToService

    init {
        AppComponentHolder.instance.getComponent().inject(this)
    }

    override suspend fun load(params: PagingSource.LoadParams<Int>): PagingSource.LoadResult<Int, User> {
        try {
            val page: Int = request.page
            request.itemsPerPage = params.loadSize
            val response = mireToService.getMireToTalents(request = request)
            val users = ArrayList<User>()
            response?.value?.let {
                users.addAll(it)
            }
            // An empty page ends paging. For example, page 2 with results gives prev 1 and next 3,
            // and request.page becomes 3.
            val nextPageNumber = if (users.isNotEmpty()) page + 1 else null
            val prevPageNumber = if (page == 0) null else page - 1
            request.page = request.page + 1

            return PagingSource.LoadResult.Page(
                    users,
                    prevPageNumber,
                    nextPageNumber
            )
        } catch (e: Exception) {
            // On any failure the increment above is skipped, so request.page stays unchanged.
            return PagingSource.LoadResult.Error(e);
        }
    }


    override fun getRefreshKey(state: PagingState<Int, User>): Int? {
       return state.anchorPosition
    }

    companion object

}
