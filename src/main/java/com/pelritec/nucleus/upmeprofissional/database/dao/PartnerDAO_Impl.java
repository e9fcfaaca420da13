/*
 * Stores and reads Professional records in the Partners table. One binder, __bindProfessional,
 * writes the whole object tree into 118 positional parameters. Both the INSERT OR REPLACE adapter
 * and the UPDATE OR REPLACE adapter use it, and the update adds the id again as parameter 119 for
 * its WHERE clause. One reader, __entityCursorConverter_Professional, rebuilds the tree from a row
 * and sets a nested object to null only where it finds all of that object's columns NULL. Methods
 * ending in Old block the calling thread; the others suspend, or return LiveData that re-queries
 * when the table changes.
 */
package com.pelritec.nucleus.upmeprofissional.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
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
 * Room DAO for the `Partners` table. The account and profile objects are flattened into the
 * columns prefixed account_ and profile_; the binder and the cursor reader name the same columns.
 */
public final class PartnerDAO_Impl implements PartnerDAO {
  /**
   * The database every method runs against. It also supplies the transaction calls and the
   * invalidation tracker that getPartnerLiveDataById uses.
   */
  private final RoomDatabase __db;

  /**
   * Shared by the binder and the reader to turn dates, enums and lists into column values and
   * back. Because it is created here, getRequiredConverters asks for nothing.
   */
  private final AppDatabaseConverters __appDatabaseConverters = new AppDatabaseConverters();

  /**
   * Backs insertOrReplace and is reused for every call after construction.
   */
  private final EntityInsertionAdapter<Professional> __insertionAdapterOfProfessional;

  /**
   * Backs update and updateOld; its handle call returns the number of rows changed.
   */
  private final EntityDeletionOrUpdateAdapter<Professional> __updateAdapterOfProfessional;

