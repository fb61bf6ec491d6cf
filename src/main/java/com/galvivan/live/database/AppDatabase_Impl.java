/*
 * Implements the Room database for six tables (users, chatUsers, chats, settings, chatUserColors,
 * messages) and supplies everything Room asks of a concrete database. When Room initialises the
 * database it calls createOpenHelper and createInvalidationTracker; the open-helper callback then
 * creates the tables on a fresh file, validates them against the expected layout after migrations,
 * or drops them for a destructive fallback. The DAO getters build one DAO per type on first use,
 * each handed this database, and cache it in a volatile field shared by all threads.
 * clearAllTables empties every table in one transaction, and getAutoMigrations and
 * getRequiredTypeConverters tell Room which migrations to apply and which converters the builder
 * must supply.
 */
package com.galvivan.live.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.chat.dao.ChatDao;
import app.chat.dao.ChatDao2;
import app.chat.dao.ChatUserColorDao;
import app.chat.dao.ChatUserColorDaoImpl;
import app.chat.dao.ChatUserDao;
import app.chat.dao.ChatUserDaoImpl;
import app.chat.dao.MessageDao;
import app.chat.dao.MessageDaoImpl;
import app.chat.dao.SettingsDao;
import app.chat.dao.SettingsDaoImpl;
import app.chat.dao.UserDao;
import app.chat.dao.UserDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Final subclass of AppDatabase that fills in the abstract DAO getters and the RoomDatabase hooks.
 * The schema is spelled out three times, in createAllTables, dropAllTables and onValidateSchema,
 * and the table names a fourth time in clearAllTables and createInvalidationTracker; all five
 * lists must name the same six tables, or a table will be missed when it is created, dropped,
 * cleared or observed.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached UserDao, built as a UserDaoImpl by getNotificationDao. It is volatile so a thread that
  // sees it non-null outside the lock also sees the fully constructed object.
  private volatile UserDao _userDao;

  // Cached ChatUserDao (a ChatUserDaoImpl), filled by getChatDao; the field name does not follow
  // the type it holds, so match fields to getters by type when editing.
  private volatile ChatUserDao _chatDao;

  // Cached SettingsDao (a SettingsDaoImpl), filled only by getPaymentDao; volatile for the same
  // double-checked read as the other DAO fields.
  private volatile SettingsDao _settingsDao;

  // Cached ChatUserColorDao (a ChatUserColorDaoImpl), filled by getContentDao and never reset once
  // set.
  private volatile ChatUserColorDao _chatUserColorDao;

  // Cached ChatDao, built as a ChatDao2 by getUserDao; despite the name it holds the ChatDao, not
  // a ChatUserDao.
  private volatile ChatDao _chatUserDao;

  // Cached MessageDao (a MessageDaoImpl), filled by getPhoneDao and kept for the life of this
  // database object.
  private volatile MessageDao _messageDao;

  // Returns the single ChatDao for this database, creating a ChatDao2 on first call. The five
  // getters below follow the same double-checked pattern: an unlocked volatile read on the fast
  // path, then a locked recheck so that two threads racing on the first call still end up sharing
  // one instance.
  @Override
  public ChatDao getUserDao() {
    // Fast path: once the field is set, every later call returns it without taking the monitor.
    if (_chatUserDao != null) {
      return _chatUserDao;
    } else {
      // The monitor is this database object, shared by all six getters, so first-time creation of
      // different DAOs is serialised too, not just creation of the same one.
      synchronized(this) {
        // Recheck under the lock: a second thread that lost the race finds the field already set
        // here and returns the first thread's object instead of building another ChatDao2.
        if(_chatUserDao == null) {
          _chatUserDao = new ChatDao2(this);
        }
        return _chatUserDao;
      }
    }
  }

  // Returns the ChatUserColorDao, creating a ChatUserColorDaoImpl bound to this database on first
  // call, with the same double-checked locking as getUserDao.
  @Override
  public ChatUserColorDao getContentDao() {
    if (_chatUserColorDao != null) {
      return _chatUserColorDao;
    } else {
      synchronized(this) {
        if(_chatUserColorDao == null) {
          _chatUserColorDao = new ChatUserColorDaoImpl(this);
        }
        return _chatUserColorDao;
      }
    }
  }

  // Returns the ChatUserDao, created lazily as a ChatUserDaoImpl; after the first call every
  // caller receives the same instance.
  @Override
  public ChatUserDao getChatDao() {
    if (_chatDao != null) {
      return _chatDao;
    } else {
      synchronized(this) {
        if(_chatDao == null) {
          _chatDao = new ChatUserDaoImpl(this);
        }
        return _chatDao;
      }
    }
  }

  // Returns the MessageDao, built on first use as a MessageDaoImpl that receives this database;
  // concurrent first calls share one instance because of the locked recheck.
  @Override
  public MessageDao getPhoneDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDaoImpl(this);
        }
        return _messageDao;
      }
    }
  }

  // Returns the SettingsDao, lazily creating a SettingsDaoImpl under this object's monitor the
  // first time it is requested.
  @Override
  public SettingsDao getPaymentDao() {
    if (_settingsDao != null) {
      return _settingsDao;
    } else {
      synchronized(this) {
        if(_settingsDao == null) {
          _settingsDao = new SettingsDaoImpl(this);
        }
        return _settingsDao;
      }
    }
  }

  // Returns the UserDao, lazily created as a UserDaoImpl; the name of the getter does not match
  // the type returned, so callers should rely on the declared return type.
  @Override
  public UserDao getNotificationDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDaoImpl(this);
        }
        return _userDao;
      }
    }
  }

  // Deletes every row from all six tables in one transaction, then checkpoints the write-ahead log
  // and compacts the file. Either all six tables end up empty or, if any DELETE throws, the
  // transaction rolls back and none are changed; the exception still reaches the caller after the
  // finally block runs.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries,
    // because the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is begun through RoomDatabase rather than on _db directly, so Room's
      // invalidation tracker records the deletions and observers of these tables are told once the
      // transaction closes.
      super.beginTransaction();
      // Plain DELETE without a WHERE clause removes every row; the order of the six statements
      // carries no meaning because onValidateSchema declares no foreign keys on any table.
      _db.execSQL("DELETE FROM `users`");
      _db.execSQL("DELETE FROM `chatUsers`");
      _db.execSQL("DELETE FROM `chats`");
      _db.execSQL("DELETE FROM `settings`");
      _db.execSQL("DELETE FROM `chatUserColors`");
      _db.execSQL("DELETE FROM `messages`");
      // Reached only if all six DELETEs succeeded; skipping it makes endTransaction roll back
      // every delete together.
      super.setTransactionSuccessful();
    } finally {
      // Ending the transaction first matters: the checkpoint and VACUUM below need the changes
      // committed, and VACUUM cannot run inside an open transaction.
      super.endTransaction();
      // Checkpoint the WAL and reclaim space once the tables are emptied.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // If the caller had already opened an outer transaction, endTransaction only closed the
      // nested level, inTransaction stays true, and VACUUM is skipped; for example, calling
      // clearAllTables inside runInTransaction empties the tables but leaves the file size
      // unchanged.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Builds the tracker that watches the six tables for changes and notifies observers such as
  // LiveData queries. Both maps are empty because this schema declares no FTS shadow tables and no
  // views.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Shadow-table map is empty: no table here is backed by another, so a change to one table
    // never fans out to a second name.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Table names must match the CREATE TABLE names exactly; a table left out of this list would
    // still be written by its DAO, but its observers would never be notified.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "users", "chatUsers", "chats", "settings", "chatUserColors", "messages");
  }

  // Builds the SQLite open helper whose callback decides, on first connection, whether to create,
  // migrate, validate or drop the schema. Room calls this once while initialising the database,
  // and the returned helper serves every connection afterwards.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 41 is the schema version handed to the delegate; the last entry in getAutoMigrations is
    // named for a step to 41, and the two must move together when the schema changes.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(41) {
      // Creates every table, both indexes and the master table on an empty database. IF NOT EXISTS
      // keeps a second run harmless, and the column types, NOT NULL flags and DEFAULT clauses here
      // must agree exactly with the TableInfo entries in onValidateSchema.
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // phoneNumber is the only primary-key column, so saving a second user with the same
        // phoneNumber conflicts with the existing row; DEFAULT clauses appear only on the columns
        // whose validation entries carry a default string.
        db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`phoneNumber` TEXT NOT NULL, `id` TEXT, `name` TEXT, `gender` INTEGER NOT NULL, `birthDate` TEXT, `occupation` TEXT, `education` INTEGER NOT NULL, `relationship` INTEGER NOT NULL, `reactionType` INTEGER NOT NULL, `aboutMe` TEXT, `myMotto` TEXT, `picture` TEXT, `badges` TEXT, `altPicture` TEXT, `internationalFormat` TEXT, `dateCreated` INTEGER, `_counters` TEXT, `tags` TEXT, `_myBlocks` TEXT, `hashTags` TEXT, `userTags` TEXT, `myContacts` TEXT, `distance` REAL, `distanceText` TEXT, `uniqueId` TEXT, `isOnline` INTEGER NOT NULL, `isVisible` INTEGER NOT NULL, `isAdmin` INTEGER NOT NULL, `isReported` INTEGER NOT NULL, `hideDistance` INTEGER NOT NULL, `status` INTEGER NOT NULL, `extraFlags` TEXT, `affId` TEXT, `isCompanyAuthorized` INTEGER NOT NULL, `homepage` TEXT, `branches` TEXT, `companyType` INTEGER NOT NULL, `showPaypal` INTEGER, `companyLocation` TEXT, `address` TEXT, `type` INTEGER, `connected` INTEGER NOT NULL, `userCompany` TEXT, `publicGroupsIManage` TEXT, `myPublicGroups` TEXT, `myPrivateGroups` TEXT, `blockedFrom` TEXT, `interactions` TEXT, `state` TEXT, `originalPhone` TEXT, `isNew` INTEGER NOT NULL, `groupColor` INTEGER NOT NULL, `isDivider` INTEGER NOT NULL, `lastOnline` TEXT, `connection` TEXT, `followingDates` TEXT, `followersCount` INTEGER NOT NULL, `notifyWhenTagsLive` INTEGER NOT NULL, `isFollowingYou` INTEGER NOT NULL DEFAULT 0, `favTags` TEXT, `broadcasterStatus` INTEGER NOT NULL, `broadcasterStage` INTEGER NOT NULL, `viewerStage` INTEGER NOT NULL, `incomeCredits` INTEGER NOT NULL, `privacy` TEXT, `bonusCredits` INTEGER NOT NULL, `refShare` REAL NOT NULL, `isLive` INTEGER NOT NULL, `additional` TEXT, `credit` TEXT, `favGifts` TEXT, `agentData` TEXT, `lastSeen` TEXT, `viewerStatuses` TEXT, `patronStatus` TEXT, `donationUser` TEXT, `hasDonated` INTEGER NOT NULL, `isFresh` INTEGER NOT NULL, `wantsToReceiveTruffles` INTEGER NOT NULL, `uploadContentApprovedStatus` INTEGER, `billingMatrixGroup` TEXT, `donatedToCharities` TEXT, `viewerTalentLevelStatus` TEXT, `userName` TEXT, `ppmSetting` TEXT, `deviceOS` TEXT DEFAULT '0', `isTalent` INTEGER NOT NULL DEFAULT 0, `callAvailability` TEXT, `autoMessageBot` TEXT DEFAULT NULL, `contentPackage` TEXT, `hasViewerRoulettes` INTEGER NOT NULL DEFAULT 0, `hasBroadcasterRoulettes` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`phoneNumber`))");
        // Composite key with phoneNumber first and chatId second, so one phone number can appear
        // once per chat; color is the only nullable column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `chatUsers` (`chatId` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, `color` TEXT, PRIMARY KEY(`phoneNumber`, `chatId`))");
        // chats is keyed on id alone; many flag and total columns are NOT NULL, so inserts must
        // always supply a value for them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `chats` (`id` TEXT NOT NULL, `name` TEXT, `picture` TEXT, `type` INTEGER NOT NULL, `owner` TEXT, `ownerName` TEXT, `dateCreated` INTEGER, `dateUpdated` INTEGER, `status` INTEGER NOT NULL, `parentChannel` TEXT, `messageRequest` TEXT, `counters` TEXT, `mute` TEXT, `isMuted` INTEGER NOT NULL, `muteEmoticonReplies` INTEGER NOT NULL, `lastInputText` TEXT, `admins` TEXT, `phones` TEXT, `sentCallRequest` TEXT, `tags` TEXT, `description` TEXT, `shareUrl` TEXT, `lastSeen` INTEGER, `localImage` TEXT, `lastMessageId` TEXT, `lastMessageReadDate` TEXT, `unreadMessages` INTEGER NOT NULL, `isSentCallRequest` INTEGER NOT NULL, `showReceivedCallRequest` INTEGER NOT NULL, `availableColors` TEXT, `usedColors` TEXT, `dictionary` TEXT, `isOnline` INTEGER NOT NULL, `isHidden` INTEGER NOT NULL, `isChannel` INTEGER NOT NULL, `isHistoryVisible` INTEGER NOT NULL, `isApprovalRequired` INTEGER NOT NULL DEFAULT 0, `blocked` TEXT, `pinnedMessage` TEXT, `extra` TEXT, `totalTrufflesSent` REAL NOT NULL, `totalTipsSent` REAL NOT NULL, `totalGiftsSent` REAL NOT NULL, `newTruffles` REAL NOT NULL, `isLiveGroupDefault` INTEGER NOT NULL, `peopleWhoSentTruffles` TEXT, `chatPackage` TEXT, `payersExpiryDate` TEXT, `tempChatPackage` TEXT, `isSignUpGroups` INTEGER NOT NULL, `isRemoved` INTEGER NOT NULL, `ppmSession` TEXT, `hadPPMCall` INTEGER NOT NULL DEFAULT 0, `desiredPackageForPPM` TEXT, `includeAllFollowers` INTEGER NOT NULL DEFAULT 0, `includeAllPayers` INTEGER NOT NULL DEFAULT 0, `acceptedCallRequest` TEXT, PRIMARY KEY(`id`))");
        // Non-unique index on dateUpdated; onValidateSchema expects exactly this name, column and
        // ascending order.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_chats_dateUpdated` ON `chats` (`dateUpdated`)");
        // Every settings column is NOT NULL and only ignoreCountries has a default, so each row
        // must provide all other 24 values.
        db.execSQL("CREATE TABLE IF NOT EXISTS `settings` (`phone` TEXT NOT NULL, `imagePath` TEXT NOT NULL, `status` TEXT NOT NULL, `contactNotificationTone` TEXT NOT NULL, `groupNotificationTone` TEXT NOT NULL, `antiStalker` INTEGER NOT NULL, `showMeOnline` INTEGER NOT NULL, `showLastSeen` INTEGER NOT NULL, `showMessageRead` INTEGER NOT NULL, `incomingCallsPrivacy` INTEGER NOT NULL, `profileVisibility` INTEGER NOT NULL, `locationVisibility` INTEGER NOT NULL, `showMyViewerLevel` INTEGER NOT NULL, `acceptIncomingCalls` INTEGER NOT NULL, `ignoreCountries` TEXT NOT NULL DEFAULT '', `newMessagesAlert` INTEGER NOT NULL, `groupMessagesAlert` INTEGER NOT NULL, `incomingCallsAlert` INTEGER NOT NULL, `newActivitiesAlert` INTEGER NOT NULL, `joinRequestsAlert` INTEGER NOT NULL, `callRequestAlert` INTEGER NOT NULL, `activityReminder` INTEGER NOT NULL, `notifyWhenLive` INTEGER NOT NULL, `wantToGetnotifedWhenLive` TEXT NOT NULL, `isAgent` INTEGER NOT NULL, PRIMARY KEY(`phone`))");
        // Same two key columns as chatUsers but in the opposite order, chatId first, and color is
        // NOT NULL here; validation checks both differences.
        db.execSQL("CREATE TABLE IF NOT EXISTS `chatUserColors` (`chatId` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, `color` TEXT NOT NULL, PRIMARY KEY(`chatId`, `phoneNumber`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`messageId` TEXT NOT NULL, `text` TEXT, `type` INTEGER NOT NULL, `chatId` TEXT, `sender` TEXT, `state` INTEGER NOT NULL, `filePath` TEXT, `url` TEXT, `deletedForMe` INTEGER, `dateCreated` INTEGER, `internationalFormat` TEXT, `viewed` TEXT, `sendingOrDownloadingProgress` INTEGER NOT NULL DEFAULT -1, `messageDownloadState` INTEGER NOT NULL, `destroySeconds` INTEGER NOT NULL, `extra` TEXT, `isAlreadyApproved` INTEGER NOT NULL, `originMessageId` TEXT, `forwardedMessageId` TEXT, `reaction` TEXT, `badge` INTEGER NOT NULL, `senderScreenName` TEXT, `status` INTEGER NOT NULL, `repliedMessageId` TEXT, `isHighlighted` INTEGER NOT NULL, `totalTrufflesSent` REAL NOT NULL, `totalTipsSent` REAL NOT NULL, `totalGiftsSent` REAL NOT NULL, `didISendTruffles` INTEGER NOT NULL, `numUsersSentTruffles` INTEGER NOT NULL, `lastSentTrufflesDate` INTEGER, `preview` TEXT, `counters` TEXT, `uncoverCost` INTEGER NOT NULL, `repliedMessage` TEXT, `translatedText` TEXT, PRIMARY KEY(`messageId`))");
        // Non-unique index on dateCreated, declared again in onValidateSchema as
        // index_messages_dateCreated.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_messages_dateCreated` ON `messages` (`dateCreated`)");
        // Master table holding one row that records which schema this file was built with.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row however many times this runs; the
        // stored string must equal the first string passed to RoomOpenHelper at the end of the
        // delegate.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dab479fc1080d745ce6272d2f19bb3d9')");
      }

      // Drops all six tables for a destructive fallback, after which RoomOpenHelper rebuilds them
      // with createAllTables; all stored data is lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `users`");
        db.execSQL("DROP TABLE IF EXISTS `chatUsers`");
        db.execSQL("DROP TABLE IF EXISTS `chats`");
        db.execSQL("DROP TABLE IF EXISTS `settings`");
        db.execSQL("DROP TABLE IF EXISTS `chatUserColors`");
        db.execSQL("DROP TABLE IF EXISTS `messages`");
        // mCallbacks stays null when no callback was added to the builder, so the null check
        // avoids a NullPointerException on the plain path.
        if (mCallbacks != null) {
          // The size is read once before the loop, so callbacks are expected not to register
          // further callbacks while being notified.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a brand-new file and only forwards to the registered
      // callbacks; callbacks see tables already created.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs each time a connection is opened, after creation or migration has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase is set before anything else so code reached from the tracker or the callbacks
        // can use this connection.
        mDatabase = db;
        // The invalidation tracker is set up on this connection before user callbacks run, so
        // writes made inside onOpen callbacks are already tracked.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Nothing has to happen before migrations run for this schema.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
      }

      // Drops any FTS sync triggers left behind by migrations; this schema declares no FTS tables,
      // which is also why the shadow-table map in createInvalidationTracker is empty.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Checks that each of the six tables on disk has exactly the expected columns, primary-key
      // positions, defaults, foreign keys and indexes. It builds the expected TableInfo per table,
      // reads the actual one with TableInfo.read, and returns a failing result with both dumps at
      // the first mismatch; RoomOpenHelper treats that as a failed migration and does not open the
      // database.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(
          SupportSQLiteDatabase db) {
        // The capacity equals the column count, 92 entries below. Column arguments are name, SQL
        // type, NOT NULL flag, position in the primary key (0 when not part of it), and default
        // value text.
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(92);
        // phoneNumber is NOT NULL and holds position 1, matching PRIMARY KEY(`phoneNumber`); every
        // other users column has position 0.
        _columnsUsers.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("birthDate", new TableInfo.Column("birthDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("occupation", new TableInfo.Column("occupation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("education", new TableInfo.Column("education", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("relationship", new TableInfo.Column("relationship", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("reactionType", new TableInfo.Column("reactionType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("aboutMe", new TableInfo.Column("aboutMe", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("myMotto", new TableInfo.Column("myMotto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("picture", new TableInfo.Column("picture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("badges", new TableInfo.Column("badges", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("altPicture", new TableInfo.Column("altPicture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("internationalFormat", new TableInfo.Column("internationalFormat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // INTEGER but not NOT NULL, so this column accepts NULL; a NOT NULL flag here would fail
        // against the table created by createAllTables.
        _columnsUsers.put("dateCreated", new TableInfo.Column("dateCreated", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("_counters", new TableInfo.Column("_counters", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("_myBlocks", new TableInfo.Column("_myBlocks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("hashTags", new TableInfo.Column("hashTags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("userTags", new TableInfo.Column("userTags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("myContacts", new TableInfo.Column("myContacts", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("distance", new TableInfo.Column("distance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("distanceText", new TableInfo.Column("distanceText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("uniqueId", new TableInfo.Column("uniqueId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("isOnline", new TableInfo.Column("isOnline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("isVisible", new TableInfo.Column("isVisible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("isAdmin", new TableInfo.Column("isAdmin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("isReported", new TableInfo.Column("isReported", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("hideDistance", new TableInfo.Column("hideDistance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("extraFlags", new TableInfo.Column("extraFlags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("affId", new TableInfo.Column("affId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("isCompanyAuthorized", new TableInfo.Column("isCompanyAuthorized", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("homepage", new TableInfo.Column("homepage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("branches", new TableInfo.Column("branches", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("companyType", new TableInfo.Column("companyType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("showPaypal", new TableInfo.Column("showPaypal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("companyLocation", new TableInfo.Column("companyLocation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("connected", new TableInfo.Column("connected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("userCompany", new TableInfo.Column("userCompany", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("publicGroupsIManage", new TableInfo.Column("publicGroupsIManage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("myPublicGroups", new TableInfo.Column("myPublicGroups", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("myPrivateGroups", new TableInfo.Column("myPrivateGroups", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("blockedFrom", new TableInfo.Column("blockedFrom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("interactions", new TableInfo.Column("interactions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("originalPhone", new TableInfo.Column("originalPhone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("isNew", new TableInfo.Column("isNew", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("groupColor", new TableInfo.Column("groupColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("isDivider", new TableInfo.Column("isDivider", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("lastOnline", new TableInfo.Column("lastOnline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("connection", new TableInfo.Column("connection", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("followingDates", new TableInfo.Column("followingDates", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("followersCount", new TableInfo.Column("followersCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("notifyWhenTagsLive", new TableInfo.Column("notifyWhenTagsLive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default text "0" must match DEFAULT 0 in the CREATE statement; an existing table
        // whose column lacks that default fails validation even though the column type matches.
        _columnsUsers.put("isFollowingYou", new TableInfo.Column("isFollowingYou", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("favTags", new TableInfo.Column("favTags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("broadcasterStatus", new TableInfo.Column("broadcasterStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("broadcasterStage", new TableInfo.Column("broadcasterStage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("viewerStage", new TableInfo.Column("viewerStage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("incomeCredits", new TableInfo.Column("incomeCredits", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("privacy", new TableInfo.Column("privacy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("bonusCredits", new TableInfo.Column("bonusCredits", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("refShare", new TableInfo.Column("refShare", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("isLive", new TableInfo.Column("isLive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("additional", new TableInfo.Column("additional", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("credit", new TableInfo.Column("credit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("favGifts", new TableInfo.Column("favGifts", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("agentData", new TableInfo.Column("agentData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("lastSeen", new TableInfo.Column("lastSeen", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("viewerStatuses", new TableInfo.Column("viewerStatuses", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("patronStatus", new TableInfo.Column("patronStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("donationUser", new TableInfo.Column("donationUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("hasDonated", new TableInfo.Column("hasDonated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("isFresh", new TableInfo.Column("isFresh", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("wantsToReceiveTruffles", new TableInfo.Column("wantsToReceiveTruffles", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("uploadContentApprovedStatus", new TableInfo.Column("uploadContentApprovedStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("billingMatrixGroup", new TableInfo.Column("billingMatrixGroup", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("donatedToCharities", new TableInfo.Column("donatedToCharities", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("viewerTalentLevelStatus", new TableInfo.Column("viewerTalentLevelStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("ppmSetting", new TableInfo.Column("ppmSetting", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Quoted as "'0'" because the SQL is DEFAULT '0', a text literal, which is not the same
        // default as the bare 0 used on isFollowingYou.
        _columnsUsers.put("deviceOS", new TableInfo.Column("deviceOS", "TEXT", false, 0, "'0'", TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("isTalent", new TableInfo.Column("isTalent", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("callAvailability", new TableInfo.Column("callAvailability", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is the text "NULL", matching DEFAULT NULL in the CREATE statement; a Java
        // null here would mean no DEFAULT clause and the comparison would fail.
        _columnsUsers.put("autoMessageBot", new TableInfo.Column("autoMessageBot", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("contentPackage", new TableInfo.Column("contentPackage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("hasViewerRoulettes", new TableInfo.Column("hasViewerRoulettes", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("hasBroadcasterRoulettes", new TableInfo.Column("hasBroadcasterRoulettes", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because users declares no foreign keys or indexes; an index added to
        // the table by hand would make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        // Reads the live layout of users from the open database so it can be compared with the
        // expected description above.
        final TableInfo _existingUsers = TableInfo.read(db, "users");
        // A missing table also fails this comparison, since the description read back from the
        // file then has no columns.
        if (!_infoUsers.equals(_existingUsers)) {
          // The message names the table and model class and prints both layouts, so a failed
          // migration shows exactly which columns differ.
          return new RoomOpenHelper.ValidationResult(false, "users(com.galvivan.live.models.User).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        // Capacity 3 for the three chatUsers columns.
        final HashMap<String, TableInfo.Column> _columnsChatUsers = new HashMap<String, TableInfo.Column>(3);
        // chatId is position 2 and phoneNumber position 1, following PRIMARY KEY(`phoneNumber`,
        // `chatId`); swapping them would fail against the created table.
        _columnsChatUsers.put("chatId", new TableInfo.Column("chatId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatUsers.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatUsers.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatUsers = new TableInfo("chatUsers", _columnsChatUsers, _foreignKeysChatUsers, _indicesChatUsers);
        final TableInfo _existingChatUsers = TableInfo.read(db, "chatUsers");
        if (!_infoChatUsers.equals(_existingChatUsers)) {
          return new RoomOpenHelper.ValidationResult(false, "chatUsers(com.galvivan.live.models.ChatUser).\n"
                  + " Expected:\n" + _infoChatUsers + "\n"
                  + " Found:\n" + _existingChatUsers);
        }
        // Capacity 57 equals the number of chats columns listed below.
        final HashMap<String, TableInfo.Column> _columnsChats = new HashMap<String, TableInfo.Column>(57);
        _columnsChats.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("picture", new TableInfo.Column("picture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("owner", new TableInfo.Column("owner", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("ownerName", new TableInfo.Column("ownerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("dateCreated", new TableInfo.Column("dateCreated", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("dateUpdated", new TableInfo.Column("dateUpdated", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("parentChannel", new TableInfo.Column("parentChannel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("messageRequest", new TableInfo.Column("messageRequest", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("counters", new TableInfo.Column("counters", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("mute", new TableInfo.Column("mute", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("isMuted", new TableInfo.Column("isMuted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("muteEmoticonReplies", new TableInfo.Column("muteEmoticonReplies", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("lastInputText", new TableInfo.Column("lastInputText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("admins", new TableInfo.Column("admins", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("phones", new TableInfo.Column("phones", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("sentCallRequest", new TableInfo.Column("sentCallRequest", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("shareUrl", new TableInfo.Column("shareUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("lastSeen", new TableInfo.Column("lastSeen", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("localImage", new TableInfo.Column("localImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("lastMessageId", new TableInfo.Column("lastMessageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("lastMessageReadDate", new TableInfo.Column("lastMessageReadDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("unreadMessages", new TableInfo.Column("unreadMessages", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("isSentCallRequest", new TableInfo.Column("isSentCallRequest", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("showReceivedCallRequest", new TableInfo.Column("showReceivedCallRequest", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("availableColors", new TableInfo.Column("availableColors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("usedColors", new TableInfo.Column("usedColors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("dictionary", new TableInfo.Column("dictionary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("isOnline", new TableInfo.Column("isOnline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("isHidden", new TableInfo.Column("isHidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("isChannel", new TableInfo.Column("isChannel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("isHistoryVisible", new TableInfo.Column("isHistoryVisible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Default "0" mirrors DEFAULT 0 in the CREATE statement; hadPPMCall, includeAllFollowers
        // and includeAllPayers below follow the same rule.
        _columnsChats.put("isApprovalRequired", new TableInfo.Column("isApprovalRequired", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("blocked", new TableInfo.Column("blocked", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("pinnedMessage", new TableInfo.Column("pinnedMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("totalTrufflesSent", new TableInfo.Column("totalTrufflesSent", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("totalTipsSent", new TableInfo.Column("totalTipsSent", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("totalGiftsSent", new TableInfo.Column("totalGiftsSent", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("newTruffles", new TableInfo.Column("newTruffles", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("isLiveGroupDefault", new TableInfo.Column("isLiveGroupDefault", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("peopleWhoSentTruffles", new TableInfo.Column("peopleWhoSentTruffles", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("chatPackage", new TableInfo.Column("chatPackage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("payersExpiryDate", new TableInfo.Column("payersExpiryDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("tempChatPackage", new TableInfo.Column("tempChatPackage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("isSignUpGroups", new TableInfo.Column("isSignUpGroups", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("isRemoved", new TableInfo.Column("isRemoved", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("ppmSession", new TableInfo.Column("ppmSession", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("hadPPMCall", new TableInfo.Column("hadPPMCall", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("desiredPackageForPPM", new TableInfo.Column("desiredPackageForPPM", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("includeAllFollowers", new TableInfo.Column("includeAllFollowers", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("includeAllPayers", new TableInfo.Column("includeAllPayers", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsChats.put("acceptedCallRequest", new TableInfo.Column("acceptedCallRequest", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChats = new HashSet<TableInfo.ForeignKey>(0);
        // One index is expected on chats, so the set is sized for it.
        final HashSet<TableInfo.Index> _indicesChats = new HashSet<TableInfo.Index>(1);
        // Non-unique, one column, ascending, matching the CREATE INDEX statement; the index name
        // is compared as well.
        _indicesChats.add(new TableInfo.Index("index_chats_dateUpdated", false, Arrays.asList("dateUpdated"), Arrays.asList("ASC")));
        final TableInfo _infoChats = new TableInfo("chats", _columnsChats, _foreignKeysChats, _indicesChats);
        final TableInfo _existingChats = TableInfo.read(db, "chats");
        if (!_infoChats.equals(_existingChats)) {
          return new RoomOpenHelper.ValidationResult(false, "chats(com.galvivan.live.models.Chat).\n"
                  + " Expected:\n" + _infoChats + "\n"
                  + " Found:\n" + _existingChats);
        }
        // Capacity 25 equals the number of settings columns.
        final HashMap<String, TableInfo.Column> _columnsSettings = new HashMap<String, TableInfo.Column>(25);
        // phone is the sole key column, position 1, matching PRIMARY KEY(`phone`).
        _columnsSettings.put("phone", new TableInfo.Column("phone", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("imagePath", new TableInfo.Column("imagePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("contactNotificationTone", new TableInfo.Column("contactNotificationTone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("groupNotificationTone", new TableInfo.Column("groupNotificationTone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("antiStalker", new TableInfo.Column("antiStalker", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("showMeOnline", new TableInfo.Column("showMeOnline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("showLastSeen", new TableInfo.Column("showLastSeen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("showMessageRead", new TableInfo.Column("showMessageRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("incomingCallsPrivacy", new TableInfo.Column("incomingCallsPrivacy", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("profileVisibility", new TableInfo.Column("profileVisibility", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("locationVisibility", new TableInfo.Column("locationVisibility", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("showMyViewerLevel", new TableInfo.Column("showMyViewerLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("acceptIncomingCalls", new TableInfo.Column("acceptIncomingCalls", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default text "''" is the SQL empty-string literal written in the CREATE statement;
        // validation compares it as written.
        _columnsSettings.put("ignoreCountries", new TableInfo.Column("ignoreCountries", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("newMessagesAlert", new TableInfo.Column("newMessagesAlert", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("groupMessagesAlert", new TableInfo.Column("groupMessagesAlert", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("incomingCallsAlert", new TableInfo.Column("incomingCallsAlert", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("newActivitiesAlert", new TableInfo.Column("newActivitiesAlert", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("joinRequestsAlert", new TableInfo.Column("joinRequestsAlert", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("callRequestAlert", new TableInfo.Column("callRequestAlert", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("activityReminder", new TableInfo.Column("activityReminder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("notifyWhenLive", new TableInfo.Column("notifyWhenLive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("wantToGetnotifedWhenLive", new TableInfo.Column("wantToGetnotifedWhenLive", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("isAgent", new TableInfo.Column("isAgent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSettings = new TableInfo("settings", _columnsSettings, _foreignKeysSettings, _indicesSettings);
        final TableInfo _existingSettings = TableInfo.read(db, "settings");
        if (!_infoSettings.equals(_existingSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "settings(com.galvivan.live.models.Settings).\n"
                  + " Expected:\n" + _infoSettings + "\n"
                  + " Found:\n" + _existingSettings);
        }
        // chatUserColors uses the same column names as chatUsers, yet its expected layout differs
        // in key order and nullability.
        final HashMap<String, TableInfo.Column> _columnsChatUserColors = new HashMap<String, TableInfo.Column>(3);
        // chatId is position 1 and phoneNumber position 2 here, the reverse of chatUsers, because
        // this table declares PRIMARY KEY(`chatId`, `phoneNumber`).
        _columnsChatUserColors.put("chatId", new TableInfo.Column("chatId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatUserColors.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // color is NOT NULL in this table, unlike the nullable color column of chatUsers.
        _columnsChatUserColors.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatUserColors = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatUserColors = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatUserColors = new TableInfo("chatUserColors", _columnsChatUserColors, _foreignKeysChatUserColors, _indicesChatUserColors);
        final TableInfo _existingChatUserColors = TableInfo.read(db, "chatUserColors");
        if (!_infoChatUserColors.equals(_existingChatUserColors)) {
          return new RoomOpenHelper.ValidationResult(false, "chatUserColors(com.galvivan.live.models.ChatUserColor).\n"
                  + " Expected:\n" + _infoChatUserColors + "\n"
                  + " Found:\n" + _existingChatUserColors);
        }
        // Capacity 36 equals the number of messages columns.
        final HashMap<String, TableInfo.Column> _columnsMessages = new HashMap<String, TableInfo.Column>(36);
        // messageId is the only primary-key column, position 1.
        _columnsMessages.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("chatId", new TableInfo.Column("chatId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("sender", new TableInfo.Column("sender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("deletedForMe", new TableInfo.Column("deletedForMe", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("dateCreated", new TableInfo.Column("dateCreated", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("internationalFormat", new TableInfo.Column("internationalFormat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("viewed", new TableInfo.Column("viewed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Default "-1" mirrors DEFAULT -1 in the CREATE statement; it is the only negative default
        // in the schema.
        _columnsMessages.put("sendingOrDownloadingProgress", new TableInfo.Column("sendingOrDownloadingProgress", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("messageDownloadState", new TableInfo.Column("messageDownloadState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("destroySeconds", new TableInfo.Column("destroySeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("isAlreadyApproved", new TableInfo.Column("isAlreadyApproved", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("originMessageId", new TableInfo.Column("originMessageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("forwardedMessageId", new TableInfo.Column("forwardedMessageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("reaction", new TableInfo.Column("reaction", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("badge", new TableInfo.Column("badge", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("senderScreenName", new TableInfo.Column("senderScreenName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("repliedMessageId", new TableInfo.Column("repliedMessageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("isHighlighted", new TableInfo.Column("isHighlighted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("totalTrufflesSent", new TableInfo.Column("totalTrufflesSent", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("totalTipsSent", new TableInfo.Column("totalTipsSent", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("totalGiftsSent", new TableInfo.Column("totalGiftsSent", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("didISendTruffles", new TableInfo.Column("didISendTruffles", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("numUsersSentTruffles", new TableInfo.Column("numUsersSentTruffles", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("lastSentTrufflesDate", new TableInfo.Column("lastSentTrufflesDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("preview", new TableInfo.Column("preview", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("counters", new TableInfo.Column("counters", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("uncoverCost", new TableInfo.Column("uncoverCost", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("repliedMessage", new TableInfo.Column("repliedMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("translatedText", new TableInfo.Column("translatedText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessages = new HashSet<TableInfo.ForeignKey>(0);
        // One index is expected on messages.
        final HashSet<TableInfo.Index> _indicesMessages = new HashSet<TableInfo.Index>(1);
        // Must match index_messages_dateCreated in createAllTables, with the same single column
        // and ascending order.
        _indicesMessages.add(new TableInfo.Index("index_messages_dateCreated", false, Arrays.asList("dateCreated"), Arrays.asList("ASC")));
        final TableInfo _infoMessages = new TableInfo("messages", _columnsMessages, _foreignKeysMessages, _indicesMessages);
        final TableInfo _existingMessages = TableInfo.read(db, "messages");
        // Last table checked; reaching the line after this block means every table matched.
        if (!_infoMessages.equals(_existingMessages)) {
          return new RoomOpenHelper.ValidationResult(false, "messages(com.galvivan.live.models.Message).\n"
                  + " Expected:\n" + _infoMessages + "\n"
                  + " Found:\n" + _existingMessages);
        }
        // All six tables matched, so the result is valid and carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "dab479fc1080d745ce6272d2f19bb3d9", "fe4dd4c890f16e63fd0c762d829951c9");
    // The file name comes from the builder's configuration, and the callback built above receives
    // every create, upgrade and open event for that file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the factory in the configuration, so the builder decides which SQLite
    // implementation backs the database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the migration objects Room adds to those given to the builder; Room chains them by each
  // Migration's start and end versions, not by their position in this list.
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // A new instance is created on every call; the chain runs from the step named 17To18 to the
    // one named 40To41, so versions below 17 have no path here.
    return Arrays.asList(new Migration17To18(),
        new Migration18To19(),
        new Migration19To20(),
        new Migration20To21(),
        new Migration21To22(),
        new Migration22To23(),
        new Migration23To24(),
        new Migration24To25(),
        new Migration25To26(),
        new Migration26To27(),
        new Migration27To28(),
        new Migration28To29(),
        new Migration29To30(),
        new Migration30To31(),
        new Migration31To32(),
        new ChatsRebuildMigration32To33(),
        new AddInteractionsBotColumnsMigration33To34(),
        new AddFollowingColumnMigration34To35(),
        new AddUserChatDetailMigration35To36(),
        new ChatsRebuildMigration36To37(),
        new AddTranslatedTextMigration37To38(),
        new UsersRebuildMigration38To39(),
        new AddBillingContentColumnsMigration39To40(),
        new NoOpMigration40To41());
  }

  // Returns an empty set, so the builder is not required to supply any AutoMigrationSpec instance.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // A fresh empty set on every call; adding a spec class here would make Room insist that the
    // builder provide an instance of it.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Maps each DAO interface to the converter classes its implementation needs, letting Room check
  // that the builder provided them.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // One entry per DAO type; each list comes from a static method on the matching implementation
    // class.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserDao.class, UserDaoImpl.emptyClassList());
    _typeConvertersMap.put(ChatUserDao.class, ChatUserDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SettingsDao.class, SettingsDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ChatUserColorDao.class, ChatUserColorDaoImpl.getRequiredConverters());
    // ChatDao is paired with ChatDao2, the same class getUserDao instantiates.
    _typeConvertersMap.put(ChatDao.class, ChatDao2.emptyList());
    _typeConvertersMap.put(MessageDao.class, MessageDaoImpl.emptyClasses());
    // A new map on every call.
    return _typeConvertersMap;
  }
}
