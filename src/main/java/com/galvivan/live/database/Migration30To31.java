/*
 * Adds a nullable acceptedCallRequests text column to chats, so existing rows read NULL there
 * until they are written.
 */
package com.galvivan.live.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration30To31 extends Migration {
    public Migration30To31() {
        super(30, 31);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `chats` ADD COLUMN `acceptedCallRequests` TEXT DEFAULT NULL");
    }
}
