/*
 * Keeps ChatUser rows, each holding a chat id, a phone number and a color, in the chatUsers table.
 * The constructor hands one database object to several holders: an insert-or-replace writer, a
 * delete-by-key writer, and fixed statements for deleting one chat's users, renaming a phone
 * number and clearing the table. Lookups bind their arguments, read at most one row, and release
 * the cursor and statement in finally. Writes run between e() and j() and reach D() only after the
 * statement returns normally; a statement taken with b() is handed back through h() once done.
 */
package app.chat.dao;

import android.database.Cursor;

import com.galvivan.live.models.ChatUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import s3.f0_2;
import s3.w_2;
import s3.z_2;

import u3.a_2;

public final class ChatUserDaoImpl extends ChatUserDao {
    private final w_2 __db;
    private final s3.j_2<ChatUser> __deletionAdapterOfChatUser;
    private final s3.k_2<ChatUser> __insertionAdapterOfChatUser;
    private final f0_2 __preparedStmtOfDeleteAllChatUsers;
    private final f0_2 __preparedStmtOfDeleteChatUsers;
    private final f0_2 __preparedStmtOfUpdatePhoneNumber;

    public ChatUserDaoImpl(w_2 database) {
        this.__db = database;
        this.__insertionAdapterOfChatUser = new s3.k_2<ChatUser>(database) {
            @Override
            public String e() {
                // OR REPLACE lets a clash on a uniqueness constraint overwrite the stored row
                // instead of aborting, which is what allows updateUser and insertUsers to share
                // this writer.
                return "INSERT OR REPLACE INTO `chatUsers` (`chatId`,`phoneNumber`,`color`) VALUES (?,?,?)";
            }

            @Override
            public void i(w3.m_2 statement, ChatUser value) {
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
        this.__deletionAdapterOfChatUser = new s3.j_2<ChatUser>(database) {
            @Override
            public String e() {
                // WHERE names phone before chat id, so the binder below puts the phone number at
                // position 1 and the chat id at position 2, the reverse of the insert.
                return "DELETE FROM `chatUsers` WHERE `phoneNumber` = ? AND `chatId` = ?";
            }

            @Override
            public void i(w3.m_2 statement, ChatUser value) {
                if (value.getPhoneNumber() == null) {
                    statement.z0(1);
                } else {
                    statement.e0(1, value.getPhoneNumber());
                }
                if (value.getChatId() == null) {
                    statement.z0(2);
                } else {
                    statement.e0(2, value.getChatId());
                }
            }
        };
        // Takes only a chat id, so one call removes every user stored for that chat.
        this.__preparedStmtOfDeleteChatUsers = new f0_2(database) {
            @Override
            public String e() {
                return "DELETE FROM chatUsers WHERE chatId = ?";
            }
        };
        this.__preparedStmtOfUpdatePhoneNumber = new f0_2(database) {
            @Override
            public String e() {
                // Position 1 is the new number in SET and position 2 the old one in WHERE. With no
                // chatId condition, the rows of every chat that carry the old number are changed.
                return "UPDATE chatUsers SET phoneNumber = ? WHERE phoneNumber = ?";
            }
        };
        this.__preparedStmtOfDeleteAllChatUsers = new f0_2(database) {
            @Override
            public String e() {
                return "DELETE FROM chatUsers";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertUser(ChatUser user) {
        this.__db.d();
        this.__db.e();
        try {
            this.__deletionAdapterOfChatUser.j(user);
            this.__db.D();
        } finally {
            this.__db.j();
        }
    }

    @Override
    public void deleteChatUsers(String chatId) {
        this.__db.d();
        // The statement comes from b() before binding and goes back through h() in finally, after
        // j(), whether or not v() throws.
        w3.m_2 _stmt = this.__preparedStmtOfDeleteChatUsers.b();
        if (chatId == null) {
            _stmt.z0(1);
        } else {
            _stmt.e0(1, chatId);
        }
        this.__db.e();
        try {
            _stmt.v();
            this.__db.D();
        } finally {
            this.__db.j();
            this.__preparedStmtOfDeleteChatUsers.h(_stmt);
        }
    }

    @Override
    public ChatUser getChatUser(String chatId, String phoneNo) {
        // Placeholders run phone then chat id, so phoneNo is bound first even though chatId is the
        // method's first parameter.
        z_2 _statement = z_2.c("SELECT * FROM chatUsers WHERE phoneNumber = ? AND chatId = ?", 2);
        if (phoneNo == null) {
            _statement.z0(1);
        } else {
            _statement.e0(1, phoneNo);
        }
        if (chatId == null) {
            _statement.z0(2);
        } else {
            _statement.e0(2, chatId);
        }
        this.__db.d();
        ChatUser _result = null;
        Cursor _cursor = u3.b_2.c(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfChatId = a_2.d(_cursor, "chatId");
            int _cursorIndexOfPhoneNumber = a_2.d(_cursor, "phoneNumber");
            int _cursorIndexOfColor = a_2.d(_cursor, "color");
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
            _statement.h();
        }
    }

    @Override
    public ChatUser findChatUserByPhone(String chatId, String myChatId) {
        // Matches rows of the given chat whose phoneNumber differs from myChatId. If several rows
        // qualify, only the first one the query returns is used, and with no ORDER BY that choice
        // is not fixed.
        z_2 _statement = z_2.c("SELECT * FROM chatUsers WHERE chatId  = ? AND phoneNumber != ?", 2);
        if (chatId == null) {
            _statement.z0(1);
        } else {
            _statement.e0(1, chatId);
        }
        if (myChatId == null) {
            _statement.z0(2);
        } else {
            _statement.e0(2, myChatId);
        }
        this.__db.d();
        ChatUser _result = null;
        Cursor _cursor = u3.b_2.c(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfChatId = a_2.d(_cursor, "chatId");
            int _cursorIndexOfPhoneNumber = a_2.d(_cursor, "phoneNumber");
            int _cursorIndexOfColor = a_2.d(_cursor, "color");
            if (_cursor.moveToFirst()) {
                String _tmpChatId = _cursor.isNull(_cursorIndexOfChatId) ? null : _cursor.getString(_cursorIndexOfChatId);
                String _tmpPhoneNumber = _cursor.isNull(_cursorIndexOfPhoneNumber) ? null : _cursor.getString(_cursorIndexOfPhoneNumber);
                String _tmpColor = _cursor.isNull(_cursorIndexOfColor) ? null : _cursor.getString(_cursorIndexOfColor);
                _result = new ChatUser(_tmpChatId, _tmpPhoneNumber, _tmpColor);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.h();
        }
    }

    @Override
    public void updateUser(ChatUser chatUser) {
        this.__db.d();
        this.__db.e();
        try {
            // Goes through the insert-or-replace writer, so a user not yet stored is inserted
            // rather than skipped.
            this.__insertionAdapterOfChatUser.k(chatUser);
            this.__db.D();
        } finally {
            this.__db.j();
        }
    }

    @Override
    public void insertUsers(ArrayList<ChatUser> arrayList) {
        this.__db.d();
        this.__db.e();
        try {
            // The whole list is written within one e()/j() pair, and D() is reached only after
            // every element is written, so a throw on any element skips it.
            this.__insertionAdapterOfChatUser.j(arrayList);
            this.__db.D();
        } finally {
            this.__db.j();
        }
    }

    @Override
    public void updatePhoneNumber(String oldPhoneNumber, String newPhoneNumber) {
        this.__db.d();
        w3.m_2 _stmt = this.__preparedStmtOfUpdatePhoneNumber.b();
        // newPhoneNumber binds first because SET comes before WHERE, even though it is the
        // method's second parameter.
        if (newPhoneNumber == null) {
            _stmt.z0(1);
        } else {
            _stmt.e0(1, newPhoneNumber);
        }
        if (oldPhoneNumber == null) {
            _stmt.z0(2);
        } else {
            _stmt.e0(2, oldPhoneNumber);
        }
        this.__db.e();
        try {
            _stmt.v();
            this.__db.D();
        } finally {
            this.__db.j();
            this.__preparedStmtOfUpdatePhoneNumber.h(_stmt);
        }
    }
}
