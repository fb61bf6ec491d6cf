/*
 * Wraps each chat operation in a single call to the injected ChatApiService, packing the arguments
 * into the matching request object and returning the service's reply unchanged. The service is
 * filled in by the init block through the component held by AppComponentHolder, so every method
 * depends on that injection having run. Suspend methods return the response directly, while the
 * plain methods hand back the service's Single value for the caller to use. Only getChatUsingCoroutine
 * and receivedMessage switch to Dispatchers.IO; the other suspend methods run in the caller's
 * coroutine context.
 */
package app.repositories

import app.api.AppComponentHolder
import com.galvivan.live.connectivity.apiservices.BaseApiResponse
import com.galvivan.live.connectivity.apiservices.ChatApiService
import com.galvivan.live.models.Chat
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import io.reactivex.Single

class ChatRepository {

    /**
     * Set only by the init block; as a lateinit property, reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var chatApiService: ChatApiService

    init {
        // Injection runs in the constructor, so an instance is ready as soon as it is built,
        // provided the component in AppComponentHolder is already available.
        AppComponentHolder.getComponent().inject(this)
    }

    suspend fun getChatUsingCoroutine(
        chatId: String
    ): Chat {
        // Moves the call onto the IO dispatcher so a caller on the main thread can await it; the
        // value of the block is returned as is.
        return withContext(Dispatchers.IO) {
            chatApiService.getChatUsingCoroutine(request = ChatApiService.GetChatRequest(chatId))
        }
    }
    /**
     * Builds the same GetChatRequest as the coroutine version but returns the service's Single value
     * instead of suspending for a Chat.
     */
    fun getChat(
        chatId: String
    ): Single<Chat> {
        return chatApiService.getChat(request = ChatApiService.GetChatRequest(chatId))
    }

    fun updateChat(
        chat: Chat
    ): Single<Chat> {
        // The chat's own id is passed next to the whole chat, so the id in the request always
        // matches the chat being sent.
        return chatApiService.updateChat(request = ChatApiService.UpdateChatRequest(chat.id,chat))
    }

    /**
     * Unlike getChatUsingCoroutine, this does not change dispatcher and runs wherever the caller's
     * coroutine runs.
     */
    suspend fun createChat(
        withPhone: String,
        name: String
    ): ChatApiService.CreateChatResponse {
        return chatApiService.createChat(
            request = ChatApiService.CreateChatRequest(withPhone, name)
        )
    }
    /**
     * Both nullable flags are passed through untouched, so a null reaches the request as null
     * rather than false.
     */
    suspend fun createBroadcast(
        name: String,
        phones: ArrayList<String>,
        includeAllFollowers: Boolean?,
        includeAllPayers: Boolean?
    ): ChatApiService.CreateChatResponse {
        return chatApiService.createBroadcast(
            request = ChatApiService.CreateBroadcastInput(
                name,
                phones,
                includeAllFollowers,
                includeAllPayers
            )
        )
    }

    /**
     * pricingLevel may be null and is forwarded as given, together with the package and the flag
     * for all chats of the same type.
     */
    fun makeChatPaid(
        chatId: String,
        chatPackage: String,
        pricingLevel: ArrayList<String>?,
        changeForAllChatsOfSameType: Boolean
    ): Single<BaseApiResponse> {
        return chatApiService.makeChatPaid(
            request = ChatApiService.MakeChatPaidRequest(
                chatId,
                chatPackage,
                pricingLevel,
                changeForAllChatsOfSameType

            )
        )
    }

    /**
     * The same request type serves both directions, with unblock choosing which one.
     */
    suspend fun blockGroup(
        chatId: String,
        unblock: Boolean
    ): BaseApiResponse {
        return chatApiService.blockGroup(
            request = ChatApiService.BlockGroupRequest(
                chatId,
                unblock
            )
        )
    }

    fun closePublicGroup(chatId: String): Single<BaseApiResponse> {
        return chatApiService.closePublicGroup(
            request = ChatApiService.CloseGroupRequest(chatId))
    }

    /**
     * Shares CloseGroupRequest with closePublicGroup; the two differ only in the service method
     * called.
     */
    fun closePrivateGroup(chatId: String): Single<BaseApiResponse> {
        return chatApiService.closePrivateGroup(
            request = ChatApiService.CloseGroupRequest(chatId))
    }

    fun leaveGroup(chatId: String): Single<BaseApiResponse> {
        return chatApiService.leaveGroup(
            request = ChatApiService.LeaveGroupRequest(
                chatId
            )
        )
    }
    /**
     * Shares its request type with the remove methods, carrying the chat id and the phone list.
     */
    fun addChatMembers(chatId: String,
                       phones: ArrayList<String>): Single<BaseApiResponse> {
        return chatApiService.addChatMembers(
            request = ChatApiService.RemoveChatMembersRequest(chatId, phones))
    }

    fun agreeToChatPackage(chatId: String): Single<BaseApiResponse> {
        return chatApiService.agreeToChatPackage(
            request = ChatApiService.AgreeToChatPackageRequest(chatId))
    }

    fun muteChat(
        chatId: String,
        isMute: Boolean,
        mute: Int
    ): Single<BaseApiResponse> {
        // isMute and mute are copied into the request in this order with no checks on the Int
        // value.
        return chatApiService.muteChat(
            request = ChatApiService.MuteChatRequest(
                    chatId,
                    isMute,
                    mute
                )
        )
    }

    fun muteEmoticonsReplies(
        chatId: String,
        isMute: Boolean
    ): Single<BaseApiResponse> {
        return chatApiService.muteEmoticonsReplies(
            request = ChatApiService.MuteEmoticonsRepliesRequest(
                chatId,
                isMute
            )
        )
    }

    suspend fun removeChatMembers(
        chatId: String,
        phones: ArrayList<String>
    ): BaseApiResponse {
        return chatApiService.removeChatMembers(
            request = ChatApiService.RemoveChatMembersRequest(
                chatId,
                phones
            )
        )
    }
    fun removeAndBlockChatMembers(
        chatId: String,
        phones: ArrayList<String>
    ): Single<BaseApiResponse> {
        return chatApiService.removeAndBlockChatMembers(
            request = ChatApiService.RemoveChatMembersRequest(
                chatId,
                phones
            )
        )
    }
    fun removeAdmin(chatId: String, newPhone: String): Single<BaseApiResponse> {
        return chatApiService.removeAdmin(
            request = ChatApiService.AddAdminRequest(chatId, newPhone)
        )
    }

    fun setGroupPicture(
        chatId: String,
        link: String,
        landscapeLink: String?
    ): Single<BaseApiResponse> {
        return chatApiService.setGroupPicture(
            request = ChatApiService.SetGroupPictureRequest(
                chatId,
                link,
                landscapeLink
            )
        )
    }

    suspend fun receivedMessage(
        messageIds: ArrayList<String>
    ): BaseApiResponse {
        // Runs on the IO dispatcher like getChatUsingCoroutine, sending all message ids in one
        // request.
        return withContext(Dispatchers.IO) {
            chatApiService.receivedMessage(
                request = ChatApiService.ReceivedMessageRequest(
                    messageIds
                )
            )
        }
    }

    suspend fun sendStartChatRequest(
       otherPhone: String,  chatId:String, checkOnly:Boolean
    ):  BaseApiResponse {
        // checkOnly travels in the same request as the other phone and chat id, with no dispatcher
        // switch.
        return chatApiService.sendStartChatRequest(request = ChatApiService.MessageRequestInput(otherPhone,chatId, checkOnly))
    }

}
