/*
 * Declares a Retrofit service for user-related POST calls, along with the request and response
 * classes those calls carry. Every endpoint takes its full address through a @Url parameter. Most
 * default it to ServerApi.baseUrl joined with an entry looked up by key in ServerApi.endpoints,
 * while getUsers and getUser require the caller to pass it. Suspend functions return the decoded
 * body directly, getUserSingle returns an RxJava Single, and getUsers, getUser and resetBadge
 * return a Call that does nothing until executed or enqueued. Requests extend BaseApiRequest and
 * responses extend BaseApiResponse, with most responses holding their payload in a nullable value
 * field.
 */
package com.galvivan.live.connectivity.apiservices

import app.live.broadcast.AppPreferences

import com.galvivan.live.automatedmessages.entities.AutoMessageBot
import com.galvivan.live.live_elements.entities.Roulette
import com.galvivan.live.models.PaymentAdditional
import com.galvivan.live.models.User
import com.galvivan.live.models.credit.PaymentMethod
import com.galvivan.live.valnenex.entities.PayPerMinuteSettings

import app.api.ServerApi

import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

import io.reactivex.rxjava3.core.Single

interface UserRemoteAPIService {
    /**
     * The default url is built on each call that omits it, and the !! throws a
     * NullPointerException when ServerApi.endpoints has no UPDATEPROFILE entry; every other
     * defaulted url below follows the same rule with its own key.
     */
    @POST
    suspend fun updateProfile(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["UPDATEPROFILE"]!!,
        @Body request: UpdateProfileRequest,
    ): BaseApiResponse

    /**
     * No default url here, so every caller must build the full address itself.
     */
    @POST
    fun getUsers(
        @Url url: String,
        @Body request: GetUserListRequest,
    ): Call<GetUserListResponse>

    /**
     * Sends the same request as getUser but as a Single, which performs the call on subscription
     * and emits either one GetUserResponse or an error.
     */
    @POST
    fun getUserSingle(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["GETUSER"]!!,
        @Body request: GetUserRequest,
    ): Single<GetUserResponse>

    /**
     * Same body and response as getUserSingle, but the caller supplies the url and drives the
     * returned Call.
     */
    @POST
    fun getUser(
        @Url url: String,
        @Body request: GetUserRequest,
    ): Call<GetUserResponse>

    @POST
    suspend fun generateLink(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["GENERATELINK"]!!,
        @Body request: GenerateLinkRequest,
    ): ResponseBody<String>

    /**
     * Returns a Call rather than suspending, so it can be used from code that is not in a
     * coroutine.
     */
    @POST
    fun resetBadge(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["RESETBADGE"]!!,
        @Body request: ResetBadgeInput,
    ): Call<BaseApiResponse>

    @POST
    suspend fun getRoulettes(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["GETROULETTES"]!!,
        @Body request: GetRoulettesRequest,
    ): GetRoulettesResponse

    /**
     * getSmallUsers and getVerySmallUsers share request and response types and differ only in the
     * endpoint key they resolve.
     */
    @POST
    suspend fun getSmallUsers(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["GETSMALLUSERS"]!!,
        @Body request: GetSmallUsersRequest,
    ): GetSmallUsersResponse

    @POST
    suspend fun getVerySmallUsers(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["GETVERYSMALLUSERS"]!!,
        @Body request: GetSmallUsersRequest,
    ): GetSmallUsersResponse

    @POST
    suspend fun updateUserTags(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["UPDATEUSERTAGS"]!!,
        @Body request: UpdateUserTagsRequest,
    ): ResponseBody<User>

    /**
     * userInsertPromoCode and checkPromoCode send the same PromoCodeRequest; only checkPromoCode
     * returns the PromoCodeResponse details.
     */
    @POST
    suspend fun userInsertPromoCode(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["USEPROMOCODE"]!!,
        @Body request: PromoCodeRequest,
    ): ResponseBody<BaseApiResponse>

    @POST
    suspend fun checkPromoCode(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["CHECKPROMOCODE"]!!,
        @Body request: PromoCodeRequest,
    ): ResponseBody<PromoCodeResponse>

    @POST
    suspend fun createRedeemRequest(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["CREATEREDEEMREQUEST"]!!,
        @Body request: CreateRedeemRequest,
    ): ResponseBody<User>

    @POST
    suspend fun updatePaymentMethod(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["UPDATEPAYMENTMETHOD"]!!,
        @Body request: UpdatePaymentMethodRequest,
    ): ResponseBody<User>

    @POST
    suspend fun buyCredit(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["BUYCREDIT"]!!,
        @Body request: BuyCreditRequest,
    ): ResponseBody<User>

    @POST
    suspend fun updateFavGifts(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["UPDATEFAVGIFTS"]!!,
        @Body request: UpdateFavGiftsRequest,
    ): ResponseBody<User>

    @POST
    suspend fun updateAutoMessageBots(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["UPDATEAUTOMESSAGEBOTS"]!!,
        @Body request: UpdateAutoMessageBotsRequest,
    ): BaseApiResponse

    @POST
    suspend fun updateAmazona(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["UPDATEAMAZONA"]!!,
        @Body request: UpdateAmazonaRequest,
    ): BaseApiResponse

