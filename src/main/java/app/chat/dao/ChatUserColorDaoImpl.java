/*
 * Saves and looks up a color string for each chat id and phone number pair in the chatUserColors
 * table. The constructor gives one database object to two holders: an insert-or-replace writer,
 * whose binder maps a ChatUserColor onto three placeholders, and a delete-all statement.
 * saveUserColor runs the writer between beginTransaction() and endTransaction(). getUserColor binds both keys, reads at most
 * one row, and releases its cursor and statement in finally.
 */
package app.chat.dao;

import android.database.Cursor;

import com.galvivan.live.models.ChatUserColor;

import java.util.Collections;
import java.util.List;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ChatUserColorDaoImpl extends ChatUserColorDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<ChatUserColor> __insertionAdapterOfChatUserColor;
    private final SharedSQLiteStatement __preparedStmtOfClearChatUserColors;

    public ChatUserColorDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfChatUserColor = new EntityInsertionAdapter<ChatUserColor>(database) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that breaks a uniqueness constraint of the table is
                // replaced instead of the insert aborting.
                return "INSERT OR REPLACE INTO `chatUserColors` (`chatId`,`phoneNumber`,`color`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ChatUserColor value) {
                // Positions 1 to 3 follow the column order in the SQL text. A null field goes
                // through z0 and any other value through e0, so every placeholder always gets a
                // value.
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
        this.__preparedStmtOfClearChatUserColors = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM chatUserColors";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void saveUserColor(ChatUserColor chatUserColor) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // setTransactionSuccessful() follows the write inside try, so it is reached only when insert() returns normally;
            // endTransaction() in finally runs either way.
            this.__insertionAdapterOfChatUserColor.insert(chatUserColor);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public ChatUserColor getUserColor(String chatId, String phoneNumber) {
        // The 2 is the placeholder count; chatId fills position 1 and phoneNumber position 2,
        // matching the order in the WHERE clause.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM chatUserColors WHERE chatId = ? AND phoneNumber = ?", 2);
        if (chatId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, chatId);
        }
        if (phoneNumber == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, phoneNumber);
        }
        this.__db.assertNotSuspendingTransaction();
        ChatUserColor _result = null;
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
            int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
            int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            // Only the first matching row is read; when nothing matches, the result stays null.
            if (_cursor.moveToFirst()) {
                String _tmpChatId = _cursor.isNull(_cursorIndexOfChatId) ? null : _cursor.getString(_cursorIndexOfChatId);
                String _tmpPhoneNumber = _cursor.isNull(_cursorIndexOfPhoneNumber) ? null : _cursor.getString(_cursorIndexOfPhoneNumber);
                String _tmpColor = _cursor.isNull(_cursorIndexOfColor) ? null : _cursor.getString(_cursorIndexOfColor);
                _result = new ChatUserColor(_tmpChatId, _tmpPhoneNumber, _tmpColor);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
