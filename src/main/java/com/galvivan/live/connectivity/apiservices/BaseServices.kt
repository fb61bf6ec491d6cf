/*
 * Describes the app's server calls as a Retrofit interface of POST methods, with the request and
 * response body classes nested inside it. Each method's @Url defaults to ServerApi.baseUrl plus an
 * entry from ServerApi.endpoints, fetched with !!, so a missing key throws NullPointerException
 * when the default is evaluated. Suspend methods are awaited inside a coroutine, while methods
 * returning Call still need execute or enqueue. Requests extend BaseApiRequest and responses
 * extend BaseApiResponse. Several request classes read AppPreferences when constructed, so the
 * preferences must be ready before those requests are built.
 */
package com.galvivan.live.connectivity.apiservices

import app.live.broadcast.AppPreferences
import app.api.ServerApi
import com.galvivan.live.bliilngmatrix.BillingMatrix
import com.galvivan.live.live_elements.entities.Gift
import com.galvivan.live.models.HashTag
import com.galvivan.live.models.Message
import com.galvivan.live.models.ReportReason
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.models.enums.DeviceOS
import com.galvivan.live.models.enums.TagCounterType
import com.galvivan.live.models.signup.RegisterType
import com.galvivan.live.models.signup.VerifyNumber
import com.galvivan.live.sync.UserSyncOutput
import com.galvivan.live.sync.UserSyncType
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

interface BaseServices {

    /**
     * Asks the server where an upload should go; the resulting path arrives in
     * GetFilePathResponse.value.
     */
    @POST
    suspend fun getUploadPath(
        @Url url: String =
            (ServerApi.baseUrl + ServerApi.endpoints["GETUPLOADPATH"]!!),
        @Body request: UploadFileRequest
    ): GetFilePathResponse

    /**
     * With no arguments, the body is a CheckNumberRequest whose appsFlyerId and isTest are both
     * null; the result is wrapped in ResponseBody rather than returned bare.
     */
    @POST
    suspend fun checkNumber(
        @Url url: String =
            (ServerApi.baseUrl + ServerApi.endpoints["CHECKNUMBER"]!!),
        @Body request: BaseApiRequest = CheckNumberRequest()
    ): ResponseBody<CheckNumberResponse>

    /**
     * The return type is nullable, so callers must handle a null body as well as a response whose
     * value is null.
     */
    @POST
    suspend fun getCode(
        @Url url: String = (ServerApi.baseUrl + ServerApi.endpoints["GETCODE"]!!),
        @Body request: GetCodeRequest
    ): GetCodeResponse?

    @POST
    fun verifyNumber(
        @Url url: String =
            (ServerApi.baseUrl + ServerApi.endpoints["VERIFYNUMBER"]!!),
        @Body request: VerifyNumberRequest
    ): Call<VerifyNumberResponse?>

    /**
     * Unlike its neighbours, this is neither suspend nor wrapped in Call; it returns
     * BaseApiResponse directly.
     */
    @POST
    fun updateAgentSettings(
        @Url url: String =
            (ServerApi.baseUrl + ServerApi.endpoints["UPDATEAGENTSETTINGS"]!!),
        @Body request: UpdateAgentSettingsRequest
    ): BaseApiResponse

    @Multipart
    @POST
    suspend fun uploadFile(
        @Url url: String =
            (ServerApi.baseUrl + ServerApi.endpoints["FILEUPLOAD"]!!),
        @Part("info") info: UploadFileRequest,
        @Part file: MultipartBody.Part
    ): UploadResponse?

    @Multipart
    @POST
    suspend fun uploadFiles(
        @Url url: String =
            (ServerApi.baseUrl + ServerApi.endpoints["FILESUPLOAD"]!!),
        @Part("info") info: UploadFileRequest,
        @Part file: MultipartBody.Part
    ): UploadVideoResponse?

    @POST
    fun getCallAuth(
        @Url url: String =
            (ServerApi.baseUrl + ServerApi.endpoints["GETCALLAUTH"]!!),
        @Body request: BaseApiRequest
    ): Call<GetCallAuthResponse>

    /**
     * Sends a chat message built from SendMessageRequest; the stored Message comes back in
     * MessageResponse.value when the server supplies it.
     */
    @POST
    suspend fun sendMessage(
        @Url url: String =
            (ServerApi.baseUrl + ServerApi.endpoints["SENDMESSAGE"]!!),
        @Body request: SendMessageRequest
    ): MessageResponse?

