/*
 * Stores and reads ArEffect rows in the areffect table of a Room database. The constructor builds
 * reusable SQL objects once: an insert-or-replace adapter, a delete-by-id adapter and a shared
 * statement that removes rows with a null eTag. Each suspend method hands a Callable and its
 * Continuation to CoroutinesRoom.execute. Read Callables copy cursor columns onto ArEffect
 * setters. getAllLive instead registers its Callable with the database's invalidation tracker, so
 * the LiveData re-runs the query whenever the areffect table changes. String columns round-trip
 * null as SQL NULL in both directions.
 */
package app.alvevo.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.fenriro.sdk.alvevo.data.source.model.ArEffect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class ArEffectDaoImpl implements ArEffectDao {
  /**
   * Every adapter and statement built in the constructor captures this database, so all reads and
   * writes here go through one instance.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused by insert and insertAll; because its SQL is INSERT OR REPLACE, writing
   * an ArEffect whose id already exists overwrites that row instead of failing.
   */
  private final EntityInsertionAdapter<ArEffect> __insertAdapter;

  private final EntityDeletionOrUpdateAdapter<ArEffect> __deleteAdapter;

  private final EntityDeletionOrUpdateAdapter<ArEffect> __updateAdapter;

  /**
   * Shared delete statement for rows with a null eTag; it is acquired and released on every call
   * rather than rebuilt.
   */
  private final SharedSQLiteStatement __deleteNullETagStatement;

  private final SharedSQLiteStatement __deleteAllStatement;

  public ArEffectDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapter = new EntityInsertionAdapter<ArEffect>(__db) {
      @Override
      public String createQuery() {
        // Seven placeholders in column order; bind below fills slots 1 to 7 in the same order, so
        // adding a column means changing both the text and the bind sequence.
        return "INSERT OR REPLACE INTO `ArEffect` (`id`,`name`,`uri`,`preview`,`eTag`,`typeId`,`arType`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ArEffect entity) {
        // id and typeId come from int getters and are bound as longs with no null check; each
        // String getter is checked first so that a null value is stored as SQL NULL.
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getUri() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUri());
        }
        if (entity.getPreview() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPreview());
        }
        if (entity.getETag() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getETag());
        }
        statement.bindLong(6, entity.getTypeId());
        if (entity.getArType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getArType());
        }
      }
    };
    this.__deleteAdapter = new EntityDeletionOrUpdateAdapter<ArEffect>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone, so the other fields of the passed ArEffect play no part and a stale
        // object still deletes the current row with that id.
        return "DELETE FROM `ArEffect` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ArEffect entity) {
        // Only slot 1 exists in this query, so the id is the single value bound.
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapter = new EntityDeletionOrUpdateAdapter<ArEffect>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `ArEffect` SET `id` = ?,`name` = ?,`uri` = ?,`preview` = ?,`eTag` = ?,`typeId` = ?,`arType` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ArEffect entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getUri() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUri());
        }
        if (entity.getPreview() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPreview());
        }
        if (entity.getETag() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getETag());
        }
        statement.bindLong(6, entity.getTypeId());
        if (entity.getArType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getArType());
        }
        statement.bindLong(8, entity.getId());
      }
    };
    this.__deleteNullETagStatement = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // The lower-case table name reaches the same `ArEffect` table the adapters write, because
        // SQLite matches table names case-insensitively.
        final String _query = "DELETE FROM areffect WHERE eTag IS NULL";
        return _query;
      }
    };
    this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM areffect";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because every column mapped here is an int or a String, so no type
   * converters take part.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @NonNull
  @Override
  public LiveData<List<ArEffect>> getAllLive() {
    // The query has no parameters, so the argument count is 0. This statement is kept for the
    // whole life of the LiveData rather than finished after one run, because call() below runs
    // again on every invalidation.
    final RoomSQLiteQuery _sqliteStatement = RoomSQLiteQuery.acquire("SELECT * FROM areffect", 0);
    // Watches only the areffect table; the false argument means each re-run is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"areffect"}, false, new Callable<List<ArEffect>>() {
      @Nullable
      @Override
      public List<ArEffect> call() {
        final Cursor _cursor = DBUtil.query(__db, _sqliteStatement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
          final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
          final int _cursorIndexOfETag = CursorUtil.getColumnIndexOrThrow(_cursor, "eTag");
          final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
          final int _cursorIndexOfArType = CursorUtil.getColumnIndexOrThrow(_cursor, "arType");
          // Pre-sized to the row count; an empty table gives an empty list, never null.
          final List<ArEffect> _result = new ArrayList<ArEffect>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ArEffect _item;
            _item = new ArEffect();
            // A new ArEffect is built for each row, and SQL NULL text columns are set to null
            // explicitly rather than left at the object's defaults.
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.setName(null);
            } else {
              _item.setName(_cursor.getString(_cursorIndexOfName));
            }
            if (_cursor.isNull(_cursorIndexOfUri)) {
              _item.setUri(null);
            } else {
              _item.setUri(_cursor.getString(_cursorIndexOfUri));
            }
            if (_cursor.isNull(_cursorIndexOfPreview)) {
              _item.setPreview(null);
            } else {
              _item.setPreview(_cursor.getString(_cursorIndexOfPreview));
            }
            if (_cursor.isNull(_cursorIndexOfETag)) {
              _item.setETag(null);
            } else {
              _item.setETag(_cursor.getString(_cursorIndexOfETag));
            }
            _item.setTypeId(_cursor.getInt(_cursorIndexOfTypeId));
            if (_cursor.isNull(_cursorIndexOfArType)) {
              _item.setArType(null);
            } else {
              _item.setArType(_cursor.getString(_cursorIndexOfArType));
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed both after a normal read and after a failure partway through, but
          // the statement stays open for the next re-run.
          _cursor.close();
        }
      }

      // Runs only when this Callable is garbage-collected, so the statement acquired at the start
      // of getAllLive stays usable for every re-run of call() until then.
      @Override
      protected void finalize() {
        _sqliteStatement.release();
      }
    });
  }

  @Nullable
  @Override
  public Object getAll(final Continuation<? super List<ArEffect>> continuation) throws Exception {
    // A fresh statement per call; unlike getAllLive, it is finished in the finally block of
    // call(), so each getAll runs its query exactly once.
    final RoomSQLiteQuery _sqliteStatement = RoomSQLiteQuery.acquire("SELECT * FROM areffect", 0);
    // Lets CoroutinesRoom stop the running query if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read is not run inside a transaction; the value returned is what
    // CoroutinesRoom.execute produces for the Continuation, which is how the list reaches the
    // suspend caller.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ArEffect>>(){
      @NonNull
      @Override
      @SuppressWarnings("unchecked")
      public List<ArEffect> call() {
        final Cursor _cursor = DBUtil.query(__db, _sqliteStatement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
          final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
          final int _cursorIndexOfETag = CursorUtil.getColumnIndexOrThrow(_cursor, "eTag");
          final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
          final int _cursorIndexOfArType = CursorUtil.getColumnIndexOrThrow(_cursor, "arType");
          final List<ArEffect> _result = new ArrayList<ArEffect>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ArEffect _item;
            _item = new ArEffect();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.setName(null);
            } else {
              _item.setName(_cursor.getString(_cursorIndexOfName));
            }
            if (_cursor.isNull(_cursorIndexOfUri)) {
              _item.setUri(null);
            } else {
              _item.setUri(_cursor.getString(_cursorIndexOfUri));
            }
            if (_cursor.isNull(_cursorIndexOfPreview)) {
              _item.setPreview(null);
            } else {
              _item.setPreview(_cursor.getString(_cursorIndexOfPreview));
            }
            if (_cursor.isNull(_cursorIndexOfETag)) {
              _item.setETag(null);
            } else {
              _item.setETag(_cursor.getString(_cursorIndexOfETag));
            }
            _item.setTypeId(_cursor.getInt(_cursorIndexOfTypeId));
            if (_cursor.isNull(_cursorIndexOfArType)) {
              _item.setArType(null);
            } else {
              _item.setArType(_cursor.getString(_cursorIndexOfArType));
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _sqliteStatement.release();
        }
      }
    }, continuation);
  }

  /**
   * Writes through __insertAdapter, so an effect with an id already in the table replaces that
   * row.
   */
  @Nullable
  @Override
  public Object insert(final ArEffect effect, final Continuation<? super Unit> continuation) {
    // true asks CoroutinesRoom to run this Callable in a transaction context, as it does for every
    // write here.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @NonNull
      @Override
      public Unit call() {
        // The three __db calls bracket the adapter call; if the adapter throws, the call right
        // after it is skipped, but the one in finally still runs.
        __db.beginTransaction();
        try {
          __insertAdapter.insert(effect);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Nullable
  @Override
  public Object findByName(final String name, final Continuation<? super ArEffect> continuation) throws Exception {
    // One placeholder. A null name binds SQL NULL, and since name = NULL is never true in SQL, a
    // null name always yields a null result.
    final RoomSQLiteQuery _sqliteStatement = RoomSQLiteQuery.acquire("SELECT * FROM areffect WHERE name = ?", 1);
    if (name == null) {
      _sqliteStatement.bindNull(1);
    } else {
      _sqliteStatement.bindString(1, name);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ArEffect>(){
      @Nullable
      @Override
      @SuppressWarnings("unchecked")
      public ArEffect call() {
        final Cursor _cursor = DBUtil.query(__db, _sqliteStatement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
          final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
          final int _cursorIndexOfETag = CursorUtil.getColumnIndexOrThrow(_cursor, "eTag");
          final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
          final int _cursorIndexOfArType = CursorUtil.getColumnIndexOrThrow(_cursor, "arType");
          final ArEffect _result;
          // Only the first row is read. If two rows share a name, which one comes back depends on
          // SQLite's row order; with no match the result is null.
          if (_cursor.moveToFirst()) {
            _result = new ArEffect();
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            if (_cursor.isNull(_cursorIndexOfName)) {
              _result.setName(null);
            } else {
              _result.setName(_cursor.getString(_cursorIndexOfName));
            }
            if (_cursor.isNull(_cursorIndexOfUri)) {
              _result.setUri(null);
            } else {
              _result.setUri(_cursor.getString(_cursorIndexOfUri));
            }
            if (_cursor.isNull(_cursorIndexOfPreview)) {
              _result.setPreview(null);
            } else {
              _result.setPreview(_cursor.getString(_cursorIndexOfPreview));
            }
            if (_cursor.isNull(_cursorIndexOfETag)) {
              _result.setETag(null);
            } else {
              _result.setETag(_cursor.getString(_cursorIndexOfETag));
            }
            _result.setTypeId(_cursor.getInt(_cursorIndexOfTypeId));
            if (_cursor.isNull(_cursorIndexOfArType)) {
              _result.setArType(null);
            } else {
              _result.setArType(_cursor.getString(_cursorIndexOfArType));
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _sqliteStatement.release();
        }
      }
    }, continuation);
  }

  @Nullable
  @Override
  public Object insertAll(final List<ArEffect> arEffects, final Continuation<? super Unit> continuation) {
    // The whole list is handled inside one Callable and one bracket of __db calls, so a failure on
    // any item skips the call after the adapter for the entire batch.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @NonNull
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          __insertAdapter.insert(arEffects);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Nullable
  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @NonNull
      @Override
      public Unit call() {
        // The statement is acquired before the bracketed block and released in finally after the
        // last __db call, so it is returned even when execution fails. Example: rows with eTag
        // null, "x" and null all go.
        final SupportSQLiteStatement _stmt = __deleteAllStatement.acquire();
        __db.beginTransaction();
        try {
          // Removes every effect.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __deleteAllStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Nullable
  @Override
  public Object delete(final ArEffect effect, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @NonNull
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // The delete adapter binds only the id, so an ArEffect whose id is not stored deletes
          // nothing.
          __deleteAdapter.handle(effect);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }
}
