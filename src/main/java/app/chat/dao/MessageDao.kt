/*
 * Room data-access object for chat messages, with generated queries and single-column updates on
 * the messages table and hand-written helpers around them. Full saves run prepareMessage first,
 * which reads the stored copy by id. Other helpers post-process query results in memory:
 * visibility filters, a context window around one message, and the chat screen list with its
 * unread divider.
 */
package app.chat.dao

import android.util.Log
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity
import com.galvivan.live.models.Chat
import com.galvivan.live.models.Message
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.models.enums.MessageType
import com.galvivan.live.util.DateUtil
import com.galvivan.live.util.ObjectId
import com.galvivan.live.util.Util
import app.live.broadcast.AppModelManager

@Dao
abstract class MessageDao {
    /**
     * Mutates the message before a full save. If the stored copy with this id has deletedForMe
     * set, the incoming copy keeps it, so a re-save can't unhide it. A forwarded message without
     * an origin id takes the forwarded id, and repliedMessageId follows the embedded replied
     * message.
     */
    private fun prepareMessage(message: Message) {
        val previous = AppDatabase.requireDatabase().phoneDao.getMessageById(message.messageId)
        if (previous?.deletedForMe == true) {
            message.deletedForMe = true
        }
        if (message.originMessageId.isNullOrEmpty() && message.forwardedMessageId != null) {
            message.originMessageId = message.forwardedMessageId
        }
        message.repliedMessage?.let { message.repliedMessageId = it.messageId }
    }

    /**
     * Full-row insert with REPLACE, so an id already stored is overwritten instead of failing.
     */
    fun saveNewMessage(message: Message) {
        Log.d("MessageDao", "insert, didISendTruffles = ${message.didISendTruffles}")
        prepareMessage(message)
        insertMessage(message)
    }

    @Insert(onConflict = OnConflictStrategy.Companion.REPLACE)
    abstract fun insertMessages(messages: ArrayList<Message>)

    @Insert(onConflict = OnConflictStrategy.Companion.REPLACE)
    abstract fun replaceMessages(messages: ArrayList<Message>)

    @Insert(onConflict = OnConflictStrategy.Companion.REPLACE)
    abstract fun insertMessage(message: Message)

    @Query("DELETE FROM messages WHERE chatId = :chatId")
    abstract fun deleteChatMessages(chatId: String?)

    fun saveUpdatedMessage(message: Message) {
        Log.d("MessageDao", "update, didISendTruffles = ${message.didISendTruffles}")
        prepareMessage(message)
        updateMessage(message)
    }

    fun updateMessages(messages: ArrayList<Message>) {
        Log.d("MessageDao", "update all")
        for (message in messages) {
            prepareMessage(message)
        }
        updateMessageRows(messages)
    }

    @Update
    abstract fun updateMessageRows(messages: ArrayList<Message>)

    @Query("UPDATE messages SET destroySeconds = :destorySeconds WHERE messageId = :messageId")
    abstract fun setDestroySeconds(messageId: String?, destorySeconds: Int)

    @Update
    abstract fun updateMessage(message: Message)

    // UPDATE MESSAGE SPECIAL FIELDS //
    @Query("UPDATE messages SET uploadProgress = :progress WHERE messageId = :messageId")
    abstract fun setUploadProgress(messageId: String?, progress: Int)

    /**
     * Single-column setters like this skip prepareMessage.
     */
    @Query("UPDATE messages SET url = :url WHERE messageId = :messageId")
    abstract fun setMessageUrl(messageId: String?, url: String?)
    @Query("UPDATE messages SET filePath = :filePath WHERE messageId = :messageId")
    abstract fun setMessageFilePath(messageId: String?, filePath: String?)
    @Query("UPDATE messages SET downloadState = :downloadState WHERE messageId = :messageId")
    abstract fun setDownloadState(messageId: String?, downloadState: Int)

    @Query("UPDATE messages SET state = :state WHERE messageId = :messageId")
    abstract fun setMessageState(messageId: String?, state: Int)

    @Query("UPDATE messages SET status = :status WHERE messageId = :messageId")
    abstract fun setMessageStatus(messageId: String?, status: Int)
    /**
     * Renames the sender in every chat, not one.
     */
    @Query("UPDATE messages SET sender = :newPhoneNumber WHERE sender = :oldPhoneNumber")
    abstract fun updatePhoneNumber(oldPhoneNumber: String?, newPhoneNumber: String?)

