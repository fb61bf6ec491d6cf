/*
 * Adds two INTEGER flags to users, hasViewerRoulettes and hasBroadcasterRoulettes. Each is NOT
 * NULL with default 0, so all existing user rows start with both set to 0.
 */
package com.galvivan.live.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration31To32 extends Migration {
    public Migration31To32() {
        super(31, 32);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `users` ADD COLUMN `hasViewerRoulettes` INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE `users` ADD COLUMN `hasBroadcasterRoulettes` INTEGER NOT NULL DEFAULT 0");
    }
}
