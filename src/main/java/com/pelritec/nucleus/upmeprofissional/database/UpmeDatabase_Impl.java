/*
 * Creates, opens, checks and clears the app's local SQLite database through Room, and hands out
 * one lazily built DAO per data area. createOpenHelper wires a RoomOpenHelper delegate whose
 * callbacks do four jobs: build six tables with their indexes and foreign keys on a fresh file,
 * drop them on destructive migration, turn on foreign keys and the invalidation tracker at each
 * open, and compare the live schema with the expected one. Partners is the root table. MyServices,
 * DayWorkPeriods, CreditCards and Requests point at it with delete cascades, and PendingRequests
 * hangs off Requests. clearAllTables empties all six tables in one transaction, and the five DAO
 * getters pass this instance to each DAO they build.
 */
package com.pelritec.nucleus.upmeprofissional.database;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.pelritec.nucleus.upmeprofissional.database.dao.CreditCardDAO;
import com.pelritec.nucleus.upmeprofissional.database.dao.CreditCardDAO_Impl;
import com.pelritec.nucleus.upmeprofissional.database.dao.DayWorkPeriodDAO;
import com.pelritec.nucleus.upmeprofissional.database.dao.DayWorkPeriodDAO_Impl;
import com.pelritec.nucleus.upmeprofissional.database.dao.MyServiceDAO;
import com.pelritec.nucleus.upmeprofissional.database.dao.MyServiceDAO_Impl;
import com.pelritec.nucleus.upmeprofissional.database.dao.PartnerDAO;
import com.pelritec.nucleus.upmeprofissional.database.dao.PartnerDAO_Impl;
import com.pelritec.nucleus.upmeprofissional.database.dao.RequestsDAO;
import com.pelritec.nucleus.upmeprofissional.database.dao.RequestsDAO_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Suppresses unchecked-cast and deprecation warnings for the whole class without changing
 * behaviour. The class is final, and its five DAO fields start null and are filled by the matching
 * getter on first request.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UpmeDatabase_Impl extends UpmeDatabase {
  // Volatile so that a DAO built inside the synchronized block of partnerDAO() is seen fully
  // constructed by threads that read it on the unsynchronized fast path. It stays null until that
  // getter first runs.
  private volatile PartnerDAO _partnerDAO;

  // Cached MyServiceDAO, null until myServiceDAO() first builds it; volatile for the same
  // double-checked read used by the partner DAO.
  private volatile MyServiceDAO _myServiceDAO;

  // Cached DayWorkPeriodDAO, filled once by dayWorkPeriodDAO() and shared by all later callers.
  private volatile DayWorkPeriodDAO _dayWorkPeriodDAO;

  // Cached RequestsDAO, filled once by requestsDAO(); volatile so the fast-path read sees a
  // complete object.
  private volatile RequestsDAO _requestsDAO;

  // Cached CreditCardDAO, filled by creditCardsDAO() even though the getter's name differs from
  // this field's.
  private volatile CreditCardDAO _creditCardDAO;

  // Called by the Room base class when the database is initialised. It returns the helper that
  // owns the connection lifecycle, and the delegate built below decides what happens on create,
  // open, migration and validation. The helper comes from the factory carried by the
  // configuration, so that factory picks the SQLite implementation.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
    // 48 is the schema version handed to the delegate. RoomOpenHelper compares it with the version
    // stored in the file to choose between creating, migrating or simply opening. The two strings
    // at the end are the identity hash and the legacy hash. The first must equal the value
    // createAllTables writes into room_master_table; otherwise, opening an existing file fails the
    // identity check unless the legacy hash matches.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(48) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Partners holds one wide row per partner, with nested objects flattened into prefixed
        // columns and id as the TEXT primary key. Most nested fields are nullable, but the
        // payment-method flags, the notification settings and the onboarding markers are INTEGER
        // NOT NULL, so inserting a row with any of those missing fails. This column list must stay
        // identical to the one onValidateSchema rebuilds for Partners.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Partners` (`id` TEXT NOT NULL, `account_name` TEXT NOT NULL, `account_email` TEXT NOT NULL, `account_phoneNumber` TEXT, `account_cpf` TEXT, `account_status` TEXT, `account_isActive` INTEGER NOT NULL, `account_subscriptiongateway` TEXT, `account_subscriptionmoipcode` TEXT, `account_subscriptionmoipid` TEXT, `account_subscriptionmoipstatus` TEXT, `account_subscriptionmoipexpirationDate` INTEGER, `account_subscriptionmoipnextInvoiceDate` INTEGER, `account_subscriptionmoipplancode` TEXT, `account_subscriptionmoipplanid` TEXT, `account_subscriptionmoipplanname` TEXT, `account_subscriptionmoipsubscribercode` TEXT, `account_subscriptionappleproductId` TEXT, `account_subscriptionappletransactionId` TEXT, `account_subscriptionappleoriginalTransactionId` TEXT, `account_subscriptionappleoriginalPurchaseDate` INTEGER, `account_subscriptionapplepurchaseDate` INTEGER, `account_subscriptionappleexpirationDate` INTEGER, `account_subscriptionappleisTrial` INTEGER, `account_subscriptionpagarmeid` TEXT, `account_subscriptionpagarmestatus` TEXT, `account_subscriptionpagarmenextInvoiceDate` INTEGER, `account_subscriptionpagarmeexpirationDate` INTEGER, `account_subscriptionpagarmepaymentMethod` TEXT, `account_subscriptionpagarmeboletoboletoBarcode` TEXT, `account_subscriptionpagarmeboletoboletoUrl` TEXT, `account_subscriptionpagarmeboletoboletoExpirationDate` INTEGER, `account_subscriptionpagarmeplanid` TEXT, `account_subscriptionpagarmeplansubId` TEXT, `account_subscriptionpagarmesubscriberid` TEXT, `account_subscriptiongoogleproductId` TEXT, `account_subscriptiongoogletransactionId` TEXT, `account_subscriptiongooglepurchaseDate` INTEGER, `account_subscriptiongoogleexpirationDate` INTEGER, `account_subscriptiongoogleautoResumeTimeMillis` INTEGER, `account_subscriptiongooglestatus` INTEGER, `account_googleid` TEXT, `account_googledisplayName` TEXT, `account_googleemail` TEXT, `account_googlephoto` TEXT, `account_facebookid` TEXT, `account_facebookdisplayName` TEXT, `account_facebookemail` TEXT, `account_facebookphoto` TEXT, `profile_portfolioPictures` TEXT NOT NULL, `profile_audience` TEXT, `profile_pictureUrl` TEXT, `profile_establishmentName` TEXT, `profile_slug` TEXT, `profile_addresscep` TEXT, `profile_addressuf` TEXT, `profile_addresscity` TEXT, `profile_addressarea` TEXT, `profile_addressaddressLine1` TEXT, `profile_addressaddressLine2` TEXT, `profile_addressstreetNumber` TEXT, `profile_addressgeolocation` TEXT, `profile_billingpaymentMethodspagarme` INTEGER NOT NULL, `profile_billingpaymentMethodscustomcash` INTEGER NOT NULL, `profile_billingpaymentMethodscustompix` INTEGER NOT NULL, `profile_billingpaymentMethodscustombrandsvisa` INTEGER NOT NULL, `profile_billingpaymentMethodscustombrandsmastercard` INTEGER NOT NULL, `profile_billingpaymentMethodscustombrandshipercard` INTEGER NOT NULL, `profile_billingpaymentMethodscustombrandsamex` INTEGER NOT NULL, `profile_billingpaymentMethodscustombrandselo` INTEGER NOT NULL, `profile_billingpaymentMethodscustombrandsdiscover` INTEGER NOT NULL, `profile_billingpaymentMethodscustombrandsaura` INTEGER NOT NULL, `profile_billingpaymentMethodscustombrandsjcb` INTEGER NOT NULL, `profile_socialMediafacebookUser` TEXT, `profile_socialMediainstaUser` TEXT, `profile_socialMediatiktokUser` TEXT, `profile_configurationsnotificationsrequests` INTEGER NOT NULL, `profile_configurationsnotificationsaccounts` INTEGER NOT NULL, `profile_configurationsnotificationsothers` INTEGER NOT NULL, `profile_configurationssmsrequests` INTEGER NOT NULL, `profile_configurationssmsaccounts` INTEGER NOT NULL, `profile_configurationssmsothers` INTEGER NOT NULL, `profile_configurationsemailrequests` INTEGER NOT NULL, `profile_configurationsemailaccounts` INTEGER NOT NULL, `profile_configurationsemailothers` INTEGER NOT NULL, `profile_configurationsschedulesisAutomaticApprove` INTEGER, `profile_configurationsschedulesminimumDeadlinevalue` INTEGER, `profile_configurationsschedulesminimumDeadlineunit` TEXT, `profile_configurationsschedulesmaximumDeadlinevalue` INTEGER, `profile_configurationsschedulesmaximumDeadlineunit` TEXT, `profile_configurationsscheduleslimitvalue` INTEGER, `profile_configurationsscheduleslimitunit` TEXT, `profile_configurationsrequestsshutdownAutomatic` INTEGER, `profile_configurationsrequestssendWhatsapp` INTEGER, `profile_configurationsrequestsaskForPaymentMethod` INTEGER, `profile_configurationsrequestspaymentMethod` TEXT, `profile_configurationsrequestssendNotificationssms` INTEGER, `profile_configurationsrequestssendNotificationsemail` INTEGER, `profile_configurationsrequestssendNotificationspush` INTEGER, `profile_configurationsrequestsnotificationsapproved` TEXT, `profile_configurationsrequestsnotificationsrejected` TEXT, `profile_configurationsrequestsnotificationscancelled` TEXT, `profile_configurationsrequestsnotificationsexpired` TEXT, `profile_configurationsrequestsnotificationsfinished` TEXT, `profile_configurationsrequestsnotificationsinProgress` TEXT, `profile_configurationsrequestsnotificationswaiting` TEXT, `profile_configurationsrequestsnotificationsedited` TEXT, `profile_configurationsrequestsshutdownvalue` INTEGER, `profile_configurationsrequestsshutdownunit` TEXT, `profile_linkshortUrl` TEXT, `profile_linkreference` TEXT, `profile_onboardingStatusservice` INTEGER NOT NULL, `profile_onboardingStatusrequest` INTEGER NOT NULL, `profile_onboardingStatusportfolioPicture` INTEGER NOT NULL, `profile_onboardingStatusdays` INTEGER NOT NULL, `profile_onboardingStatuspaymentMethod` INTEGER NOT NULL, `profile_onboardingStatusaddress` INTEGER NOT NULL, `profile_onboardingStatusshareSite` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The validation step expects an index with exactly this name, column and uniqueness, so
        // this index must exist alongside the primary key.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Partners_id` ON `Partners` (`id`)");
        // Each MyServices row belongs to one partner through partnerId. ON DELETE CASCADE removes
        // a partner's services when the partner row is deleted. ON UPDATE NO ACTION means that,
        // while foreign keys are on, changing a partner id that services still point at is
        // rejected at the end of the statement.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MyServices` (`_id` TEXT NOT NULL, `description` TEXT NOT NULL, `duration` INTEGER NOT NULL, `type` TEXT NOT NULL, `audience` TEXT NOT NULL, `isVisible` INTEGER NOT NULL, `service` TEXT NOT NULL, `partnerId` TEXT NOT NULL, `amountserviceFee` INTEGER NOT NULL, `amounttransportFee` INTEGER NOT NULL, `amountoffersFee` INTEGER NOT NULL, PRIMARY KEY(`_id`), FOREIGN KEY(`partnerId`) REFERENCES `Partners`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Checked by name during validation, like every index created here.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_MyServices__id` ON `MyServices` (`_id`)");
        // Non-unique because many services share one partner; it also serves the child lookups
        // SQLite runs for each cascading delete from Partners.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_MyServices_partnerId` ON `MyServices` (`partnerId`)");
        // DayWorkPeriods keys on an AUTOINCREMENT integer roomId, so an insert without a roomId
        // gets an id larger than any used before, even after deletes. partnerId cascades from
        // Partners like the other child tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DayWorkPeriods` (`label` TEXT NOT NULL, `range` TEXT NOT NULL, `specificDate` INTEGER, `roomId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `partnerId` TEXT NOT NULL, FOREIGN KEY(`partnerId`) REFERENCES `Partners`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique on the pair (label, specificDate), across all partners rather than per partner.
        // SQLite treats NULLs as distinct in unique indexes, so two rows with label X and NULL
        // specificDate are both accepted. Two rows with label X and the same non-null date
        // conflict.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DayWorkPeriods_label_specificDate` ON `DayWorkPeriods` (`label`, `specificDate`)");
        // Lets deletes cascading from Partners, and queries by partner, find a partner's periods
        // without a full scan.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_DayWorkPeriods_partnerId` ON `DayWorkPeriods` (`partnerId`)");
        // CreditCards also keys on an AUTOINCREMENT roomId. The nullable _id column carries a
        // separate identifier, and its unique index accepts any number of rows with NULL _id but
        // rejects a second row with the same non-null value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CreditCards` (`nickname` TEXT NOT NULL, `pagarmeId` TEXT NOT NULL, `brand` TEXT NOT NULL, `lastDigits` TEXT NOT NULL, `isDefault` INTEGER NOT NULL, `roomId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `partnerId` TEXT NOT NULL, `_id` TEXT, FOREIGN KEY(`partnerId`) REFERENCES `Partners`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique but over a nullable column, so it only constrains cards whose _id is set.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_CreditCards__id` ON `CreditCards` (`_id`)");
        // Non-unique index for the partner link, as in the other child tables.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_CreditCards_partnerId` ON `CreditCards` (`partnerId`)");
        // Requests keeps one row per request, keyed by the TEXT _id, with location, amount,
        // configuration, payment, customer and guest objects flattened into prefixed columns.
        // Unlike the matching partner-level settings, the request's configuration flags and its
        // shutdown value and unit are NOT NULL here. One payment fee column is the only REAL
        // column in the whole schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Requests` (`_id` TEXT NOT NULL, `status` TEXT NOT NULL, `services` TEXT NOT NULL, `partnerId` TEXT NOT NULL, `updatedAt` INTEGER, `createdAt` INTEGER, `finishedAt` INTEGER, `locationtype` TEXT NOT NULL, `locationaddresscep` TEXT, `locationaddressuf` TEXT, `locationaddresscity` TEXT, `locationaddressarea` TEXT, `locationaddressaddressLine1` TEXT, `locationaddressaddressLine2` TEXT, `locationaddressstreetNumber` TEXT, `locationaddressgeolocation` TEXT, `amountdiscounts` TEXT NOT NULL, `amounttotal` INTEGER NOT NULL, `amountsubtotal` INTEGER NOT NULL, `appointment_date` INTEGER NOT NULL, `appointment_endDate` INTEGER, `configurationsshutdownAutomatic` INTEGER NOT NULL, `configurationssendWhatsapp` INTEGER NOT NULL, `configurationsaskForPaymentMethod` INTEGER NOT NULL, `configurationspaymentMethod` TEXT, `configurationssendNotificationssms` INTEGER NOT NULL, `configurationssendNotificationsemail` INTEGER NOT NULL, `configurationssendNotificationspush` INTEGER NOT NULL, `configurationsnotificationsapproved` TEXT, `configurationsnotificationsrejected` TEXT, `configurationsnotificationscancelled` TEXT, `configurationsnotificationsexpired` TEXT, `configurationsnotificationsfinished` TEXT, `configurationsnotificationsinProgress` TEXT, `configurationsnotificationswaiting` TEXT, `configurationsnotificationsedited` TEXT, `configurationsshutdownvalue` INTEGER NOT NULL, `configurationsshutdownunit` TEXT NOT NULL, `paymentmethod` TEXT, `paymentstatus` TEXT, `paymentcustommethod` TEXT, `paymentmoipmoipId` TEXT, `paymentmoipstatus` TEXT, `paymentupmefee` REAL, `paymentupmefeeType` TEXT, `customer_id` TEXT, `customeraccountisActive` INTEGER, `customeraccountcpf` TEXT, `customeraccountphoneNumber` TEXT, `customeraccountemail` TEXT, `customeraccountname` TEXT, `customerprofilepictureUrl` TEXT, `customerprofileaddresses` TEXT, `guest_id` TEXT, `guestaccountname` TEXT, `guestaccountphoneNumber` TEXT, `guestaccountemail` TEXT, PRIMARY KEY(`_id`), FOREIGN KEY(`partnerId`) REFERENCES `Partners`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on the primary key column, required by name during validation.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Requests__id` ON `Requests` (`_id`)");
        // Supports the cascade from Partners and any per-partner request query.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Requests_partnerId` ON `Requests` (`partnerId`)");
        // Each PendingRequests row holds a type, a related table name, a date and an optional JSON
        // body. relatedReqSendRoomId points at Requests._id with CASCADE on both delete and
        // update, so deleting a request removes its pending rows and changing a request's _id
        // rewrites the link. The link column is nullable, and a row with NULL there needs no
        // parent and is untouched by those cascades.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PendingRequests` (`reqType` TEXT NOT NULL, `relatedTableName` TEXT NOT NULL, `roomId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `relatedReqSendRoomId` INTEGER, `requestBodyJson` TEXT, FOREIGN KEY(`relatedReqSendRoomId`) REFERENCES `Requests`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Unique index on the key column roomId, which validation expects by this exact name.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_PendingRequests_roomId` ON `PendingRequests` (`roomId`)");
        // Lets the cascades from Requests find dependent pending rows quickly.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_PendingRequests_relatedReqSendRoomId` ON `PendingRequests` (`relatedReqSendRoomId`)");
        // Holds the identity hash that Room reads back on later opens to confirm the file matches
        // this schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with the fixed id 42 keeps a single row, so rerunning this step
        // replaces the stored hash instead of adding a second one. The quoted value is the same
        // string passed as the identity hash to RoomOpenHelper, and the two must stay equal.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '587145c12bfa50cf7b00ce1c424ede77')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Partners is dropped first; with foreign keys on, SQLite's implicit delete on drop may
        // cascade into child rows, but those tables are dropped right after anyway.
        db.execSQL("DROP TABLE IF EXISTS `Partners`");
        db.execSQL("DROP TABLE IF EXISTS `MyServices`");
        db.execSQL("DROP TABLE IF EXISTS `DayWorkPeriods`");
        db.execSQL("DROP TABLE IF EXISTS `CreditCards`");
        db.execSQL("DROP TABLE IF EXISTS `Requests`");
        db.execSQL("DROP TABLE IF EXISTS `PendingRequests`");
        // mCallbacks may be null, hence the guard. The indexed loop reads the size once and calls
        // each callback in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Gives each callback a chance to react to the data loss after all tables are gone.
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      protected void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          // Same null guard and in-order loop as in dropAllTables.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Assigned first so the base class holds this connection before any further work runs on
        // it.
        mDatabase = db;
        // SQLite starts each connection with foreign key enforcement off. Without this line, none
        // of the cascades or NO ACTION checks declared in the DDL would apply.
        db.execSQL("PRAGMA foreign_keys = ON");
        // Initialises invalidation tracking on this connection before user callbacks run, so the
        // tracker is ready for any work they start.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Callbacks receive the open connection with foreign keys already enabled.
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // DBUtil drops the full-text sync triggers it finds in the file, clearing the way for
        // migration statements. This schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      @NonNull
      protected RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Capacity equals the 118 Partners columns. Each Column takes the name, declared SQL type,
        // whether it is NOT NULL, its position in the primary key (0 for none) and a default value
        // (null here).
        final HashMap<String, TableInfo.Column> _columnsPartners = new HashMap<String, TableInfo.Column>(118);
        // For id, the arguments TEXT, true, 1 mirror the DDL's TEXT NOT NULL and PRIMARY KEY(id).
        // It is the only column of this table with a non-zero key position.
        _columnsPartners.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("account_name", new TableInfo.Column("account_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("account_email", new TableInfo.Column("account_email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Nullable columns pass false for notNull. Flipping this flag without changing the DDL, or
        // the reverse, makes the table comparison fail.
        _columnsPartners.put("account_phoneNumber", new TableInfo.Column("account_phoneNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("account_cpf", new TableInfo.Column("account_cpf", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("account_status", new TableInfo.Column("account_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // account_isActive is INTEGER NOT NULL, so its flag is true. The account fields around it
        // pass false to match their nullable DDL.
        _columnsPartners.put("account_isActive", new TableInfo.Column("account_isActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("account_subscriptiongateway", new TableInfo.Column("account_subscriptiongateway", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("account_subscriptionmoipcode", new TableInfo.Column("account_subscriptionmoipcode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("account_subscriptionmoipid", new TableInfo.Column("account_subscriptionmoipid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("account_subscriptionmoipstatus", new TableInfo.Column("account_subscriptionmoipstatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("account_subscriptionmoipexpirationDate", new TableInfo.Column("account_subscriptionmoipexpirationDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("account_subscriptionmoipnextInvoiceDate", new TableInfo.Column("account_subscriptionmoipnextInvoiceDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("account_subscriptionmoipplancode", new TableInfo.Column("account_subscriptionmoipplancode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("account_subscriptionmoipplanid", new TableInfo.Column("account_subscriptionmoipplanid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("account_subscriptionmoipplanname", new TableInfo.Column("account_subscriptionmoipplanname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("account_subscriptionmoipsubscribercode", new TableInfo.Column("account_subscriptionmoipsubscribercode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("account_subscriptionappleproductId", new TableInfo.Column("account_subscriptionappleproductId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("account_subscriptionappletransactionId", new TableInfo.Column("account_subscriptionappletransactionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("account_subscriptionappleoriginalTransactionId", new TableInfo.Column("account_subscriptionappleoriginalTransactionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("account_subscriptionappleoriginalPurchaseDate", new TableInfo.Column("account_subscriptionappleoriginalPurchaseDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("account_subscriptionapplepurchaseDate", new TableInfo.Column("account_subscriptionapplepurchaseDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("account_subscriptionappleexpirationDate", new TableInfo.Column("account_subscriptionappleexpirationDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // INTEGER and nullable, matching the DDL. The declared type string is compared, so writing
        // it as TEXT or BOOLEAN would not match.
        _columnsPartners.put("account_subscriptionappleisTrial", new TableInfo.Column("account_subscriptionappleisTrial", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("account_subscriptionpagarmeid", new TableInfo.Column("account_subscriptionpagarmeid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("account_subscriptionpagarmestatus", new TableInfo.Column("account_subscriptionpagarmestatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("account_subscriptionpagarmenextInvoiceDate", new TableInfo.Column("account_subscriptionpagarmenextInvoiceDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("account_subscriptionpagarmeexpirationDate", new TableInfo.Column("account_subscriptionpagarmeexpirationDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("account_subscriptionpagarmepaymentMethod", new TableInfo.Column("account_subscriptionpagarmepaymentMethod", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("account_subscriptionpagarmeboletoboletoBarcode", new TableInfo.Column("account_subscriptionpagarmeboletoboletoBarcode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("account_subscriptionpagarmeboletoboletoUrl", new TableInfo.Column("account_subscriptionpagarmeboletoboletoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("account_subscriptionpagarmeboletoboletoExpirationDate", new TableInfo.Column("account_subscriptionpagarmeboletoboletoExpirationDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("account_subscriptionpagarmeplanid", new TableInfo.Column("account_subscriptionpagarmeplanid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("account_subscriptionpagarmeplansubId", new TableInfo.Column("account_subscriptionpagarmeplansubId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("account_subscriptionpagarmesubscriberid", new TableInfo.Column("account_subscriptionpagarmesubscriberid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("account_subscriptiongoogleproductId", new TableInfo.Column("account_subscriptiongoogleproductId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("account_subscriptiongoogletransactionId", new TableInfo.Column("account_subscriptiongoogletransactionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("account_subscriptiongooglepurchaseDate", new TableInfo.Column("account_subscriptiongooglepurchaseDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("account_subscriptiongoogleexpirationDate", new TableInfo.Column("account_subscriptiongoogleexpirationDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Nullable INTEGER like the other time-like subscription fields; notNull false keeps it
        // aligned with the DDL.
        _columnsPartners.put("account_subscriptiongoogleautoResumeTimeMillis", new TableInfo.Column("account_subscriptiongoogleautoResumeTimeMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("account_subscriptiongooglestatus", new TableInfo.Column("account_subscriptiongooglestatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("account_googleid", new TableInfo.Column("account_googleid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("account_googledisplayName", new TableInfo.Column("account_googledisplayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("account_googleemail", new TableInfo.Column("account_googleemail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("account_googlephoto", new TableInfo.Column("account_googlephoto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("account_facebookid", new TableInfo.Column("account_facebookid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("account_facebookdisplayName", new TableInfo.Column("account_facebookdisplayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("account_facebookemail", new TableInfo.Column("account_facebookemail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("account_facebookphoto", new TableInfo.Column("account_facebookphoto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // profile_portfolioPictures is TEXT NOT NULL, so a row can never store null there. It is
        // the only true flag among the profile columns until the payment-method group starts.
        _columnsPartners.put("profile_portfolioPictures", new TableInfo.Column("profile_portfolioPictures", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The audience, picture, name, slug and address parts that follow are all nullable.
        _columnsPartners.put("profile_audience", new TableInfo.Column("profile_audience", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_pictureUrl", new TableInfo.Column("profile_pictureUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_establishmentName", new TableInfo.Column("profile_establishmentName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_slug", new TableInfo.Column("profile_slug", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_addresscep", new TableInfo.Column("profile_addresscep", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_addressuf", new TableInfo.Column("profile_addressuf", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_addresscity", new TableInfo.Column("profile_addresscity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_addressarea", new TableInfo.Column("profile_addressarea", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_addressaddressLine1", new TableInfo.Column("profile_addressaddressLine1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_addressaddressLine2", new TableInfo.Column("profile_addressaddressLine2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_addressstreetNumber", new TableInfo.Column("profile_addressstreetNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_addressgeolocation", new TableInfo.Column("profile_addressgeolocation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // From here, the payment-method group is INTEGER NOT NULL (true). A DDL that dropped NOT
        // NULL on any of these would fail the equality check below.
        _columnsPartners.put("profile_billingpaymentMethodspagarme", new TableInfo.Column("profile_billingpaymentMethodspagarme", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_billingpaymentMethodscustomcash", new TableInfo.Column("profile_billingpaymentMethodscustomcash", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_billingpaymentMethodscustompix", new TableInfo.Column("profile_billingpaymentMethodscustompix", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_billingpaymentMethodscustombrandsvisa", new TableInfo.Column("profile_billingpaymentMethodscustombrandsvisa", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_billingpaymentMethodscustombrandsmastercard", new TableInfo.Column("profile_billingpaymentMethodscustombrandsmastercard", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_billingpaymentMethodscustombrandshipercard", new TableInfo.Column("profile_billingpaymentMethodscustombrandshipercard", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_billingpaymentMethodscustombrandsamex", new TableInfo.Column("profile_billingpaymentMethodscustombrandsamex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_billingpaymentMethodscustombrandselo", new TableInfo.Column("profile_billingpaymentMethodscustombrandselo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_billingpaymentMethodscustombrandsdiscover", new TableInfo.Column("profile_billingpaymentMethodscustombrandsdiscover", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_billingpaymentMethodscustombrandsaura", new TableInfo.Column("profile_billingpaymentMethodscustombrandsaura", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_billingpaymentMethodscustombrandsjcb", new TableInfo.Column("profile_billingpaymentMethodscustombrandsjcb", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The three social media handles are nullable TEXT.
        _columnsPartners.put("profile_socialMediafacebookUser", new TableInfo.Column("profile_socialMediafacebookUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_socialMediainstaUser", new TableInfo.Column("profile_socialMediainstaUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_socialMediatiktokUser", new TableInfo.Column("profile_socialMediatiktokUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The nine notification, SMS and email settings are NOT NULL. The schedule, request and
        // link settings that follow all pass false, and only the onboarding group at the end
        // returns to true.
        _columnsPartners.put("profile_configurationsnotificationsrequests", new TableInfo.Column("profile_configurationsnotificationsrequests", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_configurationsnotificationsaccounts", new TableInfo.Column("profile_configurationsnotificationsaccounts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_configurationsnotificationsothers", new TableInfo.Column("profile_configurationsnotificationsothers", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_configurationssmsrequests", new TableInfo.Column("profile_configurationssmsrequests", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_configurationssmsaccounts", new TableInfo.Column("profile_configurationssmsaccounts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_configurationssmsothers", new TableInfo.Column("profile_configurationssmsothers", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_configurationsemailrequests", new TableInfo.Column("profile_configurationsemailrequests", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_configurationsemailaccounts", new TableInfo.Column("profile_configurationsemailaccounts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_configurationsemailothers", new TableInfo.Column("profile_configurationsemailothers", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Schedule settings pair a nullable INTEGER value with a nullable TEXT unit, as in the
        // minimum deadline, maximum deadline and limit groups.
        _columnsPartners.put("profile_configurationsschedulesisAutomaticApprove", new TableInfo.Column("profile_configurationsschedulesisAutomaticApprove", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_configurationsschedulesminimumDeadlinevalue", new TableInfo.Column("profile_configurationsschedulesminimumDeadlinevalue", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_configurationsschedulesminimumDeadlineunit", new TableInfo.Column("profile_configurationsschedulesminimumDeadlineunit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_configurationsschedulesmaximumDeadlinevalue", new TableInfo.Column("profile_configurationsschedulesmaximumDeadlinevalue", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_configurationsschedulesmaximumDeadlineunit", new TableInfo.Column("profile_configurationsschedulesmaximumDeadlineunit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_configurationsscheduleslimitvalue", new TableInfo.Column("profile_configurationsscheduleslimitvalue", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_configurationsscheduleslimitunit", new TableInfo.Column("profile_configurationsscheduleslimitunit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The request configuration stored on the partner is nullable here, although Requests
        // declares most of the same fields NOT NULL.
        _columnsPartners.put("profile_configurationsrequestsshutdownAutomatic", new TableInfo.Column("profile_configurationsrequestsshutdownAutomatic", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_configurationsrequestssendWhatsapp", new TableInfo.Column("profile_configurationsrequestssendWhatsapp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_configurationsrequestsaskForPaymentMethod", new TableInfo.Column("profile_configurationsrequestsaskForPaymentMethod", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_configurationsrequestspaymentMethod", new TableInfo.Column("profile_configurationsrequestspaymentMethod", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_configurationsrequestssendNotificationssms", new TableInfo.Column("profile_configurationsrequestssendNotificationssms", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_configurationsrequestssendNotificationsemail", new TableInfo.Column("profile_configurationsrequestssendNotificationsemail", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_configurationsrequestssendNotificationspush", new TableInfo.Column("profile_configurationsrequestssendNotificationspush", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_configurationsrequestsnotificationsapproved", new TableInfo.Column("profile_configurationsrequestsnotificationsapproved", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_configurationsrequestsnotificationsrejected", new TableInfo.Column("profile_configurationsrequestsnotificationsrejected", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_configurationsrequestsnotificationscancelled", new TableInfo.Column("profile_configurationsrequestsnotificationscancelled", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_configurationsrequestsnotificationsexpired", new TableInfo.Column("profile_configurationsrequestsnotificationsexpired", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_configurationsrequestsnotificationsfinished", new TableInfo.Column("profile_configurationsrequestsnotificationsfinished", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_configurationsrequestsnotificationsinProgress", new TableInfo.Column("profile_configurationsrequestsnotificationsinProgress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_configurationsrequestsnotificationswaiting", new TableInfo.Column("profile_configurationsrequestsnotificationswaiting", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_configurationsrequestsnotificationsedited", new TableInfo.Column("profile_configurationsrequestsnotificationsedited", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Shutdown value and unit form another nullable value/unit pair.
        _columnsPartners.put("profile_configurationsrequestsshutdownvalue", new TableInfo.Column("profile_configurationsrequestsshutdownvalue", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_configurationsrequestsshutdownunit", new TableInfo.Column("profile_configurationsrequestsshutdownunit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_linkshortUrl", new TableInfo.Column("profile_linkshortUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_linkreference", new TableInfo.Column("profile_linkreference", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The seven onboarding markers are INTEGER NOT NULL, matching the end of the Partners DDL.
        _columnsPartners.put("profile_onboardingStatusservice", new TableInfo.Column("profile_onboardingStatusservice", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_onboardingStatusrequest", new TableInfo.Column("profile_onboardingStatusrequest", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_onboardingStatusportfolioPicture", new TableInfo.Column("profile_onboardingStatusportfolioPicture", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_onboardingStatusdays", new TableInfo.Column("profile_onboardingStatusdays", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_onboardingStatuspaymentMethod", new TableInfo.Column("profile_onboardingStatuspaymentMethod", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_onboardingStatusaddress", new TableInfo.Column("profile_onboardingStatusaddress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartners.put("profile_onboardingStatusshareSite", new TableInfo.Column("profile_onboardingStatusshareSite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Partners references no other table, so its foreign key set is empty and must stay empty
        // to match.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPartners = new HashSet<TableInfo.ForeignKey>(0);
        // Exactly one index is expected for Partners.
        final HashSet<TableInfo.Index> _indicesPartners = new HashSet<TableInfo.Index>(1);
        // Index takes the name, uniqueness, column list and per-column sort order. This must
        // describe index_Partners_id exactly as createAllTables built it.
        _indicesPartners.add(new TableInfo.Index("index_Partners_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        // The expected description combines columns, foreign keys and indexes under the table
        // name.
        final TableInfo _infoPartners = new TableInfo("Partners", _columnsPartners, _foreignKeysPartners, _indicesPartners);
        // TableInfo.read queries the live table. A table missing from the file reads as having no
        // columns, so it compares unequal.
        final TableInfo _existingPartners = TableInfo.read(db, "Partners");
        // On mismatch, the message names the table and its entity class and prints both
        // descriptions, so the difference can be read from the failure Room reports for this
        // result.
        if (!_infoPartners.equals(_existingPartners)) {
          return new RoomOpenHelper.ValidationResult(false, "Partners(com.pelritec.nucleus.upmeprofissional.models.Professional).\n"
                  + " Expected:\n" + _infoPartners + "\n"
                  + " Found:\n" + _existingPartners);
        }
        // Sized to the 11 MyServices columns. _id is key position 1, and all eleven pass true
        // because every column in the DDL is NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsMyServices = new HashMap<String, TableInfo.Column>(11);
        _columnsMyServices.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyServices.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyServices.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyServices.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyServices.put("audience", new TableInfo.Column("audience", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // isVisible is stored as INTEGER NOT NULL, like the three amount columns below.
        _columnsMyServices.put("isVisible", new TableInfo.Column("isVisible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyServices.put("service", new TableInfo.Column("service", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyServices.put("partnerId", new TableInfo.Column("partnerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyServices.put("amountserviceFee", new TableInfo.Column("amountserviceFee", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyServices.put("amounttransportFee", new TableInfo.Column("amounttransportFee", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyServices.put("amountoffersFee", new TableInfo.Column("amountoffersFee", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // One foreign key is expected for MyServices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyServices = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey takes the parent table, the ON DELETE action, the ON UPDATE action, the child
        // columns and the parent columns. So CASCADE then NO ACTION here mirrors ON DELETE CASCADE
        // ON UPDATE NO ACTION in the DDL, and swapping the two would fail validation.
        _foreignKeysMyServices.add(new TableInfo.ForeignKey("Partners", "CASCADE", "NO ACTION", Arrays.asList("partnerId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesMyServices = new HashSet<TableInfo.Index>(2);
        // Unique index on _id, expected under this exact name.
        _indicesMyServices.add(new TableInfo.Index("index_MyServices__id", true, Arrays.asList("_id"), Arrays.asList("ASC")));
        // The partnerId index is non-unique (false), since many services can share one partner.
        _indicesMyServices.add(new TableInfo.Index("index_MyServices_partnerId", false, Arrays.asList("partnerId"), Arrays.asList("ASC")));
        final TableInfo _infoMyServices = new TableInfo("MyServices", _columnsMyServices, _foreignKeysMyServices, _indicesMyServices);
        // Reads the live MyServices table for comparison.
        final TableInfo _existingMyServices = TableInfo.read(db, "MyServices");
        // Returns at the first differing table; the checks for DayWorkPeriods and later tables are
        // skipped.
        if (!_infoMyServices.equals(_existingMyServices)) {
          return new RoomOpenHelper.ValidationResult(false, "MyServices(com.pelritec.nucleus.upmeprofissional.models.MyService).\n"
                  + " Expected:\n" + _infoMyServices + "\n"
                  + " Found:\n" + _existingMyServices);
        }
        // DayWorkPeriods has five columns.
        final HashMap<String, TableInfo.Column> _columnsDayWorkPeriods = new HashMap<String, TableInfo.Column>(5);
        _columnsDayWorkPeriods.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDayWorkPeriods.put("range", new TableInfo.Column("range", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // specificDate passes false for notNull. This nullable column lets the unique label-date
        // index hold several undated rows for one label.
        _columnsDayWorkPeriods.put("specificDate", new TableInfo.Column("specificDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // roomId has key position 1 even though it sits fourth in the table, because the position
        // counts key columns, not table columns.
        _columnsDayWorkPeriods.put("roomId", new TableInfo.Column("roomId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDayWorkPeriods.put("partnerId", new TableInfo.Column("partnerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDayWorkPeriods = new HashSet<TableInfo.ForeignKey>(1);
        // Same cascade-on-delete, no-action-on-update link to Partners as the other child tables.
        _foreignKeysDayWorkPeriods.add(new TableInfo.ForeignKey("Partners", "CASCADE", "NO ACTION", Arrays.asList("partnerId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDayWorkPeriods = new HashSet<TableInfo.Index>(2);
        // Composite index with both columns in DDL order, ASC each. Column order is part of the
        // comparison, so (specificDate, label) would not match.
        _indicesDayWorkPeriods.add(new TableInfo.Index("index_DayWorkPeriods_label_specificDate", true, Arrays.asList("label", "specificDate"), Arrays.asList("ASC", "ASC")));
        _indicesDayWorkPeriods.add(new TableInfo.Index("index_DayWorkPeriods_partnerId", false, Arrays.asList("partnerId"), Arrays.asList("ASC")));
        final TableInfo _infoDayWorkPeriods = new TableInfo("DayWorkPeriods", _columnsDayWorkPeriods, _foreignKeysDayWorkPeriods, _indicesDayWorkPeriods);
        // Live table description for DayWorkPeriods.
        final TableInfo _existingDayWorkPeriods = TableInfo.read(db, "DayWorkPeriods");
        if (!_infoDayWorkPeriods.equals(_existingDayWorkPeriods)) {
          return new RoomOpenHelper.ValidationResult(false, "DayWorkPeriods(com.pelritec.nucleus.upmeprofissional.models.DayWorkPeriod).\n"
                  + " Expected:\n" + _infoDayWorkPeriods + "\n"
                  + " Found:\n" + _existingDayWorkPeriods);
        }
        // Eight CreditCards columns. _id is the only nullable one, and roomId is the key.
        final HashMap<String, TableInfo.Column> _columnsCreditCards = new HashMap<String, TableInfo.Column>(8);
        _columnsCreditCards.put("nickname", new TableInfo.Column("nickname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCreditCards.put("pagarmeId", new TableInfo.Column("pagarmeId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCreditCards.put("brand", new TableInfo.Column("brand", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCreditCards.put("lastDigits", new TableInfo.Column("lastDigits", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // isDefault is INTEGER NOT NULL, so each card row must carry a value.
        _columnsCreditCards.put("isDefault", new TableInfo.Column("isDefault", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // roomId is key position 1, matching INTEGER PRIMARY KEY AUTOINCREMENT in the DDL.
        _columnsCreditCards.put("roomId", new TableInfo.Column("roomId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCreditCards.put("partnerId", new TableInfo.Column("partnerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Nullable, so the unique index on _id below constrains only cards whose _id is set.
        _columnsCreditCards.put("_id", new TableInfo.Column("_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCreditCards = new HashSet<TableInfo.ForeignKey>(1);
        // The link to Partners cascades on delete, so removing a partner removes its cards.
        _foreignKeysCreditCards.add(new TableInfo.ForeignKey("Partners", "CASCADE", "NO ACTION", Arrays.asList("partnerId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCreditCards = new HashSet<TableInfo.Index>(2);
        // Unique flag true, matching CREATE UNIQUE INDEX in the DDL.
        _indicesCreditCards.add(new TableInfo.Index("index_CreditCards__id", true, Arrays.asList("_id"), Arrays.asList("ASC")));
        _indicesCreditCards.add(new TableInfo.Index("index_CreditCards_partnerId", false, Arrays.asList("partnerId"), Arrays.asList("ASC")));
        // Expected CreditCards description.
        final TableInfo _infoCreditCards = new TableInfo("CreditCards", _columnsCreditCards, _foreignKeysCreditCards, _indicesCreditCards);
        final TableInfo _existingCreditCards = TableInfo.read(db, "CreditCards");
        // Mismatch here stops validation before Requests and PendingRequests are read.
        if (!_infoCreditCards.equals(_existingCreditCards)) {
          return new RoomOpenHelper.ValidationResult(false, "CreditCards(com.pelritec.nucleus.upmeprofissional.models.CreditCard).\n"
                  + " Expected:\n" + _infoCreditCards + "\n"
                  + " Found:\n" + _existingCreditCards);
        }
        // Sized to the 57 Requests columns. Nullability follows the DDL column by column: the
        // three timestamps, the address parts, appointment_endDate, the payment fields and all
        // customer and guest fields pass false. Location type, amounts, appointment_date and most
        // configuration fields pass true.
        final HashMap<String, TableInfo.Column> _columnsRequests = new HashMap<String, TableInfo.Column>(57);
        // _id is TEXT NOT NULL and key position 1, the request's identifier.
        _columnsRequests.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("services", new TableInfo.Column("services", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("partnerId", new TableInfo.Column("partnerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("finishedAt", new TableInfo.Column("finishedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // locationtype is NOT NULL while every address part after it is nullable, so a request
        // always records a location type even without an address.
        _columnsRequests.put("locationtype", new TableInfo.Column("locationtype", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("locationaddresscep", new TableInfo.Column("locationaddresscep", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("locationaddressuf", new TableInfo.Column("locationaddressuf", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("locationaddresscity", new TableInfo.Column("locationaddresscity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("locationaddressarea", new TableInfo.Column("locationaddressarea", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("locationaddressaddressLine1", new TableInfo.Column("locationaddressaddressLine1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("locationaddressaddressLine2", new TableInfo.Column("locationaddressaddressLine2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("locationaddressstreetNumber", new TableInfo.Column("locationaddressstreetNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("locationaddressgeolocation", new TableInfo.Column("locationaddressgeolocation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // amountdiscounts is TEXT NOT NULL, while amounttotal and amountsubtotal are INTEGER NOT
        // NULL, so a stored request must have all three amount parts.
        _columnsRequests.put("amountdiscounts", new TableInfo.Column("amountdiscounts", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("amounttotal", new TableInfo.Column("amounttotal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("amountsubtotal", new TableInfo.Column("amountsubtotal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // appointment_date is NOT NULL, but appointment_endDate on the next line may be null.
        _columnsRequests.put("appointment_date", new TableInfo.Column("appointment_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("appointment_endDate", new TableInfo.Column("appointment_endDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("configurationsshutdownAutomatic", new TableInfo.Column("configurationsshutdownAutomatic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("configurationssendWhatsapp", new TableInfo.Column("configurationssendWhatsapp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("configurationsaskForPaymentMethod", new TableInfo.Column("configurationsaskForPaymentMethod", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // configurationspaymentMethod and the notification texts below are the nullable parts of
        // the request configuration.
        _columnsRequests.put("configurationspaymentMethod", new TableInfo.Column("configurationspaymentMethod", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("configurationssendNotificationssms", new TableInfo.Column("configurationssendNotificationssms", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("configurationssendNotificationsemail", new TableInfo.Column("configurationssendNotificationsemail", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("configurationssendNotificationspush", new TableInfo.Column("configurationssendNotificationspush", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("configurationsnotificationsapproved", new TableInfo.Column("configurationsnotificationsapproved", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("configurationsnotificationsrejected", new TableInfo.Column("configurationsnotificationsrejected", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("configurationsnotificationscancelled", new TableInfo.Column("configurationsnotificationscancelled", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("configurationsnotificationsexpired", new TableInfo.Column("configurationsnotificationsexpired", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("configurationsnotificationsfinished", new TableInfo.Column("configurationsnotificationsfinished", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("configurationsnotificationsinProgress", new TableInfo.Column("configurationsnotificationsinProgress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("configurationsnotificationswaiting", new TableInfo.Column("configurationsnotificationswaiting", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("configurationsnotificationsedited", new TableInfo.Column("configurationsnotificationsedited", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Unlike the partner-level pair, the request's shutdown value and unit are both NOT NULL.
        _columnsRequests.put("configurationsshutdownvalue", new TableInfo.Column("configurationsshutdownvalue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("configurationsshutdownunit", new TableInfo.Column("configurationsshutdownunit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("paymentmethod", new TableInfo.Column("paymentmethod", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("paymentstatus", new TableInfo.Column("paymentstatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("paymentcustommethod", new TableInfo.Column("paymentcustommethod", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("paymentmoipmoipId", new TableInfo.Column("paymentmoipmoipId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("paymentmoipstatus", new TableInfo.Column("paymentmoipstatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The one REAL column in the schema; its declared type string must be REAL for the
        // comparison to pass.
        _columnsRequests.put("paymentupmefee", new TableInfo.Column("paymentupmefee", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("paymentupmefeeType", new TableInfo.Column("paymentupmefeeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // customer_id and guest_id are nullable, as are all customer and guest fields, so a
        // request row can carry either, both or neither.
        _columnsRequests.put("customer_id", new TableInfo.Column("customer_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("customeraccountisActive", new TableInfo.Column("customeraccountisActive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("customeraccountcpf", new TableInfo.Column("customeraccountcpf", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("customeraccountphoneNumber", new TableInfo.Column("customeraccountphoneNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("customeraccountemail", new TableInfo.Column("customeraccountemail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("customeraccountname", new TableInfo.Column("customeraccountname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("customerprofilepictureUrl", new TableInfo.Column("customerprofilepictureUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Customer addresses are a nullable TEXT column.
        _columnsRequests.put("customerprofileaddresses", new TableInfo.Column("customerprofileaddresses", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("guest_id", new TableInfo.Column("guest_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("guestaccountname", new TableInfo.Column("guestaccountname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("guestaccountphoneNumber", new TableInfo.Column("guestaccountphoneNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequests.put("guestaccountemail", new TableInfo.Column("guestaccountemail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // One expected foreign key, the cascade-on-delete link to Partners.
        final HashSet<TableInfo.ForeignKey> _foreignKeysRequests = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysRequests.add(new TableInfo.ForeignKey("Partners", "CASCADE", "NO ACTION", Arrays.asList("partnerId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesRequests = new HashSet<TableInfo.Index>(2);
        // Unique _id index, expected by name.
        _indicesRequests.add(new TableInfo.Index("index_Requests__id", true, Arrays.asList("_id"), Arrays.asList("ASC")));
        _indicesRequests.add(new TableInfo.Index("index_Requests_partnerId", false, Arrays.asList("partnerId"), Arrays.asList("ASC")));
        final TableInfo _infoRequests = new TableInfo("Requests", _columnsRequests, _foreignKeysRequests, _indicesRequests);
        // Live table description for Requests.
        final TableInfo _existingRequests = TableInfo.read(db, "Requests");
        if (!_infoRequests.equals(_existingRequests)) {
          return new RoomOpenHelper.ValidationResult(false, "Requests(com.pelritec.nucleus.upmeprofissional.models.RequestSend).\n"
                  + " Expected:\n" + _infoRequests + "\n"
                  + " Found:\n" + _existingRequests);
        }
        // Six PendingRequests columns. roomId is key position 1, and relatedReqSendRoomId and
        // requestBodyJson are the only nullable ones.
        final HashMap<String, TableInfo.Column> _columnsPendingRequests = new HashMap<String, TableInfo.Column>(6);
        _columnsPendingRequests.put("reqType", new TableInfo.Column("reqType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingRequests.put("relatedTableName", new TableInfo.Column("relatedTableName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // roomId comes from INTEGER PRIMARY KEY AUTOINCREMENT, so new rows get increasing ids that
        // are not reused.
        _columnsPendingRequests.put("roomId", new TableInfo.Column("roomId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingRequests.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Nullable link column; rows with NULL here have no parent request.
        _columnsPendingRequests.put("relatedReqSendRoomId", new TableInfo.Column("relatedReqSendRoomId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingRequests.put("requestBodyJson", new TableInfo.Column("requestBodyJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPendingRequests = new HashSet<TableInfo.ForeignKey>(1);
        // Both actions are CASCADE, mirroring ON DELETE CASCADE ON UPDATE CASCADE. The parent is
        // Requests, so pending rows follow a request and, through it, the partner that owns the
        // request.
        _foreignKeysPendingRequests.add(new TableInfo.ForeignKey("Requests", "CASCADE", "CASCADE", Arrays.asList("relatedReqSendRoomId"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesPendingRequests = new HashSet<TableInfo.Index>(2);
        // Unique index on roomId, validated by name like the others.
        _indicesPendingRequests.add(new TableInfo.Index("index_PendingRequests_roomId", true, Arrays.asList("roomId"), Arrays.asList("ASC")));
        // Non-unique index on the link column, used by the cascades from Requests.
        _indicesPendingRequests.add(new TableInfo.Index("index_PendingRequests_relatedReqSendRoomId", false, Arrays.asList("relatedReqSendRoomId"), Arrays.asList("ASC")));
        final TableInfo _infoPendingRequests = new TableInfo("PendingRequests", _columnsPendingRequests, _foreignKeysPendingRequests, _indicesPendingRequests);
        // Last live table read.
        final TableInfo _existingPendingRequests = TableInfo.read(db, "PendingRequests");
        if (!_infoPendingRequests.equals(_existingPendingRequests)) {
          // The last table checked. Reaching the return below means all six tables matched.
          return new RoomOpenHelper.ValidationResult(false, "PendingRequests(com.pelritec.nucleus.upmeprofissional.database.dao.PendingRequest).\n"
                  + " Expected:\n" + _infoPendingRequests + "\n"
                  + " Found:\n" + _existingPendingRequests);
        }
        // A valid result with no message lets the open continue to onOpen.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing runs after a migration at this point; onOpen still follows.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }
    }, "587145c12bfa50cf7b00ce1c424ede77", "0ac9216af98e60e0ee0e9c774d90d57c");
    // Binds the file name from the configuration to the callback built above. The helper later
    // invokes that callback's create, upgrade and open hooks, which in turn reach the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The returned helper has not opened the file yet. The first request for a readable or
    // writable database triggers the create or migrate, validate and open sequence.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The table names must match the DDL names exactly, including case.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Partners","MyServices","DayWorkPeriods","CreditCards","Requests","PendingRequests");
  }

  @Override
  public void clearAllTables() {
    // Fails fast when called on the main thread.
    super.assertNotMainThread();
    // Opens the writable database if needed, which may run the create or migrate sequence first.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // From API 21 (LOLLIPOP) on, foreign key checks are deferred; below that, foreign keys are
    // switched off instead.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // All deletes share one transaction, so the tables end up either all empty or all untouched.
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // defer_foreign_keys lasts only until the current transaction ends, so it is set after
        // beginTransaction. Violations are then checked at commit, when all tables are already
        // empty.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Partners goes first. With enforcement on, its delete may cascade into the four child
      // tables and, through Requests, into PendingRequests. The following deletes clear any rows
      // left either way, such as pending rows with a NULL link.
      _db.execSQL("DELETE FROM `Partners`");
      _db.execSQL("DELETE FROM `MyServices`");
      _db.execSQL("DELETE FROM `DayWorkPeriods`");
      _db.execSQL("DELETE FROM `CreditCards`");
      _db.execSQL("DELETE FROM `Requests`");
      _db.execSQL("DELETE FROM `PendingRequests`");
      // Marks the transaction for commit. If any delete throws, this line is skipped and
      // endTransaction in finally rolls everything back.
      super.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, committing only when it was marked successful.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        // Restores foreign key enforcement on older releases, even after a failed delete.
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full WAL checkpoint copies logged pages back into the main file before VACUUM. The
      // cursor is closed at once, since only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
      // still open on this connection, for example when a caller invoked this method within its
      // own transaction.
      if (!_db.inTransaction()) {
        // Rebuilds the file so the space freed by the deletes is returned.
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keys are the DAO interfaces, and values come from the matching implementation's static list.
    _typeConvertersMap.put(PartnerDAO.class, PartnerDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(MyServiceDAO.class, MyServiceDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(DayWorkPeriodDAO.class, DayWorkPeriodDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(RequestsDAO.class, RequestsDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(CreditCardDAO.class, CreditCardDAO_Impl.getRequiredConverters());
    // Five entries, one per DAO getter below.
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto migrations are declared. Version changes rely on whatever migrations or fallback the
    // builder configured.
    return Arrays.asList();
  }

  @Override
  public PartnerDAO partnerDAO() {
    if (_partnerDAO != null) {
      // Fast path with no locking once the DAO exists.
      return _partnerDAO;
    } else {
      synchronized(this) {
        // Rechecked under the lock because another thread may have built the DAO between the first
        // check and acquiring the monitor.
        if(_partnerDAO == null) {
          // The DAO receives this database instance and runs its queries through it.
          _partnerDAO = new PartnerDAO_Impl(this);
        }
        // Returned inside the lock so the value written just above is the one handed back.
        return _partnerDAO;
      }
    }
  }

  @Override
  public MyServiceDAO myServiceDAO() {
    if (_myServiceDAO != null) {
      return _myServiceDAO;
    } else {
      synchronized(this) {
        if(_myServiceDAO == null) {
          _myServiceDAO = new MyServiceDAO_Impl(this);
        }
        return _myServiceDAO;
      }
    }
  }

  @Override
  public DayWorkPeriodDAO dayWorkPeriodDAO() {
    if (_dayWorkPeriodDAO != null) {
      return _dayWorkPeriodDAO;
    } else {
      synchronized(this) {
        if(_dayWorkPeriodDAO == null) {
          _dayWorkPeriodDAO = new DayWorkPeriodDAO_Impl(this);
        }
        return _dayWorkPeriodDAO;
      }
    }
  }

  @Override
  public RequestsDAO requestsDAO() {
    if (_requestsDAO != null) {
      return _requestsDAO;
    } else {
      synchronized(this) {
        if(_requestsDAO == null) {
          _requestsDAO = new RequestsDAO_Impl(this);
        }
        return _requestsDAO;
      }
    }
  }

  @Override
  public CreditCardDAO creditCardsDAO() {
    if (_creditCardDAO != null) {
      return _creditCardDAO;
    } else {
      synchronized(this) {
        if(_creditCardDAO == null) {
          _creditCardDAO = new CreditCardDAO_Impl(this);
        }
        return _creditCardDAO;
      }
    }
  }
}
