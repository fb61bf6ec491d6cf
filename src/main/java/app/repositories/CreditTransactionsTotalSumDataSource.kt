/*
 * Pages users into a paging list by writing the page index and load size into the shared request
 * object, then asking the injected repository for the credit-transactions total sum. The
 * repository is injected in init, so it is set before any load runs.
 */
package app.repositories

import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.api.AppComponentHolder
import com.galvivan.live.connectivity.apiservices.LiveAPIServices
import com.galvivan.live.models.User
import javax.inject.Inject

class CreditTransactionsTotalSumDataSource(private var request: LiveAPIServices.LiveRequest) : PagingSource<Int, User>() {

    @Inject
    lateinit var liveRepository: LiveRepository

    init {
        AppComponentHolder.getInstance().inject(this)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, User> {
        // A null key marks the first load, so paging starts at page 0.
        val page = params.key ?: 0
        return try {
            request.page = page
            request.itemsPerPage = params.loadSize
            Log.d("CreditTransactionsLoad", "pageNum: ${request.page}")
            val response = liveRepository.getTopGifters(request)
            val result = ArrayList<User>().apply { addAll(response.value ?: ArrayList()) }
            // Any non-empty result yields a next key, so paging stops only after an empty
            // response; e.g. page 2 with items gives nextKey 3.
            val nextKey = if (result.isNotEmpty()) page + 1 else null
            LoadResult.Page(
                data = result,
                prevKey = if (page <= 0) null else page - 1,
                nextKey = nextKey
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, User>): Int? = state.anchorPosition?.let { anchor -> state.closestPageToPosition(anchor)?.let { it.prevKey?.plus(1) ?: it.nextKey?.minus(1) } }

}
