/*
 * Maps the Settings model onto rows of the settings table, which is 25 columns wide. The
 * constructor gives one database object to an insert-or-replace writer and an update writer, which
 * bind the same 25 values in the same order, plus a delete-all statement. Both list fields are
 * stored as JSON text through JsonSerializers on write and parsed back on read; booleans are
 * stored as 1 and 0, and the other numeric fields are stored unchanged. insertSettings and
 * updateSettings run their writer between beginTransaction() and endTransaction(), reaching setTransactionSuccessful() only after success, and
 * getSettings rebuilds a Settings object from the first row.
 */
package app.chat.dao;

import android.database.Cursor;

import com.galvivan.live.models.Settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;

import app.converters.JsonSerializers;
import androidx.room.util.DBUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SettingsDaoImpl extends SettingsDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<Settings> __insertionAdapterOfSettings;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllSettings;
    /**
     * Has the same holder type as the chat user delete writer but carries the UPDATE text.
     * updateSettings calls handle() on it, while insertSettings calls insert() on the insertion holder.
     */
    private final EntityDeletionOrUpdateAdapter<Settings> __updateAdapterOfSettings;

    public SettingsDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfSettings = new EntityInsertionAdapter<Settings>(database) {
            @Override
            public String createQuery() {
                // The column list and the 25 placeholders must stay in step with the binder below,
                // since position n in bind() fills the nth column named here. A new field therefore
                // means editing this text, the update text, both binders and getSettings together.
                return "INSERT OR REPLACE INTO `settings` (`phone`,`imagePath`,`status`,`contactNotificationTone`,`groupNotificationTone`,`antiStalker`,`showMeOnline`,`showLastSeen`,`showMessageRead`,`incomingCallsPrivacy`,`profileVisibility`,`locationVisibility`,`showMyViewerLevel`,`acceptIncomingCalls`,`ignoreCountries`,`newMessagesAlert`,`groupMessagesAlert`,`incomingCallsAlert`,`newActivitiesAlert`,`joinRequestsAlert`,`callRequestAlert`,`activityReminder`,`notifyWhenLive`,`wantToGetnotifedWhenLive`,`isAgent`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Settings value) {
                // Text fields 1 to 5 share one rule: null goes through z0, anything else through
                // e0 as a string.
                if (value.getPhone() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getPhone());
                }
                if (value.getImagePath() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getImagePath());
                }
                if (value.getStatus() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getStatus());
                }
                if (value.getContactNotificationTone() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getContactNotificationTone());
                }
                if (value.getGroupNotificationTone() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getGroupNotificationTone());
                }
                // antiStalker is handed straight to m0, so any integer the model holds is stored
                // as it is, not limited to 0 or 1.
                statement.bindLong(6, value.getAntiStalker());
                // Booleans become 1 or 0 for the integer column; getSettings turns any non-zero
                // value back into true.
                long tmpShowMeOnline = value.getShowMeOnline() ? 1 : 0;
                statement.bindLong(7, tmpShowMeOnline);
                long tmpShowLastSeen = value.getShowLastSeen() ? 1 : 0;
                statement.bindLong(8, tmpShowLastSeen);
                long tmpShowMessageRead = value.getShowMessageRead() ? 1 : 0;
                statement.bindLong(9, tmpShowMessageRead);
                // Privacy and visibility levels at positions 10 to 12 are integers passed through
                // without range checks.
                statement.bindLong(10, value.getIncomingCallsPrivacy());
                statement.bindLong(11, value.getProfileVisibility());
                statement.bindLong(12, value.getLocationVisibility());
                long tmpShowMyViewerLevel = value.getShowMyViewerLevel() ? 1 : 0;
                statement.bindLong(13, tmpShowMyViewerLevel);
                long tmpAcceptIncomingCalls = value.getAcceptIncomingCalls() ? 1 : 0;
                statement.bindLong(14, tmpAcceptIncomingCalls);
                // The country list is stored as JSON text; when stringListToJson returns null,
                // position 15 goes through z0 instead of e0.
                String _tmp = JsonSerializers.INSTANCE.stringListToJson(value.getIgnoreCountries());
                if (_tmp == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, _tmp);
                }
                // Positions 16 to 23 are integer alert and reminder values bound unchanged.
                statement.bindLong(16, value.getNewMessagesAlert());
                statement.bindLong(17, value.getGroupMessagesAlert());
                statement.bindLong(18, value.getIncomingCallsAlert());
                statement.bindLong(19, value.getNewActivitiesAlert());
                statement.bindLong(20, value.getJoinRequestsAlert());
                statement.bindLong(21, value.getCallRequestAlert());
                statement.bindLong(22, value.getActivityReminder());
                statement.bindLong(23, value.getNotifyWhenLive());
                String _tmp2 = JsonSerializers.INSTANCE.stringListToJson(value.getWantToGetnotifedWhenLive());
                if (_tmp2 == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, _tmp2);
                }
                // isAgent is bound as a number, and getSettings reads it back as an int rather
                // than a boolean.
                statement.bindLong(25, value.isAgent());
            }
        };
        this.__updateAdapterOfSettings = new EntityDeletionOrUpdateAdapter<Settings>(database) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT sets every column, phone included, on the row whose phone
                // matches. That gives 26 placeholders: the 25 values, then phone again for WHERE.
                // If no row has that phone, nothing changes and no row is created.
                return "UPDATE OR ABORT `settings` SET `phone` = ?,`imagePath` = ?,`status` = ?,`contactNotificationTone` = ?,`groupNotificationTone` = ?,`antiStalker` = ?,`showMeOnline` = ?,`showLastSeen` = ?,`showMessageRead` = ?,`incomingCallsPrivacy` = ?,`profileVisibility` = ?,`locationVisibility` = ?,`showMyViewerLevel` = ?,`acceptIncomingCalls` = ?,`ignoreCountries` = ?,`newMessagesAlert` = ?,`groupMessagesAlert` = ?,`incomingCallsAlert` = ?,`newActivitiesAlert` = ?,`joinRequestsAlert` = ?,`callRequestAlert` = ?,`activityReminder` = ?,`notifyWhenLive` = ?,`wantToGetnotifedWhenLive` = ?,`isAgent` = ? WHERE `phone` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Settings value) {
                // Positions 1 to 25 repeat the insertion binder exactly, so a change to one binder
                // must be copied to the other.
                if (value.getPhone() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getPhone());
                }
                if (value.getImagePath() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getImagePath());
                }
                if (value.getStatus() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getStatus());
                }
                if (value.getContactNotificationTone() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getContactNotificationTone());
                }
                if (value.getGroupNotificationTone() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getGroupNotificationTone());
                }
                statement.bindLong(6, value.getAntiStalker());
                long tmpShowMeOnline = value.getShowMeOnline() ? 1 : 0;
                statement.bindLong(7, tmpShowMeOnline);
                long tmpShowLastSeen = value.getShowLastSeen() ? 1 : 0;
                statement.bindLong(8, tmpShowLastSeen);
                long tmpShowMessageRead = value.getShowMessageRead() ? 1 : 0;
                statement.bindLong(9, tmpShowMessageRead);
                statement.bindLong(10, value.getIncomingCallsPrivacy());
                statement.bindLong(11, value.getProfileVisibility());
                statement.bindLong(12, value.getLocationVisibility());
                long tmpShowMyViewerLevel = value.getShowMyViewerLevel() ? 1 : 0;
                statement.bindLong(13, tmpShowMyViewerLevel);
                long tmpAcceptIncomingCalls = value.getAcceptIncomingCalls() ? 1 : 0;
                statement.bindLong(14, tmpAcceptIncomingCalls);
                String _tmp = JsonSerializers.INSTANCE.stringListToJson(value.getIgnoreCountries());
                if (_tmp == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, _tmp);
                }
                statement.bindLong(16, value.getNewMessagesAlert());
                statement.bindLong(17, value.getGroupMessagesAlert());
                statement.bindLong(18, value.getIncomingCallsAlert());
                statement.bindLong(19, value.getNewActivitiesAlert());
                statement.bindLong(20, value.getJoinRequestsAlert());
                statement.bindLong(21, value.getCallRequestAlert());
                statement.bindLong(22, value.getActivityReminder());
                statement.bindLong(23, value.getNotifyWhenLive());
                // The second list is encoded the same way as the first; a null result leaves
                // position 24 to z0.
                String _tmp2 = JsonSerializers.INSTANCE.stringListToJson(value.getWantToGetnotifedWhenLive());
                if (_tmp2 == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, _tmp2);
                }
                statement.bindLong(25, value.isAgent());
                // Position 26 is the WHERE key and reads the same getPhone value as position 1.
                // This update can therefore never change a stored phone, because it always
                // rewrites phone to the value it matched on.
                if (value.getPhone() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, value.getPhone());
                }
            }
        };
        this.__preparedStmtOfDeleteAllSettings = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM settings";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertSettings(Settings settings) {
        // assertNotSuspendingTransaction() and beginTransaction() run before try and endTransaction() runs in finally, so endTransaction() follows every beginTransaction() that
        // returned, while setTransactionSuccessful() is reached only after insert() returns normally.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The insert-or-replace writer also works when no settings row exists yet, which
            // updateSettings does not.
            this.__insertionAdapterOfSettings.insert(settings);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateSettings(Settings settings) {
        // Same ordering as insertSettings: setTransactionSuccessful() is reached only after handle() on the update writer
        // returns, and endTransaction() on the database object runs in finally.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The SQL matches by phone, so a Settings whose phone has no stored row leaves the
            // table unchanged; insertSettings is the path that creates a row.
            this.__updateAdapterOfSettings.handle(settings);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public Settings getSettings() {
        // No WHERE and 0 placeholders, so the whole table is queried and only its first row
        // becomes a Settings object. SQLite table names ignore case, so SETTINGS names the same
        // table the writers use.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SETTINGS", 0);
        // assertNotSuspendingTransaction() is called before the cursor is opened, as in the write methods.
        this.__db.assertNotSuspendingTransaction();
        Settings _result = null;
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // The index lookups use the same column names the writers list, so renaming a column
            // means changing its name here too.
            int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfContactNotificationTone = CursorUtil.getColumnIndexOrThrow(_cursor, "contactNotificationTone");
            int _cursorIndexOfGroupNotificationTone = CursorUtil.getColumnIndexOrThrow(_cursor, "groupNotificationTone");
            int _cursorIndexOfAntiStalker = CursorUtil.getColumnIndexOrThrow(_cursor, "antiStalker");
            int _cursorIndexOfShowMeOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "showMeOnline");
            int _cursorIndexOfShowLastSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "showLastSeen");
            int _cursorIndexOfShowMessageRead = CursorUtil.getColumnIndexOrThrow(_cursor, "showMessageRead");
            int _cursorIndexOfIncomingCallsPrivacy = CursorUtil.getColumnIndexOrThrow(_cursor, "incomingCallsPrivacy");
            int _cursorIndexOfProfileVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "profileVisibility");
            int _cursorIndexOfLocationVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "locationVisibility");
            int _cursorIndexOfShowMyViewerLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "showMyViewerLevel");
            int _cursorIndexOfAcceptIncomingCalls = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptIncomingCalls");
            int _cursorIndexOfIgnoreCountries = CursorUtil.getColumnIndexOrThrow(_cursor, "ignoreCountries");
            int _cursorIndexOfNewMessagesAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "newMessagesAlert");
            int _cursorIndexOfGroupMessagesAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "groupMessagesAlert");
            int _cursorIndexOfIncomingCallsAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "incomingCallsAlert");
            int _cursorIndexOfNewActivitiesAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "newActivitiesAlert");
            int _cursorIndexOfJoinRequestsAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "joinRequestsAlert");
            int _cursorIndexOfCallRequestAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "callRequestAlert");
            int _cursorIndexOfActivityReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "activityReminder");
            int _cursorIndexOfNotifyWhenLive = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyWhenLive");
            int _cursorIndexOfWantToGetnotifedWhenLive = CursorUtil.getColumnIndexOrThrow(_cursor, "wantToGetnotifedWhenLive");
            int _cursorIndexOfIsAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "isAgent");
            // An empty table leaves the result null.
            if (_cursor.moveToFirst()) {
                // Nullable text columns are checked with isNull first, so a NULL becomes a Java
                // null instead of going through getString.
                String _tmpPhone = _cursor.isNull(_cursorIndexOfPhone) ? null : _cursor.getString(_cursorIndexOfPhone);
                String _tmpImagePath = _cursor.isNull(_cursorIndexOfImagePath) ? null : _cursor.getString(_cursorIndexOfImagePath);
                String _tmpStatus = _cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus);
                String _tmpContactNotificationTone = _cursor.isNull(_cursorIndexOfContactNotificationTone) ? null : _cursor.getString(_cursorIndexOfContactNotificationTone);
                String _tmpGroupNotificationTone = _cursor.isNull(_cursorIndexOfGroupNotificationTone) ? null : _cursor.getString(_cursorIndexOfGroupNotificationTone);
                int _tmpAntiStalker = _cursor.getInt(_cursorIndexOfAntiStalker);
                // Any non-zero stored value reads as true, matching the 1 and 0 that both binders
                // write.
                boolean _tmpShowMeOnline = _cursor.getInt(_cursorIndexOfShowMeOnline) != 0;
                boolean _tmpShowLastSeen = _cursor.getInt(_cursorIndexOfShowLastSeen) != 0;
                boolean _tmpShowMessageRead = _cursor.getInt(_cursorIndexOfShowMessageRead) != 0;
                // Integer settings are copied as read, with no mapping to named levels.
                int _tmpIncomingCallsPrivacy = _cursor.getInt(_cursorIndexOfIncomingCallsPrivacy);
                int _tmpProfileVisibility = _cursor.getInt(_cursorIndexOfProfileVisibility);
                int _tmpLocationVisibility = _cursor.getInt(_cursorIndexOfLocationVisibility);
                boolean _tmpShowMyViewerLevel = _cursor.getInt(_cursorIndexOfShowMyViewerLevel) != 0;
                boolean _tmpAcceptIncomingCalls = _cursor.getInt(_cursorIndexOfAcceptIncomingCalls) != 0;
                // Both list columns are read as raw text first, so a NULL and a stored JSON string
                // are told apart before parsing.
                String _tmp = _cursor.isNull(_cursorIndexOfIgnoreCountries) ? null : _cursor.getString(_cursorIndexOfIgnoreCountries);
                // parseStringList receives null when the column is NULL; what it returns in that
                // case is up to JsonSerializers.
                ArrayList<String> _tmpIgnoreCountries = JsonSerializers.INSTANCE.parseStringList(_tmp);
                int _tmpNewMessagesAlert = _cursor.getInt(_cursorIndexOfNewMessagesAlert);
                int _tmpGroupMessagesAlert = _cursor.getInt(_cursorIndexOfGroupMessagesAlert);
                int _tmpIncomingCallsAlert = _cursor.getInt(_cursorIndexOfIncomingCallsAlert);
                int _tmpNewActivitiesAlert = _cursor.getInt(_cursorIndexOfNewActivitiesAlert);
                int _tmpJoinRequestsAlert = _cursor.getInt(_cursorIndexOfJoinRequestsAlert);
                int _tmpCallRequestAlert = _cursor.getInt(_cursorIndexOfCallRequestAlert);
                int _tmpActivityReminder = _cursor.getInt(_cursorIndexOfActivityReminder);
                int _tmpNotifyWhenLive = _cursor.getInt(_cursorIndexOfNotifyWhenLive);
                String _tmp2 = _cursor.isNull(_cursorIndexOfWantToGetnotifedWhenLive) ? null : _cursor.getString(_cursorIndexOfWantToGetnotifedWhenLive);
                ArrayList<String> _tmpWantToGetnotifedWhenLive = JsonSerializers.INSTANCE.parseStringList(_tmp2);
                // isAgent stays an int here, since both writers bind it as a number.
                int _tmpIsAgent = _cursor.getInt(_cursorIndexOfIsAgent);
                // The constructor arguments follow the column order of the insert text, so
                // reordering the Settings constructor needs the same change here.
                _result = new Settings(_tmpPhone, _tmpImagePath, _tmpStatus, _tmpContactNotificationTone, _tmpGroupNotificationTone, _tmpAntiStalker, _tmpShowMeOnline, _tmpShowLastSeen, _tmpShowMessageRead, _tmpIncomingCallsPrivacy, _tmpProfileVisibility, _tmpLocationVisibility, _tmpShowMyViewerLevel, _tmpAcceptIncomingCalls, _tmpIgnoreCountries, _tmpNewMessagesAlert, _tmpGroupMessagesAlert, _tmpIncomingCallsAlert, _tmpNewActivitiesAlert, _tmpJoinRequestsAlert, _tmpCallRequestAlert, _tmpActivityReminder, _tmpNotifyWhenLive, _tmpWantToGetnotifedWhenLive, _tmpIsAgent);
            }
            return _result;
        } finally {
            // The cursor close and release() run in finally, even when a column read or a JSON parse
            // throws.
            _cursor.close();
            _statement.release();
        }
    }
}