    /**
     * isTest reads the "debug mode" preference each time an instance is built, so a request picks
     * up the setting current at construction. The Int fields start at 0 and wantsToReceiveTruffles
     * starts at true, and those values are sent unless overwritten.
     */
    class UpdateProfileRequest(
        var name: String? = null,
        var gender: Int = 0,
        var birthDate: String? = null,
        var occupation: String? = null,
        var picture: String? = null,
        var education: Int = 0,
        var relationship: Int = 0,
        var aboutMe: String? = null,
        var myMotto: String? = null,
        var homePage: String? = null,
        var branches: String? = null,
        var address: String? = null,
        var wantsToReceiveTruffles: Boolean = true,
        var userName: String? = null,
        var ppmSetting: PayPerMinuteSettings? = null,
        var isTest: Boolean = AppPreferences.getInstance().getBoolean("debug mode"),
    ) : BaseApiRequest()

    class GetUserListResponse : BaseApiResponse() {
        var value: ArrayList<User>? = null
    }
    class GetSmallUsersResponse : BaseApiResponse() {
        var value: ArrayList<User>? = null
    }
    class GetUserResponse : BaseApiResponse() {
        var value: User? = null
    }
    /**
     * phones is required, while otherPhone may stay null.
     */
    class GetSmallUsersRequest(var phones: ArrayList<String>, var otherPhone: String? = null) :
        BaseApiRequest()

    class GetUserListRequest : BaseApiRequest() {
        var liveId: String? = null
        var otherPhone: String? = null
        var phones: ArrayList<String>? = null
    }

    /**
     * includeTags and includeGroupsInfo are nullable Booleans that still default to false, unlike
     * the plain Boolean flags above them.
     */
    class GetUserRequest : BaseApiRequest() {
        var getUserLives: Boolean = false
        var includeSettings: Boolean = false
        var liveId: String? = null
        var otherId: String? = null
        var otherPhone: String? = null
        var includeTags: Boolean? = false
        var includeGroupsInfo: Boolean? = false
    }

    /**
     * Values run from 0 to 12 in declaration order, so each value equals the constant's ordinal;
     * inserting a constant anywhere but the end would break that match.
     */
    enum class ShareType(val value: Int) {
        None(0),
        Profile(1),
        Activity(2),
        Chat(3),
        DevCenter(4),
        Download(5),
        CompanyProfile(6),
        Live(7),
        Agent(8),
        Talent(9),
        Invite(10),
        Recording(11),
        PromoCode(12)
    }

    class GenerateLinkRequest(var shareType: ShareType, var id: String) : BaseApiRequest()

    /**
     * A freshly built instance carries BadgeResetType.All unless Type is reassigned.
     */
    class ResetBadgeInput : BaseApiRequest() {
        // Capitalised so the serialized field is "Type"
        var Type: BadgeResetType = BadgeResetType.All
    }

    /**
     * As with ShareType, values 0 to 5 follow declaration order and match the ordinals.
     */
    enum class BadgeResetType(val value: Int) {
        All(0),
        NotificationBadges(1),
        NewVideosBadge(2),
        NewFollowerLives(3),
        ContactAudience(4),
        CreditTransactions(5),
    }

    class GetRoulettesRequest(val type: Roulette.Type) : BaseApiRequest()
    class GetRoulettesResponse : BaseApiResponse() {
        var value: ArrayList<Roulette>? = null
    }

    class UpdateUserTagsRequest(var tags: ArrayList<String>) : BaseApiRequest()

    class PromoCodeRequest(var code: String) : BaseApiRequest()
    /**
     * Every field except the two nullable Calendar dates starts non-null: empty strings, zero
     * counts, true flags and a fresh AgentPromo.
     */
    class PromoCodeResponse : BaseApiResponse() {
        var dateCreated: Calendar? = null
        var dateUpdated: Calendar? = null
        var redeemableAmount: Int = 0
        var spendableAmount: Int = 0
        var usedCount: Int = 0
        var isTracking: Boolean = true
        var id: String = ""
        var code: String = ""
        var agent: AgentPromo = AgentPromo()
        var mediaSource: String = ""
        var campaign: String = ""
        var welcomeMessage: String = ""
        var isActive: Boolean = true
    }

    class AgentPromo {
        var type: Int = 0
        var agentUniqueId: String = ""
    }

    /**
     * mainIdentifier must be given, while type and additional may be null.
     */
    class UpdatePaymentMethodRequest(
        val type: PaymentMethod.PaymentMethodType?,
        val mainIdentifier: String?,
        val additional: PaymentAdditional?
    ) : BaseApiRequest()

    /**
     * The five constructor vals describing the purchase are required and fixed once built, whereas
     * feature and tool are optional and may be set afterwards.
     */
    class BuyCreditRequest(
        val productId: String,
        val receipt: String,
        val signature: String,
        val googleSubscriptionId: String,
        val isRecurring: Boolean,
        var feature: String? = null,
        var tool: String? = null
    ) :
        BaseApiRequest()

    class CreateRedeemRequest(val amount: Double) : BaseApiRequest()
    class UpdateFavGiftsRequest(val favGifts: ArrayList<String>) : BaseApiRequest()
    /**
     * bots is keyed by Int and defaults to null, so a request built with only disableBots carries
     * no bot map.
     */
    class UpdateAutoMessageBotsRequest(var disableBots: Boolean = false,
    val bots: HashMap<Int, AutoMessageBot?>? = null) : BaseApiRequest()

    /**
     * isActive defaults to false, so a request built without arguments sends false.
     */
    class UpdateAmazonaRequest(var isActive: Boolean = false) : BaseApiRequest()
}
