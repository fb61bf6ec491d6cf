/*
 * Adds includeAllFollowers to chats as NOT NULL with default 0, a value every existing chat row
 * takes on.
 */
package com.galvivan.live.database;

import androidx.annotation.NonNull;

class Migration29To30 extends t3.b_2 {
    public Migration29To30() {
        super(29, 30);
    }

    @Override
    public void a(@NonNull w3.i_2 database) {
        database.t("ALTER TABLE `chats` ADD COLUMN `includeAllFollowers` INTEGER NOT NULL DEFAULT 0");
    }
}
