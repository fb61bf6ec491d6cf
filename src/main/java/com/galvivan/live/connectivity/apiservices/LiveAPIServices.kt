/*
 * Declares the Retrofit service for live-broadcast endpoints, together with the request and
 * response classes it sends and receives. Every call is a POST whose target comes from the @Url
 * parameter. By default that parameter joins ServerApi.baseUrl with one entry of
 * ServerApi.endpoints, so one interface reaches many server paths. Request classes extend
 * BaseApiRequest and are filled either field by field or by secondary constructors that copy from
 * app models such as BroadcastSettings, LiveItem and LiveChatMessage, turning enums into Int
 * values and image URLs into server-relative paths. Responses extend BaseApiResponse or come
 * wrapped in ResponseBody, and most carry their payload in a nullable value field.
 */
package com.galvivan.live.connectivity.apiservices

import app.api.ServerApi
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.galvivan.live.live_elements.chat.chatentities.LiveChatMessage
import com.galvivan.live.live_elements.entities.CallSettings
import com.galvivan.live.live_elements.entities.CreditTrsArea
import com.galvivan.live.live_elements.entities.Invited
import com.galvivan.live.live_elements.entities.LiveGoal
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.entities.SendTipResponse
import com.galvivan.live.live_elements.entities.livelevelsconfig.LiveLevelsConfig
import com.galvivan.live.live_elements.settings.Bot
import com.galvivan.live.live_elements.settings.BroadcastSettings
import com.galvivan.live.live_elements.settings.WishBot
import com.galvivan.live.models.HashTag
import com.galvivan.live.models.Message
import com.galvivan.live.models.User
import com.galvivan.live.models.broadcast.CreditTransaction
import com.galvivan.live.models.broadcast.LiveCreditTransactions
import com.galvivan.live.models.broadcast.LiveSearchResult
import com.galvivan.live.models.broadcast.LiveSearchType
import com.galvivan.live.models.credit.Credit
import com.galvivan.live.models.enums.VideoSearchType
import com.galvivan.live.models.enums.VideoSort
import com.galvivan.live.util.GsonHelper

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

interface LiveAPIServices {

    /**
     * The default URL is built at the call site only when the argument is omitted. The !! throws a
     * NullPointerException before anything is sent if CREATELIVE is missing from
     * ServerApi.endpoints, and every endpoint below with a default behaves the same way.
     */
    @POST
    suspend fun createLive(@Url url: String = ServerApi.baseUrl + ServerApi.endpoints["CREATELIVE"]!!,
                   @Body request: CreateLiveRequest): CreateLiveResponse

    /**
     * Has no copying constructor, so the caller assigns each field and image paths and settings
     * are sent exactly as assigned.
     */
    class CreateLiveRequest : BaseApiRequest() {
        var description: String? = null
        var tags: ArrayList<String>? = null
        var streamThanksMessage: JSONObject? = null
        var invited: Invited? = null
        var image: String? = null
        var isPhoto: Boolean? = false
        var isUploadContent: Boolean = false
        var showLocation = false
        var blockAnimations = false
        var bots: JSONArray? = null
        var isExternal: Boolean = false
        var isPrivate: Boolean = false
        var payToViewAskingPrice: Int = 0
        var callSettings: CallSettings? = null
        /**
         * Sent as the enum itself, whereas UpdateLiveRequest and SaveLiveSettingsRequest send the
         * Int value of the same setting.
         */
        var recordDuration: BroadcastSettings.RecordedSaveDuration = BroadcastSettings.RecordedSaveDuration.FOREVER
        var wishBot: JsonObject? = null
        var miniimages: LiveItem.MiniImages? = null
        var orientation: LiveItem.Orientation = LiveItem.Orientation.PORTRAIT
        var isApproveRequired: Boolean = true
    }

    /**
     * Result type of createLive, updateLive and saveLiveSettings; value holds the returned
     * LiveItem and is null when the server sends none.
     */
    class CreateLiveResponse : BaseApiResponse() {
        var value: LiveItem? = null
    }

    @POST
    suspend fun updateLive(@Url url: String = ServerApi.baseUrl + ServerApi.endpoints["UPDATELIVE"]!!,
                   @Body request: UpdateLiveRequest): CreateLiveResponse

