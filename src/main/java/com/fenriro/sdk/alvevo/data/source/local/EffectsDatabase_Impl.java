/*
 * Implements EffectsDatabase for Room: creates, validates and drops the one ArEffect table, watches
 * it for the live effect list and hands out one ArEffectDaoImpl.
 */
package com.fenriro.sdk.alvevo.data.source.local;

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

import app.alvevo.dao.ArEffectDao;
import app.alvevo.dao.ArEffectDaoImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of EffectsDatabase for its single ArEffect table. createOpenHelper wires a
 * version-1 RoomOpenHelper delegate that creates, drops and validates the table and records the
 * schema's identity hash, which RoomOpenHelper checks on each open. onOpen keeps the opened
 * database and starts the invalidation tracker, which watches ArEffect so observing queries rerun
 * after writes. effectsDao hands out one lazily built ArEffectDaoImpl, and clearAllTables empties
 * the table and compacts the file.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EffectsDatabase_Impl extends EffectsDatabase {
  // volatile lets the unlocked first check in effectsDao see a DAO that another thread has
  // finished building.
  private volatile ArEffectDao _arEffectDao;

  @NonNull
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    // Version 1 matches the @Database annotation; with no migrations and
    // fallbackToDestructiveMigration in EffectsDatabase.create, a version change makes Room drop
    // and recreate the table, so stored effects are lost.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        // NOT NULL goes exactly on id, name and typeId, the non-null Kotlin properties; this must
        // stay in step with onValidateSchema or opening fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ArEffect` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `uri` TEXT, `preview` TEXT, `eTag` TEXT, `typeId` INTEGER NOT NULL, `arType` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under id 42; the hash must equal the first hash
        // passed to RoomOpenHelper below.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a3f1c0e2b7d94c5e8f6a1b2c3d4e5f60')");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        // Only ArEffect is dropped; createAllTables rewrites the room_master_table row afterwards.
        db.execSQL("DROP TABLE IF EXISTS `ArEffect`");
      }

      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase db) {
        mDatabase = db;
        // mDatabase is set first because the tracker works on that database.
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
        // Removes Room's FTS sync triggers before migrating; this schema has no FTS tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
      }

      @NonNull
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
        // The seven expected columns: name, type, notNull, primary key position (1 only for id)
        // and no default value.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(7);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("uri", new TableInfo.Column("uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("preview", new TableInfo.Column("preview", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("eTag", new TableInfo.Column("eTag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("typeId", new TableInfo.Column("typeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("arType", new TableInfo.Column("arType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _info = new TableInfo("ArEffect", _columns,
            new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        // The table as it really is on disk; any difference from the expected description makes
        // RoomOpenHelper fail the open with the Expected and Found text.
        final TableInfo _existing = TableInfo.read(db, "ArEffect");
        if (!_info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "ArEffect(com.fenriro.sdk.alvevo.data.source.model.ArEffect).\n"
              + " Expected:\n" + _info + "\n"
              + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a3f1c0e2b7d94c5e8f6a1b2c3d4e5f60", "0f1e2d3c4b5a69788796a5b4c3d2e1f0");
    // The name comes from the configuration, which EffectsDatabase.create sets to effects.db.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name).callback(_openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @NonNull
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No FTS shadow tables or views, so only ArEffect is tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ArEffect");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed on the builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ArEffect`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full WAL checkpoint writes the log back into the main file so that VACUUM can shrink
      // it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @NonNull
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Room checks that the converters the DAO needs were supplied to the builder.
    _typeConvertersMap.put(ArEffectDao.class, ArEffectDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @NonNull
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations exist, so both lists are empty.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @NonNull
  @Override
  public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public ArEffectDao effectsDao() {
    // Double-checked locking: the fast path takes no lock, and the second check inside the lock
    // stops two racing threads from each building a DAO.
    if (_arEffectDao != null) {
      return _arEffectDao;
    } else {
      synchronized (this) {
        if (_arEffectDao == null) {
          _arEffectDao = new ArEffectDaoImpl(this);
        }
        return _arEffectDao;
      }
    }
  }
}
