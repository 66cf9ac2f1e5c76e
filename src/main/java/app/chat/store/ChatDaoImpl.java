/*
 * Keeps chat messages, users and per-chat sync rows in a Room database and reads them back as
 * entities or as assembled Chat objects. Writes go through prebuilt insert and delete adapters or
 * reusable shared statements, each wrapped in its own transaction. The composite operations call
 * the interface's default bodies with this object inside a transaction opened here, so their
 * nested writes commit or roll back together. One-shot reads acquire a pooled query, map cursor
 * rows to entities by column name, and close the cursor and release the query in a finally block.
 * Two reads return Flows that rerun their query after Room reports changes to their tables.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sellania.androidapp.data.model.User;
import com.sellania.androidapp.data.model.chat.Chat;
import com.sellania.androidapp.data.model.chat.ChatSync;
import com.sellania.androidapp.data.model.chat.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Room data source for the message, user and chat_sync tables. A chat is keyed by the other
 * party's user id: its messages carry that id as chatId and its chat_sync row has it as id.
 */
public final class ChatDaoImpl implements ChatDataSource {
  /**
   * One converter instance serves both directions for the user images column: fromStringList when
   * binding a row, toStringList when reading one back.
   */
  private final StringListConverter __stringListConverter = new StringListConverter();

  /**
   * Every statement, query and transaction in this class runs against this database.
   */
  private final RoomDatabase db;

  /**
   * Writes every message column; INSERT OR REPLACE makes a row whose unique key already exists be
   * replaced instead of failing.
   */
  private final EntityInsertionAdapter<Message> messageInsertionAdapter;

  /**
   * Same replace-on-conflict writing for users, covering all 28 user columns.
   */
  private final EntityInsertionAdapter<User> userInsertionAdapter;

  /**
   * chat_sync rows are written the same way, so saving a sync row again for the same key
   * overwrites it.
   */
  private final EntityInsertionAdapter<ChatSync> chatSyncInsertionAdapter;

  /**
   * Deletes messages by id alone; every other field of the passed message is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<Message> messageDeletionAdapter;

  /**
   * The six shared statements are prepared once and handed out through acquire and release, so
   * repeated deletes reuse a statement instead of preparing the SQL again each time.
   */
  private final SharedSQLiteStatement clearChatCacheStatement;

  private final SharedSQLiteStatement deleteMessagesOfStatement;

  private final SharedSQLiteStatement clearMessagesStatement;

  private final SharedSQLiteStatement deleteUsersOfStatement;

  private final SharedSQLiteStatement deleteChatSyncOfStatement;

  private final SharedSQLiteStatement clearUsersStatement;

