/*
 * Keeps ChatUser rows, each holding a chat id, a phone number and a color, in the chatUsers table.
 * The constructor hands one database object to several holders: an insert-or-replace writer, a
 * delete-by-key writer, and fixed statements for deleting one chat's users, renaming a phone
 * number and clearing the table. Lookups bind their arguments, read at most one row, and release
 * the cursor and statement in finally. Writes run between beginTransaction() and endTransaction() and reach setTransactionSuccessful() only after the
 * statement returns normally; a statement taken with acquire() is handed back through release() once done.
 */
package app.chat.dao;

import android.database.Cursor;

import com.galvivan.live.models.ChatUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ChatUserDaoImpl extends ChatUserDao {
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter<ChatUser> __deletionAdapterOfChatUser;
    private final EntityInsertionAdapter<ChatUser> __insertionAdapterOfChatUser;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllChatUsers;
    private final SharedSQLiteStatement __preparedStmtOfDeleteChatUsers;
    private final SharedSQLiteStatement __preparedStmtOfUpdatePhoneNumber;

    public ChatUserDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfChatUser = new EntityInsertionAdapter<ChatUser>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE lets a clash on a uniqueness constraint overwrite the stored row
                // instead of aborting, which is what allows updateUser and insertUsers to share
                // this writer.
                return "INSERT OR REPLACE INTO `chatUsers` (`chatId`,`phoneNumber`,`color`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ChatUser value) {
                if (value.getChatId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getChatId());
                }
                if (value.getPhoneNumber() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getPhoneNumber());
                }
                if (value.getColor() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getColor());
                }
            }
        };
        this.__deletionAdapterOfChatUser = new EntityDeletionOrUpdateAdapter<ChatUser>(database) {
            @Override
            public String createQuery() {
                // WHERE names phone before chat id, so the binder below puts the phone number at
                // position 1 and the chat id at position 2, the reverse of the insert.
                return "DELETE FROM `chatUsers` WHERE `phoneNumber` = ? AND `chatId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ChatUser value) {
                if (value.getPhoneNumber() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getPhoneNumber());
                }
                if (value.getChatId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getChatId());
                }
            }
        };
        // Takes only a chat id, so one call removes every user stored for that chat.
        this.__preparedStmtOfDeleteChatUsers = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM chatUsers WHERE chatId = ?";
            }
        };
        this.__preparedStmtOfUpdatePhoneNumber = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Position 1 is the new number in SET and position 2 the old one in WHERE. With no
                // chatId condition, the rows of every chat that carry the old number are changed.
                return "UPDATE chatUsers SET phoneNumber = ? WHERE phoneNumber = ?";
            }
        };
        this.__preparedStmtOfDeleteAllChatUsers = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM chatUsers";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertUser(ChatUser user) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfChatUser.insert(user);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    // Removes the one row keyed by the user's phone number and chat id.
    @Override
    public void delete(ChatUser chatUser) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfChatUser.handle(chatUser);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteChatUsers(String chatId) {
        this.__db.assertNotSuspendingTransaction();
        // The statement comes from acquire() before binding and goes back through release() in finally, after
        // endTransaction(), whether or not executeUpdateDelete() throws.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteChatUsers.acquire();
        if (chatId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, chatId);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteChatUsers.release(_stmt);
        }
    }

    @Override
    public ChatUser getChatUser(String chatId, String phoneNo) {
        // Placeholders run phone then chat id, so phoneNo is bound first even though chatId is the
        // method's first parameter.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM chatUsers WHERE phoneNumber = ? AND chatId = ?", 2);
        if (phoneNo == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, phoneNo);
        }
        if (chatId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, chatId);
        }
        this.__db.assertNotSuspendingTransaction();
        ChatUser _result = null;
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
            int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
            int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            // Returns null when no row matches.
            if (_cursor.moveToFirst()) {
                String _tmpChatId = _cursor.isNull(_cursorIndexOfChatId) ? null : _cursor.getString(_cursorIndexOfChatId);
                String _tmpPhoneNumber = _cursor.isNull(_cursorIndexOfPhoneNumber) ? null : _cursor.getString(_cursorIndexOfPhoneNumber);
                String _tmpColor = _cursor.isNull(_cursorIndexOfColor) ? null : _cursor.getString(_cursorIndexOfColor);
                _result = new ChatUser(_tmpChatId, _tmpPhoneNumber, _tmpColor);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public ChatUser findChatUserByPhone(String chatId, String myChatId) {
        // Matches rows of the given chat whose phoneNumber differs from myChatId. If several rows
        // qualify, only the first one the query returns is used, and with no ORDER BY that choice
        // is not fixed.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM chatUsers WHERE chatId  = ? AND phoneNumber != ?", 2);
        if (chatId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, chatId);
        }
        if (myChatId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, myChatId);
        }
        this.__db.assertNotSuspendingTransaction();
        ChatUser _result = null;
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
            int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
            int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            if (_cursor.moveToFirst()) {
                String _tmpChatId = _cursor.isNull(_cursorIndexOfChatId) ? null : _cursor.getString(_cursorIndexOfChatId);
                String _tmpPhoneNumber = _cursor.isNull(_cursorIndexOfPhoneNumber) ? null : _cursor.getString(_cursorIndexOfPhoneNumber);
                String _tmpColor = _cursor.isNull(_cursorIndexOfColor) ? null : _cursor.getString(_cursorIndexOfColor);
                _result = new ChatUser(_tmpChatId, _tmpPhoneNumber, _tmpColor);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void updateUser(ChatUser chatUser) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Goes through the insert-or-replace writer, so a user not yet stored is inserted
            // rather than skipped.
            this.__insertionAdapterOfChatUser.insert(chatUser);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertUsers(ArrayList<ChatUser> arrayList) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The whole list is written within one beginTransaction()/endTransaction() pair, and setTransactionSuccessful() is reached only after
            // every element is written, so a throw on any element skips it.
            this.__insertionAdapterOfChatUser.insert(arrayList);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updatePhoneNumber(String oldPhoneNumber, String newPhoneNumber) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdatePhoneNumber.acquire();
        // newPhoneNumber binds first because SET comes before WHERE, even though it is the
        // method's second parameter.
        if (newPhoneNumber == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, newPhoneNumber);
        }
        if (oldPhoneNumber == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, oldPhoneNumber);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdatePhoneNumber.release(_stmt);
        }
    }
}
