/*
 * Declares the chat and group server calls, with one interface method per operation. Each method
 * takes a request object that extends BaseApiRequest and returns a BaseApiResponse subtype, a Chat
 * or a member list. Every url parameter defaults to ServerApi.baseUrl joined with one named entry
 * of ServerApi.endpoints, so callers normally pass only the request body. Methods come in two
 * styles: suspend functions that return the result directly inside a coroutine, and plain
 * functions that return Single of that result. Several request classes are shared by more than one
 * method, so changing a field changes the body of every call that uses it.
 */
package com.galvivan.live.connectivity.apiservices

import app.api.ServerApi
import com.galvivan.live.models.Chat
import com.galvivan.live.models.MessageRequestStatus
import java.util.Calendar
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url
import com.google.gson.annotations.SerializedName
import io.reactivex.Single

interface ChatApiService {

    /**
     * chatId may be null, so a request can be built without an existing chat id; checkOnly is sent
     * alongside as a plain flag.
     */
    class MessageRequestInput(val otherPhone: String, val chatId: String?, val checkOnly: Boolean) : BaseApiRequest()

    @Suppress("unused")
    class TakeActionOnMessageRequestInput(val chatId: String, val status: MessageRequestStatus) : BaseApiRequest()

    /**
     * The default url is evaluated each time a caller omits it. The !! throws NullPointerException
     * before any request is built if the SENDMESSAGEREQUEST lookup yields null, and the same rule
     * holds for every default url below.
     */
    @Suppress("unused")
    @POST
    suspend fun sendStartChatRequest(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["SENDMESSAGEREQUEST"]!!,
        @Body request: MessageRequestInput,
    ) : BaseApiResponse

    /**
     * Takes the chatId and a MessageRequestStatus in TakeActionOnMessageRequestInput and sends
     * them to the TAKEACTIONONMESSAGEREQUEST endpoint.
     */
    @Suppress("unused")
    @POST
    suspend fun respondToStartChatRequest(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["TAKEACTIONONMESSAGEREQUEST"]!!,
        @Body request: TakeActionOnMessageRequestInput,
    ) : BaseApiResponse

    /**
     * GetChatRequest is also the body of getGroupApprovalRequestStatus, so it carries only the
     * chat id for both calls.
     */
    class GetChatRequest(var chatId: String) : BaseApiRequest()

    /**
     * Uses the same GETCHAT endpoint and body as getChat, but suspends and returns the Chat itself
     * instead of wrapping it in Single.
     */
    @POST
    suspend fun getChatUsingCoroutine(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["GETCHAT"]!!,
        @Body request: GetChatRequest
    ): Chat

    @POST
    fun getChat(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["GETCHAT"]!!,
        @Body request: GetChatRequest
    ): Single<Chat>

    /**
     * Sends the whole Chat object together with its id, and updateChat hands back a Chat in Single.
     */
    class UpdateChatRequest(var chatId: String, var chat: Chat) : BaseApiRequest()

    @POST
    fun updateChat(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["UPDATECHAT"]!!,
        @Body request: UpdateChatRequest
    ): Single<Chat>

    /**
     * Targets the same UPDATECHAT endpoint as updateChat but carries only the id and one flag,
     * which defaults to true, so UpdateHadPPMRequest(chatId) always sends true.
     */
    class UpdateHadPPMRequest(var chatId: String, var hadPPMCall: Boolean = true) : BaseApiRequest()
    @POST
    suspend fun updateHadPPM(@Url url: String = ServerApi.baseUrl + ServerApi.endpoints["UPDATECHAT"]!!,
                        @Body request: UpdateHadPPMRequest): BaseApiResponse

    /**
     * unblock defaults to false, so the one-argument form sends false; blockGroup serves both
     * directions through this one flag.
     */
    class BlockGroupRequest(var chatId: String, var unblock: Boolean = false) : BaseApiRequest()

    @POST
    suspend fun blockGroup(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["BLOCKGROUP"]!!,
        @Body request: BlockGroupRequest
    ): BaseApiResponse

    class SetGroupPictureRequest(var chatId: String, var link: String, var landscapeLink: String? = ""): BaseApiRequest()

    @POST
    fun setGroupPicture(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["SETGROUPPIC"]!!,
        @Body request: SetGroupPictureRequest
    ): Single<BaseApiResponse>

    class LiveSetDefaultGroupRequest(var chatId: String): BaseApiRequest()

    @POST
    fun liveSetDefaultGroup(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["LIVESETDEFAULTGROUP"]!!,
        @Body request: LiveSetDefaultGroupRequest
    ): Single<BaseApiResponse>


    /**
     * AddAdminRequest is the body for both addAdmin and removeAdmin, and newPhone names the member
     * the call applies to.
     */
    class AddAdminRequest(var chatId: String, var newPhone: String): BaseApiRequest()

    @POST
    fun addAdmin(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["ADDADMIN"]!!,
        @Body request: AddAdminRequest
    ): Single<BaseApiResponse>

