/*
 * Data access for prayer times, countries and regions stored through Room. Write methods wrap an
 * InsertCall, PrayerTimeCall or RowCall in CoroutinesRoom.execute, with a numeric code picking the
 * table. Replace methods run a MappedCall inside withTransaction. Observe methods bind a query and
 * return a Flow that reruns a QueryCall whenever its table changes. Those helpers read this DAO's
 * public fields directly, so the field names and the numeric codes on both sides must stay
 * matched.
 */
package prayertime;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;

import converters.Converters;
import mappers.NameMapper;
import prayertimes.CountryEntity;
import prayertimes.PrayerTimeEntity;
import prayertimes.RegionEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import ru.pelranex.features.prayer_time.data.local.PrayerTimeDatabase_Impl;

public final class PrayerTimeDao {
  public final PrayerTimeDatabase_Impl __db;

  /**
   * Turns stored date strings into LocalDate and stored Long values into DateTime when QueryCall
   * reads prayer times.
   */
  public final Converters __converter = new Converters();

  /**
   * Turns the stored name text of countries and regions into a Map when QueryCall reads them.
   */
  public final NameMapper __mapper = new NameMapper();

  public final EntityInserter __insertAdapterOfPrayerTimeEntity;

  public final EntityInserter __insertAdapterOfCountryEntity;

  public final EntityInserter __insertAdapterOfRegionEntity;

  public final StatementText __preparedStmtOfDeletePrayerTime;

  public final StatementText __preparedStmtOfDeleteCountries;

  public final StatementText __preparedStmtOfDeleteRegions;

  public PrayerTimeDao(PrayerTimeDatabase_Impl __db) {
    this.__db = __db;
    // Each entity type gets its own EntityInserter, and InsertCall reaches each one through its
    // field rather than through the code.
    this.__insertAdapterOfPrayerTimeEntity = new EntityInserter(this, __db, 0);
    this.__insertAdapterOfCountryEntity = new EntityInserter(this, __db, 1);
    this.__insertAdapterOfRegionEntity = new EntityInserter(this, __db, 2);
    // The codes select SQL in StatementText.createQuery: 0 deletes all prayer times, 1 all
    // countries, and 2 the regions of one country.
    this.__preparedStmtOfDeletePrayerTime = new StatementText(__db, 0);
    this.__preparedStmtOfDeleteCountries = new StatementText(__db, 1);
    this.__preparedStmtOfDeleteRegions = new StatementText(__db, 2);
  }

  public Object insertPrayerTimes(final List<PrayerTimeEntity> items, final Continuation<? super Unit> $completion) {
    // The true flag asks Room to run the InsertCall in a transaction context. Code 0 picks the
    // prayer-time adapter.
    return CoroutinesRoom.execute(__db, true, new InsertCall(this, items, 0), $completion);
  }

  public Object insertCountries(final List<CountryEntity> items, final Continuation<? super Unit> $completion) {
    // Code 1 picks the country insert adapter.
    return CoroutinesRoom.execute(__db, true, new InsertCall(this, items, 1), $completion);
  }

  public Object insertRegions(final List<RegionEntity> items, final Continuation<? super Unit> $completion) {
    // Code 2 reaches InsertCall's default branch, the region adapter.
    return CoroutinesRoom.execute(__db, true, new InsertCall(this, items, 2), $completion);
  }

  public Object deletePrayerTime(final Continuation<? super Unit> $completion) {
    // Code 0 makes PrayerTimeCall run DELETE FROM prayer_time, which removes every row.
    return CoroutinesRoom.execute(__db, true, new PrayerTimeCall(this, 0), $completion);
  }

  public Object deleteCountries(final Continuation<? super Unit> $completion) {
    // Code 1 makes PrayerTimeCall run DELETE FROM country, which removes every row.
    return CoroutinesRoom.execute(__db, true, new PrayerTimeCall(this, 1), $completion);
  }

  public Object deleteRegions(final int countryId, final Continuation<? super Unit> $completion) {
    // RowCall binds countryId into the shared region delete statement, so only that country's
    // regions are removed.
    return CoroutinesRoom.execute(__db, true, new RowCall(this, countryId), $completion);
  }

  /**
   * Replaces the stored prayer times with items in one transaction.
   */
  public Object replacePrayerTimes(final List<PrayerTimeEntity> items, final Continuation<? super Unit> $completion) {
    // MappedCall code 0 calls ListUpdates.updateList with this DAO and items.
    return RoomDatabaseKt.withTransaction(__db, new MappedCall(this, items, 0), $completion);
  }

  /**
   * Replaces the stored countries with items in one transaction.
   */
  public Object replaceCountries(final List<CountryEntity> items, final Continuation<? super Unit> $completion) {
    // MappedCall code 1 calls ListUpdates.refreshList with this DAO and items.
    return RoomDatabaseKt.withTransaction(__db, new MappedCall(this, items, 1), $completion);
  }

  /**
   * Replaces the regions of the items' country with items in one transaction.
   */
  public Object replaceRegions(final List<RegionEntity> items, final Continuation<? super Unit> $completion) {
    // MappedCall code 2 reaches the default branch, ListUpdates.syncList.
    return RoomDatabaseKt.withTransaction(__db, new MappedCall(this, items, 2), $completion);
  }

  public Flow<List<PrayerTimeEntity>> observePrayerTimes(final int regionId) {
    // The second argument is the placeholder count, here 1. The region id fills that placeholder,
    // and rows come back sorted by date.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM prayer_time WHERE region_id = ? ORDER BY date", 1);
    _statement.bindLong(1, regionId);
    // false means the query runs outside a transaction. Naming prayer_time as the observed table
    // makes the Flow rerun QueryCall code 0 after each change to that table.
    return (Flow) CoroutinesRoom.createFlow(__db, false, new String[] {"prayer_time"}, new QueryCall(this, _statement, 0));
  }

  public Flow<List<PrayerTimeEntity>> observeAllPrayerTimes() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM prayer_time ORDER BY date", 0);
    // Same mapping as observePrayerTimes, but with no placeholder, so the query is acquired with 0
    // arguments and returns every region's rows.
    return (Flow) CoroutinesRoom.createFlow(__db, false, new String[] {"prayer_time"}, new QueryCall(this, _statement, 0));
  }

  public Flow<List<CountryEntity>> observeCountries() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM country", 0);
    // QueryCall code 1 maps rows to CountryEntity. The Flow reruns on changes to the country
    // table.
    return (Flow) CoroutinesRoom.createFlow(__db, false, new String[] {"country"}, new QueryCall(this, _statement, 1));
  }

  public Flow<List<RegionEntity>> observeRegions(final int countryId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM region WHERE country_id = ?", 1);
    _statement.bindLong(1, countryId);
    // QueryCall code 2 maps every region of the bound country. An unknown country yields an empty
    // list.
    return (Flow) CoroutinesRoom.createFlow(__db, false, new String[] {"region"}, new QueryCall(this, _statement, 2));
  }

  public Flow<RegionEntity> observeRegion(final int id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM region WHERE id = ?", 1);
    _statement.bindLong(1, id);
    // Code 3 reaches QueryCall's default branch, which returns the first matching region, or null
    // when no region has this id, so the Flow can emit null.
    return (Flow) CoroutinesRoom.createFlow(__db, false, new String[] {"region"}, new QueryCall(this, _statement, 3));
  }
}
