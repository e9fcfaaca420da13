/*
 * Stores and reads MyService rows keyed by partner. Every write binds eleven parameters through
 * __bindMyService, which flattens the ServiceAmount into three fee columns and the service list
 * into one text column; every read rebuilds the entity through __entityCursorConverter_MyService.
 * Suspending reads run on Room's query executor with a cancellation signal, and suspending writes
 * run in Room's transaction context. insertOrUpdate wraps the interface's default body in one
 * transaction, and hasServiceOld is a blocking query.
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
 * Room DAO for the `MyServices` table; the amount is flattened into the amount columns and the
 * list of services is one JSON text column.
 */
public final class MyServiceDAO_Impl implements MyServiceDAO {
  private final RoomDatabase __db;

  /**
   * Shared by the binder and the reader for the service list conversion. Because it is created
   * here, getRequiredConverters asks the database for nothing.
   */
  private final AppDatabaseConverters __appDatabaseConverters = new AppDatabaseConverters();

  /**
   * Used directly only by insert; insertOrUpdate reaches it through insert.
   */
  private final EntityInsertionAdapter<MyService> __insertionAdapterOfMyService;

  /**
   * One compiled DELETE, acquired and released on each deleteServiceWith call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteServiceWith;

  public MyServiceDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMyService = new EntityInsertionAdapter<MyService>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row with a conflicting key is replaced instead of raising an error.
        // The eleven placeholders follow the parameter indexes used in __bindMyService.
        return "INSERT OR REPLACE INTO `MyServices` (`_id`,`description`,`duration`,`type`,`audience`,`isVisible`,`service`,`amountserviceFee`,`amounttransportFee`,`amountoffersFee`,`partnerId`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyService value) {
        __bindMyService(stmt, value);
      }
    };
    this.__preparedStmtOfDeleteServiceWith = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MyServices WHERE _id = ?";
        return _query;
      }
    };
  }

  /**
   * Suspends while the query runs on Room's executor, outside any transaction. The cancellation
   * signal lets a cancelled coroutine abort the query.
   */
  @Override
  public Object getAll(final String partnerId, final Continuation<? super List<MyService>> continuation) {
    final String _sql = "SELECT * FROM MyServices WHERE partnerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null partnerId binds NULL; `partnerId = NULL` matches no row, so the result is an empty
    // list.
    if (partnerId == null) { _statement.bindNull(1); } else { _statement.bindString(1, partnerId); }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MyService>>() {
      @Override
      public List<MyService> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized from the row count, so no matching rows gives an empty list, never null.
          final List<MyService> _result = new ArrayList<MyService>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_MyService(_cursor));
          }
          return _result;
        } finally {
          // The cursor closes before the pooled query is released, and both happen even if mapping
          // a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Runs the same SQL as getAll and so returns the same rows.
   */
  @Override
  public Object getApproved(final String partnerId, final Continuation<? super List<MyService>> continuation) {
    final String _sql = "SELECT * FROM MyServices WHERE partnerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (partnerId == null) { _statement.bindNull(1); } else { _statement.bindString(1, partnerId); }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MyService>>() {
      @Override
      public List<MyService> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<MyService> _result = new ArrayList<MyService>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_MyService(_cursor));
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
  public Object getApprovedAndVisibleOnes(final String partnerId, final Continuation<? super List<MyService>> continuation) {
    // `isVisible = 1` matches the 1 the binder writes for a visible service. For example, with
    // three services of which two are visible, this returns those two.
    final String _sql = "SELECT * FROM MyServices WHERE partnerId = ? AND isVisible = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (partnerId == null) { _statement.bindNull(1); } else { _statement.bindString(1, partnerId); }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MyService>>() {
      @Override
      public List<MyService> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<MyService> _result = new ArrayList<MyService>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_MyService(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * The true flag runs the callable in Room's transaction context. The callable's own transaction
   * makes all services in the array commit together, and setTransactionSuccessful comes before the
   * return so the insert is committed.
   */
  @Override
  public Object insert(final MyService[] services, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMyService.insert(services);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Wraps the interface's default insertOrUpdate in withTransaction. The stamping of partnerId and
   * the nested insert then commit as one unit, because insert's own transaction joins the outer
   * one. For example, two services with userId "u1" are both stored with partnerId "u1", or
   * neither is stored.
   */
  @Override
  public Object insertOrUpdate(final MyService[] services, final String userId, final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> MyServiceDAO.super.insertOrUpdate(services, userId, __cont), continuation);
  }

  @Override
  public Object deleteServiceWith(final String id, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteServiceWith.acquire();
        // A null id binds NULL, and `_id = NULL` deletes nothing.
        if (id == null) { _stmt.bindNull(1); } else { _stmt.bindString(1, id); }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released after the transaction ends, whether it committed or not, so the next delete
          // can reuse the statement.
          __preparedStmtOfDeleteServiceWith.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Blocking existence check: COUNT(_id) > 0 yields 1 or 0. A partner with 3 services gives 1, so
   * true; a partner with none gives 0, so false.
   */
  @Override
  public boolean hasServiceOld(final String partnerId) {
    final String _sql = "SELECT COUNT(_id) > 0 FROM MyServices WHERE partnerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (partnerId == null) { _statement.bindNull(1); } else { _statement.bindString(1, partnerId); }
    // Throws when this blocking call is made from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All three conditions must hold for true: a missing row, a NULL value or a 0 all give
      // false.
      final Boolean _result = _cursor.moveToFirst() && !_cursor.isNull(0) && _cursor.getInt(0) != 0;
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private void __bindMyService(SupportSQLiteStatement stmt, MyService value) {
    // _id, description, type and audience have no null branch, so a service must carry all four
    // before it is inserted.
    stmt.bindString(1, value.get_id());
    stmt.bindString(2, value.getDescription());
    stmt.bindLong(3, value.getDuration());
    stmt.bindString(4, value.getType());
    stmt.bindString(5, value.getAudience());
    // Visibility is stored as 1 for true and 0 for false, which is what getApprovedAndVisibleOnes
    // filters on.
    stmt.bindLong(6, value.isVisible() ? 1 : 0);
    // The service list becomes one string through fromUpmeServiceList; a null result binds NULL.
    final String _tmp1 = __appDatabaseConverters.fromUpmeServiceList(value.getService());
    if (_tmp1 == null) { stmt.bindNull(7); } else { stmt.bindString(7, _tmp1); }
    final ServiceAmount _tmpAmount1 = value.getAmount();
    // A null amount binds NULL into all three fee parameters, 8 to 10.
    if (_tmpAmount1 != null) {
      stmt.bindLong(8, _tmpAmount1.getServiceFee());
      stmt.bindLong(9, _tmpAmount1.getTransportFee());
      stmt.bindLong(10, _tmpAmount1.getOffersFee());
    } else {
      stmt.bindNull(8); stmt.bindNull(9); stmt.bindNull(10);
    }
    // partnerId has no null branch, so insert needs it set; insertOrUpdate sets it before
    // inserting.
    stmt.bindString(11, value.getPartnerId());
  }

  /**
   * Looks up all eleven column indexes by name on each call, so a missing column throws. Fields go
   * through the constructor, and partnerId is applied afterwards through its setter.
   */
  private MyService __entityCursorConverter_MyService(Cursor _cursor) {
    final int _cursorIndexOf__id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
    final int _cursorIndexOf_description = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
    final int _cursorIndexOf_duration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
    final int _cursorIndexOf_type = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
    final int _cursorIndexOf_audience = CursorUtil.getColumnIndexOrThrow(_cursor, "audience");
    final int _cursorIndexOf_isVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
    final int _cursorIndexOf_service = CursorUtil.getColumnIndexOrThrow(_cursor, "service");
    final int _cursorIndexOf_amountserviceFee = CursorUtil.getColumnIndexOrThrow(_cursor, "amountserviceFee");
    final int _cursorIndexOf_amounttransportFee = CursorUtil.getColumnIndexOrThrow(_cursor, "amounttransportFee");
    final int _cursorIndexOf_amountoffersFee = CursorUtil.getColumnIndexOrThrow(_cursor, "amountoffersFee");
    final int _cursorIndexOf_partnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerId");
    final String _tmp_id2 = _cursor.isNull(_cursorIndexOf__id) ? null : _cursor.getString(_cursorIndexOf__id);
    final String _tmpDescription3 = _cursor.isNull(_cursorIndexOf_description) ? null : _cursor.getString(_cursorIndexOf_description);
    // Duration is read with getInt and no isNull check.
    final int _tmpDuration4 = _cursor.getInt(_cursorIndexOf_duration);
    final String _tmpType5 = _cursor.isNull(_cursorIndexOf_type) ? null : _cursor.getString(_cursorIndexOf_type);
    final String _tmpAudience6 = _cursor.isNull(_cursorIndexOf_audience) ? null : _cursor.getString(_cursorIndexOf_audience);
    // Any non-zero stored value reads as visible: 1 gives true and 0 gives false.
    final boolean _tmpIsVisible7 = _cursor.getInt(_cursorIndexOf_isVisible) != 0;
    // The service column is passed to toUpmeServiceList, with null when the column is NULL.
    final List<UpmeService> _tmpService8 = __appDatabaseConverters.toUpmeServiceList(_cursor.isNull(_cursorIndexOf_service) ? null : _cursor.getString(_cursorIndexOf_service));
    final ServiceAmount _tmpAmount9;
    {
      // The amount is rebuilt with no all-NULL test, so a service stored with a null amount reads
      // back with a ServiceAmount built from the three getInt results.
      final int _tmpServiceFee10 = _cursor.getInt(_cursorIndexOf_amountserviceFee);
      final int _tmpTransportFee11 = _cursor.getInt(_cursorIndexOf_amounttransportFee);
      final int _tmpOffersFee12 = _cursor.getInt(_cursorIndexOf_amountoffersFee);
      _tmpAmount9 = new ServiceAmount(_tmpServiceFee10, _tmpTransportFee11, _tmpOffersFee12);
    }
    final MyService _entity = new MyService(_tmp_id2, _tmpDescription3, _tmpDuration4, _tmpType5, _tmpAudience6, _tmpIsVisible7, _tmpService8, _tmpAmount9);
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
