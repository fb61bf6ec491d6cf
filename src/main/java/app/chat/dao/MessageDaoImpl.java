/*
 * Implements the queries and writes that MessageDao declares, on the messages table, in the style
 * of the other DAO implementations here. Full-row writes go through statement objects built once
 * on the database; the single-column updates and the queries compile their SQL with the values
 * bound as parameters. Each write runs in its own transaction, and every query reads all rows of
 * its cursor into new Message objects and closes it. The progress and download-state setters
 * write the sendingOrDownloadingProgress and messageDownloadState columns. Nested objects are
 * stored as JSON text, calendars as epoch milliseconds and the replied message as its id, through
 * the JsonSerializers converters.
 */
package app.chat.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galvivan.live.models.Message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static app.converters.JsonSerializers.INSTANCE;

/**
 * Every method runs synchronously on the calling thread against the RoomDatabase given to the
 * constructor. Each call opens and closes its own cursor or transaction.
 */
public final class MessageDaoImpl extends MessageDao {
    /**
     * Shared by the adapters, the query helpers and execute.
     */
    private final RoomDatabase database;

    // INSERT OR REPLACE of all 36 columns.
    private final EntityInsertionAdapter<Message> insertAdapter;

    // Rewrites all 36 columns of the row with the message's id.
    private final EntityDeletionOrUpdateAdapter<Message> updateAdapter;

    /**
     * Removes the row whose messageId matches the message. No other column is consulted.
     */
    private final EntityDeletionOrUpdateAdapter<Message> deleteAdapter;

    /**
     * Always returns the shared immutable empty list.
     */
    public static List<Class<?>> emptyClasses() {
        return Collections.emptyList();
    }

