/*
 * Wraps the user remote API service for callers that run in coroutines or observe LiveData. Most
 * methods build a request object from their arguments and run the service's suspending call on
 * Dispatchers.IO, returning the server response unchanged. The two user fetches use Retrofit
 * callbacks instead. getUser turns an enqueued Call into a suspending result with a ten-second
 * limit. getUserLiveData returns LiveData that a callback fills later, or fills at once from the
 * cached own user when a stored refresh time is recent enough. The service is injected during
 * construction, so every method depends on init having run first.
 */
package app.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.AppComponentHolder
import app.api.ServerApi
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import com.android.billingclient.api.Purchase
import com.galvivan.live.automatedmessages.entities.AutoMessageBot
import com.galvivan.live.connectivity.apiservices.BaseApiResponse
import com.galvivan.live.connectivity.apiservices.ResponseBody
import com.galvivan.live.connectivity.apiservices.UserRemoteAPIService
import com.galvivan.live.connectivity.apiservices.UserRemoteAPIService.CreateRedeemRequest
import com.galvivan.live.connectivity.apiservices.UserRemoteAPIService.GenerateLinkRequest
import com.galvivan.live.connectivity.apiservices.UserRemoteAPIService.GetSmallUsersRequest
import com.galvivan.live.connectivity.apiservices.UserRemoteAPIService.GetSmallUsersResponse
import com.galvivan.live.connectivity.apiservices.UserRemoteAPIService.GetUserRequest
import com.galvivan.live.connectivity.apiservices.UserRemoteAPIService.GetUserResponse
import com.galvivan.live.connectivity.apiservices.UserRemoteAPIService.PromoCodeResponse
import com.galvivan.live.connectivity.apiservices.UserRemoteAPIService.ShareType
import com.galvivan.live.models.PaymentAdditional
import com.galvivan.live.models.User
import com.galvivan.live.models.credit.PaymentMethod
import com.galvivan.live.util.Util
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.resume
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserRepository {
    /**
     * Injection must happen here because userRemoteAPIService is lateinit and reading it before it
     * is set throws UninitializedPropertyAccessException.
     */
    init {
        AppComponentHolder.component.inject(this)
    }

    @Inject
    lateinit var userRemoteAPIService: UserRemoteAPIService

    /**
     * Asks for a plain user with tags, groups, live and settings all left out. Network failure, an
     * empty body and status 99 all come back as null through the callback. If no callback arrives
     * within 10000 ms, withTimeout cancels the continuation and throws
     * TimeoutCancellationException to the caller.
     */
    suspend fun getUser(otherPhone: String?): User? {

        return withTimeout(10000L) {

            suspendCancellableCoroutine { continuation ->

                val request = UserRemoteAPIService.GetUserRequest()
                request.otherPhone = otherPhone
                request.includeTags = false
                request.includeGroupsInfo = false
                request.liveId = null
                request.includeSettings = false



                // The !! throws NullPointerException if the endpoints map has no GETUSER key.
                // enqueue returns at once, and the coroutine stays suspended until
                // GetUserCoroutineCallback resumes it.
                userRemoteAPIService.getUser(
                    ServerApi.baseUrl + ServerApi.endpoints["GETUSER"]!!,
                    request
                ).enqueue(GetUserCoroutineCallback(continuation))
            }

        }

    }

    /**
     * User fields are passed by position, so their order must match the UpdateProfileRequest
     * constructor parameters.
     */
    suspend fun updateProfile(user: User): BaseApiResponse {
        val request = UserRemoteAPIService.UpdateProfileRequest(
            user.name,
            user.gender,
            user.birthDate,
            user.occupation,
            user.picture,
            user.education,
            user.relationship,
            user.aboutMe,
            user.myMotto,
            user.homepage,
            user.branches,
            user.address,
            user.wantsToReceiveTruffles,
            user.userName,
            user.ppmSetting
        )
        return withContext(Dispatchers.IO) {
            userRemoteAPIService.updateProfile(request = request)
        }
    }

    /**
     * The map of bots keyed by Int goes into the request as given, with no copying or filtering.
     */
    suspend fun updateAutoMessageBots(bots: HashMap<Int, AutoMessageBot?>): BaseApiResponse {
        return withContext(Dispatchers.IO) {
            val request = UserRemoteAPIService.UpdateAutoMessageBotsRequest(
                bots = bots
            )
            userRemoteAPIService.updateAutoMessageBots(request = request)
        }
    }

    suspend fun updateAmazona(isAmazona: Boolean): BaseApiResponse {
        return withContext(Dispatchers.IO) {
            val request = UserRemoteAPIService.UpdateAmazonaRequest(isAmazona)
            userRemoteAPIService.updateAmazona(request = request)
        }
    }

    suspend fun updatePaymentMethod(
        paymentMethod: PaymentMethod.PaymentMethodType, value: String?,
        additional: PaymentAdditional?
    ): ResponseBody<User> {
        return withContext(Dispatchers.IO) {
            val request = UserRemoteAPIService.UpdatePaymentMethodRequest(
                paymentMethod,
                value, additional
            )
            userRemoteAPIService.updatePaymentMethod(request = request)
        }
    }

    suspend fun updateFavGifts(favGiftIds: ArrayList<String>): ResponseBody<User> {
        return withContext(Dispatchers.IO) {
            val request = UserRemoteAPIService.UpdateFavGiftsRequest(favGiftIds)
            userRemoteAPIService.updateFavGifts(request = request)
        }
    }

    suspend fun checkPromoCode(promoCode: String): ResponseBody<PromoCodeResponse> {
        return withContext(Dispatchers.IO) {
            val request = UserRemoteAPIService.PromoCodeRequest(promoCode)
            userRemoteAPIService.checkPromoCode(request = request)
        }
    }

    suspend fun createRedeemRequest(
        amount: Double
    ): ResponseBody<User> {
        return withContext(Dispatchers.IO) {
            val request = CreateRedeemRequest(amount)
            userRemoteAPIService.createRedeemRequest(request = request)
        }
    }


    /**
     * Only the first product of the purchase is read, and it fills two constructor slots. A
     * purchase with an empty products list throws IndexOutOfBoundsException before any request is
     * made.
     */
    suspend fun buyCredit(
        purchase: Purchase, isRecurring: Boolean,
        feature: String? = null,
        tool: String? = null
    ): ResponseBody<User> {
        return withContext(Dispatchers.IO) {
            val request = UserRemoteAPIService.BuyCreditRequest(
                purchase.products[0],
                purchase.purchaseToken, purchase.signature, purchase.products[0],
                isRecurring, feature,
                tool
            )
            userRemoteAPIService.buyCredit(request = request)
        }
    }

    suspend fun generateLink(id: String, shareType: ShareType): ResponseBody<String> {
        return withContext(Dispatchers.IO) {
            val request = GenerateLinkRequest(shareType = shareType, id = id)
            userRemoteAPIService.generateLink(request = request)
        }
    }

    /**
     * Bridges one Retrofit call to one coroutine, and each path resumes the continuation exactly
     * once.
     */
    private class GetUserCoroutineCallback(private val continuation: CancellableContinuation<User?>) :
        Callback<GetUserResponse?> {
        override fun onFailure(call: Call<GetUserResponse?>, t: Throwable) {
            continuation.resume(null)
        }

        override fun onResponse(
            call: Call<GetUserResponse?>,
            response: Response<GetUserResponse?>
        ) {
            val user = response.body()?.value
            // For example, a body whose user has status 99 resumes with null, the same as a
            // non-2xx response where body() is null, so callers cannot tell these cases apart.
            if (user != null && user.status == 99) continuation.resume(null)
            else continuation.resume(user)
        }
    }

    /**
     * Sends the phone list and an optional channel name in a single batch request and returns the
     * raw response.
     */
    suspend fun getVerySmallUsers(
        phones: ArrayList<String>,
        channelName: String? = null
    ): GetSmallUsersResponse {

        return withContext(Dispatchers.IO) {
            val request = GetSmallUsersRequest(
                phones, channelName
            )
            userRemoteAPIService.getVerySmallUsers(request = request)
        }

    }

    /**
     * Copies the list into an ArrayList because the request takes that type. Later changes to the
     * caller's list do not reach the request.
     */
    suspend fun updateUserTags(userTags: List<String>): ResponseBody<User> {
        return withContext(Dispatchers.IO) {
            val request =
                UserRemoteAPIService.UpdateUserTagsRequest(ArrayList(userTags))
            userRemoteAPIService.updateUserTags(request = request)
        }
    }

    /**
     * Serves the own profile from the local cache while the last refresh is recent. Otherwise it
     * queries the server with the given include flags. The returned LiveData is already filled on
     * the cached path and filled later on the network path.
     */
    fun getUserLiveData(
        otherPhone: String?, otherId: String?, includeTags: Boolean?,
        includeGroupsInfo: Boolean?, liveId: String?, includeSettings: Boolean, getUserLives: Boolean
    ): LiveData<GetUserResponse?> {
        val result = MutableLiveData<GetUserResponse?>()
        // Reads the time of the last profile refresh, which may be null if it was never saved.
        val calendar = AppPreferences.getInstance().getObject(
            "profileRefreshed",
            Calendar::class.java
        )
        val now = Calendar.getInstance()
        // Moves the threshold back by refreshProfileFeed seconds. For example, with 300 and a
        // current time of 12:10:00, the threshold is 12:05:00. A stored 12:07:00 is not before it,
        // so the cached user is served for the own phone.
        now.add(
            Calendar.SECOND,
            -AppModelManager.getInstance().liveSettings2.refreshProfileFeed
        )
        if (otherPhone == Util.getMyPhoneNumber()
            && calendar != null && !calendar.before(now)
        ) {
            val response = GetUserResponse()
            response.value = Util.getMyUser()
            // Assigning value directly requires this method to be called on the main thread.
            result.value=(response)

        } else {
            // The timestamp is saved before the request is sent. It is saved only for the own
            // phone, and even if the request later fails.
            if (otherPhone == Util.getMyPhoneNumber()) {
                AppPreferences.getInstance().saveObject(
                    "profileRefreshed",
                    Calendar.getInstance()
                )
            }

            val request = GetUserRequest()
            request.otherPhone = otherPhone
            request.otherId = otherId
            request.includeTags = includeTags
            request.includeGroupsInfo = includeGroupsInfo
            request.liveId = liveId
            request.includeSettings = includeSettings
            request.getUserLives=getUserLives
            userRemoteAPIService.getUser(
                ServerApi.baseUrl + ServerApi.endpoints["GETUSER"]!!,
                request
            )
                .enqueue(
                    GetUserLiveCallback(
                        result, includeSettings, includeTags,
                        includeGroupsInfo
                    )
                )
        }
        return result
    }

    /**
     * Keeps the include flags so that the response can decide whether to replace the cached own
     * user.
     */
    private class GetUserLiveCallback(
        private val result: MutableLiveData<GetUserResponse?>,
        private val includeSettings: Boolean, private val includeTags: Boolean?,
        private val includeGroupsInfo: Boolean?
    ) : Callback<GetUserResponse?> {
        override fun onFailure(
            call: Call<GetUserResponse?>,
            t: Throwable
        ) {
            t.printStackTrace()
            // A failure gives observers null instead of an error, so observers must treat null as
            // "no user". Setting value here relies on Retrofit on Android delivering callbacks on
            // the main thread.
            result.value=(null)
        }

        override fun onResponse(
            call: Call<GetUserResponse?>,
            response: Response<GetUserResponse?>
        ) {
            // Observers get the body first. The own user is cached only when settings, tags and
            // group info were all requested, so a partial profile never overwrites the full cached
            // one.
            result.value=(response.body())
            //todo review if the includes arent like that
            if (response.body()?.value?.phoneNumber == Util.getMyPhoneNumber()
                && includeSettings
            ) {
                if (includeTags == true && includeGroupsInfo == true) {
                    Util.setMyUser(response.body()?.value)
                }
            }
        }

    }

    /**
     * Uses the same request type as checkPromoCode but calls a different service method, and wraps
     * the result in ResponseBody.
     */
    suspend fun userInsertPromoCode(promoCode: String): ResponseBody<BaseApiResponse> {
        return withContext(Dispatchers.IO) {
            val request = UserRemoteAPIService.PromoCodeRequest(promoCode)
            userRemoteAPIService.userInsertPromoCode(request = request)
        }
    }

}