    /**
     * Carries the editable fields of a live and has three constructors. The no-arg one is for
     * field-by-field use, one merges BroadcastSettings with a separately passed live id, wish bot
     * and orientation, and one re-sends the state already held by a LiveItem.
     */
    class UpdateLiveRequest : BaseApiRequest {
        constructor() : super()
        /**
         * Enums are flattened to their Int value (recordDuration, orientation). The wish bot
         * travels twice: as a full JsonObject in wishBot and as the number in wishBotAskingPrice.
         */
        constructor(liveId: String?, broadcastSettings: BroadcastSettings, wishbot2: WishBot?, orientation: LiveItem.Orientation?) : this() {
            this.liveid = liveId
            this.description = broadcastSettings.description
            this.tags = broadcastSettings.tags
            this.useBots = broadcastSettings.useBots
            this.showLocation = broadcastSettings.showLocation
            this.recordDuration = broadcastSettings.recordDuration.value
            this.orientation = orientation?.value ?: 0
            this.blockAnimations = broadcastSettings.blockAnimations
            this.bots = broadcastSettings.bots
            // Converted with toInt(), and 0 when there is no wish bot or its points are null; for
            // example, points of 25 send 25.
            this.wishBotAskingPrice = wishbot2?.points?.toInt() ?: 0
            this.streamThanksMessage = broadcastSettings.streamThanksMessage
            this.isPrivate = broadcastSettings.isPrivate
            this.invited = broadcastSettings.invited
            this.payToViewAskingPrice = broadcastSettings.payToViewAskingPrice
            this.callSettings = broadcastSettings.callSettings
            if (wishbot2 != null) {
                // Round-trips the wish bot through Gson: it is serialized to a JSON string with
                // one builder configuration and parsed back into a JsonObject, so the request
                // embeds a generic JSON tree instead of the WishBot type.
                wishBot = GsonHelper.getFullGsonSerializerBuilder().create().fromJson(GsonHelper.getFullGsonSerializerBuilder().serializeNulls().create().toJson(wishbot2),JsonObject::class.java)
            }

            // images are sent as paths relative to the image server
            if (broadcastSettings.image != null) {
                // When the value begins with ServerApi.webUrl, occurrences of that text
                // are removed, so IMAGE_SERVER_URL followed by "a.jpg" is sent as "a.jpg". Values
                // that do not begin with it, such as an already relative path, are sent unchanged.
                this.image = if (broadcastSettings.image!!.startsWith(ServerApi.webUrl)) { broadcastSettings.image!!.replace(ServerApi.webUrl, "") } else broadcastSettings.image!!
            }

            if (broadcastSettings.themeImage != null) {
                // Applies the same relative-path rule to the theme image; a null themeImage leaves
                // the field null.
                themeImage = if (broadcastSettings.themeImage!!.startsWith(ServerApi.webUrl)) { broadcastSettings.themeImage!!.replace(ServerApi.webUrl, "") } else broadcastSettings.themeImage!!
            }

            if (broadcastSettings.frameImage != null) {
                // Applies the same prefix rule to the frame image.
                frameImage = if (broadcastSettings.frameImage!!.startsWith(ServerApi.webUrl)) { broadcastSettings.frameImage!!.replace(ServerApi.webUrl, "") } else broadcastSettings.frameImage!!
            }
        }

        /**
         * Rebuilds an update from the LiveItem's current state, so the server gets back the values
         * the item already holds. Images are copied as stored on the item.
         */
        constructor(liveItem: LiveItem) : this() {
            liveid = liveItem.id
            image = liveItem.liveImg
            description = liveItem.description
            image = liveItem.liveImg
            tags = liveItem.tags
            themeImage = liveItem.themeImg
            showLocation = liveItem.showLocation
            frameImage = liveItem.frameImg
            // Null unless both record and record.type are present; otherwise it is the Int value
            // of that type.
            recordDuration = if (liveItem.record != null) if (liveItem.record!!.type != null) liveItem.record!!.type!!.value else null else null
            streamThanksMessage = liveItem.streamThanksMessage
            // Null when the item has no record.
            payToViewAskingPrice = liveItem.record?.payToViewAskingPrice
            // A duration of 0 is sent as null, the same as a missing one, while a value such as 48
            // is sent as 48.
            payToViewDurationHours = if (liveItem.record != null && liveItem.record!!.payToViewDurationHours != null && liveItem.record!!.payToViewDurationHours != 0) liveItem.record!!.payToViewDurationHours else null
            callSettings = liveItem.callSettings
            // Uses the same Gson round trip as the settings constructor and is skipped when the
            // item has no wish bot.
            if (liveItem.wishBot != null) {
                wishBot = GsonHelper.getFullGsonSerializerBuilder().create().fromJson(GsonHelper.getFullGsonSerializerBuilder().serializeNulls().create().toJson(liveItem.wishBot),JsonObject::class.java)
            }
        }

        var liveid: String? = null
        var description: String? = null
        var image: String? = null
        /**
         * Starts as an empty list, but both copying constructors may assign null from their
         * source.
         */
        var tags: ArrayList<String>? = ArrayList()
        var showLocation = false
        /**
         * Int form of the record duration; it becomes null when built from a LiveItem that lacks a
         * record or a record type.
         */
        var recordDuration: Int? = 0
        var blockAnimations = false
        var bots: ArrayList<Bot> = ArrayList()
        var useBots: Boolean = false
        var isPrivate: Boolean = false
        var payToViewAskingPrice: Int? = null
        var payToViewDurationHours: Int? = null
        var wishBot: JsonObject? = null
        var wishBotAskingPrice: Int = 0
        var invited: Invited? = null
        var streamThanksMessage: Bot? = null
        /**
         * Int value of LiveItem.Orientation; it stays 0 unless the settings constructor is given one.
         */
        var orientation: Int = 0
        var callSettings: CallSettings? = null
        var themeImage: String? = null
        var frameImage: String? = null
    }