    /**
     * Includes the user's own status-1 rows; countUnseenMessages excludes them.
     */
    @Query("SELECT COUNT(*) FROM messages WHERE chatId = :chatId AND status = 1")
    abstract fun getUnreadCount(chatId: String?): Int

    @Query("SELECT COUNT(*) FROM messages WHERE chatId = :chatId AND sender != :myPhoneNumber AND status = 1 ORDER BY dateCreated DESC")
    abstract fun countUnseenMessages(chatId: String?, myPhoneNumber: String?): Int

    /**
     * Leaves out type -1, the type getDisplayMessages gives its unread divider.
     */
    @Query("SELECT COUNT(*) FROM messages WHERE type != -1 AND chatId = :chatId")
    abstract fun getMessageCount(chatId: String?): Int

    @Delete
    abstract fun deleteMessage(message: Message?)

    /**
     * Runs the same statement as deleteChatMessages.
     */
    @Query("DELETE FROM messages WHERE chatId = :chatId")
    abstract fun clearChatMessages(chatId: String?)

    @Query("SELECT * FROM messages WHERE messageId = :messageId LIMIT 1")
    abstract fun getMessageById(messageId: String?): Message?

    fun hasMessage(messageId: String): Boolean {
        return getMessageById(messageId) != null
    }

    @Query("SELECT * FROM messages ORDER BY dateCreated ASC")
    abstract fun getAllMessages(): List<Message>

    /**
     * Filters every message of every chat in memory, oldest first: a message is kept when it is
     * not covered for my number, is not in state 4, and has destroySeconds of -1 or less.
     */
    val visibleMessages: ArrayList<Message>
        get() {
            val messages = getAllMessages()
            val list = ArrayList<Message>()
            val myPhoneNumber = Util.getMyPhoneNumber()
            for (msg in messages) {
                if (
                    !msg.isCoveredForPhone(myPhoneNumber) &&
                    msg.state != 4 &&
                    msg.destroySeconds <= -1
                ) {
                    list.add(msg)
                }
            }
            return list
        }

    @Query("SELECT * FROM messages WHERE sender = :phoneNumber ORDER BY dateCreated ASC")
    abstract fun getMessagesBySender(phoneNumber: String?): List<Message>?

    @Query("SELECT * FROM messages WHERE chatId = :chatId ORDER BY dateCreated ASC")
    abstract fun getChatMessages(chatId: String?): List<Message?>?

    val visibleMessageUrls: ArrayList<String?>
        get() {
            // Only the 200 newest media rows are checked, newest first; the destroySeconds cut-off
            // here is 1 or less, and each kept row yields fixedUrl(null).
            val mediaMessages = getMediaMessages()
            val list = ArrayList<String?>()
            val myPhoneNumber = Util.getMyPhoneNumber()
            for (msg in mediaMessages) {
                if (
                    !msg.isCoveredForPhone(myPhoneNumber) &&
                    msg.state != 4 &&
                    msg.destroySeconds <= 1
                ) {
                    list.add(msg.fixedUrl(null))
                }
            }
            return list
        }

    @Query("SELECT * FROM messages WHERE type IN (2, 3, 4, 5) ORDER BY dateCreated DESC LIMIT 200")
    abstract fun getMediaMessages(): List<Message>

    /**
     * Newest 3000 rows of the listed types not in status 99.
     */
    @Query("SELECT * FROM messages WHERE status != 99 AND (type = 1 OR type = 37 OR type = 2 OR type = 3 OR type = 4 OR type = 5) ORDER BY dateCreated DESC LIMIT 3000")
    abstract fun getPendingMessages(): List<Message>

    @Query("SELECT * FROM messages WHERE chatId = :chatId")
    abstract fun getChatMessageList(chatId: String?): List<Message>

    /**
     * Window of up to 25 messages, oldest first: the 12 rows just before the target's time come
     * back newest first and are reversed, then the target is added, then up to 12 later rows in
     * ascending order. Rows with exactly the same time are left out by the strict comparisons.
     */
    open fun getContextMessages(message: Message): ArrayList<Message> {
        val messages = ArrayList<Message>()
        if (message.dateCreated != null && message.chatId != null) {
            // Get 12 messages before, in ascending order
            messages.addAll(getOlderMessages(message.chatId!!, 12, message.dateCreated!!.timeInMillis).reversed())
            // Add the original message to the list
            messages.add(message)
            // Get 12 messages after
            messages.addAll(getNewerMessages(message.chatId!!, 12, message.dateCreated!!.timeInMillis))
        } else {
            messages.add(message)
        }
        return messages;
    }

