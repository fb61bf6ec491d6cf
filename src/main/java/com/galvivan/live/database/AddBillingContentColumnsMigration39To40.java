/*
 * Appends two nullable text columns, billingMatrixGroup and contentPackage, to users. They take
 * two statements because one SQLite ADD COLUMN adds only a single column.
 */
package com.galvivan.live.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AddBillingContentColumnsMigration39To40 extends Migration {

    public AddBillingContentColumnsMigration39To40() {
        super(39, 40);
    }


    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `users` ADD COLUMN `billingMatrixGroup` TEXT DEFAULT NULL");
        database.execSQL("ALTER TABLE `users` ADD COLUMN `contentPackage` TEXT DEFAULT NULL");
    }
}
