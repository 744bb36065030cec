/*
 * Keeps TalkMsg objects in the TalkMsg table and reads them back, on top of Room's statement,
 * cursor and transaction helpers. The constructor builds a set of statement objects once, all tied
 * to the same RoomDatabase: one insert adapter, one delete adapter, one update adapter and four
 * reusable DELETE statements. Each public method picks one of these, binds its arguments in the
 * slot order the SQL expects, and runs it. Every write runs in its own transaction that commits
 * only if the statement finishes without throwing. Every read binds a pooled query, copies each
 * row's sixteen columns into a new TalkMsg, and closes the cursor before returning. Null arguments
 * are bound as SQL NULL, and since an equality test against NULL is never true, a null filter
 * value matches no row.
 */
package com.example.haoduofang.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All fields are final and set once in the constructor, so the instance carries no per-call state.
 * Each method gets its working statement from the shared adapters or from Room's query pool and
 * hands it back before returning.
 */
public final class TalkMsgDao_Impl implements TalkMsgDao {
  /**
   * Every adapter and shared statement below is created against this database. Writes begin and
   * end their transactions on it, and reads open their cursors through it.
   */
  private final RoomDatabase __db;

  /**
   * Used only by insert(). Its SQL names sixteen columns, and its bind() fills sixteen slots in
   * the same order, so the two lists must change together.
   */
  private final EntityInsertionAdapter<TalkMsg> __insertionAdapterOfTalkMsg;

  /**
   * Used only by delete(TalkMsg). It reads nothing but the entity's id, so the other fields of the
   * object passed in play no part in which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<TalkMsg> __deletionAdapterOfTalkMsg;

  /**
   * Used only by update(). It rewrites all sixteen columns of the row whose id equals the object's
   * id.
   */
  private final EntityDeletionOrUpdateAdapter<TalkMsg> __updateAdapterOfTalkMsg;

