/*
 * Declares the credit endpoints: transaction listing, redeem calculation and redeem status change.
 * Each is a POST whose URL parameter defaults to ServerApi.baseUrl joined with a
 * ServerApi.endpoints entry, evaluated on every call and throwing at the !! if the entry is
 * missing. Transaction listing is offered twice against the same endpoint and request type. One
 * version returns a Single and the other suspends, so callers can use either reactive or
 * coroutine style. Requests extend BaseApiRequest, and responses extend BaseApiResponse and carry
 * results in a nullable value list.
 */
package com.galvivan.live.connectivity.apiservices

import app.api.ServerApi
import com.galvivan.live.live_elements.entities.CreditTrsArea
import com.galvivan.live.models.RedeemAmount
import com.galvivan.live.models.broadcast.CreditTransaction
import com.galvivan.live.models.enums.SortDirection
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url
import com.google.gson.annotations.SerializedName
import io.reactivex.Single

interface CreditsApiService {
    @POST
    fun getCreditTransactions(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["GETCREDITTRANSACTIONS"]!!,
        @Body
        request: GetCreditTransactionsRequest
    ): Single<GetCreditTransactionsResponse>

    @POST
    suspend fun getCreditTransactionsCoroutine(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["GETCREDITTRANSACTIONS"]!!,
        @Body
        request: GetCreditTransactionsRequest
    ): GetCreditTransactionsResponse

    @POST
    suspend fun getRedeemCalculation(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["GETREDEEMCALCULATION"]!!,
        @Body
        request: GetRedeemCalculationRequest
    ): GetRedeemCalculationResponse

    @POST
    suspend fun redeemrequestchangestatus(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["REDEEMREQUESTCHANGESTATUS"]!!,
        @Body
        request: RedeemRequestChangeStatusRequest
    ): BaseApiResponse



    /**
     * Every filter and paging field defaults to null, so a bare instance sets only the sort:
     * Descending by DateCreated. Callers set just the filters they need, such as liveId or a from
     * and to range as strings.
     */
    class GetCreditTransactionsRequest(
        var from: String? = null,
        var to: String? = null,
        var liveId: String? = null,
        var phonesList: ArrayList<String>? = null,
        var searchType: CreditTransaction.CreditTransactionsSearchType? = null,
        var area: ArrayList<CreditTrsArea>? = null,
        var type: CreditTransaction.CreditTrsTypes? = null,
        var forContent: Boolean? = null,
        var pageNum : Int? = null,
        var itemsPerPage : Int? = null,
        var sortDir : SortDirection = SortDirection.Descending,
        var sort: Sort = Sort.DateCreated,
    ) : BaseApiRequest() {
        /**
         * Each constant's value equals its SerializedName string. This means value can stand in
         * for the serialized form when code needs the sort key as text.
         */
        enum class Sort (var value : String){
            @SerializedName("dateCreated")
            DateCreated("dateCreated"),
            @SerializedName("truffles")
            Truffles("truffles"),
            @SerializedName("fee")
            Fee("fee"),
        }
    }

    class GetCreditTransactionsResponse : BaseApiResponse() {
        val value: ArrayList<CreditTransaction>? = null
    }

    class GetRedeemCalculationRequest (
        var amount : Double
    ) : BaseApiRequest()

    class GetRedeemCalculationResponse(
        var value : ArrayList<RedeemAmount>? = null
    ) : BaseApiResponse()

    class RedeemRequestChangeStatusRequest (
        var redeemRequestId : String,
        var newStatus : RedeemRequestStatus,
        var changer : String
    ) : BaseApiRequest() {
        /**
         * Only statuses 1 and 4 are defined here. Each constant's Int value matches its
         * SerializedName string, so Declined is both 4 and "4".
         */
        enum class RedeemRequestStatus (var value : Int){
            @SerializedName("1")
            Created (1),
            @SerializedName("4")
            Declined (4)
        }
    }
}
