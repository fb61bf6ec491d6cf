/*
 * Adds two nullable text columns to users and an integer flag to chats, leaving every existing row
 * in place.
 */
package com.galvivan.live.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AddInteractionsBotColumnsMigration33To34 extends Migration {

    public AddInteractionsBotColumnsMigration33To34() {
        super(33, 34);
    }


    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `users` ADD COLUMN `interactions` TEXT DEFAULT NULL");
        database.execSQL("ALTER TABLE `users` ADD COLUMN `autoMessageBot` TEXT DEFAULT NULL");
        // A NOT NULL column added to a table that already has rows needs a non-null DEFAULT, so
        // existing chats get 0.
        database.execSQL("ALTER TABLE `chats` ADD COLUMN `includeAllPayers` INTEGER NOT NULL DEFAULT 0");
    }
}
