/*
 * Persists fan records and user rows in SQLite through Room, and streams the fan table as a live
 * list. The constructor prepares an upsert for fans, an insert-or-ignore and an update for users,
 * and a shared statement that empties the fan table. Each public write runs its statement inside
 * its own transaction on the shared RoomDatabase. User images are a list in memory but a single
 * text column on disk, converted by the StringListConverter held in a field. isFan delegates to
 * the interface's default body inside a transaction.
 */
package app.chat.store;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sellania.androidapp.data.model.Fan;
import com.sellania.androidapp.data.model.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class FanUserDao implements FanDataSource {
  /**
   * Flattens a user's image list into one string column; the same instance serves both user
   * statements.
   */
  private final StringListConverter __stringListConverter = new StringListConverter();

  private final RoomDatabase db;

  /**
   * INSERT OR REPLACE: a fan whose key conflicts overwrites the stored row.
   */
  private final EntityInsertionAdapter<Fan> fanInsertionAdapter;

  /**
   * INSERT OR IGNORE: a user whose key already exists is left untouched, and the new values are
   * dropped without an error.
   */
  private final EntityInsertionAdapter<User> userInsertionAdapter;

  /**
   * Updates the user matched by id; OR REPLACE lets the update delete other rows it would clash
   * with on a unique column instead of failing.
   */
  private final EntityDeletionOrUpdateAdapter<User> userUpdateAdapter;

  private final SharedSQLiteStatement deleteFanStatement;

  public FanUserDao(RoomDatabase __db) {
    this.db = __db;
    this.fanInsertionAdapter = new EntityInsertionAdapter<Fan>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `fan` (`productID`,`modelId`,`paymentId`,`token`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Fan value) {
        // bindString rejects null, so nullable text is bound as SQL NULL; positions 1 to 4 follow
        // the INSERT column order.
        if (value.getProductID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProductID());
        }
        if (value.getModelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getModelId());
        }
        if (value.getPaymentId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPaymentId());
        }
        if (value.getToken() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getToken());
        }
      }
    };
    this.userInsertionAdapter = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // 28 columns and 28 placeholders; the bind method below must set the positions in this
        // same order.
        return "INSERT OR IGNORE INTO `user` (`id`,`location`,`distance`,`matched`,`timestamp`,`followed`,`favorite`,`timestampRead`,`unreadMessageAmount`,`hasChat`,`hasHistory`,`hasMessage`,`chatOnly`,`modelBot`,`status`,`country`,`blurredChat`,`name`,`age`,`about`,`gender`,`images`,`avatar`,`video`,`countryCode`,`flag`,`cover`,`model`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocation());
        }
        // These getters return primitive numbers, so they are bound directly as integers with no
        // null branch.
        stmt.bindLong(3, value.getDistance());
        stmt.bindLong(4, value.getMatched());
        stmt.bindLong(5, value.getTimestamp());
        stmt.bindLong(6, value.getFollowed());
        stmt.bindLong(7, value.getFavorite());
        stmt.bindLong(8, value.getTimestampRead());
        stmt.bindLong(9, value.getUnreadMessageAmount());
        stmt.bindLong(10, value.getHasChat());
        stmt.bindLong(11, value.getHasHistory());
        stmt.bindLong(12, value.getHasMessage());
        stmt.bindLong(13, value.getChatOnly());
        stmt.bindLong(14, value.getModelBot());
        if (value.getStatus() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getStatus());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCountry());
        }
        stmt.bindLong(17, value.getBlurredChat());
        if (value.getName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getName());
        }
        stmt.bindLong(19, value.getAge());
        if (value.getAbout() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getAbout());
        }
        stmt.bindLong(21, value.getGender());
        // The converter turns the image list into one string; if it returns null, the column is
        // stored as NULL.
        final String _tmp = __stringListConverter.fromStringList(value.getImages());
        if (_tmp == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp);
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getAvatar());
        }
        if (value.getVideo() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getVideo());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getCountryCode());
        }
        if (value.getFlag() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getFlag());
        }
        if (value.getCover() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getCover());
        }
        stmt.bindLong(28, value.getModel());
      }
    };
    this.userUpdateAdapter = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // 29 parameters: the first 28 set every column, and the last repeats the id for the WHERE,
        // so the id column is rewritten with its own value.
        return "UPDATE OR REPLACE `user` SET `id` = ?,`location` = ?,`distance` = ?,`matched` = ?,`timestamp` = ?,`followed` = ?,`favorite` = ?,`timestampRead` = ?,`unreadMessageAmount` = ?,`hasChat` = ?,`hasHistory` = ?,`hasMessage` = ?,`chatOnly` = ?,`modelBot` = ?,`status` = ?,`country` = ?,`blurredChat` = ?,`name` = ?,`age` = ?,`about` = ?,`gender` = ?,`images` = ?,`avatar` = ?,`video` = ?,`countryCode` = ?,`flag` = ?,`cover` = ?,`model` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocation());
        }
        stmt.bindLong(3, value.getDistance());
        stmt.bindLong(4, value.getMatched());
        stmt.bindLong(5, value.getTimestamp());
        stmt.bindLong(6, value.getFollowed());
        stmt.bindLong(7, value.getFavorite());
        stmt.bindLong(8, value.getTimestampRead());
        stmt.bindLong(9, value.getUnreadMessageAmount());
        stmt.bindLong(10, value.getHasChat());
        stmt.bindLong(11, value.getHasHistory());
        stmt.bindLong(12, value.getHasMessage());
        stmt.bindLong(13, value.getChatOnly());
        stmt.bindLong(14, value.getModelBot());
        if (value.getStatus() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getStatus());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCountry());
        }
        stmt.bindLong(17, value.getBlurredChat());
        if (value.getName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getName());
        }
        stmt.bindLong(19, value.getAge());
        if (value.getAbout() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getAbout());
        }
        stmt.bindLong(21, value.getGender());
        final String _tmp = __stringListConverter.fromStringList(value.getImages());
        if (_tmp == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp);
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getAvatar());
        }
        if (value.getVideo() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getVideo());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getCountryCode());
        }
        if (value.getFlag() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getFlag());
        }
        if (value.getCover() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getCover());
        }
        stmt.bindLong(28, value.getModel());
        // Parameter 29 is the id again and selects the row the SET applies to; a user whose id has
        // no row changes nothing.
        if (value.getId() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getId());
        }
      }
    };
    this.deleteFanStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every fan row, since there is no WHERE clause.
        final String _query = "DELETE FROM fan";
        return _query;
      }
    };
  }

  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }

  @Override
  public long getFanIdByUser(final User user) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Inserts the user row with INSERT OR IGNORE and returns the row id from that insert; the
      // fan table is neither read nor written here.
      long _result = userInsertionAdapter.insertAndReturnId(user);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public Flow<List<Fan>> observeFans() {
    final String _sql = "select * from fan";
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Watches only the fan table, so the flow requeries and emits a full new list after any change
    // to fan rows.
    return CoroutinesRoom.createFlow(db, false, new String[]{"fan"}, new Callable<List<Fan>>() {
      @Override
      protected void finalize() {
        // The acquired query serves every emission and only returns to Room's pool once this
        // callable is garbage collected.
        _statement.release();
      }

      @Override
      public List<Fan> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfProductID = CursorUtil.getColumnIndexOrThrow(_cursor, "productID");
          final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "modelId");
          final int _cursorIndexOfPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentId");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          // Sized to the row count so the list never regrows; an empty table yields an empty list.
          final List<Fan> _result = new ArrayList<Fan>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Fan _item;
            _item = new Fan();
            final String _tmpProductID;
            if (_cursor.isNull(_cursorIndexOfProductID)) {
              _tmpProductID = null;
            } else {
              _tmpProductID = _cursor.getString(_cursorIndexOfProductID);
            }
            _item.setProductID(_tmpProductID);
            final String _tmpModelId;
            if (_cursor.isNull(_cursorIndexOfModelId)) {
              _tmpModelId = null;
            } else {
              _tmpModelId = _cursor.getString(_cursorIndexOfModelId);
            }
            _item.setModelId(_tmpModelId);
            final String _tmpPaymentId;
            if (_cursor.isNull(_cursorIndexOfPaymentId)) {
              _tmpPaymentId = null;
            } else {
              _tmpPaymentId = _cursor.getString(_cursorIndexOfPaymentId);
            }
            _item.setPaymentId(_tmpPaymentId);
            final String _tmpToken;
            if (_cursor.isNull(_cursorIndexOfToken)) {
              _tmpToken = null;
            } else {
              _tmpToken = _cursor.getString(_cursorIndexOfToken);
            }
            _item.setToken(_tmpToken);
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
  public long insertFan(final Fan fan) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Returns the row id of the stored fan; under REPLACE a conflicting row is deleted and a new
      // one inserted in its place.
      long _result = fanInsertionAdapter.insertAndReturnId(fan);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAllFans() {
    db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in the finally block,
    // so it returns for reuse even if the delete fails.
    final SupportSQLiteStatement _stmt = deleteFanStatement.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      deleteFanStatement.release(_stmt);
    }
  }

  @Override
  public Long[] insertFans(final List<Fan> fans) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Boxed ids come back in the same order as the input list, with all fans stored in one
      // transaction.
      Long[] _result = fanInsertionAdapter.insertAndReturnIdsArrayBox(fans);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public boolean isFan(final User user) {
    db.beginTransaction();
    try {
      // Runs the interface's default body inside a transaction, so its reads see one consistent
      // state; this method makes no suspending-transaction check.
      boolean _result = FanDataSource.DefaultImpls.isFan(FanUserDao.this, user);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertUserAsFan(final User user) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Overwrites every column of the user row whose id matches the object; no fan row is
      // touched.
      userUpdateAdapter.handle(user);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }
}
