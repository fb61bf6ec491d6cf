/*
 * Adds an extra column to chats and then rebuilds chats by copy-and-swap. It creates _new_chats,
 * copies rows across by name, drops the old table, renames the copy, recreates the dateUpdated
 * index and finally calls chatsCallback.onPostMigrate on the same handle. Each statement relies on the one
 * before it: the copy needs both tables present, the rename needs the old name free, and the index
 * needs the final table name. A failure in any statement stops the later ones from running.
 */
package com.galvivan.live.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration26To27 extends Migration {
    public Migration26To27() {
        super(26, 27);
    }

    /**
     * Created with the step and called once per run of migrate, after the swap.
     */
    private final AutoMigrationSpec chatsCallback = new AppDatabase.ChatsRebuildCallback();


    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // After this statement, both the old chats table and the new one define an extra column.
        database.execSQL("ALTER TABLE `chats` ADD COLUMN `extra` TEXT DEFAULT NULL");

        // isApprovalRequired and hadPPMCall keep DEFAULT 0, as when the 17-to-18 step added them.
        // Every other NOT NULL column has no default, so later inserts must supply a value for it.
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_chats` (`id` TEXT NOT NULL, `name` TEXT, `picture` TEXT, `type` INTEGER NOT NULL, `owner` TEXT, `ownerName` TEXT, `dateCreated` INTEGER, `dateUpdated` INTEGER, `status` INTEGER NOT NULL, `parentChannel` TEXT, `messageRequest` TEXT, `counters` TEXT, `mute` TEXT, `isMuted` INTEGER NOT NULL, `muteEmoticonReplies` INTEGER NOT NULL, `lastInputText` TEXT, `admins` TEXT, `phones` TEXT, `sentCallRequest` TEXT, `tags` TEXT, `description` TEXT, `shareUrl` TEXT, `lastSeen` INTEGER, `localImage` TEXT, `lastMessageId` TEXT, `lastMessageReadDate` TEXT, `unreadMessages` INTEGER NOT NULL, `isSentCallRequest` INTEGER NOT NULL, `showReceivedCallRequest` INTEGER NOT NULL, `availableColors` TEXT, `usedColors` TEXT, `dictionary` TEXT, `isOnline` INTEGER NOT NULL, `isHidden` INTEGER NOT NULL, `isChannel` INTEGER NOT NULL, `isHistoryVisible` INTEGER NOT NULL, `isApprovalRequired` INTEGER NOT NULL DEFAULT 0, `blocked` TEXT, `pinnedMessage` TEXT, `extra` TEXT, `totalTrufflesSent` REAL NOT NULL, `totalTipsSent` REAL NOT NULL, `totalGiftsSent` REAL NOT NULL, `newTruffles` REAL NOT NULL, `isLiveGroupDefault` INTEGER NOT NULL, `peopleWhoSentTruffles` TEXT, `chatPackage` TEXT, `payersExpiryDate` TEXT, `tempChatPackage` TEXT, `isSignUpGroups` INTEGER NOT NULL, `isRemoved` INTEGER NOT NULL, `ppmSession` TEXT, `hadPPMCall` INTEGER NOT NULL DEFAULT 0, `desiredPackageForPPM` TEXT, PRIMARY KEY(`id`))");
        // extra is absent from both column lists, so each copied row gets NULL for extra, the same
        // value the ALTER above had just given it. Old chats columns not named here disappear with
        // the dropped table. A NULL in a column that is now NOT NULL, such as type or
        // unreadMessages, makes the insert fail.
        database.execSQL("INSERT INTO `_new_chats` (`id`,`name`,`picture`,`type`,`owner`,`ownerName`,`dateCreated`,`dateUpdated`,`status`,`parentChannel`,`messageRequest`,`counters`,`mute`,`isMuted`,`muteEmoticonReplies`,`lastInputText`,`admins`,`phones`,`sentCallRequest`,`tags`,`description`,`shareUrl`,`lastSeen`,`localImage`,`lastMessageId`,`lastMessageReadDate`,`unreadMessages`,`isSentCallRequest`,`showReceivedCallRequest`,`availableColors`,`usedColors`,`dictionary`,`isOnline`,`isHidden`,`isChannel`,`isHistoryVisible`,`isApprovalRequired`,`blocked`,`pinnedMessage`,`totalTrufflesSent`,`totalTipsSent`,`totalGiftsSent`,`newTruffles`,`isLiveGroupDefault`,`peopleWhoSentTruffles`,`chatPackage`,`payersExpiryDate`,`tempChatPackage`,`isSignUpGroups`,`isRemoved`,`ppmSession`,`hadPPMCall`,`desiredPackageForPPM`) SELECT `id`,`name`,`picture`,`type`,`owner`,`ownerName`,`dateCreated`,`dateUpdated`,`status`,`parentChannel`,`messageRequest`,`counters`,`mute`,`isMuted`,`muteEmoticonReplies`,`lastInputText`,`admins`,`phones`,`sentCallRequest`,`tags`,`description`,`shareUrl`,`lastSeen`,`localImage`,`lastMessageId`,`lastMessageReadDate`,`unreadMessages`,`isSentCallRequest`,`showReceivedCallRequest`,`availableColors`,`usedColors`,`dictionary`,`isOnline`,`isHidden`,`isChannel`,`isHistoryVisible`,`isApprovalRequired`,`blocked`,`pinnedMessage`,`totalTrufflesSent`,`totalTipsSent`,`totalGiftsSent`,`newTruffles`,`isLiveGroupDefault`,`peopleWhoSentTruffles`,`chatPackage`,`payersExpiryDate`,`tempChatPackage`,`isSignUpGroups`,`isRemoved`,`ppmSession`,`hadPPMCall`,`desiredPackageForPPM` FROM `chats`");
        database.execSQL("DROP TABLE `chats`");
        database.execSQL("ALTER TABLE `_new_chats` RENAME TO `chats`");
        // The dateUpdated index was dropped with the old table and is built again on the renamed
        // one.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_chats_dateUpdated` ON `chats` (`dateUpdated`)");

        // This call runs only after chats has its final columns and index.
        chatsCallback.onPostMigrate(database);
    }
}
