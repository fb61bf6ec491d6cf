/*
 * Adds a nullable translatedText column to messages, so existing message rows start with NULL
 * there.
 */
package com.galvivan.live.database;

import androidx.annotation.NonNull;
import t3.b_2;
import w3.i_2;

class AddTranslatedTextMigration37To38 extends b_2 {

    public AddTranslatedTextMigration37To38() {
        super(37, 38);
    }


    @Override
    public void a(@NonNull i_2 database) {
        database.t("ALTER TABLE `messages` ADD COLUMN `translatedText` TEXT DEFAULT NULL");
    }
}
