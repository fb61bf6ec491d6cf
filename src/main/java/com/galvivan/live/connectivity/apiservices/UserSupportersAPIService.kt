/*
 * Declares Retrofit POST calls that fetch a user's followers, sponsors, angels, paying users and
 * hashtags, and that share an item with followers. Each suspend call defaults its URL to
 * ServerApi.baseUrl plus an entry from ServerApi.endpoints read with !!, so a missing key throws
 * NullPointerException when the default is built at call time. Request bodies extend
 * BaseApiRequest and are serialized by Gson, with enum fields written as their @SerializedName
 * digit strings.
 */
package com.galvivan.live.connectivity.apiservices

import app.api.ServerApi
import com.google.gson.annotations.SerializedName
import com.galvivan.live.models.HashTag
import com.galvivan.live.models.User
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface UserSupportersAPIService {

    /**
     * Body shared by getSponsors, getAngels and getFollowers; paging starts at page 1 with 100
     * items per page by default.
     */
    class GetUserSupportersRequest : BaseApiRequest() {
        var otherPhone: String? = null
        var searchTerm: String? = null
        var isMy: Boolean? = false
        var page: Int = 1
        var itemsPerPage: Int = 100
        /**
         * Gson writes this as "0", "1" or "2", so FOLLOWERS is sent as "0" unless changed.
         */
        var requestType : RequestType = RequestType.FOLLOWERS
    }

    /**
     * Both paging fields default to 0 here, unlike the 1 and 100 defaults of
     * GetUserSupportersRequest.
     */
    class GetFollowingPayingRequest : BaseApiRequest() {
        var itemsPerPage: Int = 0
        var otherPhone: String? = null
        var page: Int = 0
        var isMy: Boolean? = false
    }

    /**
     * The value field matches each serialized name, so fromInt(2) gives ANGELS and fromInt(3)
     * gives null.
     */
    enum class RequestType(val value: Int) {
        @SerializedName(value = "0")
        FOLLOWERS(0),

        @SerializedName(value = "1")
        SPONSORS(1),

        @SerializedName(value = "2")
        ANGELS(2);

        companion object {
            /**
             * Built once, when the companion object is first used, keyed by value.
             */
            private val map = values().associateBy(RequestType::value)
            fun fromInt(type: Int): RequestType? = map[type]
        }
    }

    /**
     * Numbering starts at 1, so PERSONAL is sent as "1" and SPECIFIC_OTHERS as "5".
     */
    enum class NotificationReceiverType(val value: Int) {
        @SerializedName(value = "1")
        PERSONAL(1),

        @SerializedName(value = "2")
        FOLLOWERS(2),

        @SerializedName(value = "3")
        FOLLOWERS_AND_PAYERS(3),

        @SerializedName(value = "4")
        PAYERS(4),

        @SerializedName(value = "5")
        SPECIFIC_OTHERS(5);



        companion object {
            private val map = values().associateBy(NotificationReceiverType::value)
            fun fromInt(type: Int): NotificationReceiverType? = map[type]
        }

    }

    enum class ShareWithFollowersType(val value: Int) {
        @SerializedName(value = "1")
        GROUP(1),

        @SerializedName(value = "2")
        CHANNEL(2),
        @SerializedName(value = "3")
        LIVE(3),

        @SerializedName(value = "4")
        RECORDING(4),
        @SerializedName(value = "5")
        PROFILE(5),

        @SerializedName(value = "6")
        LIST(6);

        companion object {
            private val map = values().associateBy(ShareWithFollowersType::value)
            fun fromInt(type: Int): ShareWithFollowersType? = map[type]
        }
    }

    class ShareWithFollowersRequest : BaseApiRequest() {
        var followersToShare: ArrayList<String>? = null
        var excludedFollowers: ArrayList<String>? = null
        var idToShare: String? = null
        var isInvite: Boolean = false
        /**
         * Each request gets its own empty HashMap, which Gson writes as a JSON object of string
         * pairs.
         */
        var additional: MutableMap<String, String?> = hashMapOf()
        var shareType: ShareWithFollowersType = ShareWithFollowersType.GROUP
        /**
         * With the defaults, the body carries shareType "1" (GROUP) and receiverTypes "3"
         * (FOLLOWERS_AND_PAYERS).
         */
        var receiverTypes: NotificationReceiverType = NotificationReceiverType.FOLLOWERS_AND_PAYERS
    }

    /**
     * When the JSON omits these fields, isSuccess stays false and value stays null.
     */
    class GetUserSupportersResponse {
        var isSuccess: Boolean = false
        var value: ArrayList<User>? = null
    }

    @POST
    suspend fun getSponsors(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["GETSPONSORS"]!!,
        @Body request: GetUserSupportersRequest
    ): GetUserSupportersResponse

    /**
     * This call does not suspend and has no default URL. It returns a Call that the caller must
     * execute or enqueue.
     */
    @POST
    fun getAngels(
        @Url url: String,
        @Body request: GetUserSupportersRequest
    ): Call<GetUserSupportersResponse>

    @POST
    suspend fun getFollowers(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["GETFOLLOWING"]!!,
        @Body request: GetUserSupportersRequest
    ): GetUserSupportersResponse

    @POST
    suspend fun getFollowingPaying(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["GETFOLLOWINGPAYING"]!!,
        @Body request: GetFollowingPayingRequest
    ): GetUserSupportersResponse

    @POST
    suspend fun getPayingUsers(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["GETPAYERS"]!!,
        @Body request: GetFollowingPayingRequest
    ): GetUserSupportersResponse

    /**
     * When no body is given, an empty BaseApiRequest is sent.
     */
    @POST
    suspend fun getUserHashTags(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["GETUSERHASHTAGS"]!!,
        @Body request: BaseApiRequest = BaseApiRequest()
    ): ResponseBody<ArrayList<HashTag>>

    @POST
    suspend fun shareWithFollowers(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["SHAREGROUPWITHFOLLOWERS"]!!,
        @Body request: ShareWithFollowersRequest
    ): BaseApiResponse




}
