/*
 * Implements ChatDao on the chats table in the style of the other DAO implementations here: one
 * statement object per write, built once on the database, and queries that bind their values as
 * parameters, read every row of the cursor into a new Chat and close the cursor. Each write runs
 * in its own transaction. Lists and nested objects are stored as JSON text and calendars as epoch
 * milliseconds through the JsonSerializers converters; booleans as 1 or 0.
 */
package app.chat.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galvivan.live.models.Chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static app.converters.JsonSerializers.INSTANCE;

/**
 * Depends on the RoomDatabase passed to the constructor. Every method runs synchronously on the
 * calling thread and opens its own transaction or cursor, so no method here needs another to be
 * called first.
 */
public final class ChatDao2 extends ChatDao {
    /**
     * Shared by every adapter, statement and query below. It owns the transactions that each write
     * opens and closes.
     */
    private final RoomDatabase database;

    // INSERT OR REPLACE of all 57 columns.
    private final EntityInsertionAdapter<Chat> insertAdapter;

    // Rewrites all 57 columns of the row with the chat's id.
    private final EntityDeletionOrUpdateAdapter<Chat> updateAdapter;

    /**
     * Deletes the row whose id matches the chat's id. No other property of the chat is read.
     */
    private final EntityDeletionOrUpdateAdapter<Chat> deleteAdapter;

    /**
     * A reusable UPDATE of the newTruffles column alone. Each acquire in updateNewTruffles must be
     * matched by a release, which puts the statement back for the next call.
     */
    private final SharedSQLiteStatement updateNewTrufflesStatement;

    /**
     * A reusable UPDATE of the isOnline column alone. It follows the same acquire and release
     * pairing as the newTruffles statement.
     */
    private final SharedSQLiteStatement updateOnlineStatusStatement;

    /**
     * Always returns the shared immutable empty list, so callers must not add to it.
     */
    public static List<Class<?>> emptyList() {
        return Collections.emptyList();
    }

