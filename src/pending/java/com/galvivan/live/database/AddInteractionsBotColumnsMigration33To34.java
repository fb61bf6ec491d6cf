/*
 * Adds two nullable text columns to users and an integer flag to chats, leaving every existing row
 * in place.
 */
package com.galvivan.live.database;

import androidx.annotation.NonNull;
import t3.b_2;
import w3.i_2;

class AddInteractionsBotColumnsMigration33To34 extends b_2 {

    public AddInteractionsBotColumnsMigration33To34() {
        super(33, 34);
    }


    @Override
    public void a(@NonNull i_2 database) {
        database.t("ALTER TABLE `users` ADD COLUMN `interactions` TEXT DEFAULT NULL");
        database.t("ALTER TABLE `users` ADD COLUMN `autoMessageBot` TEXT DEFAULT NULL");
        // A NOT NULL column added to a table that already has rows needs a non-null DEFAULT, so
        // existing chats get 0.
        database.t("ALTER TABLE `chats` ADD COLUMN `includeAllPayers` INTEGER NOT NULL DEFAULT 0");
    }
}