    /**
     * The fetched item arrives in LiveResponseBody.value, which is null when the server returns
     * none.
     */
    @POST
    suspend fun getLiveById(@Url url: String = ServerApi.baseUrl + ServerApi.endpoints["LIVEGETBYID"]!!,
                    @Body request:  LiveRequest): LiveResponseBody

    /**
     * startLive and joinLive send the same LiveRequest shape and return the LiveItem wrapped in
     * ResponseBody; only the endpoint key differs.
     */
    @POST
    suspend fun startLive(@Url url: String = ServerApi.baseUrl + ServerApi.endpoints["STARTLIVE"]!!,
                  @Body request: LiveRequest): ResponseBody<LiveItem>

    @POST
    suspend fun joinLive(@Url url: String = ServerApi.baseUrl + ServerApi.endpoints["JOINLIVE"]!!,
                 @Body request: LiveRequest): ResponseBody<LiveItem>

    /**
     * Takes EndLiveRequest instead of LiveRequest so the reason for ending goes along with the
     * live id.
     */
    @POST
    suspend fun endLive(@Url url: String = ServerApi.baseUrl + ServerApi.endpoints["ENDLIVE"]!!,
                @Body request: EndLiveRequest): ResponseBody<LiveItem>

    @POST
    suspend fun maximizedVideo(@Url url: String = ServerApi.baseUrl + ServerApi.endpoints["MAXIMISEDVIDEO"]!!,
                       @Body request: MaximizedVideoRequest): LiveResponseBody

    /**
     * Identifies the video by liveId and creatorPhone, either of which may be left null.
     */
    class MaximizedVideoRequest : BaseApiRequest {
        constructor() : super()
        constructor(liveId: String? = null, creatorPhone: String? = null) : this() {
            this.liveId = liveId
            this.creatorPhone = creatorPhone
        }
        var liveId: String? = null
        var creatorPhone: String? = null
    }

    @POST
    suspend fun followLive(@Url url: String = ServerApi.baseUrl + ServerApi.endpoints["FOLLOWLIVE"]!!,
                   @Body request: FollowLiveRequest): BaseApiResponse

    /**
     * Has a single constructor, so both the target phone and the follow flag must be given; follow
     * is sent as passed, true or false.
     */
    class FollowLiveRequest(val followPhone: String, val follow: Boolean) : BaseApiRequest()

    @POST
    suspend fun leaveLive(@Url url: String = ServerApi.baseUrl + ServerApi.endpoints["LEAVELIVE"]!!,
                  @Body request: LiveRequest): LiveResponseBody

    /**
     * The payload type is nullable, so callers must handle a missing BroadcastSettings.
     */
    @POST
    suspend fun getLiveSettings(@Url url: String = ServerApi.baseUrl + ServerApi.endpoints["GETLIVESETTINGS"]!!,
                        @Body request: BaseApiRequest): ResponseBody<BroadcastSettings>

    /**
     * The body defaults to a plain BaseApiRequest, so the call can be made with no arguments.
     */
    @POST
    suspend fun getLiveHistory(@Url url: String = ServerApi.baseUrl + ServerApi.endpoints["GETLIVEHISTORY"]!!,
                        @Body request: BaseApiRequest = BaseApiRequest()): ResponseBody<ArrayList<LiveItem>>

    @POST
    suspend fun saveLiveSettings(@Url url: String = ServerApi.baseUrl + ServerApi.endpoints["SAVELIVESETTINGS"]!!,
                         @Body request: SaveLiveSettingsRequest): CreateLiveResponse

    /**
     * Built from BroadcastSettings but carries no live id. Besides the broadcast fields, it adds
     * the user's firstName, lastName, isUnderAge and goal.
     */
    class SaveLiveSettingsRequest : BaseApiRequest {
        constructor() : super()
        constructor(broadcastSettings: BroadcastSettings) : this() {
            description = broadcastSettings.description
            tags = broadcastSettings.tags
            useBots = broadcastSettings.useBots
            showLocation = broadcastSettings.showLocation
            // recordDuration and isUnderAge are sent as the Int value of their enums.
            recordDuration = broadcastSettings.recordDuration.value
            blockAnimations = broadcastSettings.blockAnimations
            bots = broadcastSettings.bots
            firstName = broadcastSettings.firstName
            lastName = broadcastSettings.lastName
            isUnderAge = broadcastSettings.isUnderAge.value
            blockAnimations = broadcastSettings.blockAnimations
            blockAnimations = broadcastSettings.blockAnimations
            callSettings = broadcastSettings.callSettings
            liveGoal = broadcastSettings.goal
            // images are sent as paths relative to the image server
            if (broadcastSettings.image != null) {
                this.image = if (broadcastSettings.image!!.startsWith(ServerApi.webUrl)) { broadcastSettings.image!!.replace(ServerApi.webUrl, "") } else broadcastSettings.image!!
            }

            if (broadcastSettings.themeImage != null) {
                // The theme image follows the same prefix rule as the main image; this request has
                // no frameImage.
                themeImage = if (broadcastSettings.themeImage!!.startsWith(ServerApi.webUrl)) { broadcastSettings.themeImage!!.replace(ServerApi.webUrl, "") } else broadcastSettings.themeImage!!
            }
        }
        var description: String? = null
        var tags: ArrayList<String>? = ArrayList()
        var showLocation: Boolean = false
        var recordDuration: Int? = 0
        var blockAnimations: Boolean = false
        var useBots: Boolean = false
        var bots: ArrayList<Bot> = ArrayList()
        /**
         * wishBot, streamThanksMessage and actWheelVals are not set by the copying constructor and
         * stay null unless assigned afterwards.
         */
        var wishBot: JSONObject? = null
        var streamThanksMessage: Bot? = null
        var firstName: String? = null
        var lastName: String? = null
        var isUnderAge: Int? = null
        var callSettings: CallSettings? = null
        var liveGoal: LiveGoal? = null
        var actWheelVals: String? = null
        var image: String? = null
        var themeImage: String? = null
    }