    @Query("SELECT * FROM messages WHERE chatId = :chatId ORDER BY dateCreated DESC LIMIT 1")
    abstract fun getLastMessage(chatId: String?): Message?

    @Query("SELECT * FROM messages WHERE chatId = :chatId AND sender = :phoneNumber ORDER BY dateCreated DESC LIMIT 1")
    abstract fun getLastMessageBySender(chatId: String?, phoneNumber: String?): Message?

    @Query("SELECT * FROM messages  WHERE chatId = :chatId AND dateCreated < :timeStamp ORDER BY dateCreated DESC LIMIT :limit  ")
    abstract fun getOlderMessages(
        chatId: String,
        limit: Int,
        timeStamp: Long
    ): List<Message>
    /**
     * Ascending, so the limit keeps the rows closest after the timestamp.
     */
    @Query("SELECT * FROM messages  WHERE chatId = :chatId AND dateCreated > :timeStamp ORDER BY dateCreated LIMIT :limit  ")
    abstract fun getNewerMessages(
        chatId: String,
        limit: Int,
        timeStamp: Long
    ): List<Message>

    @Query("SELECT * FROM messages WHERE chatId = :chatId ORDER BY dateCreated ASC LIMIT 600")
    abstract fun getMessagesByChat(chatId: String?): List<Message>

    /**
     * Room returns the first matching row, the oldest type-32 one, or null.
     */
    @Query("SELECT * FROM messages WHERE chatId = :chatId AND type = 32 ORDER BY dateCreated ASC")
    abstract fun getSnapchats(chatId: String?): Message?

    @Query("SELECT * FROM messages WHERE chatId = :chatId AND dateCreated > :timeStamp ORDER BY dateCreated DESC LIMIT :limit")
    abstract fun getMessagesSince(
        chatId: String,
        timeStamp: Long,
        limit: Int
    ): List<Message>

    @Query("SELECT * FROM messages WHERE chatId = :chatId AND type = :messageType")
    abstract fun getMessagesByType(
        chatId: String,
        messageType: Int
    ): List<Message>

    /**
     * An empty type list matches no rows.
     */
    @Query("SELECT * FROM messages WHERE chatId = :chatId AND type IN (:messageTypes) ORDER BY dateCreated ASC")
    abstract fun getMessagesByTypes(
        chatId: String,
        messageTypes: ArrayList<Int?>
    ): List<Message>

    /**
     * Only the stored text is lowercased, so the term must be lowercase to match capitals. Rows
     * with a NULL type match any messageType.
     */
    @Query("SELECT * FROM messages WHERE LOWER(text) LIKE '%' || :term || '%' AND (type = :messageType OR type IS NULL) ORDER BY dateCreated DESC LIMIT 50")
    abstract fun searchMessages(
        term: String,
        messageType: Int
    ): List<Message>

    /**
     * Rewrites placeholder texts of types 2, 27, 30 and 31, preparing only those, then saves the
     * whole list with REPLACE, unchanged rows included.
     */
    fun fixMessageTexts(messages: ArrayList<Message>) {
        for (message in messages) {
            if (
                message.type == 2 ||
                message.type == 30 ||
                message.type == 31 || message.type == 27) {
                var text = message.text
                // The exact missed-call text gets its date filled from dateCreated; any other text
                // with a tilde is rebuilt from the contact. Text must be non-null here.
                if (text == "Missed call ~date") {
                    val dateString = DateUtil.printCalendar1(message.dateCreated)
                    text = text!!.replace("~date", dateString)
                } else if (text!!.contains("~")) {
                    text = Util.replaceTildaWithContact(message)
                }
                message.text = text
                prepareMessage(message)
            }
        }
        insertMessages(messages)
    }

