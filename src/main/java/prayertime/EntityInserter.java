/*
 * Writes entities into the three tables of PrayerTimeDatabase, one adapter for each kind of
 * entity. Room's EntityInsertionAdapter gets the SQL from createQuery and calls bind once for
 * every item before running the statement. Dates and name maps are converted through the converter
 * and mapper of the owning DAO. kind is fixed when the adapter is built, so everything passed to
 * insertAll must be that kind's entity class, or the cast in bind throws ClassCastException.
 */
package prayertime;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import prayertimes.CountryEntity;
import prayertimes.PrayerTimeEntity;
import prayertimes.RegionEntity;

/**
 * Insert adapter of one entity chosen by kind: 0 prayer times, 1 countries, any other value
 * regions. A row with the same primary key is replaced.
 */
public final class EntityInserter extends EntityInsertionAdapter<Object> {
  /**
   * Selects both the SQL and the bind branch, so the two switches must stay in step.
   */
  public final int kind;

  public final PrayerTimeDao owner;

  public EntityInserter(final PrayerTimeDao owner, final RoomDatabase __db, final int kind) {
    super(__db);
    this.kind = kind;
    this.owner = owner;
  }

  /**
   * The unchecked cast lets a list of any entity type through; its elements are only checked later
   * by the cast in bind.
   */
  public final void insertAll(final Iterable<?> items) {
    insert((Iterable<Object>) items);
  }

  @Override
  protected String createQuery() {
    switch (kind) {
      case 0:
        // The thirteen placeholders follow the column list, in the order bind fills indexes 1 to
        // 13. The key is region_id plus date, so storing a day again replaces its earlier row.
        return "INSERT OR REPLACE INTO `prayer_time` (`region_id`,`version`,`date`,`fajr_start`,`fajr_end`,`zuhr_start`,`zuhr_end`,`asr_start`,`asr_end`,`maghrib_start`,`maghrib_end`,`isha_start`,`isha_end`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      case 1:
        return "INSERT OR REPLACE INTO `country` (`id`,`name`,`flag_url`) VALUES (?,?,?)";
      default:
        return "INSERT OR REPLACE INTO `region` (`id`,`country_id`,`name`) VALUES (?,?,?)";
    }
  }

  @Override
  protected void bind(final SupportSQLiteStatement statement, final Object item) {
    switch (kind) {
      case 0: {
        final PrayerTimeEntity entity = (PrayerTimeEntity) item;
        // Statement indexes start at 1.
        statement.bindLong(1, entity.getRegionId());
        statement.bindLong(2, entity.getVersion());
        // The date is stored as TEXT, and each start and end time is stored as an INTEGER from
        // fromDateTime.
        statement.bindString(3, owner.__converter.fromLocalDate(entity.getDate()));
        statement.bindLong(4, owner.__converter.fromDateTime(entity.getFajrStart()));
        statement.bindLong(5, owner.__converter.fromDateTime(entity.getFajrEnd()));
        statement.bindLong(6, owner.__converter.fromDateTime(entity.getZuhrStart()));
        statement.bindLong(7, owner.__converter.fromDateTime(entity.getZuhrEnd()));
        statement.bindLong(8, owner.__converter.fromDateTime(entity.getAsrStart()));
        statement.bindLong(9, owner.__converter.fromDateTime(entity.getAsrEnd()));
        statement.bindLong(10, owner.__converter.fromDateTime(entity.getMaghribStart()));
        statement.bindLong(11, owner.__converter.fromDateTime(entity.getMaghribEnd()));
        statement.bindLong(12, owner.__converter.fromDateTime(entity.getIshaStart()));
        statement.bindLong(13, owner.__converter.fromDateTime(entity.getIshaEnd()));
        break;
      }
      case 1: {
        final CountryEntity entity = (CountryEntity) item;
        statement.bindLong(1, entity.getId());
        // The map of names is stored as one string in the name column.
        statement.bindString(2, owner.__mapper.fromNameMap(entity.getName()));
        statement.bindString(3, entity.getFlagUrl());
        break;
      }
      default: {
        final RegionEntity entity = (RegionEntity) item;
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getCountryId());
        statement.bindString(3, owner.__mapper.fromNameMap(entity.getName()));
        break;
      }
    }
  }
}
