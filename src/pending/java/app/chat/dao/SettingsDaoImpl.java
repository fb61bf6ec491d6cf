/*
 * Maps the Settings model onto rows of the settings table, which is 25 columns wide. The
 * constructor gives one database object to an insert-or-replace writer and an update writer, which
 * bind the same 25 values in the same order, plus a delete-all statement. Both list fields are
 * stored as JSON text through JsonSerializers on write and parsed back on read; booleans are
 * stored as 1 and 0, and the other numeric fields are stored unchanged. insertSettings and
 * updateSettings run their writer between e() and j(), reaching D() only after success, and
 * getSettings rebuilds a Settings object from the first row.
 */
package app.chat.dao;

import android.database.Cursor;

import com.galvivan.live.models.Settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import s3.f0_2;
import s3.w_2;
import s3.z_2;

import u3.a_2;

import app.converters.JsonSerializers;

public final class SettingsDaoImpl extends SettingsDao {
    private final w_2 __db;
    private final s3.k_2<Settings> __insertionAdapterOfSettings;
    private final f0_2 __preparedStmtOfDeleteAllSettings;
    /**
     * Has the same holder type as the chat user delete writer but carries the UPDATE text.
     * updateSettings calls j() on it, while insertSettings calls k() on the insertion holder.
     */
    private final s3.j_2<Settings> __updateAdapterOfSettings;

