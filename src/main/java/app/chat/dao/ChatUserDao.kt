/*
 * Room data-access object for chat membership rows, each pairing a chat id with a phone number.
 * Members are inserted singly or built in bulk from a list of numbers, looked up by chat and
 * number, removed per chat, and renumbered everywhere when a number changes.
 */
package app.chat.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.galvivan.live.models.ChatUser
import com.galvivan.live.util.Util

@Dao
abstract class ChatUserDao {
    @Insert
    abstract fun insertUser(chatUser: ChatUser)

    @Delete
    abstract fun delete(chatUser: ChatUser)

    @Query("DELETE FROM chat_users WHERE chatId = :chatId")
    abstract fun deleteChatUsers(chatId: String)

    @Query("SELECT * FROM chat_users WHERE chatId = :chatId AND phoneNumber = :phoneNumber LIMIT 1")
    abstract fun getChatUser(chatId: String, phoneNumber: String): ChatUser?

    @Update
    abstract fun updateUser(chatUser: ChatUser)

    @Query("SELECT * FROM chat_users WHERE chatId = :chatId AND phoneNumber = :myPhoneNumber LIMIT 1")
    abstract fun findChatUserByPhone(
        chatId: String,
        myPhoneNumber: String
    ): ChatUser?

    fun getMyPhoneNumberInChat(chatId: String): String? {
        // Returns the current user's number only if they have a row in this chat, else null.
        return getChatUser(chatId, Util.getMyPhoneNumber())?.phoneNumber
    }

    @Insert
    abstract fun insertUsers(chatUsers: ArrayList<ChatUser>)

    open fun addChatUsers(phoneNumbers: ArrayList<String>, chatId: String) {
        val chatUsers = phoneNumbers.map { phone ->
            ChatUser(chatId, phone, null)
        }
        // Default ABORT strategy: a row clashing with a key fails the insert.
        insertUsers(ArrayList(chatUsers))
    }

    /**
     * No chat filter, so the number changes in every chat.
     */
    @Query("UPDATE chat_users SET phoneNumber = :newPhoneNumber WHERE phoneNumber = :oldPhoneNumber")
    abstract fun updatePhoneNumber(oldPhoneNumber: String, newPhoneNumber: String)
}
