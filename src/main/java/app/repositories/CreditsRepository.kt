/*
 * Builds request bodies from plain arguments and passes them to the injected credits API service.
 * Injection happens in init, so every call after construction uses that service instance. The two
 * suspend calls switch to the IO dispatcher. The transaction fetch returns the service call's
 * result directly and does not change dispatcher.
 */
package app.repositories

import app.api.AppComponentHolder
import com.galvivan.live.connectivity.apiservices.CreditsApiService
import com.galvivan.live.live_elements.entities.CreditTrsArea
import com.galvivan.live.models.broadcast.CreditTransaction
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreditsRepository {

    @Inject
    lateinit var creditsApiService: CreditsApiService

    init {
        AppComponentHolder.getInstance().inject(this)
    }

    /**
     * Every filter is optional and is passed to the request constructor by position, so the
     * argument order must match that constructor. forContent defaults to false rather than null.
     */
    fun fetchCreditTransactions(
        from: String? = null,
        to: String? = null,
        liveId: String? = null,
        phonesList: ArrayList<String>? = null,
        searchType: CreditTransaction.CreditTransactionsSearchType? = null,
        areas: ArrayList<CreditTrsArea>? = null,
        type: CreditTransaction.CreditTrsTypes? = null,
        forContent: Boolean? = false,
        pageNum: Int? = null,
        itemsPerPage: Int? = null
    ) = creditsApiService
        .getCreditTransactions(
            request = CreditsApiService.GetCreditTransactionsRequest(
                from,
                to,
                liveId,
                phonesList,
                searchType,
                areas,
                type,
                forContent,
                pageNum,
                itemsPerPage
            )
        )

    /**
     * Wraps the amount in a request body and suspends until the call finishes on the IO
     * dispatcher.
     */
    suspend fun getRedeemCalculation(amount: Double) = withContext(Dispatchers.IO) {
        creditsApiService.getRedeemCalculation(
            request = CreditsApiService.GetRedeemCalculationRequest(amount))
    }

    /**
     * The request id, status and reason go into the body in that order, and the call runs on the
     * IO dispatcher.
     */
    suspend fun redeemrequestchangestatus(
        requestId: String,
        status: CreditsApiService.RedeemRequestChangeStatusRequest.RedeemRequestStatus,
        reason: String
    ) =
        withContext(Dispatchers.IO) {
            creditsApiService.redeemrequestchangestatus(
                request = CreditsApiService.RedeemRequestChangeStatusRequest(
                    requestId,
                    status,
                    reason
                )
            )
        }

}
