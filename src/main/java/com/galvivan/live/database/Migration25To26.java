/*
 * Adds sendingOrDownloadingProgress to messages as NOT NULL with default -1, so every existing
 * message row starts at -1.
 */
package com.galvivan.live.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration25To26 extends Migration {
    public Migration25To26() {
        super(25, 26);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `messages` ADD COLUMN `sendingOrDownloadingProgress` INTEGER NOT NULL DEFAULT -1");
    }
}