    /**
     * Only wires the adapters and shared statements to the database. No query runs here, so
     * building the DAO does not touch the chats table.
     */
    public ChatDao2(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<Chat>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE resolves a conflict on a unique or primary key by deleting the old
                // row before inserting. A chat inserted twice with the same id therefore ends up
                // with the second chat's values in every column. The column list must stay in the
                // same order as the indices used in bindChat.
                return "INSERT OR REPLACE INTO `chats` (`id`,`name`,`picture`,`type`,`owner`,`ownerName`,`dateCreated`,`dateUpdated`,`status`,`parentChannel`,`messageRequest`,`counters`,`mute`,`isMuted`,`muteEmoticonReplies`,`lastInputText`,`admins`,`phones`,`sentCallRequest`,`tags`,`description`,`shareUrl`,`lastSeen`,`localImage`,`lastMessageId`,`lastMessageReadDate`,`unreadMessages`,`isSentCallRequest`,`showReceivedCallRequest`,`availableColors`,`usedColors`,`dictionary`,`isOnline`,`isHidden`,`isChannel`,`isHistoryVisible`,`isApprovalRequired`,`blocked`,`pinnedMessage`,`extra`,`totalTrufflesSent`,`totalTipsSent`,`totalGiftsSent`,`newTruffles`,`isLiveGroupDefault`,`peopleWhoSentTruffles`,`chatPackage`,`payersExpiryDate`,`tempChatPackage`,`isSignUpGroups`,`isRemoved`,`ppmSession`,`hadPPMCall`,`desiredPackageForPPM`,`includeAllFollowers`,`includeAllPayers`,`acceptedCallRequest`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Chat entity) {
                // Binds all 57 placeholders of the insert. The index of each value is the position
                // of its column in the list above.
                bindChat(statement, entity);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Chat>(database) {
            @Override
            public String createQuery() {
                // Has 58 placeholders: the 57 column values, then the WHERE id. OR ABORT makes a
                // constraint violation fail the statement, and the surrounding transaction in
                // updateChat is then not marked successful.
                return "UPDATE OR ABORT `chats` SET `id` = ?,`name` = ?,`picture` = ?,`type` = ?,`owner` = ?,`ownerName` = ?,`dateCreated` = ?,`dateUpdated` = ?,`status` = ?,`parentChannel` = ?,`messageRequest` = ?,`counters` = ?,`mute` = ?,`isMuted` = ?,`muteEmoticonReplies` = ?,`lastInputText` = ?,`admins` = ?,`phones` = ?,`sentCallRequest` = ?,`tags` = ?,`description` = ?,`shareUrl` = ?,`lastSeen` = ?,`localImage` = ?,`lastMessageId` = ?,`lastMessageReadDate` = ?,`unreadMessages` = ?,`isSentCallRequest` = ?,`showReceivedCallRequest` = ?,`availableColors` = ?,`usedColors` = ?,`dictionary` = ?,`isOnline` = ?,`isHidden` = ?,`isChannel` = ?,`isHistoryVisible` = ?,`isApprovalRequired` = ?,`blocked` = ?,`pinnedMessage` = ?,`extra` = ?,`totalTrufflesSent` = ?,`totalTipsSent` = ?,`totalGiftsSent` = ?,`newTruffles` = ?,`isLiveGroupDefault` = ?,`peopleWhoSentTruffles` = ?,`chatPackage` = ?,`payersExpiryDate` = ?,`tempChatPackage` = ?,`isSignUpGroups` = ?,`isRemoved` = ?,`ppmSession` = ?,`hadPPMCall` = ?,`desiredPackageForPPM` = ?,`includeAllFollowers` = ?,`includeAllPayers` = ?,`acceptedCallRequest` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Chat entity) {
                bindChat(statement, entity);
                // Placeholder 58 is the WHERE id. The id is bound twice, once as SET `id` (index
                // 1) and once here, so the row keeps its key while all other columns are
                // rewritten.
                statement.bindString(58, entity.getId());
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Chat>(database) {
            @Override
            public String createQuery() {
                // One placeholder, filled from the chat's id in the bind below.
                return "DELETE FROM `chats` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Chat entity) {
                // Only the id matters for the delete. A chat built from just its id removes the
                // same row as a fully loaded one.
                statement.bindString(1, entity.getId());
            }
        };
        this.updateNewTrufflesStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholder 1 is the new value as a REAL and placeholder 2 is the chat id.
                return "UPDATE chats SET newTruffles = ? WHERE id = ?";
            }
        };
        this.updateOnlineStatusStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholder 1 is 1 or 0 and placeholder 2 is the chat id. This is the same
                // encoding bindChat uses for the column.
                return "UPDATE chats SET isOnline = ? WHERE id = ?";
            }
        };
    }

    /**
     * Binds NULL for a null value and the text otherwise, so absent strings and converter results
     * are stored as SQL NULL rather than as text.
     */
    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    // Fills placeholders 1 to 57 in the column order of the insert statement.
    private static void bindChat(SupportSQLiteStatement statement, Chat chat) {
        // Each index must equal the column's position in the insert statement. Shifting one line
        // here shifts every later value into the wrong column.
        bindText(statement, 1, chat.getId());
        bindText(statement, 2, chat.getName());
        bindText(statement, 3, chat.getPicture());
        statement.bindLong(4, chat.getType());
        bindText(statement, 5, chat.getOwner());
        bindText(statement, 6, chat.getOwnerName());
        // A null calendar is stored as NULL rather than as 0. readChat then checks isNull first
        // and gives back null, not a calendar at epoch zero.
        if (chat.getDateCreated() == null) statement.bindNull(7); else statement.bindLong(7, INSTANCE.calendarToMillis(chat.getDateCreated()));
        if (chat.getDateUpdated() == null) statement.bindNull(8); else statement.bindLong(8, INSTANCE.calendarToMillis(chat.getDateUpdated()));
        statement.bindLong(9, chat.getStatus());
        bindText(statement, 10, chat.getParentChannel());
        // Nested objects go through the JsonSerializers converters and are stored as text.
        // Whatever string, or null, the converter returns is what bindText writes.
        bindText(statement, 11, INSTANCE.messageRequestToJson(chat.getMessageRequest()));
        bindText(statement, 12, INSTANCE.chatCountersToJson(chat.getCounters()));
        bindText(statement, 13, chat.getMute());
        // Booleans are stored as 1 for true and 0 for false. readChat reads them back as
        // getInt(...) != 0, so any non-zero value counts as true.
        statement.bindLong(14, chat.isMuted() ? 1 : 0);
        statement.bindLong(15, chat.getMuteEmoticonReplies() ? 1 : 0);
        bindText(statement, 16, chat.getLastInputText());
        // Lists of strings are stored as JSON text. getChatByPhone depends on this form when it
        // searches the phones column with LIKE.
        bindText(statement, 17, INSTANCE.stringListToJson(chat.getAdmins()));
        bindText(statement, 18, INSTANCE.stringListToJson(chat.getPhones()));
        bindText(statement, 19, INSTANCE.stringListToJson(chat.getSentCallRequest()));
        bindText(statement, 20, INSTANCE.stringListToJson(chat.getTags()));
        bindText(statement, 21, chat.getDescription());
        bindText(statement, 22, chat.getShareUrl());
        if (chat.getLastSeen() == null) statement.bindNull(23); else statement.bindLong(23, INSTANCE.calendarToMillis(chat.getLastSeen()));
        bindText(statement, 24, chat.getLocalImage());
        bindText(statement, 25, chat.getLastMessageId());
        bindText(statement, 26, chat.getLastMessageReadDate());
        statement.bindLong(27, chat.getUnreadMessages());
        // This value and the next are bound as whole numbers, not as the 1/0 boolean encoding, and
        // readChat reads them back with getInt.
        statement.bindLong(28, chat.getIsSentCallRequest());
        statement.bindLong(29, chat.getShowReceivedCallRequest());
        bindText(statement, 30, chat.getAvailableColors());
        bindText(statement, 31, chat.getUsedColors());
        bindText(statement, 32, chat.getDictionary());
        statement.bindLong(33, chat.isOnline() ? 1 : 0);
        statement.bindLong(34, chat.isHidden() ? 1 : 0);
        statement.bindLong(35, chat.isChannel() ? 1 : 0);
        statement.bindLong(36, chat.isHistoryVisible() ? 1 : 0);
        statement.bindLong(37, chat.isApprovalRequired() ? 1 : 0);
        bindText(statement, 38, INSTANCE.stringListToJson(chat.getBlocked()));
        bindText(statement, 39, INSTANCE.pinnedMessageToJson(chat.getPinnedMessage()));
        bindText(statement, 40, INSTANCE.chatExtraToJson(chat.getExtra()));
        // The four totals are bound as REAL with bindDouble and read back with getDouble, so
        // fractional amounts survive the round trip.
        statement.bindDouble(41, chat.getTotalTrufflesSent());
        statement.bindDouble(42, chat.getTotalTipsSent());
        statement.bindDouble(43, chat.getTotalGiftsSent());
        statement.bindDouble(44, chat.getNewTruffles());
        statement.bindLong(45, chat.isLiveGroupDefault() ? 1 : 0);
        bindText(statement, 46, INSTANCE.peopleWhoSentTrufflesToJson(chat.getPeopleWhoSentTruffles()));
        bindText(statement, 47, INSTANCE.chatInnerPackageToJson(chat.getChatPackage()));
        bindText(statement, 48, INSTANCE.payersExpiryDateMapToJson(chat.getPayersExpiryDate()));
        bindText(statement, 49, INSTANCE.chatInnerPackageToJson(chat.getTempChatPackage()));
        statement.bindLong(50, chat.isSignUpGroups() ? 1 : 0);
        statement.bindLong(51, chat.isRemoved() ? 1 : 0);
        bindText(statement, 52, INSTANCE.payPerMinuteSessionToJson(chat.getPpmSession()));
        statement.bindLong(53, chat.getHadPPMCall() ? 1 : 0);
        bindText(statement, 54, INSTANCE.packagePriceInformationToJson(chat.getDesiredPackageForPPM()));
        statement.bindLong(55, chat.getIncludeAllFollowers() ? 1 : 0);
        statement.bindLong(56, chat.getIncludeAllPayers() ? 1 : 0);
        // The last of the 57 placeholders. The update adapter adds index 58 after it.
        bindText(statement, 57, INSTANCE.stringListToJson(chat.getAcceptedCallRequest()));
    }

    // The non-null list and object properties keep their defaults when the column is NULL.
    private static Chat readChat(Cursor cursor) {
        // The id column is read first because the Chat constructor takes it. Every other column is
        // then set through setters, looked up by name on each row. The queries here all select *,
        // so every named column is present.
        Chat chat = new Chat(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "id")));
        chat.setName(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "name")));
        chat.setPicture(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "picture")));
        chat.setType(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "type")));
        chat.setOwner(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "owner")));
        chat.setOwnerName(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "ownerName")));
        // isNull is checked before getLong because reading NULL as a long cannot be told apart
        // from a stored 0. A NULL dateCreated therefore stays null instead of becoming a calendar
        // at 0 ms.
        chat.setDateCreated(cursor.isNull(CursorUtil.getColumnIndexOrThrow(cursor, "dateCreated")) ? null : INSTANCE.calendarFromMillis(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "dateCreated"))));
        chat.setDateUpdated(cursor.isNull(CursorUtil.getColumnIndexOrThrow(cursor, "dateUpdated")) ? null : INSTANCE.calendarFromMillis(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "dateUpdated"))));
        chat.setStatus(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "status")));
        chat.setParentChannel(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "parentChannel")));
        // Unlike counters and mute just below, this column goes to its parser even when it is
        // NULL, so the parser's handling of null decides the property's value.
        chat.setMessageRequest(INSTANCE.parseMessageRequest(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "messageRequest"))));
        if (!cursor.isNull(CursorUtil.getColumnIndexOrThrow(cursor, "counters"))) chat.setCounters(INSTANCE.parseChatCounters(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "counters"))));
        if (!cursor.isNull(CursorUtil.getColumnIndexOrThrow(cursor, "mute"))) chat.setMute(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "mute")));
        // Any non-zero integer reads as true, matching the 1/0 written by bindChat.
        chat.setMuted(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isMuted")) != 0);
        chat.setMuteEmoticonReplies(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "muteEmoticonReplies")) != 0);
        chat.setLastInputText(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "lastInputText")));
        // The stored JSON text is turned back into a list by the same converter family that wrote
        // it in bindChat.
        chat.setAdmins(INSTANCE.parseStringList(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "admins"))));
        chat.setPhones(INSTANCE.parseStringList(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "phones"))));
        chat.setSentCallRequest(INSTANCE.parseStringList(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "sentCallRequest"))));
        chat.setTags(INSTANCE.parseStringList(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "tags"))));
        chat.setDescription(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "description")));
        chat.setShareUrl(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "shareUrl")));
        // The same NULL-first check as dateCreated keeps an unset lastSeen as null.
        chat.setLastSeen(cursor.isNull(CursorUtil.getColumnIndexOrThrow(cursor, "lastSeen")) ? null : INSTANCE.calendarFromMillis(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "lastSeen"))));
        chat.setLocalImage(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "localImage")));
        chat.setLastMessageId(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "lastMessageId")));
        chat.setLastMessageReadDate(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "lastMessageReadDate")));
        chat.setUnreadMessages(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "unreadMessages")));
        chat.setIsSentCallRequest(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isSentCallRequest")));
        chat.setShowReceivedCallRequest(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "showReceivedCallRequest")));
        chat.setAvailableColors(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "availableColors")));
        chat.setUsedColors(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "usedColors")));
        chat.setDictionary(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "dictionary")));
        chat.setOnline(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isOnline")) != 0);
        chat.setHidden(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isHidden")) != 0);
        chat.setChannel(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isChannel")) != 0);
        chat.setHistoryVisible(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isHistoryVisible")) != 0);
        chat.setApprovalRequired(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isApprovalRequired")) != 0);
        chat.setBlocked(INSTANCE.parseStringList(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "blocked"))));
        chat.setPinnedMessage(INSTANCE.parsePinnedMessage(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "pinnedMessage"))));
        chat.setExtra(INSTANCE.parseChatExtra(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "extra"))));
        chat.setTotalTrufflesSent(cursor.getDouble(CursorUtil.getColumnIndexOrThrow(cursor, "totalTrufflesSent")));
        chat.setTotalTipsSent(cursor.getDouble(CursorUtil.getColumnIndexOrThrow(cursor, "totalTipsSent")));
        chat.setTotalGiftsSent(cursor.getDouble(CursorUtil.getColumnIndexOrThrow(cursor, "totalGiftsSent")));
        // Holds the value last written either by a full insert or update, or by updateNewTruffles.
        chat.setNewTruffles(cursor.getDouble(CursorUtil.getColumnIndexOrThrow(cursor, "newTruffles")));
        chat.setLiveGroupDefault(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isLiveGroupDefault")) != 0);
        chat.setPeopleWhoSentTruffles(INSTANCE.parsePeopleWhoSentTruffles(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "peopleWhoSentTruffles"))));
        chat.setChatPackage(INSTANCE.parseChatInnerPackage(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "chatPackage"))));
        chat.setPayersExpiryDate(INSTANCE.parsePayersExpiryDateMap(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "payersExpiryDate"))));
        chat.setTempChatPackage(INSTANCE.parseChatInnerPackage(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "tempChatPackage"))));
        chat.setSignUpGroups(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isSignUpGroups")) != 0);
        chat.setRemoved(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isRemoved")) != 0);
        // The pay-per-minute session is parsed back from the JSON written by
        // payPerMinuteSessionToJson.
        chat.setPpmSession(INSTANCE.parsePayPerMinuteSession(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "ppmSession"))));
        chat.setHadPPMCall(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "hadPPMCall")) != 0);
        chat.setDesiredPackageForPPM(INSTANCE.parsePackagePriceInformation(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "desiredPackageForPPM"))));
        chat.setIncludeAllFollowers(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "includeAllFollowers")) != 0);
        chat.setIncludeAllPayers(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "includeAllPayers")) != 0);
        // The last column read. Its text comes from the same string-list form as admins, phones
        // and tags.
        chat.setAcceptedCallRequest(INSTANCE.parseStringList(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "acceptedCallRequest"))));
        return chat;
    }

    /**
     * Takes a pooled query sized to the number of arguments and binds them 1-based. A null
     * argument is bound as NULL, under which an `= ?` comparison matches no row.
     */
    private List<Chat> queryChats(String sql, String... args) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, args.length);
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                statement.bindNull(i + 1);
            } else {
                statement.bindString(i + 1, args[i]);
            }
        }
        // Room rejects a blocking query made from inside a suspending transaction on this thread.
        database.assertNotSuspendingTransaction();
        // The false flag asks DBUtil not to copy the cursor into memory, and null means the query
        // has no cancellation signal. Rows are read straight from the live cursor below.
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            // Presized to the row count, so the list does not grow while rows are added.
            final List<Chat> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(readChat(cursor));
            }
            return result;
        } finally {
            // Runs even if readChat throws. The cursor is closed and the pooled query is released
            // back for reuse, in that order.
            cursor.close();
            statement.release();
        }
    }

    /**
     * Turns a list from a LIMIT 1 or single-match query into one chat, or null when no row
     * matched.
     */
    private static Chat first(List<Chat> chats) {
        return chats.isEmpty() ? null : chats.get(0);
    }

    @Override
    public Chat getChatById(String chatId) {
        // LIMIT 1 makes the list hold at most one chat, which first returns or turns into null.
        return first(queryChats("SELECT * FROM chats WHERE id = ? LIMIT 1", chatId));
    }

    @Override
    public Chat getChatByPhone(String phoneNumber) {
        // Wraps the number in double quotes to match one element of the JSON phones list. For
        // example, 123 builds the pattern %"123"%, which matches ["123","456"] but not ["1234"].
        // Only type 1 chats are searched, and % or _ inside the number still act as LIKE
        // wildcards.
        return first(queryChats("SELECT * FROM chats WHERE type = 1 AND phones LIKE '%\"' || ? || '\"%' LIMIT 1", phoneNumber));
    }

    @Override
    public List<Chat> getAllChats() {
        // Newest first. In SQLite, NULL sorts lowest, so chats with no dateUpdated come last.
        return queryChats("SELECT * FROM chats ORDER BY dateUpdated DESC");
    }

    @Override
    public List<Chat> getChatsForPhone(String phoneNumber) {
        // Returns the chats owned by the given number, excluding type 1, newest first.
        return queryChats("SELECT * FROM chats WHERE owner = ? AND type != 1 ORDER BY dateUpdated DESC", phoneNumber);
    }

    @Override
    public Chat getSelfChat(String phoneNumber) {
        // Returns the first chat owned by the number whose isLiveGroupDefault was stored as 1, or
        // null if there is none.
        return first(queryChats("SELECT * FROM chats WHERE owner = ? AND isLiveGroupDefault = 1 LIMIT 1", phoneNumber));
    }

    @Override
    public Chat getCurrentChat() {
        // There is no ORDER BY, so if several rows have includeAllPayers = 1, which one comes back
        // is not fixed.
        return first(queryChats("SELECT * FROM chats WHERE includeAllPayers = 1 LIMIT 1"));
    }

    @Override
    public Chat getMyChat() {
        // The same lookup as getCurrentChat, but on includeAllFollowers. It has no ORDER BY
        // either.
        return first(queryChats("SELECT * FROM chats WHERE includeAllFollowers = 1 LIMIT 1"));
    }

    @Override
    public int getUnreadChatsCount() {
        // NOT isSignUpGroups is true only for a stored 0. Chats with unread messages are counted
        // unless they are sign-up groups.
        return queryCount("SELECT COUNT(*) FROM chats WHERE unreadMessages > 0 AND NOT isSignUpGroups");
    }

    @Override
    public int countChats(String chatId) {
        // Counts rows with this id, so the result is 0 when the chat is absent.
        return queryCount("SELECT COUNT(*) FROM chats WHERE id = ?", chatId);
    }

    /**
     * COUNT(*) always yields one row. The fallback of 0 applies only if the cursor were empty.
     * Each argument is bound with bindString and has no null branch, unlike queryChats.
     */
    private int queryCount(String sql, String... args) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, args.length);
        for (int i = 0; i < args.length; i++) {
            statement.bindString(i + 1, args[i]);
        }
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public void insertChat(final Chat chat) {
        // The single insert runs in its own transaction. endTransaction in finally commits only if
        // setTransactionSuccessful was reached.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(chat);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertChats(final List<? extends Chat> chats) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // All chats in the list are written in one transaction. If any insert throws, none of
            // them is committed.
            insertAdapter.insert(chats);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int updateChat(final Chat chat) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle returns the number of rows changed. It is 0 when no row has the chat's id,
            // because an update never inserts.
            final int total = updateAdapter.handle(chat);
            database.setTransactionSuccessful();
            return total;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateNewTruffles(final double newTruffles, final String chatId) {
        database.assertNotSuspendingTransaction();
        // The shared statement is acquired and bound before the transaction opens. It is released
        // only after endTransaction, so it is never handed out again while this call is still
        // using it.
        final SupportSQLiteStatement statement = updateNewTrufflesStatement.acquire();
        statement.bindDouble(1, newTruffles);
        statement.bindString(2, chatId);
        database.beginTransaction();
        try {
            // The number of changed rows is not returned, so a chat id with no row passes
            // silently.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateNewTrufflesStatement.release(statement);
        }
    }

    @Override
    public void updateOnlineStatus(final String chatId, final boolean isOnline) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = updateOnlineStatusStatement.acquire();
        // Stores the flag as 1 or 0, the same encoding bindChat and readChat use.
        statement.bindLong(1, isOnline ? 1 : 0);
        statement.bindString(2, chatId);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released in finally so that a failed update still returns the statement for reuse.
            updateOnlineStatusStatement.release(statement);
        }
    }

    @Override
    public void delete(final Chat chat) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The count of deleted rows is dropped. Deleting a chat that is not stored has no
            // effect and gives no signal.
            deleteAdapter.handle(chat);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
