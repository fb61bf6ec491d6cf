/*
 * Wraps the injected BaseServices API client so callers can reach each endpoint with a single
 * suspend call. Most methods build a request object from their arguments or from app preferences,
 * then call the service inside withContext(Dispatchers.IO) so the work runs off the caller's
 * thread. A few methods return a Retrofit Call instead of a result, which leaves executing it to
 * the caller. baseServices is set by dependency injection in the constructor, so it is filled
 * before any method runs.
 */
package app.repositories

import app.api.AppComponentHolder
import app.live.broadcast.AppPreferences
import com.galvivan.live.bliilngmatrix.BillingMatrix
import com.galvivan.live.connectivity.apiservices.BaseApiRequest
import com.galvivan.live.connectivity.apiservices.BaseApiResponse
import com.galvivan.live.connectivity.apiservices.BaseServices
import com.galvivan.live.connectivity.apiservices.ResponseBody
import com.galvivan.live.live_elements.entities.Gift
import com.galvivan.live.models.Message
import com.galvivan.live.sync.UserSyncType
import com.galvivan.live.util.GsonHelper
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import retrofit2.Call

class BaseRepository{

    @Inject
    lateinit var baseServices: BaseServices

    init {
        // Injection runs during construction. If the component does not set baseServices, the
        // first method that reads it throws UninitializedPropertyAccessException.
        AppComponentHolder.instance.getComponent().inject(this)
    }

    // checkNumber
    suspend fun checkNumber(
        phoneNumberToServerToEdit: String
    ): ResponseBody<BaseServices.CheckNumberResponse> {
        val request = BaseServices.CheckNumberRequest()
        request.phone = phoneNumberToServerToEdit
        request.appsFlyerId = AppPreferences.getInstance().getAppsFlyerId()
        // isTest is set only when the "debug mode" preference is true. Otherwise the request keeps
        // its default value.
        if (AppPreferences.getInstance().getBoolean("debug mode")) request.isTest = true
        return withContext(Dispatchers.IO){
            baseServices.checkNumber(request = request)
        }
    }
    //billing
    suspend fun getBillingMatrix(): ResponseBody<BillingMatrix> {
        // There is no dispatcher switch here, and the same holds for getAppGifts. The service call
        // runs in the caller's coroutine context.
        return baseServices.getBillingMatrix()
    }
    //Calll
    fun getCallAuth(): Call<BaseServices.GetCallAuthResponse> {
        // Returns a Call that has not run yet, built with an empty BaseApiRequest. The caller
        // chooses whether to execute it synchronously or enqueue it.
        return baseServices.getCallAuth(request = BaseApiRequest())
    }
    //code
    suspend fun getCode(phone: String, code: String): BaseServices.GetCodeResponse? {
        return withContext(Dispatchers.IO) {
            // phone fills the first positional parameter of GetCodeRequest, while code is passed
            // by name.
            val request = BaseServices.GetCodeRequest(phone, code = code)
            baseServices.getCode(request = request)
        }
    }
    //filepath
    suspend fun getFilePath(fileType: Int, fileName: String?, chatId: String?, messageId: String?): BaseServices.GetFilePathResponse{
        return withContext(Dispatchers.IO){
            // All four values go into the request unchanged, so a null file name, chat id or
            // message id reaches the service as null.
            val request = BaseServices.UploadFileRequest(fileType, messageId, chatId, fileName)
            baseServices.getUploadPath(request = request)
        }
    }
    //gifts
    suspend fun getAppGifts(): ResponseBody<ArrayList<Gift>> {
        return baseServices.getAppGifts()
    }
    //reportreasons
    suspend fun getReportReasons(): ResponseBody<BaseServices.GetReportsResponse> {
        return withContext(Dispatchers.IO){
            baseServices.getReportReasons()
        }
    }
    //message
    suspend fun sendMessage(myMessage: Message): BaseServices.MessageResponse? {
        return withContext(Dispatchers.IO) {
            // Copies the message field by field into the request sent to the server. poll and
            // siteMetadata are turned into JSON strings by the full Gson serializer. All extra
            // fields are read through ?., so a message whose extra is null is still sent.
            val body: BaseServices.SendMessageRequest = BaseServices.SendMessageRequest(
                Type = myMessage.type,
                Text = myMessage.text,
                ChatId = myMessage.chatId,
                MessageId = myMessage.messageId,
                DestroySeconds = myMessage.destroySeconds,
                repliedMessageId = myMessage.repliedMessageId,
                uncoverCost = myMessage.uncoverCost,
                Extra = BaseServices.MessageExtraRequest(
                    contactName = myMessage.extra?.contactName,
                    phone = myMessage.extra?.phone,
                    phoneNumber = myMessage.extra?.phoneNumber,
                    internationalFormat = myMessage.extra?.internationalFormat,
                    picture = myMessage.extra?.picture,
                    altPicture = myMessage.extra?.altPicture,
                    caption = myMessage.extra?.caption,
                    thumbnail = myMessage.extra?.thumbnail,
                    isTruffleUser = myMessage.extra?.isMagmaUser(),
                    not_send_push_notification = myMessage.extra?.not_send_push_notification,
                    pinnedMessageId = myMessage.extra?.pinnedMessageId,
                    poll = GsonHelper.getFullGsonSerializer().toJson(myMessage.extra?.poll),
                    site_metadata = GsonHelper.getFullGsonSerializer().toJson(myMessage.extra?.siteMetadata),
                    name = myMessage.extra?.name,
                    Text = myMessage.extra?.text,
                    internationalPhone = myMessage.extra?.internationalPhone,
                    imageBase64 = myMessage.extra?.imageBase64
                )
            )
            baseServices.sendMessage(request = body)
        }

    }
    //sync
    suspend fun syncV2(syncId: Int, pagesize: Int, cursor: String, types: ArrayList<UserSyncType>, mode: Boolean): BaseServices.SyncV2Response {
        return withContext(Dispatchers.IO) {
            // Each argument maps one-to-one onto a request field (the page, the cursor timestamp,
            // and mode as the payments-and-reactions flag), and no defaults are added here.
            val request: BaseServices.SyncRequestV2 = BaseServices.SyncRequestV2(pageNum = syncId, pageSize = pagesize, timestamp = cursor, types = types, includeMessagePaymentAndReactions = mode)
            baseServices.syncV2(request = request)
        }
    }

