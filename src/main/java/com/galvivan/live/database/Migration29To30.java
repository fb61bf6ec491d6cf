/*
 * Adds includeAllFollowers to chats as NOT NULL with default 0, a value every existing chat row
 * takes on.
 */
package com.galvivan.live.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration29To30 extends Migration {
    public Migration29To30() {
        super(29, 30);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `chats` ADD COLUMN `includeAllFollowers` INTEGER NOT NULL DEFAULT 0");
    }
}
