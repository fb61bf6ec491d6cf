/*
 * Adds a nullable acceptedCallRequests text column to chats, so existing rows read NULL there
 * until they are written.
 */
package com.galvivan.live.database;

import androidx.annotation.NonNull;

class Migration30To31 extends t3.b_2 {
    public Migration30To31() {
        super(30, 31);
    }

    @Override
    public void a(@NonNull w3.i_2 database) {
        database.t("ALTER TABLE `chats` ADD COLUMN `acceptedCallRequests` TEXT DEFAULT NULL");
    }
}
