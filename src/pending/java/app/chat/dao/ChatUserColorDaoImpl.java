/*
 * Saves and looks up a color string for each chat id and phone number pair in the chatUserColors
 * table. The constructor gives one database object to two holders: an insert-or-replace writer,
 * whose binder maps a ChatUserColor onto three placeholders, and a delete-all statement.
 * saveUserColor runs the writer between e() and j(). getUserColor binds both keys, reads at most
 * one row, and releases its cursor and statement in finally.
 */
package app.chat.dao;

import android.database.Cursor;

import com.galvivan.live.models.ChatUserColor;

import java.util.Collections;
import java.util.List;

import s3.f0_2;
import s3.w_2;
import s3.z_2;

import u3.a_2;

public final class ChatUserColorDaoImpl extends ChatUserColorDao {
    private final w_2 __db;
    private final s3.k_2<ChatUserColor> __insertionAdapterOfChatUserColor;
    private final f0_2 __preparedStmtOfClearChatUserColors;

    public ChatUserColorDaoImpl(w_2 database) {
        this.__db = database;
        this.__insertionAdapterOfChatUserColor = new s3.k_2<ChatUserColor>(database) {
            @Override
            public String e() {
                // With OR REPLACE, a row that breaks a uniqueness constraint of the table is
                // replaced instead of the insert aborting.
                return "INSERT OR REPLACE INTO `chatUserColors` (`chatId`,`phoneNumber`,`color`) VALUES (?,?,?)";
            }

            @Override
            public void i(w3.m_2 statement, ChatUserColor value) {
                // Positions 1 to 3 follow the column order in the SQL text. A null field goes
                // through z0 and any other value through e0, so every placeholder always gets a
                // value.
                if (value.getChatId() == null) {
                    statement.z0(1);
                } else {
                    statement.e0(1, value.getChatId());
                }
                if (value.getPhoneNumber() == null) {
                    statement.z0(2);
                } else {
                    statement.e0(2, value.getPhoneNumber());
                }
                if (value.getColor() == null) {
                    statement.z0(3);
                } else {
                    statement.e0(3, value.getColor());
                }
            }
        };
        this.__preparedStmtOfClearChatUserColors = new f0_2(database) {
            @Override
            public String e() {
                return "DELETE FROM chatUserColors";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void saveUserColor(ChatUserColor chatUserColor) {
        this.__db.d();
        this.__db.e();
        try {
            // D() follows the write inside try, so it is reached only when k() returns normally;
            // j() in finally runs either way.
            this.__insertionAdapterOfChatUserColor.k(chatUserColor);
            this.__db.D();
        } finally {
            this.__db.j();
        }
    }

    @Override
    public ChatUserColor getUserColor(String chatId, String phoneNumber) {
        // The 2 is the placeholder count; chatId fills position 1 and phoneNumber position 2,
        // matching the order in the WHERE clause.
        z_2 _statement = z_2.c("SELECT * FROM chatUserColors WHERE chatId = ? AND phoneNumber = ?", 2);
        if (chatId == null) {
            _statement.z0(1);
        } else {
            _statement.e0(1, chatId);
        }
        if (phoneNumber == null) {
            _statement.z0(2);
        } else {
            _statement.e0(2, phoneNumber);
        }
        this.__db.d();
        ChatUserColor _result = null;
        Cursor _cursor = u3.b_2.c(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfChatId = a_2.d(_cursor, "chatId");
            int _cursorIndexOfPhoneNumber = a_2.d(_cursor, "phoneNumber");
            int _cursorIndexOfColor = a_2.d(_cursor, "color");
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
            _statement.h();
        }
    }
}