    /**
     * Has no default URL, so the caller must pass the full address.
     */
    @POST
    suspend fun getLiveCredits(@Url url:String,
                       @Body request: LiveRequest): GetLiveCreditsResponse

    /**
     * value is null when the server sends no transaction list.
     */
    class GetLiveCreditsResponse : BaseApiResponse() { var value: ArrayList<LiveCreditTransactions>? = null }

    @POST
    suspend fun sendMessageLive(@Url url: String = ServerApi.baseUrl + ServerApi.endpoints["SENDMESSAGELIVE"]!!,
                        @Body request: SendLiveMessageRequest): ResponseBody<SendMessageLiveResponse>

    /**
     * Flattens a LiveChatMessage into the fields the send endpoint expects.
     */
    class SendLiveMessageRequest : BaseApiRequest {
        constructor() : super()

        constructor(liveChatMessage: LiveChatMessage) : this() {
            toPhone = liveChatMessage.toPhone
            liveid = liveChatMessage.liveid
            chatId = liveChatMessage.chatId
            messageId = liveChatMessage.messageId
            inLiveEnd = liveChatMessage.inLiveEnd
            // Int value of the message type, or null when the message has no type.
            messageType = if (liveChatMessage.type != null) liveChatMessage.type?.value else null
            // An originalMessageType of -100 is not copied, which leaves the default of -1; any
            // other value is sent as is.
            if (liveChatMessage.originalMessageType != -100) {
                originalMessageType = liveChatMessage.originalMessageType
            }
            // value stays "0" when the message has none, so this field is never null.
            if (liveChatMessage.value != null) value = liveChatMessage.value!!
            area = liveChatMessage.area?.value
            // isUseJoker is copied only for GIFT messages; every other type sends false.
            if (liveChatMessage.type == LiveChatMessage.Type.GIFT) isUseJoker = liveChatMessage.isUseJoker
        }

        var toPhone: String? = null
        var liveid: String? = null
        var chatId: String? = null
        var messageId: String? = null
        var inLiveEnd : Boolean = false
        var messageType: Int? = null
        var originalMessageType: Int = -1
        var value: String = "0"
        var area: Int? = null
        var isUseJoker: Boolean = false
    }

    /**
     * Unlike the other methods, this one is not suspend and returns a Retrofit Call. Nothing is
     * sent until the caller invokes execute or enqueue, and the result must be read from that
     * Call.
     */
    @POST
    fun liveGoPrivate(@Url url: String = ServerApi.baseUrl + ServerApi.endpoints["LIVEGOPRIVATE"]!!,
                      @Body request: LiveRequest): Call<BaseApiResponse>

    class SendMessageLiveResponse(
        var broadcasterStatusUp: Int = 0,
        var broadcasterLevelUp: Int = 0,
        var viewerLevelUp: Int = 0,
        var updatedViewerLevelStatus: User.ViewerTalentLevelStatus? = null,
        var updatedCredits: Credit? = null,
        var oldBroadcasterStatus: Int = 0,
        var oldBroadcasterLevel: Int = 0,
        var oldViewerLevel: Int = 0,
        var becameAngel: Boolean = false,
        var becameSponsor: Boolean = false,
        var freeGifts: HashMap<String, Calendar>? = null) {
        // Copies only the status, level and became flags into a SendTipResponse.
        // updatedViewerLevelStatus, updatedCredits and freeGifts are left out, so callers that
        // need them must read this object instead.
        fun toSendTipResponse(): SendTipResponse {
            return SendTipResponse(this.broadcasterStatusUp, this.broadcasterLevelUp, this.viewerLevelUp, this.oldBroadcasterStatus, this.oldBroadcasterLevel, this.oldViewerLevel, this.becameAngel, this.becameSponsor)
        }
    }

