/*
 * Stores and queries request records in one SQLite table, Requests, flattening each RequestSend
 * object graph into 57 columns on write and rebuilding it on read. The constructor prepares insert
 * and update adapters that bind every nested field by position, plus two shared delete statements.
 * Suspend methods run through CoroutinesRoom.execute or withTransaction. Writes use a begin,
 * setTransactionSuccessful, end sequence so a batch commits or rolls back as one unit. Reads bind
 * parameters by computed index, including IN lists of any length, and treat a nested object as
 * absent when all its columns are NULL.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelritec.nucleus.upmeprofissional.database.AppDatabaseConverters;
import com.pelritec.nucleus.upmeprofissional.models.Address;
import com.pelritec.nucleus.upmeprofissional.models.Customer;
import com.pelritec.nucleus.upmeprofissional.models.CustomerAccount;
import com.pelritec.nucleus.upmeprofissional.models.CustomerProfile;
import com.pelritec.nucleus.upmeprofissional.models.Discount;
import com.pelritec.nucleus.upmeprofissional.models.FinishReqWhen;
import com.pelritec.nucleus.upmeprofissional.models.Guest;
import com.pelritec.nucleus.upmeprofissional.models.NotifyCustomerMessages;
import com.pelritec.nucleus.upmeprofissional.models.NotifyCustomerSettings;
import com.pelritec.nucleus.upmeprofissional.models.RequestSend;
import com.pelritec.nucleus.upmeprofissional.models.RequestSendAmount;
import com.pelritec.nucleus.upmeprofissional.models.RequestSendAppointment;
import com.pelritec.nucleus.upmeprofissional.models.RequestSendLocation;
import com.pelritec.nucleus.upmeprofissional.models.RequestSendPayment;
import com.pelritec.nucleus.upmeprofissional.models.RequestService;
import com.pelritec.nucleus.upmeprofissional.models.RequestSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements RequestsDAO. The four statement objects are created once per instance and reused by
 * every call. The suspend methods are declared as returning Object because they resume their
 * caller through the Continuation passed as the last argument.
 */
public final class RequestsDAO_Impl implements RequestsDAO {
  /**
   * Every statement, transaction and query in this class runs against this one database.
   */
  private final RoomDatabase __db;

  /**
   * Shared by every bind and read path. Dates become Long values, and the services, discount and
   * address lists each become one string. The shutdown unit also becomes a string, and the
   * matching toX methods reverse each of these on read.
   */
  private final AppDatabaseConverters __appDatabaseConverters = new AppDatabaseConverters();

  /**
   * Binds a RequestSend to the 57-parameter INSERT. It is used only by insert(RequestSend[]).
   */
  private final EntityInsertionAdapter<RequestSend> __insertionAdapterOfRequestSend;

  /**
   * Binds a RequestSend to the 58-parameter UPDATE, whose last parameter is the WHERE key. It is
   * used only by update.
   */
  private final EntityDeletionOrUpdateAdapter<RequestSend> __updateAdapterOfRequestSend;

