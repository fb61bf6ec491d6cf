/*
 * Recreates chats from an explicit column list and moves its rows into the new table by matching
 * names, so each value stays in its column. The flow is the same as the 32-to-33 rebuild: build
 * _new_chats, copy, drop the old table, rename the copy, restore the dateUpdated index, then call
 * followUpCallback on the same database. Here both lists read acceptedCallRequest.
 * includeAllPayers, which the 33-to-34 ALTER appended at the end, now sits just before it in the
 * declared order.
 */
package com.galvivan.live.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Rebuilds the chats table with its current columns.
 */
class ChatsRebuildMigration36To37 extends Migration {
    /**
     * Uses a different callback class from the one in the 32-to-33 rebuild. It is called once,
     * after the index statement.
     */
    private final AutoMigrationSpec followUpCallback = new AppDatabase.NoOpCallbackC();

    public ChatsRebuildMigration36To37() {
        // Starts at 36, when the userChatDetail column added by the previous step already exists.
        super(36, 37);
    }


    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // Only the columns declared here survive. userChatDetail, added by the 35-to-36 step, is
        // not among them, so its values go away with the old table.
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_chats` (`id` TEXT NOT NULL, `name` TEXT, `picture` TEXT, `type` INTEGER NOT NULL, `owner` TEXT, `ownerName` TEXT, `dateCreated` INTEGER, `dateUpdated` INTEGER, `status` INTEGER NOT NULL, `parentChannel` TEXT, `messageRequest` TEXT, `counters` TEXT, `mute` TEXT, `isMuted` INTEGER NOT NULL, `muteEmoticonReplies` INTEGER NOT NULL, `lastInputText` TEXT, `admins` TEXT, `phones` TEXT, `sentCallRequest` TEXT, `tags` TEXT, `description` TEXT, `shareUrl` TEXT, `lastSeen` INTEGER, `localImage` TEXT, `lastMessageId` TEXT, `lastMessageReadDate` TEXT, `unreadMessages` INTEGER NOT NULL, `isSentCallRequest` INTEGER NOT NULL, `showReceivedCallRequest` INTEGER NOT NULL, `availableColors` TEXT, `usedColors` TEXT, `dictionary` TEXT, `isOnline` INTEGER NOT NULL, `isHidden` INTEGER NOT NULL, `isChannel` INTEGER NOT NULL, `isHistoryVisible` INTEGER NOT NULL, `isApprovalRequired` INTEGER NOT NULL DEFAULT 0, `blocked` TEXT, `pinnedMessage` TEXT, `extra` TEXT, `totalTrufflesSent` REAL NOT NULL, `totalTipsSent` REAL NOT NULL, `totalGiftsSent` REAL NOT NULL, `newTruffles` REAL NOT NULL, `isLiveGroupDefault` INTEGER NOT NULL, `peopleWhoSentTruffles` TEXT, `chatPackage` TEXT, `payersExpiryDate` TEXT, `tempChatPackage` TEXT, `isSignUpGroups` INTEGER NOT NULL, `isRemoved` INTEGER NOT NULL, `ppmSession` TEXT, `hadPPMCall` INTEGER NOT NULL DEFAULT 0, `desiredPackageForPPM` TEXT, `includeAllFollowers` INTEGER NOT NULL DEFAULT 0, `includeAllPayers` INTEGER NOT NULL DEFAULT 0, `acceptedCallRequest` TEXT, PRIMARY KEY(`id`))");
        // Source and target lists are identical, so every value lands in the column with the same
        // name. A NULL read from the old table into a NOT NULL column such as isMuted stops the
        // insert.
        database.execSQL("INSERT INTO `_new_chats` (`id`,`name`,`picture`,`type`,`owner`,`ownerName`,`dateCreated`,`dateUpdated`,`status`,`parentChannel`,`messageRequest`,`counters`,`mute`,`isMuted`,`muteEmoticonReplies`,`lastInputText`,`admins`,`phones`,`sentCallRequest`,`tags`,`description`,`shareUrl`,`lastSeen`,`localImage`,`lastMessageId`,`lastMessageReadDate`,`unreadMessages`,`isSentCallRequest`,`showReceivedCallRequest`,`availableColors`,`usedColors`,`dictionary`,`isOnline`,`isHidden`,`isChannel`,`isHistoryVisible`,`isApprovalRequired`,`blocked`,`pinnedMessage`,`extra`,`totalTrufflesSent`,`totalTipsSent`,`totalGiftsSent`,`newTruffles`,`isLiveGroupDefault`,`peopleWhoSentTruffles`,`chatPackage`,`payersExpiryDate`,`tempChatPackage`,`isSignUpGroups`,`isRemoved`,`ppmSession`,`hadPPMCall`,`desiredPackageForPPM`,`includeAllFollowers`,`includeAllPayers`,`acceptedCallRequest`) SELECT `id`,`name`,`picture`,`type`,`owner`,`ownerName`,`dateCreated`,`dateUpdated`,`status`,`parentChannel`,`messageRequest`,`counters`,`mute`,`isMuted`,`muteEmoticonReplies`,`lastInputText`,`admins`,`phones`,`sentCallRequest`,`tags`,`description`,`shareUrl`,`lastSeen`,`localImage`,`lastMessageId`,`lastMessageReadDate`,`unreadMessages`,`isSentCallRequest`,`showReceivedCallRequest`,`availableColors`,`usedColors`,`dictionary`,`isOnline`,`isHidden`,`isChannel`,`isHistoryVisible`,`isApprovalRequired`,`blocked`,`pinnedMessage`,`extra`,`totalTrufflesSent`,`totalTipsSent`,`totalGiftsSent`,`newTruffles`,`isLiveGroupDefault`,`peopleWhoSentTruffles`,`chatPackage`,`payersExpiryDate`,`tempChatPackage`,`isSignUpGroups`,`isRemoved`,`ppmSession`,`hadPPMCall`,`desiredPackageForPPM`,`includeAllFollowers`,`includeAllPayers`,`acceptedCallRequest` FROM `chats`");
        // Must come before the rename, which would otherwise clash with the existing name chats.
        database.execSQL("DROP TABLE `chats`");
        database.execSQL("ALTER TABLE `_new_chats` RENAME TO `chats`");
        // Indexes are dropped with their table, so the dateUpdated index is rebuilt on the renamed
        // one.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_chats_dateUpdated` ON `chats` (`dateUpdated`)");
        // Called last, once chats and its index are final.
        followUpCallback.onPostMigrate(database);
    }
}
