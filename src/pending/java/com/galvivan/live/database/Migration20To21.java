/*
 * Adds a nullable _counters text column to users, so rows that exist before this step read NULL in
 * it.
 */
package com.galvivan.live.database;

import androidx.annotation.NonNull;

class Migration20To21 extends t3.b_2 {
    public Migration20To21() {
        super(20, 21);
    }

    @Override
    public void a(@NonNull w3.i_2 database) {
        database.t("ALTER TABLE `users` ADD COLUMN `_counters` TEXT DEFAULT NULL");
    }
}
