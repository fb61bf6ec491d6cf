/*
 * Wraps the live-streaming API client so that callers get suspend functions which run each request
 * on Dispatchers.IO and return the service's response unchanged. The client is injected from
 * AppComponentHolder when an instance is built, so every method depends on that injection having
 * finished. A few methods do more than forward. createLiveStream assembles a CreateLiveRequest
 * from BroadcastSettings, followLive mirrors a successful follow into the local payment settings,
 * and getLiveCredits flattens per-user credit records into one list sorted newest first.
 * Exceptions from the service reach the caller, except in liveLevelsConfig, which turns any
 * Exception into null.
 */
package app.repositories

import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonObject
import com.galvivan.live.connectivity.apiservices.BaseApiRequest
import com.galvivan.live.connectivity.apiservices.BaseApiResponse
import com.galvivan.live.connectivity.apiservices.LiveAPIServices
import com.galvivan.live.connectivity.apiservices.LiveAPIServices.AddGoalRequest
import com.galvivan.live.connectivity.apiservices.LiveAPIServices.CreateLiveRequest
import com.galvivan.live.connectivity.apiservices.LiveAPIServices.EndLiveReason
import com.galvivan.live.connectivity.apiservices.LiveAPIServices.EndLiveRequest
import com.galvivan.live.connectivity.apiservices.LiveAPIServices.FollowLiveRequest
import com.galvivan.live.connectivity.apiservices.LiveAPIServices.GetLiveCreditsResponse
import com.galvivan.live.connectivity.apiservices.LiveAPIServices.GetLiveFeedRequest
import com.galvivan.live.connectivity.apiservices.LiveAPIServices.HideContentRequest
import com.galvivan.live.connectivity.apiservices.LiveAPIServices.KickFromLiveRequest
import com.galvivan.live.connectivity.apiservices.LiveAPIServices.LiveFeedResponse
import com.galvivan.live.connectivity.apiservices.LiveAPIServices.LiveRequest
import com.galvivan.live.connectivity.apiservices.LiveAPIServices.SaveLiveSettingsRequest
import com.galvivan.live.connectivity.apiservices.LiveAPIServices.SendLiveMessageRequest
import com.galvivan.live.connectivity.apiservices.LiveAPIServices.TipRequest
import com.galvivan.live.connectivity.apiservices.LiveAPIServices.UpdateGoalRequest
import com.galvivan.live.connectivity.apiservices.LiveAPIServices.UpdateLiveRequest
import com.galvivan.live.connectivity.apiservices.LiveAPIServices.WatchingRequest
import com.galvivan.live.connectivity.apiservices.ResponseBody
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.live_elements.chat.chatentities.LiveChatMessage
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.settings.BroadcastSettings
import com.galvivan.live.live_elements.settings.WishBot
import com.galvivan.live.models.User
import com.galvivan.live.models.broadcast.CreditTransaction
import com.galvivan.live.models.broadcast.LiveSearchResult
import com.galvivan.live.util.GsonHelper
import app.api.AppComponentHolder
import app.api.ServerApi
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import org.json.JSONArray
import org.json.JSONObject

class LiveRepository {

    /**
     * Set by the inject call in init. Because it is lateinit, reading it before that call has run
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var liveAPIServices: LiveAPIServices

    /**
     * Runs during construction, so liveAPIServices is set before any method can be called on the
     * new instance.
     */
    init {
        AppComponentHolder.instance.component.inject(this)
    }

    suspend fun updateGoal(request: UpdateGoalRequest): LiveAPIServices.LiveResponseBody {
        return withContext(Dispatchers.IO) {
            liveAPIServices.updateGoal(request = request)
        }
    }

    /**
     * Sends the whole LiveItem. The overload below sends only the id, settings, wish bot and
     * orientation, and both hit the same updateLive endpoint.
     */
    suspend fun updateLive(liveItem: LiveItem): LiveAPIServices.CreateLiveResponse {
        return withContext(Dispatchers.IO) {
            liveAPIServices.updateLive(request = UpdateLiveRequest(liveItem = liveItem))
        }
    }

    suspend fun updateLive(
        liveId: String?,
        broadcastSettings: BroadcastSettings,
        wishBot: WishBot?,
        orientation: LiveItem.Orientation?
    ): LiveAPIServices.CreateLiveResponse {
        return withContext(Dispatchers.IO) {
            liveAPIServices.updateLive(
                request = UpdateLiveRequest(
                    liveId = liveId,
                    broadcastSettings = broadcastSettings,
                    wishbot2 = wishBot,
                    orientation = orientation
                )
            )
        }
    }