    @POST
    suspend fun liveLevelsConfig(@Url url: String = ServerApi.baseUrl + ServerApi.endpoints["LIVELEVELSCONFIG"]!!,
                         @Body request: BaseApiRequest): LiveLevelsConfigResponse
    class LiveLevelsConfigResponse : BaseApiResponse() {
        var value: LiveLevelsConfig? = null
    }

    @POST
    suspend fun getViewers(@Url url: String = ServerApi.baseUrl + ServerApi.endpoints["GETVIEWERS"]!!,
                   @Body request: GetViewersRequest): GetViewersResponse

    /**
     * Paging defaults to page 0 with 10 users per page, sorted by TOTAL_PAYED_AMOUNT; callers set
     * liveId and adjust the rest.
     */
    class GetViewersRequest : BaseApiRequest() {
        var liveId: String? = null
        var onlyVipUsers: Boolean = false
        var page: Int = 0
        var usersWithStatusesOnly: Boolean = false
        var amountPerPage: Int = 10
        var sortBy: GetEventForUserByLiveIdMultipleSortBy = GetEventForUserByLiveIdMultipleSortBy.TOTAL_PAYED_AMOUNT
    }

    enum class GetEventForUserByLiveIdMultipleSortBy(val value: Int) {
        @SerializedName(value = "1")
        CREATED_AT(1),
        @SerializedName(value = "2")
        PAYED_AMOUNT(2),
        @SerializedName(value = "3")
        TOTAL_PAYED_AMOUNT(3)
    }

    class GetViewersResponse : BaseApiResponse() { var value: ArrayList<User>? = null }

    @POST
    suspend fun liveGetMessages(@Url url: String = ServerApi.baseUrl + ServerApi.endpoints["LIVEGETMESSAGES"]!!,
                        @Body request: LiveRequest): LiveGetMessagesResponse

    /**
     * The list is nested under value, so a missing value and a missing messages list both mean
     * there are no messages to show.
     */
    class LiveGetMessagesResponse : BaseApiResponse() { var value: LiveGetMessages? = null }
    class LiveGetMessages {
        var messages: ArrayList<LiveChatMessage>? = null
    }

    /**
     * Returned inside ResponseBody by getSuggestedTags2. tags and extendedTags each split their
     * suggestions into live, profile and group lists.
     */
    class GetSuggestedTagsResponse : BaseApiResponse() {
        var tags: SuggestedTags? = null
        var extendedTags: SuggestedTags? = null
    }

    class SuggestedTags : BaseApiResponse(){
        var live: ArrayList<String>? = null
        var profile: ArrayList<String>? = null
        var group: ArrayList<String>? = null
    }

    /**
     * getSuggestedTags returns a flat HashTag list, while getSuggestedTags2 returns the grouped
     * GetSuggestedTagsResponse; both default to an empty BaseApiRequest body.
     */
    @POST
    suspend fun getSuggestedTags(@Url url: String = ServerApi.baseUrl + ServerApi.endpoints["GETSUGGESTEDTAGS"]!!,
                         @Body  request: BaseApiRequest = BaseApiRequest()): ResponseBody<ArrayList<HashTag>?>

    @POST
    suspend fun getSuggestedTags2(@Url url: String = ServerApi.baseUrl + ServerApi.endpoints["GETSUGGESTEDTAGS2"]!!,
                         @Body  request: BaseApiRequest = BaseApiRequest()): ResponseBody<GetSuggestedTagsResponse>

    @POST
    suspend fun liveFeed(@Url url: String = ServerApi.baseUrl + ServerApi.endpoints["LIVEFEED"]!!,
                               @Body request: GetLiveFeedRequest): ResponseBody<LiveFeedResponse>

    /**
     * The copying constructor normalises the query in three steps. A search term overrides the
     * passed filters, searchType forces liveState, and the recommendation sort falls back when any
     * filter is set.
     */
    class GetLiveFeedRequest : BaseApiRequest {
        constructor() : super()
        // latitude and longitude start at 0.0 and are never set by the constructor; location is
        // carried in gps.
        var latitude: Double? = 0.0
        var longitude: Double? = 0.0
        var limit: Int? = null
        var skip: Int? = null
        var searchType: Int? = null
        var sort: String? = null
        var tags: ArrayList<String>? = null
        var isGetMy: Boolean = false
        var isProfileSearch: Boolean = false
        var liveState: String? = null
        var users: ArrayList<String>? = null
        var gps: LatLng? = null
        var country: ArrayList<String>? = null
        var gender: Int? = null
        var ignoreIds: ArrayList<String>? = null
        var name: String? = null
        var description: String? = null
        var searchTerm: String? = null

