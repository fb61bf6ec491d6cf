/*
 * Covers the 40-to-41 step with an empty migrate, so no table or row changes at this step.
 */
package com.galvivan.live.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class NoOpMigration40To41 extends Migration {

    public NoOpMigration40To41() {
        super(40, 41);
    }


    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // No schema changes for this version step.
    }
}
