/*
 * Opens the app's Room database the way the app does (AppDatabase.getInstance, SdCardManager's
 * path under the application context), stores a user through the user DAO and a message through
 * the message DAO, and reads both back from the tables; and checks that chat members are stored.
 */
package com.galvivan.live.database

import app.live.broadcast.AppPreferences
import com.galvivan.live.models.ChatUser
import com.galvivan.live.models.Message
import com.galvivan.live.models.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    @After
    fun closeDatabase() {
        AppDatabase.closeDatabase()
    }

    @Test
    fun storesAndReturnsAUserAndAMessage() {
        val db = AppDatabase.getInstance()

        val user = User("+15550100", "u1")
        user.name = "Dana"
        user.followOtherUser("+15550101", true)
        user.extraFlags["sharelink"] = "https://example.invalid/u1"
        db.notificationDao.insertUser(user)

        val message = Message("m1")
        message.chatId = "c1"
        message.sender = user.phoneNumber
        message.text = "hello"
        message.dateCreated = Calendar.getInstance()
        db.phoneDao.saveNewMessage(message)

        val storedUser = db.notificationDao.getUserByPhone("+15550100")!!
        assertEquals("u1", storedUser.id)
        assertEquals("Dana", storedUser.name)
        assertTrue(storedUser.isFollowingOtherUser("+15550101"))
        assertEquals("https://example.invalid/u1", storedUser.extraFlags["sharelink"])

        val storedMessage = db.phoneDao.getMessageById("m1")!!
        assertEquals("hello", storedMessage.text)
        assertEquals("+15550100", storedMessage.sender)
        assertEquals(message.dateCreated!!.timeInMillis, storedMessage.dateCreated!!.timeInMillis)
        assertEquals(listOf("m1"), db.phoneDao.getChatMessageList("c1").map { it.messageId })
    }

    @Test
    fun chatMembersAreStoredAndFindTheOtherUser() {
        val db = AppDatabase.getInstance()
        db.notificationDao.insertUser(User("+15550101", "u2"))
        db.chatDao.insertUser(ChatUser("c1", "+15550100"))
        db.chatDao.insertUser(ChatUser("c1", "+15550101"))

        assertEquals("+15550100", db.chatDao.getChatUser("c1", "+15550100")!!.phoneNumber)
        assertEquals("u2", db.notificationDao.getUserInChat("c1", "+15550100")!!.id)

        // The user's own number in the chat is their own row, not another member's.
        AppPreferences.getInstance().applyString("my_phone_number", "+15550101")
        assertEquals("+15550101", db.chatDao.getMyPhoneNumberInChat("c1"))
    }
}