    suspend fun addGoal(request: AddGoalRequest): LiveAPIServices.LiveResponseBody {
        return withContext(Dispatchers.IO) {
            liveAPIServices.addGoal(request = request)
        }
    }

    /**
     * Builds the request field by field from broadcastSettings and the flags, all inside the IO
     * context, and only then calls createLive. With the defaults the request asks for approval and
     * is not upload content, external or a photo.
     */
    suspend fun createLiveStream(
        broadcastSettings: BroadcastSettings,
        orientation: LiveItem.Orientation,
        isUploadContent: Boolean = false,
        isOutsideBroadcast: Boolean = false,
        isImage: Boolean = false,
        isApproveRequired: Boolean = true
    ): LiveAPIServices.CreateLiveResponse {
        return withContext(Dispatchers.IO) {
            val request = CreateLiveRequest()
            request.image = broadcastSettings.image
            request.description = broadcastSettings.description
            request.tags = broadcastSettings.tags
            request.orientation = orientation
            request.isUploadContent = isUploadContent
            request.isExternal = isOutsideBroadcast
            request.isPrivate = broadcastSettings.isPrivate
            request.isPhoto = isImage
            request.isApproveRequired = isApproveRequired
            request.payToViewAskingPrice = broadcastSettings.payToViewAskingPrice
            request.callSettings = broadcastSettings.callSettings

            // The image is sent relative to the image server
            broadcastSettings.image?.let {
                // Example: an image made of IMAGE_SERVER_URL followed by "a/b.jpg" is sent as
                // "a/b.jpg", while an image from any other host is sent as given. When the image
                // is null, the null assigned above stays.
                var avatar = it
                avatar = if (avatar.startsWith(ServerApi.webUrl))
                    avatar.replace(ServerApi.webUrl, "")
                else
                    avatar

                request.image = avatar
            }

            // Bots, location visibility and record duration are sent only when this is not upload
            // content. For uploads they keep the CreateLiveRequest defaults.
            if (!isUploadContent) {
                // The bot list goes through GsonHelper's full serializer builder, and the result
                // is wrapped in a JSONArray.
                request.bots = JSONArray(
                    GsonHelper.getFullGsonSerializerBuilder().serializeNulls()
                        .create().toJson(broadcastSettings.bots)
                )
                request.showLocation = broadcastSettings.showLocation
                request.recordDuration = broadcastSettings.recordDuration
            }

            broadcastSettings.streamThanksMessage?.let {
                // Set only when a thanks message exists. It is serialized the same way and wrapped
                // in a JSONObject.
                request.streamThanksMessage = JSONObject(
                        GsonHelper.getFullGsonSerializerBuilder().serializeNulls()
                                .create().toJson(it)
                )
            }

            broadcastSettings.wishBot?.let {
                // The wish bot is serialized with GsonHelper, and that output is passed back into
                // the builder together with JsonObject::class.java. Nothing is set when wishBot is null.
                request.wishBot = GsonHelper.getFullGsonSerializerBuilder().create()
                        .fromJson(
                                GsonHelper.getFullGsonSerializerBuilder().serializeNulls()
                                        .create().toJson(broadcastSettings.wishBot), JsonObject::class.java
                        )
            }

            // A null invited list leaves the request's own default in place instead of overwriting
            // it with null.
            broadcastSettings.invited?.let {
                request.invited = broadcastSettings.invited
            }

            // Unlike invited, miniimages is copied even when it is null.
            request.miniimages = broadcastSettings.miniimages

            liveAPIServices.createLive(request = request)
        }
    }


    /**
     * Flattens the response's per-user entries into one list of transactions, copying each entry's
     * user details and lifetime spend onto every transaction in that entry. A null or unsuccessful
     * response gives an empty list.
     */
    private fun toCreditTransactions(liveCredits: GetLiveCreditsResponse?): ArrayList<CreditTransaction> {
        val result = ArrayList<CreditTransaction>()
        liveCredits?.let {
            if (it.isSuccess) {
                it.value?.forEach { liveCreditsDto ->
                    liveCreditsDto.currentLiveTransactions?.forEach { t ->
                        if (t.user == null) {
                            // A transaction can arrive without a user object, so one is created
                            // here. That keeps the user!! accesses below from failing.
                            t.user = CreditTransaction.User()
                        }
                        liveCreditsDto.user?.let { u ->
                            t.user!!.name = u.name
                            // The transaction's user id is taken from the entry user's phoneNumber
                            // field.
                            t.user!!.id = u.phoneNumber
                            t.user!!.picture = u.picture
                            t.user!!.altPicture = u.altPicture
                        }
                        // Set even when the entry has no user, so every returned transaction
                        // carries totalSpentEver.
                        t.user!!.totalSpentEver = liveCreditsDto.totalSpentEver
                        result.add(t)
                    }
                }
            }
        }
        // Newest transactions first
        result.sortWith { p1, p2 -> compareValues(p2.dateCreated!!.timeInMillis, p1.dateCreated!!.timeInMillis) }
        // The returned list is already ordered. With dateCreated times of 100 and 200, the sort
        // above compares p2 to p1 and puts 200 first. A transaction with a null dateCreated makes
        // that sort throw.
        return result
    }

