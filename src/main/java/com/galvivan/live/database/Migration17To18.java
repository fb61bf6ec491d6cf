/*
 * Adds two columns to users and four to chats through ALTER TABLE statements. The NOT NULL flags
 * carry DEFAULT 0 because SQLite rejects an added NOT NULL column without a non-null default, and
 * deviceOS starts as the text '0'.
 */
package com.galvivan.live.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration17To18 extends Migration {
    public Migration17To18() {
        super(17, 18);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `users` ADD COLUMN `ppmSetting` TEXT DEFAULT NULL");
        database.execSQL("ALTER TABLE `users` ADD COLUMN `deviceOS` TEXT DEFAULT '0'");

        database.execSQL("ALTER TABLE `chats` ADD COLUMN `isApprovalRequired` INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE `chats` ADD COLUMN `ppmSession` TEXT DEFAULT NULL");
        database.execSQL("ALTER TABLE `chats` ADD COLUMN `hadPPMCall` INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE `chats` ADD COLUMN `desiredPackageForPPM` TEXT DEFAULT NULL");
    }
}
