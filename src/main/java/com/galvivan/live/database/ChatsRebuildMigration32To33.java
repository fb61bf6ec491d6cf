/*
 * Swaps the chats table for a freshly built copy in which the old acceptedCallRequests values end
 * up under acceptedCallRequest. migrate creates _new_chats, copies every row across, drops the old
 * table, renames the copy into its place, restores the dateUpdated index, and finally hands the
 * same database to followUpCallback. The order cannot change: the copy needs both tables to exist
 * at once, and the rename needs the name chats to be free.
 */
package com.galvivan.live.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Rebuilds the chats table, copying the old "acceptedCallRequests" column into "acceptedCallRequest".
 */
class ChatsRebuildMigration32To33 extends Migration {
    /**
     * Built with the instance and called once, as the last step of migrate, after the table and its
     * index are in their final form.
     */
    private final AutoMigrationSpec followUpCallback = new AppDatabase.NoOpCallbackD();

    public ChatsRebuildMigration32To33() {
        // The 32 and 33 given to the superclass match the class name and chain into the next step,
        // which starts at 33.
        super(32, 33);
    }


    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // The copy below fails for any old row holding NULL in a NOT NULL column such as type or
        // status, because an explicit NULL is not replaced by a DEFAULT.
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_chats` (`id` TEXT NOT NULL, `name` TEXT, `picture` TEXT, `type` INTEGER NOT NULL, `owner` TEXT, `ownerName` TEXT, `dateCreated` INTEGER, `dateUpdated` INTEGER, `status` INTEGER NOT NULL, `parentChannel` TEXT, `messageRequest` TEXT, `counters` TEXT, `mute` TEXT, `isMuted` INTEGER NOT NULL, `muteEmoticonReplies` INTEGER NOT NULL, `lastInputText` TEXT, `admins` TEXT, `phones` TEXT, `sentCallRequest` TEXT, `tags` TEXT, `description` TEXT, `shareUrl` TEXT, `lastSeen` INTEGER, `localImage` TEXT, `lastMessageId` TEXT, `lastMessageReadDate` TEXT, `unreadMessages` INTEGER NOT NULL, `isSentCallRequest` INTEGER NOT NULL, `showReceivedCallRequest` INTEGER NOT NULL, `availableColors` TEXT, `usedColors` TEXT, `dictionary` TEXT, `isOnline` INTEGER NOT NULL, `isHidden` INTEGER NOT NULL, `isChannel` INTEGER NOT NULL, `isHistoryVisible` INTEGER NOT NULL, `isApprovalRequired` INTEGER NOT NULL DEFAULT 0, `blocked` TEXT, `pinnedMessage` TEXT, `extra` TEXT, `totalTrufflesSent` REAL NOT NULL, `totalTipsSent` REAL NOT NULL, `totalGiftsSent` REAL NOT NULL, `newTruffles` REAL NOT NULL, `isLiveGroupDefault` INTEGER NOT NULL, `peopleWhoSentTruffles` TEXT, `chatPackage` TEXT, `payersExpiryDate` TEXT, `tempChatPackage` TEXT, `isSignUpGroups` INTEGER NOT NULL, `isRemoved` INTEGER NOT NULL, `ppmSession` TEXT, `hadPPMCall` INTEGER NOT NULL DEFAULT 0, `desiredPackageForPPM` TEXT, `includeAllFollowers` INTEGER NOT NULL DEFAULT 0, `acceptedCallRequest` TEXT, PRIMARY KEY(`id`))");
        // Values pair with target columns by position, not by name: the last SELECT item,
        // acceptedCallRequests, lands in the last target, acceptedCallRequest, and every other
        // column keeps its own name. The SELECT fails if the old chats lacks any listed column.
        database.execSQL("INSERT INTO `_new_chats` (`id`,`name`,`picture`,`type`,`owner`,`ownerName`,`dateCreated`,`dateUpdated`,`status`,`parentChannel`,`messageRequest`,`counters`,`mute`,`isMuted`,`muteEmoticonReplies`,`lastInputText`,`admins`,`phones`,`sentCallRequest`,`tags`,`description`,`shareUrl`,`lastSeen`,`localImage`,`lastMessageId`,`lastMessageReadDate`,`unreadMessages`,`isSentCallRequest`,`showReceivedCallRequest`,`availableColors`,`usedColors`,`dictionary`,`isOnline`,`isHidden`,`isChannel`,`isHistoryVisible`,`isApprovalRequired`,`blocked`,`pinnedMessage`,`extra`,`totalTrufflesSent`,`totalTipsSent`,`totalGiftsSent`,`newTruffles`,`isLiveGroupDefault`,`peopleWhoSentTruffles`,`chatPackage`,`payersExpiryDate`,`tempChatPackage`,`isSignUpGroups`,`isRemoved`,`ppmSession`,`hadPPMCall`,`desiredPackageForPPM`,`includeAllFollowers`,`acceptedCallRequest`) SELECT `id`,`name`,`picture`,`type`,`owner`,`ownerName`,`dateCreated`,`dateUpdated`,`status`,`parentChannel`,`messageRequest`,`counters`,`mute`,`isMuted`,`muteEmoticonReplies`,`lastInputText`,`admins`,`phones`,`sentCallRequest`,`tags`,`description`,`shareUrl`,`lastSeen`,`localImage`,`lastMessageId`,`lastMessageReadDate`,`unreadMessages`,`isSentCallRequest`,`showReceivedCallRequest`,`availableColors`,`usedColors`,`dictionary`,`isOnline`,`isHidden`,`isChannel`,`isHistoryVisible`,`isApprovalRequired`,`blocked`,`pinnedMessage`,`extra`,`totalTrufflesSent`,`totalTipsSent`,`totalGiftsSent`,`newTruffles`,`isLiveGroupDefault`,`peopleWhoSentTruffles`,`chatPackage`,`payersExpiryDate`,`tempChatPackage`,`isSignUpGroups`,`isRemoved`,`ppmSession`,`hadPPMCall`,`desiredPackageForPPM`,`includeAllFollowers`,`acceptedCallRequests` FROM `chats`");
        // Dropping the old table first frees the name chats for the rename, and removes that
        // table's indexes along with it.
        database.execSQL("DROP TABLE `chats`");
        database.execSQL("ALTER TABLE `_new_chats` RENAME TO `chats`");
        // Puts back the dateUpdated index that went away with the dropped table.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_chats_dateUpdated` ON `chats` (`dateUpdated`)");
        // Runs last, so it sees the final chats table and its index.
        followUpCallback.onPostMigrate(database);
    }
}
