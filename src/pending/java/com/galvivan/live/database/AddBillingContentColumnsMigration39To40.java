/*
 * Appends two nullable text columns, billingMatrixGroup and contentPackage, to users. They take
 * two statements because one SQLite ADD COLUMN adds only a single column.
 */
package com.galvivan.live.database;

import androidx.annotation.NonNull;
import t3.b_2;
import w3.i_2;

class AddBillingContentColumnsMigration39To40 extends b_2 {

    public AddBillingContentColumnsMigration39To40() {
        super(39, 40);
    }


    @Override
    public void a(@NonNull i_2 database) {
        database.t("ALTER TABLE `users` ADD COLUMN `billingMatrixGroup` TEXT DEFAULT NULL");
        database.t("ALTER TABLE `users` ADD COLUMN `contentPackage` TEXT DEFAULT NULL");
    }
}