    public SettingsDaoImpl(w_2 database) {
        this.__db = database;
        this.__insertionAdapterOfSettings = new s3.k_2<Settings>(database) {
            @Override
            public String e() {
                // The column list and the 25 placeholders must stay in step with the binder below,
                // since position n in i() fills the nth column named here. A new field therefore
                // means editing this text, the update text, both binders and getSettings together.
                return "INSERT OR REPLACE INTO `settings` (`phone`,`imagePath`,`status`,`contactNotificationTone`,`groupNotificationTone`,`antiStalker`,`showMeOnline`,`showLastSeen`,`showMessageRead`,`incomingCallsPrivacy`,`profileVisibility`,`locationVisibility`,`showMyViewerLevel`,`acceptIncomingCalls`,`ignoreCountries`,`newMessagesAlert`,`groupMessagesAlert`,`incomingCallsAlert`,`newActivitiesAlert`,`joinRequestsAlert`,`callRequestAlert`,`activityReminder`,`notifyWhenLive`,`wantToGetnotifedWhenLive`,`isAgent`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void i(w3.m_2 statement, Settings value) {
                // Text fields 1 to 5 share one rule: null goes through z0, anything else through
                // e0 as a string.
                if (value.getPhone() == null) {
                    statement.z0(1);
                } else {
                    statement.e0(1, value.getPhone());
                }
                if (value.getImagePath() == null) {
                    statement.z0(2);
                } else {
                    statement.e0(2, value.getImagePath());
                }
                if (value.getStatus() == null) {
                    statement.z0(3);
                } else {
                    statement.e0(3, value.getStatus());
                }
                if (value.getContactNotificationTone() == null) {
                    statement.z0(4);
                } else {
                    statement.e0(4, value.getContactNotificationTone());
                }
                if (value.getGroupNotificationTone() == null) {
                    statement.z0(5);
                } else {
                    statement.e0(5, value.getGroupNotificationTone());
                }
                // antiStalker is handed straight to m0, so any integer the model holds is stored
                // as it is, not limited to 0 or 1.
                statement.m0(6, value.getAntiStalker());
                // Booleans become 1 or 0 for the integer column; getSettings turns any non-zero
                // value back into true.
                long tmpShowMeOnline = value.getShowMeOnline() ? 1 : 0;
                statement.m0(7, tmpShowMeOnline);
                long tmpShowLastSeen = value.getShowLastSeen() ? 1 : 0;
                statement.m0(8, tmpShowLastSeen);
                long tmpShowMessageRead = value.getShowMessageRead() ? 1 : 0;
                statement.m0(9, tmpShowMessageRead);
                // Privacy and visibility levels at positions 10 to 12 are integers passed through
                // without range checks.
                statement.m0(10, value.getIncomingCallsPrivacy());
                statement.m0(11, value.getProfileVisibility());
                statement.m0(12, value.getLocationVisibility());
                long tmpShowMyViewerLevel = value.getShowMyViewerLevel() ? 1 : 0;
                statement.m0(13, tmpShowMyViewerLevel);
                long tmpAcceptIncomingCalls = value.getAcceptIncomingCalls() ? 1 : 0;
                statement.m0(14, tmpAcceptIncomingCalls);
                // The country list is stored as JSON text; when stringListToJson returns null,
                // position 15 goes through z0 instead of e0.
                String _tmp = JsonSerializers.INSTANCE.stringListToJson(value.getIgnoreCountries());
                if (_tmp == null) {
                    statement.z0(15);
                } else {
                    statement.e0(15, _tmp);
                }
                // Positions 16 to 23 are integer alert and reminder values bound unchanged.
                statement.m0(16, value.getNewMessagesAlert());
                statement.m0(17, value.getGroupMessagesAlert());
                statement.m0(18, value.getIncomingCallsAlert());
                statement.m0(19, value.getNewActivitiesAlert());
                statement.m0(20, value.getJoinRequestsAlert());
                statement.m0(21, value.getCallRequestAlert());
                statement.m0(22, value.getActivityReminder());
                statement.m0(23, value.getNotifyWhenLive());
                String _tmp2 = JsonSerializers.INSTANCE.stringListToJson(value.getWantToGetnotifedWhenLive());
                if (_tmp2 == null) {
                    statement.z0(24);
                } else {
                    statement.e0(24, _tmp2);
                }
                // isAgent is bound as a number, and getSettings reads it back as an int rather
                // than a boolean.
                statement.m0(25, value.isAgent());
            }
        };
        this.__updateAdapterOfSettings = new s3.j_2<Settings>(database) {
            @Override
            public String e() {
                // UPDATE OR ABORT sets every column, phone included, on the row whose phone
                // matches. That gives 26 placeholders: the 25 values, then phone again for WHERE.
                // If no row has that phone, nothing changes and no row is created.
                return "UPDATE OR ABORT `settings` SET `phone` = ?,`imagePath` = ?,`status` = ?,`contactNotificationTone` = ?,`groupNotificationTone` = ?,`antiStalker` = ?,`showMeOnline` = ?,`showLastSeen` = ?,`showMessageRead` = ?,`incomingCallsPrivacy` = ?,`profileVisibility` = ?,`locationVisibility` = ?,`showMyViewerLevel` = ?,`acceptIncomingCalls` = ?,`ignoreCountries` = ?,`newMessagesAlert` = ?,`groupMessagesAlert` = ?,`incomingCallsAlert` = ?,`newActivitiesAlert` = ?,`joinRequestsAlert` = ?,`callRequestAlert` = ?,`activityReminder` = ?,`notifyWhenLive` = ?,`wantToGetnotifedWhenLive` = ?,`isAgent` = ? WHERE `phone` = ?";
            }

            @Override
            public void i(w3.m_2 statement, Settings value) {
                // Positions 1 to 25 repeat the insertion binder exactly, so a change to one binder
                // must be copied to the other.
                if (value.getPhone() == null) {
                    statement.z0(1);
                } else {
                    statement.e0(1, value.getPhone());
                }
                if (value.getImagePath() == null) {
                    statement.z0(2);
                } else {
                    statement.e0(2, value.getImagePath());
                }
                if (value.getStatus() == null) {
                    statement.z0(3);
                } else {
                    statement.e0(3, value.getStatus());
                }
                if (value.getContactNotificationTone() == null) {
                    statement.z0(4);
                } else {
                    statement.e0(4, value.getContactNotificationTone());
                }
                if (value.getGroupNotificationTone() == null) {
                    statement.z0(5);
                } else {
                    statement.e0(5, value.getGroupNotificationTone());
                }
                statement.m0(6, value.getAntiStalker());
                long tmpShowMeOnline = value.getShowMeOnline() ? 1 : 0;
                statement.m0(7, tmpShowMeOnline);
                long tmpShowLastSeen = value.getShowLastSeen() ? 1 : 0;
                statement.m0(8, tmpShowLastSeen);
                long tmpShowMessageRead = value.getShowMessageRead() ? 1 : 0;
                statement.m0(9, tmpShowMessageRead);
                statement.m0(10, value.getIncomingCallsPrivacy());
                statement.m0(11, value.getProfileVisibility());
                statement.m0(12, value.getLocationVisibility());
                long tmpShowMyViewerLevel = value.getShowMyViewerLevel() ? 1 : 0;
                statement.m0(13, tmpShowMyViewerLevel);
                long tmpAcceptIncomingCalls = value.getAcceptIncomingCalls() ? 1 : 0;
                statement.m0(14, tmpAcceptIncomingCalls);
                String _tmp = JsonSerializers.INSTANCE.stringListToJson(value.getIgnoreCountries());
                if (_tmp == null) {
                    statement.z0(15);
                } else {
                    statement.e0(15, _tmp);
                }
                statement.m0(16, value.getNewMessagesAlert());
                statement.m0(17, value.getGroupMessagesAlert());
                statement.m0(18, value.getIncomingCallsAlert());
                statement.m0(19, value.getNewActivitiesAlert());
                statement.m0(20, value.getJoinRequestsAlert());
                statement.m0(21, value.getCallRequestAlert());
                statement.m0(22, value.getActivityReminder());
                statement.m0(23, value.getNotifyWhenLive());
                // The second list is encoded the same way as the first; a null result leaves
                // position 24 to z0.
                String _tmp2 = JsonSerializers.INSTANCE.stringListToJson(value.getWantToGetnotifedWhenLive());
                if (_tmp2 == null) {
                    statement.z0(24);
                } else {
                    statement.e0(24, _tmp2);
                }
                statement.m0(25, value.isAgent());
                // Position 26 is the WHERE key and reads the same getPhone value as position 1.
                // This update can therefore never change a stored phone, because it always
                // rewrites phone to the value it matched on.
                if (value.getPhone() == null) {
                    statement.z0(26);
                } else {
                    statement.e0(26, value.getPhone());
                }
            }
        };
        this.__preparedStmtOfDeleteAllSettings = new f0_2(database) {
            @Override
            public String e() {
                return "DELETE FROM settings";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertSettings(Settings settings) {
        // d() and e() run before try and j() runs in finally, so j() follows every e() that
        // returned, while D() is reached only after k() returns normally.
        this.__db.d();
        this.__db.e();
        try {
            // The insert-or-replace writer also works when no settings row exists yet, which
            // updateSettings does not.
            this.__insertionAdapterOfSettings.k(settings);
            this.__db.D();
        } finally {
            this.__db.j();
        }
    }

    @Override
    public void updateSettings(Settings settings) {
        // Same ordering as insertSettings: D() is reached only after j() on the update writer
        // returns, and j() on the database object runs in finally.
        this.__db.d();
        this.__db.e();
        try {
            // The SQL matches by phone, so a Settings whose phone has no stored row leaves the
            // table unchanged; insertSettings is the path that creates a row.
            this.__updateAdapterOfSettings.j(settings);
            this.__db.D();
        } finally {
            this.__db.j();
        }
    }

    @Override
    public Settings getSettings() {
        // No WHERE and 0 placeholders, so the whole table is queried and only its first row
        // becomes a Settings object. SQLite table names ignore case, so SETTINGS names the same
        // table the writers use.
        z_2 _statement = z_2.c("SELECT * FROM SETTINGS", 0);
        // d() is called before the cursor is opened, as in the write methods.
        this.__db.d();
        Settings _result = null;
        Cursor _cursor = u3.b_2.c(this.__db, _statement, false, null);
        try {
            // The index lookups use the same column names the writers list, so renaming a column
            // means changing its name here too.
            int _cursorIndexOfPhone = a_2.d(_cursor, "phone");
            int _cursorIndexOfImagePath = a_2.d(_cursor, "imagePath");
            int _cursorIndexOfStatus = a_2.d(_cursor, "status");
            int _cursorIndexOfContactNotificationTone = a_2.d(_cursor, "contactNotificationTone");
            int _cursorIndexOfGroupNotificationTone = a_2.d(_cursor, "groupNotificationTone");
            int _cursorIndexOfAntiStalker = a_2.d(_cursor, "antiStalker");
            int _cursorIndexOfShowMeOnline = a_2.d(_cursor, "showMeOnline");
            int _cursorIndexOfShowLastSeen = a_2.d(_cursor, "showLastSeen");
            int _cursorIndexOfShowMessageRead = a_2.d(_cursor, "showMessageRead");
            int _cursorIndexOfIncomingCallsPrivacy = a_2.d(_cursor, "incomingCallsPrivacy");
            int _cursorIndexOfProfileVisibility = a_2.d(_cursor, "profileVisibility");
            int _cursorIndexOfLocationVisibility = a_2.d(_cursor, "locationVisibility");
            int _cursorIndexOfShowMyViewerLevel = a_2.d(_cursor, "showMyViewerLevel");
            int _cursorIndexOfAcceptIncomingCalls = a_2.d(_cursor, "acceptIncomingCalls");
            int _cursorIndexOfIgnoreCountries = a_2.d(_cursor, "ignoreCountries");
            int _cursorIndexOfNewMessagesAlert = a_2.d(_cursor, "newMessagesAlert");
            int _cursorIndexOfGroupMessagesAlert = a_2.d(_cursor, "groupMessagesAlert");
            int _cursorIndexOfIncomingCallsAlert = a_2.d(_cursor, "incomingCallsAlert");
            int _cursorIndexOfNewActivitiesAlert = a_2.d(_cursor, "newActivitiesAlert");
            int _cursorIndexOfJoinRequestsAlert = a_2.d(_cursor, "joinRequestsAlert");
            int _cursorIndexOfCallRequestAlert = a_2.d(_cursor, "callRequestAlert");
            int _cursorIndexOfActivityReminder = a_2.d(_cursor, "activityReminder");
            int _cursorIndexOfNotifyWhenLive = a_2.d(_cursor, "notifyWhenLive");
            int _cursorIndexOfWantToGetnotifedWhenLive = a_2.d(_cursor, "wantToGetnotifedWhenLive");
            int _cursorIndexOfIsAgent = a_2.d(_cursor, "isAgent");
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
            // The cursor close and h() run in finally, even when a column read or a JSON parse
            // throws.
            _cursor.close();
            _statement.h();
        }
    }
}
