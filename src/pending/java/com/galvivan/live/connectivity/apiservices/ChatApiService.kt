/*
 * Declares the chat and group server calls, with one interface method per operation. Each method
 * takes a request object that extends BaseApiRequest and returns a BaseApiResponse subtype, a Chat
 * or a member list. Every url parameter defaults to ServerApi.baseUrl joined with one named entry
 * of ServerApi.endpoints, so callers normally pass only the request body. Methods come in two
 * styles: suspend functions that return the result directly inside a coroutine, and plain
 * functions that return q of that result. Several request classes are shared by more than one
 * method, so changing a field changes the body of every call that uses it.
 */
package com.galvivan.live.connectivity.apiservices

import app.api.ServerApi
import com.galvivan.live.models.Chat
import com.galvivan.live.models.MessageRequestStatus
import java.util.Calendar
import ov.a_2
import ov.o_2
import ov.y_2
import tg.c_2
import wn.q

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
    @o_2
    suspend fun sendStartChatRequest(
        @y_2 url: String = ServerApi.baseUrl + ServerApi.endpoints["SENDMESSAGEREQUEST"]!!,
        @a_2 requestBody: MessageRequestInput,
    ) : BaseApiResponse

    /**
     * Takes the chatId and a MessageRequestStatus in TakeActionOnMessageRequestInput and sends
     * them to the TAKEACTIONONMESSAGEREQUEST endpoint.
     */
    @Suppress("unused")
    @o_2
    suspend fun respondToStartChatRequest(
        @y_2 url: String = ServerApi.baseUrl + ServerApi.endpoints["TAKEACTIONONMESSAGEREQUEST"]!!,
        @a_2 requestBody: TakeActionOnMessageRequestInput,
    ) : BaseApiResponse

    /**
     * GetChatRequest is also the body of getGroupApprovalRequestStatus, so it carries only the
     * chat id for both calls.
     */
    class GetChatRequest(var chatId: String) : BaseApiRequest()

    /**
     * Uses the same GETCHAT endpoint and body as getChat, but suspends and returns the Chat itself
     * instead of wrapping it in q.
     */
    @o_2
    suspend fun getChatUsingCoroutine(
        @y_2 url: String = ServerApi.baseUrl + ServerApi.endpoints["GETCHAT"]!!,
        @a_2 requestBody: GetChatRequest
    ): Chat

    @o_2
    fun getChat(
        @y_2 url: String = ServerApi.baseUrl + ServerApi.endpoints["GETCHAT"]!!,
        @a_2 requestBody: GetChatRequest
    ): q<Chat>

    /**
     * Sends the whole Chat object together with its id, and updateChat hands back a Chat in q.
     */
    class UpdateChatRequest(var chatId: String, var chat: Chat) : BaseApiRequest()

    @o_2
    fun updateChat(
        @y_2 url: String = ServerApi.baseUrl + ServerApi.endpoints["UPDATECHAT"]!!,
        @a_2 requestBody: UpdateChatRequest
    ): q<Chat>

    /**
     * Targets the same UPDATECHAT endpoint as updateChat but carries only the id and one flag,
     * which defaults to true, so UpdateHadPPMRequest(chatId) always sends true.
     */
    class UpdateHadPPMRequest(var chatId: String, var hadPPMCall: Boolean = true) : BaseApiRequest()
    @o_2
    suspend fun updateHadPPM(@y_2 url: String = ServerApi.baseUrl + ServerApi.endpoints["UPDATECHAT"]!!,
                        @a_2 requestBody: UpdateHadPPMRequest): BaseApiResponse

    /**
     * unblock defaults to false, so the one-argument form sends false; blockGroup serves both
     * directions through this one flag.
     */
    class BlockGroupRequest(var chatId: String, var unblock: Boolean = false) : BaseApiRequest()

    @o_2
    suspend fun blockGroup(
        @y_2 url: String = ServerApi.baseUrl + ServerApi.endpoints["BLOCKGROUP"]!!,
        @a_2 requestBody: BlockGroupRequest
    ): BaseApiResponse

    class SetGroupPictureRequest(var chatId: String, var link: String, var landscapeLink: String? = ""): BaseApiRequest()

    @o_2
    fun setGroupPicture(
        @y_2 url: String = ServerApi.baseUrl + ServerApi.endpoints["SETGROUPPIC"]!!,
        @a_2 requestBody: SetGroupPictureRequest
    ): q<BaseApiResponse>

    class LiveSetDefaultGroupRequest(var chatId: String): BaseApiRequest()

    @o_2
    fun liveSetDefaultGroup(
        @y_2 url: String = ServerApi.baseUrl + ServerApi.endpoints["LIVESETDEFAULTGROUP"]!!,
        @a_2 requestBody: LiveSetDefaultGroupRequest
    ): q<BaseApiResponse>


    /**
     * AddAdminRequest is the body for both addAdmin and removeAdmin, and newPhone names the member
     * the call applies to.
     */
    class AddAdminRequest(var chatId: String, var newPhone: String): BaseApiRequest()

    @o_2
    fun addAdmin(
        @y_2 url: String = ServerApi.baseUrl + ServerApi.endpoints["ADDADMIN"]!!,
        @a_2 requestBody: AddAdminRequest
    ): q<BaseApiResponse>

    /**
     * Reuses AddAdminRequest, so only the REMOVEADMIN endpoint tells this call apart from
     * addAdmin.
     */
    @o_2
    fun removeAdmin(
        @y_2 url: String = ServerApi.baseUrl + ServerApi.endpoints["REMOVEADMIN"]!!,
        @a_2 requestBody: AddAdminRequest
    ): q<BaseApiResponse>


    /**
     * RemoveChatMembersRequest is the body for removeChatMembers, removeChatMembersSingle,
     * removeAndBlockChatMembers and addChatMembers, and phones lists every member the call applies
     * to.
     */
    class RemoveChatMembersRequest(var chatId: String, var phones: ArrayList<String>): BaseApiRequest()

    @o_2
    suspend fun removeChatMembers(
        @y_2 url: String = ServerApi.baseUrl + ServerApi.endpoints["REMOVEMEMBERS"]!!,
        @a_2 requestBody: RemoveChatMembersRequest
    ): BaseApiResponse

    /**
     * Uses the same REMOVEMEMBERS endpoint and body as removeChatMembers, but returns q instead of
     * suspending.
     */
    fun removeChatMembersSingle(
        @y_2 url: String = ServerApi.baseUrl + ServerApi.endpoints["REMOVEMEMBERS"]!!,
        @a_2 requestBody: RemoveChatMembersRequest
    ): q<BaseApiResponse>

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
        @c_2("0")
        ALL(0),

        @c_2("1")
        BY_PAYING(1),

        @c_2("2")
        PAST_PAYED(2),

        @c_2("3")
        NON_PAYERS(3),
    }

    /**
     * Numbers PENDING through DELETED 0 to 3, the same as ApprovalRequestStatus, and adds UNKNOWN
     * at -1, which ApprovalRequestStatus lacks.
     */
    enum class JoinGroupRequestStatus(
        val value: Int,
    ) {
        @c_2("-1")
        UNKNOWN(-1),

        @c_2("0")
        PENDING(0),

        @c_2("1")
        APPROVED(1),

        @c_2("2")
        REJECTED(2),

        @c_2("3")
        DELETED(3),
    }

    /**
     * Used by GetChatMembersRequest and UpdateApprovalRequest, with Pending at 0 through Deleted
     * at 3, each matching its annotation string.
     */
    enum class ApprovalRequestStatus(
        val value: Int,
    ) {
        @c_2("0")
        Pending(0),

        @c_2("1")
        Approved(1),

        @c_2("2")
        Rejected(2),

        @c_2("3")
        Deleted(3),
    }

    /**
     * Returns UserRemoteAPIService.GetUserListResponse, the same list type as
     * getGroupApprovalRequestStatus and getBlockMembers.
     */
    @o_2
    suspend fun getChatMembers(
        @y_2 url: String = ServerApi.baseUrl + ServerApi.endpoints["GETCHATMEMBERS"]!!,
        @a_2 requestBody: GetChatMembersRequest
    ): UserRemoteAPIService.GetUserListResponse

    /**
     * Takes only a chat id in GetChatRequest, yet returns the member list type.
     */
    @o_2
    suspend fun getGroupApprovalRequestStatus(
        @y_2 url: String = ServerApi.baseUrl + ServerApi.endpoints["GETAPPROVALREQUESTSTATUS"]!!,
        @a_2 requestBody: GetChatRequest
    ): UserRemoteAPIService.GetUserListResponse

    /**
     * Takes the same body type as getChatMembers, so the page 0, amount 30, filter ALL and
     * approvalStatus Approved defaults apply here too.
     */
    @o_2
    suspend fun getBlockMembers(
        @y_2 url: String = ServerApi.baseUrl + ServerApi.endpoints["GETBLOCKEDMEMBERS"]!!,
        @a_2 requestBody: GetChatMembersRequest
    ): UserRemoteAPIService.GetUserListResponse


    /**
     * Has the same body as removeChatMembers and differs only by the BLOCKPUBLICGROUPMEMBER
     * endpoint.
     */
    @o_2
    fun removeAndBlockChatMembers(
        @y_2 url: String = ServerApi.baseUrl + ServerApi.endpoints["BLOCKPUBLICGROUPMEMBER"]!!,
        @a_2 requestBody: RemoveChatMembersRequest
    ): q<BaseApiResponse>

    /**
     * Takes RemoveChatMembersRequest despite its name; here phones lists the members to add.
     */
    @o_2
    fun addChatMembers(
        @y_2 url: String = ServerApi.baseUrl + ServerApi.endpoints["ADDMEMBERS"]!!,
        @a_2 requestBody: RemoveChatMembersRequest
    ): q<BaseApiResponse>


    /**
     * Carries both a Boolean isMute and an Int mute with no defaults, so callers must set both.
     */
    class MuteChatRequest(var chatId: String, var isMute: Boolean, var mute: Int) : BaseApiRequest()
    
    @o_2
    fun muteChat(
        @y_2 url: String = ServerApi.baseUrl + ServerApi.endpoints["MUTE"]!!,
        @a_2 requestBody: MuteChatRequest
    ): q<BaseApiResponse>


    class MuteEmoticonsRepliesRequest(var chatId: String, var muteEmoticonReplies: Boolean) : BaseApiRequest()

    @o_2
    fun muteEmoticonsReplies(
        @y_2 url: String = ServerApi.baseUrl + ServerApi.endpoints["MUTEEMOTICONREPLIES"]!!,
        @a_2 requestBody: MuteEmoticonsRepliesRequest
    ): q<BaseApiResponse>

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
    @o_2
    suspend fun createBroadcast(
        @y_2 url: String = ServerApi.baseUrl + ServerApi.endpoints["CREATEBROADCAST"]!!,
        @a_2 requestBody: CreateBroadcastInput
    ): CreateChatResponse

    class CreateChatRequest(var withPhone: String, var name: String) : BaseApiRequest()

    /**
     * value is nullable, so callers of createChat and createBroadcast must handle a response that
     * holds no Chat.
     */
    class CreateChatResponse(var value: Chat?) : BaseApiResponse()

    @o_2
    suspend fun createChat(
        @y_2 url: String = ServerApi.baseUrl + ServerApi.endpoints["CREATECHAT"]!!,
        @a_2 requestBody: CreateChatRequest
    ): CreateChatResponse

    /**
     * value is a nullable Long, so a count may be absent and callers must check before using it.
     */
    class CounterChatApprovalRequestsResponse(var value: Long?) : BaseApiResponse()

    @o_2
    suspend fun counterChatApprovalRequests(
        @y_2 url: String = ServerApi.baseUrl + ServerApi.endpoints["COUNTCHATAPPROVALREQUESTS"]!!,
        @a_2 requestBody: CounterChatApprovalRequest
    ): CounterChatApprovalRequestsResponse

    /**
     * closePrivateGroup and closePublicGroup share CloseGroupRequest and differ only by endpoint.
     */
    @o_2
    fun closePrivateGroup(
        @y_2 url: String = ServerApi.baseUrl + ServerApi.endpoints["CLOSEGROUP"]!!,
        @a_2 requestBody: CloseGroupRequest
    ): q<BaseApiResponse>

    @o_2
    fun closePublicGroup(
        @y_2 url: String = ServerApi.baseUrl + ServerApi.endpoints["CLOSEPUBLICGROUP"]!!,
        @a_2 requestBody: CloseGroupRequest
    ): q<BaseApiResponse>

    @o_2
    fun leaveGroup(
        @y_2 url: String = ServerApi.baseUrl + ServerApi.endpoints["LEAVEGROUP"]!!,
        @a_2 requestBody: LeaveGroupRequest
    ): q<BaseApiResponse>

    @o_2
    fun agreeToChatPackage(
        @y_2 url: String = ServerApi.baseUrl + ServerApi.endpoints["AGREETOCHATPACKAGE"]!!,
        @a_2 requestBody: AgreeToChatPackageRequest
    ): q<BaseApiResponse>

    /**
     * Suspends and returns BaseApiResponse, unlike the neighbouring group calls, which return q.
     */
    suspend fun joinPublicGroup(
        @y_2 url: String = ServerApi.baseUrl + ServerApi.endpoints["JOINPUBLICGROUP"]!!,
        @a_2 requestBody: JoinPublicGroupRequest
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

    @o_2
    suspend fun updateApprovalRequests(
        @y_2 url: String = ServerApi.baseUrl + ServerApi.endpoints["UPDATEAPPROVALREQUESTS"]!!,
        @a_2 requestBody: UpdateApprovalRequest
    ): BaseApiResponse

    class UpdateGroupApprovalRequest(var chatId: String, val isApprovalRequired: Boolean) : BaseApiRequest()

    @o_2
    suspend fun updateGroupApproval(
        @y_2 url: String = ServerApi.baseUrl + ServerApi.endpoints["UPDATEGROUPAPPROVAL"]!!,
        @a_2 requestBody: UpdateGroupApprovalRequest
    ): BaseApiResponse

    /**
     * pricingLevel may be null, while changeForAllChatsOfSameType has no default and must always
     * be chosen.
     */
    class MakeChatPaidRequest(var chatId: String, var chatPackage: String, var pricingLevel: ArrayList<String>?, var changeForAllChatsOfSameType: Boolean) : BaseApiRequest()

    @o_2
    fun makeChatPaid(
        @y_2 url: String = ServerApi.baseUrl + ServerApi.endpoints["MAKECHATPAID"]!!,
        @a_2 requestBody: MakeChatPaidRequest
    ): q<BaseApiResponse>

    /**
     * Sends a list of message ids in one call, so many messages can be reported together.
     */
    class ReceivedMessageRequest(var messagesId: ArrayList<String>) : BaseApiRequest()

    @o_2
    suspend fun receivedMessage(
        @y_2 url: String = ServerApi.baseUrl + ServerApi.endpoints["RECEIVEDMESSAGE"]!!,
        @a_2 requestBody: ReceivedMessageRequest
    ): BaseApiResponse
}
