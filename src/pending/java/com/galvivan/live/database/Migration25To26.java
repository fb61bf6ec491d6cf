/*
 * Adds sendingOrDownloadingProgress to messages as NOT NULL with default -1, so every existing
 * message row starts at -1.
 */
package com.galvivan.live.database;

import androidx.annotation.NonNull;

class Migration25To26 extends t3.b_2 {
    public Migration25To26() {
        super(25, 26);
    }

    @Override
    public void a(@NonNull w3.i_2 database) {
        database.t("ALTER TABLE `messages` ADD COLUMN `sendingOrDownloadingProgress` INTEGER NOT NULL DEFAULT -1");
    }
}
