/*
 * Offers two independent paged lists: credit transactions driven by request, and per-user totals
 * driven by liveRequest. Both are cached in viewModelScope.
 */
package app.inject

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.galvivan.live.connectivity.apiservices.CreditsApiService
import com.galvivan.live.connectivity.apiservices.LiveAPIServices
import com.galvivan.live.models.broadcast.CreditTransaction
import app.repositories.CreditTransactionsDataSource
import app.repositories.CreditTransactionsTotalSumDataSource

class CreditTransactionsViewModel : ViewModel() {

    val request = CreditsApiService.GetCreditTransactionsRequest()
    val transactionUser = MutableLiveData<CreditTransaction.User>()
    /**
     * initialLoadSize 50 matches pageSize, so the first load fetches 50 items rather than the
     * default 150.
     */
    val transactions = Pager(
        PagingConfig(pageSize = 50, initialLoadSize = 50)
    ) {
        // Every new source reads the current request, so its fields must be set before the flow is
        // collected or refreshed. transactionUser is passed to the source rather than filled here.
        CreditTransactionsDataSource(request, transactionUser)
    }.flow.cachedIn(viewModelScope)

    val liveRequest = LiveAPIServices.LiveRequest()
    val users = Pager(
        PagingConfig(pageSize = 50, initialLoadSize = 50)
    ) {
        CreditTransactionsTotalSumDataSource(liveRequest)
    }.flow.cachedIn(viewModelScope)

}