    /**
     * Returns the chat's messages oldest first, without deletedForMe rows and with an unread
     * divider; it also sets the static unseen count and may push unread rows to the open chat
     * screen.
     */
    open fun getDisplayMessages(chat: Chat): ArrayList<Message> {
        val messageList = ArrayList<Message>()
        val totalMessageCount = getChatMessageTotal(chat.id);
        ChatInnerActivity.unseenMessageCount = totalMessageCount
        // The unseen count above is the chat's total row count. The limit is the larger of 25 and
        // that total, so all rows load: 40 rows give a limit of 40, 10 rows give 25.
        var limit = 25;
        if (totalMessageCount > limit) {
            limit = totalMessageCount
        }
        val result =
            getRecentMessages(chat.id, limit)
        // 1. Collect all unseen messages
        val unreadMessages = ArrayList<Message>()
        // Rows arrive newest first and go in at index 0, leaving the list oldest first.
        for (m in result) {
            // Checked before the deleted skip, so a deletedForMe row can still be reported as
            // unread.
            if (ChatInnerActivity.unseenMessageCount > 0 && m.badge == 1 && m.viewed != "viewed") {
                unreadMessages.add(m)
            }

            // 2. Hide deleted messages
            if (m.deletedForMe == true) {
                continue
            }
            // 3. Add final result
            messageList.add(0, m)
        }
        val unseenMessageCount = ChatInnerActivity.unseenMessageCount
        // No divider over an empty list, nor for a type 1 chat with no lastSeen whose list is no
        // longer than the count.
        if (unseenMessageCount > 0 && messageList.isNotEmpty() && (chat.type != 1 || chat.lastSeen != null || messageList.size > unseenMessageCount)) {
            val separator = Message(ObjectId().toString())
            separator.type = -1
            separator.text = "$unseenMessageCount ${AppModelManager.getInstance().translate("unread_messages")}"
            if (unseenMessageCount > 1) {
                separator.text = "$unseenMessageCount ${AppModelManager.getInstance().translate("unread_messages")}S"
            }
            separator.sender = Util.getMyPhoneNumber()
            separator.dateCreated = messageList[messageList.size-1].dateCreated
            // The divider sits before the last unseenMessageCount rows and takes the first one's
            // date: 30 rows and a count of 5 put it at index 25. Otherwise it goes on top with the
            // newest row's date.
            if (messageList.size - unseenMessageCount >= 0) {
                separator.dateCreated = messageList[messageList.size - unseenMessageCount].dateCreated
                messageList.add(messageList.size - unseenMessageCount, separator)
            } else {
                // Fewer loaded messages than unseen ones: show the divider on top.
                messageList.add(0, separator)
            }
        }
        // Only pushed when the open chat screen shows this same chat.
        val instance = ChatInnerActivity.instance
        if (instance != null && instance.chat.id == chat.id) {
            instance.updateUnreadMessages(unreadMessages)
        }
        return messageList
    }

    @Query("SELECT COUNT(*) FROM messages WHERE chatId = :chatId")
    abstract fun getChatMessageTotal(
        chatId: String
    ): Int

    @Query("SELECT * FROM messages WHERE chatId = :chatId ORDER BY dateCreated DESC LIMIT :limit")
    abstract fun getRecentMessages(
        chatId: String,
        limit: Int
    ): List<Message>

    /**
     * Returns the first type-36 row, in unsorted query order, that isn't status 99 and whose poll
     * reports isActive(); null otherwise. chatId must be non-null.
     */
    open fun getActiveStartUpPoll(chatId: String?): Message? {
        val dao = AppDatabase.requireDatabase().phoneDao
        val polls = dao.getMessagesByType(chatId!!, MessageType.POLL)
        for (m in polls) {
            if (m.status != 99) {
                val poll = m.extra?.poll
                if (poll != null && poll.isActive()) {
                    return m
                }
            }
        }
        return null
    }

    /**
     * Returns the first message of the chat, skipping indicators of others joining a public group
     * and indicators of type 16.
     */
    open fun getFirstIndicatorMessage(chat: Chat): Message? {
        // A row without extra is returned at once, and skipped rows are passed over. If every row
        // is skipped, the last one scanned is returned; an empty chat gives null. Order is the
        // unsorted order of getChatMessageList.
        val indicMsgs = getChatMessageList(chat.id)
        var indicMsg: Message? = null
        for (m in indicMsgs) {
            indicMsg = m
            if (m.extra == null) break
            if (m.extra!!.indicatorType == Consts.NotificationType.JOIN_PUBLIC_GROUP.code &&
                !m.isIndicatorRelatedToMe()) continue
            if (m.extra!!.indicatorType == 16) continue
            break
        }
        return indicMsg
    }
}
