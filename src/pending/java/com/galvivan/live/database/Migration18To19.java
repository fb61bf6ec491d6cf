/*
 * Adds a nullable parentChannel text column to chats, so existing rows read NULL there until they
 * are written.
 */
package com.galvivan.live.database;

import androidx.annotation.NonNull;

class Migration18To19 extends t3.b_2 {
    public Migration18To19() {
        super(18, 19);
    }

    @Override
    public void a(@NonNull w3.i_2 database) {
        database.t("ALTER TABLE `chats` ADD COLUMN `parentChannel` TEXT DEFAULT NULL");
    }
}
