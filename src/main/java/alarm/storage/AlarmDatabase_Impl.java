/*
 * Opens the alarm database through Room's open helper. On first creation it makes the alarm table
 * and Room's master table holding the identity hash. It checks an existing alarm table column by
 * column against the expected layout, and it forwards create, open and destructive-migration
 * events to the registered callbacks. alarmDao builds one DatabaseHolder on its first call and
 * returns that holder to every later caller, and clearAllTables empties the table and compacts the
 * file.
 */
package alarm.storage;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The implementation of AlarmDatabase in the form Room generates: schema version 1 with the alarm
 * table.
 */
public final class AlarmDatabase_Impl extends AlarmDatabase {
  /**
   * Stored in room_master_table when the tables are created and given to RoomOpenHelper, which
   * compares the two to tell whether an existing file has this schema.
   */
  private static final String IDENTITY_HASH = "8d3a6c2f1b9e4d7a0c5f2e8b6a1d3c9f";

  /**
   * Volatile so the unlocked first read in alarmDao sees a holder only once it is fully built.
   */
  private volatile DatabaseHolder _alarmDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(1): the schema version the file is created and opened at.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // id is the primary key without autoincrement, so the caller supplies it; data_payload is
        // the only nullable column and holds JSON text.
        db.execSQL("CREATE TABLE IF NOT EXISTS `alarm` (`type` TEXT NOT NULL, `trigger_time` INTEGER NOT NULL, `data_payload` TEXT, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps one master row under a fixed id, so creating the tables again
        // overwrites the hash instead of adding a row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `alarm`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Callbacks learn that the old data was dropped.
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The database is set before the invalidation tracker and callbacks run, so they can
        // already query through it.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Capacity 4 matches the four columns; primary key position 1 marks id as the only key
        // column, and 0 marks the rest.
        final HashMap<String, TableInfo.Column> _columnsAlarm = new HashMap<String, TableInfo.Column>(4);
        _columnsAlarm.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm.put("trigger_time", new TableInfo.Column("trigger_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm.put("data_payload", new TableInfo.Column("data_payload", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        return validate(db, new TableInfo("alarm", _columnsAlarm, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0)));
      }

      // The stored table must match the expected one, column for column.
      private RoomOpenHelper.ValidationResult validate(final SupportSQLiteDatabase db, final TableInfo _info) {
        final TableInfo _existing = TableInfo.read(db, _info.name);
        // A mismatch yields an invalid result whose message lists the expected and found tables,
        // and Room stops the open with it.
        if (!_info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, _info.name + "(" + _info.name + ").\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No FTS shadow tables or views; only alarm is tracked, so observers hear of changes to that
    // table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "alarm");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `alarm`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves the changes into the main file;
      // VACUUM then shrinks it, but only outside a transaction, where SQLite allows it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // No type converters: the dao writes the payload as a string itself.
    return new HashMap<Class<?>, List<Class<?>>>();
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public DatabaseHolder alarmDao() {
    // Double-checked locking: the lock is taken only while the holder is unset, and the second
    // check stops two threads from each building one.
    if (_alarmDao != null) {
      return _alarmDao;
    } else {
      synchronized(this) {
        if(_alarmDao == null) {
          _alarmDao = new DatabaseHolder(this);
        }
        return _alarmDao;
      }
    }
  }
}
