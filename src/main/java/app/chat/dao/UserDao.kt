/*
 * Room data-access object for users: plain inserts, lookups and REPLACE writes, plus two helpers
 * that reach into other DAOs. getUsersWithChats filters joined chat-creator rows against chat
 * status, blocks and each side's last message. syncUserStates copies state, name and connection
 * from another DAO's user row onto a list before rewriting it.
 */
package app.chat.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.live.broadcast.AppPreferences
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.models.User
import com.galvivan.live.util.Util

@Dao
abstract class UserDao {
    @Insert
    abstract fun insertUser(user: User)

    @Query("select * from users where originalPhoneNumber = :originalPhone limit 1")
    abstract fun getUserByOriginalPhone(originalPhone: String?): User?

    fun hasUser(phoneNumber: String): Boolean {
        return getUserByPhone(phoneNumber) != null
    }
    /**
     * Users who created an active chat (type 1, status 1), minus the current user and the
     * systemPhone number; getNonContacts adds a state filter.
     */
    @Query("SELECT DISTINCT users.* FROM users INNER JOIN chats ON users.phoneNumber = chats.creator WHERE chats.type = 1 AND chats.chatStatus = 1 AND users.phoneNumber != :myPhoneNumber AND users.phoneNumber != :systemPhone")
    abstract fun getContacts(
        myPhoneNumber: String,
        systemPhone: String
    ): List<User>

    @Query("SELECT DISTINCT users.* FROM users INNER JOIN chats ON users.phoneNumber = chats.creator WHERE chats.type = 1 AND chats.chatStatus = 1 AND users.phoneNumber != :myPhoneNumber AND users.phoneNumber != :systemPhone AND users.state = 'non truffle contact'")
    abstract fun getNonContacts(
        myPhoneNumber: String,
        systemPhone: String
    ): List<User>

    /**
     * Keeps a user only if a chat is found for the number, that chat's status isn't 2, the user's
     * status isn't 99, the current user hasn't blocked them, and both sides have a last message in
     * the chat, so one-sided chats are dropped.
     */
    fun getUsersWithChats(nonContacts: Boolean): ArrayList<User> {
        var users: ArrayList<User> = ArrayList<User>()
        val dbUsers: List<User>;
        if (nonContacts) {
            // True narrows to users whose state is non truffle contact; false takes all matching
            // chat creators.
            dbUsers =
                getNonContacts(Util.getMyPhoneNumber(), AppPreferences.getInstance().getString("11128"))
        } else {
            dbUsers =
                getContacts(Util.getMyPhoneNumber(), AppPreferences.getInstance().getString("11128"))
        }
        val user = Util.getMyUser()
        for (u in dbUsers) {
            if (u.phoneNumber == "3") continue
            val chat = AppDatabase.requireDatabase().userDao.getChatByPhone(u.phoneNumber)

            if (chat != null && chat.status != 2 && u.status != 99) {
                if (!user.myBlocks.contains(u.phoneNumber)) {
                    val lastMsg =
                        AppDatabase.requireDatabase().phoneDao.getLastMessageBySender(
                            chat.id,
                            user.phoneNumber
                        )
                    val lastSyncMsg =
                        AppDatabase.requireDatabase().phoneDao.getLastMessageBySender(
                            chat.id,
                            u.phoneNumber
                        )
                    if (lastMsg != null && lastSyncMsg != null) {
                        users.add(u)
                    }
                }
            }
        }
        return users
    }

    fun getContactsWithChats(): ArrayList<User> {
        return getUsersWithChats(false)
    }


    /**
     * Users missing from notificationDao become non truffle contact, except the systemPhone
     * number, which is marked truffle contact with tildes removed from its name. Found users copy
     * state and connected, and copy their name only when the state is truffle contact. The list is
     * then written back with REPLACE.
     */
    fun syncUserStates(users: ArrayList<User>) {
        val db = AppDatabase.requireDatabase()
        for (u in users) {
            val user = db.notificationDao.getUserByPhone(u.phoneNumber)
            if (user == null) {
                u.state = "non truffle contact"
                if (u.phoneNumber == AppPreferences.getInstance().getString("11128")) {
                    u.name = u.name.replace("~", "")
                    u.state = "truffle contact"
                }
            } else {
                u.state = user.state
                if (u.state == "truffle contact") u.name = user.name
                u.connected = user.connected
            }
        }
        updateUsers(users)
    }

    /**
     * Returns the number of rows changed; 0 means no row has this key.
     */
    @Update
    abstract fun updateUser(user: User?): Int

    /**
     * Despite the name, this is a REPLACE insert, so users not yet stored are added.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateUsers(users: ArrayList<User>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun upsertUser(user: User?)

    fun saveUser(user: User) {
        // Use the upsert method to insert or update the user
        upsertUser(user)
    }

    @Query("SELECT * FROM users WHERE phoneNumber = :phoneNumber LIMIT 1")
    abstract fun getUserByPhone(phoneNumber: String?): User?

    @Query("SELECT * FROM users WHERE phoneNumber IN (:userIds)")
    abstract fun getUsersByIds(userIds: ArrayList<String>?): List<User>

    @Query("SELECT u.* FROM users u INNER JOIN chats c ON u.phoneNumber = c.creator WHERE c.id = :chatId AND u.phoneNumber != :myPhoneNumber LIMIT 1")
    abstract fun getUserInChat(
        chatId: String,
        myPhoneNumber: String
    ): User?
}
