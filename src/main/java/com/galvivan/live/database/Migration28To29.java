/*
 * Adds a nullable callAvailability text column to users, and rows from before this step read NULL
 * in it.
 */
package com.galvivan.live.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration28To29 extends Migration {
    public Migration28To29() {
        super(28, 29);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `users` ADD COLUMN `callAvailability` TEXT DEFAULT NULL");
    }
}
