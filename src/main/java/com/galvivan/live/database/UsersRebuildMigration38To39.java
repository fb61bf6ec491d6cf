/*
 * Rebuilds users from a declared column list. Every row is copied into _new_users by matching
 * column names, then the old table is dropped, the copy is renamed into its place, and
 * followUpCallback is called on the same database. Unlike the chats rebuilds, no CREATE INDEX
 * follows, so the new table has only what its definition gives it, the phoneNumber primary key.
 * The order matters: the copy needs both tables to exist, and the rename needs the name users to
 * be free.
 */
package com.galvivan.live.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Each instance owns its own followUpCallback. a does all its work on the handle it is given and
 * keeps no other state.
 */
class UsersRebuildMigration38To39 extends Migration {
    private final AutoMigrationSpec followUpCallback = new AppDatabase.NoOpCallbackE();

    public UsersRebuildMigration38To39() {
        // Starts at 38, after translatedText was added to messages, and leaves 39 as the start of
        // the billing columns step.
        super(38, 39);
    }


    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // phoneNumber is the NOT NULL primary key while id may be NULL, so two old rows sharing a
        // phoneNumber would stop the copy with a uniqueness error. Columns that earlier ALTERs
        // added, such as interactions, autoMessageBot and isFollowingYou, are declared here so
        // their values carry over.
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_users` (`phoneNumber` TEXT NOT NULL, `id` TEXT, `name` TEXT, `gender` INTEGER NOT NULL, `birthDate` TEXT, `occupation` TEXT, `education` INTEGER NOT NULL, `relationship` INTEGER NOT NULL, `reactionType` INTEGER NOT NULL, `aboutMe` TEXT, `myMotto` TEXT, `picture` TEXT, `badges` TEXT, `altPicture` TEXT, `internationalFormat` TEXT, `dateCreated` INTEGER, `_counters` TEXT, `tags` TEXT, `_myBlocks` TEXT, `hashTags` TEXT, `userTags` TEXT, `myContacts` TEXT, `distance` REAL, `distanceText` TEXT, `uniqueId` TEXT, `isOnline` INTEGER NOT NULL, `isVisible` INTEGER NOT NULL, `isAdmin` INTEGER NOT NULL, `isReported` INTEGER NOT NULL, `hideDistance` INTEGER NOT NULL, `status` INTEGER NOT NULL, `extraFlags` TEXT, `affId` TEXT, `isCompanyAuthorized` INTEGER NOT NULL, `homepage` TEXT, `branches` TEXT, `companyType` INTEGER NOT NULL, `showPaypal` INTEGER, `companyLocation` TEXT, `address` TEXT, `type` INTEGER, `connected` INTEGER NOT NULL, `userCompany` TEXT, `publicGroupsIManage` TEXT, `myPublicGroups` TEXT, `myPrivateGroups` TEXT, `blockedFrom` TEXT, `interactions` TEXT, `state` TEXT, `originalPhone` TEXT, `isNew` INTEGER NOT NULL, `groupColor` INTEGER NOT NULL, `isDivider` INTEGER NOT NULL, `lastOnline` TEXT, `connection` TEXT, `followingDates` TEXT, `followersCount` INTEGER NOT NULL, `notifyWhenTagsLive` INTEGER NOT NULL, `isFollowingYou` INTEGER NOT NULL DEFAULT 0, `favTags` TEXT, `broadcasterStatus` INTEGER NOT NULL, `broadcasterStage` INTEGER NOT NULL, `viewerStage` INTEGER NOT NULL, `incomeCredits` INTEGER NOT NULL, `privacy` TEXT, `bonusCredits` INTEGER NOT NULL, `refShare` REAL NOT NULL, `isLive` INTEGER NOT NULL, `additional` TEXT, `credit` TEXT, `favGifts` TEXT, `agentData` TEXT, `lastSeen` TEXT, `viewerStatuses` TEXT, `patronStatus` TEXT, `donationUser` TEXT, `hasDonated` INTEGER NOT NULL, `isFresh` INTEGER NOT NULL, `wantsToReceiveTruffles` INTEGER NOT NULL, `uploadContentApprovedStatus` INTEGER, `donatedToCharities` TEXT, `viewerTalentLevelStatus` TEXT, `userName` TEXT, `ppmSetting` TEXT, `deviceOS` TEXT DEFAULT '0', `isTalent` INTEGER NOT NULL DEFAULT 0, `callAvailability` TEXT, `autoMessageBot` TEXT DEFAULT NULL, `hasViewerRoulettes` INTEGER NOT NULL DEFAULT 0, `hasBroadcasterRoulettes` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`phoneNumber`))");
        // Every column is named in both lists, so the DEFAULTs declared above never apply during
        // this copy. An old row with NULL in deviceOS stays NULL rather than becoming '0'. A NULL
        // in any NOT NULL column, such as gender, stops the insert. Any listed column missing from
        // the old users table makes the SELECT fail.
        database.execSQL("INSERT INTO `_new_users` (`phoneNumber`,`id`,`name`,`gender`,`birthDate`,`occupation`,`education`,`relationship`,`reactionType`,`aboutMe`,`myMotto`,`picture`,`badges`,`altPicture`,`internationalFormat`,`dateCreated`,`_counters`,`tags`,`_myBlocks`,`hashTags`,`userTags`,`myContacts`,`distance`,`distanceText`,`uniqueId`,`isOnline`,`isVisible`,`isAdmin`,`isReported`,`hideDistance`,`status`,`extraFlags`,`affId`,`isCompanyAuthorized`,`homepage`,`branches`,`companyType`,`showPaypal`,`companyLocation`,`address`,`type`,`connected`,`userCompany`,`publicGroupsIManage`,`myPublicGroups`,`myPrivateGroups`,`blockedFrom`,`interactions`,`state`,`originalPhone`,`isNew`,`groupColor`,`isDivider`,`lastOnline`,`connection`,`followingDates`,`followersCount`,`notifyWhenTagsLive`,`isFollowingYou`,`favTags`,`broadcasterStatus`,`broadcasterStage`,`viewerStage`,`incomeCredits`,`privacy`,`bonusCredits`,`refShare`,`isLive`,`additional`,`credit`,`favGifts`,`agentData`,`lastSeen`,`viewerStatuses`,`patronStatus`,`donationUser`,`hasDonated`,`isFresh`,`wantsToReceiveTruffles`,`uploadContentApprovedStatus`,`donatedToCharities`,`viewerTalentLevelStatus`,`userName`,`ppmSetting`,`deviceOS`,`isTalent`,`callAvailability`,`autoMessageBot`,`hasViewerRoulettes`,`hasBroadcasterRoulettes`) SELECT `phoneNumber`,`id`,`name`,`gender`,`birthDate`,`occupation`,`education`,`relationship`,`reactionType`,`aboutMe`,`myMotto`,`picture`,`badges`,`altPicture`,`internationalFormat`,`dateCreated`,`_counters`,`tags`,`_myBlocks`,`hashTags`,`userTags`,`myContacts`,`distance`,`distanceText`,`uniqueId`,`isOnline`,`isVisible`,`isAdmin`,`isReported`,`hideDistance`,`status`,`extraFlags`,`affId`,`isCompanyAuthorized`,`homepage`,`branches`,`companyType`,`showPaypal`,`companyLocation`,`address`,`type`,`connected`,`userCompany`,`publicGroupsIManage`,`myPublicGroups`,`myPrivateGroups`,`blockedFrom`,`interactions`,`state`,`originalPhone`,`isNew`,`groupColor`,`isDivider`,`lastOnline`,`connection`,`followingDates`,`followersCount`,`notifyWhenTagsLive`,`isFollowingYou`,`favTags`,`broadcasterStatus`,`broadcasterStage`,`viewerStage`,`incomeCredits`,`privacy`,`bonusCredits`,`refShare`,`isLive`,`additional`,`credit`,`favGifts`,`agentData`,`lastSeen`,`viewerStatuses`,`patronStatus`,`donationUser`,`hasDonated`,`isFresh`,`wantsToReceiveTruffles`,`uploadContentApprovedStatus`,`donatedToCharities`,`viewerTalentLevelStatus`,`userName`,`ppmSetting`,`deviceOS`,`isTalent`,`callAvailability`,`autoMessageBot`,`hasViewerRoulettes`,`hasBroadcasterRoulettes` FROM `users`");
        // Drops the old table only after the copy has finished, which frees the name users for the
        // rename below.
        database.execSQL("DROP TABLE `users`");
        // From here on, users has exactly the columns declared in the CREATE statement above.
        database.execSQL("ALTER TABLE `_new_users` RENAME TO `users`");
        // Runs once, after the rename, so it works on the final users table.
        followUpCallback.onPostMigrate(database);
    }
}
