/*
 * Defines the Room database for seven tables: history, user, message, chat_sync, fan and two
 * billing tables. createOpenHelper builds a callback that creates the schema on first open and
 * drops it on destructive migration. On each open, that callback checks every table's columns and
 * indexes against the expected shape. createInvalidationTracker lists the same seven tables so
 * changes to them can be observed. clearAllTables empties them in one transaction. The three
 * getters each build one data-source object on first use and hand back that same object
 * afterwards.
 */
package com.sellania.androidapp.data.db;

import app.chat.store.BillingDao;
import app.chat.store.BillingDataSource;
import app.chat.store.ChatDaoImpl;
import app.chat.store.ChatDataSource;
import app.chat.store.FanDataSource;
import app.chat.store.FanUserDao;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;


/**
 * Keeps one lazily built instance of each data source, created under a lock on this object. The
 * fields' names do not match the types they hold, so go by each getter's body when changing them.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // Holds the FanUserDao built by getFanDao. It is volatile so a thread reading it outside the
    // lock sees the reference only once it is fully published.
    private volatile FanDataSource userDao;

    // Holds the ChatDaoImpl built by getMessageDao. It is volatile for the same lock-free read as
    // the other two fields.
    private volatile ChatDataSource chatSyncDao;

    // Holds the BillingDao that getUserDao builds, despite the field's name.
    private volatile BillingDataSource messageDao;

    // Builds the tracker once per database object, before any connection exists. onOpen later
    // calls internalInitInvalidationTracker with each connection it receives.
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Nothing is added to either map, so both start with capacity 0.
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The seven names must match the tables created in createAllTables. Both maps are empty because it
        // creates no views and no shadow tables.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "history","user","message","chat_sync","fan","billing_purchase_details","billing_sku_details");
    }

    // The 9 given to the Delegate is the schema version this helper opens the file at. The first
    // string after the delegate is the identity hash that must equal the row createAllTables
    // writes into room_master_table.
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The callback creates the schema in createAllTables, drops it in dropAllTables, and in
        // onValidateSchema compares each table against the shape createAllTables creates.
        // dropAllTables, onCreate and onOpen each end by calling the entries of mCallbacks.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(9) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Every column in every table is NOT NULL, so an insert needs a value for each
                // one. IF NOT EXISTS lets it run over a database that already has a table without
                // failing.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `history` (`_id` TEXT NOT NULL, `type` TEXT NOT NULL, `timestampStart` INTEGER NOT NULL, `timestampEnd` INTEGER NOT NULL, `userId` TEXT NOT NULL, PRIMARY KEY(`_id`))");
                // The user table has 28 columns and its primary key is id. A column added or
                // renamed here must also be made in _columnsUser in onValidateSchema, or that
                // check fails when the database is opened.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` TEXT NOT NULL, `location` TEXT NOT NULL, `distance` INTEGER NOT NULL, `matched` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `followed` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `timestampRead` INTEGER NOT NULL, `unreadMessageAmount` INTEGER NOT NULL, `hasChat` INTEGER NOT NULL, `hasHistory` INTEGER NOT NULL, `hasMessage` INTEGER NOT NULL, `chatOnly` INTEGER NOT NULL, `modelBot` INTEGER NOT NULL, `status` TEXT NOT NULL, `country` TEXT NOT NULL, `blurredChat` INTEGER NOT NULL, `name` TEXT NOT NULL, `age` INTEGER NOT NULL, `about` TEXT NOT NULL, `gender` INTEGER NOT NULL, `images` TEXT NOT NULL, `avatar` TEXT NOT NULL, `video` TEXT NOT NULL, `countryCode` TEXT NOT NULL, `flag` TEXT NOT NULL, `cover` TEXT NOT NULL, `model` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`id` TEXT NOT NULL, `chatId` TEXT NOT NULL, `idFrom` TEXT NOT NULL, `idTo` TEXT NOT NULL, `message` TEXT NOT NULL, `image` TEXT NOT NULL, `imageLocal` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `fileType` TEXT NOT NULL, `duration` INTEGER NOT NULL, `translatedText` TEXT NOT NULL, `giftId` INTEGER NOT NULL, `giftAmount` INTEGER NOT NULL, `resolution` TEXT NOT NULL, `isNeedSend` INTEGER NOT NULL, `sendPosition` INTEGER NOT NULL, `replyMessageId` TEXT NOT NULL, `amount` INTEGER NOT NULL, `fromBot` INTEGER NOT NULL, `intimacy` INTEGER NOT NULL, `firstMessageInChat` INTEGER NOT NULL, `blured` INTEGER NOT NULL, `isBlured` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `chat_sync` (`id` TEXT NOT NULL, `chatInit` INTEGER NOT NULL, `lastSynchronize` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `fan` (`productID` TEXT NOT NULL, `modelId` TEXT NOT NULL, `paymentId` TEXT NOT NULL, `token` TEXT NOT NULL, PRIMARY KEY(`productID`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `billing_purchase_details` (`purchase_token` TEXT NOT NULL, `order_id` TEXT NOT NULL, `sku_id` TEXT NOT NULL, `purchase_time` INTEGER NOT NULL, `original_json` TEXT NOT NULL, PRIMARY KEY(`purchase_token`))");
                // This is a plain, non-unique index, so several purchase rows may share one sku_id
                // value.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_billing_purchase_details_sku_id` ON `billing_purchase_details` (`sku_id`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `billing_sku_details` (`sku_id` TEXT NOT NULL, `sku_type` TEXT NOT NULL, `sku_price` TEXT NOT NULL, `original_json` TEXT NOT NULL, PRIMARY KEY(`sku_id`))");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_billing_sku_details_sku_id` ON `billing_sku_details` (`sku_id`)");
                // This bookkeeping table stores the identity hash. Its CREATE uses no backticks
                // and no NOT NULL, unlike the entity tables.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id means running this again overwrites the one row
                // instead of adding a second. The hash here must stay equal to the first string
                // passed with the callback below.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2c62165058bba8f4e7944421aafc6de1')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // No table declares a foreign key (every foreign-key set in onValidateSchema is
                // empty), so the order of these drops does not matter. SQLite drops each table's
                // indexes with it. room_master_table is not dropped here.
                _db.execSQL("DROP TABLE IF EXISTS `history`");
                _db.execSQL("DROP TABLE IF EXISTS `user`");
                _db.execSQL("DROP TABLE IF EXISTS `message`");
                _db.execSQL("DROP TABLE IF EXISTS `chat_sync`");
                _db.execSQL("DROP TABLE IF EXISTS `fan`");
                _db.execSQL("DROP TABLE IF EXISTS `billing_purchase_details`");
                _db.execSQL("DROP TABLE IF EXISTS `billing_sku_details`");
                // mCallbacks may be null, hence the guard. The size is read once before the loop, so
                // entries added to mCallbacks during the loop are not visited.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Same null-guarded pass over mCallbacks as in dropAllTables, but calling onCreate on each entry.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The connection is stored in mDatabase before internalInitInvalidationTracker and the
                // callbacks run, so anything they reach that reads mDatabase already finds this open connection.
                AppDatabase_Impl.this.mDatabase = _db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                // Runs only after the two steps above, so each entry's onOpen sees the stored connection.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Left empty: there is nothing to restore after a migration, because no table here
            // needs triggers.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Runs before migrations are applied.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // This removes any full-text sync triggers in the file so that a migration can
                // alter tables without them firing. None of the seven tables here is a full-text
                // table.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Rebuilds the expected shape of each table in the same order createAllTables creates them.
            // Returns ValidationResult(true, null) only when all seven tables compare equal.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The capacity 5 equals the column count. HashMap rounds it up to 8 slots with a
                // resize threshold of 6, so all five entries fit without growing.
                final HashMap<String, TableInfo.Column> _columnsHistory = new HashMap<String, TableInfo.Column>(5);
                // Each column entry mirrors the CREATE statement in createAllTables. It holds the same type
                // text, true where the column is NOT NULL (here every column), and 1 in the fourth
                // slot only for the PRIMARY KEY column. Changing a column here but not in createAllTables, or
                // the reverse, makes this check fail on open.
                _columnsHistory.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, 1));
                _columnsHistory.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                _columnsHistory.put("timestampStart", new TableInfo.Column("timestampStart", "INTEGER", true, 0, null, 1));
                _columnsHistory.put("timestampEnd", new TableInfo.Column("timestampEnd", "INTEGER", true, 0, null, 1));
                _columnsHistory.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, 1));
                // These sets are empty because history has no foreign keys or indexes. They are
                // still part of what TableInfo.equals compares, so an extra index on the table in
                // the file makes the check fail.
                final HashSet<TableInfo.ForeignKey> _foreignKeysHistory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesHistory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoHistory = new TableInfo("history", _columnsHistory, _foreignKeysHistory, _indicesHistory);
                // This reads the shape the table actually has in the opened file. The result is
                // the "Found" half of the failure message.
                final TableInfo _existingHistory = TableInfo.read(_db, "history");
                // Checking stops at the first table whose expected shape differs from what TableInfo.read
                // reads back, so later tables are not compared. The message holds both shapes so
                // the mismatch can be found.
                if (!_infoHistory.equals(_existingHistory)) {
                    // The message names the table and, in parentheses, the model class it maps to,
                    // followed by both shapes.
                    return new RoomOpenHelper.ValidationResult(false, "history(com.sellania.androidapp.data.model.History).\n"
                            + " Expected:\n" + _infoHistory + "\n"
                            + " Found:\n" + _existingHistory);
                }
                // The capacity 28 rounds up to 32 slots with a threshold of 24, so the map resizes
                // once while all 28 columns are added. This affects only speed, not the result.
                final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(28);
                // id is the only column with primary-key position 1. Every other user column has
                // 0.
                _columnsUser.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsUser.put("location", new TableInfo.Column("location", "TEXT", true, 0, null, 1));
                _columnsUser.put("distance", new TableInfo.Column("distance", "INTEGER", true, 0, null, 1));
                _columnsUser.put("matched", new TableInfo.Column("matched", "INTEGER", true, 0, null, 1));
                _columnsUser.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                _columnsUser.put("followed", new TableInfo.Column("followed", "INTEGER", true, 0, null, 1));
                _columnsUser.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, 1));
                _columnsUser.put("timestampRead", new TableInfo.Column("timestampRead", "INTEGER", true, 0, null, 1));
                _columnsUser.put("unreadMessageAmount", new TableInfo.Column("unreadMessageAmount", "INTEGER", true, 0, null, 1));
                _columnsUser.put("hasChat", new TableInfo.Column("hasChat", "INTEGER", true, 0, null, 1));
                _columnsUser.put("hasHistory", new TableInfo.Column("hasHistory", "INTEGER", true, 0, null, 1));
                _columnsUser.put("hasMessage", new TableInfo.Column("hasMessage", "INTEGER", true, 0, null, 1));
                _columnsUser.put("chatOnly", new TableInfo.Column("chatOnly", "INTEGER", true, 0, null, 1));
                _columnsUser.put("modelBot", new TableInfo.Column("modelBot", "INTEGER", true, 0, null, 1));
                _columnsUser.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                _columnsUser.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, 1));
                _columnsUser.put("blurredChat", new TableInfo.Column("blurredChat", "INTEGER", true, 0, null, 1));
                _columnsUser.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsUser.put("age", new TableInfo.Column("age", "INTEGER", true, 0, null, 1));
                _columnsUser.put("about", new TableInfo.Column("about", "TEXT", true, 0, null, 1));
                _columnsUser.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0, null, 1));
                _columnsUser.put("images", new TableInfo.Column("images", "TEXT", true, 0, null, 1));
                _columnsUser.put("avatar", new TableInfo.Column("avatar", "TEXT", true, 0, null, 1));
                _columnsUser.put("video", new TableInfo.Column("video", "TEXT", true, 0, null, 1));
                _columnsUser.put("countryCode", new TableInfo.Column("countryCode", "TEXT", true, 0, null, 1));
                _columnsUser.put("flag", new TableInfo.Column("flag", "TEXT", true, 0, null, 1));
                _columnsUser.put("cover", new TableInfo.Column("cover", "TEXT", true, 0, null, 1));
                _columnsUser.put("model", new TableInfo.Column("model", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
                final TableInfo _existingUser = TableInfo.read(_db, "user");
                // This is the same early return as for history. A mismatch here means message and
                // the tables after it are not checked.
                if (!_infoUser.equals(_existingUser)) {
                    return new RoomOpenHelper.ValidationResult(false, "user(com.sellania.androidapp.data.model.User).\n"
                            + " Expected:\n" + _infoUser + "\n"
                            + " Found:\n" + _existingUser);
                }
                // The message table has 23 columns, and id is the primary key.
                final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(23);
                _columnsMessage.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsMessage.put("chatId", new TableInfo.Column("chatId", "TEXT", true, 0, null, 1));
                _columnsMessage.put("idFrom", new TableInfo.Column("idFrom", "TEXT", true, 0, null, 1));
                _columnsMessage.put("idTo", new TableInfo.Column("idTo", "TEXT", true, 0, null, 1));
                _columnsMessage.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, 1));
                _columnsMessage.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, 1));
                _columnsMessage.put("imageLocal", new TableInfo.Column("imageLocal", "TEXT", true, 0, null, 1));
                _columnsMessage.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("fileType", new TableInfo.Column("fileType", "TEXT", true, 0, null, 1));
                _columnsMessage.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("translatedText", new TableInfo.Column("translatedText", "TEXT", true, 0, null, 1));
                _columnsMessage.put("giftId", new TableInfo.Column("giftId", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("giftAmount", new TableInfo.Column("giftAmount", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("resolution", new TableInfo.Column("resolution", "TEXT", true, 0, null, 1));
                _columnsMessage.put("isNeedSend", new TableInfo.Column("isNeedSend", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("sendPosition", new TableInfo.Column("sendPosition", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("replyMessageId", new TableInfo.Column("replyMessageId", "TEXT", true, 0, null, 1));
                _columnsMessage.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("fromBot", new TableInfo.Column("fromBot", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("intimacy", new TableInfo.Column("intimacy", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("firstMessageInChat", new TableInfo.Column("firstMessageInChat", "INTEGER", true, 0, null, 1));
                // blured and isBlured are two separate INTEGER columns, and each needs its own
                // entry. Dropping either one fails the comparison.
                _columnsMessage.put("blured", new TableInfo.Column("blured", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("isBlured", new TableInfo.Column("isBlured", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMessage = new TableInfo("message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
                final TableInfo _existingMessage = TableInfo.read(_db, "message");
                if (!_infoMessage.equals(_existingMessage)) {
                    return new RoomOpenHelper.ValidationResult(false, "message(com.sellania.androidapp.data.model.chat.Message).\n"
                            + " Expected:\n" + _infoMessage + "\n"
                            + " Found:\n" + _existingMessage);
                }
                // chat_sync has three columns, keyed by id.
                final HashMap<String, TableInfo.Column> _columnsChatSync = new HashMap<String, TableInfo.Column>(3);
                _columnsChatSync.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsChatSync.put("chatInit", new TableInfo.Column("chatInit", "INTEGER", true, 0, null, 1));
                _columnsChatSync.put("lastSynchronize", new TableInfo.Column("lastSynchronize", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysChatSync = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesChatSync = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoChatSync = new TableInfo("chat_sync", _columnsChatSync, _foreignKeysChatSync, _indicesChatSync);
                final TableInfo _existingChatSync = TableInfo.read(_db, "chat_sync");
                if (!_infoChatSync.equals(_existingChatSync)) {
                    return new RoomOpenHelper.ValidationResult(false, "chat_sync(com.sellania.androidapp.data.model.chat.ChatSync).\n"
                            + " Expected:\n" + _infoChatSync + "\n"
                            + " Found:\n" + _existingChatSync);
                }
                // fan is keyed by productID, so a second row with the same productID conflicts
                // with the first.
                final HashMap<String, TableInfo.Column> _columnsFan = new HashMap<String, TableInfo.Column>(4);
                _columnsFan.put("productID", new TableInfo.Column("productID", "TEXT", true, 1, null, 1));
                _columnsFan.put("modelId", new TableInfo.Column("modelId", "TEXT", true, 0, null, 1));
                _columnsFan.put("paymentId", new TableInfo.Column("paymentId", "TEXT", true, 0, null, 1));
                _columnsFan.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFan = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFan = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFan = new TableInfo("fan", _columnsFan, _foreignKeysFan, _indicesFan);
                final TableInfo _existingFan = TableInfo.read(_db, "fan");
                if (!_infoFan.equals(_existingFan)) {
                    return new RoomOpenHelper.ValidationResult(false, "fan(com.sellania.androidapp.data.model.Fan).\n"
                            + " Expected:\n" + _infoFan + "\n"
                            + " Found:\n" + _existingFan);
                }
                // The purchase table has five columns and is keyed by purchase_token. The same
                // sku_id may repeat across rows.
                final HashMap<String, TableInfo.Column> _columnsBillingPurchaseDetails = new HashMap<String, TableInfo.Column>(5);
                _columnsBillingPurchaseDetails.put("purchase_token", new TableInfo.Column("purchase_token", "TEXT", true, 1, null, 1));
                _columnsBillingPurchaseDetails.put("order_id", new TableInfo.Column("order_id", "TEXT", true, 0, null, 1));
                _columnsBillingPurchaseDetails.put("sku_id", new TableInfo.Column("sku_id", "TEXT", true, 0, null, 1));
                _columnsBillingPurchaseDetails.put("purchase_time", new TableInfo.Column("purchase_time", "INTEGER", true, 0, null, 1));
                _columnsBillingPurchaseDetails.put("original_json", new TableInfo.Column("original_json", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBillingPurchaseDetails = new HashSet<TableInfo.ForeignKey>(0);
                // The capacity 1 matches the single index added on the next line.
                final HashSet<TableInfo.Index> _indicesBillingPurchaseDetails = new HashSet<TableInfo.Index>(1);
                // This entry must match the CREATE INDEX for this table in createAllTables exactly: the same
                // name, false for non-unique, the single column sku_id, ascending. Renaming the
                // index in only one place fails the check.
                _indicesBillingPurchaseDetails.add(new TableInfo.Index("index_billing_purchase_details_sku_id", false, Arrays.asList("sku_id"), Arrays.asList("ASC")));
                // Unlike the first five tables, this expected shape carries a non-empty index set.
                // The comparison therefore checks the index name, uniqueness, column and order as
                // well as the columns.
                final TableInfo _infoBillingPurchaseDetails = new TableInfo("billing_purchase_details", _columnsBillingPurchaseDetails, _foreignKeysBillingPurchaseDetails, _indicesBillingPurchaseDetails);
                final TableInfo _existingBillingPurchaseDetails = TableInfo.read(_db, "billing_purchase_details");
                if (!_infoBillingPurchaseDetails.equals(_existingBillingPurchaseDetails)) {
                    return new RoomOpenHelper.ValidationResult(false, "billing_purchase_details(com.sellania.androidapp.data.model.billing.BillingPurchaseDetails).\n"
                            + " Expected:\n" + _infoBillingPurchaseDetails + "\n"
                            + " Found:\n" + _existingBillingPurchaseDetails);
                }
                // The SKU table has four columns, and sku_id is both its primary key and the
                // indexed column.
                final HashMap<String, TableInfo.Column> _columnsBillingSkuDetails = new HashMap<String, TableInfo.Column>(4);
                _columnsBillingSkuDetails.put("sku_id", new TableInfo.Column("sku_id", "TEXT", true, 1, null, 1));
                _columnsBillingSkuDetails.put("sku_type", new TableInfo.Column("sku_type", "TEXT", true, 0, null, 1));
                _columnsBillingSkuDetails.put("sku_price", new TableInfo.Column("sku_price", "TEXT", true, 0, null, 1));
                _columnsBillingSkuDetails.put("original_json", new TableInfo.Column("original_json", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBillingSkuDetails = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBillingSkuDetails = new HashSet<TableInfo.Index>(1);
                // This index is on sku_id, which is also this table's primary key. Removing the
                // CREATE INDEX in createAllTables without removing this entry, or the reverse, fails the check.
                _indicesBillingSkuDetails.add(new TableInfo.Index("index_billing_sku_details_sku_id", false, Arrays.asList("sku_id"), Arrays.asList("ASC")));
                final TableInfo _infoBillingSkuDetails = new TableInfo("billing_sku_details", _columnsBillingSkuDetails, _foreignKeysBillingSkuDetails, _indicesBillingSkuDetails);
                final TableInfo _existingBillingSkuDetails = TableInfo.read(_db, "billing_sku_details");
                if (!_infoBillingSkuDetails.equals(_existingBillingSkuDetails)) {
                    return new RoomOpenHelper.ValidationResult(false, "billing_sku_details(com.sellania.androidapp.data.model.billing.BillingSkuDetails).\n"
                            + " Expected:\n" + _infoBillingSkuDetails + "\n"
                            + " Found:\n" + _existingBillingSkuDetails);
                }
                // This is reached only when none of the seven early returns fired, meaning every
                // table matched its expected columns and indexes.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "2c62165058bba8f4e7944421aafc6de1", "23aec485bbe25a626f5793dfcfd02762");
        // The helper is built from config.context, config.name and this callback, then passed to
        // config.sqliteOpenHelperFactory, and the result is returned as is.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        // The factory in config chooses the helper's concrete type. This method neither wraps nor
        // checks what the factory returns.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    // Empties the seven entity tables in one transaction; the schema and room_master_table stay.
    @Override
    public void clearAllTables() {
        // This stops the call if it is made on the main thread. The deletes, the checkpoint and
        // VACUUM can all take long on a large file.
        super.assertNotMainThread();
        // The writable connection is taken before the transaction starts, because the finally
        // block below uses the same connection for the checkpoint and VACUUM.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The transaction is opened through the database object rather than through _db. If
            // any DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls back
            // all seven, so either every table is emptied or none is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `history`");
            _db.execSQL("DELETE FROM `user`");
            _db.execSQL("DELETE FROM `message`");
            _db.execSQL("DELETE FROM `chat_sync`");
            _db.execSQL("DELETE FROM `fan`");
            _db.execSQL("DELETE FROM `billing_purchase_details`");
            _db.execSQL("DELETE FROM `billing_sku_details`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs whether or not the deletes succeeded, so the transaction is
            // ended even on failure.
            super.endTransaction();
            // This copies the write-ahead log into the main file so the deleted rows leave the log
            // too. The result cursor is closed at once because nothing is read from it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. If the caller had already opened an
            // outer transaction, the connection is still in one here, so VACUUM is skipped and the
            // space is not reclaimed on this call.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    // No version step is migrated automatically, so the map of specs is not read.
    @Override
    public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap
  ) {
        // This returns a fixed-size empty list, so callers cannot add to it.
        return Arrays.asList();
    }

    // This set is empty because getAutoMigrations defines no migrations that would need a spec.
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    // Maps each data-source interface to the converter classes its implementation class reports.
    // Only these three interfaces are listed, one entry each, keyed by interface rather than by
    // implementation class.
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(FanDataSource.class, FanUserDao.getDependencies());
        _typeConvertersMap.put(ChatDataSource.class, ChatDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(BillingDataSource.class, BillingDao.getDependencies());
        return _typeConvertersMap;
    }

    // Returns the BillingDao stored in messageDao. The first null check skips the lock once the
    // object exists. The second check inside the lock ensures that when two threads both see null,
    // only the first one constructs.
    @Override
    public BillingDataSource getUserDao() {
        if (messageDao != null) {
            return messageDao;
        } else {
            // All three getters lock on this same object, so the first creation of one data source
            // briefly blocks the first creation of the others.
            synchronized(this) {
                if(messageDao == null) {
                    messageDao = new BillingDao(this);
                }
                return messageDao;
            }
        }
    }

    // Returns the ChatDaoImpl kept in chatSyncDao. It uses the same two-step null check, so at
    // most one instance is built per database object.
    @Override
    public ChatDataSource getMessageDao() {
        if (chatSyncDao != null) {
            return chatSyncDao;
        } else {
            synchronized(this) {
                if(chatSyncDao == null) {
                    chatSyncDao = new ChatDaoImpl(this);
                }
                return chatSyncDao;
            }
        }
    }

    // Returns the FanUserDao kept in userDao. It is built under the lock on first call, and later
    // calls return it without locking.
    @Override
    public FanDataSource getFanDao() {
        if (userDao != null) {
            return userDao;
        } else {
            synchronized(this) {
                if(userDao == null) {
                    userDao = new FanUserDao(this);
                }
                return userDao;
            }
        }
    }
}