    /**
     * reason defaults to BY_USER when the caller passes none.
     */
    suspend fun endLive(liveId: String, reason: EndLiveReason = EndLiveReason.BY_USER): ResponseBody<LiveItem> {
        return withContext(Dispatchers.IO){
            liveAPIServices.endLive(request = EndLiveRequest(liveId = liveId, reason = reason))
        }
    }

    /**
     * position is forwarded unchanged in a WatchingRequest; startWatchRecording sends the same
     * request shape.
     */
    suspend fun endWatchRecording(liveId: String, position: Long): BaseApiResponse {
        return withContext(Dispatchers.IO) {
            liveAPIServices.endWatchRecording(request = WatchingRequest(liveId = liveId, recordTimeSeconds = position))
        }
    }

    /**
     * The local list of lives to be notified about changes only after the server accepts the
     * request, so a failed request leaves it untouched. The server response is returned in both
     * cases.
     */
    suspend fun followLive(liveId: String, isFollowing: Boolean): BaseApiResponse {
        return withContext(Dispatchers.IO) {
            val followRequest = liveAPIServices.followLive(request = FollowLiveRequest(followPhone = liveId, follow = isFollowing))
            if (followRequest.isSuccess){
                // The database read and write run inside the IO context, off the caller's thread.
                val appDb = AppDatabase.requireDatabase()
                    val settings = appDb.paymentDao.orCreateSettings
                    if (isFollowing){
                        settings.wantToGetnotifedWhenLive.add(liveId)
                    } else {
                        settings.wantToGetnotifedWhenLive.remove(liveId)
                    }
                    // Saves the settings object after liveId has been added or removed.
                    appDb.paymentDao.updateSettings(settings)
            }
            return@withContext followRequest
        }
    }

    suspend fun getLiveById(liveId: String): LiveAPIServices.LiveResponseBody {
        return withContext(Dispatchers.IO) {
            liveAPIServices.getLiveById(request = LiveRequest(liveId))
        }
    }

    /**
     * Unlike the other methods, this one does not wrap its call in withContext(Dispatchers.IO).
     */
    suspend fun getLiveCredits(liveId: String): ArrayList<CreditTransaction> {
        val request = LiveRequest()
        request.liveId = liveId
        // The URL is BASE_URL plus the GETLIVECREDITS entry, and the !! throws if END_POINTS has
        // no such key.
        val endPoint = ServerApi.baseUrl + ServerApi.endpoints["GETLIVECREDITS"]!!
        val response = liveAPIServices.getLiveCredits(url = endPoint, request = request)
        // An unsuccessful response returns an empty list. toCreditTransactions repeats the same
        // success check.
        return if (response.isSuccess) toCreditTransactions(response) else ArrayList()
    }

    suspend fun getLiveHistory(): ResponseBody<ArrayList<LiveItem>> {
        return withContext(Dispatchers.IO) {
            liveAPIServices.getLiveHistory()
        }
    }

    /**
     * The request carries no live id, only a bare BaseApiRequest.
     */
    suspend fun getLiveSettings(): ResponseBody<BroadcastSettings> {
        return withContext(Dispatchers.IO) {
            liveAPIServices.getLiveSettings(request = BaseApiRequest())
        }
    }

    suspend fun getTopGifters(request: LiveRequest): ResponseBody<ArrayList<User>> {
        return withContext(Dispatchers.IO) {
            liveAPIServices.getTopGifters(request = request)
        }
    }

    suspend fun hideContent(liveId: String, isHidden: Boolean): BaseApiResponse {
        return withContext(Dispatchers.IO) {
            liveAPIServices.hideContent(request = HideContentRequest(liveId = liveId, isHidden = isHidden))
        }
    }

    /**
     * The two steps of a pay-per-view payment for a live; only the server's answers say whether it
     * went through.
     */
    suspend fun requestTip(liveId: String?, type: Int): BaseApiResponse {
        return withContext(Dispatchers.IO) {
            liveAPIServices.requestTip(request = TipRequest(liveId, type))
        }
    }

