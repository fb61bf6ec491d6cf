/*
 * Adds a nullable peopleWhoSentTruffles text column to chats, and existing chat rows read NULL in
 * it.
 */
package com.galvivan.live.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration24To25 extends Migration {
    public Migration24To25() {
        super(24, 25);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `chats` ADD COLUMN `peopleWhoSentTruffles` TEXT DEFAULT NULL");
    }
}