    @POST
    suspend fun getAppGifts(
        @Url url: String =
            (ServerApi.baseUrl + ServerApi.endpoints["GETGIFTS"]!!),
        @Body request: BaseApiRequest = BaseApiRequest()
    ): ResponseBody<ArrayList<Gift>>

    /**
     * Sends only the liveId of content that has already been uploaded.
     */
    @POST
    suspend fun transcodeUploadedContent(
        @Url url: String =
            (ServerApi.baseUrl + ServerApi.endpoints["TRANSCODEUPLOADEDCONTENT"]!!),
        @Body request: TranscodeUploadedContentInputRequest
    ): BaseApiResponse

    /**
     * The endpoint key is looked up exactly as spelled, so the map in ServerApi must use the same
     * spelling.
     */
    @POST
    suspend fun getReportReasons(
        @Url url: String =
            (ServerApi.baseUrl + ServerApi.endpoints["GETREPORTRESONSV2"]!!),
        @Body request: BaseApiRequest = BaseApiRequest()
    ): ResponseBody<GetReportsResponse>

    /**
     * Returns a Call, so the caller decides whether the captcha check runs synchronously or
     * asynchronously.
     */
    @POST
    fun verifyCaptcha(
        @Url url: String =
            (ServerApi.baseUrl + ServerApi.endpoints["VERIFYCAPTCHA"]!!),
        @Body request: CaptchaRequest
    ): Call<CaptchaResponse>

    /**
     * The default body is a fresh AuthRequest, which reads the stored auth secret at the moment
     * this call is made.
     */
    @POST
    fun auth(
        @Url url: String =
            (ServerApi.baseUrl + ServerApi.endpoints["AUTH"]!!),
        @Body request: AuthRequest = AuthRequest()
    ): Call<AuthResponse>

    /**
     * Fetches one page of user sync data; the requested types and paging come from SyncRequestV2.
     */
    @POST
    suspend fun syncV2(
        @Url url: String =
            (ServerApi.baseUrl + ServerApi.endpoints["SYNCV2"]!!),
        @Body request: SyncRequestV2
    ): SyncV2Response

    @POST
    suspend fun getInterests(
        @Url url: String =
            (ServerApi.baseUrl + ServerApi.endpoints["GETINTERESTS"]!!),
        @Body request: GetInterestsRequest
    ): GetInterestsResponse

    /**
     * No body fields beyond those of BaseApiRequest are needed by default.
     */
    @POST
    suspend fun getBillingMatrix(
        @Url url: String =
            (ServerApi.baseUrl + ServerApi.endpoints["BILLINGMATRIX"]!!),
        @Body request: BaseApiRequest = BaseApiRequest()
    ): ResponseBody<BillingMatrix>

    /**
     * If verificationType is not set, it is sent as CaptchaVerificationType.None, which is 0;
     * identifier defaults to empty.
     */
    class CaptchaRequest(
        var captchaToken: String,
        var identifier: String = "",
        var verificationType: Int = CaptchaVerificationType.None.value,
        var deviceOS: Int = Consts.DEVICE_OS.value,
    )

    /**
     * The integer in value, not the enum name, is what CaptchaRequest carries.
     */
    enum class CaptchaVerificationType(val value: Int) {
        None(0),
        Google(1),
        HCaptcha(2)
    }

    class AuthRequest : BaseApiRequest() {
        /**
         * Captured once when the request is constructed; a secret stored later is not picked up by
         * an existing instance.
         */
        val secret = AppPreferences.getInstance().authSecret
    }

    class CheckNumberRequest(
        var appsFlyerId: String? = null,
        var isTest: Boolean? = null
    ) : BaseApiRequest()

    /**
     * Every field is read from AppPreferences or Consts at construction time. Only registerType
     * can be changed afterwards, and it starts as the Phone register type.
     */
    class VerifyNumberRequest : BaseApiRequest() {
        val AppsFlyerId = AppPreferences.getInstance().appsFlyerId
        val DeviceId = AppPreferences.getInstance().gcmRegId
        val DeviceOS: DeviceOS = Consts.DEVICE_OS
        var registerType: Int = RegisterType.Phone.type // default value
        /**
         * Reads the boolean preference stored under the key "debug mode".
         */
        val isTest = AppPreferences.getInstance().getBoolean("debug mode")
    }

