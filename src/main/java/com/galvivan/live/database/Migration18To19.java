/*
 * Adds a nullable parentChannel text column to chats, so existing rows read NULL there until they
 * are written.
 */
package com.galvivan.live.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration18To19 extends Migration {
    public Migration18To19() {
        super(18, 19);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `chats` ADD COLUMN `parentChannel` TEXT DEFAULT NULL");
    }
}
