/*
 * Room database with five tables: DRatingHistory, DViewingHistory, DAgent, DFile and
 * DDraftMessage. createOpenHelper wires a RoomOpenHelper delegate that creates, drops and
 * validates this schema at version 3, and on open it stores the connection and starts the
 * invalidation tracker before user callbacks run. createInvalidationTracker must list the same
 * five tables so observers learn of writes, and clearAllTables empties all of them in one
 * transaction. The three DAO getters build their implementations lazily, once per database
 * instance, by double-checked locking on this object.
 */
package com.synevik.library.repository.storage.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import com.synevik.library.repository.storage.database.dao.AgentsDao;
import com.synevik.library.repository.storage.database.dao.DraftMessagesDao;
import com.synevik.library.repository.storage.database.dao.DraftMessagesDao_Impl;
import com.synevik.library.repository.storage.database.dao.FilesDao;
import com.synevik.library.repository.storage.database.dao.FilesDao_Impl;
import com.synevik.library.repository.storage.database.dao.KbDao;
import com.synevik.library.repository.storage.database.dao.KbDao_Impl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HcSdkDatabase_Impl extends HcSdkDatabase {
  public static final int ZERO;

  /**
   * volatile makes a DAO assigned inside the lock visible to threads taking the unlocked fast path
   * in the getters.
   */
  public volatile KbDao_Impl kbDao;

  public volatile DraftMessagesDao_Impl draftMessagesDao;

  public volatile FilesDao_Impl filesDao;

  static {
    ZERO = 0;
  }

  @Override
  protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 3 is the schema version; RoomOpenHelper compares it with the file's version to decide
    // between creating, migrating or dropping and recreating the tables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase connection) {
        // IF NOT EXISTS keeps a repeated call from failing on tables that already exist; most
        // tables take caller-supplied primary keys, while DViewingHistory uses AUTOINCREMENT, so
        // SQLite assigns increasing ids that are not reused.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `DRatingHistory` (`id` INTEGER NOT NULL, `article` INTEGER NOT NULL, `type` INTEGER NOT NULL, `customer` INTEGER NOT NULL, `locale` TEXT NOT NULL, PRIMARY KEY(`id`))");
        connection.execSQL("CREATE TABLE IF NOT EXISTS `DViewingHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `article` INTEGER NOT NULL, `customer` INTEGER NOT NULL, `locale` TEXT NOT NULL)");
        connection.execSQL("CREATE TABLE IF NOT EXISTS `DAgent` (`id` INTEGER NOT NULL, `avatar` TEXT NOT NULL, `role` TEXT NOT NULL, `fullName` TEXT NOT NULL, `locale` TEXT NOT NULL, `isOnline` INTEGER NOT NULL, `isDisabled` INTEGER NOT NULL, `isVisible` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        connection.execSQL("CREATE TABLE IF NOT EXISTS `DFile` (`uri` TEXT NOT NULL, `name` TEXT NOT NULL, `cdnName` TEXT NOT NULL, `size` INTEGER NOT NULL, `url` TEXT NOT NULL, `type` TEXT NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`uri`))");
        // One draft row per chatId; text is the only nullable column in the schema.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `DDraftMessage` (`chatId` INTEGER NOT NULL, `text` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`chatId`))");
        // Row 42 of room_master_table stores the identity hash, which must equal the hash passed
        // to the helper below so later opens pass Room's identity check.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '22e01d775b6cef50d0f3a4581e1a7b32')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase connection) {
        // Used when a destructive migration is allowed; RoomOpenHelper calls createAllTables
        // afterwards, so every row in the five tables is lost.
        connection.execSQL("DROP TABLE IF EXISTS `DRatingHistory`");
        connection.execSQL("DROP TABLE IF EXISTS `DViewingHistory`");
        connection.execSQL("DROP TABLE IF EXISTS `DAgent`");
        connection.execSQL("DROP TABLE IF EXISTS `DFile`");
        connection.execSQL("DROP TABLE IF EXISTS `DDraftMessage`");
        final int _zero = HcSdkDatabase_Impl.ZERO;
        // mCallbacks stays null when no callbacks were registered on the builder, hence the check
        // before looping.
        final List<? extends RoomDatabase.Callback> _callbacks = HcSdkDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(connection);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase connection) {
        final int _zero = HcSdkDatabase_Impl.ZERO;
        // Runs once, after the tables are first created, forwarding the event to each registered
        // callback in list order.
        final List<? extends RoomDatabase.Callback> _callbacks = HcSdkDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(connection);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase connection) {
        final int _zero = HcSdkDatabase_Impl.ZERO;
        // The connection is stored and the tracker initialized before user callbacks run, so a
        // callback that queries or observes finds the database ready.
        HcSdkDatabase_Impl.this.mDatabase = connection;
        HcSdkDatabase_Impl.this.internalInitInvalidationTracker(connection);
        final List<? extends RoomDatabase.Callback> _callbacks = HcSdkDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(connection);
          }
        }
      }

      // Nothing to restore after migrations, since no FTS tables are declared here.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase connection) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase connection) {
        // Removes Room's FTS sync triggers so migration steps can alter tables freely; no table in
        // this schema is an FTS table.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      // Builds the expected TableInfo for each table and compares it with what TableInfo.read
      // finds in the file; it returns at the first mismatch, so later tables go unchecked.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase connection) {
        final HashMap<String, TableInfo.Column> _columnsDRatingHistory = new HashMap<String, TableInfo.Column>(5);
        // Arguments are name, type affinity, not-null flag, primary key position (1 for the key
        // column, 0 otherwise), default value and created-from marker.
        _columnsDRatingHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDRatingHistory.put("article", new TableInfo.Column("article", "INTEGER", true, 0, null, 1));
        _columnsDRatingHistory.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsDRatingHistory.put("customer", new TableInfo.Column("customer", "INTEGER", true, 0, null, 1));
        _columnsDRatingHistory.put("locale", new TableInfo.Column("locale", "TEXT", true, 0, null, 1));
        // Empty foreign key and index sets mean the stored table must have none either, or equals
        // fails.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDRatingHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDRatingHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDRatingHistory = new TableInfo("DRatingHistory", _columnsDRatingHistory, _foreignKeysDRatingHistory, _indicesDRatingHistory);
        final TableInfo _existingDRatingHistory = TableInfo.read(connection, "DRatingHistory");
        if (!_infoDRatingHistory.equals(_existingDRatingHistory)) {
          // The message names the entity class and prints expected and found schemas;
          // RoomOpenHelper raises a false result as an IllegalStateException.
          return new RoomOpenHelper.ValidationResult(false, "DRatingHistory(com.synevik.library.repository.storage.database.models.kb.rating.DRatingHistory).\n"
                  + " Expected:\n" + _infoDRatingHistory + "\n"
                  + " Found:\n" + _existingDRatingHistory);
        }
        // TableInfo does not record AUTOINCREMENT, so the id here is described like any other
        // integer primary key.
        final HashMap<String, TableInfo.Column> _columnsDViewingHistory = new HashMap<String, TableInfo.Column>(4);
        _columnsDViewingHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDViewingHistory.put("article", new TableInfo.Column("article", "INTEGER", true, 0, null, 1));
        _columnsDViewingHistory.put("customer", new TableInfo.Column("customer", "INTEGER", true, 0, null, 1));
        _columnsDViewingHistory.put("locale", new TableInfo.Column("locale", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDViewingHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDViewingHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDViewingHistory = new TableInfo("DViewingHistory", _columnsDViewingHistory, _foreignKeysDViewingHistory, _indicesDViewingHistory);
        final TableInfo _existingDViewingHistory = TableInfo.read(connection, "DViewingHistory");
        if (!_infoDViewingHistory.equals(_existingDViewingHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "DViewingHistory(com.synevik.library.repository.storage.database.models.kb.viewers.DViewingHistory).\n"
                  + " Expected:\n" + _infoDViewingHistory + "\n"
                  + " Found:\n" + _existingDViewingHistory);
        }
        // isOnline, isDisabled and isVisible are stored with INTEGER affinity, since SQLite has no
        // separate boolean type.
        final HashMap<String, TableInfo.Column> _columnsDAgent = new HashMap<String, TableInfo.Column>(8);
        _columnsDAgent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDAgent.put("avatar", new TableInfo.Column("avatar", "TEXT", true, 0, null, 1));
        _columnsDAgent.put("role", new TableInfo.Column("role", "TEXT", true, 0, null, 1));
        _columnsDAgent.put("fullName", new TableInfo.Column("fullName", "TEXT", true, 0, null, 1));
        _columnsDAgent.put("locale", new TableInfo.Column("locale", "TEXT", true, 0, null, 1));
        _columnsDAgent.put("isOnline", new TableInfo.Column("isOnline", "INTEGER", true, 0, null, 1));
        _columnsDAgent.put("isDisabled", new TableInfo.Column("isDisabled", "INTEGER", true, 0, null, 1));
        _columnsDAgent.put("isVisible", new TableInfo.Column("isVisible", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDAgent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDAgent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDAgent = new TableInfo("DAgent", _columnsDAgent, _foreignKeysDAgent, _indicesDAgent);
        final TableInfo _existingDAgent = TableInfo.read(connection, "DAgent");
        if (!_infoDAgent.equals(_existingDAgent)) {
          return new RoomOpenHelper.ValidationResult(false, "DAgent(com.synevik.library.repository.storage.database.models.chat.agents.DAgent).\n"
                  + " Expected:\n" + _infoDAgent + "\n"
                  + " Found:\n" + _existingDAgent);
        }
        final HashMap<String, TableInfo.Column> _columnsDFile = new HashMap<String, TableInfo.Column>(7);
        // DFile is keyed by its uri text, so each uri can appear in only one row.
        _columnsDFile.put("uri", new TableInfo.Column("uri", "TEXT", true, 1, null, 1));
        _columnsDFile.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsDFile.put("cdnName", new TableInfo.Column("cdnName", "TEXT", true, 0, null, 1));
        _columnsDFile.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
        _columnsDFile.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        _columnsDFile.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsDFile.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDFile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDFile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDFile = new TableInfo("DFile", _columnsDFile, _foreignKeysDFile, _indicesDFile);
        final TableInfo _existingDFile = TableInfo.read(connection, "DFile");
        if (!_infoDFile.equals(_existingDFile)) {
          return new RoomOpenHelper.ValidationResult(false, "DFile(com.synevik.library.repository.storage.database.models.chat.files.DFile).\n"
                  + " Expected:\n" + _infoDFile + "\n"
                  + " Found:\n" + _existingDFile);
        }
        final HashMap<String, TableInfo.Column> _columnsDDraftMessage = new HashMap<String, TableInfo.Column>(3);
        _columnsDDraftMessage.put("chatId", new TableInfo.Column("chatId", "INTEGER", true, 1, null, 1));
        // notNull false here must match the nullable text column in CREATE TABLE; changing one
        // without the other makes validation fail.
        _columnsDDraftMessage.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
        _columnsDDraftMessage.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDDraftMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDDraftMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDDraftMessage = new TableInfo("DDraftMessage", _columnsDDraftMessage, _foreignKeysDDraftMessage, _indicesDDraftMessage);
        final TableInfo _existingDDraftMessage = TableInfo.read(connection, "DDraftMessage");
        if (!_infoDDraftMessage.equals(_existingDDraftMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "DDraftMessage(com.synevik.library.repository.storage.database.models.chat.draft.DDraftMessage).\n"
                  + " Expected:\n" + _infoDDraftMessage + "\n"
                  + " Found:\n" + _existingDDraftMessage);
        }
        // Reached only when all five tables match, meaning the open may proceed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "22e01d775b6cef50d0f3a4581e1a7b32", "78edf566a58619ce4a249e0ba7e49ff2");
    // Builds the SQLite configuration from Room's context and name, with the RoomOpenHelper as
    // callback, so its create, upgrade and open hooks run when the factory's helper opens the
    // file; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected final InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views exist, so both maps are empty; the five names are the tables whose
    // writes notify observers, and a new table must be added here too.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DRatingHistory","DViewingHistory","DAgent","DFile","DDraftMessage");
  }

  @Override
  public final void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed on the
    // builder.
    assertNotMainThread();
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    try {
      // All five deletes run in one transaction, so either every table is emptied or none is.
      beginTransaction();
      _db.execSQL("DELETE FROM `DRatingHistory`");
      _db.execSQL("DELETE FROM `DViewingHistory`");
      _db.execSQL("DELETE FROM `DAgent`");
      _db.execSQL("DELETE FROM `DFile`");
      _db.execSQL("DELETE FROM `DDraftMessage`");
      setTransactionSuccessful();
    } finally {
      // endTransaction in finally rolls back when any DELETE threw, since setTransactionSuccessful
      // was then never reached.
      endTransaction();
      // The FULL checkpoint copies the write-ahead log into the main file; VACUUM then shrinks it,
      // but only outside a transaction, because SQLite rejects VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO maps to an empty list, meaning none of them needs a type converter.
    final HashMap<Class<?>, List<Class<?>>> _typesMap = new HashMap<Class<?>, List<Class<?>>>();
    final List<Class<?>> _emptyList = Collections.emptyList();
    _typesMap.put(KbDao.class, _emptyList);
    _typesMap.put(AgentsDao.class, _emptyList);
    _typesMap.put(DraftMessagesDao.class, _emptyList);
    _typesMap.put(FilesDao.class, _emptyList);
    return _typesMap;
  }

  @Override
  public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> _autoMigrationSpecsMap) {
    // No automatic migrations exist; any schema migration must come from those registered on the
    // builder.
    return new ArrayList<Migration>();
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Returns an empty set because no automatic migration needs a spec class.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public KbDao getKbDao() {
    // Fast path skips the lock once built; the second null check inside the lock stops two racing
    // threads from each creating a KbDao_Impl.
    if (kbDao != null) {
      return kbDao;
    } else {
      synchronized(this) {
        if(kbDao == null) {
          kbDao = new KbDao_Impl(this);
        }
        return kbDao;
      }
    }
  }

  @Override
  public DraftMessagesDao getDraftMessagesDao() {
    // Same double-checked locking as getKbDao, creating at most one DraftMessagesDao_Impl per
    // database.
    if (draftMessagesDao != null) {
      return draftMessagesDao;
    } else {
      synchronized(this) {
        if(draftMessagesDao == null) {
          draftMessagesDao = new DraftMessagesDao_Impl(this);
        }
        return draftMessagesDao;
      }
    }
  }

  @Override
  public FilesDao getFilesDao() {
    // Same double-checked locking as getKbDao, creating at most one FilesDao_Impl per database.
    if (filesDao != null) {
      return filesDao;
    } else {
      synchronized(this) {
        if(filesDao == null) {
          filesDao = new FilesDao_Impl(this);
        }
        return filesDao;
      }
    }
  }
}
