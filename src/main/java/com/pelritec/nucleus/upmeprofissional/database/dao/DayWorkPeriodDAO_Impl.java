/*
 * Stores and reads DayWorkPeriod rows for one partner through a RoomDatabase. Writes go through
 * one INSERT OR REPLACE adapter, whose binder converts the label, the interval list and the date
 * with AppDatabaseConverters; reads map each cursor row back with the matching converter calls.
 * The blocking writes each open their own transaction, getAll suspends on Room's query executor,
 * and replaceAllOfPartner runs the interface's default body inside one suspending transaction.
 */
package com.pelritec.nucleus.upmeprofissional.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.pelritec.nucleus.upmeprofissional.database.AppDatabaseConverters;
import com.pelritec.nucleus.upmeprofissional.models.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the `DayWorkPeriods` table; the label goes through the enum converter and the
 * work intervals are one JSON text column.
 */
public final class DayWorkPeriodDAO_Impl implements DayWorkPeriodDAO {
  private final RoomDatabase __db;

  /**
   * Converter instance held by this DAO. Every binder and reader call goes through it, which is
   * why getRequiredConverters asks the database for nothing.
   */
  private final AppDatabaseConverters __appDatabaseConverters = new AppDatabaseConverters();

  /**
   * Built once in the constructor and reused by both insert and insertOrReplace.
   */
  private final EntityInsertionAdapter<DayWorkPeriod> __insertionAdapterOfDayWorkPeriod;

  /**
   * Compiled statements reused across calls: acquire hands one out and release makes it available
   * again, so each acquire must be matched by a release in a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllOfPartner;

  public DayWorkPeriodDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDayWorkPeriod = new EntityInsertionAdapter<DayWorkPeriod>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a roomId of 0 into NULL, so 0 is written as NULL while 7 is written as 7.
        // The placeholder order must match the indexes used by __bindDayWorkPeriod.
        return "INSERT OR REPLACE INTO `DayWorkPeriods` (`label`,`range`,`specificDate`,`roomId`,`partnerId`) VALUES (?,?,?,nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DayWorkPeriod value) {
        __bindDayWorkPeriod(stmt, value);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM dayWorkPeriods";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllOfPartner = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM dayWorkPeriods WHERE partnerId = ?";
        return _query;
      }
    };
  }

  /**
   * Suspends while the query runs on Room's executor, outside any transaction. The
   * CancellationSignal lets a cancelled coroutine abort the running query, and the pooled query is
   * released only after the cursor closes.
   */
  @Override
  public Object getAll(final String partnerId, final Continuation<? super List<DayWorkPeriod>> continuation) {
    final String _sql = "SELECT * FROM dayWorkPeriods WHERE partnerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null partnerId binds NULL, and `partnerId = NULL` is never true in SQL, so the result is
    // an empty list rather than every row.
    if (partnerId == null) { _statement.bindNull(1); } else { _statement.bindString(1, partnerId); }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DayWorkPeriod>>() {
      @Override
      public List<DayWorkPeriod> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized from the row count, so an empty result gives an empty list, never null.
          final List<DayWorkPeriod> _result = new ArrayList<DayWorkPeriod>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_DayWorkPeriod(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public void deleteAll() {
    // Throws when this blocking call is made from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The delete commits only if setTransactionSuccessful runs. An exception skips it,
      // endTransaction then rolls back, and the statement is still released.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteAllOfPartner(final String partnerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllOfPartner.acquire();
    // There is no null branch here, unlike getAll, so partnerId must be non-null.
    _stmt.bindString(1, partnerId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllOfPartner.release(_stmt);
    }
  }

  /**
   * Every entity in the varargs goes through the same INSERT OR REPLACE in one transaction, so
   * either all rows land or none do. An empty array commits an empty transaction.
   */
  @Override
  public void insert(final DayWorkPeriod... workPeriods) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDayWorkPeriod.insert(workPeriods);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Uses the same adapter and SQL as insert, so the two methods behave identically.
   */
  @Override
  public void insertOrReplace(final DayWorkPeriod... workPeriods) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDayWorkPeriod.insert(workPeriods);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object replaceAllOfPartner(final DayWorkPeriod[] workPeriods, final String partnerId, final Continuation<? super Unit> continuation) {
    // Runs the interface's default replaceAllOfPartner inside withTransaction, so every DAO call
    // it makes commits or rolls back together.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> DayWorkPeriodDAO.super.replaceAllOfPartner(workPeriods, partnerId, __cont), continuation);
  }

  /**
   * Binds parameters 1 to 5 in the column order of the insert SQL; a converter that returns null
   * makes its parameter NULL.
   */
  private void __bindDayWorkPeriod(SupportSQLiteStatement stmt, DayWorkPeriod value) {
    final String _tmp1 = __appDatabaseConverters.fromDayWorkPeriodLabel(value.getLabel());
    if (_tmp1 == null) { stmt.bindNull(1); } else { stmt.bindString(1, _tmp1); }
    final String _tmp2 = __appDatabaseConverters.fromWorkIntervalList(value.getRange());
    if (_tmp2 == null) { stmt.bindNull(2); } else { stmt.bindString(2, _tmp2); }
    final Long _tmp3 = __appDatabaseConverters.fromDate(value.getSpecificDate());
    if (_tmp3 == null) { stmt.bindNull(3); } else { stmt.bindLong(3, _tmp3); }
    stmt.bindLong(4, value.getRoomId());
    // partnerId has no null branch, so every inserted period must carry a partner.
    stmt.bindString(5, value.getPartnerId());
  }

  /**
   * Looks up all five column indexes by name on each call, so a missing column throws. The label,
   * range and date go to the constructor; roomId and partnerId are applied afterwards through
   * setters.
   */
  private DayWorkPeriod __entityCursorConverter_DayWorkPeriod(Cursor _cursor) {
    final int _cursorIndexOf_label = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
    final int _cursorIndexOf_range = CursorUtil.getColumnIndexOrThrow(_cursor, "range");
    final int _cursorIndexOf_specificDate = CursorUtil.getColumnIndexOrThrow(_cursor, "specificDate");
    final int _cursorIndexOf_roomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
    final int _cursorIndexOf_partnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerId");
    final DayWorkPeriodLabel _tmpLabel3 = __appDatabaseConverters.toDayWorkPeriodLabel(_cursor.isNull(_cursorIndexOf_label) ? null : _cursor.getString(_cursorIndexOf_label));
    final ArrayList<WorkInterval> _tmpRange4 = __appDatabaseConverters.toWorkIntervalList(_cursor.isNull(_cursorIndexOf_range) ? null : _cursor.getString(_cursorIndexOf_range));
    final Date _tmpSpecificDate5 = __appDatabaseConverters.toDate(_cursor.isNull(_cursorIndexOf_specificDate) ? null : _cursor.getLong(_cursorIndexOf_specificDate));
    final DayWorkPeriod _entity = new DayWorkPeriod(_tmpLabel3, _tmpRange4, _tmpSpecificDate5);
    // roomId is read with no isNull check.
    final long _tmpRoomIdX = _cursor.getLong(_cursorIndexOf_roomId);
    _entity.setRoomId(_tmpRoomIdX);
    final String _tmpPartnerIdX = _cursor.isNull(_cursorIndexOf_partnerId) ? null : _cursor.getString(_cursorIndexOf_partnerId);
    _entity.setPartnerId(_tmpPartnerIdX);
    return _entity;
  }

  /**
   * Empty because the converters are created in a field of this class rather than supplied by the
   * database.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
