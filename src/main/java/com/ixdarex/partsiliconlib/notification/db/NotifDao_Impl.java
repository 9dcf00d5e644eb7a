/*
 * Stores, removes and reads Notif rows in the Notif SQLite table through a Room database, and
 * implements NotifDao. The constructor builds two reusable statement adapters. One runs an INSERT
 * OR ABORT that binds all fourteen columns, and the other runs a DELETE that matches rows on
 * objectId. insert and delete each wrap their adapter call in a transaction that is committed only
 * if the call returns normally. getAll and loadById run SELECT queries through a pooled
 * RoomSQLiteQuery, find column indexes by name, and copy each row into a new Notif through its
 * setters, turning SQL NULL into Java null. The Boolean showNotif is stored as integer 1 or 0 and
 * read back with any nonzero value counting as true.
 */
package com.ixdarex.partsiliconlib.notification.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixdarex.partsiliconlib.notification.model.Notif;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NotifDao_Impl implements NotifDao {
  // Database shared by both adapters and all four methods; it supplies the statements,
  // transactions and cursors.
  private final RoomDatabase __db;

  // Serves only insert: it prepares the statement from createQuery and fills it through bind for
  // the Notif passed in.
  private final EntityInsertionAdapter<Notif> __insertionAdapterOfNotif;

  // Serves only delete: rows are matched on objectId alone, so every other field of the Notif
  // passed to delete is ignored.
  private final EntityDeletionOrUpdateAdapter<Notif> __deletionAdapterOfNotif;

  public NotifDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotif = new EntityInsertionAdapter<Notif>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder positions 1 to 14 used in bind, so adding or
        // reordering a column means changing both. With OR ABORT, a constraint violation such as a
        // duplicate key ends the statement with an exception instead of replacing the row.
        return "INSERT OR ABORT INTO `Notif` (`objectId`,`buttonLabel`,`visitCount`,`clickCount`,`createdAt`,`updatedAt`,`shortDesc`,`longText`,`actionType`,`action`,`title`,`picURL`,`showNotif`,`displayType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notif value) {
        if (value.getObjectId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getObjectId());
        }
        if (value.getButtonLabel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getButtonLabel());
        }
        if (value.getVisitCount() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getVisitCount());
        }
        if (value.getClickCount() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getClickCount());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreatedAt());
        }
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUpdatedAt());
        }
        if (value.getShortDesc() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getShortDesc());
        }
        if (value.getLongText() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLongText());
        }
        if (value.getActionType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getActionType());
        }
        if (value.getAction() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAction());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTitle());
        }
        if (value.getPicUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPicUrl());
        }
        // The Boolean is mapped to an Integer first so that null binds as NULL rather than as 0:
        // true gives 1, false gives 0.
        final Integer _tmp;
        if (value.getShowNotif() == null) {
          _tmp = null;
        } else {
          _tmp = value.getShowNotif() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp);
        }
        // displayType fills the last placeholder, 14; the count of question marks in createQuery
        // must stay equal to the highest index bound here.
        if (value.getDisplayType() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getDisplayType());
        }
      }
    };
    this.__deletionAdapterOfNotif = new EntityDeletionOrUpdateAdapter<Notif>(__db) {
      @Override
      public String createQuery() {
        // If objectId is null, bind sets NULL, and in SQL "objectId = NULL" matches nothing, so no
        // row is deleted.
        return "DELETE FROM `Notif` WHERE `objectId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notif value) {
        // Only the key is bound; position 1 matches the single placeholder in the DELETE above.
        if (value.getObjectId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getObjectId());
        }
      }
    };
  }

  @Override
  public void insert(final Notif notif) {
    // Checked before the transaction starts, so this blocking call fails fast instead of running
    // inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNotif.insert(notif);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Notif notif) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfNotif.handle(notif);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Notif> getAll() {
    final String _sql = "SELECT * FROM notif";
    // Takes a pooled query object with zero bind arguments; it must go back to the pool through
    // release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal; the cursor
    // stays open until the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The indexes are resolved once, before the loop; getColumnIndexOrThrow throws if a column
      // is absent, so a schema mismatch fails before any row is read.
      final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
      final int _cursorIndexOfButtonLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonLabel");
      final int _cursorIndexOfVisitCount = CursorUtil.getColumnIndexOrThrow(_cursor, "visitCount");
      final int _cursorIndexOfClickCount = CursorUtil.getColumnIndexOrThrow(_cursor, "clickCount");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfShortDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDesc");
      final int _cursorIndexOfLongText = CursorUtil.getColumnIndexOrThrow(_cursor, "longText");
      final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "picURL");
      final int _cursorIndexOfShowNotif = CursorUtil.getColumnIndexOrThrow(_cursor, "showNotif");
      final int _cursorIndexOfDisplayType = CursorUtil.getColumnIndexOrThrow(_cursor, "displayType");
      // getCount only sets the starting capacity; the list still grows as rows are added.
      final List<Notif> _result = new ArrayList<Notif>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Notif _item;
        _item = new Notif();
        final String _tmpObjectId;
        // isNull is checked before each read so that a NULL column stays null in the Notif instead
        // of becoming a default value.
        if (_cursor.isNull(_cursorIndexOfObjectId)) {
          _tmpObjectId = null;
        } else {
          _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
        }
        _item.setObjectId(_tmpObjectId);
        final String _tmpButtonLabel;
        if (_cursor.isNull(_cursorIndexOfButtonLabel)) {
          _tmpButtonLabel = null;
        } else {
          _tmpButtonLabel = _cursor.getString(_cursorIndexOfButtonLabel);
        }
        _item.setButtonLabel(_tmpButtonLabel);
        final Integer _tmpVisitCount;
        if (_cursor.isNull(_cursorIndexOfVisitCount)) {
          _tmpVisitCount = null;
        } else {
          // The isNull check above matters most for the numeric columns, because getInt on an SQL
          // NULL yields 0 and a null count would become indistinguishable from 0.
          _tmpVisitCount = _cursor.getInt(_cursorIndexOfVisitCount);
        }
        _item.setVisitCount(_tmpVisitCount);
        final Integer _tmpClickCount;
        if (_cursor.isNull(_cursorIndexOfClickCount)) {
          _tmpClickCount = null;
        } else {
          _tmpClickCount = _cursor.getInt(_cursorIndexOfClickCount);
        }
        _item.setClickCount(_tmpClickCount);
        final String _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        _item.setUpdatedAt(_tmpUpdatedAt);
        final String _tmpShortDesc;
        if (_cursor.isNull(_cursorIndexOfShortDesc)) {
          _tmpShortDesc = null;
        } else {
          _tmpShortDesc = _cursor.getString(_cursorIndexOfShortDesc);
        }
        _item.setShortDesc(_tmpShortDesc);
        final String _tmpLongText;
        if (_cursor.isNull(_cursorIndexOfLongText)) {
          _tmpLongText = null;
        } else {
          _tmpLongText = _cursor.getString(_cursorIndexOfLongText);
        }
        _item.setLongText(_tmpLongText);
        final Integer _tmpActionType;
        if (_cursor.isNull(_cursorIndexOfActionType)) {
          _tmpActionType = null;
        } else {
          _tmpActionType = _cursor.getInt(_cursorIndexOfActionType);
        }
        _item.setActionType(_tmpActionType);
        final String _tmpAction;
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _tmpAction = null;
        } else {
          _tmpAction = _cursor.getString(_cursorIndexOfAction);
        }
        _item.setAction(_tmpAction);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpPicUrl;
        if (_cursor.isNull(_cursorIndexOfPicUrl)) {
          _tmpPicUrl = null;
        } else {
          _tmpPicUrl = _cursor.getString(_cursorIndexOfPicUrl);
        }
        _item.setPicUrl(_tmpPicUrl);
        // showNotif is read as an Integer first and then turned into a Boolean: 1 or 2 gives true,
        // 0 gives false, and NULL gives null.
        final Boolean _tmpShowNotif;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfShowNotif)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfShowNotif);
        }
        if (_tmp == null) {
          _tmpShowNotif = null;
        } else {
          _tmpShowNotif = _tmp != 0;
        }
        _item.setShowNotif(_tmpShowNotif);
        final Integer _tmpDisplayType;
        if (_cursor.isNull(_cursorIndexOfDisplayType)) {
          _tmpDisplayType = null;
        } else {
          _tmpDisplayType = _cursor.getInt(_cursorIndexOfDisplayType);
        }
        _item.setDisplayType(_tmpDisplayType);
        // Each row yields a fresh Notif, so the caller owns every returned object and changing one
        // does not affect the database until it is written back.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to the pool even when reading a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Notif loadById(final String objectId) {
    final String _sql = "SELECT * FROM notif WHERE objectId = ?";
    // Acquired with one argument slot for the single placeholder in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (objectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, objectId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
      final int _cursorIndexOfButtonLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonLabel");
      final int _cursorIndexOfVisitCount = CursorUtil.getColumnIndexOrThrow(_cursor, "visitCount");
      final int _cursorIndexOfClickCount = CursorUtil.getColumnIndexOrThrow(_cursor, "clickCount");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfShortDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDesc");
      final int _cursorIndexOfLongText = CursorUtil.getColumnIndexOrThrow(_cursor, "longText");
      final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "picURL");
      final int _cursorIndexOfShowNotif = CursorUtil.getColumnIndexOrThrow(_cursor, "showNotif");
      final int _cursorIndexOfDisplayType = CursorUtil.getColumnIndexOrThrow(_cursor, "displayType");
      final Notif _result;
      // Only the first matching row is read; any further rows are ignored, and an empty cursor
      // leads to the null branch below.
      if(_cursor.moveToFirst()) {
        _result = new Notif();
        final String _tmpObjectId;
        if (_cursor.isNull(_cursorIndexOfObjectId)) {
          _tmpObjectId = null;
        } else {
          _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
        }
        _result.setObjectId(_tmpObjectId);
        final String _tmpButtonLabel;
        if (_cursor.isNull(_cursorIndexOfButtonLabel)) {
          _tmpButtonLabel = null;
        } else {
          _tmpButtonLabel = _cursor.getString(_cursorIndexOfButtonLabel);
        }
        _result.setButtonLabel(_tmpButtonLabel);
        final Integer _tmpVisitCount;
        if (_cursor.isNull(_cursorIndexOfVisitCount)) {
          _tmpVisitCount = null;
        } else {
          _tmpVisitCount = _cursor.getInt(_cursorIndexOfVisitCount);
        }
        _result.setVisitCount(_tmpVisitCount);
        final Integer _tmpClickCount;
        if (_cursor.isNull(_cursorIndexOfClickCount)) {
          _tmpClickCount = null;
        } else {
          _tmpClickCount = _cursor.getInt(_cursorIndexOfClickCount);
        }
        _result.setClickCount(_tmpClickCount);
        final String _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        _result.setCreatedAt(_tmpCreatedAt);
        final String _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        _result.setUpdatedAt(_tmpUpdatedAt);
        final String _tmpShortDesc;
        if (_cursor.isNull(_cursorIndexOfShortDesc)) {
          _tmpShortDesc = null;
        } else {
          _tmpShortDesc = _cursor.getString(_cursorIndexOfShortDesc);
        }
        _result.setShortDesc(_tmpShortDesc);
        final String _tmpLongText;
        if (_cursor.isNull(_cursorIndexOfLongText)) {
          _tmpLongText = null;
        } else {
          _tmpLongText = _cursor.getString(_cursorIndexOfLongText);
        }
        _result.setLongText(_tmpLongText);
        final Integer _tmpActionType;
        if (_cursor.isNull(_cursorIndexOfActionType)) {
          _tmpActionType = null;
        } else {
          _tmpActionType = _cursor.getInt(_cursorIndexOfActionType);
        }
        _result.setActionType(_tmpActionType);
        final String _tmpAction;
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _tmpAction = null;
        } else {
          _tmpAction = _cursor.getString(_cursorIndexOfAction);
        }
        _result.setAction(_tmpAction);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final String _tmpPicUrl;
        if (_cursor.isNull(_cursorIndexOfPicUrl)) {
          _tmpPicUrl = null;
        } else {
          _tmpPicUrl = _cursor.getString(_cursorIndexOfPicUrl);
        }
        _result.setPicUrl(_tmpPicUrl);
        final Boolean _tmpShowNotif;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfShowNotif)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfShowNotif);
        }
        if (_tmp == null) {
          _tmpShowNotif = null;
        } else {
          // The Boolean is decoded the same way as in getAll, so both reads agree on nonzero
          // meaning true.
          _tmpShowNotif = _tmp != 0;
        }
        _result.setShowNotif(_tmpShowNotif);
        final Integer _tmpDisplayType;
        if (_cursor.isNull(_cursorIndexOfDisplayType)) {
          _tmpDisplayType = null;
        } else {
          _tmpDisplayType = _cursor.getInt(_cursorIndexOfDisplayType);
        }
        _result.setDisplayType(_tmpDisplayType);
      } else {
        // A null return is the only sign that no row matched, so callers must check for it before
        // using the result.
        _result = null;
      }
      return _result;
    } finally {
      // Released in finally just as in getAll, so the pooled query is reused even if a column read
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
