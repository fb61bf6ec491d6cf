/*
 * Adds isFollowingYou to users. Because it is NOT NULL with DEFAULT 0, every existing row reads 0.
 */
package com.galvivan.live.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AddFollowingColumnMigration34To35 extends Migration {

    public AddFollowingColumnMigration34To35() {
        super(34, 35);
    }


    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `users` ADD COLUMN `isFollowingYou` INTEGER NOT NULL DEFAULT 0");
    }
}