    suspend fun transcodeUploadedContentInput(input: String): BaseApiResponse {
        return withContext(Dispatchers.IO) {
            // The id of the uploaded content is sent as liveId, and only the generic
            // BaseApiResponse comes back.
            val request = BaseServices.TranscodeUploadedContentInputRequest(liveId = input)
            baseServices.transcodeUploadedContent(request = request)
        }
    }

    suspend fun uploadFile(Type: Int, chatId: String?, messageId: String?, mFile: MultipartBody.Part): BaseServices.UploadResponse? {
        return withContext(Dispatchers.IO) {
            // Unlike getFilePath, this request carries no file name. The metadata request and the
            // multipart file part go to the server in one service call.
            val request = BaseServices.UploadFileRequest(fileType = Type, messageId = messageId, chatId = chatId)
            baseServices.uploadFile(info = request, file = mFile)
        }
    }
    //uploadFiles
    suspend fun uploadFiles(Type: Int, chatId: String?, messageId: String?, mFile:MultipartBody.Part): BaseServices.UploadVideoResponse? {
        return withContext(Dispatchers.IO) {
            // Builds the same metadata as uploadFile but calls uploadFiles, which returns a
            // nullable UploadVideoResponse.
            val request = BaseServices.UploadFileRequest(fileType = Type, messageId = messageId, chatId = chatId)
            baseServices.uploadFiles(info = request, file = mFile)
        }
    }

    suspend fun verifyCaptcha(captchaToken: String, captchaID: String, attempt: Int): Call<BaseServices.CaptchaResponse> {
        return withContext(Dispatchers.IO) {
            // Only the Call is created inside the IO context. The network request happens when the
            // caller executes or enqueues it, and attempt is sent as the verification type.
            return@withContext baseServices.verifyCaptcha(request = BaseServices.CaptchaRequest(captchaToken = captchaToken, identifier = captchaID, verificationType = attempt))
        }
    }

    suspend fun verifyNumber(request: BaseServices.VerifyNumberRequest): Call<BaseServices.VerifyNumberResponse?> {
        return withContext(Dispatchers.IO) {
            // The caller builds the whole VerifyNumberRequest. As with verifyCaptcha, the returned
            // Call has not run yet.
            baseServices.verifyNumber(request = request)
        }
    }
}
