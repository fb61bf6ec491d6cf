/*
 * Adds isTalent to users and three columns to settings. All four are NOT NULL, so each carries a
 * default: 0 for the three INTEGER flags, and a text default for ignoreCountries, which existing
 * rows take on.
 */
package com.galvivan.live.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration21To22 extends Migration {
    public Migration21To22() {
        super(21, 22);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `users` ADD COLUMN `isTalent` INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE `settings` ADD COLUMN `acceptIncomingCalls` INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE `settings` ADD COLUMN `showMyViewerLevel` INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE `settings` ADD COLUMN `ignoreCountries` TEXT NOT NULL DEFAULT ''");
    }
}
