/*
 * Room data-access object for per-chat user colors: one lookup by chat id and phone number, and a
 * save that replaces any row it conflicts with.
 */
package app.chat.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galvivan.live.models.ChatUserColor

@Dao
abstract class ChatUserColorDao {
    @Query("SELECT * FROM chat_user_color WHERE chatId = :chatId AND phoneNumber = :phoneNumber LIMIT 1")
    abstract fun getUserColor(chatId: String, phoneNumber: String): ChatUserColor?

    // Always replace
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun saveUserColor(chatUserColor: ChatUserColor)
}