  /**
   * Builds every adapter and statement up front; each createQuery only supplies the SQL that its
   * adapter or statement prepares when used.
   */
  public ChatDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.messageInsertionAdapter = new EntityInsertionAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes below: the 23 columns take indexes 1 to 23
        // in this order, so moving one column means renumbering every later bind.
        return "INSERT OR REPLACE INTO `message` (`id`,`chatId`,`idFrom`,`idTo`,`message`,`image`,`imageLocal`,`timestamp`,`fileType`,`duration`,`translatedText`,`giftId`,`giftAmount`,`resolution`,`isNeedSend`,`sendPosition`,`replyMessageId`,`amount`,`fromBot`,`intimacy`,`firstMessageInChat`,`blured`,`isBlured`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        // Nullable strings bind NULL explicitly when absent, because bindString does not accept a
        // null value.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getChatId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChatId());
        }
        if (value.getIdFrom() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIdFrom());
        }
        if (value.getIdTo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIdTo());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMessage());
        }
        if (value.getImage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImage());
        }
        if (value.getImageLocal() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImageLocal());
        }
        // Numeric fields bind directly with bindLong, int values widening to long.
        stmt.bindLong(8, value.getTimestamp());
        if (value.getFileType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFileType());
        }
        stmt.bindLong(10, value.getDuration());
        if (value.getTranslatedText() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTranslatedText());
        }
        stmt.bindLong(12, value.getGiftId());
        stmt.bindLong(13, value.getGiftAmount());
        if (value.getResolution() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getResolution());
        }
        // Booleans are stored as 1 or 0; reading treats any nonzero value as true.
        final int _tmpNeedSend15 = value.isNeedSend() ? 1 : 0;
        stmt.bindLong(15, _tmpNeedSend15);
        stmt.bindLong(16, value.getSendPosition());
        if (value.getReplyMessageId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getReplyMessageId());
        }
        stmt.bindLong(18, value.getAmount());
        stmt.bindLong(19, value.getFromBot());
        stmt.bindLong(20, value.getIntimacy());
        stmt.bindLong(21, value.getFirstMessageInChat());
        // Two blur fields are written: column 22 from the int getBlured, column 23 from the
        // boolean isBlured as 1 or 0.
        stmt.bindLong(22, value.getBlured());
        final int _tmpBlured23 = value.isBlured() ? 1 : 0;
        stmt.bindLong(23, _tmpBlured23);
      }
    };
    this.userInsertionAdapter = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // The 28 user columns take bind indexes 1 to 28 in the listed order.
        return "INSERT OR REPLACE INTO `user` (`id`,`location`,`distance`,`matched`,`timestamp`,`followed`,`favorite`,`timestampRead`,`unreadMessageAmount`,`hasChat`,`hasHistory`,`hasMessage`,`chatOnly`,`modelBot`,`status`,`country`,`blurredChat`,`name`,`age`,`about`,`gender`,`images`,`avatar`,`video`,`countryCode`,`flag`,`cover`,`model`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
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
        // The images list is flattened to one string by the converter; a null result stores NULL.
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
    this.chatSyncInsertionAdapter = new EntityInsertionAdapter<ChatSync>(__db) {
      @Override
      public String createQuery() {
        // One row per chat, replaced whole when its key clashes with a stored row.
        return "INSERT OR REPLACE INTO `chat_sync` (`id`,`chatInit`,`lastSynchronize`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatSync value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, value.getChatInit());
        stmt.bindLong(3, value.getLastSynchronize());
      }
    };
    this.messageDeletionAdapter = new EntityDeletionOrUpdateAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // A message with a null id binds NULL here, and id = NULL is never true in SQL, so such a
        // message deletes nothing.
        return "DELETE FROM `message` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.clearChatCacheStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every chat_sync row while leaving messages and users in place.
        final String _query = "DELETE FROM chat_sync";
        return _query;
      }
    };
    this.deleteMessagesOfStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes one chat's messages: every row whose chatId equals the bound key.
        final String _query = "DELETE FROM message WHERE chatId = ?";
        return _query;
      }
    };
    this.clearMessagesStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM message";
        return _query;
      }
    };
    this.deleteUsersOfStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The chat key is compared against user.id here, which removes that chat's user row.
        final String _query = "DELETE FROM user WHERE id = ?";
        return _query;
      }
    };
    this.deleteChatSyncOfStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes the single sync row stored for the bound chat key.
        final String _query = "DELETE FROM chat_sync WHERE id = ?";
        return _query;
      }
    };
    this.clearUsersStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user";
        return _query;
      }
    };
  }

  /**
   * No converter has to be supplied from outside, because the only one used is created as a field
   * of this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void saveMessage(final Message message) {
    // Room's check that throws when this blocking call runs from a coroutine context tied to a
    // suspending transaction without being inside it.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // setTransactionSuccessful is only reached if the insert returns normally; endTransaction in
      // finally then commits, or rolls back when the insert threw.
      messageInsertionAdapter.insert(message);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertMessages(final List<Message> messagesToInsert) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The whole list goes in under one transaction: if any row fails, none of the list is kept.
      messageInsertionAdapter.insert(messagesToInsert);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteMessages(final List<Message> messagesToDelete) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Runs the id delete once per message; ids that are not stored affect no row.
      messageDeletionAdapter.handleMultiple(messagesToDelete);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void saveUser(final User user) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      userInsertionAdapter.insert(user);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertUsers(final User... users) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The varargs and list forms use the same user adapter; an empty array or list writes
      // nothing.
      userInsertionAdapter.insert(users);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void saveUserList(final List<? extends User> users) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Accepts a list of any User subtype; each element is written with the same 28 columns.
      userInsertionAdapter.insert(users);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void saveChatSync(final ChatSync chatSync) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      chatSyncInsertionAdapter.insert(chatSync);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void syncMessagesAndUsers(final List<Message> deleteMessages,
      final List<Message> insertMessages, final User[] users) {
    db.beginTransaction();
    try {
      // DefaultImpls holds the Kotlin interface's default body; passing this object makes its own
      // calls land on this class's methods, all within the transaction opened here.
      ChatDataSource.DefaultImpls.syncMessagesAndUsers(ChatDaoImpl.this, deleteMessages, insertMessages, users);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void saveMessageWithUser(final Message message, final User user) {
    db.beginTransaction();
    try {
      // Same pattern: the message and user writes of the default body run inside this transaction,
      // so a throw from either rolls back both.
      ChatDataSource.DefaultImpls.saveMessageWithUser(ChatDaoImpl.this, message, user);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void replaceUsersAndMessages(final List<? extends User> users, final List<Message> messages) {
    db.beginTransaction();
    try {
      // A throw anywhere in the default body skips setTransactionSuccessful, so none of its user
      // or message changes are kept.
      ChatDataSource.DefaultImpls.replaceUsersAndMessages(ChatDaoImpl.this, users, messages);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void clearAll() {
    db.beginTransaction();
    try {
      // Whatever deletes the default body performs commit together or not at all.
      ChatDataSource.DefaultImpls.clearAll(ChatDaoImpl.this);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteChatData(final String id) {
    db.beginTransaction();
    try {
      // The per-chat deletes of the default body share this transaction, so a chat is not left
      // half removed when one of them throws.
      ChatDataSource.DefaultImpls.deleteChatData(ChatDaoImpl.this, id);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void clearChatCache() {
    // null: the clear statements have no placeholder to bind.
    runShared(clearChatCacheStatement, null);
  }

  @Override
  public void deleteMessagesOf(final String chatId) {
    // The chat key is bound as the statement's only argument.
    runShared(deleteMessagesOfStatement, chatId);
  }

  @Override
  public void clearMessages() {
    runShared(clearMessagesStatement, null);
  }

  @Override
  public void deleteUsersOf(final String chatId) {
    runShared(deleteUsersOfStatement, chatId);
  }

  @Override
  public void deleteChatSyncOf(final String chatId) {
    runShared(deleteChatSyncOfStatement, chatId);
  }

  @Override
  public void clearUsers() {
    runShared(clearUsersStatement, null);
  }

  /**
   * Runs one shared delete in its own transaction, binding the key (if any) as its only argument.
   */
  private void runShared(final SharedSQLiteStatement statement, final String key) {
    // Binding happens before the transaction starts; release runs in finally after endTransaction,
    // so the statement returns for reuse even when the delete throws.
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    if (key != null) {
      _stmt.bindString(1, key);
    }
    db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, which is discarded here.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      statement.release(_stmt);
    }
  }

  /**
   * The ids stored for the given message id: empty when that message is not stored yet.
   */
  @Override
  public String[] getMessageIds(final String chatId) {
    final String _sql = "SELECT id FROM message WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null id binds NULL, and id = NULL never matches, so the result is then empty.
    bindKey(_statement, 1, chatId);
    return queryIds(_statement);
  }

  @Override
  public String[] getIdsOf(final List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT id FROM message WHERE id IN (");
    final int _inputSize = ids.size();
    // One placeholder per id: three ids give IN (?,?,?), and an empty list gives IN (), which
    // SQLite accepts and which matches nothing.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The acquired query is sized to the argument count, which equals the placeholders appended
    // above.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    // Arguments bind from index 1 in list order; a null entry binds NULL and matches nothing.
    for (String _item : ids) {
      bindKey(_statement, _argIndex, _item);
      _argIndex++;
    }
    return queryIds(_statement);
  }

  /**
   * Fills an array sized from the cursor's row count, in cursor order; a NULL id is kept as a null
   * entry. The cursor is closed and the pooled query released even when reading throws.
   */
  private String[] queryIds(final RoomSQLiteQuery _statement) {
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final String[] _result = new String[_cursor.getCount()];
      int _index = 0;
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result[_index] = _item;
        _index++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countMessages(final String chatId) {
    // COUNT(*) yields one row even for an unknown chat, giving 0; the moveToFirst fallback also
    // gives 0.
    final String _sql = "SELECT COUNT(*) FROM message WHERE chatId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    bindKey(_statement, 1, chatId);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public User getUserById(final String id) {
    // The first matching user, or null when none is stored under that id.
    final List<User> _list = getUsersByChatId(id);
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public List<User> getUsersByChatId(final String chatId) {
    final String _sql = "SELECT * FROM user WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Returns an empty list when no user has the id; a null id also yields an empty list.
    bindKey(_statement, 1, chatId);
    return queryUsers(_statement);
  }

  @Override
  public User[] getUsersByIds(final Set<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM user WHERE id IN (");
    // A set holds no duplicate ids, so each id gets one placeholder; rows come back in cursor
    // order, not in the set's order.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (String _item : ids) {
      bindKey(_statement, _argIndex, _item);
      _argIndex++;
    }
    return queryUsers(_statement).toArray(new User[0]);
  }

  /**
   * Shared by the user queries: one User per row in cursor order, with the same cleanup as
   * queryIds.
   */
  private List<User> queryUsers(final RoomSQLiteQuery _statement) {
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_User(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<Message[]> observeMessages() {
    // Only messages flagged for sending, with isNeedSend stored as 1.
    final String _sql = "SELECT * FROM message WHERE isNeedSend = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false runs each query outside a transaction; the flow queries again whenever Room reports a
    // change to the message table and emits a fresh array each time.
    return CoroutinesRoom.createFlow(db, false, new String[]{"message"}, new Callable<Message[]>() {
      // The query object is reused on every rerun, so it is released only when this Callable is
      // garbage collected, not after each call.
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Message[] call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Message[] _result = new Message[_cursor.getCount()];
          int _index = 0;
          while (_cursor.moveToNext()) {
            _result[_index] = __entityCursorConverter_Message(_cursor);
            _index++;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the query stays acquired for the next run.
          _cursor.close();
        }
      }
    });
  }

  /**
   * Each chat is the user with that id, with the messages whose chatId is that id and its
   * chat_sync row (null when none is stored).
   */
  @Override
  public Chat[] getChatsOf(final String id) {
    // Reading inside one transaction keeps the user, message and chat_sync reads consistent with
    // each other; an empty array comes back when no user has the id.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      final Chat[] _result = readChats(id);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Emits the chat with that id (or null while its user is not stored), and again after every
   * change to the user, message or chat_sync table.
   */
  @Override
  public Flow<Chat> observeChat(final String chatId) {
    // true runs each rerun inside a transaction, so the three reads of readChats see one state of
    // the tables.
    return CoroutinesRoom.createFlow(db, true, new String[]{"user","message","chat_sync"}, new Callable<Chat>() {
      @Override
      public Chat call() throws Exception {
        final Chat[] _chats = readChats(chatId);
        // Only the first chat is emitted; any further matching user rows are ignored.
        return _chats.length == 0 ? null : _chats[0];
      }
    });
  }

  /**
   * Builds one Chat per matching user row; each row triggers two more queries, for its messages
   * and its sync row, using the id read from that row rather than the argument.
   */
  private Chat[] readChats(final String id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user WHERE id = ?", 1);
    bindKey(_statement, 1, id);
    // true lets Room copy the rows into memory when they do not fit in one cursor window.
    final Cursor _cursor = DBUtil.query(db, _statement, true, null);
    try {
      final Chat[] _result = new Chat[_cursor.getCount()];
      int _index = 0;
      while (_cursor.moveToNext()) {
        final Chat _item = new Chat();
        final User _user = __entityCursorConverter_User(_cursor);
        _item.setUser(_user);
        _item.setMessages(readMessagesOfChat(_user.getId()));
        _item.setChatSync(readChatSync(_user.getId()));
        _result[_index] = _item;
        _index++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<Message> readMessagesOfChat(final String chatId) {
    // Messages come back in cursor order, with no ORDER BY applied.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM message WHERE chatId = ?", 1);
    bindKey(_statement, 1, chatId);
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_Message(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private ChatSync readChatSync(final String id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM chat_sync WHERE id = ?", 1);
    bindKey(_statement, 1, id);
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // With no stored row the result is null, which readChats passes on as the chat's sync.
      if (!_cursor.moveToFirst()) {
        return null;
      }
      final ChatSync _result = new ChatSync();
      // Columns are found with getColumnIndexOrThrow, so a missing column throws here, while the
      // entity converters below skip a missing column.
      _result.setId(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "id")));
      _result.setChatInit(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "chatInit")));
      _result.setLastSynchronize(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "lastSynchronize")));
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Null binds NULL; since = NULL is never true in SQL, a null key matches no row.
   */
  private static void bindKey(final RoomSQLiteQuery _statement, final int _index, final String key) {
    if (key == null) {
      _statement.bindNull(_index);
    } else {
      _statement.bindString(_index, key);
    }
  }

  /**
   * Looks each column up by name; a column missing from the cursor gives -1 and leaves that field
   * at the value new User() set, so any projection of the user table converts. NULL text becomes
   * null, and NULL in a numeric column reads as 0 through getInt or getLong.
   */
  private User __entityCursorConverter_User(Cursor cursor) {
    final User _entity = new User();
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    if (_cursorIndexOfId != -1) {
      if (cursor.isNull(_cursorIndexOfId)) {
        _entity.setId(null);
      } else {
        _entity.setId(cursor.getString(_cursorIndexOfId));
      }
    }
    final int _cursorIndexOfLocation = CursorUtil.getColumnIndex(cursor, "location");
    if (_cursorIndexOfLocation != -1) {
      if (cursor.isNull(_cursorIndexOfLocation)) {
        _entity.setLocation(null);
      } else {
        _entity.setLocation(cursor.getString(_cursorIndexOfLocation));
      }
    }
    final int _cursorIndexOfDistance = CursorUtil.getColumnIndex(cursor, "distance");
    if (_cursorIndexOfDistance != -1) {
      _entity.setDistance(cursor.getInt(_cursorIndexOfDistance));
    }
    final int _cursorIndexOfMatched = CursorUtil.getColumnIndex(cursor, "matched");
    if (_cursorIndexOfMatched != -1) {
      _entity.setMatched(cursor.getLong(_cursorIndexOfMatched));
    }
    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndex(cursor, "timestamp");
    if (_cursorIndexOfTimestamp != -1) {
      _entity.setTimestamp(cursor.getLong(_cursorIndexOfTimestamp));
    }
    final int _cursorIndexOfFollowed = CursorUtil.getColumnIndex(cursor, "followed");
    if (_cursorIndexOfFollowed != -1) {
      _entity.setFollowed(cursor.getInt(_cursorIndexOfFollowed));
    }
    final int _cursorIndexOfFavorite = CursorUtil.getColumnIndex(cursor, "favorite");
    if (_cursorIndexOfFavorite != -1) {
      _entity.setFavorite(cursor.getInt(_cursorIndexOfFavorite));
    }
    final int _cursorIndexOfTimestampRead = CursorUtil.getColumnIndex(cursor, "timestampRead");
    if (_cursorIndexOfTimestampRead != -1) {
      _entity.setTimestampRead(cursor.getLong(_cursorIndexOfTimestampRead));
    }
    final int _cursorIndexOfUnreadMessageAmount = CursorUtil.getColumnIndex(cursor, "unreadMessageAmount");
    if (_cursorIndexOfUnreadMessageAmount != -1) {
      _entity.setUnreadMessageAmount(cursor.getInt(_cursorIndexOfUnreadMessageAmount));
    }
    final int _cursorIndexOfHasChat = CursorUtil.getColumnIndex(cursor, "hasChat");
    if (_cursorIndexOfHasChat != -1) {
      _entity.setHasChat(cursor.getInt(_cursorIndexOfHasChat));
    }
    final int _cursorIndexOfHasHistory = CursorUtil.getColumnIndex(cursor, "hasHistory");
    if (_cursorIndexOfHasHistory != -1) {
      _entity.setHasHistory(cursor.getInt(_cursorIndexOfHasHistory));
    }
    final int _cursorIndexOfHasMessage = CursorUtil.getColumnIndex(cursor, "hasMessage");
    if (_cursorIndexOfHasMessage != -1) {
      _entity.setHasMessage(cursor.getInt(_cursorIndexOfHasMessage));
    }
    final int _cursorIndexOfChatOnly = CursorUtil.getColumnIndex(cursor, "chatOnly");
    if (_cursorIndexOfChatOnly != -1) {
      _entity.setChatOnly(cursor.getInt(_cursorIndexOfChatOnly));
    }
    final int _cursorIndexOfModelBot = CursorUtil.getColumnIndex(cursor, "modelBot");
    if (_cursorIndexOfModelBot != -1) {
      _entity.setModelBot(cursor.getInt(_cursorIndexOfModelBot));
    }
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(cursor, "status");
    if (_cursorIndexOfStatus != -1) {
      if (cursor.isNull(_cursorIndexOfStatus)) {
        _entity.setStatus(null);
      } else {
        _entity.setStatus(cursor.getString(_cursorIndexOfStatus));
      }
    }
    final int _cursorIndexOfCountry = CursorUtil.getColumnIndex(cursor, "country");
    if (_cursorIndexOfCountry != -1) {
      if (cursor.isNull(_cursorIndexOfCountry)) {
        _entity.setCountry(null);
      } else {
        _entity.setCountry(cursor.getString(_cursorIndexOfCountry));
      }
    }
    final int _cursorIndexOfBlurredChat = CursorUtil.getColumnIndex(cursor, "blurredChat");
    if (_cursorIndexOfBlurredChat != -1) {
      _entity.setBlurredChat(cursor.getInt(_cursorIndexOfBlurredChat));
    }
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
    if (_cursorIndexOfName != -1) {
      if (cursor.isNull(_cursorIndexOfName)) {
        _entity.setName(null);
      } else {
        _entity.setName(cursor.getString(_cursorIndexOfName));
      }
    }
    final int _cursorIndexOfAge = CursorUtil.getColumnIndex(cursor, "age");
    if (_cursorIndexOfAge != -1) {
      _entity.setAge(cursor.getInt(_cursorIndexOfAge));
    }
    final int _cursorIndexOfAbout = CursorUtil.getColumnIndex(cursor, "about");
    if (_cursorIndexOfAbout != -1) {
      if (cursor.isNull(_cursorIndexOfAbout)) {
        _entity.setAbout(null);
      } else {
        _entity.setAbout(cursor.getString(_cursorIndexOfAbout));
      }
    }
    final int _cursorIndexOfGender = CursorUtil.getColumnIndex(cursor, "gender");
    if (_cursorIndexOfGender != -1) {
      _entity.setGender(cursor.getInt(_cursorIndexOfGender));
    }
    final int _cursorIndexOfImages = CursorUtil.getColumnIndex(cursor, "images");
    if (_cursorIndexOfImages != -1) {
      final String _tmp;
      if (cursor.isNull(_cursorIndexOfImages)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfImages);
      }
      // The images text, or null, goes through the converter, which rebuilds the list that
      // fromStringList wrote.
      _entity.setImages(__stringListConverter.toStringList(_tmp));
    }
    final int _cursorIndexOfAvatar = CursorUtil.getColumnIndex(cursor, "avatar");
    if (_cursorIndexOfAvatar != -1) {
      if (cursor.isNull(_cursorIndexOfAvatar)) {
        _entity.setAvatar(null);
      } else {
        _entity.setAvatar(cursor.getString(_cursorIndexOfAvatar));
      }
    }
    final int _cursorIndexOfVideo = CursorUtil.getColumnIndex(cursor, "video");
    if (_cursorIndexOfVideo != -1) {
      if (cursor.isNull(_cursorIndexOfVideo)) {
        _entity.setVideo(null);
      } else {
        _entity.setVideo(cursor.getString(_cursorIndexOfVideo));
      }
    }
    final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndex(cursor, "countryCode");
    if (_cursorIndexOfCountryCode != -1) {
      if (cursor.isNull(_cursorIndexOfCountryCode)) {
        _entity.setCountryCode(null);
      } else {
        _entity.setCountryCode(cursor.getString(_cursorIndexOfCountryCode));
      }
    }
    final int _cursorIndexOfFlag = CursorUtil.getColumnIndex(cursor, "flag");
    if (_cursorIndexOfFlag != -1) {
      if (cursor.isNull(_cursorIndexOfFlag)) {
        _entity.setFlag(null);
      } else {
        _entity.setFlag(cursor.getString(_cursorIndexOfFlag));
      }
    }
    final int _cursorIndexOfCover = CursorUtil.getColumnIndex(cursor, "cover");
    if (_cursorIndexOfCover != -1) {
      if (cursor.isNull(_cursorIndexOfCover)) {
        _entity.setCover(null);
      } else {
        _entity.setCover(cursor.getString(_cursorIndexOfCover));
      }
    }
    final int _cursorIndexOfModel = CursorUtil.getColumnIndex(cursor, "model");
    if (_cursorIndexOfModel != -1) {
      _entity.setModel(cursor.getInt(_cursorIndexOfModel));
    }
    return _entity;
  }

  /**
   * Same name-based mapping for messages: absent columns keep the defaults of new Message(), NULL
   * text becomes null.
   */
  private Message __entityCursorConverter_Message(Cursor cursor) {
    final Message _entity = new Message();
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    if (_cursorIndexOfId != -1) {
      if (cursor.isNull(_cursorIndexOfId)) {
        _entity.setId(null);
      } else {
        _entity.setId(cursor.getString(_cursorIndexOfId));
      }
    }
    final int _cursorIndexOfChatId = CursorUtil.getColumnIndex(cursor, "chatId");
    if (_cursorIndexOfChatId != -1) {
      if (cursor.isNull(_cursorIndexOfChatId)) {
        _entity.setChatId(null);
      } else {
        _entity.setChatId(cursor.getString(_cursorIndexOfChatId));
      }
    }
    final int _cursorIndexOfIdFrom = CursorUtil.getColumnIndex(cursor, "idFrom");
    if (_cursorIndexOfIdFrom != -1) {
      if (cursor.isNull(_cursorIndexOfIdFrom)) {
        _entity.setIdFrom(null);
      } else {
        _entity.setIdFrom(cursor.getString(_cursorIndexOfIdFrom));
      }
    }
    final int _cursorIndexOfIdTo = CursorUtil.getColumnIndex(cursor, "idTo");
    if (_cursorIndexOfIdTo != -1) {
      if (cursor.isNull(_cursorIndexOfIdTo)) {
        _entity.setIdTo(null);
      } else {
        _entity.setIdTo(cursor.getString(_cursorIndexOfIdTo));
      }
    }
    final int _cursorIndexOfMessage = CursorUtil.getColumnIndex(cursor, "message");
    if (_cursorIndexOfMessage != -1) {
      if (cursor.isNull(_cursorIndexOfMessage)) {
        _entity.setMessage(null);
      } else {
        _entity.setMessage(cursor.getString(_cursorIndexOfMessage));
      }
    }
    final int _cursorIndexOfImage = CursorUtil.getColumnIndex(cursor, "image");
    if (_cursorIndexOfImage != -1) {
      if (cursor.isNull(_cursorIndexOfImage)) {
        _entity.setImage(null);
      } else {
        _entity.setImage(cursor.getString(_cursorIndexOfImage));
      }
    }
    final int _cursorIndexOfImageLocal = CursorUtil.getColumnIndex(cursor, "imageLocal");
    if (_cursorIndexOfImageLocal != -1) {
      if (cursor.isNull(_cursorIndexOfImageLocal)) {
        _entity.setImageLocal(null);
      } else {
        _entity.setImageLocal(cursor.getString(_cursorIndexOfImageLocal));
      }
    }
    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndex(cursor, "timestamp");
    if (_cursorIndexOfTimestamp != -1) {
      _entity.setTimestamp(cursor.getLong(_cursorIndexOfTimestamp));
    }
    final int _cursorIndexOfFileType = CursorUtil.getColumnIndex(cursor, "fileType");
    if (_cursorIndexOfFileType != -1) {
      if (cursor.isNull(_cursorIndexOfFileType)) {
        _entity.setFileType(null);
      } else {
        _entity.setFileType(cursor.getString(_cursorIndexOfFileType));
      }
    }
    final int _cursorIndexOfDuration = CursorUtil.getColumnIndex(cursor, "duration");
    if (_cursorIndexOfDuration != -1) {
      _entity.setDuration(cursor.getInt(_cursorIndexOfDuration));
    }
    final int _cursorIndexOfTranslatedText = CursorUtil.getColumnIndex(cursor, "translatedText");
    if (_cursorIndexOfTranslatedText != -1) {
      if (cursor.isNull(_cursorIndexOfTranslatedText)) {
        _entity.setTranslatedText(null);
      } else {
        _entity.setTranslatedText(cursor.getString(_cursorIndexOfTranslatedText));
      }
    }
    final int _cursorIndexOfGiftId = CursorUtil.getColumnIndex(cursor, "giftId");
    if (_cursorIndexOfGiftId != -1) {
      _entity.setGiftId(cursor.getInt(_cursorIndexOfGiftId));
    }
    final int _cursorIndexOfGiftAmount = CursorUtil.getColumnIndex(cursor, "giftAmount");
    if (_cursorIndexOfGiftAmount != -1) {
      _entity.setGiftAmount(cursor.getInt(_cursorIndexOfGiftAmount));
    }
    final int _cursorIndexOfResolution = CursorUtil.getColumnIndex(cursor, "resolution");
    if (_cursorIndexOfResolution != -1) {
      if (cursor.isNull(_cursorIndexOfResolution)) {
        _entity.setResolution(null);
      } else {
        _entity.setResolution(cursor.getString(_cursorIndexOfResolution));
      }
    }
    final int _cursorIndexOfIsNeedSend = CursorUtil.getColumnIndex(cursor, "isNeedSend");
    if (_cursorIndexOfIsNeedSend != -1) {
      // Any nonzero value reads as true and 0 as false.
      _entity.setNeedSend(cursor.getInt(_cursorIndexOfIsNeedSend) != 0);
    }
    final int _cursorIndexOfSendPosition = CursorUtil.getColumnIndex(cursor, "sendPosition");
    if (_cursorIndexOfSendPosition != -1) {
      _entity.setSendPosition(cursor.getInt(_cursorIndexOfSendPosition));
    }
    final int _cursorIndexOfReplyMessageId = CursorUtil.getColumnIndex(cursor, "replyMessageId");
    if (_cursorIndexOfReplyMessageId != -1) {
      if (cursor.isNull(_cursorIndexOfReplyMessageId)) {
        _entity.setReplyMessageId(null);
      } else {
        _entity.setReplyMessageId(cursor.getString(_cursorIndexOfReplyMessageId));
      }
    }
    final int _cursorIndexOfAmount = CursorUtil.getColumnIndex(cursor, "amount");
    if (_cursorIndexOfAmount != -1) {
      _entity.setAmount(cursor.getInt(_cursorIndexOfAmount));
    }
    final int _cursorIndexOfFromBot = CursorUtil.getColumnIndex(cursor, "fromBot");
    if (_cursorIndexOfFromBot != -1) {
      _entity.setFromBot(cursor.getInt(_cursorIndexOfFromBot));
    }
    final int _cursorIndexOfIntimacy = CursorUtil.getColumnIndex(cursor, "intimacy");
    if (_cursorIndexOfIntimacy != -1) {
      _entity.setIntimacy(cursor.getInt(_cursorIndexOfIntimacy));
    }
    final int _cursorIndexOfFirstMessageInChat = CursorUtil.getColumnIndex(cursor, "firstMessageInChat");
    if (_cursorIndexOfFirstMessageInChat != -1) {
      _entity.setFirstMessageInChat(cursor.getInt(_cursorIndexOfFirstMessageInChat));
    }
    // Both blur columns go through setBlured, the int first and then a boolean from isBlured, in
    // that order.
    final int _cursorIndexOfBlured = CursorUtil.getColumnIndex(cursor, "blured");
    if (_cursorIndexOfBlured != -1) {
      _entity.setBlured(cursor.getInt(_cursorIndexOfBlured));
    }
    final int _cursorIndexOfIsBlured = CursorUtil.getColumnIndex(cursor, "isBlured");
    if (_cursorIndexOfIsBlured != -1) {
      _entity.setBlured(cursor.getInt(_cursorIndexOfIsBlured) != 0);
    }
    return _entity;
  }
}