        constructor(limit: Int, skip: Int, searchType: Int, sort: String?, tags: ArrayList<String>?, gps: LatLng?, users: ArrayList<String>?,
                    term: LiveSearchResult?, isGetMy: Boolean, liveState: String?, isProfileSearch: Boolean, country: ArrayList<String>?, gender: Int? = null, ignoreIds: ArrayList<String>? = null) : this() {
            this.limit = limit
            this.skip = skip
            this.searchType = searchType
            this.sort = sort
            this.tags = tags
            this.isGetMy = isGetMy
            this.isProfileSearch = isProfileSearch
            this.liveState = liveState
            this.users = users
            this.gps = gps
            this.country = country
            this.gender = gender
            this.ignoreIds = ignoreIds

            // override the one passed in
            if ((term != null)) when {
                // A tag term replaces whatever tag list was passed with a single-element list
                // holding the term's key.
                term.type == "tag" -> this.tags = arrayListOf(term.key.toString())
                    // Name, description and search-term results each fill their own field. A term
                    // of any other type is ignored, which leaves the passed filters in place.
                    term.type == LiveSearchType.NAME.value -> this.name = term.key
                    term.type == LiveSearchType.DESCRIPTION.value ->  this.description = term.key
                    term.type == LiveSearchType.SEARCH_TERM.value ->  this.searchTerm = term.key
                else -> {}
            }

            // For LIVE and RECORDED, searchType overrides the liveState argument; for any other
            // search type the passed liveState is kept.
            if (searchType == VideoSearchType.LIVE.value) { this.liveState = "live" }
            else if (searchType == VideoSearchType.RECORDED.value) { this.liveState = "recorded" }

            // fall back to creation sort when any filter is set
            if (sort == VideoSort.RECOMMENDATION.value && ((term != null) || (gender != null && gender != 0) || (!country.isNullOrEmpty()) || searchType != VideoSearchType.ALL.value)) {
                // Example: sort RECOMMENDATION with searchType ALL, no term, gender 0 or null and
                // an empty country list keeps RECOMMENDATION. Setting gender to 2 or choosing
                // searchType LIVE switches it to CREATED. Sorts other than RECOMMENDATION are
                // never changed here.
                this.sort = VideoSort.CREATED.value
            }

        }
    }

    /**
     * Both lists start empty rather than null.
     */
    class LiveFeedResponse : BaseApiResponse {
        constructor() : super()
        var lives: ArrayList<LiveItem> = ArrayList()
        var users: ArrayList<User> = ArrayList()
    }

    @POST
    suspend fun getTopGifters(@Url url: String = ServerApi.baseUrl + ServerApi.endpoints["TOPGIFTERS"]!!,
               @Body request: LiveRequest): ResponseBody<ArrayList<User>>

    /**
     * Declared open so other responses can extend it; value is the single LiveItem returned by
     * several live endpoints.
     */
    open class LiveResponseBody : BaseApiResponse() {
        var value: LiveItem? = null
    }

    @POST
    suspend fun addGoal(@Url url: String = ServerApi.baseUrl + ServerApi.endpoints["ADDGOAL"]!!,
                @Body request: AddGoalRequest): LiveResponseBody

    /**
     * liveId is non-null and is set only through this constructor, which also requires creditGoal,
     * goPrivate and minAmount.
     */
    class AddGoalRequest : BaseApiRequest {
        constructor(liveId: String, creditGoal: Double, description: String? = null, goPrivate: Boolean, minAmount: Double) : super() {
            this.liveId = liveId
            this.creditGoal = creditGoal
            this.description = description
            this.goPrivate = goPrivate
            this.minAmount = minAmount
        }
        var liveId: String
        var creditGoal: Double = 0.0
        var description: String? = null
        var goPrivate: Boolean = false
        var minAmount: Double = 0.0
    }

    @POST
    suspend fun updateGoal(@Url url: String = ServerApi.baseUrl + ServerApi.endpoints["UPDATEGOAL"]!!,
                   @Body request: UpdateGoalRequest): LiveResponseBody

    /**
     * Has the same fields as AddGoalRequest plus goalId and disableGoal. liveId is optional here,
     * so a goal can be addressed by goalId alone.
     */
    class UpdateGoalRequest : BaseApiRequest {
        constructor(liveId: String? = null, creditGoal: Double, description: String? = null, goPrivate: Boolean, minAmount: Double, goalId: String? = null, disableGoal: Boolean = false) : super() {
            this.liveId = liveId
            this.creditGoal = creditGoal
            this.description = description
            this.goPrivate = goPrivate
            this.minAmount = minAmount
            this.goalId = goalId
            this.disableGoal = disableGoal
        }

        var liveId: String? = null
        var creditGoal: Double = 0.0
        var description: String? = null
        var goPrivate: Boolean = false
        var minAmount: Double = 0.0
        var goalId: String? = null
        var disableGoal: Boolean = false
        companion object {
            /**
             * Builds an update from an existing LiveGoal. liveId is left null, the goal is
             * identified by goalId, creditAmount becomes creditGoal, and disableGoal is always
             * false, so this path never disables a goal.
             */
            fun fromLiveGoalObject(liveGoal: LiveGoal) : UpdateGoalRequest {
                return UpdateGoalRequest(liveId = null, creditGoal = liveGoal.creditAmount, description = liveGoal.description, goPrivate = liveGoal.goPrivate, minAmount = liveGoal.minAmount, goalId = liveGoal.goalId, disableGoal = false)
            }
        }
    }