    suspend fun confirmTip(liveId: String?, type: Int): BaseApiResponse {
        return withContext(Dispatchers.IO) {
            liveAPIServices.confirmTip(request = TipRequest(liveId, type))
        }
    }

    suspend fun joinLive(liveId: String): ResponseBody<LiveItem> {
        return withContext(Dispatchers.IO) {
            liveAPIServices.joinLive(request = LiveRequest(liveId))
        }
    }

    /**
     * Both ids go into one KickFromLiveRequest, and the caller only gets the base response back.
     */
    suspend fun kickFromLive(liveId: String, userId: String): BaseApiResponse {
        return withContext(Dispatchers.IO) {
            liveAPIServices.kickFromLive(request = KickFromLiveRequest(liveId = liveId, toKick = userId))
        }
    }

    suspend fun leaveLive(liveId: String): LiveAPIServices.LiveResponseBody {
        return withContext(Dispatchers.IO) {
            val liveRequest = LiveRequest(liveId)
            liveAPIServices.leaveLive(request = liveRequest)
        }
    }

    /**
     * Every filter is forwarded unchanged into one GetLiveFeedRequest. gender may be null and
     * is then sent as null.
     */
    suspend fun liveFeed(
        limit: Int,
        skip: Int,
        searchType: Int,
        sort: String?,
        tags: ArrayList<String>?,
        gps: LatLng?,
        users: ArrayList<String>?,
        term: LiveSearchResult?,
        isGetMy: Boolean,
        liveState: String?,
        isProfileSearch: Boolean,
        country: ArrayList<String>?,
        gender: Int?,
        ignoreIds: ArrayList<String>?
    ): ResponseBody<LiveFeedResponse> {
        return withContext(Dispatchers.IO) {
            liveAPIServices.liveFeed(
                request = GetLiveFeedRequest(
                    limit = limit,
                    skip = skip,
                    searchType = searchType,
                    sort = sort,
                    tags = tags,
                    gps = gps,
                    users = users,
                    term = term,
                    isGetMy = isGetMy,
                    liveState = liveState,
                    isProfileSearch = isProfileSearch,
                    country = country,
                    gender = gender,
                    ignoreIds = ignoreIds
                )
            )
        }
    }

    suspend fun liveGetMessages(liveId: String): LiveAPIServices.LiveGetMessagesResponse {
        return withContext(Dispatchers.IO) {
            val request = LiveRequest(liveId)
            liveAPIServices.liveGetMessages(
                request = request
            )
        }
    }

    /**
     * Returns the service's Call wrapper around BaseApiResponse as it is.
     */
    suspend fun liveGoPrivate(liveId: String): Call<BaseApiResponse> {
        return withContext(Dispatchers.IO) {
            liveAPIServices.liveGoPrivate(request = LiveRequest(liveId))
        }
    }

    /**
     * This is the only method that catches failures. Any Exception from the call becomes a null
     * result, so callers check for null instead of catching.
     */
    suspend fun liveLevelsConfig(): LiveAPIServices.LiveLevelsConfigResponse? {
        return withContext(Dispatchers.IO) {
            try {
                liveAPIServices.liveLevelsConfig(request = BaseApiRequest())
            } catch (e: Exception) {
                null
            }
        }
    }

    suspend fun saveLiveSettings(broadcastSettings: BroadcastSettings): LiveAPIServices.CreateLiveResponse {
        return withContext(Dispatchers.IO) {
            liveAPIServices.saveLiveSettings(request = SaveLiveSettingsRequest(broadcastSettings = broadcastSettings))
        }
    }

    /**
     * The chat message is sent inside a SendLiveMessageRequest, and the service's response body is
     * returned unchanged.
     */
    suspend fun sendMessageLive(message: LiveChatMessage): ResponseBody<LiveAPIServices.SendMessageLiveResponse> {
        return withContext(Dispatchers.IO) {
            liveAPIServices.sendMessageLive(request = SendLiveMessageRequest(liveChatMessage = message))
        }
    }

    /**
     * Passes the id in a LiveRequest, and the returned ResponseBody holds the LiveItem.
     */
    suspend fun startLive(liveId: String): ResponseBody<LiveItem> {
        return withContext(Dispatchers.IO) {
            liveAPIServices.startLive(request = LiveRequest(liveId))
        }
    }

    suspend fun startWatchRecording(liveId: String, position: Long): BaseApiResponse {
        return withContext(Dispatchers.IO) {
            liveAPIServices.startWatchRecording(request = WatchingRequest(liveId = liveId, recordTimeSeconds = position))
        }
    }

}
