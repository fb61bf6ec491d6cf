/*
 * Declares the Retrofit suspend calls an agent uses to page through its talents, read one talent's
 * summary, promotions and performance, change commission, and join an agent by code. Every method
 * defaults its @Url to ServerApi.baseUrl plus an entry from ServerApi.endpoints, so callers
 * usually pass only the body. The !! throws a NullPointerException before any request if that key
 * has no entry. Request bodies extend BaseApiRequest and are sent as JSON, while each response
 * extends BaseApiResponse and carries its payload in a nullable value field.
 */
package com.galvivan.live.connectivity.apiservices

import app.api.ServerApi
import com.google.gson.annotations.SerializedName
import com.galvivan.live.models.User
import com.galvivan.live.models.enums.SortDirection
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url
import java.util.ArrayList
import java.util.Calendar

interface MireToService {

    /**
     * Kotlin evaluates the default url on every call, so a changed baseUrl applies to the next
     * request, and passing an explicit url skips the endpoint lookup entirely.
     */
    @POST
    suspend fun getMireToTalents(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["GETSPECIALAGENTTALENTS2"]!!,
        @Body request: GetMireToTalentsRequest
    ): GetMireToTalentsResponse

    @POST
    suspend fun setTalentCommission(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["SETTALENTCOMMISSION"]!!,
        @Body request: SetTalentCommissionRequest
    ): BaseApiResponse

    /**
     * The summary reuses the user response type of UserRemoteAPIService, so the talent comes back
     * shaped like a fetched user.
     */
    @POST
    suspend fun getTalentSummary(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["TALENTSUMMARY"]!!,
        @Body request: TalentSummeryRequest
    ): UserRemoteAPIService.GetUserResponse

    @POST
    suspend fun getTalentPromotions(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["TALENTBONUSPROMOTIOS"]!!,
        @Body request: TalentPromotionsRequest
    ): BottomLayoutResponse

    @POST
    suspend fun getTalentPerformance(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["TALENTPERFORMANCE"]!!,
        @Body request: TalentPerformanceRequest
    ): TalentPerformanceResponse

    @POST
    suspend fun addAgentByCode(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["ADDAGENTBYCODE"]!!,
        @Body request: AddAgentByCodeRequest
    ): BaseApiResponse

    /**
     * A request built without arguments has sortBy null and page and itemsPerPage both 0, so it
     * asks for page 0 with zero items per page, sorted descending.
     */
    class GetMireToTalentsRequest(
        var sortBy: TalentSortBy? = null,
        var page: Int = 0,
        var itemsPerPage: Int = 0,
        var sortDir: SortDirection = SortDirection.Descending,
        var from: Calendar? = null,
        var to: Calendar? = null,
        var search: String? = null
    ) : BaseApiRequest()

    /**
     * This class is open so the promotion and performance requests inherit talentPhone, and
     * because Gson also writes superclass fields, their JSON carries the phone alongside their own
     * fields.
     */
    open class TalentSummeryRequest(
        var talentPhone: String
    ) : BaseApiRequest()

    class TalentPromotionsRequest(
        talentPhone: String,
        var promotionId: List<String>,
    ) : TalentSummeryRequest(talentPhone)

    class TalentPerformanceRequest(
        talentPhone: String,
        var from: Calendar,
        var to: Calendar,
    ) : TalentSummeryRequest(talentPhone)

    class SetTalentCommissionRequest(
        var newCommission: Double,
        var talentPhone: String,
        var changeForAll: Boolean = false
    ) : BaseApiRequest()

    class AddAgentByCodeRequest(
        var code: String,
        var source: Int,
        var originId: String?,
        var fromInstall: Boolean
    ) : BaseApiRequest()

    class GetMireToTalentsResponse : BaseApiResponse() {
        val value: ArrayList<User>? = null
    }

    class PromotionData(
        var streamDuration: Double,
        var lastLive: Calendar,
        var totalStreamDays: Int,
        var followers: Int,
        var credit: Double,
        var streamTime: Double,
        var agentIncome: Double
    )

    class InfoObject(
        var promotionData: PromotionData,
        var bonusAmount: Double
    )

    class TalentPerformanceOutput(
        val totalEarned: Double,
        val agentEarned: Double,
        val daysStreamed: Int,
        val timeStream: Double,
        val totalPPMCalls: Long,
        val contentUploaded: Int,
    )

    /**
     * Each InfoObject pairs a talent's PromotionData with a bonus amount, and value stays null
     * when the body has none, so callers must null-check it.
     */
    class BottomLayoutResponse : BaseApiResponse() {
        val value: ArrayList<InfoObject>? = null
    }

    class TalentPerformanceResponse : BaseApiResponse() {
        val value: TalentPerformanceOutput? = null
    }

    enum class TalentSortBy(value: Int) {
        @SerializedName("0")
        NONE(0),

        @SerializedName("1")
        NameOfTalent(1),

        @SerializedName("2")
        TalentBalance(2),

        @SerializedName("3")
        Commission(3),

        @SerializedName("4")
        PendingEarnings(4),

        @SerializedName("5")
        JoinDate(5),

        @SerializedName("6")
        TotalEarnings(6),

        @SerializedName("7")
        TotalRedeemed(7),

        @SerializedName("8")
        PaidToAgent(8),

        @SerializedName("9")
        Followers(9),

        @SerializedName("10")
        TotalBonus(10),

        @SerializedName("11")
        NumberOfStreams(11),

        @SerializedName("12")
        StreamDuration(12)
    }
}
