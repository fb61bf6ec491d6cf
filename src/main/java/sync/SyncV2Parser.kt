/*
 * Stores one page of the chat sync response on the device. Users keep the contact state and name
 * the device already has (UserDao.syncUserStates); chats replace their stored rows but keep the
 * draft typed on this device, and get a ChatUser row for each phone; messages are saved through
 * MessageDao.fixMessageTexts, which fills in their placeholder texts first. The worker's
 * repositories are passed along; storing a page needs none of their server calls.
 */
package sync

import app.repositories.ChatRepository
import app.repositories.UserRepository
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.models.ChatUser
import com.galvivan.live.sync.UserSyncOutput

object SyncV2Parser {
    @JvmStatic
    fun parseSyncResponse(
        userSyncOutput: UserSyncOutput,
        userRepository: UserRepository,
        chatRepository: ChatRepository
    ) {
        val db = AppDatabase.requireDatabase()
        userSyncOutput.users?.let { if (it.isNotEmpty()) db.notificationDao.syncUserStates(it) }
        userSyncOutput.chats?.forEach { chat ->
            db.userDao.getChatById(chat.id)?.let { stored -> chat.lastInputText = stored.lastInputText }
            db.userDao.insertChat(chat)
            chat.phones.forEach { db.chatDao.updateUser(ChatUser(chat.id, it, null)) }
        }
        userSyncOutput.messages?.let { if (it.isNotEmpty()) db.phoneDao.fixMessageTexts(it) }
    }
}
