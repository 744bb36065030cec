/*
 * Defines the database's schema of one TalkUser table (auto-increment id, nullable userid and
 * otherUserid) and hands out its data-access object. createOpenHelper builds a RoomOpenHelper
 * delegate whose callbacks create, drop, validate and open that schema, and wraps it in a helper
 * from the configured factory. Opening the database stores it and starts the invalidation tracker,
 * which createInvalidationTracker sets to watch TalkUser. getTalkUserDao lazily creates one DAO
 * per database instance. clearAllTables empties TalkUser in a transaction, then checkpoints and
 * vacuums.
 */
package com.example.haoduofang.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TalkUserDatabase_Impl extends TalkUserDatabase {
  // Read without a lock in getTalkUserDao and written under one; volatile makes a reference set by
  // one thread visible to the others.
  private volatile TalkUserDao _talkUserDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 is the schema version; the first hash passed at the end of this call is the same
    // string createAllTables writes into room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // No column is NOT NULL, so userid and otherUserid may be null; AUTOINCREMENT keeps SQLite
        // from reusing ids of deleted rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TalkUser` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userid` INTEGER, `otherUserid` INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 is a single fixed key, and INSERT OR REPLACE keeps just one hash row however
        // often this runs.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b550335da4fe84e293c2869b6ec5d8ed')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `TalkUser`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database is stored before the tracker and callbacks run, so they can use it.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsTalkUser = new HashMap<String, TableInfo.Column>(3);
        // Arguments are name, type, not-null, primary-key position and default; id is key position
        // 1, and the others are 0, meaning outside the key.
        _columnsTalkUser.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTalkUser.put("userid", new TableInfo.Column("userid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTalkUser.put("otherUserid", new TableInfo.Column("otherUserid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTalkUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTalkUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTalkUser = new TableInfo("TalkUser", _columnsTalkUser, _foreignKeysTalkUser, _indicesTalkUser);
        final TableInfo _existingTalkUser = TableInfo.read(db, "TalkUser");
        // Any difference from the on-disk table yields a failed result whose message lists both
        // the expected and found layouts.
        if (!_infoTalkUser.equals(_existingTalkUser)) {
          return new RoomOpenHelper.ValidationResult(false, "TalkUser(com.example.haoduofang.db.TalkUser).\n"
                  + " Expected:\n" + _infoTalkUser + "\n"
                  + " Found:\n" + _existingTalkUser);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b550335da4fe84e293c2869b6ec5d8ed", "b5ec6eaf715340df550d4c9fa0086f44");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty maps mean no FTS shadow tables and no views, so TalkUser is the only watched table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TalkUser");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the delete and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `TalkUser`");
      super.setTransactionSuccessful();
    } finally {
      // Ending in finally closes the transaction even if the DELETE throws; without
      // setTransactionSuccessful the delete is rolled back.
      super.endTransaction();
      // A full WAL checkpoint writes logged changes into the main file; the cursor is closed at
      // once since only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when this call sits within an
      // outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TalkUserDao.class, TalkUserDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return new ArrayList<Migration>();
  }

  @Override
  public TalkUserDao getTalkUserDao() {
    // Fast path without locking once the DAO exists; the second null check under the lock stops
    // two threads from each creating one.
    if (_talkUserDao != null) {
      return _talkUserDao;
    } else {
      synchronized(this) {
        if(_talkUserDao == null) {
          _talkUserDao = new TalkUserDao_Impl(this);
        }
        return _talkUserDao;
      }
    }
  }
}
