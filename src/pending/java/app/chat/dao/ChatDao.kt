/*
 * Room data-access object for the chats table: lookups by chat id and by the other member's phone
 * number, full-row inserts that replace a stored chat with the same id, row updates, and the
 * single-column update of the new-truffles total.
 */
package app.chat.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.galvivan.live.models.Chat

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

    @Query("SELECT COUNT(*) FROM chats WHERE id = :chatId")
    abstract fun countChats(chatId: String): Int

    fun chatExists(chatId: String): Boolean {
        return countChats(chatId) > 0
    }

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

    @Delete
    abstract fun delete(chat: Chat)
}