    /**
     * Only wires the three adapters to the database. The single-column updates compile their SQL
     * on each call in execute rather than keeping it here.
     */
    public MessageDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<Message>(database) {
            @Override
            public String createQuery() {
                // With OR REPLACE, inserting a message whose key already exists replaces the
                // stored row, so insertMessages and replaceMessages behave the same way. The
                // column order must match the indices in bindMessage.
                return "INSERT OR REPLACE INTO `messages` (`messageId`,`text`,`type`,`chatId`,`sender`,`state`,`filePath`,`url`,`deletedForMe`,`dateCreated`,`internationalFormat`,`viewed`,`sendingOrDownloadingProgress`,`messageDownloadState`,`destroySeconds`,`extra`,`isAlreadyApproved`,`originMessageId`,`forwardedMessageId`,`reaction`,`badge`,`senderScreenName`,`status`,`repliedMessageId`,`isHighlighted`,`totalTrufflesSent`,`totalTipsSent`,`totalGiftsSent`,`didISendTruffles`,`numUsersSentTruffles`,`lastSentTrufflesDate`,`preview`,`counters`,`uncoverCost`,`repliedMessage`,`translatedText`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Message entity) {
                bindMessage(statement, entity);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Message>(database) {
            @Override
            public String createQuery() {
                // Has 37 placeholders: the 36 column values, then the WHERE messageId. OR ABORT
                // fails the statement on a constraint violation, and the batch in update is then
                // not committed.
                return "UPDATE OR ABORT `messages` SET `messageId` = ?,`text` = ?,`type` = ?,`chatId` = ?,`sender` = ?,`state` = ?,`filePath` = ?,`url` = ?,`deletedForMe` = ?,`dateCreated` = ?,`internationalFormat` = ?,`viewed` = ?,`sendingOrDownloadingProgress` = ?,`messageDownloadState` = ?,`destroySeconds` = ?,`extra` = ?,`isAlreadyApproved` = ?,`originMessageId` = ?,`forwardedMessageId` = ?,`reaction` = ?,`badge` = ?,`senderScreenName` = ?,`status` = ?,`repliedMessageId` = ?,`isHighlighted` = ?,`totalTrufflesSent` = ?,`totalTipsSent` = ?,`totalGiftsSent` = ?,`didISendTruffles` = ?,`numUsersSentTruffles` = ?,`lastSentTrufflesDate` = ?,`preview` = ?,`counters` = ?,`uncoverCost` = ?,`repliedMessage` = ?,`translatedText` = ? WHERE `messageId` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Message entity) {
                bindMessage(statement, entity);
                // Index 37 is the WHERE key. The same messageId is also written to index 1, so the
                // row keeps its key.
                statement.bindString(37, entity.getMessageId());
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Message>(database) {
            @Override
            public String createQuery() {
                // A single placeholder, filled with the message id below.
                return "DELETE FROM `messages` WHERE `messageId` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Message entity) {
                statement.bindString(1, entity.getMessageId());
            }
        };
    }

    /**
     * Null values become SQL NULL. This keeps nullable text and converter output out of
     * bindString.
     */
    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    // Fills placeholders 1 to 36 in the column order of the insert statement.
    private static void bindMessage(SupportSQLiteStatement statement, Message message) {
        // Each index is the column's position in the insert statement. Inserting a column means
        // renumbering every later line.
        bindText(statement, 1, message.getMessageId());
        bindText(statement, 2, message.getText());
        statement.bindLong(3, message.getType());
        bindText(statement, 4, message.getChatId());
        bindText(statement, 5, message.getSender());
        statement.bindLong(6, message.getState());
        bindText(statement, 7, message.getFilePath());
        bindText(statement, 8, message.getUrl());
        // deletedForMe is a nullable Boolean and has three stored states: NULL, 1 and 0.
        // readMessage restores all three.
        if (message.getDeletedForMe() == null) statement.bindNull(9); else statement.bindLong(9, message.getDeletedForMe() ? 1 : 0);
        // A null calendar is stored as NULL and read back as null. Any other calendar becomes
        // epoch milliseconds, the unit that getOlderMessages and its siblings compare against.
        if (message.getDateCreated() == null) statement.bindNull(10); else statement.bindLong(10, INSTANCE.calendarToMillis(message.getDateCreated()));
        bindText(statement, 11, message.getInternationalFormat());
        bindText(statement, 12, message.getViewed());
        statement.bindLong(13, message.getSendingOrDownloadingProgress());
        statement.bindLong(14, message.getMessageDownloadState());
        statement.bindLong(15, message.getDestroySeconds());
        bindText(statement, 16, INSTANCE.messageExtraToJson(message.getExtra()));
        statement.bindLong(17, message.isAlreadyApproved() ? 1 : 0);
        bindText(statement, 18, message.getOriginMessageId());
        bindText(statement, 19, message.getForwardedMessageId());
        // The reaction object is stored as JSON text through its converter.
        bindText(statement, 20, INSTANCE.reactionToJson(message.getReaction()));
        statement.bindLong(21, message.getBadge());
        bindText(statement, 22, message.getSenderScreenName());
        statement.bindLong(23, message.getStatus());
        // This is the plain text id column. Column 35 below holds the id taken from the replied
        // message object itself.
        bindText(statement, 24, message.getRepliedMessageId());
        statement.bindLong(25, message.isHighlighted() ? 1 : 0);
        statement.bindDouble(26, message.getTotalTrufflesSent());
        statement.bindDouble(27, message.getTotalTipsSent());
        statement.bindDouble(28, message.getTotalGiftsSent());
        statement.bindLong(29, message.getDidISendTruffles() ? 1 : 0);
        statement.bindLong(30, message.getNumUsersSentTruffles());
        if (message.getLastSentTrufflesDate() == null) statement.bindNull(31); else statement.bindLong(31, INSTANCE.calendarToMillis(message.getLastSentTrufflesDate()));
        bindText(statement, 32, message.getPreview());
        bindText(statement, 33, INSTANCE.messageCountersToJson(message.getCounters()));
        statement.bindLong(34, message.getUncoverCost());
        // Stores only the id of the replied message. readMessage resolves it back with
        // findMessageById, so the replied message's own fields are not copied into this row.
        bindText(statement, 35, INSTANCE.messageIdOf(message.getRepliedMessage()));
        bindText(statement, 36, message.getTranslatedText());
    }

    private static Message readMessage(Cursor cursor) {
        // The messageId is read first for the Message constructor. The rest is set by column name,
        // and all names are present because every query here selects *.
        Message message = new Message(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "messageId")));
        message.setText(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "text")));
        message.setType(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "type")));
        message.setChatId(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "chatId")));
        message.setSender(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "sender")));
        message.setState(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "state")));
        message.setFilePath(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "filePath")));
        message.setUrl(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "url")));
        // Checking isNull first keeps a NULL column as null instead of false, which preserves the
        // tri-state written by bindMessage.
        message.setDeletedForMe(cursor.isNull(CursorUtil.getColumnIndexOrThrow(cursor, "deletedForMe")) ? null : cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "deletedForMe")) != 0);
        message.setDateCreated(cursor.isNull(CursorUtil.getColumnIndexOrThrow(cursor, "dateCreated")) ? null : INSTANCE.calendarFromMillis(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "dateCreated"))));
        message.setInternationalFormat(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "internationalFormat")));
        message.setViewed(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "viewed")));
        message.setSendingOrDownloadingProgress(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "sendingOrDownloadingProgress")));
        message.setMessageDownloadState(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "messageDownloadState")));
        message.setDestroySeconds(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "destroySeconds")));
        message.setExtra(INSTANCE.parseMessageExtra(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "extra"))));
        message.setAlreadyApproved(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isAlreadyApproved")) != 0);
        message.setOriginMessageId(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "originMessageId")));
        message.setForwardedMessageId(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "forwardedMessageId")));
        message.setReaction(INSTANCE.parseReaction(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "reaction"))));
        message.setBadge(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "badge")));
        message.setSenderScreenName(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "senderScreenName")));
        message.setStatus(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "status")));
        message.setRepliedMessageId(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "repliedMessageId")));
        message.setHighlighted(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isHighlighted")) != 0);
        message.setTotalTrufflesSent(cursor.getDouble(CursorUtil.getColumnIndexOrThrow(cursor, "totalTrufflesSent")));
        message.setTotalTipsSent(cursor.getDouble(CursorUtil.getColumnIndexOrThrow(cursor, "totalTipsSent")));
        message.setTotalGiftsSent(cursor.getDouble(CursorUtil.getColumnIndexOrThrow(cursor, "totalGiftsSent")));
        message.setDidISendTruffles(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "didISendTruffles")) != 0);
        message.setNumUsersSentTruffles(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "numUsersSentTruffles")));
        // The same NULL-first check as dateCreated keeps an unset date as null.
        message.setLastSentTrufflesDate(cursor.isNull(CursorUtil.getColumnIndexOrThrow(cursor, "lastSentTrufflesDate")) ? null : INSTANCE.calendarFromMillis(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "lastSentTrufflesDate"))));
        message.setPreview(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "preview")));
        message.setCounters(INSTANCE.parseMessageCounters(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "counters"))));
        message.setUncoverCost(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "uncoverCost")));
        // Rebuilds the replied message from the stored id through the converter object. What comes
        // back for an id with no match depends on findMessageById.
        message.setRepliedMessage(INSTANCE.findMessageById(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "repliedMessage"))));
        message.setTranslatedText(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "translatedText")));
        return message;
    }

    /**
     * Binds arguments 1-based by runtime type. null becomes NULL; any Number becomes an integer
     * through longValue, so an int limit of 20 or a long timestamp is bound as INTEGER; anything
     * else is bound as its toString text.
     */
    private static void bindArgs(SupportSQLiteProgram statement, Object[] args) {
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                statement.bindNull(i + 1);
            } else if (args[i] instanceof Number) {
                // longValue drops any fraction. The callers here pass only Integer and Long
                // values.
                statement.bindLong(i + 1, ((Number) args[i]).longValue());
            } else {
                statement.bindString(i + 1, args[i].toString());
            }
        }
    }

    /**
     * Acquires a pooled query sized to the argument count, binds the arguments and reads every row
     * into a new Message. The cursor and the pooled query are released in finally even if a row
     * fails to convert.
     */
    private List<Message> queryMessages(String sql, Object... args) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, args.length);
        bindArgs(statement, args);
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            // Presized to the row count, so the list does not grow while rows are added.
            final List<Message> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(readMessage(cursor));
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Reads column 0 of the first row, the COUNT(*) result for every caller here. It returns 0
     * only if no row comes back.
     */
    private int queryInt(String sql, Object... args) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, args.length);
        bindArgs(statement, args);
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Compiles a fresh statement for each call instead of reusing one. It binds through bindArgs
     * and runs the statement alone in a transaction that is committed only if executeUpdateDelete
     * returns.
     */
    private void execute(String sql, Object... args) {
        final SupportSQLiteStatement statement = database.compileStatement(sql);
        bindArgs(statement, args);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // The statement is closed after the transaction ends. The IOException declared by
            // close is swallowed, so it cannot replace an exception thrown by the update.
            try {
                statement.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Reduces a LIMIT 1 or first-match result to one message, or null when there are no rows.
     */
    private static Message first(List<Message> messages) {
        return messages.isEmpty() ? null : messages.get(0);
    }

    /**
     * Writes every message in one transaction. If one insert throws, none of the batch is
     * committed.
     */
    private void insert(Iterable<Message> messages) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(messages);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Updates each message by its messageId in one transaction. The row count from handleMultiple
     * is not returned, and messages with no matching row are skipped silently.
     */
    private void update(Iterable<Message> messages) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            updateAdapter.handleMultiple(messages);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertMessages(final ArrayList<Message> messages) {
        // This and replaceMessages run the same INSERT OR REPLACE, so both overwrite existing
        // rows.
        insert(messages);
    }

    @Override
    public void replaceMessages(final ArrayList<Message> messages) {
        // Identical to insertMessages. Replacement comes from OR REPLACE, not from a separate
        // path.
        insert(messages);
    }

    @Override
    public void insertMessage(final Message message) {
        // Wrapped in a one-element list so a single message goes through the same batched
        // transaction.
        insert(Collections.singletonList(message));
    }

    @Override
    public void updateMessageRows(final ArrayList<Message> messages) {
        // All rows are updated in a single transaction.
        update(messages);
    }

    @Override
    public void updateMessage(final Message message) {
        // The single message goes through the same batch update, and a message id with no row
        // changes nothing.
        update(Collections.singletonList(message));
    }

    // A null message deletes nothing.
    @Override
    public void deleteMessage(final Message message) {
        // The method returns before any transaction is opened, so nothing touches the database.
        if (message == null) return;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The number of deleted rows is discarded.
            deleteAdapter.handle(message);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteChatMessages(final String chatId) {
        // Removes every message of the chat in one statement. clearChatMessages runs the same SQL.
        execute("DELETE FROM messages WHERE chatId = ?", chatId);
    }

    @Override
    public void setDestroySeconds(final String messageId, final int destorySeconds) {
        // The int is boxed to Integer and bound through the Number branch of bindArgs.
        execute("UPDATE messages SET destroySeconds = ? WHERE messageId = ?", destorySeconds, messageId);
    }

    @Override
    public void setUploadProgress(final String messageId, final int progress) {
        // Writes the column that both readMessage and bindMessage map to
        // sendingOrDownloadingProgress.
        execute("UPDATE messages SET sendingOrDownloadingProgress = ? WHERE messageId = ?", progress, messageId);
    }

    @Override
    public void setMessageUrl(final String messageId, final String url) {
        // A null url goes through bindArgs and is stored as NULL.
        execute("UPDATE messages SET url = ? WHERE messageId = ?", url, messageId);
    }

    @Override
    public void setMessageFilePath(final String messageId, final String filePath) {
        // A null path is likewise stored as NULL.
        execute("UPDATE messages SET filePath = ? WHERE messageId = ?", filePath, messageId);
    }

    @Override
    public void setDownloadState(final String messageId, final int downloadState) {
        // Writes messageDownloadState, the column that readMessage reads back as an int.
        execute("UPDATE messages SET messageDownloadState = ? WHERE messageId = ?", downloadState, messageId);
    }

    @Override
    public void setMessageState(final String messageId, final int state) {
        // Only the state column changes, leaving status untouched. The two columns are distinct.
        execute("UPDATE messages SET state = ? WHERE messageId = ?", state, messageId);
    }

    @Override
    public void setMessageStatus(final String messageId, final int status) {
        // Changes status, the column that getUnreadCount and getPendingMessages filter on.
        execute("UPDATE messages SET status = ? WHERE messageId = ?", status, messageId);
    }

    @Override
    public void updatePhoneNumber(final String oldPhoneNumber, final String newPhoneNumber) {
        // Rewrites the sender on every message from the old number, across all chats.
        execute("UPDATE messages SET sender = ? WHERE sender = ?", newPhoneNumber, oldPhoneNumber);
    }

    @Override
    public void clearChatMessages(final String chatId) {
        // The same delete as deleteChatMessages.
        execute("DELETE FROM messages WHERE chatId = ?", chatId);
    }

    @Override
    public int getUnreadCount(String chatId) {
        // Counts the chat's messages whose status is 1, regardless of sender.
        return queryInt("SELECT COUNT(*) FROM messages WHERE chatId = ? AND status = 1", chatId);
    }

    @Override
    public int countUnseenMessages(String chatId, String myPhoneNumber) {
        // Adds sender != ? to the count in getUnreadCount. The ORDER BY does not change a
        // COUNT(*), and rows with a NULL sender are excluded because the comparison yields NULL.
        return queryInt("SELECT COUNT(*) FROM messages WHERE chatId = ? AND sender != ? AND status = 1 ORDER BY dateCreated DESC", chatId, myPhoneNumber);
    }

    @Override
    public int getMessageCount(String chatId) {
        // type != -1 also excludes rows whose type is NULL, because that comparison yields NULL
        // rather than true.
        return queryInt("SELECT COUNT(*) FROM messages WHERE type != -1 AND chatId = ?", chatId);
    }

    @Override
    public int getChatMessageTotal(String chatId) {
        // Counts all of the chat's rows, including type -1.
        return queryInt("SELECT COUNT(*) FROM messages WHERE chatId = ?", chatId);
    }

    @Override
    public Message getMessageById(String messageId) {
        // Returns the message or null, with at most one row read.
        return first(queryMessages("SELECT * FROM messages WHERE messageId = ? LIMIT 1", messageId));
    }

    @Override
    public List<Message> getAllMessages() {
        // Oldest first across all chats. Rows with a NULL dateCreated sort first in SQLite
        // ascending order.
        return queryMessages("SELECT * FROM messages ORDER BY dateCreated ASC");
    }

    @Override
    public List<Message> getMessagesBySender(String phoneNumber) {
        // Matches every chat in which the number is the sender, oldest first.
        return queryMessages("SELECT * FROM messages WHERE sender = ? ORDER BY dateCreated ASC", phoneNumber);
    }

    @Override
    public List<Message> getChatMessages(String chatId) {
        // Returns the whole chat with no limit, oldest first.
        return queryMessages("SELECT * FROM messages WHERE chatId = ? ORDER BY dateCreated ASC", chatId);
    }

    @Override
    public List<Message> getMediaMessages() {
        // Returns the 200 newest messages of types 2 to 5 across all chats.
        return queryMessages("SELECT * FROM messages WHERE type IN (2, 3, 4, 5) ORDER BY dateCreated DESC LIMIT 200");
    }

    @Override
    public List<Message> getPendingMessages() {
        // Returns up to 3000 newest messages of the listed types whose status is not 99. A NULL
        // status is excluded, because != yields NULL.
        return queryMessages("SELECT * FROM messages WHERE status != 99 AND (type = 1 OR type = 37 OR type = 2 OR type = 3 OR type = 4 OR type = 5) ORDER BY dateCreated DESC LIMIT 3000");
    }

    @Override
    public List<Message> getChatMessageList(String chatId) {
        // Has no ORDER BY, so the order of the rows is not guaranteed.
        return queryMessages("SELECT * FROM messages WHERE chatId = ?", chatId);
    }

    @Override
    public Message getLastMessage(String chatId) {
        // Returns the newest message of the chat, or null for a chat with no messages.
        return first(queryMessages("SELECT * FROM messages WHERE chatId = ? ORDER BY dateCreated DESC LIMIT 1", chatId));
    }

    @Override
    public Message getLastMessageBySender(String chatId, String phoneNumber) {
        // Returns the newest message that the given number sent in the chat.
        return first(queryMessages("SELECT * FROM messages WHERE chatId = ? AND sender = ? ORDER BY dateCreated DESC LIMIT 1", chatId, phoneNumber));
    }

    @Override
    public List<Message> getOlderMessages(String chatId, int limit, long timeStamp) {
        // timeStamp is compared with the stored epoch milliseconds. With limit 20, the result is
        // the 20 messages just before timeStamp, newest first.
        return queryMessages("SELECT * FROM messages WHERE chatId = ? AND dateCreated < ? ORDER BY dateCreated DESC LIMIT ?", chatId, timeStamp, limit);
    }

    @Override
    public List<Message> getNewerMessages(String chatId, int limit, long timeStamp) {
        // Ascending order with LIMIT picks the messages closest after timeStamp. For rows at 10,
        // 20 and 30 after 5 with limit 2, the result is 10 and 20.
        return queryMessages("SELECT * FROM messages WHERE chatId = ? AND dateCreated > ? ORDER BY dateCreated LIMIT ?", chatId, timeStamp, limit);
    }

    @Override
    public List<Message> getMessagesByChat(String chatId) {
        // Returns the oldest 600 messages of the chat, oldest first.
        return queryMessages("SELECT * FROM messages WHERE chatId = ? ORDER BY dateCreated ASC LIMIT 600", chatId);
    }

    @Override
    public Message getSnapchats(String chatId) {
        // Returns the oldest type 32 message of the chat, or null if there is none.
        return first(queryMessages("SELECT * FROM messages WHERE chatId = ? AND type = 32 ORDER BY dateCreated ASC", chatId));
    }

    @Override
    public List<Message> getMessagesSince(String chatId, long timeStamp, int limit) {
        // Descending order picks the newest messages after timeStamp. For rows at 10, 20 and 30
        // after 5 with limit 2, the result is 30 then 20, unlike getNewerMessages.
        return queryMessages("SELECT * FROM messages WHERE chatId = ? AND dateCreated > ? ORDER BY dateCreated DESC LIMIT ?", chatId, timeStamp, limit);
    }

    @Override
    public List<Message> getMessagesByType(String chatId, int messageType) {
        // Has no ORDER BY, so the row order is not fixed.
        return queryMessages("SELECT * FROM messages WHERE chatId = ? AND type = ?", chatId, messageType);
    }

    @Override
    public List<Message> searchMessages(String term, int messageType) {
        // The term is placed between % wildcards, so any % or _ it contains also act as wildcards.
        // Rows with a NULL type match too, and the 50 newest matches are returned.
        return queryMessages("SELECT * FROM messages WHERE LOWER(text) LIKE '%' || ? || '%' AND (type = ? OR type IS NULL) ORDER BY dateCreated DESC LIMIT 50", term, messageType);
    }

    @Override
    public List<Message> getRecentMessages(String chatId, int limit) {
        // Returns the newest messages first, up to the given limit.
        return queryMessages("SELECT * FROM messages WHERE chatId = ? ORDER BY dateCreated DESC LIMIT ?", chatId, limit);
    }

    @Override
    public List<Message> getMessagesByTypes(String chatId, ArrayList<Integer> messageTypes) {
        // Adds one placeholder per type. For [2, 3] the SQL ends IN (?,?) with args [chatId, 2,
        // 3]. An empty list gives IN (), which SQLite treats as an empty set, so no rows are
        // returned.
        final StringBuilder sql = new StringBuilder("SELECT * FROM messages WHERE chatId = ? AND type IN (");
        final Object[] args = new Object[messageTypes.size() + 1];
        args[0] = chatId;
        for (int i = 0; i < messageTypes.size(); i++) {
            sql.append(i == 0 ? "?" : ",?");
            args[i + 1] = messageTypes.get(i);
        }
        sql.append(") ORDER BY dateCreated ASC");
        return queryMessages(sql.toString(), args);
    }
}
