/*
 * Adds a nullable _counters text column to users, so rows that exist before this step read NULL in
 * it.
 */
package com.galvivan.live.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration20To21 extends Migration {
    public Migration20To21() {
        super(20, 21);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `users` ADD COLUMN `_counters` TEXT DEFAULT NULL");
    }
}
