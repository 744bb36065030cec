/*
 * Implements the Room database holding the single TalkMsg table. Room calls createOpenHelper and
 * createInvalidationTracker while building the database. The open-helper callback creates the
 * table and its identity row on a new file, drops it on destructive migration, and checks the live
 * schema column by column before use. onOpen stores the connection and starts change tracking
 * before any registered callbacks see it. The DAO is built once on first request and shared, and
 * clearAllTables empties the table and then compacts the file.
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
public final class TalkMsgDatabase_Impl extends TalkMsgDatabase {
  // volatile so the unlocked first read in getTalkMsgDao sees a fully built DAO published by
  // another thread.
  private volatile TalkMsgDao _talkMsgDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 is the schema version Room compares with the file's stored version to choose between
    // creating, migrating or simply opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // No column is NOT NULL, matching the notNull false entries in onValidateSchema; a column
        // change here must be made there too, or validation fails on open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TalkMsg` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `msgid` INTEGER, `userid` INTEGER, `sendid` INTEGER, `recvid` INTEGER, `datatype` INTEGER, `content` TEXT, `soundlen` INTEGER, `videolen` INTEGER, `msgtime` INTEGER, `flag` INTEGER, `imageOrSoundUrl` TEXT, `videoUrl` TEXT, `imageFileNameCache` TEXT, `videoFileNameCache` TEXT, `soundFileNameCache` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room compares this stored hash with the identity hash passed to RoomOpenHelper when the
        // database opens, and opening fails if they differ. Written by hand: the identity hash is
        // the MD5 of the CREATE TABLE statement above, the legacy hash the MD5 of
        // "TalkMsg(<column names joined by commas>)". Row id 42 is fixed, so INSERT OR
        // REPLACE keeps a single row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1c607bef36fceb9e9227e332ff93ff6b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Runs on destructive migration, so callbacks are told only after TalkMsg is gone.
        db.execSQL("DROP TABLE IF EXISTS `TalkMsg`");
        // mCallbacks is null when the builder registered no callbacks, so each loop is guarded.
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
        // Stored before the tracker starts and before callbacks run, so both can already query
        // through this database.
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
        // Drops full-text-search sync triggers before migrating; none are expected here, since the
        // tracker lists no shadow tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Sized for the 16 columns. In each Column the fourth argument is the primary-key
        // position: only id has 1, and the rest have 0 with no default value.
        final HashMap<String, TableInfo.Column> _columnsTalkMsg = new HashMap<String, TableInfo.Column>(16);
        _columnsTalkMsg.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTalkMsg.put("msgid", new TableInfo.Column("msgid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTalkMsg.put("userid", new TableInfo.Column("userid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTalkMsg.put("sendid", new TableInfo.Column("sendid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTalkMsg.put("recvid", new TableInfo.Column("recvid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTalkMsg.put("datatype", new TableInfo.Column("datatype", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTalkMsg.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTalkMsg.put("soundlen", new TableInfo.Column("soundlen", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTalkMsg.put("videolen", new TableInfo.Column("videolen", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTalkMsg.put("msgtime", new TableInfo.Column("msgtime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTalkMsg.put("flag", new TableInfo.Column("flag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTalkMsg.put("imageOrSoundUrl", new TableInfo.Column("imageOrSoundUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTalkMsg.put("videoUrl", new TableInfo.Column("videoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTalkMsg.put("imageFileNameCache", new TableInfo.Column("imageFileNameCache", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTalkMsg.put("videoFileNameCache", new TableInfo.Column("videoFileNameCache", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTalkMsg.put("soundFileNameCache", new TableInfo.Column("soundFileNameCache", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTalkMsg = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTalkMsg = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTalkMsg = new TableInfo("TalkMsg", _columnsTalkMsg, _foreignKeysTalkMsg, _indicesTalkMsg);
        // Reads the table as it exists in the file. Any difference in columns, types, nullability,
        // key, foreign keys or indices fails validation, and the message shows the expected and
        // found layouts.
        final TableInfo _existingTalkMsg = TableInfo.read(db, "TalkMsg");
        if (!_infoTalkMsg.equals(_existingTalkMsg)) {
          return new RoomOpenHelper.ValidationResult(false, "TalkMsg(com.example.haoduofang.db.TalkMsg).\n"
                  + " Expected:\n" + _infoTalkMsg + "\n"
                  + " Found:\n" + _existingTalkMsg);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1c607bef36fceb9e9227e332ff93ff6b", "08e770b7f0cf787b06cc5b20faf08458");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only TalkMsg is observed; the empty maps mean there are no FTS shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TalkMsg");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, since the delete
    // and VACUUM below can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction so observers are told of the change once, when it
      // commits.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `TalkMsg`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full checkpoint moves write-ahead-log pages into the main file first so VACUUM can
      // reclaim their space; VACUUM cannot run inside a transaction, hence the check on an outer
      // one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists the converter classes the DAO declares, so Room can check at build time that each one
    // was supplied.
    _typeConvertersMap.put(TalkMsgDao.class, TalkMsgDao_Impl.getRequiredConverters());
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
    // Empty, so no schema change is migrated automatically.
    return new ArrayList<Migration>();
  }

  @Override
  public TalkMsgDao getTalkMsgDao() {
    // Fast path without the lock once the DAO exists.
    if (_talkMsgDao != null) {
      return _talkMsgDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so two threads racing on the first call still share one
        // DAO.
        if(_talkMsgDao == null) {
          _talkMsgDao = new TalkMsgDao_Impl(this);
        }
        return _talkMsgDao;
      }
    }
  }
}
