/*
 * Adds a nullable callAvailability text column to users, and rows from before this step read NULL
 * in it.
 */
package com.galvivan.live.database;

import androidx.annotation.NonNull;

class Migration28To29 extends t3.b_2 {
    public Migration28To29() {
        super(28, 29);
    }

    @Override
    public void a(@NonNull w3.i_2 database) {
        database.t("ALTER TABLE `users` ADD COLUMN `callAvailability` TEXT DEFAULT NULL");
    }
}