    /**
     * Reuses AddAdminRequest, so only the REMOVEADMIN endpoint tells this call apart from
     * addAdmin.
     */
    @POST
    fun removeAdmin(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["REMOVEADMIN"]!!,
        @Body request: AddAdminRequest
    ): Single<BaseApiResponse>


    /**
     * RemoveChatMembersRequest is the body for removeChatMembers, removeChatMembersSingle,
     * removeAndBlockChatMembers and addChatMembers, and phones lists every member the call applies
     * to.
     */
    class RemoveChatMembersRequest(var chatId: String, var phones: ArrayList<String>): BaseApiRequest()

    @POST
    suspend fun removeChatMembers(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["REMOVEMEMBERS"]!!,
        @Body request: RemoveChatMembersRequest
    ): BaseApiResponse

    /**
     * Uses the same REMOVEMEMBERS endpoint and body as removeChatMembers, but returns Single instead of
     * suspending.
     */
    @POST
    fun removeChatMembersSingle(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["REMOVEMEMBERS"]!!,
        @Body request: RemoveChatMembersRequest
    ): Single<BaseApiResponse>

    /**
     * Paging and filter body shared by getChatMembers and getBlockMembers. With no optional
     * arguments it requests page 0 with amount 30, no name, filter ALL and approvalStatus
     * Approved. filter and approvalStatus are nullable, so a caller can send null explicitly in
     * place of those defaults.
     */
    class GetChatMembersRequest(
        var chatId: String,
        var page: Int = 0,
        var amount: Int = 30,
        var name: String? = null,
        var filter: GetGroupMembersFilter? = GetGroupMembersFilter.ALL,
        var approvalStatus: ApprovalRequestStatus? = ApprovalRequestStatus.Approved
    ) : BaseApiRequest()

    /**
     * Each constant's value equals the string in its annotation; for example, BY_PAYING has value
     * 1 and "1". Keep both in step when adding a constant.
     */
    enum class GetGroupMembersFilter(
        val value: Int,
    ) {
        @SerializedName("0")
        ALL(0),

        @SerializedName("1")
        BY_PAYING(1),

        @SerializedName("2")
        PAST_PAYED(2),

        @SerializedName("3")
        NON_PAYERS(3),
    }

    /**
     * Numbers PENDING through DELETED 0 to 3, the same as ApprovalRequestStatus, and adds UNKNOWN
     * at -1, which ApprovalRequestStatus lacks.
     */
    enum class JoinGroupRequestStatus(
        val value: Int,
    ) {
        @SerializedName("-1")
        UNKNOWN(-1),

        @SerializedName("0")
        PENDING(0),

        @SerializedName("1")
        APPROVED(1),

        @SerializedName("2")
        REJECTED(2),

        @SerializedName("3")
        DELETED(3),
    }

    /**
     * Used by GetChatMembersRequest and UpdateApprovalRequest, with Pending at 0 through Deleted
     * at 3, each matching its annotation string.
     */
    enum class ApprovalRequestStatus(
        val value: Int,
    ) {
        @SerializedName("0")
        Pending(0),

        @SerializedName("1")
        Approved(1),

        @SerializedName("2")
        Rejected(2),

        @SerializedName("3")
        Deleted(3),
    }

    /**
     * Returns UserRemoteAPIService.GetUserListResponse, the same list type as
     * getGroupApprovalRequestStatus and getBlockMembers.
     */
    @POST
    suspend fun getChatMembers(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["GETCHATMEMBERS"]!!,
        @Body request: GetChatMembersRequest
    ): UserRemoteAPIService.GetUserListResponse

    /**
     * Takes only a chat id in GetChatRequest, yet returns the member list type.
     */
    @POST
    suspend fun getGroupApprovalRequestStatus(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["GETAPPROVALREQUESTSTATUS"]!!,
        @Body request: GetChatRequest
    ): UserRemoteAPIService.GetUserListResponse

    /**
     * Takes the same body type as getChatMembers, so the page 0, amount 30, filter ALL and
     * approvalStatus Approved defaults apply here too.
     */
    @POST
    suspend fun getBlockMembers(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["GETBLOCKEDMEMBERS"]!!,
        @Body request: GetChatMembersRequest
    ): UserRemoteAPIService.GetUserListResponse


    /**
     * Has the same body as removeChatMembers and differs only by the BLOCKPUBLICGROUPMEMBER
     * endpoint.
     */
    @POST
    fun removeAndBlockChatMembers(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["BLOCKPUBLICGROUPMEMBER"]!!,
        @Body request: RemoveChatMembersRequest
    ): Single<BaseApiResponse>

    /**
     * Takes RemoveChatMembersRequest despite its name; here phones lists the members to add.
     */
    @POST
    fun addChatMembers(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["ADDMEMBERS"]!!,
        @Body request: RemoveChatMembersRequest
    ): Single<BaseApiResponse>


    /**
     * Carries both a Boolean isMute and an Int mute with no defaults, so callers must set both.
     */
    class MuteChatRequest(var chatId: String, var isMute: Boolean, var mute: Int) : BaseApiRequest()
    
    @POST
    fun muteChat(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["MUTE"]!!,
        @Body request: MuteChatRequest
    ): Single<BaseApiResponse>


