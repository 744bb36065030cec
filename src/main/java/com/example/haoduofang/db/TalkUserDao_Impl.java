/*
 * Carries out TalkUserDao's four operations on the TalkUser table of the RoomDatabase passed in.
 * The constructor prepares the insert adapter and the delete statement once. Each call then binds
 * its arguments, with null turning into SQL NULL, and runs them. Reads build TalkUser objects
 * column by column from the cursor, keeping NULL columns as null fields. Statements and cursors
 * are returned in finally blocks, so a failing call still gives them back for reuse.
 */
package com.example.haoduofang.db;

import android.database.Cursor;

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
 * Room implementation of TalkUserDao over the TalkUser table, written by hand in the shape Room
 * generates (no annotation processor runs in this build). Every write runs in its own
 * transaction, every read uses a pooled query statement, and all values are bound as parameters.
 */
public final class TalkUserDao_Impl implements TalkUserDao {
  /**
   * The database every statement runs on; its transactions wrap both writes.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused for every insert call; it binds each TalkUser into the three
   * placeholders.
   */
  private final EntityInsertionAdapter<TalkUser> __insertionAdapterOfTalkUser;

  /**
   * One compiled DELETE shared between calls; each acquire must be matched by a release so the
   * statement goes back for reuse.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserIdAndOtherUserId;

  public TalkUserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTalkUser = new EntityInsertionAdapter<TalkUser>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a conflict throw and undo the statement; here the only possible conflict
        // is a reused id. id, userid and otherUserid bind to placeholders 1, 2 and 3 in that
        // order.
        return "INSERT OR ABORT INTO `TalkUser` (`id`,`userid`,`otherUserid`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TalkUser value) {
        // A null id is bound as NULL, so AUTOINCREMENT assigns the key.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Checked first because unboxing a null Long would throw; a missing id is stored as a NULL
        // column instead.
        if (value.getUserid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getUserid());
        }
        if (value.getOtherUserid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getOtherUserid());
        }
      }
    };
    this.__preparedStmtOfDeleteByUserIdAndOtherUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TalkUser WHERE userid = ? AND otherUserid = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TalkUser... talkUser) {
    // Room's guard that throws when this blocking call is made from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    // Every row passed in is inserted in one transaction, so if any insert throws, none of the
    // rows are kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTalkUser.insert(talkUser);
      __db.setTransactionSuccessful();
    } finally {
      // When setTransactionSuccessful was not reached, ending the transaction rolls the inserts
      // back.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByUserIdAndOtherUserId(final Long userId, final Long otherUserId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared statement, or a fresh one if another call is using it; the bindings below
    // fill the two placeholders.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserIdAndOtherUserId.acquire();
    if (userId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, userId);
    }
    if (otherUserId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindLong(2, otherUserId);
    }
    try {
      __db.beginTransaction();
      try {
        // Deletes every row holding both ids; zero matching rows is not an error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // The outer finally returns the statement even when the transaction throws.
      __preparedStmtOfDeleteByUserIdAndOtherUserId.release(_stmt);
    }
  }

  /**
   * All conversation partners stored under this owner, in table order. Never null.
   */
  @Override
  public List<TalkUser> queryByUserId(final Long userId) {
    final String _sql = "SELECT * FROM TalkUser WHERE userid = ?";
    // Takes a pooled query object sized for one argument; the release in finally returns it to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, userId);
    }
    __db.assertNotSuspendingTransaction();
    // false uses the cursor as returned rather than copying it first, and null means no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, and a missing column throws, so the code does not depend on the
      // column order of SELECT *.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfOtherUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "otherUserid");
      // Sized to the row count up front, so the list never has to grow while rows are added.
      final List<TalkUser> _result = new ArrayList<TalkUser>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TalkUser _item;
        _item = new TalkUser();
        final Integer _tmpId;
        // Checked first because getInt cannot return null, so a NULL column would otherwise turn
        // into a number.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final Long _tmpUserid;
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _item.setUserid(_tmpUserid);
        final Long _tmpOtherUserid;
        if (_cursor.isNull(_cursorIndexOfOtherUserid)) {
          _tmpOtherUserid = null;
        } else {
          _tmpOtherUserid = _cursor.getLong(_cursorIndexOfOtherUserid);
        }
        _item.setOtherUserid(_tmpOtherUserid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The first row for this pair, or null when there is none.
   */
  @Override
  public TalkUser queryByUserIdAndOtherUserId(final Long userId, final Long otherUserId) {
    final String _sql = "SELECT * FROM TalkUser WHERE userid = ? AND otherUserid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, userId);
    }
    if (otherUserId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindLong(2, otherUserId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfOtherUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "otherUserid");
      final TalkUser _result;
      // When several rows hold this pair, only the first one SQLite returns is read and the rest
      // are ignored.
      if(_cursor.moveToFirst()) {
        _result = new TalkUser();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final Long _tmpUserid;
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _result.setUserid(_tmpUserid);
        final Long _tmpOtherUserid;
        if (_cursor.isNull(_cursorIndexOfOtherUserid)) {
          _tmpOtherUserid = null;
        } else {
          _tmpOtherUserid = _cursor.getLong(_cursorIndexOfOtherUserid);
        }
        _result.setOtherUserid(_tmpOtherUserid);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed, since every column maps directly to an INTEGER.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
