/*
 * Adds deletedForMe to messages as a nullable INTEGER, so earlier rows read NULL there rather than
 * 0.
 */
package com.galvivan.live.database;

import androidx.annotation.NonNull;

class Migration27To28 extends t3.b_2 {
    public Migration27To28() {
        super(27, 28);
    }

    @Override
    public void a(@NonNull w3.i_2 database) {
        database.t("ALTER TABLE `messages` ADD COLUMN `deletedForMe` INTEGER DEFAULT NULL");
    }
}
