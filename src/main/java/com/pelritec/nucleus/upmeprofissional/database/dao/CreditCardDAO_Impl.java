/*
 * Implements the credit card DAO on Room. The constructor builds one insertion adapter and three
 * shared delete statements, and these are reused for the DAO's lifetime. Reads come back as
 * LiveData, which reruns its query whenever the CreditCards table is invalidated. Inserts run
 * synchronously inside a transaction, deletes run as suspending calls through CoroutinesRoom, and
 * insertOrReplace runs the interface's default method inside one suspending transaction.
 * __bindCreditCard and __entityCursorConverter_CreditCard convert between CreditCard objects and
 * table rows.
 */
package com.pelritec.nucleus.upmeprofissional.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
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
 * Room DAO for the `CreditCards` table.
 */
public final class CreditCardDAO_Impl implements CreditCardDAO {
  private final RoomDatabase __db;

  private final AppDatabaseConverters __appDatabaseConverters = new AppDatabaseConverters();

  private final EntityInsertionAdapter<CreditCard> __insertionAdapterOfCreditCard;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCreditCardWith;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCreditCardWith_1;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllOfPartner;

  public CreditCardDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The insert statement is compiled once and rebound for each card passed to insert.
    this.__insertionAdapterOfCreditCard = new EntityInsertionAdapter<CreditCard>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes a row that clashes on a unique or primary key and writes the
        // new one, instead of failing. nullif(?, 0) turns a roomId of 0 into NULL, so a card with
        // roomId 0 gets a new key from SQLite, while a card with roomId 7 replaces the row with
        // key 7.
        return "INSERT OR REPLACE INTO `CreditCards` (`nickname`,`pagarmeId`,`brand`,`lastDigits`,`isDefault`,`roomId`,`partnerId`,`_id`) VALUES (?,?,?,?,?,nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CreditCard value) {
        __bindCreditCard(stmt, value);
      }
    };
    // Shared statements are compiled once. acquire hands out the cached statement and release
    // returns it, so each acquire below is paired with a release in a finally block.
    this.__preparedStmtOfDeleteCreditCardWith = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A null id binds NULL, and since "_id = NULL" is never true in SQL, such a call deletes
        // nothing.
        final String _query = "DELETE FROM CreditCards WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCreditCardWith_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CreditCards WHERE roomId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllOfPartner = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CreditCards WHERE partnerId = ?";
        return _query;
      }
    };
  }

  @Override
  public LiveData<List<CreditCard>> getAllLiveData(final String partnerId) {
    // Rows with higher row ids come first, so newer inserts appear at the top of the list.
    final String _sql = "SELECT * FROM CreditCards WHERE partnerId = ? ORDER BY rowid DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null partnerId binds NULL and matches no row, so the LiveData emits an empty list.
    if (partnerId == null) { _statement.bindNull(1); } else { _statement.bindString(1, partnerId); }
    // While the LiveData is active, the callable runs again each time CreditCards is invalidated;
    // false means it does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"CreditCards"}, false, new Callable<List<CreditCard>>() {
      @Override
      public List<CreditCard> call() throws Exception {
        // The same acquired statement serves every rerun, so it is released only in finalize and
        // not after each query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Presized from the row count; no matching rows give an empty list, never null.
          final List<CreditCard> _result = new ArrayList<CreditCard>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_CreditCard(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object insertOrReplace(final CreditCard[] creditCards, final String partnerId, final Continuation<? super List<Long>> continuation) {
    // withTransaction runs the interface's default insertOrReplace inside one suspending
    // transaction, so every database call it makes commits or rolls back together.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> CreditCardDAO.super.insertOrReplace(creditCards, partnerId, __cont), continuation);
  }

  @Override
  public List<Long> insert(final CreditCard... creditCards) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per card, in argument order; an empty array gives an empty list.
      final List<Long> _result = __insertionAdapterOfCreditCard.insertAndReturnIdsList(creditCards);
      // Marked successful only after every insert has run. An exception skips this line, and
      // endTransaction then rolls back all of the inserts.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object deleteCreditCardWith(final String id, final Continuation<? super Unit> continuation) {
    // Passing true asks CoroutinesRoom to run the callable in a transaction context; the caller
    // suspends until it returns.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCreditCardWith.acquire();
        if (id == null) { _stmt.bindNull(1); } else { _stmt.bindString(1, id); }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // The release sits after endTransaction in the finally block, so the shared statement
          // goes back to its pool even when the delete throws.
          __preparedStmtOfDeleteCreditCardWith.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteCreditCardWith(final long roomId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCreditCardWith_1.acquire();
        // roomId is a primitive long, so it is bound directly with no null branch.
        _stmt.bindLong(1, roomId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteCreditCardWith_1.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAllOfPartner(final String partnerId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllOfPartner.acquire();
        if (partnerId == null) { _stmt.bindNull(1); } else { _stmt.bindString(1, partnerId); }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllOfPartner.release(_stmt);
        }
      }
    }, continuation);
  }

  private void __bindCreditCard(SupportSQLiteStatement stmt, CreditCard value) {
    // Positions 1 to 8 follow the column order of the INSERT query; position 6 is the roomId that
    // nullif turns from 0 into NULL.
    stmt.bindString(1, value.getNickname());
    stmt.bindString(2, value.getPagarmeId());
    stmt.bindString(3, value.getBrand());
    stmt.bindString(4, value.getLastDigits());
    // Booleans are stored as 1 or 0; the cursor converter reads any nonzero value back as true.
    stmt.bindLong(5, value.isDefault() ? 1 : 0);
    stmt.bindLong(6, value.getRoomId());
    stmt.bindString(7, value.getPartnerId());
    if (value.get_id() == null) { stmt.bindNull(8); } else { stmt.bindString(8, value.get_id()); }
  }

  /**
   * Each column index is looked up by name, so the column order of SELECT * does not matter, and a
   * missing column throws instead of reading the wrong value.
   */
  private CreditCard __entityCursorConverter_CreditCard(Cursor _cursor) {
    final int _cursorIndexOf_nickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
    final int _cursorIndexOf_pagarmeId = CursorUtil.getColumnIndexOrThrow(_cursor, "pagarmeId");
    final int _cursorIndexOf_brand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
    final int _cursorIndexOf_lastDigits = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDigits");
    final int _cursorIndexOf_isDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
    final int _cursorIndexOf_roomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
    final int _cursorIndexOf_partnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerId");
    final int _cursorIndexOf__id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
    final String _tmpNickname0 = _cursor.isNull(_cursorIndexOf_nickname) ? null : _cursor.getString(_cursorIndexOf_nickname);
    final String _tmpPagarmeId1 = _cursor.isNull(_cursorIndexOf_pagarmeId) ? null : _cursor.getString(_cursorIndexOf_pagarmeId);
    final String _tmpBrand2 = _cursor.isNull(_cursorIndexOf_brand) ? null : _cursor.getString(_cursorIndexOf_brand);
    final String _tmpLastDigits3 = _cursor.isNull(_cursorIndexOf_lastDigits) ? null : _cursor.getString(_cursorIndexOf_lastDigits);
    final boolean _tmpIsDefault4 = _cursor.getInt(_cursorIndexOf_isDefault) != 0;
    // The first five columns go through the constructor; roomId, partnerId and _id are set
    // afterwards through setters.
    final CreditCard _entity = new CreditCard(_tmpNickname0, _tmpPagarmeId1, _tmpBrand2, _tmpLastDigits3, _tmpIsDefault4);
    // Read with getLong, so a NULL roomId comes back as 0.
    final long _tmpRoomIdX = _cursor.getLong(_cursorIndexOf_roomId);
    _entity.setRoomId(_tmpRoomIdX);
    final String _tmpPartnerIdX = _cursor.isNull(_cursorIndexOf_partnerId) ? null : _cursor.getString(_cursorIndexOf_partnerId);
    _entity.setPartnerId(_tmpPartnerIdX);
    final String _tmp_idX = _cursor.isNull(_cursorIndexOf__id) ? null : _cursor.getString(_cursorIndexOf__id);
    _entity.set_id(_tmp_idX);
    return _entity;
  }

  /**
   * Room asks each DAO for the type converters it needs; this DAO declares none.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
