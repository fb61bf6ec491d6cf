/*
 * Adds isTalent to users and three columns to settings. All four are NOT NULL, so each carries a
 * default: 0 for the three INTEGER flags, and a text default for ignoreCountries, which existing
 * rows take on.
 */
package com.galvivan.live.database;

import androidx.annotation.NonNull;

class Migration21To22 extends t3.b_2 {
    public Migration21To22() {
        super(21, 22);
    }

    @Override
    public void a(@NonNull w3.i_2 database) {
        database.t("ALTER TABLE `users` ADD COLUMN `isTalent` INTEGER NOT NULL DEFAULT 0");
        database.t("ALTER TABLE `settings` ADD COLUMN `acceptIncomingCalls` INTEGER NOT NULL DEFAULT 0");
        database.t("ALTER TABLE `settings` ADD COLUMN `showMyViewerLevel` INTEGER NOT NULL DEFAULT 0");
        database.t("ALTER TABLE `settings` ADD COLUMN `ignoreCountries` TEXT NOT NULL DEFAULT ''");
    }
}
