/*
 * Stores one page of the chat sync response on the device. Users keep the contact state and name
 * the device already has (UserDao.syncUserStates); chats replace their stored rows but keep the
 * state of this device (draft, unread count, blocked list, ...), and get a ChatUser row for each
 * phone; a group new to the phone with her in it is listened to and added to her groups, as the
 * parser's insert does. Messages take the reaction their rows draw from the server's counters and are saved
 * through MessageDao.fixMessageTexts, which fills in their placeholder texts first, and each one
 * from someone else not stored yet adds one to its chat's unread count (the chats badge is counted
 * again). The worker's repositories are passed along; storing a page needs none of their server
 * calls.
 */
package sync

import app.live.broadcast.PubnubManager
import app.repositories.ChatRepository
import app.repositories.UserRepository
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.models.ChatUser
import com.galvivan.live.sync.UserSyncOutput
import com.galvivan.live.util.Util

object SyncV2Parser {
    @JvmStatic
    fun parseSyncResponse(
        userSyncOutput: UserSyncOutput,
        userRepository: UserRepository,
        chatRepository: ChatRepository
    ) {
        val db = AppDatabase.requireDatabase()
        userSyncOutput.users?.let { if (it.isNotEmpty()) db.notificationDao.syncUserStates(it) }
        // a message from someone else that the phone does not hold yet is unread, as in PubnubParserManager
        val unread = userSyncOutput.messages.orEmpty().filter { it.sender != Util.getMyPhoneNumber() && !db.phoneDao.hasMessage(it.messageId) }
            .groupingBy { it.chatId!! }.eachCount()
        userSyncOutput.chats?.forEach { chat ->
            val stored = db.userDao.getChatById(chat.id)
            if (stored != null) chat.apply {
                // the phone's own state, kept as PubnubParserManager.chatUpdate keeps it over a fetched chat
                lastInputText = stored.lastInputText; blocked = stored.blocked; tempChatPackage = stored.tempChatPackage
                isSentCallRequest = stored.isSentCallRequest; showReceivedCallRequest = stored.showReceivedCallRequest
                unreadMessages = stored.unreadMessages; pinnedMessage = stored.pinnedMessage
            }
            db.userDao.insertChat(chat)
            chat.phones.forEach { db.chatDao.updateUser(ChatUser(chat.id, it, null)) }
            // as PubnubParserManager.chatInsertPubnub (subscribe, addChatToMyUser) gives a new group: its own insert ends early for a chat stored here
            if (stored == null && chat.type != 1 && Util.getMyPhoneNumber() in chat.phones) {
                PubnubManager.subscribeChannel(chat.id)
                Util.setMyUser(Util.getMyUser().apply { addGroup(chat.asGroup()) })
            }
        }
        userSyncOutput.messages?.let { db.userDao.takeReactions(it) }
        userSyncOutput.messages?.let { if (it.isNotEmpty()) db.phoneDao.fixMessageTexts(it) }
        unread.forEach { (chatId, count) -> db.userDao.getChatById(chatId)?.let { it.unreadMessages += count; db.userDao.updateChat(it) } }
        if (unread.isNotEmpty()) MainActivity.instance?.updateChatBadge() // as the parser does for a message it stores
    }
}
