/*
 * Adds invited to chats and then rebuilds settings by copy-and-swap. It creates _new_settings,
 * copies every row across by column name, drops the old table and gives the copy its name. The
 * ALTER and the rebuild touch different tables, so neither depends on the other.
 */
package com.galvivan.live.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration22To23 extends Migration {
    public Migration22To23() {
        super(22, 23);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `chats` ADD COLUMN `invited` TEXT DEFAULT NULL");

        // ignoreCountries keeps the same DEFAULT it was given when added in the 21-to-22 step. The
        // other NOT NULL columns have no default, so later inserts must supply them.
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_settings` (`phone` TEXT NOT NULL, `imagePath` TEXT NOT NULL, `status` TEXT NOT NULL, `contactNotificationTone` TEXT NOT NULL, `groupNotificationTone` TEXT NOT NULL, `antiStalker` INTEGER NOT NULL, `showMeOnline` INTEGER NOT NULL, `showLastSeen` INTEGER NOT NULL, `showMessageRead` INTEGER NOT NULL, `incomingCallsPrivacy` INTEGER NOT NULL, `profileVisibility` INTEGER NOT NULL, `locationVisibility` INTEGER NOT NULL, `showMyViewerLevel` INTEGER NOT NULL, `acceptIncomingCalls` INTEGER NOT NULL, `ignoreCountries` TEXT NOT NULL DEFAULT '', `newMessagesAlert` INTEGER NOT NULL, `groupMessagesAlert` INTEGER NOT NULL, `incomingCallsAlert` INTEGER NOT NULL, `newActivitiesAlert` INTEGER NOT NULL, `joinRequestsAlert` INTEGER NOT NULL, `callRequestAlert` INTEGER NOT NULL, `activityReminder` INTEGER NOT NULL, `notifyWhenLive` INTEGER NOT NULL, `wantToGetnotifedWhenLive` TEXT NOT NULL, `isAgent` INTEGER NOT NULL, PRIMARY KEY(`phone`))");
        // Because columns are matched by name, the new table's column order need not match the old
        // one. A settings column left out of this list is discarded at the DROP, and a NULL in any
        // column that is now NOT NULL aborts the insert.
        database.execSQL("INSERT INTO `_new_settings` (`phone`,`imagePath`,`status`,`contactNotificationTone`,`groupNotificationTone`,`antiStalker`,`showMeOnline`,`showLastSeen`,`showMessageRead`,`incomingCallsPrivacy`,`profileVisibility`,`locationVisibility`,`showMyViewerLevel`,`acceptIncomingCalls`,`ignoreCountries`,`newMessagesAlert`,`groupMessagesAlert`,`incomingCallsAlert`,`newActivitiesAlert`,`joinRequestsAlert`,`callRequestAlert`,`activityReminder`,`notifyWhenLive`,`wantToGetnotifedWhenLive`,`isAgent`) SELECT `phone`,`imagePath`,`status`,`contactNotificationTone`,`groupNotificationTone`,`antiStalker`,`showMeOnline`,`showLastSeen`,`showMessageRead`,`incomingCallsPrivacy`,`profileVisibility`,`locationVisibility`,`showMyViewerLevel`,`acceptIncomingCalls`,`ignoreCountries`,`newMessagesAlert`,`groupMessagesAlert`,`incomingCallsAlert`,`newActivitiesAlert`,`joinRequestsAlert`,`callRequestAlert`,`activityReminder`,`notifyWhenLive`,`wantToGetnotifedWhenLive`,`isAgent` FROM `settings`");
        database.execSQL("DROP TABLE `settings`");
        // No index is rebuilt after the rename, because the only key is the phone primary key
        // declared inside the CREATE.
        database.execSQL("ALTER TABLE `_new_settings` RENAME TO `settings`");
    }
}