    @POST
    suspend fun hideContent(@Url url: String = ServerApi.baseUrl + ServerApi.endpoints["HIDECONTENT"]!!,
                    @Body request: HideContentRequest): BaseApiResponse

    class HideContentRequest : BaseApiRequest {
        /**
         * Both values come from the constructor, which overwrites the true initializer of
         * isHidden.
         */
        constructor(liveId: String, isHidden: Boolean) : super() {
            this.liveId = liveId
            this.isHidden = isHidden
        }

        var liveId: String
        var isHidden: Boolean = true
    }

    @POST
    suspend fun startWatchRecording(@Url url: String = ServerApi.baseUrl + ServerApi.endpoints["STARTWATCHRECORDING"]!!,
                            @Body request: WatchingRequest): BaseApiResponse

    /**
     * Shared by startWatchRecording and endWatchRecording; recordTimeSeconds is optional and may
     * stay null.
     */
    class WatchingRequest : BaseApiRequest {
        constructor() : super()
        constructor(liveId: String? = null, recordTimeSeconds: Long? = null) : this() {
            this.liveId = liveId
            this.recordTimeSeconds = recordTimeSeconds
        }
        var liveId: String? = null
        var recordTimeSeconds: Long? = null
    }

    @POST
    suspend fun endWatchRecording(@Url url: String = ServerApi.baseUrl + ServerApi.endpoints["ENDWATCHRECORDING"]!!,
                  @Body request: WatchingRequest): BaseApiResponse

    @POST
    suspend fun addToList(@Url url: String = ServerApi.baseUrl + ServerApi.endpoints["ADDTOLIST"]!!,
                  @Body request: AddToListRequest): BaseApiResponse

    /**
     * addToList and removeFromList each send one nullable string naming the entry, under toAdd and
     * toRemove respectively.
     */
    class AddToListRequest : BaseApiRequest {
        constructor() : super()
        constructor(toAdd: String? = null) : this() {
            this.toAdd = toAdd
        }
        var toAdd: String? = null
    }

    @POST
    suspend fun removeFromList(@Url url: String = ServerApi.baseUrl + ServerApi.endpoints["REMOVEFROMLIST"]!!,
                  @Body request: RemoveFromListRequest): BaseApiResponse

    class RemoveFromListRequest : BaseApiRequest {
        constructor() : super()
        constructor(toRemove: String? = null) : this() {
            this.toRemove = toRemove
        }
        var toRemove: String? = null
    }

    @POST
    suspend fun livePreSearch(@Url url: String = ServerApi.baseUrl + ServerApi.endpoints["LIVEPRESEARCH"]!!,
                        @Body request: LivePreSearchRequest): ResponseBody<GetLivePreSearchResults>

    /**
     * Sends only the search term. Results come back grouped as tags, names and descriptions of
     * LiveSearchResult, the type GetLiveFeedRequest accepts as its term.
     */
    class LivePreSearchRequest : BaseApiRequest {
        constructor() : super()
        constructor(searchTerm: String? = null) : this() {
            this.searchTerm = searchTerm
        }
        var searchTerm: String? = null
    }

    class GetLivePreSearchResults(val tags: ArrayList<LiveSearchResult>, val names: ArrayList<LiveSearchResult>, val descriptions: ArrayList<LiveSearchResult>)

    /**
     * Has no default URL, so callers always pass the address.
     */
    @POST
     suspend fun approveLive(@Url url: String,
                      @Body request: ApproveLiveRequest): BaseApiResponse

    /**
     * Has only a no-arg constructor, so callers set liveId themselves; publishDuration defaults to
     * NONE and isApproved to true.
     */
    class ApproveLiveRequest : BaseApiRequest {
        constructor() : super()
        var liveId: String? = null
        var publishDuration: BroadcastSettings.RecordedSaveDuration = BroadcastSettings.RecordedSaveDuration.NONE
        var isApproved: Boolean = true
    }

    /**
     * The two steps of a pay-per-view payment: the server reserves the price of the live, then
     * confirms it. Their keys come from the model's endpoint map like every other call.
     */
    @POST
    suspend fun requestTip(@Url url: String = ServerApi.baseUrl + ServerApi.endpoints["REQUESTTIP"]!!,
                      @Body request: TipRequest): BaseApiResponse

    @POST
    suspend fun confirmTip(@Url url: String = ServerApi.baseUrl + ServerApi.endpoints["CONFIRMTIP"]!!,
                      @Body request: TipRequest): BaseApiResponse

    class TipRequest(var liveId: String?, var type: Int) : BaseApiRequest()

    @POST
    suspend fun kickFromLive(@Url url: String = ServerApi.baseUrl + ServerApi.endpoints["KICKFROMLIVE"]!!,
                      @Body request: KickFromLiveRequest): BaseApiResponse

