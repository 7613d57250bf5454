/*
 * Builds the SQLite open helper for PrayerTimeDatabase and hands out its one DAO. When the file
 * opens, RoomOpenHelper calls the delegate. A new file gets the three tables plus
 * room_master_table holding the identity hash. An existing file has each table compared with the
 * expected columns, stopping at the first table that differs. The invalidation tracker watches the
 * same three tables, so observed queries run again after writes to them. prayerTimeDao builds the
 * DAO lazily, once.
 */
package ru.pelranex.features.prayer_time.data.local;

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

import prayertime.PrayerTimeDao;

/**
 * The implementation of PrayerTimeDatabase in the form Room generates: schema version 1 with the
 * prayer_time, country and region tables.
 */
public final class PrayerTimeDatabase_Impl extends PrayerTimeDatabase {
  /**
   * Written into room_master_table when the tables are created. RoomOpenHelper compares it with
   * the stored value when an existing file is opened.
   */
  private static final String IDENTITY_HASH = "5b0f4c1e2a7d9e8b3c6a1f0d4e2b7c9a";

  /**
   * volatile, so a thread that takes the unlocked path in prayerTimeDao sees a fully built DAO.
   */
  private volatile PrayerTimeDao _prayerTimeDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Schema version 1. A file stored at another version goes through Room's migration handling;
    // getAutoMigrations lists none.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // One row per region and day, keyed on region_id and date. The date is TEXT and the ten
        // times are INTEGER, matching EntityInserter's bindings.
        db.execSQL("CREATE TABLE IF NOT EXISTS `prayer_time` (`region_id` INTEGER NOT NULL, `version` INTEGER NOT NULL, `date` TEXT NOT NULL, `fajr_start` INTEGER NOT NULL, `fajr_end` INTEGER NOT NULL, `zuhr_start` INTEGER NOT NULL, `zuhr_end` INTEGER NOT NULL, `asr_start` INTEGER NOT NULL, `asr_end` INTEGER NOT NULL, `maghrib_start` INTEGER NOT NULL, `maghrib_end` INTEGER NOT NULL, `isha_start` INTEGER NOT NULL, `isha_end` INTEGER NOT NULL, PRIMARY KEY(`region_id`, `date`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `country` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `flag_url` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `region` (`id` INTEGER NOT NULL, `country_id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 with INSERT OR REPLACE keeps exactly one hash row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `prayer_time`");
        db.execSQL("DROP TABLE IF EXISTS `country`");
        db.execSQL("DROP TABLE IF EXISTS `region`");
        // The callbacks are those added on the builder; the list may be null, and every loop is
        // skipped then.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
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
        // mDatabase is set before the tracker is started and the callbacks run, so both see the
        // open database.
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
        // Room's standard step before migrating; this schema has no FTS tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // In TableInfo.Column, the fourth argument is the position in the primary key: region_id
        // is 1, date is 2, and 0 means not in the key. The map is sized for the 13 columns.
        final HashMap<String, TableInfo.Column> _columnsPrayerTime = new HashMap<String, TableInfo.Column>(13);
        _columnsPrayerTime.put("region_id", new TableInfo.Column("region_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrayerTime.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrayerTime.put("date", new TableInfo.Column("date", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // The ten start and end columns are INTEGER, NOT NULL and outside the key.
        for (String _time : new String[] {"fajr_start", "fajr_end", "zuhr_start", "zuhr_end", "asr_start", "asr_end", "maghrib_start", "maghrib_end", "isha_start", "isha_end"}) {
          _columnsPrayerTime.put(_time, new TableInfo.Column(_time, "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        }
        final RoomOpenHelper.ValidationResult _prayerTime = validate(db, new TableInfo("prayer_time", _columnsPrayerTime, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0)));
        // The first table that fails is returned, and the tables after it are not checked.
        if (!_prayerTime.isValid) {
          return _prayerTime;
        }
        final HashMap<String, TableInfo.Column> _columnsCountry = new HashMap<String, TableInfo.Column>(3);
        _columnsCountry.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountry.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountry.put("flag_url", new TableInfo.Column("flag_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final RoomOpenHelper.ValidationResult _country = validate(db, new TableInfo("country", _columnsCountry, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0)));
        if (!_country.isValid) {
          return _country;
        }
        final HashMap<String, TableInfo.Column> _columnsRegion = new HashMap<String, TableInfo.Column>(3);
        _columnsRegion.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegion.put("country_id", new TableInfo.Column("country_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegion.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // region is checked last, so its result is the overall result.
        return validate(db, new TableInfo("region", _columnsRegion, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0)));
      }

      // The stored table must match the expected one, column for column.
      private RoomOpenHelper.ValidationResult validate(final SupportSQLiteDatabase db, final TableInfo _info) {
        // TableInfo.read takes the live table's shape from the database. equals compares the name,
        // columns, foreign keys and indices.
        final TableInfo _existing = TableInfo.read(db, _info.name);
        if (!_info.equals(_existing)) {
          // The message gives the table name, then the expected and the found structure.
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
    // No FTS shadow tables and no views, so only the three base tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "prayer_time", "country", "region");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // All three deletes run in one transaction, so either every table is emptied or none is.
      _db.execSQL("DELETE FROM `prayer_time`");
      _db.execSQL("DELETE FROM `country`");
      _db.execSQL("DELETE FROM `region`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs in finally, after the transaction has ended, so the write-ahead log is
      // flushed into the main file. VACUUM cannot run inside a transaction, hence the
      // inTransaction check.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // No converter classes are required at the database level.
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
  public PrayerTimeDao prayerTimeDao() {
    // Double-checked locking: the fast path avoids the lock, and the second check under the lock
    // keeps concurrent first calls from building two DAOs.
    if (_prayerTimeDao != null) {
      return _prayerTimeDao;
    } else {
      synchronized(this) {
        if(_prayerTimeDao == null) {
          _prayerTimeDao = new PrayerTimeDao(this);
        }
        return _prayerTimeDao;
      }
    }
  }
}
