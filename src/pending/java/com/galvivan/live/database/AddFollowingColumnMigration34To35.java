/*
 * Adds isFollowingYou to users. Because it is NOT NULL with DEFAULT 0, every existing row reads 0.
 */
package com.galvivan.live.database;

import androidx.annotation.NonNull;
import t3.b_2;
import w3.i_2;

class AddFollowingColumnMigration34To35 extends b_2 {

    public AddFollowingColumnMigration34To35() {
        super(34, 35);
    }


    @Override
    public void a(@NonNull i_2 database) {
        database.t("ALTER TABLE `users` ADD COLUMN `isFollowingYou` INTEGER NOT NULL DEFAULT 0");
    }
}
