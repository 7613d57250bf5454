/*
 * Callable that inserts a list of entities in one database transaction. It uses the owning DAO's
 * database and picks the prayer-time, country or region insert adapter by the when code.
 * PrayerTimeDao hands it to CoroutinesRoom.execute.
 */
package prayertime;

import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

public final class InsertCall implements Callable<Unit> {
  public final int when;

  public final PrayerTimeDao owner;

  public final List items;

  public InsertCall(final PrayerTimeDao owner, final List items,
      final int when) {
    super();
    this.when = when;
    this.owner = owner;
    this.items = items;
  }

  @Override
  public final Unit call() {
    // 0 selects prayer times and 1 countries. Any other value selects regions, which is what
    // PrayerTimeDao passes as 2.
    switch (when) {
      case 0:
        owner.__db.beginTransaction();
        try {
          owner.__insertAdapterOfPrayerTimeEntity.insertAll(items);
          // Success is marked only after insertAll returns. If insertAll throws, the finally ends
          // the transaction without the mark, so none of the inserts from this list stay.
          owner.__db.setTransactionSuccessful();
        } finally {
          owner.__db.endTransaction();
        }
        return Unit.INSTANCE;
      case 1:
        owner.__db.beginTransaction();
        try {
          owner.__insertAdapterOfCountryEntity.insertAll(items);
          owner.__db.setTransactionSuccessful();
        } finally {
          owner.__db.endTransaction();
        }
        return Unit.INSTANCE;
      default:
        owner.__db.beginTransaction();
        try {
          owner.__insertAdapterOfRegionEntity.insertAll(items);
          owner.__db.setTransactionSuccessful();
        } finally {
          owner.__db.endTransaction();
        }
        return Unit.INSTANCE;
      }
  }
}
