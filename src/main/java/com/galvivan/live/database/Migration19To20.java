/*
 * Rebuilds messages by copy-and-swap. It creates a new table with the wanted definitions, copies
 * every row across, drops the old table, renames the copy, recreates the dateCreated index and
 * then calls messagesCallback.onPostMigrate on the same handle. SQLite's ALTER TABLE cannot change an existing
 * column's constraints, which is why the table is replaced. The order matters: the rename needs
 * the old name free, and the index needs the final name.
 */
package com.galvivan.live.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration19To20 extends Migration {
    public Migration19To20() {
        super(19, 20);
    }

    /**
     * Created with the step and called only at the end of migrate, once messages has its new shape.
     */
    private final AutoMigrationSpec messagesCallback = new AppDatabase.MessagesRebuildCallback();

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_messages` (`messageId` TEXT NOT NULL, `text` TEXT, `type` INTEGER NOT NULL, `chatId` TEXT, `sender` TEXT, `state` INTEGER NOT NULL, `filePath` TEXT, `url` TEXT, `dateCreated` INTEGER, `internationalFormat` TEXT, `viewed` TEXT, `messageDownloadState` INTEGER NOT NULL, `destroySeconds` INTEGER NOT NULL, `extra` TEXT, `isAlreadyApproved` INTEGER NOT NULL, `originMessageId` TEXT, `forwardedMessageId` TEXT, `reaction` TEXT, `badge` INTEGER NOT NULL, `senderScreenName` TEXT, `status` INTEGER NOT NULL, `repliedMessageId` TEXT, `isHighlighted` INTEGER NOT NULL, `totalTrufflesSent` REAL NOT NULL, `totalTipsSent` REAL NOT NULL, `totalGiftsSent` REAL NOT NULL, `didISendTruffles` INTEGER NOT NULL, `numUsersSentTruffles` INTEGER NOT NULL, `lastSentTrufflesDate` INTEGER, `preview` TEXT, `counters` TEXT, `uncoverCost` INTEGER NOT NULL, `repliedMessage` TEXT, PRIMARY KEY(`messageId`))");
        // Rows are copied by column name. Any old messages column left out of this list is lost at
        // the DROP. A NULL in an old row for a column that is now NOT NULL, such as type or badge,
        // makes the insert fail and stops the step.
        database.execSQL("INSERT INTO `_new_messages` (`messageId`,`text`,`type`,`chatId`,`sender`,`state`,`filePath`,`url`,`dateCreated`,`internationalFormat`,`viewed`,`messageDownloadState`,`destroySeconds`,`extra`,`isAlreadyApproved`,`originMessageId`,`forwardedMessageId`,`reaction`,`badge`,`senderScreenName`,`status`,`repliedMessageId`,`isHighlighted`,`totalTrufflesSent`,`totalTipsSent`,`totalGiftsSent`,`didISendTruffles`,`numUsersSentTruffles`,`lastSentTrufflesDate`,`preview`,`counters`,`uncoverCost`,`repliedMessage`) SELECT `messageId`,`text`,`type`,`chatId`,`sender`,`state`,`filePath`,`url`,`dateCreated`,`internationalFormat`,`viewed`,`messageDownloadState`,`destroySeconds`,`extra`,`isAlreadyApproved`,`originMessageId`,`forwardedMessageId`,`reaction`,`badge`,`senderScreenName`,`status`,`repliedMessageId`,`isHighlighted`,`totalTrufflesSent`,`totalTipsSent`,`totalGiftsSent`,`didISendTruffles`,`numUsersSentTruffles`,`lastSentTrufflesDate`,`preview`,`counters`,`uncoverCost`,`repliedMessage` FROM `messages`");
        database.execSQL("DROP TABLE `messages`");
        database.execSQL("ALTER TABLE `_new_messages` RENAME TO `messages`");
        // In SQLite, indexes are dropped together with their table, so the dateCreated index must
        // be created again on the renamed table.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_messages_dateCreated` ON `messages` (`dateCreated`)");

        // This call runs last, against the finished messages table.
        messagesCallback.onPostMigrate(database);
    }
}
