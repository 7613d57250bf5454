package prayertime;

import converters.Converters;
import mappers.NameMapper;

import ru.pelranex.features.prayer_time.data.local.PrayerTimeDatabase_Impl;

/**
 * Holds the database and one insert adapter and one shared statement per entity or delete query;
 * the index passed to each selects which entity or SQL text it serves.
 */
public final class PrayerTimeDao {
  public final PrayerTimeDatabase_Impl __db;

  public final Converters __converter = new Converters(22);

  public final NameMapper __mapper = new NameMapper(2);

  public final EntityInserter __insertAdapterOfPrayerTimeEntity;

  public final EntityInserter __insertAdapterOfCountryEntity;

  public final EntityInserter __insertAdapterOfRegionEntity;

  public final StatementText __preparedStmtOfDeletePrayerTime;

  public final StatementText __preparedStmtOfDeleteCountries;

  public final StatementText __preparedStmtOfDeleteRegions;

  public PrayerTimeDao(PrayerTimeDatabase_Impl __db) {
    this.__db = __db;
    // Indices 0, 1 and 2 pick prayer time, country and region rows in EntityInserter.
    this.__insertAdapterOfPrayerTimeEntity = new EntityInserter(this, __db, 0);
    this.__insertAdapterOfCountryEntity = new EntityInserter(this, __db, 1);
    this.__insertAdapterOfRegionEntity = new EntityInserter(this, __db, 2);
    // Indices 0, 1 and 2 map to the prayer_time, country and region deletes in StatementText.
    this.__preparedStmtOfDeletePrayerTime = new StatementText(__db, 0);
    this.__preparedStmtOfDeleteCountries = new StatementText(__db, 1);
    this.__preparedStmtOfDeleteRegions = new StatementText(__db, 2);
  }
}