  /**
   * Shared statement behind deleteById. It matches the same id column as the delete adapter but
   * takes a bare Integer instead of a whole TalkMsg.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Shared statement behind deleteAll. It has no WHERE clause and no placeholders, so nothing is
   * bound before it runs.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Shared statement behind deleteByMsgId. It filters on two columns, userid and msgid, and takes
   * two bound values.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByMsgId;

  /**
   * Shared statement behind deleteByUserIdAndOtherUserId. Its five slots take two ids in a fixed
   * interleaved order that the method must keep.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserIdAndOtherUserId;

  /**
   * Only constructs objects here. Room calls each createQuery when it first needs a compiled
   * statement, so building this class does not itself run any SQL against the table.
   */
  public TalkMsgDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR ABORT makes a row that breaks a uniqueness or other constraint throw instead of
    // replacing or skipping the old row. insert() then never marks its transaction successful, so
    // the whole batch in that call rolls back.
    this.__insertionAdapterOfTalkMsg = new EntityInsertionAdapter<TalkMsg>(__db) {
      @Override
      protected String createQuery() {
        // The column at position n takes the value bound to slot n in bind() below, for sixteen
        // columns in all. Adding or reordering a column means changing this list and every bind
        // index after it.
        return "INSERT OR ABORT INTO `TalkMsg` (`id`,`msgid`,`userid`,`sendid`,`recvid`,`datatype`,`content`,`soundlen`,`videolen`,`msgtime`,`flag`,`imageOrSoundUrl`,`videoUrl`,`imageFileNameCache`,`videoFileNameCache`,`soundFileNameCache`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Each getter returns a boxed value that may be null. Unboxing a null into bindLong would
      // throw NullPointerException, so every slot is tested first and a null is written as SQL
      // NULL.
      @Override
      protected void bind(SupportSQLiteStatement stmt, TalkMsg value) {
        // A null id is stored as NULL in the id slot. What the table does with it depends on how
        // the schema declares id, not on this code.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          // The Integer id widens to long for binding. The query methods read it back with getInt,
          // matching the entity's Integer field.
          stmt.bindLong(1, value.getId());
        }
        if (value.getMsgid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getMsgid());
        }
        if (value.getUserid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getUserid());
        }
        if (value.getSendid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getSendid());
        }
        if (value.getRecvid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getRecvid());
        }
        if (value.getDatatype() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getDatatype());
        }
        // Text columns use bindString and get the same null test as the numeric ones, so an empty
        // string and a null stay distinct in the table.
        if (value.getContent() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContent());
        }
        if (value.getSoundlen() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getSoundlen());
        }
        if (value.getVideolen() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getVideolen());
        }
        if (value.getMsgtime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getMsgtime());
        }
        if (value.getFlag() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getFlag());
        }
        // Slots 12 to 16 all carry strings. Their order here must match the last five column names
        // in the INSERT above.
        if (value.getImageOrSoundUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getImageOrSoundUrl());
        }
        if (value.getVideoUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getVideoUrl());
        }
        if (value.getImageFileNameCache() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getImageFileNameCache());
        }
        if (value.getVideoFileNameCache() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getVideoFileNameCache());
        }
        if (value.getSoundFileNameCache() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSoundFileNameCache());
        }
      }
    };
    // Room's handle() for this adapter binds the key, executes the DELETE and returns how many
    // rows it removed.
    this.__deletionAdapterOfTalkMsg = new EntityDeletionOrUpdateAdapter<TalkMsg>(__db) {
      @Override
      protected String createQuery() {
        // Because the match is on id alone, an entity whose id is null deletes nothing: `id =
        // NULL` is never true in SQL.
        return "DELETE FROM `TalkMsg` WHERE `id` = ?";
      }

      // Binds only slot 1. Any other field set on the entity is ignored by this statement.
      @Override
      protected void bind(SupportSQLiteStatement stmt, TalkMsg value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // UPDATE OR ABORT makes a constraint violation throw. Through update(), that rolls back every
    // row already updated in the same call.
    this.__updateAdapterOfTalkMsg = new EntityDeletionOrUpdateAdapter<TalkMsg>(__db) {
      @Override
      protected String createQuery() {
        // id appears twice, in the SET list at slot 1 and in the WHERE clause at slot 17. Both get
        // the same value, so the row keeps its key: with id 42 the statement reads SET id = 42,
        // ... WHERE id = 42.
        return "UPDATE OR ABORT `TalkMsg` SET `id` = ?,`msgid` = ?,`userid` = ?,`sendid` = ?,`recvid` = ?,`datatype` = ?,`content` = ?,`soundlen` = ?,`videolen` = ?,`msgtime` = ?,`flag` = ?,`imageOrSoundUrl` = ?,`videoUrl` = ?,`imageFileNameCache` = ?,`videoFileNameCache` = ?,`soundFileNameCache` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TalkMsg value) {
        // Slots 1 to 16 repeat the insert adapter's column order exactly, so the SET list and the
        // bind calls stay in step.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getMsgid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getMsgid());
        }
        if (value.getUserid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getUserid());
        }
        if (value.getSendid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getSendid());
        }
        if (value.getRecvid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getRecvid());
        }
        if (value.getDatatype() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getDatatype());
        }
        if (value.getContent() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContent());
        }
        if (value.getSoundlen() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getSoundlen());
        }
        if (value.getVideolen() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getVideolen());
        }
        if (value.getMsgtime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getMsgtime());
        }
        if (value.getFlag() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getFlag());
        }
        if (value.getImageOrSoundUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getImageOrSoundUrl());
        }
        if (value.getVideoUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getVideoUrl());
        }
        if (value.getImageFileNameCache() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getImageFileNameCache());
        }
        if (value.getVideoFileNameCache() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getVideoFileNameCache());
        }
        if (value.getSoundFileNameCache() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSoundFileNameCache());
        }
        // Slot 17 feeds the WHERE clause. A null id binds NULL there, the UPDATE matches no row,
        // and nothing changes, without any error.
        if (value.getId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getId());
        }
      }
    };
    // Same filter as the delete adapter, kept as a separate shared statement so callers can delete
    // by key without building a TalkMsg.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TalkMsg WHERE id = ?";
        return _query;
      }
    };
    // No WHERE clause, so this removes every row in the table, whatever its userid.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TalkMsg";
        return _query;
      }
    };
    // Rows must match on userid as well as msgid. Two rows that share a msgid but differ in userid
    // are treated separately.
    this.__preparedStmtOfDeleteByMsgId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Slot 1 takes userid and slot 2 takes msgid. deleteByMsgId binds them in that order.
        final String _query = "DELETE FROM TalkMsg WHERE userid = ? AND msgid = ?";
        return _query;
      }
    };
    // Of the five slots, 1, 3 and 4 take the user's id and 2 and 5 take the other id. That order
    // makes the two bracketed pairs cover opposite directions of sendid and recvid.
    this.__preparedStmtOfDeleteByUserIdAndOtherUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The outer userid test keeps the delete to rows stored under one user, even when both
        // directions between the two ids are matched.
        final String _query = "DELETE FROM TalkMsg WHERE userid = ? AND ((sendid = ? AND recvid = ?) OR (sendid = ? AND recvid = ?))";
        return _query;
      }
    };
  }

  /**
   * Inserts all given objects in one transaction: either every one is kept, or, if any insert
   * throws, none is. Called with no arguments, it inserts nothing and commits an empty
   * transaction.
   */
  @Override
  public void insert(final TalkMsg... talkMsg) {
    // Room's guard against running a blocking database call from inside a suspending transaction.
    // It throws before any SQL runs if that is the case.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Room's array insert binds and executes the one shared INSERT once per element, in array
      // order, reusing a single compiled statement.
      __insertionAdapterOfTalkMsg.insert(talkMsg);
      // The transaction is marked successful only after every element is inserted. An exception
      // skips this line, so endTransaction rolls everything back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure. It commits if the mark above was set and rolls back
      // otherwise, and the transaction is always closed.
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row matching one entity's id inside its own transaction. A failure leaves the
   * table as it was.
   */
  @Override
  public void delete(final TalkMsg talkMsg) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle() returns the number of rows removed, but that count is dropped, so a caller cannot
      // tell whether a matching row existed.
      __deletionAdapterOfTalkMsg.handle(talkMsg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each given object in one transaction, all or none. Objects whose id matches no row are
   * passed over, because an UPDATE that matches nothing affects zero rows and is not an error.
   */
  @Override
  public void update(final TalkMsg... talkMsg) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the UPDATE once per element and sums the affected-row
      // counts. That sum is discarded here.
      __updateAdapterOfTalkMsg.handleMultiple(talkMsg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Despite its parameter name, the value is compared with the id column, not with msgid. Passing
   * null deletes nothing.
   */
  @Override
  public void deleteById(final Integer msgId) {
    __db.assertNotSuspendingTransaction();
    // acquire() returns the cached compiled statement, or a fresh one if another caller already
    // holds it. The release() below must run for the cached one to be handed out again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    // Binding happens before the transaction starts. The single placeholder is cleared and
    // refilled on every call, so a value from an earlier call never lingers.
    if (msgId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, msgId);
    }
    // Two nested finally blocks. The inner one always ends the transaction, and the outer one
    // always releases the statement, even if the delete or the commit throws.
    try {
      __db.beginTransaction();
      try {
        // Returns the number of rows deleted, which this method ignores.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  /**
   * Removes every row in one transaction. On an empty table it still succeeds and simply deletes
   * nothing.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // No arguments are bound because the SQL has no placeholders. The shared statement is reused
    // as is.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        // Commits the delete if it was marked successful. Otherwise the table is left untouched.
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Deletes the rows whose userid and msgid both match. With userId 7 and msgId 100, only rows
   * holding 7 and 100 go. If either argument is null, nothing is removed, because the NULL
   * comparison fails.
   */
  @Override
  public void deleteByMsgId(final Long userId, final Long msgId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMsgId.acquire();
    // Slot 1 is userid and slot 2 is msgid. Swapping the arguments would search with the values
    // reversed and most likely hit the wrong rows.
    if (userId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, userId);
    }
    if (msgId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindLong(2, msgId);
    }
    // Same nested layout as deleteById: the transaction is always ended, then the shared statement
    // is always released.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByMsgId.release(_stmt);
    }
  }

  /**
   * Deletes messages in both directions between two ids, stored under the first id. With userId 5
   * and otherUserId 9, the slots become (5, 9, 5, 5, 9), so rows with userid 5 and either sendid 9
   * to recvid 5 or sendid 5 to recvid 9 are removed. Rows stored under userid 9 are untouched.
   */
  @Override
  public void deleteByUserIdAndOtherUserId(final Long userId, final Long otherUserId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserIdAndOtherUserId.acquire();
    // Slot 1 is the outer userid filter.
    if (userId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, userId);
    }
    // Slot 2 is the sender in the first pair, so this direction is the other id sending to the
    // user.
    if (otherUserId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindLong(2, otherUserId);
    }
    // Slot 3 reuses userId as the receiver of that first pair.
    if (userId == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindLong(3, userId);
    }
    // Slot 4 again takes userId, now as the sender, which turns the second pair into the opposite
    // direction.
    if (userId == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindLong(4, userId);
    }
    // Slot 5 puts the other id as the receiver of the second pair. With a null otherUserId, both
    // pairs fail and no row is deleted.
    if (otherUserId == null) {
      _stmt.bindNull(5);
    } else {
      _stmt.bindLong(5, otherUserId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByUserIdAndOtherUserId.release(_stmt);
    }
  }

  /**
   * Returns every row. The SQL has no ORDER BY, so the order of the list is whatever SQLite yields
   * and is not guaranteed; queryByUserId is the read here that fixes an order.
   */
  @Override
  public List<TalkMsg> queryAll() {
    final String _sql = "SELECT * FROM TalkMsg";
    // Takes a query object from Room's pool, sized for zero arguments. It goes back to the pool in
    // the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Opens the cursor without an explicit transaction. The cursor must be closed on every path,
    // which the finally block below does.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, before any row is read. getColumnIndexOrThrow
      // throws if the result lacks one of the sixteen names, so a schema mismatch fails before any
      // row is mapped.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMsgid = CursorUtil.getColumnIndexOrThrow(_cursor, "msgid");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfSendid = CursorUtil.getColumnIndexOrThrow(_cursor, "sendid");
      final int _cursorIndexOfRecvid = CursorUtil.getColumnIndexOrThrow(_cursor, "recvid");
      final int _cursorIndexOfDatatype = CursorUtil.getColumnIndexOrThrow(_cursor, "datatype");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfSoundlen = CursorUtil.getColumnIndexOrThrow(_cursor, "soundlen");
      final int _cursorIndexOfVideolen = CursorUtil.getColumnIndexOrThrow(_cursor, "videolen");
      final int _cursorIndexOfMsgtime = CursorUtil.getColumnIndexOrThrow(_cursor, "msgtime");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfImageOrSoundUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageOrSoundUrl");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
      final int _cursorIndexOfImageFileNameCache = CursorUtil.getColumnIndexOrThrow(_cursor, "imageFileNameCache");
      final int _cursorIndexOfVideoFileNameCache = CursorUtil.getColumnIndexOrThrow(_cursor, "videoFileNameCache");
      final int _cursorIndexOfSoundFileNameCache = CursorUtil.getColumnIndexOrThrow(_cursor, "soundFileNameCache");
      // Presized to the row count. An empty table yields an empty list, never null.
      final List<TalkMsg> _result = new ArrayList<TalkMsg>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once and
      // stops when it returns false.
      while(_cursor.moveToNext()) {
        final TalkMsg _item;
        _item = new TalkMsg();
        final Integer _tmpId;
        // The numeric Cursor getters do not report NULL as null, so each column is tested first.
        // Without the test, a NULL cell would come back as a number rather than null.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          // id and datatype are read as int, and the other numeric columns as long, matching the
          // Integer and Long setters they feed.
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final Long _tmpMsgid;
        if (_cursor.isNull(_cursorIndexOfMsgid)) {
          _tmpMsgid = null;
        } else {
          _tmpMsgid = _cursor.getLong(_cursorIndexOfMsgid);
        }
        _item.setMsgid(_tmpMsgid);
        final Long _tmpUserid;
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _item.setUserid(_tmpUserid);
        final Long _tmpSendid;
        if (_cursor.isNull(_cursorIndexOfSendid)) {
          _tmpSendid = null;
        } else {
          _tmpSendid = _cursor.getLong(_cursorIndexOfSendid);
        }
        _item.setSendid(_tmpSendid);
        final Long _tmpRecvid;
        if (_cursor.isNull(_cursorIndexOfRecvid)) {
          _tmpRecvid = null;
        } else {
          _tmpRecvid = _cursor.getLong(_cursorIndexOfRecvid);
        }
        _item.setRecvid(_tmpRecvid);
        final Integer _tmpDatatype;
        if (_cursor.isNull(_cursorIndexOfDatatype)) {
          _tmpDatatype = null;
        } else {
          _tmpDatatype = _cursor.getInt(_cursorIndexOfDatatype);
        }
        _item.setDatatype(_tmpDatatype);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _item.setContent(_tmpContent);
        final Long _tmpSoundlen;
        if (_cursor.isNull(_cursorIndexOfSoundlen)) {
          _tmpSoundlen = null;
        } else {
          _tmpSoundlen = _cursor.getLong(_cursorIndexOfSoundlen);
        }
        _item.setSoundlen(_tmpSoundlen);
        final Long _tmpVideolen;
        if (_cursor.isNull(_cursorIndexOfVideolen)) {
          _tmpVideolen = null;
        } else {
          _tmpVideolen = _cursor.getLong(_cursorIndexOfVideolen);
        }
        _item.setVideolen(_tmpVideolen);
        final Long _tmpMsgtime;
        if (_cursor.isNull(_cursorIndexOfMsgtime)) {
          _tmpMsgtime = null;
        } else {
          _tmpMsgtime = _cursor.getLong(_cursorIndexOfMsgtime);
        }
        _item.setMsgtime(_tmpMsgtime);
        // flag is read as long to fit the entity's Long setter, the same type queryByFlag compares
        // it with.
        final Long _tmpFlag;
        if (_cursor.isNull(_cursorIndexOfFlag)) {
          _tmpFlag = null;
        } else {
          _tmpFlag = _cursor.getLong(_cursorIndexOfFlag);
        }
        _item.setFlag(_tmpFlag);
        final String _tmpImageOrSoundUrl;
        if (_cursor.isNull(_cursorIndexOfImageOrSoundUrl)) {
          _tmpImageOrSoundUrl = null;
        } else {
          _tmpImageOrSoundUrl = _cursor.getString(_cursorIndexOfImageOrSoundUrl);
        }
        _item.setImageOrSoundUrl(_tmpImageOrSoundUrl);
        final String _tmpVideoUrl;
        if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
          _tmpVideoUrl = null;
        } else {
          _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        }
        _item.setVideoUrl(_tmpVideoUrl);
        final String _tmpImageFileNameCache;
        if (_cursor.isNull(_cursorIndexOfImageFileNameCache)) {
          _tmpImageFileNameCache = null;
        } else {
          _tmpImageFileNameCache = _cursor.getString(_cursorIndexOfImageFileNameCache);
        }
        _item.setImageFileNameCache(_tmpImageFileNameCache);
        final String _tmpVideoFileNameCache;
        if (_cursor.isNull(_cursorIndexOfVideoFileNameCache)) {
          _tmpVideoFileNameCache = null;
        } else {
          _tmpVideoFileNameCache = _cursor.getString(_cursorIndexOfVideoFileNameCache);
        }
        _item.setVideoFileNameCache(_tmpVideoFileNameCache);
        final String _tmpSoundFileNameCache;
        if (_cursor.isNull(_cursorIndexOfSoundFileNameCache)) {
          _tmpSoundFileNameCache = null;
        } else {
          _tmpSoundFileNameCache = _cursor.getString(_cursorIndexOfSoundFileNameCache);
        }
        _item.setSoundFileNameCache(_tmpSoundFileNameCache);
        // Each row becomes a new TalkMsg, so changing a returned object does not affect the table
        // or any other result.
        _result.add(_item);
      }
      // Returning from inside try still runs the finally block, so the cursor is closed and the
      // query released before the caller receives the list.
      return _result;
    } finally {
      // The cursor is closed first, then release() returns the query object to Room's pool. The
      // query must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The argument is matched against the id column. The method returns the mapped row, or null when
   * no row has that id, which includes a null argument.
   */
  @Override
  public TalkMsg queryById(final Integer msgId) {
    final String _sql = "SELECT * FROM TalkMsg WHERE id = ?";
    // A pooled query with one placeholder. The pool hands back an object whose argument slots are
    // overwritten by the bind below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null argument binds NULL, the `id = NULL` test never holds, and the method returns null.
    if (msgId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, msgId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved from the cursor's column names, so this runs even when the
      // query found no row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMsgid = CursorUtil.getColumnIndexOrThrow(_cursor, "msgid");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfSendid = CursorUtil.getColumnIndexOrThrow(_cursor, "sendid");
      final int _cursorIndexOfRecvid = CursorUtil.getColumnIndexOrThrow(_cursor, "recvid");
      final int _cursorIndexOfDatatype = CursorUtil.getColumnIndexOrThrow(_cursor, "datatype");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfSoundlen = CursorUtil.getColumnIndexOrThrow(_cursor, "soundlen");
      final int _cursorIndexOfVideolen = CursorUtil.getColumnIndexOrThrow(_cursor, "videolen");
      final int _cursorIndexOfMsgtime = CursorUtil.getColumnIndexOrThrow(_cursor, "msgtime");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfImageOrSoundUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageOrSoundUrl");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
      final int _cursorIndexOfImageFileNameCache = CursorUtil.getColumnIndexOrThrow(_cursor, "imageFileNameCache");
      final int _cursorIndexOfVideoFileNameCache = CursorUtil.getColumnIndexOrThrow(_cursor, "videoFileNameCache");
      final int _cursorIndexOfSoundFileNameCache = CursorUtil.getColumnIndexOrThrow(_cursor, "soundFileNameCache");
      final TalkMsg _result;
      // moveToFirst returns false on an empty result. Only the first row is mapped, and any
      // further rows are never read.
      if(_cursor.moveToFirst()) {
        _result = new TalkMsg();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        // Fields are copied in the same column order the adapters use, one setter per column, with
        // nulls carried through unchanged.
        _result.setId(_tmpId);
        final Long _tmpMsgid;
        if (_cursor.isNull(_cursorIndexOfMsgid)) {
          _tmpMsgid = null;
        } else {
          _tmpMsgid = _cursor.getLong(_cursorIndexOfMsgid);
        }
        _result.setMsgid(_tmpMsgid);
        final Long _tmpUserid;
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _result.setUserid(_tmpUserid);
        final Long _tmpSendid;
        if (_cursor.isNull(_cursorIndexOfSendid)) {
          _tmpSendid = null;
        } else {
          _tmpSendid = _cursor.getLong(_cursorIndexOfSendid);
        }
        _result.setSendid(_tmpSendid);
        final Long _tmpRecvid;
        if (_cursor.isNull(_cursorIndexOfRecvid)) {
          _tmpRecvid = null;
        } else {
          _tmpRecvid = _cursor.getLong(_cursorIndexOfRecvid);
        }
        _result.setRecvid(_tmpRecvid);
        final Integer _tmpDatatype;
        if (_cursor.isNull(_cursorIndexOfDatatype)) {
          _tmpDatatype = null;
        } else {
          _tmpDatatype = _cursor.getInt(_cursorIndexOfDatatype);
        }
        _result.setDatatype(_tmpDatatype);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _result.setContent(_tmpContent);
        final Long _tmpSoundlen;
        if (_cursor.isNull(_cursorIndexOfSoundlen)) {
          _tmpSoundlen = null;
        } else {
          _tmpSoundlen = _cursor.getLong(_cursorIndexOfSoundlen);
        }
        _result.setSoundlen(_tmpSoundlen);
        final Long _tmpVideolen;
        if (_cursor.isNull(_cursorIndexOfVideolen)) {
          _tmpVideolen = null;
        } else {
          _tmpVideolen = _cursor.getLong(_cursorIndexOfVideolen);
        }
        _result.setVideolen(_tmpVideolen);
        final Long _tmpMsgtime;
        if (_cursor.isNull(_cursorIndexOfMsgtime)) {
          _tmpMsgtime = null;
        } else {
          _tmpMsgtime = _cursor.getLong(_cursorIndexOfMsgtime);
        }
        _result.setMsgtime(_tmpMsgtime);
        final Long _tmpFlag;
        if (_cursor.isNull(_cursorIndexOfFlag)) {
          _tmpFlag = null;
        } else {
          _tmpFlag = _cursor.getLong(_cursorIndexOfFlag);
        }
        _result.setFlag(_tmpFlag);
        final String _tmpImageOrSoundUrl;
        if (_cursor.isNull(_cursorIndexOfImageOrSoundUrl)) {
          _tmpImageOrSoundUrl = null;
        } else {
          _tmpImageOrSoundUrl = _cursor.getString(_cursorIndexOfImageOrSoundUrl);
        }
        _result.setImageOrSoundUrl(_tmpImageOrSoundUrl);
        final String _tmpVideoUrl;
        if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
          _tmpVideoUrl = null;
        } else {
          _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        }
        _result.setVideoUrl(_tmpVideoUrl);
        final String _tmpImageFileNameCache;
        if (_cursor.isNull(_cursorIndexOfImageFileNameCache)) {
          _tmpImageFileNameCache = null;
        } else {
          _tmpImageFileNameCache = _cursor.getString(_cursorIndexOfImageFileNameCache);
        }
        _result.setImageFileNameCache(_tmpImageFileNameCache);
        final String _tmpVideoFileNameCache;
        if (_cursor.isNull(_cursorIndexOfVideoFileNameCache)) {
          _tmpVideoFileNameCache = null;
        } else {
          _tmpVideoFileNameCache = _cursor.getString(_cursorIndexOfVideoFileNameCache);
        }
        _result.setVideoFileNameCache(_tmpVideoFileNameCache);
        final String _tmpSoundFileNameCache;
        if (_cursor.isNull(_cursorIndexOfSoundFileNameCache)) {
          _tmpSoundFileNameCache = null;
        } else {
          _tmpSoundFileNameCache = _cursor.getString(_cursorIndexOfSoundFileNameCache);
        }
        _result.setSoundFileNameCache(_tmpSoundFileNameCache);
      } else {
        // An empty result gives null rather than an empty object, so callers must test for null
        // before using the value.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row whose userid and flag both equal the arguments, or null if there is
   * none. The SQL has no ORDER BY, so when several rows match, which one comes back is not fixed.
   */
  @Override
  public TalkMsg queryByFlag(final Long userId, final Long flag) {
    final String _sql = "SELECT * FROM TalkMsg WHERE userid = ? AND flag = ?";
    // Two placeholders, filled in the order the WHERE clause reads: userid, then flag.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, userId);
    }
    // A null flag binds NULL, so rows whose flag column is NULL cannot be found through this
    // method.
    if (flag == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindLong(2, flag);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMsgid = CursorUtil.getColumnIndexOrThrow(_cursor, "msgid");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfSendid = CursorUtil.getColumnIndexOrThrow(_cursor, "sendid");
      final int _cursorIndexOfRecvid = CursorUtil.getColumnIndexOrThrow(_cursor, "recvid");
      final int _cursorIndexOfDatatype = CursorUtil.getColumnIndexOrThrow(_cursor, "datatype");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfSoundlen = CursorUtil.getColumnIndexOrThrow(_cursor, "soundlen");
      final int _cursorIndexOfVideolen = CursorUtil.getColumnIndexOrThrow(_cursor, "videolen");
      final int _cursorIndexOfMsgtime = CursorUtil.getColumnIndexOrThrow(_cursor, "msgtime");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfImageOrSoundUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageOrSoundUrl");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
      final int _cursorIndexOfImageFileNameCache = CursorUtil.getColumnIndexOrThrow(_cursor, "imageFileNameCache");
      final int _cursorIndexOfVideoFileNameCache = CursorUtil.getColumnIndexOrThrow(_cursor, "videoFileNameCache");
      final int _cursorIndexOfSoundFileNameCache = CursorUtil.getColumnIndexOrThrow(_cursor, "soundFileNameCache");
      final TalkMsg _result;
      // Only the first matching row is mapped. Any other row with the same userid and flag is left
      // unread.
      if(_cursor.moveToFirst()) {
        _result = new TalkMsg();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final Long _tmpMsgid;
        if (_cursor.isNull(_cursorIndexOfMsgid)) {
          _tmpMsgid = null;
        } else {
          _tmpMsgid = _cursor.getLong(_cursorIndexOfMsgid);
        }
        _result.setMsgid(_tmpMsgid);
        final Long _tmpUserid;
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _result.setUserid(_tmpUserid);
        final Long _tmpSendid;
        if (_cursor.isNull(_cursorIndexOfSendid)) {
          _tmpSendid = null;
        } else {
          _tmpSendid = _cursor.getLong(_cursorIndexOfSendid);
        }
        _result.setSendid(_tmpSendid);
        final Long _tmpRecvid;
        if (_cursor.isNull(_cursorIndexOfRecvid)) {
          _tmpRecvid = null;
        } else {
          _tmpRecvid = _cursor.getLong(_cursorIndexOfRecvid);
        }
        _result.setRecvid(_tmpRecvid);
        final Integer _tmpDatatype;
        if (_cursor.isNull(_cursorIndexOfDatatype)) {
          _tmpDatatype = null;
        } else {
          _tmpDatatype = _cursor.getInt(_cursorIndexOfDatatype);
        }
        _result.setDatatype(_tmpDatatype);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _result.setContent(_tmpContent);
        final Long _tmpSoundlen;
        if (_cursor.isNull(_cursorIndexOfSoundlen)) {
          _tmpSoundlen = null;
        } else {
          _tmpSoundlen = _cursor.getLong(_cursorIndexOfSoundlen);
        }
        _result.setSoundlen(_tmpSoundlen);
        final Long _tmpVideolen;
        if (_cursor.isNull(_cursorIndexOfVideolen)) {
          _tmpVideolen = null;
        } else {
          _tmpVideolen = _cursor.getLong(_cursorIndexOfVideolen);
        }
        _result.setVideolen(_tmpVideolen);
        final Long _tmpMsgtime;
        if (_cursor.isNull(_cursorIndexOfMsgtime)) {
          _tmpMsgtime = null;
        } else {
          _tmpMsgtime = _cursor.getLong(_cursorIndexOfMsgtime);
        }
        _result.setMsgtime(_tmpMsgtime);
        final Long _tmpFlag;
        if (_cursor.isNull(_cursorIndexOfFlag)) {
          _tmpFlag = null;
        } else {
          _tmpFlag = _cursor.getLong(_cursorIndexOfFlag);
        }
        _result.setFlag(_tmpFlag);
        final String _tmpImageOrSoundUrl;
        if (_cursor.isNull(_cursorIndexOfImageOrSoundUrl)) {
          _tmpImageOrSoundUrl = null;
        } else {
          _tmpImageOrSoundUrl = _cursor.getString(_cursorIndexOfImageOrSoundUrl);
        }
        _result.setImageOrSoundUrl(_tmpImageOrSoundUrl);
        final String _tmpVideoUrl;
        if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
          _tmpVideoUrl = null;
        } else {
          _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        }
        _result.setVideoUrl(_tmpVideoUrl);
        final String _tmpImageFileNameCache;
        if (_cursor.isNull(_cursorIndexOfImageFileNameCache)) {
          _tmpImageFileNameCache = null;
        } else {
          _tmpImageFileNameCache = _cursor.getString(_cursorIndexOfImageFileNameCache);
        }
        _result.setImageFileNameCache(_tmpImageFileNameCache);
        final String _tmpVideoFileNameCache;
        if (_cursor.isNull(_cursorIndexOfVideoFileNameCache)) {
          _tmpVideoFileNameCache = null;
        } else {
          _tmpVideoFileNameCache = _cursor.getString(_cursorIndexOfVideoFileNameCache);
        }
        _result.setVideoFileNameCache(_tmpVideoFileNameCache);
        final String _tmpSoundFileNameCache;
        if (_cursor.isNull(_cursorIndexOfSoundFileNameCache)) {
          _tmpSoundFileNameCache = null;
        } else {
          _tmpSoundFileNameCache = _cursor.getString(_cursorIndexOfSoundFileNameCache);
        }
        _result.setSoundFileNameCache(_tmpSoundFileNameCache);
      } else {
        // No match returns null, whichever argument caused it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row with this userid and msgid, or null. It uses the same two columns that
   * deleteByMsgId filters on, so a row found here with userId 7 and msgId 100 is exactly the one
   * that call would remove.
   */
  @Override
  public TalkMsg queryByMsgid(final Long userId, final Long msgId) {
    final String _sql = "SELECT * FROM TalkMsg WHERE userid = ? AND  msgid = ?";
    // Two arguments, bound as userid at slot 1 and msgid at slot 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, userId);
    }
    // A null msgId binds NULL, which matches nothing, so the method returns null.
    if (msgId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindLong(2, msgId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMsgid = CursorUtil.getColumnIndexOrThrow(_cursor, "msgid");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfSendid = CursorUtil.getColumnIndexOrThrow(_cursor, "sendid");
      final int _cursorIndexOfRecvid = CursorUtil.getColumnIndexOrThrow(_cursor, "recvid");
      final int _cursorIndexOfDatatype = CursorUtil.getColumnIndexOrThrow(_cursor, "datatype");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfSoundlen = CursorUtil.getColumnIndexOrThrow(_cursor, "soundlen");
      final int _cursorIndexOfVideolen = CursorUtil.getColumnIndexOrThrow(_cursor, "videolen");
      final int _cursorIndexOfMsgtime = CursorUtil.getColumnIndexOrThrow(_cursor, "msgtime");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfImageOrSoundUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageOrSoundUrl");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
      final int _cursorIndexOfImageFileNameCache = CursorUtil.getColumnIndexOrThrow(_cursor, "imageFileNameCache");
      final int _cursorIndexOfVideoFileNameCache = CursorUtil.getColumnIndexOrThrow(_cursor, "videoFileNameCache");
      final int _cursorIndexOfSoundFileNameCache = CursorUtil.getColumnIndexOrThrow(_cursor, "soundFileNameCache");
      final TalkMsg _result;
      // If more than one row shares this userid and msgid, only the first the cursor yields is
      // returned.
      if(_cursor.moveToFirst()) {
        _result = new TalkMsg();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final Long _tmpMsgid;
        if (_cursor.isNull(_cursorIndexOfMsgid)) {
          _tmpMsgid = null;
        } else {
          _tmpMsgid = _cursor.getLong(_cursorIndexOfMsgid);
        }
        _result.setMsgid(_tmpMsgid);
        final Long _tmpUserid;
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _result.setUserid(_tmpUserid);
        final Long _tmpSendid;
        if (_cursor.isNull(_cursorIndexOfSendid)) {
          _tmpSendid = null;
        } else {
          _tmpSendid = _cursor.getLong(_cursorIndexOfSendid);
        }
        _result.setSendid(_tmpSendid);
        final Long _tmpRecvid;
        if (_cursor.isNull(_cursorIndexOfRecvid)) {
          _tmpRecvid = null;
        } else {
          _tmpRecvid = _cursor.getLong(_cursorIndexOfRecvid);
        }
        _result.setRecvid(_tmpRecvid);
        final Integer _tmpDatatype;
        if (_cursor.isNull(_cursorIndexOfDatatype)) {
          _tmpDatatype = null;
        } else {
          _tmpDatatype = _cursor.getInt(_cursorIndexOfDatatype);
        }
        _result.setDatatype(_tmpDatatype);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _result.setContent(_tmpContent);
        final Long _tmpSoundlen;
        if (_cursor.isNull(_cursorIndexOfSoundlen)) {
          _tmpSoundlen = null;
        } else {
          _tmpSoundlen = _cursor.getLong(_cursorIndexOfSoundlen);
        }
        _result.setSoundlen(_tmpSoundlen);
        final Long _tmpVideolen;
        if (_cursor.isNull(_cursorIndexOfVideolen)) {
          _tmpVideolen = null;
        } else {
          _tmpVideolen = _cursor.getLong(_cursorIndexOfVideolen);
        }
        _result.setVideolen(_tmpVideolen);
        final Long _tmpMsgtime;
        if (_cursor.isNull(_cursorIndexOfMsgtime)) {
          _tmpMsgtime = null;
        } else {
          _tmpMsgtime = _cursor.getLong(_cursorIndexOfMsgtime);
        }
        _result.setMsgtime(_tmpMsgtime);
        final Long _tmpFlag;
        if (_cursor.isNull(_cursorIndexOfFlag)) {
          _tmpFlag = null;
        } else {
          _tmpFlag = _cursor.getLong(_cursorIndexOfFlag);
        }
        _result.setFlag(_tmpFlag);
        final String _tmpImageOrSoundUrl;
        if (_cursor.isNull(_cursorIndexOfImageOrSoundUrl)) {
          _tmpImageOrSoundUrl = null;
        } else {
          _tmpImageOrSoundUrl = _cursor.getString(_cursorIndexOfImageOrSoundUrl);
        }
        _result.setImageOrSoundUrl(_tmpImageOrSoundUrl);
        final String _tmpVideoUrl;
        if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
          _tmpVideoUrl = null;
        } else {
          _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        }
        _result.setVideoUrl(_tmpVideoUrl);
        final String _tmpImageFileNameCache;
        if (_cursor.isNull(_cursorIndexOfImageFileNameCache)) {
          _tmpImageFileNameCache = null;
        } else {
          _tmpImageFileNameCache = _cursor.getString(_cursorIndexOfImageFileNameCache);
        }
        _result.setImageFileNameCache(_tmpImageFileNameCache);
        final String _tmpVideoFileNameCache;
        if (_cursor.isNull(_cursorIndexOfVideoFileNameCache)) {
          _tmpVideoFileNameCache = null;
        } else {
          _tmpVideoFileNameCache = _cursor.getString(_cursorIndexOfVideoFileNameCache);
        }
        _result.setVideoFileNameCache(_tmpVideoFileNameCache);
        final String _tmpSoundFileNameCache;
        if (_cursor.isNull(_cursorIndexOfSoundFileNameCache)) {
          _tmpSoundFileNameCache = null;
        } else {
          _tmpSoundFileNameCache = _cursor.getString(_cursorIndexOfSoundFileNameCache);
        }
        _result.setSoundFileNameCache(_tmpSoundFileNameCache);
      } else {
        // Null here means no row matched both values.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one row whose userid and soundlen both equal the arguments, or null. Like the other
   * single-row reads, it maps only the first match and leaves the choice among several matches to
   * SQLite.
   */
  @Override
  public TalkMsg queryBySoundlen(final Long userId, final Long soundlen) {
    final String _sql = "SELECT * FROM TalkMsg WHERE userid = ? AND  soundlen = ?";
    // Two placeholders: userid first, soundlen second.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, userId);
    }
    // A null soundlen binds NULL, so rows whose soundlen is NULL can never be returned by this
    // method.
    if (soundlen == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindLong(2, soundlen);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMsgid = CursorUtil.getColumnIndexOrThrow(_cursor, "msgid");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfSendid = CursorUtil.getColumnIndexOrThrow(_cursor, "sendid");
      final int _cursorIndexOfRecvid = CursorUtil.getColumnIndexOrThrow(_cursor, "recvid");
      final int _cursorIndexOfDatatype = CursorUtil.getColumnIndexOrThrow(_cursor, "datatype");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfSoundlen = CursorUtil.getColumnIndexOrThrow(_cursor, "soundlen");
      final int _cursorIndexOfVideolen = CursorUtil.getColumnIndexOrThrow(_cursor, "videolen");
      final int _cursorIndexOfMsgtime = CursorUtil.getColumnIndexOrThrow(_cursor, "msgtime");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfImageOrSoundUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageOrSoundUrl");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
      final int _cursorIndexOfImageFileNameCache = CursorUtil.getColumnIndexOrThrow(_cursor, "imageFileNameCache");
      final int _cursorIndexOfVideoFileNameCache = CursorUtil.getColumnIndexOrThrow(_cursor, "videoFileNameCache");
      final int _cursorIndexOfSoundFileNameCache = CursorUtil.getColumnIndexOrThrow(_cursor, "soundFileNameCache");
      final TalkMsg _result;
      // Empty results fall through to the null branch below. A non-empty result maps its first row
      // only.
      if(_cursor.moveToFirst()) {
        _result = new TalkMsg();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final Long _tmpMsgid;
        if (_cursor.isNull(_cursorIndexOfMsgid)) {
          _tmpMsgid = null;
        } else {
          _tmpMsgid = _cursor.getLong(_cursorIndexOfMsgid);
        }
        _result.setMsgid(_tmpMsgid);
        final Long _tmpUserid;
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _result.setUserid(_tmpUserid);
        final Long _tmpSendid;
        if (_cursor.isNull(_cursorIndexOfSendid)) {
          _tmpSendid = null;
        } else {
          _tmpSendid = _cursor.getLong(_cursorIndexOfSendid);
        }
        _result.setSendid(_tmpSendid);
        final Long _tmpRecvid;
        if (_cursor.isNull(_cursorIndexOfRecvid)) {
          _tmpRecvid = null;
        } else {
          _tmpRecvid = _cursor.getLong(_cursorIndexOfRecvid);
        }
        _result.setRecvid(_tmpRecvid);
        final Integer _tmpDatatype;
        if (_cursor.isNull(_cursorIndexOfDatatype)) {
          _tmpDatatype = null;
        } else {
          _tmpDatatype = _cursor.getInt(_cursorIndexOfDatatype);
        }
        _result.setDatatype(_tmpDatatype);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _result.setContent(_tmpContent);
        final Long _tmpSoundlen;
        if (_cursor.isNull(_cursorIndexOfSoundlen)) {
          _tmpSoundlen = null;
        } else {
          _tmpSoundlen = _cursor.getLong(_cursorIndexOfSoundlen);
        }
        _result.setSoundlen(_tmpSoundlen);
        final Long _tmpVideolen;
        if (_cursor.isNull(_cursorIndexOfVideolen)) {
          _tmpVideolen = null;
        } else {
          _tmpVideolen = _cursor.getLong(_cursorIndexOfVideolen);
        }
        _result.setVideolen(_tmpVideolen);
        final Long _tmpMsgtime;
        if (_cursor.isNull(_cursorIndexOfMsgtime)) {
          _tmpMsgtime = null;
        } else {
          _tmpMsgtime = _cursor.getLong(_cursorIndexOfMsgtime);
        }
        _result.setMsgtime(_tmpMsgtime);
        final Long _tmpFlag;
        if (_cursor.isNull(_cursorIndexOfFlag)) {
          _tmpFlag = null;
        } else {
          _tmpFlag = _cursor.getLong(_cursorIndexOfFlag);
        }
        _result.setFlag(_tmpFlag);
        final String _tmpImageOrSoundUrl;
        if (_cursor.isNull(_cursorIndexOfImageOrSoundUrl)) {
          _tmpImageOrSoundUrl = null;
        } else {
          _tmpImageOrSoundUrl = _cursor.getString(_cursorIndexOfImageOrSoundUrl);
        }
        _result.setImageOrSoundUrl(_tmpImageOrSoundUrl);
        final String _tmpVideoUrl;
        if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
          _tmpVideoUrl = null;
        } else {
          _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        }
        _result.setVideoUrl(_tmpVideoUrl);
        final String _tmpImageFileNameCache;
        if (_cursor.isNull(_cursorIndexOfImageFileNameCache)) {
          _tmpImageFileNameCache = null;
        } else {
          _tmpImageFileNameCache = _cursor.getString(_cursorIndexOfImageFileNameCache);
        }
        _result.setImageFileNameCache(_tmpImageFileNameCache);
        final String _tmpVideoFileNameCache;
        if (_cursor.isNull(_cursorIndexOfVideoFileNameCache)) {
          _tmpVideoFileNameCache = null;
        } else {
          _tmpVideoFileNameCache = _cursor.getString(_cursorIndexOfVideoFileNameCache);
        }
        _result.setVideoFileNameCache(_tmpVideoFileNameCache);
        final String _tmpSoundFileNameCache;
        if (_cursor.isNull(_cursorIndexOfSoundFileNameCache)) {
          _tmpSoundFileNameCache = null;
        } else {
          _tmpSoundFileNameCache = _cursor.getString(_cursorIndexOfSoundFileNameCache);
        }
        _result.setSoundFileNameCache(_tmpSoundFileNameCache);
      } else {
        // No row had both the userid and the soundlen.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns both directions of messages between two ids, stored under the first, oldest msgtime
   * first. Despite its name, recvId is used as the other party: with userId 5 and recvId 9, the
   * slots become (5, 9, 5, 5, 9), which matches sendid 9 to recvid 5 and sendid 5 to recvid 9, as
   * deleteByUserIdAndOtherUserId does.
   */
  @Override
  public List<TalkMsg> queryByUserId(final Long userId, final Long recvId) {
    // ORDER BY msgtime ASC fixes the order of the list. In SQLite's ascending order, rows whose
    // msgtime is NULL come before all others.
    final String _sql = "SELECT * FROM TalkMsg WHERE userid = ? AND ((sendid = ? AND recvid = ?) OR (sendid = ? AND recvid = ?))ORDER BY msgtime ASC";
    // Five placeholders for the five slots, bound in the interleaved order below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, userId);
    }
    // Slot 2 is the first pair's sender, so the first pair is the other party sending to the user.
    if (recvId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindLong(2, recvId);
    }
    if (userId == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindLong(3, userId);
    }
    // Slot 4 repeats userId as a sender, which makes the second pair the user sending to the other
    // party.
    if (userId == null) {
      _statement.bindNull(4);
    } else {
      _statement.bindLong(4, userId);
    }
    // Slot 5 is the second pair's receiver. A null recvId fails both pairs, so the list comes back
    // empty.
    if (recvId == null) {
      _statement.bindNull(5);
    } else {
      _statement.bindLong(5, recvId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMsgid = CursorUtil.getColumnIndexOrThrow(_cursor, "msgid");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfSendid = CursorUtil.getColumnIndexOrThrow(_cursor, "sendid");
      final int _cursorIndexOfRecvid = CursorUtil.getColumnIndexOrThrow(_cursor, "recvid");
      final int _cursorIndexOfDatatype = CursorUtil.getColumnIndexOrThrow(_cursor, "datatype");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfSoundlen = CursorUtil.getColumnIndexOrThrow(_cursor, "soundlen");
      final int _cursorIndexOfVideolen = CursorUtil.getColumnIndexOrThrow(_cursor, "videolen");
      final int _cursorIndexOfMsgtime = CursorUtil.getColumnIndexOrThrow(_cursor, "msgtime");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfImageOrSoundUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageOrSoundUrl");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
      final int _cursorIndexOfImageFileNameCache = CursorUtil.getColumnIndexOrThrow(_cursor, "imageFileNameCache");
      final int _cursorIndexOfVideoFileNameCache = CursorUtil.getColumnIndexOrThrow(_cursor, "videoFileNameCache");
      final int _cursorIndexOfSoundFileNameCache = CursorUtil.getColumnIndexOrThrow(_cursor, "soundFileNameCache");
      // Presized to the number of matching rows. With no matches, the result is an empty list.
      final List<TalkMsg> _result = new ArrayList<TalkMsg>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TalkMsg _item;
        _item = new TalkMsg();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final Long _tmpMsgid;
        if (_cursor.isNull(_cursorIndexOfMsgid)) {
          _tmpMsgid = null;
        } else {
          _tmpMsgid = _cursor.getLong(_cursorIndexOfMsgid);
        }
        _item.setMsgid(_tmpMsgid);
        final Long _tmpUserid;
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _item.setUserid(_tmpUserid);
        final Long _tmpSendid;
        if (_cursor.isNull(_cursorIndexOfSendid)) {
          _tmpSendid = null;
        } else {
          _tmpSendid = _cursor.getLong(_cursorIndexOfSendid);
        }
        _item.setSendid(_tmpSendid);
        final Long _tmpRecvid;
        if (_cursor.isNull(_cursorIndexOfRecvid)) {
          _tmpRecvid = null;
        } else {
          _tmpRecvid = _cursor.getLong(_cursorIndexOfRecvid);
        }
        _item.setRecvid(_tmpRecvid);
        final Integer _tmpDatatype;
        if (_cursor.isNull(_cursorIndexOfDatatype)) {
          _tmpDatatype = null;
        } else {
          _tmpDatatype = _cursor.getInt(_cursorIndexOfDatatype);
        }
        _item.setDatatype(_tmpDatatype);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _item.setContent(_tmpContent);
        final Long _tmpSoundlen;
        if (_cursor.isNull(_cursorIndexOfSoundlen)) {
          _tmpSoundlen = null;
        } else {
          _tmpSoundlen = _cursor.getLong(_cursorIndexOfSoundlen);
        }
        _item.setSoundlen(_tmpSoundlen);
        final Long _tmpVideolen;
        if (_cursor.isNull(_cursorIndexOfVideolen)) {
          _tmpVideolen = null;
        } else {
          _tmpVideolen = _cursor.getLong(_cursorIndexOfVideolen);
        }
        _item.setVideolen(_tmpVideolen);
        final Long _tmpMsgtime;
        if (_cursor.isNull(_cursorIndexOfMsgtime)) {
          _tmpMsgtime = null;
        } else {
          _tmpMsgtime = _cursor.getLong(_cursorIndexOfMsgtime);
        }
        _item.setMsgtime(_tmpMsgtime);
        final Long _tmpFlag;
        if (_cursor.isNull(_cursorIndexOfFlag)) {
          _tmpFlag = null;
        } else {
          _tmpFlag = _cursor.getLong(_cursorIndexOfFlag);
        }
        _item.setFlag(_tmpFlag);
        final String _tmpImageOrSoundUrl;
        if (_cursor.isNull(_cursorIndexOfImageOrSoundUrl)) {
          _tmpImageOrSoundUrl = null;
        } else {
          _tmpImageOrSoundUrl = _cursor.getString(_cursorIndexOfImageOrSoundUrl);
        }
        _item.setImageOrSoundUrl(_tmpImageOrSoundUrl);
        final String _tmpVideoUrl;
        if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
          _tmpVideoUrl = null;
        } else {
          _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        }
        _item.setVideoUrl(_tmpVideoUrl);
        final String _tmpImageFileNameCache;
        if (_cursor.isNull(_cursorIndexOfImageFileNameCache)) {
          _tmpImageFileNameCache = null;
        } else {
          _tmpImageFileNameCache = _cursor.getString(_cursorIndexOfImageFileNameCache);
        }
        _item.setImageFileNameCache(_tmpImageFileNameCache);
        final String _tmpVideoFileNameCache;
        if (_cursor.isNull(_cursorIndexOfVideoFileNameCache)) {
          _tmpVideoFileNameCache = null;
        } else {
          _tmpVideoFileNameCache = _cursor.getString(_cursorIndexOfVideoFileNameCache);
        }
        _item.setVideoFileNameCache(_tmpVideoFileNameCache);
        final String _tmpSoundFileNameCache;
        if (_cursor.isNull(_cursorIndexOfSoundFileNameCache)) {
          _tmpSoundFileNameCache = null;
        } else {
          _tmpSoundFileNameCache = _cursor.getString(_cursorIndexOfSoundFileNameCache);
        }
        _item.setSoundFileNameCache(_tmpSoundFileNameCache);
        _result.add(_item);
      }
      // The list keeps the cursor's order, which the ORDER BY clause has already sorted by
      // msgtime.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row for this userid whose soundlen and videolen both equal the arguments. All
   * three must be non-null to match anything, since each comparison with NULL fails. The SQL has
   * no ORDER BY, so the order of the list is not fixed.
   */
  @Override
  public List<TalkMsg> queryByUserIdSoundVideoLen(final Long userId, final Long soundlen,
      final Long videolen) {
    final String _sql = "SELECT * FROM TalkMsg WHERE userid = ? AND soundlen = ? AND videolen = ?";
    // Three placeholders, bound as userid, soundlen and videolen in that order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, userId);
    }
    if (soundlen == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindLong(2, soundlen);
    }
    // A null videolen binds NULL, so only non-null stored lengths can ever match.
    if (videolen == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindLong(3, videolen);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMsgid = CursorUtil.getColumnIndexOrThrow(_cursor, "msgid");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfSendid = CursorUtil.getColumnIndexOrThrow(_cursor, "sendid");
      final int _cursorIndexOfRecvid = CursorUtil.getColumnIndexOrThrow(_cursor, "recvid");
      final int _cursorIndexOfDatatype = CursorUtil.getColumnIndexOrThrow(_cursor, "datatype");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfSoundlen = CursorUtil.getColumnIndexOrThrow(_cursor, "soundlen");
      final int _cursorIndexOfVideolen = CursorUtil.getColumnIndexOrThrow(_cursor, "videolen");
      final int _cursorIndexOfMsgtime = CursorUtil.getColumnIndexOrThrow(_cursor, "msgtime");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfImageOrSoundUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageOrSoundUrl");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
      final int _cursorIndexOfImageFileNameCache = CursorUtil.getColumnIndexOrThrow(_cursor, "imageFileNameCache");
      final int _cursorIndexOfVideoFileNameCache = CursorUtil.getColumnIndexOrThrow(_cursor, "videoFileNameCache");
      final int _cursorIndexOfSoundFileNameCache = CursorUtil.getColumnIndexOrThrow(_cursor, "soundFileNameCache");
      // Sized from the cursor's row count. No matching rows gives an empty list, never null.
      final List<TalkMsg> _result = new ArrayList<TalkMsg>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TalkMsg _item;
        _item = new TalkMsg();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final Long _tmpMsgid;
        if (_cursor.isNull(_cursorIndexOfMsgid)) {
          _tmpMsgid = null;
        } else {
          _tmpMsgid = _cursor.getLong(_cursorIndexOfMsgid);
        }
        _item.setMsgid(_tmpMsgid);
        final Long _tmpUserid;
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _item.setUserid(_tmpUserid);
        final Long _tmpSendid;
        if (_cursor.isNull(_cursorIndexOfSendid)) {
          _tmpSendid = null;
        } else {
          _tmpSendid = _cursor.getLong(_cursorIndexOfSendid);
        }
        _item.setSendid(_tmpSendid);
        final Long _tmpRecvid;
        if (_cursor.isNull(_cursorIndexOfRecvid)) {
          _tmpRecvid = null;
        } else {
          _tmpRecvid = _cursor.getLong(_cursorIndexOfRecvid);
        }
        _item.setRecvid(_tmpRecvid);
        final Integer _tmpDatatype;
        if (_cursor.isNull(_cursorIndexOfDatatype)) {
          _tmpDatatype = null;
        } else {
          _tmpDatatype = _cursor.getInt(_cursorIndexOfDatatype);
        }
        _item.setDatatype(_tmpDatatype);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _item.setContent(_tmpContent);
        final Long _tmpSoundlen;
        if (_cursor.isNull(_cursorIndexOfSoundlen)) {
          _tmpSoundlen = null;
        } else {
          _tmpSoundlen = _cursor.getLong(_cursorIndexOfSoundlen);
        }
        _item.setSoundlen(_tmpSoundlen);
        final Long _tmpVideolen;
        if (_cursor.isNull(_cursorIndexOfVideolen)) {
          _tmpVideolen = null;
        } else {
          _tmpVideolen = _cursor.getLong(_cursorIndexOfVideolen);
        }
        _item.setVideolen(_tmpVideolen);
        final Long _tmpMsgtime;
        if (_cursor.isNull(_cursorIndexOfMsgtime)) {
          _tmpMsgtime = null;
        } else {
          _tmpMsgtime = _cursor.getLong(_cursorIndexOfMsgtime);
        }
        _item.setMsgtime(_tmpMsgtime);
        final Long _tmpFlag;
        if (_cursor.isNull(_cursorIndexOfFlag)) {
          _tmpFlag = null;
        } else {
          _tmpFlag = _cursor.getLong(_cursorIndexOfFlag);
        }
        _item.setFlag(_tmpFlag);
        final String _tmpImageOrSoundUrl;
        if (_cursor.isNull(_cursorIndexOfImageOrSoundUrl)) {
          _tmpImageOrSoundUrl = null;
        } else {
          _tmpImageOrSoundUrl = _cursor.getString(_cursorIndexOfImageOrSoundUrl);
        }
        _item.setImageOrSoundUrl(_tmpImageOrSoundUrl);
        final String _tmpVideoUrl;
        if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
          _tmpVideoUrl = null;
        } else {
          _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        }
        _item.setVideoUrl(_tmpVideoUrl);
        final String _tmpImageFileNameCache;
        if (_cursor.isNull(_cursorIndexOfImageFileNameCache)) {
          _tmpImageFileNameCache = null;
        } else {
          _tmpImageFileNameCache = _cursor.getString(_cursorIndexOfImageFileNameCache);
        }
        _item.setImageFileNameCache(_tmpImageFileNameCache);
        final String _tmpVideoFileNameCache;
        if (_cursor.isNull(_cursorIndexOfVideoFileNameCache)) {
          _tmpVideoFileNameCache = null;
        } else {
          _tmpVideoFileNameCache = _cursor.getString(_cursorIndexOfVideoFileNameCache);
        }
        _item.setVideoFileNameCache(_tmpVideoFileNameCache);
        final String _tmpSoundFileNameCache;
        if (_cursor.isNull(_cursorIndexOfSoundFileNameCache)) {
          _tmpSoundFileNameCache = null;
        } else {
          _tmpSoundFileNameCache = _cursor.getString(_cursorIndexOfSoundFileNameCache);
        }
        _item.setSoundFileNameCache(_tmpSoundFileNameCache);
        _result.add(_item);
      }
      // The cursor and the pooled query are still closed and released by the finally block after
      // this return.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every field maps straight to an Integer, Long or String column.
   * No type converter classes are needed to read or write this table.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
