package com.sellania.androidapp.data.db;

import app.chat.store.BillingDao;
import app.chat.store.BillingDataSource;
import app.chat.store.ChatDaoImpl;
import app.chat.store.ChatDataSource;
import app.chat.store.FanDataSource;
import app.chat.store.FanUserDao;
import j1.o0_2;
import j1.q_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import l1.e_2;
import n1.h_2;

/**
 * Database for seven tables: creates, drops and validates their schema, and hands out one instance
 * of each of three DAO kinds per object.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // These fields are volatile so the unlocked first read in each getter sees a fully built
    // object. Go by the getters for which field holds which type: userDao holds the FanDataSource,
    // chatSyncDao the ChatDataSource, and messageDao the BillingDataSource.
    private volatile FanDataSource userDao;

    private volatile ChatDataSource chatSyncDao;

    private volatile BillingDataSource messageDao;

    @Override
    protected q_2 g() {
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The seven names must match the tables created in a. Both maps are empty because a
        // creates no views and no shadow tables.
        return new q_2(this, _shadowTablesMap, _viewTables, "history","user","message","chat_sync","fan","billing_purchase_details","billing_sku_details");
    }

    @Override
    protected h_2 h(j1.h_2 config) {
        // The callback creates the schema in a, drops it in b, and in g compares each table
        // against the shape a creates. b, c and d each end by calling the entries of h.
        final o0_2 _openCallback = new o0_2(config, new o0_2.b_2(9) {
            @Override
            public void a(n1.g_2 _db) {
                // Every column in every table is NOT NULL, so an insert needs a value for each
                // one. IF NOT EXISTS lets a run over a database that already has a table without
                // failing.
                _db.B("CREATE TABLE IF NOT EXISTS `history` (`_id` TEXT NOT NULL, `type` TEXT NOT NULL, `timestampStart` INTEGER NOT NULL, `timestampEnd` INTEGER NOT NULL, `userId` TEXT NOT NULL, PRIMARY KEY(`_id`))");
                _db.B("CREATE TABLE IF NOT EXISTS `user` (`id` TEXT NOT NULL, `location` TEXT NOT NULL, `distance` INTEGER NOT NULL, `matched` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `followed` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `timestampRead` INTEGER NOT NULL, `unreadMessageAmount` INTEGER NOT NULL, `hasChat` INTEGER NOT NULL, `hasHistory` INTEGER NOT NULL, `hasMessage` INTEGER NOT NULL, `chatOnly` INTEGER NOT NULL, `modelBot` INTEGER NOT NULL, `status` TEXT NOT NULL, `country` TEXT NOT NULL, `blurredChat` INTEGER NOT NULL, `name` TEXT NOT NULL, `age` INTEGER NOT NULL, `about` TEXT NOT NULL, `gender` INTEGER NOT NULL, `images` TEXT NOT NULL, `avatar` TEXT NOT NULL, `video` TEXT NOT NULL, `countryCode` TEXT NOT NULL, `flag` TEXT NOT NULL, `cover` TEXT NOT NULL, `model` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.B("CREATE TABLE IF NOT EXISTS `message` (`id` TEXT NOT NULL, `chatId` TEXT NOT NULL, `idFrom` TEXT NOT NULL, `idTo` TEXT NOT NULL, `message` TEXT NOT NULL, `image` TEXT NOT NULL, `imageLocal` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `fileType` TEXT NOT NULL, `duration` INTEGER NOT NULL, `translatedText` TEXT NOT NULL, `giftId` INTEGER NOT NULL, `giftAmount` INTEGER NOT NULL, `resolution` TEXT NOT NULL, `isNeedSend` INTEGER NOT NULL, `sendPosition` INTEGER NOT NULL, `replyMessageId` TEXT NOT NULL, `amount` INTEGER NOT NULL, `fromBot` INTEGER NOT NULL, `intimacy` INTEGER NOT NULL, `firstMessageInChat` INTEGER NOT NULL, `blured` INTEGER NOT NULL, `isBlured` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.B("CREATE TABLE IF NOT EXISTS `chat_sync` (`id` TEXT NOT NULL, `chatInit` INTEGER NOT NULL, `lastSynchronize` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.B("CREATE TABLE IF NOT EXISTS `fan` (`productID` TEXT NOT NULL, `modelId` TEXT NOT NULL, `paymentId` TEXT NOT NULL, `token` TEXT NOT NULL, PRIMARY KEY(`productID`))");
                _db.B("CREATE TABLE IF NOT EXISTS `billing_purchase_details` (`purchase_token` TEXT NOT NULL, `order_id` TEXT NOT NULL, `sku_id` TEXT NOT NULL, `purchase_time` INTEGER NOT NULL, `original_json` TEXT NOT NULL, PRIMARY KEY(`purchase_token`))");
                _db.B("CREATE INDEX IF NOT EXISTS `index_billing_purchase_details_sku_id` ON `billing_purchase_details` (`sku_id`)");
                _db.B("CREATE TABLE IF NOT EXISTS `billing_sku_details` (`sku_id` TEXT NOT NULL, `sku_type` TEXT NOT NULL, `sku_price` TEXT NOT NULL, `original_json` TEXT NOT NULL, PRIMARY KEY(`sku_id`))");
                _db.B("CREATE INDEX IF NOT EXISTS `index_billing_sku_details_sku_id` ON `billing_sku_details` (`sku_id`)");
                _db.B("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id means running a again overwrites the one row
                // instead of adding a second. The hash here must stay equal to the first string
                // passed with the callback below.
                _db.B("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2c62165058bba8f4e7944421aafc6de1')");
            }

            @Override
            public void b(n1.g_2 _db) {
                // Only the seven entity tables are dropped. room_master_table and its hash row are
                // left in place.
                _db.B("DROP TABLE IF EXISTS `history`");
                _db.B("DROP TABLE IF EXISTS `user`");
                _db.B("DROP TABLE IF EXISTS `message`");
                _db.B("DROP TABLE IF EXISTS `chat_sync`");
                _db.B("DROP TABLE IF EXISTS `fan`");
                _db.B("DROP TABLE IF EXISTS `billing_purchase_details`");
                _db.B("DROP TABLE IF EXISTS `billing_sku_details`");
                // h may be null, hence the guard. The size is read once before the loop, so
                // entries added to h during the loop are not visited.
                if (AppDatabase_Impl.this.h != null) {
                    int _size = AppDatabase_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.h.get(_i).b(_db);
                    }
                }
            }

            @Override
            public void c(n1.g_2 _db) {
                // Same null-guarded pass over h as in b, but calling a on each entry.
                if (AppDatabase_Impl.this.h != null) {
                    int _size = AppDatabase_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.h.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void d(n1.g_2 _db) {
                // The connection is stored in a before w and the callbacks run, so anything they
                // reach that reads a already finds this open connection.
                AppDatabase_Impl.this.a = _db;
                AppDatabase_Impl.this.w(_db);
                // Runs only after a and w above, so each entry's c sees the stored connection.
                if (AppDatabase_Impl.this.h != null) {
                    int _size = AppDatabase_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.h.get(_i).c(_db);
                    }
                }
            }

            @Override
            public void e(n1.g_2 _db) {
            }

            @Override
            public void f(n1.g_2 _db) {
                l1.b_2.a(_db);
            }

            // Rebuilds the expected shape of each table in the same order a creates them. Returns
            // c_2(true, null) only when all seven tables compare equal.
            @Override
            public o0_2.c_2 g(n1.g_2 _db) {
                final HashMap<String, e_2.a_2> _columnsHistory = new HashMap<String, e_2.a_2>(5);
                // Each column entry mirrors the CREATE statement in a. It holds the same type
                // text, true where the column is NOT NULL (here every column), and 1 in the fourth
                // slot only for the PRIMARY KEY column. Changing a column here but not in a, or
                // the reverse, makes this check fail on open.
                _columnsHistory.put("_id", new e_2.a_2("_id", "TEXT", true, 1, null, 1));
                _columnsHistory.put("type", new e_2.a_2("type", "TEXT", true, 0, null, 1));
                _columnsHistory.put("timestampStart", new e_2.a_2("timestampStart", "INTEGER", true, 0, null, 1));
                _columnsHistory.put("timestampEnd", new e_2.a_2("timestampEnd", "INTEGER", true, 0, null, 1));
                _columnsHistory.put("userId", new e_2.a_2("userId", "TEXT", true, 0, null, 1));
                final HashSet<e_2.c_2> _foreignKeysHistory = new HashSet<e_2.c_2>(0);
                final HashSet<e_2.e_3> _indicesHistory = new HashSet<e_2.e_3>(0);
                final e_2 _infoHistory = new e_2("history", _columnsHistory, _foreignKeysHistory, _indicesHistory);
                final e_2 _existingHistory = e_2.a(_db, "history");
                // Checking stops at the first table whose expected shape differs from what e_2.a
                // reads back, so later tables are not compared. The message holds both shapes so
                // the mismatch can be found.
                if (!_infoHistory.equals(_existingHistory)) {
                    return new o0_2.c_2(false, "history(com.sellania.androidapp.data.model.History).\n"
                            + " Expected:\n" + _infoHistory + "\n"
                            + " Found:\n" + _existingHistory);
                }
                final HashMap<String, e_2.a_2> _columnsUser = new HashMap<String, e_2.a_2>(28);
                _columnsUser.put("id", new e_2.a_2("id", "TEXT", true, 1, null, 1));
                _columnsUser.put("location", new e_2.a_2("location", "TEXT", true, 0, null, 1));
                _columnsUser.put("distance", new e_2.a_2("distance", "INTEGER", true, 0, null, 1));
                _columnsUser.put("matched", new e_2.a_2("matched", "INTEGER", true, 0, null, 1));
                _columnsUser.put("timestamp", new e_2.a_2("timestamp", "INTEGER", true, 0, null, 1));
                _columnsUser.put("followed", new e_2.a_2("followed", "INTEGER", true, 0, null, 1));
                _columnsUser.put("favorite", new e_2.a_2("favorite", "INTEGER", true, 0, null, 1));
                _columnsUser.put("timestampRead", new e_2.a_2("timestampRead", "INTEGER", true, 0, null, 1));
                _columnsUser.put("unreadMessageAmount", new e_2.a_2("unreadMessageAmount", "INTEGER", true, 0, null, 1));
                _columnsUser.put("hasChat", new e_2.a_2("hasChat", "INTEGER", true, 0, null, 1));
                _columnsUser.put("hasHistory", new e_2.a_2("hasHistory", "INTEGER", true, 0, null, 1));
                _columnsUser.put("hasMessage", new e_2.a_2("hasMessage", "INTEGER", true, 0, null, 1));
                _columnsUser.put("chatOnly", new e_2.a_2("chatOnly", "INTEGER", true, 0, null, 1));
                _columnsUser.put("modelBot", new e_2.a_2("modelBot", "INTEGER", true, 0, null, 1));
                _columnsUser.put("status", new e_2.a_2("status", "TEXT", true, 0, null, 1));
                _columnsUser.put("country", new e_2.a_2("country", "TEXT", true, 0, null, 1));
                _columnsUser.put("blurredChat", new e_2.a_2("blurredChat", "INTEGER", true, 0, null, 1));
                _columnsUser.put("name", new e_2.a_2("name", "TEXT", true, 0, null, 1));
                _columnsUser.put("age", new e_2.a_2("age", "INTEGER", true, 0, null, 1));
                _columnsUser.put("about", new e_2.a_2("about", "TEXT", true, 0, null, 1));
                _columnsUser.put("gender", new e_2.a_2("gender", "INTEGER", true, 0, null, 1));
                _columnsUser.put("images", new e_2.a_2("images", "TEXT", true, 0, null, 1));
                _columnsUser.put("avatar", new e_2.a_2("avatar", "TEXT", true, 0, null, 1));
                _columnsUser.put("video", new e_2.a_2("video", "TEXT", true, 0, null, 1));
                _columnsUser.put("countryCode", new e_2.a_2("countryCode", "TEXT", true, 0, null, 1));
                _columnsUser.put("flag", new e_2.a_2("flag", "TEXT", true, 0, null, 1));
                _columnsUser.put("cover", new e_2.a_2("cover", "TEXT", true, 0, null, 1));
                _columnsUser.put("model", new e_2.a_2("model", "INTEGER", true, 0, null, 1));
                final HashSet<e_2.c_2> _foreignKeysUser = new HashSet<e_2.c_2>(0);
                final HashSet<e_2.e_3> _indicesUser = new HashSet<e_2.e_3>(0);
                final e_2 _infoUser = new e_2("user", _columnsUser, _foreignKeysUser, _indicesUser);
                final e_2 _existingUser = e_2.a(_db, "user");
                if (!_infoUser.equals(_existingUser)) {
                    return new o0_2.c_2(false, "user(com.sellania.androidapp.data.model.User).\n"
                            + " Expected:\n" + _infoUser + "\n"
                            + " Found:\n" + _existingUser);
                }
                final HashMap<String, e_2.a_2> _columnsMessage = new HashMap<String, e_2.a_2>(23);
                _columnsMessage.put("id", new e_2.a_2("id", "TEXT", true, 1, null, 1));
                _columnsMessage.put("chatId", new e_2.a_2("chatId", "TEXT", true, 0, null, 1));
                _columnsMessage.put("idFrom", new e_2.a_2("idFrom", "TEXT", true, 0, null, 1));
                _columnsMessage.put("idTo", new e_2.a_2("idTo", "TEXT", true, 0, null, 1));
                _columnsMessage.put("message", new e_2.a_2("message", "TEXT", true, 0, null, 1));
                _columnsMessage.put("image", new e_2.a_2("image", "TEXT", true, 0, null, 1));
                _columnsMessage.put("imageLocal", new e_2.a_2("imageLocal", "TEXT", true, 0, null, 1));
                _columnsMessage.put("timestamp", new e_2.a_2("timestamp", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("fileType", new e_2.a_2("fileType", "TEXT", true, 0, null, 1));
                _columnsMessage.put("duration", new e_2.a_2("duration", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("translatedText", new e_2.a_2("translatedText", "TEXT", true, 0, null, 1));
                _columnsMessage.put("giftId", new e_2.a_2("giftId", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("giftAmount", new e_2.a_2("giftAmount", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("resolution", new e_2.a_2("resolution", "TEXT", true, 0, null, 1));
                _columnsMessage.put("isNeedSend", new e_2.a_2("isNeedSend", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("sendPosition", new e_2.a_2("sendPosition", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("replyMessageId", new e_2.a_2("replyMessageId", "TEXT", true, 0, null, 1));
                _columnsMessage.put("amount", new e_2.a_2("amount", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("fromBot", new e_2.a_2("fromBot", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("intimacy", new e_2.a_2("intimacy", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("firstMessageInChat", new e_2.a_2("firstMessageInChat", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("blured", new e_2.a_2("blured", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("isBlured", new e_2.a_2("isBlured", "INTEGER", true, 0, null, 1));
                final HashSet<e_2.c_2> _foreignKeysMessage = new HashSet<e_2.c_2>(0);
                final HashSet<e_2.e_3> _indicesMessage = new HashSet<e_2.e_3>(0);
                final e_2 _infoMessage = new e_2("message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
                final e_2 _existingMessage = e_2.a(_db, "message");
                if (!_infoMessage.equals(_existingMessage)) {
                    return new o0_2.c_2(false, "message(com.sellania.androidapp.data.model.chat.Message).\n"
                            + " Expected:\n" + _infoMessage + "\n"
                            + " Found:\n" + _existingMessage);
                }
                final HashMap<String, e_2.a_2> _columnsChatSync = new HashMap<String, e_2.a_2>(3);
                _columnsChatSync.put("id", new e_2.a_2("id", "TEXT", true, 1, null, 1));
                _columnsChatSync.put("chatInit", new e_2.a_2("chatInit", "INTEGER", true, 0, null, 1));
                _columnsChatSync.put("lastSynchronize", new e_2.a_2("lastSynchronize", "INTEGER", true, 0, null, 1));
                final HashSet<e_2.c_2> _foreignKeysChatSync = new HashSet<e_2.c_2>(0);
                final HashSet<e_2.e_3> _indicesChatSync = new HashSet<e_2.e_3>(0);
                final e_2 _infoChatSync = new e_2("chat_sync", _columnsChatSync, _foreignKeysChatSync, _indicesChatSync);
                final e_2 _existingChatSync = e_2.a(_db, "chat_sync");
                if (!_infoChatSync.equals(_existingChatSync)) {
                    return new o0_2.c_2(false, "chat_sync(com.sellania.androidapp.data.model.chat.ChatSync).\n"
                            + " Expected:\n" + _infoChatSync + "\n"
                            + " Found:\n" + _existingChatSync);
                }
                final HashMap<String, e_2.a_2> _columnsFan = new HashMap<String, e_2.a_2>(4);
                _columnsFan.put("productID", new e_2.a_2("productID", "TEXT", true, 1, null, 1));
                _columnsFan.put("modelId", new e_2.a_2("modelId", "TEXT", true, 0, null, 1));
                _columnsFan.put("paymentId", new e_2.a_2("paymentId", "TEXT", true, 0, null, 1));
                _columnsFan.put("token", new e_2.a_2("token", "TEXT", true, 0, null, 1));
                final HashSet<e_2.c_2> _foreignKeysFan = new HashSet<e_2.c_2>(0);
                final HashSet<e_2.e_3> _indicesFan = new HashSet<e_2.e_3>(0);
                final e_2 _infoFan = new e_2("fan", _columnsFan, _foreignKeysFan, _indicesFan);
                final e_2 _existingFan = e_2.a(_db, "fan");
                if (!_infoFan.equals(_existingFan)) {
                    return new o0_2.c_2(false, "fan(com.sellania.androidapp.data.model.Fan).\n"
                            + " Expected:\n" + _infoFan + "\n"
                            + " Found:\n" + _existingFan);
                }
                final HashMap<String, e_2.a_2> _columnsBillingPurchaseDetails = new HashMap<String, e_2.a_2>(5);
                _columnsBillingPurchaseDetails.put("purchase_token", new e_2.a_2("purchase_token", "TEXT", true, 1, null, 1));
                _columnsBillingPurchaseDetails.put("order_id", new e_2.a_2("order_id", "TEXT", true, 0, null, 1));
                _columnsBillingPurchaseDetails.put("sku_id", new e_2.a_2("sku_id", "TEXT", true, 0, null, 1));
                _columnsBillingPurchaseDetails.put("purchase_time", new e_2.a_2("purchase_time", "INTEGER", true, 0, null, 1));
                _columnsBillingPurchaseDetails.put("original_json", new e_2.a_2("original_json", "TEXT", true, 0, null, 1));
                final HashSet<e_2.c_2> _foreignKeysBillingPurchaseDetails = new HashSet<e_2.c_2>(0);
                final HashSet<e_2.e_3> _indicesBillingPurchaseDetails = new HashSet<e_2.e_3>(1);
                // This entry must match the CREATE INDEX for this table in a exactly: the same
                // name, false for non-unique, the single column sku_id, ascending. Renaming the
                // index in only one place fails the check.
                _indicesBillingPurchaseDetails.add(new e_2.e_3("index_billing_purchase_details_sku_id", false, Arrays.asList("sku_id"), Arrays.asList("ASC")));
                final e_2 _infoBillingPurchaseDetails = new e_2("billing_purchase_details", _columnsBillingPurchaseDetails, _foreignKeysBillingPurchaseDetails, _indicesBillingPurchaseDetails);
                final e_2 _existingBillingPurchaseDetails = e_2.a(_db, "billing_purchase_details");
                if (!_infoBillingPurchaseDetails.equals(_existingBillingPurchaseDetails)) {
                    return new o0_2.c_2(false, "billing_purchase_details(com.sellania.androidapp.data.model.billing.BillingPurchaseDetails).\n"
                            + " Expected:\n" + _infoBillingPurchaseDetails + "\n"
                            + " Found:\n" + _existingBillingPurchaseDetails);
                }
                final HashMap<String, e_2.a_2> _columnsBillingSkuDetails = new HashMap<String, e_2.a_2>(4);
                _columnsBillingSkuDetails.put("sku_id", new e_2.a_2("sku_id", "TEXT", true, 1, null, 1));
                _columnsBillingSkuDetails.put("sku_type", new e_2.a_2("sku_type", "TEXT", true, 0, null, 1));
                _columnsBillingSkuDetails.put("sku_price", new e_2.a_2("sku_price", "TEXT", true, 0, null, 1));
                _columnsBillingSkuDetails.put("original_json", new e_2.a_2("original_json", "TEXT", true, 0, null, 1));
                final HashSet<e_2.c_2> _foreignKeysBillingSkuDetails = new HashSet<e_2.c_2>(0);
                final HashSet<e_2.e_3> _indicesBillingSkuDetails = new HashSet<e_2.e_3>(1);
                // This index is on sku_id, which is also this table's primary key. Removing the
                // CREATE INDEX in a without removing this entry, or the reverse, fails the check.
                _indicesBillingSkuDetails.add(new e_2.e_3("index_billing_sku_details_sku_id", false, Arrays.asList("sku_id"), Arrays.asList("ASC")));
                final e_2 _infoBillingSkuDetails = new e_2("billing_sku_details", _columnsBillingSkuDetails, _foreignKeysBillingSkuDetails, _indicesBillingSkuDetails);
                final e_2 _existingBillingSkuDetails = e_2.a(_db, "billing_sku_details");
                if (!_infoBillingSkuDetails.equals(_existingBillingSkuDetails)) {
                    return new o0_2.c_2(false, "billing_sku_details(com.sellania.androidapp.data.model.billing.BillingSkuDetails).\n"
                            + " Expected:\n" + _infoBillingSkuDetails + "\n"
                            + " Found:\n" + _existingBillingSkuDetails);
                }
                return new o0_2.c_2(true, null);
            }
        }, "2c62165058bba8f4e7944421aafc6de1", "23aec485bbe25a626f5793dfcfd02762");
        // The helper is built from config.a, config.b and this callback, then passed to config.c,
        // and the result is returned as is.
        final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.a).c(config.b).b(_openCallback).a();
        final h_2 _helper = config.c.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public List<k1.a_2> j(final Map<Class<Object>, Object> autoMigrationSpecsMap
  ) {
        // No automatic migration entries are returned, whatever the spec map holds.
        return Arrays.asList();
    }

    @Override
    public Set<Class<Object>> p() {
        // Empty set: no spec classes are required.
        return new HashSet<Class<Object>>();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> q() {
        // Keyed by each DAO interface, with the list returned by its implementation's static
        // method. Adding a DAO interface needs its own entry here.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(FanDataSource.class, FanUserDao.getDependencies());
        _typeConvertersMap.put(ChatDataSource.class, ChatDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(BillingDataSource.class, BillingDao.getDependencies());
        return _typeConvertersMap;
    }

    // Creates the BillingDao on first call under a lock on this, then returns the same instance.
    // The field used is messageDao.
    @Override
    public BillingDataSource getUserDao() {
        if (messageDao != null) {
            return messageDao;
        } else {
            synchronized(this) {
                // The second null check inside the lock means two threads that both passed the
                // first check still create only one instance.
                if(messageDao == null) {
                    messageDao = new BillingDao(this);
                }
                return messageDao;
            }
        }
    }

    // Same double-checked creation as getUserDao, here of ChatDaoImpl kept in chatSyncDao. The
    // instance is shared with no other getter.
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

    // Same double-checked creation of FanUserDao, kept in userDao. All three getters lock on this,
    // so creating one DAO briefly blocks the others.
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
