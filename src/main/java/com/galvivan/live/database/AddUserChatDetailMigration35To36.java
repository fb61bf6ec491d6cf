/*
 * Adds a nullable userChatDetail text column to chats. Existing rows read NULL there until they
 * are written.
 */
package com.galvivan.live.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AddUserChatDetailMigration35To36 extends Migration {

    public AddUserChatDetailMigration35To36() {
        super(35, 36);
    }


    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `chats` ADD COLUMN `userChatDetail` TEXT DEFAULT NULL");
    }
}
