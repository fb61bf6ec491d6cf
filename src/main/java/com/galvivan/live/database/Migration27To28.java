/*
 * Adds deletedForMe to messages as a nullable INTEGER, so earlier rows read NULL there rather than
 * 0.
 */
package com.galvivan.live.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration27To28 extends Migration {
    public Migration27To28() {
        super(27, 28);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `messages` ADD COLUMN `deletedForMe` INTEGER DEFAULT NULL");
    }
}
