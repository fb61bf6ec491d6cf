/*
 * Adds two INTEGER flags to users, hasViewerRoulettes and hasBroadcasterRoulettes. Each is NOT
 * NULL with default 0, so all existing user rows start with both set to 0.
 */
package com.galvivan.live.database;

import androidx.annotation.NonNull;

class Migration31To32 extends t3.b_2 {
    public Migration31To32() {
        super(31, 32);
    }

    @Override
    public void a(@NonNull w3.i_2 database) {
        database.t("ALTER TABLE `users` ADD COLUMN `hasViewerRoulettes` INTEGER NOT NULL DEFAULT 0");
        database.t("ALTER TABLE `users` ADD COLUMN `hasBroadcasterRoulettes` INTEGER NOT NULL DEFAULT 0");
    }
}