  /**
   * One compiled DELETE shared by deleteAllOld and deleteAll. Each acquires it and releases it in
   * a finally block, so the two must not be interleaved without that pairing.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only builds the adapters and the shared statement; no SQL runs until a method is called.
   */
  public PartnerDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProfessional = new EntityInsertionAdapter<Professional>(__db) {
      @Override
      public String createQuery() {
        // This column order fixes the parameter indexes: id is 1, the account columns are 2 to 49
        // and the profile columns are 50 to 118. Adding or moving a column means shifting every
        // later index in __bindProfessional and the update's WHERE parameter. With OR REPLACE, a
        // row with a conflicting key is removed and the new one written.
        return "INSERT OR REPLACE INTO `Partners` (`id`,`account_name`,`account_email`,`account_phoneNumber`,`account_cpf`,`account_subscriptiongateway`,`account_subscriptionmoipcode`,`account_subscriptionmoipid`,`account_subscriptionmoipstatus`,`account_subscriptionmoipplancode`,`account_subscriptionmoipplanid`,`account_subscriptionmoipplanname`,`account_subscriptionmoipsubscribercode`,`account_subscriptionmoipexpirationDate`,`account_subscriptionmoipnextInvoiceDate`,`account_subscriptionappleproductId`,`account_subscriptionappletransactionId`,`account_subscriptionappleoriginalTransactionId`,`account_subscriptionappleoriginalPurchaseDate`,`account_subscriptionapplepurchaseDate`,`account_subscriptionappleexpirationDate`,`account_subscriptionappleisTrial`,`account_subscriptionpagarmeid`,`account_subscriptionpagarmestatus`,`account_subscriptionpagarmenextInvoiceDate`,`account_subscriptionpagarmeexpirationDate`,`account_subscriptionpagarmeboletoboletoBarcode`,`account_subscriptionpagarmeboletoboletoUrl`,`account_subscriptionpagarmeboletoboletoExpirationDate`,`account_subscriptionpagarmepaymentMethod`,`account_subscriptionpagarmeplanid`,`account_subscriptionpagarmeplansubId`,`account_subscriptionpagarmesubscriberid`,`account_subscriptiongoogleproductId`,`account_subscriptiongoogletransactionId`,`account_subscriptiongooglepurchaseDate`,`account_subscriptiongoogleexpirationDate`,`account_subscriptiongoogleautoResumeTimeMillis`,`account_subscriptiongooglestatus`,`account_status`,`account_isActive`,`account_googleid`,`account_googledisplayName`,`account_googleemail`,`account_googlephoto`,`account_facebookid`,`account_facebookdisplayName`,`account_facebookemail`,`account_facebookphoto`,`profile_addresscep`,`profile_addressuf`,`profile_addresscity`,`profile_addressarea`,`profile_addressaddressLine1`,`profile_addressaddressLine2`,`profile_addressstreetNumber`,`profile_addressgeolocation`,`profile_portfolioPictures`,`profile_audience`,`profile_billingpaymentMethodspagarme`,`profile_billingpaymentMethodscustomcash`,`profile_billingpaymentMethodscustompix`,`profile_billingpaymentMethodscustombrandsvisa`,`profile_billingpaymentMethodscustombrandsmastercard`,`profile_billingpaymentMethodscustombrandshipercard`,`profile_billingpaymentMethodscustombrandsamex`,`profile_billingpaymentMethodscustombrandselo`,`profile_billingpaymentMethodscustombrandsdiscover`,`profile_billingpaymentMethodscustombrandsaura`,`profile_billingpaymentMethodscustombrandsjcb`,`profile_pictureUrl`,`profile_establishmentName`,`profile_socialMediafacebookUser`,`profile_socialMediainstaUser`,`profile_socialMediatiktokUser`,`profile_configurationsnotificationsrequests`,`profile_configurationsnotificationsaccounts`,`profile_configurationsnotificationsothers`,`profile_configurationssmsrequests`,`profile_configurationssmsaccounts`,`profile_configurationssmsothers`,`profile_configurationsemailrequests`,`profile_configurationsemailaccounts`,`profile_configurationsemailothers`,`profile_configurationsschedulesisAutomaticApprove`,`profile_configurationsschedulesminimumDeadlinevalue`,`profile_configurationsschedulesminimumDeadlineunit`,`profile_configurationsschedulesmaximumDeadlinevalue`,`profile_configurationsschedulesmaximumDeadlineunit`,`profile_configurationsscheduleslimitvalue`,`profile_configurationsscheduleslimitunit`,`profile_configurationsrequestssendNotificationssms`,`profile_configurationsrequestssendNotificationsemail`,`profile_configurationsrequestssendNotificationspush`,`profile_configurationsrequestsnotificationsapproved`,`profile_configurationsrequestsnotificationsrejected`,`profile_configurationsrequestsnotificationscancelled`,`profile_configurationsrequestsnotificationsexpired`,`profile_configurationsrequestsnotificationsfinished`,`profile_configurationsrequestsnotificationsinProgress`,`profile_configurationsrequestsnotificationswaiting`,`profile_configurationsrequestsnotificationsedited`,`profile_configurationsrequestsshutdownAutomatic`,`profile_configurationsrequestsshutdownvalue`,`profile_configurationsrequestsshutdownunit`,`profile_configurationsrequestssendWhatsapp`,`profile_configurationsrequestsaskForPaymentMethod`,`profile_configurationsrequestspaymentMethod`,`profile_slug`,`profile_linkshortUrl`,`profile_linkreference`,`profile_onboardingStatusservice`,`profile_onboardingStatusrequest`,`profile_onboardingStatusportfolioPicture`,`profile_onboardingStatusdays`,`profile_onboardingStatuspaymentMethod`,`profile_onboardingStatusaddress`,`profile_onboardingStatusshareSite`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Professional value) {
        // The update adapter uses the same binder, so both statements see identical values for
        // parameters 1 to 118.
        __bindProfessional(stmt, value);
      }
    };
    this.__updateAdapterOfProfessional = new EntityDeletionOrUpdateAdapter<Professional>(__db) {
      @Override
      public String createQuery() {
        // SET lists the same 118 columns in the same order as the insert, so the shared binder
        // fits. The trailing `id` = ? is parameter 119. OR REPLACE resolves a constraint conflict
        // raised by the new values by replacing the conflicting row.
        return "UPDATE OR REPLACE `Partners` SET `id` = ?,`account_name` = ?,`account_email` = ?,`account_phoneNumber` = ?,`account_cpf` = ?,`account_subscriptiongateway` = ?,`account_subscriptionmoipcode` = ?,`account_subscriptionmoipid` = ?,`account_subscriptionmoipstatus` = ?,`account_subscriptionmoipplancode` = ?,`account_subscriptionmoipplanid` = ?,`account_subscriptionmoipplanname` = ?,`account_subscriptionmoipsubscribercode` = ?,`account_subscriptionmoipexpirationDate` = ?,`account_subscriptionmoipnextInvoiceDate` = ?,`account_subscriptionappleproductId` = ?,`account_subscriptionappletransactionId` = ?,`account_subscriptionappleoriginalTransactionId` = ?,`account_subscriptionappleoriginalPurchaseDate` = ?,`account_subscriptionapplepurchaseDate` = ?,`account_subscriptionappleexpirationDate` = ?,`account_subscriptionappleisTrial` = ?,`account_subscriptionpagarmeid` = ?,`account_subscriptionpagarmestatus` = ?,`account_subscriptionpagarmenextInvoiceDate` = ?,`account_subscriptionpagarmeexpirationDate` = ?,`account_subscriptionpagarmeboletoboletoBarcode` = ?,`account_subscriptionpagarmeboletoboletoUrl` = ?,`account_subscriptionpagarmeboletoboletoExpirationDate` = ?,`account_subscriptionpagarmepaymentMethod` = ?,`account_subscriptionpagarmeplanid` = ?,`account_subscriptionpagarmeplansubId` = ?,`account_subscriptionpagarmesubscriberid` = ?,`account_subscriptiongoogleproductId` = ?,`account_subscriptiongoogletransactionId` = ?,`account_subscriptiongooglepurchaseDate` = ?,`account_subscriptiongoogleexpirationDate` = ?,`account_subscriptiongoogleautoResumeTimeMillis` = ?,`account_subscriptiongooglestatus` = ?,`account_status` = ?,`account_isActive` = ?,`account_googleid` = ?,`account_googledisplayName` = ?,`account_googleemail` = ?,`account_googlephoto` = ?,`account_facebookid` = ?,`account_facebookdisplayName` = ?,`account_facebookemail` = ?,`account_facebookphoto` = ?,`profile_addresscep` = ?,`profile_addressuf` = ?,`profile_addresscity` = ?,`profile_addressarea` = ?,`profile_addressaddressLine1` = ?,`profile_addressaddressLine2` = ?,`profile_addressstreetNumber` = ?,`profile_addressgeolocation` = ?,`profile_portfolioPictures` = ?,`profile_audience` = ?,`profile_billingpaymentMethodspagarme` = ?,`profile_billingpaymentMethodscustomcash` = ?,`profile_billingpaymentMethodscustompix` = ?,`profile_billingpaymentMethodscustombrandsvisa` = ?,`profile_billingpaymentMethodscustombrandsmastercard` = ?,`profile_billingpaymentMethodscustombrandshipercard` = ?,`profile_billingpaymentMethodscustombrandsamex` = ?,`profile_billingpaymentMethodscustombrandselo` = ?,`profile_billingpaymentMethodscustombrandsdiscover` = ?,`profile_billingpaymentMethodscustombrandsaura` = ?,`profile_billingpaymentMethodscustombrandsjcb` = ?,`profile_pictureUrl` = ?,`profile_establishmentName` = ?,`profile_socialMediafacebookUser` = ?,`profile_socialMediainstaUser` = ?,`profile_socialMediatiktokUser` = ?,`profile_configurationsnotificationsrequests` = ?,`profile_configurationsnotificationsaccounts` = ?,`profile_configurationsnotificationsothers` = ?,`profile_configurationssmsrequests` = ?,`profile_configurationssmsaccounts` = ?,`profile_configurationssmsothers` = ?,`profile_configurationsemailrequests` = ?,`profile_configurationsemailaccounts` = ?,`profile_configurationsemailothers` = ?,`profile_configurationsschedulesisAutomaticApprove` = ?,`profile_configurationsschedulesminimumDeadlinevalue` = ?,`profile_configurationsschedulesminimumDeadlineunit` = ?,`profile_configurationsschedulesmaximumDeadlinevalue` = ?,`profile_configurationsschedulesmaximumDeadlineunit` = ?,`profile_configurationsscheduleslimitvalue` = ?,`profile_configurationsscheduleslimitunit` = ?,`profile_configurationsrequestssendNotificationssms` = ?,`profile_configurationsrequestssendNotificationsemail` = ?,`profile_configurationsrequestssendNotificationspush` = ?,`profile_configurationsrequestsnotificationsapproved` = ?,`profile_configurationsrequestsnotificationsrejected` = ?,`profile_configurationsrequestsnotificationscancelled` = ?,`profile_configurationsrequestsnotificationsexpired` = ?,`profile_configurationsrequestsnotificationsfinished` = ?,`profile_configurationsrequestsnotificationsinProgress` = ?,`profile_configurationsrequestsnotificationswaiting` = ?,`profile_configurationsrequestsnotificationsedited` = ?,`profile_configurationsrequestsshutdownAutomatic` = ?,`profile_configurationsrequestsshutdownvalue` = ?,`profile_configurationsrequestsshutdownunit` = ?,`profile_configurationsrequestssendWhatsapp` = ?,`profile_configurationsrequestsaskForPaymentMethod` = ?,`profile_configurationsrequestspaymentMethod` = ?,`profile_slug` = ?,`profile_linkshortUrl` = ?,`profile_linkreference` = ?,`profile_onboardingStatusservice` = ?,`profile_onboardingStatusrequest` = ?,`profile_onboardingStatusportfolioPicture` = ?,`profile_onboardingStatusdays` = ?,`profile_onboardingStatuspaymentMethod` = ?,`profile_onboardingStatusaddress` = ?,`profile_onboardingStatusshareSite` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Professional value) {
        __bindProfessional(stmt, value);
        // Parameter 119 selects the row to change. For example, a partner with id "p1" binds "p1"
        // at 1 as the new id and again at 119, so the row whose id is "p1" is rewritten in place;
        // an id with no stored row changes nothing and handle reports 0.
        if (value.getId() == null) { stmt.bindNull(119); } else { stmt.bindString(119, value.getId()); }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every partner row is removed.
        final String _query = "DELETE FROM Partners";
        return _query;
      }
    };
  }

  /**
   * Blocking variant that runs on the calling thread, so the caller must keep it off the main
   * thread.
   */
  @Override
  public void deleteAllOld() {
    // Throws when this blocking call is made from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // The commit happens only if this line runs. An exception from the delete skips it, so
      // endTransaction rolls the delete back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, whether it committed or not, so the next caller can
      // reuse the statement.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Suspending variant of deleteAllOld. The shared statement is acquired inside the callable, so
   * it is used on Room's executor thread.
   */
  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    // The true flag runs the callable in Room's transaction context. The callable still opens and
    // commits its own transaction around the delete.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();

        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Blocking read of every partner, using the same row mapping as getAllPartners but on the
   * calling thread.
   */
  @Override
  public Professional[] getAllPartnersOld() {
    final String _sql = "SELECT * FROM Partners";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The array is sized from the row count before iterating, so an empty table returns a
      // zero-length array, never null.
      final Professional[] _result = new Professional[_cursor.getCount()];
      int _index = 0;
      while (_cursor.moveToNext()) {
        // Each row fills the next slot. With 3 rows, slots 0, 1 and 2 are written in cursor order,
        // and with no ORDER BY that order is whatever SQLite returns.
        _result[_index++] = __entityCursorConverter_Professional(_cursor);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor closes before the pooled query is released, and both happen even when mapping a
      // row throws.
      _statement.release();
    }
  }

  /**
   * Suspends while the query runs on Room's executor, outside any transaction.
   */
  @Override
  public Object getAllPartners(final Continuation<? super Professional[]> continuation) {
    final String _sql = "SELECT * FROM Partners";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets a cancelled coroutine interrupt the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Professional[]>() {
      @Override
      public Professional[] call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Professional[] _result = new Professional[_cursor.getCount()];
          int _index = 0;
          while (_cursor.moveToNext()) {
            _result[_index++] = __entityCursorConverter_Professional(_cursor);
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
   * Blocking update that returns how many rows the UPDATE changed: 1 when a row with the partner's
   * id exists, 0 when none does.
   */
  @Override
  public int updateOld(final Professional partner) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle binds the partner through the update adapter and runs the statement once; its row
      // count becomes the return value.
      _total += __updateAdapterOfProfessional.handle(partner);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Suspending form of updateOld. It returns the same changed-row count from a transaction run in
   * Room's transaction context.
   */
  @Override
  public Object update(final Professional partner, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _result = __updateAdapterOfProfessional.handle(partner);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Writes the whole partner with INSERT OR REPLACE, so a stored partner with a conflicting key is
   * replaced instead of causing an error.
   */
  @Override
  public Object insertOrReplace(final Professional partner, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Binding happens here through __bindProfessional. An exception while binding skips
          // setTransactionSuccessful, so nothing is written.
          __insertionAdapterOfProfessional.insert(partner);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Reports presence as a list of matching ids rather than a boolean: the list is empty when no
   * partner has this id and holds one entry per matching row otherwise. A null id binds NULL and
   * so matches nothing.
   */
  @Override
  public Object contains(final String id, final Continuation<? super List<String>> continuation) {
    final String _sql = "SELECT id FROM Partners WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) { _statement.bindNull(1); } else { _statement.bindString(1, id); }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // A NULL id column becomes a null entry in the list for that row.
            _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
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
   * Runs the interface's default insertOrUpdate inside withTransaction, so every DAO call it makes
   * commits or rolls back together.
   */
  @Override
  public Object insertOrUpdate(final Professional partner, final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> PartnerDAO.super.insertOrUpdate(partner, __cont), continuation);
  }

  /**
   * Suspending lookup by id that returns the first matching partner, or null when there is none.
   */
  @Override
  public Object getPartnerById(final String id, final Continuation<? super Professional> continuation) {
    final String _sql = "SELECT * FROM Partners WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) { _statement.bindNull(1); } else { _statement.bindString(1, id); }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Professional>() {
      @Override
      public Professional call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Professional _result;
          // Only the first row is mapped; when moveToFirst returns false there is no match and the
          // result is null.
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_Professional(_cursor);
          } else {
            _result = null;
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
   * Reads a single column instead of the whole row. The result is null when no partner matches or
   * when the stored column is NULL.
   */
  @Override
  public Object getPartnerPagarmeSubscriptionId(final String id, final Continuation<? super String> continuation) {
    final String _sql = "SELECT account_subscriptionpagarmeid FROM Partners WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) { _statement.bindNull(1); } else { _statement.bindString(1, id); }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          // Both conditions must hold for a value, so a missing row and a NULL column both produce
          // null.
          if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _cursor.getString(0);
          } else {
            _result = null;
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
   * Uses the same single-column pattern as getPartnerPagarmeSubscriptionId, this time for the
   * stored Pagarme plan id.
   */
  @Override
  public Object getPartnerPagarmeSubscribedPlanIdById(final String id, final Continuation<? super String> continuation) {
    final String _sql = "SELECT account_subscriptionpagarmeplanid FROM Partners WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) { _statement.bindNull(1); } else { _statement.bindString(1, id); }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _cursor.getString(0);
          } else {
            _result = null;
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
   * Returns the stored payment method as an enum through toPagarmePaymentMethod, or null when no
   * row matches.
   */
  @Override
  public Object getPartnerPagarmeSubscriptionPaymentMethodById(final String id, final Continuation<? super PagarmePaymentMethod> continuation) {
    final String _sql = "SELECT account_subscriptionpagarmepaymentMethod FROM Partners WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) { _statement.bindNull(1); } else { _statement.bindString(1, id); }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PagarmePaymentMethod>() {
      @Override
      public PagarmePaymentMethod call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final PagarmePaymentMethod _result;
          if (_cursor.moveToFirst()) {
            // Unlike the string lookups, a NULL column is still passed to the converter as null,
            // so the result in that case is whatever toPagarmePaymentMethod returns for null.
            _result = __appDatabaseConverters.toPagarmePaymentMethod(_cursor.isNull(0) ? null : _cursor.getString(0));
          } else {
            _result = null;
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
   * Returns LiveData that re-runs the query each time the Partners table is invalidated while it
   * is observed. It emits the mapped partner, or null when no row has the id.
   */
  @Override
  public LiveData<Professional> getPartnerLiveDataById(final String id) {
    final String _sql = "SELECT * FROM Partners WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) { _statement.bindNull(1); } else { _statement.bindString(1, id); }
    // The table array tells the invalidation tracker which table's changes trigger a re-query. The
    // false flag means the callable does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Partners"}, false, new Callable<Professional>() {
      @Override
      public Professional call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Professional _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_Professional(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run, because the same bound query runs again on every
          // invalidation.
          _cursor.close();
        }
      }

      // The pooled query is released only when the callable itself is finalized; releasing it
      // earlier would leave later re-queries without their statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Fills parameters 1 to 118 in the column order of the insert and update SQL. Each nested object
   * either binds its own fields or, when it is null, binds NULL into every index it would have
   * used, so all 118 parameters are set on every path. Required fields use bindString with no null
   * branch; optional ones bind NULL when null.
   */
  private void __bindProfessional(SupportSQLiteStatement stmt, Professional value) {
    // The id has no null branch, so a Professional must carry an id before it is inserted or
    // updated.
    stmt.bindString(1, value.getId());
    final ProfessionalAccount _tmpAccount0 = value.getAccount();
    // The account block covers parameters 2 to 49. When the account is null, the else branch at
    // the end of this block sets all 48 to NULL.
    if (_tmpAccount0 != null) {
      // Name and email have no null branch, while phone number and cpf may be null.
      stmt.bindString(2, _tmpAccount0.getName());
      stmt.bindString(3, _tmpAccount0.getEmail());
      if (_tmpAccount0.getPhoneNumber() == null) { stmt.bindNull(4); } else { stmt.bindString(4, _tmpAccount0.getPhoneNumber()); }
      if (_tmpAccount0.getCpf() == null) { stmt.bindNull(5); } else { stmt.bindString(5, _tmpAccount0.getCpf()); }
      // The subscription covers 6 to 39: gateway at 6, Moip at 7 to 15, Apple at 16 to 22, Pagarme
      // at 23 to 33 and Google at 34 to 39.
      final ProfessionalSubscription _tmpSubscription1 = _tmpAccount0.getSubscription();
      if (_tmpSubscription1 != null) {
        // The gateway is required once a subscription object exists.
        stmt.bindString(6, _tmpSubscription1.getGateway());
        final Moip _tmpMoip2 = _tmpSubscription1.getMoip();
        // Moip data uses parameters 7 to 15; its code and id are optional.
        if (_tmpMoip2 != null) {
          if (_tmpMoip2.getCode() == null) { stmt.bindNull(7); } else { stmt.bindString(7, _tmpMoip2.getCode()); }
          if (_tmpMoip2.getId() == null) { stmt.bindNull(8); } else { stmt.bindString(8, _tmpMoip2.getId()); }
          // The Moip status has no null branch, so a stored Moip always has this column set.
          stmt.bindString(9, _tmpMoip2.getStatus());
          final MoipPlan _tmpPlan3 = _tmpMoip2.getPlan();
          // The Moip plan takes 10 to 12, and a null plan sets all three to NULL.
          if (_tmpPlan3 != null) {
            if (_tmpPlan3.getCode() == null) { stmt.bindNull(10); } else { stmt.bindString(10, _tmpPlan3.getCode()); }
            if (_tmpPlan3.getId() == null) { stmt.bindNull(11); } else { stmt.bindString(11, _tmpPlan3.getId()); }
            if (_tmpPlan3.getName() == null) { stmt.bindNull(12); } else { stmt.bindString(12, _tmpPlan3.getName()); }
          } else {
            stmt.bindNull(10); stmt.bindNull(11); stmt.bindNull(12);
          }
          final MoipSubscriber _tmpSubscriber4 = _tmpMoip2.getSubscriber();
          // The Moip subscriber has one column, 13.
          if (_tmpSubscriber4 != null) {
            if (_tmpSubscriber4.getCode() == null) { stmt.bindNull(13); } else { stmt.bindString(13, _tmpSubscriber4.getCode()); }
          } else {
            stmt.bindNull(13);
          }
          // Dates become Long values through fromDate, and a null result binds NULL; the reader
          // reverses this with toDate.
          final Long _tmp6 = __appDatabaseConverters.fromDate(_tmpMoip2.getExpirationDate());
          if (_tmp6 == null) { stmt.bindNull(14); } else { stmt.bindLong(14, _tmp6); }
          final Long _tmp7 = __appDatabaseConverters.fromDate(_tmpMoip2.getNextInvoiceDate());
          if (_tmp7 == null) { stmt.bindNull(15); } else { stmt.bindLong(15, _tmp7); }
        } else {
          // With no Moip, all nine of its parameters, 7 through 15, are NULL, which is the pattern
          // the reader tests for before rebuilding a Moip.
          stmt.bindNull(7); stmt.bindNull(8); stmt.bindNull(9); stmt.bindNull(10); stmt.bindNull(11); stmt.bindNull(12); stmt.bindNull(13); stmt.bindNull(14);
          stmt.bindNull(15);
        }
        final SubscriptionApple _tmpApple7 = _tmpSubscription1.getApple();
        // Apple data takes 16 to 22. The three ids are optional strings, and the three dates go
        // through fromDate.
        if (_tmpApple7 != null) {
          if (_tmpApple7.getProductId() == null) { stmt.bindNull(16); } else { stmt.bindString(16, _tmpApple7.getProductId()); }
          if (_tmpApple7.getTransactionId() == null) { stmt.bindNull(17); } else { stmt.bindString(17, _tmpApple7.getTransactionId()); }
          if (_tmpApple7.getOriginalTransactionId() == null) { stmt.bindNull(18); } else { stmt.bindString(18, _tmpApple7.getOriginalTransactionId()); }
          final Long _tmp9 = __appDatabaseConverters.fromDate(_tmpApple7.getOriginalPurchaseDate());
          if (_tmp9 == null) { stmt.bindNull(19); } else { stmt.bindLong(19, _tmp9); }
          final Long _tmp10 = __appDatabaseConverters.fromDate(_tmpApple7.getPurchaseDate());
          if (_tmp10 == null) { stmt.bindNull(20); } else { stmt.bindLong(20, _tmp10); }
          final Long _tmp11 = __appDatabaseConverters.fromDate(_tmpApple7.getExpirationDate());
          if (_tmp11 == null) { stmt.bindNull(21); } else { stmt.bindLong(21, _tmp11); }
          // When Apple data exists, isTrial is always bound as 1 or 0, so parameter 22 is never
          // NULL; the reader's all-NULL test therefore cannot mistake stored Apple data for absent
          // data.
          stmt.bindLong(22, _tmpApple7.isTrial() ? 1 : 0);
        } else {
          stmt.bindNull(16); stmt.bindNull(17); stmt.bindNull(18); stmt.bindNull(19); stmt.bindNull(20); stmt.bindNull(21); stmt.bindNull(22);
        }
        final SubscriptionPagarme _tmpPagarme11 = _tmpSubscription1.getPagarme();
        // Pagarme data takes 23 to 33, including its nested boleto (27 to 29), plan (31 and 32)
        // and subscriber (33).
        if (_tmpPagarme11 != null) {
          if (_tmpPagarme11.getId() == null) { stmt.bindNull(23); } else { stmt.bindString(23, _tmpPagarme11.getId()); }
          // The status enum becomes a string through fromPagarmeStatus, and a null result binds
          // NULL.
          final String _tmp13 = __appDatabaseConverters.fromPagarmeStatus(_tmpPagarme11.getStatus());
          if (_tmp13 == null) { stmt.bindNull(24); } else { stmt.bindString(24, _tmp13); }
          final Long _tmp14 = __appDatabaseConverters.fromDate(_tmpPagarme11.getNextInvoiceDate());
          if (_tmp14 == null) { stmt.bindNull(25); } else { stmt.bindLong(25, _tmp14); }
          final Long _tmp15 = __appDatabaseConverters.fromDate(_tmpPagarme11.getExpirationDate());
          if (_tmp15 == null) { stmt.bindNull(26); } else { stmt.bindLong(26, _tmp15); }
          final PagarmeBoleto _tmpBoleto15 = _tmpPagarme11.getBoleto();
          // A null boleto sets 27, 28 and 29 to NULL together.
          if (_tmpBoleto15 != null) {
            if (_tmpBoleto15.getBoletoBarcode() == null) { stmt.bindNull(27); } else { stmt.bindString(27, _tmpBoleto15.getBoletoBarcode()); }
            if (_tmpBoleto15.getBoletoUrl() == null) { stmt.bindNull(28); } else { stmt.bindString(28, _tmpBoleto15.getBoletoUrl()); }
            final Long _tmp17 = __appDatabaseConverters.fromDate(_tmpBoleto15.getBoletoExpirationDate());
            if (_tmp17 == null) { stmt.bindNull(29); } else { stmt.bindLong(29, _tmp17); }
          } else {
            stmt.bindNull(27); stmt.bindNull(28); stmt.bindNull(29);
          }
          // The payment method enum goes to parameter 30 through fromPagarmePaymentMethod.
          final String _tmp18 = __appDatabaseConverters.fromPagarmePaymentMethod(_tmpPagarme11.getPaymentMethod());
          if (_tmp18 == null) { stmt.bindNull(30); } else { stmt.bindString(30, _tmp18); }
          final PagarmePlan _tmpPlan18 = _tmpPagarme11.getPlan();
          // Plan id and sub id take 31 and 32, and both are optional.
          if (_tmpPlan18 != null) {
            if (_tmpPlan18.getId() == null) { stmt.bindNull(31); } else { stmt.bindString(31, _tmpPlan18.getId()); }
            if (_tmpPlan18.getSubId() == null) { stmt.bindNull(32); } else { stmt.bindString(32, _tmpPlan18.getSubId()); }
          } else {
            stmt.bindNull(31); stmt.bindNull(32);
          }
          final PagarmeSubscriber _tmpSubscriber19 = _tmpPagarme11.getSubscriber();
          // The subscriber's single id goes to 33, and a null subscriber binds NULL there as well.
          if (_tmpSubscriber19 != null) {
            if (_tmpSubscriber19.getId() == null) { stmt.bindNull(33); } else { stmt.bindString(33, _tmpSubscriber19.getId()); }
          } else {
            stmt.bindNull(33);
          }
        } else {
          // With no Pagarme object, the eleven parameters 23 to 33 are NULL. Every Pagarme field
          // is optional, so a Pagarme object whose fields are all null binds the same eleven NULLs
          // and reads back as null.
          stmt.bindNull(23); stmt.bindNull(24); stmt.bindNull(25); stmt.bindNull(26); stmt.bindNull(27); stmt.bindNull(28); stmt.bindNull(29); stmt.bindNull(30);
          stmt.bindNull(31); stmt.bindNull(32); stmt.bindNull(33);
        }
        final SubscriptionGoogle _tmpGoogle20 = _tmpSubscription1.getGoogle();
        // Google subscription data takes 34 to 39.
        if (_tmpGoogle20 != null) {
          // Product id and transaction id are required once Google data exists.
          stmt.bindString(34, _tmpGoogle20.getProductId());
          stmt.bindString(35, _tmpGoogle20.getTransactionId());
          final Long _tmp22 = __appDatabaseConverters.fromDate(_tmpGoogle20.getPurchaseDate());
          if (_tmp22 == null) { stmt.bindNull(36); } else { stmt.bindLong(36, _tmp22); }
          final Long _tmp23 = __appDatabaseConverters.fromDate(_tmpGoogle20.getExpirationDate());
          if (_tmp23 == null) { stmt.bindNull(37); } else { stmt.bindLong(37, _tmp23); }
          final Long _tmp24 = __appDatabaseConverters.fromDate(_tmpGoogle20.getAutoResumeTimeMillis());
          if (_tmp24 == null) { stmt.bindNull(38); } else { stmt.bindLong(38, _tmp24); }
          // The status is a nullable Integer bound as a long, so null binds NULL instead of 0.
          if (_tmpGoogle20.getStatus() == null) { stmt.bindNull(39); } else { stmt.bindLong(39, _tmpGoogle20.getStatus()); }
        } else {
          stmt.bindNull(34); stmt.bindNull(35); stmt.bindNull(36); stmt.bindNull(37); stmt.bindNull(38); stmt.bindNull(39);
        }
      } else {
        // With no subscription at all, the 34 parameters 6 through 39 are NULL. The reader then
        // finds every subscription column NULL and returns a null subscription.
        stmt.bindNull(6); stmt.bindNull(7); stmt.bindNull(8); stmt.bindNull(9); stmt.bindNull(10); stmt.bindNull(11); stmt.bindNull(12); stmt.bindNull(13);
        stmt.bindNull(14); stmt.bindNull(15); stmt.bindNull(16); stmt.bindNull(17); stmt.bindNull(18); stmt.bindNull(19); stmt.bindNull(20); stmt.bindNull(21);
        stmt.bindNull(22); stmt.bindNull(23); stmt.bindNull(24); stmt.bindNull(25); stmt.bindNull(26); stmt.bindNull(27); stmt.bindNull(28); stmt.bindNull(29);
        stmt.bindNull(30); stmt.bindNull(31); stmt.bindNull(32); stmt.bindNull(33); stmt.bindNull(34); stmt.bindNull(35); stmt.bindNull(36); stmt.bindNull(37);
        stmt.bindNull(38); stmt.bindNull(39);
      }
      // The account status is optional and goes to 40.
      if (_tmpAccount0.getStatus() == null) { stmt.bindNull(40); } else { stmt.bindString(40, _tmpAccount0.getStatus()); }
      // isActive is stored as 1 for true and 0 for false.
      stmt.bindLong(41, _tmpAccount0.isActive() ? 1 : 0);
      final ProfessionalGoogleAccount _tmpGoogle24 = _tmpAccount0.getGoogle();
      // Google sign-in data takes 42 to 45; its id is required and the rest are optional.
      if (_tmpGoogle24 != null) {
        stmt.bindString(42, _tmpGoogle24.getId());
        if (_tmpGoogle24.getDisplayName() == null) { stmt.bindNull(43); } else { stmt.bindString(43, _tmpGoogle24.getDisplayName()); }
        if (_tmpGoogle24.getEmail() == null) { stmt.bindNull(44); } else { stmt.bindString(44, _tmpGoogle24.getEmail()); }
        if (_tmpGoogle24.getPhoto() == null) { stmt.bindNull(45); } else { stmt.bindString(45, _tmpGoogle24.getPhoto()); }
      } else {
        stmt.bindNull(42); stmt.bindNull(43); stmt.bindNull(44); stmt.bindNull(45);
      }
      final ProfessionalFacebookAccount _tmpFacebook25 = _tmpAccount0.getFacebook();
      // Facebook sign-in data takes 46 to 49, and its id is likewise required.
      if (_tmpFacebook25 != null) {
        stmt.bindString(46, _tmpFacebook25.getId());
        if (_tmpFacebook25.getDisplayName() == null) { stmt.bindNull(47); } else { stmt.bindString(47, _tmpFacebook25.getDisplayName()); }
        if (_tmpFacebook25.getEmail() == null) { stmt.bindNull(48); } else { stmt.bindString(48, _tmpFacebook25.getEmail()); }
        if (_tmpFacebook25.getPhoto() == null) { stmt.bindNull(49); } else { stmt.bindString(49, _tmpFacebook25.getPhoto()); }
      } else {
        stmt.bindNull(46); stmt.bindNull(47); stmt.bindNull(48); stmt.bindNull(49);
      }
    } else {
      // With no account, all 48 account parameters, 2 through 49, are NULL.
      stmt.bindNull(2); stmt.bindNull(3); stmt.bindNull(4); stmt.bindNull(5); stmt.bindNull(6); stmt.bindNull(7); stmt.bindNull(8); stmt.bindNull(9);
      stmt.bindNull(10); stmt.bindNull(11); stmt.bindNull(12); stmt.bindNull(13); stmt.bindNull(14); stmt.bindNull(15); stmt.bindNull(16); stmt.bindNull(17);
      stmt.bindNull(18); stmt.bindNull(19); stmt.bindNull(20); stmt.bindNull(21); stmt.bindNull(22); stmt.bindNull(23); stmt.bindNull(24); stmt.bindNull(25);
      stmt.bindNull(26); stmt.bindNull(27); stmt.bindNull(28); stmt.bindNull(29); stmt.bindNull(30); stmt.bindNull(31); stmt.bindNull(32); stmt.bindNull(33);
      stmt.bindNull(34); stmt.bindNull(35); stmt.bindNull(36); stmt.bindNull(37); stmt.bindNull(38); stmt.bindNull(39); stmt.bindNull(40); stmt.bindNull(41);
      stmt.bindNull(42); stmt.bindNull(43); stmt.bindNull(44); stmt.bindNull(45); stmt.bindNull(46); stmt.bindNull(47); stmt.bindNull(48); stmt.bindNull(49);
    }
    // The profile block covers 50 to 118; when the profile is null, the final else sets all 69 to
    // NULL.
    final ProfessionalProfile _tmpProfile26 = value.getProfile();
    if (_tmpProfile26 != null) {
      final Address _tmpAddress27 = _tmpProfile26.getAddress();
      // The address takes 50 to 57. cep, uf, city, area and geolocation are required; the two
      // address lines and the street number are optional.
      if (_tmpAddress27 != null) {
        stmt.bindString(50, _tmpAddress27.getCep());
        stmt.bindString(51, _tmpAddress27.getUf());
        stmt.bindString(52, _tmpAddress27.getCity());
        stmt.bindString(53, _tmpAddress27.getArea());
        if (_tmpAddress27.getAddressLine1() == null) { stmt.bindNull(54); } else { stmt.bindString(54, _tmpAddress27.getAddressLine1()); }
        if (_tmpAddress27.getAddressLine2() == null) { stmt.bindNull(55); } else { stmt.bindString(55, _tmpAddress27.getAddressLine2()); }
        if (_tmpAddress27.getStreetNumber() == null) { stmt.bindNull(56); } else { stmt.bindString(56, _tmpAddress27.getStreetNumber()); }
        stmt.bindString(57, _tmpAddress27.getGeolocation());
      } else {
        stmt.bindNull(50); stmt.bindNull(51); stmt.bindNull(52); stmt.bindNull(53); stmt.bindNull(54); stmt.bindNull(55); stmt.bindNull(56); stmt.bindNull(57);
      }
      // The portfolio picture list becomes one string through fromPortifolioPictureList and lands
      // in 58.
      final String _tmp29 = __appDatabaseConverters.fromPortifolioPictureList(_tmpProfile26.getPortfolioPictures());
      if (_tmp29 == null) { stmt.bindNull(58); } else { stmt.bindString(58, _tmp29); }
      if (_tmpProfile26.getAudience() == null) { stmt.bindNull(59); } else { stmt.bindString(59, _tmpProfile26.getAudience()); }
      final ProfessionalBilling _tmpBilling29 = _tmpProfile26.getBilling();
      // Billing takes 60 to 70, nested as payment methods, then custom, then card brands. Each
      // missing level sets every index below it to NULL.
      if (_tmpBilling29 != null) {
        final PaymentMethods _tmpPaymentMethods30 = _tmpBilling29.getPaymentMethods();
        if (_tmpPaymentMethods30 != null) {
          // Booleans are stored as 1 or 0; the Pagarme flag is parameter 60.
          stmt.bindLong(60, _tmpPaymentMethods30.getPagarme() ? 1 : 0);
          final Custom _tmpCustom31 = _tmpPaymentMethods30.getCustom();
          // Custom takes 61 to 70: cash at 61, pix at 62, then the eight brands.
          if (_tmpCustom31 != null) {
            stmt.bindLong(61, _tmpCustom31.getCash() ? 1 : 0);
            stmt.bindLong(62, _tmpCustom31.getPix() ? 1 : 0);
            final Brands _tmpBrands32 = _tmpCustom31.getBrands();
            // The brands take 63 to 70, one flag each in the column order.
            if (_tmpBrands32 != null) {
              stmt.bindLong(63, _tmpBrands32.getVisa() ? 1 : 0);
              stmt.bindLong(64, _tmpBrands32.getMastercard() ? 1 : 0);
              stmt.bindLong(65, _tmpBrands32.getHipercard() ? 1 : 0);
              stmt.bindLong(66, _tmpBrands32.getAmex() ? 1 : 0);
              stmt.bindLong(67, _tmpBrands32.getElo() ? 1 : 0);
              stmt.bindLong(68, _tmpBrands32.getDiscover() ? 1 : 0);
              stmt.bindLong(69, _tmpBrands32.getAura() ? 1 : 0);
              stmt.bindLong(70, _tmpBrands32.getJcb() ? 1 : 0);
            } else {
              stmt.bindNull(63); stmt.bindNull(64); stmt.bindNull(65); stmt.bindNull(66); stmt.bindNull(67); stmt.bindNull(68); stmt.bindNull(69); stmt.bindNull(70);
            }
          } else {
            // With no custom object, the ten parameters 61 to 70 are NULL.
            stmt.bindNull(61); stmt.bindNull(62); stmt.bindNull(63); stmt.bindNull(64); stmt.bindNull(65); stmt.bindNull(66); stmt.bindNull(67); stmt.bindNull(68);
            stmt.bindNull(69); stmt.bindNull(70);
          }
        } else {
          // With no payment methods, 60 to 70 are NULL, the same eleven indexes as when billing
          // itself is absent.
          stmt.bindNull(60); stmt.bindNull(61); stmt.bindNull(62); stmt.bindNull(63); stmt.bindNull(64); stmt.bindNull(65); stmt.bindNull(66); stmt.bindNull(67);
          stmt.bindNull(68); stmt.bindNull(69); stmt.bindNull(70);
        }
      } else {
        stmt.bindNull(60); stmt.bindNull(61); stmt.bindNull(62); stmt.bindNull(63); stmt.bindNull(64); stmt.bindNull(65); stmt.bindNull(66); stmt.bindNull(67);
        stmt.bindNull(68); stmt.bindNull(69); stmt.bindNull(70);
      }
      // Picture url and establishment name are optional and take 71 and 72.
      if (_tmpProfile26.getPictureUrl() == null) { stmt.bindNull(71); } else { stmt.bindString(71, _tmpProfile26.getPictureUrl()); }
      if (_tmpProfile26.getEstablishmentName() == null) { stmt.bindNull(72); } else { stmt.bindString(72, _tmpProfile26.getEstablishmentName()); }
      final SocialMediaProfilesLinks _tmpSocialMedia33 = _tmpProfile26.getSocialMedia();
      // Social media user names take 73 to 75, and each may be null.
      if (_tmpSocialMedia33 != null) {
        if (_tmpSocialMedia33.getFacebookUser() == null) { stmt.bindNull(73); } else { stmt.bindString(73, _tmpSocialMedia33.getFacebookUser()); }
        if (_tmpSocialMedia33.getInstaUser() == null) { stmt.bindNull(74); } else { stmt.bindString(74, _tmpSocialMedia33.getInstaUser()); }
        if (_tmpSocialMedia33.getTiktokUser() == null) { stmt.bindNull(75); } else { stmt.bindString(75, _tmpSocialMedia33.getTiktokUser()); }
      } else {
        stmt.bindNull(73); stmt.bindNull(74); stmt.bindNull(75);
      }
      final Settings _tmpConfigurations34 = _tmpProfile26.getConfigurations();
      // Configurations cover 76 to 108: three sub-settings of three flags each, then schedules,
      // then request settings.
      if (_tmpConfigurations34 != null) {
        final Settings.SubSettings _tmpNotifications35 = _tmpConfigurations34.getNotifications();
        // Notification flags take 76 to 78 in the order requests, accounts, others. SMS repeats
        // the pattern at 79 to 81 and email at 82 to 84.
        if (_tmpNotifications35 != null) {
          stmt.bindLong(76, _tmpNotifications35.getRequests() ? 1 : 0);
          stmt.bindLong(77, _tmpNotifications35.getAccounts() ? 1 : 0);
          stmt.bindLong(78, _tmpNotifications35.getOthers() ? 1 : 0);
        } else {
          stmt.bindNull(76); stmt.bindNull(77); stmt.bindNull(78);
        }
        final Settings.SubSettings _tmpSms36 = _tmpConfigurations34.getSms();
        if (_tmpSms36 != null) {
          stmt.bindLong(79, _tmpSms36.getRequests() ? 1 : 0);
          stmt.bindLong(80, _tmpSms36.getAccounts() ? 1 : 0);
          stmt.bindLong(81, _tmpSms36.getOthers() ? 1 : 0);
        } else {
          stmt.bindNull(79); stmt.bindNull(80); stmt.bindNull(81);
        }
        final Settings.SubSettings _tmpEmail37 = _tmpConfigurations34.getEmail();
        if (_tmpEmail37 != null) {
          stmt.bindLong(82, _tmpEmail37.getRequests() ? 1 : 0);
          stmt.bindLong(83, _tmpEmail37.getAccounts() ? 1 : 0);
          stmt.bindLong(84, _tmpEmail37.getOthers() ? 1 : 0);
        } else {
          stmt.bindNull(82); stmt.bindNull(83); stmt.bindNull(84);
        }
        final ScheduleSettings _tmpSchedules38 = _tmpConfigurations34.getSchedules();
        // Schedules take 85 to 91, and the automatic-approve flag at 85 is always bound when
        // schedules exist.
        if (_tmpSchedules38 != null) {
          stmt.bindLong(85, _tmpSchedules38.isAutomaticApprove() ? 1 : 0);
          final SchedulePeriod _tmpMinimumDeadline39 = _tmpSchedules38.getMinimumDeadline();
          // Each schedule period uses two parameters, an integer value and a unit string from
          // fromScheduleUnit: minimum at 86 and 87, maximum at 88 and 89, limit at 90 and 91.
          if (_tmpMinimumDeadline39 != null) {
            stmt.bindLong(86, _tmpMinimumDeadline39.getValue());
            final String _tmp41 = __appDatabaseConverters.fromScheduleUnit(_tmpMinimumDeadline39.getUnit());
            if (_tmp41 == null) { stmt.bindNull(87); } else { stmt.bindString(87, _tmp41); }
          } else {
            stmt.bindNull(86); stmt.bindNull(87);
          }
          final SchedulePeriod _tmpMaximumDeadline41 = _tmpSchedules38.getMaximumDeadline();
          if (_tmpMaximumDeadline41 != null) {
            stmt.bindLong(88, _tmpMaximumDeadline41.getValue());
            final String _tmp43 = __appDatabaseConverters.fromScheduleUnit(_tmpMaximumDeadline41.getUnit());
            if (_tmp43 == null) { stmt.bindNull(89); } else { stmt.bindString(89, _tmp43); }
          } else {
            stmt.bindNull(88); stmt.bindNull(89);
          }
          final SchedulePeriod _tmpLimit43 = _tmpSchedules38.getLimit();
          if (_tmpLimit43 != null) {
            stmt.bindLong(90, _tmpLimit43.getValue());
            final String _tmp45 = __appDatabaseConverters.fromScheduleUnit(_tmpLimit43.getUnit());
            if (_tmp45 == null) { stmt.bindNull(91); } else { stmt.bindString(91, _tmp45); }
          } else {
            stmt.bindNull(90); stmt.bindNull(91);
          }
        } else {
          stmt.bindNull(85); stmt.bindNull(86); stmt.bindNull(87); stmt.bindNull(88); stmt.bindNull(89); stmt.bindNull(90); stmt.bindNull(91);
        }
        final RequestSettings _tmpRequests45 = _tmpConfigurations34.getRequests();
        // Request settings take 92 to 108.
        if (_tmpRequests45 != null) {
          final NotifyCustomerSettings _tmpSendNotifications46 = _tmpRequests45.getSendNotifications();
          // Customer notification channels take 92 to 94 as the SMS, email and push flags.
          if (_tmpSendNotifications46 != null) {
            stmt.bindLong(92, _tmpSendNotifications46.getSms() ? 1 : 0);
            stmt.bindLong(93, _tmpSendNotifications46.getEmail() ? 1 : 0);
            stmt.bindLong(94, _tmpSendNotifications46.getPush() ? 1 : 0);
          } else {
            stmt.bindNull(92); stmt.bindNull(93); stmt.bindNull(94);
          }
          final NotifyCustomerMessages _tmpNotifications47 = _tmpRequests45.getNotifications();
          // The eight message strings take 95 to 102, and each is optional.
          if (_tmpNotifications47 != null) {
            if (_tmpNotifications47.getApproved() == null) { stmt.bindNull(95); } else { stmt.bindString(95, _tmpNotifications47.getApproved()); }
            if (_tmpNotifications47.getRejected() == null) { stmt.bindNull(96); } else { stmt.bindString(96, _tmpNotifications47.getRejected()); }
            if (_tmpNotifications47.getCancelled() == null) { stmt.bindNull(97); } else { stmt.bindString(97, _tmpNotifications47.getCancelled()); }
            if (_tmpNotifications47.getExpired() == null) { stmt.bindNull(98); } else { stmt.bindString(98, _tmpNotifications47.getExpired()); }
            if (_tmpNotifications47.getFinished() == null) { stmt.bindNull(99); } else { stmt.bindString(99, _tmpNotifications47.getFinished()); }
            if (_tmpNotifications47.getInProgress() == null) { stmt.bindNull(100); } else { stmt.bindString(100, _tmpNotifications47.getInProgress()); }
            if (_tmpNotifications47.getWaiting() == null) { stmt.bindNull(101); } else { stmt.bindString(101, _tmpNotifications47.getWaiting()); }
            if (_tmpNotifications47.getEdited() == null) { stmt.bindNull(102); } else { stmt.bindString(102, _tmpNotifications47.getEdited()); }
          } else {
            stmt.bindNull(95); stmt.bindNull(96); stmt.bindNull(97); stmt.bindNull(98); stmt.bindNull(99); stmt.bindNull(100); stmt.bindNull(101); stmt.bindNull(102);
          }
          // shutdownAutomatic at 103 is always bound once request settings exist, as are
          // sendWhatsapp at 106 and askForPaymentMethod at 107.
          stmt.bindLong(103, _tmpRequests45.getShutdownAutomatic() ? 1 : 0);
          final FinishReqWhen _tmpShutdown48 = _tmpRequests45.getShutdown();
          // The shutdown period takes 104 for its value and 105 for the unit from
          // fromFinishReqWhenUnit.
          if (_tmpShutdown48 != null) {
            stmt.bindLong(104, _tmpShutdown48.getValue());
            final String _tmp50 = __appDatabaseConverters.fromFinishReqWhenUnit(_tmpShutdown48.getUnit());
            if (_tmp50 == null) { stmt.bindNull(105); } else { stmt.bindString(105, _tmp50); }
          } else {
            stmt.bindNull(104); stmt.bindNull(105);
          }
          stmt.bindLong(106, _tmpRequests45.getSendWhatsapp() ? 1 : 0);
          stmt.bindLong(107, _tmpRequests45.getAskForPaymentMethod() ? 1 : 0);
          // The request payment method string is optional and goes to 108.
          if (_tmpRequests45.getPaymentMethod() == null) { stmt.bindNull(108); } else { stmt.bindString(108, _tmpRequests45.getPaymentMethod()); }
        } else {
          stmt.bindNull(92); stmt.bindNull(93); stmt.bindNull(94); stmt.bindNull(95); stmt.bindNull(96); stmt.bindNull(97); stmt.bindNull(98); stmt.bindNull(99);
          stmt.bindNull(100); stmt.bindNull(101); stmt.bindNull(102); stmt.bindNull(103); stmt.bindNull(104); stmt.bindNull(105); stmt.bindNull(106); stmt.bindNull(107);
          stmt.bindNull(108);
        }
      } else {
        // With no configurations, the 33 parameters 76 through 108 are NULL.
        stmt.bindNull(76); stmt.bindNull(77); stmt.bindNull(78); stmt.bindNull(79); stmt.bindNull(80); stmt.bindNull(81); stmt.bindNull(82); stmt.bindNull(83);
        stmt.bindNull(84); stmt.bindNull(85); stmt.bindNull(86); stmt.bindNull(87); stmt.bindNull(88); stmt.bindNull(89); stmt.bindNull(90); stmt.bindNull(91);
        stmt.bindNull(92); stmt.bindNull(93); stmt.bindNull(94); stmt.bindNull(95); stmt.bindNull(96); stmt.bindNull(97); stmt.bindNull(98); stmt.bindNull(99);
        stmt.bindNull(100); stmt.bindNull(101); stmt.bindNull(102); stmt.bindNull(103); stmt.bindNull(104); stmt.bindNull(105); stmt.bindNull(106); stmt.bindNull(107);
        stmt.bindNull(108);
      }
      // The slug is optional and goes to 109.
      if (_tmpProfile26.getSlug() == null) { stmt.bindNull(109); } else { stmt.bindString(109, _tmpProfile26.getSlug()); }
      final ProfessionalProfileLink _tmpLink50 = _tmpProfile26.getLink();
      // The profile link takes 110 and 111, short url first and then reference.
      if (_tmpLink50 != null) {
        if (_tmpLink50.getShortUrl() == null) { stmt.bindNull(110); } else { stmt.bindString(110, _tmpLink50.getShortUrl()); }
        if (_tmpLink50.getReference() == null) { stmt.bindNull(111); } else { stmt.bindString(111, _tmpLink50.getReference()); }
      } else {
        stmt.bindNull(110); stmt.bindNull(111);
      }
      final ProfessionalOnboardingStatus _tmpOnboardingStatus51 = _tmpProfile26.getOnboardingStatus();
      // Onboarding flags take 112 to 118, each stored as 1 or 0.
      if (_tmpOnboardingStatus51 != null) {
        stmt.bindLong(112, _tmpOnboardingStatus51.getService() ? 1 : 0);
        stmt.bindLong(113, _tmpOnboardingStatus51.getRequest() ? 1 : 0);
        stmt.bindLong(114, _tmpOnboardingStatus51.getPortfolioPicture() ? 1 : 0);
        stmt.bindLong(115, _tmpOnboardingStatus51.getDays() ? 1 : 0);
        stmt.bindLong(116, _tmpOnboardingStatus51.getPaymentMethod() ? 1 : 0);
        stmt.bindLong(117, _tmpOnboardingStatus51.getAddress() ? 1 : 0);
        stmt.bindLong(118, _tmpOnboardingStatus51.getShareSite() ? 1 : 0);
      } else {
        stmt.bindNull(112); stmt.bindNull(113); stmt.bindNull(114); stmt.bindNull(115); stmt.bindNull(116); stmt.bindNull(117); stmt.bindNull(118);
      }
    } else {
      // With no profile, the 69 parameters 50 through 118 are NULL.
      stmt.bindNull(50); stmt.bindNull(51); stmt.bindNull(52); stmt.bindNull(53); stmt.bindNull(54); stmt.bindNull(55); stmt.bindNull(56); stmt.bindNull(57);
      stmt.bindNull(58); stmt.bindNull(59); stmt.bindNull(60); stmt.bindNull(61); stmt.bindNull(62); stmt.bindNull(63); stmt.bindNull(64); stmt.bindNull(65);
      stmt.bindNull(66); stmt.bindNull(67); stmt.bindNull(68); stmt.bindNull(69); stmt.bindNull(70); stmt.bindNull(71); stmt.bindNull(72); stmt.bindNull(73);
      stmt.bindNull(74); stmt.bindNull(75); stmt.bindNull(76); stmt.bindNull(77); stmt.bindNull(78); stmt.bindNull(79); stmt.bindNull(80); stmt.bindNull(81);
      stmt.bindNull(82); stmt.bindNull(83); stmt.bindNull(84); stmt.bindNull(85); stmt.bindNull(86); stmt.bindNull(87); stmt.bindNull(88); stmt.bindNull(89);
      stmt.bindNull(90); stmt.bindNull(91); stmt.bindNull(92); stmt.bindNull(93); stmt.bindNull(94); stmt.bindNull(95); stmt.bindNull(96); stmt.bindNull(97);
      stmt.bindNull(98); stmt.bindNull(99); stmt.bindNull(100); stmt.bindNull(101); stmt.bindNull(102); stmt.bindNull(103); stmt.bindNull(104); stmt.bindNull(105);
      stmt.bindNull(106); stmt.bindNull(107); stmt.bindNull(108); stmt.bindNull(109); stmt.bindNull(110); stmt.bindNull(111); stmt.bindNull(112); stmt.bindNull(113);
      stmt.bindNull(114); stmt.bindNull(115); stmt.bindNull(116); stmt.bindNull(117); stmt.bindNull(118);
    }
  }

  /**
   * Rebuilds a Professional from the current cursor row. It resolves every column index by name on
   * each call, not once per query, so a missing column throws. Nested objects that may be absent
   * are set to null only when all of their columns are NULL. The account, profile, billing tree,
   * the three configuration sub-settings and onboarding status are built unconditionally.
   */
  private Professional __entityCursorConverter_Professional(Cursor _cursor) {
    final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOf_account_name = CursorUtil.getColumnIndexOrThrow(_cursor, "account_name");
    final int _cursorIndexOf_account_email = CursorUtil.getColumnIndexOrThrow(_cursor, "account_email");
    final int _cursorIndexOf_account_phoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "account_phoneNumber");
    final int _cursorIndexOf_account_cpf = CursorUtil.getColumnIndexOrThrow(_cursor, "account_cpf");
    final int _cursorIndexOf_account_subscriptiongateway = CursorUtil.getColumnIndexOrThrow(_cursor, "account_subscriptiongateway");
    final int _cursorIndexOf_account_subscriptionmoipcode = CursorUtil.getColumnIndexOrThrow(_cursor, "account_subscriptionmoipcode");
    final int _cursorIndexOf_account_subscriptionmoipid = CursorUtil.getColumnIndexOrThrow(_cursor, "account_subscriptionmoipid");
    final int _cursorIndexOf_account_subscriptionmoipstatus = CursorUtil.getColumnIndexOrThrow(_cursor, "account_subscriptionmoipstatus");
    final int _cursorIndexOf_account_subscriptionmoipplancode = CursorUtil.getColumnIndexOrThrow(_cursor, "account_subscriptionmoipplancode");
    final int _cursorIndexOf_account_subscriptionmoipplanid = CursorUtil.getColumnIndexOrThrow(_cursor, "account_subscriptionmoipplanid");
    final int _cursorIndexOf_account_subscriptionmoipplanname = CursorUtil.getColumnIndexOrThrow(_cursor, "account_subscriptionmoipplanname");
    final int _cursorIndexOf_account_subscriptionmoipsubscribercode = CursorUtil.getColumnIndexOrThrow(_cursor, "account_subscriptionmoipsubscribercode");
    final int _cursorIndexOf_account_subscriptionmoipexpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "account_subscriptionmoipexpirationDate");
    final int _cursorIndexOf_account_subscriptionmoipnextInvoiceDate = CursorUtil.getColumnIndexOrThrow(_cursor, "account_subscriptionmoipnextInvoiceDate");
    final int _cursorIndexOf_account_subscriptionappleproductId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_subscriptionappleproductId");
    final int _cursorIndexOf_account_subscriptionappletransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_subscriptionappletransactionId");
    final int _cursorIndexOf_account_subscriptionappleoriginalTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_subscriptionappleoriginalTransactionId");
    final int _cursorIndexOf_account_subscriptionappleoriginalPurchaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "account_subscriptionappleoriginalPurchaseDate");
    final int _cursorIndexOf_account_subscriptionapplepurchaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "account_subscriptionapplepurchaseDate");
    final int _cursorIndexOf_account_subscriptionappleexpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "account_subscriptionappleexpirationDate");
    final int _cursorIndexOf_account_subscriptionappleisTrial = CursorUtil.getColumnIndexOrThrow(_cursor, "account_subscriptionappleisTrial");
    final int _cursorIndexOf_account_subscriptionpagarmeid = CursorUtil.getColumnIndexOrThrow(_cursor, "account_subscriptionpagarmeid");
    final int _cursorIndexOf_account_subscriptionpagarmestatus = CursorUtil.getColumnIndexOrThrow(_cursor, "account_subscriptionpagarmestatus");
    final int _cursorIndexOf_account_subscriptionpagarmenextInvoiceDate = CursorUtil.getColumnIndexOrThrow(_cursor, "account_subscriptionpagarmenextInvoiceDate");
    final int _cursorIndexOf_account_subscriptionpagarmeexpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "account_subscriptionpagarmeexpirationDate");
    final int _cursorIndexOf_account_subscriptionpagarmeboletoboletoBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "account_subscriptionpagarmeboletoboletoBarcode");
    final int _cursorIndexOf_account_subscriptionpagarmeboletoboletoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "account_subscriptionpagarmeboletoboletoUrl");
    final int _cursorIndexOf_account_subscriptionpagarmeboletoboletoExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "account_subscriptionpagarmeboletoboletoExpirationDate");
    final int _cursorIndexOf_account_subscriptionpagarmepaymentMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "account_subscriptionpagarmepaymentMethod");
    final int _cursorIndexOf_account_subscriptionpagarmeplanid = CursorUtil.getColumnIndexOrThrow(_cursor, "account_subscriptionpagarmeplanid");
    final int _cursorIndexOf_account_subscriptionpagarmeplansubId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_subscriptionpagarmeplansubId");
    final int _cursorIndexOf_account_subscriptionpagarmesubscriberid = CursorUtil.getColumnIndexOrThrow(_cursor, "account_subscriptionpagarmesubscriberid");
    final int _cursorIndexOf_account_subscriptiongoogleproductId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_subscriptiongoogleproductId");
    final int _cursorIndexOf_account_subscriptiongoogletransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_subscriptiongoogletransactionId");
    final int _cursorIndexOf_account_subscriptiongooglepurchaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "account_subscriptiongooglepurchaseDate");
    final int _cursorIndexOf_account_subscriptiongoogleexpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "account_subscriptiongoogleexpirationDate");
    final int _cursorIndexOf_account_subscriptiongoogleautoResumeTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "account_subscriptiongoogleautoResumeTimeMillis");
    final int _cursorIndexOf_account_subscriptiongooglestatus = CursorUtil.getColumnIndexOrThrow(_cursor, "account_subscriptiongooglestatus");
    final int _cursorIndexOf_account_status = CursorUtil.getColumnIndexOrThrow(_cursor, "account_status");
    final int _cursorIndexOf_account_isActive = CursorUtil.getColumnIndexOrThrow(_cursor, "account_isActive");
    final int _cursorIndexOf_account_googleid = CursorUtil.getColumnIndexOrThrow(_cursor, "account_googleid");
    final int _cursorIndexOf_account_googledisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "account_googledisplayName");
    final int _cursorIndexOf_account_googleemail = CursorUtil.getColumnIndexOrThrow(_cursor, "account_googleemail");
    final int _cursorIndexOf_account_googlephoto = CursorUtil.getColumnIndexOrThrow(_cursor, "account_googlephoto");
    final int _cursorIndexOf_account_facebookid = CursorUtil.getColumnIndexOrThrow(_cursor, "account_facebookid");
    final int _cursorIndexOf_account_facebookdisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "account_facebookdisplayName");
    final int _cursorIndexOf_account_facebookemail = CursorUtil.getColumnIndexOrThrow(_cursor, "account_facebookemail");
    final int _cursorIndexOf_account_facebookphoto = CursorUtil.getColumnIndexOrThrow(_cursor, "account_facebookphoto");
    final int _cursorIndexOf_profile_addresscep = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_addresscep");
    final int _cursorIndexOf_profile_addressuf = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_addressuf");
    final int _cursorIndexOf_profile_addresscity = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_addresscity");
    final int _cursorIndexOf_profile_addressarea = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_addressarea");
    final int _cursorIndexOf_profile_addressaddressLine1 = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_addressaddressLine1");
    final int _cursorIndexOf_profile_addressaddressLine2 = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_addressaddressLine2");
    final int _cursorIndexOf_profile_addressstreetNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_addressstreetNumber");
    final int _cursorIndexOf_profile_addressgeolocation = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_addressgeolocation");
    final int _cursorIndexOf_profile_portfolioPictures = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_portfolioPictures");
    final int _cursorIndexOf_profile_audience = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_audience");
    final int _cursorIndexOf_profile_billingpaymentMethodspagarme = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_billingpaymentMethodspagarme");
    final int _cursorIndexOf_profile_billingpaymentMethodscustomcash = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_billingpaymentMethodscustomcash");
    final int _cursorIndexOf_profile_billingpaymentMethodscustompix = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_billingpaymentMethodscustompix");
    final int _cursorIndexOf_profile_billingpaymentMethodscustombrandsvisa = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_billingpaymentMethodscustombrandsvisa");
    final int _cursorIndexOf_profile_billingpaymentMethodscustombrandsmastercard = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_billingpaymentMethodscustombrandsmastercard");
    final int _cursorIndexOf_profile_billingpaymentMethodscustombrandshipercard = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_billingpaymentMethodscustombrandshipercard");
    final int _cursorIndexOf_profile_billingpaymentMethodscustombrandsamex = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_billingpaymentMethodscustombrandsamex");
    final int _cursorIndexOf_profile_billingpaymentMethodscustombrandselo = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_billingpaymentMethodscustombrandselo");
    final int _cursorIndexOf_profile_billingpaymentMethodscustombrandsdiscover = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_billingpaymentMethodscustombrandsdiscover");
    final int _cursorIndexOf_profile_billingpaymentMethodscustombrandsaura = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_billingpaymentMethodscustombrandsaura");
    final int _cursorIndexOf_profile_billingpaymentMethodscustombrandsjcb = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_billingpaymentMethodscustombrandsjcb");
    final int _cursorIndexOf_profile_pictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_pictureUrl");
    final int _cursorIndexOf_profile_establishmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_establishmentName");
    final int _cursorIndexOf_profile_socialMediafacebookUser = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_socialMediafacebookUser");
    final int _cursorIndexOf_profile_socialMediainstaUser = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_socialMediainstaUser");
    final int _cursorIndexOf_profile_socialMediatiktokUser = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_socialMediatiktokUser");
    final int _cursorIndexOf_profile_configurationsnotificationsrequests = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_configurationsnotificationsrequests");
    final int _cursorIndexOf_profile_configurationsnotificationsaccounts = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_configurationsnotificationsaccounts");
    final int _cursorIndexOf_profile_configurationsnotificationsothers = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_configurationsnotificationsothers");
    final int _cursorIndexOf_profile_configurationssmsrequests = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_configurationssmsrequests");
    final int _cursorIndexOf_profile_configurationssmsaccounts = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_configurationssmsaccounts");
    final int _cursorIndexOf_profile_configurationssmsothers = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_configurationssmsothers");
    final int _cursorIndexOf_profile_configurationsemailrequests = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_configurationsemailrequests");
    final int _cursorIndexOf_profile_configurationsemailaccounts = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_configurationsemailaccounts");
    final int _cursorIndexOf_profile_configurationsemailothers = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_configurationsemailothers");
    final int _cursorIndexOf_profile_configurationsschedulesisAutomaticApprove = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_configurationsschedulesisAutomaticApprove");
    final int _cursorIndexOf_profile_configurationsschedulesminimumDeadlinevalue = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_configurationsschedulesminimumDeadlinevalue");
    final int _cursorIndexOf_profile_configurationsschedulesminimumDeadlineunit = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_configurationsschedulesminimumDeadlineunit");
    final int _cursorIndexOf_profile_configurationsschedulesmaximumDeadlinevalue = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_configurationsschedulesmaximumDeadlinevalue");
    final int _cursorIndexOf_profile_configurationsschedulesmaximumDeadlineunit = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_configurationsschedulesmaximumDeadlineunit");
    final int _cursorIndexOf_profile_configurationsscheduleslimitvalue = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_configurationsscheduleslimitvalue");
    final int _cursorIndexOf_profile_configurationsscheduleslimitunit = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_configurationsscheduleslimitunit");
    final int _cursorIndexOf_profile_configurationsrequestssendNotificationssms = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_configurationsrequestssendNotificationssms");
    final int _cursorIndexOf_profile_configurationsrequestssendNotificationsemail = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_configurationsrequestssendNotificationsemail");
    final int _cursorIndexOf_profile_configurationsrequestssendNotificationspush = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_configurationsrequestssendNotificationspush");
    final int _cursorIndexOf_profile_configurationsrequestsnotificationsapproved = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_configurationsrequestsnotificationsapproved");
    final int _cursorIndexOf_profile_configurationsrequestsnotificationsrejected = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_configurationsrequestsnotificationsrejected");
    final int _cursorIndexOf_profile_configurationsrequestsnotificationscancelled = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_configurationsrequestsnotificationscancelled");
    final int _cursorIndexOf_profile_configurationsrequestsnotificationsexpired = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_configurationsrequestsnotificationsexpired");
    final int _cursorIndexOf_profile_configurationsrequestsnotificationsfinished = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_configurationsrequestsnotificationsfinished");
    final int _cursorIndexOf_profile_configurationsrequestsnotificationsinProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_configurationsrequestsnotificationsinProgress");
    final int _cursorIndexOf_profile_configurationsrequestsnotificationswaiting = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_configurationsrequestsnotificationswaiting");
    final int _cursorIndexOf_profile_configurationsrequestsnotificationsedited = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_configurationsrequestsnotificationsedited");
    final int _cursorIndexOf_profile_configurationsrequestsshutdownAutomatic = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_configurationsrequestsshutdownAutomatic");
    final int _cursorIndexOf_profile_configurationsrequestsshutdownvalue = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_configurationsrequestsshutdownvalue");
    final int _cursorIndexOf_profile_configurationsrequestsshutdownunit = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_configurationsrequestsshutdownunit");
    final int _cursorIndexOf_profile_configurationsrequestssendWhatsapp = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_configurationsrequestssendWhatsapp");
    final int _cursorIndexOf_profile_configurationsrequestsaskForPaymentMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_configurationsrequestsaskForPaymentMethod");
    final int _cursorIndexOf_profile_configurationsrequestspaymentMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_configurationsrequestspaymentMethod");
    final int _cursorIndexOf_profile_slug = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_slug");
    final int _cursorIndexOf_profile_linkshortUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_linkshortUrl");
    final int _cursorIndexOf_profile_linkreference = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_linkreference");
    final int _cursorIndexOf_profile_onboardingStatusservice = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_onboardingStatusservice");
    final int _cursorIndexOf_profile_onboardingStatusrequest = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_onboardingStatusrequest");
    final int _cursorIndexOf_profile_onboardingStatusportfolioPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_onboardingStatusportfolioPicture");
    final int _cursorIndexOf_profile_onboardingStatusdays = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_onboardingStatusdays");
    final int _cursorIndexOf_profile_onboardingStatuspaymentMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_onboardingStatuspaymentMethod");
    final int _cursorIndexOf_profile_onboardingStatusaddress = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_onboardingStatusaddress");
    final int _cursorIndexOf_profile_onboardingStatusshareSite = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_onboardingStatusshareSite");
    // String columns are read as null when NULL, so optional fields round-trip as null.
    final String _tmpId52 = _cursor.isNull(_cursorIndexOf_id) ? null : _cursor.getString(_cursorIndexOf_id);
    // The account is built even when none of its columns holds a value, so a partner stored
    // without an account reads back with an account object whose string fields are null.
    final ProfessionalAccount _tmpAccount53;
    {
      final String _tmpName54 = _cursor.isNull(_cursorIndexOf_account_name) ? null : _cursor.getString(_cursorIndexOf_account_name);
      final String _tmpEmail55 = _cursor.isNull(_cursorIndexOf_account_email) ? null : _cursor.getString(_cursorIndexOf_account_email);
      final String _tmpPhoneNumber56 = _cursor.isNull(_cursorIndexOf_account_phoneNumber) ? null : _cursor.getString(_cursorIndexOf_account_phoneNumber);
      final String _tmpCpf57 = _cursor.isNull(_cursorIndexOf_account_cpf) ? null : _cursor.getString(_cursorIndexOf_account_cpf);
      final ProfessionalSubscription _tmpSubscription58;
      // The subscription is null only if all 34 of its columns, 6 to 39 in bind order, are NULL.
      // For example, a partner stored with a subscription of gateway "g" and no other parts has a
      // non-NULL gateway column, so it reads back as a subscription whose Moip, Apple, Pagarme and
      // Google parts are each null.
      if (_cursor.isNull(_cursorIndexOf_account_subscriptiongateway) && _cursor.isNull(_cursorIndexOf_account_subscriptionmoipcode) && _cursor.isNull(_cursorIndexOf_account_subscriptionmoipid) && _cursor.isNull(_cursorIndexOf_account_subscriptionmoipstatus) && _cursor.isNull(_cursorIndexOf_account_subscriptionmoipplancode) && _cursor.isNull(_cursorIndexOf_account_subscriptionmoipplanid) && _cursor.isNull(_cursorIndexOf_account_subscriptionmoipplanname) && _cursor.isNull(_cursorIndexOf_account_subscriptionmoipsubscribercode) && _cursor.isNull(_cursorIndexOf_account_subscriptionmoipexpirationDate) && _cursor.isNull(_cursorIndexOf_account_subscriptionmoipnextInvoiceDate) && _cursor.isNull(_cursorIndexOf_account_subscriptionappleproductId) && _cursor.isNull(_cursorIndexOf_account_subscriptionappletransactionId) && _cursor.isNull(_cursorIndexOf_account_subscriptionappleoriginalTransactionId) && _cursor.isNull(_cursorIndexOf_account_subscriptionappleoriginalPurchaseDate) && _cursor.isNull(_cursorIndexOf_account_subscriptionapplepurchaseDate) && _cursor.isNull(_cursorIndexOf_account_subscriptionappleexpirationDate) && _cursor.isNull(_cursorIndexOf_account_subscriptionappleisTrial) && _cursor.isNull(_cursorIndexOf_account_subscriptionpagarmeid) && _cursor.isNull(_cursorIndexOf_account_subscriptionpagarmestatus) && _cursor.isNull(_cursorIndexOf_account_subscriptionpagarmenextInvoiceDate) && _cursor.isNull(_cursorIndexOf_account_subscriptionpagarmeexpirationDate) && _cursor.isNull(_cursorIndexOf_account_subscriptionpagarmeboletoboletoBarcode) && _cursor.isNull(_cursorIndexOf_account_subscriptionpagarmeboletoboletoUrl) && _cursor.isNull(_cursorIndexOf_account_subscriptionpagarmeboletoboletoExpirationDate) && _cursor.isNull(_cursorIndexOf_account_subscriptionpagarmepaymentMethod) && _cursor.isNull(_cursorIndexOf_account_subscriptionpagarmeplanid) && _cursor.isNull(_cursorIndexOf_account_subscriptionpagarmeplansubId) && _cursor.isNull(_cursorIndexOf_account_subscriptionpagarmesubscriberid) && _cursor.isNull(_cursorIndexOf_account_subscriptiongoogleproductId) && _cursor.isNull(_cursorIndexOf_account_subscriptiongoogletransactionId) && _cursor.isNull(_cursorIndexOf_account_subscriptiongooglepurchaseDate) && _cursor.isNull(_cursorIndexOf_account_subscriptiongoogleexpirationDate) && _cursor.isNull(_cursorIndexOf_account_subscriptiongoogleautoResumeTimeMillis) && _cursor.isNull(_cursorIndexOf_account_subscriptiongooglestatus)) {
        _tmpSubscription58 = null;
      } else {
        // The gateway is read first; its column is also part of the all-NULL test above.
        final String _tmpGateway59 = _cursor.isNull(_cursorIndexOf_account_subscriptiongateway) ? null : _cursor.getString(_cursorIndexOf_account_subscriptiongateway);
        final Moip _tmpMoip60;
        // Moip is null only when all nine of its columns are NULL. Because the binder requires a
        // status whenever Moip exists, a stored Moip always has at least that column set.
        if (_cursor.isNull(_cursorIndexOf_account_subscriptionmoipcode) && _cursor.isNull(_cursorIndexOf_account_subscriptionmoipid) && _cursor.isNull(_cursorIndexOf_account_subscriptionmoipstatus) && _cursor.isNull(_cursorIndexOf_account_subscriptionmoipplancode) && _cursor.isNull(_cursorIndexOf_account_subscriptionmoipplanid) && _cursor.isNull(_cursorIndexOf_account_subscriptionmoipplanname) && _cursor.isNull(_cursorIndexOf_account_subscriptionmoipsubscribercode) && _cursor.isNull(_cursorIndexOf_account_subscriptionmoipexpirationDate) && _cursor.isNull(_cursorIndexOf_account_subscriptionmoipnextInvoiceDate)) {
          _tmpMoip60 = null;
        } else {
          final String _tmpCode61 = _cursor.isNull(_cursorIndexOf_account_subscriptionmoipcode) ? null : _cursor.getString(_cursorIndexOf_account_subscriptionmoipcode);
          final String _tmpId62 = _cursor.isNull(_cursorIndexOf_account_subscriptionmoipid) ? null : _cursor.getString(_cursorIndexOf_account_subscriptionmoipid);
          final String _tmpStatus63 = _cursor.isNull(_cursorIndexOf_account_subscriptionmoipstatus) ? null : _cursor.getString(_cursorIndexOf_account_subscriptionmoipstatus);
          // The Moip plan is built without an all-NULL test, so a Moip stored with a null plan
          // reads back with a MoipPlan whose code, id and name are all null.
          final MoipPlan _tmpPlan64;
          {
            final String _tmpCode65 = _cursor.isNull(_cursorIndexOf_account_subscriptionmoipplancode) ? null : _cursor.getString(_cursorIndexOf_account_subscriptionmoipplancode);
            final String _tmpId66 = _cursor.isNull(_cursorIndexOf_account_subscriptionmoipplanid) ? null : _cursor.getString(_cursorIndexOf_account_subscriptionmoipplanid);
            final String _tmpName67 = _cursor.isNull(_cursorIndexOf_account_subscriptionmoipplanname) ? null : _cursor.getString(_cursorIndexOf_account_subscriptionmoipplanname);
            _tmpPlan64 = new MoipPlan(_tmpCode65, _tmpId66, _tmpName67);
          }
          // The Moip subscriber is likewise always built inside a Moip, with a null code when its
          // column is NULL.
          final MoipSubscriber _tmpSubscriber68;
          {
            final String _tmpCode69 = _cursor.isNull(_cursorIndexOf_account_subscriptionmoipsubscribercode) ? null : _cursor.getString(_cursorIndexOf_account_subscriptionmoipsubscribercode);
            _tmpSubscriber68 = new MoipSubscriber(_tmpCode69);
          }
          // A NULL date column passes null to toDate; otherwise the stored Long is boxed and
          // converted.
          final Date _tmpExpirationDate70 = __appDatabaseConverters.toDate(_cursor.isNull(_cursorIndexOf_account_subscriptionmoipexpirationDate) ? null : _cursor.getLong(_cursorIndexOf_account_subscriptionmoipexpirationDate));
          final Date _tmpNextInvoiceDate71 = __appDatabaseConverters.toDate(_cursor.isNull(_cursorIndexOf_account_subscriptionmoipnextInvoiceDate) ? null : _cursor.getLong(_cursorIndexOf_account_subscriptionmoipnextInvoiceDate));
          _tmpMoip60 = new Moip(_tmpCode61, _tmpId62, _tmpStatus63, _tmpPlan64, _tmpSubscriber68, _tmpExpirationDate70, _tmpNextInvoiceDate71);
        }
        final SubscriptionApple _tmpApple72;
        // Apple data is null only when all seven of its columns are NULL. When Apple data exists
        // the binder always writes isTrial as 0 or 1, so stored Apple data always rebuilds.
        if (_cursor.isNull(_cursorIndexOf_account_subscriptionappleproductId) && _cursor.isNull(_cursorIndexOf_account_subscriptionappletransactionId) && _cursor.isNull(_cursorIndexOf_account_subscriptionappleoriginalTransactionId) && _cursor.isNull(_cursorIndexOf_account_subscriptionappleoriginalPurchaseDate) && _cursor.isNull(_cursorIndexOf_account_subscriptionapplepurchaseDate) && _cursor.isNull(_cursorIndexOf_account_subscriptionappleexpirationDate) && _cursor.isNull(_cursorIndexOf_account_subscriptionappleisTrial)) {
          _tmpApple72 = null;
        } else {
          final String _tmpProductId73 = _cursor.isNull(_cursorIndexOf_account_subscriptionappleproductId) ? null : _cursor.getString(_cursorIndexOf_account_subscriptionappleproductId);
          final String _tmpTransactionId74 = _cursor.isNull(_cursorIndexOf_account_subscriptionappletransactionId) ? null : _cursor.getString(_cursorIndexOf_account_subscriptionappletransactionId);
          final String _tmpOriginalTransactionId75 = _cursor.isNull(_cursorIndexOf_account_subscriptionappleoriginalTransactionId) ? null : _cursor.getString(_cursorIndexOf_account_subscriptionappleoriginalTransactionId);
          final Date _tmpOriginalPurchaseDate76 = __appDatabaseConverters.toDate(_cursor.isNull(_cursorIndexOf_account_subscriptionappleoriginalPurchaseDate) ? null : _cursor.getLong(_cursorIndexOf_account_subscriptionappleoriginalPurchaseDate));
          final Date _tmpPurchaseDate77 = __appDatabaseConverters.toDate(_cursor.isNull(_cursorIndexOf_account_subscriptionapplepurchaseDate) ? null : _cursor.getLong(_cursorIndexOf_account_subscriptionapplepurchaseDate));
          final Date _tmpExpirationDate78 = __appDatabaseConverters.toDate(_cursor.isNull(_cursorIndexOf_account_subscriptionappleexpirationDate) ? null : _cursor.getLong(_cursorIndexOf_account_subscriptionappleexpirationDate));
          // isTrial is true for any non-zero stored value: 1 reads as true and 0 as false.
          final boolean _tmpIsTrial79 = _cursor.getInt(_cursorIndexOf_account_subscriptionappleisTrial) != 0;
          _tmpApple72 = new SubscriptionApple(_tmpProductId73, _tmpTransactionId74, _tmpOriginalTransactionId75, _tmpOriginalPurchaseDate76, _tmpPurchaseDate77, _tmpExpirationDate78, _tmpIsTrial79);
        }
        final SubscriptionPagarme _tmpPagarme80;
        // Pagarme data is null only when all eleven of its columns, including boleto, plan and
        // subscriber, are NULL.
        if (_cursor.isNull(_cursorIndexOf_account_subscriptionpagarmeid) && _cursor.isNull(_cursorIndexOf_account_subscriptionpagarmestatus) && _cursor.isNull(_cursorIndexOf_account_subscriptionpagarmenextInvoiceDate) && _cursor.isNull(_cursorIndexOf_account_subscriptionpagarmeexpirationDate) && _cursor.isNull(_cursorIndexOf_account_subscriptionpagarmeboletoboletoBarcode) && _cursor.isNull(_cursorIndexOf_account_subscriptionpagarmeboletoboletoUrl) && _cursor.isNull(_cursorIndexOf_account_subscriptionpagarmeboletoboletoExpirationDate) && _cursor.isNull(_cursorIndexOf_account_subscriptionpagarmepaymentMethod) && _cursor.isNull(_cursorIndexOf_account_subscriptionpagarmeplanid) && _cursor.isNull(_cursorIndexOf_account_subscriptionpagarmeplansubId) && _cursor.isNull(_cursorIndexOf_account_subscriptionpagarmesubscriberid)) {
          _tmpPagarme80 = null;
        } else {
          final String _tmpId81 = _cursor.isNull(_cursorIndexOf_account_subscriptionpagarmeid) ? null : _cursor.getString(_cursorIndexOf_account_subscriptionpagarmeid);
          // toPagarmeStatus receives null for a NULL column, mirroring fromPagarmeStatus in the
          // binder.
          final PagarmeStatus _tmpStatus82 = __appDatabaseConverters.toPagarmeStatus(_cursor.isNull(_cursorIndexOf_account_subscriptionpagarmestatus) ? null : _cursor.getString(_cursorIndexOf_account_subscriptionpagarmestatus));
          final Date _tmpNextInvoiceDate83 = __appDatabaseConverters.toDate(_cursor.isNull(_cursorIndexOf_account_subscriptionpagarmenextInvoiceDate) ? null : _cursor.getLong(_cursorIndexOf_account_subscriptionpagarmenextInvoiceDate));
          final Date _tmpExpirationDate84 = __appDatabaseConverters.toDate(_cursor.isNull(_cursorIndexOf_account_subscriptionpagarmeexpirationDate) ? null : _cursor.getLong(_cursorIndexOf_account_subscriptionpagarmeexpirationDate));
          final PagarmeBoleto _tmpBoleto85;
          // The boleto is rebuilt only when at least one of its three columns has a value.
          if (_cursor.isNull(_cursorIndexOf_account_subscriptionpagarmeboletoboletoBarcode) && _cursor.isNull(_cursorIndexOf_account_subscriptionpagarmeboletoboletoUrl) && _cursor.isNull(_cursorIndexOf_account_subscriptionpagarmeboletoboletoExpirationDate)) {
            _tmpBoleto85 = null;
          } else {
            final String _tmpBoletoBarcode86 = _cursor.isNull(_cursorIndexOf_account_subscriptionpagarmeboletoboletoBarcode) ? null : _cursor.getString(_cursorIndexOf_account_subscriptionpagarmeboletoboletoBarcode);
            final String _tmpBoletoUrl87 = _cursor.isNull(_cursorIndexOf_account_subscriptionpagarmeboletoboletoUrl) ? null : _cursor.getString(_cursorIndexOf_account_subscriptionpagarmeboletoboletoUrl);
            final Date _tmpBoletoExpirationDate88 = __appDatabaseConverters.toDate(_cursor.isNull(_cursorIndexOf_account_subscriptionpagarmeboletoboletoExpirationDate) ? null : _cursor.getLong(_cursorIndexOf_account_subscriptionpagarmeboletoboletoExpirationDate));
            _tmpBoleto85 = new PagarmeBoleto(_tmpBoletoBarcode86, _tmpBoletoUrl87, _tmpBoletoExpirationDate88);
          }
          // The payment method goes through the same converter that
          // getPartnerPagarmeSubscriptionPaymentMethodById uses.
          final PagarmePaymentMethod _tmpPaymentMethod89 = __appDatabaseConverters.toPagarmePaymentMethod(_cursor.isNull(_cursorIndexOf_account_subscriptionpagarmepaymentMethod) ? null : _cursor.getString(_cursorIndexOf_account_subscriptionpagarmepaymentMethod));
          final PagarmePlan _tmpPlan90;
          // The plan is null only when both plan id and sub id are NULL; one set value is enough
          // to rebuild it.
          if (_cursor.isNull(_cursorIndexOf_account_subscriptionpagarmeplanid) && _cursor.isNull(_cursorIndexOf_account_subscriptionpagarmeplansubId)) {
            _tmpPlan90 = null;
          } else {
            final String _tmpId91 = _cursor.isNull(_cursorIndexOf_account_subscriptionpagarmeplanid) ? null : _cursor.getString(_cursorIndexOf_account_subscriptionpagarmeplanid);
            final String _tmpSubId92 = _cursor.isNull(_cursorIndexOf_account_subscriptionpagarmeplansubId) ? null : _cursor.getString(_cursorIndexOf_account_subscriptionpagarmeplansubId);
            _tmpPlan90 = new PagarmePlan(_tmpId91, _tmpSubId92);
          }
          final PagarmeSubscriber _tmpSubscriber93;
          // A single column decides the subscriber: NULL gives null, and any value gives a
          // PagarmeSubscriber with that id.
          if (_cursor.isNull(_cursorIndexOf_account_subscriptionpagarmesubscriberid)) {
            _tmpSubscriber93 = null;
          } else {
            final String _tmpId94 = _cursor.isNull(_cursorIndexOf_account_subscriptionpagarmesubscriberid) ? null : _cursor.getString(_cursorIndexOf_account_subscriptionpagarmesubscriberid);
            _tmpSubscriber93 = new PagarmeSubscriber(_tmpId94);
          }
          _tmpPagarme80 = new SubscriptionPagarme(_tmpId81, _tmpStatus82, _tmpNextInvoiceDate83, _tmpExpirationDate84, _tmpBoleto85, _tmpPaymentMethod89, _tmpPlan90, _tmpSubscriber93);
        }
        final SubscriptionGoogle _tmpGoogle95;
        // Google subscription data is null only when all six of its columns are NULL.
        if (_cursor.isNull(_cursorIndexOf_account_subscriptiongoogleproductId) && _cursor.isNull(_cursorIndexOf_account_subscriptiongoogletransactionId) && _cursor.isNull(_cursorIndexOf_account_subscriptiongooglepurchaseDate) && _cursor.isNull(_cursorIndexOf_account_subscriptiongoogleexpirationDate) && _cursor.isNull(_cursorIndexOf_account_subscriptiongoogleautoResumeTimeMillis) && _cursor.isNull(_cursorIndexOf_account_subscriptiongooglestatus)) {
          _tmpGoogle95 = null;
        } else {
          final String _tmpProductId96 = _cursor.isNull(_cursorIndexOf_account_subscriptiongoogleproductId) ? null : _cursor.getString(_cursorIndexOf_account_subscriptiongoogleproductId);
          final String _tmpTransactionId97 = _cursor.isNull(_cursorIndexOf_account_subscriptiongoogletransactionId) ? null : _cursor.getString(_cursorIndexOf_account_subscriptiongoogletransactionId);
          final Date _tmpPurchaseDate98 = __appDatabaseConverters.toDate(_cursor.isNull(_cursorIndexOf_account_subscriptiongooglepurchaseDate) ? null : _cursor.getLong(_cursorIndexOf_account_subscriptiongooglepurchaseDate));
          final Date _tmpExpirationDate99 = __appDatabaseConverters.toDate(_cursor.isNull(_cursorIndexOf_account_subscriptiongoogleexpirationDate) ? null : _cursor.getLong(_cursorIndexOf_account_subscriptiongoogleexpirationDate));
          final Date _tmpAutoResumeTimeMillis100 = __appDatabaseConverters.toDate(_cursor.isNull(_cursorIndexOf_account_subscriptiongoogleautoResumeTimeMillis) ? null : _cursor.getLong(_cursorIndexOf_account_subscriptiongoogleautoResumeTimeMillis));
          // The status keeps its null as a boxed Integer instead of collapsing to 0.
          final Integer _tmpStatus101 = _cursor.isNull(_cursorIndexOf_account_subscriptiongooglestatus) ? null : _cursor.getInt(_cursorIndexOf_account_subscriptiongooglestatus);
          _tmpGoogle95 = new SubscriptionGoogle(_tmpProductId96, _tmpTransactionId97, _tmpPurchaseDate98, _tmpExpirationDate99, _tmpAutoResumeTimeMillis100, _tmpStatus101);
        }
        // Any part whose test found all its columns NULL is passed here as null.
        _tmpSubscription58 = new ProfessionalSubscription(_tmpGateway59, _tmpMoip60, _tmpApple72, _tmpPagarme80, _tmpGoogle95);
      }
      // The account status stays a nullable string.
      final String _tmpStatus102 = _cursor.isNull(_cursorIndexOf_account_status) ? null : _cursor.getString(_cursorIndexOf_account_status);
      // The active flag is true for any non-zero stored value.
      final boolean _tmpIsActive103 = _cursor.getInt(_cursorIndexOf_account_isActive) != 0;
      final ProfessionalGoogleAccount _tmpGoogle104;
      // Google sign-in data is rebuilt when any of its four columns is set.
      if (_cursor.isNull(_cursorIndexOf_account_googleid) && _cursor.isNull(_cursorIndexOf_account_googledisplayName) && _cursor.isNull(_cursorIndexOf_account_googleemail) && _cursor.isNull(_cursorIndexOf_account_googlephoto)) {
        _tmpGoogle104 = null;
      } else {
        final String _tmpId105 = _cursor.isNull(_cursorIndexOf_account_googleid) ? null : _cursor.getString(_cursorIndexOf_account_googleid);
        final String _tmpDisplayName106 = _cursor.isNull(_cursorIndexOf_account_googledisplayName) ? null : _cursor.getString(_cursorIndexOf_account_googledisplayName);
        final String _tmpEmail107 = _cursor.isNull(_cursorIndexOf_account_googleemail) ? null : _cursor.getString(_cursorIndexOf_account_googleemail);
        final String _tmpPhoto108 = _cursor.isNull(_cursorIndexOf_account_googlephoto) ? null : _cursor.getString(_cursorIndexOf_account_googlephoto);
        _tmpGoogle104 = new ProfessionalGoogleAccount(_tmpId105, _tmpDisplayName106, _tmpEmail107, _tmpPhoto108);
      }
      final ProfessionalFacebookAccount _tmpFacebook109;
      // Facebook sign-in data follows the same four-column rule.
      if (_cursor.isNull(_cursorIndexOf_account_facebookid) && _cursor.isNull(_cursorIndexOf_account_facebookdisplayName) && _cursor.isNull(_cursorIndexOf_account_facebookemail) && _cursor.isNull(_cursorIndexOf_account_facebookphoto)) {
        _tmpFacebook109 = null;
      } else {
        final String _tmpId110 = _cursor.isNull(_cursorIndexOf_account_facebookid) ? null : _cursor.getString(_cursorIndexOf_account_facebookid);
        final String _tmpDisplayName111 = _cursor.isNull(_cursorIndexOf_account_facebookdisplayName) ? null : _cursor.getString(_cursorIndexOf_account_facebookdisplayName);
        final String _tmpEmail112 = _cursor.isNull(_cursorIndexOf_account_facebookemail) ? null : _cursor.getString(_cursorIndexOf_account_facebookemail);
        final String _tmpPhoto113 = _cursor.isNull(_cursorIndexOf_account_facebookphoto) ? null : _cursor.getString(_cursorIndexOf_account_facebookphoto);
        _tmpFacebook109 = new ProfessionalFacebookAccount(_tmpId110, _tmpDisplayName111, _tmpEmail112, _tmpPhoto113);
      }
      // The account is assembled from the pieces above; a subscription or sign-in part that was
      // absent is null here.
      _tmpAccount53 = new ProfessionalAccount(_tmpName54, _tmpEmail55, _tmpPhoneNumber56, _tmpCpf57, _tmpSubscription58, _tmpStatus102, _tmpIsActive103, _tmpGoogle104, _tmpFacebook109);
    }
    // The profile is always built as well, so a partner stored with a null profile reads back with
    // a profile object.
    final ProfessionalProfile _tmpProfile114;
    {
      final Address _tmpAddress115;
      // The address is null only when all eight address columns are NULL. Because the binder
      // requires cep, uf, city, area and geolocation, a stored address always sets some of them.
      if (_cursor.isNull(_cursorIndexOf_profile_addresscep) && _cursor.isNull(_cursorIndexOf_profile_addressuf) && _cursor.isNull(_cursorIndexOf_profile_addresscity) && _cursor.isNull(_cursorIndexOf_profile_addressarea) && _cursor.isNull(_cursorIndexOf_profile_addressaddressLine1) && _cursor.isNull(_cursorIndexOf_profile_addressaddressLine2) && _cursor.isNull(_cursorIndexOf_profile_addressstreetNumber) && _cursor.isNull(_cursorIndexOf_profile_addressgeolocation)) {
        _tmpAddress115 = null;
      } else {
        final String _tmpCep116 = _cursor.isNull(_cursorIndexOf_profile_addresscep) ? null : _cursor.getString(_cursorIndexOf_profile_addresscep);
        final String _tmpUf117 = _cursor.isNull(_cursorIndexOf_profile_addressuf) ? null : _cursor.getString(_cursorIndexOf_profile_addressuf);
        final String _tmpCity118 = _cursor.isNull(_cursorIndexOf_profile_addresscity) ? null : _cursor.getString(_cursorIndexOf_profile_addresscity);
        final String _tmpArea119 = _cursor.isNull(_cursorIndexOf_profile_addressarea) ? null : _cursor.getString(_cursorIndexOf_profile_addressarea);
        final String _tmpAddressLine1120 = _cursor.isNull(_cursorIndexOf_profile_addressaddressLine1) ? null : _cursor.getString(_cursorIndexOf_profile_addressaddressLine1);
        final String _tmpAddressLine2121 = _cursor.isNull(_cursorIndexOf_profile_addressaddressLine2) ? null : _cursor.getString(_cursorIndexOf_profile_addressaddressLine2);
        final String _tmpStreetNumber122 = _cursor.isNull(_cursorIndexOf_profile_addressstreetNumber) ? null : _cursor.getString(_cursorIndexOf_profile_addressstreetNumber);
        final String _tmpGeolocation123 = _cursor.isNull(_cursorIndexOf_profile_addressgeolocation) ? null : _cursor.getString(_cursorIndexOf_profile_addressgeolocation);
        _tmpAddress115 = new Address(_tmpCep116, _tmpUf117, _tmpCity118, _tmpArea119, _tmpAddressLine1120, _tmpAddressLine2121, _tmpStreetNumber122, _tmpGeolocation123);
      }
      // The picture list is rebuilt from its single string column by toPortifolioPictureList, with
      // null for a NULL column.
      final List<Picture> _tmpPortfolioPictures124 = __appDatabaseConverters.toPortifolioPictureList(_cursor.isNull(_cursorIndexOf_profile_portfolioPictures) ? null : _cursor.getString(_cursorIndexOf_profile_portfolioPictures));
      final String _tmpAudience125 = _cursor.isNull(_cursorIndexOf_profile_audience) ? null : _cursor.getString(_cursorIndexOf_profile_audience);
      // Billing, its payment methods, custom and brands are all built with no NULL test, so a null
      // billing stored as NULLs reads back as a full billing tree whose flags come from getInt.
      final ProfessionalBilling _tmpBilling126;
      {
        final PaymentMethods _tmpPaymentMethods127;
        {
          // Each flag is true for a non-zero stored value: 1 reads as true and 0 as false.
          final boolean _tmpPagarme128 = _cursor.getInt(_cursorIndexOf_profile_billingpaymentMethodspagarme) != 0;
          final Custom _tmpCustom129;
          {
            final boolean _tmpCash130 = _cursor.getInt(_cursorIndexOf_profile_billingpaymentMethodscustomcash) != 0;
            final boolean _tmpPix131 = _cursor.getInt(_cursorIndexOf_profile_billingpaymentMethodscustompix) != 0;
            final Brands _tmpBrands132;
            {
              final boolean _tmpVisa133 = _cursor.getInt(_cursorIndexOf_profile_billingpaymentMethodscustombrandsvisa) != 0;
              final boolean _tmpMastercard134 = _cursor.getInt(_cursorIndexOf_profile_billingpaymentMethodscustombrandsmastercard) != 0;
              final boolean _tmpHipercard135 = _cursor.getInt(_cursorIndexOf_profile_billingpaymentMethodscustombrandshipercard) != 0;
              final boolean _tmpAmex136 = _cursor.getInt(_cursorIndexOf_profile_billingpaymentMethodscustombrandsamex) != 0;
              final boolean _tmpElo137 = _cursor.getInt(_cursorIndexOf_profile_billingpaymentMethodscustombrandselo) != 0;
              final boolean _tmpDiscover138 = _cursor.getInt(_cursorIndexOf_profile_billingpaymentMethodscustombrandsdiscover) != 0;
              final boolean _tmpAura139 = _cursor.getInt(_cursorIndexOf_profile_billingpaymentMethodscustombrandsaura) != 0;
              final boolean _tmpJcb140 = _cursor.getInt(_cursorIndexOf_profile_billingpaymentMethodscustombrandsjcb) != 0;
              _tmpBrands132 = new Brands(_tmpVisa133, _tmpMastercard134, _tmpHipercard135, _tmpAmex136, _tmpElo137, _tmpDiscover138, _tmpAura139, _tmpJcb140);
            }
            _tmpCustom129 = new Custom(_tmpCash130, _tmpPix131, _tmpBrands132);
          }
          _tmpPaymentMethods127 = new PaymentMethods(_tmpPagarme128, _tmpCustom129);
        }
        _tmpBilling126 = new ProfessionalBilling(_tmpPaymentMethods127);
      }
      // Picture url and establishment name pass through as nullable strings.
      final String _tmpPictureUrl141 = _cursor.isNull(_cursorIndexOf_profile_pictureUrl) ? null : _cursor.getString(_cursorIndexOf_profile_pictureUrl);
      final String _tmpEstablishmentName142 = _cursor.isNull(_cursorIndexOf_profile_establishmentName) ? null : _cursor.getString(_cursorIndexOf_profile_establishmentName);
      final SocialMediaProfilesLinks _tmpSocialMedia143;
      // Social media links are null only when all three user-name columns are NULL.
      if (_cursor.isNull(_cursorIndexOf_profile_socialMediafacebookUser) && _cursor.isNull(_cursorIndexOf_profile_socialMediainstaUser) && _cursor.isNull(_cursorIndexOf_profile_socialMediatiktokUser)) {
        _tmpSocialMedia143 = null;
      } else {
        final String _tmpFacebookUser144 = _cursor.isNull(_cursorIndexOf_profile_socialMediafacebookUser) ? null : _cursor.getString(_cursorIndexOf_profile_socialMediafacebookUser);
        final String _tmpInstaUser145 = _cursor.isNull(_cursorIndexOf_profile_socialMediainstaUser) ? null : _cursor.getString(_cursorIndexOf_profile_socialMediainstaUser);
        final String _tmpTiktokUser146 = _cursor.isNull(_cursorIndexOf_profile_socialMediatiktokUser) ? null : _cursor.getString(_cursorIndexOf_profile_socialMediatiktokUser);
        _tmpSocialMedia143 = new SocialMediaProfilesLinks(_tmpFacebookUser144, _tmpInstaUser145, _tmpTiktokUser146);
      }
      // Configurations and their notification, SMS and email sub-settings are always built; only
      // schedules and request settings can come back null.
      final Settings _tmpConfigurations147;
      {
        final Settings.SubSettings _tmpNotifications148;
        {
          final boolean _tmpRequests149 = _cursor.getInt(_cursorIndexOf_profile_configurationsnotificationsrequests) != 0;
          final boolean _tmpAccounts150 = _cursor.getInt(_cursorIndexOf_profile_configurationsnotificationsaccounts) != 0;
          final boolean _tmpOthers151 = _cursor.getInt(_cursorIndexOf_profile_configurationsnotificationsothers) != 0;
          _tmpNotifications148 = new Settings.SubSettings(_tmpRequests149, _tmpAccounts150, _tmpOthers151);
        }
        final Settings.SubSettings _tmpSms152;
        {
          final boolean _tmpRequests153 = _cursor.getInt(_cursorIndexOf_profile_configurationssmsrequests) != 0;
          final boolean _tmpAccounts154 = _cursor.getInt(_cursorIndexOf_profile_configurationssmsaccounts) != 0;
          final boolean _tmpOthers155 = _cursor.getInt(_cursorIndexOf_profile_configurationssmsothers) != 0;
          _tmpSms152 = new Settings.SubSettings(_tmpRequests153, _tmpAccounts154, _tmpOthers155);
        }
        final Settings.SubSettings _tmpEmail156;
        {
          final boolean _tmpRequests157 = _cursor.getInt(_cursorIndexOf_profile_configurationsemailrequests) != 0;
          final boolean _tmpAccounts158 = _cursor.getInt(_cursorIndexOf_profile_configurationsemailaccounts) != 0;
          final boolean _tmpOthers159 = _cursor.getInt(_cursorIndexOf_profile_configurationsemailothers) != 0;
          _tmpEmail156 = new Settings.SubSettings(_tmpRequests157, _tmpAccounts158, _tmpOthers159);
        }
        final ScheduleSettings _tmpSchedules160;
        // Schedules are null only when all seven of their columns are NULL. The binder always
        // writes isAutomaticApprove when schedules exist, so stored schedules always rebuild.
        if (_cursor.isNull(_cursorIndexOf_profile_configurationsschedulesisAutomaticApprove) && _cursor.isNull(_cursorIndexOf_profile_configurationsschedulesminimumDeadlinevalue) && _cursor.isNull(_cursorIndexOf_profile_configurationsschedulesminimumDeadlineunit) && _cursor.isNull(_cursorIndexOf_profile_configurationsschedulesmaximumDeadlinevalue) && _cursor.isNull(_cursorIndexOf_profile_configurationsschedulesmaximumDeadlineunit) && _cursor.isNull(_cursorIndexOf_profile_configurationsscheduleslimitvalue) && _cursor.isNull(_cursorIndexOf_profile_configurationsscheduleslimitunit)) {
          _tmpSchedules160 = null;
        } else {
          final boolean _tmpIsAutomaticApprove161 = _cursor.getInt(_cursorIndexOf_profile_configurationsschedulesisAutomaticApprove) != 0;
          final SchedulePeriod _tmpMinimumDeadline162;
          {
            // Each period is rebuilt whenever schedules are, pairing the integer value with
            // toScheduleUnit of the unit column. A period stored as null therefore reads back as a
            // SchedulePeriod.
            final int _tmpValue163 = _cursor.getInt(_cursorIndexOf_profile_configurationsschedulesminimumDeadlinevalue);
            final ScheduleUnit _tmpUnit164 = __appDatabaseConverters.toScheduleUnit(_cursor.isNull(_cursorIndexOf_profile_configurationsschedulesminimumDeadlineunit) ? null : _cursor.getString(_cursorIndexOf_profile_configurationsschedulesminimumDeadlineunit));
            _tmpMinimumDeadline162 = new SchedulePeriod(_tmpValue163, _tmpUnit164);
          }
          final SchedulePeriod _tmpMaximumDeadline165;
          {
            final int _tmpValue166 = _cursor.getInt(_cursorIndexOf_profile_configurationsschedulesmaximumDeadlinevalue);
            final ScheduleUnit _tmpUnit167 = __appDatabaseConverters.toScheduleUnit(_cursor.isNull(_cursorIndexOf_profile_configurationsschedulesmaximumDeadlineunit) ? null : _cursor.getString(_cursorIndexOf_profile_configurationsschedulesmaximumDeadlineunit));
            _tmpMaximumDeadline165 = new SchedulePeriod(_tmpValue166, _tmpUnit167);
          }
          final SchedulePeriod _tmpLimit168;
          {
            final int _tmpValue169 = _cursor.getInt(_cursorIndexOf_profile_configurationsscheduleslimitvalue);
            final ScheduleUnit _tmpUnit170 = __appDatabaseConverters.toScheduleUnit(_cursor.isNull(_cursorIndexOf_profile_configurationsscheduleslimitunit) ? null : _cursor.getString(_cursorIndexOf_profile_configurationsscheduleslimitunit));
            _tmpLimit168 = new SchedulePeriod(_tmpValue169, _tmpUnit170);
          }
          _tmpSchedules160 = new ScheduleSettings(_tmpIsAutomaticApprove161, _tmpMinimumDeadline162, _tmpMaximumDeadline165, _tmpLimit168);
        }
        final RequestSettings _tmpRequests171;
        // Request settings are null only when all seventeen of their columns are NULL. When they
        // exist, the binder always writes shutdownAutomatic, sendWhatsapp and askForPaymentMethod,
        // so stored settings always rebuild.
        if (_cursor.isNull(_cursorIndexOf_profile_configurationsrequestssendNotificationssms) && _cursor.isNull(_cursorIndexOf_profile_configurationsrequestssendNotificationsemail) && _cursor.isNull(_cursorIndexOf_profile_configurationsrequestssendNotificationspush) && _cursor.isNull(_cursorIndexOf_profile_configurationsrequestsnotificationsapproved) && _cursor.isNull(_cursorIndexOf_profile_configurationsrequestsnotificationsrejected) && _cursor.isNull(_cursorIndexOf_profile_configurationsrequestsnotificationscancelled) && _cursor.isNull(_cursorIndexOf_profile_configurationsrequestsnotificationsexpired) && _cursor.isNull(_cursorIndexOf_profile_configurationsrequestsnotificationsfinished) && _cursor.isNull(_cursorIndexOf_profile_configurationsrequestsnotificationsinProgress) && _cursor.isNull(_cursorIndexOf_profile_configurationsrequestsnotificationswaiting) && _cursor.isNull(_cursorIndexOf_profile_configurationsrequestsnotificationsedited) && _cursor.isNull(_cursorIndexOf_profile_configurationsrequestsshutdownAutomatic) && _cursor.isNull(_cursorIndexOf_profile_configurationsrequestsshutdownvalue) && _cursor.isNull(_cursorIndexOf_profile_configurationsrequestsshutdownunit) && _cursor.isNull(_cursorIndexOf_profile_configurationsrequestssendWhatsapp) && _cursor.isNull(_cursorIndexOf_profile_configurationsrequestsaskForPaymentMethod) && _cursor.isNull(_cursorIndexOf_profile_configurationsrequestspaymentMethod)) {
          _tmpRequests171 = null;
        } else {
          // The customer notification channels are built without a NULL test once request settings
          // exist.
          final NotifyCustomerSettings _tmpSendNotifications172;
          {
            final boolean _tmpSms173 = _cursor.getInt(_cursorIndexOf_profile_configurationsrequestssendNotificationssms) != 0;
            final boolean _tmpEmail174 = _cursor.getInt(_cursorIndexOf_profile_configurationsrequestssendNotificationsemail) != 0;
            final boolean _tmpPush175 = _cursor.getInt(_cursorIndexOf_profile_configurationsrequestssendNotificationspush) != 0;
            _tmpSendNotifications172 = new NotifyCustomerSettings(_tmpSms173, _tmpEmail174, _tmpPush175);
          }
          // The message strings stay nullable, and each NULL column remains null.
          final NotifyCustomerMessages _tmpNotifications176;
          {
            final String _tmpApproved177 = _cursor.isNull(_cursorIndexOf_profile_configurationsrequestsnotificationsapproved) ? null : _cursor.getString(_cursorIndexOf_profile_configurationsrequestsnotificationsapproved);
            final String _tmpRejected178 = _cursor.isNull(_cursorIndexOf_profile_configurationsrequestsnotificationsrejected) ? null : _cursor.getString(_cursorIndexOf_profile_configurationsrequestsnotificationsrejected);
            final String _tmpCancelled179 = _cursor.isNull(_cursorIndexOf_profile_configurationsrequestsnotificationscancelled) ? null : _cursor.getString(_cursorIndexOf_profile_configurationsrequestsnotificationscancelled);
            final String _tmpExpired180 = _cursor.isNull(_cursorIndexOf_profile_configurationsrequestsnotificationsexpired) ? null : _cursor.getString(_cursorIndexOf_profile_configurationsrequestsnotificationsexpired);
            final String _tmpFinished181 = _cursor.isNull(_cursorIndexOf_profile_configurationsrequestsnotificationsfinished) ? null : _cursor.getString(_cursorIndexOf_profile_configurationsrequestsnotificationsfinished);
            final String _tmpInProgress182 = _cursor.isNull(_cursorIndexOf_profile_configurationsrequestsnotificationsinProgress) ? null : _cursor.getString(_cursorIndexOf_profile_configurationsrequestsnotificationsinProgress);
            final String _tmpWaiting183 = _cursor.isNull(_cursorIndexOf_profile_configurationsrequestsnotificationswaiting) ? null : _cursor.getString(_cursorIndexOf_profile_configurationsrequestsnotificationswaiting);
            final String _tmpEdited184 = _cursor.isNull(_cursorIndexOf_profile_configurationsrequestsnotificationsedited) ? null : _cursor.getString(_cursorIndexOf_profile_configurationsrequestsnotificationsedited);
            _tmpNotifications176 = new NotifyCustomerMessages(_tmpApproved177, _tmpRejected178, _tmpCancelled179, _tmpExpired180, _tmpFinished181, _tmpInProgress182, _tmpWaiting183, _tmpEdited184);
          }
          final boolean _tmpShutdownAutomatic185 = _cursor.getInt(_cursorIndexOf_profile_configurationsrequestsshutdownAutomatic) != 0;
          final FinishReqWhen _tmpShutdown186;
          {
            // The shutdown period is always rebuilt within request settings, with its unit from
            // toFinishReqWhenUnit.
            final int _tmpValue187 = _cursor.getInt(_cursorIndexOf_profile_configurationsrequestsshutdownvalue);
            final FinishReqWhen.Unit _tmpUnit188 = __appDatabaseConverters.toFinishReqWhenUnit(_cursor.isNull(_cursorIndexOf_profile_configurationsrequestsshutdownunit) ? null : _cursor.getString(_cursorIndexOf_profile_configurationsrequestsshutdownunit));
            _tmpShutdown186 = new FinishReqWhen(_tmpValue187, _tmpUnit188);
          }
          final boolean _tmpSendWhatsapp189 = _cursor.getInt(_cursorIndexOf_profile_configurationsrequestssendWhatsapp) != 0;
          final boolean _tmpAskForPaymentMethod190 = _cursor.getInt(_cursorIndexOf_profile_configurationsrequestsaskForPaymentMethod) != 0;
          final String _tmpPaymentMethod191 = _cursor.isNull(_cursorIndexOf_profile_configurationsrequestspaymentMethod) ? null : _cursor.getString(_cursorIndexOf_profile_configurationsrequestspaymentMethod);
          _tmpRequests171 = new RequestSettings(_tmpSendNotifications172, _tmpNotifications176, _tmpShutdownAutomatic185, _tmpShutdown186, _tmpSendWhatsapp189, _tmpAskForPaymentMethod190, _tmpPaymentMethod191);
        }
        // Schedules and requests may be null here, but the three sub-settings never are.
        _tmpConfigurations147 = new Settings(_tmpNotifications148, _tmpSms152, _tmpEmail156, _tmpSchedules160, _tmpRequests171);
      }
      final String _tmpSlug192 = _cursor.isNull(_cursorIndexOf_profile_slug) ? null : _cursor.getString(_cursorIndexOf_profile_slug);
      final ProfessionalProfileLink _tmpLink193;
      // The link is null only when both short url and reference are NULL.
      if (_cursor.isNull(_cursorIndexOf_profile_linkshortUrl) && _cursor.isNull(_cursorIndexOf_profile_linkreference)) {
        _tmpLink193 = null;
      } else {
        final String _tmpShortUrl194 = _cursor.isNull(_cursorIndexOf_profile_linkshortUrl) ? null : _cursor.getString(_cursorIndexOf_profile_linkshortUrl);
        final String _tmpReference195 = _cursor.isNull(_cursorIndexOf_profile_linkreference) ? null : _cursor.getString(_cursorIndexOf_profile_linkreference);
        _tmpLink193 = new ProfessionalProfileLink(_tmpShortUrl194, _tmpReference195);
      }
      // Onboarding flags are always rebuilt, each true for a non-zero stored value.
      final ProfessionalOnboardingStatus _tmpOnboardingStatus196;
      {
        final boolean _tmpService197 = _cursor.getInt(_cursorIndexOf_profile_onboardingStatusservice) != 0;
        final boolean _tmpRequest198 = _cursor.getInt(_cursorIndexOf_profile_onboardingStatusrequest) != 0;
        final boolean _tmpPortfolioPicture199 = _cursor.getInt(_cursorIndexOf_profile_onboardingStatusportfolioPicture) != 0;
        final boolean _tmpDays200 = _cursor.getInt(_cursorIndexOf_profile_onboardingStatusdays) != 0;
        final boolean _tmpPaymentMethod201 = _cursor.getInt(_cursorIndexOf_profile_onboardingStatuspaymentMethod) != 0;
        final boolean _tmpAddress202 = _cursor.getInt(_cursorIndexOf_profile_onboardingStatusaddress) != 0;
        final boolean _tmpShareSite203 = _cursor.getInt(_cursorIndexOf_profile_onboardingStatusshareSite) != 0;
        _tmpOnboardingStatus196 = new ProfessionalOnboardingStatus(_tmpService197, _tmpRequest198, _tmpPortfolioPicture199, _tmpDays200, _tmpPaymentMethod201, _tmpAddress202, _tmpShareSite203);
      }
      _tmpProfile114 = new ProfessionalProfile(_tmpAddress115, _tmpPortfolioPictures124, _tmpAudience125, _tmpBilling126, _tmpPictureUrl141, _tmpEstablishmentName142, _tmpSocialMedia143, _tmpConfigurations147, _tmpSlug192, _tmpLink193, _tmpOnboardingStatus196);
    }
    // Only the id can be null at this level; account and profile are always objects.
    final Professional _entity = new Professional(_tmpId52, _tmpAccount53, _tmpProfile114);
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