    /**
     * Names the live and the user to remove from it; both default to null.
     */
    class KickFromLiveRequest : BaseApiRequest {
        constructor() : super()
        constructor(liveId: String? = null, toKick: String? = null) : this() {
            this.liveId = liveId
            this.toKick = toKick
        }
        var liveId: String? = null
        var toKick: String? = null
    }

    @POST
    suspend fun getChatOrMessageTruffles(@Url url: String = ServerApi.baseUrl + ServerApi.endpoints["GETCHATORMESSAGETRUFFLES"]!!,
                      @Body request: GetChatOrMessageTrufflesRequest): GetChatOrMessageTrufflesResponse

    /**
     * Uses the same endpoint key, body type and result type as getChatOrMessageTruffles.
     */
    @POST
    suspend fun getChatOrMessageTrufflesAsync(@Url url: String = ServerApi.baseUrl + ServerApi.endpoints["GETCHATORMESSAGETRUFFLES"]!!,
                           @Body request: GetChatOrMessageTrufflesRequest): GetChatOrMessageTrufflesResponse

    /**
     * Defaults ask for page 1 of 50 items, sorted by dateCreated in descending order, with isGetMy
     * true. lastVisited defaults to the moment each request object is created, because
     * Calendar.getInstance() runs per instance.
     */
    class GetChatOrMessageTrufflesRequest (
        var chatId: String? = null,
        var messageId: String? = null,
        var page: Int = 1,
        var itemsPerPage: Int = 50,
        var sort: Sort? = Sort.DateCreated,
        var lastVisited: Calendar = Calendar.getInstance(),
        var type: GetTrufflesTrsType? = null,
        var area: CreditTrsArea? = null,
        var sortDir: SortDirection = SortDirection.Descending,
        var isGetMy: Boolean = true,
        var addMyUser: Boolean = false) : BaseApiRequest() {
        enum class Sort(var value: String) {
            @SerializedName(value="dateCreated")
            DateCreated(value = "dateCreated"),
            @SerializedName(value="truffles")
            Truffles(value = "truffles"),
            @SerializedName(value="fee")
            Fee(value = "fee")
        }
        enum class SortDirection(var value: Int) {
            @SerializedName(value="1")
            Ascending(value = 1),
            @SerializedName(value="2")
            Descending(value = 2)
        }
    }

    class GetChatOrMessageTrufflesResponse : BaseApiResponse() {
        var value: GetChatOrMessageTrufflesResponseObject? = null

        /**
         * Totals default to 0.0 and messages to an empty list, so a response that omits them reads
         * as zero or empty.
         */
        class GetChatOrMessageTrufflesResponseObject {
            var creditLogs: ArrayList<CreditTransaction>? = null
            var payingUsers: ArrayList<User>? = null
            var totalTruffles: Double = 0.0
            var totalSinceLastVisited: Double = 0.0
            var totalContent: Double = 0.0
            var totalPremium: Double = 0.0
            var totalGiftsTips: Double = 0.0
            var messages: List<Message> = listOf()
        }
    }

    enum class GetTrufflesTrsType(val value: Int) {
        @SerializedName(value = "0") TOTAL(0),
        @SerializedName(value = "1") BY_CONTENT(1),
        @SerializedName(value = "2") FOR_PREMIUM(2),
        @SerializedName(value = "3") GIFTS_AND_TIPS(3),
        @SerializedName(value = "4") ONLY_GIFTS(4),
        @SerializedName(value = "5") ONLY_TIPS(5)
    }

    enum class EndLiveReason(val value: Int) {
        @SerializedName(value = "0") BY_USER(0),
        @SerializedName(value = "1") PRIVATE_CALL(1),
        @SerializedName(value = "99") OTHER(99)
    }

    @POST
    suspend fun getViewersDist(@Url url: String = ServerApi.baseUrl + ServerApi.endpoints["VIEWERSDIST"]!!,
                       @Body request: LiveRequest): ResponseBody<ArrayList<Any>?>

    /**
     * Generic body shared by many endpoints above. page and itemsPerPage default to 0 when not
     * given, and the no-arg constructor leaves liveId null.
     */
    class LiveRequest : BaseApiRequest {
        var page: Int? = 0
        var itemsPerPage: Int? = 0
        var liveId: String? = null

        constructor() : super() {}
        constructor(liveId: String? = null, page: Int? = 0, itemsPerPage: Int? = 0) : super() {
            this.liveId = liveId
            this.page = page
            this.itemsPerPage = itemsPerPage
        }
    }

    class EndLiveRequest : BaseApiRequest {
        /**
         * The no-arg constructor leaves liveId null and reason at BY_USER.
         */
        constructor() {}
        constructor(liveId: String? = null, reason: EndLiveReason = EndLiveReason.BY_USER) : super() {
            // this@EndLiveRequest refers to the request's properties, not to the constructor
            // parameters of the same names.
            this@EndLiveRequest.liveId = liveId
            this@EndLiveRequest.reason = reason
        }

        var liveId: String? = null
        var reason: EndLiveReason = EndLiveReason.BY_USER
    }
}
