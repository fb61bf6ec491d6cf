/*
 * Declares suspend Retrofit POST calls that set a user's call availability, update call state, and
 * start and update pay-per-minute sessions. Each call posts a request object and decodes a
 * BaseApiResponse subtype. Every call's URL defaults to ServerApi.baseUrl joined with an
 * endpoint looked up by key, and callers may pass another URL instead.
 */
package com.galvivan.live.connectivity.apiservices

import com.google.gson.annotations.SerializedName
import com.galvivan.live.models.CallType
import com.galvivan.live.models.WorkDay
import app.api.ServerApi
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface PPMCallApiService {

    /**
     * The default URL is built on each call that omits it; the !! throws NullPointerException
     * before any request is sent if the endpoint map lacks the key.
     */
    @POST
    suspend fun updateCallAvailability(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["UPDATECALLAVAILABILITY"]!!,
        @Body request: UpdateCallAvailabilityRequest
    ): BaseApiResponse

    @POST
    suspend fun updateUserCall(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["UPDATECALL"]!!,
        @Body request: UpdateUserCallRequest
    ): BaseApiResponse

    @POST
    suspend fun startPPMSession(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["STARTPPMSESSION"]!!,
        @Body request: StartPPMSessionRequest
    ): StartPPMSessionResponse

    @POST
    suspend fun updatePPMSession(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["UPDATEPPMSESSION"]!!,
        @Body request: UpdatePPMSessionRequest
    ): UpdatePPMSessionResponse


    // Request classes

    class UpdateCallAvailabilityRequest(
        var showMeAsAvailable: Boolean = false,
        var callType: CallType? = null,
        var alwaysAvailable: Boolean = false,
        var availabilityDays: List<WorkDay>?
    ): BaseApiRequest()

    class UpdateUserCallRequest(
        var withPhone: String,
        var operation: CallOperation? = null,
        var chatId: String? = null
    ): BaseApiRequest()

    /**
     * Gson writes each operation as its SerializedName string, so Start goes on the wire as "1"
     * and not as the constant name, while value holds the same number for use in code.
     */
    enum class CallOperation(val value: Int) {
        @SerializedName("0")
        End(0),

        @SerializedName("1")
        Start(1),

        @SerializedName("2")
        Ping(2)
    }

    class StartPPMSessionRequest(
        var chatId: String,
        var inFreeTime: Boolean,
        var pricePerMinute: Double,
        var talent: String,
        var payer: String

    ): BaseApiRequest()

    /**
     * Only chatId, talent and payer must be given; the other fields fall back to their defaults,
     * so isEnded is sent as false and durationSeconds as 0.
     */
    class UpdatePPMSessionRequest(
        var chatId: String,
        var cashBackPercentage: Int? = null,
        var isEnded: Boolean = false,
        var durationSeconds: Int = 0,
        var theEnder: String? = null,
        var desiredPackageForPPM: com.galvivan.live.valnenex.entities.PackagePriceInformation? = null,
        var talent: String,
        var payer: String
    ): BaseApiRequest()

    // Response classes

    class StartPPMSessionResponse: BaseApiResponse()

    /**
     * The start and update responses add no fields to BaseApiResponse, so callers read only its
     * shared fields.
     */
    class UpdatePPMSessionResponse: BaseApiResponse()
}
