/*
 * Room data-access object for the chats table: lookups by chat id, by the other member's phone
 * number and by owner, the count of chats with unread messages, full-row inserts that replace a
 * stored chat with the same id, row updates, and single-column updates of the new-truffles total
 * and the online flag.
 */
package app.chat.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.models.Chat
import com.galvivan.live.models.Message
import com.galvivan.live.models.Reaction
import com.galvivan.live.models.User

@Dao
abstract class ChatDao {
    @Query("SELECT * FROM chats WHERE id = :chatId LIMIT 1")
    abstract fun getChatById(chatId: String): Chat?

    /**
     * The one-to-one chat (type 1) whose phones list holds the number.
     */
    @Query("SELECT * FROM chats WHERE type = 1 AND phones LIKE '%\"' || :phoneNumber || '\"%' LIMIT 1")
    abstract fun getChatByPhone(phoneNumber: String): Chat?

    @Query("SELECT * FROM chats ORDER BY dateUpdated DESC")
    abstract fun getAllChats(): List<Chat>

    /**
     * The groups and channels the user owns (every chat type but the one-to-one type 1).
     */
    @Query("SELECT * FROM chats WHERE owner = :phoneNumber AND type != 1 ORDER BY dateUpdated DESC")
    abstract fun getChatsForPhone(phoneNumber: String): List<Chat>

    /**
     * The owned chat marked as the default live group, or null.
     */
    @Query("SELECT * FROM chats WHERE owner = :phoneNumber AND isLiveGroupDefault = 1 LIMIT 1")
    abstract fun getSelfChat(phoneNumber: String): Chat?

    /**
     * The stored broadcast chat to all the user's payers (created with includeAllPayers), or null.
     */
    @Query("SELECT * FROM chats WHERE includeAllPayers = 1 LIMIT 1")
    abstract fun getCurrentChat(): Chat?

    /**
     * The stored broadcast chat to all the user's followers (created with includeAllFollowers), or
     * null.
     */
    @get:Query("SELECT * FROM chats WHERE includeAllFollowers = 1 LIMIT 1")
    abstract val myChat: Chat?

    @Query("SELECT COUNT(*) FROM chats WHERE unreadMessages > 0 AND NOT isSignUpGroups")
    abstract fun getUnreadChatsCount(): Int

    @Query("SELECT COUNT(*) FROM chats WHERE id = :chatId")
    abstract fun countChats(chatId: String): Int

    fun chatExists(chatId: String): Boolean {
        return countChats(chatId) > 0
    }

    /**
     * The user's lists (type 3), newest first, for the manage-lists screen (NewMessageActivity).
     */
    fun getPendingChats(): List<Chat> = getAllChats().filter { it.type == 3 }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertChat(chat: Chat)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertChats(chats: List<Chat>)

    /**
     * Returns the number of rows changed; 0 when no chat has this id.
     */
    @Update
    abstract fun updateChat(chat: Chat): Int

    @Query("UPDATE chats SET newTruffles = :newTruffles WHERE id = :chatId")
    abstract fun updateNewTruffles(newTruffles: Double, chatId: String)

    @Query("UPDATE chats SET isOnline = :isOnline WHERE id = :chatId")
    abstract fun updateOnlineStatus(chatId: String, isOnline: Boolean)

    @Delete
    abstract fun delete(chat: Chat)

    /**
     * Stores a fetched chat history in one transaction: its users, with their state as a sync's
     * (syncUserStates), its messages (after dropping the chat's stored ones when clearOld is set)
     * and, when saveChat is set, the chat row. The messages keep their reactions as a sync's do
     * (takeReactions).
     */
    fun saveChatHistory(chat: Chat, users: List<User?>, messages: List<Message?>, saveChat: Boolean, clearOld: Boolean) {
        val db = AppDatabase.getInstance()
        db.runInTransaction {
            db.notificationDao.syncUserStates(ArrayList(users.filterNotNull()))
            takeReactions(messages)
            if (clearOld) db.phoneDao.deleteChatMessages(chat.id)
            messages.filterNotNull().forEach { db.phoneDao.saveNewMessage(it) }
            if (saveChat) insertChat(chat)
        }
    }

    /**
     * The server's counters into the reaction a row draws, her own kept from the stored row, as
     * PubnubParserManager.messageUpdate does: for a synced page and a fetched history alike.
     */
    fun takeReactions(messages: List<Message?>) = messages.forEach { m -> m?.reactionsCounter?.let { c ->
        m.reaction = (AppDatabase.getInstance().phoneDao.getMessageById(m.messageId)?.reaction?.takeIf { it.myReaction != null } ?: Reaction())
            .apply { counter_1 = c.counter_1; counter_2 = c.counter_2; counter_3 = c.counter_3; counter_4 = c.counter_4; counter_5 = c.counter_5 } } }
}