    /**
     * appId and osName have defaults, while phone and code must be supplied.
     */
    class GetCodeRequest(
        var phone: String,
        var appId: String = Consts.APP_ID,
        var osName: String = "Android",
        var code: String,
    )

    class UploadVideoResponse : BaseApiResponse() {
        /**
         * This is lateinit, so reading value before it has been assigned throws
         * UninitializedPropertyAccessException.
         */
        lateinit var value: ArrayList<Link>
    }

    class UploadResponse : BaseApiResponse() {
        lateinit var value: Link
    }

    class MessageResponse : BaseApiResponse() {
        var value: Message? = null
    }

    /**
     * value starts as "" rather than null, but it is nullable, so a null from the server is still
     * possible.
     */
    class GetFilePathResponse(var value: String? = "") : BaseApiResponse()
    class Link {
        lateinit var link: String
    }

    class TranscodeUploadedContentInputRequest(
        var liveId: String
    ) : BaseApiRequest()

    class UpdateAgentSettingsRequest(var isAgent: Boolean) : BaseApiRequest()

    class UploadFileRequest(
        var fileType: Int,
        var messageId: String? = "",
        var chatId: String? = "",
        var fileName: String? = ""
    ) : BaseApiRequest()

    class SendMessageRequest(
        val Type: Int, val Text: String?,
        val ChatId: String?, val MessageId: String?,
        val DestroySeconds: Int?, val repliedMessageId: String?,
        val uncoverCost: Int?, val Extra: MessageExtraRequest?
    ) : BaseApiRequest()

    class VerifyNumberResponse(var value: VerifyNumber?) : BaseApiResponse()

    class MessageExtraRequest(
        var contactName: String?, val phone: String?,
        val phoneNumber: String?, val internationalFormat: String?,
        val picture: String?, val altPicture: String?,
        val caption: String?, val thumbnail: String?,
        val isTruffleUser: Boolean?, val not_send_push_notification: String?,
        val pinnedMessageId: String?, val poll: String?,
        val site_metadata: String?, val name: String?,
        val Text: String?, val internationalPhone: String?,
        val imageBase64: String?
    )

    /**
     * Paging starts at page 0, with 20 items per page unless the caller overrides it.
     */
    class GetInterestsRequest(val CounterType: TagCounterType, val page: Int = 0, val limit: Int = 20) : BaseApiRequest()

    /**
     * The private setter means only deserialization or this class can fill value; callers only
     * read it.
     */
    class GetInterestsResponse : BaseApiResponse() {
        var value: ArrayList<HashTag>? = null
            private set
    }

    class GetCodeResponse : BaseApiResponse() {
        var value: String? = null
            private set
    }

    /**
     * isValid stays false unless the response sets it.
     */
    class CheckNumberResponse : BaseApiResponse() {
        var isValid: Boolean = false
            private set
        val internationalFormat: String = ""
    }

    /**
     * Reasons come in three separate lists, and each one is null when the response leaves it out.
     */
    class GetReportsResponse : BaseApiResponse() {

        var contentBasic: List<ReportReason>? = null
            private set

        var contentAdvanced: List<ReportReason>? = null
            private set

        var usersBasic: List<ReportReason>? = null
            private set
    }

    class CaptchaResponse : BaseApiResponse() {

        var value: Boolean = false
            private set
    }

    /**
     * The token is nested inside additionalData, so reading it takes two null checks.
     */
    class AuthResponse : BaseApiResponse() {

        var additionalData: AdditionalData? = null

        class AdditionalData {
            var token: String? = null
        }
    }

    class GetCallAuthResponse(
        var value: String?
    ): BaseApiResponse()

    /**
     * Paging here starts at page 1, while SyncRequestV2 starts pageNum at 0.
     */
    class SyncRequest(
        var amountPerPage: Int = 200,
        var page: Int = 1,
        var timestamp: String
    ) : BaseApiRequest()

    /**
     * Requests 200 records per page starting at page 0, limited to the listed types and to changes
     * since timestamp. Message payments and reactions are excluded unless the caller sets the
     * flag.
     */
    class SyncRequestV2(
        var pageSize: Int = 200,
        var pageNum: Int = 0,
        var types: ArrayList<UserSyncType>,
        var timestamp: String,
        var includeMessagePaymentAndReactions: Boolean = false
    ) : BaseApiRequest()

    /**
     * value is null when the server returns no sync output.
     */
    class SyncV2Response: BaseApiResponse() {
        var value: UserSyncOutput? = null
    }
}
