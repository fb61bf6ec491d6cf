/*
 * Declares the Retrofit POST calls for finding users to donate to, listing donators, setting an
 * automatic donation and sending or listing charity requests. The three RxJava calls return an
 * Single and always need the caller to pass the URL. The two suspend charity calls default to
 * the same ADDDOCUMENT and GETDOCUMENTSBYUSER endpoints that DocumentApiService uses, and wrap
 * their replies in ApiResponse. A GetDonateToRequest is built by calling its filter helpers, which
 * append entries to its filters array, before it is passed as the body.
 */
package com.galvivan.live.connectivity.apiservices

import app.api.ServerApi
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import retrofit2.Response as ApiResponse
import com.galvivan.live.models.User
import com.galvivan.live.models.documents.DocumentType
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/*
    This API holds all API calls related to donations.
*/
interface DonationsApiService {

    //Get someone to donate to
    class GetDonateToRequest : BaseApiRequest() {
        /**
         * rows and orderBy are fixed vals, so every search sends 5000 and 1 and callers cannot
         * change them.
         */
        val rows: Int = 5000
        /**
         * The reference is fixed, but the JsonArray is mutable, so it grows with each filter
         * helper call and starts empty.
         */
        val filters: JsonArray = JsonArray()
        val orderBy: Int = 1
        var otherPhone: String? = null
        /**
         * The reference is fixed, but the JsonObject is mutable, so properties can still be added
         * to GPS after construction.
         */
        val GPS: JsonObject = JsonObject()
        var addAmountDonated: Boolean = false
        var isFirstSearch: Boolean = false
            private set

        var isGPSOn: Boolean = false
            private set
        var start: Int = 0
            private set

        /**
         * Appends {"type":"charity"}; calling it twice adds two identical entries.
         */
        fun addCharityTypeFilter() {
            filters.add(JsonObject().apply { this.addProperty("type", "charity") } )
        }

        fun addUserIdsFilter(userIds: ArrayList<String>) {
            // Builds {"type":"id","params":[...]} with the ids in list order and duplicates kept;
            // an empty list gives an empty params array.
            val filter = JsonObject().apply {
                this.addProperty("type", "id")
                this.add("params", JsonArray().apply {
                    for (userId in userIds) {
                        add(userId)
                    }

                })
            }
            // Filters appear in the array in the order their helpers were called.
            filters.add(filter)
        }

        var onlyDonators = false
    }

    class GetDonateToResponse: BaseApiResponse() {
        /**
         * Both value and its users list are nullable, so a reply without them reads as null rather
         * than an empty list.
         */
        var value: GetDonateToResponseValue? = null

        class GetDonateToResponseValue {
            var users: ArrayList<User>? = null
        }
    }

    class GetDonatorsRequest : BaseApiRequest() {
        var otherPhone: String? = null
        var isMy: Boolean = false
    }

    class GetDonatorsResponse : BaseApiResponse() {
        var value: ArrayList<User>? = null
    }

    @POST
    fun getDonateTo(@Url url: String,
                    @Body request: GetDonateToRequest): Single<GetDonateToResponse>

    //Get people who will donate
    @POST
    fun getDonators(@Url url: String,
                    @Body request: GetDonatorsRequest): Single<GetDonatorsResponse>

    /**
     * With no arguments, the body sends a null phone and a precentage of 0.
     */
    class AutoDonationRequest(var donateToUserPhone: String? = null, var precentage: Int = 0) : BaseApiRequest()
    class AutoDonationResponse : BaseApiResponse() {
        var value: String? = null
    }
    /**
     * Unlike the suspend calls, this has no default URL, so the caller must build the endpoint.
     */
    @POST
    fun autoDonation(@Url url: String,
                    @Body request: AutoDonationRequest): Single<AutoDonationResponse>

    //Charity
    class CharityResponse(val additional: CharityDetails, val appId: String
                               , val userId: String, val created: String
                              , val modified: String, val status: Int
                              , val type: Int, val declineCase: Int, val path: String)

    /**
     * charityDetails is a plain constructor parameter; exposing it as additional gives the body
     * the same field name that AddDocumentRequest uses.
     */
    class RequestCharityBody(charityDetails: CharityDetails, val type: DocumentType) : BaseApiRequest() {
        val additional = charityDetails
    }


    /**
     * All fields are non-null, so the caller must pass the representor fields and existing-charity
     * fields even when the related flag is false.
     */
    class CharityDetails(val charityName: String,
                             val website: String,
                             val social: String,
                             val anotherSocial: String,
                             val isRepresntor: Boolean,
                             val representorName: String,
                             val representorRole: String,
                             val representorEmail: String,
                             val charityDescription: String,

                             val isExisting: Boolean,
                             val existingCharityName: String,
                             val reason: String)



    //Send a charity request
    @POST
    suspend fun sendCharityRequest(@Url url: String = ServerApi.baseUrl + ServerApi.endpoints["ADDDOCUMENT"]!!,
                                             @Body request: RequestCharityBody): ApiResponse<ResponseBody<CharityResponse>>

    //Get the charity requests, with their path and status
    @POST
    suspend fun getCharitiesRequest(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["GETDOCUMENTSBYUSER"]!!,
        @Body request: BaseApiRequest = BaseApiRequest()
    ): ApiResponse<ResponseBodyArray<CharityResponse>>
}