    class MuteEmoticonsRepliesRequest(var chatId: String, var muteEmoticonReplies: Boolean) : BaseApiRequest()

    @POST
    fun muteEmoticonsReplies(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["MUTEEMOTICONREPLIES"]!!,
        @Body request: MuteEmoticonsRepliesRequest
    ): Single<BaseApiResponse>

    /**
     * phones, includeAllFollowers and includeAllPayers are nullable but have no defaults, so each
     * must be passed, as null where it is not wanted.
     */
    class CreateBroadcastInput(val name: String,
                               val phones: ArrayList<String>?,
                               val includeAllFollowers: Boolean?,
                               val includeAllPayers: Boolean?) : BaseApiRequest()

    /**
     * Returns CreateChatResponse, the same type as createChat, so the created Chat arrives in its
     * nullable value.
     */
    @POST
    suspend fun createBroadcast(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["CREATEBROADCAST"]!!,
        @Body request: CreateBroadcastInput
    ): CreateChatResponse

    class CreateChatRequest(var withPhone: String, var name: String) : BaseApiRequest()

    /**
     * value is nullable, so callers of createChat and createBroadcast must handle a response that
     * holds no Chat.
     */
    class CreateChatResponse(var value: Chat?) : BaseApiResponse()

    @POST
    suspend fun createChat(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["CREATECHAT"]!!,
        @Body request: CreateChatRequest
    ): CreateChatResponse

    /**
     * value is a nullable Long, so a count may be absent and callers must check before using it.
     */
    class CounterChatApprovalRequestsResponse(var value: Long?) : BaseApiResponse()

    @POST
    suspend fun counterChatApprovalRequests(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["COUNTCHATAPPROVALREQUESTS"]!!,
        @Body request: CounterChatApprovalRequest
    ): CounterChatApprovalRequestsResponse

    /**
     * closePrivateGroup and closePublicGroup share CloseGroupRequest and differ only by endpoint.
     */
    @POST
    fun closePrivateGroup(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["CLOSEGROUP"]!!,
        @Body request: CloseGroupRequest
    ): Single<BaseApiResponse>

    @POST
    fun closePublicGroup(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["CLOSEPUBLICGROUP"]!!,
        @Body request: CloseGroupRequest
    ): Single<BaseApiResponse>

    @POST
    fun leaveGroup(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["LEAVEGROUP"]!!,
        @Body request: LeaveGroupRequest
    ): Single<BaseApiResponse>

    @POST
    fun agreeToChatPackage(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["AGREETOCHATPACKAGE"]!!,
        @Body request: AgreeToChatPackageRequest
    ): Single<BaseApiResponse>

    /**
     * Suspends and returns BaseApiResponse, unlike the neighbouring group calls, which return Single.
     */
    @POST
    suspend fun joinPublicGroup(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["JOINPUBLICGROUP"]!!,
        @Body request: JoinPublicGroupRequest
    ): BaseApiResponse

    class CloseGroupRequest(var chatId: String) : BaseApiRequest()

    class LeaveGroupRequest(var chatId: String) : BaseApiRequest()

    class AgreeToChatPackageRequest(var chatId: String) : BaseApiRequest()

    class JoinPublicGroupRequest(var chatId: String) : BaseApiRequest()

    /**
     * from is a val while chatId is a var, so only chatId can be reassigned after construction.
     */
    class CounterChatApprovalRequest(var chatId: String, val from: Calendar) : BaseApiRequest()

    /**
     * Carries one status for the whole phones list, so a single call covers every listed member.
     */
    class UpdateApprovalRequest(var chatId: String, val phones: ArrayList<String>, val status: ApprovalRequestStatus) : BaseApiRequest()

    @POST
    suspend fun updateApprovalRequests(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["UPDATEAPPROVALREQUESTS"]!!,
        @Body request: UpdateApprovalRequest
    ): BaseApiResponse

    class UpdateGroupApprovalRequest(var chatId: String, val isApprovalRequired: Boolean) : BaseApiRequest()

    @POST
    suspend fun updateGroupApproval(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["UPDATEGROUPAPPROVAL"]!!,
        @Body request: UpdateGroupApprovalRequest
    ): BaseApiResponse

    /**
     * pricingLevel may be null, while changeForAllChatsOfSameType has no default and must always
     * be chosen.
     */
    class MakeChatPaidRequest(var chatId: String, var chatPackage: String, var pricingLevel: ArrayList<String>?, var changeForAllChatsOfSameType: Boolean) : BaseApiRequest()

    @POST
    fun makeChatPaid(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["MAKECHATPAID"]!!,
        @Body request: MakeChatPaidRequest
    ): Single<BaseApiResponse>

    /**
     * Sends a list of message ids in one call, so many messages can be reported together.
     */
    class ReceivedMessageRequest(var messagesId: ArrayList<String>) : BaseApiRequest()

    @POST
    suspend fun receivedMessage(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["RECEIVEDMESSAGE"]!!,
        @Body request: ReceivedMessageRequest
    ): BaseApiResponse
}
