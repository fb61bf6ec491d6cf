/*
 * Adds a nullable translatedText column to messages, so existing message rows start with NULL
 * there.
 */
package com.galvivan.live.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AddTranslatedTextMigration37To38 extends Migration {

    public AddTranslatedTextMigration37To38() {
        super(37, 38);
    }


    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `messages` ADD COLUMN `translatedText` TEXT DEFAULT NULL");
    }
}
