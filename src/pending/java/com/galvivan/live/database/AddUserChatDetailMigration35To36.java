/*
 * Adds a nullable userChatDetail text column to chats. Existing rows read NULL there until they
 * are written.
 */
package com.galvivan.live.database;

import androidx.annotation.NonNull;
import t3.b_2;
import w3.i_2;

class AddUserChatDetailMigration35To36 extends b_2 {

    public AddUserChatDetailMigration35To36() {
        super(35, 36);
    }


    @Override
    public void a(@NonNull i_2 database) {
        database.t("ALTER TABLE `chats` ADD COLUMN `userChatDetail` TEXT DEFAULT NULL");
    }
}
