/*
 * Paging source that loads credit transactions page by page with a zero-based page number, and
 * publishes the user on the first transaction of each non-empty page into the supplied live data.
 * Each load writes the page number and load size into the shared request before calling the
 * service. Failures become error results, so the pager can show or retry them.
 */
package app.repositories

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.api.AppComponentHolder
import com.galvivan.live.connectivity.apiservices.CreditsApiService
import com.galvivan.live.models.broadcast.CreditTransaction
import javax.inject.Inject

/**
 *
 * Data source for getting credit transactions coins
 * @param request the request
 * @param user the user live data
 */
class CreditTransactionsDataSource(
    private var request: CreditsApiService.GetCreditTransactionsRequest,
    private val user: MutableLiveData<CreditTransaction.User>
) : PagingSource<Int, CreditTransaction>() {

    @Inject
    lateinit var creditsApiService: CreditsApiService

    init {
        AppComponentHolder.instance.getComponent().inject(this)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CreditTransaction> {
        return try {

            var key = params.key
            //Default to page 0
            if (key == null)
                // Keys start at zero here, so the first load asks for page 0.
                key = 0

            request.pageNum = key
            request.itemsPerPage = params.loadSize

            Log.d("CreditTransactionsLoad", "pageNum: ${request.pageNum}")

            val result = creditsApiService.getCreditTransactionsCoroutine(request = request)

            val transactions = ArrayList<CreditTransaction>()

            //Set owner
            val resultTransactions = result.value ?: arrayListOf()
            if (resultTransactions.isNotEmpty()) {
                try {
                    // A first transaction with no user makes the non-null assertion throw; the
                    // inner catch absorbs it, so the page still loads and the live data keeps its
                    // old value.
                    val owner = resultTransactions[0].user!!
                    user.value = owner
                } catch(e: NullPointerException) {
                    // no owner on the first transaction
                }
            }

            transactions.addAll(resultTransactions)


            val prevKey = if (key <= 0) null else key - 1
            // Only an empty page ends paging, so a short last page still leads to one more request
            // that returns nothing.
            val nextKey = if (transactions.isEmpty()) null else key + 1

            LoadResult.Page(
                data = transactions,
                prevKey = prevKey,
                nextKey = nextKey
            )
        } catch (ex: Exception) {
            // handle exception
            LoadResult.Error(ex)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, CreditTransaction>): Int? {
        return state.anchorPosition
    }

}
