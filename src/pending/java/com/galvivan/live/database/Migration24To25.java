/*
 * Adds a nullable peopleWhoSentTruffles text column to chats, and existing chat rows read NULL in
 * it.
 */
package com.galvivan.live.database;

import androidx.annotation.NonNull;

class Migration24To25 extends t3.b_2 {
    public Migration24To25() {
        super(24, 25);
    }

    @Override
    public void a(@NonNull w3.i_2 database) {
        database.t("ALTER TABLE `chats` ADD COLUMN `peopleWhoSentTruffles` TEXT DEFAULT NULL");
    }
}
