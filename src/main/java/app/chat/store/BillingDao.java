/*
 * Stores billing SKU details and purchase records in two SQLite tables through Room, and exposes
 * them as a live list that pairs each SKU with its purchases. The constructor builds the
 * insertion, deletion and shared delete statements once against the shared RoomDatabase. Each
 * write method runs its statement inside its own transaction. Reading happens in two stages:
 * observeSkuRelatedPurchases loads every SKU row and collects the SKU ids, then hands them to
 * fillPurchasesBySku. That method batches the ids into IN queries on the purchases table and
 * appends matching rows to per-SKU lists, after which the SKU rows are turned into result objects.
 */
package app.chat.store;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sellania.androidapp.data.model.billing.BillingPurchaseDetails;
import com.sellania.androidapp.data.model.billing.BillingSkuDetails;
import com.sellania.androidapp.data.model.billing.BillingSkuRelatedPurchases;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class BillingDao implements BillingDataSource {
  /**
   * Database that every adapter and query in this class runs against; the write methods begin and
   * end their transactions on it.
   */
  private final RoomDatabase db;

  /**
   * Upserts SKU rows: with INSERT OR REPLACE, a row whose key conflicts with a stored one replaces
   * it instead of failing.
   */
  private final EntityInsertionAdapter<BillingSkuDetails> skuDetailsInsertionAdapter;

  private final EntityInsertionAdapter<BillingPurchaseDetails> purchaseDetailsInsertionAdapter;

  private final EntityDeletionOrUpdateAdapter<BillingPurchaseDetails> purchaseDetailsDeletionAdapter;

  private final SharedSQLiteStatement clearPurchasesStatement;

  public BillingDao(RoomDatabase __db) {
    this.db = __db;
    this.skuDetailsInsertionAdapter = new EntityInsertionAdapter<BillingSkuDetails>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `billing_sku_details` (`sku_id`,`sku_type`,`sku_price`,`original_json`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BillingSkuDetails value) {
        // bindString rejects null, so each nullable text column is bound explicitly as SQL NULL;
        // parameter positions 1 to 4 follow the column order in the INSERT.
        if (value.getSkuID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSkuID());
        }
        if (value.getSkuType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSkuType());
        }
        if (value.getSkuPrice() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSkuPrice());
        }
        if (value.getOriginalJson() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOriginalJson());
        }
      }
    };
    this.purchaseDetailsInsertionAdapter = new EntityInsertionAdapter<BillingPurchaseDetails>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `billing_purchase_details` (`purchase_token`,`order_id`,`sku_id`,`purchase_time`,`original_json`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BillingPurchaseDetails value) {
        if (value.getPurchaseToken() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPurchaseToken());
        }
        if (value.getOrderID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrderID());
        }
        if (value.getSkuID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSkuID());
        }
        // Purchase time comes from a primitive long, so it needs no null branch and is stored as
        // an integer.
        stmt.bindLong(4, value.getPurchaseTime());
        if (value.getOriginalJson() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOriginalJson());
        }
      }
    };
    this.purchaseDetailsDeletionAdapter = new EntityDeletionOrUpdateAdapter<BillingPurchaseDetails>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on purchase_token only; the other fields of the passed object play no
        // part in which row is removed.
        return "DELETE FROM `billing_purchase_details` WHERE `purchase_token` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BillingPurchaseDetails value) {
        if (value.getPurchaseToken() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPurchaseToken());
        }
      }
    };
    this.clearPurchasesStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unconditional delete that empties the purchases table; as a shared statement, one
        // prepared instance is reused across calls.
        final String _query = "delete from billing_purchase_details";
        return _query;
      }
    };
  }

  /**
   * Fills each list in the map with the purchases whose sku_id equals that list's key. The map
   * must already hold a list for every wanted key, and an empty map returns at once without
   * querying.
   */
  private void fillPurchasesBySku(final ArrayMap<String, ArrayList<BillingPurchaseDetails>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite caps bind parameters per statement, so larger key sets are split into batches of at
    // most that size and each batch is handled recursively. The batches hold the same list
    // objects, so the rows land in the caller's map. At a limit of 999, 2100 keys run as batches
    // of 999, 999 and 102.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<BillingPurchaseDetails>> _tmpInnerMap = new ArrayMap<String, ArrayList<BillingPurchaseDetails>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          fillPurchasesBySku(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<BillingPurchaseDetails>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Flushes the last partial batch; when the key count is an exact multiple of the limit, the
      // counter is zero and this step is skipped.
      if(_tmpIndex > 0) {
        fillPurchasesBySku(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `purchase_token`,`order_id`,`sku_id`,`purchase_time`,`original_json` FROM `billing_purchase_details` WHERE `sku_id` IN (");
    final int _inputSize = __mapKeySet.size();
    // One placeholder per key, so three keys produce IN (?,?,?) and are bound to positions 1 to 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      // A null key binds NULL, which SQL IN never matches, so a SKU with a null id keeps an empty
      // purchase list.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(db, _stmt, false, null);
    try {
      // Without an sku_id column no row can be matched to a key, so the lists are left as they
      // are.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "sku_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions work because they mirror the column order written in the SELECT above.
      final int _cursorIndexOfPurchaseToken = 0;
      final int _cursorIndexOfOrderID = 1;
      final int _cursorIndexOfSkuID = 2;
      final int _cursorIndexOfPurchaseTime = 3;
      final int _cursorIndexOfOriginalJson = 4;
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // The query filters on the map's keys, so each returned row normally finds its list; a
        // missing list just skips the row.
        ArrayList<BillingPurchaseDetails> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final BillingPurchaseDetails _item_1;
          _item_1 = new BillingPurchaseDetails();
          final String _tmpPurchaseToken;
          if (_cursor.isNull(_cursorIndexOfPurchaseToken)) {
            _tmpPurchaseToken = null;
          } else {
            _tmpPurchaseToken = _cursor.getString(_cursorIndexOfPurchaseToken);
          }
          _item_1.setPurchaseToken(_tmpPurchaseToken);
          final String _tmpOrderID;
          if (_cursor.isNull(_cursorIndexOfOrderID)) {
            _tmpOrderID = null;
          } else {
            _tmpOrderID = _cursor.getString(_cursorIndexOfOrderID);
          }
          _item_1.setOrderID(_tmpOrderID);
          final String _tmpSkuID;
          if (_cursor.isNull(_cursorIndexOfSkuID)) {
            _tmpSkuID = null;
          } else {
            _tmpSkuID = _cursor.getString(_cursorIndexOfSkuID);
          }
          _item_1.setSkuID(_tmpSkuID);
          final long _tmpPurchaseTime;
          _tmpPurchaseTime = _cursor.getLong(_cursorIndexOfPurchaseTime);
          _item_1.setPurchaseTime(_tmpPurchaseTime);
          final String _tmpOriginalJson;
          if (_cursor.isNull(_cursorIndexOfOriginalJson)) {
            _tmpOriginalJson = null;
          } else {
            _tmpOriginalJson = _cursor.getString(_cursorIndexOfOriginalJson);
          }
          _item_1.setOriginalJson(_tmpOriginalJson);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }

  @Override
  public void clearPurchases() {
    // Room check that fails fast when this blocking method is called from within a suspending
    // transaction.
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = clearPurchasesStatement.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Released after the transaction ends, so the shared statement goes back for reuse even when
      // the delete throws.
      clearPurchasesStatement.release(_stmt);
    }
  }

  @Override
  public Flow<List<BillingSkuRelatedPurchases>> observeSkuRelatedPurchases(
      ) {
    // Every SKU row is returned, including those with no purchases, which receive an empty list.
    final String _sql = "select * from billing_sku_details";
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Both table names are watched, so the flow reruns the query and emits a fresh list whenever
    // SKU or purchase rows change.
    return CoroutinesRoom.createFlow(db, false, new String[]{"billing_purchase_details","billing_sku_details"}, new Callable<List<BillingSkuRelatedPurchases>>() {
      @Override
      protected void finalize() {
        // The acquired query is reused for every emission and only goes back to Room's pool once
        // this callable is garbage collected.
        _statement.release();
      }

      @Override
      public List<BillingSkuRelatedPurchases> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, true, null);
        try {
          final int _cursorIndexOfSkuID = CursorUtil.getColumnIndexOrThrow(_cursor, "sku_id");
          final int _cursorIndexOfSkuType = CursorUtil.getColumnIndexOrThrow(_cursor, "sku_type");
          final int _cursorIndexOfSkuPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "sku_price");
          final int _cursorIndexOfOriginalJson = CursorUtil.getColumnIndexOrThrow(_cursor, "original_json");
          // First pass: one empty list per distinct sku_id; SKU rows sharing an id also share one
          // list object in the result.
          final ArrayMap<String, ArrayList<BillingPurchaseDetails>> _collectionPurchases = new ArrayMap<String, ArrayList<BillingPurchaseDetails>>();
          while (_cursor.moveToNext()) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfSkuID);
            if (_collectionPurchases.get(_tmpKey) == null) {
              _collectionPurchases.put(_tmpKey, new ArrayList<BillingPurchaseDetails>());
            }
          }
          // Rewinds to before the first row so the second pass's moveToNext starts over from the
          // top.
          _cursor.moveToPosition(-1);
          // Must run after all keys are collected and before results are built, because the result
          // items take these lists by reference.
          fillPurchasesBySku(_collectionPurchases);
          final List<BillingSkuRelatedPurchases> _result = new ArrayList<BillingSkuRelatedPurchases>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BillingSkuRelatedPurchases _item;
            final BillingSkuDetails _tmpBillingSkuDetails;
            final List<BillingPurchaseDetails> _tmpBillingPurchaseDetailsCollection;
            _tmpBillingSkuDetails = new BillingSkuDetails();
            final String _tmpSkuID;
            if (_cursor.isNull(_cursorIndexOfSkuID)) {
              _tmpSkuID = null;
            } else {
              _tmpSkuID = _cursor.getString(_cursorIndexOfSkuID);
            }
            _tmpBillingSkuDetails.setSkuID(_tmpSkuID);
            final String _tmpSkuType;
            if (_cursor.isNull(_cursorIndexOfSkuType)) {
              _tmpSkuType = null;
            } else {
              _tmpSkuType = _cursor.getString(_cursorIndexOfSkuType);
            }
            _tmpBillingSkuDetails.setSkuType(_tmpSkuType);
            final String _tmpSkuPrice;
            if (_cursor.isNull(_cursorIndexOfSkuPrice)) {
              _tmpSkuPrice = null;
            } else {
              _tmpSkuPrice = _cursor.getString(_cursorIndexOfSkuPrice);
            }
            _tmpBillingSkuDetails.setSkuPrice(_tmpSkuPrice);
            final String _tmpOriginalJson;
            if (_cursor.isNull(_cursorIndexOfOriginalJson)) {
              _tmpOriginalJson = null;
            } else {
              _tmpOriginalJson = _cursor.getString(_cursorIndexOfOriginalJson);
            }
            _tmpBillingSkuDetails.setOriginalJson(_tmpOriginalJson);
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfSkuID);
            // The lookup normally succeeds because the first pass registered every sku_id; the
            // fallback empty list covers a missing entry.
            final ArrayList<BillingPurchaseDetails> _tmpPurchasesCollection = _collectionPurchases.get(_tmpKey_1);
            if (_tmpPurchasesCollection != null) {
              _tmpBillingPurchaseDetailsCollection = _tmpPurchasesCollection;
            } else {
              _tmpBillingPurchaseDetailsCollection = new ArrayList<BillingPurchaseDetails>();
            }
            _item = new BillingSkuRelatedPurchases();
            _item.setBillingSkuDetails(_tmpBillingSkuDetails);
            _item.setBillingPurchaseDetails(_tmpBillingPurchaseDetailsCollection);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public void removePurchases(final List<BillingPurchaseDetails> purchases) {
    db.beginTransaction();
    try {
      // Delegates to the interface's default body inside one transaction, so everything it writes
      // commits together or rolls back on an exception.
      BillingDataSource.DefaultImpls.removePurchases(BillingDao.this, purchases);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void savePurchase(final BillingPurchaseDetails purchase) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      purchaseDetailsDeletionAdapter.handle(purchase);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void savePurchases(final List<BillingPurchaseDetails> subscriptions) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Every purchase in the list is upserted inside one transaction, so the batch is stored
      // atomically; a conflicting key replaces the stored row.
      purchaseDetailsInsertionAdapter.insert(subscriptions);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void saveSkuDetails(final List<BillingSkuDetails> skuDetails) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Upserts all SKU rows in one transaction; any exception rolls back the whole list.
      skuDetailsInsertionAdapter.insert(skuDetails);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }
}