  /**
   * Single-parameter DELETE by _id. deleteWithId acquires and releases it on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteWithId;

  /**
   * Parameterless DELETE of every row, shared by deleteAll and deleteAllOld.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Each adapter and shared statement is tied to __db. Each compiles the SQL from its createQuery
   * when first acquired and then reuses the compiled statement across calls instead of preparing
   * it again.
   */
  public RequestsDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRequestSend = new EntityInsertionAdapter<RequestSend>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR IGNORE means a row that conflicts with an existing one under the table's
        // constraints is skipped silently instead of raising an error. Inserting a request that is
        // already stored therefore leaves the stored row as it was, and changes have to go through
        // update.
        return "INSERT OR IGNORE INTO `Requests` (`_id`,`status`,`services`,`partnerId`,`updatedAt`,`createdAt`,`finishedAt`,`locationtype`,`locationaddresscep`,`locationaddressuf`,`locationaddresscity`,`locationaddressarea`,`locationaddressaddressLine1`,`locationaddressaddressLine2`,`locationaddressstreetNumber`,`locationaddressgeolocation`,`amountdiscounts`,`amounttotal`,`amountsubtotal`,`appointment_date`,`appointment_endDate`,`configurationsshutdownAutomatic`,`configurationssendWhatsapp`,`configurationsaskForPaymentMethod`,`configurationspaymentMethod`,`configurationssendNotificationssms`,`configurationssendNotificationsemail`,`configurationssendNotificationspush`,`configurationsnotificationsapproved`,`configurationsnotificationsrejected`,`configurationsnotificationscancelled`,`configurationsnotificationsexpired`,`configurationsnotificationsfinished`,`configurationsnotificationsinProgress`,`configurationsnotificationswaiting`,`configurationsnotificationsedited`,`configurationsshutdownvalue`,`configurationsshutdownunit`,`paymentmethod`,`paymentstatus`,`paymentcustommethod`,`paymentmoipmoipId`,`paymentmoipstatus`,`paymentupmefee`,`paymentupmefeeType`,`customer_id`,`customeraccountisActive`,`customeraccountcpf`,`customeraccountphoneNumber`,`customeraccountemail`,`customeraccountname`,`customerprofilepictureUrl`,`customerprofileaddresses`,`guest_id`,`guestaccountname`,`guestaccountphoneNumber`,`guestaccountemail`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RequestSend value) {
        // Each nullable value is checked first so SQL NULL is bound for a missing value, because
        // bindString rejects a null argument.
        if (value.get_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.get_id());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStatus());
        }
        // The services list is stored as one string produced by fromRequestServiceList, and a null
        // result becomes NULL. On read, toRequestServiceList turns the string back into a list.
        final String _tmp = __appDatabaseConverters.fromRequestServiceList(value.getServices());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getPartnerId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPartnerId());
        }
        // Timestamps at 5 to 7 use the same fromDate conversion as the appointment dates at 20 and
        // 21. Date parameters in the query methods go through fromDate too, so all stored and
        // compared dates share the same units.
        final Long _tmp_1 = __appDatabaseConverters.fromDate(value.getUpdatedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        final Long _tmp_2 = __appDatabaseConverters.fromDate(value.getCreatedAt());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_2);
        }
        final Long _tmp_3 = __appDatabaseConverters.fromDate(value.getFinishedAt());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_3);
        }
        // Location spans positions 8 to 16: the type at 8 and the eight address fields at 9 to 16.
        // Each nested level is checked for null, and a missing parent binds NULL to every column
        // it owns so that every position gets a value.
        final RequestSendLocation _tmpLocation = value.getLocation();
        if (_tmpLocation != null) {
          if (_tmpLocation.getType() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpLocation.getType());
          }
          final Address _tmpLocationAddress = _tmpLocation.getAddress();
          if (_tmpLocationAddress != null) {
            if (_tmpLocationAddress.getCep() == null) {
              stmt.bindNull(9);
            } else {
              stmt.bindString(9, _tmpLocationAddress.getCep());
            }
            if (_tmpLocationAddress.getUf() == null) {
              stmt.bindNull(10);
            } else {
              stmt.bindString(10, _tmpLocationAddress.getUf());
            }
            if (_tmpLocationAddress.getCity() == null) {
              stmt.bindNull(11);
            } else {
              stmt.bindString(11, _tmpLocationAddress.getCity());
            }
            if (_tmpLocationAddress.getArea() == null) {
              stmt.bindNull(12);
            } else {
              stmt.bindString(12, _tmpLocationAddress.getArea());
            }
            if (_tmpLocationAddress.getAddressLine1() == null) {
              stmt.bindNull(13);
            } else {
              stmt.bindString(13, _tmpLocationAddress.getAddressLine1());
            }
            if (_tmpLocationAddress.getAddressLine2() == null) {
              stmt.bindNull(14);
            } else {
              stmt.bindString(14, _tmpLocationAddress.getAddressLine2());
            }
            if (_tmpLocationAddress.getStreetNumber() == null) {
              stmt.bindNull(15);
            } else {
              stmt.bindString(15, _tmpLocationAddress.getStreetNumber());
            }
            if (_tmpLocationAddress.getGeolocation() == null) {
              stmt.bindNull(16);
            } else {
              stmt.bindString(16, _tmpLocationAddress.getGeolocation());
            }
          } else {
            // A location without an address still stores its type at 8, while 9 to 16 become NULL.
            // On read this comes back as a location with a null address.
            stmt.bindNull(9);
            stmt.bindNull(10);
            stmt.bindNull(11);
            stmt.bindNull(12);
            stmt.bindNull(13);
            stmt.bindNull(14);
            stmt.bindNull(15);
            stmt.bindNull(16);
          }
        } else {
          // With no location, all nine columns 8 to 16 are NULL. getRequestsIn uses exactly that
          // condition to rebuild the location as null.
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
        }
        // Amount spans 17 to 19: the discount list as a string, then total and subtotal. The two
        // numbers are bound without a null check whenever the amount exists, so a stored amount
        // always has non-NULL numeric columns.
        final RequestSendAmount _tmpAmount = value.getAmount();
        if (_tmpAmount != null) {
          // fromDiscountList serializes the whole discount list into one text column. A null
          // result stores NULL, which on read is passed back through toDiscountList.
          final String _tmp_4 = __appDatabaseConverters.fromDiscountList(_tmpAmount.getDiscounts());
          if (_tmp_4 == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmp_4);
          }
          stmt.bindLong(18, _tmpAmount.getTotal());
          stmt.bindLong(19, _tmpAmount.getSubtotal());
        } else {
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
        }
        // Appointment start and end at 20 and 21 drive the date filters in getRequestsIn and
        // getNumberOfRequestsAtDate. A request with no appointment stores NULL in both columns, so
        // it never passes those BETWEEN tests.
        final RequestSendAppointment _tmpAppointment = value.getAppointment();
        if (_tmpAppointment != null) {
          final Long _tmp_5 = __appDatabaseConverters.fromDate(_tmpAppointment.getDate());
          if (_tmp_5 == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindLong(20, _tmp_5);
          }
          final Long _tmp_6 = __appDatabaseConverters.fromDate(_tmpAppointment.getEndDate());
          if (_tmp_6 == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindLong(21, _tmp_6);
          }
        } else {
          stmt.bindNull(20);
          stmt.bindNull(21);
        }
        // Settings span 22 to 38 in nested order. There are three flags and a payment method at 22
        // to 25, notification channel flags at 26 to 28, eight message texts at 29 to 36, and the
        // shutdown rule at 37 and 38.
        final RequestSettings _tmpConfigurations = value.getConfigurations();
        if (_tmpConfigurations != null) {
          // Booleans are stored as integers, with true becoming 1 and false becoming 0. The read
          // side turns any non-zero value back into true.
          final int _tmp_7 = _tmpConfigurations.getShutdownAutomatic() ? 1 : 0;
          stmt.bindLong(22, _tmp_7);
          final int _tmp_8 = _tmpConfigurations.getSendWhatsapp() ? 1 : 0;
          stmt.bindLong(23, _tmp_8);
          final int _tmp_9 = _tmpConfigurations.getAskForPaymentMethod() ? 1 : 0;
          stmt.bindLong(24, _tmp_9);
          if (_tmpConfigurations.getPaymentMethod() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpConfigurations.getPaymentMethod());
          }
          // The channel flags at 26 to 28 are written as 1 or 0 only when the channel object
          // exists. Stored NULLs therefore tell a missing object apart from flags that are all
          // false.
          final NotifyCustomerSettings _tmpSendNotifications = _tmpConfigurations.getSendNotifications();
          if (_tmpSendNotifications != null) {
            final int _tmp_10 = _tmpSendNotifications.getSms() ? 1 : 0;
            stmt.bindLong(26, _tmp_10);
            final int _tmp_11 = _tmpSendNotifications.getEmail() ? 1 : 0;
            stmt.bindLong(27, _tmp_11);
            final int _tmp_12 = _tmpSendNotifications.getPush() ? 1 : 0;
            stmt.bindLong(28, _tmp_12);
          } else {
            stmt.bindNull(26);
            stmt.bindNull(27);
            stmt.bindNull(28);
          }
          // The eight message texts at 29 to 36 are stored as plain strings, each NULL when
          // absent. If the whole message object is null, all eight positions become NULL.
          final NotifyCustomerMessages _tmpNotifications = _tmpConfigurations.getNotifications();
          if (_tmpNotifications != null) {
            if (_tmpNotifications.getApproved() == null) {
              stmt.bindNull(29);
            } else {
              stmt.bindString(29, _tmpNotifications.getApproved());
            }
            if (_tmpNotifications.getRejected() == null) {
              stmt.bindNull(30);
            } else {
              stmt.bindString(30, _tmpNotifications.getRejected());
            }
            if (_tmpNotifications.getCancelled() == null) {
              stmt.bindNull(31);
            } else {
              stmt.bindString(31, _tmpNotifications.getCancelled());
            }
            if (_tmpNotifications.getExpired() == null) {
              stmt.bindNull(32);
            } else {
              stmt.bindString(32, _tmpNotifications.getExpired());
            }
            if (_tmpNotifications.getFinished() == null) {
              stmt.bindNull(33);
            } else {
              stmt.bindString(33, _tmpNotifications.getFinished());
            }
            if (_tmpNotifications.getInProgress() == null) {
              stmt.bindNull(34);
            } else {
              stmt.bindString(34, _tmpNotifications.getInProgress());
            }
            if (_tmpNotifications.getWaiting() == null) {
              stmt.bindNull(35);
            } else {
              stmt.bindString(35, _tmpNotifications.getWaiting());
            }
            if (_tmpNotifications.getEdited() == null) {
              stmt.bindNull(36);
            } else {
              stmt.bindString(36, _tmpNotifications.getEdited());
            }
          } else {
            stmt.bindNull(29);
            stmt.bindNull(30);
            stmt.bindNull(31);
            stmt.bindNull(32);
            stmt.bindNull(33);
            stmt.bindNull(34);
            stmt.bindNull(35);
            stmt.bindNull(36);
          }
          // The shutdown rule stores its numeric value at 37 and its unit at 38.
          // fromFinishReqWhenUnit converts the unit to a string, and a null result is stored as
          // NULL.
          final FinishReqWhen _tmpShutdown = _tmpConfigurations.getShutdown();
          if (_tmpShutdown != null) {
            stmt.bindLong(37, _tmpShutdown.getValue());
            final String _tmp_13 = __appDatabaseConverters.fromFinishReqWhenUnit(_tmpShutdown.getUnit());
            if (_tmp_13 == null) {
              stmt.bindNull(38);
            } else {
              stmt.bindString(38, _tmp_13);
            }
          } else {
            stmt.bindNull(37);
            stmt.bindNull(38);
          }
        } else {
          // When the request has no settings, all seventeen columns 22 to 38 are NULL, which is
          // the read side's test for null settings.
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
        }
        // Payment spans 39 to 45. The method and status sit at 39 and 40, followed by three nested
        // parts, each guarded separately: a custom method at 41, an id and status pair at 42 and
        // 43, and a fee with its type at 44 and 45.
        final RequestSendPayment _tmpPayment = value.getPayment();
        if (_tmpPayment != null) {
          if (_tmpPayment.getMethod() == null) {
            stmt.bindNull(39);
          } else {
            stmt.bindString(39, _tmpPayment.getMethod());
          }
          if (_tmpPayment.getStatus() == null) {
            stmt.bindNull(40);
          } else {
            stmt.bindString(40, _tmpPayment.getStatus());
          }
          // The custom part owns a single column, so a Custom whose method is null stores exactly
          // the same NULL as having no Custom at all.
          final RequestSendPayment.Custom _tmpCustom = _tmpPayment.getCustom();
          if (_tmpCustom != null) {
            if (_tmpCustom.getMethod() == null) {
              stmt.bindNull(41);
            } else {
              stmt.bindString(41, _tmpCustom.getMethod());
            }
          } else {
            stmt.bindNull(41);
          }
          final RequestSendPayment.Moip _tmpMoip = _tmpPayment.getMoip();
          if (_tmpMoip != null) {
            if (_tmpMoip.getMoipId() == null) {
              stmt.bindNull(42);
            } else {
              stmt.bindString(42, _tmpMoip.getMoipId());
            }
            if (_tmpMoip.getStatus() == null) {
              stmt.bindNull(43);
            } else {
              stmt.bindString(43, _tmpMoip.getStatus());
            }
          } else {
            stmt.bindNull(42);
            stmt.bindNull(43);
          }
          final RequestSendPayment.Upme _tmpUpme = _tmpPayment.getUpme();
          if (_tmpUpme != null) {
            // The fee is a boxed double that is checked for null before bindDouble, so an absent
            // fee is stored as NULL rather than 0.
            if (_tmpUpme.getFee() == null) {
              stmt.bindNull(44);
            } else {
              stmt.bindDouble(44, _tmpUpme.getFee());
            }
            if (_tmpUpme.getFeeType() == null) {
              stmt.bindNull(45);
            } else {
              stmt.bindString(45, _tmpUpme.getFeeType());
            }
          } else {
            stmt.bindNull(44);
            stmt.bindNull(45);
          }
        } else {
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
          stmt.bindNull(42);
          stmt.bindNull(43);
          stmt.bindNull(44);
          stmt.bindNull(45);
        }
        // Customer spans 46 to 53: the id at 46, the account at 47 to 51, and the profile at 52
        // and 53.
        final Customer _tmpCustomer = value.getCustomer();
        if (_tmpCustomer != null) {
          if (_tmpCustomer.get_id() == null) {
            stmt.bindNull(46);
          } else {
            stmt.bindString(46, _tmpCustomer.get_id());
          }
          final CustomerAccount _tmpCustomer_account = _tmpCustomer.getAccount();
          if (_tmpCustomer_account != null) {
            // The active flag is written as 1 or 0 whenever an account exists. This keeps at least
            // one customer column non-NULL, so the customer is rebuilt on read even if every other
            // field is null.
            final int _tmp_14 = _tmpCustomer_account.isActive() ? 1 : 0;
            stmt.bindLong(47, _tmp_14);
            if (_tmpCustomer_account.getCpf() == null) {
              stmt.bindNull(48);
            } else {
              stmt.bindString(48, _tmpCustomer_account.getCpf());
            }
            if (_tmpCustomer_account.getPhoneNumber() == null) {
              stmt.bindNull(49);
            } else {
              stmt.bindString(49, _tmpCustomer_account.getPhoneNumber());
            }
            if (_tmpCustomer_account.getEmail() == null) {
              stmt.bindNull(50);
            } else {
              stmt.bindString(50, _tmpCustomer_account.getEmail());
            }
            if (_tmpCustomer_account.getName() == null) {
              stmt.bindNull(51);
            } else {
              stmt.bindString(51, _tmpCustomer_account.getName());
            }
          } else {
            stmt.bindNull(47);
            stmt.bindNull(48);
            stmt.bindNull(49);
            stmt.bindNull(50);
            stmt.bindNull(51);
          }
          final CustomerProfile _tmpCustomer_profile = _tmpCustomer.getProfile();
          if (_tmpCustomer_profile != null) {
            if (_tmpCustomer_profile.getPictureUrl() == null) {
              stmt.bindNull(52);
            } else {
              stmt.bindString(52, _tmpCustomer_profile.getPictureUrl());
            }
            // The profile's address list is serialized into one string by fromAddressList and
            // restored with toAddressList on read.
            final String _tmp_15 = __appDatabaseConverters.fromAddressList(_tmpCustomer_profile.getAddresses());
            if (_tmp_15 == null) {
              stmt.bindNull(53);
            } else {
              stmt.bindString(53, _tmp_15);
            }
          } else {
            stmt.bindNull(52);
            stmt.bindNull(53);
          }
        } else {
          stmt.bindNull(46);
          stmt.bindNull(47);
          stmt.bindNull(48);
          stmt.bindNull(49);
          stmt.bindNull(50);
          stmt.bindNull(51);
          stmt.bindNull(52);
          stmt.bindNull(53);
        }
        // Guest spans 54 to 57: the id at 54 and the three account strings at 55 to 57, with NULLs
        // for any missing level.
        final Guest _tmpGuest = value.getGuest();
        if (_tmpGuest != null) {
          if (_tmpGuest.get_id() == null) {
            stmt.bindNull(54);
          } else {
            stmt.bindString(54, _tmpGuest.get_id());
          }
          final Guest.Account _tmpGuest_account = _tmpGuest.getAccount();
          if (_tmpGuest_account != null) {
            if (_tmpGuest_account.getName() == null) {
              stmt.bindNull(55);
            } else {
              stmt.bindString(55, _tmpGuest_account.getName());
            }
            if (_tmpGuest_account.getPhoneNumber() == null) {
              stmt.bindNull(56);
            } else {
              stmt.bindString(56, _tmpGuest_account.getPhoneNumber());
            }
            if (_tmpGuest_account.getEmail() == null) {
              stmt.bindNull(57);
            } else {
              stmt.bindString(57, _tmpGuest_account.getEmail());
            }
          } else {
            stmt.bindNull(55);
            stmt.bindNull(56);
            stmt.bindNull(57);
          }
        } else {
          stmt.bindNull(54);
          stmt.bindNull(55);
          stmt.bindNull(56);
          stmt.bindNull(57);
        }
      }
    };
    // Rewrites an existing row by _id with the full column set. Every column is overwritten,
    // including those whose nested objects are now null, which become NULL.
    this.__updateAdapterOfRequestSend = new EntityDeletionOrUpdateAdapter<RequestSend>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint violation abort the statement with an exception. That
        // exception leaves update before setTransactionSuccessful, so the whole batch rolls back.
        // A request whose _id has no row changes nothing.
        return "UPDATE OR ABORT `Requests` SET `_id` = ?,`status` = ?,`services` = ?,`partnerId` = ?,`updatedAt` = ?,`createdAt` = ?,`finishedAt` = ?,`locationtype` = ?,`locationaddresscep` = ?,`locationaddressuf` = ?,`locationaddresscity` = ?,`locationaddressarea` = ?,`locationaddressaddressLine1` = ?,`locationaddressaddressLine2` = ?,`locationaddressstreetNumber` = ?,`locationaddressgeolocation` = ?,`amountdiscounts` = ?,`amounttotal` = ?,`amountsubtotal` = ?,`appointment_date` = ?,`appointment_endDate` = ?,`configurationsshutdownAutomatic` = ?,`configurationssendWhatsapp` = ?,`configurationsaskForPaymentMethod` = ?,`configurationspaymentMethod` = ?,`configurationssendNotificationssms` = ?,`configurationssendNotificationsemail` = ?,`configurationssendNotificationspush` = ?,`configurationsnotificationsapproved` = ?,`configurationsnotificationsrejected` = ?,`configurationsnotificationscancelled` = ?,`configurationsnotificationsexpired` = ?,`configurationsnotificationsfinished` = ?,`configurationsnotificationsinProgress` = ?,`configurationsnotificationswaiting` = ?,`configurationsnotificationsedited` = ?,`configurationsshutdownvalue` = ?,`configurationsshutdownunit` = ?,`paymentmethod` = ?,`paymentstatus` = ?,`paymentcustommethod` = ?,`paymentmoipmoipId` = ?,`paymentmoipstatus` = ?,`paymentupmefee` = ?,`paymentupmefeeType` = ?,`customer_id` = ?,`customeraccountisActive` = ?,`customeraccountcpf` = ?,`customeraccountphoneNumber` = ?,`customeraccountemail` = ?,`customeraccountname` = ?,`customerprofilepictureUrl` = ?,`customerprofileaddresses` = ?,`guest_id` = ?,`guestaccountname` = ?,`guestaccountphoneNumber` = ?,`guestaccountemail` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RequestSend value) {
        if (value.get_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.get_id());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStatus());
        }
        final String _tmp = __appDatabaseConverters.fromRequestServiceList(value.getServices());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getPartnerId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPartnerId());
        }
        final Long _tmp_1 = __appDatabaseConverters.fromDate(value.getUpdatedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        final Long _tmp_2 = __appDatabaseConverters.fromDate(value.getCreatedAt());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_2);
        }
        final Long _tmp_3 = __appDatabaseConverters.fromDate(value.getFinishedAt());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_3);
        }
        final RequestSendLocation _tmpLocation = value.getLocation();
        if (_tmpLocation != null) {
          if (_tmpLocation.getType() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpLocation.getType());
          }
          final Address _tmpLocationAddress = _tmpLocation.getAddress();
          if (_tmpLocationAddress != null) {
            if (_tmpLocationAddress.getCep() == null) {
              stmt.bindNull(9);
            } else {
              stmt.bindString(9, _tmpLocationAddress.getCep());
            }
            if (_tmpLocationAddress.getUf() == null) {
              stmt.bindNull(10);
            } else {
              stmt.bindString(10, _tmpLocationAddress.getUf());
            }
            if (_tmpLocationAddress.getCity() == null) {
              stmt.bindNull(11);
            } else {
              stmt.bindString(11, _tmpLocationAddress.getCity());
            }
            if (_tmpLocationAddress.getArea() == null) {
              stmt.bindNull(12);
            } else {
              stmt.bindString(12, _tmpLocationAddress.getArea());
            }
            if (_tmpLocationAddress.getAddressLine1() == null) {
              stmt.bindNull(13);
            } else {
              stmt.bindString(13, _tmpLocationAddress.getAddressLine1());
            }
            if (_tmpLocationAddress.getAddressLine2() == null) {
              stmt.bindNull(14);
            } else {
              stmt.bindString(14, _tmpLocationAddress.getAddressLine2());
            }
            if (_tmpLocationAddress.getStreetNumber() == null) {
              stmt.bindNull(15);
            } else {
              stmt.bindString(15, _tmpLocationAddress.getStreetNumber());
            }
            if (_tmpLocationAddress.getGeolocation() == null) {
              stmt.bindNull(16);
            } else {
              stmt.bindString(16, _tmpLocationAddress.getGeolocation());
            }
          } else {
            stmt.bindNull(9);
            stmt.bindNull(10);
            stmt.bindNull(11);
            stmt.bindNull(12);
            stmt.bindNull(13);
            stmt.bindNull(14);
            stmt.bindNull(15);
            stmt.bindNull(16);
          }
        } else {
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
        }
        final RequestSendAmount _tmpAmount = value.getAmount();
        if (_tmpAmount != null) {
          final String _tmp_4 = __appDatabaseConverters.fromDiscountList(_tmpAmount.getDiscounts());
          if (_tmp_4 == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmp_4);
          }
          stmt.bindLong(18, _tmpAmount.getTotal());
          stmt.bindLong(19, _tmpAmount.getSubtotal());
        } else {
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
        }
        final RequestSendAppointment _tmpAppointment = value.getAppointment();
        if (_tmpAppointment != null) {
          final Long _tmp_5 = __appDatabaseConverters.fromDate(_tmpAppointment.getDate());
          if (_tmp_5 == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindLong(20, _tmp_5);
          }
          final Long _tmp_6 = __appDatabaseConverters.fromDate(_tmpAppointment.getEndDate());
          if (_tmp_6 == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindLong(21, _tmp_6);
          }
        } else {
          stmt.bindNull(20);
          stmt.bindNull(21);
        }
        final RequestSettings _tmpConfigurations = value.getConfigurations();
        if (_tmpConfigurations != null) {
          final int _tmp_7 = _tmpConfigurations.getShutdownAutomatic() ? 1 : 0;
          stmt.bindLong(22, _tmp_7);
          final int _tmp_8 = _tmpConfigurations.getSendWhatsapp() ? 1 : 0;
          stmt.bindLong(23, _tmp_8);
          final int _tmp_9 = _tmpConfigurations.getAskForPaymentMethod() ? 1 : 0;
          stmt.bindLong(24, _tmp_9);
          if (_tmpConfigurations.getPaymentMethod() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpConfigurations.getPaymentMethod());
          }
          final NotifyCustomerSettings _tmpSendNotifications = _tmpConfigurations.getSendNotifications();
          if (_tmpSendNotifications != null) {
            final int _tmp_10 = _tmpSendNotifications.getSms() ? 1 : 0;
            stmt.bindLong(26, _tmp_10);
            final int _tmp_11 = _tmpSendNotifications.getEmail() ? 1 : 0;
            stmt.bindLong(27, _tmp_11);
            final int _tmp_12 = _tmpSendNotifications.getPush() ? 1 : 0;
            stmt.bindLong(28, _tmp_12);
          } else {
            stmt.bindNull(26);
            stmt.bindNull(27);
            stmt.bindNull(28);
          }
          final NotifyCustomerMessages _tmpNotifications = _tmpConfigurations.getNotifications();
          if (_tmpNotifications != null) {
            if (_tmpNotifications.getApproved() == null) {
              stmt.bindNull(29);
            } else {
              stmt.bindString(29, _tmpNotifications.getApproved());
            }
            if (_tmpNotifications.getRejected() == null) {
              stmt.bindNull(30);
            } else {
              stmt.bindString(30, _tmpNotifications.getRejected());
            }
            if (_tmpNotifications.getCancelled() == null) {
              stmt.bindNull(31);
            } else {
              stmt.bindString(31, _tmpNotifications.getCancelled());
            }
            if (_tmpNotifications.getExpired() == null) {
              stmt.bindNull(32);
            } else {
              stmt.bindString(32, _tmpNotifications.getExpired());
            }
            if (_tmpNotifications.getFinished() == null) {
              stmt.bindNull(33);
            } else {
              stmt.bindString(33, _tmpNotifications.getFinished());
            }
            if (_tmpNotifications.getInProgress() == null) {
              stmt.bindNull(34);
            } else {
              stmt.bindString(34, _tmpNotifications.getInProgress());
            }
            if (_tmpNotifications.getWaiting() == null) {
              stmt.bindNull(35);
            } else {
              stmt.bindString(35, _tmpNotifications.getWaiting());
            }
            if (_tmpNotifications.getEdited() == null) {
              stmt.bindNull(36);
            } else {
              stmt.bindString(36, _tmpNotifications.getEdited());
            }
          } else {
            stmt.bindNull(29);
            stmt.bindNull(30);
            stmt.bindNull(31);
            stmt.bindNull(32);
            stmt.bindNull(33);
            stmt.bindNull(34);
            stmt.bindNull(35);
            stmt.bindNull(36);
          }
          final FinishReqWhen _tmpShutdown = _tmpConfigurations.getShutdown();
          if (_tmpShutdown != null) {
            stmt.bindLong(37, _tmpShutdown.getValue());
            final String _tmp_13 = __appDatabaseConverters.fromFinishReqWhenUnit(_tmpShutdown.getUnit());
            if (_tmp_13 == null) {
              stmt.bindNull(38);
            } else {
              stmt.bindString(38, _tmp_13);
            }
          } else {
            stmt.bindNull(37);
            stmt.bindNull(38);
          }
        } else {
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
        }
        final RequestSendPayment _tmpPayment = value.getPayment();
        if (_tmpPayment != null) {
          if (_tmpPayment.getMethod() == null) {
            stmt.bindNull(39);
          } else {
            stmt.bindString(39, _tmpPayment.getMethod());
          }
          if (_tmpPayment.getStatus() == null) {
            stmt.bindNull(40);
          } else {
            stmt.bindString(40, _tmpPayment.getStatus());
          }
          final RequestSendPayment.Custom _tmpCustom = _tmpPayment.getCustom();
          if (_tmpCustom != null) {
            if (_tmpCustom.getMethod() == null) {
              stmt.bindNull(41);
            } else {
              stmt.bindString(41, _tmpCustom.getMethod());
            }
          } else {
            stmt.bindNull(41);
          }
          final RequestSendPayment.Moip _tmpMoip = _tmpPayment.getMoip();
          if (_tmpMoip != null) {
            if (_tmpMoip.getMoipId() == null) {
              stmt.bindNull(42);
            } else {
              stmt.bindString(42, _tmpMoip.getMoipId());
            }
            if (_tmpMoip.getStatus() == null) {
              stmt.bindNull(43);
            } else {
              stmt.bindString(43, _tmpMoip.getStatus());
            }
          } else {
            stmt.bindNull(42);
            stmt.bindNull(43);
          }
          final RequestSendPayment.Upme _tmpUpme = _tmpPayment.getUpme();
          if (_tmpUpme != null) {
            if (_tmpUpme.getFee() == null) {
              stmt.bindNull(44);
            } else {
              stmt.bindDouble(44, _tmpUpme.getFee());
            }
            if (_tmpUpme.getFeeType() == null) {
              stmt.bindNull(45);
            } else {
              stmt.bindString(45, _tmpUpme.getFeeType());
            }
          } else {
            stmt.bindNull(44);
            stmt.bindNull(45);
          }
        } else {
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
          stmt.bindNull(42);
          stmt.bindNull(43);
          stmt.bindNull(44);
          stmt.bindNull(45);
        }
        final Customer _tmpCustomer = value.getCustomer();
        if (_tmpCustomer != null) {
          if (_tmpCustomer.get_id() == null) {
            stmt.bindNull(46);
          } else {
            stmt.bindString(46, _tmpCustomer.get_id());
          }
          final CustomerAccount _tmpCustomer_account = _tmpCustomer.getAccount();
          if (_tmpCustomer_account != null) {
            final int _tmp_14 = _tmpCustomer_account.isActive() ? 1 : 0;
            stmt.bindLong(47, _tmp_14);
            if (_tmpCustomer_account.getCpf() == null) {
              stmt.bindNull(48);
            } else {
              stmt.bindString(48, _tmpCustomer_account.getCpf());
            }
            if (_tmpCustomer_account.getPhoneNumber() == null) {
              stmt.bindNull(49);
            } else {
              stmt.bindString(49, _tmpCustomer_account.getPhoneNumber());
            }
            if (_tmpCustomer_account.getEmail() == null) {
              stmt.bindNull(50);
            } else {
              stmt.bindString(50, _tmpCustomer_account.getEmail());
            }
            if (_tmpCustomer_account.getName() == null) {
              stmt.bindNull(51);
            } else {
              stmt.bindString(51, _tmpCustomer_account.getName());
            }
          } else {
            stmt.bindNull(47);
            stmt.bindNull(48);
            stmt.bindNull(49);
            stmt.bindNull(50);
            stmt.bindNull(51);
          }
          final CustomerProfile _tmpCustomer_profile = _tmpCustomer.getProfile();
          if (_tmpCustomer_profile != null) {
            if (_tmpCustomer_profile.getPictureUrl() == null) {
              stmt.bindNull(52);
            } else {
              stmt.bindString(52, _tmpCustomer_profile.getPictureUrl());
            }
            final String _tmp_15 = __appDatabaseConverters.fromAddressList(_tmpCustomer_profile.getAddresses());
            if (_tmp_15 == null) {
              stmt.bindNull(53);
            } else {
              stmt.bindString(53, _tmp_15);
            }
          } else {
            stmt.bindNull(52);
            stmt.bindNull(53);
          }
        } else {
          stmt.bindNull(46);
          stmt.bindNull(47);
          stmt.bindNull(48);
          stmt.bindNull(49);
          stmt.bindNull(50);
          stmt.bindNull(51);
          stmt.bindNull(52);
          stmt.bindNull(53);
        }
        final Guest _tmpGuest = value.getGuest();
        if (_tmpGuest != null) {
          if (_tmpGuest.get_id() == null) {
            stmt.bindNull(54);
          } else {
            stmt.bindString(54, _tmpGuest.get_id());
          }
          final Guest.Account _tmpGuest_account = _tmpGuest.getAccount();
          if (_tmpGuest_account != null) {
            if (_tmpGuest_account.getName() == null) {
              stmt.bindNull(55);
            } else {
              stmt.bindString(55, _tmpGuest_account.getName());
            }
            if (_tmpGuest_account.getPhoneNumber() == null) {
              stmt.bindNull(56);
            } else {
              stmt.bindString(56, _tmpGuest_account.getPhoneNumber());
            }
            if (_tmpGuest_account.getEmail() == null) {
              stmt.bindNull(57);
            } else {
              stmt.bindString(57, _tmpGuest_account.getEmail());
            }
          } else {
            stmt.bindNull(55);
            stmt.bindNull(56);
            stmt.bindNull(57);
          }
        } else {
          stmt.bindNull(54);
          stmt.bindNull(55);
          stmt.bindNull(56);
          stmt.bindNull(57);
        }
        // The 58th parameter is the WHERE key, bound from the same get_id as position 1, so the
        // row keeps its _id. A null _id binds NULL, and `_id = NULL` is never true, so such a
        // request updates no row.
        if (value.get_id() == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindString(58, value.get_id());
        }
      }
    };
    // Held as a SharedSQLiteStatement so repeated deletes reuse one compiled statement instead of
    // preparing the SQL each time.
    this.__preparedStmtOfDeleteWithId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Requests WHERE _id = ?";
        return _query;
      }
    };
    // One shared statement serves both the suspend and the blocking delete-all methods.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Requests";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final RequestSend[] requests, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction makes the array one unit. A failure on any element skips
        // setTransactionSuccessful, and endTransaction then discards the earlier inserts from the
        // same call.
        __db.beginTransaction();
        try {
          __insertionAdapterOfRequestSend.insert(requests);
          // Marks the transaction for commit. Without this call, endTransaction in the finally
          // block would roll back every insert.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final RequestSend[] requests,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = 0;
          // handleMultiple runs the UPDATE once per element and sums the affected-row counts. For
          // example, three requests of which two exist in the table give 2.
          _total +=__updateAdapterOfRequestSend.handleMultiple(requests);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertOrUpdate(final RequestSend[] requests, final String partnerId,
      final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> RequestsDAO.super.insertOrUpdate(requests, partnerId, __cont), continuation);
  }

  @Override
  public Object insert(final RequestSend[] requests, final String partnerId,
      final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> RequestsDAO.super.insert(requests, partnerId, __cont), continuation);
  }

  @Override
  public Object deleteWithId(final String reqId, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // acquire hands out the shared compiled statement. The finally block releases it after the
        // transaction ends so later calls can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWithId.acquire();
        int _argIndex = 1;
        if (reqId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, reqId);
        }
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the count of rows changed, which becomes the Integer the
          // caller receives.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // Release sits in the same finally as endTransaction, so the statement is returned even
          // if the delete throws.
          __preparedStmtOfDeleteWithId.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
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

  @Override
  public void deleteAllOld() {
    // Throws if the current thread is inside a suspending transaction opened with withTransaction,
    // so this blocking call cannot be mixed into one. beginTransaction also rejects the main
    // thread unless the database allows main-thread queries.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Object contains(final String reqId, final Continuation<? super List<String>> continuation) {
    final String _sql = "SELECT _id FROM Requests WHERE _id = ?";
    // RoomSQLiteQuery.acquire takes a pooled query object sized for one argument. It is bound
    // here, before the callable runs, and released in the finally that closes the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (reqId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, reqId);
    }
    // CoroutinesRoom.execute receives this signal and cancels it if the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        // The read runs inside a transaction, and setTransactionSuccessful is reached only after
        // every row has been copied. An exception while reading ends the transaction without a
        // commit.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Holds each matching _id in cursor order. The list is empty when nothing matches,
            // including when reqId is null, since `_id = NULL` is never true.
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final String _item;
              if (_cursor.isNull(0)) {
                _item = null;
              } else {
                _item = _cursor.getString(0);
              }
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getRequestsIn(final Date startDate, final Date endDate, final String ofPartnerWithId,
      final String[] withStatus, final Continuation<? super List<RequestSend>> continuation) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Requests WHERE (partnerId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND status IN (");
    // withStatus must be non-null because its length is read here. An empty array yields `status
    // IN ()`, which SQLite evaluates as false, so the query then returns no rows.
    final int _inputSize = withStatus.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Both ends of each BETWEEN are inclusive. For example, a window of 100 to 200 matches an
    // appointment from 150 to 250 by its start and one from 50 to 120 by its end. It does not
    // match one from 50 to 250, because that appointment's start and end both lie outside the
    // window.
    _stringBuilder.append(")) AND (appointment_date BETWEEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR appointment_endDate BETWEEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ");
    _stringBuilder.append("?");
    _stringBuilder.append(") ORDER BY appointment_date");
    final String _sql = _stringBuilder.toString();
    // There is one partner slot, one slot per status and four date slots. With three statuses,
    // _argCount is 1 + 3 + 4 = 8: the partner at 1, the statuses at 2 to 4, then startDate,
    // endDate, startDate, endDate at 5 to 8.
    final int _argCount = 1 + _inputSize + 4;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (ofPartnerWithId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ofPartnerWithId);
    }
    // Statuses take consecutive slots starting at 2, one per element, and null elements are bound
    // as NULL, which never equals any status.
    _argIndex = 2;
    for (String _item : withStatus) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // After the list, each index is recomputed from _inputSize rather than continuing the loop
    // counter. With three statuses this gives 5, the first date slot.
    _argIndex = 1 + _inputSize + 1;
    final Long _tmp = __appDatabaseConverters.fromDate(startDate);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 1 + _inputSize + 2;
    final Long _tmp_1 = __appDatabaseConverters.fromDate(endDate);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    _argIndex = 1 + _inputSize + 3;
    // startDate and endDate are each bound twice because the SQL tests appointment_date and
    // appointment_endDate separately against the same window. A null date binds NULL, and that
    // BETWEEN test can then never pass.
    final Long _tmp_2 = __appDatabaseConverters.fromDate(startDate);
    if (_tmp_2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_2);
    }
    _argIndex = 1 + _inputSize + 4;
    final Long _tmp_3 = __appDatabaseConverters.fromDate(endDate);
    if (_tmp_3 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_3);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false makes this read-only query run on Room's query executor, and the callable
    // opens no transaction of its own.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RequestSend>>() {
      @Override
      public List<RequestSend> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name once, before the loop. getColumnIndexOrThrow
          // throws if the result of SELECT * lacks any column this mapping expects.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
          final int _cursorIndexOfPartnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerId");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfFinishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedAt");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "locationtype");
          final int _cursorIndexOfCep = CursorUtil.getColumnIndexOrThrow(_cursor, "locationaddresscep");
          final int _cursorIndexOfUf = CursorUtil.getColumnIndexOrThrow(_cursor, "locationaddressuf");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "locationaddresscity");
          final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "locationaddressarea");
          final int _cursorIndexOfAddressLine1 = CursorUtil.getColumnIndexOrThrow(_cursor, "locationaddressaddressLine1");
          final int _cursorIndexOfAddressLine2 = CursorUtil.getColumnIndexOrThrow(_cursor, "locationaddressaddressLine2");
          final int _cursorIndexOfStreetNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "locationaddressstreetNumber");
          final int _cursorIndexOfGeolocation = CursorUtil.getColumnIndexOrThrow(_cursor, "locationaddressgeolocation");
          final int _cursorIndexOfDiscounts = CursorUtil.getColumnIndexOrThrow(_cursor, "amountdiscounts");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "amounttotal");
          final int _cursorIndexOfSubtotal = CursorUtil.getColumnIndexOrThrow(_cursor, "amountsubtotal");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_date");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_endDate");
          final int _cursorIndexOfShutdownAutomatic = CursorUtil.getColumnIndexOrThrow(_cursor, "configurationsshutdownAutomatic");
          final int _cursorIndexOfSendWhatsapp = CursorUtil.getColumnIndexOrThrow(_cursor, "configurationssendWhatsapp");
          final int _cursorIndexOfAskForPaymentMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "configurationsaskForPaymentMethod");
          final int _cursorIndexOfPaymentMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "configurationspaymentMethod");
          final int _cursorIndexOfSms = CursorUtil.getColumnIndexOrThrow(_cursor, "configurationssendNotificationssms");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "configurationssendNotificationsemail");
          final int _cursorIndexOfPush = CursorUtil.getColumnIndexOrThrow(_cursor, "configurationssendNotificationspush");
          final int _cursorIndexOfApproved = CursorUtil.getColumnIndexOrThrow(_cursor, "configurationsnotificationsapproved");
          final int _cursorIndexOfRejected = CursorUtil.getColumnIndexOrThrow(_cursor, "configurationsnotificationsrejected");
          final int _cursorIndexOfCancelled = CursorUtil.getColumnIndexOrThrow(_cursor, "configurationsnotificationscancelled");
          final int _cursorIndexOfExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "configurationsnotificationsexpired");
          final int _cursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "configurationsnotificationsfinished");
          final int _cursorIndexOfInProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "configurationsnotificationsinProgress");
          final int _cursorIndexOfWaiting = CursorUtil.getColumnIndexOrThrow(_cursor, "configurationsnotificationswaiting");
          final int _cursorIndexOfEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "configurationsnotificationsedited");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "configurationsshutdownvalue");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "configurationsshutdownunit");
          final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentmethod");
          final int _cursorIndexOfStatus_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentstatus");
          final int _cursorIndexOfMethod_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentcustommethod");
          final int _cursorIndexOfMoipId = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentmoipmoipId");
          final int _cursorIndexOfStatus_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentmoipstatus");
          final int _cursorIndexOfFee = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentupmefee");
          final int _cursorIndexOfFeeType = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentupmefeeType");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "customeraccountisActive");
          final int _cursorIndexOfCpf = CursorUtil.getColumnIndexOrThrow(_cursor, "customeraccountcpf");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "customeraccountphoneNumber");
          final int _cursorIndexOfEmail_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "customeraccountemail");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "customeraccountname");
          final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "customerprofilepictureUrl");
          final int _cursorIndexOfAddresses = CursorUtil.getColumnIndexOrThrow(_cursor, "customerprofileaddresses");
          final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "guest_id");
          final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "guestaccountname");
          final int _cursorIndexOfPhoneNumber_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "guestaccountphoneNumber");
          final int _cursorIndexOfEmail_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "guestaccountemail");
          // The list is presized to the row count and filled in cursor order, which the SQL sets
          // to appointment_date order.
          final List<RequestSend> _result = new ArrayList<RequestSend>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RequestSend _item_1;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfServices)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfServices);
            }
            // A NULL services column reaches the converter as null, and toRequestServiceList
            // decides what list to return for it.
            final List<RequestService> _tmpServices = __appDatabaseConverters.toRequestServiceList(_tmp_1);
            final RequestSendLocation _tmpLocation;
            // Location counts as absent only when all nine of its columns are NULL. A location
            // whose type and address were both null was stored as nine NULLs, so it reads back as
            // null rather than as an empty RequestSendLocation.
            if (_cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCep) && _cursor.isNull(_cursorIndexOfUf) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfArea) && _cursor.isNull(_cursorIndexOfAddressLine1) && _cursor.isNull(_cursorIndexOfAddressLine2) && _cursor.isNull(_cursorIndexOfStreetNumber) && _cursor.isNull(_cursorIndexOfGeolocation)) {
              _tmpLocation = null;
            } else {
              final String _tmpType;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(_cursorIndexOfType);
              }
              final Address _tmpAddress;
              // The address is rebuilt when any of its eight columns is non-NULL, keeping the
              // stored NULLs as null fields. All eight NULL gives a location with a null address.
              if (_cursor.isNull(_cursorIndexOfCep) && _cursor.isNull(_cursorIndexOfUf) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfArea) && _cursor.isNull(_cursorIndexOfAddressLine1) && _cursor.isNull(_cursorIndexOfAddressLine2) && _cursor.isNull(_cursorIndexOfStreetNumber) && _cursor.isNull(_cursorIndexOfGeolocation)) {
                _tmpAddress = null;
              } else {
                final String _tmpCep;
                if (_cursor.isNull(_cursorIndexOfCep)) {
                  _tmpCep = null;
                } else {
                  _tmpCep = _cursor.getString(_cursorIndexOfCep);
                }
                final String _tmpUf;
                if (_cursor.isNull(_cursorIndexOfUf)) {
                  _tmpUf = null;
                } else {
                  _tmpUf = _cursor.getString(_cursorIndexOfUf);
                }
                final String _tmpCity;
                if (_cursor.isNull(_cursorIndexOfCity)) {
                  _tmpCity = null;
                } else {
                  _tmpCity = _cursor.getString(_cursorIndexOfCity);
                }
                final String _tmpArea;
                if (_cursor.isNull(_cursorIndexOfArea)) {
                  _tmpArea = null;
                } else {
                  _tmpArea = _cursor.getString(_cursorIndexOfArea);
                }
                final String _tmpAddressLine1;
                if (_cursor.isNull(_cursorIndexOfAddressLine1)) {
                  _tmpAddressLine1 = null;
                } else {
                  _tmpAddressLine1 = _cursor.getString(_cursorIndexOfAddressLine1);
                }
                final String _tmpAddressLine2;
                if (_cursor.isNull(_cursorIndexOfAddressLine2)) {
                  _tmpAddressLine2 = null;
                } else {
                  _tmpAddressLine2 = _cursor.getString(_cursorIndexOfAddressLine2);
                }
                final String _tmpStreetNumber;
                if (_cursor.isNull(_cursorIndexOfStreetNumber)) {
                  _tmpStreetNumber = null;
                } else {
                  _tmpStreetNumber = _cursor.getString(_cursorIndexOfStreetNumber);
                }
                final String _tmpGeolocation;
                if (_cursor.isNull(_cursorIndexOfGeolocation)) {
                  _tmpGeolocation = null;
                } else {
                  _tmpGeolocation = _cursor.getString(_cursorIndexOfGeolocation);
                }
                _tmpAddress = new Address(_tmpCep,_tmpUf,_tmpCity,_tmpArea,_tmpAddressLine1,_tmpAddressLine2,_tmpStreetNumber,_tmpGeolocation);
              }
              _tmpLocation = new RequestSendLocation(_tmpAddress,_tmpType);
            }
            final RequestSendAmount _tmpAmount;
            // Amount is absent only when discounts, total and subtotal are all NULL. The bind code
            // always writes both numbers for a present amount, so a stored amount comes back as an
            // object even if its discount list was null.
            if (_cursor.isNull(_cursorIndexOfDiscounts) && _cursor.isNull(_cursorIndexOfTotal) && _cursor.isNull(_cursorIndexOfSubtotal)) {
              _tmpAmount = null;
            } else {
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfDiscounts)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfDiscounts);
              }
              final List<Discount> _tmpDiscounts = __appDatabaseConverters.toDiscountList(_tmp_2);
              final int _tmpTotal;
              // Total and subtotal are read as ints with no null check. Both bind paths in this
              // class write them whenever the amount exists.
              _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
              final int _tmpSubtotal;
              _tmpSubtotal = _cursor.getInt(_cursorIndexOfSubtotal);
              _tmpAmount = new RequestSendAmount(_tmpDiscounts,_tmpTotal,_tmpSubtotal);
            }
            final RequestSendAppointment _tmpAppointment;
            // The appointment is rebuilt when either date column is non-NULL, and a missing end
            // date stays null inside it.
            if (_cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfEndDate)) {
              _tmpAppointment = null;
            } else {
              final Long _tmp_3;
              if (_cursor.isNull(_cursorIndexOfDate)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfDate);
              }
              final Date _tmpDate = __appDatabaseConverters.toDate(_tmp_3);
              final Long _tmp_4;
              if (_cursor.isNull(_cursorIndexOfEndDate)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getLong(_cursorIndexOfEndDate);
              }
              final Date _tmpEndDate = __appDatabaseConverters.toDate(_tmp_4);
              _tmpAppointment = new RequestSendAppointment(_tmpDate,_tmpEndDate);
            }
            final RequestSettings _tmpConfigurations;
            // Settings are rebuilt unless all seventeen columns 22 to 38 are NULL. The bind paths
            // write 1 or 0 for the three top-level flags whenever settings exist, so stored
            // settings come back non-null.
            if (_cursor.isNull(_cursorIndexOfShutdownAutomatic) && _cursor.isNull(_cursorIndexOfSendWhatsapp) && _cursor.isNull(_cursorIndexOfAskForPaymentMethod) && _cursor.isNull(_cursorIndexOfPaymentMethod) && _cursor.isNull(_cursorIndexOfSms) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfPush) && _cursor.isNull(_cursorIndexOfApproved) && _cursor.isNull(_cursorIndexOfRejected) && _cursor.isNull(_cursorIndexOfCancelled) && _cursor.isNull(_cursorIndexOfExpired) && _cursor.isNull(_cursorIndexOfFinished) && _cursor.isNull(_cursorIndexOfInProgress) && _cursor.isNull(_cursorIndexOfWaiting) && _cursor.isNull(_cursorIndexOfEdited) && _cursor.isNull(_cursorIndexOfValue) && _cursor.isNull(_cursorIndexOfUnit)) {
              _tmpConfigurations = null;
            } else {
              final boolean _tmpShutdownAutomatic;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfShutdownAutomatic);
              // Any non-zero stored integer reads as true, mirroring the 1 and 0 written when
              // binding.
              _tmpShutdownAutomatic = _tmp_5 != 0;
              final boolean _tmpSendWhatsapp;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfSendWhatsapp);
              _tmpSendWhatsapp = _tmp_6 != 0;
              final boolean _tmpAskForPaymentMethod;
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfAskForPaymentMethod);
              _tmpAskForPaymentMethod = _tmp_7 != 0;
              final String _tmpPaymentMethod;
              if (_cursor.isNull(_cursorIndexOfPaymentMethod)) {
                _tmpPaymentMethod = null;
              } else {
                _tmpPaymentMethod = _cursor.getString(_cursorIndexOfPaymentMethod);
              }
              final NotifyCustomerSettings _tmpSendNotifications;
              // The channel flags become an object only when at least one of the three columns is
              // non-NULL. Three NULLs give null channel settings.
              if (_cursor.isNull(_cursorIndexOfSms) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfPush)) {
                _tmpSendNotifications = null;
              } else {
                final boolean _tmpSms;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfSms);
                _tmpSms = _tmp_8 != 0;
                final boolean _tmpEmail;
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfEmail);
                _tmpEmail = _tmp_9 != 0;
                final boolean _tmpPush;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfPush);
                _tmpPush = _tmp_10 != 0;
                _tmpSendNotifications = new NotifyCustomerSettings(_tmpSms,_tmpEmail,_tmpPush);
              }
              final NotifyCustomerMessages _tmpNotifications;
              // When all eight message columns are NULL, this branch still builds a
              // NotifyCustomerMessages whose fields are all null. Messages stored as null
              // therefore read back as an empty object, unlike every other nested object here,
              // which reads back as null.
              if (_cursor.isNull(_cursorIndexOfApproved) && _cursor.isNull(_cursorIndexOfRejected) && _cursor.isNull(_cursorIndexOfCancelled) && _cursor.isNull(_cursorIndexOfExpired) && _cursor.isNull(_cursorIndexOfFinished) && _cursor.isNull(_cursorIndexOfInProgress) && _cursor.isNull(_cursorIndexOfWaiting) && _cursor.isNull(_cursorIndexOfEdited)) {
                _tmpNotifications = new NotifyCustomerMessages(null, null, null, null, null, null, null, null);
              } else {
                final String _tmpApproved;
                if (_cursor.isNull(_cursorIndexOfApproved)) {
                  _tmpApproved = null;
                } else {
                  _tmpApproved = _cursor.getString(_cursorIndexOfApproved);
                }
                final String _tmpRejected;
                if (_cursor.isNull(_cursorIndexOfRejected)) {
                  _tmpRejected = null;
                } else {
                  _tmpRejected = _cursor.getString(_cursorIndexOfRejected);
                }
                final String _tmpCancelled;
                if (_cursor.isNull(_cursorIndexOfCancelled)) {
                  _tmpCancelled = null;
                } else {
                  _tmpCancelled = _cursor.getString(_cursorIndexOfCancelled);
                }
                final String _tmpExpired;
                if (_cursor.isNull(_cursorIndexOfExpired)) {
                  _tmpExpired = null;
                } else {
                  _tmpExpired = _cursor.getString(_cursorIndexOfExpired);
                }
                final String _tmpFinished;
                if (_cursor.isNull(_cursorIndexOfFinished)) {
                  _tmpFinished = null;
                } else {
                  _tmpFinished = _cursor.getString(_cursorIndexOfFinished);
                }
                final String _tmpInProgress;
                if (_cursor.isNull(_cursorIndexOfInProgress)) {
                  _tmpInProgress = null;
                } else {
                  _tmpInProgress = _cursor.getString(_cursorIndexOfInProgress);
                }
                final String _tmpWaiting;
                if (_cursor.isNull(_cursorIndexOfWaiting)) {
                  _tmpWaiting = null;
                } else {
                  _tmpWaiting = _cursor.getString(_cursorIndexOfWaiting);
                }
                final String _tmpEdited;
                if (_cursor.isNull(_cursorIndexOfEdited)) {
                  _tmpEdited = null;
                } else {
                  _tmpEdited = _cursor.getString(_cursorIndexOfEdited);
                }
                _tmpNotifications = new NotifyCustomerMessages(_tmpApproved,_tmpRejected,_tmpCancelled,_tmpExpired,_tmpFinished,_tmpInProgress,_tmpWaiting,_tmpEdited);
              }
              final FinishReqWhen _tmpShutdown;
              // The shutdown rule exists when its value or its unit is non-NULL. The value is read
              // with getInt, and the unit string is converted back with toFinishReqWhenUnit.
              if (_cursor.isNull(_cursorIndexOfValue) && _cursor.isNull(_cursorIndexOfUnit)) {
                _tmpShutdown = null;
              } else {
                final int _tmpValue;
                _tmpValue = _cursor.getInt(_cursorIndexOfValue);
                final String _tmp_11;
                if (_cursor.isNull(_cursorIndexOfUnit)) {
                  _tmp_11 = null;
                } else {
                  _tmp_11 = _cursor.getString(_cursorIndexOfUnit);
                }
                final FinishReqWhen.Unit _tmpUnit = __appDatabaseConverters.toFinishReqWhenUnit(_tmp_11);
                _tmpShutdown = new FinishReqWhen(_tmpValue,_tmpUnit);
              }
              _tmpConfigurations = new RequestSettings(_tmpSendNotifications,_tmpNotifications,_tmpShutdownAutomatic,_tmpShutdown,_tmpSendWhatsapp,_tmpAskForPaymentMethod,_tmpPaymentMethod);
            }
            final RequestSendPayment _tmpPayment;
            // Payment is rebuilt unless all seven columns 39 to 45 are NULL. Each of its three
            // nested parts then applies its own all-NULL test.
            if (_cursor.isNull(_cursorIndexOfMethod) && _cursor.isNull(_cursorIndexOfStatus_1) && _cursor.isNull(_cursorIndexOfMethod_1) && _cursor.isNull(_cursorIndexOfMoipId) && _cursor.isNull(_cursorIndexOfStatus_2) && _cursor.isNull(_cursorIndexOfFee) && _cursor.isNull(_cursorIndexOfFeeType)) {
              _tmpPayment = null;
            } else {
              final String _tmpMethod;
              if (_cursor.isNull(_cursorIndexOfMethod)) {
                _tmpMethod = null;
              } else {
                _tmpMethod = _cursor.getString(_cursorIndexOfMethod);
              }
              final String _tmpStatus_1;
              if (_cursor.isNull(_cursorIndexOfStatus_1)) {
                _tmpStatus_1 = null;
              } else {
                _tmpStatus_1 = _cursor.getString(_cursorIndexOfStatus_1);
              }
              final RequestSendPayment.Custom _tmpCustom;
              // Custom is rebuilt only when its single method column is non-NULL. A Custom whose
              // method was null was stored as NULL and therefore reads back as null.
              if (!(_cursor.isNull(_cursorIndexOfMethod_1))) {
                final String _tmpMethod_1;
                if (_cursor.isNull(_cursorIndexOfMethod_1)) {
                  _tmpMethod_1 = null;
                } else {
                  _tmpMethod_1 = _cursor.getString(_cursorIndexOfMethod_1);
                }
                _tmpCustom = new RequestSendPayment.Custom(_tmpMethod_1);
              } else {
                _tmpCustom = null;
              }
              final RequestSendPayment.Moip _tmpMoip;
              // The id and status pair at 42 and 43 becomes null only when both columns are NULL.
              // Otherwise the missing one stays null inside the object.
              if (_cursor.isNull(_cursorIndexOfMoipId) && _cursor.isNull(_cursorIndexOfStatus_2)) {
                _tmpMoip = null;
              } else {
                final String _tmpMoipId;
                if (_cursor.isNull(_cursorIndexOfMoipId)) {
                  _tmpMoipId = null;
                } else {
                  _tmpMoipId = _cursor.getString(_cursorIndexOfMoipId);
                }
                final String _tmpStatus_2;
                if (_cursor.isNull(_cursorIndexOfStatus_2)) {
                  _tmpStatus_2 = null;
                } else {
                  _tmpStatus_2 = _cursor.getString(_cursorIndexOfStatus_2);
                }
                _tmpMoip = new RequestSendPayment.Moip(_tmpMoipId,_tmpStatus_2);
              }
              final RequestSendPayment.Upme _tmpUpme;
              // The fee part follows the same rule. The fee is read into a boxed Double, so a NULL
              // stays null instead of becoming 0.0.
              if (_cursor.isNull(_cursorIndexOfFee) && _cursor.isNull(_cursorIndexOfFeeType)) {
                _tmpUpme = null;
              } else {
                final Double _tmpFee;
                if (_cursor.isNull(_cursorIndexOfFee)) {
                  _tmpFee = null;
                } else {
                  _tmpFee = _cursor.getDouble(_cursorIndexOfFee);
                }
                final String _tmpFeeType;
                if (_cursor.isNull(_cursorIndexOfFeeType)) {
                  _tmpFeeType = null;
                } else {
                  _tmpFeeType = _cursor.getString(_cursorIndexOfFeeType);
                }
                _tmpUpme = new RequestSendPayment.Upme(_tmpFee,_tmpFeeType);
              }
              _tmpPayment = new RequestSendPayment(_tmpMethod,_tmpCustom,_tmpMoip,_tmpUpme,_tmpStatus_1);
            }
            final Customer _tmpCustomer;
            // Customer is absent only when all eight columns 46 to 53 are NULL. A customer with an
            // id but no account or profile comes back with both of those null.
            if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfIsActive) && _cursor.isNull(_cursorIndexOfCpf) && _cursor.isNull(_cursorIndexOfPhoneNumber) && _cursor.isNull(_cursorIndexOfEmail_1) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPictureUrl) && _cursor.isNull(_cursorIndexOfAddresses)) {
              _tmpCustomer = null;
            } else {
              final String _tmpId_1;
              if (_cursor.isNull(_cursorIndexOfId_1)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
              }
              final CustomerAccount _tmpAccount;
              // The account is rebuilt when any of its five columns is non-NULL. The active flag
              // is read with getInt and mapped by comparing it with 0.
              if (_cursor.isNull(_cursorIndexOfIsActive) && _cursor.isNull(_cursorIndexOfCpf) && _cursor.isNull(_cursorIndexOfPhoneNumber) && _cursor.isNull(_cursorIndexOfEmail_1) && _cursor.isNull(_cursorIndexOfName)) {
                _tmpAccount = null;
              } else {
                final boolean _tmpIsActive;
                final int _tmp_12;
                _tmp_12 = _cursor.getInt(_cursorIndexOfIsActive);
                _tmpIsActive = _tmp_12 != 0;
                final String _tmpCpf;
                if (_cursor.isNull(_cursorIndexOfCpf)) {
                  _tmpCpf = null;
                } else {
                  _tmpCpf = _cursor.getString(_cursorIndexOfCpf);
                }
                final String _tmpPhoneNumber;
                if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
                  _tmpPhoneNumber = null;
                } else {
                  _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
                }
                final String _tmpEmail;
                if (_cursor.isNull(_cursorIndexOfEmail_1)) {
                  _tmpEmail = null;
                } else {
                  _tmpEmail = _cursor.getString(_cursorIndexOfEmail_1);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _tmpAccount = new CustomerAccount(_tmpIsActive,_tmpCpf,_tmpPhoneNumber,_tmpEmail,_tmpName);
              }
              final CustomerProfile _tmpProfile;
              // The profile is rebuilt when the picture URL or the address string is non-NULL. The
              // address string goes back through toAddressList.
              if (_cursor.isNull(_cursorIndexOfPictureUrl) && _cursor.isNull(_cursorIndexOfAddresses)) {
                _tmpProfile = null;
              } else {
                final String _tmpPictureUrl;
                if (_cursor.isNull(_cursorIndexOfPictureUrl)) {
                  _tmpPictureUrl = null;
                } else {
                  _tmpPictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
                }
                final String _tmp_13;
                if (_cursor.isNull(_cursorIndexOfAddresses)) {
                  _tmp_13 = null;
                } else {
                  _tmp_13 = _cursor.getString(_cursorIndexOfAddresses);
                }
                final List<Address> _tmpAddresses = __appDatabaseConverters.toAddressList(_tmp_13);
                _tmpProfile = new CustomerProfile(_tmpPictureUrl,_tmpAddresses);
              }
              _tmpCustomer = new Customer(_tmpId_1,_tmpAccount,_tmpProfile);
            }
            final Guest _tmpGuest;
            // Guest and its account use the same all-NULL rule, so a guest stored with only an id
            // comes back with a null account.
            if (_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfPhoneNumber_1) && _cursor.isNull(_cursorIndexOfEmail_2)) {
              _tmpGuest = null;
            } else {
              final String _tmpId_2;
              if (_cursor.isNull(_cursorIndexOfId_2)) {
                _tmpId_2 = null;
              } else {
                _tmpId_2 = _cursor.getString(_cursorIndexOfId_2);
              }
              final Guest.Account _tmpAccount_1;
              if (_cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfPhoneNumber_1) && _cursor.isNull(_cursorIndexOfEmail_2)) {
                _tmpAccount_1 = null;
              } else {
                final String _tmpName_1;
                if (_cursor.isNull(_cursorIndexOfName_1)) {
                  _tmpName_1 = null;
                } else {
                  _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
                }
                final String _tmpPhoneNumber_1;
                if (_cursor.isNull(_cursorIndexOfPhoneNumber_1)) {
                  _tmpPhoneNumber_1 = null;
                } else {
                  _tmpPhoneNumber_1 = _cursor.getString(_cursorIndexOfPhoneNumber_1);
                }
                final String _tmpEmail_1;
                if (_cursor.isNull(_cursorIndexOfEmail_2)) {
                  _tmpEmail_1 = null;
                } else {
                  _tmpEmail_1 = _cursor.getString(_cursorIndexOfEmail_2);
                }
                _tmpAccount_1 = new Guest.Account(_tmpName_1,_tmpPhoneNumber_1,_tmpEmail_1);
              }
              _tmpGuest = new Guest(_tmpId_2,_tmpAccount_1);
            }
            // The constructor takes the ten nested and top-level values. partnerId and the three
            // timestamps are not constructor parameters and are applied afterwards through
            // setters, so these four setters are needed for the read to fill them.
            _item_1 = new RequestSend(_tmpId,_tmpStatus,_tmpServices,_tmpLocation,_tmpAmount,_tmpAppointment,_tmpConfigurations,_tmpPayment,_tmpCustomer,_tmpGuest);
            final String _tmpPartnerId;
            if (_cursor.isNull(_cursorIndexOfPartnerId)) {
              _tmpPartnerId = null;
            } else {
              _tmpPartnerId = _cursor.getString(_cursorIndexOfPartnerId);
            }
            // partnerId is copied as stored, and NULL stays null.
            _item_1.setPartnerId(_tmpPartnerId);
            final Long _tmp_14;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            // The timestamps go back through toDate, the inverse of the fromDate conversion used
            // when binding.
            final Date _tmpUpdatedAt = __appDatabaseConverters.toDate(_tmp_14);
            _item_1.setUpdatedAt(_tmpUpdatedAt);
            final Long _tmp_15;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final Date _tmpCreatedAt = __appDatabaseConverters.toDate(_tmp_15);
            _item_1.setCreatedAt(_tmpCreatedAt);
            final Long _tmp_16;
            if (_cursor.isNull(_cursorIndexOfFinishedAt)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getLong(_cursorIndexOfFinishedAt);
            }
            final Date _tmpFinishedAt = __appDatabaseConverters.toDate(_tmp_16);
            _item_1.setFinishedAt(_tmpFinishedAt);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          // The cursor is closed and the pooled query released in finally, even if mapping throws,
          // so each call returns its query to the pool.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<Integer> getLiveDataNumberOfReqsWith(final String partnerId) {
    final String _sql = "SELECT COUNT(_id) FROM Requests WHERE partnerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (partnerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, partnerId);
    }
    // createLiveData observes the Requests table and reruns the callable after writes to it, then
    // publishes the new count. Passing true selects Room's transaction executor for each
    // recomputation.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Requests"}, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Each recomputation reads inside its own transaction and marks it successful only after
        // the value has been extracted.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final Integer _result;
            // moveToFirst positions on the single COUNT row. COUNT(_id) skips rows whose _id is
            // NULL and reports 0, not NULL, when nothing matches.
            if (_cursor.moveToFirst()) {
              final Integer _tmp;
              if (_cursor.isNull(0)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(0);
              }
              _result = _tmp;
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The same RoomSQLiteQuery is rerun on every recomputation, so it cannot be released after
      // one run. It returns to Room's pool only when this callable object is finalized by the
      // garbage collector.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getNumberOfRequestsAtDate(final Date startDate, final Date endDate,
      final String partnerId, final String[] excludeIds, final String[] withStatus,
      final Continuation<? super Integer> continuation) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT COUNT(_id) FROM Requests WHERE partnerId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND _id NOT IN (");
    // excludeIds and withStatus must both be non-null. An empty excludeIds gives `_id NOT IN ()`,
    // which is true for every row, so nothing is excluded. An empty withStatus gives `status IN
    // ()`, which is false, so the count is 0.
    final int _inputSize = excludeIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND status IN (");
    final int _inputSize_1 = withStatus.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(")");
    // A row counts if its start lies in [start, end − 60000] or its end lies in [start + 60000,
    // end]. It also counts if the given start or end lies inside the row's own range, trimmed by
    // the same margin. With start 0 and end 3,600,000, a back-to-back row from 3,600,000 to
    // 7,200,000 fails all four tests, while a row from 1,800,000 to 5,400,000 passes the first.
    _stringBuilder.append("AND  ((appointment_date BETWEEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND (");
    _stringBuilder.append("?");
    _stringBuilder.append(" - 60*1000) OR appointment_endDate BETWEEN (");
    _stringBuilder.append("?");
    _stringBuilder.append(" + 60*1000) AND ");
    _stringBuilder.append("?");
    _stringBuilder.append(") OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" BETWEEN appointment_date AND (appointment_endDate - 60*1000) OR ");
    _stringBuilder.append("?");
    _stringBuilder.append(" BETWEEN (appointment_date + 60*1000) AND appointment_endDate))");
    final String _sql = _stringBuilder.toString();
    // The slots are the partner, each excluded id, each status, then six dates. With two
    // excludeIds and three statuses, _argCount is 1 + 2 + 6 + 3 = 12: the partner at 1, the ids at
    // 2 and 3, the statuses at 4 to 6, and start, end, start, end, start, end at 7 to 12.
    final int _argCount = 1 + _inputSize + 6 + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (partnerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, partnerId);
    }
    _argIndex = 2;
    for (String _item : excludeIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize + 1;
    // Status slots begin right after the last excluded id, at 1 + _inputSize + 1. With two
    // excluded ids that is slot 4.
    for (String _item_1 : withStatus) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item_1);
      }
      _argIndex ++;
    }
    // Date slots follow both lists, and each index is recomputed from the two list sizes. With two
    // ids and three statuses the first date slot is 1 + 2 + 1 + 3 = 7.
    _argIndex = 1 + _inputSize + 1 + _inputSize_1;
    final Long _tmp = __appDatabaseConverters.fromDate(startDate);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 1 + _inputSize + 2 + _inputSize_1;
    final Long _tmp_1 = __appDatabaseConverters.fromDate(endDate);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    // The third and fourth date slots bound the test on the row's appointment_endDate: the start
    // plus the margin, then the end.
    _argIndex = 1 + _inputSize + 3 + _inputSize_1;
    final Long _tmp_2 = __appDatabaseConverters.fromDate(startDate);
    if (_tmp_2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_2);
    }
    _argIndex = 1 + _inputSize + 4 + _inputSize_1;
    final Long _tmp_3 = __appDatabaseConverters.fromDate(endDate);
    if (_tmp_3 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_3);
    }
    // The fifth and sixth date slots feed the tests in which the given startDate and endDate are
    // each checked against the row's own range.
    _argIndex = 1 + _inputSize + 5 + _inputSize_1;
    final Long _tmp_4 = __appDatabaseConverters.fromDate(startDate);
    if (_tmp_4 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_4);
    }
    _argIndex = 1 + _inputSize + 6 + _inputSize_1;
    final Long _tmp_5 = __appDatabaseConverters.fromDate(endDate);
    if (_tmp_5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_5);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // This read-only count runs on the query executor with no transaction, in the same way as
    // getRequestsIn.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT returns one row, and its value is boxed into the Integer the caller receives.
          // When no request overlaps, the count is 0.
          if (_cursor.moveToFirst()) {
            final Integer _tmp_6;
            if (_cursor.isNull(0)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(0);
            }
            _result = _tmp_6;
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
   * Reports that no type converters need to be supplied from outside this class, since it creates
   * its own AppDatabaseConverters instance in a field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
